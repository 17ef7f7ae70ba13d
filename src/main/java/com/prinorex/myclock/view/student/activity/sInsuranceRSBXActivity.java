/*
 * Shows the user's insurance details for one job and offers an "添加" (add) button that starts the
 * purchase screen. onCreate reads the job id and company resume id extras, then loadResume asks
 * the server for this user's insurance with type "0". dispatchMessage fills the name, sex,
 * birthday, ID card and guarantee-period fields from the ResumeResponse. The add button packs the
 * same ids and the stored user id into a Resume and passes it to sJobBuyInsuranceActivity.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.InsuranceRecord;
import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

public class sInsuranceRSBXActivity extends AbsActivity implements View.OnClickListener{

    private ImageView headLeftImage;
    private TextView headText,headRightText;
    private TextView nameView,sexView,birthdayView,idCardView,startTimeView,endTimeView;
    /**
     * Taken from the "id" and "cid" extras in onCreate. jobId goes into the insurance request, and
     * both ids go into the Resume built for the add button.
     */
    private String jobId,companyResumeId;


    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("保单信息");
        headRightText = (TextView) findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setText("添加");
        headRightText.setOnClickListener(this);

        nameView = (TextView) findViewById(R.id.name);
        sexView = (TextView) findViewById(R.id.sex);
        birthdayView = (TextView) findViewById(R.id.birthday);
        idCardView = (TextView) findViewById(R.id.type_number);
        startTimeView = (TextView) findViewById(R.id.time1);
        endTimeView = (TextView) findViewById(R.id.time2);


    }
    /**
     * Type "0" selects this screen's kind of policy from getInsuranceByUserListUrl;
     * sInsuranceXZBZActivity sends "1" to the same URL. The progress dialog opened here is closed
     * in dispatchMessage.
     */
    private void loadResume() {
        ProgressDialogUtil.showCustomProgress(this,null);
        ResumeRequest request = new ResumeRequest();
        request.setJob_id(jobId);
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setType("0");
        TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.getInsuranceByUserListUrl,request);


    }


    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if(msg != null && msg.obj instanceof ResumeResponse){
            ResumeResponse response = (ResumeResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                if(response != null){
                    nameView.setText(response.getReal_name());
                    // Sex "0" shows "男" (male), any other non-null value "女" (female), and null
                    // "未知" (unknown).
                    if(response.getSex() != null){
                        if("0".equals(response.getSex())){
                            sexView.setText("男");
                        }else{
                            sexView.setText("女");
                        }
                    }else{
                        sexView.setText("未知");
                    }
                    birthdayView.setText(response.getBirthday());
                    idCardView.setText(response.getId_card());
                    // Each record's guarantee period gets its own line, so two records with
                    // periods P1 and P2 give "P1\nP2\n". With no records the field keeps its
                    // layout text.
                    if(response.getInsuranceRecords() != null && response.getInsuranceRecords().size() > 0){
                        String periods = "";
                        for(InsuranceRecord i:response.getInsuranceRecords()){
                            periods = periods + i.getGuarantee_period() + "\n";
                        }
                        endTimeView.setText(periods);
                    }


                }

            } else {
                ToastUtil.showShortToast(sInsuranceRSBXActivity.this, response.getMessage());

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_right_text:
                // The Resume carries the job id, stored user id and company resume id to the
                // purchase screen as one "resume" extra.
                Resume resume = new Resume();
                resume.setJob_id(jobId);
                resume.setUser_id(PreferencesUtil.getString(this, "id"));

                resume.setCompany_resume_id(companyResumeId);
                Intent intent = new Intent(sInsuranceRSBXActivity.this,sJobBuyInsuranceActivity.class);
                intent.putExtra("resume",resume);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.s_activity_insurance_rsbx);
        initViews();
        // The extras have to be read before loadResume, because its request uses jobId.
        jobId = getIntent().getStringExtra("id");
        companyResumeId = getIntent().getStringExtra("cid");
        loadResume();


    }
}
