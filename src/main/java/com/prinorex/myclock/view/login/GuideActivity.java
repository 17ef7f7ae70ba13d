/*
 * Shows a full-screen intro pager of three fragments with three dot indicators beneath it. When a
 * page is selected, the matching dot gets the focused drawable and the others the normal one.
 * dispatchMessage handles no messages.
 */
package com.prinorex.myclock.view.login;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.FragmentListAdapter;
import com.prinorex.myclock.view.login.fragment.BackgroundFragment;
import com.prinorex.myclock.view.login.fragment.LoginLinkFragment;
import com.prinorex.myclock.view.login.fragment.PlainFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AbsActivity {

    private ViewPager viewPager;

    /**
     * Dots are indexed by page position, so their order and count must match createFragments.
     */
    private List<View> dots;

    @Override
    public void dispatchMessage(Message msg) {

    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(),
                this, createFragments()));
        dots = new ArrayList<>();
        dots.add(findViewById(R.id.y1));
        dots.add(findViewById(R.id.y2));
        dots.add(findViewById(R.id.y3));
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private List<Fragment> createFragments() {
        List<Fragment>
                values = new ArrayList<>();
        values.add(new PlainFragment());
        values.add(new BackgroundFragment());
        values.add(new LoginLinkFragment());
        return values;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Runs only when the selection changes, not when the adapter is first set, so the first
        // page's dot look comes from the layout.
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < dots.size(); i++) {
                if (i == position) {
                    dots.get(position).setBackgroundResource(R.drawable.y_focused);
                } else {
                    dots.get(i).setBackgroundResource(R.drawable.y_normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen is set before setContentView. bottom_view is then sized to the navigation
        // bar height so content stays clear of it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        View view = findViewById(R.id.bottom_view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = ScreenUtil.getNavigationBarHeight(this);
        view.setLayoutParams(lp);
        bindViews();
    }

}
