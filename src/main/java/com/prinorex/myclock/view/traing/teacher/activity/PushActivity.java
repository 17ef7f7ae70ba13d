/*
 * Shows two push options, each of which opens PushDetailsActivity with a "how" extra that tells
 * them apart. dispatchMessage acts only on TUserRecommendedResponse replies, by showing the
 * server's message.
 */
package com.prinorex.myclock.view.traing.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

public class PushActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImage;
    private TextView headText;

    private RelativeLayout blowClassLayout;
    private RelativeLayout customLayout;

    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("推送列表");
        blowClassLayout = (RelativeLayout) findViewById(R.id.blow_class_layout);
        blowClassLayout.setOnClickListener(this);
        customLayout = (RelativeLayout) findViewById(R.id.custom_layout);
        customLayout.setOnClickListener(this);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg == null || !(msg.obj instanceof TUserRecommendedResponse)) {
            return;
        }
        // The message is shown whatever the server code is.
        TUserRecommendedResponse response = (TUserRecommendedResponse) msg.obj;
        "200".equals(response.getServerCode());
        ToastUtil.showShortToast(PushActivity.this, response.getMessage());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.blow_class_layout:
                // "how" is "0" for this row and "1" for the custom row below.
                intent = new Intent(PushActivity.this, PushDetailsActivity.class);
                intent.putExtra("how", "0");
                startActivity(intent);
                break;
            case R.id.custom_layout:
                intent = new Intent(PushActivity.this, PushDetailsActivity.class);
                intent.putExtra("how", "1");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_tt_push);
        initViews();
    }

}
