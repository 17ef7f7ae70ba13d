package com.prinorex.myclock.view.and;

import android.content.Context;
import android.support.v4.app.o;
import android.support.v4.app.s;
import android.support.v4.app.w;

import java.util.List;

public class FragmentListAdapter extends w
{
    private List<o> fragments;
    private Context context;

    public FragmentListAdapter(s fm, Context context, List<o> fragments)
    {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public o a(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int b()
    {
        return fragments.size();
    }
}
