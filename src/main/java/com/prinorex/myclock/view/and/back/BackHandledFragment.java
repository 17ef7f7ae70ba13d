package com.prinorex.myclock.view.and.back;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BackHandledFragment extends Fragment {
    protected BackHandledInterface backHandledInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity does not implement BackHandledInterface, this throws, so the fragment cannot be
        // created with any other host.
        if (!(getActivity() instanceof BackHandledInterface)) {
            //所有的Fragment所属Activity，均要实现这个接口
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            //获得当前的Activity
            this.backHandledInterface = (BackHandledInterface) this.getActivity();
        }
    }

    @Override
    public void onStart() {
        // This uses the field set in onCreate(Bundle). If onStart() ran first, the call would throw
        // NullPointerException.
        super.onStart();
        //告诉Activity，你，当前的Fragment，是我处理Back事件的核心Fragment
        backHandledInterface.setBackHandledFragment(this);
    }

    public abstract boolean onBackPressed();
}
