/*
 * Changes the login password after verifying an SMS code sent to the stored phone number. Tapping
 * get_code starts a 60-second countdown and asks SMSSDK to send a code. Tapping update_phone
 * checks the two password fields, then asks SMSSDK to verify the entered code. SMSSDK answers
 * through eventHandler, which moves the result to the main thread and calls submitPasswordUpdate
 * once verification succeeds. The server reply in dispatchMessage stores the new phone and
 * password and closes the screen.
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
import com.dordario.alarmclock.entites.request.TUserForgetPwdRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

public class SettingUpdateLoginPasswordActivity extends AbsActivity implements View.OnClickListener{

    private ImageView headLeftImg;
    private TextView headText;

    private EditText codeEdit;
    private TextView nowPhone;
    private TextView getCodeView;

    private EditText passwordEdit, password1Edit;
    private TextView updatePhoneView;

    private CountDownTimer countDownTimer;
    /**
     * Set true only by a successful verification callback and reset by every new code request, so
     * once verified, later submits go straight to the server.
     */
    private boolean codeVerified = false;

    private void initViews() {

        this.headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        this.headLeftImg.setVisibility(View.VISIBLE);
        this.headLeftImg.setOnClickListener(this);

        this.headText = (TextView) findViewById(R.id.head_text);
        this.headText.setVisibility(View.VISIBLE);
        this.headText.setText("");

        this.nowPhone = (TextView) findViewById(R.id.now_phone);
        this.nowPhone.setText(PreferencesUtil.getString(this, "phone"));

        this.codeEdit = (EditText) findViewById(R.id.edit_code);
        this.getCodeView = (TextView) findViewById(R.id.get_code);
        this.getCodeView.setOnClickListener(this);

        this.passwordEdit = (EditText) findViewById(R.id.password);
        this.password1Edit = (EditText) findViewById(R.id.password1);
        this.updatePhoneView = (TextView) findViewById(R.id.update_phone);
        this.updatePhoneView.setOnClickListener(this);
    }

    /**
     * Chooses the request by the stored "bos" user type. "2" sends a CompanyRequest carrying the
     * stored id to the company reset URL; any other value, including null, sends a
     * TUserForgetPwdRequest to the user reset URL. Both carry the displayed phone and the two
     * trimmed new passwords.
     */
    private void submitPasswordUpdate() {

        ProgressDialogUtil.showCustomProgress(this, null);

        AbstractRequest req;
        Handler handler;
        String type;

        String userType = PreferencesUtil.getString(this, "bos");

        if (userType != null && "2".equals(userType)) {
            CompanyRequest request = new CompanyRequest();
            request.setId(PreferencesUtil.getString(this, "id"));
            request.setCompany_id(PreferencesUtil.getString(this, "id"));
            request.setTel(nowPhone.getText().toString().trim());
            request.setNewPwd1(this.passwordEdit.getText().toString().trim());
            request.setNewPwd2(this.password1Edit.getText().toString().trim());

            req = request;

            handler = this.messageHandler;
            type = ApiUrls.forgetCompanyPwdUrl;

        } else {

            TUserForgetPwdRequest request = new TUserForgetPwdRequest();
            request.setTel(nowPhone.getText().toString().trim());
            request.setNewPwd1(this.passwordEdit.getText().toString().trim());
            request.setNewPwd2(this.password1Edit.getText().toString().trim());

            req = request;

            type = ApiUrls.forgetUserPwdUrl;
            handler = this.messageHandler;
        }

        // The reply comes back through messageHandler to dispatchMessage, which also closes the
        // progress dialog opened above.
        TokenRequestSender.sendVerifiedRequest(this, handler, type, req);
    }

    /**
     * A "200" reply from either the company or the user endpoint replaces the stored phone and
     * password with the values the server returns, then closes the screen. Any other code only
     * shows the server message.
     */
    @Override
    public void dispatchMessage(Message m) {
        ProgressDialogUtil.dismissProgress();

        if (m != null && m.obj instanceof CompanyResponse) {

            CompanyResponse res = (CompanyResponse) m.obj;

            if ("200".equals(res.getServerCode())) {

                ToastUtil.showShortToast(this, res.getMessage());
                //替换
                PreferencesUtil.putString(this, "phone", res.getTel());
                PreferencesUtil.putString(this, "password", res.getPwd());
                finish();
            } else {

                ToastUtil.showShortToast(this, res.getMessage());
            }
        }

        if (m != null && m.obj instanceof TUserResponse) {

            TUserResponse res = (TUserResponse) m.obj;

            if ("200".equals(res.getServerCode())) {

                ToastUtil.showShortToast(this, res.getMessage());
                //替换
                PreferencesUtil.putString(this, "phone", res.getTel());
                PreferencesUtil.putString(this, "password", res.getPwd());
                finish();
            } else {

                ToastUtil.showShortToast(this, res.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.update_phone) {

            // The two entries must match exactly, and the length limit of at least 6 characters is
            // checked on the second one.
            if (!this.passwordEdit.getText().toString().equals(this.password1Edit.getText().toString())) {

                ToastUtil.showLongToast(this, "两次密码输入不一致");
                return;
            }

            if(this.password1Edit.getText().toString().length() < 6){
                ToastUtil.showLongToast(this, "密码长度不能小于6位");
                return;
            }

            if (codeVerified) {

                submitPasswordUpdate();

            } else {

                // The server is not called here; submitPasswordUpdate runs from eventHandler once
                // SMSSDK confirms the code. The country code "86" is fixed.
                SMSSDK.submitVerificationCode("86", this.nowPhone.getText().toString(), this.codeEdit.getText().toString());
            }


        } else if (id == R.id.head_left_img) {

            finish();

        } else if (id == R.id.get_code) {

            this.codeEdit.requestFocus();

            // Counts down 60 s in 1 s steps and shows whole seconds left. For example, 42,300 ms
            // remaining shows "42". The button cannot be clicked until onFinish.
            countDownTimer = new CountDownTimer(60 * 1000L, 1000) {
                @Override
                public void onTick(long l) {

                    getCodeView.setClickable(false);
                    getCodeView.setText(l / 1000 + "");
                }

                @Override
                public void onFinish() {

                    getCodeView.setClickable(true);
                    getCodeView.setText("");
                }
            };

            countDownTimer.start();

            // The timer is created before this request, so the failure branch in eventHandler can
            // always cancel it.
            SMSSDK.getVerificationCode("86", this.nowPhone.getText().toString().trim());
            this.codeVerified = false;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_setting_update_login_password);

        initViews();

        // eventHandler is a field initializer, so it already exists here even though it is
        // declared further down.
        SMSSDK.registerEventHandler(this.eventHandler);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from SMSSDK and stops the timer so neither calls back into a destroyed
        // activity.
        SMSSDK.unregisterEventHandler(this.eventHandler);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * SMSSDK may call afterEvent off the main thread. Event, result and data are packed into a
     * Message and handled on the main looper, because they update views and start the submit.
     */
    private EventHandler eventHandler = new EventHandler() {

        @Override
        public void afterEvent(int event, final int result, Object data) {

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

                        // Successful verification marks the code as used and sends the password
                        // change immediately, so the user does not tap again.
                        if (result == SMSSDK.RESULT_COMPLETE) {

                            codeVerified = true;

                            submitPasswordUpdate();

                        } else {

                            codeVerified = false;

                            ToastUtil.showLongToast(SettingUpdateLoginPasswordActivity.this, "");

                            ((Throwable) data).printStackTrace();
                        }

                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {

                        // If sending the code fails, the countdown is stopped and the button is
                        // made clickable again so the user can retry at once.
                        if (result != SMSSDK.RESULT_COMPLETE) {

                            ToastUtil.showLongToast(SettingUpdateLoginPasswordActivity.this, "获取手机号失败!");

                            countDownTimer.cancel();
                            getCodeView.setText("");
                            getCodeView.setClickable(true);

                            ((Throwable) data).printStackTrace();
                        }

                    }
                    return false;
                }
            }).sendMessage(msg);
        }
    };
}
