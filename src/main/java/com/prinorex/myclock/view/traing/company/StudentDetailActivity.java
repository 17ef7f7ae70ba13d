/*
 * Shows a student's profile, taken from one of two serialized intent extras, and links to related
 * screens. When the "how" extra is "0", it reads a TUserInfoResponse, hides the header rows and
 * shows a next button that opens StudentBindActivity. Otherwise it reads a CompStu and shows
 * header rows for repayments, study records, teachers and adding a course. Both paths fill the
 * same image and text views and set studentId, which every forward link passes on as "studentId".
 * dispatchMessage only handles a TUserRecommendedResponse by showing its message.
 */
package com.prinorex.myclock.view.traing.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.CompStu;
import com.dordario.alarmclock.entites.ext.EduExperience;
import com.dordario.alarmclock.entites.ext.Subject;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.traing.MoneyOrderListActivity;
import com.prinorex.myclock.view.traing.student.activity.StudyRecordActivity;

import java.util.List;

/**
 * 机构学生详情
 */
public class StudentDetailActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Registers this activity as click listener for the back image, the four header rows and the
     * next button. onCreate decides later whether headLayout or nextButton is visible.
     */
    private void initViews() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("学生管理详情");

        moneyLayout = (RelativeLayout) findViewById(R.id.money_layout); // 还款
        moneyLayout.setOnClickListener(this);
        recordLayout = (RelativeLayout) findViewById(R.id.record_layout);
        recordLayout.setOnClickListener(this);
        teacherLayout = (RelativeLayout) findViewById(R.id.teacher_layout);
        teacherLayout.setOnClickListener(this);
        addClassLayout = (RelativeLayout) findViewById(R.id.add_class_layout);
        addClassLayout.setOnClickListener(this);

        photoOne = (ImageView) findViewById(R.id.photo_one);
        photoTwo = (ImageView) findViewById(R.id.photo_two);

        studentName = (TextView) findViewById(R.id.student_name);
        studentAddress = (TextView) findViewById(R.id.student_address);
        studentPhone = (TextView) findViewById(R.id.student_tell);
        studentSchool = (TextView) findViewById(R.id.student_school);
        studentClass = (TextView) findViewById(R.id.student_class);
        studentProfessional = (TextView) findViewById(R.id.student_professional);
        studentTime = (TextView) findViewById(R.id.student_time);
        fatherPhone = (TextView) findViewById(R.id.student_father);
        motherPhone = (TextView) findViewById(R.id.student_mother);

        headLayout = (LinearLayout) findViewById(R.id.head_layout);
        nextButton = (TextView) findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);
    }

    private ImageView headLeftImg;
    private TextView headText;
    private RelativeLayout moneyLayout; // 还款
    private RelativeLayout recordLayout;
    private RelativeLayout teacherLayout;
    private RelativeLayout addClassLayout;
    private LinearLayout headLayout;
    private TextView nextButton;
    private ImageView photoOne, photoTwo;
    private TextView studentName, studentAddress, studentPhone, studentSchool, studentClass;
    private TextView studentProfessional, studentTime, fatherPhone, motherPhone;
    /**
     * Copied from the CompStu in the second path only. The TUserInfoResponse path leaves it null.
     */
    private List<Subject> subjects; // 科目
    /**
     * Set from whichever extra was read. It stays null when that extra is missing, and each link
     * below then passes null on.
     */
    private String studentId;

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.head_left_img: // 返回
                finish();
                break;
            // The next button and the add-course row both open the enrolment screen with the same
            // student id.
            case R.id.next_button: // 下一步
                intent = new Intent(this, StudentBindActivity.class);
                intent.putExtra("studentId", studentId);
                startActivity(intent);
                break;
            case R.id.money_layout: // 还款
                // The repayment list gets "how" = "0", the student id, and the company id from
                // preferences key "id".
                intent = new Intent(this, MoneyOrderListActivity.class);
                intent.putExtra("how", "0");
                intent.putExtra("studentId", studentId);
                intent.putExtra("companyId", PreferencesUtil.getString(this, "id"));
                startActivity(intent);
                break;
            case R.id.record_layout: // 学习记录
                // The study-record screen also gets "how" = "0" together with the student id.
                intent = new Intent(this, StudyRecordActivity.class);
                intent.putExtra("how", "0");
                intent.putExtra("studentId", studentId);
                startActivity(intent);
                break;
            case R.id.teacher_layout: // 老师信息
                intent = new Intent(this, StudentTeacherActivity.class);
                intent.putExtra("studentId", studentId);
                startActivity(intent);
                break;
            case R.id.add_class_layout: // 添加课程
                intent = new Intent(this, StudentBindActivity.class);
                intent.putExtra("studentId", studentId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Dismisses the progress dialog for every message, including a null one.
        ProgressDialogUtil.dismissProgress();

        if (msg != null && msg.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse response = (TUserRecommendedResponse) msg.obj;
            "200".equals(response.getServerCode());
            // The server message is shown whatever code came back.
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_ct_student_detail);

        // 初始化控件
        initViews();

        String how = getIntent().getStringExtra("how");
        // Selects the path. A missing "how" or any value other than "0" falls through to the
        // CompStu path.
        if (how != null && "0".equals(how)) {

            // This path hides the header rows and shows the next button; the CompStu path below
            // does the reverse.
            headLayout.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);

            TUserInfoResponse tUserInfoResponse = (TUserInfoResponse) getIntent().getSerializableExtra("tUserInfoResponse");
            // A missing extra returns with the views left as laid out and studentId null.
            if (tUserInfoResponse == null) {
                return;
            }

            // 图片一
            if (tUserInfoResponse.getImg_path1() != null && !"".equals(tUserInfoResponse.getImg_path1())) {
                // Glide shows the placeholder while loading and the error image if loading fails.
                // A null or empty path skips loading, leaving the view as it was laid out.
                Glide.with(this).load(tUserInfoResponse.getImg_path1()).placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img).into(photoOne);
            }

            // 图片二
            if (tUserInfoResponse.getImg_path2() != null && !"".equals(tUserInfoResponse.getImg_path2())) {
                Glide.with(this).load(tUserInfoResponse.getImg_path2()).placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img).into(photoTwo);
            }

            // Each null field is shown as empty text.
            studentName.setText(tUserInfoResponse.getReal_name() == null ? "" : tUserInfoResponse.getReal_name());

            studentAddress.setText(tUserInfoResponse.getAddress() == null ? "" : tUserInfoResponse.getAddress());

            studentPhone.setText(tUserInfoResponse.getPhone() == null ? "" : tUserInfoResponse.getPhone());

            EduExperience eduExperience = tUserInfoResponse.getEduExperience();
            if (eduExperience != null) {
                studentSchool.setText(eduExperience.getUnit_name() == null ? "" : eduExperience.getUnit_name());
                // The tags keep the unit, education and major ids next to their shown names.
                // Nothing in this class reads them.
                studentSchool.setTag(eduExperience.getUnit_id());

                studentClass.setText(eduExperience.getEducation_name() == null ? "" : eduExperience.getEducation_name()); // 学历
                studentClass.setTag(eduExperience.getEducation_id());

                studentProfessional.setText(eduExperience.getMajor() == null ? "" : eduExperience.getMajor()); // 专业
                studentProfessional.setTag(eduExperience.getMajor_id());

                studentTime.setText(eduExperience.getEnd_time() == null ? "" : eduExperience.getEnd_time());
            }

            fatherPhone.setText(tUserInfoResponse.getFather_tel() == null ? "" : tUserInfoResponse.getFather_tel()); // 父母电话
            motherPhone.setText(tUserInfoResponse.getMother_tel() == null ? "" : tUserInfoResponse.getMother_tel());

            // The id comes from the response's user id and feeds every forward link.
            this.studentId = tUserInfoResponse.getUser_id();

            // Returning here keeps the CompStu path from also running.
            return;
        }

        headLayout.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);

        // Read only when "how" is not "0". A missing extra leaves the views blank and studentId
        // null.
        CompStu compStu = (CompStu) getIntent().getSerializableExtra("compStu");
        if (compStu == null) {
            return;
        }

        subjects = compStu.getSubjects();

        // 图片一
        if (compStu.getImg_path1() != null && !"".equals(compStu.getImg_path1())) {
            Glide.with(this).load(compStu.getImg_path1()).placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img).into(photoOne);
        }

        // 图片二
        if (compStu.getImg_path2() != null && !"".equals(compStu.getImg_path2())) {
            Glide.with(this).load(compStu.getImg_path2()).placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img).into(photoTwo);
        }

        // This path takes the name from user_name, while the other path uses real_name.
        studentName.setText(compStu.getUser_name() == null ? "" : compStu.getUser_name());

        studentAddress.setText(compStu.getAddress() == null ? "" : compStu.getAddress());

        studentPhone.setText(compStu.getPhone() == null ? "" : compStu.getPhone());

        EduExperience eduExperience = compStu.getEduExperience();
        if (eduExperience != null) {
            studentSchool.setText(eduExperience.getUnit_name() == null ? "" : eduExperience.getUnit_name());
            studentSchool.setTag(eduExperience.getUnit_id());

            studentClass.setText(eduExperience.getEducation_name() == null ? "" : eduExperience.getEducation_name()); // 学历
            studentClass.setTag(eduExperience.getEducation_id());

            studentProfessional.setText(eduExperience.getMajor() == null ? "" : eduExperience.getMajor()); // 专业
            studentProfessional.setTag(eduExperience.getMajor_id());

            studentTime.setText(eduExperience.getEnd_time() == null ? "" : eduExperience.getEnd_time());
        }

        fatherPhone.setText(compStu.getFather_tel() == null ? "" : compStu.getFather_tel()); // 父母电话
        motherPhone.setText(compStu.getMother_tel() == null ? "" : compStu.getMother_tel());

        // Same role as in the other path: the id used by every link from this screen.
        this.studentId = compStu.getUser_id();
    }
}
