/*
 * Settings screen that links to the phone, password, feedback and about screens and offers three
 * privacy switches, a local button-sound switch, a version check and logout. Each privacy switch
 * flips its ImageView tag between "0" and "1", redraws the icon and sends the new tag as one field
 * of a TUserInfoRequest. The version check and logout also send requests through
 * TokenRequestSender with the inherited handler. onMessage dispatches on the response type: a
 * CheckVersionResponse may open an update dialog that starts a DownloadManager download, and a
 * successful TUserResponse stops push, clears the saved login and restarts at LoginActivity. The
 * sound switch only touches the "buttonbgm" preference, which onResume reads to redraw its icon.
 */
package com.prinorex.myclock.ui.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.CheckVersionReqeust;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.response.CheckVersionResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.util.app.AppUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.UpdateDialogs;
import com.prinorex.myclock.view.login.LoginActivity;
import com.igexin.sdk.PushManager;

import java.io.File;

public class SettingActivity extends AbsActivity implements View.OnClickListener {

    /**
     * 修改手机号
     */
    private RelativeLayout phoneLayout;
    /**
     * 修改密码
     */
    private RelativeLayout passwordLayout;
    /**
     * 意见反馈
     */
    private RelativeLayout feedbackLayout;
    /**
     * 关于我们
     */
    private RelativeLayout prinorexLayout;
    /**
     * 检查更新
     */
    private RelativeLayout versionLayout;
    /**
     * 退出登录
     */
    private Button exitButton;


    /**
     * Switch icon whose tag holds the current value sent as is_strange_chat.
     */
    private ImageView msrslImg;

    /**
     * Switch icon whose tag holds the current value sent as is_love_chat.
     */
    private ImageView xhrslImg;

    /**
     * Switch icon whose tag holds the current value sent as is_look_chat.
     */
    private ImageView lookSwitch;

    /**
     * Shows the button-sound state stored under "buttonbgm"; unlike the three switches above it
     * keeps no tag.
     */
    private ImageView audioImg;

    private TextView phoneText;

    private TextView versionText;
    /**
     * 顶部布局容器
     */
    private LinearLayout headContainer;
    /**
     * 顶部左侧图片
     */
    private ImageView headLeftImg;
    /**
     * 顶部标题文字
     */
    private TextView headText;

    int count = 0;

    /**
     * 初始化控件
     */
    private void initViews() {
        headContainer = (LinearLayout) this.findViewById(R.id.head);
        View view = LayoutInflater.from(this).inflate(
                R.layout.all_activity_head,
                null);
        headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) view.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("设置");
        headContainer.addView(view);

