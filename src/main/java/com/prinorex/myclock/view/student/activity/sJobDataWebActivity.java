/*
 * Shows one job posting in detail. The posting is fetched by the job_id query parameter of the
 * launching URI. From this screen the user can apply, answer a match decision, save or unsave the
 * posting, open the consult and report screens, dial the contact phone and share a generated image
 * of the posting. onCreate reads the URI, may open the login or company home screen, picks the
 * bottom controls from mode, then calls requestJobRelease. Each request shows a progress dialog
 * and posts its reply to messageHandler; dispatchMessage dismisses the dialog and branches on the
 * reply type. The loaded JobReleaseResponse is kept in a field, and finish is overridden so
 * leaving always opens a home or login screen first.
 */
package com.prinorex.myclock.view.student.activity;

import android.Manifest;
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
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
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.photo.PhotoItem;
import com.prinorex.myclock.view.and.ui.BrowsePhotoActivity;
import com.prinorex.myclock.view.and.ui.PhotoList;
import com.prinorex.myclock.view.company.cHomeActivity;
import com.prinorex.myclock.view.login.LoginActivity;
import com.prinorex.myclock.view.student.sHomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 职位详情web页
 */
public class sJobDataWebActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Header title, set by the mode switch in onCreate.
     */
    private TextView headText;

    /**
     * Back arrow in the header; its click goes through the overridden finish, so it lands on a
     * home or login screen rather than simply closing.
     */
    private ImageView headLeftImg;
    /**
     * headRightImg starts the share flow, and its tag becomes true when the payment type is "0" or
     * "1". collectImg's tag holds a Boolean for the saved state; initViews sets it to false first,
     * so the cast in onClick never meets a null tag.
     */
    private ImageView headRightImg, collectImg;
    private TextView property;      // 职位属性
    private TextView typeDetail;    // 职位详情分类
    /**
     * The fields from here to companyDescribe are filled only from a successful JobReleaseResponse
     * in dispatchMessage.
     */
    private TextView jobTitle;
    private TextView money;
    private TextView address;
    private TextView jobMessage;
    private TextView number;
    private TextView endTime;
    private TextView companyName;
    private TextView contactPeople;
    private TextView companyAddress;
    /**
     * Receives one inflated s_view_job_91 view per JobWelfare entry of the reply, and is hidden
     * when the reply has no entries.
     */
    private LinearLayout company91Layout;
    private TextView companyDescribe;
    /**
     * Receives one thumbnail view per image path of the posting, and is hidden when there are
     * none.
     */
    private LinearLayout photoLayout;

    /**
     * Opens sJobInformActivity with the loaded JobRelease.
     */
    private LinearLayout informLayout;
    /**
     * Opens sJobConsultActivity with the loaded JobRelease.
     */
    private LinearLayout consultLayout;
    /**
     * Apply button, visible in mode "0"; its click calls applyJob.
     */
    private TextView applyText;
    private LinearLayout decisionLayout;    //是否匹配Layout
    /**
     * okText and noText send updateResumeStatus with status "13" and "05" respectively.
     */
    private TextView okText;
    private TextView noText;
    /**
     * Stamp image chosen from put_away and valid_flag in dispatchMessage.
     */
    private ImageView statusImage;

    /**
     * Holds the bottom action controls. It is hidden in mode "2" and whenever dispatchMessage
     * shows a stamp image.
     */
    private LinearLayout bottomLayout;

    /**
     * Wraps phoneText and is hidden when the posting has no phone.
     */
    private LinearLayout phoneLayout;
    private TextView phoneText;

    /**
     * Chooses the bottom controls in onCreate: "0" shows applyText, "1" shows decisionLayout and
     * reads extraData, and "2" hides bottomLayout. onCreate assigns "0" again when the URI carries
     * a job id.
     */
    private String mode = "0";
    private String extraData;   // 公司简历id
    /**
     * Job id taken from the URI. It is sent in every request and written to preferences on the
     * login path. It stays null when the intent has no data or an empty job_id.
     */
    private String jobId;

    /**
     * Last reply with server code "200"; null until then. The consult, report and share actions
     * return early while it is null.
     */
    private JobReleaseResponse jobReleaseResponse;

    /**
     * Order matters here: setContentView and initViews must run before the mode switch touches any
     * view. The detail request is sent last, even when a login or home screen was started just
     * before.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 布局延伸到状态栏下，状态栏使用深色图标
        Window window = getWindow();
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.s_activity_job_data_web);
        initViews();

        // Example: a URI whose query has job_id=42 sets jobId to "42". A URI without that
        // parameter, or no URI, leaves jobId unset.
        final Uri uri = getIntent().getData();
        if (uri != null) {
            String id = uri.getQueryParameter("job_id");
            if (id != null && !"".equals(id)) {
                mode = "0";
                jobId = id;
                // When not logged in, the job id is saved under "job_id", the same key finish
                // writes, and LoginActivity is opened on top. This activity is not finished and
                // still sends its detail request.
                if (!PreferencesUtil.getBoolean(this, "isLogin")) {
                    PreferencesUtil.putString(this, "job_id", jobId);
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // finish treats a "bos" value of "0" as the student home, so a logged-in user
                    // with any other value is sent to cHomeActivity here.
                    String userFlag = PreferencesUtil.getString(this, "bos");
                    if (!"0".equals(userFlag)) {
                        Intent homeIntent = new Intent(this, cHomeActivity.class);
                        startActivity(homeIntent);
                    }
                }
            }
        }
        switch (mode) {
            case "0":
                headText.setText("");
                applyText.setVisibility(View.VISIBLE);
                decisionLayout.setVisibility(View.GONE);
                break;
            // Mode "1" swaps the apply button for the ok/no decision buttons. The extra read here
            // becomes the company resume id in updateResumeStatus.
            case "1":
                headText.setText("");
                applyText.setVisibility(View.GONE);
                decisionLayout.setVisibility(View.VISIBLE);
                extraData = getIntent().getStringExtra("");
                break;
            // Mode "2" hides the whole bottom bar, so neither apply nor decision controls are
            // reachable.
            case "2":
                headText.setText("");
                bottomLayout.setVisibility(View.GONE);
                break;
        }
        requestJobRelease(jobId);
    }

    /**
     * Shows the progress dialog, then sends the logged-in user id from the "id" preference with
     * the job id. The reply is handled by the JobReleaseResponse branch of dispatchMessage, which
     * also dismisses the dialog.
     */
    private void requestJobRelease(String jobId) {
        ProgressDialogUtil.showCustomProgress(this, null);
        JobReleaseRequest jobReleaseRequest = new JobReleaseRequest();
        jobReleaseRequest.setUser_id(PreferencesUtil.getString(this, "id"));
        jobReleaseRequest.setJob_release_id(jobId);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getJobReleaseDetailUrl,
                jobReleaseRequest);
    }

    /**
     * Binds each view field and registers this activity as the click listener for the header
     * buttons, consult, report, apply, ok, no and phone views. All later code assumes these fields
     * are set, so this must run before anything else touches them.
     */
    private void initViews() {
        headText = findViewById(R.id.head_text);
        headLeftImg = findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headRightImg = findViewById(R.id.head_right_img);
        headRightImg.setOnClickListener(this);
        collectImg = findViewById(R.id.head_right_img1);
        collectImg.setOnClickListener(this);
        // A Boolean tag so the (boolean) cast in onClick always has a value before any reply
        // arrives.
        collectImg.setTag(false);

        jobTitle = findViewById(R.id.job_title);
        money = findViewById(R.id.money);
        typeDetail = findViewById(R.id.type_detail);
        address = findViewById(R.id.address);
        jobMessage = findViewById(R.id.job_message);
        property = findViewById(R.id.property);
        number = findViewById(R.id.number);
        endTime = findViewById(R.id.end_time);
        company91Layout = findViewById(R.id.company_91_layout);

        companyName = findViewById(R.id.name);
        contactPeople = findViewById(R.id.people);
        companyAddress = findViewById(R.id.company_address);
        companyDescribe = findViewById(R.id.company_describe);
        photoLayout = findViewById(R.id.photo_layout);

        informLayout = findViewById(R.id.inform_layout);
        informLayout.setOnClickListener(this);
        consultLayout = findViewById(R.id.consult);
        consultLayout.setOnClickListener(this);
        applyText = findViewById(R.id.apply_text);
        applyText.setOnClickListener(this);
        decisionLayout = findViewById(R.id.fuck_layout);
        okText = findViewById(R.id.ok_text);
        okText.setOnClickListener(this);
        noText = findViewById(R.id.no_text);
        noText.setOnClickListener(this);

        statusImage = findViewById(R.id.guoqi_img);

        bottomLayout = findViewById(R.id.bottom_layout);
        phoneLayout = findViewById(R.id.phone_layout);
        phoneText = findViewById(R.id.phone);
        phoneText.setOnClickListener(this);
    }

    /**
     * The progress dialog is dismissed first for every message, including null or unknown ones.
     * The three type checks that follow are independent ifs, so a message matching none of them
     * only dismisses the dialog.
     */
    @Override
    public void dispatchMessage(Message msg) {
        //进度条逻辑代码
        ProgressDialogUtil.dismissProgress();
        //主逻辑代码
        if (msg != null && msg.obj instanceof JobReleaseResponse) {
            JobReleaseResponse response = (JobReleaseResponse) msg.obj;
            // Only code "200" replaces the stored response. Any other code shows the server
            // message, and the previously shown detail stays on screen.
            if ("200".equals(response.getServerCode())) {
                jobReleaseResponse = response;
                if (jobReleaseResponse != null) {
                    JobRelease jobRelease = jobReleaseResponse.getJobRelease();
                    // put_away picks the stamp. "0" with valid_flag shows b000 and hides the
                    // bottom bar; "0" without it hides the stamp. "1" shows b57 and hides the
                    // bottom bar, "2" hides the stamp, and other values leave both views
                    // unchanged.
                    if (jobRelease != null && jobRelease.getPut_away() != null) {
                        String put_away = jobRelease.getPut_away();
                        switch (put_away) {
                            case "0":
                                if (jobRelease.isValid_flag()) {
                                    statusImage.setVisibility(View.VISIBLE);
                                    statusImage.setImageResource(R.mipmap.b000);
                                    bottomLayout.setVisibility(View.GONE);
                                } else {
                                    statusImage.setVisibility(View.GONE);
                                }
                                break;
                            case "1":
                                statusImage.setVisibility(View.VISIBLE);
                                statusImage.setImageResource(R.mipmap.b57);
                                bottomLayout.setVisibility(View.GONE);
                                break;
                            case "2":
                                statusImage.setVisibility(View.GONE);
                                break;
                        }
                    }
                    // Everything below needs the JobRelease, so a reply without one leaves every
                    // field as it was.
                    if (jobRelease != null) {
                        // Mirrors the saved state on the icon and in the tag that toggleCollect
                        // reads: b23 with true, b22 with false.
                        if (jobRelease.isCollect_flag()) {
                            collectImg.setImageResource(R.mipmap.b23);
                            collectImg.setTag(true);
                        } else {
                            collectImg.setImageResource(R.mipmap.b22);
                            collectImg.setTag(false);
                        }
                        // A payment type of "0" or "1" swaps the share icon to j10 and tags it
                        // true. Other values leave the icon set in the layout.
                        if (jobRelease.getPayment_type()!=null && ("0".equals(jobRelease.getPayment_type())
                                || "1".equals(jobRelease.getPayment_type()))) {
                            headRightImg.setImageResource(R.mipmap.j10);
                            headRightImg.setTag(true);
                        }
                        jobTitle.setText(jobRelease.getJob_name());
                        // For salary unit "1", the property line also gets the settle type name
                        // after " | " when that name is present. For other units only the property
                        // name is shown. In both branches the salary number is written only when
                        // is_negotiated is not "0".
                        if ("1".equals(jobRelease.getSalary_unit())) {
                            if ("0".equals(jobRelease.getIs_negotiated())) {
                                money.setText("");
                            } else {
                                money.setText(jobRelease.getSalary() + "");
                            }
                            if (jobRelease.getSettle__type_name() != null) {
                                property.setText(jobRelease.getJob_property_name() + " | "
                                        + jobRelease.getSettle__type_name());
                            } else {
                                property.setText(jobRelease.getJob_property_name());
                            }
                        } else {
                            if ("0".equals(jobRelease.getIs_negotiated())) {
                                money.setText("");
                            } else {
                                money.setText(jobRelease.getSalary() + "");
                            }
                            property.setText(jobRelease.getJob_property_name());
                        }
                        // A null or empty detail type name clears the view instead of leaving
                        // earlier text.
                        if (jobRelease.getJob_type_detail_name() != null &&
                                !"".equals(jobRelease.getJob_type_detail_name())) {
                            typeDetail.setText(jobRelease.getJob_type_detail_name());
                        } else {
                            typeDetail.setText("");
                        }
                        // Province, city and county names are joined with no separator, then " | "
                        // and the street detail. Java string concatenation writes any null part as
                        // "null".
                        address.setText(jobRelease.getProvince_name() + jobRelease.getWork_address_city_name() +
                                jobRelease.getWork_address_country_name() + " | "
                                + jobRelease.getWork_address_detail());
                        jobMessage.setText(jobRelease.getIntroduce());
                        // Concatenates resume_no and number into one line.
                        number.setText("" + jobRelease.getResume_no() + "" + jobRelease.getNumber());
                        // removeAllViews runs before adding, so a second reply does not duplicate
                        // the welfare tags. An empty or null list hides the layout instead.
                        if (jobReleaseResponse.getJobWelfareList() != null && jobReleaseResponse
                                .getJobWelfareList().size() > 0) {
                            company91Layout.removeAllViews();
                            for (JobWelfare jobWelfare : jobReleaseResponse.getJobWelfareList()) {
                                // One inflated view per welfare entry, showing its welfare_name.
                                View view = LayoutInflater.from(this).inflate(R.layout.s_view_job_91, null);
                                TextView textView = view.findViewById(R.id.view_91);
                                textView.setText(jobWelfare.getWelfare_name());
                                company91Layout.addView(view);
                            }
                        } else {
                            company91Layout.setVisibility(View.GONE);
                        }
                        endTime.setText(jobRelease.getValid_time());
                        companyName.setText(jobRelease.getCompany_name());
                        // Contact and phone rows are shown only when the value is non-null; an
                        // empty string still shows them.
                        if (jobRelease.getContact() != null) {
                            contactPeople.setText("" + jobRelease.getContact());
                            contactPeople.setVisibility(View.VISIBLE);
                        } else {
                            contactPeople.setVisibility(View.GONE);
                        }
                        if (jobRelease.getPhone() != null) {
                            phoneLayout.setVisibility(View.VISIBLE);
                            phoneText.setText(jobRelease.getPhone());
                        } else {
                            phoneLayout.setVisibility(View.GONE);
                        }
                        companyAddress.setText(jobRelease.getReg_address());
                        companyDescribe.setText(jobRelease.getComp_introduce());
                        // Each image path gets a thumbnail with its delete button hidden, and
                        // Glide shows error_img both while loading and on failure.
                        if (jobRelease.getImgs_path() != null && jobRelease.getImgs_path().size() > 0) {
                            photoLayout.setVisibility(View.VISIBLE);

                            // A single list shared by every thumbnail listener. By the time a user
                            // taps, it holds all paths, and BrowsePhotoActivity always receives
                            // the full list rather than just the tapped image.
                            final ArrayList<PhotoItem> photos = new ArrayList<>();
                            for (String imgPath : jobRelease.getImgs_path()) {
                                View view = LayoutInflater.from(this).inflate(R.layout.photo_img_view, null);
                                ImageView delect = view.findViewById(R.id.delect_photo);
                                delect.setVisibility(View.GONE);
                                ImageView photoImg = view.findViewById(R.id.photo_img);
                                Glide.with(this)
                                        .load(imgPath)
                                        .placeholder(R.mipmap.error_img)
                                        .error(R.mipmap.error_img)
                                        .into(photoImg);
                                PhotoItem photoItem = new PhotoItem();
                                photoItem.setUrl(imgPath);
                                photos.add(photoItem);
                                photoImg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // PhotoList is passed as an Intent extra under
                                        // "photoBean", so it must be Parcelable or Serializable.
                                        PhotoList photoBean = new PhotoList();
                                        photoBean.setPhotos(photos);
                                        Intent intent = new Intent(sJobDataWebActivity.this, BrowsePhotoActivity.class);
                                        intent.putExtra("photoBean", photoBean);
                                        startActivity(intent);
                                    }
                                });
                                photoLayout.addView(view);
                            }
                        } else {
                            photoLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
        // Reply to toggleCollect. The returned collect_flag is the source of truth: it is saved
        // under the "point_shouchang" preference and sets both the icon and the tag used by the
        // next toggle.
        if (msg != null && msg.obj instanceof UserJobCollectResponse) {
            UserJobCollectResponse userJobCollectResponse = (UserJobCollectResponse) msg.obj;
            if ("200".equals(userJobCollectResponse.getServerCode())) {
                if (userJobCollectResponse.isCollect_flag()) {
                    PreferencesUtil.putBoolean(this, "point_shouchang", true);
                    collectImg.setImageResource(R.mipmap.b23);
                    collectImg.setTag(true);
                } else {
                    PreferencesUtil.putBoolean(this, "point_shouchang", false);
                    collectImg.setImageResource(R.mipmap.b22);
                    collectImg.setTag(false);
                }
            } else {
                ToastUtil.showShortToast(this, userJobCollectResponse.getMessage());
            }
        }
        // Reply handling for ResumeResponse, whichever of applyJob or updateResumeStatus sent the
        // request.
        if (msg != null && msg.obj instanceof ResumeResponse) {
            ResumeResponse resumeResponse = (ResumeResponse) msg.obj;
            if ("200".equals(resumeResponse.getServerCode())) {
                // Flag "1" shows a confirm dialog. Its first button closes the dialog and opens
                // sMyDataResumeActivity; its second only closes it.
                if (resumeResponse.getFlag() != null && "1".equals(resumeResponse.getFlag())) {
                    final ShareDialog shareDialog = new ShareDialog(this, this.getWindowManager());
                    shareDialog.showConfirmDialog("", "", "",
                            "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareDialog.dismiss();
                                    startActivity(new Intent(sJobDataWebActivity.this,
                                            sMyDataResumeActivity.class));
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareDialog.dismiss();
                                }
                            });
                } else {
                    // On the other success path, three static flags on sHomeActivity are set to
                    // true, the message is shown, and finish opens the matching home screen.
                    sHomeActivity.isPointsShown = true;
                    sHomeActivity.isNetworkReady = true;
                    sHomeActivity.isLoggedIn = true;
                    ToastUtil.showShortToast(this, resumeResponse.getMessage());
                    finish();
                }
            } else {
                ToastUtil.showShortToast(this, resumeResponse.getMessage());
            }
        }
    }

    /**
     * Every call, including the header back arrow and the success path of a resume reply, starts
     * another activity before closing. A logged-in user goes to sHomeActivity when "bos" is "0"
     * and to cHomeActivity otherwise; a logged-out user goes to LoginActivity.
     */
    @Override
    public void finish() {
        Intent intent;
        if (PreferencesUtil.getBoolean(this, "isLogin")) {
            String userFlag = PreferencesUtil.getString(this, "bos");
            if ("0".equals(userFlag)) {
                intent = new Intent(this, sHomeActivity.class);
            } else {
                intent = new Intent(this, cHomeActivity.class);
            }
        } else {
            // Saves the current job id under "job_id" before opening the login screen, as onCreate
            // does.
            PreferencesUtil.putString(this, "job_id", jobId);
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        // super.finish runs after startActivity so the next screen is already launched when this
        // one closes.
        super.finish();
    }

    /**
     * One listener for all views registered in initViews, dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        String status;
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_right_img:
                // Without storage write permission the request is made with code 1 and no dialog
                // opens. The user must tap the share icon again after granting.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    ProgressDialogUtil.showCustomProgress(this, null);
                    // The progress dialog is shown and then dismissed at once when the detail has
                    // not loaded, since the share dialog needs the response.
                    if (jobReleaseResponse == null) {
                        ProgressDialogUtil.dismissProgress();
                        return;
                    }
                    final ShareDialog shareDialog = new ShareDialog(
                            this, this.getWindowManager());
                    // The share dialog is built from the loaded response and the user id. The
                    // listener below runs when a platform button in that dialog is clicked.
                    shareDialog.showJobShareDialog(jobReleaseResponse,
                            PreferencesUtil.getString(sJobDataWebActivity.this, "id"),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(final View vi) {
                                    // Permission is checked again because it can be revoked while
                                    // the dialog is open.
                                    int pe = ActivityCompat.checkSelfPermission(sJobDataWebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    if (pe != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(sJobDataWebActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    } else {
                                        ProgressDialogUtil.dismissProgress();
                                        // The clicked button's tag names the target platform. An
                                        // empty or null tag skips the image and closes the dialog.
                                        String s = (String) vi.getTag();
                                        if (s != null && !"".equals(s)) {
                                            ProgressDialogUtil.showCustomProgress(sJobDataWebActivity.this, "正在生成图片!");
                                            LinearLayout decorView = shareDialog.getShareLayout();
                                            // The share layout is rendered through its drawing
                                            // cache into a Bitmap, then written as a JPEG named by
                                            // a random UUID in the root of external storage.
                                            decorView.setDrawingCacheEnabled(true);
                                            decorView.buildDrawingCache();
                                            Bitmap bitmap = decorView.getDrawingCache();
                                            File file = BitmapUtil.saveBitmapToFile(new File(Environment.getExternalStorageDirectory(),
                                                    UUID.randomUUID() + ".jpg"), bitmap);
                                            // A null file means saving failed: the progress dialog
                                            // is closed, a failure toast is shown and nothing is
                                            // shared.
                                            if (file == null) {
                                                ProgressDialogUtil.dismissProgress();
                                                ToastUtil.showShortToast(sJobDataWebActivity.this, "生成图片失败!");
                                                return;
                                            } else {
                                                // 根据分享按钮的tag选择分享平台
                                                int shareTarget;
                                                // Maps the tag to a target index by switching on its
                                                // hashCode and confirming with equals. A tag whose
                                                // hash matches a case but whose text differs gets
                                                // -1, as does any other tag, and -1 starts no share.
                                                switch (s.hashCode()) {
                                                    case 118127:
                                                        shareTarget = s.equals("") ? 0 : -1;
                                                        break;
                                                    case 118128:
                                                        shareTarget = s.equals("") ? 1 : -1;
                                                        break;
                                                    case 3616:
                                                        shareTarget = s.equals("qq") ? 2 : -1;
                                                        break;
                                                    case 3787:
                                                        shareTarget = s.equals("") ? 3 : -1;
                                                        break;
                                                    default:
                                                        shareTarget = -1;
                                                        break;
                                                }
                                                // Target 2 shares to QQ, 0 and 1 both share to
                                                // WechatMoments as an image, and 3 shares to
                                                // SinaWeibo. Each uses only the saved file path.
                                                switch (shareTarget) {
                                                    case 2:
                                                        Platform.ShareParams sp = new Platform.ShareParams();
                                                        sp.setImagePath(file.getPath());
                                                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                                        // Every callback closes the progress dialog, but
                                                        // only onComplete also closes the share dialog, so
                                                        // after an error or cancel the user can pick another
                                                        // platform.
                                                        qq.setPlatformActionListener(new PlatformActionListener() {
                                                            @Override
                                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                                ProgressDialogUtil.dismissProgress();
                                                                shareDialog.dismiss();
                                                                ToastUtil.showShortToast(sJobDataWebActivity.this, "");
                                                            }

                                                            @Override
                                                            public void onError(Platform platform, int i, Throwable throwable) {
                                                                ProgressDialogUtil.dismissProgress();
                                                                ToastUtil.showShortToast(sJobDataWebActivity.this, "");
                                                            }

                                                            @Override
                                                            public void onCancel(Platform platform, int i) {
                                                                ProgressDialogUtil.dismissProgress();
                                                                ToastUtil.showShortToast(sJobDataWebActivity.this, "");
                                                            }
                                                        });
                                                        qq.share(sp);
                                                        break;
                                                    // Sets SHARE_IMAGE explicitly, unlike the QQ and
                                                    // Weibo cases, which only set the image path.
                                                    case 0:
                                                        Platform.ShareParams sp2 = new Platform.ShareParams();
                                                        sp2.setShareType(Platform.SHARE_IMAGE);
                                                        sp2.setImagePath(file.getPath());
                                                        Platform pl = ShareSDK.getPlatform(WechatMoments.NAME);
                                                        pl.setPlatformActionListener(new PlatformActionListener() {
                                                            @Override
                                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                                ProgressDialogUtil.dismissProgress();
                                                                shareDialog.dismiss();
                                                                ToastUtil.showShortToast(sJobDataWebActivity.this, "");
                                                            }

                                                            @Override
                                                            public void onError(Platform platform, int i, Throwable throwable) {
                                                                ProgressDialogUtil.dismissProgress();
                                                                ToastUtil.showShortToast(sJobDataWebActivity.this, "");
                                                            }

                                                            @Override
                                                            public void onCancel(Platform platform, int i) {
                                                                ProgressDialogUtil.dismissProgress();
                                                                ToastUtil.showShortToast(sJobDataWebActivity.this, "");
                                                            }
                                                        });
                                                        pl.share(sp2);
                                                        break;
                                                    // Same platform and parameters as case 0, with its
                                                    // own listener instance.
                                                    case 1:
                                                        Platform.ShareParams sp1 = new Platform.ShareParams();
                                                        sp1.setShareType(Platform.SHARE_IMAGE);
                                                        sp1.setImagePath(file.getPath());
                                                        Platform pla = ShareSDK.getPlatform(WechatMoments.NAME);
                                                        pla.setPlatformActionListener(new PlatformActionListener() {
                                                            @Override
                                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                                ProgressDialogUtil.dismissProgress();
                                                                shareDialog.dismiss();
                                                                ToastUtil.showShortToast(sJobDataWebActivity.this, "");
                                                            }

                                                            @Override
                                                            public void onError(Platform platform, int i, Throwable throwable) {
                                                                ProgressDialogUtil.dismissProgress();
                                                                ToastUtil.showShortToast(sJobDataWebActivity.this, "");
                                                            }

                                                            @Override
                                                            public void onCancel(Platform platform, int i) {
                                                                ProgressDialogUtil.dismissProgress();
                                                                ToastUtil.showShortToast(sJobDataWebActivity.this, "");
                                                            }
                                                        });
                                                        pla.share(sp1);
                                                        break;
                                                    // Shares the saved image path to SinaWeibo with the
                                                    // same callback pattern as the other platforms.
                                                    case 3:
                                                        Platform.ShareParams shareParams2 = new Platform.ShareParams();
                                                        shareParams2.setImagePath(file.getPath());
                                                        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                                                        weibo.setPlatformActionListener(new PlatformActionListener() {
                                                            @Override
                                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                                ProgressDialogUtil.dismissProgress();
                                                                shareDialog.dismiss();
                                                                ToastUtil.showShortToast(sJobDataWebActivity.this, "");
                                                            }

                                                            @Override
                                                            public void onError(Platform platform, int i, Throwable throwable) {
                                                                ProgressDialogUtil.dismissProgress();
                                                                ToastUtil.showShortToast(sJobDataWebActivity.this, "");
                                                            }

                                                            @Override
                                                            public void onCancel(Platform platform, int i) {
                                                                ProgressDialogUtil.dismissProgress();
                                                                ToastUtil.showShortToast(sJobDataWebActivity.this, "");
                                                            }
                                                        });
                                                        weibo.share(shareParams2);
                                                        break;
                                                }
                                            }
                                        } else {
                                            // Reached when the button tag is empty: the dialog is
                                            // closed and a toast is shown without building an
                                            // image.
                                            shareDialog.dismiss();
                                            ToastUtil.showShortToast(sJobDataWebActivity.this,
                                                    "");
                                        }
                                    }
                                }
                            });
                }
                break;
            case R.id.head_right_img1:
                // Passes the current saved state so toggleCollect can pick the delete or add
                // endpoint.
                toggleCollect(jobId, (boolean) collectImg.getTag());
                break;
            case R.id.consult:
                // Does nothing until the detail has loaded; the JobRelease is passed as an extra,
                // so it must be Parcelable or Serializable.
                if (jobReleaseResponse == null || jobReleaseResponse.getJobRelease() == null) {
                    return;
                }
                intent = new Intent(this, sJobConsultActivity.class);
                intent.putExtra("jobRelease", jobReleaseResponse.getJobRelease());
                startActivity(intent);
                break;
            case R.id.inform_layout:
                // Same guard and extra as the consult case, targeting the report screen.
                if (jobReleaseResponse == null || jobReleaseResponse.getJobRelease() == null) {
                    return;
                }
                intent = new Intent(this, sJobInformActivity.class);
                intent.putExtra("jobRelease", jobReleaseResponse.getJobRelease());
                startActivity(intent);
                break;
            case R.id.apply_text:
                applyJob(jobId);
                break;
            case R.id.ok_text:
                // Both decision buttons call updateResumeStatus with the same job and company
                // resume id, differing only in the status code.
                status = "13";
                updateResumeStatus(status, jobId, extraData);
                break;
            case R.id.no_text:
                status = "05";
                updateResumeStatus(status, jobId, extraData);
                break;
            case R.id.phone:
                // Returns early when the phone text is empty, as it is before the detail loads or
                // when the posting has no phone.
                if (phoneText.getText().toString()==null || "".equals(phoneText.getText().toString())) {
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in and places no call
                // itself.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("" + phoneText.getText().toString());
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the progress dialog and sends the status, the job id, the company resume id and the
     * "id" user preference. The reply comes back as a ResumeResponse through dispatchMessage.
     */
    private void updateResumeStatus(String status, String jobId, String companyResumeId) {
        ProgressDialogUtil.showCustomProgress(this, null);
        ResumeRequest resumeRequest = new ResumeRequest();
        resumeRequest.setStatus(status);
        resumeRequest.setJob_id(jobId);
        resumeRequest.setCompany_resume_id(companyResumeId);
        resumeRequest.setUser_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.editResumeStatusByUserUrl, resumeRequest);
    }

    /**
     * A true flag means the posting is saved now, so the delete endpoint is called; false calls
     * the add endpoint. The new state is applied only when the reply arrives in dispatchMessage.
     */
    private void toggleCollect(String jobId, boolean flag) {
        ProgressDialogUtil.showCustomProgress(this, null);
        UserJobCollectRequest userJobCollectRequest = new UserJobCollectRequest();
        userJobCollectRequest.setJob_id(jobId);
        userJobCollectRequest.setUser_id(PreferencesUtil.getString(this, "id"));
        if (flag) {
            TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.delUserJobCollectUrl, userJobCollectRequest);
        } else {
            TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addUserJobCollectUrl, userJobCollectRequest);
        }
    }

    /**
     * Sends the user id and job id to the add-resume endpoint. On success, dispatchMessage shows
     * the resume dialog or finishes to the home screen, depending on the flag.
     */
    private void applyJob(String jobId) {
        ProgressDialogUtil.showCustomProgress(this, null);
        ResumeRequest resumeRequest = new ResumeRequest();
        resumeRequest.setUser_id(PreferencesUtil.getString(this, "id"));
        resumeRequest.setJob_id(jobId);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addResumeUrl, resumeRequest);
    }
}
