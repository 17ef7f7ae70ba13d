/*
 * Binds a phone number to an account arriving from another sign-in: the user types a phone number,
 * asks SMSSDK for a code, then submits it. After SMSSDK confirms the code, the activity sends a
 * person or company registration request through TokenRequestSender. dispatchMessage takes the
 * reply, saves the login data to preferences and opens a home screen with a cleared task.
 * eventHandler carries SMSSDK results to the main thread and drives the code-then-register order
 * through the shared codeVerified flag. A layout listener scrolls the form up while the soft
 * keyboard covers it.
 */
package com.prinorex.myclock.view.login;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.company.cHomeActivity;
import com.prinorex.myclock.view.student.sHomeActivity;

public class BindPhoneActivity extends AbsActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeButton;
    private TextView loginButton;

    private CountDownTimer countDownTimer;

    private RelativeLayout fatherLayout;
    private LinearLayout viewLayout;
    /**
     * Upward scroll applied while the keyboard is shown; 0 means it has not been measured for the
     * current keyboard opening.
     */
    private int scrollOffset;
    /**
     * The four other* fields are read from the launching intent's extras at the end of onCreate
     * and are only used by submitLogin.
     */
    private String otherId;
    private String otherName;
    private String otherIcon;
    private String otherType;

    private LinearLayout peopleLayout;
    private LinearLayout companyLayout;
    private TextView peopleText;
    private TextView peopleBottom;
    private TextView companyText;
    private TextView companyBottom;

    /**
     * Chooses the request type in submitLogin; only the two tab clicks in onClick change it.
     */
    private boolean peopleSelected = true;

    /**
     * Becomes true only after SMSSDK confirms the code; a new code request or any phone edit
     * resets it. While true, the login button skips re-checking the code.
     */
    private boolean codeVerified = false;


    /**
     * Animates fatherLayout's vertical scroll from start to end over 250 ms; the keyboard listener
     * calls it with 0 and scrollOffset.
     */
    private void animateScroll(int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int y = (int) animation.getAnimatedValue();
                fatherLayout.scrollTo(0, y);
            }
        });
        valueAnimator.start();
    }

    private void bindViews()
    {
        phoneEdit = (EditText) findViewById(R.id.username);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        getCodeButton = (TextView) findViewById(R.id.get_code);
        getCodeButton.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        // Starts unclickable; the two text watchers enable it once the phone has 11 characters and
        // the code has 4.
        loginButton.setClickable(false);
        fatherLayout = (RelativeLayout) findViewById(R.id.father_layout);
        viewLayout = (LinearLayout) findViewById(R.id.view_layout);
        peopleLayout = (LinearLayout) findViewById(R.id.people_layout);
        peopleLayout.setOnClickListener(this);
        companyLayout = (LinearLayout) findViewById(R.id.company_layout);
        companyLayout.setOnClickListener(this);
        peopleText = (TextView) findViewById(R.id.people);
        peopleBottom = (TextView) findViewById(R.id.people_buttom);
        companyText = (TextView) findViewById(R.id.company);
        companyBottom = (TextView) findViewById(R.id.company_bottom);
    }

    /**
     * Shows a progress dialog that dispatchMessage dismisses when a reply arrives. The person
     * request also carries nickname and icon; the company request carries only phone, type and id,
     * and posts to a different URL.
     */
    private void submitLogin()
    {
        ProgressDialogUtil.showCustomProgress(this, "正在登录...");
        if (peopleSelected) {
            TUserRequest tUserRequest = new TUserRequest();
            tUserRequest.setTel(phoneEdit.getText().toString().trim());
            tUserRequest.setOther_id(otherId);
            tUserRequest.setNick_name(otherName);
            tUserRequest.setImg_path(otherIcon);
            tUserRequest.setOther_type(otherType);
            TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.userRegisterUrl, tUserRequest);
        } else {
            CompanyRequest companyRequest = new CompanyRequest();
            companyRequest.setTel(phoneEdit.getText().toString().trim());
            companyRequest.setOther_type(otherType);
            companyRequest.setOther_id(otherId);
            TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.companyRegisterUrl, companyRequest);
        }
    }

    /**
     * Dismisses the progress dialog before anything else, so it also closes for null or unrelated
     * messages. The two type checks are independent. A server code of "200" leads to storing
     * phone, password, id, session and bos and setting isLogin; any other code shows the server's
     * message.
     */
    @Override
    public void dispatchMessage(Message message) {
        ProgressDialogUtil.dismissProgress();
        if (message != null && message.obj instanceof TUserResponse) {
            TUserResponse tUserResponse = (TUserResponse) message.obj;
            if ("200".equals(tUserResponse.getServerCode())) {
                PreferencesUtil.putString(this, "phone", tUserResponse.getTel());
                PreferencesUtil.putString(this, "password", tUserResponse.getPwd());
                PreferencesUtil.putString(this, "id", tUserResponse.getId());
                PreferencesUtil.putString(this, "session", tUserResponse.getSession_id());
                PreferencesUtil.putString(this, "bos", tUserResponse.getBos());
                PreferencesUtil.putBoolean(this, "isLogin", true);
                // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the home
                // screen does not return here.
                BindPhoneActivity.this.startActivity(new Intent(BindPhoneActivity.this, sHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK));

            } else {
                ToastUtil.showShortToast(this, tUserResponse.getMessage());
            }
        }
        if (message != null && message.obj instanceof CompanyResponse) {
            CompanyResponse companyResponse = (CompanyResponse) message.obj;
            if ("200".equals(companyResponse.getServerCode())) {
                PreferencesUtil.putString(this, "phone", companyResponse.getTel());
                PreferencesUtil.putString(this, "password", companyResponse.getPwd());
                PreferencesUtil.putString(this, "id", companyResponse.getId());
                PreferencesUtil.putString(this, "session", companyResponse.getSession_id());
                PreferencesUtil.putString(this, "bos", companyResponse.getBos());
                PreferencesUtil.putBoolean(this, "isLogin", true);
                // For company replies the target screen depends on bos: "2" opens the company
                // home, "0" the student home. Any other value only shows a toast, but the
                // preferences written above stay saved.
                if ("2".equals(companyResponse.getBos())) {
                    BindPhoneActivity.this.startActivity(new Intent(BindPhoneActivity.this, cHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if ("0".equals(companyResponse.getBos())) {
                    BindPhoneActivity.this.startActivity(new Intent(BindPhoneActivity.this, sHomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    ToastUtil.showShortToast(this, "此用户严重异常,请联系我们处理!");
                }

            } else {
                ToastUtil.showShortToast(this, companyResponse.getMessage());
            }
        }
    }

    /**
     * Back presses end up here through finish, so leaving this screen always reopens
     * LoginActivity.
     */
    @Override
    public void finish() {
        super.finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                // If an earlier code check already succeeded, for example when registration then
                // failed, the code is not sent again. Otherwise the code is submitted, and on
                // success eventHandler calls submitLogin itself.
                if (codeVerified) {
                    submitLogin();
                } else {
                    SMSSDK.submitVerificationCode("86", phoneEdit.getText().toString(), codeEdit.getText().toString());
                }
                break;
            case R.id.get_code:
                codeEdit.requestFocus();
                // 60-second countdown with 1-second ticks. Each tick shows the remaining seconds,
                // such as "59s", and keeps the button unclickable. onFinish, or a failed request
                // in eventHandler, makes it clickable again.
                countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        getCodeButton.setClickable(false);
                        getCodeButton.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        getCodeButton.setClickable(true);
                        getCodeButton.setText("重新获取");
                    }
                }.start();
                // Country code "86" is passed with the raw phone text; unlike the keyboard Done
                // path, the length is not checked here.
                SMSSDK.getVerificationCode("86", phoneEdit.getText().toString());
                // A new code makes any earlier verification stale.
                codeVerified = false;
                break;
            case R.id.people_layout:
                peopleSelected = true;
                peopleText.setTextColor(0xff3377ff);
                peopleBottom.setVisibility(View.VISIBLE);
                companyText.setTextColor(0xff333333);
                companyBottom.setVisibility(View.GONE);
                break;
            case R.id.company_layout:
                peopleSelected = false;
                peopleText.setTextColor(0xff333333);
                peopleBottom.setVisibility(View.GONE);
                companyText.setTextColor(0xff3377ff);
                companyBottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Turns each SMSSDK result into a Message and posts it to a new main-looper Handler so that
     * the callback can touch views. On a failure, data is cast to Throwable to print it.
     */
    private EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // afterEvent会在子线程被调用，因此如果后续有UI相关操作，需要将数据发送到UI线程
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
                    // A failed code request stops the countdown early and restores the button so
                    // the user can retry at once. A successful request needs no action because the
                    // countdown is already running.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result != SMSSDK.RESULT_COMPLETE) {
                            ToastUtil.showLongToast(BindPhoneActivity.this, "获取手机号失败!");
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            getCodeButton.setText("重新获取");
                            getCodeButton.setClickable(true);
                            ((Throwable) data).printStackTrace();
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // Setting the flag before submitLogin lets a later tap of the login button
                        // retry registration without re-sending the code.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            codeVerified = true;
                            submitLogin();
                        } else {
                            ToastUtil.showLongToast(BindPhoneActivity.this, "请输入正确的验证码!");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                    // Returning false lets the Handler also run its own handleMessage, which adds
                    // nothing here.
                    return false;
                }
            }).sendMessage(msg);
        }
    };

    /**
     * Sizes the two spacer views to the status bar and navigation bar heights, then binds views.
     * eventHandler is registered here and unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        View view = findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = ScreenUtil.getStatusBarHeight(this);
        view.setLayoutParams(lp);
        view = findViewById(R.id.bottom_view);
        lp = view.getLayoutParams();
        lp.height = ScreenUtil.getNavigationBarHeight(this);
        view.setLayoutParams(lp);
        bindViews();
        SMSSDK.registerEventHandler(eventHandler);
        String phone = PreferencesUtil.getString(this, "phone");
        // The stored phone is pre-filled only if it has exactly 11 characters.
        if (phone != null && phone.length() == 11) {
            phoneEdit.setText(phone);
        }

        // Keyboard Done on the code field checks for an 11-character phone and a 4-character code,
        // then submits the code directly, even if codeVerified is already true. Returning false
        // keeps the keyboard's default Done handling.
        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (phoneEdit.getText().toString().trim().length() != 11) {
                        ToastUtil.showShortToast(BindPhoneActivity.this, "请正确输入手机号!");
                        phoneEdit.requestFocus();
                    } else if (codeEdit.getText().toString().trim().length() == 4) {
                        SMSSDK.submitVerificationCode("86", phoneEdit.getText().toString(), codeEdit.getText().toString());
                    } else {
                        ToastUtil.showShortToast(BindPhoneActivity.this, "请输入完整的验证码");
                        codeEdit.requestFocus();
                    }
                    return false;
                }
                return false;
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the phone makes a previous verification invalid, because that
                // verification was for the old number.
                codeVerified = false;
                // Unlike the button click, these checks use the trimmed code but the untrimmed
                // phone length.
                if (s.length() == 11 && codeEdit.getText().toString().trim().length() == 4) {
                    loginButton.setClickable(true);
                    loginButton.setBackgroundResource(R.drawable.bg_3377ff_2);
                } else {
                    loginButton.setClickable(false);
                    loginButton.setBackgroundResource(R.drawable.bg_ddd_1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the code reaches 4 characters but the phone is not 11, the early return
                // leaves the button as it is. Code edits do not reset codeVerified.
                if (s.length() == 4) {
                    if (phoneEdit.getText().toString().trim().length() != 11) {
                        return;
                    }
                    loginButton.setClickable(true);
                    loginButton.setBackgroundResource(R.drawable.bg_3377ff_2);
                } else {
                    loginButton.setClickable(false);
                    loginButton.setBackgroundResource(R.drawable.bg_ddd_1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Scrolls the form up while the soft keyboard covers it, and back down when it closes
        fatherLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Screen position of viewLayout, taken on the first layout after the keyboard was last
            // closed, so it is measured before any scrolling.
            private int[] location = null;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                fatherLayout.getWindowVisibleDisplayFrame(r);

                if (location == null) {
                    location = new int[2];
                    viewLayout.getLocationOnScreen(location);
                }

                int screenHeight = fatherLayout.getRootView().getHeight();
                // Height hidden below the visible frame; for example, root 2340 with visible
                // bottom 1440 gives 900.
                int heightDifference = screenHeight - r.bottom;
                int keyboardHeight = 0;
                // Picks a threshold from the root height. For example, 2340 gives 2340-1920=420,
                // which is over 300, so 170. 1500 is below 1920 and 1500-1080=420 is not over 500,
                // so 120.
                if (screenHeight - 1920 > 500) {
                    keyboardHeight = 160;
                } else if (screenHeight - 1920 > 300) {
                    keyboardHeight = 170;
                } else if (screenHeight - 1920 >= 0) {
                    keyboardHeight = 150;
                } else if (screenHeight - 1080 > 700) {
                    keyboardHeight = 130;
                } else if (screenHeight - 1080 > 500) {
                    keyboardHeight = 140;
                } else {
                    keyboardHeight = 120;
                }

                // Computed once per keyboard opening as how far the form's bottom reaches past the
                // visible bottom. For example, top 1200, height 500 and visible bottom
                // 2340-900=1440 give 1200+500-1440=260.
                if (scrollOffset == 0 && heightDifference > keyboardHeight) {
                    scrollOffset = location[1] + viewLayout.getHeight() - (screenHeight - heightDifference);
                }

                if (heightDifference > keyboardHeight) {
                    if (fatherLayout.getScrollY() != scrollOffset) {
                        // Always animates from 0, not from the current scroll.
                        animateScroll(0, scrollOffset);
                    }
                } else {
                    if (fatherLayout.getScrollY() != 0) {
                        animateScroll(scrollOffset, 0);
                    }
                    // Clearing both makes the next keyboard opening measure afresh.
                    location = null;
                    scrollOffset = 0;
                }
            }
        });

        otherId = getIntent().getStringExtra("other_id");
        otherName = getIntent().getStringExtra("other_name");
        otherIcon = getIntent().getStringExtra("other_icon");
        // The account type arrives under the "isHow" extra.
        otherType = getIntent().getStringExtra("isHow");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from updating views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
