/*
 * Shows a three-page swipeable intro of bundled images, then sends the user to LoginActivity and
 * records in preferences that the intro has run. onCreate decodes the three bitmaps into
 * guideBitmaps, whose length sets both the adapter's page count and the indicator's dot count.
 * PageChangeListener keeps the indicator and the start button in step with the page. Login is
 * reached either by the start button, visible only on the last page, or by a further drag on the
 * last page, detected through lastPageReached. onDestroy recycles the bitmaps, so nothing may use
 * them after the activity ends.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.login.LoginActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.widget.FlowIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AbsActivity {
    private String tag = GuideActivity.class.getSimpleName();
    private TextView startButton;
    private List<ImageView> imageViews;
    FlowIndicator indicator;
    private ViewPager viewPager;
    private FrameLayout pagerLayout;
    /**
     * False while a drag is under way and true once the pager settles or idles. It tells a drag
     * that moved to another page apart from one that went nowhere.
     */
    private boolean lastPageReached;
    private Bitmap[] guideBitmaps = new Bitmap[3];

    private Bitmap cachedBitmap;

    private void markFirstStart() {
        // Writes the fixed marker value under this key; both exits to login call it.
        PreferencesUtil.putString(this, "IsFristStart", "HavedFristStart");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.guide_activity);

        imageViews = new ArrayList<ImageView>();

        guideBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_1);
        guideBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_2);
        guideBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_3);

        pagerLayout = (FrameLayout) findViewById(R.id.pager_layout);
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        startButton = (TextView) findViewById(R.id.start_btn);
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
                // finish() does not end this method, so the marker is still stored after the login
                // screen is started.
                markFirstStart();
            }
        });
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setAdapter(new GuidePagerAdapter(this));
        indicator = (FlowIndicator) findViewById(R.id.guide_flow_indicator);
        indicator.setCount(guideBitmaps.length);
        indicator.setSelection(0);
        indicator.setSpaceWidth(20);

    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void onDestroy() {
        // Recycles each decoded image and clears its slot; the cached bitmap is recycled too if
        // one was set.
        for (int i = 0; i < guideBitmaps.length; i++) {
            if (guideBitmaps[i] != null) {
                guideBitmaps[i].recycle();
                guideBitmaps[i] = null;
            }
        }
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        super.onDestroy();
    }

    class GuidePagerAdapter extends PagerAdapter {
        private Context context;

        public GuidePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes from the pager the page view that instantiateItem returned.
            if (guideBitmaps != null && guideBitmaps.length > 0) {
                ViewPager pViewPager = (ViewPager) container;
                pViewPager.removeView((View) object);
            }
        }

        @Override
        public int getCount() {
            // One page per decoded image, three here.
            return guideBitmaps.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.guide_gallery_sub, null);
            ImageView image = (ImageView) view.findViewById(R.id.guide_img);
            image.setImageBitmap(guideBitmaps[position]);
            ViewPager pViewPager = ((ViewPager) container);
            // The page view itself is returned as the key, which isViewFromObject matches by
            // identity.
            pViewPager.addView(view, position);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Redraws the pager's frame on every scroll step.
            if (pagerLayout != null) {
                pagerLayout.invalidate();
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            // The cases cover exactly the three pages, and the start button shows only on index 2.
            // Adding images would need more cases here.
            switch (arg0) {
                case 0:
                    startButton.setVisibility(View.INVISIBLE);
                    indicator.setSelection(0);
                    break;
                case 1:
                    startButton.setVisibility(View.INVISIBLE);
                    indicator.setSelection(1);
                    break;
                case 2:
                    startButton.setVisibility(View.VISIBLE);
                    indicator.setSelection(2);
                    break;
            }
        }

        // Swiping on past the last page opens the login screen
        @Override
        public void onPageScrollStateChanged(int arg0) {
            // State 0 is idle, 1 dragging and 2 settling. Swiping onto the last page goes
            // dragging, settling, idle, so the flag is true at idle and nothing happens. A drag on
            // the last page that cannot move goes dragging then idle with the flag false, so login
            // opens.
            switch (arg0) {
                case 0:
                    if ((viewPager.getCurrentItem() == viewPager.getAdapter()
                            .getCount() - 1) && !lastPageReached) {
                        startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                        finish();
                        markFirstStart();
                    }
                    lastPageReached = true;
                    break;
                case 1:
                    lastPageReached = false;
                    break;
                case 2:
                    lastPageReached = true;
                    break;
            }
        }

    }

}
