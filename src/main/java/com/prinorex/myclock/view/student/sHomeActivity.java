package com.prinorex.myclock.view.student;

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
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.request.AppInfoRequest;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.request.CheckVersionReqeust;
import com.dordario.alarmclock.entites.request.RecommendRequest;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.response.AppInfoResponse;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.CheckVersionResponse;
import com.dordario.alarmclock.entites.response.RecommendResponseRight;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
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
import com.prinorex.myclock.view.and.integral.MyIntegralActivity;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;
import com.prinorex.myclock.view.and.setting.SettingActivity;
import com.prinorex.myclock.view.and.ui.MyMoneyActivity;
import com.prinorex.myclock.view.and.ui.RecommendActivity;
import com.prinorex.myclock.view.student.activity.sIgnoreListActivity;
import com.prinorex.myclock.view.student.activity.sJobDataActivity;
import com.prinorex.myclock.view.student.activity.sJobWorkListActivity;
import com.prinorex.myclock.view.student.activity.sMyDataPortraitActivity;
import com.prinorex.myclock.view.student.activity.sMyDataResumeActivity;
import com.prinorex.myclock.view.student.activity.sMyResumeTrainingActivity;
import com.prinorex.myclock.view.student.activity.sMyWorkIntentionActivity;
import com.prinorex.myclock.view.student.activity.sSaoYiSaoActivity;
import com.prinorex.myclock.view.student.jobcollect.JobCollectFragment;
import com.prinorex.myclock.view.student.jobcollect.JobCollectFragment2;
import com.prinorex.myclock.view.student.jobcollect.JobListFragment;
import com.prinorex.myclock.view.student.jobcollect.StudentHomeFragment;
import com.prinorex.myclock.view.traing.student.tsHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class sHomeActivity extends AbsActivity implements View.OnClickListener, BackHandledInterface{
    private ImageView tabOneIcon,tabTwoIcon,tabThreeIcon,tabFourIcon;
    private TextView tabOneText,tabTwoText,tabThreeText,tabFourText;
    private NoScrollViewPager viewPager=null;
    private LinearLayout tabOneLayout,tabTwoLayout,tabThreeLayout,tabFourLayout;
    private ImageView headImage;
    private TextView nameText,schoolText;
    private TextView moneyText,experienceText;
    private TextView ignoreText,recommendText,settingText,saoYiSaoText;
    private RelativeLayout intentionLayout,resumeLayout;
    private TextView intentionNumber,resumeNumber;

    private LinearLayout jifenLayout;
    public static DrawerLayout drawerLayout;
    private List<Fragment> fragments;
    private FragmentListAdapter pagerAdapter;
    private BackHandledFragment backInterceptor;
    public  static BasicDataResponse basicData;

    private TextView recommendPoint,favoritePoint,applyPoint;//未读红点
    private ImageView redPoint;

    private int screenWidth;// 屏幕的宽
    private int screenHeight;// 屏幕的高
    private TextView floatImage;// 要移动的图片
    private boolean isFloatClick=true;
    private int touchDownX;
    private int touchDownY;

    private BroadcastReceiver pointReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action!=null)
            {
                switch (action){
                    case "point_tuijian":
                        if (viewPager.getCurrentItem()==1){
                            PreferencesUtil.putBoolean(sHomeActivity.this,"point_tuijian",false);
                        }else {
                            recommendPoint.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "point_shenqing":
                        if (viewPager.getCurrentItem()==3){
                            PreferencesUtil.putBoolean(sHomeActivity.this,"point_shenqing",false);
                        }else {
                            applyPoint.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "point_over":
                        redPoint.setVisibility(View.VISIBLE);
                        if (viewPager.getCurrentItem()!=3){
                            applyPoint.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
    };

    public static boolean isPointsShown=false;

    public static boolean isNetworkReady=false;

    private void bindPhone(String s) {
        ProgressDialogUtil.showCustomProgress(sHomeActivity.this, null);
        TUserRequest tUserRequest=new TUserRequest();
        tUserRequest.setBos(PreferencesUtil.getString(sHomeActivity.this,"bos"));
        tUserRequest.setId(PreferencesUtil.getString(sHomeActivity.this,"id"));
        tUserRequest.setTel(s);
        TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.addRecommendUrl,tUserRequest);
    }

    private void requestRecommend(int num) {
        RecommendRequest recommendRequest=new RecommendRequest();
        recommendRequest.setUser_id(PreferencesUtil.getString(this,"id"));
        recommendRequest.setPageNow(num);
        recommendRequest.setPageSize(1);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getMyRecommendUrl, recommendRequest);
    }

    public static void toggleDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.LEFT)){
            drawerLayout.openDrawer(Gravity.LEFT);
        }else {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    private void initViews() {
        viewPager = (NoScrollViewPager)findViewById(R.id.viewPager);
        tabOneLayout =(LinearLayout)findViewById(R.id.one);
        tabTwoLayout =(LinearLayout)findViewById(R.id.two);
        tabThreeLayout =(LinearLayout)findViewById(R.id.three);
        tabFourLayout =(LinearLayout)findViewById(R.id.home_four);
        tabOneIcon =(ImageView)findViewById(R.id.one_img);
        tabTwoIcon =(ImageView)findViewById(R.id.two_img);
        tabThreeIcon =(ImageView)findViewById(R.id.three_img);
        tabFourIcon =(ImageView)findViewById(R.id.four_img);
        tabOneText =(TextView)findViewById(R.id.one_text);
        tabTwoText =(TextView)findViewById(R.id.two_text);
        tabThreeText =(TextView)findViewById(R.id.three_text);
        tabFourText =(TextView)findViewById(R.id.four_text);
        redPoint =(ImageView)findViewById(R.id.red_point);
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        tabThreeLayout.setOnClickListener(this);
        tabFourLayout.setOnClickListener(this);

        tabOneIcon.setImageResource(R.mipmap.b5);
        tabOneText.setTextColor(0xff3377ff);


        headImage=(ImageView)findViewById(R.id.start_head);
        headImage.setOnClickListener(this);
        nameText=(TextView)findViewById(R.id.start_name);
        nameText.setOnClickListener(this);
        schoolText=(TextView)findViewById(R.id.start_school);
        schoolText.setOnClickListener(this);
        moneyText=(TextView)findViewById(R.id.start_money);
        moneyText.setOnClickListener(this);
        intentionLayout =(RelativeLayout)findViewById(R.id.intention_layout);
        intentionLayout.setOnClickListener(this);
        resumeLayout=(RelativeLayout)findViewById(R.id.resume_layout);
        resumeLayout.setOnClickListener(this);

        experienceText=(TextView)findViewById(R.id.start_experience);
        experienceText.setOnClickListener(this);
        ignoreText=(TextView)findViewById(R.id.start_ignore);
        ignoreText.setOnClickListener(this);
        recommendText=(TextView)findViewById(R.id.start_recommend);
        recommendText.setOnClickListener(this);
        settingText =(TextView)findViewById(R.id.start_setting);
        settingText.setOnClickListener(this);
        saoYiSaoText=(TextView)findViewById(R.id.sao_yi_sao);
        saoYiSaoText.setOnClickListener(this);

        favoritePoint=(TextView)findViewById(R.id.point_three);
        applyPoint=(TextView)findViewById(R.id.point_four);
        recommendPoint=(TextView)findViewById(R.id.point_two);

        intentionNumber=(TextView)findViewById(R.id.intention_number);
        resumeNumber=(TextView)findViewById(R.id.resume_number);

        pointsText=(TextView)findViewById(R.id.jifen);
        jifenLayout=(LinearLayout)findViewById(R.id.jifen_layout);
        jifenLayout.setOnClickListener(this);
    }

    //棱形图片移动事件处理
    private void initFloatButton() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;// 获取分辨率宽
        screenHeight = dm.heightPixels;// 获取分辨率高

        floatImage =(TextView) findViewById(R.id.float_img);
        floatImage.setOnTouchListener(new View.OnTouchListener() {// 设置拖拽效果
            int lastX;// 手指滑动中x坐标
            int lastY;// 手指滑动中y坐标
            int left;
            int right;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 触摸下去的动作
                        lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        touchDownX=lastX;
                        touchDownY=lastY;
                        left=v.getLeft();
                        right=v.getRight();
                        break;
                    case MotionEvent.ACTION_MOVE:// 触摸移动时
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        int l = v.getLeft() + dx;
                        int t = v.getTop() + dy;
                        int r = v.getRight() + dx;
                        int b = v.getBottom() + dy;
                        // 下面判断移动是否超出屏幕
                        if (l < 0) {

                            r = 0+v.getWidth();
                        }
                        if (r > screenWidth) {

                            l = screenWidth- v.getWidth();
                        }
                        if (t < 0) {

                            b = 0+v.getHeight();
                            t = b-v.getHeight();
                        }
                        if (b > screenHeight) {

                            b = screenHeight;
                            t = b-v.getHeight();
                        }
                        v.layout(left, t, right, b);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float etX=event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                        float etY=event.getRawY();
                        if(Math.abs((int)(etX-touchDownX))<=10&&Math.abs((int) (etY-touchDownY))<=10){
                            isFloatClick=true;
                        }else {
                            isFloatClick=false;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        floatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFloatClick){
                    Intent intent=new Intent(sHomeActivity.this,tsHomeActivity.class);
                    intent.putExtra("how","0");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private DrawerLayout.SimpleDrawerListener drawerListener=new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
            drawerView.setClickable(true);
        }
        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }
    };

    private void initDrawer() {
        drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
        drawerLayout.setScrimColor(0x00000000);
        drawerLayout.addDrawerListener(drawerListener);
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        JobListFragment jobListFragment=new JobListFragment();
        StudentHomeFragment studentHomeFragment=new StudentHomeFragment();
        JobCollectFragment2 jobCollectFragment2= new JobCollectFragment2();
        JobCollectFragment jobCollectFragment=new JobCollectFragment();
        fragments.add(jobListFragment);
        fragments.add(studentHomeFragment);
        fragments.add(jobCollectFragment2);
        fragments.add(jobCollectFragment);

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        tabOneIcon.setImageResource(R.mipmap.b5);
                        tabTwoIcon.setImageResource(R.mipmap.b2);
                        tabThreeIcon.setImageResource(R.mipmap.b3);
                        tabFourIcon.setImageResource(R.mipmap.b4);

                        tabOneText.setTextColor(0xff3377ff);
                        tabTwoText.setTextColor(0xff666666);
                        tabThreeText.setTextColor(0xff666666);
                        tabFourText.setTextColor(0xff666666);
                        break;
                    case 1:
                        tabOneIcon.setImageResource(R.mipmap.b1);
                        tabTwoIcon.setImageResource(R.mipmap.b6);
                        tabThreeIcon.setImageResource(R.mipmap.b3);
                        tabFourIcon.setImageResource(R.mipmap.b4);

                        tabOneText.setTextColor(0xff666666);
                        tabTwoText.setTextColor(0xff3377ff);
                        tabThreeText.setTextColor(0xff666666);
                        tabFourText.setTextColor(0xff666666);
                        break;
                    case 2:
                        tabOneIcon.setImageResource(R.mipmap.b1);
                        tabTwoIcon.setImageResource(R.mipmap.b2);
                        tabThreeIcon.setImageResource(R.mipmap.b7);
                        tabFourIcon.setImageResource(R.mipmap.b4);

                        tabOneText.setTextColor(0xff666666);
                        tabTwoText.setTextColor(0xff666666);
                        tabThreeText.setTextColor(0xff3377ff);
                        tabFourText.setTextColor(0xff666666);
                        break;
                    case 3:
                        tabOneIcon.setImageResource(R.mipmap.b1);
                        tabTwoIcon.setImageResource(R.mipmap.b2);
                        tabThreeIcon.setImageResource(R.mipmap.b3);
                        tabFourIcon.setImageResource(R.mipmap.b8);

                        tabOneText.setTextColor(0xff666666);
                        tabTwoText.setTextColor(0xff666666);
                        tabThreeText.setTextColor(0xff666666);
                        tabFourText.setTextColor(0xff3377ff);
                        applyPoint.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void loginWithSavedAccount() {
        TUserRequest tUserRequest=new TUserRequest();
        tUserRequest.setTel(PreferencesUtil.getString(this,"phone"));
        tUserRequest.setPwd(PreferencesUtil.getString(this,"password"));
        tUserRequest.setTuisong_id(PreferencesUtil.getString(this,"clientid"));

        TokenRequestSender.sendVerifiedRequest(sHomeActivity.this, null, ApiUrls.userLoginUrl, tUserRequest);
    }

    private void requestUserInfo() {
        TUserInfoRequest tUserInfoRequest=new TUserInfoRequest();
        tUserInfoRequest.setUser_id(PreferencesUtil.getString(this,"id"));
        TokenRequestSender.sendVerifiedRequest(sHomeActivity.this, messageHandler, ApiUrls.getUserInfoInterestUrl, tUserInfoRequest);
    }

    private void requestBasicData() {
        Log.i("-----------","");
        BasicDataRequest basicDataRequest=new BasicDataRequest();
        TokenRequestSender.sendVerifiedRequest(sHomeActivity.this, messageHandler, ApiUrls.getBasicDataAllUrl, basicDataRequest);
    }

    private void requestAppInfo() {
        AppInfoRequest appInfoRequest=new AppInfoRequest();
        appInfoRequest.setBos(PreferencesUtil.getString(sHomeActivity.this,"bos"));
        appInfoRequest.setUser_id(PreferencesUtil.getString(sHomeActivity.this,"id"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getAppInfoUrl, appInfoRequest);
    }



    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg!=null&&msg.obj instanceof TUserInfoResponse){
            TUserInfoResponse tUserInfoResponse=(TUserInfoResponse)msg.obj;
            if ("200".equals(tUserInfoResponse.getServerCode())){
                if (tUserInfoResponse!=null){
                    if (tUserInfoResponse.getNick_name()!=null){
                        nameText.setText(tUserInfoResponse.getNick_name());
                    }
                    if (tUserInfoResponse.getUnit_name()!=null){
                        schoolText.setText(tUserInfoResponse.getUnit_name());
                    }
                    if (tUserInfoResponse.getImg_path()!=null){
                        Glide.with(this)
                                .load(tUserInfoResponse.getImg_path())
                                .placeholder(R.mipmap.error_round_img)
                                .error(R.mipmap.error_round_img)
                                .skipMemoryCache(true)
                                .transform(new CircleImageTransform(this))
                                .into(headImage);
                    }
                    intentionNumber.setText(""+tUserInfoResponse.getIntensionPercent()+"%");

                    resumeNumber.setText(""+tUserInfoResponse.getValue()+"%");

                    if (tUserInfoResponse.getValue()>=60){
                        PreferencesUtil.putBoolean(sHomeActivity.this,"isShare",true);
                    }else {
                        PreferencesUtil.putBoolean(sHomeActivity.this,"isShare",false);
                    }
                    pointsText.setText(""+tUserInfoResponse.getTotal_point());
                }
            }else {
                ToastUtil.showShortToast(this,tUserInfoResponse.getMessage());
            }
        }
        if (msg!=null&&msg.obj instanceof BasicDataResponse){
            BasicDataResponse basicDataResponse=(BasicDataResponse)msg.obj;
            if ("200".equals(basicDataResponse.getServerCode())){
                Log.i("-----------","");
                PreferencesUtil.putResponse(this,"basicDataResponse",basicDataResponse);
                basicData=basicDataResponse;
            }else {
                ToastUtil.showShortToast(this,basicDataResponse.getMessage());
            }
        }
        if (msg!=null&&msg.obj instanceof AppInfoResponse){
            AppInfoResponse appInfoResponse=(AppInfoResponse)msg.obj;
            if ("200".equals(appInfoResponse.getServerCode())){
                PreferencesUtil.putString(sHomeActivity.this,"certification",appInfoResponse.getIs_cert());
                PreferencesUtil.putBoolean(sHomeActivity.this,"isSettingPaw",appInfoResponse.isIs_pay_password());
                if (appInfoResponse.getIs_scan_qrcode()!=null&&"1".equals(appInfoResponse.getIs_scan_qrcode())){
                    saoYiSaoText.setVisibility(View.VISIBLE);
                }else {
                    saoYiSaoText.setVisibility(View.GONE);
                }
                if (appInfoResponse.getJob_id()!=null&&!"".equals(appInfoResponse.getJob_id())){
                    Intent intent=new Intent(this,sJobDataActivity.class);
                    intent.putExtra("id",appInfoResponse.getJob_id());
                    intent.putExtra("how","0");
                    startActivity(intent);
                }
                if (appInfoResponse.getReal_name()!=null&&!"".equals(appInfoResponse.getReal_name())){
                    PreferencesUtil.putString(this,"companyName",appInfoResponse.getReal_name());
                }else {
                    String phone=PreferencesUtil.getString(sHomeActivity.this,"phone");
                    StringBuilder stringBuilder=new StringBuilder(phone);
                    stringBuilder.replace(3,7,"****");
                    PreferencesUtil.putString(this,"companyName",stringBuilder.toString());
                }
            }
        }
        if (msg!=null&&msg.obj instanceof CheckVersionResponse){
            final CheckVersionResponse response = (CheckVersionResponse) msg.obj;
            if ("200".equals(response.getServerCode())&&"0".equals(response.getIs_update())){
                final ShareDialog dialog=new ShareDialog(this,getWindowManager());
                dialog.showPromptDialog("发现新版本，是否要更新?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ActivityCompat.checkSelfPermission(sHomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(sHomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            ApkDownloader.downloadApk(sHomeActivity.this, response.getAppDowloadPath());
                            dialog.dismiss();
                        }
                    }
                });
            }
        }
        if (msg!=null&&msg.obj instanceof RecommendResponseRight){
            RecommendResponseRight response = (RecommendResponseRight) msg.obj;
            if ("200".equals(response.getServerCode())&&!response.isFlag()){
                final ShareDialog dialog=new ShareDialog(this,getWindowManager());
                dialog.showRecommendDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditText editText=(EditText)view.getTag();
                        if (editText.getText().toString()!=null&&editText.getText().toString().length()==11){
                            bindPhone(editText.getText().toString());
                            dialog.dismiss();
                        }else {
                            ToastUtil.showLongToast(sHomeActivity.this,"请输入正确的手机号");
                        }
                    }
                });
            }
        }
        if (msg!=null&&msg.obj instanceof TUserResponse){
            TUserResponse tUserResponse = (TUserResponse) msg.obj;
            if ("200".equals(tUserResponse.getServerCode())){
            }
            ToastUtil.showShortToast(this, tUserResponse.getMessage());
        }
    }

    @Override
    public void setBackHandledFragment(BackHandledFragment backInterceptor) {
        this.backInterceptor=backInterceptor;
    }

    public void requestCheckVersion(){
        CheckVersionReqeust checkVersionReqeust=new CheckVersionReqeust();
        checkVersionReqeust.setVersionCode(AppUtil.getVersionCode(sHomeActivity.this,getPackageName()));
        TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.isUpdateVersionUrl,checkVersionReqeust);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.one:
                viewPager.setCurrentItem(0);
                break;
            case R.id.two:
                viewPager.setCurrentItem(1);
                PreferencesUtil.putBoolean(this,"point_tuijian",false);
                recommendPoint.setVisibility(View.GONE);
                break;
            case R.id.three:
                viewPager.setCurrentItem(2);
                PreferencesUtil.putBoolean(this,"point_shouchang",false);
                favoritePoint.setVisibility(View.GONE);
                break;
            case R.id.home_four:
                viewPager.setCurrentItem(3);
                PreferencesUtil.putBoolean(this,"point_shenqing",false);
                applyPoint.setVisibility(View.GONE);
                break;
            case R.id.start_head:
                intent=new Intent(this, sMyDataPortraitActivity.class);
                startActivity(intent);
                break;
            case R.id.start_name:
                intent=new Intent(this, sMyDataPortraitActivity.class);
                startActivity(intent);
                break;
            case R.id.start_school:
                intent=new Intent(this, sMyResumeTrainingActivity.class);
                startActivity(intent);
                break;
            case R.id.start_money:
                intent=new Intent(this, MyMoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.intention_layout:
                intent=new Intent(this, sMyWorkIntentionActivity.class);
                startActivity(intent);
                break;
            case R.id.resume_layout:
                intent=new Intent(this, sMyDataResumeActivity.class);
                startActivity(intent);
                break;

            case R.id.start_experience:
                PreferencesUtil.putBoolean(this,"point_up",false);
                PreferencesUtil.putBoolean(this,"point_show_toast",false);
                redPoint.setVisibility(View.GONE);
                intent=new Intent(this, sJobWorkListActivity.class);
                startActivity(intent);
                break;
            case R.id.start_ignore:
                intent=new Intent(this, sIgnoreListActivity.class);
                startActivity(intent);
                break;
            case R.id.start_recommend:
                intent=new Intent(this, RecommendActivity.class);
                startActivity(intent);
                break;
            case R.id.start_setting:
                intent=new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.sao_yi_sao:
                intent=new Intent(this, sSaoYiSaoActivity.class);
                startActivity(intent);
                break;
            case R.id.jifen_layout:
                intent=new Intent(this, MyIntegralActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_home);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 设置状态栏字体颜色
        View titleView=findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams layoutParams=titleView.getLayoutParams();
        layoutParams.height= ScreenUtil.getStatusBarHeight(this);
        titleView.setLayoutParams(layoutParams);
        View menuView=findViewById(R.id.bottom_view);
        ViewGroup.LayoutParams params=menuView.getLayoutParams();
        params.height=ScreenUtil.getNavigationBarHeight(this);
        menuView.setLayoutParams(params);

        String jobId=PreferencesUtil.getString(this,"job_id");
        if (jobId!=null&&!"".equals(jobId)){
            Intent intent=new Intent(this,sJobDataActivity.class);
            intent.putExtra("id",jobId);
            intent.putExtra("how","0");
            startActivity(intent);
            PreferencesUtil.putString(this,"job_id","");
        }
        initViews();
        initViewPager();
        initFloatButton();
        initDrawer();
        loginWithSavedAccount();
        requestBasicData();
        basicData= (BasicDataResponse) PreferencesUtil.getResponse(this,"basicDataResponse");
        requestAppInfo();
        requestCheckVersion();
        requestRecommend(1);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("point_tuijian");
        intentFilter.addAction("point_shenqing");
        intentFilter.addAction("point_over");
        registerReceiver(pointReceiver,intentFilter);

        PreferencesUtil.putString(this,"bos","0");
    }

    @Override
    protected void onDestroy() {
        drawerLayout.removeDrawerListener(drawerListener);
        unregisterReceiver(pointReceiver);
        super.onDestroy();
    }

    private long lastBackTime=0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!drawerLayout.isDrawerOpen(Gravity.LEFT)){
                if(backInterceptor != null && backInterceptor.onBackPressed()){
                    return true;
                }else{
                    if (System.currentTimeMillis()-lastBackTime>2000){
                        ToastUtil.showLongToast(this,"再按一次退出程序");
                        lastBackTime=System.currentTimeMillis();
                    }else{
                        ToastUtil.cancelToast();
                        finish();
                    }
                    return true;
                }
            }else {
                drawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private TextView pointsText;

    public static boolean isLoggedIn=false;

    @Override
    protected void onResume() {
        super.onResume();
        requestUserInfo();
        if (PreferencesUtil.getBoolean(this,"point_tuijian")){
            recommendPoint.setVisibility(View.VISIBLE);
        }else {
            recommendPoint.setVisibility(View.GONE);
        }
        if (PreferencesUtil.getBoolean(this,"point_shouchang")){
            favoritePoint.setVisibility(View.VISIBLE);
        }else {
            favoritePoint.setVisibility(View.GONE);
        }
        if (PreferencesUtil.getBoolean(this,"point_shenqing")){
            applyPoint.setVisibility(View.VISIBLE);
        }else {
            applyPoint.setVisibility(View.GONE);
        }
        if(PreferencesUtil.getBoolean(this,"point_up")){
            redPoint.setVisibility(View.VISIBLE);
        }else {
            redPoint.setVisibility(View.GONE);
        }
    }
}
