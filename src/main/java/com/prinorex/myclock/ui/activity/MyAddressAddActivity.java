/*
 * A single form both adds and edits a delivery address, chosen by the "how" extra that onCreate
 * reads after initViews has filled the defaults. In add mode the school field starts from the
 * values saved in preferences and the delete button is hidden. In edit mode every field is filled
 * from the passed address. The school is picked on another screen and comes back through
 * onActivityResult, with its display text in the view and its id in the view's tag. Save and
 * delete send token requests whose replies reach onMessage, which closes the form on code "200".
 */
package com.prinorex.myclock.ui.activity;

import android.content.Context;
import android.content.Intent;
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

import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.request.UserReceivingAddressRequest;
import com.dordario.alarmclock.entites.response.UserReceivingAddressResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

public class MyAddressAddActivity extends AbsActivity implements View.OnClickListener {
	private LinearLayout headLayout;
	private ImageView headLeftImg;
	private TextView headRightText;
	private TextView headText;
	private Button deleteButton;
	/**
	 * Holds the mode read in onCreate. Only "0" sends an add request; any other value sends an
	 * update.
	 */
	private String mode = "0";// 0为添加新地址，1为编辑地址
	private UserReceivingAddress editingAddress;// 编辑地址时有值
	private EditText nameEdit, phoneEdit, addressEdit;
	private TextView schoolText;
	private ImageView defaultImg;

	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.head);
		View headView = LayoutInflater.from(MyAddressAddActivity.this).inflate(
				R.layout.all_activity_head, null);
		headLeftImg = (ImageView) headView.findViewById(R.id.head_left_img);
		headLeftImg.setVisibility(View.VISIBLE);
		headLeftImg.setOnClickListener(this);
		headRightText = (TextView) headView.findViewById(R.id.head_right_text);
		headRightText.setText("保存");
		headRightText.setTextColor(getResources().getColor(R.color.C2299cc));
		headRightText.setVisibility(View.VISIBLE);
		headRightText.setOnClickListener(this);
		headText = (TextView) headView.findViewById(R.id.head_text);
		headText.setVisibility(View.VISIBLE);
		headText.setText("添加新地址");
		headLayout.addView(headView);

		nameEdit = (EditText) findViewById(R.id.name_edit);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		addressEdit = (EditText) findViewById(R.id.address_edit);
		schoolText = (TextView) findViewById(R.id.school_text);
		String school = PreferencesUtil.getString(this, "school");
		String schoolid = PreferencesUtil.getString(this, "schoolid");
		schoolText.setText(school);
		// The save request sends this tag as unit_id, not the text shown in the view.
		schoolText.setTag(schoolid);
		defaultImg = (ImageView) findViewById(R.id.default_img);
		deleteButton = (Button) findViewById(R.id.delect_but);
		schoolText.setOnClickListener(this);
		defaultImg.setOnClickListener(this);
		// The tag carries the default flag sent on save as is_default. onClick flips it between
		// "0" and "1" together with the image.
		defaultImg.setTag("0");// 0开 1关
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onMessage(Message message) {

		// Replies to both save and delete land here. Success shows a toast and closes the form;
		// any other code shows a toast and leaves the form open for another try.
		ProgressDialogUtil.dismissProgress();
		if (null != message && message.obj instanceof UserReceivingAddressResponse) {
			UserReceivingAddressResponse resp = (UserReceivingAddressResponse) message.obj;
			if ("200".equals(resp.getServerCode())) {
				ToastUtil.showShortToast(MyAddressAddActivity.this, resp.getMessage());
				finish();
			} else {
				ToastUtil.showShortToast(MyAddressAddActivity.this, resp.getMessage());
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles only the school picker started with request code 101 that returns result code
		// 200. With null data, both the text and the tag become empty strings.
		if (requestCode == 101 && resultCode == 200) {
			String cityString = "";
			String countyString = "";
			if (data != null) {
				cityString = data.getStringExtra("result");
				countyString = data.getStringExtra("result2");
			}
			schoolText.setText(cityString);
			schoolText.setTag(countyString);
		}
	}

	@Override
	public void onClick(View view) {

		// 手机震动反馈
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(80);

		switch (view.getId()) {
		case R.id.head_left_img:
			finish();
			break;
		case R.id.school_text:
			// 进入学校编辑页 2
			Intent intentSchool = new Intent(MyAddressAddActivity.this,
					EditLayoutActivity.class);
			intentSchool.putExtra("how", "2");
			startActivityForResult(intentSchool, 101);
			break;
		case R.id.default_img:
			// The save request sends the tag, not the image, so both must change together.
			if ("0".equals((String) defaultImg.getTag())) {
				defaultImg.setImageResource(R.mipmap.off_img);
				defaultImg.setTag("1");
			} else {
				defaultImg.setImageResource(R.mipmap.on_img);
				defaultImg.setTag("0");
			}
			break;
		case R.id.delect_but:
			ProgressDialogUtil.showCustomProgress(MyAddressAddActivity.this, null);
			// Delete needs editingAddress, which only edit mode sets; add mode hides this button.
			UserReceivingAddressRequest deleteRequest = new UserReceivingAddressRequest();
			deleteRequest.setUser_id(PreferencesUtil.getString(this, "id"));
			deleteRequest.setId(editingAddress.getId());
			TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.DELETE_ADDRESS, deleteRequest);
			break;
		case R.id.head_right_text:
			ProgressDialogUtil.showCustomProgress(MyAddressAddActivity.this, null);
			// Field values are trimmed before they are sent.
			UserReceivingAddressRequest request = new UserReceivingAddressRequest();
			request.setUser_id(PreferencesUtil.getString(this, "id"));
			request.setConsignee(nameEdit.getText().toString().trim());
			request.setTel(phoneEdit.getText().toString().trim());
			request.setAddress(addressEdit.getText().toString().trim());
			request.setIs_default((String) defaultImg.getTag());// 0打开 1关
			request.setUnit_id((String) schoolText.getTag());
			if ("0".equals(mode)) {
				TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.ADD_ADDRESS, request);
			} else {
				// An update also needs the address id, taken from editingAddress; an add request
				// leaves the id unset.
				request.setId(editingAddress.getId());
				TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.UPDATE_ADDRESS, request);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(MyAddressAddActivity.this);
		setContentView(R.layout.activity_my_address_add);
		initViews();

		Intent intent = getIntent();// 0为添加新地址，1为编辑地址
		// Any value other than "0", including a missing extra, is treated as edit mode.
		mode = intent.getStringExtra("how");
		if ("0".equals(mode)) {
			headText.setText("添加新地址");
			deleteButton.setVisibility(View.GONE);// 删除按钮隐藏
		} else {
			// Edit mode requires the caller to pass the address under "userReceivingAddress", as
			// the list screen does for a row's edit control.
			headText.setText("编辑地址");
			// 获得传值
			editingAddress = (UserReceivingAddress) intent
					.getSerializableExtra("userReceivingAddress");
			deleteButton.setVisibility(View.VISIBLE);// 删除按钮显示
			// 还要赋初值
			nameEdit.setText(editingAddress.getConsignee());
			phoneEdit.setText(editingAddress.getTel());
			schoolText.setText(editingAddress.getUnit_name());
			schoolText.setTag(editingAddress.getUnit_id());
			addressEdit.setText(editingAddress.getAddress());
			// Restores the default switch the same way onClick sets it: "0" shows the on image,
			// and anything else shows the off image with tag "1".
			if ("0".equals(editingAddress.getIs_default())) {
				defaultImg.setImageResource(R.mipmap.on_img);
				defaultImg.setTag("0");
			} else {
				defaultImg.setImageResource(R.mipmap.off_img);
				defaultImg.setTag("1");
			}
		}
	}

}
