package com.prinorex.myclock.util.app;

import android.view.View;

import com.prinorex.myclock.view.AbsActivity;

/**
 * 滑动返回工具类
 */
public abstract class ScrollBackUtil extends AbsActivity implements View.OnTouchListener {
}
