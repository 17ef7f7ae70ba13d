/*
 * Lets the user post an item for sale with a name, price, description and up to three optional
 * photos. The photo picker shares its selection through the static list
 * AlbumActivity.selectedImages. That list is read to show thumbnails after picking and read again
 * to encode the uploads. It is cleared before each new pick and after a successful post. On submit
 * with photos, a worker thread encodes them as Base64 PNGs and posts the finished request to
 * messageHandler, which sends it from the main thread. Without photos the request is sent at once,
 * and onMessage turns the server reply into either finishing the screen or a toast.
 */
package com.prinorex.myclock.ui.mall.activity;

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
import com.dordario.alarmclock.entites.request.FleaMarketRequest;
import com.dordario.alarmclock.entites.response.FleaMarketResponse;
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

public class FleaMaketSendActivity extends AbsActivity implements View.OnClickListener {

    private LinearLayout headLayout;
    private ImageView headLeftImg;
    private TextView headTitleText;
    private EditText titleEdit;
    private EditText contentEdit;
    private EditText moneyEdit;
    private Button confirmButton;
    private LinearLayout imgLayout;
    private ImageView photoView;

    /**
     * Built with the no-argument Handler constructor while the activity is being created, so it
     * runs on the main thread's Looper. The encoding thread hands the finished request back
     * through it so the request is sent from the main thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1001 is the code the encoding thread sets in onClick; no other message code is
                // acted on.
                case 1001:
                    // Only a FleaMarketRequest payload is forwarded; any other object under code
                    // 1001 is dropped silently.
                    if (msg!=null && msg.obj instanceof FleaMarketRequest) {
                        FleaMarketRequest fleaMarketRequest = (FleaMarketRequest)msg.obj;
                        // The reply is routed to the inherited handler field, not to
                        // messageHandler, so this switch never sees server responses.
                        TokenRequestSender.sendVerifiedRequest(FleaMaketSendActivity.this,FleaMaketSendActivity.this.handler, ApiUrls.FLEA_MARKET_SEND,fleaMarketRequest);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Must run after setContentView, because every findViewById here looks in the content layout.
     * The only exceptions are the header views, which are looked up in the separately inflated
     * header.
     */
    private void initViews(){
        headLayout = (LinearLayout)findViewById(R.id.head);
        // The shared header layout is inflated without a parent and then appended to the head
        // container below.
        View headView = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView)headView.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headTitleText = (TextView)headView.findViewById(R.id.head_text);
        headTitleText.setVisibility(View.VISIBLE);
        headTitleText.setText("发布出售物品");
        headLayout.addView(headView);

