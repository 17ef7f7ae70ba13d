/*
 * Hosts the student home screen: a two-page pager holding a training list and a student center,
 * switched by two bottom tabs, plus a draggable floating button and a scan button. onCreate builds
 * the views and then sends login, basic-data, app-info and version-check requests through
 * TokenRequestSender. Replies come back to dispatchMessage, which matches each reply by its class
 * and then stores data, shows a toast or opens a dialog. A scan starts CaptureActivity with
 * request code 101, and its result is passed to requestTeacher, whose reply also lands in
 * dispatchMessage. A back press goes first to the registered BackHandledFragment; otherwise two
 * presses within two seconds close the activity.
 */
package com.prinorex.myclock.view.traing.student;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.AppInfoRequest;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.request.CheckVersionReqeust;
import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.request.TeacherRequest;
import com.dordario.alarmclock.entites.response.AppInfoResponse;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.CheckVersionResponse;
import com.dordario.alarmclock.entites.response.RecommendResponseRight;
import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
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
import com.prinorex.myclock.view.and.FragmentListAdapter;
import com.prinorex.myclock.view.and.NoScrollViewPager;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.back.BackHandledFragment;
import com.prinorex.myclock.view.and.back.BackHandledInterface;
import com.prinorex.myclock.view.student.sHomeActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;
import java.util.List;

public class tsHomeActivity extends AbsActivity implements OnClickListener, BackHandledInterface {

    /**
     * The pager that holds the fragments; its page changes drive the tab styling in initPager, and
     * onClick sets its current page.
     */
    private NoScrollViewPager viewPager = null;
    /**
     * The two bottom tab containers; a click on either switches the pager to page 0 or page 1.
     */
    private LinearLayout one, three;
    private ImageView oneImg, threeImg;
    private TextView oneText, threeText;
    private ImageView sysImage;
    //记录viewPager中的Fragment
    private List<Fragment> fragments;
    private FragmentListAdapter pagerAdapter;
    /**
     * Written on ACTION_UP by the float button's touch listener and read by its click listener,
     * which runs after the up event; it starts true, so a click with no recorded touch still
     * counts as a tap.
     */
    private boolean floatTapped = true;
    private TextView floatButton;
    /**
     * Screen size in pixels, read once in initFloatButton and used to keep the dragged button
     * inside the screen.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Raw screen position of the last ACTION_DOWN on the float button, kept so ACTION_UP can
     * measure the total drag distance.
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Fragment registered through setBackHandledFragment; onKeyDown gives it the first chance to
     * consume a back press.
     */
    private BackHandledFragment backHandler;

    /**
     * Sends the phone number typed into the recommend dialog, together with the stored "bos" and
     * "id" values, to the add-recommend endpoint. The reply reaches dispatchMessage, which
     * dismisses the progress dialog and toasts the server message.
     */
    private void requestUserByTel(String tel) {
        ProgressDialogUtil.showCustomProgress(this, null);
        TUserRequest request = new TUserRequest();
        request.setBos(PreferencesUtil.getString(tsHomeActivity.this, "bos"));
        request.setId(PreferencesUtil.getString(tsHomeActivity.this, "id"));
        request.setTel(tel);
        TokenRequestSender.sendVerifiedRequest(tsHomeActivity.this, messageHandler,
                ApiUrls.addRecommendUrl, request);
    }

    /**
     * Called with the string read by the scanner; it sends that string as the id, with the stored
     * company and user ids, to the student sign-in endpoint. The TeacherResponse branch of
     * dispatchMessage toasts the outcome.
     */
    private void requestTeacher(String str) {
        ProgressDialogUtil.showCustomProgress(this, "");
        TeacherRequest request = new TeacherRequest();
        request.setId(str);
        request.setCompany_id(PreferencesUtil.getString(tsHomeActivity.this, "compid"));
        request.setUser_id(PreferencesUtil.getString(tsHomeActivity.this, "id"));
        TokenRequestSender.sendVerifiedRequest(tsHomeActivity.this, messageHandler, ApiUrls.studentSigninUrl, request);
    }


