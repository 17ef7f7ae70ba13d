/*
 * Changes the account's phone number after checking an SMS code sent to the new number. The
 * get-code click requires an 11-character number, starts a 60-second countdown and asks SMSSDK for
 * a code. The confirm click validates the password, number and code. It then either submits the
 * code to SMSSDK or, if that same number was already verified, sends the update request directly.
 * registerSmsHandler keeps exactly one SMSSDK callback owned by this page, and each callback only
 * posts 1002, 1003 or 1004 to messageHandler, which updates the UI or sends the request. onMessage
 * saves the phone returned by the server and closes the page on code "200".
 */
package com.prinorex.myclock.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dordario.alarmclock.entites.request.TUserUpdateTelRequest;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.LogUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

/**
 * 更换手机号码页面
 */
public class UpdatePhoneActivity extends AbsActivity implements View.OnClickListener{

    /**the layout of head*/
    private LinearLayout headLayout;

    /**the left image of head*/
    private ImageView headLeftImage;

    /**the text of head*/
    private TextView headTitle;

    /**输入登录密码*/
    private EditText passwordEdit;

    /**验证码*/
    private EditText codeEdit;

    /**输入新手机号码*/
    private EditText newPhoneEdit;

    /**获取验证码（获取后倒计时按钮）*/
    private TextView codeButton;

    /**确认修改*/
    private Button loginButton;

    /**倒计时*/
    private CountDownTimer countDownTimer;

    //短信验证码是否校验成功（true成功。false失败）（ps：短信验证码核实放在修改手机号码请求之前）
    private boolean isCodeSuc = false;

    //是否正在获取短信验证码
    private boolean isGetCodeSuc = false;

    //当前注册的短信回调
    private EventHandler smsEventHandler;

