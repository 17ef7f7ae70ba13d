/*
 * A company profile form that loads the current record from the server, lets the user change it,
 * and submits it as an add or an update. onCreate binds the views, sets up the date pickers,
 * requests an OCR access token and asks the server for the company record; dispatchMessage records
 * the returned certification state and fills the form. Camera and album results come back through
 * onActivityResult, keyed by request code, and land in the file fields, currentPhoto and
 * photoList. On submit the form is checked, a CompanyRequest with Base64 PNG images is built on a
 * background thread, and responseHandler shows the outcome.
 */
package com.prinorex.myclock.view.company.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.CompanyImage;
import com.dordario.alarmclock.entites.ext.CompanyImg;
import com.dordario.alarmclock.entites.ext.IndustryDetail;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.view.and.ChoicePopup;
import com.prinorex.myclock.view.and.photo.AlbumActivity;
import com.prinorex.myclock.view.and.photo.PhotoItem;
import com.prinorex.myclock.view.and.ui.BrowsePhotoActivity;
import com.prinorex.myclock.view.and.ui.IndustryActivity;
import com.prinorex.myclock.view.and.ui.PhotoList;
import com.prinorex.myclock.view.and.wheelview.WheelDatePicker;
import com.prinorex.myclock.view.and.wheelview.WheelPeriodPicker;
import com.prinorex.myclock.view.student.activity.sResumeWebActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;

/**
 * 描述：企业信息
 */
