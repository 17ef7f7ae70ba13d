/*
 * Lets the user post a lost-and-found item with a name, a description and photos picked from the
 * album. Tapping the photo view sets AlbumActivity.maxSelectCount to 3, clears the shared static
 * AlbumActivity.selectedImages and opens the album for a result. onActivityResult then adds a
 * thumbnail for each chosen path. On confirm, once both fields are non-blank, the request is sent
 * at once if no photo is selected. Otherwise a worker thread Base64-encodes every photo and hands
 * the request to sendHandler, which sends it. onMessage re-enables the button and, on server code
 * "200", clears the selection and closes the screen.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.LostAndFound;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.LostAndFoundRequest;
import com.dordario.alarmclock.entites.response.HelpTypesResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.photo.AlbumActivity;
import com.prinorex.myclock.view.and.photo.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HelpSendLoseActivity extends AbsActivity implements View.OnClickListener {

    private LinearLayout headLayout;                    //标题
    private ImageView headLeftImg;
    private TextView headText;

    private EditText titleEdit;                         //物品名字
    private EditText contentEdit;                       //物品描述
    private Button confirmButton;                       //发布按钮

    /**
     * Holds one inflated thumbnail per selected photo and is emptied each time the album is opened
     * again.
     */
    private LinearLayout imageLayout;                   //装图片的View的布局
    private ImageView photoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_help_send_lose);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        View view = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) view.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("发布失物招领");
        headLayout.addView(view);
        titleEdit = (EditText) findViewById(R.id.title);
        contentEdit = (EditText) findViewById(R.id.content);
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        imageLayout = (LinearLayout) findViewById(R.id.img_layout);
        photoImage = (ImageView) findViewById(R.id.photo);
        photoImage.setOnClickListener(this);
    }

    /**
     * 数据回调
     */
    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        // The button is re-enabled for any reply, so a failed post can be sent again.
        confirmButton.setClickable(true);
        if (msg != null && msg.obj instanceof HelpTypesResponse) {
            HelpTypesResponse helpTypesResponse = (HelpTypesResponse) msg.obj;
            // On "200" the static selection is cleared before finishing, so the posted photos do
            // not remain in AlbumActivity.selectedImages.
            if ("200".equals(helpTypesResponse.getServerCode())) {
                AlbumActivity.selectedImages.clear();
                finish();
            } else {
                ToastUtil.showShortToast(this, helpTypesResponse.getMessage());
            }
        }
    }

    /**
     * 选择相册回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches the album launch in onClick, and thumbnails are added only when
        // the album returns result code 102.
        if (requestCode == 101 && resultCode == 102) {
            if (AlbumActivity.selectedImages.size() != 0) {
                for (PhotoItem item : AlbumActivity.selectedImages) {
                    View view = LayoutInflater.from(this).inflate(R.layout.test_photo, null);
                    ImageView photoView = (ImageView) view.findViewById(R.id.photo_img);
                    File file = new File(item.getPath());
                    // Each path is loaded as a file, and the no-picture image shows while it loads
                    // and if loading fails.
                    Glide.with(this).load(file).placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.plugin_camera_no_pictures).into(photoView);
                    imageLayout.addView(view);
                }
            }
        }
    }

    /**
     * 监听事件
     */
    @Override
    public void onClick(View view) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(80);
        switch (view.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.confirm:
                // A blank or whitespace-only name stops the post and focuses that field; the
                // description is checked the same way next.
                if (titleEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "物品名称不能为空");
                    titleEdit.requestFocus();
                    return;
                }
                if (contentEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "描述内容不能为空");
                    contentEdit.requestFocus();
                    return;
                }
                // The button stays unclickable until onMessage runs, which blocks a second post
                // while one is in flight.
                confirmButton.setClickable(false);
                ProgressDialogUtil.showCustomProgress(this, "正在上传数据...");
                final LostAndFoundRequest request = new LostAndFoundRequest();
                final LostAndFound lostAndFound = new LostAndFound();
                // The request id is the stored user id, and the item's name and content are the
                // trimmed inputs.
                request.setId(PreferencesUtil.getString(this, "id"));
                lostAndFound.setName(titleEdit.getText().toString().trim());
                lostAndFound.setContent(contentEdit.getText().toString().trim());
                request.setLostAndFound(lostAndFound);
                // Decoding and Base64-encoding each photo runs off the main thread. The finished
                // request comes back through sendHandler with what 1001.
                if (AlbumActivity.selectedImages.size() != 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<Base64FileParam> fileParams = new ArrayList<>();
                            for (PhotoItem item : AlbumActivity.selectedImages) {
                                // Each photo is decoded through BitmapUtil.decodeBitmap with 800
                                // and stored as PNG Base64, named by the current time in
                                // milliseconds plus ".png".
                                Bitmap bitmap = BitmapUtil.decodeBitmap(item.getPath(), 800);
                                Base64FileParam base64FileParam = new Base64FileParam();
                                base64FileParam.setFile_name(System.currentTimeMillis() + ".png");
                                base64FileParam.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG));
                                fileParams.add(base64FileParam);
                            }
                            request.setFileList(fileParams);
                            // The worker does not send the request itself; the message carries the
                            // finished request to sendHandler, which was created with the activity
                            // on the main thread.
                            Message msg = sendHandler.obtainMessage();
                            msg.what = 1001;
                            msg.obj = request;
                            sendHandler.sendMessage(msg);
                        }
                    }).start();
                } else {
                    TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.LOST_AND_FOUND_SEND, request);
                }
                break;
            case R.id.photo:
                // Opening the album drops both the old selection and its thumbnails, so a new pick
                // replaces the previous one instead of adding to it.
                AlbumActivity.maxSelectCount = 3;
                AlbumActivity.selectedImages.clear();
                imageLayout.removeAllViews();
                Intent intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("selectNum", 0);
                startActivityForResult(intent, 101);
                break;
        }
    }

    // 图片编码完成后在主线程发送请求
    Handler sendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Acts only on what 1001 from the encoding thread, and sends through the inherited
            // handler just like the no-photo path.
            if (msg.what == 1001) {
                if (msg != null && msg.obj instanceof LostAndFoundRequest) {
                    LostAndFoundRequest lostAndFoundRequest = (LostAndFoundRequest) msg.obj;
                    TokenRequestSender.sendVerifiedRequest(HelpSendLoseActivity.this, handler, ApiUrls.LOST_AND_FOUND_SEND, lostAndFoundRequest);
                }
            }
        }
    };
}
