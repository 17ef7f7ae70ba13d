/*
 * Drives the login screen, where a user signs in with a phone number and SMS code, with a phone
 * number and password, or through a third-party account, and is then sent to a home screen chosen
 * from the server's reply. Clicks all go through onClick, which switches the people/company and
 * code/password modes held in isPeopleLogin and isCodeLogin. In code mode the code is first
 * submitted to SMSSDK, and smsEventHandler calls login() on the main thread once it is verified.
 * login() and authorizePlatform() both send a request through TokenRequestSender with
 * messageHandler, and dispatchMessage handles the TUserResponse or CompanyResponse by storing
 * session fields in preferences and starting the matching activity or BindPhoneActivity. Text
 * watchers turn the login button on and off from field lengths, and a global layout listener
 * scrolls the form above the soft keyboard.
 */
package com.prinorex.myclock.view.login;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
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
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.company.cHomeActivity;
import com.prinorex.myclock.view.student.sHomeActivity;
import com.prinorex.myclock.view.traing.teacher.ttHomeActivity;

import java.util.HashMap;

/**
 * Implements OnClickListener so that every view registered in initViews is handled by the single
 * switch in onClick.
 */
public class LoginActivity extends AbsActivity implements View.OnClickListener {

    private TextView registeredView;
    private LinearLayout selectAppLayout;
    private TextView pwdAppView;

    private LinearLayout peopleLayout;
    private LinearLayout companyLayout;
    private TextView peopleTextView;
    private TextView peopleBottomView;
    private TextView companyTextView;
    private TextView companyBottomView;
    /**
     * Chosen by the people/company tabs, and read by login() only in code mode, where true builds
     * a TUserRequest and false a CompanyRequest.
     */
    private boolean isPeopleLogin = true;

    private EditText usernameEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private TextView getCodeView;
    private CountDownTimer countDownTimer;
    /**
     * Set to true only when SMSSDK reports a successful code submission. It is reset when a new
     * code is requested or the phone text changes, so the next login press submits the code again
     * instead of logging in directly.
     */
    private boolean codeVerified = false;

    /**
     * True shows the code layout and false the password layout. It also decides which length rule
     * enables the login button and which request login() builds.
     */
    private boolean isCodeLogin = true;
    private LinearLayout passwordLayout;
    private RelativeLayout codeLayout;
    private TextView loginButton;
    private TextView passwordLoginView;

    private ImageView wechatLoginView;
    private ImageView qqLoginView;
    private ImageView sinaLoginView;
    /**
     * Filled by onComplete from the platform's PlatformDb and forwarded to BindPhoneActivity when
     * the server reports no user detail. They stay null until a third-party authorization
     * completes.
     */
    private String otherId;
    private String otherName;
    private String otherIcon;
    //    1 微信 2 qq 3 微博
    private String loginType = "";

    private RelativeLayout fatherLayout;
    private LinearLayout viewLayout;
    /**
     * Screen position of viewLayout, measured on the first layout pass after it becomes null. It
     * is cleared when the keyboard hides, so the next time the keyboard shows it is measured at
     * the unscrolled position.
     */
    private int[] viewLocation = null;
    /**
     * Vertical scroll that moves the bottom of viewLayout to the top of the keyboard; 0 means it
     * has not been computed for the current keyboard showing.
     */
    private int scrollOffset;

