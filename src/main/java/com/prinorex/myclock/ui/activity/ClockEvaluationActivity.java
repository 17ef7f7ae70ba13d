/*
 * Collects a 1 to 5 star rating and a text comment for an alarm call and sends them to the server.
 * The alarm id, receiver id, display name and avatar path arrive as Intent extras in onCreate.
 * Star taps only update `starLevel` and the star icons; the send button builds the request from
 * the current fields. The reply comes back through `onMessage`, which closes the screen only on
 * code "200".
 */
package com.prinorex.myclock.ui.activity;

import android.app.Service;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

public class ClockEvaluationActivity extends AbsActivity implements View.OnClickListener {
	private LinearLayout headContainer;
	private ImageView headLeftImage;
	private TextView headTitle;
	private ImageView headImage;
	private TextView nameText;
	private ImageView oneStarImage, twoStarImage, threeStarImage, fourStarImage, fiveStarImage;
	private EditText commentEdit;
	private Button sendButton;
	private String userName, imagePath,receiveUserId;
	/**
	 * Replaced in onCreate by the "phont_alarm_id" extra and sent unchanged with the evaluation.
	 */
	private String alarmId = "";
	/**
	 * Defaults to "5", so sending without touching any star rates five. showStars replaces it with
	 * "1" to "5".
	 */
	private String starLevel = "5";

	@Override
	public void onMessage(Message message) {
		// Any reply ends the progress dialog shown when sending.
		ProgressDialogUtil.dismissProgress();
		if (null != message && message.obj instanceof PhoneAlarmResponse) {
			PhoneAlarmResponse phoneAlarmResponse = (PhoneAlarmResponse) message.obj;
			// On success the server message is shown and the screen closes. On any other code the
			// message is shown and the screen stays, so the user can send again.
			if ("200".equals(phoneAlarmResponse.getServerCode())) {
				ToastUtil.showShortToast(this, phoneAlarmResponse.getMessage());
				finish();
			} else {
				ToastUtil.showShortToast(this, phoneAlarmResponse.getMessage());
			}
		}
	}

	@Override
	public void onClick(View view) {
		// 震动 80ms
		Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(80);
		switch (view.getId()) {
		case R.id.head_left_img:
			finish();
			break;
		// Each star image passes its position, so tapping the third star selects a rating of 3.
		case R.id.one_img:
			showStars(1);
			break;
		case R.id.two_img:
			showStars(2);
			break;
		case R.id.three_img:
			showStars(3);
			break;
		case R.id.four_img:
			showStars(4);
			break;
		case R.id.five_img:
			showStars(5);
			break;
		case R.id.send:
			// The comment is trimmed but not checked, so an empty comment is sent as is. The reply
			// arrives through handler to onMessage.
			ProgressDialogUtil.showCustomProgress(this, null);
			PhoneAlarmRequest request = new PhoneAlarmRequest();
			request.setUser_id(PreferencesUtil.getString(this, "id"));
			request.setPhont_alarm_id(alarmId);
			request.setContent(commentEdit.getText().toString().trim());
			request.setStar(starLevel);
			request.setReceive_user_id(receiveUserId);
			TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.EVALUATE_PHONE_ALARM, request);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示星级评分
	 * 
	 * @param level 星级(1-5)
	 */
	private void showStars(int level) {
		// starLevel is set before the switch, so a level outside 1 to 5 would change the value
		// sent but leave the icons as they were. For example, level 3 fills the first three stars
		// with star10 and empties the last two.
		starLevel = level + "";
		switch (level) {
		case 1:
			oneStarImage.setImageResource(R.mipmap.star10);
			twoStarImage.setImageResource(R.mipmap.star0);
			threeStarImage.setImageResource(R.mipmap.star0);
			fourStarImage.setImageResource(R.mipmap.star0);
			fiveStarImage.setImageResource(R.mipmap.star0);
			break;
		case 2:
			oneStarImage.setImageResource(R.mipmap.star10);
			twoStarImage.setImageResource(R.mipmap.star10);
			threeStarImage.setImageResource(R.mipmap.star0);
			fourStarImage.setImageResource(R.mipmap.star0);
			fiveStarImage.setImageResource(R.mipmap.star0);
			break;
		case 3:
			oneStarImage.setImageResource(R.mipmap.star10);
			twoStarImage.setImageResource(R.mipmap.star10);
			threeStarImage.setImageResource(R.mipmap.star10);
			fourStarImage.setImageResource(R.mipmap.star0);
			fiveStarImage.setImageResource(R.mipmap.star0);
			break;
		case 4:
			oneStarImage.setImageResource(R.mipmap.star10);
			twoStarImage.setImageResource(R.mipmap.star10);
			threeStarImage.setImageResource(R.mipmap.star10);
			fourStarImage.setImageResource(R.mipmap.star10);
			fiveStarImage.setImageResource(R.mipmap.star0);
			break;
		case 5:
			oneStarImage.setImageResource(R.mipmap.star10);
			twoStarImage.setImageResource(R.mipmap.star10);
			threeStarImage.setImageResource(R.mipmap.star10);
			fourStarImage.setImageResource(R.mipmap.star10);
			fiveStarImage.setImageResource(R.mipmap.star10);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(this);
		setContentView(R.layout.activity_clock_evaluation);
		initViews();
		// 初始化界面信息
		alarmId = getIntent().getStringExtra("phont_alarm_id");
		receiveUserId = getIntent().getStringExtra("recId");
		userName = getIntent().getStringExtra("name");
		imagePath = getIntent().getStringExtra("imgpath");
		// A non-null path is loaded as a circular image, with the default head photo used if
		// loading fails. A null path uses the default directly.
		if (null != imagePath) {
			// 如果有头像，取头像
			Glide.with(this).load(imagePath).transform(new BitmapTransformation[] { new CircleImageTransform(this) }).error(R.mipmap.head_photo_img).into(headImage);
		} else {
			headImage.setImageResource(R.mipmap.head_photo_img);
		}
		nameText.setText(userName);
	}

	/**
	 * Puts the shared header layout into the head container, and sends the back arrow, the five
	 * stars and the send button to onClick.
	 */
	private void initViews() {
		headContainer = (LinearLayout) findViewById(R.id.head);
		View view = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
		headLeftImage = (ImageView) view.findViewById(R.id.head_left_img);
		headLeftImage.setVisibility(View.VISIBLE);
		headLeftImage.setOnClickListener(this);
		headTitle = (TextView) view.findViewById(R.id.head_text);
		headTitle.setVisibility(View.VISIBLE);
		headTitle.setText("评价");
		headContainer.addView(view);

		headImage = (ImageView) findViewById(R.id.head_img);
		nameText = (TextView) findViewById(R.id.name_text);
		oneStarImage = (ImageView) findViewById(R.id.one_img);
		twoStarImage = (ImageView) findViewById(R.id.two_img);
		threeStarImage = (ImageView) findViewById(R.id.three_img);
		fourStarImage = (ImageView) findViewById(R.id.four_img);
		fiveStarImage = (ImageView) findViewById(R.id.five_img);
		commentEdit = (EditText) findViewById(R.id.edit_text);
		sendButton = (Button) findViewById(R.id.send);
		sendButton.setOnClickListener(this);
		oneStarImage.setOnClickListener(this);
		twoStarImage.setOnClickListener(this);
		threeStarImage.setOnClickListener(this);
		fourStarImage.setOnClickListener(this);
		fiveStarImage.setOnClickListener(this);
	}
}