    private void initViews() {
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        one = (LinearLayout) findViewById(R.id.one);
        three = (LinearLayout) findViewById(R.id.three);
        oneImg = (ImageView) findViewById(R.id.one_img);
        threeImg = (ImageView) findViewById(R.id.three_img);
        oneText = (TextView) findViewById(R.id.one_text);
        threeText = (TextView) findViewById(R.id.three_text);

        sysImage = (ImageView) findViewById(R.id.sys_img);
        sysImage.setOnClickListener(this);

        one.setOnClickListener(this);
        three.setOnClickListener(this);

        // Tab 0 is shown as selected here because the page listener only styles the tabs when the
        // page changes, and the pager starts on page 0.
        oneImg.setImageResource(R.mipmap.q06);
        oneText.setTextColor(0xFF3377FF);
    }

    private void initPager() {
        fragments = new ArrayList<Fragment>();

        TrainingListFragment trainingFragment = new TrainingListFragment();
        StudentCenterFragment studentFragment = new StudentCenterFragment();

        fragments.add(trainingFragment);
        fragments.add(studentFragment);

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), this, fragments);
        // A limit of 2 covers both pages, so neither fragment's view is torn down when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Gives the selected tab the highlight colour and its active icon, and gives the
                // other tab the grey colour and its other icon. Tab clicks only move the pager, so
                // the styling happens here and stays the same whether the page changed by a click
                // or in code.
                switch (position) {
                    case 0:

                        oneImg.setImageResource(R.mipmap.q06);
                        threeImg.setImageResource(R.mipmap.q08);
                        oneText.setTextColor(0xFF3377FF);
                        threeText.setTextColor(0xFF666666);
                        break;
                    case 1:

                        oneImg.setImageResource(R.mipmap.q07);
                        threeImg.setImageResource(R.mipmap.q09);
                        oneText.setTextColor(0xFF666666);
                        threeText.setTextColor(0xFF3377FF);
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

    private void initFloatButton() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        floatButton = (TextView) findViewById(R.id.float_img);
        // Lets the user drag the floating button vertically only, and tells a drag apart from a
        // tap so that only a tap opens the other home screen.
        floatButton.setOnTouchListener(new OnTouchListener() {

            // lastX/lastY hold the previous event position, so each ACTION_MOVE applies only the
            // step since the last event. origLeft/origRight keep the button's horizontal edges
            // from ACTION_DOWN.
            int lastX, lastY;
            int origLeft, origRight;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        touchDownX = lastX;
                        touchDownY = lastY;
                        origLeft = v.getLeft();
                        origRight = v.getRight();
                        break;

                    case MotionEvent.ACTION_UP:
                        // 手指移动的过程中有偏移
                        float tempDownx = event.getRawX();
                        // Measured from the down position rather than from lastX/lastY, so the
                        // total drag decides. For example, a finger that goes down at (200,500)
                        // and lifts at (204,507) moves 4 and 7 pixels and counts as a tap, while
                        // lifting at (200,512) moves 12 pixels and marks a drag, which suppresses
                        // the click.
                        int dx = (int) (tempDownx - touchDownX);
                        float tempDownY = event.getRawY();
                        int dy = (int) (tempDownY - touchDownY);
                        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            floatTapped = false;
                        } else {
                            floatTapped = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx1 = (int) event.getRawX() - lastX;
                        int dy1 = (int) event.getRawY() - lastY;

                        // Shifts all four edges by the step, then clamps them to the screen while
                        // keeping the size. For example, with the top at 5 and a step of -20, top
                        // would be -15, so it is set to 0 and bottom becomes the view height.
                        int left = v.getLeft() + dx1;
                        int top = v.getTop() + dy1;
                        int right = v.getRight() + dx1;
                        int bottom = v.getBottom() + dy1;

                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - v.getHeight();
                        }
                        // 水平位置保持不变，只允许上下拖动
                        left = origLeft;
                        right = origRight;
                        // layout() moves the view directly without changing its layout params, so
                        // a later layout pass can put it back in its XML position.
                        v.layout(left, top, right, bottom);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;

                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs and the click listener below fires after ACTION_UP.
                return false;
            }
        });
        floatButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checked because the click also fires at the end of a drag; floatTapped is false
                // when the finger moved more than 10 pixels.
                if (floatTapped) {
                    Intent intent = new Intent(tsHomeActivity.this, sHomeActivity.class);
                    intent.putExtra("how", "0");
                    startActivity(intent);
                    // This activity is finished, so returning from sHomeActivity does not come
                    // back to this screen.
                    finish();
                }
            }
        });
    }

    /**
     * Logs in again with the phone number, password and push client id kept in preferences. Unlike
     * the other requests, it passes null instead of messageHandler.
     */
    private void requestLogin() {
        TUserRequest request = new TUserRequest();

        request.setTel(PreferencesUtil.getString(this, "phone"));
        request.setPwd(PreferencesUtil.getString(this, "password"));
        request.setTuisong_id(PreferencesUtil.getString(this, "clientid"));
        TokenRequestSender.sendVerifiedRequest(tsHomeActivity.this, null,
                ApiUrls.userLoginUrl, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_s_home);
        // Lays the content out behind the status bar and asks for dark status bar icons; the
        // bottom_view spacer below is then sized to the navigation bar height so the bottom tabs
        // are not hidden behind it.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View initialSettle = findViewById(R.id.bottom_view);
        ViewGroup.LayoutParams layoutParams = initialSettle.getLayoutParams();
        layoutParams.height = ScreenUtil.getNavigationBarHeight(this);
        initialSettle.setLayoutParams(layoutParams);

        // The views must be found before the float button and pager are set up, because
        // initPager's listener and the tab clicks use the fields filled in here.
        initViews();
        initFloatButton();
        initPager();

        requestLogin();
        requestBasicData();
        requestAppInfo();
        checkVersion();

        // This runs after the requests above were built, so requestAppInfo in this same call reads
        // whatever "bos" held before; later calls to requestUserByTel read this value.
        PreferencesUtil.putString(this, "bos", "4");

    }


    /**
     * Fetches the shared basic data; on a "200" reply dispatchMessage stores the whole response in
     * preferences under "basicDataResponse".
     */
    private void requestBasicData() {
        BasicDataRequest request = new BasicDataRequest();
        TokenRequestSender.sendVerifiedRequest(tsHomeActivity.this, messageHandler,
                ApiUrls.getBasicDataAllUrl, request);

    }

    /**
     * Asks for the user's app info; on success dispatchMessage stores the certification flag and
     * whether a payment password is set.
     */
    private void requestAppInfo() {

        AppInfoRequest request = new AppInfoRequest();
        request.setBos(PreferencesUtil.getString(tsHomeActivity.this, "bos"));
        request.setUser_id(PreferencesUtil.getString(tsHomeActivity.this, "id"));
        TokenRequestSender.sendVerifiedRequest(tsHomeActivity.this, messageHandler,
                ApiUrls.getAppInfoUrl, request);

    }

    @Override
    public void dispatchMessage(Message msg) {
        // Dismissed first for every message, because any of the requests may have shown the
        // progress dialog.
        ProgressDialogUtil.dismissProgress();

        // The branches are independent if statements keyed on the class of msg.obj. Each reply
        // type therefore has its own handling, and the "200" server code decides success.
        if (msg != null && msg.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse response = (TUserRecommendedResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {

            }
            ToastUtil.showShortToast(this, response.getMessage());
        }

        if (msg != null && msg.obj instanceof BasicDataResponse) {
            BasicDataResponse response = (BasicDataResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                PreferencesUtil.putResponse(tsHomeActivity.this, "basicDataResponse",
                        response);
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        if (msg != null && msg.obj instanceof AppInfoResponse) {
            AppInfoResponse response = (AppInfoResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                PreferencesUtil.putString(this, "certification", response.getIs_cert());
                PreferencesUtil.putBoolean(this, "isSettingPaw", response.isIs_pay_password());
            }
        }


        if (msg != null && msg.obj instanceof CheckVersionResponse) {
            final CheckVersionResponse response = (CheckVersionResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                forceUpdateVersion(response);
            }

        }

        // If the server reports the flag as false, a dialog asks for a recommender's phone number.
        // Input that is not exactly 11 characters gets a toast and keeps the dialog open; valid
        // input is sent through requestUserByTel and the dialog closes.
        if (msg != null && msg.obj instanceof RecommendResponseRight) {
            RecommendResponseRight response = (RecommendResponseRight) msg.obj;
            if ("200".equals(response.getServerCode())) {
                if (!response.isFlag()) {
                    final ShareDialog dialog = new ShareDialog(tsHomeActivity.this, getWindowManager());
                    dialog.showRecommendDialog(new OnClickListener() {


                        @Override
                        public void onClick(View v) {

                            EditText editText = (EditText) v.getTag();
                            if (editText.getText().toString() == null || editText.getText().toString().length() != 11) {
                                ToastUtil.showLongToast(tsHomeActivity.this, "请输入正确的手机号");
                            } else {
                                requestUserByTel(editText.getText().toString());
                                dialog.dismiss();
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
            ToastUtil.showShortToast(this, response.getMessage());
        }

        if (msg != null && msg.obj instanceof TeacherResponse) {
            TeacherResponse response = (TeacherResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {


            }
            ToastUtil.showShortToast(this, response.getMessage());
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setBackHandledFragment(BackHandledFragment backHandledFragment) {
        backHandler = backHandledFragment;

    }

    /**
     * Time of the first back press that showed the exit hint; 0 means the first press always shows
     * the hint.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The registered fragment may handle the back press itself, for example to leave an
            // inner state; only when it returns false does the exit logic below run.
            if (backHandler != null && backHandler.onBackPressed()) {
                return true;
            } else {
                long time = System.currentTimeMillis();
                // Double-press exit: a press at 10000 ms shows the hint and records the time, and
                // a press at 11500 ms is 1500 ms later and finishes the activity. A press at 12500
                // ms or later would show the hint again and reset the time.
                if (time - lastBackPressTime > 2000) {
                    ToastUtil.showLongToast(this, "再按一次退出程序");
                    lastBackPressTime = time;
                } else {
                    ToastUtil.cancelToast();
                    finish();
                }
                // The back key is always consumed here, so the default back handling never closes
                // the activity.
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {

        super.onResume();
        Log.i("-------", "");
    }


    /**
     * Sends the installed version code; a "200" reply goes to forceUpdateVersion.
     */
    public void checkVersion() {
        CheckVersionReqeust reqeust = new CheckVersionReqeust();
        reqeust.setVersionCode(AppUtil.getVersionCode(tsHomeActivity.this, getPackageName()));
        TokenRequestSender.sendVerifiedRequest(tsHomeActivity.this, messageHandler,
                ApiUrls.isUpdateVersionUrl, reqeust);
    }


    private void forceUpdateVersion(final CheckVersionResponse response) {
        // The prompt appears only when is_update equals "0"; any other value shows nothing.
        if ("0".equals(response.getIs_update())) {
            final ShareDialog dialog = new ShareDialog(tsHomeActivity.this, getWindowManager());
            dialog.showPromptDialog("发现新版本，是否要更新?", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without storage permission the click only asks for it and leaves the dialog
                    // open, so the user must tap again once permission is granted. With
                    // permission, it downloads the APK from the path in the reply and closes the
                    // dialog.
                    if (PackageManager.PERMISSION_GRANTED != ActivityCompat
                            .checkSelfPermission(tsHomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ActivityCompat.requestPermissions(tsHomeActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        ApkDownloader.downloadApk(tsHomeActivity.this, response.getAppDowloadPath());
                        dialog.dismiss();
                    }

                }
            });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描结果回调
        if (requestCode == 101) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // CodeUtils puts the result type and the decoded text in the extras; only a successful
            // scan sends the decoded text to requestTeacher.
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                requestTeacher(bundle.getString(CodeUtils.RESULT_STRING));
            } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                ToastUtil.showShortToast(this, "");
            }

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.one:
                // 选中状态0
                viewPager.setCurrentItem(0);
                break;
            case R.id.three:
                viewPager.setCurrentItem(1);
                break;

            case R.id.sys_img:

                // The camera permission is checked first; without it, the tap only requests the
                // permission, and the user must tap again to scan.
                if (PackageManager.PERMISSION_GRANTED != ContextCompat
                        .checkSelfPermission(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {//有调起相机拍照。


                    String compId = PreferencesUtil.getString(this, "compid");
                    // Scanning needs a stored company id, because requestTeacher sends "compid"
                    // with the scanned value.
                    if (compId == null || "".equals(compId)) {
                        ToastUtil.showShortToast(tsHomeActivity.this, "");
                    } else {
                        Intent intent = new Intent(this, CaptureActivity.class);
                        startActivityForResult(intent, 101);
                    }

                }
                break;

            default:
                break;
        }
    }


}
