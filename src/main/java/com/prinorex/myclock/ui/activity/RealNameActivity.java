/*
 * Shows the signed-in user's real-name verification status and, while the user is unverified or
 * was rejected, collects a name, an ID number and two camera photos for submission. onCreate
 * restores the photo files, builds the views and requests the user's info, and onMessage then
 * shows either the upload form or the status panel according to is_cert. Tapping a photo slot
 * starts a camera capture into a new cache file, and onActivityResult previews that file or clears
 * it. Confirm validates the form, a worker thread Base64-encodes both photos, and submitHandler
 * sends the request on the main thread; a 200 reply deletes the photos and closes the screen.
 */
package com.prinorex.myclock.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.check.IdCardUtils;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RealNameActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout headLayout;
    private ImageView headLeftImage;
    private TextView headText;

    /**
     * Reused for every submission: the worker thread clears it and then adds the front and back
     * entries, so it holds two entries while a request is being sent.
     */
    private List<Base64FileParam> imageParams;

    private ImageView realImage;
    private TextView realText;
    private EditText nameEdit;
    private EditText idCardEdit;
    private ImageView photoOne;
    private ImageView photoTwo;
    private Button confirmButton;
    private LinearLayout uploadLayout;

    private TextView nameText;
    private TextView idCardText;
    private TextView stateText;
    private LinearLayout showLayout;
    private TextView faultCaseText;
    private RelativeLayout stateOneLayout;
    private RelativeLayout stateTwoLayout;
    private Button confirmAgainButton;

    /**
     * Cache files the camera writes into. Each is null until a capture starts and is reset to null
     * when that capture is cancelled, and confirm needs both to be non-null.
     */
    private File frontImageFile;
    private File backImageFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the paths survive the activity being recreated while the camera
        // app is in front. Without this, onActivityResult would run with null files.
        outState.putSerializable("frontImageFile", frontImageFile);
        outState.putSerializable("backImageFile", backImageFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before the views are built, so a result delivered after recreation can
            // still find its file.
            frontImageFile = (File) savedInstanceState.getSerializable("frontImageFile");
            backImageFile = (File) savedInstanceState.getSerializable("backImageFile");
        }
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_real_name);
        initViews();
        loadUserInfo();
        // Created after loadUserInfo has been called; the list is only used when the user submits.
        imageParams = new ArrayList<>();
    }

    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        // Inflated with no parent and then attached to the head container.
        View view1 = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImage = (ImageView) view1.findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) view1.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        headLayout.addView(view1);

        realImage = (ImageView) findViewById(R.id.real_img);
        photoOne = (ImageView) findViewById(R.id.photo_one);
        photoTwo = (ImageView) findViewById(R.id.photo_two);
        realText = (TextView) findViewById(R.id.real_text);
        uploadLayout = (LinearLayout) findViewById(R.id.upload_layout);
        nameEdit = (EditText) findViewById(R.id.name);
        idCardEdit = (EditText) findViewById(R.id.codeid);
        confirmButton = (Button) findViewById(R.id.confirm);
        showLayout = (LinearLayout) findViewById(R.id.show_layout);
        nameText = (TextView) findViewById(R.id.text_name);
        idCardText = (TextView) findViewById(R.id.text_codeid);
        stateText = (TextView) findViewById(R.id.state);
        faultCaseText= (TextView) findViewById(R.id.fault_case);
        stateOneLayout = (RelativeLayout) findViewById(R.id.state_v1);
        stateTwoLayout = (RelativeLayout) findViewById(R.id.state_v2);

        photoOne.setOnClickListener(this);
        photoTwo.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        confirmAgainButton = (Button) findViewById(R.id.confirm_again);
        // Switches back to the upload form so a user whose review failed can submit again without
        // reloading the screen.
        confirmAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadLayout.setVisibility(View.VISIBLE);
                showLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载实名认证信息
     */
    private void loadUserInfo() {
        // The progress dialog shown here is dismissed at the start of onMessage.
        ProgressDialogUtil.showCustomProgress(this, null);
        TUserInfoRequest infoRequest = new TUserInfoRequest();
        // The same stored id is used as both user_id and self_id, so the request asks for the
        // user's own record.
        infoRequest.setUser_id(PreferencesUtil.getString(this, "id"));
        infoRequest.setSelf_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.USER_INFO, infoRequest);
    }

    @Override
    public void onMessage(Message msg) {
        // Dismissed before any type check, so every incoming message clears the spinner, even one
        // this method ignores.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof TUserInfoResponse) {
            TUserInfoResponse response = (TUserInfoResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // "1" shows the form. "0", "2" and "3" show the status panel, and any other value
                // shows the panel without filling in its texts.
                if ("1".equals(response.getIs_cert())) {
                    realImage.setImageResource(R.mipmap.verify_1);//未认证
                    uploadLayout.setVisibility(View.VISIBLE);
                    showLayout.setVisibility(View.GONE);
                    realText.setText("您还未经过实名认证");
                } else {
                    uploadLayout.setVisibility(View.GONE);
                    showLayout.setVisibility(View.VISIBLE);
                    if ("0".equals(response.getIs_cert())) {
                        realImage.setImageResource(R.mipmap.verify_2);//审核中
                        realText.setText("您的资料正在审核中");
                        nameText.setText(response.getReal_name());
                        idCardText.setText(response.getId_card());
                        stateText.setText("");
                        stateText.setTextColor(0xFF2299CC);
                    } else if ("2".equals(response.getIs_cert())) {
                        realImage.setImageResource(R.mipmap.verify_4);//已认证
                        realText.setText("您已通过实名认证");
                        nameText.setText(response.getReal_name());
                        idCardText.setText(response.getId_card());
                        stateText.setText("");
                        stateText.setTextColor(0xFF333333);
                    } else if ("3".equals(response.getIs_cert())) {
                        realText.setText("您的资料审核未通过");
                        nameText.setText(response.getReal_name());
                        idCardText.setText(response.getId_card());
                        realImage.setImageResource(R.mipmap.verify_3);//认证失败
                        faultCaseText.setText(response.getCert_fail_reason());//备注原因
                        stateOneLayout.setVisibility(View.GONE);
                        stateTwoLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap vibrates for 80 ms, including the back button.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img: // 返回
                finish();
                break;

            case R.id.photo_one: // 上传正面
                // Without camera permission this tap only asks for it (request code 1), and the
                // camera does not open. A later tap, after permission is granted, takes the else
                // branch.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 1);
                } else {
                    // The random UUID prefix gives every capture a new file name, so a retake
                    // never reuses an earlier file. EXTRA_OUTPUT makes the camera write the full
                    // image to this file.
                    frontImageFile = new File(getCacheDir(), UUID.randomUUID() + "certificate1.jpg");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, BitmapUtil.getUriForFile(this, frontImageFile));
                    // Request code 101 must match the front-photo branch in onActivityResult.
                    startActivityForResult(intent, 101);
                }
                break;

            // Mirrors the front-photo case, using backImageFile and request code 102.
            case R.id.photo_two: // 上传反面
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 1);
                } else {
                    backImageFile = new File(getCacheDir(), UUID.randomUUID() + "certificate2.jpg");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, BitmapUtil.getUriForFile(this, backImageFile));
                    startActivityForResult(intent, 102);
                }
                break;

            case R.id.confirm: // 确定
                // The checks run in order: name, ID number, front photo, back photo. The first
                // failure shows a toast and returns, so only one problem is reported per tap.
                if (nameEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "");
                    nameEdit.requestFocus();
                    return;
                }
                // The trimmed ID number is checked by IdCardUtils.isValidIdCard, and focus moves
                // to that field if the check fails.
                if (!IdCardUtils.isValidIdCard(idCardEdit.getText().toString().trim())) {
                    ToastUtil.showShortToast(this, "总监说你们填写的身份证必须要正确!");
                    idCardEdit.requestFocus();
                    return;
                }
                if (frontImageFile == null) {
                    ToastUtil.showShortToast(this, "请上传正面图片");
                    return;
                }
                if (backImageFile == null) {
                    ToastUtil.showShortToast(this, "请上传反面图片");
                    return;
                }
                // This progress dialog stays up until submitHandler receives a reply or an error
                // code.
                ProgressDialogUtil.showCustomProgress(this, "正在上传资料...");
                submitCertification();
                break;
        }
    }

    /**
     * 提交认证
     */
    private void submitCertification() {
        // Declared final so the worker thread can attach the file list to the same request object
        // that the form values were copied into.
        final TUserInfoRequest request = new TUserInfoRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setReal_name(nameEdit.getText().toString().trim());
        request.setId_card(idCardEdit.getText().toString().trim());
        // Decoding the bitmaps and Base64 encoding run off the main thread. The finished request
        // is then handed back to the main thread through submitHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each photo is decoded from its cache path through BitmapUtil.decodeBitmap and
                // encoded as PNG Base64.
                Bitmap bitmap1 = BitmapUtil.decodeBitmap(frontImageFile.getPath(), 400);
                Base64FileParam param1 = new Base64FileParam();
                param1.setFile_name(System.currentTimeMillis() + ".png");
                param1.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap1, Bitmap.CompressFormat.PNG));

                Bitmap bitmap2 = BitmapUtil.decodeBitmap(backImageFile.getPath(), 400);
                Base64FileParam param2 = new Base64FileParam();
                param2.setFile_name(System.currentTimeMillis() + ".png");
                param2.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap2, Bitmap.CompressFormat.PNG));
                // Clearing first keeps an earlier attempt's entries from being sent again, so the
                // request always carries exactly these two images.
                imageParams.clear();
                imageParams.add(param1);
                imageParams.add(param2);
                request.setFileList(imageParams);
                // what 1001 sends the built request to the main thread, where case 1001 sends it
                // to the server.
                Message m = submitHandler.obtainMessage();
                m.what = 1001;
                m.obj = request;
                submitHandler.sendMessage(m);
            }
        }).start();
    }

    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs there. It
     * handles both the internal 1001 message and the replies, because it is also passed as the
     * reply handler.
     */
    private Handler submitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // For these codes the dialog is dismissed and a toast is shown. Codes 292 and 293
                // show msg.obj when it is a String.
                case 294:
                    ProgressDialogUtil.dismissProgress();
                    ToastUtil.showShortToast(RealNameActivity.this, "");
                    break;

                case 291:
                    ProgressDialogUtil.dismissProgress();
                    ToastUtil.showShortToast(RealNameActivity.this, "");
                    break;

                case 293:
                    ProgressDialogUtil.dismissProgress();
                    if (msg.obj != null && msg.obj instanceof String) {
                        String gsonError = (String) msg.obj;
                        ToastUtil.showShortToast(RealNameActivity.this, gsonError);
                    }
                    msg.obj = null;
                    break;

                case 292:
                    ProgressDialogUtil.dismissProgress();
                    if (msg.obj != null && msg.obj instanceof String) {
                        String errorCode = (String) msg.obj;
                        ToastUtil.showShortToast(RealNameActivity.this, errorCode);
                    }
                    msg.obj = null;
                    break;

                case 1001: // 提交认证
                    if (msg != null && msg.obj instanceof TUserInfoRequest) {
                        TUserInfoRequest request = (TUserInfoRequest) msg.obj;
                        // submitHandler is passed as the reply target, so the server's answer
                        // comes back into this same method.
                        TokenRequestSender.sendVerifiedRequest(RealNameActivity.this, submitHandler, ApiUrls.REAL_NAME, request);
                    }
                    break;
            }
            // Runs after the switch for every message, so a TUserInfoResponse is handled whatever
            // its what value is.
            if (msg != null && msg.obj instanceof TUserInfoResponse) {
                ProgressDialogUtil.dismissProgress();
                TUserInfoResponse response = (TUserInfoResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    ToastUtil.showShortToast(RealNameActivity.this, "提交成功，请耐心等待审核");
                    // The photos are deleted only on success. After a failed reply the files are
                    // kept, so the user can submit again without retaking them.
                    frontImageFile.delete();
                    backImageFile.delete();
                    RealNameActivity.this.finish();
                } else {
                    ToastUtil.showShortToast(RealNameActivity.this, response.getMessage());
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success Glide previews the captured file. On cancel the file is set to null, so
        // confirm asks for that photo again.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                Glide.with(this)
                    .load(frontImageFile)
                    .placeholder(R.mipmap.plugin_camera_no_pictures)
                    .error(R.mipmap.plugin_camera_no_pictures)
                    .into(photoOne);
            } else {
                frontImageFile = null;
            }
        }

        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                Glide.with(this)
                    .load(backImageFile)
                    .placeholder(R.mipmap.plugin_camera_no_pictures)
                    .error(R.mipmap.plugin_camera_no_pictures)
                    .into(photoTwo);
            } else {
                backImageFile = null;
            }
        }
    }
}
