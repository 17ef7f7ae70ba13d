/*
 * Adapts a fixed list of views to a ViewPager. Each page must contain a TextView with id
 * location_text.
 */
package com.prinorex.myclock.view.and.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorex.myclock.R;

import java.util.List;

/**
 * Pages through the given views and labels each with its position.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private List<View> pages;
    private Context context;
    public ImagePagerAdapter(List<View> pages, Context context) {
        super();
        this.pages = pages;
        this.context = context;
    }



    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are returned from instantiateItem as the views themselves, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = (TextView) pages.get(position).findViewById(R.id.location_text);
        // Position 0 of 3 pages shows "1/3".
        textView.setText((position + 1) + "/" + pages.size());
        // The same view instance is added here and removed in destroyItem, so a page can be in
        // only one container at a time.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
