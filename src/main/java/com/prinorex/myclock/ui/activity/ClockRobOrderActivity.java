/*
 * Shows the details of a phone alarm order received as a push message and lets the user claim it.
 * onCreate reads the AndroidpnMessage from the intent and fills the avatar, type icon, text
 * fields, sex and reward from it. The claim button sends the message's alarm id and the user's id
 * to the rob endpoint. onMessage closes the screen on a 200 reply and otherwise keeps it open with
 * the server message. pushMessage is the state shared between the display and the claim request.
 */
package com.prinorex.myclock.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

//============================================================
// 电话闹钟 详情 Activity.
//============================================================
public class ClockRobOrderActivity extends AbsActivity implements View.OnClickListener {

    // 页头
    private LinearLayout headLayout;
    private ImageView    headLeftImg;
    private TextView     headTitle;

    // 信息
    private TextView   robButtonText;
    private ImageView  headImg;
    private ImageView  typeImg;
    private TextView   clockNameText;
    private TextView   howTimeTypeText;
    private TextView   contentText;
    private TextView   clockTimeText;
    private TextView   sexText;
    private TextView   moneyText;
    private TextView   howTimeText;
    /**
     * Set once in onCreate from the "androidpnMessage" extra; the claim request reads its alarm
     * id.
     */
    private AndroidpnMessage pushMessage;


    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        View view = LayoutInflater.from(ClockRobOrderActivity.this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headTitle = (TextView) view.findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("电话闹钟详情");
        headLayout.addView(view);

        headImg = (ImageView) findViewById(R.id.clock_head_img);
        clockNameText = (TextView) findViewById(R.id.clock_name_text);
        howTimeTypeText = (TextView) findViewById(R.id.clock_howtime_text);
        contentText = (TextView) findViewById(R.id.clock_content_text);
        clockTimeText = (TextView) findViewById(R.id.clock_time_text);
        sexText = (TextView) findViewById(R.id.sex_text);
        moneyText = (TextView) findViewById(R.id.money_text);
        howTimeText = (TextView) findViewById(R.id.how_time_text);
        robButtonText = (TextView) findViewById(R.id.rob_clock_text);
        typeImg = (ImageView) findViewById(R.id.type3);

        robButtonText.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_clock_rob_order);
        initViews();

        // data
        pushMessage = (AndroidpnMessage) getIntent().getSerializableExtra("androidpnMessage");

        // Without a message, every field keeps its layout default.
        if (pushMessage != null) {
            // Types "101" and "102" pick different icons; any other type leaves the icon from the
            // layout.
            if ("101".equals(pushMessage.getType())) {
                typeImg.setImageResource(R.mipmap.clock_random_type_img);
            } else if ("102".equals(pushMessage.getType())) {
                typeImg.setImageResource(R.mipmap.clock_screening_type_img);
            }

            if (pushMessage.getSend_user_img_path() != null) {
                // Loaded through Glide with a circular crop. A failed load falls back to the
                // default head image, and a null path uses that image directly.
                Glide.with(this).load(pushMessage.getSend_user_img_path()).transform(new BitmapTransformation[] {new CircleImageTransform(ClockRobOrderActivity.this)}).error(R.mipmap.head_photo_img).into(headImg);
            } else {
                headImg.setImageResource(R.mipmap.head_photo_img);
            }

            clockNameText.setText(pushMessage.getSend_user_name());
            // The insert timestamp is shown in the field named for the time type.
            howTimeTypeText.setText(pushMessage.getIns_ymdhms());
            contentText.setText(pushMessage.getShuoshuo());
            clockTimeText.setText(pushMessage.getClock_time());

            // "0" shows 男 and any other non-null value shows 女; a null sex leaves the text as laid
            // out.
            if (pushMessage.getSex() != null) {
                if ("0".equals(pushMessage.getSex())) {
                    sexText.setText("男");
                } else {
                    sexText.setText("女");
                }
            }

            // Payment mode "3" shows the amount in 丸子, so money 5 shows 5个丸子. Every other mode,
            // including null, shows 元.
            if (pushMessage.getMode_of_payment() != null && "3".equals(pushMessage.getMode_of_payment())) {
                moneyText.setText(pushMessage.getMoney() + "个丸子");
            } else {
                moneyText.setText(pushMessage.getMoney() + "元");
            }
            howTimeText.setText(pushMessage.getValid_period());

        }
    }

    @Override
    public void onMessage(Message msg) {
        // Dismisses the dialog shown when the claim is sent, before the type check runs.
        ProgressDialogUtil.dismissProgress();

        if (msg == null || !(msg.obj instanceof PhoneAlarmResponse)) {
            return;
        }
        PhoneAlarmResponse response = (PhoneAlarmResponse) msg.obj;
        // On success the server message is shown and the screen closes. On failure it stays open
        // so the user can try again.
        if ("200".equals(response.getServerCode())) {
            ToastUtil.showShortToast(this, response.getMessage());
            finish();
        } else {
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        Vibrator vib = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
        vib.vibrate(80);

        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;

            // 抢单
            case R.id.rob_clock_text:
                // The dialog stays up until onMessage handles the reply.
                ProgressDialogUtil.showCustomProgress(ClockRobOrderActivity.this, null);

                PhoneAlarmRequest request = new PhoneAlarmRequest();
                // Only the alarm id from the push and the user id from saved preferences are sent.
                request.setPhont_alarm_id(pushMessage.getPhoneAlarmId());
                request.setUser_id(PreferencesUtil.getString(ClockRobOrderActivity.this, "id"));
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.ROB_PHONE_ALARM, request);
                break;
        }
    }
}
