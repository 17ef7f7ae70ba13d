/*
 * Splash screen: it fades in its image, initializes MessageManager and, after a fixed 3000 ms
 * delay, routes the user once and closes. Without the "IsFristStart" value "HavedFristStart" it
 * opens GuideActivity; with it, the boolean "isLogin" chooses between HomeActivity and
 * LoginActivity. The animation callbacks are empty, so the timer alone drives navigation.
 */
package com.prinorex.myclock.ui.load;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.activity.GuideActivity;
import com.prinorex.myclock.ui.message.MessageManager;
import com.prinorex.myclock.util.app.LogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.view.login.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
* 开屏页面
* 在判断是否是第一次启动应用，给予引导页面
*/
public class StartAppActivity extends Activity implements Animation.AnimationListener {

    /**
     * Kept as a field so onDestroy can cancel the pending route if the screen closes before the
     * delay ends.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.start_app_activity);
        //获取Animation对象
        Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        ImageView start_app_image = (ImageView) findViewById(R.id.start_app_image);
        //为Animation对象设置监听
        fadeAnimation.setAnimationListener(this);
        //为ImageView设置Animation动画
        start_app_image.setAnimation(fadeAnimation);
        MessageManager.getInstance(StartAppActivity.this).init();
        //定时器，3秒后跳转的页面
        timer = new Timer();
        // The task runs on the Timer's own background thread, not the UI thread; it only reads
        // preferences and starts the next activity.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.info("StartAppActivity", "timerTask");
                if ("HavedFristStart".equals(PreferencesUtil.getString(StartAppActivity.this, "IsFristStart"))) {
                    if (PreferencesUtil.getBoolean(StartAppActivity.this, "isLogin")) {
                        Intent intent1 = new Intent(StartAppActivity.this, HomeActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(StartAppActivity.this, LoginActivity.class);
                        startActivity(intent1);
                    }
                } else {
                    //首次启动进入引导页面
                    Intent intent1 = new Intent(StartAppActivity.this, GuideActivity.class);
                    startActivity(intent1);
                }
                // Finishing after the route is started means back from the next screen does not
                // show the splash again.
                finish();
            }
        }, 3000);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    protected void onDestroy() {
        // If the splash is destroyed within the 3000 ms, cancelling the timer discards the
        // scheduled task, so no navigation happens.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
