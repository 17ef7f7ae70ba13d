/*
 * ViewPager whose swiping can be switched off with setNoScroll. While locked, both touch callbacks
 * return false, so the pager neither takes nor handles touches and they reach the pages.
 * setCurrentItem still changes pages in either state.
 */
package com.prinorex.myclock.view.and;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager
{
	/**
	 * False by default, so the pager swipes normally until setNoScroll(true).
	 */
	private boolean scrollLocked = false;

	public NoScrollViewPager(Context context)
	{
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet set)
	{
		super(context, set);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll)
	{
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Returning false leaves the whole gesture to the child views.
		if (scrollLocked) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (scrollLocked) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void scrollTo(int x, int y)
	{
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item)
	{
		super.setCurrentItem(item);
	}

	public void setNoScroll(boolean noScroll)
	{
		this.scrollLocked = noScroll;
	}
}
