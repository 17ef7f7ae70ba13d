/*
 * Shows the details of one wallet record passed in the starting Intent as the serializable extra
 * "purse". onCreate builds the views first and then calls showPurse, which maps the record's code
 * fields to labels and an icon. The only click handled is the back arrow.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Purse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.StatusBarUtil;

public class MoneyDataActivity extends AbsActivity implements View.OnClickListener {
	private LinearLayout headLayout;
	private ImageView headLeftImg;
	private TextView headText;
	private TextView codeText, timeText, paymentModeText, stateText,
			moneyText, typeText;
	private ImageView typeImg;

	/**
	 * Each field is a string code. For is_success, "1", "0" and anything else each pick one of
	 * three status labels, so a null value lands in the last branch. A null or unknown payment
	 * mode leaves that label as the layout set it.
	 */
	private void showPurse(Purse purse) {
		if ("1".equals(purse.getIs_success())) {
			stateText.setText("交易成功");
		} else {
			if ("0".equals(purse.getIs_success())) {
				stateText.setText("代付款");
			} else {
				stateText.setText("交易失败");
			}

		}
		if (purse.getMode_of_payment() != null) {
			switch (purse.getMode_of_payment()) {
			case "0":
				paymentModeText.setText("支付宝支付");
				break;
			case "1":
				paymentModeText.setText("微信支付");
				break;
			case "2":
				paymentModeText.setText("余额支付");
				break;
			case "3":
				paymentModeText.setText("丸子支付");
				break;
			case "4":// 0 支付宝支付 1 微信支付 2 余额支付 3 丸子支付 4 佣金
				paymentModeText.setText("佣金");
				break;
			default:
				break;
			}
		}
		// Type picks both the label and the icon, except type "1", which sets only the label and
		// keeps the layout's icon. Unknown types change neither.
		if ("0".equals(purse.getType())) {
			typeText.setText("充值");
			typeImg.setImageResource(R.mipmap.pay_state1);
		} else if ("1".equals(purse.getType())) {
			typeText.setText("提现");
		} else if ("2".equals(purse.getType())) {
			typeText.setText("退款");
			typeImg.setImageResource(R.mipmap.pay_state4);
		} else if ("3".equals(purse.getType())) {
			typeImg.setImageResource(R.mipmap.pay_state3);
			typeText.setText("付款");
		} else if ("4".equals(purse.getType())) {
			typeImg.setImageResource(R.mipmap.pay_state2);
			typeText.setText("打赏");
		}

		// Positive amounts get a leading plus sign, while zero and negative amounts print as they
		// are. For example, 5 shows "+5" and -3 shows "-3".
		if (purse.getMoney() > 0) {
			moneyText.setText("+" + purse.getMoney());
		} else {
			moneyText.setText(purse.getMoney() + "");
		}

		timeText.setText(purse.getIns_ymdhms());
		codeText.setText(purse.getIdentifier());
	}

	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.head);
		View headView = LayoutInflater.from(MoneyDataActivity.this).inflate(
				R.layout.all_activity_head, null);
		headLeftImg = (ImageView) headView.findViewById(R.id.head_left_img);
		headLeftImg.setVisibility(View.VISIBLE);
		headLeftImg.setOnClickListener(this);
		headText = (TextView) headView.findViewById(R.id.head_text);
		headText.setVisibility(View.VISIBLE);
		headText.setText("记录详情");
		headLayout.addView(headView);

		typeImg = (ImageView) findViewById(R.id.type_img);
		typeText = (TextView) findViewById(R.id.type_text);
		moneyText = (TextView) findViewById(R.id.money);
		stateText = (TextView) findViewById(R.id.state);
		paymentModeText = (TextView) findViewById(R.id.fkfs);
		timeText = (TextView) findViewById(R.id.time);
		codeText = (TextView) findViewById(R.id.code);

	}

	@Override
	public void onMessage(Message message) {

	}

	@Override
	public void onClick(View view) {

		// 手机震动反馈
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 80 ms on every click before dispatching.
		vibrator.vibrate(80);

		switch (view.getId()) {
		case R.id.head_left_img:
			finish();
			break;


		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(MoneyDataActivity.this);

		setContentView(R.layout.activity_money_data);
		initViews();
		// The record must be present in the Intent, because showPurse reads it without a null
		// check.
		Purse purse = (Purse) getIntent().getSerializableExtra("purse");
		showPurse(purse);
	}
	

}