    //提交验证码时的手机号码
    private String codePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //设置状态栏(在setContentView()之前调用)
        StatusBarUtil.setStatusBar(this);
        // The layout must exist before initViews looks up its views.
        setContentView(R.layout.activity_update_phone);
        initViews();
    }

    /**
     * 介绍：初始化布局
     */
    private void initViews(){
        /**初始化头部*/
        headLayout = (LinearLayout)findViewById(R.id.head);
        View v = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImage = (ImageView)v.findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headTitle = (TextView)v.findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("更换手机号");
        headLayout.addView(v);//添加头部布局

        /**初始化页面控件*/
        passwordEdit = (EditText)findViewById(R.id.password);
        codeEdit = (EditText)findViewById(R.id.edit_code);
        newPhoneEdit = (EditText)findViewById(R.id.edit_phone);
        codeButton = (TextView)findViewById(R.id.get_code);
        loginButton = (Button)findViewById(R.id.login);
        codeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        // A message without a TUserResponse only dismisses the progress dialog and leaves the page
        // open.
        if(msg.obj != null && msg.obj instanceof TUserResponse){
        	TUserResponse response = (TUserResponse)msg.obj;
            if ("200".equals(response.getServerCode())){
                ToastUtil.showShortToast(UpdatePhoneActivity.this, response.getMessage());
                //修改手机号码成功，更新数据
                PreferencesUtil.putString(this, "phone", response.getTel());
                finish();
            }else {
                ToastUtil.showShortToast(UpdatePhoneActivity.this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // 设置震动效果
        Vibrator vib = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        // Every click vibrates for 80 ms before the view id is dispatched.
        vib.vibrate(80);

        switch (v.getId()){
            case R.id.get_code:
                // Only the trimmed length is checked, so any 11 characters pass, for example
                // "12345678901".
                if (newPhoneEdit.getText().toString().trim().isEmpty() || newPhoneEdit.getText().toString().trim().length() != 11){
                    ToastUtil.showShortToast(UpdatePhoneActivity.this, "请正确填写手机号码");
                }else {
                    // Entering the get-code step clears isCodeSuc, so a fresh code has to be
                    // verified before the update is sent.
                    isGetCodeSuc = true;
                    isCodeSuc = false;
                    newPhoneEdit.requestFocus();//请求新手机号码输入框获取焦点
                    // Counts down 60000 ms in 1000 ms steps. The first tick sees about 59999 ms
                    // and shows "59s", and the button stays unclickable until onFinish restores
                    // "重新获取".
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            codeButton.setClickable(false);
                            codeButton.setText(millisUntilFinished / 1000 + "s");
                        }

                        public void onFinish() {
                            codeButton.setClickable(true);
                            codeButton.setText("重新获取");
                        }
                    }.start();

                    //注册短信回调
                    registerSmsHandler(new EventHandler() {
                        public void afterEvent(int event, int result, Object data) {
                            LogUtil.info("123", data.toString());
                            //-1 表示成功
                            if (result != -1) {
                                //处理错误的结果
                                Message message = messageHandler.obtainMessage();
                                message.what = 1002;
                                messageHandler.sendMessage(message);
                            }
                        }
                    });
                    //请求短信验证码
                    SMSSDK.getVerificationCode("86", newPhoneEdit.getText().toString().trim());
                }
                break;
            case R.id.head_left_img:
                finish();
                break;
            case R.id.login:
                // Each failing check toasts and moves focus to the offending field. Only the first
                // failure is reported.
                if (passwordEdit.getText().toString().trim().isEmpty()){
                    ToastUtil.showShortToast(UpdatePhoneActivity.this, "密码不能为空");
                    passwordEdit.requestFocus();//请求密码输入框获得焦点
                }else if (newPhoneEdit.getText().toString().trim().isEmpty() || newPhoneEdit.getText().toString().trim().length() != 11){
                    ToastUtil.showShortToast(UpdatePhoneActivity.this, "请正确填写手机号码");
                    newPhoneEdit.requestFocus();//请求新手机号码输入框获得焦点
                }else if (codeEdit.getText().toString().trim().isEmpty()){
                    ToastUtil.showShortToast(UpdatePhoneActivity.this, "验证码不能为空");
                    codeEdit.requestFocus();//请求验证码输入框获得焦点
                }else {
                    // From here on, get-code failures are ignored, since the 1002 branch checks
                    // isGetCodeSuc.
                    isGetCodeSuc = false;
                    // The code check is skipped only if an earlier submit succeeded for exactly
                    // this number. For example, after 12345678901 was verified but the server
                    // answered with something other than "200", pressing again sends the update
                    // straight away, while changing the number forces a new code check.
                    if(!isCodeSuc || !newPhoneEdit.getText().toString().trim().equals(codePhone)){
                        isCodeSuc = false;
                        // Records the number this code is checked against, for the comparison
                        // above on the next press.
                        codePhone = newPhoneEdit.getText().toString().trim();
                        ProgressDialogUtil.showCustomProgress(this, "正在努力找回密码...");
                        registerSmsHandler(new EventHandler() {
                            //注册短信回调
                            @Override
                            public void afterEvent(int event, int result, Object data) {
                                LogUtil.info("123", "" + data);
                                //-1 表示成功
                                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE && result == -1) {
                                    //验证码验证成功
                                    isCodeSuc = true;
                                    Message message = messageHandler.obtainMessage();
                                    message.what = 1003;
                                    messageHandler.sendMessage(message);
                                } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                    //验证码验证失败
                                    Message message = messageHandler.obtainMessage();
                                    message.what = 1004;
                                    messageHandler.sendMessage(message);
                                }
                            }
                        });
                        //提交验证码
                        SMSSDK.submitVerificationCode("86", newPhoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim());
                    }else {
                        //发送修改手机号码请求
                        ProgressDialogUtil.showCustomProgress(this, "正在努力找回密码...");
                        TUserUpdateTelRequest request = new TUserUpdateTelRequest();
                        request.setId(PreferencesUtil.getString(this, "id"));
                        request.setOldTel(PreferencesUtil.getString(this, "phone"));
                        request.setNewTel(newPhoneEdit.getText().toString().trim());
                        request.setPwd(passwordEdit.getText().toString().trim());
                        TokenRequestSender.sendVerifiedRequest(this,handler, ApiUrls.UPDATE_TEL,request);
                    }
                }
                break;
			default:
				break;
        }
    }

    /**
     * Unregisters the previous callback before registering the new one. This way the page never
     * has two of its own callbacks receiving SMSSDK events, and only its own handler is removed.
     */
    private void registerSmsHandler(EventHandler eh) {
        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
        }
        smsEventHandler = eh;
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and removes this page's callback so that later ticks and SMS results
        // stop reaching it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (smsEventHandler != null) {
            SMSSDK.unregisterEventHandler(smsEventHandler);
            smsEventHandler = null;
        }
        super.onDestroy();
    }

    //创建一个handler实例，接收短信验证是否成功的消息
    private Handler messageHandler = new Handler() {
        //定义处理消息的方法
        @Override
        public void handleMessage(Message msg) {
            // This runs on the main thread, because the Handler is created during activity
            // construction and binds to that thread's Looper. That is why the SMS callbacks post
            // here instead of touching views.
            switch (msg.what) {
                case 1002:
                    // A failure that arrives after the user pressed confirm is dropped, because
                    // that press cleared isGetCodeSuc.
                    if(isGetCodeSuc){
                        countDownTimer.cancel();//取消倒计时
                        codeButton.setText("重新获取");
                        codeButton.setClickable(true);//验证码按钮可点击
                        ToastUtil.showShortToast(UpdatePhoneActivity.this, "获取验证码失败");
                        // A failed code request also discards any earlier verification.
                        isCodeSuc = false;
                    }
                    break;
                case 1003:
                    // The callback set isCodeSuc just before posting 1003, so this branch normally
                    // proceeds to send the request.
                    if(isCodeSuc){
                        //发送修改手机号码请求
                        ProgressDialogUtil.showCustomProgress(UpdatePhoneActivity.this, "正在努力找回密码...");
                        TUserUpdateTelRequest request = new TUserUpdateTelRequest();
                        request.setId(PreferencesUtil.getString(UpdatePhoneActivity.this, "id"));
                        request.setOldTel(PreferencesUtil.getString(UpdatePhoneActivity.this, "phone"));
                        request.setNewTel(newPhoneEdit.getText().toString().trim());
                        request.setPwd(passwordEdit.getText().toString().trim());
                        TokenRequestSender.sendVerifiedRequest(UpdatePhoneActivity.this,handler, ApiUrls.UPDATE_TEL,request);
                        isGetCodeSuc = false;
                    }
                    break;
                case 1004:
                    // No request is sent on a wrong code, so the progress shown at confirm is
                    // closed here. isCodeSuc stays false, so the next press submits the code
                    // again.
                    ProgressDialogUtil.dismissProgress();
                    ToastUtil.showShortToast(UpdatePhoneActivity.this, "验证码错误");
                    break;
			default:
				break;
            }
        }
    };
}
