/*
 * Sets up the teacher home screen and routes every server reply it asked for through one handler.
 * onCreate sizes the spacer views for the status and navigation bars, fires four requests, then
 * stores "bos" as "3". The requests for basic data, app info, version and logout pass
 * messageHandler, so their replies come back through dispatchMessage. dispatchMessage tells them
 * apart only by the response class in msg.obj. Row clicks either start a screen through one shared
 * Intent or run a local action: the QR dialog or the logout request. A logout reply with code
 * "200" wipes the stored credentials and replaces the whole task with LoginActivity.
 */
package com.prinorex.myclock.view.traing.teacher;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.AppInfoRequest;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.request.CheckVersionReqeust;
import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.request.TeacherRequest;
import com.dordario.alarmclock.entites.response.AppInfoResponse;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.CheckVersionResponse;
import com.dordario.alarmclock.entites.response.TeacherResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.AppUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ApkDownloader;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.login.LoginActivity;
import com.prinorex.myclock.view.traing.ListenListActivity;
import com.prinorex.myclock.view.traing.teacher.activity.PlanActivity;
import com.prinorex.myclock.view.traing.teacher.activity.PushActivity;
import com.prinorex.myclock.view.traing.teacher.activity.RecordActivity;

/**
 * 老师端首页 (bos "3"), opened by LoginActivity after a teacher login and by StartAppActivity.
 * Twin of tsHomeActivity: on start it uploads the push id, loads the basic data that the plan
 * screens read from "basicDataResponse", the app info and the version check. Its rows open the
 * teacher screens: my students' plans, class records, pushes and the trial bookings of this
 * teacher (ListenListActivity how "1"). The sign-in row shows the teacher id as a QR code, which
 * students scan in tsHomeActivity to sign in (studentSigninUrl).
 */
public class ttHomeActivity extends AbsActivity implements OnClickListener {

    /**
     * Fixed title text; set once in initViews and never changed afterwards.
     */
    private TextView headText;
    private TextView accountText;
    private TextView qrCodeText, planText, recordText, pushText, listenText, logoutText;
    /**
     * Epoch millis of the last back press that showed the exit toast. It starts at 0, so the first
     * press is always more than 2000 ms after it and only shows the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * Must run after setContentView, since every findViewById here expects the activity_tt_home
     * views to exist.
     */
    private void initViews() {
        View titleHolder = findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams lp = titleHolder.getLayoutParams();
        // The decor flags in onCreate let content draw under the status bar. This spacer takes the
        // bar's exact height so the title starts below it.
        lp.height = ScreenUtil.getStatusBarHeight(this);
        titleHolder.setLayoutParams(lp);

        View bottomView = findViewById(R.id.bottom_view);
        ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
        // Same for the bottom spacer, which reserves the navigation bar's height at the foot of
        // the layout.
        layoutParams.height = ScreenUtil.getNavigationBarHeight(this);
        bottomView.setLayoutParams(layoutParams);

        headText = (TextView) findViewById(R.id.head_text);
        headText.setText("老师端");
        accountText = (TextView) findViewById(R.id.account_text);
        // Shows the phone saved at login; if nothing was saved, whatever PreferencesUtil returns
        // for the missing key is appended.
        accountText.setText("账号: " + PreferencesUtil.getString(this, "phone"));

        qrCodeText = (TextView) findViewById(R.id.qr_code_text);
        qrCodeText.setOnClickListener(this);
        planText = (TextView) findViewById(R.id.plan_text);
        planText.setOnClickListener(this);
        recordText = (TextView) findViewById(R.id.record_text);
        recordText.setOnClickListener(this);
        pushText = (TextView) findViewById(R.id.push_text);
        pushText.setOnClickListener(this);
        listenText = (TextView) findViewById(R.id.listen_text);
        listenText.setOnClickListener(this);
        logoutText = (TextView) findViewById(R.id.logout_text);
        logoutText.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tt_home);
        // LAYOUT_FULLSCREEN lays the window out under the status bar, which is why initViews pads
        // with spacers. LIGHT_STATUS_BAR asks for dark status icons on the light header.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        initViews();

        // The four requests are sent back to back without waiting. Their replies may arrive in any
        // order, and dispatchMessage handles each one independently.
        saveClientId();
        requestBasicData();
        requestAppInfo();
        checkVersion();

