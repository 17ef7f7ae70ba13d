/*
 * Shows one study record: the teacher and subject heading, the check-in times, the study plan with
 * its requirements, the task comments and the task photos. onCreate passes the student, teacher,
 * date and sign-in ids from the intent to loadTeacherDetail. dispatchMessage then fills every view
 * from the single reply. Tapping any photo opens BrowsePhotoActivity with the whole photo list.
 */
package com.prinorex.myclock.view.traing.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.StudyPlan;
import com.dordario.alarmclock.entites.ext.TaskImg;
import com.dordario.alarmclock.entites.ext.UserSignin;
import com.dordario.alarmclock.entites.request.TeacherRequest;
import com.dordario.alarmclock.entites.response.TeacherResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.photo.PhotoItem;
import com.prinorex.myclock.view.and.ui.BrowsePhotoActivity;
import com.prinorex.myclock.view.and.ui.PhotoList;

import java.util.ArrayList;
import java.util.List;

public class StudyRecordDetailActivity extends AbsActivity implements OnClickListener {
    //返回图片
    private ImageView backImage;
    //标题文本
    private TextView titleText;
    //老师名称
    private TextView teacherNameText;
    //学习计划内容
    private TextView planText;
    //学习评语
    private TextView commentsText;
    //任务要求
    private TextView requirementsText;
    //照片Layout
    private LinearLayout photoLayout;
    //学习任务要求Layout
    private LinearLayout planLayout;
    //签到Layout
    private LinearLayout signLayout;
    //加载老师详情
    private void loadTeacherDetail(String studentId,String teacherId,String tdate,String signId) {
        // The dialog is closed at the start of dispatchMessage when the reply arrives.
        ProgressDialogUtil.showCustomProgress(this, null);
        TeacherRequest req = new TeacherRequest();
        // getStringExtra gives null for a missing extra, and any such null is put into the request
        // as it is.
        req.setId(teacherId);
        req.setUser_id(studentId);
        req.setTdate(tdate);
        req.setUser_signin_id(signId);
        TokenRequestSender.sendVerifiedRequest(StudyRecordDetailActivity.this,
                messageHandler, ApiUrls.getStudyPlanRealUrl,
                req);
    }


    //初始化界面
    private void initViews() {
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("学习记录详情");
        teacherNameText = (TextView) findViewById(R.id.teacher_name_text);
        planText = (TextView) findViewById(R.id.plan_text);
        commentsText = (TextView) findViewById(R.id.comments_text);
        photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
        planLayout = (LinearLayout) findViewById(R.id.plan_layout);
        // The requirements block starts hidden and is shown only when a reply carries non-empty
        // requirements.
        planLayout.setVisibility(View.GONE);
        requirementsText = (TextView) findViewById(R.id.plan_text1);
        signLayout = (LinearLayout) findViewById(R.id.sign_layout);
    }

    @Override
    public void dispatchMessage(Message msg) {
        //关闭进度框
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof TeacherResponse) {
            TeacherResponse res = (TeacherResponse) msg.obj;
            if ("200".equals(res.getServerCode())) {
                if (res != null) {
                    // The conditional covers only the name. A null user name gives an empty
                    // heading; otherwise the name, "的", the subject name and "学习记录" are joined,
                    // and a null subject name prints as "null".
                    teacherNameText.setText(res.getUser_name() == null ? "" : res.getUser_name() + "的" + res.getSubject_name() + "学习记录");
                    List<UserSignin> userSignins = res.getUserSignins();
                    // Check-in rows are rebuilt on each reply; each row shows its time and
                    // "第N次打卡", with N the reply's number.
                    signLayout.removeAllViews();
                    if (userSignins != null && userSignins.size() > 0) {
                        for (UserSignin userSignin : userSignins) {
                            View teacherView = LayoutInflater.from(this).inflate(R.layout.view_sign_time, null);
                            TextView  viewTime = (TextView) teacherView.findViewById(R.id.view_time);
                            viewTime.setText(userSignin.getTime());
                            TextView viewNumber = (TextView) teacherView.findViewById(R.id.view_number);
                            viewNumber.setText("第" + userSignin.getNumber() + "次打卡");
                            signLayout.addView(teacherView);
                        }
                    }
                    StudyPlan studyPlan = res.getStudyPlan();
                    if (studyPlan != null) {
                       // A null description shows "无计划"; an empty one shows as empty text.
                       planText.setText(studyPlan.getDescribe() == null ? "无计划" :studyPlan.getDescribe());
                        // Once shown, planLayout stays visible, because nothing here hides it
                        // again.
                        if (studyPlan.getRequirements() != null && !"".equals(studyPlan.getRequirements())) {
                            planLayout.setVisibility(View.VISIBLE);
                            requirementsText.setText(studyPlan.getRequirements());
                        }
                        commentsText.setText(studyPlan.getTask_text() == null ? "": studyPlan.getTask_text());
                        // Photos are replaced only when the plan carries an image list; a null
                        // list leaves any earlier photos in place.
                        if (studyPlan.getTaskImgs() != null) {
                            photoLayout.removeAllViews();
                            // A single list is shared by every photo's click listener. The loop
                            // fills it completely before any tap, so each tap browses all photos,
                            // without an index for the tapped one.
                            final ArrayList<PhotoItem> photoItems = new ArrayList<>();
                            for (TaskImg taskImg : studyPlan.getTaskImgs()) {
                                View teacherView = LayoutInflater.from(this).inflate(R.layout.photo_img_view, null);
                                ImageView  deletePhoto = (ImageView) teacherView.findViewById(R.id.delect_photo);
                                // The delete control of the photo layout is hidden, so photos here
                                // can only be viewed.
                                deletePhoto.setVisibility(View.GONE);
                                final ImageView viewPhoto = (ImageView) teacherView.findViewById(R.id.photo_img);
                                // error_img is shown while the image loads and stays if loading
                                // fails.
                                Glide.with(this).load(taskImg.getPath()).placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(viewPhoto);
                                PhotoItem photoItem = new PhotoItem();
                                photoItem.setUrl(taskImg.getPath());
                                photoItems.add(photoItem);
                                viewPhoto.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PhotoList bean = new PhotoList();
                                        bean.setPhotos(photoItems);
                                        Intent intent=new Intent(StudyRecordDetailActivity.this, BrowsePhotoActivity.class);
                                        intent.putExtra("photoBean", bean);
                                        startActivity(intent);
                                    }
                                });
                                photoLayout.addView(teacherView);
                            }

                        }
                    }
                }
            } else {
                // Other server codes show the server's message and leave the views as they were.
                ToastUtil.showShortToast(StudyRecordDetailActivity.this,
                        res.getMessage());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                //返回
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏，设置状态栏颜色
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_t_study_record_detail);
        //初始化界面
        initViews();
        //加载数据
        loadTeacherDetail(getIntent().getStringExtra("studentId"),getIntent().getStringExtra("teacherId"),getIntent().getStringExtra("tdate"),getIntent().getStringExtra("signId"));
    }


}
