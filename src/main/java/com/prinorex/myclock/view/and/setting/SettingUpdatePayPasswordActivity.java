/*
 * Lets the signed-in account set a six-character payment password after proving, by SMS code, that
 * it controls the phone number saved in preferences. A get-code click starts a 60-second countdown
 * and asks SMSSDK to text that number. A submit click checks the two password fields, then either
 * sends the typed code for checking or, if a code was already accepted, goes straight to
 * submitUpdate. SMSSDK results reach eventHandler, which moves them to the main looper and calls
 * submitUpdate when a check succeeds. The server reply then lands in dispatchMessage, and the
 * handler registered in onCreate is paired with the unregister in onDestroy.
 */
package com.prinorex.myclock.view.and.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

/**
 * 设置--修改支付密码界面
 *
 */
public class SettingUpdatePayPasswordActivity extends AbsActivity implements View.OnClickListener{

	//头布局
	private ImageView headLeftImg;
	private TextView headText;
	
    /**
     * nowPhone shows the number saved under the "phone" preference; that number both receives the
     * code and is sent as the account's tel in the request.
     */
    private TextView nowPhone,getCodeView,updatePhoneView;
    private EditText codeEdit,passwordEdit,passwordConfirmEdit;
    
    /**
     * A new timer is created on each get-code click; it is kept in a field so the SDK failure path
     * and onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set true only by a successful code check and reset on every new code request, so a retry
     * after a failed server reply can skip the SMS check.
     */
    private boolean codeVerified = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏布局，状态栏使用深色图标
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		setContentView(R.layout.activity_setting_update_pay_password);
		
		initViews();
		// Registered after initViews because the callbacks write to getCodeView, which must
		// already be bound.
		SMSSDK.registerEventHandler(eventHandler);
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering before super stops SMSSDK from calling back into a finished activity, and
		// cancelling the timer stops onTick from touching its views.
		SMSSDK.unregisterEventHandler(eventHandler);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	
	private void initViews() {
		
		headLeftImg = (ImageView) findViewById(R.id.head_left_img);
		headLeftImg.setVisibility(View.VISIBLE);
		headLeftImg.setOnClickListener(this);
		
		headText = (TextView) findViewById(R.id.head_text);
		headText.setVisibility(View.VISIBLE);
		headText.setText("支付密码");
		
		nowPhone = (TextView) findViewById(R.id.now_phone);
		nowPhone.setText(PreferencesUtil.getString(this,"phone"));
		
		codeEdit = (EditText)findViewById(R.id.edit_code);
		
		getCodeView = (TextView)findViewById(R.id.get_code);
		getCodeView.setOnClickListener(this);
		
		passwordEdit = (EditText)findViewById(R.id.password);
		passwordConfirmEdit = (EditText)findViewById(R.id.password1);
		
		updatePhoneView = (TextView)findViewById(R.id.update_phone);
		updatePhoneView.setOnClickListener(this);
	}
	
