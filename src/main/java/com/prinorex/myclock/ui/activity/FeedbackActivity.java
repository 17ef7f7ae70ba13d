/*
 * Collects a free-text message and a contact entry and submits either general feedback or a
 * complaint about a phone alarm, depending on the "how" extra. onCreate reads that extra into
 * feedbackType, plus the alarm id for complaints. clickUpload builds the matching request and
 * sends it through the inherited handler. onMessage closes the progress dialog and finishes the
 * screen on a "200" reply for either request type, and otherwise shows the server message.
 */
package com.prinorex.myclock.ui.activity;

import android.app.Service;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.FeedbackRequest;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.response.FeedbackResponse;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

/**
 * 意见反馈
 */
public class FeedbackActivity extends AbsActivity implements
		View.OnClickListener
{

	private EditText contentEdit;
	private EditText phoneEdit;
	private LinearLayout headLayout;
	private TextView headTitle;
	private ImageView headLeftImg;

	/**
	 * Only "0" selects general feedback; any other value, including null from a missing extra,
	 * makes the screen a complaint form.
	 */
	private String feedbackType = "0";
	/**
	 * Sent as the alarm id of a complaint; it stays empty unless the intent selects complaint
	 * mode, and then takes the "alarm_id" extra, which may be null.
	 */
	private String alarmId = "";

	private void initViews()
	{
		headLayout = (LinearLayout) findViewById(R.id.head);
		View view = LayoutInflater.from(this).inflate(
				R.layout.all_activity_head, null);
		headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
		headLeftImg.setVisibility(View.VISIBLE);
		headLeftImg.setOnClickListener(this);
		headTitle = (TextView) view.findViewById(R.id.head_text);
		headTitle.setVisibility(View.VISIBLE);
		headTitle.setText("意见反馈");
		headLayout.addView(view);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		contentEdit = (EditText) findViewById(R.id.content);
	}

	@Override
	public void onMessage(Message msg)
	{
		// Dismissed before the type check, so the dialog closes for any message, including ones
		// neither branch handles.
		ProgressDialogUtil.dismissProgress();
		if (msg != null && msg.obj instanceof FeedbackResponse)
		{
			FeedbackResponse response = (FeedbackResponse) msg.obj;
			String serverCode = response.getServerCode();
			if ("200".equals(serverCode))
			{
				ToastUtil.showShortToast(this, "提交成功，我们会及时处理!");
				finish();
			}
			else
			{
				ToastUtil.showShortToast(this, response.getMessage());
			}
		}
		if (msg != null && msg.obj instanceof PhoneAlarmResponse)
		{
			PhoneAlarmResponse response = (PhoneAlarmResponse) msg.obj;
			String serverCode = response.getServerCode();
			if ("200".equals(serverCode))
			{
				// On a successful complaint the server's own message is shown, unlike the fixed
				// text used for feedback.
				ToastUtil.showShortToast(this, response.getMessage());
				finish();
			}
			else
			{
				ToastUtil.showShortToast(this, response.getMessage());
			}
		}
	}

	public void clickUpload(View v)
	{
		// Only the content is required; the contact field may be empty and is sent trimmed.
		if (contentEdit.getText().toString().trim().length() == 0)
		{
			ToastUtil.showShortToast(this, "反馈意见不能为空");
			contentEdit.requestFocus();
		}
		else
		{
			ProgressDialogUtil.showCustomProgress(FeedbackActivity.this, null);
			// Follows the mode chosen in onCreate: feedback goes to FEEDBACK with the contact as
			// contactWay, and a complaint goes to PHONE_ALARM_COMPLAINT with alarmId attached.
			if ("0".equals(feedbackType))
			{
				FeedbackRequest request = new FeedbackRequest();
				request.setContent(contentEdit.getText().toString().trim());
				request.setContactWay(phoneEdit.getText().toString().trim());
				request.setUser_id(PreferencesUtil.getString(this, "id"));

				TokenRequestSender.sendVerifiedRequest(FeedbackActivity.this, handler,
						ApiUrls.FEEDBACK, request);
			}
			else
			{
				PhoneAlarmRequest request = new PhoneAlarmRequest();
				request.setUser_id(PreferencesUtil.getString(this, "id"));
				request.setPhont_alarm_id(alarmId);
				request.setContent(contentEdit.getText().toString().trim());
				request.setContact(phoneEdit.getText().toString().trim());
				
				TokenRequestSender.sendVerifiedRequest(FeedbackActivity.this, handler,
						ApiUrls.PHONE_ALARM_COMPLAINT, request);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Each call vibrates for 80 ms before the switch, even for ids it does not handle.
		Vibrator mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		mVibrator.vibrate(80); // 震动80毫秒
		switch (v.getId())
		{
			case R.id.head_left_img:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(this);
		setContentView(R.layout.activity_feedback);
		initViews();
		// Read after initViews because the title set there is overwritten here according to the
		// mode.
		feedbackType = getIntent().getStringExtra("how");
		if ("0".equals(feedbackType))
		{
			headTitle.setText("意见反馈");
		}
		else
		{
			headTitle.setText("投诉建议");
			alarmId = getIntent().getStringExtra("alarm_id");
		}
	}

}
