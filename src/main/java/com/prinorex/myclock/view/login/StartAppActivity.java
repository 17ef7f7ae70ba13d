/*
 * Shows a fading splash image and after 3 seconds routes the user by the preferences saved at
 * registration or login. isLogin decides between the guide screen and a home screen, and bos picks
 * which home. The java.util.Timer runs this routing on its own background thread, and onDestroy
 * cancels it, so leaving within the 3 seconds skips the navigation.
 */
package com.prinorex.myclock.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.view.company.cHomeActivity;
import com.prinorex.myclock.view.student.sHomeActivity;
import com.prinorex.myclock.view.traing.student.tsHomeActivity;
import com.prinorex.myclock.view.traing.teacher.ttHomeActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 * 
 */
public class StartAppActivity extends Activity implements Animation.AnimationListener {

	/**
	 * Kept so that onDestroy can cancel the pending routing task.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_app);

		View bottomView = findViewById(R.id.bottom_view);
		ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
		layoutParams.height = ScreenUtil.getNavigationBarHeight(this);
		bottomView.setLayoutParams(layoutParams);

		final Animation animation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.fade);
		final ImageView startAppImage = (ImageView) findViewById(R.id.start_app_image);
		// The fade plays on the image, but the listener methods below are empty, so only the timer
		// decides when to leave.
		animation.setAnimationListener(this);
		startAppImage.setAnimation(animation);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// bos "0", "4", "2" and "3" each open their own home screen, and any other value
				// goes to LoginActivity. Without the login flag the guide opens instead.
				if (PreferencesUtil.getBoolean(StartAppActivity.this,"isLogin")) {
					String bos = PreferencesUtil.getString(StartAppActivity.this,"bos");
					if("0".equals(bos)){//个人
						startActivity(new Intent(StartAppActivity.this,sHomeActivity.class));
					}else if("4".equals(bos)){//教育类（学生端）
						startActivity(new Intent(StartAppActivity.this,tsHomeActivity.class));
					}else if("2".equals(bos)){//企业
						startActivity(new Intent(StartAppActivity.this,cHomeActivity.class));
					}else if("3".equals(bos)){//教师
						startActivity(new Intent(StartAppActivity.this,ttHomeActivity.class));
					}else{
						startActivity(new Intent(StartAppActivity.this,LoginActivity.class));
					}
				} else {
					startActivity(new Intent(StartAppActivity.this,GuideActivity.class));
				}
				// Finishes the splash after starting the next screen, so back does not return to
				// it.
				finish();
			}
		}, 3000);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	protected void onDestroy() {
		// Cancelling drops the routing task if it has not run yet.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
