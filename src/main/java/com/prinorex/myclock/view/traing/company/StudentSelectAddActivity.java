/*
 * Looks up one trained user by phone number and shows the result as a tappable card. onCreate
 * builds the views. The search button checks the input and calls requestUserInfo, which shows a
 * progress dialog and sends a token-verified request with messageHandler. dispatchMessage then
 * handles the reply: on server code "200" it fills and shows the card and wires it to open
 * StudentDetailActivity; otherwise it hides the card and toasts the server message.
 */
package com.prinorex.myclock.view.traing.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

/*
 * 学生选择添加
 */
public class StudentSelectAddActivity extends AbsActivity implements OnClickListener{

	private ImageView headLeftImg;
	private TextView headText;
	private EditText telInput;//手机号输入框
	private TextView selectButton;//查询按钮
	private RelativeLayout userDataLayout;//学员的数据包框
	private TextView usernameText,phoneText;//姓名、手机号码文本框
	
	/**
	 * The progress dialog opened here is closed in dispatchMessage, which dismisses it before
	 * looking at the reply.
	 */
	private void requestUserInfo(String phone){
	       ProgressDialogUtil.showCustomProgress(this,null);
		   TUserInfoRequest tUserInfoRequest=new TUserInfoRequest();
		   tUserInfoRequest.setTel(phone);
		   TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getTrainedUserInfoUrl, tUserInfoRequest);
	}
	
	private void initViews(){
		headLeftImg=(ImageView) findViewById(R.id.head_left_img);
		headLeftImg.setVisibility(View.VISIBLE);
		headLeftImg.setOnClickListener(this);
		headText=(TextView) findViewById(R.id.head_text);
		headText.setVisibility(View.VISIBLE);
		headText.setText("添加新学生");
		
		telInput=(EditText) findViewById(R.id.select_tell);
		selectButton=(TextView) findViewById(R.id.select_button);
		selectButton.setOnClickListener(this);
		
		userDataLayout=(RelativeLayout) findViewById(R.id.user_data_layout);
		// Until a lookup succeeds, a tap on the card reaches onClick's default branch and does
		// nothing. The card also starts hidden.
		userDataLayout.setOnClickListener(this);
		userDataLayout.setVisibility(View.GONE);
		usernameText=(TextView) findViewById(R.id.username);
		phoneText=(TextView) findViewById(R.id.userphone);
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Dismissed before any checks so the dialog closes even for a null message or a reply of
		// another type.
		ProgressDialogUtil.dismissProgress();
		if (msg!=null) {
			if (msg.obj!=null&&msg.obj instanceof TUserInfoResponse) {
			   final TUserInfoResponse response=(TUserInfoResponse) msg.obj;
			   // Calling equals on the literal keeps a null server code from throwing; a null code
			   // falls to the error branch.
			   if ("200".equals(response.getServerCode())) {
				   userDataLayout.setVisibility(View.VISIBLE);
				   usernameText.setText(response.getReal_name());
				   phoneText.setText(response.getPhone());
				   // Replaced on each successful reply, so the card always opens the user from the
				   // latest lookup.
				   userDataLayout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i=new Intent(StudentSelectAddActivity.this, StudentDetailActivity.class);
						i.putExtra("how", "0");
						// The response object itself goes into the Intent, so its type must be one
						// that putExtra accepts.
						i.putExtra("tUserInfoResponse", response);
						startActivity(i);
					}
				});
			   }else {
				   // Hiding the card keeps a user from an earlier lookup from showing next to the
				   // error message.
				   userDataLayout.setVisibility(View.GONE);
				   ToastUtil.showShortToast(this, response.getMessage());
			}  
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_img:
			finish();
			break;
		case R.id.select_button:
			// Only the trimmed length is checked. For example, " 13800000000 " trims to 11
			// characters and is sent, while "1380000" (7 characters) gets the second toast.
			if (telInput.getText()==null||telInput.getText().toString().trim().length()==0) {
				ToastUtil.showShortToast(this, "手机号不能为空");
				telInput.requestFocus();
			}else if (telInput.getText().toString().trim().length()!=11) {
				ToastUtil.showShortToast(this, "请输入正确手机号");
				telInput.requestFocus();
			}else {
				//开始查询
				requestUserInfo(telInput.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Lets the layout extend under the status bar and asks for dark status-bar icons.
    	getWindow().getDecorView().setSystemUiVisibility(
    	        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    	setContentView(R.layout.activity_ct_select_add);
    	initViews();
    }
}
