/*
 * Edits one existing study plan for a student. onCreate fills the date and text from the
 * "studyPlan" extra and keeps its id, and the submit sends date, text and that id to the same add
 * URL that PlanAddActivity uses. A "200" reply shows the server's message and closes the screen;
 * any other reply only shows the message. Plan text can be filled from PlanChooseActivity through
 * the course popup, as in PlanAddActivity.
 */
package com.prinorex.myclock.view.traing.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Course;
import com.dordario.alarmclock.entites.ext.StudyPlan;
import com.dordario.alarmclock.entites.request.TeacherRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.TeacherResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ChoicePopup;
import com.prinorex.myclock.view.and.wheelview.WheelDatePicker2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PlanAddEditActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImage;
    private TextView headText;
    private RelativeLayout timeLayout;
    private TextView timeText;
    private EditText messageEdit;
    private TextView okButton;

    /**
     * Sent as user_id; PlanAddActivity fills it with the plan's own user id.
     */
    private String studentId;
    /**
     * Id of the plan being edited, sent as study_plan_id. It stays null when no "studyPlan" extra
     * is given.
     */
    private String studyPlanId;

    private WheelDatePicker2 datePicker;

    private ImageView courseButton;

    private BasicDataResponse basicData;

    /**
     * Hides the soft keyboard using the given view's window token, which any view of this activity
     * can supply.
     */
    private void hideKeyboard(View view) {
        // 获取输入法管理器
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 检查输入法是否处于激活状态
        if (inputMethodManager.isActive()) {
            // 隐藏输入法键盘
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Sets timeText's tag to today's "yyyy-MM-dd" date but not its text; onCreate then replaces
     * both with the plan's date when a plan is passed. The picker callback keeps the part before
     * the first space and writes tag and text together.
     */
    private void initDatePicker() {
        //获得当前系统时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String str = sdf.format(new Date());
        timeText.setTag(str.split(" ")[0]);
        //实例化滚动日期
        datePicker = new WheelDatePicker2(this, new WheelDatePicker2.DateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                timeText.setTag(time.split(" ")[0]);
                timeText.setText(time.split(" ")[0]);
            }
        }, str, "2025-01-01 00:00");
        // Only the date wheels are shown.
        datePicker.setShowTime(false);
        datePicker.setCyclic(false);
    }

    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("学生计划修改");
        timeLayout = (RelativeLayout) findViewById(R.id.time_layout);
        timeLayout.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.time_text);
        messageEdit = (EditText) findViewById(R.id.message_edit);
        okButton = (TextView) findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);
        courseButton = (ImageView) findViewById(R.id.img1);
        courseButton.setOnClickListener(this);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg == null || !(msg.obj instanceof TeacherResponse)) {
            return;
        }
        TeacherResponse teacherResponse = (TeacherResponse) msg.obj;
        if ("200".equals(teacherResponse.getServerCode())) {
            ToastUtil.showShortToast(PlanAddEditActivity.this, teacherResponse.getMessage());
            finish();
        } else {
            ToastUtil.showShortToast(PlanAddEditActivity.this, teacherResponse.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 200 && data != null) {
            String value = data.getStringExtra("result");
            if (messageEdit.getText() != null && messageEdit.getText().length() > 0) {
                messageEdit.append("\n" + value);
            } else {
                messageEdit.append(value);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.img1:
                hideKeyboard(timeLayout);
                if (basicData != null && !"".equals(basicData)) {
                    final ChoicePopup popup = new ChoicePopup(PlanAddEditActivity.this);
                    // Each course row carries its Course as tag. Choosing one opens
                    // PlanChooseActivity for a result and closes the popup.
                    popup.showCoursePopup(basicData.getCourseDataList(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Course course = (Course) view.getTag();
                            Intent intent = new Intent(PlanAddEditActivity.this, PlanChooseActivity.class);
                            intent.putExtra("course", course);
                            startActivityForResult(intent, 1001);
                            popup.dismiss();
                        }
                    });
                    popup.showAtLocation(timeLayout, Gravity.BOTTOM, 0, 0);
                    // The window dims to 0.4 while the popup shows and returns to full opacity on
                    // dismiss.
                    setBackgroundAlpha(0.4f);
                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setBackgroundAlpha(1f);
                        }
                    });
                } else {
                    ToastUtil.showShortToast(PlanAddEditActivity.this, "获取基础数据失败");
                }
                break;
            case R.id.time_layout:
                hideKeyboard(timeLayout);
                // The picker opens on the tag's date: the plan's date when a plan was passed,
                // otherwise today.
                datePicker.show((String) timeText.getTag());
                break;
            case R.id.ok_button:
                // Blank or whitespace-only text is refused with a toast, focus returns to the
                // field, and nothing is sent.
                if (messageEdit.getText() == null || messageEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "计划内容不能为空");
                    messageEdit.requestFocus();
                    return;
                }
                ProgressDialogUtil.showCustomProgress(PlanAddEditActivity.this, null);
                TeacherRequest request = new TeacherRequest();
                request.setId(PreferencesUtil.getString(this, "id"));
                request.setUser_id(studentId);
                // Sends the shown date text. If the plan had no date and none was picked since,
                // onCreate has set this to an empty string.
                request.setTdate(timeText.getText().toString().toString());
                request.setDescribe(messageEdit.getText().toString().trim());
                // The plan id is what sets this request apart from the one PlanAddActivity sends
                // to the same URL.
                request.setStudy_plan_id(studyPlanId);
                TokenRequestSender.sendVerifiedRequest(PlanAddEditActivity.this, messageHandler, ApiUrls.addStudyPlanUrl, request);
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
        setContentView(R.layout.activity_tt_plan_add_edit);
        initViews();
        studentId = getIntent().getStringExtra("studentId");
        basicData = PreferencesUtil.getResponse(this, "basicDataResponse");
        // initDatePicker runs before the plan is read, so the plan's date can overwrite the
        // default tag.
        initDatePicker();
        StudyPlan studyPlan = (StudyPlan) getIntent().getSerializableExtra("studyPlan");
        if (studyPlan != null) {
            studyPlanId = studyPlan.getId();
            // A null date or description becomes an empty string. The tag gets the same date so
            // the picker opens on it.
            timeText.setText(studyPlan.getTdate() == null ? "" : studyPlan.getTdate());
            timeText.setTag(studyPlan.getTdate() == null ? "" : studyPlan.getTdate());
            messageEdit.setText(studyPlan.getDescribe() == null ? "" : studyPlan.getDescribe());
        }
    }

}
