package com.prinorex.myclock.view.and.back;

import android.os.Bundle;
import android.support.v4.app.o;

public abstract class BackHandledFragment extends o {
    protected BackHandledInterface backHandledInterface;

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // If c() does not implement BackHandledInterface, this throws, so the fragment cannot be
        // created with any other host.
        if (!(c() instanceof BackHandledInterface)) {
            //所有的Fragment所属Activity，均要实现这个接口
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            //获得当前的Activity
            this.backHandledInterface = (BackHandledInterface) this.c();
        }
    }

    @Override
    public void j() {
        // This uses the field set in c(Bundle). If j() ran first, the call would throw
        // NullPointerException.
        super.j();
        //告诉Activity，你，当前的Fragment，是我处理Back事件的核心Fragment
        backHandledInterface.setBackHandledFragment(this);
    }

    public abstract boolean onBackPressed();
}
