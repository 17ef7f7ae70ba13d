/*
 * Runs the settings screen. Each row opens another settings activity, the send button logs out,
 * and the version row asks the server whether an update exists. Both network calls go through
 * TokenRequestSender with this activity's messageHandler. dispatchMessage handles the replies and
 * picks its branch by the response's class. A successful logout clears the saved login values and
 * restarts at LoginActivity in a fresh task; an update reply either offers an APK download or
 * toasts that the app is current.
 */
package com.prinorex.myclock.view.and.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.request.CheckVersionReqeust;
import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.response.CheckVersionResponse;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.AppUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ApkDownloader;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.login.LoginActivity;

public class SettingActivity extends AbsActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;

    private RelativeLayout phoneLayout;
    private RelativeLayout problemLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout versionLayout;
    private RelativeLayout passwordLayout;
    private RelativeLayout aboutLayout;

    private TextView phoneText;
    private TextView versionText;
    private TextView sendButton;

    /**
     * 初始化视图控件
     */
    private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.head_left_img);
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);

        this.titleText = (TextView) findViewById(R.id.head_text);
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText("");

        this.phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
        this.phoneLayout.setOnClickListener(this);

        this.phoneText = (TextView) findViewById(R.id.phone);

        this.passwordLayout = (RelativeLayout) findViewById(R.id.password);
        this.passwordLayout.setOnClickListener(this);

        this.problemLayout = (RelativeLayout) findViewById(R.id.problem_layout);
        this.problemLayout.setOnClickListener(this);

        this.feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
        this.feedbackLayout.setOnClickListener(this);

        this.aboutLayout = (RelativeLayout) findViewById(R.id.prinorex);
        this.aboutLayout.setOnClickListener(this);

        this.sendButton = (TextView) findViewById(R.id.send_button);
        this.sendButton.setOnClickListener(this);

        this.versionText = (TextView) findViewById(R.id.version);
        this.versionLayout = (RelativeLayout) findViewById(R.id.version_bt);
        this.versionLayout.setOnClickListener(this);
    }


    /**
     * 退出登录请求
     */
    private void sendLogoutRequest() {
        // The progress dialog opened here is dismissed at the start of dispatchMessage.
        ProgressDialogUtil.showCustomProgress(this, null);

        AbstractRequest request;
        Handler handler;
        String url;

        // The saved "bos" value picks the kind of logout. "0" sends a user logout carrying the
        // saved phone. Any other value sends a company logout that uses the saved id as both the
        // id and the company id.
        String compid = PreferencesUtil.getString(this, "bos");
        if ("0".equals(compid)) {
            TUserRequest userRequest = new TUserRequest();
            userRequest.setTel(PreferencesUtil.getString(this, "phone"));

            request = userRequest;
            handler = this.messageHandler;
            url = ApiUrls.userLogoutUrl;
        } else {
            CompanyRequest companyRequest = new CompanyRequest();
            companyRequest.setId(PreferencesUtil.getString(this, "id"));
            companyRequest.setCompany_id(PreferencesUtil.getString(this, "id"));

            request = companyRequest;
            handler = this.messageHandler;
            url = ApiUrls.companyLogoutUrl;
        }

        TokenRequestSender.sendVerifiedRequest(this, handler, url, request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The dialog is closed first for every message, whatever its type or outcome.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof CompanyResponse) {
            CompanyResponse response = (CompanyResponse) msg.obj;
            // On success every saved login value is blanked and isLogin is set to false before the
            // activity finishes. On any other code the server message is toasted and nothing is
            // cleared.
            if ("200".equals(response.getServerCode())) {
                PreferencesUtil.putString(this, "phone", ""); // 手机号
                PreferencesUtil.putString(this, "password", ""); // 密码
                PreferencesUtil.putString(this, "id", "");
                PreferencesUtil.putString(this, "session", ""); // 会话凭证
                PreferencesUtil.putString(this, "bos", "");
                PreferencesUtil.putBoolean(this, "isLogin", false); // 是否已经登录
                this.finish();
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity of the old task, so
                // pressing back on the login screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
        if (msg != null && msg.obj instanceof TUserResponse) {
            TUserResponse response = (TUserResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                PreferencesUtil.putString(this, "phone", ""); // 手机号
                PreferencesUtil.putString(this, "password", ""); // 密码
                PreferencesUtil.putString(this, "id", "");
                PreferencesUtil.putString(this, "session", ""); // 会话凭证
                PreferencesUtil.putString(this, "bos", "");
                PreferencesUtil.putBoolean(this, "isLogin", false); // 是否已经登录
                // The user branch also blanks compid, which the company branch leaves untouched.
                PreferencesUtil.putString(this, "compid", ""); // 企业id
                this.finish();
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
        if (msg != null && msg.obj instanceof CheckVersionResponse) {
            final CheckVersionResponse response = (CheckVersionResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // An is_update of "0" opens the update prompt. Any other value with code 200
                // toasts that the app is current, and a code other than 200 shows nothing.
                if ("0".equals(response.getIs_update())) {
                    final ShareDialog dialog = new ShareDialog(this, this.getWindowManager());
                    dialog.showPromptDialog("发现新版本，是否要更新?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saving the downloaded APK needs external storage write permission.
                            // Without it, the tap requests the permission with request code 1 and
                            // leaves the dialog open. Only a tap made while the permission is held
                            // starts the download and closes the dialog.
                            int check = ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (check != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(
                                        SettingActivity.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        }, 1);
                            } else {
                                ApkDownloader.downloadApk(SettingActivity.this, response.getAppDowloadPath());
                                dialog.dismiss();
                            }
                        }
                    });
                    
                } else {
                    ToastUtil.showShortToast(this, "已是最新版本，棒棒哒");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case matches a view id that initViews gave a click listener.
        switch (v.getId()) {
            case R.id.head_left_img:
                this.finish();
                break;

            case R.id.phone_layout:
                intent = new Intent(this, SettingUpdatePhoneActivity.class);
                startActivity(intent);
                break;

            case R.id.password:
                intent = new Intent(this, SettingPasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.problem_layout:
                // Uses the same "bos" check as the logout: "0" opens
                // sSettingCommonProblemActivity, and any other value opens
                // cSettingCommonProblemActivity.
                String compid2 = PreferencesUtil.getString(this, "bos");
                if ("0".equals(compid2)) {
                    intent = new Intent(this, sSettingCommonProblemActivity.class);
                } else {
                    intent = new Intent(this, cSettingCommonProblemActivity.class);
                }
                startActivity(intent);
                break;

            case R.id.feedback:
                intent = new Intent(this, SettingFeedbackActivity.class);
                startActivity(intent);
                break;

            case R.id.prinorex:
                intent = new Intent(this, SettingAboutMyselfActivity.class);
                startActivity(intent);
                break;

            case R.id.send_button:
                this.sendLogoutRequest();

                break;
            case R.id.version_bt:
                CheckVersionReqeust request = new CheckVersionReqeust();
                // The request carries the installed package's version code. The reply is handled
                // in the CheckVersionResponse branch of dispatchMessage.
                request.setVersionCode(AppUtil.getVersionCode(this, this.getPackageName()));
                TokenRequestSender.sendVerifiedRequest(this, this.messageHandler, ApiUrls.isUpdateVersionUrl, request);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for dark status bar icons and for the layout to extend under the status bar, before
        // the content view is set.
        this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); // 设置状态栏为白色状态栏
        this.setContentView(R.layout.activity_setting);
        // initViews must follow setContentView, because its lookups search that layout and
        // versionText only exists after it.
        this.initViews();
        // Appending "" turns the version name into a String; a null name would show as "null".
        this.versionText.setText(AppUtil.getVersionName(this, this.getPackageName()) + "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading the phone in onResume instead of onCreate shows any change to the saved number
        // made while another screen was on top.
        this.phoneText.setText(PreferencesUtil.getString(this, "phone"));

    }
}
