/*
 * Shows a static screen with a back header and an entry that opens the system settings for keeping
 * the app alive, leaving the actual navigation to KeepAliveHelper. It sends no requests, so
 * onMessage has nothing to handle.
 */
package com.prinorex.myclock.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.keeplive.KeepAliveHelper;

// ==================================================
// 闹钟 提示授权管理 Activity.
// ==================================================
public class ClockPromptPermissionsActivity extends AbsActivity {


    // 页头
    private LinearLayout headLayout;
    private ImageView headLeftImg;
    private TextView headTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_clock_prompt_permissions);

        headLayout = (LinearLayout) findViewById(R.id.head);
        View view = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headTitle = (TextView) view.findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("稳定性设置");
        headLayout.addView(view);
    }

    /**
     * No request is sent from this screen, so the handler is left empty.
     */
    @Override
    public void onMessage(Message msg) {

    }

    /**
     * It is public with a single View parameter, the signature Android requires for a handler
     * bound from a layout's onClick attribute. The view argument is not used.
     */
    public void gosetting(View view){
        KeepAliveHelper.openSettings(this);
    }
}
