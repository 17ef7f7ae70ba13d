package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** The pages of a ViewPager, one view per item of a list (none while the list is null); page makes the view. */
public abstract class ItemsPagerAdapter<T> extends PagerAdapter {
    protected final Context context;
    protected final List<T> items;

    protected ItemsPagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected abstract View page(ViewGroup container, T item);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = page(container, items.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