        PreferencesUtil.putString(this, "bos", "3");
    }

    /**
     * Uploads the push client id of this device for the teacher; the reply is not needed.
     */
    private void saveClientId() {
        TUserRequest request = new TUserRequest();
        request.setTel(PreferencesUtil.getString(this, "phone"));
        request.setPwd(PreferencesUtil.getString(this, "password"));
        request.setTuisong_id(PreferencesUtil.getString(this, "clientid"));
        // A null handler means no reply reaches dispatchMessage, so a failed upload goes unnoticed
        // here.
        TokenRequestSender.sendVerifiedRequest(ttHomeActivity.this, null,
                ApiUrls.saveTeacherCidUrl, request);
    }

    private void requestBasicData() {
        BasicDataRequest request = new BasicDataRequest();
        // The reply is saved under "basicDataResponse" by dispatchMessage when its code is "200";
        // otherwise it becomes a toast.
        TokenRequestSender.sendVerifiedRequest(ttHomeActivity.this, messageHandler,
                ApiUrls.getBasicDataAllUrl, request);
    }

    private void requestAppInfo() {
        AppInfoRequest request = new AppInfoRequest();
        // Reads "bos" and "id" from preferences at send time; onCreate calls this before it writes
        // "bos" as "3" on the following lines.
        request.setBos(PreferencesUtil.getString(ttHomeActivity.this, "bos"));
        request.setUser_id(PreferencesUtil.getString(ttHomeActivity.this, "id"));
        TokenRequestSender.sendVerifiedRequest(ttHomeActivity.this, messageHandler,
                ApiUrls.getAppInfoUrl, request);
    }

    public void checkVersion() {
        CheckVersionReqeust reqeust = new CheckVersionReqeust();
        // Sends this package's version code. The server's is_update answer decides in
        // forceUpdateVersion whether the update prompt appears.
        reqeust.setVersionCode(AppUtil.getVersionCode(ttHomeActivity.this, getPackageName()));
        TokenRequestSender.sendVerifiedRequest(ttHomeActivity.this, messageHandler,
                ApiUrls.isUpdateVersionUrl, reqeust);
    }

    private void logout() {
        // Shows a blocking progress dialog. dispatchMessage dismisses it on whichever message
        // arrives next.
        ProgressDialogUtil.showCustomProgress(this, null);
        TeacherRequest request = new TeacherRequest();
        request.setId(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(ttHomeActivity.this, messageHandler,
                ApiUrls.teacherLogoutUrl, request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Runs for every message, not only the logout reply that opened the dialog.
        ProgressDialogUtil.dismissProgress();

        if (msg != null && msg.obj instanceof BasicDataResponse) {
            BasicDataResponse response = (BasicDataResponse) msg.obj;
            // Codes are compared as strings with the constant first, so a null code counts as a
            // failure and does not throw.
            if ("200".equals(response.getServerCode())) {
                PreferencesUtil.putResponse(ttHomeActivity.this, "basicDataResponse", response);
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        // A failed app-info reply is ignored without a toast, and the stored certification and
        // pay-password flags keep their earlier values.
        if (msg != null && msg.obj instanceof AppInfoResponse) {
            AppInfoResponse response = (AppInfoResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                PreferencesUtil.putString(this, "certification", response.getIs_cert());
                PreferencesUtil.putBoolean(this, "isSettingPaw", response.isIs_pay_password());
            }
        }

        if (msg != null && msg.obj instanceof CheckVersionResponse) {
            CheckVersionResponse response = (CheckVersionResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                forceUpdateVersion(response);
            }
        }

        // Only the logout is sent with a TeacherRequest from this screen.
        if (msg != null && msg.obj instanceof TeacherResponse) {
            TeacherResponse response = (TeacherResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // Phone, password, session, subject and the login flag are cleared; "id" and "bos"
                // are left as they were.
                PreferencesUtil.putString(this, "phone", "");
                PreferencesUtil.putString(this, "password", "");
                PreferencesUtil.putString(this, "session", "");
                PreferencesUtil.putString(this, "subject", "");
                PreferencesUtil.putBoolean(this, "isLogin", false);
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on the login
                // screen cannot return to this home.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    private void forceUpdateVersion(final CheckVersionResponse response) {
        // The prompt appears only when is_update is exactly "0"; any other value, including null,
        // shows nothing.
        if ("0".equals(response.getIs_update())) {
            final ShareDialog dialog = new ShareDialog(ttHomeActivity.this, getWindowManager());
            dialog.showPromptDialog("发现新版本，是否要更新?", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without storage permission this click only asks for it, with request code 1,
                    // and the dialog stays open. The download and dismiss run only on a click made
                    // while the permission is already granted.
                    if (PackageManager.PERMISSION_GRANTED != ActivityCompat
                            .checkSelfPermission(ttHomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(ttHomeActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        ApkDownloader.downloadApk(ttHomeActivity.this, response.getAppDowloadPath());
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for the QR and logout rows, so the check after the switch starts nothing for
        // them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.qr_code_text:
                // The code holds the bare teacher id: tsHomeActivity sends the scanned text as the
                // teacher id of studentSigninUrl.
                String teacherId = PreferencesUtil.getString(this, "id");
                // A null or empty stored id shows a re-login toast instead of the QR code, so an
                // empty code is never shown.
                if (teacherId == null || "".equals(teacherId)) {
                    ToastUtil.showShortToast(this, "请重新登录");
                } else {
                    new ShareDialog(ttHomeActivity.this, getWindowManager()).showSimpleQrDialog(teacherId);
                }
                break;
            case R.id.plan_text:
                intent = new Intent(this, PlanActivity.class);
                break;
            case R.id.record_text:
                intent = new Intent(this, RecordActivity.class);
                break;
            case R.id.push_text:
                intent = new Intent(this, PushActivity.class);
                break;
            case R.id.listen_text:
                intent = new Intent(this, ListenListActivity.class);
                // "how" set to "1" is what makes ListenListActivity list this teacher's trial
                // bookings.
                intent.putExtra("how", "1");
                break;
            case R.id.logout_text:
                logout();
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of the back key is handled, and it is always consumed. Other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long time = System.currentTimeMillis();
            // Two presses within 2000 ms exit. For example, presses at 10000 and 11500 give a gap
            // of 1500, so the toast is cancelled and the activity finishes. A second press at
            // 12500 instead gives 2500, which shows the toast again and resets the timestamp.
            if (time - lastBackPressTime > 2000) {
                ToastUtil.showLongToast(this, "再按一次退出程序");
                lastBackPressTime = time;
            } else {
                ToastUtil.cancelToast();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
