/*
 * Lists the user's practice experiences from the resume endpoint and opens the edit screen to add
 * or change one. The fetch runs in onResume, so the list reloads each time the screen returns to
 * the front, including after the edit screen closes. dispatchMessage clears the container and
 * inflates one row per experience. The add row passes how "0" with no experience, and each row's
 * edit link passes how "1" along with that row's experience object.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.PracticeExperience;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

import java.util.List;

public class sMyResumePracticeActivity extends AbsActivity implements View.OnClickListener {
    private ImageView headLeftImage;
    private TextView  headText;
    private LinearLayout addLayout;
    /**
     * Rows are added here in the order the server returns them. The container is emptied before
     * each reply is drawn, so repeated loads from onResume do not stack duplicate rows.
     */
    private LinearLayout experienceContainer;

    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("实践经历");
        addLayout=(LinearLayout)findViewById(R.id.add_layout);
        addLayout.setOnClickListener(this);
        experienceContainer=(LinearLayout)findViewById(R.id.add_view);
    }


    private void requestBasicData() {
        ProgressDialogUtil.showCustomProgress(this, null);
        BasicDataRequest request = new BasicDataRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getResumeUrl, request);
    }

    @Override
    public void dispatchMessage(Message message) {
        ProgressDialogUtil.dismissProgress();
        // For this response type only the message is shown; nothing else changes.
        if (message != null && message.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse response = (TUserRecommendedResponse) message.obj;
            ToastUtil.showShortToast(this, response.getMessage());
        }

        if (message != null && message.obj instanceof BasicDataResponse) {
            BasicDataResponse response = (BasicDataResponse) message.obj;
            // Clearing happens before the status check, so a failed reply also leaves the list
            // empty and shows only the toast.
            if (experienceContainer.getChildCount() > 0) {
                experienceContainer.removeAllViews();
            }
            if ("200".equals(response.getServerCode())) {
                if (response != null&&response.getPracticeExperiences()!=null) {
                    List<PracticeExperience> practiceExperiences = response.getPracticeExperiences();
                    if (practiceExperiences.size() > 0) {
                        // experience is final so that the anonymous listener can capture it, which
                        // gives each row's listener its own item.
                        for (final PracticeExperience experience : practiceExperiences) {
                            // Inflating with a null parent means the root layout_* attributes from
                            // the XML are not applied when the row is added.
                            View view = LayoutInflater.from(this).inflate(R.layout.s_view_training, null, false);
                            TextView timeText = (TextView) view.findViewById(R.id.time);
                            // The raw start and end values are joined with two dashes. A null
                            // value prints as the text "null".
                            timeText.setText(experience.getStart_time() + "--" + experience.getEnd_time());
                            TextView nameText = (TextView) view.findViewById(R.id.name);
                            // Name and content are set only when non-null; otherwise the row keeps
                            // the text it was inflated with.
                            if (experience.getPractice_name() != null) {
                                nameText.setText(experience.getPractice_name());
                            }
                            TextView messageText = (TextView) view.findViewById(R.id.message);
                            if (experience.getPractice_content() != null) {
                                messageText.setText(experience.getPractice_content());
                            }

                            TextView editText = (TextView) view.findViewById(R.id.edit);
                            editText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(sMyResumePracticeActivity.this, sMyResumePracticeEditActivity.class);
                                    intent.putExtra("how", "1");
                                    // The whole object goes in as an extra, so PracticeExperience
                                    // must be Serializable or Parcelable for this putExtra call to
                                    // compile.
                                    intent.putExtra("practiceExperience", experience);
                                    startActivity(intent);
                                }
                            });
                            experienceContainer.addView(view);
                        }
                    }
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img://返回
                finish();
                break;
            // With how "0" the edit screen opens with no experience. The list refreshes through
            // onResume when the user comes back.
            case R.id.add_layout://添加实践经历
                Intent intent=new Intent(sMyResumePracticeActivity.this, sMyResumePracticeEditActivity.class);
                intent.putExtra("how","0");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window _window = this.getWindow();
        _window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // No request is made here. onResume follows onCreate and does the first load.
        setContentView(R.layout.s_activity_my_resume_parctice);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen; each run shows a progress dialog and replaces the
        // whole list.
        requestBasicData();
    }
}
