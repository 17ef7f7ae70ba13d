/*
 * Lets a student send a written question about a job to the company that posted it. The job comes
 * from the "jobRelease" extra and supplies the job and company ids. The current user's id comes
 * from the "id" preference. submitConsult checks the text, opens a progress dialog and sends a
 * ChatRecordRequest through TokenRequestSender. dispatchMessage closes the dialog and either
 * closes the screen on server code "200" or shows the server's message so the user can try again.
 */
package com.prinorex.myclock.view.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.request.ChatRecordRequest;
import com.dordario.alarmclock.entites.response.ChatRecordResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

/**
 * 职位 - 咨询
 */
public class sJobConsultActivity extends AbsActivity implements View.OnClickListener {
    private ImageView headLeftImg;
    private TextView titleText;
    private EditText contentEdit;
    private TextView uploadButton;
    /**
     * Must be present in the launching intent; submitConsult reads its id and company id.
     */
    private JobRelease jobRelease;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.s_activity_job_consult);
        initView();
        jobRelease = (JobRelease) getIntent().getSerializableExtra("jobRelease");
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is restyled and made clickable once text appears. It is never
                // reset when the text is cleared, which is why submitConsult checks for empty
                // content again.
                if (s.length() > 0) {
                    uploadButton.setBackgroundResource(R.drawable.bg_3377ff_1);
                    uploadButton.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initView() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("咨询");
        contentEdit = (EditText) findViewById(R.id.content);
        uploadButton = (TextView) findViewById(R.id.clickUpload);
        uploadButton.setOnClickListener(this);
    }

    private void submitConsult() {
        // Blocks empty content before anything is sent, and moves focus back to the text field so
        // the user can type.
        if (!(contentEdit.getText().toString() == null || "".equals(contentEdit.getText().toString()))) {
            // The progress dialog opened here is closed at the start of dispatchMessage.
            ProgressDialogUtil.showCustomProgress(sJobConsultActivity.this, null);
            ChatRecordRequest chatRecordRequest = new ChatRecordRequest();
            chatRecordRequest.setBos("0");
            chatRecordRequest.setUser_id(PreferencesUtil.getString(sJobConsultActivity.this, "id"));
            chatRecordRequest.setJob_id(jobRelease.getId());
            chatRecordRequest.setCompany_id(jobRelease.getCompany_id());
            chatRecordRequest.setContent(contentEdit.getText().toString());
            // The request is sent with messageHandler, and the ChatRecordResponse is handled in
            // dispatchMessage.
            TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addChatRecordUrl, chatRecordRequest);
        } else {
            ToastUtil.showShortToast(this, "咨询内容不能为空");
            contentEdit.requestFocus();
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The dialog is closed for any message, so it does not stay open if the reply is not a
        // ChatRecordResponse.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof ChatRecordResponse) {
            ChatRecordResponse chatRecordResponse = (ChatRecordResponse) msg.obj;
            // Only server code "200" counts as success. The screen then closes, and the reply is
            // found in the messages area, as the toast says.
            if ("200".equals(chatRecordResponse.getServerCode())) {
                ToastUtil.showShortToast(this, "发送成功，在消息中可查看反馈结果!");
                finish();
            } else {
                // On failure the screen stays open with the typed text intact, so the user can
                // press send again.
                ToastUtil.showShortToast(this, chatRecordResponse.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.clickUpload:
                submitConsult();
                break;
        }
    }
}