        titleEdit= (EditText)findViewById(R.id.title);
        contentEdit = (EditText)findViewById(R.id.content);
        confirmButton = (Button)findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        imgLayout = (LinearLayout)findViewById(R.id.img_layout);
        photoView = (ImageView)findViewById(R.id.photo);
        photoView.setOnClickListener(this);
        moneyEdit = (EditText)findViewById(R.id.money);

    }

    /**
     * The progress dialog is dismissed and the confirm button re-enabled before the payload is
     * checked. An error or an unexpected reply therefore still leaves the form usable for another
     * try.
     */
    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        confirmButton.setClickable(true);
        if (msg!= null && msg.obj instanceof FleaMarketResponse) {
            FleaMarketResponse fleaMarketResponse = (FleaMarketResponse)msg.obj;
            // On server code "200" the shared photo selection is emptied, so the next post starts
            // with no photos, and the screen closes. Any other code shows the server's message and
            // keeps the form.
            if ("200".equals(fleaMarketResponse.getServerCode())) {
                AlbumActivity.selectedImages.clear();
                finish();
            } else {
                ToastUtil.showShortToast(FleaMaketSendActivity.this,fleaMarketResponse.getMessage());
            }

        }
    }

    /**
     * Acts only on request code 101, which the photo click uses, together with result code 102.
     * For each selected photo it inflates one thumbnail view, so picking two photos adds two
     * views. Earlier thumbnails were already removed when the picker opened, so nothing is shown
     * twice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 102) {
            if (AlbumActivity.selectedImages.size()!=0) {
                for (PhotoItem imageItem:AlbumActivity.selectedImages){
                    View testPhotoView = LayoutInflater.from(this).inflate(R.layout.test_photo, null);
                    ImageView imageView = (ImageView)testPhotoView.findViewById(R.id.photo_img);
                    File imgFile= new File(imageItem.getPath());
                    // If the file cannot be loaded, Glide shows the same no-picture image used as
                    // the placeholder.
                    Glide.with(FleaMaketSendActivity.this).load(imgFile).placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.plugin_camera_no_pictures).into(imageView);
                    imgLayout.addView(testPhotoView);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap, including the back arrow, gives an 80 ms vibration before the view id is
        // checked.
        Vibrator vibrator = (Vibrator)getSystemService(this.VIBRATOR_SERVICE);
        vibrator.vibrate((long)80);
        switch (v.getId()){
            case R.id.head_left_img:
                finish();
                break;
            case R.id.photo:
                // Allows at most three photos. The old selection and thumbnails are cleared first,
                // so a new pick replaces the earlier one rather than adding to it.
                AlbumActivity.maxSelectCount = 3;
                AlbumActivity.selectedImages.clear();
                imgLayout.removeAllViews();
                Intent intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("selectNum",0);
                startActivityForResult(intent, 101);
                break;
            case R.id.confirm:
                // Fields are checked in the order name, price, description. The first one that is
                // empty after trimming gets a toast and focus, and the rest are not checked, so a
                // name of only spaces fails here.
                if (titleEdit.getText().toString().trim().length()==0) {
                    ToastUtil.showShortToast(FleaMaketSendActivity.this,"物品名称不能为空");
                    titleEdit.requestFocus();
                    return;
                }
                if (moneyEdit.getText().toString().trim().length()==0) {
                    ToastUtil.showShortToast(FleaMaketSendActivity.this,"物品价格不能为空");
                    moneyEdit.requestFocus();
                    return;
                }
                if (contentEdit.getText().toString().trim().length()==0) {
                    ToastUtil.showShortToast(FleaMaketSendActivity.this,"描述内容不能为空");
                    contentEdit.requestFocus();
                    return;
                }
                // The button stays unclickable until onMessage runs, so repeated taps cannot queue
                // further uploads while one is pending.
                confirmButton.setClickable(false);
                ProgressDialogUtil.showCustomProgress(FleaMaketSendActivity.this,"正在上传数据...");
                FleaMarketRequest fleaMarketRequest = new FleaMarketRequest();
                LostAndFound lostAndFound = new LostAndFound();
                // The poster's id comes from the preference stored under "id".
                fleaMarketRequest.setId(PreferencesUtil.getString(FleaMaketSendActivity.this,"id"));
                lostAndFound.setName(titleEdit.getText().toString().trim());
                lostAndFound.setContent(contentEdit.getText().toString().trim());
                lostAndFound.setMoney(moneyEdit.getText().toString().trim());
                fleaMarketRequest.setLostAndFound(lostAndFound);
                // Decoding and Base64-encoding several bitmaps is done off the UI thread. The
                // request goes back to the main thread only once every photo is in fileList.
                if (AlbumActivity.selectedImages.size()!=0) {
                    // Encode the selected images off the UI thread, then send via the handler
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<Base64FileParam> fileList = new ArrayList<>();
                            for (PhotoItem imageItem : AlbumActivity.selectedImages) {
                                Bitmap mBitmap = BitmapUtil.decodeBitmap(imageItem.getPath(), 800);
                                Base64FileParam base64FileParam = new Base64FileParam();
                                // Names come from the current time in milliseconds, so two photos
                                // encoded within the same millisecond get the same file name.
                                base64FileParam.setFile_name(System.currentTimeMillis() + ".png");
                                base64FileParam.setBase64CodeStr(BitmapUtil.bitmapToBase64(mBitmap, Bitmap.CompressFormat.PNG));
                                fileList.add(base64FileParam);
                            }
                            // The file list is attached only after the loop ends, so the request
                            // never carries a partial list.
                            fleaMarketRequest.setFileList(fileList);
                            Message message = messageHandler.obtainMessage();
                            message.what = 1001;
                            message.obj = fleaMarketRequest;
                            messageHandler.sendMessage(message);
                        }
                    }).start();
                } else {
                    // With no photos there is nothing to encode, so the request is sent directly
                    // with no file list set.
                    TokenRequestSender.sendVerifiedRequest(FleaMaketSendActivity.this,handler, ApiUrls.FLEA_MARKET_SEND,fleaMarketRequest);
                }
                break;
        }
    }

    /**
     * The status bar is styled first, then the layout is set, and only then are views bound, since
     * initViews needs the layout in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_flea_maket_send);
        initViews();
    }
}
