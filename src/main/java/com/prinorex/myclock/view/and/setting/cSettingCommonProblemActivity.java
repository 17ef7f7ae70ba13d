/*
 * Shows a static common-problems page from the c_activity_setting_common_problem layout, with a
 * title and a back arrow that finishes the activity. dispatchMessage only closes any progress
 * dialog and toasts the message of a TUserRecommendedResponse reply.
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

/**
 * 设置--常见问题界面
 *
 */
public class cSettingCommonProblemActivity extends AbsActivity implements View.OnClickListener{

	//头布局
	private ImageView headLeftImg;
	private TextView headText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏布局，状态栏使用深色图标
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		setContentView(R.layout.c_activity_setting_common_problem);
		
		initViews();
	}
	
	private void initViews() {
		
		headLeftImg = (ImageView) findViewById(R.id.head_left_img);
		headLeftImg.setVisibility(View.VISIBLE);
		headLeftImg.setOnClickListener(this);
		
		headText = (TextView) findViewById(R.id.head_text);
		headText.setVisibility(View.VISIBLE);
		headText.setText("常见问题");
	}
	
	
	@Override
	public void dispatchMessage(Message msg) {
		// The dialog is dismissed for any message; for a TUserRecommendedResponse, the server's
		// message is shown whatever its code, because the "200" branch adds no extra step.
		ProgressDialogUtil.dismissProgress();
		if(msg != null && msg.obj instanceof TUserRecommendedResponse){
			TUserRecommendedResponse response = (TUserRecommendedResponse)msg.obj;
        	if ("200".equals(response.getServerCode())){
        		
        	}
        	ToastUtil.showShortToast(this, response.getMessage());
	    }
	}
	
	
	@Override
	public void onClick(View v) {
		// Only the back arrow is registered with this listener, so the switch has a single case.
		switch (v.getId()) {
		case R.id.head_left_img:
			finish();
			break;

		}
	}
}