    /**
     * Scrolls fatherLayout vertically from start to end over 250 ms, applying each integer value
     * the animator produces and keeping the horizontal scroll at 0. Only the keyboard layout
     * listener calls it.
     */
    private void animateScrollTo(final int start, final int end) {
        ValueAnimator valueAni = ValueAnimator.ofInt(start, end);
        valueAni.setDuration(250);
        valueAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fatherLayout.scrollTo(0, (int) animation.getAnimatedValue());
            }
        });
        valueAni.start();
    }

    /**
     * Hides the soft keyboard using the window token of the given view, and only when the input
     * method manager reports that it is active.
     */
    private void hideKeyboard(View focusView) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

    }

    /**
     * Clears any stored account for the platform, installs the result listener, turns SSO off with
     * SSOSetting(false) and calls showUser(null) to authorize and fetch the user. The progress
     * dialog shown last is dismissed by whichever of the three callbacks runs.
     */
    private void authorizePlatform(Platform platform) {
        platform.removeAccount(true);
        //设置回调监听接口
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.i("---2--", platform.getName());
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Copies the user's icon, name and id into fields, then maps the platform name to
                // loginType: "Wechat" to 1, "QQ" to 2 and "SinaWeibo" to 3. Any other name, or an
                // empty one, keeps the value set when the button was clicked.
                PlatformDb db = platform.getDb();
                otherIcon = db.getUserIcon();
                otherName = db.getUserName();
                otherId = db.getUserId();
                if (db.getPlatformNname() != null && !"".equals(db.getPlatformNname())) {
                    switch (db.getPlatformNname()) {
                        case "Wechat":
                            loginType = "1";
                            break;
                        case "QQ":
                            loginType = "2";
                            break;
                        case "SinaWeibo":
                            loginType = "3";
                            break;
                    }
                }
                ProgressDialogUtil.dismissProgress();
                TUserRequest request = new TUserRequest();
                request.setOther_id(otherId);
                request.setOther_type(loginType);
                // Only the platform id and type go to the server. Name and icon stay in fields for
                // the BindPhoneActivity branch of dispatchMessage.
                TokenRequestSender.sendVerifiedRequest(LoginActivity.this, messageHandler, ApiUrls.otherLoginUrl, request);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.i("---3--", platform.getName());
                ProgressDialogUtil.dismissProgress();
            }
        });
        platform.SSOSetting(false);
        //授权并获取用户信息
        platform.showUser(null);
        //授权操作正在进行时显示提示

        ProgressDialogUtil.showCustomProgress(this, "正在加载...");
    }

    /**
     * Binds the layout views into fields and registers this activity as their click listener. It
     * must run after setContentView and before the rest of onCreate, which uses usernameEdit,
     * codeEdit, passwordEdit and fatherLayout.
     */
    private void initViews() {
        //注册
        registeredView = (TextView) findViewById(R.id.registered);
        registeredView.setOnClickListener(this);

        selectAppLayout = (LinearLayout) findViewById(R.id.select_app);

        pwdAppView = (TextView) findViewById(R.id.pwd_app);

        peopleLayout = (LinearLayout) findViewById(R.id.people_layout);
        peopleLayout.setOnClickListener(this);
        companyLayout = (LinearLayout) findViewById(R.id.company_layout);
        companyLayout.setOnClickListener(this);
        peopleTextView = (TextView) findViewById(R.id.people);
        peopleBottomView = (TextView) findViewById(R.id.people_buttom);
        companyTextView = (TextView) findViewById(R.id.company);
        companyBottomView = (TextView) findViewById(R.id.company_bottom);

        usernameEdit = (EditText) findViewById(R.id.username);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        getCodeView = (TextView) findViewById(R.id.get_code);
        getCodeView.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        // The button starts unclickable and is only enabled by the text watchers or by the mode
        // switch in onClick.
        loginButton.setClickable(false);
        //密码登录 / 验证码登录切换
        passwordLoginView = (TextView) findViewById(R.id.password_login);
        passwordLoginView.setOnClickListener(this);
        passwordLayout = (LinearLayout) findViewById(R.id.password_layout);
        codeLayout = (RelativeLayout) findViewById(R.id.code_layout);
        passwordEdit = (EditText) findViewById(R.id.password);

        fatherLayout = (RelativeLayout) findViewById(R.id.father_layout);
        viewLayout = (LinearLayout) findViewById(R.id.view_layout);
        //第三方登陆
        wechatLoginView = (ImageView) findViewById(R.id.wechat_login);
        wechatLoginView.setOnClickListener(this);
        qqLoginView = (ImageView) findViewById(R.id.qq_login);
        qqLoginView.setOnClickListener(this);
        sinaLoginView = (ImageView) findViewById(R.id.sina_login);
        sinaLoginView.setOnClickListener(this);
    }

    /**
     * Picks the request and URL from the two modes. Code login with the people tab sends a
     * TUserRequest with the phone to userRegisterUrl, and with the company tab a CompanyRequest to
     * companyRegisterUrl. Password login always sends a CompanyRequest with the phone and password
     * to companyLoginUrl, whatever tab is selected. All inputs are trimmed, and the progress
     * dialog is dismissed at the top of dispatchMessage.
     */
    private void login() {
        ProgressDialogUtil.showCustomProgress(this, "正在登录...");
        AbstractRequest request = null;
        String url = "";
        if (isCodeLogin) {
            if (isPeopleLogin) {
                request = new TUserRequest();
                ((TUserRequest) request).setTel(usernameEdit.getText().toString().trim());
                url = ApiUrls.userRegisterUrl;
            } else {
                request = new CompanyRequest();
                ((CompanyRequest) request).setTel(usernameEdit.getText().toString().trim());
                url = ApiUrls.companyRegisterUrl;
            }
        } else {
            request = new CompanyRequest();
            ((CompanyRequest)request).setTel(usernameEdit.getText().toString().trim());
            ((CompanyRequest)request).setPwd(passwordEdit.getText().toString().trim());
            url = ApiUrls.companyLoginUrl;
        }
        TokenRequestSender.sendVerifiedRequest(LoginActivity.this, messageHandler, url, request);
    }

    /**
     * Dismisses the progress dialog for every message, then acts only when obj is a TUserResponse
     * or a CompanyResponse. A null message or any other type only closes the dialog. A server code
     * other than "200" shows the server message and leaves the screen open.
     */
    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof TUserResponse) {
            TUserResponse response = (TUserResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // When the user detail exists, the session is stored and a home screen started.
                // When it does not, the user goes to BindPhoneActivity with the third-party data.
                if (response.isHasUserInfoDetail()) {
                    //注册 登录
                    Intent intent;
                    // Stores phone, password, id, session and bos. onCreate later reads "phone"
                    // back to prefill the phone field.
                    PreferencesUtil.putString(this, "phone", response.getTel());
                    PreferencesUtil.putString(this, "password", response.getPwd());
                    PreferencesUtil.putString(this, "id", response.getId());
                    PreferencesUtil.putString(this, "session", response.getSession_id());
                    PreferencesUtil.putString(this, "bos", response.getBos());
                    PreferencesUtil.putBoolean(this, "isLogin", true);
                    // A bos of "2" opens cHomeActivity. A bos of "0" opens sHomeActivity and
                    // clears compid, compname and teachername. Any other value turns isLogin back
                    // to false and returns before finish(), so the login screen stays, while the
                    // other keys written above remain stored.
                    if ("2".equals(response.getBos())) {
                        intent = new Intent(LoginActivity.this, cHomeActivity.class);
                        startActivity(intent);
                    } else if ("0".equals(response.getBos())) {
                        intent = new Intent(LoginActivity.this, sHomeActivity.class);
                        startActivity(intent);
                        PreferencesUtil.putString(this,"compid","");
                        PreferencesUtil.putString(this,"compname","");
                        PreferencesUtil.putString(this,"teachername","");
                    } else {
                        ToastUtil.showShortToast(LoginActivity.this, "此用户严重异常,请联系我们处理!");
                        PreferencesUtil.putBoolean(this, "isLogin", false);
                        return;
                    }
                } else {
                    //未注册过用户出来 填入信息
                    Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                    intent.putExtra("other_id", otherId);
                    intent.putExtra("other_name", otherName);
                    intent.putExtra("other_icon", otherIcon);
                    intent.putExtra("isHow", loginType);
                    startActivity(intent);
                }
                // Finishes after both branches, so the login screen is removed once another screen
                // has been started.
                LoginActivity.this.finish();
            } else {
                ToastUtil.showShortToast(LoginActivity.this, response.getMessage());
            }
        }

        // Handles the same flow as the TUserResponse case, with no bind-phone branch. It adds a
        // bos of "3", which stores the subject id and opens ttHomeActivity.
        if (msg != null && msg.obj instanceof CompanyResponse) {
            CompanyResponse response = (CompanyResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                PreferencesUtil.putString(this, "phone", response.getTel());
                PreferencesUtil.putString(this, "password", response.getPwd());
                PreferencesUtil.putString(this, "id", response.getId());
                PreferencesUtil.putString(this, "session", response.getSession_id());
                PreferencesUtil.putString(this, "bos", response.getBos());
                PreferencesUtil.putBoolean(this, "isLogin", true);
                if ("2".equals(response.getBos())) {
                    Intent intent = new Intent(LoginActivity.this, cHomeActivity.class);
                    startActivity(intent);
                } else if ("0".equals(response.getBos())) {
                    Intent intent = new Intent(LoginActivity.this, sHomeActivity.class);
                    startActivity(intent);
                    PreferencesUtil.putString(this,"compid","");
                    PreferencesUtil.putString(this,"compname","");
                    PreferencesUtil.putString(this,"teachername","");
                } else if ("3".equals(response.getBos())) {
                    PreferencesUtil.putString(this,"subject",response.getSubject_id());
                    Intent intent = new Intent(LoginActivity.this, ttHomeActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast(LoginActivity.this, "此用户严重异常,请联系我们处理!");
                    PreferencesUtil.putBoolean(this, "isLogin", false);
                    return;
                }
                LoginActivity.this.finish();
            } else {
                ToastUtil.showShortToast(LoginActivity.this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.registered:
                Intent intent = new Intent(LoginActivity.this, RegisteredActivity.class);
                startActivity(intent);
                finish();
                break;
            // The tabs only swap colours and underline visibility and set isPeopleLogin. They do
            // not re-check the login button.
            case R.id.people_layout:
                isPeopleLogin = true;
                peopleTextView.setTextColor(0xFF3377ff);
                peopleBottomView.setVisibility(View.VISIBLE);
                companyTextView.setTextColor(0xFF333333);
                companyBottomView.setVisibility(View.GONE);
                break;
            case R.id.company_layout:
                isPeopleLogin = false;
                peopleTextView.setTextColor(0xFF333333);
                peopleBottomView.setVisibility(View.GONE);
                companyTextView.setTextColor(0xFF3377ff);
                companyBottomView.setVisibility(View.VISIBLE);
                break;
            // Focuses the code field and starts a 60 s countdown ticking every second. The label
            // shows whole seconds by integer division, so 42500 ms shows "42s". The first tick
            // makes the view unclickable, and onFinish makes it clickable again with the retry
            // text. The phone number is sent untrimmed, and codeVerified is cleared so the new
            // code must be submitted.
            case R.id.get_code:
                codeEdit.requestFocus();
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
                }.start();
                SMSSDK.getVerificationCode("86", usernameEdit.getText().toString());
                codeVerified = false;
                break;
            // Toggles the mode and swaps the layouts, the switch label and the app-selection and
            // password views. It then re-checks the button with the new mode's rule: for password
            // mode, a phone of 11 characters and a password of at least 6; for code mode, a phone
            // of 11 characters and a code of exactly 4.
            case R.id.password_login:
                hideKeyboard(passwordLoginView);
                if (isCodeLogin) {
                    isCodeLogin = false;
                    passwordLayout.setVisibility(View.VISIBLE);
                    codeLayout.setVisibility(View.GONE);
                    passwordLoginView.setText("验证码登录");
                    selectAppLayout.setVisibility(View.GONE);
                    pwdAppView.setVisibility(View.VISIBLE);
                    if (usernameEdit.getText().toString().trim().length() != 11 || passwordEdit.getText().toString().trim().length() < 6) {
                        loginButton.setClickable(false);
                        loginButton.setBackgroundResource(R.drawable.bg_ddd_1);
                    } else {
                        loginButton.setClickable(true);
                        loginButton.setBackgroundResource(R.drawable.bg_3377ff_2);
                    }
                } else {
                    isCodeLogin = true;
                    passwordLayout.setVisibility(View.GONE);
                    codeLayout.setVisibility(View.VISIBLE);
                    passwordLoginView.setText("密码登录");
                    selectAppLayout.setVisibility(View.VISIBLE);
                    pwdAppView.setVisibility(View.GONE);
                    if (usernameEdit.getText().toString().trim().length() != 11 || codeEdit.getText().toString().trim().length() != 4) {
                        loginButton.setClickable(false);
                        loginButton.setBackgroundResource(R.drawable.bg_ddd_1);
                    } else {
                        loginButton.setClickable(true);
                        loginButton.setBackgroundResource(R.drawable.bg_3377ff_2);
                    }
                }
                break;
            // In code mode with no verified code, this only submits the code, and smsEventHandler
            // calls login() when the submission succeeds. In every other case it logs in directly.
            case R.id.login_button:
                if (isCodeLogin && !codeVerified) {
                    SMSSDK.submitVerificationCode("86", usernameEdit.getText().toString(), codeEdit.getText().toString());
                } else {
                    login();
                }
                break;
            // Sets loginType before authorizing, so a value exists even if onComplete cannot match
            // the platform name.
            case R.id.wechat_login:
                loginType = "1";
                authorizePlatform(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.qq_login:
                loginType = "2";
                authorizePlatform(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.sina_login:
                loginType = "3";
                authorizePlatform(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
        }
    }

    /**
     * Sets up the screen: it sizes two placeholder views to the status bar and navigation bar
     * heights, binds views, prefills the phone and installs the input and keyboard listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        //下面让位于虚拟按键显示
        View v = findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams para = v.getLayoutParams();
        para.height = ScreenUtil.getStatusBarHeight(this);
        v.setLayoutParams(para);
        View bottomView = findViewById(R.id.bottom_view);
        ViewGroup.LayoutParams bottomPara = bottomView.getLayoutParams();
        bottomPara.height = ScreenUtil.getNavigationBarHeight(this);
        bottomView.setLayoutParams(bottomPara);

        // Must come before any listener setup below, which dereferences fields assigned here.
        initViews();

        //初始化短信验证SDK
        SMSSDK.registerEventHandler(smsEventHandler);
        // Prefills the phone only when the stored value is exactly 11 characters. Setting the text
        // fires the phone watcher added later only if the text changes after that watcher is
        // attached, so this line does not enable the button.
        String phone = PreferencesUtil.getString(this, "phone");
        if (phone != null && phone.length() == 11) {
            usernameEdit.setText(phone);
        }
        //输入验证码执行下一步
        codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (usernameEdit.getText().toString().trim().length() != 11) {
                        ToastUtil.showShortToast(LoginActivity.this, "请正确输入手机号!");
                        usernameEdit.requestFocus();
                    } else if (codeEdit.getText().toString().trim().length() == 4) {
                        SMSSDK.submitVerificationCode("86", usernameEdit.getText().toString(), codeEdit.getText().toString());
                    } else {
                        ToastUtil.showShortToast(LoginActivity.this, "请输入完整的验证码");
                        codeEdit.requestFocus();
                    }
                    return false;
                }
                return false;
            }
        });
        //输入密码后完成
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (usernameEdit.getText().toString().trim().length() != 11) {
                        ToastUtil.showShortToast(LoginActivity.this, "请正确输入手机号!");
                        usernameEdit.requestFocus();
                    } else if (passwordEdit.getText().toString().trim().length() >= 6) {
                        login();
                    } else {
                        ToastUtil.showShortToast(LoginActivity.this, "密码位数不少于6位!");
                        passwordEdit.requestFocus();
                    }
                    return false;
                }
                return false;
            }
        });
        // Any edit to the phone clears codeVerified, so a verified code is never reused for a
        // changed number. At 11 characters the button is enabled only if the current mode's second
        // field is valid; any other length disables it. The phone length is checked untrimmed
        // here, while the other fields are trimmed.
        usernameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                codeVerified = false;
                if (s.length() == 11) {
                    if ((isCodeLogin && codeEdit.getText().toString().trim().length() == 4) || (!isCodeLogin && passwordEdit.getText().toString().trim().length() >= 6)) {
                        loginButton.setClickable(true);
                        loginButton.setBackgroundResource(R.drawable.bg_3377ff_2);
                    }
                } else {
                    loginButton.setClickable(false);
                    loginButton.setBackgroundResource(R.drawable.bg_ddd_1);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Enables the button at exactly 4 characters once the phone has 11, and disables it
        // otherwise. This check does not look at the current mode.
        codeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    if (usernameEdit.getText().toString().trim().length() != 11)
                        return;
                    loginButton.setClickable(true);
                    loginButton.setBackgroundResource(R.drawable.bg_3377ff_2);
                } else {
                    loginButton.setClickable(false);
                    loginButton.setBackgroundResource(R.drawable.bg_ddd_1);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Enables the button at 6 or more characters once the phone has 11, and disables it below
        // 6.
        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 6) {
                    if (usernameEdit.getText().toString().trim().length() != 11)
                        return;
                    loginButton.setClickable(true);
                    loginButton.setBackgroundResource(R.drawable.bg_3377ff_2);
                } else {
                    loginButton.setClickable(false);
                    loginButton.setBackgroundResource(R.drawable.bg_ddd_1);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //监听软键盘
        fatherLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect r = new Rect();
                fatherLayout.getWindowVisibleDisplayFrame(r);

                // Measured once per keyboard showing, because the reset below sets it back to null
                // only when the keyboard hides.
                if (viewLocation == null) {
                    viewLocation = new int[2];
                    viewLayout.getLocationOnScreen(viewLocation);
                }

                int viewHeight = fatherLayout.getRootView().getHeight();
                int keyboardHeight = viewHeight - r.bottom;
                // 判定软键盘弹出的高度阈值，随屏幕高度而定
                int resolution = 200;

                if (viewHeight - 1920 > 500) {
                    resolution = 160;
                } else if (viewHeight - 1920 > 300) {
                    resolution = 170;
                } else if (viewHeight - 1920 >= 0) {
                    resolution = 150;
                } else if (viewHeight - 1080 > 700) {
                    resolution = 130;
                } else if (viewHeight - 1080 > 500) {
                    resolution = 140;
                } else {
                    resolution = 120;
                }

                if (scrollOffset == 0 && keyboardHeight > resolution) {
                    // The bottom of the form minus the visible height. For example, with the top
                    // at 1500, a height of 400, a root of 2340 and a keyboard of 900, the offset
                    // is 1900-1440=460. The result is negative if the form already ends above the
                    // keyboard. It is computed only while the offset is still 0.
                    scrollOffset = viewLocation[1] + viewLayout.getHeight() - (viewHeight - keyboardHeight);
                }

                // While the keyboard is shown, the layout animates to the offset unless it is
                // already there. Once the keyboard hides, it animates back to 0 and both cached
                // values are reset, so the next showing measures again.
                if (keyboardHeight > resolution) {
                    if (fatherLayout.getScrollY() != scrollOffset) {
                        animateScrollTo(0, scrollOffset);
                    }
                } else {
                    if (fatherLayout.getScrollY() != 0) {
                        animateScrollTo(scrollOffset, 0);
                    }
                    viewLocation = null;
                    scrollOffset = 0;
                }

            }
        });
    }


    /**
     * Cancels the countdown so no tick touches the views after destruction, and removes the SMS
     * handler registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }

    /**
     * Copies the event, result and data into a Message and sends it to a Handler on the main
     * looper, so the toasts and view changes run on the main thread. A new Handler is created for
     * each event.
     */
    private EventHandler smsEventHandler = new EventHandler() {

        @Override
        public void afterEvent(int event, int result, Object data) {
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
                    // A failed code request shows a toast, stops the countdown and restores the
                    // retry text and clickability. A successful request changes nothing here, so
                    // the countdown keeps running.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        if (result != SMSSDK.RESULT_COMPLETE) {
                            ToastUtil.showLongToast(LoginActivity.this, "获取手机号失败!");
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            getCodeView.setText("重新获取");
                            getCodeView.setClickable(true);
                            ((Throwable) data).printStackTrace();
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // A successful submission marks the code verified and goes straight to
                        // login(). A failure shows a toast and leaves codeVerified false.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            codeVerified = true;
                            login();
                        } else {
                            ToastUtil.showLongToast(LoginActivity.this, "请输入正确的验证码!");
                            ((Throwable) data).printStackTrace();
                        }
                    }
                    return false;
                }
            }).sendMessage(msg);

        }
    };
}
