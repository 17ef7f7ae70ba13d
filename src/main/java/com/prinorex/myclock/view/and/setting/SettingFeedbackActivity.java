/*
 * Feedback form that sends a text, a contact email and up to three pictures to the server.
 * Pictures come from the camera (request 3002) or the album picker (request 3001), and both are
 * collected in one photo list. showPhotos redraws the thumbnail strip from that list. The submit
 * button checks both text fields, then builds a FeedbackRequest on a worker thread, turning each
 * local picture into Base64 PNG data. The server reply comes back through dispatchMessage on the
 * activity's messageHandler.
 */
package com.prinorex.myclock.view.and.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.FeedbackRequest;
import com.dordario.alarmclock.entites.response.FeedbackResponse;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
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
import com.prinorex.myclock.view.and.ui.PhotoList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SettingFeedbackActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImg;
    private TextView headText;

    private EditText phoneEdit;
    private EditText contentEdit;
    private ImageView companyPhoto;
    private LinearLayout imgLayout;
    private TextView uploadButton;

    /**
     * Holds three kinds of item: camera shots (getFile set), album picks (only a local path), and
     * remote images (getUrl set), which carry a deleted flag instead of being removed from the
     * list.
     */
    private ArrayList<PhotoItem> photos;
    /**
     * Target file for the picture being taken; set just before the camera intent is sent and read
     * back when the 3002 result arrives.
     */
    private File photoFile;

    /**
     * Rebuilds the thumbnail strip from photos and decides whether the add button (companyPhoto)
     * stays visible. Each shown thumbnail gets a delete button and a click that opens the
     * full-screen browser.
     */
    private void showPhotos() {

        // Clears the old views first, so calling this after every change never shows a thumbnail
        // twice.
        this.imgLayout.removeAllViews();

        // On an empty list nothing is drawn and companyPhoto keeps its current visibility.
        if (this.photos != null && this.photos.size() > 0) {

            // Counts the thumbnails actually drawn; remote items already marked deleted are
            // skipped and not counted.
            int i = 0;

            for (int k = 0; k < this.photos.size(); k++) {

                final View itemView = LayoutInflater.from(this).inflate(R.layout.photo_img_view, null);
                ImageView photo = (ImageView) itemView.findViewById(R.id.photo_img);

                // Camera shots are loaded straight from their File.
                if (this.photos.get(k).getFile() != null) {

                    Glide.with(this).load(this.photos.get(k).getFile()).placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(photo);

                    i++;

                    ImageView delect_photo = (ImageView) itemView.findViewById(R.id.delect_photo);

                    final PhotoItem item = this.photos.get(k);
                    delect_photo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SettingFeedbackActivity.this.imgLayout.removeView(itemView);
                            // Local items are removed from the list outright, so they are no
                            // longer uploaded or counted.
                            SettingFeedbackActivity.this.photos.remove(item);
                            // One picture has just been removed, so there is room again and the
                            // add button comes back.
                            SettingFeedbackActivity.this.companyPhoto.setVisibility(View.VISIBLE);
                        }
                    });

                    this.imgLayout.addView(itemView);

                } else {

                    // Remote items are drawn from their URL only while they are not marked
                    // deleted.
                    if (this.photos.get(k).getUrl() != null) {

                        if (!this.photos.get(k).isDeleted()) {

                            Glide.with(this).load(this.photos.get(k).getUrl()).placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(photo);

                            i++;

                            ImageView delect_photo = (ImageView) itemView.findViewById(R.id.delect_photo);

                            final PhotoItem item = this.photos.get(k);
                            delect_photo.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    SettingFeedbackActivity.this.imgLayout.removeView(itemView);
                                    // Remote items are only flagged, not removed, so the list
                                    // still records which server images were dropped.
                                    item.setDeleted(true);
                                    SettingFeedbackActivity.this.companyPhoto.setVisibility(View.VISIBLE);

                                }
                            });

                            this.imgLayout.addView(itemView);
                        }

                    } else {

                        // Album picks have neither a File nor a URL, so their path is wrapped in a
                        // File for Glide.
                        File f = new File(this.photos.get(k).getPath());

                        Glide.with(this).load(f).placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(photo);

                        i++;

                        ImageView delect_photo = (ImageView) itemView.findViewById(R.id.delect_photo);

                        final PhotoItem item = this.photos.get(k);
                        delect_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SettingFeedbackActivity.this.imgLayout.removeView(itemView);
                                SettingFeedbackActivity.this.photos.remove(item);
                                SettingFeedbackActivity.this.companyPhoto.setVisibility(View.VISIBLE);
                            }
                        });

                        this.imgLayout.addView(itemView);

                    }

                }

                // The browser gets the whole photos list, including remote items flagged as
                // deleted, and the extra "how" set to "1".
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        PhotoList bean = new PhotoList();
                        bean.setPhotos(photos);
                        Intent intent = new Intent(SettingFeedbackActivity.this, BrowsePhotoActivity.class);
                        intent.putExtra("photoBean", bean);
                        intent.putExtra("how", "1");
                        startActivity(intent);
                    }
                });
            }


            // Three pictures is the limit: with 0 to 2 thumbnails shown the add button stays, and
            // with 3 it is hidden.
            if (i < 3) {

                this.companyPhoto.setVisibility(View.VISIBLE);
            } else {

                this.companyPhoto.setVisibility(View.GONE);
            }
        }
    }

    private void initViews(){

        this.headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        this.headLeftImg.setVisibility(View.VISIBLE);
        this.headLeftImg.setOnClickListener(this);

        this.headText = (TextView) findViewById(R.id.head_text);
        this.headText.setVisibility(View.VISIBLE);
        this.headText.setText("");

        this.phoneEdit = (EditText) findViewById(R.id.edit_phone);
        this.contentEdit = (EditText) findViewById(R.id.content);
        this.companyPhoto = (ImageView) findViewById(R.id.company_photo);
        this.companyPhoto.setOnClickListener(this);
        this.imgLayout = (LinearLayout) findViewById(R.id.img_layout);
        this.uploadButton = (TextView) findViewById(R.id.clickUpload);
        this.uploadButton.setOnClickListener(this);
    }

    /**
     * Sets the transparency of the whole activity window; 0.4 dims it behind the photo popup and
     * 1.0 restores it.
     */
    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Handles the server reply to the upload. The progress dialog is closed first whatever the
     * reply. A server code of "200" shows a toast and closes the screen. Any other code shows the
     * server's message and leaves the form open for another try.
     */
    @Override
    public void dispatchMessage(Message m) {
        ProgressDialogUtil.dismissProgress();

        if (m != null && m.obj instanceof FeedbackResponse) {

            FeedbackResponse res = (FeedbackResponse) m.obj;

            if ("200".equals(res.getServerCode())) {

                ToastUtil.showShortToast(this, "提交成功，我们会及时处理!");
                finish();

            } else {

                ToastUtil.showShortToast(this, res.getMessage());
            }
        }

        if (m != null && m.obj instanceof PhoneAlarmResponse) {

            PhoneAlarmResponse res = (PhoneAlarmResponse) m.obj;

            if ("200".equals(res.getServerCode())) {

                ToastUtil.showShortToast(this, res.getMessage());
                finish();

            } else {

                ToastUtil.showShortToast(this, res.getMessage());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: the picker reports success with result code 102 instead of RESULT_OK.
        if (requestCode == 3001) {
            if (resultCode == 102) {
                //处理选中图片
                if (!(AlbumActivity.selectedImages == null || AlbumActivity.selectedImages.size() <= 0)) {
                    for (PhotoItem item : AlbumActivity.selectedImages) {
                        this.photos.add(item);
                    }

                    // Cleared after copying so the same picks are not added again on a later
                    // result.
                    AlbumActivity.selectedImages.clear();
                }

                // Called even when nothing new was picked, so the strip always matches the list.
                showPhotos();
            }
        }

        if (requestCode == 3002) {
            if (resultCode == Activity.RESULT_OK) {

                // The camera wrote into photoFile itself, so the item only needs that File; data
                // is not read here.
                PhotoItem item = new PhotoItem();
                item.setFile(this.photoFile);

                this.photos.add(item);

                showPhotos();

            } else {

                // A cancelled capture forgets the target file so a later result cannot reuse it.
                this.photoFile = null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.company_photo) {

            final ChoicePopup popup = new ChoicePopup(this);
            popup.showPhotoPopup(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popup.dismiss();

                    // The camera starts only if both camera and storage-write permissions are
                    // already granted.
                    if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(SettingFeedbackActivity.this,
                            Manifest.permission.CAMERA) &&
                            PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(SettingFeedbackActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        // A random UUID name keeps each capture from overwriting an earlier one in
                        // external storage.
                        photoFile = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + ".jpg");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        Uri photoUri = null;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                            photoUri = FileProvider.getUriForFile(SettingFeedbackActivity.this, "com.prinorex.myclock.provider", photoFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {

                            photoUri = Uri.fromFile(photoFile);
                        }

                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intent, 3002);

                    } else {

                        // Without both permissions this tap only asks for them with request code
                        // 1; the camera is not opened, so the user has to tap again once they are
                        // granted.
                        ActivityCompat.requestPermissions(SettingFeedbackActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popup.dismiss();

                    // Resets the picker's shared state before each launch so choices from an
                    // earlier visit do not carry over.
                    AlbumActivity.maxSelectCount = 3;
                    AlbumActivity.selectedImages.clear();

                    // count the photos that are still shown
                    int size = 0;
                    // Counts the same items showPhotos draws. Example: one camera shot, one remote
                    // image marked deleted and one album pick give size 2, which is passed as
                    // "selectNum" next to the limit of 3.
                    if (!(SettingFeedbackActivity.this.photos == null || SettingFeedbackActivity.this.photos.size() <= 0)) {
                        for (PhotoItem item : SettingFeedbackActivity.this.photos) {
                            if (item.getFile() != null) {
                                size++;
                                continue;
                            }

                            if (item.getUrl() != null && !item.isDeleted()) {
                                size++;
                                continue;
                            }

                            if (item.getUrl() == null) {
                                size++;
                            }
                        }
                    }


                    Intent intent = new Intent(SettingFeedbackActivity.this, AlbumActivity.class);
                    intent.putExtra("selectNum", size);
                    startActivityForResult(intent, 3001);
                }
            });
            popup.showAtLocation(this.companyPhoto, Gravity.BOTTOM, 0, 0);
            // Restored to 1.0 by the dismiss listener set just below.
            setWindowAlpha(0.4f);    //设置屏幕透明度
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //在dismiss中恢复透明度
                    setWindowAlpha(1.0f);
                }
            });

        } else if (id == R.id.head_left_img) {

            finish();

        } else if (id == R.id.clickUpload) {

            // Feedback text is required; whitespace alone counts as empty.
            if (this.contentEdit.getText().toString().trim().length() == 0) {

                ToastUtil.showShortToast(this, "反馈意见不能为空");
                this.contentEdit.requestFocus();
                return;
            }

            // phoneEdit holds the contact email, which is also required.
            if (this.phoneEdit.getText().toString().trim().length() == 0) {

                ToastUtil.showShortToast(this, "联系邮箱不能为空");
                this.phoneEdit.requestFocus();
                return;
            }

            // Closed again in dispatchMessage when the reply arrives.
            ProgressDialogUtil.showCustomProgress(SettingFeedbackActivity.this, null);
            // Decoding and Base64-encoding the pictures is slow, so the request is built off the
            // main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    FeedbackRequest req = new FeedbackRequest();
                    // Both id and user_id are filled from the same stored "id" value; bos is sent
                    // as the fixed value "2".
                    req.setId(PreferencesUtil.getString(SettingFeedbackActivity.this, "id"));
                    req.setUser_id(PreferencesUtil.getString(SettingFeedbackActivity.this, "id"));
                    req.setContent(SettingFeedbackActivity.this.contentEdit.getText().toString().trim());
                    req.setEmail(SettingFeedbackActivity.this.phoneEdit.getText().toString().trim());
                    req.setBos("2");

                    if (!(SettingFeedbackActivity.this.photos == null || SettingFeedbackActivity.this.photos.size() <= 0)) {

                        List<Base64FileParam> fileBeans = new ArrayList<>();

                        for (PhotoItem item : SettingFeedbackActivity.this.photos) {

                            // Local pictures (camera files and album paths) are decoded with
                            // BitmapUtil.decodeBitmap using 800 and sent as PNG Base64 under a
                            // time-based file name.
                            if (item.getFile() != null) {

                                Bitmap bitmap = BitmapUtil.decodeBitmap(item.getFile().getPath(), 800);

                                Base64FileParam bean = new Base64FileParam();
                                bean.setFile_name(System.currentTimeMillis() + ".png");
                                bean.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG));

                                fileBeans.add(bean);

                            } else {

                                // Remote images are never sent back, whether or not they are
                                // marked deleted.
                                if (item.getUrl() != null) {
                                    continue;
                                } else {

                                    Bitmap bitmap = BitmapUtil.decodeBitmap(item.getPath(), 800);

                                    Base64FileParam bean = new Base64FileParam();
                                    bean.setFile_name(System.currentTimeMillis() + ".png");
                                    bean.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG));

                                    fileBeans.add(bean);
                                }
                            }
                        }

                        // Only set when the list is non-empty; otherwise the request carries no
                        // image list.
                        req.setImg_path_list(fileBeans);
                    }

                    // Sends the request with messageHandler, so the reply reaches dispatchMessage.
                    TokenRequestSender.sendVerifiedRequest(SettingFeedbackActivity.this, messageHandler, ApiUrls.addCompanyFeedbackUrl, req);
                }
            }).start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera target, because the activity can be recreated while the camera
        // app is in front.
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores that target so a 3002 result after recreation still knows which file the camera
        // wrote.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_setting_feedback);

        initViews();
        // The photo list starts empty on every creation; only photoFile is restored from saved
        // state.
        this.photos = new ArrayList<>();
    }

}
