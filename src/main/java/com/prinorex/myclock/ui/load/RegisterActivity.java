/*
 * Registers a new account in two stages: an SMS code is requested through SMSSDK for the phone
 * number, then the typed code is checked through SMSSDK, and only a successful check sends the
 * phone, password and push id to the register endpoint. The SMSSDK callbacks here touch no views;
 * each one posts a message to smsHandler, and its what value (1002, 1003, 1004) selects the
 * reaction. The flags codeRequested and submitting record which stage is active, so a late
 * callback from the other stage is dropped. onMessage takes the server reply, stores the account
 * data in preferences and moves on to MyDataActivity.
 */
package com.prinorex.myclock.ui.load;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.activity.MyDataActivity;
import com.prinorex.myclock.ui.activity.WebActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.login.LoginActivity;

/**
 * One onClick serves all five clickable views, because initViews registers this activity as their
 * listener and onClick switches on the view id.
 */
public class RegisterActivity extends AbsActivity implements View.OnClickListener{

    private EditText phoneInput;

    private EditText codeInput;

    private EditText passwordInput;

    private Button loginButton;

    private TextView getCodeView;

    private TextView loginText;

    private TextView serviceText;

    private TextView privacyText;

    /**
     * Built anew on each accepted get-code click and null until the first one, which is why
     * onDestroy checks it before cancelling.
     */
    private CountDownTimer countDownTimer;

    //推送Id
    private String pushId;

    //标识提交中
    private boolean submitting = false;

    //标识需要请求验证码
    private boolean codeRequested = false;

