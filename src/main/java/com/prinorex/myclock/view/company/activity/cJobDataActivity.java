/*
 * Shows one posted job's details to the company that owns it, and lets it share the job, edit it,
 * delete it, change its listing state or open the resumes it has received. onCreate binds the
 * views and uses the "show" extra to choose between the delete button and the listing-state
 * button. It then reads "job_id" and requests the job's detail. A detail reply whose code is "200"
 * is kept in jobReleaseResponse and written into the text rows, and the image share, the edit
 * screen and the floating praise button all read that stored reply. Delete and listing-state
 * replies arrive in the handler field, which closes the screen on success; the floating button can
 * be dragged anywhere on screen and counts as clicked only when the finger barely moved.
 */
package com.prinorex.myclock.view.company.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.JobSkill;
import com.dordario.alarmclock.entites.ext.JobWelfare;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.view.and.ShareDialog;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

/**
 * Acts as its own click listener, and onClick switches on the view id for the two header share
 * icons, the edit, delete and listing-state buttons, and the resume count.
 */
public class cJobDataActivity extends AbsActivity implements View.OnClickListener {
    /**
     * headRightImg shares the job as an image and headRightImg1 shares a link. Both carry a
     * Boolean tag that starts out false.
     */
    private ImageView headLeftImg, headRightImg,headRightImg1;//头部左右图标
    private TextView headText;//头部文字内容
    private TextView nowPeopleText, targetPeopleText;//当前人数，目标人数
    private TextView jobSexText;//工作性质
    private LinearLayout jobSexLayout;
    private TextView jobTypeText;//行业分类
    private LinearLayout jobTypeLayout;
    private TextView jobNameText;//工作名称
    private LinearLayout jobNameLayout;
    private TextView jobDataText;//工作简介
    private LinearLayout jobDataLayout;
    private TextView jobMoneyText;//薪酬数
    private LinearLayout jobMoneyLayout;
    private TextView jobMoneyTypeText;//结算方式
    private LinearLayout jobMoneyTypeLayout;
    private TextView jobAddressText;//工作地址
    private LinearLayout jobAddressLayout;
    private TextView jobAddressMessageText;//工作详细地址
    private LinearLayout jobAddressMessageLayout;
    private TextView jobTimeText;//有效日期
    private LinearLayout jobTimeLayout;
    private TextView peopleNumberText;//用工人数
    private LinearLayout peopleNumberLayout;
    private TextView peopleSchoolText;//是否学生
    private TextView peopleSexText;//性别要求
    private TextView peopleSkillText;//技能要求
    private LinearLayout peopleSkillLayout;
    private TextView peopleYearsText;//工作经验
    private TextView peopleClassText;//学历要求
    private LinearLayout company91Layout;
    private TextView proportionText;//所需提成
    private TextView tuiguangText;//推广费用
    /**
     * Edit, delete and listing-state buttons; onCreate leaves exactly one of the delete and
     * listing-state buttons visible.
     */
    private TextView editTextView, delectTextView, downTextView;

    /**
     * Read from the "job_id" extra in onCreate, so it is null when the extra is absent. It keys
     * the detail, delete and listing-state requests, the link share URL and the resume list.
     */
    private String jobId;//传递的参数

    /**
     * Last detail reply whose server code was "200", and null until one arrives. The image share,
     * edit and float-button handlers each check it for null before using it.
     */
    private JobReleaseResponse jobReleaseResponse = null;

    /**
     * 悬浮赞按钮是否可点击
     */
    private boolean floatClickable = true;
    /**
     * 悬浮赞按钮
     */
    private TextView floatImg;
    /**
     * Display size in pixels, read once in initFloatButton. It bounds where the floating button
     * may be dragged.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * 按下时的原始X
     */
    private int downRawX;
    /**
     * 按下时的原始Y
     */
    private int downRawY;

