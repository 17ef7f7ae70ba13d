/*
 * Turns an AppBarLayout's vertical offset into three states: expanded, collapsed or in between.
 * onStateChanged is called only when the state changes, not on every scroll step.
 */
package com.prinorex.myclock.view.company.appbar;

import android.support.design.widget.AppBarLayout;

/**
 * App栏切换
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * 当前状态
     */
    private AppBarState currentState = AppBarState.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 展开
        if (verticalOffset == 0) {
            // The field starts as IDLE, so the first in-between offset triggers no callback, while
            // the first full expand or collapse does.
            if (currentState != AppBarState.EXPANDED) {
                onStateChanged(appBarLayout, AppBarState.EXPANDED);   // 执行回调方法
            }
            // With a total scroll range of 300, an offset of -300 counts as collapsed, -120 counts
            // as idle, and 0 counts as expanded.
            currentState = AppBarState.EXPANDED;    // 当前状态保存
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            // 折叠
            if (currentState != AppBarState.COLLAPSED) {
                onStateChanged(appBarLayout, AppBarState.COLLAPSED);  // 执行回调方法
            }
            currentState = AppBarState.COLLAPSED;
        } else {
            // 如果既不是全部折叠，也不是全部展开，那么就是中间状态
            if (currentState != AppBarState.IDLE) {
                onStateChanged(appBarLayout, AppBarState.IDLE);   // 执行回调方法
            }
            currentState = AppBarState.IDLE;
        }
    }

    /**
     * 发生了状态改变时的响应回调
     * @param appBarLayout
     * @param state
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);

    /**
     * IDLE covers every offset between fully expanded and fully collapsed.
     */
    public enum AppBarState {EXPANDED, COLLAPSED, IDLE}

}
