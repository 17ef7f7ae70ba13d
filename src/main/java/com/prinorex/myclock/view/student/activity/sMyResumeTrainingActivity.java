/*
 * Shows and edits the university-education part of a student's resume, and lists the training
 * experiences, each with a button to edit it. On every onResume, loadBasicData fetches the resume;
 * dispatchMessage then fills the education fields and rebuilds the training list. The time,
 * school, major and education pickers store a choice as display text plus an id in the view's tag,
 * and mark the screen as edited. saveEduExperience sends those values. The edited flag makes
 * finish ask whether to save before closing; it is cleared when a save succeeds or the user
 * declines.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.EduExperience;
import com.dordario.alarmclock.entites.ext.Education;
import com.dordario.alarmclock.entites.ext.MajorDetail;
import com.dordario.alarmclock.entites.ext.TrainExperience;
import com.dordario.alarmclock.entites.ext.Unit;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.request.UserResumeRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.UserResumeResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ChoicePopup;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.ui.IndustryActivity;
import com.prinorex.myclock.view.and.wheelview.WheelDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class sMyResumeTrainingActivity extends AbsActivity implements View.OnClickListener {
    private RelativeLayout endTimeLayout, schoolNameLayout, majorLayout, startTimeLayout, educationLayout;
    private LinearLayout addLayout;
    private WheelDatePicker startTimePicker;
    private WheelDatePicker endTimePicker;//时间滚轮选择时间
    /**
     * Basic data cached in preferences and read in onCreate. It supplies the education choices;
     * while it is null, the education field opens no popup.
     */
    private BasicDataResponse basicData;
    private LinearLayout trainListLayout;

    //头部控件
    private ImageView backImage;
    private TextView titleText, saveText, startTimeText, endTimeText, schoolNameText, majorText, educationText;

    /**
     * Set as soon as any picker is opened, even if nothing is then picked. While it is true, the
     * server reply leaves the education fields alone and finish asks before closing.
     */
    private boolean edited = false;//判断数据是否有变动


    /**
     * Hides the soft keyboard for the window holding v, but only when the input method manager
     * reports itself active.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("教育培训");
        saveText = (TextView) findViewById(R.id.head_right_text);
        saveText.setVisibility(View.VISIBLE);
        saveText.setText("完成");
        saveText.setOnClickListener(this);


        startTimeText = (TextView) findViewById(R.id.school_time);
        // The school, major and education views hold the display name as text and the server id as
        // tag. Save sends the tags, not the names.
        schoolNameText = (TextView) findViewById(R.id.school_name);
        majorText = (TextView) findViewById(R.id.school_professional);

        //培训经历
        addLayout = (LinearLayout) findViewById(R.id.add_layout);
        addLayout.setOnClickListener(this);
        trainListLayout = (LinearLayout) findViewById(R.id.add_view);


        //大学经历
        startTimeLayout = (RelativeLayout) findViewById(R.id.school_layout);
        startTimeLayout.setOnClickListener(this);
        schoolNameLayout = (RelativeLayout) findViewById(R.id.school_name_layout);
        schoolNameLayout.setOnClickListener(this);
        majorLayout = (RelativeLayout) findViewById(R.id.school_professional_layout);
        majorLayout.setOnClickListener(this);
        educationLayout = (RelativeLayout) findViewById(R.id.xueli_layout);
        educationLayout.setOnClickListener(this);
        educationText = (TextView) findViewById(R.id.xueli);

        endTimeLayout = (RelativeLayout) findViewById(R.id.school_layout0);
        endTimeLayout.setOnClickListener(this);
        endTimeText = (TextView) findViewById(R.id.school_time0);
    }

    private void initTimePickers() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String nowString = sdf.format(new Date());
        // Both pickers start on today until a date is picked. Picking a start date also moves the
        // end picker's starting date to that date.
        startTimeText.setTag(nowString.split(" ")[0]);
        endTimeText.setTag(nowString.split(" ")[0]);

        // Start dates range from the start of 2000 up to the current moment, date only, with no
        // wrap-around of the wheels.
        startTimePicker = new WheelDatePicker(this, new WheelDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                startTimeText.setText(date.split(" ")[0]);
                startTimeText.setTag(date.split(" ")[0]);
                endTimeText.setTag(date.split(" ")[0]);
            }
        }, "2000-01-01 00:00", nowString);
        startTimePicker.setShowTime(false);
        startTimePicker.setCyclic(false);

        // The end date may lie ahead (studies still under way), up to ten years from today.
        Calendar endLimit = Calendar.getInstance();
        endLimit.add(Calendar.YEAR, 10);
        endTimePicker = new WheelDatePicker(this, new WheelDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                endTimeText.setText(date.split(" ")[0]);
                endTimeText.setTag(date.split(" ")[0]);
            }
        }, "2000-01-01 00:00", sdf.format(endLimit.getTime()));
        endTimePicker.setShowTime(false);
        endTimePicker.setCyclic(false);
    }


    /**
     * Sends the displayed dates and the ids kept in the school, major and education tags. A field
     * never set from the server or from a picker sends a null id. The reply reaches
     * dispatchMessage, which on code "200" clears edited and finishes.
     */
    private void saveEduExperience() {
        ProgressDialogUtil.showCustomProgress(this, null);
        UserResumeRequest request = new UserResumeRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setEdu_start_time(startTimeText.getText().toString().trim());
        request.setEdu_end_time(endTimeText.getText().toString().trim());
        request.setSchool_id((String) schoolNameText.getTag());
        request.setMajor_id((String) majorText.getTag());
        request.setEducation((String) educationText.getTag());
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addUserResumeEduUrl, request);
    }

    //资料数据
    private void loadBasicData() {
        ProgressDialogUtil.showCustomProgress(this, null);
        BasicDataRequest request = new BasicDataRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getResumeUrl, request);
    }


    /*改变窗体透明度*/
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Any reply closes the progress dialog first, since every request on this screen opens
        // one.
        ProgressDialogUtil.dismissProgress();
        // Reply to a save. On success, edited is cleared before finish so the confirm dialog is
        // skipped and the screen closes. A failure only toasts and keeps the edits.
        if (msg != null && (msg.obj) instanceof UserResumeResponse) {
            UserResumeResponse response = (UserResumeResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                ToastUtil.showShortToast(this, response.getMessage());
                edited = false;
                finish();
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        if (msg != null && (msg.obj) instanceof BasicDataResponse) {
            BasicDataResponse response = (BasicDataResponse) msg.obj;
            // The list is cleared on every resume reply, even a failed one, so repeated onResume
            // loads do not stack duplicate rows.
            trainListLayout.removeAllViews();
            if ("200".equals(response.getServerCode())) {
                if (response != null) {
                    if (response.getEduExperience() != null && !edited) {
                        // A server record counts as the unedited baseline; it does not overwrite
                        // picks that are not saved yet.
                        edited = false;
                        EduExperience experience = response.getEduExperience();
                        if (experience.getStart_time() != null) {
                            startTimeText.setText(experience.getStart_time());
                        }

                        if (experience.getEnd_time() != null) {
                            endTimeText.setText(experience.getEnd_time());
                        }

                        if (experience.getUnit_name() != null) {
                            schoolNameText.setText(experience.getUnit_name());
                            // The tag takes the server id, so an unchanged school is saved again
                            // under the same id.
                            schoolNameText.setTag(experience.getUnit_id());
                        }

                        if (experience.getMajor() != null) {
                            majorText.setText(experience.getMajor());
                            majorText.setTag(experience.getMajor_id());
                        }

                        if (experience.getEducation_name() != null) {
                            educationText.setText(experience.getEducation_name());
                            educationText.setTag(experience.getEducation_id());
                        }
                    }

                    //培训经历
                    if (response.getTrainExperiences() != null) {
                        List<TrainExperience> trainExperiences = response.getTrainExperiences();
                        if (trainExperiences.size() > 0) {
                            // Each row is inflated fresh from s_view_training. The loop variable
                            // is final, so each edit button captures its own experience.
                            for (final TrainExperience experience : trainExperiences) {
                                View view = LayoutInflater.from(this).inflate(R.layout.s_view_training, null);
                                TextView time = (TextView) view.findViewById(R.id.time);
                                time.setText(experience.getStart_time() + "  到  " + experience.getEnd_time());
                                TextView name = (TextView) view.findViewById(R.id.name);
                                if (experience.getTrain_name() != null) {
                                    name.setText(experience.getTrain_name());
                                }
                                TextView message = (TextView) view.findViewById(R.id.message);
                                if (experience.getTrain_direction() != null) {
                                    message.setText(experience.getTrain_direction());
                                }
                                TextView edit = (TextView) view.findViewById(R.id.edit);
                                edit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the edit screen with how "1" and the chosen
                                        // experience, then closes this screen. finish is
                                        // overridden, so pending education edits raise the save
                                        // prompt first.
                                        Intent intent = new Intent(sMyResumeTrainingActivity.this, sMyResumeTrainingEditActivity.class);
                                        intent.putExtra("how", "1");
                                        intent.putExtra("trainExperience", experience);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                trainListLayout.addView(view);
                            }
                        }
                    }
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

    }

    @Override
    public void finish() {
        if (edited) {
            final ShareDialog dialog = new ShareDialog(this, getWindowManager());
            dialog.showConfirmDialog("是否要保存大学教育经历内容", "修改提示", "不保存", "保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            saveEduExperience();
                        }
                    }
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            edited = false;
                            finish();
                        }
                    });
        } else {
            super.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String name = "";
        String id = "";
        if (requestCode == 101 && resultCode == 200) {
            if (intent != null) {
                Unit school = (Unit) intent.getSerializableExtra("unit");
                name = school.getUnit_name();
                id = school.getUnit_id();
            }

            schoolNameText.setText(name);
            schoolNameText.setTag(id);
        }
        if (requestCode == 102 && resultCode == 200) {
            if (intent == null) {
                return;
            }
            MajorDetail majorDetail = (MajorDetail) intent.getSerializableExtra("majorDetail");
            majorText.setText(majorDetail.getName());
            majorText.setTag(majorDetail.getId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_right_text:
                saveEduExperience();
                break;
            case R.id.school_layout:
                // Opening any picker sets edited at once, whether or not a value is then chosen.
                startTimePicker.show((String) startTimeText.getTag());
                edited = true;
                break;
            case R.id.school_layout0:
                endTimePicker.show((String) endTimeText.getTag());
                edited = true;
                break;
            case R.id.school_name_layout:
                // sEditLayoutActivity with how "0" acts as the school chooser; its result returns
                // under request code 101.
                Intent intent = new Intent(sMyResumeTrainingActivity.this, sEditLayoutActivity.class);
                intent.putExtra("how", "0");
                startActivityForResult(intent, 101);
                edited = true;
                break;
            case R.id.school_professional_layout:
                // IndustryActivity with how "2" returns a MajorDetail under request code 102.
                Intent intent2 = new Intent(this, IndustryActivity.class);
                intent2.putExtra("how", "2");
                startActivityForResult(intent2, 102);
                edited = true;
                break;
            case R.id.add_layout:
                // Adding a training entry opens the edit screen with how "0" and closes this one.
                // A new instance of this screen reloads the list in onResume.
                Intent intent3 = new Intent(this, sMyResumeTrainingEditActivity.class);
                intent3.putExtra("how", "0");
                startActivity(intent3);
                finish();
                break;
            case R.id.xueli_layout:
                hideKeyboard(educationLayout);
                if (basicData != null && !"".equals(basicData)) {
                    // The popup lists basicData's education entries. Picking one stores its name
                    // as text and its id as tag, then dismisses the popup.
                    final ChoicePopup popup = new ChoicePopup(this);
                    popup.showEducationPopup(basicData.getEduList2(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Education pea = (Education) v.getTag();
                            educationText.setText(pea.getName());
                            educationText.setTag(pea.getId());
                            popup.dismiss();
                        }
                    });

                    popup.showAtLocation(educationLayout, Gravity.BOTTOM, 0, 0);
                    // Dims the window behind the popup; the dismiss listener below restores full
                    // opacity.
                    setWindowAlpha(0.4f);
                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1f);
                        }
                    });
                }
                // edited is set even when basicData is null and no popup appears.
                edited = true;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.s_activity_my_resume_training);
        initViews();
        initTimePickers();
        // Read once per creation, not on each resume.
        basicData = PreferencesUtil.getResponse(this, "basicDataResponse");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the school and major pickers, since
        // onActivityResult comes before onResume. The reply rewrites the fields from the server
        // unless an edit is pending.
        loadBasicData();
    }
}
