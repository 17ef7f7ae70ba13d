/*
 * Edits one existing study plan. It fills the dates, description and requirements from the
 * StudyPlan passed in the intent and sends them back with the plan's id. The submit goes to the
 * same add endpoint PlanAdd1Activity uses, with study_plan_id set as well. A success reply shows
 * the server message and closes the screen, after which the list screen reloads on resume. The
 * date pickers and the course popup work as on the add screen, and text picked in
 * PlanChooseActivity is appended to the description.
 */
package com.prinorex.myclock.view.traing.teacher.activity;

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

/**
 * 老师版-学生计划修改界面
 */
public class PlanAdd1EditActivity extends AbsActivity implements View.OnClickListener {

    private TextView headTitle;
    private ImageView headLeftImage;
    private RelativeLayout startLayout;
    private TextView startText; // 开始时间
    private EditText describeEdit; // 详细内容
    private RelativeLayout endLayout;
    private TextView endText;
    private EditText requirementEdit; // 要求
    private WheelDatePicker2 startPicker;
    private WheelDatePicker2 endPicker;
    private ImageView courseButton;
    private RelativeLayout hiddenLayout;
    private TextView submitButton; // 提交按钮

    /**
     * Student user id from the "studentId" extra; sent as user_id with the update.
     */
    private String studentId; // 选中的学生
    /**
     * Id of the plan being edited, taken from the intent's StudyPlan in onCreate and sent as
     * study_plan_id.
     */
    private String studyPlanId; // 编辑的学习计划id
    /**
     * Cached basic data from preferences; its course list feeds the course popup.
     */
    private BasicDataResponse basicData=null; // 基础数据
    /**
     * 隐藏键盘
     */
    private void hideSoftInput(View v){
        InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(v.getWindowToken(),0);
        }
    }
    /**
     * 初始化时间选择器
     */
    private void initDatePickers() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // Only the tags start at today; the texts stay unset here. onCreate later fills them from
        // the plan and replaces these tags.
        startText.setTag(time.split(" ")[0]);
        endText.setTag(time.split(" ")[0]);
        startPicker = new WheelDatePicker2(this, new WheelDatePicker2.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // Unlike the add screen, picking a start date here leaves the end text's tag
                // alone.
                startText.setTag(date.split(" ")[0]);
                startText.setText(date.split(" ")[0]);
            }
        }, time, "2025-01-01 00:00");
        // The pickers work on dates only: time wheels are hidden and split drops any time part.
        startPicker.setCyclic(false);
        startPicker.setShowTime(false);
        endPicker = new WheelDatePicker2(this, new WheelDatePicker2.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                endText.setTag(date.split(" ")[0]);
                endText.setText(date.split(" ")[0]);
            }
        }, time, "2025-01-01 00:00");
        endPicker.setCyclic(false);
        endPicker.setShowTime(false);
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        // 头部
        headLeftImage=(ImageView)findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headTitle=(TextView)findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        // 设置标题
        headTitle.setText("学生计划修改");
        // 开始时间
        startLayout=(RelativeLayout)findViewById(R.id.time_layout);
        startLayout.setOnClickListener(this);
        startText=(TextView)findViewById(R.id.time_text);
        describeEdit=(EditText)findViewById(R.id.message_edit);
        endLayout=(RelativeLayout)findViewById(R.id.time_layout1);
        endLayout.setOnClickListener(this);
        endText=(TextView)findViewById(R.id.time_text1);// 结束时间
        requirementEdit=(EditText)findViewById(R.id.message_edit1);
        // 提交按钮
        submitButton=(TextView)findViewById(R.id.ok_button);
        submitButton.setOnClickListener(this);

        hiddenLayout=(RelativeLayout)findViewById(R.id.relative_layout);
        // This layout is hidden and is not shown again by this class.
        hiddenLayout.setVisibility(View.GONE);
        courseButton=(ImageView) findViewById(R.id.img1);
        courseButton.setOnClickListener(this);
    }

    /**
     * 设置页面透明度
     * @param bgAlpha 透明度
     */
    public void setWindowAlpha(float bgAlpha){
        // 当底部的Popwindow显示出来之后改变窗口背景为半透明。
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // Set to 0.4 when the course popup opens and back to 1 when it is dismissed.
        lp.alpha=bgAlpha ;
        getWindow().setAttributes(lp);
    }
    @Override
    public void dispatchMessage(Message msg){
        ProgressDialogUtil.dismissProgress();
        if(msg != null && msg.obj instanceof TeacherResponse){
            TeacherResponse response = (TeacherResponse)msg.obj;
            // On success the screen closes right after the toast, and PlanAdd1Activity then
            // reloads its list in onResume.
            if("200".equals(response.getServerCode())){
                ToastUtil.showShortToast(this, response.getMessage());
                // 页面关闭
                finish();
            }else{
                // On failure the screen stays open with the edited values, so the teacher can
                // submit again.
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only PlanChooseActivity's result, meaning request code 1001 and result code 200.
        // The text goes on a new line after existing content, or alone into an empty field.
        if(requestCode == 1001 && resultCode == 200 && data != null){
            String result=data.getStringExtra("result");
            if(describeEdit.getText() != null && describeEdit.getText().length() > 0){
                describeEdit.append("\n" + result);
            }else{
                describeEdit.append(result);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:// 返回
                finish();
                break;
            case R.id.img1: // 编辑
                // 隐藏键盘
                hideSoftInput(startLayout);
                // Without cached basic data there is no course list, so the popup is not shown.
                if(basicData==null||"".equals(basicData)){
                    ToastUtil.showShortToast(this, "获取基础数据失败");
                    return;
                }
                final ChoicePopup choicePopup = new ChoicePopup(this);
                // 把数据传入到ChoicePopup类中
                choicePopup.showCoursePopup(basicData.getCourseDataList(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped row's Course tag goes to PlanChooseActivity, and its result
                        // arrives in onActivityResult.
                        Course course = (Course) v.getTag();
                        // 跳转编辑内容页面,根据课程
                        Intent intent = new Intent(PlanAdd1EditActivity.this, PlanChooseActivity.class);
                        intent.putExtra("course", course);
                        startActivityForResult(intent, 1001);
                        choicePopup.dismiss();
                    }
                });
                // 设置layout在PopupWindow中显示的位置
                choicePopup.showAtLocation(startLayout, Gravity.BOTTOM, 0, 0);
                // Dims the window while the popup is shown; the dismiss listener below restores
                // it.
                setWindowAlpha(0.4f);
                choicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });
                break;
            case R.id.ok_button: // 提交
                // 判断计划描述内容
                if(describeEdit.getText() == null || describeEdit.getText().toString().trim().length() == 0){
                    ToastUtil.showShortToast(PlanAdd1EditActivity.this, "计划课程不能为空");
                    describeEdit.requestFocus();
                    return;
                }
                // Only the description is checked above, so the requirements field may be sent
                // empty.
                ProgressDialogUtil.showCustomProgress(this, null);
                TeacherRequest request=new TeacherRequest();
                request.setId(PreferencesUtil.getString(this, "id"));//老师id
                // The request carries every field, changed or not, taken from the current texts.
                request.setUser_id(studentId);//学生id
                // 开始时间
                request.setSt_date(startText.getText().toString().toString());
                // 结束时间
                request.setEn_date(endText.getText().toString().toString());
                // 计划描述
                request.setDescribe(describeEdit.getText().toString().trim());
                // Requirements are trimmed like the description.
                request.setRequirements(requirementEdit.getText().toString().trim());
                // 计划id
                request.setStudy_plan_id(studyPlanId);
                // Uses the same endpoint as the add screen; studyPlanId is the only field this
                // request adds.
                TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addStudyPlanUrl, request);
                break;
            case R.id.time_layout: // 开始时间
                hideSoftInput(startLayout);
                // Each picker opens at the date in its text's tag, which onCreate set from the
                // plan.
                startPicker.show((String) startText.getTag());
                break;
            case R.id.time_layout1: // 结束时间
                hideSoftInput(endLayout);
                endPicker.show((String) endText.getTag());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏无遮挡
        PlanAdd1EditActivity.this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // 设置界面
        setContentView(R.layout.activity_tt_plan_add1_edit);
        // 初始化
        initViews();
        // 选中学生id
        studentId=getIntent().getStringExtra("studentId");
        // 基础数据
        basicData = PreferencesUtil.getResponse(this, "basicDataResponse");
        // 初始化时间选择器
        initDatePickers();
        // 编辑的计划
        StudyPlan studyPlan=(StudyPlan)getIntent().getSerializableExtra("studyPlan");
        // 计划id
        studyPlanId=studyPlan.getId();
        // This prefill runs after initDatePickers, so the plan's dates replace the today tags. A
        // missing date becomes an empty text and tag.
        if(studyPlan!=null){
            startText.setText((studyPlan.getSt_date()==null?"":studyPlan.getSt_date()));
            startText.setTag((studyPlan.getSt_date()==null?"":studyPlan.getSt_date()));
            endText.setText((studyPlan.getEn_date()==null?"":studyPlan.getEn_date()));
            endText.setTag((studyPlan.getEn_date()==null?"":studyPlan.getEn_date()));
            // Null fields become empty strings, so the fields never show "null".
            describeEdit.setText((studyPlan.getDescribe()==null?"":studyPlan.getDescribe()));
            // The requirements are prefilled; the submit sends the field again.
            requirementEdit.setText((studyPlan.getRequirements()==null?"":studyPlan.getRequirements()));
        }
    }
}
