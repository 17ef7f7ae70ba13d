package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/** The pages of a tabbed screen (home, messages), one fragment each, in the list's order. */
public class MallPagerAdapter extends FragmentTabAdapter {

    public MallPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm, context, fragments);
    }
}
