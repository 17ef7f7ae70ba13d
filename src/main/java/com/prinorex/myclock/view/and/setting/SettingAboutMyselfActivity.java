/*
 * Shows a mostly static screen with the shared header: a back button that finishes the activity,
 * and an empty title. dispatchMessage handles a TUserRecommendedResponse by closing the progress
 * dialog and toasting the server's message, whatever the server code.
 */
package com.prinorex.myclock.view.and.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

public class SettingAboutMyselfActivity extends AbsActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		this.backButton = (ImageView) findViewById(R.id.head_left_img);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(this);

		this.titleText = (TextView) findViewById(R.id.head_text);
		this.titleText.setVisibility(View.VISIBLE);
		this.titleText.setText("");

	}

	@Override
	public void dispatchMessage(Message msg) {
		// The progress dialog is dismissed for every message, including messages of other types.
		ProgressDialogUtil.dismissProgress();
		if (msg != null && msg.obj instanceof TUserRecommendedResponse) {
			TUserRecommendedResponse response = (TUserRecommendedResponse) msg.obj;
			if("200".equals(response.getServerCode())){

			}
			ToastUtil.showShortToast(this, response.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.head_left_img:
				this.finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Asks for dark status bar icons and for the layout to extend under the status bar, before
		// the content view is set.
		this.getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); // 设置状态栏为白色状态栏
		this.setContentView(R.layout.activity_setting_about_myself);

		// initViews must run after setContentView, because its findViewById calls search that
		// layout.
		this.initViews();
	}

}
