/*
 * Shows one help order passed in as the serializable "data" extra and lets the user act on it. It
 * fills the views from the order's type and status. It lets the user confirm receipt by scanning a
 * QR code or typing a 4-digit code, delete the order, open a chat, open the dialer, or play the
 * order's voice note. onCreate must call initViews before bindData, because bindData writes into
 * the view fields that initViews fills. Confirming and deleting both go through confirmReceipt,
 * and onMessage handles the ConfirmReceiptResponse that comes back. The mediaPlayer field is
 * shared by the play toggle, its completion listener and onDestroy.
 */
package com.prinorex.myclock.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.HelpRelease;
import com.dordario.alarmclock.entites.request.ConfirmReceiptRequest;
import com.dordario.alarmclock.entites.response.ConfirmReceiptResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.CartDialog;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.IOException;

/**
 * The activity is also the click listener for every view registered in initViews, and onClick
 * tells them apart by view id.
 */
public class HelpSheOrderActivity extends AbsActivity implements View.OnClickListener {

    private ImageView backImage, typeImage, helpImage, helpImage1;
    private TextView titleText, howTimeText, noteText, moneyText, startAddressText, stopAddressText, sexText, helpContentText, helpContentText1;
    /**
     * The order on display is read once in onCreate and then used by bindData, onClick and
     * confirmReceipt. It is never null-checked, so if the "data" extra is missing, bindData fails
     * on its first call.
     */
    private HelpRelease helpRelease;
    private LinearLayout startLinear, ewmLayout, numberLayout, bottomLayout;
    private TextView textState1, textState2, textState3, timeState1, timeState2, timeState3;
    private ImageView imgState1, imgState2, imgState3;
    private Button deleteButton;
    private LinearLayout normalLayout, sendAudioLayout, sendTextLayout, timeLayout;
    private ImageView audioPlayImage, typeImage1;
    private TextView howTimeText1, moneyText1, sexText1, stopAddressLabel;
    /**
     * This flag is the play/stop state of the audio button. It starts false in initViews and is
     * cleared again when playback completes or fails.
     */
    private boolean isAudioPlaying;
    /**
     * The player exists only while a voice note is playing. Every path that stops playback
     * releases it and sets it back to null, except onDestroy, which releases it without clearing
     * the field.
     */
    private MediaPlayer mediaPlayer; //音频播放
    private ImageView callPhoneImage;
    private ImageView chatMessageImage;
    private TextView headText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_help_she_order);
        initViews();
        // The extra is read after initViews, and bindData needs both the views and this order.
        helpRelease = (HelpRelease) getIntent().getSerializableExtra("data");
        bindData();
    }

    /**
     * Copies helpRelease into the views. The type id chooses the audio or text layout, the type
     * icon and which addresses appear. is_success chooses the highlighted progress step through
     * showOrderState.
     */
    private void bindData() {

        // Type "4" shows the audio layout and every other type shows the text layout. "4" has no
        // case in the type switch below, so its icon and address rows keep their layout defaults.
        if ("4".equals(helpRelease.getTypeid())) {
            sendAudioLayout.setVisibility(View.VISIBLE);
            sendTextLayout.setVisibility(View.GONE);
        } else {
            sendAudioLayout.setVisibility(View.GONE);
            sendTextLayout.setVisibility(View.VISIBLE);
        }
        helpContentText.setText(helpRelease.getNick_name());
        helpContentText1.setText(helpRelease.getNick_name());
        //头像
        if (helpRelease.getImg_path() != null) {
            Glide.with(this)
                    .load(helpRelease.getImg_path())
                    .transform(new CircleImageTransform(this))
                    .error(R.mipmap.head_photo_img)
                    .into(helpImage);
        } else {
            helpImage.setImageResource(R.mipmap.head_photo_img);
        }

        if (helpRelease.getImg_path() != null) {
            Glide.with(this)
                    .load(helpRelease.getImg_path())
                    .transform(new CircleImageTransform(this))
                    .error(R.mipmap.head_photo_img)
                    .into(helpImage1);
        } else {
            helpImage1.setImageResource(R.mipmap.head_photo_img);
        }

        titleText.setText(helpRelease.getTitle());
        // A null type id is mapped to "", because switching on a null String throws
        // NullPointerException. "" then falls to default and leaves the type views untouched.
        switch (helpRelease.getTypeid() == null ? "" : helpRelease.getTypeid()) {
            // Type "0" shows both the start row and the stop row, filled with the pickup and send
            // addresses.
            case "0":

                headText.setText("");
                typeImage.setImageResource(R.mipmap.new_list_type2);
                typeImage1.setImageResource(R.mipmap.new_list_type2);
                startLinear.setVisibility(View.VISIBLE);
                stopAddressLabel.setText("");
                startAddressText.setText(helpRelease.getPickup_address());
                stopAddressText.setText(helpRelease.getSend_address());
                break;
            // Type "1" hides the start row and shows only the seat address.
            case "1":

                headText.setText("");
                typeImage.setImageResource(R.mipmap.new_list_type4);
                typeImage1.setImageResource(R.mipmap.new_list_type4);
                startLinear.setVisibility(View.GONE);
                stopAddressLabel.setText("");
                stopAddressText.setText(helpRelease.getSeat_address());

                break;
            // Type "3" hides the start row but still writes the restaurant into startAddressText.
            // The meal-delivery address goes into the stop row.
            case "3":

                headText.setText("");
                typeImage.setImageResource(R.mipmap.new_list_type1);
                typeImage1.setImageResource(R.mipmap.new_list_type1);
                startLinear.setVisibility(View.GONE);
                stopAddressLabel.setText("");
                startAddressText.setText(helpRelease.getFood_restaurant());
                stopAddressText.setText(helpRelease.getBring_meals_address());

                break;
            // Type "404" uses the same addresses as "0" and also hides timeLayout.
            case "404":

                headText.setText("");
                typeImage.setImageResource(R.mipmap.new_list_type5);
                typeImage1.setImageResource(R.mipmap.new_list_type5);
                startLinear.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.GONE);
                stopAddressLabel.setText("");
                startAddressText.setText(helpRelease.getPickup_address());
                stopAddressText.setText(helpRelease.getSend_address());
                break;
            default:

                break;
        }

        if ("0".equals(helpRelease.getRec_sex_type())) {
            sexText.setText("");
            sexText1.setText("");
        } else if ("1".equals(helpRelease.getRec_sex_type())) {
            sexText.setText("");
            sexText1.setText("");

        } else {
            sexText.setText("");
            sexText1.setText("");
        }

        // 用来对帮办状态做一个判断
        if (helpRelease.getIs_success() == null) {
            showOrderState("3", helpRelease.getRelease_ymdhms(), helpRelease.getOrder_ymdhms(), helpRelease.getSuccess_ymdhms());
        } else {
            String is_success = helpRelease.getIs_success();
            int switcher;
            // The status string is first mapped to an int. Only "0" and "1" reach showOrderState
            // below; "2" and any unknown value leave the progress views as laid out.
            switch (is_success) {
                case "0":
                    switcher = 0;
                    break;
                case "1":
                    switcher = 1;
                    break;
                case "2":
                    switcher = 2;
                    break;
                default:
                    switcher = -1;
                    break;
            }
            switch (switcher) {
                case 0:
                    showOrderState("0", helpRelease.getRelease_ymdhms(), helpRelease.getOrder_ymdhms(), helpRelease.getSuccess_ymdhms());
                    break;
                case 1:
                    showOrderState("1", helpRelease.getRelease_ymdhms(), helpRelease.getOrder_ymdhms(), helpRelease.getSuccess_ymdhms());
                    break;
                default:
                    break;
            }
        }

        // Null content is shown as empty text.
        if (helpRelease.getContent() == null) {
            noteText.setText("");
        } else {
            noteText.setText(helpRelease.getContent());
        }

        howTimeText.setText(helpRelease.getValid_period());
        howTimeText1.setText(helpRelease.getValid_period());

        // Concatenating with "" turns the money value into a String, so a numeric value never
        // reaches the setText(int) overload that expects a resource id.
        moneyText.setText("" + helpRelease.getMoney());
        moneyText1.setText("" + helpRelease.getMoney());
    }

    /**
     * Draws a three-step progress bar. The times are always set first, and the visibility settings
     * below decide which of them show. The highlighted step gets white text on R.drawable.bg and
     * the new_list_state_img2 icon; the others get gray text on white with img1. "3" highlights
     * step 1, "1" highlights step 2 and shows bottomLayout, "0" highlights step 3 and shows the
     * delete button, and "2" hides normalLayout.
     */
    private void showOrderState(String type, String time1, String time2, String time3) {
        timeState1.setText(time1);
        timeState2.setText(time2);
        timeState3.setText(time3);
        switch (type) {
            case "3":
                textState1.setTextColor(getResources().getColor(R.color.white));
                textState1.setBackgroundResource(R.drawable.bg);
                textState2.setTextColor(getResources().getColor(R.color.C666666));
                textState2.setBackgroundColor(getResources().getColor(R.color.white));
                textState3.setTextColor(getResources().getColor(R.color.C666666));
                textState3.setBackgroundColor(getResources().getColor(R.color.white));
                imgState1.setImageResource(R.mipmap.new_list_state_img2);
                imgState2.setImageResource(R.mipmap.new_list_state_img1);
                imgState3.setImageResource(R.mipmap.new_list_state_img1);
                timeState1.setVisibility(View.VISIBLE);
                timeState2.setVisibility(View.INVISIBLE);
                timeState3.setVisibility(View.INVISIBLE);
                normalLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps bottomLayout's space in the layout while hiding
                // it.
                bottomLayout.setVisibility(View.INVISIBLE);
                break;
            case "0":
                textState1.setTextColor(getResources().getColor(R.color.C666666));
                textState1.setBackgroundColor(getResources().getColor(R.color.white));
                textState2.setTextColor(getResources().getColor(R.color.C666666));
                textState2.setBackgroundColor(getResources().getColor(R.color.white));
                textState3.setTextColor(getResources().getColor(R.color.white));
                textState3.setBackgroundResource(R.drawable.bg);
                imgState1.setImageResource(R.mipmap.new_list_state_img1);
                imgState2.setImageResource(R.mipmap.new_list_state_img1);
                imgState3.setImageResource(R.mipmap.new_list_state_img2);
                timeState1.setVisibility(View.VISIBLE);
                timeState2.setVisibility(View.VISIBLE);
                timeState3.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                break;
            case "1":
                textState1.setTextColor(getResources().getColor(R.color.C666666));
                textState1.setBackgroundColor(getResources().getColor(R.color.white));
                textState2.setTextColor(getResources().getColor(R.color.white));
                textState2.setBackgroundResource(R.drawable.bg);
                textState3.setTextColor(getResources().getColor(R.color.C666666));
                textState3.setBackgroundColor(getResources().getColor(R.color.white));
                imgState1.setImageResource(R.mipmap.new_list_state_img1);
                imgState2.setImageResource(R.mipmap.new_list_state_img2);
                imgState3.setImageResource(R.mipmap.new_list_state_img1);
                timeState1.setVisibility(View.VISIBLE);
                timeState2.setVisibility(View.VISIBLE);
                timeState3.setVisibility(View.INVISIBLE);
                normalLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case "2":
                normalLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.INVISIBLE);
                break;
            default:

                break;
        }
    }

    /**
     * Looks up every view, so it must run after setContentView. It registers this activity as
     * click listener for back, chat, QR scan, code entry, delete, audio play and call.
     */
    private void initViews() {
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        chatMessageImage = (ImageView) findViewById(R.id.help_chat_message);
        chatMessageImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title);
        noteText = (TextView) findViewById(R.id.note);
        howTimeText = (TextView) findViewById(R.id.how_time);
        moneyText = (TextView) findViewById(R.id.money);
        ewmLayout = (LinearLayout) findViewById(R.id.ewm);
        numberLayout = (LinearLayout) findViewById(R.id.number);
        ewmLayout.setOnClickListener(this);
        numberLayout.setOnClickListener(this);
        startLinear = (LinearLayout) findViewById(R.id.start_linear);
        startAddressText = (TextView) findViewById(R.id.start_address);
        stopAddressText = (TextView) findViewById(R.id.stop_address);
        typeImage = (ImageView) findViewById(R.id.type);
        sexText = (TextView) findViewById(R.id.sex);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom);
        textState1 = (TextView) findViewById(R.id.text_state1);
        textState2 = (TextView) findViewById(R.id.text_state2);
        textState3 = (TextView) findViewById(R.id.text_state3);
        imgState1 = (ImageView) findViewById(R.id.img_state1);
        imgState2 = (ImageView) findViewById(R.id.img_state2);
        imgState3 = (ImageView) findViewById(R.id.img_state3);
        timeState1 = (TextView) findViewById(R.id.time_state1);
        timeState2 = (TextView) findViewById(R.id.time_state2);
        timeState3 = (TextView) findViewById(R.id.time_state3);
        deleteButton = (Button) findViewById(R.id.delect);
        deleteButton.setOnClickListener(this);
        normalLayout = (LinearLayout) findViewById(R.id.normal_layout);
        audioPlayImage = (ImageView) findViewById(R.id.help_audio_play);
        audioPlayImage.setOnClickListener(this);
        typeImage1 = (ImageView) findViewById(R.id.type1);
        howTimeText1 = (TextView) findViewById(R.id.how_time1);
        moneyText1 = (TextView) findViewById(R.id.money1);
        sexText1 = (TextView) findViewById(R.id.sex1);
        sendAudioLayout = (LinearLayout) findViewById(R.id.send_audio_layout);
        sendTextLayout = (LinearLayout) findViewById(R.id.send_text_layout);
        helpImage = (ImageView) findViewById(R.id.help_img);
        helpImage1 = (ImageView) findViewById(R.id.help_img1);
        helpContentText = (TextView) findViewById(R.id.help_content_text);
        helpContentText1 = (TextView) findViewById(R.id.help_content_text1);
        stopAddressLabel = (TextView) findViewById(R.id.stop_address_text);
        // The audio button starts in the "play" state.
        isAudioPlaying = false;
        callPhoneImage = (ImageView) findViewById(R.id.help_call_phone);
        callPhoneImage.setOnClickListener(this);
        timeLayout = (LinearLayout) findViewById(R.id.time_layout);
    }

    /**
     * Closes the progress dialog opened by confirmReceipt. Null messages and messages whose obj is
     * not a ConfirmReceiptResponse are ignored. Server code "200" shows the server message and
     * closes the screen. Any other code shows the message and keeps the screen open so the user
     * can try again.
     */
    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg == null || !(msg.obj instanceof ConfirmReceiptResponse)) {
            ProgressDialogUtil.dismissProgress();
            return;
        }
        ConfirmReceiptResponse resp = (ConfirmReceiptResponse) msg.obj;
        if ("200".equals(resp.getServerCode())) {
            ToastUtil.showShortToast(this, resp.getMessage());
            finish();
        } else {
            ToastUtil.showShortToast(this, resp.getMessage());
        }
    }

    /**
     * Request code 101 matches the scanner started in the ewm branch of onClick. The scanned text
     * in "codedContent" is sent as the QR code. A cancelled scan, or one with no data, sends
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                confirmReceipt(ApiUrls.CONFIRM_RECEIPT, content);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click vibrates for 80 ms before it is dispatched, including clicks that fall
        // through to default.
        Vibrator v_ = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        v_.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            // Opens the chat with the order's operator, passing the operator's id and nickname,
            // with "who" set to "0".
            case R.id.help_chat_message:
                Intent intent_chat = new Intent(this, ChatActivity.class);
                intent_chat.putExtra("id", helpRelease.getOpt_id());
                intent_chat.putExtra("name", helpRelease.getOpt_nick_name());
                intent_chat.putExtra("who", "0");
                startActivity(intent_chat);
                break;
            // ACTION_DIAL only opens the dialer with the number filled in. It places no call and
            // needs no call permission.
            case R.id.help_call_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + helpRelease.getOpt_tel()));
                startActivity(intent);
                break;
            case R.id.help_audio_play:
                // A second tap stops playback. The player is released only if it is still playing;
                // otherwise the completion listener has already released it.
                if (isAudioPlaying) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    audioPlayImage.setImageResource(R.mipmap.new_list_audio_play);
                    isAudioPlaying = false;
                } else {
                    // The stop icon is shown before preparing. The null-path and IOException
                    // branches set it back to play.
                    audioPlayImage.setImageResource(R.mipmap.new_list_audio_stop);
                    try {
                        mediaPlayer = new MediaPlayer();
                        // With no sound path, isAudioPlaying stays false and the break leaves the
                        // outer switch, so the completion listener is never set.
                        if (helpRelease.getSound_path() == null) {
                            audioPlayImage.setImageResource(R.mipmap.new_list_audio_play);
                            ToastUtil.showShortToast(this, "");
                            break;
                        }
                        mediaPlayer.setDataSource(helpRelease.getSound_path());
                        // prepare() is the synchronous form, so start() can follow right away; it
                        // blocks until the source is ready.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        audioPlayImage.setImageResource(R.mipmap.new_list_audio_play);
                        ToastUtil.showShortToast(this, "录音无法正常播放");
                        isAudioPlaying = false;
                        break;
                    }
                    // The flag is set only after start() succeeds. The listener then resets the
                    // icon and flag and releases the player when the note ends on its own.
                    isAudioPlaying = true;
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            audioPlayImage.setImageResource(R.mipmap.new_list_audio_play);
                            isAudioPlaying = false;
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    });
                }
                break;
            case R.id.delect:
                // Deleting sends the same request type as confirming, with a null QR code, to the
                // delete URL. onMessage handles both results in the same way.
                confirmReceipt(ApiUrls.DELETE_ORDER, null);
                break;
            case R.id.ewm:
                // Without camera permission this branch only asks for it, with request code 1. The
                // scanner is started only from the else branch, so the user must tap again once
                // permission is granted.
                if (ContextCompat.checkSelfPermission(HelpSheOrderActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HelpSheOrderActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent intent1 = new Intent(HelpSheOrderActivity.this, CaptureActivity.class);
                    // The scanner config hides the bottom bar, album and flashlight, and vibrates
                    // instead of beeping on a successful scan.
                    ZxingConfig config = new ZxingConfig();
                    config.setShowbottomLayout(false);
                    config.setPlayBeep(false);
                    config.setShake(true);
                    config.setShowAlbum(false);
                    config.setShowFlashLight(false);
                    intent1.putExtra("zxingConfig", config);
                    startActivityForResult(intent1, 101);
                }
                break;
            case R.id.number:
                // The dialog is final so the TextWatcher can dismiss it. afterTextChanged runs
                // after every edit, so typing "1234" sends the code on the fourth digit, and
                // shorter input sends nothing.
                final CartDialog cartDialog = new CartDialog(this, getWindowManager());
                cartDialog.showCodeInput().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // a complete 4-digit code confirms the receipt
                        if (s.length() == 4) {
                            cartDialog.dismiss();
                            confirmReceipt(ApiUrls.CONFIRM_RECEIPT, s.toString());
                        }
                    }
                });
                break;
            default:

                break;
        }
    }

    /**
     * Shows a progress dialog, which onMessage closes. It builds the request from the given code
     * (null when deleting) plus the order's release id and receive-order id, then sends it to the
     * given URL with the activity's handler.
     */
    private void confirmReceipt(String url, String qr_code) {
        ProgressDialogUtil.showCustomProgress(this, null);
        ConfirmReceiptRequest request = new ConfirmReceiptRequest();
        request.setQr_code(qr_code);
        request.setHelp_release_id(helpRelease.getHelp_release_id());
        request.setReceive_order_id(helpRelease.getReceive_order_id());
        TokenRequestSender.sendVerifiedRequest(this, handler, url, request);
    }

    /**
     * Stops any playing voice note and releases the player when the screen is destroyed, so audio
     * does not keep playing after the activity closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

}
