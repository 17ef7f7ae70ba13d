/*
 * Shows the check-in records of one student for one date, together with the study plan for that
 * day. onCreate reads studentId, tdate, teacherId and how from the intent. A how of "0" shows the
 * plan section, and tapping a record then opens StudyRecordDetailActivity; any other value opens
 * StudentManagementActivity. onResume calls loadData, which sends the request. dispatchMessage
 * fills in the plan description, shows the requirements only when they are present, loads the
 * records and scrolls to the last adapter position.
 */
package com.prinorex.myclock.view.traing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.StudyPlan;
import com.dordario.alarmclock.entites.ext.UserSignin;
import com.dordario.alarmclock.entites.request.TeacherRequest;
import com.dordario.alarmclock.entites.response.TeacherResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;
import com.prinorex.myclock.view.traing.student.activity.StudyRecordDetailActivity;
import com.prinorex.myclock.view.traing.teacher.activity.StudentManagementActivity;

import java.util.List;

/**
 * 打卡记录
 */
public class RecordSignActivity extends AbsActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;

    /**
     * The plan section (plan_layout_father) starts hidden and is shown only when how is "0".
     */
    private TextView planText;
    private TextView requirementsText;
    /**
     * The requirements block starts hidden and is shown once a plan with non-empty requirements
     * arrives. Nothing in this class hides it again.
     */
    private LinearLayout requirementsLayout;
    private LinearLayout planLayout;
    private RecyclerView recyclerView;
    private RecyclerAdapter<UserSignin> adapter;
    private List<UserSignin> signins;
    private ImageView emptyImage;
    private String studentId;
    private String date;
    private String teacherId;
    /**
     * Compared only against "0": it decides whether the plan section is visible and which screen a
     * tapped record opens.
     */
    private String how;

    private void initView() {
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("打卡记录");
        planLayout = (LinearLayout) findViewById(R.id.plan_layout_father);
        // Hidden here because initView runs before the extras are read; onCreate shows it
        // afterwards when how is "0".
        planLayout.setVisibility(View.GONE);
        planText = (TextView) findViewById(R.id.plan_text);
        requirementsLayout = (LinearLayout) findViewById(R.id.plan_layout);
        requirementsLayout.setVisibility(View.GONE);
        requirementsText = (TextView) findViewById(R.id.plan_text1);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyImage = (ImageView) findViewById(R.id.kong);
    }

    /**
     * Asks for the plan and check-ins by teacher id, student id and date. Called from onResume, so
     * each return to this screen reloads the data.
     */
    private void loadData() {
        ProgressDialogUtil.showCustomProgress(this, null);
        TeacherRequest mRequest = new TeacherRequest();
        mRequest.setId(teacherId);
        mRequest.setUser_id(studentId);
        mRequest.setTdate(date);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getUserSigninUrl, mRequest);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The dialog is closed for every message, whether or not it is a TeacherResponse.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof TeacherResponse) {
            TeacherResponse response = (TeacherResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                StudyPlan studyPlan = response.getStudyPlan();
                if (studyPlan != null) {
                    // A null description shows "无计划". An empty string is shown as it is.
                    planText.setText(studyPlan.getDescribe() == null ? "无计划" : studyPlan.getDescribe());
                    // Null and empty requirements are both skipped. Because the block is never
                    // hidden again, it stays visible on later reloads even if the requirements
                    // become empty.
                    if (studyPlan.getRequirements() != null && !"".equals(studyPlan.getRequirements())) {
                        requirementsLayout.setVisibility(View.VISIBLE);
                        requirementsText.setText(studyPlan.getRequirements());
                    }
                } else {
                    // Only the description text is reset here; requirements text and visibility
                    // keep their previous state.
                    planText.setText("无计划");
                }
                signins = response.getUserSignins();
                // Both null and empty lists count as no records, and either one shows the empty
                // image.
                if (signins != null && signins.size() > 0) {
                    emptyImage.setVisibility(View.GONE);
                    adapter.setData(signins);
                    // Scrolls to the final adapter position after the data is set, so that end of
                    // the list is in view.
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                } else {
                    adapter.setData(null);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_tt_record_sign);
        initView();
        studentId = getIntent().getStringExtra("studentId");
        date = getIntent().getStringExtra("tdate");
        teacherId = getIntent().getStringExtra("teacherId");
        how = getIntent().getStringExtra("how");
        if (how != null && "0".equals(how)) {
            planLayout.setVisibility(View.VISIBLE);
        }
        // Passes a footer layout, but bindFooter below is empty, so the footer is never bound to
        // any data.
        adapter = new RecyclerAdapter<UserSignin>(this, R.layout.item_sign_time, R.layout.paging_listview_footview, null) {
            @Override
            public void bindItem(final CommonViewHolder holder, final UserSignin data, int position) {
                holder.setText(R.id.view_time, data.getTime());
                // For example, a number of 3 gives "第3次打卡".
                holder.setText(R.id.view_number, "第" + data.getNumber() + "次打卡");
                holder.setText(R.id.view_teacher_name, "(" + data.getTeac_name() + ")");
                holder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reuses this activity's own intent, so every extra it received
                        // (studentId, tdate, teacherId, how) goes on to the next screen. Each tap
                        // overwrites the target class and signId on that same intent object.
                        Intent intent = getIntent();
                        if (how != null && "0".equals(how)) {
                            intent.setClass(RecordSignActivity.this, StudyRecordDetailActivity.class);
                        } else {
                            intent.setClass(RecordSignActivity.this, StudentManagementActivity.class);
                        }
                        intent.putExtra("signId", data.getUser_signin_id());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void bindFooter(CommonViewHolder holder, int position) {

            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
    }

    @Override
    protected void onResume() {
        // Reloads after every resume, so records that change on the detail screens show up on
        // return.
        super.onResume();
        loadData();
    }
}
