/*
 * Lets a teacher add study plans for one student and shows that student's existing plans. onResume
 * loads the plan list, and the submit button sends a new plan with the chosen dates, description
 * and requirements. Both replies land in dispatchMessage, which uses submitPending to tell a
 * submit reply from a plain load and clears the form only after a submit. Two date pickers write
 * dates into the start and end texts and their tags. The course popup leads to PlanChooseActivity,
 * and the text it returns is appended to the description. Tapping a listed plan opens
 * PlanAdd1EditActivity, and the list reloads on return.
 */
package com.prinorex.myclock.view.traing.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;
import com.prinorex.myclock.view.and.wheelview.WheelDatePicker2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 老师版-录入学生计划界面
 */
public class PlanAdd1Activity extends AbsActivity implements View.OnClickListener {

    private TextView headTitle;
    private ImageView headLeftImage;
    private TextView userNameText;
    private RelativeLayout startLayout;
    private TextView startText; // 开始时间
    private EditText describeEdit; // 详细
    private RelativeLayout endLayout;
    private TextView endText;
    private EditText requirementEdit; // 要求
    private WheelDatePicker2 startDatePicker;
    private WheelDatePicker2 endDatePicker;
    private ImageView courseButton;
    private RelativeLayout hiddenLayout;
    private TextView submitButton; // 提交按钮
    private RecyclerView recyclerView;
    private RecyclerAdapter<StudyPlan> adapter;