    /**
     * Writes the text when it is non-null and non-empty, and otherwise hides the parent row. It
     * never makes the parent visible again, so a row hidden by one reply stays hidden even if a
     * later reply fills it, and its old text is left untouched.
     */
    private void setTextOrHide(TextView textView, String text, View parent) {
        if (text != null && !"".equals(text)) {
            textView.setText(text);
        } else {
            parent.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the detail request for a job, using the company id stored in preferences under "id",
     * and shows the progress dialog until a reply is handled. Unlike the delete and listing-state
     * calls, it passes messageHandler rather than the handler field as the reply target.
     */
    private void loadJobDetail(String job_id) {
        ProgressDialogUtil.showCustomProgress(cJobDataActivity.this, null);
        JobReleaseRequest jobReleaseRequest = new JobReleaseRequest();
        jobReleaseRequest.setCompany_id(PreferencesUtil.getString(cJobDataActivity.this, "id"));
        jobReleaseRequest.setJob_release_id(job_id);
        TokenRequestSender.sendVerifiedRequest(cJobDataActivity.this, messageHandler, ApiUrls.JOB_RELEASE_DETAIL, jobReleaseRequest);
    }

    /**
     * Deletes the job by passing the handler field as the reply target; that handler finishes this
     * screen on a "200" response.
     */
    private void deleteJob(String job_id) {
        ProgressDialogUtil.showCustomProgress(cJobDataActivity.this, null);
        JobReleaseRequest jobReleaseRequest = new JobReleaseRequest();
        jobReleaseRequest.setCompany_id(PreferencesUtil.getString(cJobDataActivity.this, "id"));
        jobReleaseRequest.setJob_release_id(job_id);
        TokenRequestSender.sendVerifiedRequest(cJobDataActivity.this, handler, ApiUrls.JOB_RELEASE_DELETE, jobReleaseRequest);
    }

    /**
     * Requests a listing-state change with upDown_flag always set to "1". The reply goes to the
     * same handler as a delete, so a "200" response closes the screen.
     */
    private void updateJobState(String job_id) {
        ProgressDialogUtil.showCustomProgress(cJobDataActivity.this, null);
        JobReleaseRequest jobReleaseRequest = new JobReleaseRequest();
        jobReleaseRequest.setCompany_id(PreferencesUtil.getString(cJobDataActivity.this, "id"));
        jobReleaseRequest.setJob_release_id(job_id);
        jobReleaseRequest.setUpDown_flag("1");
        TokenRequestSender.sendVerifiedRequest(cJobDataActivity.this, handler, ApiUrls.JOB_RELEASE_UP_DOWN, jobReleaseRequest);
    }

    /**
     * Binds every view the rest of the class writes to. It must run before any detail reply is
     * handled, because dispatchMessage writes to these fields without null checks.
     */
    private void initHeadViews() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        headRightImg = (ImageView) findViewById(R.id.head_right_img);
        headRightImg.setVisibility(View.VISIBLE);
        headRightImg.setOnClickListener(this);
        headRightImg.setImageResource(R.mipmap.b24);
        // The tag becomes true only when a detail reply has payment type "0" or "1", and the icon
        // image is swapped at the same time.
        headRightImg.setTag(false);

        headRightImg1 = (ImageView) findViewById(R.id.head_right_img1);
        headRightImg1.setVisibility(View.VISIBLE);
        headRightImg1.setOnClickListener(this);
        headRightImg1.setImageResource(R.mipmap.n02);
        headRightImg1.setTag(false);

        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("职位详情");

        targetPeopleText = (TextView) findViewById(R.id.target_people);
        nowPeopleText = (TextView) findViewById(R.id.now_people);

        // Tapping the resume count opens the resume list for this job.
        nowPeopleText.setOnClickListener(this);

        jobSexText = (TextView) findViewById(R.id.job_sex);
        jobSexLayout = (LinearLayout) findViewById(R.id.job_sex_layout);

        jobTypeText = (TextView) findViewById(R.id.job_type);
        jobTypeLayout = (LinearLayout) findViewById(R.id.job_type_layout);

        jobNameText = (TextView) findViewById(R.id.job_name);
        jobNameLayout = (LinearLayout) findViewById(R.id.job_name_layout);

        jobDataText = (TextView) findViewById(R.id.job_data);
        jobDataLayout = (LinearLayout) findViewById(R.id.job_data_layout);

        jobMoneyText = (TextView) findViewById(R.id.job_money);
        jobMoneyLayout = (LinearLayout) findViewById(R.id.job_money_layout);
        jobMoneyTypeText = (TextView) findViewById(R.id.job_money_type);
        jobMoneyTypeLayout = (LinearLayout) findViewById(R.id.job_money_type_layout);

        jobAddressText = (TextView) findViewById(R.id.job_address);
        jobAddressLayout = (LinearLayout) findViewById(R.id.job_address_layout);

        jobAddressMessageText = (TextView) findViewById(R.id.job_address_message);
        jobAddressMessageLayout = (LinearLayout) findViewById(R.id.job_address_message_layout);

        jobTimeText = (TextView) findViewById(R.id.job_time);
        jobTimeLayout = (LinearLayout) findViewById(R.id.job_time_layout);

        peopleNumberText = (TextView) findViewById(R.id.people_number);
        peopleNumberLayout = (LinearLayout) findViewById(R.id.people_number_layout);

        peopleSchoolText = (TextView) findViewById(R.id.people_school);

        peopleSexText = (TextView) findViewById(R.id.people_sex);
        peopleSkillText = (TextView) findViewById(R.id.people_skill);
        peopleSkillLayout = (LinearLayout) findViewById(R.id.people_skill_layout);
        peopleYearsText = (TextView) findViewById(R.id.people_years);
        peopleClassText = (TextView) findViewById(R.id.people_class);

        company91Layout = (LinearLayout) findViewById(R.id.company_91_layout);

        editTextView = (TextView) findViewById(R.id.edit_text);
        editTextView.setOnClickListener(this);

        delectTextView = (TextView) findViewById(R.id.delect_text);
        delectTextView.setOnClickListener(this);

        downTextView = (TextView) findViewById(R.id.down_text);
        downTextView.setOnClickListener(this);

        proportionText = (TextView) findViewById(R.id.proportion_text);
        tuiguangText = (TextView) findViewById(R.id.tuiguang_text);
    }

    /**
     * 给赞按钮添加事件
     */
    private void initFloatButton() {
        // Caches the screen bounds once, so the drag clamp in the touch listener does not read the
        // display metrics on every move event.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        floatImg = (TextView) findViewById(R.id.float_img);
        // Moves the view while the finger drags it and decides whether the click that follows
        // should count. The click listener below reads floatClickable, which this listener sets on
        // release.
        floatImg.setOnTouchListener(new View.OnTouchListener() {
            /**
             * 手指按下时的X
             */
            int downX;
            /**
             * 手指按下时的Y
             */
            int downY;

            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // downX and downY follow the finger and are reset after every move, while
                        // downRawX and downRawY keep the press point for the tap test on release.
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        downRawX = downX;
                        downRawY = downY;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();
                        //确定X偏移
                        int deltaX = moveX - downX;
                        //确定Y偏移
                        int deltaY = moveY - downY;
                        //确定View的位置
                        int left = view.getLeft() + deltaX;
                        // Each move shifts the view by the distance since the previous move event,
                        // not since the press, because downX and downY are refreshed at the end of
                        // this case.
                        int top = view.getTop() + deltaY;
                        int right = view.getRight() + deltaX;
                        int bottom = view.getBottom() + deltaY;
                        //如果x、y超过边框，复位
                        if (left < 0) {
                            left = 0;
                            right = left + view.getWidth();
                        }
                        // Clamping keeps the view's size. With screenWidth 1080, a view 120 pixels
                        // wide dragged to right 1100 is set to right 1080 and left 960. The left
                        // and top edges are pinned to 0 in the same way.
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - view.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + view.getHeight();
                        }
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - view.getHeight();
                        }
                        // layout() places the view at the new bounds directly, without changing
                        // its layout parameters.
                        view.layout(left, top, right, bottom);
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Displacement is measured from the press point, not from the last move,
                        // so a long drag that ends near where it started still counts as a tap.
                        int differX = (int) (event.getRawX() - downRawX);
                        int differY = (int) (event.getRawY() - downRawY);
                        // A release within 5 pixels of the press point on both axes counts as a
                        // tap. Down at (100, 200) and up at (103, 198) gives 3 and -2, so the
                        // button is clickable. Up at (140, 200) gives 40, so that drag suppresses
                        // the click.
                        if ((Math.abs(differX) <= 5) && (Math.abs(differY) <= 5)) {
                            floatClickable = true;
                        } else {
                            floatClickable = false;
                        }
                        break;
                    }
                }


