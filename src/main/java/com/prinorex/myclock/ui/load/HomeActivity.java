/*
 * Runs the app's main screen: a four-page pager for the square, clock, help and store tabs, with a
 * bottom tab bar, and a left drawer showing the user's name, avatar, points, star rating and links
 * to other screens. onCreate must build the views, then the tabs, then the drawer, because each
 * later step uses fields set by the earlier one. It then registers a broadcast receiver and sends
 * the login, app-info and (unless suppressed) version-check requests. Every server reply comes
 * back through the shared handler into onMessage, which branches on the reply's type. onResume
 * re-selects the tab saved in the static currentTab, reloads the click sounds and asks again for
 * the user's profile.
 */
package com.prinorex.myclock.ui.load;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dordario.alarmclock.entites.request.AppInfoRequest;
import com.dordario.alarmclock.entites.request.CheckVersionReqeust;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.response.AppInfoResponse;
import com.dordario.alarmclock.entites.response.CheckVersionResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.activity.ClockMyAudioActivity;
import com.prinorex.myclock.ui.activity.FaveListActivity;
import com.prinorex.myclock.ui.activity.HelpListActivity;
import com.prinorex.myclock.ui.activity.HelpLoseGetMyActivity;
import com.prinorex.myclock.ui.activity.MyAddressActivity;
import com.prinorex.myclock.ui.activity.MyCallClockSettingActivity;
import com.prinorex.myclock.ui.activity.MyClockCallListActivity;
import com.prinorex.myclock.ui.activity.MyDataActivity;
import com.prinorex.myclock.ui.activity.MyEvaluationActivity;
import com.prinorex.myclock.ui.activity.MyIntegralActivity;
import com.prinorex.myclock.ui.activity.MyMoneyActivity;
import com.prinorex.myclock.ui.activity.MyWanziActivity;
import com.prinorex.myclock.ui.activity.RealNameActivity;
import com.prinorex.myclock.ui.activity.SettingActivity;
import com.prinorex.myclock.ui.activity.ShareImageActivity;
import com.prinorex.myclock.ui.adapter.MallPagerAdapter;
import com.prinorex.myclock.ui.message.MessageManager;
import com.prinorex.myclock.ui.fragment.home.ClockFragment;
import com.prinorex.myclock.ui.fragment.home.HelpFragment;
import com.prinorex.myclock.ui.fragment.home.SquareFragment;
import com.prinorex.myclock.ui.fragment.home.StoreFragment;
import com.prinorex.myclock.ui.mall.MallHomeActivity;
import com.prinorex.myclock.util.app.AppUtil;
import com.prinorex.myclock.util.app.DialogUtil;
import com.prinorex.myclock.util.app.LogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.NoScrollViewPager;
import com.prinorex.myclock.util.common.StarLevelUtil;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeActivity extends AbsActivity implements OnClickListener {
    public static Application application = null;// 不能保证这个对象一定不为空
    public static boolean initialized = false;
    private NoScrollViewPager viewPager = null;
    /**
     * Static, so it points at the drawer of the most recently created instance; toggleDrawer
     * relies on it and would fail if called before any initViews has run.
     */
    public static DrawerLayout drawerLayout;

    private TextView likeText, moneyText, voiceText, helpText, nameText, clockCallListText,
            fleaMarketText, clockSettingText, addressText, integralText, settingText,
            wanziText;
    private ImageView headImage;
    private LinearLayout sendListLayout, helpListLayout, oneLayout, twoLayout, threeLayout, fourLayout,shareLayout,
            evaluationLayout;
    private ImageView oneImage, twoImage, threeImage, fourImage;
    private TextView oneText, twoText, threeText, fourText,scoreText;
    private TextView realNameButton, redPointHelp;

    private SoundPool soundPool;
    /**
     * Sound ids returned by SoundPool.load for the four tabs; loadSounds replaces all four
     * together with a new pool each time it runs.
     */
    private int clickSoundOne, clickSoundTwo, clickSoundThree, clickSoundFour;

    private List<Fragment> fragments;
    private MallPagerAdapter pagerAdapter;

    // 返回
    private long lastBackPressTime = 0L;
    private int backPressCount = 0;
    /**
     * Gates whether a "square" broadcast reveals the help tab's red dot; the dot starts hidden in
     * initViews.
     */
    private boolean showRedPoint = false;
    /**
     * Holds the id returned by DownloadManager.enqueue for the latest APK download; it stays 0
     * until a download is queued.
     */
    public static long downloadId = 0;
    /**
     * Static, so the selected page outlives this instance; onResume feeds it back to the pager,
     * and both onPageSelected and onClick keep it current.
     */
    public static int currentTab = 0;
    private ImageView starImage1, starImage2, starImage3, starImage4, starImage5;
    private RelativeLayout drawerBar;

    /**
     * 下载app
     *
     * @param url 下载地址
     */
    private void downloadApk(String url) {
        // Any exception while checking or deleting an earlier file here, including one raised when
        // this call returns null, is caught and printed, so the download below is still queued.
        File file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/wanxiao.apk");
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request downloads the given URL into this app's external Downloads folder under a
        // fixed file name, so each update overwrites the same target.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "/wanxiao.apk");
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        /* 将下载请求放入队列 */
        downloadId = dm.enqueue(request);
        // 设置过滤条件
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
    }

    /**
     * 监听消息广播
     */
    private BroadcastReceiver squareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "square" and "square1" actions do anything here; any other registered
            // action reaches this method and is ignored.
            if ("square".equals(intent.getAction())) {
                if (showRedPoint) {
                    redPointHelp.setVisibility(View.VISIBLE);
                }
                // Arguments are left and right volume 0.8, priority 1, no looping (0) and normal
                // playback rate (1f); every play call in this class uses the same values.
                soundPool.play(clickSoundThree, 0.8f, 0.8f, 1, 0, 1f);
            }

            if ("square1".equals(intent.getAction())) {
                soundPool.play(clickSoundOne, 0.8f, 0.8f, 1, 0, 1f);
            }
        }
    };

    /**
     * 修改星级显示
     *
     * @param stars 星级
     */
    private void updateStars(String stars) {
        // Expects the text form of the star value, such as "3.5". Anything shorter than three
        // characters, for example "5" or "", shows five empty stars.
        if (stars.length() < 3) {
            starImage1.setImageResource(R.mipmap.star0);
            starImage2.setImageResource(R.mipmap.star0);
            starImage3.setImageResource(R.mipmap.star0);
            starImage4.setImageResource(R.mipmap.star0);
            starImage5.setImageResource(R.mipmap.star0);
        } else {
            // The character at index 0 is taken as the whole-star count and the one at index 2 as
            // the tenths digit; index 1 is assumed to be the separator and is never read. For
            // "3.5", fir is "3" and sec is "5".
            String fir = stars.substring(0, 1);
            String sec = stars.substring(2, 3);
            int level1 = StarLevelUtil.toInt(fir);
            int level2 = StarLevelUtil.toInt(sec);
            // level1 full stars get star10, the next star gets the partial image starN chosen by
            // level2, and the rest get star0. Tracing "3.5": stars 1 to 3 show star10, star 4
            // shows star5 and star 5 shows star0. A level1 outside 0 to 5 leaves all five images
            // unchanged.
            switch (level1) {
                case 0:
                    // All five are reset first, so star 1 also ends as star0 when level2 is
                    // outside 0 to 9 and the inner switch sets nothing.
                    starImage1.setImageResource(R.mipmap.star0);
                    starImage2.setImageResource(R.mipmap.star0);
                    starImage3.setImageResource(R.mipmap.star0);
                    starImage4.setImageResource(R.mipmap.star0);
                    starImage5.setImageResource(R.mipmap.star0);
                    switch (level2) {
                        case 0:
                            starImage1.setImageResource(R.mipmap.star0);
                            break;
                        case 1:
                            starImage1.setImageResource(R.mipmap.star1);
                            break;
                        case 2:
                            starImage1.setImageResource(R.mipmap.star2);
                            break;
                        case 3:
                            starImage1.setImageResource(R.mipmap.star3);
                            break;
                        case 4:
                            starImage1.setImageResource(R.mipmap.star4);
                            break;
                        case 5:
                            starImage1.setImageResource(R.mipmap.star5);
                            break;
                        case 6:
                            starImage1.setImageResource(R.mipmap.star6);
                            break;
                        case 7:
                            starImage1.setImageResource(R.mipmap.star7);
                            break;
                        case 8:
                            starImage1.setImageResource(R.mipmap.star8);
                            break;
                        case 9:
                            starImage1.setImageResource(R.mipmap.star9);
                            break;
                        default:
                            break;
                    }
                    break;
                // Stars 3 to 5 are cleared here, but star 2 is set only by the inner switch, so a
                // level2 outside 0 to 9 leaves star 2 with whatever image it had before.
                case 1:
                    starImage1.setImageResource(R.mipmap.star10);
                    starImage3.setImageResource(R.mipmap.star0);
                    starImage4.setImageResource(R.mipmap.star0);
                    starImage5.setImageResource(R.mipmap.star0);
                    switch (level2) {
                        case 0:
                            starImage2.setImageResource(R.mipmap.star0);
                            break;
                        case 1:
                            starImage2.setImageResource(R.mipmap.star1);
                            break;
                        case 2:
                            starImage2.setImageResource(R.mipmap.star2);
                            break;
                        case 3:
                            starImage2.setImageResource(R.mipmap.star3);
                            break;
                        case 4:
                            starImage2.setImageResource(R.mipmap.star4);
                            break;
                        case 5:
                            starImage2.setImageResource(R.mipmap.star5);
                            break;
                        case 6:
                            starImage2.setImageResource(R.mipmap.star6);
                            break;
                        case 7:
                            starImage2.setImageResource(R.mipmap.star7);
                            break;
                        case 8:
                            starImage2.setImageResource(R.mipmap.star8);
                            break;
                        case 9:
                            starImage2.setImageResource(R.mipmap.star9);
                            break;
                        default:
                            break;
                    }
                    break;
                // Two full stars; the third takes the partial image from the tenths digit, for
                // example "2.7" gives star7 on star 3.
                case 2:
                    starImage1.setImageResource(R.mipmap.star10);
                    starImage2.setImageResource(R.mipmap.star10);
                    starImage4.setImageResource(R.mipmap.star0);
                    starImage5.setImageResource(R.mipmap.star0);
                    switch (level2) {
                        case 0:
                            starImage3.setImageResource(R.mipmap.star0);
                            break;
                        case 1:
                            starImage3.setImageResource(R.mipmap.star1);
                            break;
                        case 2:
                            starImage3.setImageResource(R.mipmap.star2);
                            break;
                        case 3:
                            starImage3.setImageResource(R.mipmap.star3);
                            break;
                        case 4:
                            starImage3.setImageResource(R.mipmap.star4);
                            break;
                        case 5:
                            starImage3.setImageResource(R.mipmap.star5);
                            break;
                        case 6:
                            starImage3.setImageResource(R.mipmap.star6);
                            break;
                        case 7:
                            starImage3.setImageResource(R.mipmap.star7);
                            break;
                        case 8:
                            starImage3.setImageResource(R.mipmap.star8);
                            break;
                        case 9:
                            starImage3.setImageResource(R.mipmap.star9);
                            break;
                        default:
                            break;
                    }
                    break;
                // Three full stars; the fourth takes the tenths image and the fifth is cleared.
                case 3:
                    starImage1.setImageResource(R.mipmap.star10);
                    starImage2.setImageResource(R.mipmap.star10);
                    starImage3.setImageResource(R.mipmap.star10);
                    starImage5.setImageResource(R.mipmap.star0);
                    switch (level2) {
                        case 0:
                            starImage4.setImageResource(R.mipmap.star0);
                            break;
                        case 1:
                            starImage4.setImageResource(R.mipmap.star1);
                            break;
                        case 2:
                            starImage4.setImageResource(R.mipmap.star2);
                            break;
                        case 3:
                            starImage4.setImageResource(R.mipmap.star3);
                            break;
                        case 4:
                            starImage4.setImageResource(R.mipmap.star4);
                            break;
                        case 5:
                            starImage4.setImageResource(R.mipmap.star5);
                            break;
                        case 6:
                            starImage4.setImageResource(R.mipmap.star6);
                            break;
                        case 7:
                            starImage4.setImageResource(R.mipmap.star7);
                            break;
                        case 8:
                            starImage4.setImageResource(R.mipmap.star8);
                            break;
                        case 9:
                            starImage4.setImageResource(R.mipmap.star9);
                            break;
                        default:
                            break;
                    }
                    break;
                // Four full stars; only the fifth changes with the tenths digit, so "4.0" leaves
                // star 5 as star0.
                case 4:
                    starImage1.setImageResource(R.mipmap.star10);
                    starImage2.setImageResource(R.mipmap.star10);
                    starImage3.setImageResource(R.mipmap.star10);
                    starImage4.setImageResource(R.mipmap.star10);
                    switch (level2) {
                        case 0:
                            starImage5.setImageResource(R.mipmap.star0);
                            break;
                        case 1:
                            starImage5.setImageResource(R.mipmap.star1);
                            break;
                        case 2:
                            starImage5.setImageResource(R.mipmap.star2);
                            break;
                        case 3:
                            starImage5.setImageResource(R.mipmap.star3);
                            break;
                        case 4:
                            starImage5.setImageResource(R.mipmap.star4);
                            break;
                        case 5:
                            starImage5.setImageResource(R.mipmap.star5);
                            break;
                        case 6:
                            starImage5.setImageResource(R.mipmap.star6);
                            break;
                        case 7:
                            starImage5.setImageResource(R.mipmap.star7);
                            break;
                        case 8:
                            starImage5.setImageResource(R.mipmap.star8);
                            break;
                        case 9:
                            starImage5.setImageResource(R.mipmap.star9);
                            break;
                        default:
                            break;
                    }
                    break;
                // Five full stars; the tenths digit is not consulted, so "5.9" looks the same as
                // "5.0".
                case 5:
                    starImage1.setImageResource(R.mipmap.star10);
                    starImage2.setImageResource(R.mipmap.star10);
                    starImage3.setImageResource(R.mipmap.star10);
                    starImage4.setImageResource(R.mipmap.star10);
                    starImage5.setImageResource(R.mipmap.star10);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 切换drawer去抽屉
     */
    public static void toggleDrawer() {
        // Flips the left drawer: opens it when closed, closes it when open. Callers that only want
        // it closed therefore depend on it being open at that moment.
        if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.openDrawer(Gravity.LEFT);
        } else {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * 获取APP配置信息
     */
    private void requestAppInfo() {
        // The server's answer arrives later in onMessage as an AppInfoResponse, which stores the
        // certification and pay-password flags.
        AppInfoRequest request = new AppInfoRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.appInfo, request);
    }

    private void initViews() {
        // Must run before initTabs and initDrawer, which use viewPager, the tab layouts, the tab
        // images and drawerLayout assigned here.
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerBar = (RelativeLayout) findViewById(R.id.left_drawerbar);
        oneLayout = (LinearLayout) findViewById(R.id.one);
        twoLayout = (LinearLayout) findViewById(R.id.two);
        threeLayout = (LinearLayout) findViewById(R.id.three);
        fourLayout = (LinearLayout) findViewById(R.id.four);
        oneImage = (ImageView) findViewById(R.id.one_img);
        twoImage = (ImageView) findViewById(R.id.two_img);
        threeImage = (ImageView) findViewById(R.id.three_img);
        fourImage = (ImageView) findViewById(R.id.four_img);
        oneText = (TextView) findViewById(R.id.one_text);
        twoText = (TextView) findViewById(R.id.two_text);
        threeText = (TextView) findViewById(R.id.three_text);
        fourText = (TextView) findViewById(R.id.four_text);
        likeText = (TextView) findViewById(R.id.my_like);
        moneyText = (TextView) findViewById(R.id.my_money);
        voiceText = (TextView) findViewById(R.id.my_voice);
        helpText = (TextView) findViewById(R.id.my_help);
        realNameButton = (TextView) findViewById(R.id.real_name_btn);
        scoreText = (TextView)findViewById(R.id.my_score);

        likeText.setOnClickListener(this);
        realNameButton.setOnClickListener(this);
        moneyText.setOnClickListener(this);
        voiceText.setOnClickListener(this);
        helpText.setOnClickListener(this);
        oneLayout.setOnClickListener(this);
        twoLayout.setOnClickListener(this);
        threeLayout.setOnClickListener(this);
        fourLayout.setOnClickListener(this);
        // Highlights tab one by hand because the page-change listener is not called for the
        // pager's first page.
        oneImage.setImageResource(R.mipmap.square_img2);
        oneText.setTextColor(0xff34A2FF);

        redPointHelp = (TextView) findViewById(R.id.red_point_help);
        // The help tab's red dot stays hidden until the receiver shows it.
        redPointHelp.setVisibility(View.GONE);

        shareLayout = (LinearLayout)findViewById(R.id.share_btn);
        shareLayout.setOnClickListener(this);

        // The five star images in the drawer that updateStars fills.
        starImage1 = (ImageView) findViewById(R.id.one_img_drawerbar);
        starImage2 = (ImageView) findViewById(R.id.two_img_drawerbar);
        starImage3 = (ImageView) findViewById(R.id.three_img_drawerbar);
        starImage4 = (ImageView) findViewById(R.id.four_img_drawerbar);
        starImage5 = (ImageView) findViewById(R.id.five_img_drawerbar);
    }

    private void initTabs() {
        // The order of this list fixes each page index: 0 square, 1 clock, 2 help, 3 store. The
        // tab layouts, onClick, the long-press handlers and currentTab all use these same indices.
        fragments = new ArrayList<Fragment>();
        SquareFragment squareFragment = new SquareFragment();
        ClockFragment clockFragment = new ClockFragment();
        HelpFragment helpFragment = new HelpFragment();
        StoreFragment storeFragment = new StoreFragment();
        fragments.add(squareFragment);// 广场
        fragments.add(clockFragment);// 闹钟
        fragments.add(helpFragment);// 求助
        fragments.add(storeFragment);// 商城

        pagerAdapter = new MallPagerAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Each selected page gets its highlighted icon (the *2 variant) and blue text 0xff34A2FF,
        // while the other three get their plain icon and grey 0xff666666; the store tab's plain
        // icon is store_img1. The index is also saved in currentTab.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        oneImage.setImageResource(R.mipmap.square_img2);
                        twoImage.setImageResource(R.mipmap.clock_img);
                        threeImage.setImageResource(R.mipmap.help_img);
                        fourImage.setImageResource(R.mipmap.store_img1);
                        oneText.setTextColor(0xff34A2FF);
                        twoText.setTextColor(0xff666666);
                        threeText.setTextColor(0xff666666);
                        fourText.setTextColor(0xff666666);
                        currentTab = 0;
                        break;
                    case 1:
                        oneImage.setImageResource(R.mipmap.square_img);
                        twoImage.setImageResource(R.mipmap.clock_img2);
                        threeImage.setImageResource(R.mipmap.help_img);
                        fourImage.setImageResource(R.mipmap.store_img1);
                        oneText.setTextColor(0xff666666);
                        twoText.setTextColor(0xff34A2FF);
                        threeText.setTextColor(0xff666666);
                        fourText.setTextColor(0xff666666);
                        currentTab = 1;
                        break;
                    case 2:
                        oneImage.setImageResource(R.mipmap.square_img);
                        twoImage.setImageResource(R.mipmap.clock_img);
                        threeImage.setImageResource(R.mipmap.help_img2);
                        fourImage.setImageResource(R.mipmap.store_img1);
                        oneText.setTextColor(0xff666666);
                        twoText.setTextColor(0xff666666);
                        threeText.setTextColor(0xff34A2FF);
                        fourText.setTextColor(0xff666666);
                        currentTab = 2;
                        break;
                    case 3:
                        oneImage.setImageResource(R.mipmap.square_img);
                        twoImage.setImageResource(R.mipmap.clock_img);
                        threeImage.setImageResource(R.mipmap.help_img);
                        fourImage.setImageResource(R.mipmap.store_img2);
                        oneText.setTextColor(0xff666666);
                        twoText.setTextColor(0xff666666);
                        threeText.setTextColor(0xff666666);
                        fourText.setTextColor(0xff34A2FF);
                        currentTab = 3;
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

        // Loads the first pool here so the tab clicks and the receiver have valid sound ids before
        // onResume reloads them.
        loadSounds();

        // One Vibrator instance is captured as final for the four long-press handlers below.
        final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A long press flips the "buttonbgm" preference between "1" and "0", rebuilds the sound
        // pool for the new value, plays this tab's sound and moves to page 0. Returning false
        // leaves the long press unconsumed, so the framework also delivers the normal click on
        // release, and onClick vibrates and plays again.
        oneLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                vibrator.vibrate(80);
                if ("1".equals(PreferencesUtil.getString(HomeActivity.this, "buttonbgm"))) {
                    PreferencesUtil.putString(HomeActivity.this, "buttonbgm", "0");
                    loadSounds();
                    soundPool.play(clickSoundOne, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(0);
                } else {
                    PreferencesUtil.putString(HomeActivity.this, "buttonbgm", "1");
                    loadSounds();
                    soundPool.play(clickSoundOne, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(0);
                }
                return false;
            }
        });
        // Same toggle as tab one, but it plays the second sound and moves to page 1.
        twoLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                vibrator.vibrate(80);
                if ("1".equals(PreferencesUtil.getString(HomeActivity.this, "buttonbgm"))) {
                    PreferencesUtil.putString(HomeActivity.this, "buttonbgm", "0");
                    loadSounds();
                    soundPool.play(clickSoundTwo, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(1);
                } else {
                    PreferencesUtil.putString(HomeActivity.this, "buttonbgm", "1");
                    loadSounds();
                    soundPool.play(clickSoundTwo, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(1);
                }
                return false;
            }
        });
        // Same toggle, playing the third sound and moving to page 2.
        threeLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                vibrator.vibrate(80);
                if ("1".equals(PreferencesUtil.getString(HomeActivity.this, "buttonbgm"))) {
                    PreferencesUtil.putString(HomeActivity.this, "buttonbgm", "0");
                    loadSounds();
                    soundPool.play(clickSoundThree, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(2);
                } else {
                    PreferencesUtil.putString(HomeActivity.this, "buttonbgm", "1");
                    loadSounds();
                    soundPool.play(clickSoundThree, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(2);
                }
                return false;
            }
        });
        // Same toggle, playing the fourth sound and moving to page 3.
        fourLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                vibrator.vibrate(80);
                if ("1".equals(PreferencesUtil.getString(HomeActivity.this, "buttonbgm"))) {
                    PreferencesUtil.putString(HomeActivity.this, "buttonbgm", "0");
                    loadSounds();
                    soundPool.play(clickSoundFour, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(3);
                } else {
                    PreferencesUtil.putString(HomeActivity.this, "buttonbgm", "1");
                    loadSounds();
                    soundPool.play(clickSoundFour, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(3);
                }
                return false;
            }
        });
    }

    private void loadSounds() {
        // A value of "1" loads the same R.raw.no clip into all four slots. Any other value,
        // including a missing one, loads the distinct clips one to four. This runs from initTabs,
        // from every long press and from onResume.
        String bgmSetting = PreferencesUtil.getString(this, "buttonbgm");

        // A new pool with up to 10 simultaneous streams on the music stream is created on every
        // call; the old pool object is simply replaced, and its sound ids become stale along with
        // it.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        if ("1".equals(bgmSetting)) {
            clickSoundOne = soundPool.load(this, R.raw.no, 1);
            clickSoundTwo = soundPool.load(this, R.raw.no, 1);
            clickSoundThree = soundPool.load(this, R.raw.no, 1);
            clickSoundFour = soundPool.load(this, R.raw.no, 1);
        } else {
            clickSoundOne = soundPool.load(this, R.raw.one, 1);
            clickSoundTwo = soundPool.load(this, R.raw.two, 1);
            clickSoundThree = soundPool.load(this, R.raw.three, 1);
            clickSoundFour = soundPool.load(this, R.raw.four, 1);
        }
    }

    private void initDrawer() {
        // A scrim colour of 0 means the content behind the open drawer is not dimmed.
        drawerLayout.setScrimColor(0);
        headImage = (ImageView) findViewById(R.id.head_my_img);
        nameText = (TextView) findViewById(R.id.my_name);
        integralText = (TextView) findViewById(R.id.my_integral);
        wanziText = (TextView) findViewById(R.id.my_wanzi);
        settingText = (TextView) findViewById(R.id.my_setting);
        sendListLayout = (LinearLayout) findViewById(R.id.send_list);
        helpListLayout = (LinearLayout) findViewById(R.id.help_list);
        clockCallListText = (TextView) findViewById(R.id.my_clock_call_list);
        fleaMarketText = (TextView) findViewById(R.id.my_flea_maket);
        clockSettingText = (TextView) findViewById(R.id.my_clock_setting);
        addressText = (TextView) findViewById(R.id.my_address);
        evaluationLayout = (LinearLayout)findViewById(R.id.my_evaluation);

        // 设置
        helpListLayout.setOnClickListener(this);
        sendListLayout.setOnClickListener(this);
        settingText.setOnClickListener(this);
        headImage.setOnClickListener(this);
        integralText.setOnClickListener(this);
        wanziText.setOnClickListener(this);
        clockCallListText.setOnClickListener(this);
        fleaMarketText.setOnClickListener(this);
        clockSettingText.setOnClickListener(this);
        addressText.setOnClickListener(this);
        evaluationLayout.setOnClickListener(this);

        // Uses the avatar path saved from the last user-info reply. A null or empty path shows the
        // default picture; otherwise Glide loads it cropped by the circle transform and falls back
        // to the default if loading fails.
        String url = PreferencesUtil.getString(this, "headpath");
        if (url == null || "".equals(url)) {
            headImage.setImageResource(R.mipmap.head_photo_img);
        } else {
            Glide.with(this).load(url).error(R.mipmap.head_photo_img)
                    .transform(new BitmapTransformation[]{new CircleImageTransform(this)}).into(headImage);
        }
        // Shows the cached name at once; onMessage overwrites it with the nickname when the
        // user-info reply arrives.
        nameText.setText(PreferencesUtil.getString(this, "name"));
        // Registered here and removed in onDestroy.
        drawerLayout.addDrawerListener(drawerListener);
    }

    /**
     * 登录
     */
    private void requestLogin() {
        // Builds the login from the phone, password and push client id stored in preferences, so
        // it depends on those keys having been saved earlier.
        TUserRequest request = new TUserRequest();
        request.setTel(PreferencesUtil.getString(this, "phone"));
        request.setPwd(PreferencesUtil.getString(this, "password"));
        request.setTuisong_id(PreferencesUtil.getString(this, "clientid"));
        TokenRequestSender.sendVerifiedRequest(HomeActivity.this, handler, ApiUrls.login, request);
    }

    /**
     * 检测版本更新
     */
    private void checkVersion() {
        // Sends the installed version code; the reply is handled by the CheckVersionResponse
        // branch of onMessage.
        CheckVersionReqeust request = new CheckVersionReqeust();
        request.setVersionCode(AppUtil.getVersionCode(this, getPackageName()));
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.checkVersion, request);
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        // The same stored id is sent as both user id and self id, so the reply describes the
        // signed-in user's own profile.
        TUserInfoRequest request = new TUserInfoRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setSelf_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.userInfo, request);
    }

    @Override
    public void onMessage(Message msg) {
        // Each branch tests the reply's type separately and acts only when the server code is
        // "200". A null message skips every branch.
        if (msg != null && msg.obj instanceof CheckVersionResponse) {
            final CheckVersionResponse checkVersionResponse = (CheckVersionResponse) msg.obj;

            if ("200".equals(checkVersionResponse.getServerCode())) {
                // The dialog appears only when is_update is "0". All of its text arguments are
                // empty strings, so its content comes from DialogUtil.
                if ("0".equals(checkVersionResponse.getIs_update())) {
                    DialogUtil.showUpdateDialog(HomeActivity.this, "",
                            "", "", "",
                            "", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Storing this value makes onCreate skip checkVersion on every
                                    // later launch.
                                    PreferencesUtil.putString(HomeActivity.this, "naverAlerm", "naverAlerm");
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Starts the APK download from the path given in the reply.
                                    downloadApk(checkVersionResponse.getAppDowloadPath());
                                }
                            });
                }
            }
        }

        if (msg != null && msg.obj instanceof AppInfoResponse) {
            AppInfoResponse appInfoResponse = (AppInfoResponse) msg.obj;
            // Caches the certification flag and the pay-password flag in preferences for other
            // screens to read.
            if ("200".equals(appInfoResponse.getServerCode())) {
                PreferencesUtil.putString(this, "certification", appInfoResponse.getIs_cert());
                PreferencesUtil.putBoolean(this, "isSettingPaw", appInfoResponse.isIs_pay_password());
            }
        }

        if (msg != null && msg.obj instanceof TUserInfoResponse) {
            TUserInfoResponse response = (TUserInfoResponse) msg.obj;
            // Refreshes the drawer with the reply's nickname, avatar, points, wanzi and star
            // rating; any other server code shows the reply's message as a toast instead.
            if ("200".equals(response.getServerCode())) {
                // 更新个人信息
                nameText.setText(response.getNick_name());
                // With a null image path the default head_photo_img1 is shown and the stored
                // headpath keeps its old value.
                if (response.getImg_path() != null) {
                    Glide.with(this).load(response.getImg_path()).error(R.mipmap.head_photo_img1)
                            .transform(new BitmapTransformation[]{new CircleImageTransform(this)}).into(headImage);
                    // Saving the path lets initDrawer show this avatar immediately on the next
                    // launch.
                    PreferencesUtil.putString(this, "headpath", response.getImg_path());
                } else {
                    headImage.setImageResource(R.mipmap.head_photo_img1);
                }
                // Concatenating with "" turns the numeric values into text for setText.
                integralText.setText("" + response.getAccumulate_points());
                wanziText.setText("" + response.getWanzi() + "");
                scoreText.setText(""+response.getStar());
                // The star value goes to updateStars as text, so its string form must have the
                // "d.d" shape. A value printed as "4.2" gives four full stars and star2 on the
                // fifth.
                updateStars("" + response.getStar());
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

    }

    public void clickHead(View view) {

    }

    @Override
    public void onClick(View v) {
        // Every click handled here vibrates for 80 ms first, tab buttons and drawer items alike.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(80);
        switch (v.getId()) {
            case R.id.one:
                // The tab buttons set currentTab, play their own sound and switch page;
                // onPageSelected then updates the icons and sets currentTab again.
                currentTab = 0;
                soundPool.play(clickSoundOne, 0.8f, 0.8f, 1, 0, 1f);
                viewPager.setCurrentItem(0);
                break;
            case R.id.two:
                currentTab = 1;
                soundPool.play(clickSoundTwo, 0.8f, 0.8f, 1, 0, 1f);
                viewPager.setCurrentItem(1);
                break;
            case R.id.three:
                currentTab = 2;
                soundPool.play(clickSoundThree, 0.8f, 0.8f, 1, 0, 1f);
                viewPager.setCurrentItem(2);
                break;
            case R.id.four:
                currentTab = 3;
                soundPool.play(clickSoundFour, 0.8f, 0.8f, 1, 0, 1f);
                viewPager.setCurrentItem(3);
                break;
            case R.id.head_my_img:
                // Each drawer item calls toggleDrawer first, so a drawer that is open when the
                // item is tapped closes as the next screen starts.
                toggleDrawer();
                Intent intent = new Intent(this, MyDataActivity.class);
                // This screen is opened with the int extra "how" set to 1; the flea-market item
                // below passes "how" as the string "3" instead.
                intent.putExtra("how", 1);
                startActivity(intent);
                break;
            case R.id.my_evaluation:
                toggleDrawer();
                startActivity(new Intent(this,MyEvaluationActivity.class));
                break;
            case R.id.share_btn:
                toggleDrawer();
                startActivity(new Intent(this,ShareImageActivity.class));
                break;
            case R.id.my_integral:
                toggleDrawer();
                startActivity(new Intent(this, MyIntegralActivity.class));
                break;
            case R.id.my_wanzi:
                toggleDrawer();
                startActivity(new Intent(this, MyWanziActivity.class));
                break;
            case R.id.my_like:
                toggleDrawer();
                startActivity(new Intent(this, FaveListActivity.class));
                break;
            case R.id.my_money:
                toggleDrawer();
                startActivity(new Intent(this, MyMoneyActivity.class));
                break;
            case R.id.my_clock_call_list:
                toggleDrawer();
                startActivity(new Intent(this, MyClockCallListActivity.class));
                break;
            case R.id.my_flea_maket:
                toggleDrawer();
                Intent intent1 = new Intent(this, MallHomeActivity.class);
                intent1.putExtra("how", "3");
                startActivity(intent1);
                break;
            case R.id.my_clock_setting:
                toggleDrawer();
                startActivity(new Intent(this, MyCallClockSettingActivity.class));
                break;
            case R.id.my_voice:
                toggleDrawer();
                startActivity(new Intent(this, ClockMyAudioActivity.class));
                break;
            case R.id.my_help:
                toggleDrawer();
                startActivity(new Intent(this, HelpLoseGetMyActivity.class));
                break;
            case R.id.real_name_btn:
                toggleDrawer();
                startActivity(new Intent(this, RealNameActivity.class));
                break;
            case R.id.my_address:
                toggleDrawer();
                startActivity(new Intent(this, MyAddressActivity.class));
                break;
            case R.id.my_setting:
                toggleDrawer();
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.send_list:
                toggleDrawer();
                Intent intentSendList = new Intent(this, HelpListActivity.class);
                // HelpListActivity serves both lists; the int extra under key "1" picks which one,
                // 1 here and 2 for help_list.
                intentSendList.putExtra("1", 1);
                startActivity(intentSendList);
                break;
            case R.id.help_list:
                toggleDrawer();
                Intent intentHelplist = new Intent(this, HelpListActivity.class);
                intentHelplist.putExtra("1", 2);
                startActivity(intentHelplist);
                break;
        }
    }

    private DrawerLayout.SimpleDrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            // Making the open drawer clickable lets it take touches itself instead of letting them
            // fall through to the content underneath.
            drawerView.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the status bar styling before the layout is inflated.
        StatusBarUtil.setStatusBar(this);

        setContentView(R.layout.activity_home);
        LogUtil.info("HomeActivity", "onCreate");
        // The "naverAlerm" value is written by the update dialog's first listener in onMessage.
        String naver = PreferencesUtil.getString(this, "naverAlerm");
        // 用户选择不再提醒时跳过版本检测
        if (!"naverAlerm".equals(naver)) {
            checkVersion();
        }
        // This order is required: initTabs needs the views from initViews, and initDrawer needs
        // drawerLayout from initViews.
        initViews();
        initTabs();
        initDrawer();
        // The receiver is registered for three actions, but it reacts only to "square" and
        // "square1".
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sendMoney");
        intentFilter.addAction("square");
        intentFilter.addAction("square1");
        registerReceiver(squareReceiver, intentFilter);

        // Push is turned on before the login request, which sends the stored push client id.
        PushManager.getInstance().turnOnPush(this);
        requestLogin();

        requestAppInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the listener and receiver registrations made in initDrawer and onCreate, so
        // neither outlives this instance.
        drawerLayout.removeDrawerListener(drawerListener);
        unregisterReceiver(squareReceiver);
        LogUtil.info("HomeActivity", "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // A first Back press, or one more than 2000 ms after the last recorded press, shows the
        // toast and records the time; a second press within 2000 ms cancels the toast and
        // finishes. Example: presses at 10000 and 11500 ms exit, while presses at 10000 and 12500
        // ms show the toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                ToastUtil.showShortToast(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
                // On each recorded press, if this message query returns more than 100 entries,
                // deleteMessages is called with the arguments shown.
                if (MessageManager.getInstance(this).queryMessages(1, 6, null).size() > 100) {
                    MessageManager.getInstance(this).deleteMessages(1, 1, null);
                }
            } else {
                ToastUtil.cancelToast();
                this.finish();
            }
        } else {
            // Keys other than Back, and key-up events, go to the default handling and return its
            // result.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // intent that first created the activity.
        this.setIntent(intent);
    }

    @Override
    protected void onPause() {
        LogUtil.info("HomeActivity", "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.info("HomeActivity", "onResume");
        // Restores the page that was selected when the user left, using the static currentTab.
        viewPager.setCurrentItem(currentTab);
        // Reloads the sounds so a "buttonbgm" value changed elsewhere takes effect on return.
        loadSounds();
        // Asks for the profile on every resume, so points, avatar and stars refresh after the user
        // returns from another screen.
        requestUserInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.info("HomeActivity", "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.info("HomeActivity", "onStop");
    }

}