    /**
     * Student user id from the launching intent's "studentId" extra; sent with both the list
     * request and each new plan.
     */
    private String studentId; // 选中的学生
    /**
     * Set just before a plan is sent, then read and cleared by the next reply, so only that reply
     * can clear the form.
     */
    private boolean submitPending=false; // 提交后等待回复
    /**
     * Cached basic-data reply read from preferences in onCreate; its course list fills the course
     * popup.
     */
    private BasicDataResponse basicData=null; // 基础数据
    /**
     * 隐藏键盘
     */
    private void hideSoftInput(View v){
        // The keyboard is hidden only when the input method is active. Views in the same window
        // share a window token, so the course-button path can pass startLayout.
        InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(v.getWindowToken(),0);
        }
    }
    /**
     * 初始化时间选择器
     */
    private void initDatePickers() {
        // The "yyyy-MM-dd HH:mm" pattern means split(" ")[0] keeps only the "yyyy-MM-dd" part.
        // Both tags and texts start at today's date so each picker opens there and a submit
        // without picking sends today.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        startText.setTag(time.split(" ")[0]);
        endText.setTag(time.split(" ")[0]);
        startText.setText(time.split(" ")[0]);
        endText.setText(time.split(" ")[0]);
        // Picking a start date sets the start text and tag and also moves the end text's tag. The
        // end picker then opens on the new start date, while the end text keeps showing its old
        // value.
        startDatePicker = new WheelDatePicker2(this, new WheelDatePicker2.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                startText.setText(date.split(" ")[0]);
                startText.setTag(date.split(" ")[0]);
                endText.setTag(date.split(" ")[0]);
            }
        }, time, "2025-01-01 00:00");
        // Each picker gets the current time and a fixed "2025-01-01 00:00" string. With
        // setShowTime(false) and the split in onDateSelected, only the date part is kept.
        startDatePicker.setCyclic(false);
        startDatePicker.setShowTime(false);
        endDatePicker = new WheelDatePicker2(this, new WheelDatePicker2.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // The end picker only changes its own text and tag.
                endText.setTag(date.split(" ")[0]);
                endText.setText(date.split(" ")[0]);
            }
        }, time, "2025-01-01 00:00");
        endDatePicker.setCyclic(false);
        endDatePicker.setShowTime(false);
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
        headTitle.setText("录入学生计划");
        userNameText=(TextView)findViewById(R.id.user_name_text);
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

        recyclerView=(RecyclerView)findViewById(R.id.recycleListView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // stackFromEnd anchors the list at the bottom, which fits the scroll to the last plan
        // after each load.
        manager.setStackFromEnd(true);
        recyclerView.setLayoutManager(manager);

        hiddenLayout=(RelativeLayout)findViewById(R.id.relative_layout);
        // The layout is hidden from the start and is not shown again by this class.
        hiddenLayout.setVisibility(View.GONE);
        courseButton=(ImageView) findViewById(R.id.img1);
        courseButton.setOnClickListener(this);
    }
    /**
     * 获取学生计划列表
     */
    private void loadStudyPlans(){
        // Loads plans for the teacher id in preferences and for studentId. The reply reaches
        // dispatchMessage with submitPending false unless a submit is still waiting.
        ProgressDialogUtil.showCustomProgress(this, null);
        TeacherRequest request=new TeacherRequest();
        request.setId(PreferencesUtil.getString(this, "id"));//老师id
        request.setUser_id(studentId);// 学生id
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getStudyPlanListUrl, request);
    }
    /**
     * 设置页面透明度
     * @param bgAlpha 透明度
     */
    public void setWindowAlpha(float bgAlpha){
        // 当底部的Popwindow显示出来之后改变窗口背景为半透明。
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // Window alpha is set to 0.4 while the course popup is open and back to 1 by its dismiss
        // listener.
        lp.alpha=bgAlpha ;
        getWindow().setAttributes(lp);
    }
    @Override
    public void dispatchMessage(Message msg){
        ProgressDialogUtil.dismissProgress();
        // The flag is copied and cleared before anything else, so a failed or unexpected reply
        // also ends the pending submit.
        boolean clearForm=submitPending;
        submitPending=false;
        if(msg != null && msg.obj instanceof TeacherResponse){
            TeacherResponse response = (TeacherResponse)msg.obj;
            if("200".equals(response.getServerCode())){
                if (response!=null){
                    // 设置标题
                    userNameText.setText(response.getUser_name()==null?"":response.getUser_name()+"的"
                            +response.getSubject_name()+"的学习计划");
                    // The header line joins the student's name and subject name from the reply. A
                    // reply to a submit that carries studyPlans is handled like a list load, and
                    // those plans replace the adapter's data.
                    List<StudyPlan> studyPlanList=response.getStudyPlans();
                    if (studyPlanList!=null){
                        // The form is cleared when a plan list arrives in reply to a submit. After
                        // a successful submit this leaves the fields empty for the next entry.
                        if(clearForm){
                            describeEdit.setText("");
                            requirementEdit.setText("");
                        }
                        adapter.setData(studyPlanList);
                        // Scrolls to the last position, the newest entry; with three plans that is
                        // position 2.
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);// 滚动到最后
                    }else{
                        // A success reply without plans empties the list, and the form is left
                        // untouched even after a submit.
                        adapter.setData(null);
                    }
                }else{
                    adapter.setData(null);
                }
            }else{
                // On an error code the list and form stay as they were, so a failed submit keeps
                // the typed text for another try.
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only PlanChooseActivity's result is taken, meaning request code 1001 and result code
        // 200. The chosen text goes on a new line after existing text, or alone into an empty
        // field.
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
            case R.id.head_left_img: // 返回
                finish();
                break;
            case R.id.img1: // 编辑
                // 隐藏键盘
                hideSoftInput(startLayout);
                // Without cached basic data there is no course list, so the popup is not opened.
                if(basicData==null||"".equals(basicData)){
                    ToastUtil.showShortToast(this, "获取基础数据失败");
                    return;
                }
                final ChoicePopup choicePopup = new ChoicePopup(this);
                // 把数据传入到ChoicePopup类中
                choicePopup.showCoursePopup(basicData.getCourseDataList(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each course row carries its Course as the view tag. That course goes to
                        // PlanChooseActivity, whose result comes back through onActivityResult
                        // under request code 1001.
                        Course course = (Course) v.getTag();
                        // 跳转编辑内容页面,根据课程
                        Intent intent = new Intent(PlanAdd1Activity.this, PlanChooseActivity.class);
                        intent.putExtra("course", course);
                        startActivityForResult(intent, 1001);
                        choicePopup.dismiss();
                    }
                });
                // 设置layout在PopupWindow中显示的位置
                choicePopup.showAtLocation(startLayout, Gravity.BOTTOM, 0, 0);
                // Dims the screen while the popup is open; the dismiss listener set next restores
                // full opacity.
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
                    ToastUtil.showShortToast(PlanAdd1Activity.this, "计划课程不能为空");
                    describeEdit.requestFocus();
                    return;
                }
                // Only the description is checked. The dates always hold a value, because
                // initDatePickers fills both texts with today's date.
                ProgressDialogUtil.showCustomProgress(this, null);
                TeacherRequest request=new TeacherRequest();
                request.setId(PreferencesUtil.getString(this, "id"));//老师id
                request.setUser_id(studentId);//学生id
                // 开始时间
                request.setSt_date(startText.getText().toString().toString());
                // 结束时间
                request.setEn_date(endText.getText().toString().toString());
                // 计划描述
                request.setDescribe(describeEdit.getText().toString().trim());
                // Dates are sent as the visible texts, in the yyyy-MM-dd form the pickers write.
                // Requirements are trimmed and may be empty.
                request.setRequirements(requirementEdit.getText().toString().trim());
                // Set right before sending so that dispatchMessage knows this reply may clear the
                // form.
                submitPending=true;
                TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addStudyPlanUrl, request);
                break;
            case R.id.time_layout: // 开始时间
                hideSoftInput(startLayout);
                // Each picker opens at the date kept in its text's tag, which starts as today.
                startDatePicker.show((String) startText.getTag());
                break;
            case R.id.time_layout1: // 结束时间
                hideSoftInput(endLayout);
                endDatePicker.show((String) endText.getTag());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏无遮挡
        PlanAdd1Activity.this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // 设置界面
        setContentView(R.layout.activity_tt_plan_add1);
        // 初始化
        initViews();
        // 选中学生id
        studentId=getIntent().getStringExtra("studentId");
        // 基础数据
        basicData = PreferencesUtil.getResponse(this, "basicDataResponse");
        // 初始化时间选择器
        initDatePickers();

        // bindFooter does nothing for this list.
        adapter=new RecyclerAdapter<StudyPlan>(this, R.layout.item_tt_plan_add1, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {

            }

            @Override
            public void bindItem(CommonViewHolder holder, final StudyPlan item, int idx) {
                // 隐藏线
                holder.setVisible(R.id.line_text,idx!=0);
                // The separator is hidden only for the first row (idx 0). Each row shows its start
                // and end dates joined by 至.
                holder.setText(R.id.item_time, item.getSt_date()+"至"+item.getEn_date());
                holder.setText(R.id.student_address, item.getDescribe());
                // This part of the row is hidden on every row.
                holder.setVisible(R.id.ask_layout,false);
                holder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转编辑页面
                        Intent intent=new Intent(PlanAdd1Activity.this,PlanAdd1EditActivity.class);
                        // The row's own user id and the whole plan go to the edit screen, which
                        // fills its fields from the plan.
                        intent.putExtra("studentId",item.getUser_id());
                        intent.putExtra("studyPlan",item);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));

    }

    @Override
    protected void onResume() {
        // The list loads on every return, so edits made in PlanAdd1EditActivity show.
        super.onResume();
        // 获取学生计划列表
        loadStudyPlans();
    }
}
