/*
 * Lets an institution enrol a student. It shows a four-column grid of courses from cached base
 * data and a two-column grid of teachers fetched from the server, and collects the ticked ids, a
 * total fee and a payment plan before posting them. onCreate runs initViews, initAdapters and
 * initDatePicker in that order, because the later two use views found by the first. It then reads
 * the student id from the intent and requests the teachers. courseIds, teacherIds and payType are
 * shared by the checkbox listeners, the radio listener and the submit handler. Server replies
 * reach dispatchMessage, which fills the teacher grid or opens the student list.
 */
package com.prinorex.myclock.view.traing.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Course;
import com.dordario.alarmclock.entites.ext.Teacher;
import com.dordario.alarmclock.entites.request.TeacherRequest;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.TeacherResponse;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.dordario.alarmclock.entites.util.TeacherPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;
import com.prinorex.myclock.view.and.wheelview.WheelDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 机构 - 收学员
 */
public class StudentBindActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Looks up every view and starts the course, teacher, pay-type, repayment-date and
     * second-amount sections as GONE. Only the repayment-date row, the back image and the OK
     * button get this activity as their click listener.
     */
    private void initViews() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("学生资料");

        courseLayout = (LinearLayout) findViewById(R.id.checkbox_layout);
        courseLayout.setVisibility(View.GONE);

        payTypeGroup = (RadioGroup) findViewById(R.id.radiogroup);
        fullPayRadio = (RadioButton) findViewById(R.id.radio1);
        secondRefundRadio = (RadioButton) findViewById(R.id.radio2);
        installmentRadio = (RadioButton) findViewById(R.id.radio3);

        payTypeLayout = (LinearLayout) findViewById(R.id.money_type_layout);
        payTypeLayout.setVisibility(View.GONE);
        refundTimeLayout = (RelativeLayout) findViewById(R.id.money_time_layout);
        refundTimeLayout.setVisibility(View.GONE);
        refundTimeLayout.setOnClickListener(this);
        refundAmountLayout = (LinearLayout) findViewById(R.id.money_much_layout);
        refundAmountLayout.setVisibility(View.GONE);
        refundTimeText = (TextView) findViewById(R.id.refund_text);
        secondRefundEdit = (EditText) findViewById(R.id.money_edit);
        totalFeeEdit = (EditText) findViewById(R.id.money_all_edit);

        okButton = (TextView) findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);

        teacherLayout = (LinearLayout) findViewById(R.id.teacher_layout);
        teacherLayout.setVisibility(View.GONE);

        courseList = (RecyclerView) findViewById(R.id.recycleListView);
        // Courses are laid out four per row and teachers two per row.
        courseList.setLayoutManager(new GridLayoutManager(this, 4)); // 网格布局

        teacherList = (RecyclerView) findViewById(R.id.recycleListView1);
        teacherList.setLayoutManager(new GridLayoutManager(this, 2)); // 网格布局
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        // Formats the current time as "yyyy-MM-dd HH:mm". Splitting on the space keeps only the
        // date part.
        String nowText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        // The tag holds the date the picker opens at. The visible text stays empty until a date is
        // picked, so the radio hint shows and the submit checks see an empty string.
        refundTimeText.setTag(nowText.split(" ")[0]);

        // Writes the chosen date part to both the text and the tag. The next opening then starts
        // from the last choice, and submit reads the same value from the text.
        datePicker = new WheelDatePicker(this, new WheelDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String currentTime) {
                refundTimeText.setText(currentTime.split(" ")[0]);
                refundTimeText.setTag(currentTime.split(" ")[0]);
            }
        },
                nowText, "2025-01-01 00:00");
        // Only date columns are shown, with no wrap-around when scrolling past the ends.
        datePicker.setShowTime(false);
        datePicker.setCyclic(false);
    }

    private RecyclerAdapter<Course> courseAdapter; // 课程Adapter
    /**
     * Ids of ticked courses. The checkbox listeners add and remove ids, and submit refuses an
     * empty list. initAdapters replaces this list.
     */
    private List<String> courseIds = new ArrayList<>(); // 课程Ids
    private RecyclerAdapter<Teacher> teacherAdapter; // 老师Adapter
    /**
     * Null until initAdapters runs. onClick calls size() on it, so initAdapters must run before
     * any submit.
     */
    private List<String> teacherIds; // 老师Ids
    private String userId; // 学生Id

    private RadioGroup payTypeGroup;
    private RadioButton fullPayRadio;
    private RadioButton secondRefundRadio;
    private RadioButton installmentRadio;
    private LinearLayout payTypeLayout; // 还款类型
    private EditText totalFeeEdit;
    private RelativeLayout refundTimeLayout; // 还款时间layout
    private LinearLayout refundAmountLayout; // 第二次还款额layout
    private TextView refundTimeText;
    private EditText secondRefundEdit;
    /**
     * 0 is full payment, 1 is a second payment and 2 is instalments, set by the radio listener. It
     * is sent as the string "0", "1" or "2".
     */
    private int payType = 0;
    private WheelDatePicker datePicker;
    private TextView okButton;

    private ImageView headLeftImg;
    private TextView headText;
    private LinearLayout courseLayout;
    private LinearLayout teacherLayout; // 老师选项
    private RecyclerView courseList;
    private RecyclerView teacherList;

    private void initAdapters() {

        // Base data is read from preferences under the key "basicDataResponse". If it is missing,
        // a toast is shown and the course grid gets no adapter. No course can then be ticked, so
        // submit always stops at the course check.
        BasicDataResponse basicDataResponse = PreferencesUtil.getResponse(this, "basicDataResponse");
        if (basicDataResponse != null && !"".equals(basicDataResponse)) {

            // 课程
            courseIds = new ArrayList<>();
            if (basicDataResponse.getCourseDataList() != null) {
                courseAdapter = new RecyclerAdapter<Course>(this, R.layout.view_ct_student_bind, basicDataResponse.getCourseDataList()) {

                    @Override
                    public void bindFooter(CommonViewHolder viewHolder, int i) {

                    }

                    @Override
                    public void bindItem(CommonViewHolder viewHolder, final Course course, int i) {

                        final CheckBox checkBox = (CheckBox) viewHolder.findView(R.id.one);
                        checkBox.setText(" " + course.getCourse_name());
                        // RecyclerView reuses item views, so the tick is reset from courseIds on
                        // every bind. Without this, a recycled row would show the previous item's
                        // state.
                        checkBox.setChecked(courseIds.contains(course.getId()));
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click listener runs after the checkbox has toggled, so
                                // isChecked() is already the new state.
                                if (checkBox.isChecked()) {
                                    courseIds.add(course.getId());
                                } else {
                                    courseIds.remove(course.getId());
                                }
                            }
                        });
                    }
                };
                courseList.setAdapter(courseAdapter);
                courseList.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
            }
        } else {

            ToastUtil.showShortToast(this, "基础数据获取失败");
        }

        // 老师
        teacherIds = new ArrayList<>();
        // Starts with no data and reuses the course item layout. dispatchMessage supplies the
        // teachers once the list request answers.
        teacherAdapter = new RecyclerAdapter<Teacher>(this, R.layout.view_ct_student_bind, null) {
            @Override
            public void bindFooter(CommonViewHolder viewHolder, int i) {

            }

            @Override
            public void bindItem(CommonViewHolder viewHolder, final Teacher teacher, int i) {

                final CheckBox checkBox = (CheckBox) viewHolder.findView(R.id.one);
                // Label is a leading space, the name, then the subject in brackets, for example "
                // name(subject)".
                checkBox.setText(" " + teacher.getTeac_name() + "(" + teacher.getSubject() + ")");
                // Restores the tick from teacherIds for the same view-recycling reason as the
                // course grid.
                checkBox.setChecked(teacherIds.contains(teacher.getId()));
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox.isChecked()) {
                            teacherIds.add(teacher.getId());
                        } else {
                            teacherIds.remove(teacher.getId());
                        }
                    }
                });
            }
        };
        teacherList.setAdapter(teacherAdapter);
        teacherList.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
    }

    /**
     * 获取老师列表
     */
    private void requestTeachers() {
        // dispatchMessage dismisses this dialog at its start.
        ProgressDialogUtil.showCustomProgress(this, null);

        TeacherRequest teacherRequest = new TeacherRequest();
        // The company id comes from preferences key "id". Only page 1 with 100 rows is asked for,
        // and no later page is requested, so at most 100 teachers can appear.
        teacherRequest.setCompany_id(PreferencesUtil.getString(this, "id"));
        teacherRequest.setPageNow(1);
        teacherRequest.setPageSize(100);

        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getTeacherListUrl, teacherRequest);
    }

    /**
     * 确定提交
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.head_left_img: // 返回
                finish();
                break;

            case R.id.money_time_layout: // 选择还款时间
                hideKeyboard(refundTimeText);
                // Opens the picker at the date in the tag: today at first, or the last date
                // chosen.
                datePicker.show((String) refundTimeText.getTag());
                break;

            case R.id.ok_button: // 确定提交
                // Checks run in order: courses, teachers, total fee, then the fields for the
                // chosen plan. The first failure shows a toast and returns before the progress
                // dialog appears.
                if (courseIds.size() < 1) {
                    ToastUtil.showShortToast(StudentBindActivity.this, "请选择课程");
                    return;
                }

                if (teacherIds.size() < 1) {
                    ToastUtil.showShortToast(StudentBindActivity.this, "请选择老师");
                    return;
                }

                if (totalFeeEdit.getText() == null || totalFeeEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(StudentBindActivity.this, "请输入还款总金额");
                    totalFeeEdit.requestFocus();
                    return;
                }

                // 判断还款
                if (payType == 1) { // 第二次还款
                    // A second payment needs both a date and an amount. An empty text here means
                    // no date has been picked, since the prompt is only a hint.
                    if (refundTimeText.getText() == null || "".equals(refundTimeText.getText().toString())) {

                        ToastUtil.showShortToast(StudentBindActivity.this, "请选择还款时间");

                        return;
                    }

                    if (secondRefundEdit.getText() == null || secondRefundEdit.getText().toString().trim().length() == 0) {
                        ToastUtil.showShortToast(StudentBindActivity.this, "请输入第二次还款金额");
                        secondRefundEdit.requestFocus();
                        return;
                    }

                } else if (payType == 2) { // 分期
                    // Instalments need only a start date. The comparison also refuses text equal
                    // to the prompt string itself.
                    if (refundTimeText.getText() == null || "".equals(refundTimeText.getText().toString().trim())
                            || "请选择分期开始还款时间".equals(refundTimeText.getText().toString().trim())) {

                        ToastUtil.showShortToast(StudentBindActivity.this, "请选择分期开始还款时间");

                        return;
                    }
                }

                // From here the dialog stays up until dispatchMessage runs, unless an amount turns
                // out not to be a number.
                ProgressDialogUtil.showCustomProgress(StudentBindActivity.this, null);

                // The request carries the company id from preferences, the student id from the
                // intent and the ticked course ids.
                TrainedRequest trainedRequest = new TrainedRequest();
                trainedRequest.setCompany_id(PreferencesUtil.getString(StudentBindActivity.this, "id"));
                trainedRequest.setUser_id(userId);
                trainedRequest.setCourse_ids(courseIds);

                // The second-payment checks are repeated before the date and amount are copied
                // into the request.
                if (payType == 1) { // 第二次还款
                    if (refundTimeText.getText() == null || "".equals(refundTimeText.getText().toString())) {

                        ToastUtil.showShortToast(StudentBindActivity.this, "请选择还款时间");

                        return;
                    }

                    if (secondRefundEdit.getText() == null || secondRefundEdit.getText().toString().trim().length() == 0) {
                        ToastUtil.showShortToast(StudentBindActivity.this, "请输入第二次还款金额");
                        secondRefundEdit.requestFocus();
                        return;
                    }

                    // Sends the date in the "yyyy-MM-dd" form written by the picker listener.
                    trainedRequest.setTdate(refundTimeText.getText().toString());
                    // Float.parseFloat ignores surrounding whitespace; text that is not a number
                    // is refused like an empty amount.
                    try {
                        // For example " 300 " parses to 300.0, while "3a" falls into the catch.
                        trainedRequest.setMoney(Float.parseFloat(secondRefundEdit.getText().toString()));
                    } catch (NumberFormatException e) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(StudentBindActivity.this, "请输入第二次还款金额");
                        secondRefundEdit.requestFocus();
                        return;
                    }
                } else if (payType == 2) { // 分期
                    if (refundTimeText.getText() == null || "".equals(refundTimeText.getText().toString().trim())
                            || "请选择分期开始还款时间".equals(refundTimeText.getText().toString().trim())) {

                        ToastUtil.showShortToast(StudentBindActivity.this, "请选择分期开始还款时间");

                        return;
                    }

                    // The instalment plan sends a start date but no second amount.
                    trainedRequest.setTdate(refundTimeText.getText().toString());
                }

                // For example payType 2 is sent as "2".
                trainedRequest.setType(payType + "");

                float totalFee;
                try {
                    // For example "1500.5" gives 1500.5f. Text that is not a number dismisses the
                    // dialog, shows the total-fee toast and focuses the field.
                    totalFee = Float.parseFloat(totalFeeEdit.getText().toString());
                } catch (NumberFormatException e) {
                    ProgressDialogUtil.dismissProgress();
                    ToastUtil.showShortToast(StudentBindActivity.this, "请输入还款总金额");
                    totalFeeEdit.requestFocus();
                    return;
                }
                trainedRequest.setTotal_fee(totalFee);

                trainedRequest.setTeacher_ids(teacherIds);

                // dispatchMessage reacts to a TrainedResponse by opening the student list on code
                // "200", or by showing the server message otherwise.
                TokenRequestSender.sendVerifiedRequest(StudentBindActivity.this, messageHandler, ApiUrls.addTrainedUserUrl, trainedRequest);
                break;
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // isActive() with no argument only says whether an input method is active. The window
        // token of the given view is what identifies the window to hide it from.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Dismisses the dialog for every message, including a null one, since both requests here
        // show it first.
        ProgressDialogUtil.dismissProgress();

        if (msg != null && msg.obj instanceof TeacherResponse) {
            TeacherResponse response = (TeacherResponse) msg.obj;
            // Success is the string "200". Any other code shows the server message.
            if ("200".equals(response.getServerCode())) {
                TeacherPageView teacherView = response.getTeacherPageView();
                // A null or empty record list leaves the grid as it was and shows no message.
                if (teacherView.getRecords() != null && teacherView.getRecords().size() > 0) {
                    teacherAdapter.setData(teacherView.getRecords());
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        if (msg != null && msg.obj instanceof TrainedResponse) {
            TrainedResponse response = (TrainedResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // On success the student list is opened, and this activity stays on the back
                // stack.
                startActivity(new Intent(this, StudentActivity.class));
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for dark status-bar icons and lets the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_ct_student_bind);

        // 初始化控件
        initViews();
        // 初始化Adapters
        initAdapters();
        // 初始化日期选择器
        initDatePicker();

        // The "studentId" extra is null if absent, and that null is then sent as the user id.
        userId = getIntent().getStringExtra("studentId");

        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LinearLayout childAt;
                switch (checkedId) {

                    // Full payment hides only payTypeLayout through the shared step below.
                    case R.id.radio1: // 全款
                        payType = 0;
                        childAt = payTypeLayout;
                        break;
                    // A second payment shows the date row and the amount row. It returns early, so
                    // the shared hide step below is skipped.
                    case R.id.radio2: // 第二次还款
                        payType = 1;
                        refundTimeText.setHint("请选择第二次还款时间");
                        payTypeLayout.setVisibility(View.VISIBLE);
                        refundTimeLayout.setVisibility(View.VISIBLE);

                        refundAmountLayout.setVisibility(View.VISIBLE);
                        return;
                    // Instalments show the date row and hide the second-amount row through the
                    // shared step.
                    case R.id.radio3: // 分期
                        payType = 2;
                        refundTimeText.setHint("请选择分期开始还款时间");
                        payTypeLayout.setVisibility(View.VISIBLE);
                        refundTimeLayout.setVisibility(View.VISIBLE);
                        childAt = refundAmountLayout;
                        break;
                    default:
                        return;
                }

                childAt.setVisibility(View.GONE);

            }
        });

        // 请求老师数据
        requestTeachers();
    }
}
