/*
 * Sets or changes the pay password after an SMS code check. The get-code click starts a 60-second
 * countdown on the code button, registers an SMSSDK callback and asks SMSSDK to send a code to the
 * phone stored in preferences. The submit click validates the form, swaps in a callback that
 * checks the typed code, and submits it. The SMS callbacks only post numbered messages to
 * messageHandler, which sends the pay-password request once the code is accepted. onMessage then
 * finishes the page on "200". The flags isGetCodeSuc and isSubmitSuc are set by whichever click
 * came last and decide which callback results are acted on.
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

import com.dordario.alarmclock.entites.request.TUserForgetPwdRequest;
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
 * 设置/要修改支付密码页面
 */
public class UpdatePayPasswordActivity extends AbsActivity implements View.OnClickListener {

    /**the layout of head*/
    private LinearLayout headLayout;

    /**the left image of head*/
    private ImageView headLeftImage;

    /**the text of head*/
    private TextView headTitle;

    /**验证码*/
    private EditText phoneEdit;

    /**输入支付密码*/
    private EditText payPasswordEdit;

    /**确认输入支付密码*/
    private EditText confirmPayPasswordEdit;

    /**获取验证码（获取后倒计时按钮）*/
    private TextView codeButton;

    /**完成按钮*/
    private Button submitButton;

    /**倒计时*/
    private CountDownTimer countDownTimer;

    //是否正在提交短信验证码（ps：短信验证码核实放在修改密码提交请求接口之前）
    private boolean isSubmitSuc = false;

    //是否正在获取短信验证码
    private boolean isGetCodeSuc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //设置状态栏(在setContentView()之前调用)
        StatusBarUtil.setStatusBar(this);
        // The layout must be in place before initViews, since every lookup there searches this
        // content view.
        setContentView(R.layout.activity_update_pay_password);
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
        headTitle.setText("设置/修改支付密码");
        headLayout.addView(v);//添加头部布局

