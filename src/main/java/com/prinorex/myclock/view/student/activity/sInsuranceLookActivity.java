/*
 * Lets the user pick one of two policy types and forwards the job id and company resume id this
 * screen was started with to the matching policy screen. onCreate reads both extras after
 * initViews wires the header and the two options. onClick sends option one to
 * sInsuranceRSBXActivity and option two to sInsuranceXZBZActivity.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

public class sInsuranceLookActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImage;
    private TextView headText;
    private TextView optionOne,optionTwo;
    private String jobId,companyResumeId;

    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("保单类型");
        optionOne = (TextView) findViewById(R.id.one);
        optionOne.setOnClickListener(this);
        optionTwo = (TextView) findViewById(R.id.two);
        optionTwo.setOnClickListener(this);

    }



    @Override
    public void dispatchMessage(Message msg) {
        // Dismisses the progress dialog and shows the message of a TUserRecommendedResponse; any
        // other payload is ignored.
        ProgressDialogUtil.dismissProgress();
        if(msg != null && msg.obj instanceof TUserRecommendedResponse){
            TUserRecommendedResponse response = (TUserRecommendedResponse) msg.obj;
            ToastUtil.showShortToast(sInsuranceLookActivity.this, response.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.one:
                // Reuses the incoming Intent, so every extra it already carries goes along.
                // setClass only retargets it, and "id" and "cid" are written back with the values
                // read in onCreate.
                Intent intent = getIntent();
                intent.setClass(this,sInsuranceRSBXActivity.class);
                intent.putExtra("id",jobId);
                intent.putExtra("cid",companyResumeId);
                startActivity(intent);
                break;
            case R.id.two:
                Intent intent2 = getIntent();
                intent2.setClass(this,sInsuranceXZBZActivity.class);
                intent2.putExtra("id",jobId);
                intent2.putExtra("cid",companyResumeId);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.s_activity_look_insurance);

        initViews();
        // Read here and used only when an option is tapped. A missing extra reads as null and is
        // passed on as null.
        jobId = getIntent().getStringExtra("id");
        companyResumeId = getIntent().getStringExtra("cid");





    }
}
