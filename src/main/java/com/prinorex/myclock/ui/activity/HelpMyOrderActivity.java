/*
 * Shows the details of one help order, passed in the launching Intent under "data" as a
 * HelpRelease, and lets the user act on it. onCreate finds the views in initViews and reads the
 * order. It then picks the audio or text detail layout by type id, and bindOrderData fills the
 * labels. bindOrderData also maps is_valid and is_success to a display state, which
 * updateStateView turns into step colors, icons and which panels and buttons are visible. onClick
 * handles taps: back, audio playback through a MediaPlayer shared with onDestroy, reposting,
 * refund, delete, QR dialogs, dialing and chat. Delete and refund send token-verified requests,
 * and onMessage shows each ConfirmReceiptResponse and closes the screen on server code "200".
 */
package com.prinorex.myclock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.io.IOException;

public class HelpMyOrderActivity extends AbsActivity implements OnClickListener {

    private ImageView headLeftImg;
    private TextView headText;
    /**
     * Detail labels; bindOrderData writes the same value to several of these and to their
     * "1"-suffixed twins declared below.
     */
    private TextView titleText, noteText, howTimeText, moneyText, sexText, sendAddressText, payMoneyText;
    private LinearLayout startLinear, bottomLayout, qrLayout, numberLayout;
    private TextView startAddressText, stopAddressText;
    private ImageView typeImg, chatMessageImg;
    /**
     * timeState1 to timeState3 hold the three timeline times; timeState4 and timeState5 are only
     * filled for the timeout state.
     */
    private TextView stateText1, stateText2, stateText3, timeState1, timeState2, timeState3, timeState4, timeState5;
    private TextView newSendText, exitMoneyText;
    private ImageView stateImg1, stateImg2, stateImg3;
    private Button deleteButton;

    private LinearLayout normalLayout, timeoutLayout, timeoutButtonLayout;
    /**
     * The order being shown; assigned once in onCreate after initViews and read by every later
     * step and click handler.
     */
    private HelpRelease helpRelease;

