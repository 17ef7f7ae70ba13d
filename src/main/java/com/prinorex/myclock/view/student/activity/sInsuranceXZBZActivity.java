/*
 * Shows the user's insurance details of the second type for one job, including employer, job and
 * address, with a list of recorded insurance payments. It also offers an add button that starts
 * the purchase screen. onCreate reads the job id and company resume id extras and calls
 * loadResume, which requests the user's insurance with type "1". dispatchMessage copies the
 * ResumeResponse into the text views, and the add button packs the ids and the stored user id into
 * a Resume for sJobBuyInsuranceActivity.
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

public class sInsuranceXZBZActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImage;
    private TextView headText,headRightText;
    /**
     * companyView, jobNameView and insuranceView are bound to the layout ids time1, time2 and
     * time3.
     */
    private TextView  nameView,sexView,birthdayView,idCardView,companyView,jobNameView,addressView,insuranceView;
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
        companyView = (TextView) findViewById(R.id.time1);
        jobNameView = (TextView) findViewById(R.id.time2);
        addressView = (TextView) findViewById(R.id.address);
        insuranceView = (TextView) findViewById(R.id.time3);


    }
    private void loadResume() {
        ProgressDialogUtil.showCustomProgress(this,null);
        ResumeRequest request = new ResumeRequest();
        request.setJob_id(jobId);
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        // Type "1" asks the shared getInsuranceByUserListUrl for this screen's policy kind;
        // sInsuranceRSBXActivity uses "0".
        request.setType("1");
        TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.getInsuranceByUserListUrl,request);


    }


    @Override
    public void dispatchMessage(Message msg) {
        // Closes the dialog from loadResume on any reply. A code other than "200" shows the server
        // message instead of filling the fields.
        ProgressDialogUtil.dismissProgress();
        if(msg != null && msg.obj instanceof ResumeResponse){
            ResumeResponse response = (ResumeResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                if(response != null){
                    nameView.setText(response.getReal_name());
                    // Same mapping as the other policy screen: "0" is male, other non-null values
                    // female, and null unknown.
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
                    companyView.setText(response.getCompany_name());
                    jobNameView.setText(response.getJob_name());
                    addressView.setText(response.getAddress());
                    // Each record becomes one line of amount, covered sum and time. A record with
                    // moeny 30, money_bao 10000 and time T gives "30元（保10000元）   时间：T" followed by
                    // a newline. With no records the field keeps its layout text.
                    if(response.getInsuranceRecords() != null && response.getInsuranceRecords().size() > 0){
                        String records = "";
                        for(InsuranceRecord i:response.getInsuranceRecords()){
                            records = records + (i.getMoeny()+"元（保"+i.getMoney_bao()+"元）   时间："+i.getIns_ymdhms()) + "\n";
                        }
                        insuranceView.setText(records);
                    }



                }

            } else {
                ToastUtil.showShortToast(sInsuranceXZBZActivity.this, response.getMessage());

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
                Resume resume = new Resume();
                resume.setJob_id(jobId);
                resume.setUser_id(PreferencesUtil.getString(this, "id"));
                // Uses the ids from the launching intent and the stored user id, as the add button
                // in sInsuranceRSBXActivity does.
                resume.setCompany_resume_id(companyResumeId);
                Intent intent = new Intent(sInsuranceXZBZActivity.this,sJobBuyInsuranceActivity.class);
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
        setContentView(R.layout.s_activity_insurance_xzbz);
        initViews();
        // Read before loadResume, whose request needs jobId.
        jobId = getIntent().getStringExtra("id");
        companyResumeId = getIntent().getStringExtra("cid");
        loadResume();



    }
}
