/*
 * Hosts three company pages in a pager driven by a bottom tab bar, and on creation fires several
 * token-verified server requests whose replies are sorted by type in dispatchMessage. A tab click
 * sets the status-bar flags and moves the pager. The pager's page listener then restyles every tab
 * icon and text colour and hides the badge of the page just opened. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, shows badges when a status arrives while
 * page 1 is not on screen. Back presses go first to any fragment registered through
 * setBackHandledFragment; otherwise a second press within two seconds closes the activity.
 */
package com.prinorex.myclock.view.company;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.AppInfoRequest;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.request.CheckVersionReqeust;
import com.dordario.alarmclock.entites.request.RecommendRequest;
import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.response.AppInfoResponse;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.CheckVersionResponse;
import com.dordario.alarmclock.entites.response.RecommendResponseRight;
import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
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
import com.prinorex.myclock.view.and.FragmentListAdapter;
import com.prinorex.myclock.view.and.NoScrollViewPager;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.back.BackHandledFragment;
import com.prinorex.myclock.view.and.back.BackHandledInterface;
import com.prinorex.myclock.view.company.appbar.CompanyHomeFragment;
import com.prinorex.myclock.view.company.appbar.CompanyHomeFragment2;
import com.prinorex.myclock.view.company.appbar.ResumeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the three tab layouts, and BackHandledInterface so that a
 * fragment can register itself to take back presses first.
 */
public class cHomeActivity extends AbsActivity implements View.OnClickListener, BackHandledInterface {
    private NoScrollViewPager viewPager = null;
    private LinearLayout tabOneLayout;
    private LinearLayout tabTwoLayout;
    private LinearLayout tabThreeLayout;
    private ImageView tabOneImage;
    private ImageView tabTwoImage;
    private ImageView tabThreeImage;
    private TextView tabOneText;
    private TextView tabTwoText;
    private TextView tabThreeText;
    /**
     * Shown by statusReceiver and hidden by onPageSelected when page 1 is selected.
     */
    private TextView pointTwoBadge;
    /**
     * Shown by statusReceiver and hidden by onPageSelected when page 0 is selected.
     */
    private TextView pointOneBadge;

    /**
     * Reads the status extra of a "point_shenqing" broadcast; other actions are ignored.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("point_shenqing".equals(action)) {
                String status = intent.getStringExtra("status");

                // A status of "09" lights the second badge, and any other non-null status lights
                // the first, but only while page 1 is not showing. For example, status "05" on
                // page 0 makes pointOneBadge visible, while the same broadcast on page 1 changes
                // nothing. A null status changes nothing on any page.
                if (status != null && "09".equals(status) && viewPager.getCurrentItem() != 1) {
                    pointTwoBadge.setVisibility(View.VISIBLE);
                }

                if (status != null && !"09".equals(status) && viewPager.getCurrentItem() != 1) {
                    pointOneBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    // viewpager对应的集合
    private List<Fragment> fragments;

    // viewpager对应的adapter
    private FragmentListAdapter pagerAdapter;

    /**
     * Null until a fragment calls setBackHandledFragment; onKeyDown checks for null before using
     * it.
     */
    private BackHandledFragment backPressHandler;

    /**
     * Shows a progress dialog and sends the typed phone with the stored bos and id to
     * addRecommendUrl. dispatchMessage dismisses the dialog when any message arrives.
     */
    private void queryUserByTel(String tel) {
        ProgressDialogUtil.showCustomProgress(this, null);

        TUserRequest request = new TUserRequest();
        request.setBos(PreferencesUtil.getString(this, "bos"));
        request.setId(PreferencesUtil.getString(this, "id"));
        request.setTel(tel);
        TokenRequestSender.sendVerifiedRequest(cHomeActivity.this, messageHandler, ApiUrls.addRecommendUrl, request);
    }

    /**
     * Only the stored user id is sent, and radioType does not reach the request. A
     * RecommendResponseRight reply decides in dispatchMessage whether the recommend dialog opens.
     */
    private void requestRecommend(int radioType) {
        RecommendRequest request = new RecommendRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(cHomeActivity.this, messageHandler, ApiUrls.getMyRecommendUrl, request);
    }

    private void initViews() {
        // Must run before initViewPager, which calls methods on viewPager.
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);

        tabOneLayout = (LinearLayout) findViewById(R.id.one);
        tabTwoLayout = (LinearLayout) findViewById(R.id.two);
        tabThreeLayout = (LinearLayout) findViewById(R.id.three);

        tabOneImage = (ImageView) findViewById(R.id.one_img);
        tabTwoImage = (ImageView) findViewById(R.id.two_img);
        tabThreeImage = (ImageView) findViewById(R.id.three_img);

        tabOneText = (TextView) findViewById(R.id.one_text);
        tabTwoText = (TextView) findViewById(R.id.two_text);
        tabThreeText = (TextView) findViewById(R.id.three_text);

