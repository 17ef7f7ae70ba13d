/*
 * Lets the signed-in account replace its phone number. The new number must be eleven characters
 * long and differ from the stored one; it then receives an SMS code, and the old and new numbers
 * go to the server only after SMSSDK accepts that code. A get-code click starts a 60-second
 * countdown and requests the code. A submit click either resubmits directly, when the same number
 * was already verified, or sends the code for checking. eventHandler moves SDK results onto the
 * main looper and calls submitUpdate on success, and dispatchMessage then saves the returned
 * number under "phone" and closes the screen.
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
import com.dordario.alarmclock.entites.request.TUserUpdateTelRequest;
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
 * 设置--更换手机界面
 *
 */
public class SettingUpdatePhoneActivity extends AbsActivity implements View.OnClickListener{

	//头布局
	private ImageView headLeftImg;
	private TextView headText;
	
    /**
     * nowPhone holds the stored number; it is sent as the old number and is used to reject an
     * unchanged one.
     */
    private TextView nowPhone,getCodeView,updatePhoneView;
    private EditText phoneEdit,codeEdit;
    
    private CountDownTimer countDownTimer;
    /**
     * True only after a successful code check; reset on every new code request.
     */
    private boolean codeVerified = false;
    /**
     * The number last sent for checking; together with codeVerified, it lets submit skip the check
     * only while the field still holds that same number.
     */
    private String verifyingPhone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏布局，状态栏使用深色图标
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		setContentView(R.layout.activity_setting_update_phone);
		