public class cCompanyDataActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImage;//返回按钮
    private TextView headText;//标题栏

    private ImageView licenseImage;//营业执照图片
    private EditText nameEdit;//公司名称
    private EditText regAddressEdit;//注册地址
    private EditText jyAddressEdit;//经营地址
    private EditText jyRangeEdit;//经营范围
    private TextView buildTimeText;//建立时间
    private RelativeLayout buildTimeLayout;//建立时间布局
    private TextView periodText;//经营期限
    private RelativeLayout periodLayout;//经营期限布局
    private TextView longTermText;//长期
    private RelativeLayout industryLayout;//所属行业布局
    private TextView industryText;//所属行业
    private EditText contactsEdit;//联系人
    private EditText phoneEdit;//联系电话
    private EditText emailEdit;//邮箱
    private EditText introduceEdit;//企业介绍
    private ImageView idCardFrontImage;//身份证正面图片
    private ImageView idCardBackImage;//身份证反面图片
    private ImageView companyPhotoAdd;//企业照片添加
    private LinearLayout imageLayout;//图片列表布局
    private TextView sendButton;//发送按钮
    private ImageView agreementCheck;//协议复选框
    private TextView agreementText;//协议文字
    private TextView copyText;//复制注册地址

    private WheelDatePicker timePicker;//时间选择器
    private WheelPeriodPicker periodPicker;//时间选择器
    /**
     * Holds three kinds of entry: new camera shots (file set), album picks (only a path) and
     * server images (url and id). Server images stay in the list with a deleted flag so that the
     * submit can report their removal.
     */
    private ArrayList<PhotoItem> photoList;//显示的图片

    /**
     * Starts as an empty PhotoItem in onCreate so that a camera result can attach a file to it. An
     * album pick for the license replaces it. At submit, whether it has a file decides which
     * source the license image is read from.
     */
    private PhotoItem currentPhoto;//当前选中的营业执照图片
    /**
     * Set only by the OCR access-token callback in onCreate. Until that callback succeeds, license
     * photos are stored but not sent for recognition.
     */
    private boolean ocrReady = false;//OCR识别
    private File idCardFrontFile;//身份证正面
    private File idCardBackFile;//身份证反面
    /**
     * Non-null means a license image has been chosen, either a camera target or, after an album
     * pick, a marker File whose path is never read. Submit demands it only while certState is "1".
     */
    private File licenseFile;//营业执照文件
    /**
     * Output target for a company photo taken with the camera. It is kept in onSaveInstanceState
     * because the camera app runs while this activity may be destroyed.
     */
    private File cameraFile;
    private boolean agreed = false;//是否同意协议
    /**
     * Takes one of four values, set from the server's is_cert in dispatchMessage. It decides
     * whether the license is required and which URL the submit posts to: "1" posts to the add URL,
     * and "0", "2" and "3" post to the update URL.
     */
    private String certState = "1";//当前的认证状态

    /**
     * Copies a loaded record into the form. Images load only when their path is non-null and
     * non-empty, so an absent image keeps the view's existing picture.
     */
    private void showCompany(CompanyResponse response) {
        if (response.getCompany_path() != null && !"".equals(response.getCompany_path())) {
            Glide.with(this)
                    .load(response.getCompany_path())
                    .placeholder(R.mipmap.plugin_camera_no_pictures)
                    .error(R.mipmap.error_img)
                    .into(licenseImage);
        }
        nameEdit.setText(response.getName());
        regAddressEdit.setText(response.getReg_address());
        jyAddressEdit.setText(response.getJy_address());
        jyRangeEdit.setText(response.getJy_range());
        buildTimeText.setText(response.getBuild_time());
        periodText.setText(response.getJy_period());
        industryText.setText(response.getIndustry());
        // The industry id is kept as the view's tag, and the submit reads it back as a String.
        industryText.setTag(response.getIndustry_id());
        contactsEdit.setText(response.getContacts());
        phoneEdit.setText(response.getPhone());
        emailEdit.setText(response.getEmail());
        introduceEdit.setText(response.getIntroduce());
        if (response.getId_card_path1() != null && !"".equals(response.getId_card_path1())) {
            Glide.with(this)
                    .load(response.getId_card_path1())
                    .placeholder(R.mipmap.plugin_camera_no_pictures)
                    .error(R.mipmap.error_img)
                    .into(idCardFrontImage);
        }
        if (response.getId_card_path2() != null && !"".equals(response.getId_card_path2())) {
            Glide.with(this)
                    .load(response.getId_card_path2())
                    .placeholder(R.mipmap.plugin_camera_no_pictures)
                    .error(R.mipmap.error_img)
                    .into(idCardBackImage);
        }
        //照片
        if (response.getList() != null && response.getList().size() > 0) {
            // Each server image becomes a PhotoItem with url and id but no file, which is how
            // refreshPhotos and the submit recognise it as remote. Entries are appended, so the
            // list is expected to be empty when this runs.
            for (CompanyImage item : response.getList()) {
                PhotoItem photo = new PhotoItem();
                photo.setUrl(item.getImg_path());
                photo.setId(item.getId());
                photo.setDeleted(false);
                photoList.add(photo);
            }
            refreshPhotos();
        }
        // A record that already exists counts as having accepted the agreement, so the checkbox
        // starts checked.
        agreed = true;
        agreementCheck.setImageResource(R.mipmap.a21);
    }

    /**
     * Rebuilds the photo strip from photoList each time rather than updating it in place. The
     * count tallies only the thumbnails actually shown, and that tally decides whether the add
     * button stays visible.
     */
    private void refreshPhotos() {
        imageLayout.removeAllViews();
        if (photoList == null || photoList.size() <= 0)
            return;
        int count = 0;
        for (int i = 0; i < photoList.size(); i++) {
            final PhotoItem item = photoList.get(i);
            // Worked out once per item when the view is built, so the delete handler below uses
            // the kind the item had at that moment: a server image (no file, has a url) versus a
            // local one.
            final boolean remoteImage = item.getFile() == null && item.getUrl() != null;
            final View itemView = LayoutInflater.from(this).inflate(R.layout.photo_img_view, null);
            ImageView photoImage = itemView.findViewById(R.id.photo_img);
            // Branch order matters: a file wins over a url, and a url wins over a path. This is
            // the same order the submit uses to decide what to upload.
            if (photoList.get(i).getFile() != null) {//新添加的图片
                Glide.with(this)
                        .load(photoList.get(i).getFile())
                        .placeholder(R.mipmap.plugin_camera_no_pictures)
                        .error(R.mipmap.error_img)
                        .into(photoImage);
                count++;
            } else {
                if (photoList.get(i).getUrl() != null) {//网络图片
                    if (photoList.get(i).isDeleted() == false) {
                        Glide.with(this)
                                .load(photoList.get(i).getUrl())
                                .placeholder(R.mipmap.plugin_camera_no_pictures)
                                .error(R.mipmap.error_img)
                                .into(photoImage);
                        count++;
                    } else {
                        // A server image marked deleted gets no view and adds nothing to count,
                        // but it stays in photoList.
                        continue;
                    }
                } else {
                    File file = new File(photoList.get(i).getPath());
                    Glide.with(this)
                            .load(file)
                            .placeholder(R.mipmap.plugin_camera_no_pictures)
                            .error(R.mipmap.error_img)
                            .into(photoImage);
                    count++;
                }
            }
            // The delete button removes only this thumbnail view and does not call refreshPhotos
            // again. The add button is shown straight away, because after a removal fewer than
            // three can remain when the strip held at most three.
            ImageView deleteButton = itemView.findViewById(R.id.delect_photo);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageLayout.removeView(itemView);
                    // A server image must survive in photoList so that the submit can send its id
                    // with the delete flag. Local images are dropped outright because the server
                    // never saw them.
                    if (remoteImage) {//网络图片只标记为删除
                        item.setDeleted(true);
                    } else {
                        photoList.remove(item);
                    }
                    companyPhotoAdd.setVisibility(View.VISIBLE);
                }
            });
            imageLayout.addView(itemView);
            photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The browser receives the whole photoList, including server entries marked
                    // deleted.
                    PhotoList photo = new PhotoList();
                    photo.setPhotos(photoList);
                    Intent intent = new Intent(cCompanyDataActivity.this, BrowsePhotoActivity.class);
                    intent.putExtra("photoBean", photo);
                    startActivity(intent);
                }
            });
        }
        // Caps the visible photos at three. For example, two new files plus one deleted server
        // image give a count of 2, so the add button stays visible. Three shown images give 3, and
        // the button is hidden.
        if (count < 3) {
            companyPhotoAdd.setVisibility(View.VISIBLE);
        } else {
            companyPhotoAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view and registers this activity as the click listener for each id handled in
     * onClick. It has to run before initPickers and loadCompany, which use these fields.
     */
    private void initViews() {
        headLeftImage = findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");

        licenseImage = findViewById(R.id.license_img);
        licenseImage.setOnClickListener(this);
        nameEdit = findViewById(R.id.name);
        regAddressEdit = findViewById(R.id.address);
        jyAddressEdit = findViewById(R.id.address1);
        jyRangeEdit = findViewById(R.id.address2);
        buildTimeText = findViewById(R.id.time_e);
        buildTimeLayout = findViewById(R.id.time_laout);
        buildTimeLayout.setOnClickListener(this);
        periodText = findViewById(R.id.time1_e);
        periodLayout = findViewById(R.id.time1_laout);
        periodLayout.setOnClickListener(this);
        longTermText = findViewById(R.id.long_time);
        longTermText.setOnClickListener(this);
        industryLayout = findViewById(R.id.job_type_layout);
        industryLayout.setOnClickListener(this);
        industryText = findViewById(R.id.job_type_t);
        contactsEdit = findViewById(R.id.people);
        phoneEdit = findViewById(R.id.phone);
        emailEdit = findViewById(R.id.email);
        introduceEdit = findViewById(R.id.message);
        idCardFrontImage = findViewById(R.id.photo_one);
        idCardFrontImage.setOnClickListener(this);
        idCardBackImage = findViewById(R.id.photo_two);
        idCardBackImage.setOnClickListener(this);
        companyPhotoAdd = findViewById(R.id.company_photo);
        companyPhotoAdd.setOnClickListener(this);
        imageLayout = findViewById(R.id.img_layout);
        sendButton = findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);
        agreementCheck = findViewById(R.id.choose_img);
        agreementCheck.setOnClickListener(this);
        agreementText = findViewById(R.id.xieyi);
        agreementText.setOnClickListener(this);
        copyText = findViewById(R.id.copy_text);
        copyText.setOnClickListener(this);
    }

    /**
     * Both tags hold only the date part of the current time (the text before the space in
     * "yyyy-MM-dd HH:mm"). show() receives these tags as the picker's starting position.
     */
    private void initPickers() {
        @SuppressLint("SimpleDateFormat")//时间
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String nowTime = dateFormat.format(new Date());
        buildTimeText.setTag(nowTime.split(" ")[0]);
        periodText.setTag(nowTime.split(" ")[0]);
        timePicker = new WheelDatePicker(this, new WheelDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                // Choosing a build date also moves the period picker's starting tag to that date,
                // so the period picker opens from the founding date.
                buildTimeText.setText(time.split(" ")[0]);
                buildTimeText.setTag(time.split(" ")[0]);
                periodText.setTag(time.split(" ")[0]);
            }
        }, "", nowTime);
        // The build-date picker is set to show no time column and not to wrap around.
        timePicker.setShowTime(false);
        timePicker.setCyclic(false);
        periodPicker = new WheelPeriodPicker(this, new WheelPeriodPicker.OnStartDateSelectListener() {
            @Override
            public void onSelected(String time) {
                // The start selection stores its date part as both text and tag.
                periodText.setText(time.split(" ")[0]);
                periodText.setTag(time.split(" ")[0]);
            }
        }, new WheelPeriodPicker.OnEndDateSelectListener() {
            @Override
            public void onSelected(String time) {
                // The end selection replaces the text with the whole string it receives and leaves
                // the tag at the start date.
                periodText.setText(time);
            }
        }, nowTime, "");
        periodPicker.setShowTime(false);
        periodPicker.setCyclic(false);
    }

    /**
     * Sends the stored user id as both id and company_id. messageHandler is not declared in this
     * class, so it comes from AbsActivity, and a CompanyResponse reply is consumed by
     * dispatchMessage.
     */
    private void loadCompany() {
        CompanyRequest request = new CompanyRequest();
        request.setId(PreferencesUtil.getString(this, "id"));
        request.setCompany_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getCompanyUrl, request);
    }

    /**
     * 透明度设置
     */
    public void setWindowAlpha(float value) {
        // Dims the whole activity window. The popups call this with 0.4 when shown and with 1 from
        // their dismiss listener to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The progress dialog is dismissed before any type check, so even a message that is not a
        // CompanyResponse clears it.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof CompanyResponse) {
            CompanyResponse response = (CompanyResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {// 服务器请求成功
                if (response != null) {
                    // Is_cert "1" only records the state and leaves the form empty. That keeps the
                    // license required and sends the submit to the add URL. Any value outside the
                    // four cases leaves certState at its previous value, which starts as "1".
                    switch (response.getIs_cert()) {
                        case "0":
                            certState = "0";
                            showCompany(response);
                            break;
                        case "1":
                            certState = "1";
                            break;
                        case "2":
                            certState = "2";
                            showCompany(response);
                            break;
                        case "3":
                            certState = "3";
                            showCompany(response);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // A non-200 reply shows the server's message and leaves certState and the form
                // untouched.
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The request-code checks below are separate ifs, not else-ifs, so each block must return
        // on its own cancel path. Each block tests for its own code.
        super.onActivityResult(requestCode, resultCode, data);
        // License chosen from the album; 102 is the result code AlbumActivity returns on a pick.
        // The marker File makes the submit's licenseFile check pass. The image itself is read from
        // currentPhoto's path, because this PhotoItem has no file.
        if (requestCode == 10001) {
            if (resultCode == 102) {
                //占位文件，标记已从相册选择营业执照
                licenseFile = new File("suibianxiede");
                // An empty selection is treated like a cancel: the marker is cleared so that the
                // license still counts as missing.
                if (AlbumActivity.selectedImages == null || AlbumActivity.selectedImages.size() <= 0) {
                    licenseFile = null;
                    return;
                }
                currentPhoto = AlbumActivity.selectedImages.get(0);
                // AlbumActivity.selectedImages is static and shared with the company-photo picker.
                // It is cleared once it has been read so that the next album launch starts empty.
                AlbumActivity.selectedImages.clear();
                File file = new File(currentPhoto.getPath());
                Glide.with(this)
                        .load(file)
                        .placeholder(R.mipmap.plugin_camera_no_pictures)
                        .error(R.mipmap.error_img)
                        .into(licenseImage);
            } else {
                licenseFile = null;
                return;
            }
        }
        // License taken with the camera into licenseFile, which was set before launch. Setting it
        // as currentPhoto's file makes the submit read licenseFile instead of a path.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                currentPhoto.setFile(licenseFile);
                Glide.with(this)
                        .load(licenseFile)
                        .placeholder(R.mipmap.plugin_camera_no_pictures)
                        .error(R.mipmap.error_img)
                        .into(licenseImage);
                // Recognition runs only when the token request from onCreate has succeeded.
                // Otherwise the photo is kept and the fields are left to the user.
                if (ocrReady) {// 营业执照图片识别
                    ProgressDialogUtil.showCustomProgress(this, "正在自动识别营业执照...");
                    OcrRequestParams params = new OcrRequestParams();
                    params.setImageFile(licenseFile);
                    OCR.getInstance(cCompanyDataActivity.this).recognizeBusinessLicense(params, new OnResultListener<OcrResponseResult>() {

                        @Override
                        public void onResult(OcrResponseResult ocrResponseResult) {
                            ProgressDialogUtil.dismissProgress();
                            String jsonRes = ocrResponseResult.getJsonRes();
                            if (jsonRes == null) {
                                return;
                            }
                            org.json.JSONObject jsonObject = null;
                            try {
                                // Reads the words_result object from the OCR JSON. Each field that
                                // follows is a getJSONObject lookup followed by its "words" value.
                                // In org.json a missing key throws JSONException, so the first
                                // missing field jumps to the catch, and the fields after it are
                                // not filled.
                                jsonObject = new org.json.JSONObject(jsonRes).getJSONObject("words_result");
                                if (jsonObject != null) {
                                    org.json.JSONObject jsonObjectName = jsonObject.getJSONObject("");
                                    if (jsonObjectName != null) {
                                        String name = jsonObjectName.get("words").toString();
                                        if (name != null && !"".equals(name)) {
                                            // The fields fill in this order: company name,
                                            // registered address, build time, then business
                                            // period. A field is overwritten only when the
                                            // recognised text is non-empty.
                                            nameEdit.setText(name);
                                        }
                                    }
                                }
                                if (jsonObject != null) {
                                    org.json.JSONObject jsonObjectAddress = jsonObject.getJSONObject("");
                                    if (jsonObjectAddress != null) {
                                        String address = jsonObjectAddress.get("words").toString();
                                        if (address != null && !"".equals(address)) {
                                            regAddressEdit.setText(address);
                                        }
                                    }
                                }
                                if (jsonObject != null) {
                                    org.json.JSONObject jsonObjectBuildTime = jsonObject.getJSONObject("");
                                    if (jsonObjectBuildTime != null) {
                                        String buildTime = jsonObjectBuildTime.get("words").toString();
                                        if (buildTime != null && !"".equals(buildTime)) {
                                            buildTimeText.setText(buildTime);
                                        }
                                    }
                                }
                                if (jsonObject != null) {
                                    org.json.JSONObject jsonObjectPeriod = jsonObject.getJSONObject("");
                                    if (jsonObjectPeriod != null) {
                                        String period = jsonObjectPeriod.get("words").toString();
                                        if (period != null && !"".equals(period)) {
                                            periodText.setText(period);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(OCRError ocrError) {
                            // The only feedback on a failed recognition is a toast; the stored
                            // license photo remains usable for submit.
                            ProgressDialogUtil.dismissProgress();
                            ToastUtil.showShortToast(cCompanyDataActivity.this, "识别失败，需手动填写");
                        }
                    });
                }
            } else {
                licenseFile = null;
                return;
            }
        }
        // Industry picked from IndustryActivity, launched with request 2001, which returns result
        // code 200. The name is shown and the id goes into the tag, which the submit reads as a
        // String.
        if (requestCode == 2001 && resultCode == 200) {
            if (data == null) {
                return;
            }
            IndustryDetail industry = (IndustryDetail) data.getSerializableExtra("industryDetail");
            industryText.setText(industry.getName());
            industryText.setTag(industry.getId());
        }
        // The ID-card file was created before the camera launch. A cancel nulls it so that the
        // submit skips that image instead of decoding a file the camera never wrote.
        if (requestCode == 1002) {// 身份证正面图片
            if (resultCode == RESULT_OK) {
                Glide.with(this)
                        .load(idCardFrontFile)
                        .placeholder(R.mipmap.plugin_camera_no_pictures)
                        .error(R.mipmap.error_img)
                        .into(idCardFrontImage);
            } else {
                idCardFrontFile = null;
                return;
            }
        }
        if (requestCode == 1003) {// 身份证反面图片
            if (resultCode == RESULT_OK) {
                Glide.with(this)
                        .load(idCardBackFile)
                        .placeholder(R.mipmap.plugin_camera_no_pictures)
                        .error(R.mipmap.error_img)
                        .into(idCardBackImage);
            } else {
                idCardBackFile = null;
                return;
            }
        }
        // Album photos are appended after any existing entries, and the shared static selection is
        // cleared after copying.
        if (requestCode == 3001 && resultCode == 102) {//本地相册返回
            if (AlbumActivity.selectedImages == null || AlbumActivity.selectedImages.size() <= 0) {
                return;
            }
            for (PhotoItem photo : AlbumActivity.selectedImages) {
                photoList.add(photo);
            }
            AlbumActivity.selectedImages.clear();
            refreshPhotos();
        }
        // A camera photo becomes a PhotoItem that has only a file, so refreshPhotos and the submit
        // treat it as a new upload.
        if (requestCode == 3002) {//拍照返回
            if (resultCode != RESULT_OK) {
                cameraFile = null;
                return;
            }
            PhotoItem photo = new PhotoItem();
            photo.setFile(cameraFile);
            photoList.add(photo);
            refreshPhotos();
        }
    }

    /**
     * Single click handler for every view registered in initViews, dispatched on the view id.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Opens a choice popup: the first listener is the camera and the second is the album.
            case R.id.company_photo://企业照片添加
                final ChoicePopup popup = new ChoicePopup(this);
                popup.showPhotoPopup(new View.OnClickListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        // The camera is launched only when both camera and external-storage
                        // permissions are granted. Otherwise both are requested with request code
                        // 1 and nothing is launched on this tap.
                        if (ContextCompat.checkSelfPermission(cCompanyDataActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(cCompanyDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // The random UUID gives each capture its own file in the external
                            // storage root. That file path is what the 3002 result handler wraps
                            // into a PhotoItem.
                            cameraFile = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + ".jpg");
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(cCompanyDataActivity.this, "com.prinorex.myclock.provider", cameraFile);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                uri = Uri.fromFile(cameraFile);
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, 3002);
                        } else {
                            //获取相应的权限
                            ActivityCompat.requestPermissions(cCompanyDataActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                        }
                    }
                }, new View.OnClickListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onClick(View v) {
                        // The album branch dismisses the popup only once the permissions are
                        // granted.
                        if (ContextCompat.checkSelfPermission(cCompanyDataActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(cCompanyDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            popup.dismiss();
                            // Caps the album at three picks and passes selectNum, the number of
                            // photos currently shown. It is counted with the same rule as
                            // refreshPhotos. For example, one camera file, one kept server image
                            // and one deleted server image give 2.
                            AlbumActivity.maxSelectCount = 3;
                            AlbumActivity.selectedImages.clear();
                            int selectNum = 0;
                            if (photoList != null && photoList.size() > 0) {
                                for (PhotoItem photo : photoList) {
                                    if (photo.getFile() != null) {
                                        selectNum++;
                                    } else {
                                        if (photo.getUrl() != null) {
                                            if (photo.isDeleted()) {
                                                continue;
                                            } else {
                                                selectNum++;
                                            }
                                        } else {

                                            selectNum++;
                                        }
                                    }
                                }
                            }
                            Intent intent = new Intent(cCompanyDataActivity.this, AlbumActivity.class);
                            intent.putExtra("selectNum", selectNum);
                            startActivityForResult(intent, 3001);
                        } else {
                            //获取相应的权限
                            ActivityCompat.requestPermissions(cCompanyDataActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }
                });
                //显示窗口
                popup.showAtLocation(companyPhotoAdd, Gravity.BOTTOM, 0, 0);
                // The window is dimmed while the popup is open, and the dismiss listener below
                // restores full opacity however the popup closes.
                setWindowAlpha(0.4f);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {//添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });
                break;
            case R.id.send_button://发送按钮
                // Required fields are checked in this order: name, registered address, contact,
                // phone. Each is trimmed, so whitespace alone counts as empty. The first empty one
                // gets focus and stops the submit.
                if (nameEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "公司名称不能为空");
                    nameEdit.requestFocus();
                    return;
                }
                if (regAddressEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "注册地址不能为空");
                    regAddressEdit.requestFocus();
                    return;
                }
                if (contactsEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "联系人不能为空");
                    contactsEdit.requestFocus();
                    return;
                }
                if (phoneEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "联系电话不能为空");
                    phoneEdit.requestFocus();
                    return;
                }
                // The license is mandatory only for state "1", which posts to the add URL. An
                // update may leave the existing license unchanged.
                if ("1".equals(certState)) {
                    if (licenseFile == null) {
                        ToastUtil.showShortToast(this, "营业执照不能为空");
                        return;
                    }
                }
                if (agreed == false) {
                    ToastUtil.showShortToast(this, "请勾选用户协议");
                    return;
                }
                // The progress dialog is shown on the UI thread, and decoding and Base64-encoding
                // the images runs on a separate thread. responseHandler dismisses the dialog when
                // the request completes.
                ProgressDialogUtil.showCustomProgress(this, null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CompanyRequest request = new CompanyRequest();
                        request.setId(PreferencesUtil.getString(cCompanyDataActivity.this, "id"));
                        // The license is uploaded only when one was chosen in this session. The
                        // source depends on how it was chosen: a camera shot has set
                        // currentPhoto's file, while an album pick has only a path.
                        if (licenseFile != null) {
                            Bitmap bm;
                            if (currentPhoto.getFile() != null) {
                                // The license is decoded with 1200 as the second argument, where
                                // the ID cards and photos use 800. Every image is re-encoded as
                                // PNG and named from the current millisecond time.
                                bm = BitmapUtil.decodeBitmap(licenseFile.getPath(), 1200);
                                Base64FileParam imagePath = new Base64FileParam();
                                imagePath.setFile_name(System.currentTimeMillis() + ".png");
                                imagePath.setBase64CodeStr(BitmapUtil.bitmapToBase64(bm, Bitmap.CompressFormat.PNG));
                                request.setCompany_path(imagePath);
                            } else {
                                bm = BitmapUtil.decodeBitmap(currentPhoto.getPath(), 1200);
                                Base64FileParam imagePath = new Base64FileParam();
                                imagePath.setFile_name(System.currentTimeMillis() + ".png");
                                imagePath.setBase64CodeStr(BitmapUtil.bitmapToBase64(bm, Bitmap.CompressFormat.PNG));
                                request.setCompany_path(imagePath);
                            }
                        }
                        request.setName(nameEdit.getText().toString().trim());
                        request.setReg_address(regAddressEdit.getText().toString().trim());
                        request.setJy_address(jyAddressEdit.getText().toString().trim());
                        request.setJy_range(jyRangeEdit.getText().toString().trim());
                        request.setBuild_time(buildTimeText.getText().toString().trim());
                        request.setJy_period(periodText.getText().toString().trim());
                        request.setIndustry(industryText.getText().toString().trim());
                        // The industry id comes from the tag set by showCompany or the industry
                        // picker, and the cast expects a String there.
                        request.setIndustry_id((String) industryText.getTag());
                        request.setContacts(contactsEdit.getText().toString().trim());
                        request.setPhone(phoneEdit.getText().toString().trim());
                        request.setEmail(emailEdit.getText().toString().trim());
                        request.setIntroduce(introduceEdit.getText().toString().trim());
                        if (idCardFrontFile != null) {
                            Bitmap bm = BitmapUtil.decodeBitmap(idCardFrontFile.getPath(), 800);
                            Base64FileParam imagePath = new Base64FileParam();
                            imagePath.setFile_name(System.currentTimeMillis() + ".png");
                            imagePath.setBase64CodeStr(BitmapUtil.bitmapToBase64(bm, Bitmap.CompressFormat.PNG));
                            request.setId_card_path1(imagePath);
                        }
                        if (idCardBackFile != null) {
                            Bitmap bm = BitmapUtil.decodeBitmap(idCardBackFile.getPath(), 800);
                            Base64FileParam imagePath = new Base64FileParam();
                            imagePath.setFile_name(System.currentTimeMillis() + ".png");
                            imagePath.setBase64CodeStr(BitmapUtil.bitmapToBase64(bm, Bitmap.CompressFormat.PNG));
                            request.setId_card_path2(imagePath);
                        }
                        // Each photo is sent in one of two forms. A new file or album path is
                        // encoded as Base64 image data. A server image sends only its id and a
                        // del_flag, "1" when it was marked deleted and "0" otherwise. For example,
                        // one kept server image, one deleted server image and one camera shot
                        // produce three entries, of which only the last carries image data.
                        if (photoList != null && photoList.size() > 0) {
                            List<CompanyImg> list = new ArrayList<>();
                            for (PhotoItem photo : photoList) {
                                CompanyImg img = new CompanyImg();
                                Bitmap bm;
                                if (photo.getFile() != null) {
                                    bm = BitmapUtil.decodeBitmap(photo.getFile().getPath(), 800);
                                    Base64FileParam imagePath = new Base64FileParam();
                                    imagePath.setFile_name(System.currentTimeMillis() + ".png");
                                    imagePath.setBase64CodeStr(BitmapUtil.bitmapToBase64(bm, Bitmap.CompressFormat.PNG));
                                    img.setImg_path(imagePath);
                                } else {
                                    if (photo.getUrl() != null) {
                                        img.setId(photo.getId());
                                        img.setDel_flag(photo.isDeleted() ? "1" : "0");
                                    } else {
                                        bm = BitmapUtil.decodeBitmap(photo.getPath(), 800);
                                        Base64FileParam imagePath = new Base64FileParam();
                                        imagePath.setFile_name(System.currentTimeMillis() + ".png");
                                        imagePath.setBase64CodeStr(BitmapUtil.bitmapToBase64(bm, Bitmap.CompressFormat.PNG));
                                        img.setImg_path(imagePath);
                                    }
                                }
                                list.add(img);
                            }
                            request.setList(list);
                        }
                        // The endpoint follows the state from the last load: add for "1", update
                        // for "0", "2" or "3". The reply goes to responseHandler, not to
                        // dispatchMessage.
                        if ("1".equals(certState)) {
                            TokenRequestSender.sendVerifiedRequest(cCompanyDataActivity.this, responseHandler, ApiUrls.addCompanyInfoUrl, request);
                        } else {
                            if ("0".equals(certState) || "2".equals(certState) || "3".equals(certState)) {
                                TokenRequestSender.sendVerifiedRequest(cCompanyDataActivity.this, responseHandler, ApiUrls.updateCompanyInfoUrl, request);
                            }
                        }
                    }
                }).start();
                break;
            case R.id.head_left_img://返回按钮
                finish();
                break;
            // Same popup flow as the company photos, but the camera writes straight into
            // licenseFile (request 1001) and the album is limited to one pick (request 10001).
            case R.id.license_img://营业执照照片
                final ChoicePopup popup1 = new ChoicePopup(this);
                popup1.showPhotoPopup(new View.OnClickListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onClick(View v) {
                        popup1.dismiss();
                        if (ContextCompat.checkSelfPermission(cCompanyDataActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(cCompanyDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            licenseFile = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + ".jpg");
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(cCompanyDataActivity.this, "com.prinorex.myclock.provider", licenseFile);
                            } else {
                                uri = Uri.fromFile(licenseFile);
                            }
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, 1001);
                        } else {
                            //获取相应的权限
                            ActivityCompat.requestPermissions(cCompanyDataActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                        }
                    }
                }, new View.OnClickListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onClick(View v) {
                        if (ContextCompat.checkSelfPermission(cCompanyDataActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(cCompanyDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            popup1.dismiss();
                            // The static cap and selection are reset here because the
                            // company-photo album uses them with different values.
                            AlbumActivity.maxSelectCount = 1;
                            AlbumActivity.selectedImages.clear();
                            Intent intent = new Intent(cCompanyDataActivity.this, AlbumActivity.class);
                            startActivityForResult(intent, 10001);
                        } else {
                            //获取相应的权限
                            ActivityCompat.requestPermissions(cCompanyDataActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                        }
                    }
                });
                //显示窗口
                popup1.showAtLocation(companyPhotoAdd, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.4f);

                popup1.setOnDismissListener(new PopupWindow.OnDismissListener() {//添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });
                break;
            case R.id.time_laout://建立时间
                // The picker opens at the date held in the tag, which is today's date or the last
                // chosen build date.
                timePicker.show((String) buildTimeText.getTag());
                break;
            case R.id.long_time://长期
                // Marks the period as long-term by replacing its text with a fixed string, and
                // leaves the tag and therefore the picker's start date unchanged.
                periodText.setText("");
                break;
            case R.id.time1_laout://经营期限
                periodPicker.show((String) periodText.getTag());
                break;
            case R.id.job_type_layout://所属行业
                intent = new Intent(cCompanyDataActivity.this, IndustryActivity.class);
                // The extra "how" is passed as "0", and the selected industry comes back through
                // request 2001.
                intent.putExtra("how", "0");
                startActivityForResult(intent, 2001);
                break;
            case R.id.photo_one://身份证正反面
                // The front of the ID card goes straight to the camera with no album option. The
                // target file is created before launch and kept across recreation in
                // onSaveInstanceState.
                if (ContextCompat.checkSelfPermission(cCompanyDataActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(cCompanyDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    idCardFrontFile = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + ".jpg");
                    Intent idCardWIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, "com.prinorex.myclock.provider", idCardFrontFile);
                        idCardWIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(idCardFrontFile);
                    }
                    idCardWIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(idCardWIntent, 1002);
                } else {
                    //获取相应的权限
                    ActivityCompat.requestPermissions(cCompanyDataActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                }
                break;
            case R.id.photo_two://身份证正反面
                // Same capture flow as the front side, writing into idCardBackFile with request
                // 1003.
                if (ContextCompat.checkSelfPermission(cCompanyDataActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(cCompanyDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    idCardBackFile = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + ".jpg");
                    Intent idCardBackIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, "com.prinorex.myclock.provider", idCardBackFile);
                        idCardBackIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(idCardBackFile);
                    }
                    idCardBackIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(idCardBackIntent, 1003);
                } else {
                    //获取相应的权限
                    ActivityCompat.requestPermissions(cCompanyDataActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                }
                break;
            case R.id.choose_img://用户协议checkbox
                // Toggles the agreement flag that the submit checks, and swaps the icon to match;
                // showCompany sets the same checked icon.
                if (agreed == true) {
                    agreed = false;
                    agreementCheck.setImageResource(R.mipmap.a19);
                } else {
                    agreed = true;
                    agreementCheck.setImageResource(R.mipmap.a21);
                }
                break;
            case R.id.xieyi://用户协议页面
                startActivity(new Intent(cCompanyDataActivity.this, sResumeWebActivity.class).putExtra("url", ApiUrls.userAgreementUrl));
                break;
            case R.id.copy_text://复制注册地址到经营地址
                // Copies the trimmed registered address into the business-address field.
                if (regAddressEdit.getText().toString() != null) {
                    jyAddressEdit.setText(regAddressEdit.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper, and the background submit's reply is handled on the UI thread.
     */
    private Handler responseHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed for every message, whatever its code.
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(cCompanyDataActivity.this, "");
                    break;
                case 292:
                    // For codes 292 and 293 the payload is cleared whether or not it is a String.
                    // A CompanyResponse arriving with either code therefore never reaches the
                    // success check below.
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(cCompanyDataActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(cCompanyDataActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 294:
                    ToastUtil.showShortToast(cCompanyDataActivity.this, "");
                    break;
                default:
                    break;
            }
            // A 200 reply shows the server message and closes the screen. Any other code shows the
            // message and keeps the form for another attempt.
            if (msg != null && msg.obj instanceof CompanyResponse) {
                CompanyResponse response = (CompanyResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {// 服务器请求成功
                    ToastUtil.showShortToast(cCompanyDataActivity.this, response.getMessage());
                    finish();
                } else {
                    ToastUtil.showShortToast(cCompanyDataActivity.this, response.getMessage());
                }
            }
        }

        ;
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These camera target files are saved because the system can destroy this activity while
        // the camera app is in front. Without them the 1002, 1003 and 3002 results would find null
        // files after recreation.
        outState.putSerializable("cameraFile", cameraFile);
        outState.putSerializable("idCardFrontFile", idCardFrontFile);
        outState.putSerializable("idCardBackFile", idCardBackFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera targets before anything else, so that an onActivityResult delivered
        // after recreation finds them set.
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
            idCardFrontFile = (File) savedInstanceState.getSerializable("idCardFrontFile");
            idCardBackFile = (File) savedInstanceState.getSerializable("idCardBackFile");
        }
        // Lays content out behind the status bar and requests dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.c_activity_company_data);
        // initViews must precede initPickers, whose tags and listeners write into the text views
        // it binds.
        initViews();
        initPickers();
        // The access token is fetched asynchronously, and its callbacks only flip ocrReady. A
        // license photographed before the callback arrives is therefore not recognised.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                ocrReady = true;
            }

            @Override
            public void onError(OCRError error) {
                ocrReady = false;
            }
        }, this, "", "");
        // photoList and currentPhoto must exist before loadCompany, because showCompany appends to
        // the list and the camera result writes into currentPhoto.
        photoList = new ArrayList<>();
        currentPhoto = new PhotoItem();
        loadCompany();
    }
}
