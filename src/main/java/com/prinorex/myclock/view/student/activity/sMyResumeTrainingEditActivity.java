/*
 * Edits one training-experience entry of the user's resume. The user picks start and end dates
 * with two wheel date pickers, types a name and a direction, then saves or deletes through a
 * token-verified request. Both requests reply through dispatchMessage, which closes the screen
 * when the server code is "200". When launched with the extra "how" set to "1", the form is
 * prefilled from a serialized TrainExperience. Its id is kept in trainId, so save sends that id
 * and delete targets it. finish() is overridden so that every close, by back or by success, starts
 * the training list screen.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.TrainExperience;
import com.dordario.alarmclock.entites.request.UserResumeRequest;
import com.dordario.alarmclock.entites.response.UserResumeResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.wheelview.WheelDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class sMyResumeTrainingEditActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImage;

    private TextView headTitle;

    private TextView headRightText;

    private TextView startTimeView;

    private TextView endTimeView;

    private WheelDatePicker startTimePicker;

    private WheelDatePicker endTimePicker;

    private EditText nameEdit;

    private EditText messageEdit;

    private TextView deleteText;

    /**
     * Empty for a new entry. It is set in onCreate only when editing an entry that has an id. Save
     * sends it when non-empty, and delete sends it as the target.
     */
    private String trainId;

    /**
     * Uses the given view's window token to dismiss the soft keyboard. It asks only when the input
     * method manager reports itself active.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken() , 0);
        }
    }

    /**
     * Registers this activity as the click listener for back, save, both date fields and delete,
     * so onClick must handle each of those ids. The delete text is made visible only in onCreate's
     * edit branch.
     */
    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headTitle = (TextView) findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("培训经历");
        headRightText = (TextView) findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setText("保存");
        headRightText.setOnClickListener(this);

        startTimeView = (TextView) findViewById(R.id.start_time);
        startTimeView.setOnClickListener(this);
        endTimeView = (TextView) findViewById(R.id.end_time);
        endTimeView.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.name_e);
        messageEdit = (EditText) findViewById(R.id.message_e);

        deleteText = (TextView) findViewById(R.id.delect_text);
        deleteText.setOnClickListener(this);
    }

    private void initPickers() {
        // The timestamp has the form "yyyy-MM-dd HH:mm". Splitting on the space keeps only the
        // "yyyy-MM-dd" part, and that part goes into each date view's tag. The tag, not the shown
        // text, is what onClick passes to a picker as its starting date.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                .format(new Date());
        startTimeView.setTag(now.split(" ")[0]);
        endTimeView.setTag(now.split(" ")[0]);

        // Each picker gets the fixed value "2000-01-01 00:00" and the current time as its bounds.
        // The picker returns a string with a time part, which the listener strips the same way.
        startTimePicker = new WheelDatePicker(this,
                new WheelDatePicker.DateSelectListener() {
                    @Override
                    public void onDateSelected(String selectedDate) {
                        startTimeView.setText(selectedDate.split(" ")[0]);
                        startTimeView.setTag(selectedDate.split(" ")[0]);
                        // Picking a start date also moves the end picker's starting tag to that
                        // date. The end picker then opens at the chosen start instead of today.
                        endTimeView.setTag(selectedDate.split(" ")[0]);
                    }
                }, "2000-01-01 00:00", now);
        startTimePicker.setCyclic(false);
        startTimePicker.setShowTime(false);

        endTimePicker = new WheelDatePicker(this,
                new WheelDatePicker.DateSelectListener() {
                    @Override
                    public void onDateSelected(String selectedDate) {
                        endTimeView.setText(selectedDate.split(" ")[0]);
                        endTimeView.setTag(selectedDate.split(" ")[0]);
                    }
                }, "2000-01-01 00:00", now);
        endTimePicker.setCyclic(false);
        endTimePicker.setShowTime(false);

    }

    /**
     * Wraps the trimmed field texts in a one-element experience list under the stored user id. It
     * shows a progress dialog, which dispatchMessage dismisses when the reply arrives.
     */
    private void saveExperience() {
        ProgressDialogUtil.showCustomProgress(this, null);
        UserResumeRequest userResumeRequest = new UserResumeRequest();
        userResumeRequest.setUser_id(PreferencesUtil.getString(this, "id"));
        List<TrainExperience> trainExperienceList = new ArrayList<>();
        TrainExperience trainExperience = new TrainExperience();
        trainExperience.setStart_time(startTimeView.getText().toString().trim());
        trainExperience.setEnd_time(endTimeView.getText().toString().trim());
        trainExperience.setTrain_name(nameEdit.getText().toString().trim());
        trainExperience.setTrain_direction(messageEdit.getText().toString().trim());
        // A null or empty trainId leaves the id unset, so a new entry goes out without one.
        if(trainId!=null&&!"".equals(trainId)){
            trainExperience.setId(trainId);
        }
        trainExperienceList.add(trainExperience);
        userResumeRequest.setTrainExperienceList(trainExperienceList);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler,
            ApiUrls.addUserResumeTrainUrl, userResumeRequest);
    }

    /**
     * Sends only the user id and trainId. The delete control that triggers this is shown only in
     * edit mode, where trainId may have been filled.
     */
    private void deleteExperience() {
        ProgressDialogUtil.showCustomProgress(this, null);
        UserResumeRequest userResumeRequest = new UserResumeRequest();
        userResumeRequest.setUser_id(PreferencesUtil.getString(this, "id"));
        userResumeRequest.setTrain_id(trainId);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler,
            ApiUrls.delUserResumeTrainUrl, userResumeRequest);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The progress dialog is dismissed for any message, even one that is not a resume
        // response.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof UserResumeResponse) {
            UserResumeResponse res = (UserResumeResponse) msg.obj;
            // Only the exact string "200" counts as success and closes the screen. Any other code
            // shows the server's message and keeps the form open for another try.
            if ("200".equals(res.getServerCode())) {
                ToastUtil.showShortToast(this, res.getMessage());
                finish();
            } else {
                ToastUtil.showShortToast(this, res.getMessage());
            }
        }
    }

    // Closing this screen always goes back to the training list
    @Override
    public void finish() {
        // Back and successful save or delete all pass through here, so each of them opens a new
        // list screen after this one closes.
        super.finish();
        Intent intent = new Intent(this, sMyResumeTrainingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_left_img:
            finish();
            break;
        case R.id.head_right_text:
            hideKeyboard(headRightText);
            saveExperience();
            break;
        case R.id.start_time:
            // The tag holds either today's date from initPickers or the last date chosen, always
            // as a "yyyy-MM-dd" string.
            startTimePicker.show((String)startTimeView.getTag());
            break;
        case R.id.end_time:
            endTimePicker.show((String)endTimeView.getTag());
            break;
        case R.id.delect_text:
            hideKeyboard(deleteText);
            deleteExperience();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out behind the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.s_activity_my_resume_edit_training);
        initViews();
        // initViews must run first, because initPickers writes tags into the date views it binds.
        initPickers();
        // A missing "how" extra, or any value other than "1", leaves an empty form for a new entry
        // with delete hidden.
        String how = getIntent().getStringExtra("how");
        if(how!=null){
            if("1".equals(how)){
                // In this branch the extra is expected to be present. Each field is copied only
                // when non-null, so the layout's own defaults stay for absent values.
                TrainExperience trainExperience = (TrainExperience) getIntent().getSerializableExtra("trainExperience");
                if(trainExperience.getId()!=null){
                    trainId = trainExperience.getId();
                }
                if(trainExperience.getStart_time()!=null){
                    startTimeView.setText(trainExperience.getStart_time());
                }
                if(trainExperience.getEnd_time()!=null){
                    endTimeView.setText(trainExperience.getEnd_time());
                }
                if(trainExperience.getTrain_name()!=null){
                    nameEdit.setText(trainExperience.getTrain_name());
                }
                if(trainExperience.getTrain_direction()!=null){
                    messageEdit.setText(trainExperience.getTrain_direction());
                }
                deleteText.setVisibility(View.VISIBLE);
            }
        }
    }
}
