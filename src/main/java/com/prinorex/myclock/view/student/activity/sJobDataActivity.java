/*
 * Shows the full detail of one job posting. It also lets the user collect it, apply to it, accept
 * or refuse it, share it as an image, and open consult, inform or dialer screens. onCreate reads
 * the "how" mode and "id" extras, sets which bottom controls are visible, then requests the
 * posting. Every server call shows a progress dialog and posts its response through
 * TokenRequestSender to dispatchMessage, which dismisses the dialog and branches on the response
 * type. The stored JobReleaseResponse is read later by the share, consult and inform actions, and
 * each of them does nothing while it is still null.
 */
package com.prinorex.myclock.view.student.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.JobWelfare;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.request.UserJobCollectRequest;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.dordario.alarmclock.entites.response.UserJobCollectResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.photo.PhotoItem;
import com.prinorex.myclock.view.and.ui.BrowsePhotoActivity;
import com.prinorex.myclock.view.and.ui.PhotoList;
import com.prinorex.myclock.view.student.sHomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 职位详情
 */
public class sJobDataActivity extends AbsActivity implements View.OnClickListener {
    private TextView headText;
    private ImageView headLeftImg;//返回
    /**
     * Its tag becomes true only when the loaded posting's payment type is "0" or "1"; initViews
     * sets it to false.
     */
    private ImageView headRightImg; //分享
    /**
     * Its tag always holds a Boolean collected state, because the click handler casts it with
     * (boolean) and passes it to toggleCollect.
     */
    private ImageView headRightImg1; //收藏
    private TextView jobNameText;//职位名字
    private TextView moneyText; //薪资
    private TextView typeDetailText; //类型
    private TextView addressText; //地址
    private TextView jobMessageText; //职位描述
    private TextView propertyText; //职位性质
    private TextView numberText; //人数
    private TextView endTimeText; //截止时间
    private LinearLayout company91Layout; //福利待遇
    private TextView companyNameText; //公司名字
    private TextView peopleText; //联系人
    private LinearLayout phoneLayout;
    private TextView phoneText; //电话
    private TextView companyAddressText; //公司地址
    private TextView companyDescribeText; //公司描述
    private LinearLayout photoLayout; //相册
    private LinearLayout informLayout;
    private LinearLayout consultLayout; //咨询
    private TextView applyText; //投递简历
    private LinearLayout operateLayout; //确定/拒绝
    private TextView okText; //确定
    private TextView noText; //拒绝
    /**
     * The "0" default is replaced in onCreate by the "how" extra. The values "0", "1" and "2"
     * decide which bottom controls show.
     */
    private String mode = "0"; //页面模式
    private ImageView stampImage; //状态图章
    private LinearLayout bottomLayout; //投递简历
    private String jobId;//职位id
    /**
     * Read from the "cid" extra only in mode "1" and sent with the accept and refuse status
     * updates; in the other modes it stays null.
     */
    private String companyResumeId;//简历id
    /**
     * Holds the last detail response whose server code was "200". It is null until that response
     * arrives, and the share, consult and inform handlers check for that.
     */
    private JobReleaseResponse jobReleaseResponse;
    /**
     * Hidden together with both header icons when the "bos" preference is anything other than "0".
     */
    private RelativeLayout informFartherLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag draws dark status icons on a light background, and the
        // fullscreen-layout flag lets the content extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//ui界面，白底黑字
        setContentView(R.layout.s_activity_job_data);
        // Must run before the mode switch below, because every case writes to views that initViews
        // looks up.
        initViews();
        mode = getIntent().getStringExtra("how");
        jobId = getIntent().getStringExtra("id");
        // The switch has no default case, so a value other than "0", "1" or "2" leaves the
        // visibilities from the layout file.
        switch (mode) {
            case "0":
                headText.setText("");
                applyText.setVisibility(View.VISIBLE);
                operateLayout.setVisibility(View.GONE);
                break;
            case "1":
                headText.setText("");
                applyText.setVisibility(View.GONE);
                // Only this mode shows the accept and refuse controls, which is why only this mode
                // reads the "cid" resume id they send.
                operateLayout.setVisibility(View.VISIBLE);
                companyResumeId = getIntent().getStringExtra("cid");
                break;

            case "2":
                headText.setText("");
                // Hides the whole bottom bar, so neither applying nor accept and refuse is
                // available in this mode.
                bottomLayout.setVisibility(View.GONE);
                break;
        }
        // Calling "0".equals keeps this check from failing when the preference is missing: a
        // missing or different value hides share, collect and inform.
        if (!"0".equals(PreferencesUtil.getString(this, "bos"))) {
            headRightImg.setVisibility(View.GONE);
            headRightImg1.setVisibility(View.GONE);
            informFartherLayout.setVisibility(View.GONE);
        }