	private EventHandler eventHandler = new EventHandler(){
		@Override
		public void afterEvent(int event, int result, Object data) {
			// The SDK result is packed into a Message for a Handler bound to the main looper, so
			// toasts, view changes and submitUpdate run on the UI thread whatever thread
			// afterEvent runs on.
			Message msg = new Message();
			msg.arg1 = event;
			msg.arg2 = result;
			msg.obj = data;
			// A fresh Handler is made for each event; returning false from the callback also
			// passes the message on to the Handler's own handleMessage.
			new Handler(Looper.getMainLooper(), new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					int event = msg.arg1;
					int result = msg.arg2;
					Object data = msg.obj;
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {//验证码校验后的回调
                        	codeVerified = true;
                        	// A successful check submits at once, so one click on the submit
                        	// button is enough once the code is right.
                        	submitUpdate();
                        }else{
                        	codeVerified = false;
                        	ToastUtil.showLongToast(SettingUpdatePayPasswordActivity.this, "请输入正确的验证码!");
                             ((Throwable) data).printStackTrace();
                        }
					}else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                       if (result == SMSSDK.RESULT_COMPLETE) {
                             //回调完成
                      }else{
                           //获取验证码失败
                    	  ToastUtil.showLongToast(SettingUpdatePayPasswordActivity.this, "获取手机号失败!");
                          // countDownTimer is set here, because a code request is sent only from
                          // onClick, right after the timer is created.
                          countDownTimer.cancel();
                          getCodeView.setText("重新获取");
                          getCodeView.setClickable(true);
                          ((Throwable) data).printStackTrace();
                      }
                 }
					return false;
	            }
			}).sendMessage(msg);
		}
	};
	
	/**
	 * 提交修改支付密码
	 */
	private void submitUpdate(){
		ProgressDialogUtil.showCustomProgress(this, null);
		String bos = PreferencesUtil.getString(SettingUpdatePayPasswordActivity.this,"bos");
		AbstractRequest request = null;
		Handler handler = null;
		String url = null;
		// Only a "bos" of exactly "2" takes the company endpoint; null or any other value falls
		// through to the user endpoint.
		if(bos!=null && "2".equals(bos)){ //设置企业的支付密码
			// Company requests carry the stored id as both id and company_id; both branches send
			// the trimmed password and the number from nowPhone.
			request = new CompanyRequest();
			((CompanyRequest)request).setId(PreferencesUtil.getString(SettingUpdatePayPasswordActivity.this,"id"));
			((CompanyRequest)request).setCompany_id(PreferencesUtil.getString(SettingUpdatePayPasswordActivity.this,"id"));
			((CompanyRequest)request).setTel(nowPhone.getText().toString().trim());
			((CompanyRequest)request).setPaymentPassword(passwordEdit.getText().toString().trim());
			handler = messageHandler;
			url = ApiUrls.setCompanyPaymentPwdUrl;
		} else { //设置用户的支付密码
			request = new TUserRequest();
			((TUserRequest)request).setId(PreferencesUtil.getString(SettingUpdatePayPasswordActivity.this,"id"));
			((TUserRequest)request).setTel(nowPhone.getText().toString().trim());
			((TUserRequest)request).setPaymentPassword(passwordEdit.getText().toString().trim());
			handler = messageHandler;
			url = ApiUrls.setUserPaymentPwdUrl;
		}
		// The request is tied to messageHandler, so its reply comes back through dispatchMessage,
		// which closes the progress dialog opened above.
		TokenRequestSender.sendVerifiedRequest(SettingUpdatePayPasswordActivity.this, handler, url, request);
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		// Dismissed before any type check so the dialog closes on every reply, including ones
		// neither branch handles.
		ProgressDialogUtil.dismissProgress();
		// The reply type follows the branch taken in submitUpdate; only server code "200" counts
		// as success, and any other code just shows the server's message and keeps the screen
		// open.
		if(msg != null && msg.obj instanceof CompanyResponse){
			CompanyResponse response = (CompanyResponse)msg.obj;
        	if ("200".equals(response.getServerCode())){
        		ToastUtil.showShortToast(this, response.getMessage());
				//保存设置了支付密码
				PreferencesUtil.putBoolean(SettingUpdatePayPasswordActivity.this, "isSettingPaw", true);
        		finish();
        	}else {
        		ToastUtil.showShortToast(this, response.getMessage());
       	    }
	    }
		if(msg != null && msg.obj instanceof TUserResponse){
			TUserResponse response = (TUserResponse)msg.obj;
			if ("200".equals(response.getServerCode())){
				ToastUtil.showShortToast(this, response.getMessage());
				//保存设置了支付密码
				PreferencesUtil.putBoolean(SettingUpdatePayPasswordActivity.this, "isSettingPaw", true);
				finish();
			}else {
				ToastUtil.showShortToast(this, response.getMessage());
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_img:
			finish();
			break;
		case R.id.get_code:
			codeEdit.requestFocus();
			// 60000 ms with a 1000 ms step; onTick shows whole seconds by integer division, e.g.
			// 45300 ms left shows "45s", and keeps the button unclickable until onFinish or an SDK
			// failure re-enables it.
			countDownTimer = new CountDownTimer(60000, 1000){  
                @Override  
                public void onFinish() { //计时完毕时触发
            	    getCodeView.setClickable(true);
            	    getCodeView.setText("重新获取");
                }
                @Override  
                public void onTick(long millisUntilFinished){ //计时过程显示
                	getCodeView.setClickable(false);
               	    getCodeView.setText(millisUntilFinished /1000+"s");
                }
			 }.start();
			 // The country code is fixed at "86", and the number is read from nowPhone without
			 // trimming.
			 SMSSDK.getVerificationCode("86", nowPhone.getText().toString());
			 // Reset here so that a newly requested code must be checked before the next submit,
			 // even if an earlier code was accepted.
			 codeVerified = false;
			break;
			
		case R.id.update_phone:
			// The mismatch test runs first, so two different six-character entries report the
			// mismatch message.
			if(!passwordEdit.getText().toString().equals(passwordConfirmEdit.getText().toString())){
				ToastUtil.showLongToast(this, "两次密码输入不一致");
				return;
			}
			// The test is on length only: "123456" passes, while "12345" stops here with the
			// six-digit message.
			if(passwordConfirmEdit.getText().toString().length() != 6){
				ToastUtil.showLongToast(this, "支付密码为6位数字");
				return;
			}
			// Once a code has been accepted, a retry after a failed server reply resubmits without
			// another SMS check.
			if(codeVerified){
				submitUpdate();
				return;
			}
			//要验证的电话号码为当前电话，验证码为当前验证码
			SMSSDK.submitVerificationCode("86", nowPhone.getText().toString(), codeEdit.getText().toString());
			break;
		}
	}
}
