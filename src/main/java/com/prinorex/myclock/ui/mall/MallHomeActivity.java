/*
 * Hosts a four-tab screen in a NoScrollViewPager whose pages are four fragments, with a bottom bar
 * of four layouts acting as the tab buttons. onCreate inflates the layout, binds the views in
 * initViews, then builds the fragments, the page listener and the sounds in initTabsAndListeners,
 * in that order, because the second step uses views the first one finds. A tap vibrates, plays
 * that tab's sound from a SoundPool and switches the page. The page listener recolours the bar and
 * records the tab in the static selectedTab, which onResume restores. A long press toggles the
 * "buttonbgm" preference and rebuilds the SoundPool, and onDestroy releases the SoundPool.
 */
package com.prinorex.myclock.ui.mall;

import android.app.Service;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.adapter.FragmentTabAdapter;
import com.prinorex.myclock.ui.mall.fragment.MallCarFragment;
import com.prinorex.myclock.ui.mall.fragment.MallFleaFragment;
import com.prinorex.myclock.ui.mall.fragment.MallOrderFragment;
import com.prinorex.myclock.ui.mall.fragment.MallStoreFragment;
import com.prinorex.myclock.util.app.ActivityUtils;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城的主界面
 */
public class MallHomeActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Static, so the value outlives this activity instance: reopening the screen returns to the
     * last tab unless onCreate overrides it. It is written by onPageSelected, onClick and
     * onCreate, and read by onResume.
     */
    public static int selectedTab = 0;
    /**
     * Replaced on every loadSounds call; the sound ids below are only valid for the pool that
     * produced them.
     */
    private SoundPool soundPool;
    private int oneSoundId;
    private int twoSoundId;
    private int threeSoundId;
    private int fourSoundId;

    /**
     * The four layouts, images and texts are indexed one to four, matching pages 0 to 3 in the
     * fragments list.
     */
    private NoScrollViewPager viewPager;
    private List<Fragment> fragments;
    private FragmentTabAdapter pagerAdapter;
    private LinearLayout oneLayout;
    private LinearLayout twoLayout;
    private LinearLayout threeLayout;
    private LinearLayout fourLayout;
    private ImageView oneImg;
    private ImageView twoImg;
    private ImageView threeImg;
    private ImageView fourImg;
    private TextView oneText;
    private TextView twoText;
    private TextView threeText;
    private TextView fourText;

    /**
     * 初始化界面
     */
    private void initViews() {
        // The casts assume R.layout.activity_mall_home declares these ids with these widget types;
        // findViewById returns null if called before setContentView.
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);

        oneLayout = (LinearLayout) findViewById(R.id.one);
        twoLayout = (LinearLayout) findViewById(R.id.two);
        threeLayout = (LinearLayout) findViewById(R.id.three);
        fourLayout = (LinearLayout) findViewById(R.id.four);

        oneImg = (ImageView) findViewById(R.id.one_img);//图标1
        twoImg = (ImageView) findViewById(R.id.two_img);//图标2
        threeImg = (ImageView) findViewById(R.id.three_img);//图标3
        fourImg = (ImageView) findViewById(R.id.four_img);//图标4

        oneText = (TextView) findViewById(R.id.one_text);//文字1
        twoText = (TextView) findViewById(R.id.two_text);//文字2
        threeText = (TextView) findViewById(R.id.three_text);//文字3
        fourText = (TextView) findViewById(R.id.four_text);//文字4

        oneLayout.setOnClickListener(this);
        twoLayout.setOnClickListener(this);
        threeLayout.setOnClickListener(this);
        fourLayout.setOnClickListener(this);

        // Styles tab 0 as highlighted up front. When the pager stays on page 0, no onPageSelected
        // call arrives, so without this the bar would show no highlighted tab.
        oneImg.setImageResource(R.mipmap.mall_store_b_img);
        oneText.setTextColor(Color.parseColor("#34A2FF"));
    }

    /**
     * 创建4个tab对应的fragment
     */
    private void initTabsAndListeners() {
        // List order defines the page index: store is 0, orders 1, cart 2, flea market 3. The
        // switch cases in onPageSelected and onClick depend on this order.
        fragments = new ArrayList<>();
        MallStoreFragment fragment1 = new MallStoreFragment(); // 商城
        MallOrderFragment fragment2 = new MallOrderFragment();//我的订单
        MallCarFragment fragment3 = new MallCarFragment();//购物车
        MallFleaFragment fragment4 = new MallFleaFragment();//二手市场

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case highlights exactly one tab with the "#34A2FF" colour and its
                // highlighted icon, and resets the other three to "#666666". For example, swiping
                // to page 2 shows the highlighted cart icon and sets selectedTab to 2. Positions
                // other than 0 to 3 change nothing.
                switch (position) {
                    case 0:
                        oneImg.setImageResource(R.mipmap.mall_store_b_img);
                        twoImg.setImageResource(R.mipmap.mall_order_datails_img4);
                        threeImg.setImageResource(R.mipmap.mall_car_img1);
                        fourImg.setImageResource(R.mipmap.mall_flea_img1);

                        oneText.setTextColor(Color.parseColor("#34A2FF"));
                        twoText.setTextColor(Color.parseColor("#666666"));
                        threeText.setTextColor(Color.parseColor("#666666"));
                        fourText.setTextColor(Color.parseColor("#666666"));
                        selectedTab = 0;
                        break;
                    case 1:
                        oneImg.setImageResource(R.mipmap.mall_store_b_img1);
                        twoImg.setImageResource(R.mipmap.mall_order_datails_img3);
                        threeImg.setImageResource(R.mipmap.mall_car_img1);
                        fourImg.setImageResource(R.mipmap.mall_flea_img1);

                        oneText.setTextColor(Color.parseColor("#666666"));
                        twoText.setTextColor(Color.parseColor("#34A2FF"));
                        threeText.setTextColor(Color.parseColor("#666666"));
                        fourText.setTextColor(Color.parseColor("#666666"));
                        selectedTab = 1;
                        break;
                    case 2:
                        oneImg.setImageResource(R.mipmap.mall_store_b_img1);
                        twoImg.setImageResource(R.mipmap.mall_order_datails_img4);
                        threeImg.setImageResource(R.mipmap.mall_car_img);
                        fourImg.setImageResource(R.mipmap.mall_flea_img1);

                        oneText.setTextColor(Color.parseColor("#666666"));
                        twoText.setTextColor(Color.parseColor("#666666"));
                        threeText.setTextColor(Color.parseColor("#34A2FF"));
                        fourText.setTextColor(Color.parseColor("#666666"));
                        selectedTab = 2;
                        break;
                    case 3:
                        oneImg.setImageResource(R.mipmap.mall_store_b_img1);
                        twoImg.setImageResource(R.mipmap.mall_order_datails_img4);
                        threeImg.setImageResource(R.mipmap.mall_car_img1);
                        fourImg.setImageResource(R.mipmap.mall_flea_img);

                        oneText.setTextColor(Color.parseColor("#666666"));
                        twoText.setTextColor(Color.parseColor("#666666"));
                        threeText.setTextColor(Color.parseColor("#666666"));
                        fourText.setTextColor(Color.parseColor("#34A2FF"));
                        selectedTab = 3;

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Builds the first SoundPool before any listener can call play on it; onClick would
        // otherwise dereference a null pool.
        loadSounds();

        // Declared final so the four anonymous long-click listeners below can capture it.
        final Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        oneLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                vibrator.vibrate(80);
                // Toggles the preference: "1" becomes "0", and any other value, including a
                // missing one, becomes "1". loadSounds then reloads the pool for the new value, so
                // after switching to "1" all four ids point to R.raw.no. The tab sound is played
                // and the pager moves to page 0 in both branches.
                if ("1".equals(PreferencesUtil.getString(MallHomeActivity.this, "buttonbgm"))) {
                    PreferencesUtil.putString(MallHomeActivity.this, "buttonbgm", "0");
                    loadSounds();
                    soundPool.play(oneSoundId, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(0);
                } else {
                    PreferencesUtil.putString(MallHomeActivity.this, "buttonbgm", "1");
                    loadSounds();
                    soundPool.play(oneSoundId, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(0);
                }


                // Returning false leaves the long press unconsumed, so the framework can still
                // deliver the normal click on release. That click plays the sound again and sets
                // selectedTab.
                return false;
            }
        });

        // Same toggle as the first tab, but it plays twoSoundId and moves to page 1.
        twoLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                vibrator.vibrate(80);
                if ("1".equals(PreferencesUtil.getString(MallHomeActivity.this, "buttonbgm"))) {
                    PreferencesUtil.putString(MallHomeActivity.this, "buttonbgm", "0");
                    loadSounds();
                    soundPool.play(twoSoundId, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(1);
                } else {
                    PreferencesUtil.putString(MallHomeActivity.this, "buttonbgm", "1");
                    loadSounds();
                    soundPool.play(twoSoundId, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(1);
                }
                return false;
            }
        });
        // Same toggle, but it plays threeSoundId and moves to page 2.
        threeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                vibrator.vibrate(80);
                if ("1".equals(PreferencesUtil.getString(MallHomeActivity.this, "buttonbgm"))) {
                    PreferencesUtil.putString(MallHomeActivity.this, "buttonbgm", "0");
                    loadSounds();
                    soundPool.play(threeSoundId, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(2);
                } else {
                    PreferencesUtil.putString(MallHomeActivity.this, "buttonbgm", "1");
                    loadSounds();
                    soundPool.play(threeSoundId, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(2);
                }
                return false;
            }
        });
        // Same toggle, but it plays fourSoundId and moves to page 3.
        fourLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                vibrator.vibrate(80);
                if ("1".equals(PreferencesUtil.getString(MallHomeActivity.this, "buttonbgm"))) {
                    PreferencesUtil.putString(MallHomeActivity.this, "buttonbgm", "0");
                    loadSounds();
                    soundPool.play(fourSoundId, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(3);
                } else {
                    PreferencesUtil.putString(MallHomeActivity.this, "buttonbgm", "1");
                    loadSounds();
                    soundPool.play(fourSoundId, 0.8f, 0.8f, 1, 0, 1f);
                    viewPager.setCurrentItem(3);
                }
                return false;
            }
        });
    }

    /**
     * 按设置加载按键音，"1" 表示静音
     */
    private void loadSounds() {
        // A missing preference falls to the else branch, so per-tab sounds are the default.
        String buttonBgmOpen = PreferencesUtil.getString(this, "buttonbgm");
        // Releases the old pool before replacing it so its loaded sounds are freed. Ids from the
        // old pool become meaningless once the fields are overwritten below.
        if (soundPool != null) {
            soundPool.release();
        }
        // Allows up to 10 simultaneous streams on the music stream; the last argument is the
        // sample-rate quality, 0.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // When the preference is "1", all four ids load the same R.raw.no resource instead of the
        // per-tab sounds.
        if ("1".equals(buttonBgmOpen)) {
            oneSoundId = this.soundPool.load(this, R.raw.no, 1);
            twoSoundId = this.soundPool.load(this, R.raw.no, 1);
            threeSoundId = this.soundPool.load(this, R.raw.no, 1);
            fourSoundId = this.soundPool.load(this, R.raw.no, 1);
        } else {
            oneSoundId = this.soundPool.load(this, R.raw.one, 1);
            twoSoundId = this.soundPool.load(this, R.raw.two, 1);
            threeSoundId = this.soundPool.load(this, R.raw.three, 1);
            fourSoundId = this.soundPool.load(this, R.raw.four, 1);
        }
    }

    /**
     * Overrides the base class's message callback without handling any message.
     */
    @Override
    public void onMessage(Message message) {

    }

    @Override
    public void onClick(View v) {
        // Each recognised tap vibrates for 80 ms, plays the tab's sound at 0.8 volume on both
        // channels with no loop at normal rate, then switches the page. Ids other than the four
        // tab layouts do nothing.
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        switch (v.getId()) {
            case R.id.one:
                vibrator.vibrate(80);
                soundPool.play(oneSoundId, 0.8f, 0.8f, 1, 0, 1f);
                // If the pager is already on this page, no onPageSelected call follows, so
                // selectedTab is also set directly on the next line.
                viewPager.setCurrentItem(0);
                selectedTab = 0;
                break;
            case R.id.two:
                vibrator.vibrate(80);
                soundPool.play(twoSoundId, 0.8f, 0.8f, 1, 0, 1f);
                viewPager.setCurrentItem(1);
                selectedTab = 1;
                break;
            case R.id.three:
                vibrator.vibrate(80);
                soundPool.play(threeSoundId, 0.8f, 0.8f, 1, 0, 1f);
                viewPager.setCurrentItem(2);
                selectedTab = 2;
                break;
            case R.id.four:
                vibrator.vibrate(80);
                soundPool.play(fourSoundId, 0.8f, 0.8f, 1, 0, 1f);
                viewPager.setCurrentItem(3);
                selectedTab = 3;
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.onActivityCreate(this);
        // An intent extra "how" equal to "3" preselects the flea-market tab; otherwise selectedTab
        // keeps whatever value an earlier instance left. Only the variable is set here, and the
        // page switch happens in onResume.
        if ("3".equals(getIntent().getStringExtra("how"))) selectedTab = 3; // 侧栏"二手市场"
        // Must run before initViews, or every findViewById there returns null.
        setContentView(R.layout.activity_mall_home);

        initViews();

        initTabsAndListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground. Moving to a different page fires onPageSelected,
        // which restyles the bar; for example, an intent with how = "3" moves the pager from 0 to
        // 3 here.
        viewPager.setCurrentItem(selectedTab);
    }

    @Override
    protected void onDestroy() {
        // Releases the pool's sounds and nulls the field so no later call reuses a released pool;
        // this happens before super.onDestroy.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }
}