        // Sent last so the views are already configured when the response arrives through
        // dispatchMessage.
        requestJobDetail(jobId);
    }

    //初始化控件
    private void initViews() {
        headText = (TextView) findViewById(R.id.head_text);
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headRightImg = (ImageView) findViewById(R.id.head_right_img);
        headRightImg.setOnClickListener(this);
        // Both tags start as false so the collect click can cast its tag before any response has
        // arrived.
        headRightImg.setTag(false);
        headRightImg1 = (ImageView) findViewById(R.id.head_right_img1);
        headRightImg1.setOnClickListener(this);
        headRightImg1.setTag(false);
        jobNameText = (TextView) findViewById(R.id.job_title);
        moneyText = (TextView) findViewById(R.id.money);
        typeDetailText = (TextView) findViewById(R.id.type_detail);
        addressText = (TextView) findViewById(R.id.address);
        jobMessageText = (TextView) findViewById(R.id.job_message);
        propertyText = (TextView) findViewById(R.id.property);
        numberText = (TextView) findViewById(R.id.number);
        endTimeText = (TextView) findViewById(R.id.end_time);
        company91Layout = (LinearLayout) findViewById(R.id.company_91_layout);
        companyNameText = (TextView) findViewById(R.id.name);
        peopleText = (TextView) findViewById(R.id.people);
        companyAddressText = (TextView) findViewById(R.id.company_address);
        companyDescribeText = (TextView) findViewById(R.id.company_describe);
        photoLayout = (LinearLayout) findViewById(R.id.photo_layout);
        informLayout = (LinearLayout) findViewById(R.id.inform_layout);
        informLayout.setOnClickListener(this);
        consultLayout = (LinearLayout) findViewById(R.id.consult);
        consultLayout.setOnClickListener(this);
        applyText = (TextView) findViewById(R.id.apply_text);
        applyText.setOnClickListener(this);
        // This container holds the accept and refuse buttons; onCreate shows it only in mode "1".
        operateLayout = (LinearLayout) findViewById(R.id.fuck_layout);
        okText = (TextView) findViewById(R.id.ok_text);
        okText.setOnClickListener(this);
        noText = (TextView) findViewById(R.id.no_text);
        noText.setOnClickListener(this);
        stampImage = (ImageView) findViewById(R.id.guoqi_img);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        phoneText = (TextView) findViewById(R.id.phone);
        phoneText.setOnClickListener(this);
        informFartherLayout = (RelativeLayout) findViewById(R.id.inform_farther_layout);
    }

    //通过id加载工作详情info
    private void requestJobDetail(String jobReleaseId) {
        // The progress dialog opened here is closed at the top of dispatchMessage, whatever
        // response comes back.
        ProgressDialogUtil.showCustomProgress(this, null);
        JobReleaseRequest request = new JobReleaseRequest();
        // The stored user id is sent with the posting id; the response's collect_flag then sets
        // the collect icon.
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setJob_release_id(jobReleaseId);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getJobReleaseDetailUrl, request);
    }

    /**
     * Called by the accept button with "13" and the refuse button with "05". The reply is a
     * ResumeResponse, so dispatchMessage handles it in the same branch as an application.
     */
    private void updateResumeStatus(String status, String jobReleaseId, String companyResumeId) {
        ProgressDialogUtil.showCustomProgress(this, null);
        ResumeRequest request = new ResumeRequest();
        request.setStatus(status);
        request.setJob_id(jobReleaseId);
        request.setCompany_resume_id(companyResumeId);
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.editResumeStatusByUserUrl, request);
    }

    //收藏、取消收藏
    private void toggleCollect(String jobId, boolean isShouChang) {
        ProgressDialogUtil.showCustomProgress(this, null);
        UserJobCollectRequest request = new UserJobCollectRequest();
        request.setJob_id(jobId);
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        // The flag is the current state: true sends to the delete URL and false to the add URL.
        // For example, tag false adds the collection. The new state is not flipped here; it is
        // taken from the response's collect_flag.
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, isShouChang ? ApiUrls.delUserJobCollectUrl : ApiUrls.addUserJobCollectUrl, request);
    }

    //申请工作
    private void applyForJob(String jobId) {
        ProgressDialogUtil.showCustomProgress(this, null);
        ResumeRequest request = new ResumeRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setJob_id(jobId);
        // Only the user id and job id are sent. A ResumeResponse whose flag is "1" makes
        // dispatchMessage ask the user to go to the resume screen.
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addResumeUrl, request);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void dispatchMessage(Message msg) {
        // Dismissed before any type check, so every response closes the dialog, including one that
        // matches none of the branches below.
        ProgressDialogUtil.dismissProgress();
        //返回职位信息
        if (msg != null && msg.obj instanceof JobReleaseResponse) {
            JobReleaseResponse response = (JobReleaseResponse) msg.obj;
            // The server code is compared as a string; for any other code only the server message
            // is shown as a toast and the views keep their state.
            if ("200".equals(response.getServerCode())) {
                jobReleaseResponse = response;
                if (jobReleaseResponse != null) {
                    final JobRelease jobRelease = jobReleaseResponse.getJobRelease();
                    // The put_away value picks the status stamp. "0" shows stamp b000 and hides
                    // the bottom bar only when valid_flag is true. "1" always shows b57 and hides
                    // the bar. "2" hides the stamp. Any other value leaves the stamp untouched.
                    if (jobRelease != null && jobRelease.getPut_away() != null) {
                        switch (jobRelease.getPut_away()) {
                            case "0":
                                if (jobRelease.isValid_flag()) {
                                    stampImage.setVisibility(View.VISIBLE);
                                    stampImage.setImageResource(R.mipmap.b000);
                                    bottomLayout.setVisibility(View.GONE);
                                } else {
                                    stampImage.setVisibility(View.GONE);
                                }

                                break;
                            case "1":
                                stampImage.setVisibility(View.VISIBLE);
                                stampImage.setImageResource(R.mipmap.b57);
                                bottomLayout.setVisibility(View.GONE);
                                break;
                            case "2":
                                stampImage.setVisibility(View.GONE);
                                break;
                        }
                    }
                    if (jobRelease != null) {
                        // Syncs the collect icon and its Boolean tag with the server, so the next
                        // tap sends the correct add or delete request.
                        if (jobRelease.isCollect_flag()) {
                            headRightImg1.setImageResource(R.mipmap.b23);
                            headRightImg1.setTag(true);
                        } else {
                            headRightImg1.setImageResource(R.mipmap.b22);
                            headRightImg1.setTag(false);
                        }
                        // Only payment types "0" and "1" change the share icon and tag; other
                        // types keep the layout's icon and the false tag from initViews.
                        if (jobRelease.getPayment_type() != null) {
                            if ("0".equals(jobRelease.getPayment_type()) || "1".equals(jobRelease.getPayment_type())) {
                                headRightImg.setImageResource(R.mipmap.j10);
                                headRightImg.setTag(true);
                            }
                        }

                        jobNameText.setText(jobRelease.getJob_name());
                        // Salary unit "1" is the only case that adds the settle type to the
                        // property text, for example property "A" with settle type "B" shows "A |
                        // B". In both branches, is_negotiated "0" shows empty text instead of the
                        // salary.
                        if ("1".equals(jobRelease.getSalary_unit())) {
                            if ("0".equals(jobRelease.getIs_negotiated()))
                                moneyText.setText("");
                            else {
                                moneyText.setText(jobRelease.getSalary() + "");
                            }
                            if (jobRelease.getSettle__type_name() != null)
                                propertyText.setText(jobRelease.getJob_property_name() + " | " + jobRelease.getSettle__type_name());
                            else propertyText.setText(jobRelease.getJob_property_name());
                        } else {
                            if ("0".equals(jobRelease.getIs_negotiated()))
                                moneyText.setText("");
                            else {
                                moneyText.setText(jobRelease.getSalary() + "");
                            }
                            propertyText.setText(jobRelease.getJob_property_name());
                        }
                        // A null or empty detail type name both end up as empty text.
                        if (jobRelease.getJob_type_detail_name() != null && !"".equals(jobRelease.getJob_type_detail_name()))
                            typeDetailText.setText(jobRelease.getJob_type_detail_name());
                        else typeDetailText.setText("");
                        // Province, city and county names are joined with no separator, then " | "
                        // and the detail address follow.
                        addressText.setText(jobRelease.getProvince_name() + jobRelease.getWork_address_city_name() +
                                jobRelease.getWork_address_country_name() + " | " + jobRelease.getWork_address_detail());
                        jobMessageText.setText(jobRelease.getIntroduce());
                        // The resume count and the number are placed side by side with empty
                        // strings between them.
                        numberText.setText("" + jobRelease.getResume_no() + "" + jobRelease.getNumber());
                        //工作福利待遇
                        if (jobReleaseResponse.getJobWelfareList() != null && jobReleaseResponse.getJobWelfareList().size() > 0) {
                            company91Layout.removeAllViews();
                            for (JobWelfare gongziFuli : jobReleaseResponse.getJobWelfareList()) {
                                // One inflated item per welfare entry; only its text is set from
                                // the welfare name.
                                View fuliView = LayoutInflater.from(this).inflate(R.layout.s_view_job_91, null);
                                TextView fuli = (TextView) fuliView.findViewById(R.id.view_91);
                                fuli.setText(gongziFuli.getWelfare_name());
                                company91Layout.addView(fuliView);
                            }
                        } else {
                            company91Layout.setVisibility(View.GONE);
                        }
                        endTimeText.setText(jobRelease.getValid_time());
                        companyNameText.setText(jobRelease.getCompany_name());
                        // A null contact hides the contact text. A null phone hides the whole
                        // phone row, which also removes the only way to reach the dial action.
                        if (jobRelease.getContact() != null) {
                            peopleText.setText(jobRelease.getContact() + "");
                            peopleText.setVisibility(View.VISIBLE);
                        } else peopleText.setVisibility(View.GONE);
                        if (jobRelease.getPhone() != null) {
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneText.setText(jobRelease.getPhone());
                        } else phoneLayout.setVisibility(View.GONE);
                        companyAddressText.setText(jobRelease.getReg_address());
                        companyDescribeText.setText(jobRelease.getComp_introduce());
                        //职位照片
                        if (jobRelease.getImgs_path() != null && jobRelease.getImgs_path().size() > 0) {
                            photoLayout.setVisibility(View.VISIBLE);
                            final ArrayList<PhotoItem> photos = new ArrayList<>();
                            for (String phoneImg : jobRelease.getImgs_path()) {
                                View photoView = LayoutInflater.from(this).inflate(R.layout.photo_img_view, null);
                                ImageView delectPhoto = (ImageView) photoView.findViewById(R.id.delect_photo);
                                // The delete icon from the shared photo item layout is hidden
                                // because this screen only views images.
                                delectPhoto.setVisibility(View.GONE);
                                ImageView photoImgView = (ImageView) photoView.findViewById(R.id.photo_img);
                                // Glide shows the same error image as placeholder and on failure,
                                // so the thumbnail is never blank while loading.
                                Glide.with(this).load(phoneImg).placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(photoImgView);
                                final PhotoItem photoItem = new PhotoItem();
                                photoItem.setUrl(phoneImg);
                                photos.add(photoItem);
                                photoImgView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //查看大图
                                        PhotoList photoList = new PhotoList();
                                        // The list is wrapped in a PhotoList so the whole set
                                        // travels in one "photoBean" extra to BrowsePhotoActivity.
                                        photoList.setPhotos(photos);
                                        //Intent展示图片
                                        Intent intentScale = new Intent(sJobDataActivity.this, BrowsePhotoActivity.class);
                                        intentScale.putExtra("photoBean", photoList);
                                        startActivity(intentScale);
                                    }
                                });
                                photoLayout.addView(photoView);
                            }
                        } else photoLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
        //收藏
        if (msg != null && msg.obj instanceof UserJobCollectResponse) {
            UserJobCollectResponse response = (UserJobCollectResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                //刷新红点
                if (response.isCollect_flag()) {
                    PreferencesUtil.putBoolean(this, "point_shouchang", true);
                    headRightImg1.setImageResource(R.mipmap.b23);
                    headRightImg1.setTag(true);
                } else {
                    PreferencesUtil.putBoolean(this, "point_shouchang", false);
                    headRightImg1.setImageResource(R.mipmap.b22);
                    headRightImg1.setTag(false);
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
        //投递简历
        if (msg != null && msg.obj instanceof ResumeResponse) {
            ResumeResponse response = (ResumeResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // A flag of "1" leaves the screen open and shows a two-button confirm dialog: the
                // first button closes it and opens sMyDataResumeActivity, the second only closes
                // it.
                if (response.getFlag() != null && "1".equals(response.getFlag())) {
                    //补充
                    final ShareDialog shareDialog = new ShareDialog(sJobDataActivity.this, getWindowManager());
                    shareDialog.showConfirmDialog(
                            "", "", "", "",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareDialog.dismiss();
                                    Intent intent = new Intent(sJobDataActivity.this, sMyDataResumeActivity.class);
                                    startActivity(intent);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareDialog.dismiss();
                                }
                            }
                    );
                } else {
                    // These three static flags on sHomeActivity are set to true just before this
                    // screen finishes; this class never reads them.
                    sHomeActivity.isPointsShown = true;
                    sHomeActivity.isNetworkReady = true;
                    sHomeActivity.isLoggedIn = true;
                    ToastUtil.showShortToast(this, response.getMessage());
                    finish();
                }
            } else {
                // A non-"200" code keeps the screen open and only shows the server message, for
                // both applying and status updates.
                ToastUtil.showShortToast(this, response.getMessage());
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
            case R.id.head_right_img:
                // Without the storage permission the request is made with code 1 and the handler
                // stops, so no dialog appears until the user taps again after granting.
                int permissionCheck = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    // If the detail has not loaded yet, the dialog opened here is dismissed at
                    // once and nothing else happens. Otherwise it stays up behind the share dialog
                    // until a platform button is tapped.
                    ProgressDialogUtil.showCustomProgress(this, null);
                    if(jobReleaseResponse==null){
                        ProgressDialogUtil.dismissProgress();
                        return;
                    }
                    final ShareDialog shareDialog=new ShareDialog(sJobDataActivity.this,getWindowManager());
                    // The share dialog receives the loaded response and the stored user id; the
                    // listener receives the tapped platform button, whose tag names the target.
                    shareDialog.showJobShareDialog(jobReleaseResponse, PreferencesUtil.getString(this, "id"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Permission is checked again at tap time, because the share dialog
                            // can stay open while the permission changes.
                            int permissionCheck = ActivityCompat.checkSelfPermission(sJobDataActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(sJobDataActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                ProgressDialogUtil.dismissProgress();
                                // The tag is cast to String; a null or empty tag closes the share
                                // dialog with a toast and shares nothing.
                                String tag=(String) v.getTag();
                                if(tag==null||"".equals(tag)){
                                    shareDialog.dismiss();
                                    ToastUtil.showShortToast(sJobDataActivity.this,"");
                                    return;
                                }
                                // The drawing cache turns the share layout into a Bitmap of what
                                // the dialog currently shows, which becomes the shared image.
                                ProgressDialogUtil.showCustomProgress(sJobDataActivity.this,"正在生成图片!");
                                LinearLayout shareLayout=shareDialog.getShareLayout();
                                shareLayout.setDrawingCacheEnabled(true);
                                shareLayout.buildDrawingCache();
                                Bitmap bitmap = shareLayout.getDrawingCache();
                                // A random UUID name means each share writes a new JPEG in the
                                // external storage root instead of overwriting an earlier one.
                                File saveBitmap = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + ".jpg");
                                saveBitmap = BitmapUtil.saveBitmapToFile(saveBitmap, bitmap);
                                // saveBitmapToFile signals failure by returning null; in that case
                                // the progress is closed and an error toast replaces the share.
                                if (saveBitmap == null) {
                                    ProgressDialogUtil.dismissProgress();
                                    ToastUtil.showShortToast(sJobDataActivity.this,"生成图片失败!");
                                    return;
                                }
                                Platform.ShareParams params;
                                Platform platform;
                                PlatformActionListener listener;
                                // Each matching branch builds ShareParams pointing at the saved
                                // file plus a listener. Every callback closes the progress dialog,
                                // but only onComplete also closes the share dialog, so after an
                                // error or cancel the user can pick another platform.
                                if ("".equals(tag)) {
                                    //微信朋友圈
                                    params = new Platform.ShareParams();
                                    // Both WeChat branches set SHARE_IMAGE explicitly, while the
                                    // QQ and Weibo branches only set the image path.
                                    params.setShareType(Platform.SHARE_IMAGE);
                                    params.setImagePath(saveBitmap.getPath());
                                    platform = ShareSDK.getPlatform(WechatMoments.NAME);
                                    listener = new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            ProgressDialogUtil.dismissProgress();
                                            shareDialog.dismiss();
                                            ToastUtil.showShortToast(sJobDataActivity.this,"");
                                        }
                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(sJobDataActivity.this,"");
                                        }
                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(sJobDataActivity.this,"");
                                        }
                                    };
                                } else if ("".equals(tag)) {
                                    //微信好友
                                    params = new Platform.ShareParams();
                                    params.setShareType(Platform.SHARE_IMAGE);
                                    params.setImagePath(saveBitmap.getPath());
                                    platform = ShareSDK.getPlatform(Wechat.NAME);
                                    listener = new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            ProgressDialogUtil.dismissProgress();
                                            shareDialog.dismiss();
                                            ToastUtil.showShortToast(sJobDataActivity.this,"");
                                        }
                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(sJobDataActivity.this,"");
                                        }
                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(sJobDataActivity.this,"");
                                        }
                                    };
                                } else if ("qq".equals(tag)) {
                                    //QQ
                                    params = new Platform.ShareParams();
                                    params.setImagePath(saveBitmap.getPath());
                                    platform = ShareSDK.getPlatform(QQ.NAME);
                                    listener = new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            ProgressDialogUtil.dismissProgress();
                                            shareDialog.dismiss();
                                            ToastUtil.showShortToast(sJobDataActivity.this,"");
                                        }
                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(sJobDataActivity.this,"");
                                        }
                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(sJobDataActivity.this,"");
                                        }
                                    };
                                } else if ("".equals(tag)) {
                                    //weibo
                                    params = new Platform.ShareParams();
                                    params.setImagePath(saveBitmap.getPath());
                                    platform= ShareSDK.getPlatform(SinaWeibo.NAME);
                                    listener = new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            ProgressDialogUtil.dismissProgress();
                                            shareDialog.dismiss();
                                            ToastUtil.showShortToast(sJobDataActivity.this,"");
                                        }
                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(sJobDataActivity.this,"");
                                        }
                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                            ProgressDialogUtil.dismissProgress();
                                            ToastUtil.showShortToast(sJobDataActivity.this,"");
                                        }
                                    };
                                } else {
                                    // Returning here skips share, so an unmatched tag never
                                    // reaches the platform calls below with uninitialised
                                    // variables.
                                    return;
                                }
                                // The listener is attached before share is called so the callbacks
                                // for this request reach it.
                                platform.setPlatformActionListener(listener);
                                platform.share(params);
                            }
                        }
                    });
                }
                break;
            case R.id.head_right_img1:
                // Passes the current collected state from the tag, and toggleCollect picks the
                // delete or add URL from it.
                toggleCollect(jobId, (boolean) headRightImg1.getTag());
                break;
            case R.id.consult:
                // Consult and inform both need a loaded JobRelease, which is passed whole as the
                // "jobRelease" extra; until the detail arrives the tap is ignored.
                if (jobReleaseResponse == null || jobReleaseResponse.getJobRelease() == null) return;
                intent = new Intent(sJobDataActivity.this, sJobConsultActivity.class);
                intent.putExtra("jobRelease", jobReleaseResponse.getJobRelease());
                startActivity(intent);
                break;
            case R.id.inform_layout:
                if (jobReleaseResponse == null || jobReleaseResponse.getJobRelease() == null) return;
                intent = new Intent(sJobDataActivity.this, sJobInformActivity.class);
                intent.putExtra("jobRelease", jobReleaseResponse.getJobRelease());
                startActivity(intent);
                break;
            case R.id.apply_text:
                // Sends only the job id; the response decides whether to show the resume prompt or
                // close the screen.
                applyForJob(jobId);
                break;
            case R.id.ok_text:
                // Both buttons send the "cid" resume id read in mode "1"; the only difference
                // between them is the status string, "13" or "05".
                updateResumeStatus("13", jobId, companyResumeId);
                break;
            case R.id.no_text:
                updateResumeStatus("05", jobId, companyResumeId);
                break;
            case R.id.phone:
                // toString on a TextView's text does not return null, so in practice the empty
                // check is the one that stops a dial with no number.
                if (phoneText.getText().toString() == null || "".equals(phoneText.getText().toString()))
                    return;
                // ACTION_DIAL opens the dialer with the number filled in, for example "tel:"
                // followed by the displayed phone, without placing the call itself.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phoneText.getText().toString());
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }
}
