/*
 * Shows a resume menu whose section rows each open their own editing screen and carry a status
 * label filled from the server. Each time the screen comes to the foreground, onResume shows a
 * progress dialog and sends a token-verified request with the user id stored in preferences.
 * dispatchMessage closes the dialog. On server code "200" it passes the flag list to updateStates,
 * which maps each list position to one label. Any other code shows the server message as a toast.
 * The header back image closes the screen, and the header right text opens the preview screen.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

import java.util.List;

public class sMyDataResumeActivity extends AbsActivity implements View.OnClickListener {


    private ImageView headLeftImg;
    private TextView headText, headRightText;

    /**
     * These row layouts are only click targets. onClick tells them apart by view id, so the fields
     * are kept only to register this activity as their listener.
     */
    private RelativeLayout trainingLayout;
    private RelativeLayout myselfLayout;
    private RelativeLayout contactLayout;
    private RelativeLayout experienceLayout;
    private RelativeLayout hobbyLayout;
    private RelativeLayout skillLayout;

    private TextView myselfState, contactState, trainingState2, trainingState, hobbyState, skillState;// 0未完善，1完善中，2已完善


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is laid out under the status bar, and the status bar is asked to draw dark
        // icons, so the layout has to leave room at the top itself.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.s_activity_my_data_resume);
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate refreshes the labels each time the user comes
        // back from one of the editing screens this menu opens.
        requestBasicData();
    }


    /**
     * 刷新状态
     *
     * @param flagList
     */
    private void updateStates(List<String> flagList) {

        // Each list position is fixed to one label: 0 self, 1 contact, 2 the training_state view,
        // 3 the experience_state view, 4 hobby and 5 skill. For example, ["2","1","0"] sets the
        // first three labels and leaves the others as they were. A null or empty list changes
        // nothing.
        if (null != flagList && flagList.size() != 0) {
            for (int i = 0; i < flagList.size(); i++) {
                TextView tv = myselfState;
                switch (i) {
                    case 0:
                        tv = myselfState;
                        break;
                    case 1:
                        tv = contactState;
                        break;
                    case 2:
                        tv = trainingState2;
                        break;
                    case 3:
                        tv = trainingState;
                        break;
                    case 4:
                        tv = hobbyState;
                        break;
                    case 5:
                        tv = skillState;
                        break;
                    default:
                        break;
                }
                // A null or empty entry ends the whole method, not just this pass of the loop.
                // With ["2","","1"], only the first label is updated.
                if (null == flagList.get(i) || "".equals(flagList.get(i)))
                    return;
                // Any string other than "0", "1" or "2" leaves flag at -1. That matches no case
                // below, so the label keeps its earlier text.
                int flag = -1;
                switch (flagList.get(i)) {
                    case "0":
                        flag = 0;
                        break;
                    case "1":
                        flag = 1;
                        break;
                    case "2":
                        flag = 2;
                        break;

                }
                switch (flag) {
                    case 0:
                        tv.setText("未完善");
                        break;
                    case 1:
                        tv.setText("完善中");
                        break;
                    case 2:

                        tv.setText("已完善");
                        break;

                }

            }
        }

    }

    /**
     * This must run after setContentView, because each findViewById searches the layout set there.
     * The listeners registered here all route to onClick.
     */
    private void initViews() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("个人简历");

        headRightText = (TextView) findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setText("简历预览");
        headRightText.setOnClickListener(this);


        trainingLayout = (RelativeLayout) findViewById(R.id.resume_training);
        trainingLayout.setOnClickListener(this);
        myselfLayout = (RelativeLayout) findViewById(R.id.resume_myself);
        myselfLayout.setOnClickListener(this);
        contactLayout = (RelativeLayout) findViewById(R.id.resume_contact);
        contactLayout.setOnClickListener(this);
        experienceLayout = (RelativeLayout) findViewById(R.id.resume_experience);
        experienceLayout.setOnClickListener(this);
        hobbyLayout = (RelativeLayout) findViewById(R.id.resume_hobby);
        hobbyLayout.setOnClickListener(this);
        skillLayout = (RelativeLayout) findViewById(R.id.resume_skill);
        skillLayout.setOnClickListener(this);

        myselfState = (TextView) findViewById(R.id.myself_state);
        contactState = (TextView) findViewById(R.id.contact_state);
        // trainingState2 is bound to training_state and trainingState to experience_state, so
        // updateStates fills them from list positions 2 and 3 respectively.
        trainingState2 = (TextView) findViewById(R.id.training_state);
        trainingState = (TextView) findViewById(R.id.experience_state);
        hobbyState = (TextView) findViewById(R.id.hobby_state);
        skillState = (TextView) findViewById(R.id.skill_state);


    }

    private void requestBasicData() {
        // The dialog opened here is closed at the start of dispatchMessage.
        ProgressDialogUtil.showCustomProgress(this, null);

        BasicDataRequest basicDataRequest = new BasicDataRequest();
        basicDataRequest.setUser_id(PreferencesUtil.getString(sMyDataResumeActivity.this, "id"));

        // The request is keyed only by the stored user id. dispatchMessage reads its reply as a
        // BasicDataResponse carrying the flag list.
        TokenRequestSender.sendVerifiedRequest(sMyDataResumeActivity.this, messageHandler, ApiUrls.getUserResumeMedPercentUrl, basicDataRequest);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The dialog is dismissed before the message is inspected, so a reply of any type, or a
        // null message, still closes it.
        ProgressDialogUtil.dismissProgress();

        // Only a BasicDataResponse is acted on. Any other obj is ignored once the dialog is gone.
        if (msg != null && msg.obj instanceof BasicDataResponse) {
            BasicDataResponse basicDataResponse = (BasicDataResponse) msg.obj;
            if ("200".equals(basicDataResponse.getServerCode())) {

                updateStates(basicDataResponse.getFlagList());
            } else {
                ToastUtil.showShortToast(sMyDataResumeActivity.this, basicDataResponse.getMessage());
            }
        }

    }

    @Override
    public void onClick(View v) {

        // The hobby and skill rows open the same screen and differ only by the "how" extra: "0"
        // for hobby and "1" for skill.
        switch (v.getId()) {

            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_right_text:
                startActivity(new Intent(sMyDataResumeActivity.this, sMyDataResumePreviewActivity.class));
                break;


            case R.id.resume_training:

                startActivity(new Intent(sMyDataResumeActivity.this, sMyResumeTrainingActivity.class));
                break;
            case R.id.resume_experience:

                startActivity(new Intent(sMyDataResumeActivity.this, sMyResumePracticeActivity.class));
                break;
            case R.id.resume_myself:

                startActivity(new Intent(sMyDataResumeActivity.this, sMyResumeIdCartActivity.class));
                break;
            case R.id.resume_contact:

                startActivity(new Intent(sMyDataResumeActivity.this, sMyResumePhoneActivity.class));
                break;
            case R.id.resume_hobby:
                Intent ii = new Intent(sMyDataResumeActivity.this, sMyResumeHobbyOrSkillActivity.class);
                ii.putExtra("how", "0");
                startActivity(ii);

                break;
            case R.id.resume_skill:
                Intent iii = new Intent(sMyDataResumeActivity.this, sMyResumeHobbyOrSkillActivity.class);
                iii.putExtra("how", "1");
                startActivity(iii);
                break;

        }

    }
}
