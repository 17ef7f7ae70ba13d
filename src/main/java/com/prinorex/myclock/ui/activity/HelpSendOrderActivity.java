/*
 * Runs a screen where the user either posts a new help request or re-posts one passed in through
 * the intent, with four kinds: courier pickup, seat holding, takeout delivery and a voice-only
 * request. onCreate binds the views, builds the date picker and, when the intent extra "form" is
 * "1", pre-fills the form from a HelpRelease through fillRelease. The boolean tag on loginButton
 * chooses the mode: true means a new post, which onClick validates and passes to PayMoneyActivity;
 * false means a re-post, which onClick sends to the server and whose reply comes back through
 * onMessage. The fields type, recSexType, soundPath and playing are shared by the click handlers,
 * the recorder callback and the playback listener, and each handler keeps them in step with the
 * icons and highlighted buttons.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.HelpRelease;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.HelpReleaseRequest;
import com.dordario.alarmclock.entites.response.HelpReleaseResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.voices.AudioRecordButton;
import com.prinorex.myclock.util.app.wheelview.CustomDatePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 发布帮忙activity
 */
public class HelpSendOrderActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout headLayout;
    private ImageView headLeftImgView;
    private TextView headTextView;

    private EditText titleEdit;//内容
    private EditText contentEdit;//备注
    private TextView timeView;//有效期
    private EditText moneyEdit;//佣金
    private TextView loginButton;//提交
    private TextView bottomMoneyView;
    private TextView bottomMoneyImgView;

    private TextView addressTitleView;
    private EditText startAddressEdit;//取货地址
    private EditText stopAddressEdit;//送货地址

    private ImageView courierImgView;//快递
    private ImageView foodImgView;//外卖
    private ImageView seatImgView;//占座

    private TextView manView;//男
    private TextView womanView;//女
    private TextView noSexView;//不限

    private TextView squareTitle1View;//需求
    private TextView squareTitle1Line1View;//需求line
    private TextView squareTitle2View;//语音
    private TextView squareTitle1Line2View;//语音line
    private LinearLayout contentLayout;
    private LinearLayout audioLayout;
    private RelativeLayout noteLayout;

    private CustomDatePicker datePicker;

    private AudioRecordButton audioRecordButton;//语音
    private LinearLayout playAudioLayout;
    private TextView playAudioTimeView;
    private ImageView audioPlayImgView;

    private RelativeLayout startLayout;
    private TextView startAddressTitleView;


    /**
     * Every assignment in this class uses 0, 1, 3 or 4, so the value 2 never occurs, and the
     * validation switches in onClick have cases only for these four values.
     */
    private int type = 0;               //0:快递，1:占座，3:外卖，4:语音
    /**
     * Changed only together with the highlight on manView, womanView and noSexView (in fillRelease
     * and the three sex cases of onClick), so the value that is sent always matches the button
     * shown as selected.
     */
    private String recSexType = "";        //0：男 1：女 不限传""
    /**
     * Set to "0" when the demand tab is shown and "1" when the voice tab is shown.
     */
    private String typeIdText = "0";


    /**
     * A new player is created on each tap that starts playback. It is released when playback is
     * stopped, when it completes and in onDestroy, so after a stop the field can still point to a
     * released instance until the next tap replaces it.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * Path of the most recent recording, set only by the recorder's finish callback. It stays null
     * until something is recorded, which blocks submitting a voice request (type 4) and causes the
     * upload of an encoded sound file to be skipped.
     */
    private String soundPath = null;

    /**
     * Shared by the recorder callback and the playback click listener, so a new recording can stop
     * a clip that is still playing before soundPath is replaced.
     */
    private boolean playing = false;//是否正在播放录音

    /**
     * Reads the whole file into one buffer sized from file.length() and returns its Base64 text.
     * Base64.DEFAULT inserts line breaks into the output, and every 3 input bytes become 4
     * characters, so a 3000-byte clip gives about 4000 characters plus newlines. An IOException
     * from opening or reading the file goes to the caller, and both callers catch it and leave the
     * encoded string null.
     */
    private String encodeFileToBase64(String path) throws IOException {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /**
     * 关闭键盘
     */
    private void hideKeyboard(View v) {
        // Called before the date picker opens, so the soft keyboard left over from an EditText
        // does not stay on screen over the picker.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * The release passed in when "form" is "1". It is null in new-post mode. The re-post branch of
     * onClick reads its id and money, and voice playback falls back to its sound path when nothing
     * new has been recorded.
     */
    private HelpRelease helpRelease;

    /**
     * Copies a loaded release into the form and switches the screen to re-post mode. A typeid of
     * "4" opens the voice tab and makes the play button usable without a local recording, so
     * playback uses the stored sound path. Any other typeid opens the demand tab, and the null
     * check turns a null typeid into "" because a switch on a null String would throw. A typeid
     * other than 0, 1 or 3 leaves type, the icons and the addresses unchanged.
     */
    private void fillRelease(HelpRelease release) {
        titleEdit.setText(release.getTitle());
        if ("4".equals(release.getTypeid())) {
            type = 4;
            switchTab(1);
            typeIdText = "1";
            // The stored length string is shown as it is. For a fresh recording, the recorder
            // callback writes it as seconds plus "s".
            playAudioTimeView.setText(release.getSound_length());
            audioPlayImgView.setImageResource(R.mipmap.new_audio_play_play);
            playAudioLayout.setClickable(true);
            playAudioLayout.setBackgroundResource(R.drawable.bt_shape15);
            noteLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            audioLayout.setVisibility(View.VISIBLE);
            audioRecordButton.setVisibility(View.VISIBLE);
        } else {
            switchTab(0);
            typeIdText = "0";
            noteLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.GONE);
            audioRecordButton.setVisibility(View.GONE);
            // Each case repeats the matching type-icon click in onClick: it sets type, the address
            // labels, which layout is visible and which icon is highlighted (the image ending in
            // 2), then fills in the stored addresses.
            switch (release.getTypeid() == null ? "" : release.getTypeid()) {
                case "0":
                    type = 0;
                    addressTitleView.setText("送货地址");
                    startAddressTitleView.setText("取货地址");
                    startAddressEdit.setHint("请输入取货地址");
                    startLayout.setVisibility(View.VISIBLE);
                    courierImgView.setImageResource(R.mipmap.new_send_order_courier2);
                    foodImgView.setImageResource(R.mipmap.new_send_order_food1);
                    seatImgView.setImageResource(R.mipmap.new_send_order_seat1);
                    startAddressEdit.setText(release.getPickup_address());
                    stopAddressEdit.setText(release.getSend_address());
                    break;
                case "1":
                    type = 1;
                    addressTitleView.setText("占座地址");
                    // Only the send-address field is shown for a seat request, so its hint carries
                    // the seat label, and the pickup address is not restored.
                    stopAddressEdit.setHint("请输入占座地址");
                    startLayout.setVisibility(View.GONE);
                    courierImgView.setImageResource(R.mipmap.new_send_order_courier1);
                    foodImgView.setImageResource(R.mipmap.new_send_order_food1);
                    seatImgView.setImageResource(R.mipmap.new_send_order_seat2);
                    stopAddressEdit.setText(release.getSend_address());
                    break;
                case "3":
                    type = 3;
                    addressTitleView.setText("送达地址");
                    stopAddressEdit.setHint("请输入送达地址");
                    startLayout.setVisibility(View.GONE);
                    courierImgView.setImageResource(R.mipmap.new_send_order_courier1);
                    foodImgView.setImageResource(R.mipmap.new_send_order_food2);
                    seatImgView.setImageResource(R.mipmap.new_send_order_seat1);
                    stopAddressEdit.setText(release.getSend_address());
                    break;
            }


        }

        // The validity time is not taken from the release. It is reset to the current minute in
        // the same "yyyy-MM-dd HH:mm" format the picker produces, so the later ":00" suffix still
        // gives a full timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        java.util.Date date = new Date(System.currentTimeMillis());
        timeView.setText(sdf.format(date));
        // The money is shown and then locked, because the re-post branch of onClick sends
        // helpRelease.getMoney() and ignores this field.
        moneyEdit.setText(release.getMoney()+"");
        //设置不可编辑
        moneyEdit.setFocusable(false);
        moneyEdit.setFocusableInTouchMode(false);

        // A value of "0" or "1" selects the man or woman button, and anything else, null included,
        // falls back to "no preference" with recSexType "".
        if ("0".equals(release.getRec_sex_type())) {
            manView.setBackgroundResource(R.drawable.bt_shape3);
            womanView.setBackgroundResource(R.drawable.bt_shape14);
            noSexView.setBackgroundResource(R.drawable.bt_shape14);
            manView.setTextColor(getResources().getColor(R.color.C2299cc));
            womanView.setTextColor(getResources().getColor(R.color.C999999));
            noSexView.setTextColor(getResources().getColor(R.color.C999999));
            recSexType = "0";
        } else if ("1".equals(release.getRec_sex_type())) {
            manView.setBackgroundResource(R.drawable.bt_shape14);
            womanView.setBackgroundResource(R.drawable.bt_shape3);
            noSexView.setBackgroundResource(R.drawable.bt_shape14);
            manView.setTextColor(getResources().getColor(R.color.C999999));
            womanView.setTextColor(getResources().getColor(R.color.C2299cc));
            noSexView.setTextColor(getResources().getColor(R.color.C999999));
            recSexType = "1";
        } else {
            manView.setBackgroundResource(R.drawable.bt_shape14);
            womanView.setBackgroundResource(R.drawable.bt_shape14);
            noSexView.setBackgroundResource(R.drawable.bt_shape3);
            manView.setTextColor(getResources().getColor(R.color.C999999));
            womanView.setTextColor(getResources().getColor(R.color.C999999));
            noSexView.setTextColor(getResources().getColor(R.color.C2299cc));
            recSexType = "";
        }
        if (release.getContent() != null) {
            contentEdit.setText(release.getContent());
        }
        // Hides the bottom money line that mirrors the commission, since the amount cannot be
        // changed in re-post mode.
        bottomMoneyView.setVisibility(View.GONE);
        bottomMoneyImgView.setVisibility(View.GONE);
        loginButton.setText("重新发布");
        // This false tag is what sends onClick into the re-post branch and makes playback fall
        // back to the stored sound path.
        loginButton.setTag(false);
    }


    /**
     * Only restyles the two tab titles and their underlines. Mode 1 highlights the voice tab,
     * modes 0 and 2 give the same demand-tab styling, and any other value changes nothing. Callers
     * set the visible layouts and type themselves.
     */
    private void switchTab(int mode) {
        switch (mode) {
            case 0:
                //需求标题
                squareTitle1View.setTextColor(getResources().getColor(R.color.C2299cc));
                //需求标题下划线
                squareTitle1Line1View.setBackgroundResource(R.color.C2299cc);
                //语音标题
                squareTitle2View.setTextColor(getResources().getColor(R.color.C333333));
                //语音标题下划线
                squareTitle1Line2View.setBackgroundResource(R.color.white);
                break;
            case 1:
                //需求标题
                squareTitle1View.setTextColor(getResources().getColor(R.color.C333333));
                //需求标题下划线
                squareTitle1Line1View.setBackgroundResource(R.color.white);
                //语音标题
                squareTitle2View.setTextColor(getResources().getColor(R.color.C2299cc));
                //语音标题下划线
                squareTitle1Line2View.setBackgroundResource(R.color.C2299cc);
                break;
            case 2:
                //需求标题
                squareTitle1View.setTextColor(getResources().getColor(R.color.C2299cc));
                //需求标题下划线
                squareTitle1Line1View.setBackgroundResource(R.color.C2299cc);
                //语音标题
                squareTitle2View.setTextColor(getResources().getColor(R.color.C333333));
                //语音标题下划线
                squareTitle1Line2View.setBackgroundResource(R.color.white);
                break;
        }
    }


    /**
     * Must run before initDatePicker and fillRelease, since both use the views bound here.
     */
    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        // The shared header layout is inflated without a parent and then added into the head
        // container. Its back arrow is routed to onClick, which finishes the activity.
        View view = LayoutInflater.from(this).inflate(R.layout.all_activity_head,
                null);
        headLeftImgView = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImgView.setVisibility(View.VISIBLE);
        headLeftImgView.setOnClickListener(this);
        headTextView = (TextView) view.findViewById(R.id.head_text);
        headTextView.setVisibility(View.VISIBLE);
        headTextView.setText("发布帮忙");
        headLayout.addView(view);


        titleEdit = (EditText) findViewById(R.id.title);
        startAddressEdit = (EditText) findViewById(R.id.start_address);
        stopAddressEdit = (EditText) findViewById(R.id.stop_address);
        contentEdit = (EditText) findViewById(R.id.content);
        timeView = (TextView) findViewById(R.id.time);
        // The grey text colour marks a validity time not yet chosen. The picker callback switches
        // it to dark grey once a time is picked.
        timeView.setTextColor(0xffcccccc);
        moneyEdit = (EditText) findViewById(R.id.money);
        startLayout = (RelativeLayout) findViewById(R.id.start_layout);
        loginButton = (TextView) findViewById(R.id.login);
        // Starts in new-post mode. Because this runs in onCreate before any click can happen, the
        // boolean casts of this tag in onClick and in the playback listener always find a value.
        loginButton.setTag(true);
        loginButton.setOnClickListener(this);
        timeView.setOnClickListener(this);

        bottomMoneyView = (TextView) findViewById(R.id.bottom_money);
        bottomMoneyImgView = (TextView) findViewById(R.id.bottom_money_img);

        addressTitleView = (TextView) findViewById(R.id.address_title);
        startAddressTitleView = (TextView) findViewById(R.id.start_address_title);

        courierImgView = (ImageView) findViewById(R.id.type_courier);
        foodImgView = (ImageView) findViewById(R.id.type_food);
        seatImgView = (ImageView) findViewById(R.id.type_seat);
        courierImgView.setOnClickListener(this);
        foodImgView.setOnClickListener(this);
        seatImgView.setOnClickListener(this);

        manView = (TextView) findViewById(R.id.man);
        womanView = (TextView) findViewById(R.id.wuman);
        noSexView = (TextView) findViewById(R.id.no_sex);
        manView.setOnClickListener(this);
        womanView.setOnClickListener(this);
        noSexView.setOnClickListener(this);

        squareTitle1View = (TextView) findViewById(R.id.square_content_title1);
        squareTitle1Line1View = (TextView) findViewById(R.id.square_content_title1_line1);
        squareTitle1View.setOnClickListener(this);
        squareTitle2View = (TextView) findViewById(R.id.square_content_title2);
        squareTitle1Line2View = (TextView) findViewById(R.id.square_content_title1_line2);
        squareTitle2View.setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        audioLayout = (LinearLayout) findViewById(R.id.audio_layout);
        noteLayout = (RelativeLayout) findViewById(R.id.note_layout);

        audioRecordButton = (AudioRecordButton) findViewById(R.id.audio_recor);
        playAudioLayout = (LinearLayout) findViewById(R.id.play_audio_layout);
        playAudioTimeView = (TextView) findViewById(R.id.play_audio_time);
        audioPlayImgView = (ImageView) findViewById(R.id.audio_play_img);

        //录音结束得到录音文件的路径
        audioRecordButton.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            // If a clip is still playing it is stopped first, so the player never keeps playing an
            // old file while soundPath points to a new one. The duration float becomes text such
            // as "3.5s", and that text is later sent as sound_length.
            @Override
            public void onFinish(float seconds, String filePath) {
                //如果录音时正在播放录音
                if (playing) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.release();
                    }
                    audioPlayImgView.setImageResource(R.mipmap.new_audio_play_play);
                    playing = false;

                }
                soundPath = filePath;
                playAudioTimeView.setText(seconds + "s");
                audioPlayImgView.setImageResource(R.mipmap.new_audio_play_play);
                playAudioLayout.setBackgroundResource(R.drawable.bt_shape15);
                // From here on the play button responds, which it does not do before the first
                // recording (see the setClickable(false) below).
                playAudioLayout.setClickable(true);
            }
        });
        //播放录音文件
        playAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same tag picks the audio source. New-release mode plays the local recording
                // at soundPath; republish mode plays a new recording if there is one, otherwise
                // the sound path stored on the loaded release.
                if ((boolean) loginButton.getTag()==true) {
                    //如果是播放录音
                    if (playing) {
                        // Tapping while a clip plays stops it by releasing the player, not by
                        // pausing it, so the next tap always starts again from the beginning with
                        // a new player.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.release();
                        }
                        audioPlayImgView.setImageResource(R.mipmap.new_audio_play_play);
                        playing = false;

                    } else {
                        audioPlayImgView.setImageResource(R.mipmap.new_audio_play_stop);

                        try {
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(soundPath);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            playing = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            audioPlayImgView.setImageResource(R.mipmap.new_audio_play_play);
                            ToastUtil.showShortToast(HelpSendOrderActivity.this, "录音无法正常播放");
                            playing = false;
                        }
                        // When the clip ends by itself, the icon and flag are reset and the player
                        // is released, so the next tap creates a new one.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                audioPlayImgView.setImageResource(R.mipmap.new_audio_play_play);
                                playing = false;
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                            }
                        });
                    }
                }else{
                    //如果是播放录音
                    if (playing) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.release();
                        }
                        audioPlayImgView.setImageResource(R.mipmap.new_audio_play_play);
                        playing = false;

                    } else {
                        audioPlayImgView.setImageResource(R.mipmap.new_audio_play_stop);

                        try {
                            mediaPlayer = new MediaPlayer();
                            // In re-post mode a new recording takes priority over the sound path
                            // stored on the loaded release.
                            mediaPlayer.setDataSource(soundPath != null ? soundPath : helpRelease.getSound_path());
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            playing = true;
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            audioPlayImgView.setImageResource(R.mipmap.new_audio_play_play);
                            ToastUtil.showShortToast(HelpSendOrderActivity.this, "录音无法正常播放");
                            playing = false;
                        }
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                audioPlayImgView.setImageResource(R.mipmap.new_audio_play_play);
                                playing = false;
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                            }
                        });
                    }
                }
            }
        });
        // Disabled until the recorder callback or fillRelease enables it, so playback cannot start
        // without any source.
        playAudioLayout.setClickable(false);

        // Keeps the commission text to a valid amount while the user types and mirrors it into
        // bottomMoneyView, which shows "0:00" when the field is empty. Each rewrite calls setText,
        // which runs this watcher again, but the rewritten text passes all three checks, so this
        // stops after one extra pass.
        moneyEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    bottomMoneyView.setText("0:00");
                } else {
                    bottomMoneyView.setText(s.toString());
                }

                if (s.toString().contains(".")) {
                    // Limits the amount to two decimals. For "12.345" the dot is at index 2 and 6
                    // - 1 - 2 = 3 > 2, so the text is cut to subSequence(0, 5), which is "12.34",
                    // and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        moneyEdit.setText(s);
                        moneyEdit.setSelection(s.length());
                    }
                }
                // Matches only when the whole text is ".". It becomes "0." and the cursor goes
                // after the dot at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(2);
                }

                // Stops leading zeros: "05" is cut back to "0", while "0.5" is kept because its
                // second character is the dot.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyEdit.setText(s.subSequence(0, 1));
                        moneyEdit.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Lets the user pick a validity time from now up to "2050-01-01 00:00", and the chosen
     * "yyyy-MM-dd HH:mm" text goes into timeView. The tag holds the date part of now (the part
     * before the space), and onClick passes it to show() when the time field is tapped.
     */
    private void initDatePicker() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        timeView.setTag(now.split(" ")[0]);

        datePicker = new CustomDatePicker(this, new CustomDatePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String timestamp) {
                timeView.setText(timestamp);
                timeView.setTextColor(0xff333333);
            }
        }, now, "2050-01-01 00:00");

        datePicker.setShowTime(true);
        datePicker.setLoop(true);
    }

    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null) {
            if (msg.obj instanceof HelpReleaseResponse) {
                HelpReleaseResponse response = (HelpReleaseResponse) msg.obj;
                // On server code "200" the user is sent to HomeActivity with extra "how" set to 2
                // and this screen closes. On any other code the server message is only shown in a
                // toast and the form stays as it is.
                if ("200".equals(response.getServerCode())) {
                    ToastUtil.showShortToast(this, response.getMessage());
                    Intent intent = new Intent();
                    intent.setClass(this, HomeActivity.class);
                    intent.putExtra("how", 2);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showShortToast(this, response.getMessage());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click routed through this listener vibrates for 80 ms. The play button has its own
        // listener, so tapping it does not vibrate.
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(80);
        switch (v.getId()) {
            case R.id.login:
                // New-post mode: required fields are checked by type, then the time and the
                // commission, and the first empty one gets a toast and focus. A voice request
                // (type 4) needs only a recording, not a title or addresses.
                if ((boolean) loginButton.getTag()==true) {
                    switch (type) {
                        case 0:
                            if (titleEdit.getText().toString().trim().length() == 0) {
                                ToastUtil.showShortToast(this, "需求不能为空");
                                titleEdit.requestFocus();
                                return;
                            }
                            if (startAddressEdit.getText().toString().trim().length() == 0) {
                                ToastUtil.showShortToast(this, "取货地址不能为空");
                                startAddressEdit.requestFocus();
                                return;
                            }
                            if (stopAddressEdit.getText().toString().trim().length() == 0) {
                                ToastUtil.showShortToast(this, "送货地址不能为空");
                                stopAddressEdit.requestFocus();
                                return;
                            }
                            break;
                        case 1:
                            if (titleEdit.getText().toString().trim().length() == 0) {
                                ToastUtil.showShortToast(this, "需求不能为空");
                                titleEdit.requestFocus();
                                return;
                            }
                            if (stopAddressEdit.getText().toString().trim().length() == 0) {
                                ToastUtil.showShortToast(this, "占座地址不能为空");
                                stopAddressEdit.requestFocus();
                                return;
                            }
                            break;
                        case 3:
                            if (titleEdit.getText().toString().trim().length() == 0) {
                                ToastUtil.showShortToast(this, "需求不能为空");
                                titleEdit.requestFocus();
                                return;
                            }
                            if (stopAddressEdit.getText().toString().trim().length() == 0) {
                                ToastUtil.showShortToast(this, "送达地址不能为空");
                                stopAddressEdit.requestFocus();
                                return;
                            }
                            break;
                        case 4:
                            if (soundPath == null) {
                                ToastUtil.showShortToast(this, "语音不能为空");
                                return;
                            }
                            break;
                    }
                    // The time field stays empty in new-post mode until the picker has filled it,
                    // so a time must be picked before submitting.
                    if (timeView.getText().toString().trim().length() == 0) {
                        ToastUtil.showShortToast(this, "有效期不能为空");
                        timeView.requestFocus();
                        return;
                    }
                    if (moneyEdit.getText().toString().trim().length() == 0) {
                        ToastUtil.showShortToast(this, "佣金不能为空");
                        moneyEdit.requestFocus();
                        return;
                    }

                    final HelpReleaseRequest request = new HelpReleaseRequest();

                    HelpRelease helpRelease = new HelpRelease();
                    helpRelease.setTitle(titleEdit.getText().toString().trim());
                    // Both type and typeid carry the same numeric code, for example "3" for
                    // takeout.
                    helpRelease.setType("" + type);
                    helpRelease.setTypeid("" + type);
                    // The same text is written to the takeout, send and seat address fields,
                    // whatever the type, and only the pickup address comes from the start field.
                    helpRelease.setBring_meals_address(stopAddressEdit.getText().toString().trim());
                    helpRelease.setPickup_address(startAddressEdit.getText().toString().trim());
                    helpRelease.setSend_address(stopAddressEdit.getText().toString().trim());
                    helpRelease.setSeat_address(stopAddressEdit.getText().toString().trim());
                    helpRelease.setContent(contentEdit.getText().toString().trim());
                    helpRelease.setRec_sex_type(recSexType);
                    // Adds seconds to the picker's minute-level text, so "yyyy-MM-dd HH:mm"
                    // becomes "yyyy-MM-dd HH:mm:00".
                    helpRelease.setValid_period(timeView.getText().toString().trim() + ":00");
                    // The watcher above keeps this text to digits with at most two decimals, so
                    // "12.5" becomes 12.5f.
                    helpRelease.setMoney(Float.valueOf(moneyEdit.getText().toString().trim()));

                    // The recording is sent inline as Base64 text under a fixed file name. If
                    // encoding fails, the file object is still attached but its encoded string is
                    // null.
                    if (soundPath != null) {
                        Base64FileParam file = new Base64FileParam();
                        String path = null;
                        try {
                            path = encodeFileToBase64(soundPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        file.setFile_name("voice.mp3");
                        file.setBase64CodeStr(path);
                        helpRelease.setSoundFile(file);
                        helpRelease.setSound_length(playAudioTimeView.getText().toString());
                    }

                    // The user id and phone come from stored preferences, not from the form.
                    request.setId(PreferencesUtil.getString(HelpSendOrderActivity.this, "id"));
                    request.setPhone(PreferencesUtil.getString(HelpSendOrderActivity.this, "phone"));
                    request.setHelpRelease(helpRelease);

                    //跳转到付钱页面
                    Intent intent = new Intent();
                    // A new post is not sent from here. The finished request goes to
                    // PayMoneyActivity together with the type and phone, and this screen stays
                    // open underneath. The break that follows skips the re-post code below.
                    intent.setClass(HelpSendOrderActivity.this, PayMoneyActivity.class);
                    intent.putExtra("how", "0");
                    intent.putExtra("helpReleaseRequest", request);
                    intent.putExtra("type", type);
                    intent.putExtra("phone", PreferencesUtil.getString(HelpSendOrderActivity.this, "phone"));
                    startActivity(intent);
                    break;
                }
                // Re-post mode: the same checks by type and on the time are repeated, but the
                // commission is not checked, because the amount comes from the loaded release.
                switch (type) {
                    case 0:
                        if (titleEdit.getText().toString().trim().length() == 0) {
                            ToastUtil.showShortToast(this, "需求不能为空");
                            titleEdit.requestFocus();
                            return;
                        }
                        if (startAddressEdit.getText().toString().trim().length() == 0) {
                            ToastUtil.showShortToast(this, "取货地址不能为空");
                            startAddressEdit.requestFocus();
                            return;
                        }
                        if (stopAddressEdit.getText().toString().trim().length() == 0) {
                            ToastUtil.showShortToast(this, "送货地址不能为空");
                            stopAddressEdit.requestFocus();
                            return;
                        }
                        break;
                    case 1:
                        if (titleEdit.getText().toString().trim().length() == 0) {
                            ToastUtil.showShortToast(this, "需求不能为空");
                            titleEdit.requestFocus();
                            return;
                        }
                        if (stopAddressEdit.getText().toString().trim().length() == 0) {
                            ToastUtil.showShortToast(this, "占座地址不能为空");
                            stopAddressEdit.requestFocus();
                            return;
                        }
                        break;
                    case 3:
                        if (titleEdit.getText().toString().trim().length() == 0) {
                            ToastUtil.showShortToast(this, "需求不能为空");
                            titleEdit.requestFocus();
                            return;
                        }
                        if (stopAddressEdit.getText().toString().trim().length() == 0) {
                            ToastUtil.showShortToast(this, "送达地址不能为空");
                            stopAddressEdit.requestFocus();
                            return;
                        }
                        break;
                    case 4:
                        if (soundPath == null) {
                            ToastUtil.showShortToast(this, "语音不能为空");
                            return;
                        }
                        break;
                }
                if (timeView.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "有效期不能为空");
                    timeView.requestFocus();
                    return;
                }
                // The dialog stays up until onMessage dismisses it when the server replies.
                ProgressDialogUtil.showCustomProgress(this, "正在重新发布...");

                final HelpReleaseRequest request = new HelpReleaseRequest();

                HelpRelease helpRelease1 = new HelpRelease();
                // Here helpRelease is the field holding the loaded release, because the local
                // variable of the same name above exists only inside the new-post block. The
                // release id ties this request to the record being re-posted.
                helpRelease1.setHelp_release_id(helpRelease.getHelp_release_id());
                helpRelease1.setTitle(titleEdit.getText().toString().trim());
                helpRelease1.setType("" + type);
                helpRelease1.setTypeid("" + type);
                helpRelease1.setBring_meals_address(stopAddressEdit.getText().toString().trim());
                helpRelease1.setPickup_address(startAddressEdit.getText().toString().trim());
                helpRelease1.setSend_address(stopAddressEdit.getText().toString().trim());
                helpRelease1.setSeat_address(stopAddressEdit.getText().toString().trim());
                helpRelease1.setContent(contentEdit.getText().toString().trim());
                helpRelease1.setRec_sex_type(recSexType);
                helpRelease1.setValid_period(timeView.getText().toString().trim() + ":00");
                // The amount is taken from the loaded release, not from the locked commission
                // field.
                helpRelease1.setMoney(Float.valueOf(helpRelease.getMoney()));

                if (soundPath != null) {
                    Base64FileParam file = new Base64FileParam();
                    String path = null;
                    try {
                        path = encodeFileToBase64(soundPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    file.setFile_name("voice.mp3");
                    file.setBase64CodeStr(path);
                    helpRelease1.setSoundFile(file);
                    helpRelease1.setSound_length(playAudioTimeView.getText().toString());
                }

                request.setId(PreferencesUtil.getString(HelpSendOrderActivity.this, "id"));
                request.setPhone(PreferencesUtil.getString(HelpSendOrderActivity.this, "phone"));
                request.setHelpRelease(helpRelease1);

                // Sent with this activity's handler, so the reply comes back in onMessage, which
                // shows the result and goes on to HomeActivity on success.
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.HELP_REPUBLISH, request);
                break;
            // Returning to the demand tab always resets the kind to courier (type 0), with the
            // same labels and icons as the courier icon click.
            case R.id.square_content_title1:
                switchTab(0);
                typeIdText = "0";
                noteLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.GONE);
                audioRecordButton.setVisibility(View.GONE);
                type = 0;
                startLayout.setVisibility(View.VISIBLE);
                addressTitleView.setText("送货地址");
                startAddressTitleView.setText("取货地址");
                startAddressEdit.setHint("请输入取货地址");
                moneyEdit.setHint("请输入佣金");
                courierImgView.setImageResource(R.mipmap.new_send_order_courier2);
                foodImgView.setImageResource(R.mipmap.new_send_order_food1);
                seatImgView.setImageResource(R.mipmap.new_send_order_seat1);
                break;
            case R.id.square_content_title2:
                // The voice tab only changes type and which layouts are shown. The type icons keep
                // their last highlight.
                type = 4;
                switchTab(1);
                typeIdText = "1";
                noteLayout.setVisibility(View.GONE);
                moneyEdit.setHint("请输入佣金");
                contentLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                audioRecordButton.setVisibility(View.VISIBLE);
                break;
            case R.id.man:
                manView.setBackgroundResource(R.drawable.bt_shape3);
                womanView.setBackgroundResource(R.drawable.bt_shape14);
                noSexView.setBackgroundResource(R.drawable.bt_shape14);
                manView.setTextColor(getResources().getColor(R.color.C2299cc));
                womanView.setTextColor(getResources().getColor(R.color.C999999));
                noSexView.setTextColor(getResources().getColor(R.color.C999999));
                recSexType = "0";

                break;
            case R.id.wuman:
                manView.setBackgroundResource(R.drawable.bt_shape14);
                womanView.setBackgroundResource(R.drawable.bt_shape3);
                noSexView.setBackgroundResource(R.drawable.bt_shape14);
                manView.setTextColor(getResources().getColor(R.color.C999999));
                womanView.setTextColor(getResources().getColor(R.color.C2299cc));
                noSexView.setTextColor(getResources().getColor(R.color.C999999));
                recSexType = "1";
                break;
            case R.id.no_sex:
                manView.setBackgroundResource(R.drawable.bt_shape14);
                womanView.setBackgroundResource(R.drawable.bt_shape14);
                noSexView.setBackgroundResource(R.drawable.bt_shape3);
                manView.setTextColor(getResources().getColor(R.color.C999999));
                womanView.setTextColor(getResources().getColor(R.color.C999999));
                noSexView.setTextColor(getResources().getColor(R.color.C2299cc));
                recSexType = "";
                break;
            // The picker opens at the date stored in the time view's tag by initDatePicker.
            case R.id.time:
                hideKeyboard(timeView);
                datePicker.show((String) timeView.getTag());

                break;
            case R.id.head_left_img:
                finish();
                break;
            case R.id.type_courier:
                type = 0;
                startLayout.setVisibility(View.VISIBLE);
                addressTitleView.setText("送货地址");
                startAddressTitleView.setText("取货地址");
                startAddressEdit.setHint("请输入取货地址");
                moneyEdit.setHint("请输入佣金");
                courierImgView.setImageResource(R.mipmap.new_send_order_courier2);
                foodImgView.setImageResource(R.mipmap.new_send_order_food1);
                seatImgView.setImageResource(R.mipmap.new_send_order_seat1);
                break;
            case R.id.type_food:
                type = 3;
                startLayout.setVisibility(View.GONE);
                addressTitleView.setText("送达地址");
                stopAddressEdit.setHint("请输入送达地址");
                // Only the takeout kind uses a different commission hint, stating that the
                // commission excludes the price of goods bought on the user's behalf. The other
                // kinds restore the default hint.
                moneyEdit.setHint("佣金（不包含代买物品金额）");
                courierImgView.setImageResource(R.mipmap.new_send_order_courier1);
                foodImgView.setImageResource(R.mipmap.new_send_order_food2);
                seatImgView.setImageResource(R.mipmap.new_send_order_seat1);
                break;
            case R.id.type_seat:
                type = 1;
                startLayout.setVisibility(View.GONE);
                addressTitleView.setText("占座地址");
                stopAddressEdit.setHint("请输入占座地址");
                moneyEdit.setHint("请输入佣金");
                courierImgView.setImageResource(R.mipmap.new_send_order_courier1);
                foodImgView.setImageResource(R.mipmap.new_send_order_food1);
                seatImgView.setImageResource(R.mipmap.new_send_order_seat2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_help_send_order);
        initViews();
        initDatePicker();
        // An extra "form" of "1" is the only way into re-post mode. The release must then arrive
        // as the serializable extra "mHelpRelease", since fillRelease reads it at once.
        String form = getIntent().getStringExtra("form");
        if ("1".equals(form)) {
            helpRelease = (HelpRelease) getIntent().getSerializableExtra("mHelpRelease");
            fillRelease(helpRelease);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases a player that may still be playing when the screen closes.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
