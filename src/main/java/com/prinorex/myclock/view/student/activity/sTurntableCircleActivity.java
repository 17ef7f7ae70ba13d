/*
 * Runs a prize wheel for the user id stored in preferences. onCreate loads the wheel data:
 * background image, prize count, draws left, rules and a winners list that cycles in listText.
 * Tapping the start image asks the server for a draw, and onClick sends one only while canSpin is
 * true, clearing it. A failed draw reply or the end of the spin animation sets canSpin again. A
 * successful draw reply stores the prize index and name, plays the idle rotation, and after 2
 * seconds startSpin replaces it with a decelerating rotation whose angle comes from prizeIndex and
 * awardCount. Replies reach dispatchMessage through the base class's messageHandler and are told
 * apart by payload type, plus message code 9102 for winner lines.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.AwardRecord;
import com.dordario.alarmclock.entites.request.AwardRequest;
import com.dordario.alarmclock.entites.response.AwardResponse;
import com.dordario.alarmclock.entites.response.AwardResponse1;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

import java.util.List;

public class sTurntableCircleActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImg;
    private TextView rightText;

    private ImageView prizeImg;

    private ImageView startImg;
    /**
     * Loaded from R.anim.rotate_anim in onCreate; it plays on prizeImg between a successful draw
     * reply and the start of the spin.
     */
    private Animation idleAnimation;
    /**
     * Rebuilt by each startSpin call and null until the first one, which is why dispatchMessage
     * checks it before cancelling.
     */
    private Animation spinAnimation;

    /**
     * Slot of the won prize, taken from the draw reply; it sets where the spin stops.
     */
    private int prizeIndex;
    private String prizeName;
    /**
     * Cleared when a draw request is sent and set again on draw failure or at the end of the spin.
     */
    private boolean canSpin = true;

    private TextView rulesText;
    private TextView listText;

    /**
     * Number of prizes on the wheel, from the size of the awards list. It stays 0 if that list
     * never arrives, and startSpin then does nothing.
     */
    private int awardCount;

    private TextView luckyNumber;

    private void initView() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        rightText = (TextView) findViewById(R.id.lucky_right_text);
        rightText.setOnClickListener(this);

        prizeImg = (ImageView) findViewById(R.id.prize_img);

        startImg = (ImageView) findViewById(R.id.start_img);
        startImg.setOnClickListener(this);

        luckyNumber = (TextView) findViewById(R.id.lucky_number);

        rulesText = (TextView) findViewById(R.id.rules_text);

        listText = (TextView) findViewById(R.id.list_text);
    }

    private void startSpin() {

        // Guards the division below against a zero prize count.
        if (awardCount == 0) {
            return;
        }

        // Each slot spans 360/awardCount degrees (integer division), plus two full turns. With 8
        // prizes and index 3 this gives 45*3+720 = 855 degrees. With 7 prizes, 360/7 is 51, so
        // index 3 gives 153+720 = 873.
        int angle = 360 / awardCount * prizeIndex + 720;

        // Rotates about the centre of the image (0.5 of its own width and height).
        spinAnimation = new RotateAnimation(0f, angle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(3000);
        spinAnimation.setRepeatCount(0);
        // Fill-after keeps the wheel at its final angle once the animation stops, instead of
        // returning to 0.
        spinAnimation.setFillAfter(true);
        // Decelerating makes the wheel slow down as it approaches the stop angle.
        spinAnimation.setInterpolator(new DecelerateInterpolator());
        spinAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // prizeName is set in the same reply handler that schedules this spin, before the
                // 2-second delay runs out.
                ToastUtil.showShortToast(sTurntableCircleActivity.this, "" + prizeName + "");

                canSpin = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        prizeImg.startAnimation(spinAnimation);

        // The idle animation is cancelled after the spin has been attached to prizeImg.
        idleAnimation.cancel();
    }

    private void loadAwardInfo() {
        ProgressDialogUtil.showCustomProgress(this, null);

        AwardRequest request = new AwardRequest();
        // The user id is read from preferences under the key "id"; drawPrize uses the same key.
        request.setUser_id(PreferencesUtil.getString(this, "id"));

        TokenRequestSender.sendVerifiedRequest(this, messageHandler,
                ApiUrls.getAwardNoUrl, request);
    }

    private void drawPrize() {
        ProgressDialogUtil.showCustomProgress(this, null);

        AwardRequest request = new AwardRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));

        // The reply is handled in dispatchMessage, whose AwardResponse1 branch reads the index,
        // prize and available_no fields.
        TokenRequestSender.sendVerifiedRequest(this, messageHandler,
                ApiUrls.getAwardResultUrl, request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();

        // Code 9102 marks a winner line posted by the thread started below; its obj is a String
        // shown in listText.
        if (msg.what == 9102 && msg.obj != null ) {
            listText.setText((String)msg.obj);
        }

        if(msg!=null && msg.obj instanceof AwardResponse) {
            AwardResponse response = (AwardResponse)msg.obj;
            if("200".equals(response.getServerCode())) {

                // Glide.clear drops any earlier request on prizeImg, and the load falls back to
                // the no-picture image while loading and on error.
                if (response.getBg_img()!=null) {//转盘背景图片
                    Glide.clear(prizeImg);
                    Glide.with(this).load(response.getBg_img()).placeholder(R.mipmap.plugin_camera_no_pictures)
                            .error(R.mipmap.plugin_camera_no_pictures).into(prizeImg);
                }

                final List<AwardRecord> records= response.getRecords();//中奖名单

                // awardCount changes only when the awards list is present, so a reply without it
                // keeps the earlier count.
                if (response.getAwardsList()!=null) {
                    awardCount = response.getAwardsList().size();//总奖品数
                }

                // Concatenation turns the count into a String, whatever type the getter returns.
                luckyNumber.setText("" + response.getAvailable_no() + "");//抽奖次数

                String replaceStr = response.getIntroduce();//转盘规则
                if (replaceStr!=null && !"".equals(replaceStr)) {
                    rulesText.setText(replaceStr.replace("", "\n"));
                }

                // A background thread posts one winner line every 3 seconds through
                // messageHandler, so listText is updated from dispatchMessage rather than from
                // this thread. For a null record obj stays null, and the 9102 branch skips it.
                if (records!=null && records.size()>0) {
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            for (int i=0;i<records.size();i++) {
                                Message msg1 = messageHandler.obtainMessage();

                                msg1.what= 9102;
                                if (records.get(i)!=null) {
                                    msg1.obj = records.get(i).getMessage();
                                }
                                messageHandler.sendMessage(msg1);

                                if (i==records.size()) {
                                    i = 0;
                                }
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();

                }

            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        if(msg!=null && msg.obj instanceof AwardResponse1) {
            AwardResponse1 response = (AwardResponse1)msg.obj;
            if("200".equals(response.getServerCode())) {
                // The idle animation is restarted from its beginning, and any earlier spin is
                // cancelled, while the 2-second wait runs.
                prizeIndex = response.getIndex();

                idleAnimation.reset();
                prizeImg.startAnimation(idleAnimation);

                if (spinAnimation!=null) {
                    spinAnimation.cancel();
                }

                // After 2000 ms the decelerating spin replaces the idle rotation. The draw count
                // and prize name below are set at once, so they are ready before the spin ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startSpin();
                    }
                }, 2000);
                //抽奖次数
                luckyNumber.setText(""+response.getAvailable_no()+"");
                //奖品名称
                prizeName = response.getPrize();
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
                // Re-enables the start image so the user can try again after a failed draw.
                canSpin = true;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img: {
                finish();
                break;
            }
            case R.id.lucky_right_text: {
                startActivity(new Intent(this, sTurntableListActivity.class));
                break;
            }

            case R.id.start_img: {
                // Blocks a second draw request while one is pending or the wheel is turning.
                if(canSpin) {
                    canSpin = false;

                    drawPrize();//抽奖
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Content draws under the status bar; the spacer sized below keeps the header clear of it.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.s_activity_circle_turntable);

        // The spacer's height is set to the status bar height, pushing the content below the
        // status bar.
        View view = findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight(this);
        view.setLayoutParams(params);
        initView();

        // The listener attached here does nothing in any of its callbacks.
        idleAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        idleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Requests the wheel data once, when the activity is created.
        loadAwardInfo();
    }
}
