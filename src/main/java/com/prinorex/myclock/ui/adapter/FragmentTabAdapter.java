/*
 * Hands FragmentPagerAdapter the caller's list as it is: getItem returns the fragment at that
 * index and getCount returns the list's size. The list therefore has to be non-null and keep its
 * order while the pager uses it.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The mall's four tab pages (MallHomeActivity), in the order of the list.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private Context context;

    public FragmentTabAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