    private LinearLayout sendAudioLayout, sendTextLayout;
    private TextView howTimeText1, moneyText1, payMoneyText1, sexText1;
    private ImageView audioPlayImg, typeImg1, callPhoneImg;
    /**
     * Non-null only between the start of a playback attempt and its release on stop, completion,
     * error or destroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True while the stop icon is shown and a clip is playing; onClick uses it to decide between
     * starting and stopping.
     */
    private boolean isAudioPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_help_order);

        initViews();

        // getSerializableExtra returns null when "data" is missing, and the next line dereferences
        // the result, so callers must always pass the order.
        helpRelease = (HelpRelease) getIntent().getSerializableExtra("data");

        // Type "4" shows the audio layout; every other type id, including null (the equals call is
        // null-safe), shows the text layout.
        if ("4".equals(helpRelease.getTypeid())) {
            sendAudioLayout.setVisibility(View.VISIBLE);
            sendTextLayout.setVisibility(View.GONE);
        } else {
            sendAudioLayout.setVisibility(View.GONE);
            sendTextLayout.setVisibility(View.VISIBLE);
        }

        // Must run after initViews, because it writes into the view fields that initViews assigns.
        bindOrderData();

    }

    /**
     * 显示不同状态的单子
     *
     * @param state   状态
     * @param value1  第一栏显示的文字
     * @param value12 第二栏显示的文字
     * @param value13 第三栏显示的文字
     */
    private void updateStateView(String state, String value1, String value12, String value13) {
        // Set before the switch so every state fills the three timeline slots; passing null, as
        // state "4" does, clears them.
        timeState1.setText(value1);
        timeState2.setText(value12);
        timeState3.setText(value13);
        // Only "0" to "4" change the layout; any other state just sets the three times. Example:
        // "1" highlights the second step (white text on the bg drawable, img2 icon), shows times 1
        // and 2, hides time 3 and shows the bottom layout.
        switch (state) {
            // Timeout reuses value1 and value12 for the timeout panel; bindOrderData passes the
            // release time and the valid period here. Delete is hidden and the repost/refund row
            // is shown instead.
            case "2":// 超时
                timeState4.setText(value1);
                timeState5.setText(value12);
                normalLayout.setVisibility(View.GONE);
                timeoutLayout.setVisibility(View.VISIBLE);
                timeoutButtonLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.INVISIBLE);
                break;
            // Third step highlighted, all three times visible, and the delete button offered.
            case "0":
                stateText1.setTextColor(getResources().getColor(R.color.C666666));
                stateText1.setBackgroundColor(getResources().getColor(R.color.white));
                stateText2.setTextColor(getResources().getColor(R.color.C666666));
                stateText2.setBackgroundColor(getResources().getColor(R.color.white));
                stateText3.setTextColor(getResources().getColor(R.color.white));
                stateText3.setBackgroundResource(R.drawable.bg);

                stateImg1.setImageResource(R.mipmap.new_list_state_img1);
                stateImg2.setImageResource(R.mipmap.new_list_state_img1);
                stateImg3.setImageResource(R.mipmap.new_list_state_img2);
                timeState1.setVisibility(View.VISIBLE);
                timeState2.setVisibility(View.VISIBLE);
                timeState3.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.VISIBLE);
                timeoutLayout.setVisibility(View.GONE);
                timeoutButtonLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                break;
            case "1":
                stateText1.setTextColor(getResources().getColor(R.color.C666666));
                stateText1.setBackgroundColor(getResources().getColor(R.color.white));
                stateText2.setTextColor(getResources().getColor(R.color.white));
                stateText2.setBackgroundResource(R.drawable.bg);
                stateText3.setTextColor(getResources().getColor(R.color.C666666));
                stateText3.setBackgroundColor(getResources().getColor(R.color.white));

                stateImg1.setImageResource(R.mipmap.new_list_state_img1);
                stateImg2.setImageResource(R.mipmap.new_list_state_img2);
                stateImg3.setImageResource(R.mipmap.new_list_state_img1);

                timeState1.setVisibility(View.VISIBLE);
                timeState2.setVisibility(View.VISIBLE);
                timeState3.setVisibility(View.INVISIBLE);
                normalLayout.setVisibility(View.VISIBLE);
                timeoutLayout.setVisibility(View.GONE);
                timeoutButtonLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            // First step highlighted; only the first time stays visible, while the other two keep
            // their space as INVISIBLE.
            case "3":
                stateText1.setTextColor(getResources().getColor(R.color.white));
                stateText1.setBackgroundResource(R.drawable.bg);
                stateText2.setTextColor(getResources().getColor(R.color.C666666));
                stateText2.setBackgroundColor(getResources().getColor(R.color.white));
                stateText3.setTextColor(getResources().getColor(R.color.C666666));
                stateText3.setBackgroundColor(getResources().getColor(R.color.white));

                stateImg1.setImageResource(R.mipmap.new_list_state_img2);
                stateImg2.setImageResource(R.mipmap.new_list_state_img1);
                stateImg3.setImageResource(R.mipmap.new_list_state_img1);
                timeState1.setVisibility(View.VISIBLE);
                timeState2.setVisibility(View.INVISIBLE);
                timeState3.setVisibility(View.INVISIBLE);
                normalLayout.setVisibility(View.VISIBLE);
                timeoutLayout.setVisibility(View.GONE);
                timeoutButtonLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.INVISIBLE);
                break;
            // Hides both status panels and offers only delete; step colors and icons are left as
            // they were.
            case "4":
                normalLayout.setVisibility(View.GONE);
                timeoutLayout.setVisibility(View.GONE);
                timeoutButtonLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                break;
        }

    }

    private void bindOrderData() {
        titleText.setText(helpRelease.getTitle());

        // A null type id is mapped to "" because a switch on a null String throws
        // NullPointerException. Types other than "0", "1" and "3" (including the audio type "4")
        // keep the header, icon and address text the layout defines.
        switch (helpRelease.getTypeid() == null ? "" : helpRelease.getTypeid()) {
            case "0":// 取件
                headText.setText("取件详情");
                sendAddressText.setText("送货地址");
                typeImg.setImageResource(R.mipmap.new_list_type2);
                typeImg1.setImageResource(R.mipmap.new_list_type2);
                // Only pickup shows the start row, since it is the one type with both a pickup and
                // a send address; the other types put their single address in stopAddressText.
                startLinear.setVisibility(View.VISIBLE);
                startAddressText.setText(helpRelease.getPickup_address());
                stopAddressText.setText(helpRelease.getSend_address());
                break;

            case "1":// 占座
                headText.setText("占座详情");
                sendAddressText.setText("占座地址");
                typeImg.setImageResource(R.mipmap.new_list_type4);
                typeImg1.setImageResource(R.mipmap.new_list_type4);
                startLinear.setVisibility(View.GONE);
                stopAddressText.setText(helpRelease.getSeat_address());
                break;

            case "3":// 代买
                headText.setText("代买详情");
                sendAddressText.setText("送达地址");
                typeImg.setImageResource(R.mipmap.new_list_type1);
                typeImg1.setImageResource(R.mipmap.new_list_type1);
                startLinear.setVisibility(View.GONE);
                stopAddressText.setText(helpRelease.getBring_meals_address());
                break;
        }


        // "0" and "1" restrict the receiver's sex; any other value, including null, means no
        // restriction. Both label copies always get the same text.
        if ("0".equals(helpRelease.getRec_sex_type())) {
            sexText.setText("限男生");
            sexText1.setText("限男生");
        } else if ("1".equals(helpRelease.getRec_sex_type())) {
            sexText.setText("限女生");
            sexText1.setText("限女生");
        } else {
            sexText.setText("不限男女");
            sexText1.setText("不限男女");
        }

        // is_valid is switched on directly, so a null value would throw. Example: is_valid "1"
        // with is_success "0" gives state "0" (third step); is_valid "0" gives the timeout state
        // with the release time and valid period.
        switch (helpRelease.getIs_valid()) {
            case "0":// 已超时
                updateStateView("2", helpRelease.getRelease_ymdhms(), helpRelease.getValid_period(), null);
                break;
            case "1":
                // A missing success flag is treated as the first step, state "3".
                if (helpRelease.getIs_success() == null) {
                    updateStateView("3", helpRelease.getRelease_ymdhms(), helpRelease.getOrder_ymdhms(), helpRelease.getSuccess_ymdhms());
                } else {
                    switch (helpRelease.getIs_success()) {
                        case "1":
                            updateStateView("1", helpRelease.getRelease_ymdhms(), helpRelease.getOrder_ymdhms(), helpRelease.getSuccess_ymdhms());
                            // Call and chat icons are only made visible for state "1"; in every
                            // other state they keep their layout visibility.
                            callPhoneImg.setVisibility(View.VISIBLE);
                            chatMessageImg.setVisibility(View.VISIBLE);
                            break;
                        case "0":
                            updateStateView("0", helpRelease.getRelease_ymdhms(), helpRelease.getOrder_ymdhms(), helpRelease.getSuccess_ymdhms());
                            break;
                        // Success code "2" leaves the layout untouched.
                        case "2":
                            break;
                    }
                }
                break;
            case "2":
                updateStateView("4", null, null, null);
                break;

        }

        // Only null gets the placeholder text; an empty string is shown as is.
        if (helpRelease.getContent() == null) {
            noteText.setText("暂无");
        } else {
            noteText.setText(helpRelease.getContent());
        }

        howTimeText.setText(helpRelease.getValid_period());
        howTimeText1.setText(helpRelease.getValid_period());
        // String concatenation converts the money value to text before setText.
        moneyText.setText(helpRelease.getMoney() + "");
        moneyText1.setText(helpRelease.getMoney() + "");
        // A null payment mode clears both labels; an unknown code leaves whatever text the layout
        // had.
        if (helpRelease.getMode_of_payment() == null) {
            payMoneyText.setText("");
            payMoneyText1.setText("");
        } else {
            switch (helpRelease.getMode_of_payment()) {
                case "0":// 支付宝
                    payMoneyText.setText("支付宝");
                    payMoneyText1.setText("支付宝");
                    break;
                case "1":// 微信支付
                    payMoneyText.setText("微信支付");
                    payMoneyText1.setText("微信支付");
                    break;
                case "2":// 余额支付
                    payMoneyText.setText("余额支付");
                    payMoneyText1.setText("余额支付");
                    break;
            }
        }
    }

    /**
     * Each clickable view registers this activity as its listener, and onClick tells them apart by
     * view id.
     */
    private void initViews() {

        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        chatMessageImg = (ImageView) findViewById(R.id.help_chat_message);
        chatMessageImg.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title);
        noteText = (TextView) findViewById(R.id.note);
        howTimeText = (TextView) findViewById(R.id.how_time);
        moneyText = (TextView) findViewById(R.id.money);
        qrLayout = (LinearLayout) findViewById(R.id.ewm);
        numberLayout = (LinearLayout) findViewById(R.id.number);
        qrLayout.setOnClickListener(this);
        numberLayout.setOnClickListener(this);
        startLinear = (LinearLayout) findViewById(R.id.start_linear);
        startAddressText = (TextView) findViewById(R.id.start_address);
        stopAddressText = (TextView) findViewById(R.id.stop_address);
        typeImg = (ImageView) findViewById(R.id.type);
        sexText = (TextView) findViewById(R.id.sex);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom);

        stateText1 = (TextView) findViewById(R.id.text_state1);
        stateText2 = (TextView) findViewById(R.id.text_state2);
        stateText3 = (TextView) findViewById(R.id.text_state3);
        stateImg1 = (ImageView) findViewById(R.id.img_state1);
        stateImg2 = (ImageView) findViewById(R.id.img_state2);
        stateImg3 = (ImageView) findViewById(R.id.img_state3);
        timeState1 = (TextView) findViewById(R.id.time_state1);
        timeState2 = (TextView) findViewById(R.id.time_state2);
        timeState3 = (TextView) findViewById(R.id.time_state3);

        deleteButton = (Button) findViewById(R.id.delect);
        deleteButton.setOnClickListener(this);

        normalLayout = (LinearLayout) findViewById(R.id.normal_layout);
        timeoutLayout = (LinearLayout) findViewById(R.id.timeout_layout1);
        timeoutButtonLayout = (LinearLayout) findViewById(R.id.timeout_button_layout);
        newSendText = (TextView) findViewById(R.id.new_send);
        exitMoneyText = (TextView) findViewById(R.id.exit_money);
        newSendText.setOnClickListener(this);
        exitMoneyText.setOnClickListener(this);

        timeState4 = (TextView) findViewById(R.id.time_state4);
        timeState5 = (TextView) findViewById(R.id.time_state5);

        audioPlayImg = (ImageView) findViewById(R.id.help_audio_play);
        audioPlayImg.setOnClickListener(this);

        typeImg1 = (ImageView) findViewById(R.id.type1);
        howTimeText1 = (TextView) findViewById(R.id.how_time1);
        moneyText1 = (TextView) findViewById(R.id.money1);
        sexText1 = (TextView) findViewById(R.id.sex1);

        sendAudioLayout = (LinearLayout) findViewById(R.id.send_audio_layout);
        sendTextLayout = (LinearLayout) findViewById(R.id.send_text_layout);
        sendAddressText = (TextView) findViewById(R.id.send_address_text);
        payMoneyText = (TextView) findViewById(R.id.pay_money_type);
        payMoneyText1 = (TextView) findViewById(R.id.pay_money_type1);

        // Starts in the not-playing state so the first tap on the audio icon begins playback.
        isAudioPlay = false;

        callPhoneImg = (ImageView) findViewById(R.id.help_call_phone);
        callPhoneImg.setOnClickListener(this);
    }

    /**
     * 确定收货
     */
    private void confirmReceipt() {
        // The progress dialog opened here is closed in onMessage when the reply arrives.
        ProgressDialogUtil.showCustomProgress(HelpMyOrderActivity.this, null);
        ConfirmReceiptRequest confirmReceiptRequest = new ConfirmReceiptRequest();
        // Delete sends both the release id and the receive-order id, while the refund path in
        // onClick sends only the release id.
        confirmReceiptRequest.setHelp_release_id(helpRelease.getHelp_release_id());
        confirmReceiptRequest.setReceive_order_id(helpRelease.getReceive_order_id());
        // Sent to ApiUrls.DELETE_ORDER through handler; the reply is read as a
        // ConfirmReceiptResponse in onMessage.
        TokenRequestSender.sendVerifiedRequest(HelpMyOrderActivity.this, handler, ApiUrls.DELETE_ORDER, confirmReceiptRequest);
    }

    @Override
    public void onMessage(Message message) {
        // Dismissed before the type check, so any message closes the spinner, even one that is not
        // a ConfirmReceiptResponse.
        ProgressDialogUtil.dismissProgress();
        if (message != null && message.obj instanceof ConfirmReceiptResponse) {
            ConfirmReceiptResponse confirmReceiptResponse = (ConfirmReceiptResponse) message.obj;

            // Delete and refund replies share this path. "200" shows the server message and closes
            // the screen; any other code shows the message and keeps the screen open for another
            // try.
            if ("200".equals(confirmReceiptResponse.getServerCode())) {
                ToastUtil.showShortToast(HelpMyOrderActivity.this, confirmReceiptResponse.getMessage());
                finish();
            } else {
                ToastUtil.showShortToast(HelpMyOrderActivity.this, confirmReceiptResponse.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap vibrates for 80 ms before it is dispatched by id.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(80L);
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.help_audio_play:
                // Stopping releases the player only if it is still playing; after natural
                // completion the listener has already released it and nulled the field.
                if (isAudioPlay) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    audioPlayImg.setImageResource(R.mipmap.new_list_audio_play);
                    isAudioPlay = false;
                } else {
                    audioPlayImg.setImageResource(R.mipmap.new_list_audio_stop);
                    try {
                        // A fresh player is created for each play. When there is no sound path it
                        // is released at once, and the break leaves isAudioPlay false so the next
                        // tap tries again.
                        mediaPlayer = new MediaPlayer();
                        if (helpRelease.getSound_path() == null) {
                            audioPlayImg.setImageResource(R.mipmap.new_list_audio_play);
                            ToastUtil.showShortToast(HelpMyOrderActivity.this, "语音异常，无法播放");
                            mediaPlayer.release();
                            mediaPlayer = null;
                            break;
                        } else {
                            // prepare() is synchronous, so the UI thread waits until the source at
                            // this path is ready before start().
                            mediaPlayer.setDataSource(helpRelease.getSound_path());
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        audioPlayImg.setImageResource(R.mipmap.new_list_audio_play);
                        ToastUtil.showShortToast(HelpMyOrderActivity.this, "录音无法正常播放");
                        mediaPlayer.release();
                        mediaPlayer = null;
                        isAudioPlay = false;
                        break;
                    }
                    // Reached only after a successful start. The completion listener restores the
                    // play icon and frees the player when the clip ends.
                    isAudioPlay = true;
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            audioPlayImg.setImageResource(R.mipmap.new_list_audio_play);
                            isAudioPlay = false;
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    });
                }
                break;
            case R.id.new_send:
                Intent intent = new Intent(HelpMyOrderActivity.this, HelpSendOrderActivity.class);
                // Opens the send screen with "form" set to "1" and the whole order under
                // "mHelpRelease".
                intent.putExtra("form", "1");
                intent.putExtra("mHelpRelease", helpRelease);
                HelpMyOrderActivity.this.startActivity(intent);
                break;
            case R.id.exit_money:
                // Declared final so the confirm listener can dismiss it. The refund request only
                // goes out after the user confirms in the dialog.
                final CartDialog cartDialog = new CartDialog(HelpMyOrderActivity.this, getWindowManager());
                cartDialog.setConfirmListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProgressDialogUtil.showCustomProgress(HelpMyOrderActivity.this, null);
                        ConfirmReceiptRequest confirmReceiptRequest = new ConfirmReceiptRequest();
                        confirmReceiptRequest.setHelp_release_id(helpRelease.getHelp_release_id());
                        // Refund goes to ApiUrls.EXIT_MONEY with only the release id; the dialog
                        // is dismissed right after the request is sent, and the reply is handled
                        // in onMessage.
                        TokenRequestSender.sendVerifiedRequest(HelpMyOrderActivity.this, handler, ApiUrls.EXIT_MONEY, confirmReceiptRequest);
                        cartDialog.dismiss();
                    }
                });
                cartDialog.show("确定退款?");
                break;
            case R.id.delect:
                confirmReceipt();
                break;
            // Both the QR row and the number row show the same qr_code, but through two different
            // CartDialog display methods.
            case R.id.ewm:
                CartDialog cartDialog1 = new CartDialog(HelpMyOrderActivity.this, getWindowManager());
                cartDialog1.showQrCode(helpRelease.getQr_code());
                break;
            case R.id.number:
                CartDialog cartDialog2 = new CartDialog(HelpMyOrderActivity.this, getWindowManager());
                cartDialog2.showQrCodeInCenter(helpRelease.getQr_code());
                break;
            case R.id.help_call_phone:
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call; a null phone gives "tel:null".
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                intent2.setData(Uri.parse("tel:" + helpRelease.getOpt_tel()));
                startActivity(intent2);
                break;
            case R.id.help_chat_message:
                // Opens chat with the order taker's id and nickname, with "who" set to "0".
                Intent intent1 = new Intent(this, ChatActivity.class);
                intent1.putExtra("id", helpRelease.getOpt_id());
                intent1.putExtra("name", helpRelease.getOpt_nick_name());
                intent1.putExtra("who", "0");
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback if it is still running, then releases the player so its resources are not
        // held after the screen is gone.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }
}