        phoneText=(TextView) this.findViewById(R.id.phone);
        phoneLayout = (RelativeLayout) this.findViewById(R.id.phone_layout);
        versionText=(TextView) this.findViewById(R.id.version);
        passwordLayout = (RelativeLayout) this.findViewById(R.id.password);
        feedbackLayout = (RelativeLayout) this.findViewById(R.id.feedback);
        prinorexLayout = (RelativeLayout) this.findViewById(R.id.prinorex);
        versionLayout = (RelativeLayout) this.findViewById(R.id.version_bt);
        phoneLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        prinorexLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);

        msrslImg=(ImageView) this.findViewById(R.id.msrsl);
        // Every switch tag starts at "0" no matter what the server holds, so the first tap on a
        // switch sends "1" and shows off_img.
        msrslImg.setTag("0");
        xhrslImg=(ImageView) this.findViewById(R.id.xhrsl);
        xhrslImg.setTag("0");
        lookSwitch=(ImageView) this.findViewById(R.id.gkxx);
        lookSwitch.setTag("0");

        audioImg=(ImageView)this.findViewById(R.id.button_audio_img);
        msrslImg.setOnClickListener(this);
        xhrslImg.setOnClickListener(this);
        lookSwitch.setOnClickListener(this);
        audioImg.setOnClickListener(this);

        exitButton = (Button) this.findViewById(R.id.exit);
        exitButton.setOnClickListener(this);
    }

    /**
     * Sends the saved phone to the logout endpoint; local login data is cleared only when the
     * reply arrives in onMessage with code "200".
     */
    private void logout(){
        ProgressDialogUtil.showCustomProgress(this, "正在退出应用...");
        TUserRequest request=new TUserRequest();
        request.setTel(PreferencesUtil.getString(this, "phone"));
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.LOGOUT, request);
    }

    @Override
    public void onMessage(Message msg) {
        // Closed first for every message, which also covers the version check that opens no
        // progress dialog; a reply of any type other than the two below only closes the dialog.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof CheckVersionResponse) {
            // Declared final so the download listener can read the download path when the user
            // taps it later.
            final CheckVersionResponse resp = (CheckVersionResponse) msg.obj;
            if ("200".equals(resp.getServerCode())) {
                // An is_update of "0" offers an update: the dialog's first listener only shows a
                // reminder toast, the second downloads from getAppDowloadPath; any other value
                // shows the already-latest toast.
                if("0".equals(resp.getIs_update())) {
                    UpdateDialogs.showUpdateDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ToastUtil.showShortToast(SettingActivity.this, "记得下次更新哦，更多精彩等你发现");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            downloadApk(resp.getAppDowloadPath());
                        }
                    });
                }else{
                    ToastUtil.showShortToast(this, "已是最新版本，棒棒哒");
                }
            }
        }
        if(msg!=null&&msg.obj instanceof TUserResponse){
            TUserResponse resp = (TUserResponse) msg.obj;
            if("200".equals(resp.getServerCode())){
                // Push is stopped and turned off and the saved login cleared before this screen
                // finishes and the login screen is opened.
                PushManager.getInstance().stopService(this);
                PushManager.getInstance().turnOffPush(this);
                clearLoginInfo();
                finish();
                Intent in = new Intent();
                in.setClass(this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK removes every activity of the current task, so
                // back from LoginActivity cannot return to the logged-in screens.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }else{
                ToastUtil.showShortToast(this, resp.getMessage());
            }
        }
    }


    /**
     * Downloads the APK at url into the app's external Downloads folder under the name
     * wanxiao.apk; the system DownloadManager runs it in the background, and its id goes into the
     * static HomeActivity.downloadId so it can be reached outside this screen.
     */
    private void downloadApk(String url) {
        final File file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/wanxiao.apk");
        // An existing file at the computed path is deleted first; any exception is only logged,
        // and the download is enqueued either way.
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //执行异步下载操作
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalFilesDir(SettingActivity.this, Environment.DIRECTORY_DOWNLOADS, "/wanxiao.apk");
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        HomeActivity.downloadId = downloadManager.enqueue(request);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(
                HomeActivity.downloadId);
    }

    /**
     * Resets the login flag and empties the phone, password and id entries, which other screens
     * such as SendTopicActivity read when building requests.
     */
    private void clearLoginInfo() {
        PreferencesUtil.putBoolean(this, "isLogin", false);
        PreferencesUtil.putString(this, "phone", "");
        PreferencesUtil.putString(this, "password", "");
        PreferencesUtil.putString(this, "id", "");

    }
    @Override
    public void onClick(View v) {
        Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vib.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.password:
                startActivity(new Intent(this,SettingPasswordActivity.class));
                break;
            case R.id.phone_layout:
                startActivity(new Intent(this,UpdatePhoneActivity.class));
                break;
            case R.id.msrsl:
                // Tag "0" counts as on: a tap sets "1" with off_img, the next tap returns to "0"
                // with on_img; the icon changes before the request is sent.
                if("0".equals(msrslImg.getTag())){
                    msrslImg.setImageResource(R.mipmap.off_img);
                    msrslImg.setTag("1");
                }else{
                    msrslImg.setImageResource(R.mipmap.on_img);
                    msrslImg.setTag("0");
                }
                ProgressDialogUtil.showCustomProgress(this, "正在修改数据...");
                TUserInfoRequest tUserInfoRequest=new TUserInfoRequest();
                tUserInfoRequest.setUser_id(PreferencesUtil.getString(this,"id"));
                // Only is_strange_chat is set besides the user id, so each switch request carries
                // a single setting.
                tUserInfoRequest.setIs_strange_chat((String)msrslImg.getTag());
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.UPDATE_USER_INFO, tUserInfoRequest);
                break;
            case R.id.xhrsl:
                if("0".equals(xhrslImg.getTag())){
                    xhrslImg.setImageResource(R.mipmap.off_img);
                    xhrslImg.setTag("1");
                }else{
                    xhrslImg.setImageResource(R.mipmap.on_img);
                    xhrslImg.setTag("0");
                }
                ProgressDialogUtil.showCustomProgress(this, "正在修改数据...");
                TUserInfoRequest tUserInfoRequest2=new TUserInfoRequest();
                tUserInfoRequest2.setUser_id(PreferencesUtil.getString(this,"id"));
                tUserInfoRequest2.setIs_love_chat((String)xhrslImg.getTag());
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.UPDATE_USER_INFO, tUserInfoRequest2);
                break;
            case R.id.gkxx:
                if("0".equals(lookSwitch.getTag())){
                    lookSwitch.setImageResource(R.mipmap.off_img);
                    lookSwitch.setTag("1");
                }else{
                    lookSwitch.setImageResource(R.mipmap.on_img);
                    lookSwitch.setTag("0");
                }
                ProgressDialogUtil.showCustomProgress(this, "正在修改数据...");
                TUserInfoRequest tUserInfoRequest3=new TUserInfoRequest();
                tUserInfoRequest3.setUser_id(PreferencesUtil.getString(this,"id"));
                tUserInfoRequest3.setIs_look_chat((String)lookSwitch.getTag());
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.UPDATE_USER_INFO, tUserInfoRequest3);
                break;
            case R.id.button_audio_img:
                // Here the encoding is reversed: "1" under "buttonbgm" means sound off, and a
                // missing or any other value counts as on, so the first tap stores "1".
                if("1".equals(PreferencesUtil.getString(this, "buttonbgm"))){
                    PreferencesUtil.putString(this,"buttonbgm","0");
                    audioImg.setImageResource(R.mipmap.on_img);
                }else{
                    PreferencesUtil.putString(this,"buttonbgm","1");
                    audioImg.setImageResource(R.mipmap.off_img);
                }
                break;
            case R.id.feedback:
                Intent intent=new Intent(this,FeedbackActivity.class);
                intent.putExtra("how","0");
                startActivity(intent);
                break;
            case R.id.version_bt:
                CheckVersionReqeust request=new CheckVersionReqeust();
                // Sends the installed version code of this package; the reply comes back to
                // onMessage as a CheckVersionResponse.
                request.setVersionCode(AppUtil.getVersionCode(this, this.getPackageName()));
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.CHECK_VERSION, request);
                break;
            case R.id.prinorex:
                startActivity(new Intent(this,AboutUsActivity.class));
                break;
            case R.id.exit:
                logout();
                break;
        }
    }

    /**
     * 创建窗口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_setting);
        initViews();
        // The label shows the version name, while the update check sends the version code.
        versionText.setText("当前版本：V"+AppUtil.getVersionName(this,this.getPackageName()));
        // Shows the stored "phone" entry, which is empty after clearLoginInfo.
        phoneText.setText(PreferencesUtil.getString(this,"phone"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the sound icon follows the preference even if it
        // changed elsewhere; "1" shows off_img, anything else on_img.
        if("1".equals(PreferencesUtil.getString(this, "buttonbgm"))){
            audioImg.setImageResource(R.mipmap.off_img);
        }else{
            audioImg.setImageResource(R.mipmap.on_img);
        }
    }
}
