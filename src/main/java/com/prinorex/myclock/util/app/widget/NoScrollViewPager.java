/*
 * A ViewPager whose swipe paging can be switched off with setNoScroll; while it is off,
 * setCurrentItem still changes pages from code.
 */
package com.prinorex.myclock.util.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
	/**
	 * False by default, so the pager swipes normally until setNoScroll(true) is called.
	 */
	private boolean noScroll = false;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false while noScroll is set means the pager consumes no touch, so a drag never
		// moves it.
		if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
	}

	// 禁止滑动时返回false，父类不拦截，子类响应处理
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
	}

}
