package com.prinorex.myclock.view.and.back;

/**
 * BackHandledFragment.onStart() calls this with the fragment itself.
 */
public interface BackHandledInterface {
    /*
    *所有的Fragment所属Activity,必须实现这个方法
     */
    void setBackHandledFragment(BackHandledFragment backHandledFragment);
}
