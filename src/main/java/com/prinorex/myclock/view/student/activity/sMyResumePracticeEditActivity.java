/*
 * Lets a student add, edit or delete one practice-experience entry of their resume. onCreate
 * builds the views and two date pickers. When the intent carries how "1" and a PracticeExperience,
 * it fills the form from that record, keeps its id and shows the delete button. Save and delete
 * each show a progress dialog and send a token-verified request. The reply comes back to
 * dispatchMessage, which dismisses the dialog, toasts the server message and closes the screen on
 * code "200". Each picker opens on the date kept in its text view's tag, not on the displayed
 * text.
 */
package com.prinorex.myclock.view.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.PracticeExperience;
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

public class sMyResumePracticeEditActivity extends AbsActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText, saveText, startTimeText, endTimeText;
    private WheelDatePicker startTimePicker;
    private WheelDatePicker endTimePicker;//时间滚轮选择时间

    private EditText practiceNameEdit, practiceContentEdit;

    private TextView deleteText;

    /**
     * Id of the record being edited. It stays null for a new entry; save then sends no id, and
     * delete would send null.
     */
    private String practiceId;


    private void initViews() {
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("实践经历");
        saveText = (TextView) findViewById(R.id.head_right_text);
        saveText.setVisibility(View.VISIBLE);
        saveText.setText("保存");
        saveText.setOnClickListener(this);

        startTimeText = (TextView) findViewById(R.id.start_time);
        startTimeText.setOnClickListener(this);
        endTimeText = (TextView) findViewById(R.id.end_time);
        endTimeText.setOnClickListener(this);

        practiceNameEdit = (EditText) findViewById(R.id.name_e);
        practiceContentEdit = (EditText) findViewById(R.id.message_e);

        deleteText = (TextView) findViewById(R.id.delect_text);
        deleteText.setOnClickListener(this);
    }

    private void initTimePickers() {
        // The picker bounds and the initial tags use this pattern. Taking the part before the
        // space keeps only yyyy-MM-dd, the same form the picker callbacks store.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String nowString = sdf.format(new Date());
        // Both pickers start on today until a date is picked.
        startTimeText.setTag(nowString.split(" ")[0]);
        endTimeText.setTag(nowString.split(" ")[0]);

        // Both pickers allow dates only from the start of 2000 up to the current moment, with no
        // time columns and no wrap-around of the wheels.
        startTimePicker = new WheelDatePicker(this, new WheelDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                startTimeText.setText(date.split(" ")[0]);
                startTimeText.setTag(date.split(" ")[0]);
                // Choosing a start date also moves the end picker's starting date to it, so the
                // end picker opens there rather than on today.
                endTimeText.setTag(date.split(" ")[0]);
            }
        }, "2000-01-01 00:00", nowString);
        startTimePicker.setShowTime(false);
        startTimePicker.setCyclic(false);

        endTimePicker = new WheelDatePicker(this, new WheelDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                endTimeText.setText(date.split(" ")[0]);
                endTimeText.setTag(date.split(" ")[0]);
            }
        }, "2000-01-01 00:00", nowString);
        endTimePicker.setShowTime(false);
        endTimePicker.setCyclic(false);
    }

    /**
     * Sends the form as a one-element practice list. The dates are taken from the displayed text,
     * so an unpicked date goes as whatever the view shows. Edits and new entries use the same add
     * URL and differ only in whether the id is set.
     */
    private void saveExperience() {
        ProgressDialogUtil.showCustomProgress(this, null);
        UserResumeRequest request = new UserResumeRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        List<PracticeExperience> list = new ArrayList<>();
        PracticeExperience experience = new PracticeExperience();
        experience.setStart_time(startTimeText.getText().toString().trim());
        experience.setEnd_time(endTimeText.getText().toString().trim());
        experience.setPractice_name(practiceNameEdit.getText().toString().trim());
        experience.setPractice_content(practiceContentEdit.getText().toString().trim());
        // Only an edited record carries an id; a null or empty practiceId leaves the entry without
        // one.
        if (practiceId != null && !"".equals(practiceId)) {
            experience.setId(practiceId);
        }
        list.add(experience);
        request.setPracticeExperienceList(list);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addUserResumePracticeUrl, request);
    }

    /**
     * Reached only through the delete button, which onCreate shows in edit mode. So practiceId
     * holds the opened record's id, unless that record had none.
     */
    private void deleteExperience() {
        ProgressDialogUtil.showCustomProgress(this, null);
        UserResumeRequest request = new UserResumeRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setPractice_id(practiceId);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.delUserResumePracticeUrl, request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && (msg.obj) instanceof UserResumeResponse) {
            UserResumeResponse response = (UserResumeResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                ToastUtil.showShortToast(this, response.getMessage());
                finish();
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.start_time:
                startTimePicker.show((String) startTimeText.getTag());
                break;
            case R.id.end_time:
                endTimePicker.show((String) endTimeText.getTag());
                break;
            case R.id.head_right_text:
                saveExperience();
                break;
            case R.id.delect_text:
                deleteExperience();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.s_activity_my_resume_edit_practice);
        initViews();
        initTimePickers();

        // how "1" means editing an existing entry. Any other value, or none, leaves a blank form
        // and does not show the delete button.
        String how = getIntent().getStringExtra("how");
        if (how != null && "1".equals(how)) {
            // Only non-null fields overwrite the form. The pickers' tags stay on today, so
            // reopening a picker does not start on the loaded date.
            PracticeExperience practiceExperience = (PracticeExperience) getIntent().getSerializableExtra("practiceExperience");
            if (practiceExperience.getId() != null) {
                practiceId = practiceExperience.getId();
            }
            if (practiceExperience.getStart_time() != null) {
                startTimeText.setText(practiceExperience.getStart_time());
            }

            if (practiceExperience.getEnd_time() != null) {
                endTimeText.setText(practiceExperience.getEnd_time());
            }

            if (practiceExperience.getPractice_name() != null) {
                practiceNameEdit.setText(practiceExperience.getPractice_name());
            }

            if (practiceExperience.getPractice_content() != null) {
                practiceContentEdit.setText(practiceExperience.getPractice_content());
            }
            deleteText.setVisibility(View.VISIBLE);
        }
    }
}