                // Returning false leaves the event unconsumed, so the view still performs its own
                // click on release, after floatClickable has been set above.
                return false;
            }
        });
        floatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the praise list only after a tap rather than a drag, and only once a
                // stored detail reply carries a job id.
                if (floatClickable && jobReleaseResponse != null
                        && jobReleaseResponse.getJobRelease() != null
                        && jobReleaseResponse.getJobRelease().getId() != null) {
                    Intent intent = new Intent(cJobDataActivity.this, cJobPraiseActivity.class);
                    // The praise screen receives the job id under "job_release_id".
                    intent.putExtra("job_release_id", jobReleaseResponse.getJobRelease().getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The progress dialog is closed for every message, including messages this method then
        // ignores because they carry no JobReleaseResponse.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof JobReleaseResponse) {
            // The response is stored only when its code is "200". It is the object later shared,
            // sent to edit, and used by the float button.
            JobReleaseResponse response = (JobReleaseResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                jobReleaseResponse = response;
                if (jobReleaseResponse != null) {
                    JobRelease jobRelease = jobReleaseResponse.getJobRelease();
                    if (jobRelease != null) {
                        if (jobRelease.getPayment_type() != null) {
                            // Payment types "0" and "1" switch the share icon image and set its
                            // tag to true. Any other value leaves the icon as initHeadViews set
                            // it.
                            if ("0".equals(jobRelease.getPayment_type()) || "1".equals(jobRelease.getPayment_type())) {
                                headRightImg.setImageResource(R.mipmap.j10);
                                headRightImg.setTag(true);
                            }
                        }
                        // Counts are joined as returned: a recruit_no of 3 and a number of 10 give
                        // "已招聘人数3人    目标人数10人".
                        targetPeopleText.setText("已招聘人数" + jobRelease.getRecruit_no() + "人    目标人数" + jobRelease.getNumber() + "人");
                        nowPeopleText.setText("简历" + jobRelease.getResume_no() + "份");

                        // Job property "0" is treated as daily pay and shows the settlement row.
                        // Any other value, including null, is treated as monthly pay and hides
                        // that row. In both cases a negotiated flag of "0" shows 面议 in place of
                        // the salary.
                        if ("0".equals(jobRelease.getJob_property_id())) {
                            //按天计薪
                            if ("0".equals(jobRelease.getIs_negotiated())) {
                                jobMoneyText.setText("面议");
                            } else {
                                // The appended unit makes the text non-empty, so this call always
                                // shows the salary row; a salary of 150 reads "150元/天".
                                setTextOrHide(jobMoneyText, jobRelease.getSalary() + "元/天", jobMoneyLayout);
                            }
                            // The settlement name is set without a null check, so a null name
                            // leaves the row visible but with empty text.
                            jobMoneyTypeText.setText(jobRelease.getSettle__type_name());
                            jobMoneyTypeLayout.setVisibility(View.VISIBLE);
                        } else {
                            //按月计薪
                            if ("0".equals(jobRelease.getIs_negotiated())) {
                                jobMoneyText.setText("面议");
                            } else {
                                setTextOrHide(jobMoneyText, jobRelease.getSalary() + "元/月", jobMoneyLayout);
                            }
                            jobMoneyTypeLayout.setVisibility(View.GONE);
                        }

                        // Rows whose value is null or empty are hidden. The address and head-count
                        // rows are built by concatenation, so they are never empty and stay shown;
                        // for example, 3 and "人" give "3人".
                        setTextOrHide(jobSexText, jobRelease.getJob_property_name(), jobSexLayout);
                        setTextOrHide(jobTypeText, jobRelease.getJob_type_detail_name(), jobTypeLayout);
                        setTextOrHide(jobNameText, jobRelease.getJob_name(), jobNameLayout);
                        setTextOrHide(jobDataText, jobRelease.getIntroduce(), jobDataLayout);
                        setTextOrHide(jobAddressText, jobRelease.getProvince_name() + "-" + jobRelease.getWork_address_city_name() + "-" + jobRelease.getWork_address_country_name(), jobAddressLayout);
                        setTextOrHide(jobAddressMessageText, jobRelease.getWork_address_detail(), jobAddressMessageLayout);
                        setTextOrHide(jobTimeText, jobRelease.getValid_time(), jobTimeLayout);
                        setTextOrHide(peopleNumberText, jobRelease.getNumber() + "人", peopleNumberLayout);
                        // Identity and sex fall back to 不限 when null or empty. "0" means student or male,
                        // and any other value means non-student or female.
                        peopleSchoolText.setText(jobRelease.getIdentity() == null || jobRelease.getIdentity().isEmpty() ? "不限" : ("0".equals(jobRelease.getIdentity()) ? "学生" : "非学生"));
                        peopleSexText.setText(jobRelease.getSex() == null || jobRelease.getSex().isEmpty() ? "不限" : ("0".equals(jobRelease.getSex()) ? "男" : "女"));
                        // Work experience and education fall back to 不限 only when the value is
                        // null; an empty name is shown as empty text.
                        peopleYearsText.setText(jobRelease.getWork_life_name() == null ? "不限" : jobRelease.getWork_life_name());
                        peopleClassText.setText(jobRelease.getEducation_name() == null ? "不限" : jobRelease.getEducation_name());
                        // Commission text works as follows. A payment type that is null, empty or
                        // "2" shows 不付费. Type "1" is a fixed amount, so a rate of 20 gives "20元".
                        // Any other type is a share of the salary, so a salary of 3000 and a rate
                        // of 10 give "工资：3000的10%".
                        proportionText.setText(jobRelease.getPayment_type() == null || "".equals(jobRelease.getPayment_type()) || "2".equals(jobRelease.getPayment_type()) ? "不付费" : ("1".equals(jobRelease.getPayment_type()) ? jobRelease.getPayment_rate() + "元" : ("工资：" + jobRelease.getSalary() + "的" + jobRelease.getPayment_rate() + "%")));
                        // Promotion fee text works as follows. With no original amount it shows
                        // 不付费. With an original of 50 and a current amount of 30 it becomes
                        // "原定50元;现需支付30元;". With an empty current amount it stays at "原定50元".
                        if (jobRelease.getExtension_original() == null || "".equals(jobRelease.getExtension_original())) {
                            tuiguangText.setText("不付费");
                        } else {
                            tuiguangText.setText("原定" + jobRelease.getExtension_original() + "元");
                            if (!(jobRelease.getExtension_now() == null || "".equals(jobRelease.getExtension_now()))) {
                                tuiguangText.setText("原定" + jobRelease.getExtension_original() + "元;现需支付" + jobRelease.getExtension_now() + "元;");
                            }

                        }

                    }
                    // Skill names are joined with commas, so 焊工 and 电工 give "焊工,电工". A null or
                    // empty list hides the row.
                    if (jobReleaseResponse.getJobSkillList() != null && jobReleaseResponse.getJobSkillList().size() > 0) {
                        peopleSkillLayout.setVisibility(View.VISIBLE);
                        String str = "";
                        for (JobSkill jobSkill : jobReleaseResponse.getJobSkillList()) {
                            str = "".equals(str) ? (str + jobSkill.getSkill_name()) : (str + "," + jobSkill.getSkill_name());
                        }
                        peopleSkillText.setText(str);
                    } else {
                        peopleSkillLayout.setVisibility(View.GONE);
                    }


                    if (jobReleaseResponse.getJobWelfareList() != null && jobReleaseResponse.getJobWelfareList().size() > 0) {
                        // Old welfare items are removed first so that a repeated reply does not
                        // duplicate them. When the list is null or empty, the items already shown
                        // are left in place.
                        company91Layout.removeAllViews();
                        View view;
                        for (JobWelfare jobWelfare : jobReleaseResponse.getJobWelfareList()) {
                            // Each welfare name gets its own item_text view, added to the row in
                            // list order.
                            view = LayoutInflater.from(this).inflate(R.layout.item_text, null);
                            ((TextView) view.findViewById(R.id.item_91)).setText(jobWelfare.getWelfare_name());
                            company91Layout.addView(view);
                        }
                    }
                }
            } else {
                // A detail reply without "200" only shows the server message, and any earlier
                // stored response stays in place.
                ToastUtil.showShortToast(cJobDataActivity.this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_right_img://分享图片
                // Sharing an image needs storage permission because the card is saved as a file.
                // Without that permission, the request is made with code 1 and nothing is shared,
                // so the user must tap again after granting it.
                if (ContextCompat.checkSelfPermission(cJobDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(cJobDataActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    ProgressDialogUtil.showCustomProgress(cJobDataActivity.this, null);
                    // Without a stored detail reply there is nothing to share, so the progress
                    // dialog just shown is closed again and the tap ends here.
                    if (jobReleaseResponse == null) {
                        ProgressDialogUtil.dismissProgress();
                        return;
                    }
                    final ShareDialog dialog = new ShareDialog(cJobDataActivity.this, getWindowManager());
                    // The dialog gets the stored reply and the company id, and it calls back with
                    // the chosen target in the tapped view's tag: "wx0", "wx1", "qq" or "wb". An
                    // empty tag closes the dialog with a failure toast.
                    dialog.showJobShareDialog(jobReleaseResponse, PreferencesUtil.getString(cJobDataActivity.this, "id"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Permission is checked again when a target is tapped. If it is
                            // missing, it is requested and the dialog stays open without sharing.
                            if (ContextCompat.checkSelfPermission(cJobDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(cJobDataActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                return;
                            }
                            ProgressDialogUtil.dismissProgress();
                            String event = (String) v.getTag();
                            if (event == null || "".equals(event)) {
                                dialog.dismiss();
                                ToastUtil.showShortToast(cJobDataActivity.this, "分享失败!");
                                return;
                            }
                            // The first progress dialog was closed just above, and this one with a
                            // message covers the image build and the share that follows.
                            ProgressDialogUtil.showCustomProgress(cJobDataActivity.this, "正在生成图片!");
                            // 获取分享内容的LinearLayout
                            LinearLayout linearLayout = dialog.getShareLayout();
                            // 把linearlayout变成bitmap
                            linearLayout.setDrawingCacheEnabled(true);
                            // The share layout's drawing cache becomes the image that is written
                            // out, so the picture matches what the dialog currently shows.
                            linearLayout.buildDrawingCache();
                            Bitmap cacheBitmap = linearLayout.getDrawingCache();
                            // 把bitmap保存到sd卡
                            UUID uuid = UUID.randomUUID();
                            // A random UUID name gives each share its own file in the external
                            // storage root. A null return from saveBitmapToFile stops the share
                            // with an error toast.
                            File file = BitmapUtil.saveBitmapToFile(new File(Environment.getExternalStorageDirectory(), uuid + ".jpg"), cacheBitmap);
                            if (file == null) {//如果保存失败
                                ProgressDialogUtil.dismissProgress();
                                ToastUtil.showShortToast(cJobDataActivity.this, "生成图片失败!");
                                return;
                            }
                            Platform.ShareParams sp = null;
                            Platform platform = null;
                            // Each case builds image share parameters for one platform and
                            // attaches a listener. Success closes the dialog, while an error or a
                            // cancel only shows a toast and keeps the dialog open. An unknown tag
                            // returns before share is called.
                            switch (event) {
                                case "wx0":
                                    //分享到微信朋友圈
                                    sp = new Platform.ShareParams();
                                    sp.setShareType(Platform.SHARE_IMAGE);
                                    sp.setImagePath(file.getPath());
                                    platform = ShareSDK.getPlatform(WechatMoments.NAME);
                                    platform.setPlatformActionListener(new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            ProgressDialogUtil.dismissProgress();
                                            dialog.dismiss();
                                            ToastUtil.showShortToast(cJobDataActivity.this, "分享成功");
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(cJobDataActivity.this, "分享失败");
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(cJobDataActivity.this, "分享取消");
                                        }
                                    });
                                    break;
                                case "wx1":
                                    //分享到微信好友
                                    sp = new Platform.ShareParams();
                                    sp.setShareType(Platform.SHARE_IMAGE);
                                    sp.setImagePath(file.getPath());
                                    platform = ShareSDK.getPlatform(Wechat.NAME);
                                    platform.setPlatformActionListener(new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            ProgressDialogUtil.dismissProgress();
                                            dialog.dismiss();
                                            ToastUtil.showShortToast(cJobDataActivity.this, "分享成功");
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(cJobDataActivity.this, "分享失败");
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(cJobDataActivity.this, "分享取消");
                                        }
                                    });
                                    break;
                                case "qq":
                                    //QQ分享
                                    sp = new Platform.ShareParams();
                                    // The QQ and Weibo cases set only the image path; unlike the
                                    // WeChat cases, they do not set a share type.
                                    sp.setImagePath(file.getPath());
                                    platform = ShareSDK.getPlatform(QQ.NAME);
                                    platform.setPlatformActionListener(new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            ProgressDialogUtil.dismissProgress();
                                            dialog.dismiss();
                                            ToastUtil.showShortToast(cJobDataActivity.this, "分享成功");
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(cJobDataActivity.this, "分享失败");
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(cJobDataActivity.this, "分享取消");
                                        }
                                    });
                                    break;
                                case "wb":
                                    //微博分享
                                    sp = new Platform.ShareParams();
                                    sp.setImagePath(file.getPath());
                                    platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                                    platform.setPlatformActionListener(new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            ProgressDialogUtil.dismissProgress();
                                            dialog.dismiss();
                                            ToastUtil.showShortToast(cJobDataActivity.this, "分享成功");
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(cJobDataActivity.this, "分享失败");
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(cJobDataActivity.this, "分享取消");
                                        }
                                    });
                                    break;
                                default:
                                    return;
                            }
                            // This line is reached only from one of the four named cases, so sp
                            // and platform are both set here.
                            platform.share(sp);
                        }
                    });
                }
                break;
            case R.id.head_right_img1://分享链接
                // Link sharing always targets WeChat Moments and does not need a stored detail
                // reply; it uses only jobId and the stored user id.
                final ShareDialog dialog1 = new ShareDialog(cJobDataActivity.this, getWindowManager());
                dialog1.showShareDialog("分享链接到微信朋友圈，邀请好友一起砍价和点赞。", "砍一砍", "分享", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Platform.ShareParams sp;
                        sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        // job_id and user_id are appended to the page address as query parameters,
                        // for example "?job_id=12&user_id=34".
                        sp.setUrl(ApiUrls.JOB_SHARE_PAGE+"?job_id="+jobId+"&user_id="+ PreferencesUtil.getString(cJobDataActivity.this,"id"));
                        sp.setText("一起砍价和点赞");
                        final Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                        platform.setPlatformActionListener(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                ProgressDialogUtil.dismissProgress();
                                ToastUtil.showShortToast(cJobDataActivity.this, "分享成功");
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                ProgressDialogUtil.dismissProgress();
                                ToastUtil.showShortToast(cJobDataActivity.this, "分享失败");
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                ProgressDialogUtil.dismissProgress();
                                ToastUtil.showShortToast(cJobDataActivity.this, "分享取消");
                            }
                        });
                        platform.share(sp);
                        // The dialog closes as soon as the share starts, and the listener reports
                        // the result later with a toast.
                        dialog1.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });
                return;
            case R.id.edit_text://编辑
                // Editing passes the whole stored response along with how = "1". Without a stored
                // reply the tap does nothing.
                if (jobReleaseResponse == null) {
                    break;
                }
                intent = new Intent(this, cSendJobActivity.class);
                intent.putExtra("how", "1");
                intent.putExtra("jobReleaseResponse", jobReleaseResponse);
                startActivity(intent);
                break;
            case R.id.delect_text://删除
                // Deletion runs only after the prompt is confirmed, and the dialog is closed right
                // after the request is sent.
                final ShareDialog dialog = new ShareDialog(cJobDataActivity.this, getWindowManager());
                dialog.showPromptDialog("请确认是否要删除该职位", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteJob(jobId);
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.down_text://更改上下架状态
                // This button is visible only when the "show" extra was true, in place of the
                // delete button.
                updateJobState(jobId);
                break;

            case R.id.now_people://查看简历
                // The resume list receives this job's id under the key "id".
                intent=new Intent(this,cResumeListActivity.class);
                intent.putExtra("id",jobId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out behind the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.c_activity_job_data);
        // Views are bound before the detail request is sent, so the reply can write into them.
        initHeadViews();
        initFloatButton();
        // The "show" extra picks which one of the delete and listing-state buttons is visible.
        if (getIntent().getBooleanExtra("show", false)) {
            delectTextView.setVisibility(View.GONE);
            downTextView.setVisibility(View.VISIBLE);
        } else {
            downTextView.setVisibility(View.GONE);
            delectTextView.setVisibility(View.VISIBLE);
        }
        // jobId is sent as read, even when it is null because the extra is missing.
        jobId = getIntent().getStringExtra("job_id");
        loadJobDetail(jobId);
    }

    /**
     * Receives delete and listing-state replies and closes the progress dialog for each one.
     * Status codes 0x123 to 0x126 show a toast. Then, if the message still carries a
     * JobReleaseResponse, a "200" code shows the server message and finishes the screen, while any
     * other code only shows the message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 0x123:
                    //网络异常
                    ToastUtil.showShortToast(cJobDataActivity.this, "网络异常,请稍后重试");
                    break;
                case 0x124:
                    // For 0x124 and 0x125 the object is always cleared, so a JobReleaseResponse
                    // sent with either code never reaches the check below.
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(cJobDataActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 0x125:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(cJobDataActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 0x126:
                    //服务器异常
                    ToastUtil.showShortToast(cJobDataActivity.this, "服务数据异常");
                    break;
                default:
                    break;
            }

            // A response reaches this check only if it came with a code other than 0x124 or 0x125,
            // because those two codes clear the object.
            if (msg != null && msg.obj instanceof JobReleaseResponse) {
                JobReleaseResponse jobReleaseResponse1 = (JobReleaseResponse) msg.obj;
                if ("200".equals(jobReleaseResponse1.getServerCode())) {
                    ToastUtil.showShortToast(cJobDataActivity.this, jobReleaseResponse1.getMessage());
                    cJobDataActivity.this.finish();
                } else {
                    ToastUtil.showShortToast(cJobDataActivity.this, jobReleaseResponse1.getMessage());
                }
            }
        }


    };

}