    //查询验证码的返回的handler
    private Handler smsHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds it; the field is
        // set while the activity is constructed on the main thread, so the view updates below run
        // on the UI thread.
        public void handleMessage(android.os.Message msg) {
            // 1002 is posted only by the get-code handler when the send result is not complete;
            // re-checking codeRequested drops it once a submission has started, since submitting
            // clears that flag.
            if(msg.what == 1002){
                //获取验证码失败
                if(codeRequested) {
                    // Stopping the countdown early makes the view clickable again right away
                    // instead of after the 60 seconds run out.
                    countDownTimer.cancel();
                    getCodeView.setText("重新获取");
                    getCodeView.setClickable(true);
                    ToastUtil.showShortToast(RegisterActivity.this, "获取验证码失败");
                    submitting = false;
                }
            } else if (msg.what == 1003) {
                // 1003 is posted when verification completes; submitting is checked again so a
                // result that arrives after a 1004 reset sends no registration.
                if (submitting) {
                    TUserRequest request = new TUserRequest();
                    request.setTel(phoneInput.getText().toString().trim());
                    request.setPwd(passwordInput.getText().toString());
                    request.setTuisong_id(pushId);
                    request.setTuisong_id(PreferencesUtil.getString(RegisterActivity.this, "clientid"));
                    // The phone is saved before the server answers, so it stays in preferences
                    // even if registration is then refused.
                    PreferencesUtil.putString(RegisterActivity.this, "phone", phoneInput.getText().toString().trim());
                    //服务器验证码校验成功
                    TokenRequestSender.sendVerifiedRequest(RegisterActivity.this, handler, ApiUrls.REGISTER, request);
                    codeRequested = false;
                }
            }else if(msg.what == 1004){
                // 1004 means verification did not complete; the progress shown at submission is
                // closed, and clearing submitting makes any further verification callback a no-op.
                ProgressDialogUtil.dismissProgress();
                submitting = false;
                ToastUtil.showShortToast(RegisterActivity.this, "验证码错误");
            }
        }
    };

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; onCreate
     * keeps that order.
     */
    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.edit_phone);
        codeInput = (EditText) findViewById(R.id.edit_code);
        passwordInput = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.login);
        getCodeView = (TextView) findViewById(R.id.get_code);
        loginText = (TextView) findViewById(R.id.login_text);
        serviceText = (TextView) findViewById(R.id.service_text);
        privacyText = (TextView) findViewById(R.id.privacy_text);

        getCodeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        loginText.setOnClickListener(this);
        serviceText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }

    /**
     * The progress dialog is closed for every message, including those whose obj is not a
     * TUserResponse, which are otherwise ignored. Success is the string "200"; the stored phone,
     * password, id and session come from the response, not from the input fields, and this screen
     * is finished so back does not return to it. Any other code only shows the server's message.
     */
    @Override
    public void onMessage(Message msg) {// msg是服务器发过来的message
        ProgressDialogUtil.dismissProgress();
        //将msg强制转型成和后台自定义的自定义一模一样的对象
        if (msg.obj != null && msg.obj instanceof TUserResponse) {
            TUserResponse result = (TUserResponse) msg.obj;
            if ("200".equals(result.getServerCode())) {
                //注册成功之后保存手机号,密码等信息
                PreferencesUtil.putString(RegisterActivity.this, "phone", result.getTel());
                PreferencesUtil.putString(RegisterActivity.this, "password", result.getPwd());
                PreferencesUtil.putString(RegisterActivity.this, "id", result.getId());
                PreferencesUtil.putString(RegisterActivity.this, "session", result.getSession_id());
                Intent i = new Intent(this, MyDataActivity.class);
                startActivity(i);
                finish();
            } else {
                ToastUtil.showShortToast(RegisterActivity.this, result.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login:
                // Checks run in order and stop at the first failure, showing a toast and focusing
                // that field: phone exactly 11 characters after trim, code exactly 4, password not
                // empty and at most 16. For example, a 10-character phone entry fails here even if
                // the code is also empty.
                if (phoneInput.getText().toString().trim().length() != 11) {
                    ToastUtil.showShortToast(RegisterActivity.this, "请正确输入手机号!");
                    phoneInput.requestFocus();
                } else if (codeInput.getText().toString().trim().length() != 4) {
                    ToastUtil.showShortToast(RegisterActivity.this, "请正确输入验证码!");
                    codeInput.requestFocus();
                } else if (passwordInput.getText().toString().trim() == null ||
                        passwordInput.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(RegisterActivity.this, "请输入密码!");
                    passwordInput.requestFocus();
                } else if (passwordInput.getText().toString().trim().length() > 16) {
                    ToastUtil.showShortToast(RegisterActivity.this, "密码不能大于16位!");
                    passwordInput.requestFocus();
                } else {
                    // Setting submitting and clearing codeRequested switches stage, so a pending
                    // 1002 from an earlier get-code request is ignored from now on.
                    ProgressDialogUtil.showCustomProgress(RegisterActivity.this, "正在提交...");
                    submitting = true;
                    codeRequested = false;
                    //正式注册前验证是否是正确的验证码
                    SMSSDK.unregisterAllEventHandler();
                    SMSSDK.registerEventHandler(new EventHandler() {
                        public void afterEvent(int event, int result, Object data) {
                            if (submitting) {
                                // A complete result becomes 1003 and any other result becomes
                                // 1004; nothing happens if submitting was already cleared.
                                if (result == SMSSDK.RESULT_COMPLETE) {//回调完成
                                    Message codeVerifiedMsg = smsHandler.obtainMessage();
                                    codeVerifiedMsg.what = 1003;
                                    smsHandler.sendMessage(codeVerifiedMsg);
                                } else {
                                    Throwable error = (Throwable) data;
                                    Message codeWrongMsg = smsHandler.obtainMessage();
                                    codeWrongMsg.what = 1004;
                                    smsHandler.sendMessage(codeWrongMsg);
                                }
                            }
                        }
                    });
                    //校验验证码，返回校验的手机和国家代码
                    SMSSDK.submitVerificationCode("86", phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
                }
                break;
            // Opens the login screen and finishes this one, so back does not return to
            // registration.
            case R.id.login_text:
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.get_code:
                // Only the phone is validated before a code is requested; the code and password
                // fields are not checked.
                if (phoneInput.getText().toString().trim().length() != 11) {
                    ToastUtil.showShortToast(RegisterActivity.this, "请正确输入手机号!");
                    phoneInput.requestFocus();
                } else {
                    // Marks the get-code stage, so a later 1003 or 1004 posted for an earlier
                    // submission is ignored.
                    codeRequested = true;
                    submitting = false;
                    codeInput.requestFocus();
                    // Counts 60000 ms in 1000 ms ticks; each tick shows whole seconds left by
                    // integer division, e.g. 42300 ms left shows "42s". The view stays unclickable
                    // while ticking, so a second request cannot start until onFinish or a 1002
                    // failure re-enables it.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            getCodeView.setClickable(false);
                            getCodeView.setText(millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            getCodeView.setClickable(true);
                            getCodeView.setText("重新获取");
                        }
                    };
                    countDownTimer.start();
                    SMSSDK.unregisterAllEventHandler();
                    // Reacts only to results that are not complete, so a successful send changes
                    // nothing and the countdown keeps running.
                    SMSSDK.registerEventHandler(new EventHandler() {
                        public void afterEvent(int event, int result, Object data) {//获取验证码失败时通知
                            if (result != SMSSDK.RESULT_COMPLETE) {
                                if (codeRequested) {
                                    Message codeFailedMsg = smsHandler.obtainMessage();
                                    codeFailedMsg.what = 1002;
                                    smsHandler.sendMessage(codeFailedMsg);
                                }
                            }
                        }
                    });
                    SMSSDK.getVerificationCode("86", phoneInput.getText().toString().trim());
                }
                break;
            // Both agreement links open WebActivity with a title, sharing enabled, and a page
            // address built from ApiUrls.BASE_URL plus a fixed path.
            case R.id.service_text:
                Intent intent = new Intent();
                intent.setClass(this, WebActivity.class);
                intent.putExtra("shouldShare", true);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", ApiUrls.BASE_URL + "/alarmclock/upRecord/alarm/yhxy.shtml");
                startActivity(intent);
                break;
            case R.id.privacy_text:
                Intent yinsiIntent = new Intent();
                yinsiIntent.setClass(this, WebActivity.class);
                yinsiIntent.putExtra("shouldShare", true);
                yinsiIntent.putExtra("title", "隐私条款");
                yinsiIntent.putExtra("url", ApiUrls.BASE_URL + "/alarmclock/upRecord/alarm/yhys.shtml");
                startActivity(yinsiIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_register);
        initViews();
        //监听密码输入框的事件
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other IME action skips all checks and falls through to return false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {  //判断是否是"完成"键
                    if (phoneInput.getText().toString().trim().length() != 11) {
                        ToastUtil.showShortToast(RegisterActivity.this, "请正确输入手机号!");
                        phoneInput.requestFocus();
                    } else if (codeInput.getText().toString().trim().length() != 4) {
                        ToastUtil.showShortToast(RegisterActivity.this, "请正确输入验证码!");
                        codeInput.requestFocus();
                    } else if (passwordInput.getText().toString().trim() == null ||
                            passwordInput.getText().toString().trim().length() == 0) {
                        ToastUtil.showShortToast(RegisterActivity.this, "请输入密码!");
                        passwordInput.requestFocus();
                    } else if (passwordInput.getText().toString().trim().length() > 16) {
                        ToastUtil.showShortToast(RegisterActivity.this, "密码不能大于16位!");
                        passwordInput.requestFocus();
                    } else {
                        // Same stage switch as the login click: a pending get-code failure no
                        // longer resets the countdown view.
                        ProgressDialogUtil.showCustomProgress(RegisterActivity.this, "正在提交...");
                        submitting = true;
                        codeRequested = false;
                        //正式注册前验证是否是正确的验证码
                        SMSSDK.unregisterAllEventHandler();
                        SMSSDK.registerEventHandler(new EventHandler() {
                            public void afterEvent(int event, int result, Object data) {
                                if (submitting) {
                                    if (result == SMSSDK.RESULT_COMPLETE) {//回调完成
                                        Message codeVerifiedMsg = smsHandler.obtainMessage();
                                        codeVerifiedMsg.what = 1003;
                                        smsHandler.sendMessage(codeVerifiedMsg);
                                    } else {
                                        Throwable error = (Throwable) data;
                                        Message codeWrongMsg = smsHandler.obtainMessage();
                                        codeWrongMsg.what = 1004;
                                        smsHandler.sendMessage(codeWrongMsg);
                                    }
                                }
                            }
                        });
                        //校验验证码，返回校验的手机和国家代码
                        SMSSDK.submitVerificationCode("86", phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
                    }
                }
                // Returns false so the action is not reported as consumed and the framework's
                // default handling for it still runs.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        SMSSDK.unregisterAllEventHandler();
    }

}
