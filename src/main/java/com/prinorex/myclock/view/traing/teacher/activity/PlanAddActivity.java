/*
 * Lets a teacher view one student's study plans and add new ones, each a date plus a text.
 * onResume loads the list and the confirm button sends an add request. Both requests hand over
 * messageHandler, and dispatchMessage treats their TeacherResponse replies alike except for two
 * flags that only an add sets. After a successful add the input is cleared and the date moves on
 * by one day. Plan text can be filled from PlanChooseActivity through the course popup, and
 * tapping a listed plan opens PlanAddEditActivity.
 */
package com.prinorex.myclock.view.traing.teacher.activity;

import android.content.Context;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlanAddActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImage;
    private TextView headText;
    private TextView userNameText;
    private RelativeLayout timeLayout;
    private TextView timeText;
    private EditText messageEdit;
    private TextView okButton;
    private RecyclerView recyclerView;
    private RecyclerAdapter<StudyPlan> planAdapter;

    /**
     * Student whose plans are listed and added to. It is read from the "studentId" extra in
     * onCreate and sent as user_id in both requests.
     */
    private String studentId;

    private WheelDatePicker2 datePicker;

    private ImageView courseButton;

    /**
     * Cached response read from preferences under "basicDataResponse". Its course list feeds the
     * course popup, and when it is null the popup is not offered.
     */
    private BasicDataResponse basicData;

    /**
     * Set by each add request. It is cleared by the first reply that reaches the 200 branch with a
     * response, and that reply then moves the date one day on. A non-200 reply leaves it set, so
     * the next successful reply, even a list load, advances the date.
     */
    private boolean shouldAdvanceDate = false;

    /**
     * Set by an add request and cleared by the next reply, so only the reply to an add empties the
     * input.
     */
    private boolean addPending = false;

    /**
     * Hides the soft keyboard using the given view's window token. Callers pass timeLayout, and
     * any view in this activity's window carries the same token.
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
     * Must run after initViews, since it writes timeText's tag and text. The tag holds the
     * "yyyy-MM-dd" date the picker opens on; the text, which a submit sends, starts at today too.
     */
    private void initDatePicker() {
        //获得当前系统时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The date part is everything before the space in "yyyy-MM-dd HH:mm". The full string,
        // time included, is also handed to the picker.
        String str = sdf.format(new Date());
        timeText.setTag(str.split(" ")[0]);
        timeText.setText(str.split(" ")[0]);
        //实例化滚动日期
        datePicker = new WheelDatePicker2(this, new WheelDatePicker2.DateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                // Keeps the text before the first space, so a value with a time part is cut to its
                // date; a value with no space is kept whole. Tag and text are written together so
                // the next picker opening and the next submit see the same date.
                timeText.setTag(time.split(" ")[0]);
                timeText.setText(time.split(" ")[0]);
            }
        }, str, "2025-01-01 00:00");
        // Only the date wheels are used; any time part of a picked value is dropped by the
        // callback above.
        datePicker.setShowTime(false);
        datePicker.setCyclic(false);
    }

    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("录入学生计划");
        userNameText = (TextView) findViewById(R.id.user_name_text);
        timeLayout = (RelativeLayout) findViewById(R.id.time_layout);
        timeLayout.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.time_text);
        messageEdit = (EditText) findViewById(R.id.message_edit);
        okButton = (TextView) findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Items stack from the bottom, so together with the scroll in dispatchMessage the end of
        // the list is what shows.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        courseButton = (ImageView) findViewById(R.id.img1);
        courseButton.setOnClickListener(this);
    }

    /**
     * Moves the date in timeText's tag and text one calendar day on. Calendar handles rollover, so
     * the last day of a month becomes the first of the next, and a year end rolls into the next
     * year. The tag must hold a "yyyy-MM-dd" date; if parsing fails, the stack trace is printed
     * and the date stays unchanged. Called only from dispatchMessage.
     */
    private void advanceDateByOneDay() {
        try {
            String startDateString = (String) timeText.getTag();

            // 使用SimpleDateFormat解析日期字符串
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(startDateString);

            // 获取Calendar实例并设置日期为解析后的日期
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            calendar.add(Calendar.DATE, 1);

            // 使用SimpleDateFormat将日期格式化为字符串
            String endDateString = sdf.format(calendar.getTime());

            // The formatted string holds no space, so split leaves it whole.
            timeText.setTag(endDateString.split(" ")[0]);
            timeText.setText(endDateString.split(" ")[0]);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for this student's plans, sending the id stored in preferences under "id"
     * and the student id. The progress dialog shown here is dismissed when dispatchMessage runs.
     */
    private void loadStudyPlans() {
        ProgressDialogUtil.showCustomProgress(PlanAddActivity.this, null);
        TeacherRequest request = new TeacherRequest();
        request.setId(PreferencesUtil.getString(this, "id"));
        request.setUser_id(studentId);
        TokenRequestSender.sendVerifiedRequest(PlanAddActivity.this, messageHandler, ApiUrls.getStudyPlanListUrl, request);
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
        // The dialog is dismissed and addPending is read and reset before any early return. So a
        // null reply, or one of another type, still ends the pending add, and a later reply cannot
        // clear the input.
        ProgressDialogUtil.dismissProgress();
        boolean clearInput = addPending;
        addPending = false;
        if (msg == null || !(msg.obj instanceof TeacherResponse)) {
            return;
        }
        TeacherResponse teacherResponse = (TeacherResponse) msg.obj;
        // Only a server code of "200" updates the screen; any other code shows the server's
        // message and leaves the list and input as they were.
        if ("200".equals(teacherResponse.getServerCode())) {
            if (teacherResponse != null) {
                // The title is empty when the user name is null; otherwise it joins the user name
                // and the subject name into the plan heading.
                userNameText.setText(teacherResponse.getUser_name() == null ? "" : teacherResponse.getUser_name() + "的" + teacherResponse.getSubject_name() + "的学习计划");
                List<StudyPlan> list = teacherResponse.getStudyPlans();
                if (list != null) {
                    // Input is cleared only when this reply answers an add, so the reload in
                    // onResume never wipes text being typed.
                    if (clearInput) {
                        messageEdit.setText("");
                    }
                    // The adapter receives the whole list each time, and the view then scrolls to
                    // its last item.
                    planAdapter.setData(list);
                    recyclerView.scrollToPosition(planAdapter.getItemCount() - 1);
                } else {
                    // A reply without a plan list empties the adapter.
                    planAdapter.setData(null);
                }
                if (shouldAdvanceDate) {
                    shouldAdvanceDate = false;
                    advanceDateByOneDay();
                }
            } else {
                planAdapter.setData(null);
            }
        } else {
            ToastUtil.showShortToast(PlanAddActivity.this, teacherResponse.getMessage());
        }
    }

    /**
     * Takes the text picked in PlanChooseActivity (request 1001, result code 200) and appends it
     * to the plan input. It goes on a new line when the input already has text; for example, input
     * "A" and result "B" end up as "A" and "B" on two lines.
     */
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
                    final ChoicePopup popup = new ChoicePopup(PlanAddActivity.this);
                    popup.showCoursePopup(basicData.getCourseDataList(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each course row carries its Course as the view tag. The chosen
                            // course goes to PlanChooseActivity, whose result returns through
                            // onActivityResult under request code 1001.
                            Course course = (Course) view.getTag();
                            Intent intent = new Intent(PlanAddActivity.this, PlanChooseActivity.class);
                            intent.putExtra("course", course);
                            startActivityForResult(intent, 1001);
                            popup.dismiss();
                        }
                    });
                    popup.showAtLocation(timeLayout, Gravity.BOTTOM, 0, 0);
                    // The window dims to 0.4 while the popup shows and goes back to full opacity
                    // when it is dismissed.
                    setBackgroundAlpha(0.4f);
                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setBackgroundAlpha(1f);
                        }
                    });
                } else {
                    ToastUtil.showShortToast(PlanAddActivity.this, "获取基础数据失败");
                }
                break;
            case R.id.time_layout:
                hideKeyboard(timeLayout);
                // The picker opens on the date held in the tag: today at first, then the last
                // picked or advanced date.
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
                // Both flags are set before sending so that dispatchMessage can tell this reply
                // from a list load.
                shouldAdvanceDate = true;
                addPending = true;
                ProgressDialogUtil.showCustomProgress(PlanAddActivity.this, null);
                TeacherRequest request = new TeacherRequest();
                request.setId(PreferencesUtil.getString(this, "id"));
                request.setUser_id(studentId);
                // The date sent is the shown text, which initDatePicker, the picker callback and
                // advanceDateByOneDay all keep equal to the tag. The description is trimmed.
                request.setTdate(timeText.getText().toString().toString());
                request.setDescribe(messageEdit.getText().toString().trim());
                TokenRequestSender.sendVerifiedRequest(PlanAddActivity.this, messageHandler, ApiUrls.addStudyPlanUrl, request);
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
        setContentView(R.layout.activity_tt_plan_add);
        initViews();
        studentId = getIntent().getStringExtra("studentId");
        basicData = PreferencesUtil.getResponse(this, "basicDataResponse");
        initDatePicker();
        // The adapter starts with no data; the first load is triggered by onResume, which runs
        // after onCreate.
        planAdapter = new RecyclerAdapter<StudyPlan>(this, R.layout.item_tt_plan_add, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {

            }

            @Override
            public void bindItem(CommonViewHolder holder, final StudyPlan studyPlan, int position) {
                // The connecting line is hidden on the first row only.
                holder.setVisible(R.id.line_text, position != 0);
                holder.setText(R.id.item_time, studyPlan.getTdate());
                holder.setText(R.id.item_msg, studyPlan.getDescribe());
                holder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the plan's own user id as "studentId", together with the plan, to
                        // the edit screen.
                        Intent intent = new Intent(PlanAddActivity.this, PlanAddEditActivity.class);
                        intent.putExtra("studentId", studyPlan.getUser_id());
                        intent.putExtra("studyPlan", studyPlan);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(planAdapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
    }

    /**
     * The list loads on every return, so edits saved in PlanAddEditActivity show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadStudyPlans();
    }
}