		initViews();
		// Registered after initViews because the callbacks write to getCodeView.
		SMSSDK.registerEventHandler(eventHandler);
	}

	@Override
	protected void onDestroy() {
		// Unregistering and cancelling the timer stop SDK callbacks and ticks from reaching views
		// of a finished activity.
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
		headText.setText("更换手机号");
		
		nowPhone = (TextView) findViewById(R.id.now_phone);
		nowPhone.setText(PreferencesUtil.getString(this,"phone"));
		
		phoneEdit = (EditText) findViewById(R.id.username);
		
		codeEdit = (EditText)findViewById(R.id.edit_code);
		
		getCodeView = (TextView)findViewById(R.id.get_code);
		getCodeView.setOnClickListener(this);
		
		updatePhoneView = (TextView)findViewById(R.id.update_phone);
		updatePhoneView.setOnClickListener(this);
	}
	private EventHandler eventHandler = new EventHandler(){
		@Override
		public void afterEvent(int event, int result, Object data) {
			// The result is re-posted to a Handler on the main looper, so toasts, view updates and
			// submitUpdate run on the UI thread.
			Message msg = new Message();
			msg.arg1 = event;
			msg.arg2 = result;
			msg.obj = data;
			new Handler(Looper.getMainLooper(), new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					int event = msg.arg1;
					int result = msg.arg2;
					Object data = msg.obj;
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        if (result == SMSSDK.RESULT_COMPLETE) {//验证码校验后的回调
                        	codeVerified = true;
                        	// A successful check submits at once, so codeVerified matters only for
                        	// later retries.
                        	submitUpdate();
                        }else{
                        	codeVerified = false;
                        	ToastUtil.showLongToast(SettingUpdatePhoneActivity.this, "请输入正确的验证码!");
                             ((Throwable) data).printStackTrace();
                        }
					}else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                       if (result == SMSSDK.RESULT_COMPLETE) {
                             //回调完成
                      }else{
                           //获取验证码失败
                    	  ToastUtil.showLongToast(SettingUpdatePhoneActivity.this, "获取手机号失败!");
                          // The timer is set here, because a code request is sent only right after
                          // onClick creates it.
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
	 * 提交修改手机号
	 */
	private void submitUpdate(){
		ProgressDialogUtil.showCustomProgress(this, null);
		String bos = PreferencesUtil.getString(SettingUpdatePhoneActivity.this,"bos");
		AbstractRequest request = null;
		Handler handler = null;
		String url = null;
		// Only a "bos" of exactly "2" selects the company endpoint; null or any other value uses
		// the user endpoint.
		if(bos!=null && "2".equals(bos)){ //设置企业手机号
			// Company requests repeat the stored id as id and company_id; both branches send the
			// trimmed nowPhone as the old number and the trimmed field as the new one.
			request = new CompanyRequest();
			((CompanyRequest)request).setId(PreferencesUtil.getString(SettingUpdatePhoneActivity.this,"id"));
			((CompanyRequest)request).setCompany_id(PreferencesUtil.getString(SettingUpdatePhoneActivity.this,"id"));
			((CompanyRequest)request).setOldTel(nowPhone.getText().toString().trim());
			((CompanyRequest)request).setNewTel(phoneEdit.getText().toString().trim());
			handler = messageHandler;
			url = ApiUrls.updateCompanyTelUrl;
		} else { //设置用户手机号
			request = new TUserUpdateTelRequest();
			((TUserUpdateTelRequest)request).setId(PreferencesUtil.getString(SettingUpdatePhoneActivity.this,"id"));
			((TUserUpdateTelRequest)request).setOldTel(nowPhone.getText().toString().trim());
			((TUserUpdateTelRequest)request).setNewTel(phoneEdit.getText().toString().trim());
			handler = messageHandler;
			url = ApiUrls.updateUserTelUrl;
		}
		// The reply returns through messageHandler to dispatchMessage, which closes the progress
		// dialog shown above.
		TokenRequestSender.sendVerifiedRequest(SettingUpdatePhoneActivity.this, handler, url, request);
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		// Dismissed first so the dialog closes on every reply, successful or not.
		ProgressDialogUtil.dismissProgress();
		if(msg != null && msg.obj instanceof CompanyResponse){
			CompanyResponse response = (CompanyResponse)msg.obj;
        	// On code "200", the number returned by the server, not the typed one, is saved as
        	// "phone"; any other code only shows the message and leaves the screen open.
        	if ("200".equals(response.getServerCode())){
        		ToastUtil.showShortToast(this, response.getMessage());
        		//保存电话号到本地
        		PreferencesUtil.putString(SettingUpdatePhoneActivity.this, "phone", response.getTel());
        		finish();
        	}else {
        		ToastUtil.showShortToast(this, response.getMessage());
       	    }
	    }
		if(msg != null && msg.obj instanceof TUserResponse){
			TUserResponse response = (TUserResponse)msg.obj;
			if ("200".equals(response.getServerCode())){
				ToastUtil.showShortToast(this, response.getMessage());
				//保存电话号到本地
	    		PreferencesUtil.putString(SettingUpdatePhoneActivity.this, "phone", response.getTel());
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
			// The test is on length only: an eleven-character entry passes, while a ten-digit one
			// stops here with focus on the field.
			if(phoneEdit.getText().toString().length() != 11){
				phoneEdit.requestFocus();
      		    ToastUtil.showLongToast(this, "请输入正确的手机号!");
				return;
			}
			// An exact match with the stored number is rejected before any SMS is sent.
			if(nowPhone.getText().toString().equals(phoneEdit.getText().toString())){
				phoneEdit.requestFocus();
      		    ToastUtil.showLongToast(this, "新号码与旧号码一致");
				return;
			} 
			codeEdit.requestFocus();
			// 60000 ms with 1000 ms ticks; integer division shows whole seconds, e.g. 12800 ms
			// left shows "12s", while the button stays unclickable.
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
			 // The code is sent to the newly typed number, not the stored one, with the fixed
			 // country code "86".
			 SMSSDK.getVerificationCode("86", phoneEdit.getText().toString());
			 codeVerified = false;
			break;
			
		case R.id.update_phone:
			// Example: verify number A, then change the field to B; the strings no longer match,
			// so B is checked again with the current code before anything is sent.
			if(codeVerified && phoneEdit.getText().toString().equals(verifyingPhone)){
				submitUpdate();
				return;
			}
			//要验证的电话号码为新电话，验证码为当前验证码
			verifyingPhone = phoneEdit.getText().toString();
			SMSSDK.submitVerificationCode("86", phoneEdit.getText().toString(), codeEdit.getText().toString());
			break;
		}
	}
}
