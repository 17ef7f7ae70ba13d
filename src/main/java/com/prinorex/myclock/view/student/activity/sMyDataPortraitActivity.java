/*
 * Lets the student edit their nickname and avatar, and shows how complete their job-intention
 * profile is as a percentage bar. onCreate restores any pending crop target and calls
 * loadUserInfo, and the reply, sent with the inherited messageHandler, fills the nickname, avatar
 * and bar in dispatchMessage. Tapping the avatar runs an album pick (request 101) followed by the
 * system crop (request 1001), which leaves the cropped image as a Base64 PNG in imageParam. The
 * header button sends the nickname and that image through submitUserInfo, and responseHandler
 * closes the screen on a "200" reply.
 */
package com.prinorex.myclock.view.student.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.view.and.photo.AlbumActivity;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

import java.io.File;

/**
 * 我的个人资料（主页面）
 */
public class sMyDataPortraitActivity extends AbsActivity implements View.OnClickListener {

    //header
    private ImageView headLeftImg;
    private TextView headTitleText;
    private TextView headRightText;

    //中部
    private ImageView headPhoto;//头像
    private EditText nameEdit;//昵称
    private RelativeLayout workIntentionLayout;//求职意向
    /**
     * Container whose measured width stands for 100 percent of the bar.
     */
    private LinearLayout progressParent;
    /**
     * A TextView used as the filled part of the bar; dispatchMessage sets its width from the
     * percentage.
     */
    private TextView progressBar;
    private TextView percentText;

    /**
     * Stays null until a crop finishes; only then does submitUserInfo attach an image to the
     * request.
     */
    private Base64FileParam imageParam = null;
    /**
     * Target file of the crop. It is saved in onSaveInstanceState, so it survives the activity
     * being recreated while the crop screen is open.
     */
    private Uri cropUri;

    //隐藏软件盘
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only asks the input method to hide when it reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void initViews() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        headTitleText = (TextView) findViewById(R.id.head_text);
        headTitleText.setVisibility(View.VISIBLE);
        headTitleText.setText("");

        headRightText = (TextView) findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setText("");
        headRightText.setOnClickListener(this);