        pointTwoBadge = (TextView) findViewById(R.id.point_two);
        pointOneBadge = (TextView) findViewById(R.id.point_one);

        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        tabThreeLayout.setOnClickListener(this);

        // Gives tab one the same selected icon and colour that onPageSelected sets for page 0,
        // since page 0 is where the pager starts.
        tabOneImage.setImageResource(R.mipmap.a101);
        tabOneText.setTextColor(0xff3377ff);
    }

    /**
     * 初始化viewPage
     */
    private void initViewPager() {
        // List order sets the page index: 0, 1 and 2 match the tab ids one, two and three that
        // onClick passes to setCurrentItem.
        fragments = new ArrayList<Fragment>();

        CompanyHomeFragment companyHomeFragment = new CompanyHomeFragment();
        ResumeListFragment resumeListFragment = new ResumeListFragment();
        CompanyHomeFragment2 companyHomeFragment2 = new CompanyHomeFragment2();

        fragments.add(companyHomeFragment);
        fragments.add(resumeListFragment);
        fragments.add(companyHomeFragment2);

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), this, fragments);
        // With three pages, a limit of 3 keeps every fragment alive when another page is selected.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Each case highlights one tab in 0xff3377ff and greys the others in 0xff666666.
                // Pages 0 and 1 also hide their own badge.
                switch (arg0) {
                    case 0:
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        tabOneImage.setImageResource(R.mipmap.a101);
                        tabTwoImage.setImageResource(R.mipmap.a104);
                        tabThreeImage.setImageResource(R.mipmap.a105);
                        tabOneText.setTextColor(0xff3377ff);
                        tabTwoText.setTextColor(0xff666666);
                        tabThreeText.setTextColor(0xff666666);
                        pointOneBadge.setVisibility(View.GONE);
                        break;
                    case 1:
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        tabOneImage.setImageResource(R.mipmap.a102);
                        tabTwoImage.setImageResource(R.mipmap.a103);
                        tabThreeImage.setImageResource(R.mipmap.a105);
                        tabOneText.setTextColor(0xff666666);
                        tabTwoText.setTextColor(0xff3377ff);
                        tabThreeText.setTextColor(0xff666666);
                        pointTwoBadge.setVisibility(View.GONE);
                        break;
                    case 2:
                        // Page 2 uses SYSTEM_UI_FLAG_LIGHT_STATUS_BAR instead of LAYOUT_STABLE,
                        // the same flags onClick sets for tab three.
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        tabOneImage.setImageResource(R.mipmap.a102);
                        tabTwoImage.setImageResource(R.mipmap.a104);
                        tabThreeImage.setImageResource(R.mipmap.a106);
                        tabOneText.setTextColor(0xff666666);
                        tabTwoText.setTextColor(0xff666666);
                        tabThreeText.setTextColor(0xff3377ff);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Rebuilds the login request from the phone, password and clientid kept in preferences.
        TUserRequest request = new TUserRequest();
        request.setTel(PreferencesUtil.getString(this, "phone"));
        request.setPwd(PreferencesUtil.getString(this, "password"));
        request.setTuisong_id(PreferencesUtil.getString(this, "clientid"));
        // Passes null instead of messageHandler, so no handler is supplied for this result.
        TokenRequestSender.sendVerifiedRequest(cHomeActivity.this, null, ApiUrls.saveCompanyCidUrl, request);
    }

    /**
     * 请求基础数据
     */
    private void requestBasicData() {
        BasicDataRequest request = new BasicDataRequest();
        // An empty request; a successful BasicDataResponse is stored in preferences by
        // dispatchMessage.
        TokenRequestSender.sendVerifiedRequest(cHomeActivity.this, messageHandler, ApiUrls.getBasicDataAllUrl, request);
    }

    /**
     * 请求应用信息
     */
    private void requestAppInfo() {
        AppInfoRequest request = new AppInfoRequest();
        request.setBos(PreferencesUtil.getString(this, "bos"));
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        // The AppInfoResponse branch of dispatchMessage saves the certification flag and the
        // pay-password flag from this reply.
        TokenRequestSender.sendVerifiedRequest(cHomeActivity.this, messageHandler, ApiUrls.getAppInfoUrl, request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Runs for every message, so the dialog shown by queryUserByTel closes whichever reply
        // arrives first.
        ProgressDialogUtil.dismissProgress();

        if (msg != null && msg.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse response = (TUserRecommendedResponse) msg.obj;

            if ("200".equals(response.getServerCode())) {

            }

            ToastUtil.showShortToast(this, response.getMessage());
        }

        if (msg != null && msg.obj instanceof BasicDataResponse) {
            BasicDataResponse response = (BasicDataResponse) msg.obj;

            if ("200".equals(response.getServerCode())) {
                // Stored under "basicDataResponse" only on success; a failure just shows the
                // server message.
                PreferencesUtil.putResponse(this, "basicDataResponse", response);
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        if (msg != null && msg.obj instanceof AppInfoResponse) {
            AppInfoResponse response = (AppInfoResponse) msg.obj;

            if ("200".equals(response.getServerCode())) {
                PreferencesUtil.putString(cHomeActivity.this, "certification", response.getIs_cert());
                PreferencesUtil.putBoolean(this, "isSettingPaw", response.isIs_pay_password());
            }
        }

        if (msg != null && msg.obj instanceof CheckVersionResponse) {
            final CheckVersionResponse response = (CheckVersionResponse) msg.obj;

            if ("200".equals(response.getServerCode())) {
                // An is_update value of "0" is the one that opens the update prompt; any other
                // value shows nothing.
                if ("0".equals(response.getIs_update())) {
                    final ShareDialog shareDialog = new ShareDialog(this, this.getWindowManager());
                    shareDialog.showPromptDialog("发现新版本，是否要更新?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If write-storage permission is missing, the permission is requested
                            // and the dialog stays open. The download then starts only on a later
                            // tap, once the permission has been granted.
                            int REQUEST_CODE_CONTACT = 1;
                            String[] PERMISSIONS_CONTACT = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

                            //验证是否许可权限
                            if (ActivityCompat.checkSelfPermission(cHomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                //申请WRITE_EXTERNAL_STORAGE权限
                                ActivityCompat.requestPermissions(cHomeActivity.this, PERMISSIONS_CONTACT, REQUEST_CODE_CONTACT);
                            } else {
                                ApkDownloader.downloadApk(cHomeActivity.this, response.getAppDowloadPath());
                                shareDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }

        if (msg != null && msg.obj instanceof RecommendResponseRight) {
            RecommendResponseRight response = (RecommendResponseRight) msg.obj;

            if ("200".equals(response.getServerCode())) {
                // The recommend dialog opens only when the reply's flag is false.
                if (!response.isFlag()) {
                    final ShareDialog shareDialog = new ShareDialog(this, this.getWindowManager());
                    shareDialog.showRecommendDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clicked view carries the phone EditText as its tag. Input must
                            // be exactly 11 characters: "1380013800" (10) shows a toast and keeps
                            // the dialog open, while an 11-character number calls queryUserByTel
                            // and closes the dialog.
                            EditText tel = (EditText) v.getTag();

                            if (tel.getText().toString() == null || tel.getText().toString().length() != 11) {
                                ToastUtil.showLongToast(cHomeActivity.this, "请输入正确的手机号");
                            } else {
                                queryUserByTel(tel.getText().toString());
                                shareDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }

        if (msg != null && msg.obj instanceof TUserResponse) {
            TUserResponse response = (TUserResponse) msg.obj;

            if ("200".equals(response.getServerCode())) {

            }

            // The server message is shown whatever the server code.
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    @Override
    public void setBackHandledFragment(BackHandledFragment selectedFragment) {
        // Each call replaces the previous handler, so the fragment that registered last takes the
        // next back press.
        this.backPressHandler = selectedFragment;
    }

    public void checkAppVersion() {
        CheckVersionReqeust request = new CheckVersionReqeust();
        // Sends the installed version code of this package; the reply is handled by the
        // CheckVersionResponse branch of dispatchMessage.
        request.setVersionCode(AppUtil.getVersionCode(this, this.getPackageName()));
        TokenRequestSender.sendVerifiedRequest(cHomeActivity.this, messageHandler, ApiUrls.isUpdateVersionUrl, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_home);

        // Sizes the bottom spacer to the navigation bar height so the tab bar stays above the
        // system navigation bar.
        View view = findViewById(R.id.bottom_view);
        ViewGroup.LayoutParams para;
        para = view.getLayoutParams();
        para.height = ScreenUtil.getNavigationBarHeight(this);
        view.setLayoutParams(para);

        // Views come first so that viewPager exists for initViewPager. The network calls then run
        // in this order, and their replies are handled by type in dispatchMessage.
        initViews();
        initViewPager();
        autoLogin();
        requestBasicData();
        requestAppInfo();
        checkAppVersion();
        requestRecommend(1);

        // Registered after the views exist, because onReceive touches viewPager and the badges.
        IntentFilter filter = new IntentFilter();
        filter.addAction("point_shenqing");
        registerReceiver(statusReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always counts as outside the window.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A registered fragment that returns true consumes the press, and the exit logic is
            // skipped.
            if (backPressHandler != null && backPressHandler.onBackPressed()) {
                return true;
            } else {
                // Example: a press at 10000 ms with lastBackPressTime 0 gives a gap of 10000 >
                // 2000, so the exit toast shows and 10000 is stored. A press at 11500 gives a gap
                // of 1500, so the toast is cancelled and the activity finishes. A press at 12500
                // instead would give 2500 and only toast again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtil.showLongToast(this, "再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    ToastUtil.cancelToast();
                    finish();
                }

                // Both paths consume the key, so the default back handling never runs here.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Sets the same status-bar flags that onPageSelected applies and moves the pager. The
        // pager's listener then updates the tab icons, colours and badges.
        switch (v.getId()) {
            case R.id.one:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.two:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.three:
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }
}
