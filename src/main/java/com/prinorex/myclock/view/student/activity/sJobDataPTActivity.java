/*
 * Shows the details of one part-time job release and lets the user dial its contact number or
 * share a generated image of it. onCreate inflates the layout, binds views in initViews and sends
 * the detail request with the id from the launching intent. dispatchMessage fills the views when a
 * JobReleaseResponse with server code "200" arrives and keeps that response in a field. The share
 * button reads that field, so the share dialog opens only after a detail load has succeeded.
 * Sharing renders the ShareDialog's layout to a bitmap, saves it to external storage and passes
 * the file path to a ShareSDK platform chosen by the tapped view's String tag.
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
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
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

public class sJobDataPTActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Row holding the phone number; the whole row is hidden when the response has no company
     * telephone, which also removes the dial target.
     */
    private LinearLayout phoneLayout;
    private TextView jobTitleText, moneyText, typeDetailText, addressText, propertyText, endTimeText, jobMessageText, companyNameText,
            peopleText, companyAddressText, companyDescribeText, phoneText;
    /**
     * The right header image doubles as the share button; its tag holds a Boolean that starts
     * false and is set true in dispatchMessage for payment type "0" or "1".
     */
    private ImageView headLeftImage, headRightImage;
    private TextView headText;
    /**
     * Container for one inflated chip per welfare entry; it is emptied before each refill.
     */
    private LinearLayout companyWelfareLayout;

    /**
     * 兼职详情
     */
    private void requestJobRelease(String job_release_id) {
        // The progress dialog opened here is closed at the top of dispatchMessage, whatever the
        // message holds.
        ProgressDialogUtil.showCustomProgress(this, null);
        JobReleaseRequest jobReleaseRequest = new JobReleaseRequest();
        // The current user's id is read from preferences under "id" and sent alongside the job id.
        jobReleaseRequest.setUser_id(PreferencesUtil.getString(this, "id"));
        jobReleaseRequest.setJob_release_id(job_release_id);
        // Sent through TokenRequestSender with the inherited messageHandler; dispatchMessage below
        // renders the reply, which it recognises by its JobReleaseResponse type.
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.jobReleaseDetailUrl, jobReleaseRequest);
    }

    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        // The left header image acts as the back button; onClick finishes the activity when it is
        // tapped.
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        jobTitleText = (TextView) findViewById(R.id.job_title);//职位名称
        moneyText = (TextView) findViewById(R.id.money);//工资
        typeDetailText = (TextView) findViewById(R.id.type_detail);//兼职类型
        addressText = (TextView) findViewById(R.id.address);//工作地址
        jobMessageText = (TextView) findViewById(R.id.job_message);//工作内容
        propertyText = (TextView) findViewById(R.id.property);//工作性质
        endTimeText = (TextView) findViewById(R.id.end_time);//结束时间
        companyWelfareLayout = (LinearLayout) findViewById(R.id.company_91_layout);//公司福利
        companyNameText = (TextView) findViewById(R.id.name);//公司名称
        peopleText = (TextView) findViewById(R.id.people);//联系人
        companyAddressText = (TextView) findViewById(R.id.company_address);//公司地址
        companyDescribeText = (TextView) findViewById(R.id.company_describe);//公司介绍
        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);//电话
        phoneText = (TextView) findViewById(R.id.phone);//电话
        // Only the number text is clickable, not the surrounding row; onClick matches R.id.phone
        // to start the dialer.
        phoneText.setOnClickListener(this);
        //右侧分享按钮
        headRightImage = (ImageView) findViewById(R.id.head_right_img);
        headRightImage.setVisibility(View.VISIBLE);
        headRightImage.setOnClickListener(this);
        // Starts with the b24 icon; dispatchMessage may switch it to j10.
        headRightImage.setImageResource(R.mipmap.b24);
        // Initial flag value; dispatchMessage sets it to true for payment type "0" or "1" and
        // never sets it back to false.
        headRightImage.setTag(false);
    }

    /**
     * Last successful detail response; it stays null until a "200" reply arrives, and the share
     * button does not open the dialog while it is null.
     */
    private JobReleaseResponse jobReleaseResponse;

    @Override
    public void dispatchMessage(final Message msg) {
        // Dismissed before any check, so a null message or a message of another type still closes
        // the dialog opened by requestJobRelease.
        ProgressDialogUtil.dismissProgress();
        if (msg != null) {
            // Messages whose obj has another type are ignored without a toast.
            if (msg.obj instanceof JobReleaseResponse) {
                JobReleaseResponse response = (JobReleaseResponse) msg.obj;
                // Only a "200" server code is stored and shown; any other code shows the server's
                // message as a toast and leaves the earlier content and jobReleaseResponse as they
                // were.
                if ("200".equals(response.getServerCode())) {
                    jobReleaseResponse = response;
                    if (jobReleaseResponse != null) {
                        final JobRelease jobRelease = jobReleaseResponse.getJobRelease();
                        if (jobRelease != null) {
                            jobTitleText.setText(jobRelease.getJob_name());
                            // Salary unit "1" is the only case that appends the settle type to the
                            // property line; both branches format the salary the same way.
                            if ("1".equals(jobRelease.getSalary_unit())) {
                                // An is_negotiated value of "0" blanks the salary text instead of
                                // showing the number.
                                if ("0".equals(jobRelease.getIs_negotiated())) {
                                    moneyText.setText("");
                                } else {
                                    // Concatenating with an empty string turns the salary value
                                    // into text for setText.
                                    moneyText.setText(jobRelease.getSalary() + "");
                                }
                                // Example: property name "A" and settle type "B" give "A | B";
                                // with no settle type only "A" is shown.
                                if (jobRelease.getSettle__type_name() != null) {
                                    propertyText.setText(jobRelease.getJob_property_name() + " | " + jobRelease.getSettle__type_name());
                                } else {
                                    propertyText.setText(jobRelease.getJob_property_name());
                                }
                            } else {
                                if ("0".equals(jobRelease.getIs_negotiated())) {
                                    moneyText.setText("");
                                } else {
                                    moneyText.setText(jobRelease.getSalary() + "");
                                }
                                propertyText.setText(jobRelease.getJob_property_name());
                            }
                            // Null and empty detail names both end up as an empty text.
                            if (jobRelease.getJob_type_detail_name() != null && !"".equals(jobRelease.getJob_type_detail_name())) {
                                typeDetailText.setText(jobRelease.getJob_type_detail_name());
                            } else {
                                typeDetailText.setText("");
                            }
                            // Payment type "0" or "1" swaps the header icon and sets the tag flag;
                            // any other value, null included, keeps the b24 icon.
                            if (jobRelease.getPayment_type() != null && ("0".equals(jobRelease.getPayment_type()) || "1".equals(jobRelease.getPayment_type()))) {
                                headRightImage.setImageResource(R.mipmap.j10);
                                headRightImage.setTag(true);
                            }

                            // Province, city and country names are joined without separators,
                            // followed by " | " and the detail address; for example "P", "C", "D"
                            // and "street" give "PCD | street".
                            addressText.setText(jobRelease.getProvince_name() + jobRelease.getWork_address_city_name() + jobRelease.getWork_address_country_name() + " | " + jobRelease.getWork_address_detail());
                            jobMessageText.setText(jobRelease.getIntroduce());
                            if (jobReleaseResponse.getJobWelfareList() != null && jobReleaseResponse.getJobWelfareList().size() > 0) {
                                // Old chips are removed first so that a repeated response does not
                                // double the list.
                                companyWelfareLayout.removeAllViews();
                                for (JobWelfare jobWelfare : jobReleaseResponse.getJobWelfareList()) {
                                    // Inflated with a null parent, so the chip's own root layout
                                    // parameters are not applied; addView then gives it the
                                    // container's default parameters.
                                    View view = LayoutInflater.from(sJobDataPTActivity.this).inflate(R.layout.s_view_job_91, null);
                                    TextView view_91 = (TextView) view.findViewById(R.id.view_91);
                                    view_91.setText(jobWelfare.getWelfare_name());
                                    companyWelfareLayout.addView(view);
                                }
                            } else {
                                // A null or empty welfare list hides the whole container instead
                                // of leaving an empty row.
                                companyWelfareLayout.setVisibility(View.GONE);
                            }
                            endTimeText.setText(jobRelease.getValid_time());
                            companyNameText.setText(jobRelease.getComp_name());
                            // Only a null contact hides the contact line; an empty string still
                            // leaves it visible.
                            if(jobRelease.getComp_contact() != null){
                                peopleText.setText(""+jobRelease.getComp_contact());
                                peopleText.setVisibility(View.VISIBLE);
                            }else{
                                peopleText.setVisibility(View.GONE);
                            }
                            // A null telephone hides the whole phone row; any non-null value is
                            // shown and can be tapped to dial.
                            if (jobRelease.getComp_tel() != null) {
                                phoneLayout.setVisibility(View.VISIBLE);
                                phoneText.setText(jobRelease.getComp_tel());
                            } else {
                                phoneLayout.setVisibility(View.GONE);
                            }
                            companyAddressText.setText(jobRelease.getComp_addr());
                            companyDescribeText.setText(jobRelease.getComp_intro());
                        }
                    }
                } else {
                    ToastUtil.showShortToast(this, response.getMessage());
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img://左侧返回按钮
                finish();
                break;
            case R.id.head_right_img://右侧分享按钮
                // Storage permission is needed to write the share image; without it a request is
                // made with code 1 and this tap does nothing else.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(sJobDataPTActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    // The dialog is shown before the null check so the dismiss below has something
                    // to close; with no loaded response the tap ends there.
                    ProgressDialogUtil.showCustomProgress(this, null);
                    if (jobReleaseResponse == null) {
                        ProgressDialogUtil.dismissProgress();
                        return;
                    }
                    // The dialog receives the stored response and the user id; the listener below
                    // runs for its platform views, and each view passed to it is expected to carry
                    // a String tag.
                    final ShareDialog shareDialog = new ShareDialog(this, getWindowManager());
                    shareDialog.showJobShareDialog(jobReleaseResponse, PreferencesUtil.getString(this, "id"), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Permission is checked again because it can be revoked between
                            // opening the dialog and tapping a platform.
                            if (ContextCompat.checkSelfPermission(sJobDataPTActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(sJobDataPTActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                // Closes the progress dialog opened when the share button was
                                // tapped, before a new one with a message is shown.
                                ProgressDialogUtil.dismissProgress();
                                String data = (String) view.getTag();
                                // A null or empty tag skips image generation, closes the share
                                // dialog and shows a toast.
                                if (data != null && !"".equals(data)) {
                                    ProgressDialogUtil.showCustomProgress(sJobDataPTActivity.this, "正在生成图片!");
                                    LinearLayout relativeLayout = shareDialog.getShareLayout();
                                    // The drawing cache must be enabled and built before
                                    // getDrawingCache returns the rendered layout.
                                    relativeLayout.setDrawingCacheEnabled(true);
                                    relativeLayout.buildDrawingCache();
                                    // 获取shareLayout的截图
                                    Bitmap bitmap = relativeLayout.getDrawingCache();
                                    // Each share writes a new file named by a random UUID in the
                                    // external storage root, so earlier images are not
                                    // overwritten.
                                    File f = BitmapUtil.saveBitmapToFile(new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + ".jpg"), bitmap);
                                    // A null file from BitmapUtil means the save failed; the user
                                    // is told the image could not be generated and nothing is
                                    // shared.
                                    if (f == null) {
                                        ProgressDialogUtil.dismissProgress();
                                        ToastUtil.showShortToast(sJobDataPTActivity.this, "生成图片失败!");
                                        return;
                                    }
                                    Platform.ShareParams sp;
                                    Platform platform;
                                    PlatformActionListener platformActionListener;
                                    // Image-type share to the Wechat platform, using the saved
                                    // file path.
                                    if ("".equals(data)) {
                                        sp = new Platform.ShareParams();
                                        sp.setShareType(Platform.SHARE_IMAGE);
                                        sp.setImagePath(f.getPath());
                                        platform = ShareSDK.getPlatform(Wechat.NAME);
                                        // Each listener closes the progress dialog; only
                                        // onComplete also dismisses the share dialog, so after an
                                        // error or a cancel the user can pick a platform again.
                                        platformActionListener = new PlatformActionListener() {
                                            @Override
                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                ProgressDialogUtil.dismissProgress();
                                                shareDialog.dismiss();
                                                ToastUtil.showShortToast(sJobDataPTActivity.this, "");
                                            }

                                            @Override
                                            public void onError(Platform platform, int i, Throwable throwable) {
                                                ProgressDialogUtil.dismissProgress();
                                                ToastUtil.showShortToast(sJobDataPTActivity.this, "");
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int i) {
                                                ProgressDialogUtil.dismissProgress();
                                                ToastUtil.showShortToast(sJobDataPTActivity.this, "");
                                            }
                                        };
                                    } else if ("qq".equals(data)) {
                                        sp = new Platform.ShareParams();
                                        sp.setImagePath(f.getPath());
                                        platform = ShareSDK.getPlatform(QQ.NAME);
                                        platformActionListener = new PlatformActionListener() {
                                            @Override
                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                ProgressDialogUtil.dismissProgress();
                                                shareDialog.dismiss();
                                                ToastUtil.showShortToast(sJobDataPTActivity.this, "");
                                            }

                                            @Override
                                            public void onError(Platform platform, int i, Throwable throwable) {
                                                ProgressDialogUtil.dismissProgress();
                                                ToastUtil.showShortToast(sJobDataPTActivity.this, "");
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int i) {
                                                ProgressDialogUtil.dismissProgress();
                                                ToastUtil.showShortToast(sJobDataPTActivity.this, "");
                                            }
                                        };
                                    } else if ("".equals(data)) {
                                        // Image-type share to WechatMoments, using the saved file
                                        // path.
                                        sp = new Platform.ShareParams();
                                        sp.setShareType(Platform.SHARE_IMAGE);
                                        sp.setImagePath(f.getPath());
                                        platform = ShareSDK.getPlatform(WechatMoments.NAME);
                                        platformActionListener = new PlatformActionListener() {
                                            @Override
                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                ProgressDialogUtil.dismissProgress();
                                                shareDialog.dismiss();
                                                ToastUtil.showShortToast(sJobDataPTActivity.this, "");
                                            }

                                            @Override
                                            public void onError(Platform platform, int i, Throwable throwable) {
                                                ProgressDialogUtil.dismissProgress();
                                                ToastUtil.showShortToast(sJobDataPTActivity.this, "");
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int i) {
                                                ProgressDialogUtil.dismissProgress();
                                                ToastUtil.showShortToast(sJobDataPTActivity.this, "");
                                            }
                                        };
                                    } else if ("".equals(data)) {
                                        // SinaWeibo share with only the image path set.
                                        sp = new Platform.ShareParams();
                                        sp.setImagePath(f.getPath());
                                        platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                                        platformActionListener = new PlatformActionListener() {
                                            @Override
                                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                ProgressDialogUtil.dismissProgress();
                                                shareDialog.dismiss();
                                                ToastUtil.showShortToast(sJobDataPTActivity.this, "");
                                            }

                                            @Override
                                            public void onError(Platform platform, int i, Throwable throwable) {
                                                ProgressDialogUtil.dismissProgress();
                                                ToastUtil.showShortToast(sJobDataPTActivity.this, "");
                                            }

                                            @Override
                                            public void onCancel(Platform platform, int i) {
                                                ProgressDialogUtil.dismissProgress();
                                                ToastUtil.showShortToast(sJobDataPTActivity.this, "");
                                            }
                                        };
                                    } else {
                                        // Any tag not matched above leaves without sharing.
                                        return;
                                    }
                                    // The listener is attached before share is called so the
                                    // platform reports the outcome to it.
                                    platform.setPlatformActionListener(platformActionListener);
                                    platform.share(sp);
                                } else {
                                    shareDialog.dismiss();
                                    ToastUtil.showShortToast(sJobDataPTActivity.this, "");
                                }
                            }
                        }
                    });
                }

                break;
            case R.id.phone://拨号
                // An empty number does nothing.
                if (phoneText.getText().toString() == null || "".equals(phoneText.getText().toString())) {
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in instead of placing
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneText.getText().toString()));
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound in initViews before the request is sent, because dispatchMessage writes
        // into them.
        super.onCreate(savedInstanceState);
        //浅色状态栏，布局延伸到状态栏下
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.s_activity_job_data_pt);
        initViews();
        // The job id comes from the launching intent's string extra; if the extra is missing,
        // getStringExtra returns null and that null is passed on as the job id.
        requestJobRelease(getIntent().getStringExtra(""));
    }
}