        headPhoto = (ImageView) findViewById(R.id.head_photo);
        headPhoto.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.name_e);
        workIntentionLayout = (RelativeLayout) findViewById(R.id.qzyx);
        workIntentionLayout.setOnClickListener(this);

        progressParent = (LinearLayout) findViewById(R.id.father);
        progressBar = (TextView) findViewById(R.id.son);
        percentText = (TextView) findViewById(R.id.number);
    }

    /**
     * Handles the reply to submitUserInfo. A "200" reply shows the server message and finishes the
     * screen, and any other code only shows the message.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291:
                    ProgressDialogUtil.dismissProgress();
                    ToastUtil.showShortToast(sMyDataPortraitActivity.this, "");
                    break;
                case 292:
                    ProgressDialogUtil.dismissProgress();
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(sMyDataPortraitActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 293:
                    ProgressDialogUtil.dismissProgress();
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(sMyDataPortraitActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 294:
                    ProgressDialogUtil.dismissProgress();
                    ToastUtil.showShortToast(sMyDataPortraitActivity.this, "");
                    break;
            }
            if (msg != null && msg.obj instanceof TUserInfoResponse) {
                final TUserInfoResponse response = (TUserInfoResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    ToastUtil.showShortToast(sMyDataPortraitActivity.this, response.getMessage());
                    sMyDataPortraitActivity.this.finish();
                } else {
                    ToastUtil.showShortToast(sMyDataPortraitActivity.this, response.getMessage());
                }
            }
        }
    };

    /**
     * The nickname is trimmed before sending. With no finished crop, the image field is left
     * unset.
     */
    private void submitUserInfo() {
        ProgressDialogUtil.showCustomProgress(this, null);
        TUserInfoRequest request = new TUserInfoRequest();
        request.setUser_id(PreferencesUtil.getString(sMyDataPortraitActivity.this, "id"));
        request.setNick_name(nameEdit.getText().toString().trim());
        if (imageParam != null) {
            request.setImg_path(imageParam);
        }
        TokenRequestSender.sendVerifiedRequest(sMyDataPortraitActivity.this, responseHandler, ApiUrls.addOrUpdateUserInfoForW3Url, request);
    }

    /**
     * Sent with messageHandler rather than responseHandler, so the reply to loading does not go
     * through the finish-on-success path.
     */
    private void loadUserInfo() {
        ProgressDialogUtil.showCustomProgress(this, null);
        TUserInfoRequest request = new TUserInfoRequest();
        request.setUser_id(PreferencesUtil.getString(sMyDataPortraitActivity.this, "id"));
        TokenRequestSender.sendVerifiedRequest(sMyDataPortraitActivity.this, messageHandler, ApiUrls.getUserInfoInterestUrl, request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof TUserInfoResponse) {
            TUserInfoResponse response = (TUserInfoResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                if (response != null) {
                    if (response.getNick_name() != null) {
                        nameEdit.setText(response.getNick_name());
                    }
                    if (response.getImg_path() != null) {//头像
                        Glide.with(sMyDataPortraitActivity.this)
                                .load(response.getImg_path())
                                .error(R.mipmap.error_round_img)
                                .skipMemoryCache(true)
                                .transform(new CircleImageTransform(sMyDataPortraitActivity.this))
                                .into(headPhoto);
                    }

                    //设置进度条的进度值
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
                    // The bar width is the parent's measured width scaled by the percentage, with
                    // 0 and 100 handled directly. Example: a parent measured at 600 px and 40
                    // percent gives 600 * 40 / 100 = 240 px. Multiplying before dividing keeps the
                    // fraction from being lost.
                    if (response.getIntensionPercent() != 0) {
                        if (response.getIntensionPercent() == 100) {
                            linearParams.width = progressParent.getMeasuredWidth();
                        } else {
                            linearParams.width = (int) ((progressParent.getMeasuredWidth() * response.getIntensionPercent() / 100));
                        }
                    } else {
                        linearParams.width = 0;
                    }
                    progressBar.setLayoutParams(linearParams);
                    // The label shows the raw percentage value followed by a percent sign,
                    // whatever width the bar received.
                    percentText.setText(response.getIntensionPercent() + "%");

                }
            } else {
                ToastUtil.showShortToast(sMyDataPortraitActivity.this, response.getMessage());
            }
        }
    }

    //跳转结束后才会执行这个回调，回传图片的路径,参数requestCode是原先传进去的值  resultCode是从返回留下的值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // The crop starts only when the album returns with code 102 and has at least one
                // selected image, and only the first image is used.
                if (resultCode == 102) {//101代表选择头像的请求  102代表相册返回
                    if (AlbumActivity.selectedImages != null && AlbumActivity.selectedImages.size() != 0) {
                        //用当前时间作为图片的名称
                        cropUri = Uri.parse("file:///sdcard/" + System.currentTimeMillis() + ".jpg");
                        //剪切启动跳转
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        //设置数据源
                        intent.setDataAndType(BitmapUtil.getUriForFile(this, new File(AlbumActivity.selectedImages.get(0).getPath())), "image/*");
                        // Gives the crop activity access to the shared file URI built by
                        // getUriForFile.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        //设置启动后参数
                        intent.putExtra("crop", "true");
                        //x y轴按照一定的比例缩放
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        //裁剪之后图片输出的尺寸
                        intent.putExtra("outputX", 300);
                        intent.putExtra("outputY", 300);
                        //设置是否把数据封装到intent里面返回
                        intent.putExtra("return-data", false);
                        //设置输出路径
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
                        //设置输出格式
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        //跳转裁剪
                        startActivityForResult(intent, 1001);
                    }
                }
                break;
            // Any result other than a cancel is treated as a finished crop. The file at cropUri is
            // then shown as a circle and encoded for upload.
            case 1001:
                //裁剪返回
                if (resultCode != RESULT_CANCELED) {
                    Glide.with(this)
                            .load(cropUri.getPath())
                            .transform(new CircleImageTransform(this))//转换成圆形图像
                            .error(R.mipmap.error_round_img)//设置错误占位图
                            .skipMemoryCache(true)//设置跳过内存缓存
                            .into(headPhoto);
                    // Decoded from the file the crop app wrote, because return-data was set to
                    // false and no bitmap comes back in the Intent.
                    Bitmap bitmap = BitmapFactory.decodeFile(cropUri.getPath());//加载图片
                    //bitmap转换为base64
                    imageParam = new Base64FileParam();
                    // The timestamp name ends in .png to match the PNG compression used for the
                    // Base64 string on the next line.
                    imageParam.setFile_name(System.currentTimeMillis() + ".png");
                    imageParam.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG));
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_photo:
                hideKeyboard(headPhoto);
                // The album opens only when both camera and storage permission are granted.
                // Otherwise both are requested with request code 1, and the album is not opened on
                // this tap.
                if ((ContextCompat.checkSelfPermission(sMyDataPortraitActivity.this, Manifest.permission.CAMERA)) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(sMyDataPortraitActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    //只要一张照片
                    AlbumActivity.maxSelectCount = 1;
                    AlbumActivity.selectedImages.clear();
                    Intent intent = new Intent(sMyDataPortraitActivity.this, AlbumActivity.class);
                    intent.putExtra("selectNum", 0);
                    startActivityForResult(intent, 101);
                } else {//没权限
                    ActivityCompat.requestPermissions(sMyDataPortraitActivity.this, new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);//数组为待申请的权限，后面的参数为请求码
                }
                break;
            case R.id.head_right_text:
                //避免键盘不消失
                hideKeyboard(headRightText);
                submitUserInfo();
                break;
            // Opens the job-intention editor and closes this screen, so nickname or avatar changes
            // that were not saved are dropped.
            case R.id.qzyx:
                startActivity(new Intent(sMyDataPortraitActivity.this, sMyWorkIntentionActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the crop URI is saved. imageParam is not saved, so a crop finished before
        // recreation must be repeated before it can be uploaded.
        outState.putParcelable("cropUri", cropUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores cropUri before anything else, so a crop result that arrives after the activity
        // is recreated still finds its file.
        if (savedInstanceState != null) {
            cropUri = savedInstanceState.getParcelable("cropUri");
        }
        //状态栏黑色图标 android从6.0才有
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.s_activity_my_data_portrait);
        initViews();
        // Loads the current profile once per creation; the nickname field is filled from the reply
        // only when it is not null.
        loadUserInfo();
    }
}