        /**初始化页面控件*/
        phoneEdit = (EditText)findViewById(R.id.edit_phone);
        payPasswordEdit = (EditText)findViewById(R.id.pay_password);
        confirmPayPasswordEdit = (EditText)findViewById(R.id.pay2_password);
        codeButton = (TextView)findViewById(R.id.get_code);
        codeButton.setOnClickListener(this);
        submitButton = (Button)findViewById(R.id.button);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onMessage(Message msg) {
        // This runs for every message because the progress shown at submit is closed only here or
        // in the 1004 branch.
        ProgressDialogUtil.dismissProgress();
        if(msg != null && msg.obj instanceof TUserResponse){
        	TUserResponse response = (TUserResponse)msg.obj;
            if ("200".equals(response.getServerCode())){
                ToastUtil.showShortToast(UpdatePayPasswordActivity.this, "设置成功");
                //支付密码设置（修改）成功，更新数据
                PreferencesUtil.putBoolean(this, "isSettingPaw", true);
                finish();
            }else {
                ToastUtil.showShortToast(UpdatePayPasswordActivity.this, response.getMessage());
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
            case R.id.head_left_img:
                finish();
                break;
            case R.id.get_code:
                // Marks get-code as the active step so a later failure callback posts 1002. It
                // also clears the submit flag so that a stale verify result is ignored.
                isGetCodeSuc = true;
                isSubmitSuc = false;
                phoneEdit.requestFocus();//请求验证码文本框获取焦点
                // Counts down 60000 ms in 1000 ms steps. The first tick sees about 59999 ms, which
                // is shown as "59s", and the button stays unclickable until onFinish restores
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
                SMSSDK.registerEventHandler(new EventHandler() {
                    public void afterEvent(int event, int result, Object data) {
                        LogUtil.info("123", "" + data);
                        //-1 表示成功
                        if (result != -1) {
                            if(isGetCodeSuc){
                                //处理错误的结果
                                Message message = messageHandler.obtainMessage();
                                message.what = 1002;
                                messageHandler.sendMessage(message);
                            }
                        }
                    }
                });
                //请求短信验证码
                SMSSDK.getVerificationCode("86", PreferencesUtil.getString(UpdatePayPasswordActivity.this, "phone"));
                break;
            case R.id.button:
                // phoneEdit holds the SMS code here. The checks stop at the first failure and
                // compare trimmed text.
                if (phoneEdit.getText().toString().trim().isEmpty()){
                    ToastUtil.showShortToast(UpdatePayPasswordActivity.this, "验证码不能为空");
                }else if (payPasswordEdit.getText().toString().trim().isEmpty()){
                    ToastUtil.showShortToast(UpdatePayPasswordActivity.this, "支付密码不能为空");
                }else if (confirmPayPasswordEdit.getText().toString().trim().isEmpty()){
                    ToastUtil.showShortToast(UpdatePayPasswordActivity.this, "确认支付密码不能为空");
                }else if (!payPasswordEdit.getText().toString().trim().equals(confirmPayPasswordEdit.getText().toString().trim())){
                    ToastUtil.showShortToast(UpdatePayPasswordActivity.this, "两次支付密码不一致");
                }else {
                    ProgressDialogUtil.showCustomProgress(this, "正在提交...");
                    // Switches the active step to verify, so the get-code failure path stops
                    // reacting.
                    isSubmitSuc = true;
                    isGetCodeSuc = false;
                    // Every SMSSDK handler is removed before the verify callback is registered, so
                    // callbacks left by earlier get-code clicks no longer receive events.
                    SMSSDK.unregisterAllEventHandler();
                    SMSSDK.registerEventHandler(new EventHandler() {
                        //注册短信回调
                        @Override
                        public void afterEvent(int event, int result, Object data) {
                            // Any result that arrives while isSubmitSuc is set is treated as the
                            // verify outcome: -1 posts 1003 and anything else posts 1004.
                            if(isSubmitSuc){
                                LogUtil.info("123", "" + data);
                                //-1 表示成功
                                if (result == -1) {
                                    //验证码验证成功
                                    Message message = messageHandler.obtainMessage();
                                    message.what = 1003;
                                    messageHandler.sendMessage(message);
                                } else {
                                    //验证码验证失败
                                    Throwable throwable = (Throwable) data;
                                    Message message = messageHandler.obtainMessage();
                                    message.what = 1004;
                                    messageHandler.sendMessage(message);
                                }
                            }
                        }
                    });
                    //提交验证码
                    SMSSDK.submitVerificationCode("86", PreferencesUtil.getString(this, "phone"), phoneEdit.getText().toString().trim());
                }
                break;
			default:
				break;
        }
    }

    //创建一个handler实例，接收短信验证是否成功的消息
    private Handler messageHandler = new Handler() {
        //定义处理消息的方法
        @Override
        public void handleMessage(Message msg) {
            // This runs on the main thread, because the Handler is created during activity
            // construction and binds to that thread's Looper.
            if (msg.what == 1002) {
                // The isGetCodeSuc guard stops a failure that arrives after the user moved on to
                // submit from resetting the button.
                if(isGetCodeSuc){
                    countDownTimer.cancel();//取消倒计时
                    codeButton.setText("重新获取");
                    codeButton.setClickable(true);//验证码按钮可点击
                    ToastUtil.showShortToast(UpdatePayPasswordActivity.this, "获取验证码失败");
                    isSubmitSuc = false;
                }
            }else if(msg.what == 1003) {
                // The request carries the stored phone and both new passwords. The code itself is
                // not sent, since SMSSDK has already accepted it.
                if(isSubmitSuc){
                    //发送设置支付密码请求
                    TUserForgetPwdRequest request = new TUserForgetPwdRequest();
                    request.setTel(PreferencesUtil.getString(UpdatePayPasswordActivity.this, "phone"));
                    request.setNewPwd1(payPasswordEdit.getText().toString().trim());
                    request.setNewPwd2(confirmPayPasswordEdit.getText().toString().trim());
                    TokenRequestSender.sendVerifiedRequest(UpdatePayPasswordActivity.this, handler, ApiUrls.UPDATE_PAY_PASSWORD, request);
                    isGetCodeSuc = false;
                }
            }else if(msg.what == 1004) {
                // No server request goes out on a wrong code, so the submit progress is closed
                // here instead of in onMessage.
                ProgressDialogUtil.dismissProgress();
                ToastUtil.showShortToast(UpdatePayPasswordActivity.this, "验证码错误");
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer stays null until the first get-code click. Cancelling it stops later
        // ticks from writing to the button after the page is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Removes every registered SMSSDK handler so that no callback keeps posting to this page
        // once it is gone.
        SMSSDK.unregisterAllEventHandler();
    }
}
