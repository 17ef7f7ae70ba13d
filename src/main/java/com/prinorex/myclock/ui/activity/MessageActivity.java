/*
 * Shows a three-tab message screen: a ViewPager of chat, topic and push fragments under a row of
 * clickable tab headers, with red-dot badges on the first two tabs. onCreate inflates the layout,
 * builds the header and tabs in initViews, builds the pager in initPager, then registers
 * chatReceiver. initViews must run first because both the pager listener and the receiver write to
 * views it looks up. Broadcasts turn badges on while the screen is alive, and onResume recomputes
 * them from stored messages. Tab clicks move the pager, and the page-change listener keeps header
 * colors and arrows in step with swipes.
 */
package com.prinorex.myclock.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.adapter.MallPagerAdapter;
import com.prinorex.myclock.ui.message.MessageManager;
import com.prinorex.myclock.ui.fragment.message.ChatFragment;
import com.prinorex.myclock.ui.fragment.message.PushMessageFragment;
import com.prinorex.myclock.ui.fragment.message.TopicFragment;
import com.prinorex.myclock.util.app.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends AbsActivity implements View.OnClickListener {
	private LinearLayout headLayout;
	private ImageView headLeftImg;
	private TextView headText;

	private TextView siliaoText, huatiText, tuisongText;
	private RelativeLayout siliaoLayout, huitiLayout, tuisongLayout;
	private ViewPager viewPager;
	private ImageView siliaoArrow, huatiArrow, tuisongArrow;
	private TextView siliaoRedPoint, huitiRedPoint;

	private List<Fragment> fragments;
	private MallPagerAdapter pagerAdapter;

	/**
	 * Receives only the two actions added to the filter in onCreate, and each action turns on one
	 * badge. Nothing here hides a badge again, so it stays until a tab click or onResume clears
	 * it.
	 */
	private BroadcastReceiver chatReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if ("chatMessage".equals(intent.getAction())) {
				siliaoRedPoint.setVisibility(View.VISIBLE);
			}
			if ("chatGroupMessage".equals(intent.getAction())) {
				huitiRedPoint.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Adds the shared header layout into the head container and sets up the tabs. The first tab
	 * starts highlighted with its arrow shown, matching the pager's initial page 0.
	 */
	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.head);
		View headView = LayoutInflater.from(MessageActivity.this).inflate(
				R.layout.all_activity_head, null);
		headLeftImg = (ImageView) headView.findViewById(R.id.head_left_img);
		headLeftImg.setVisibility(View.VISIBLE);
		headLeftImg.setOnClickListener(this);
		headText = (TextView) headView.findViewById(R.id.head_text);
		headText.setVisibility(View.VISIBLE);
		headText.setText("消息");
		headLayout.addView(headView);

		siliaoText = (TextView) findViewById(R.id.siliao);
		huatiText = (TextView) findViewById(R.id.huati);
		tuisongText = (TextView) findViewById(R.id.tuisong);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		siliaoLayout = (RelativeLayout) findViewById(R.id.siliao_layout);
		huitiLayout = (RelativeLayout) findViewById(R.id.huiti_layout);
		tuisongLayout = (RelativeLayout) findViewById(R.id.tuisong_layout);
		siliaoArrow = (ImageView) findViewById(R.id.siliao_sanjiao);
		huatiArrow = (ImageView) findViewById(R.id.huati_sanjiao);
		tuisongArrow = (ImageView) findViewById(R.id.tuisong_sanjiao);
		siliaoLayout.setOnClickListener(this);
		huitiLayout.setOnClickListener(this);
		tuisongLayout.setOnClickListener(this);
		siliaoText.setTextColor(0xFF2299CC);
		siliaoArrow.setVisibility(View.VISIBLE);
		// The badges must be looked up here, before onCreate registers the receiver and before
		// onResume reads them.
		siliaoRedPoint = (TextView) findViewById(R.id.siliao_red_point);
		huitiRedPoint = (TextView) findViewById(R.id.huiti_red_point);

	}

	private void initPager() {
		// List position is the tab index: 0 chat, 1 topic, 2 push. This matches the cases in
		// onPageSelected and the setCurrentItem calls in onClick, so reordering the adds means
		// changing both.
		fragments = new ArrayList<Fragment>();
		TopicFragment fragment2 = new TopicFragment();
		ChatFragment fragment1 = new ChatFragment();
		PushMessageFragment fragment3 = new PushMessageFragment();
		fragments.add(fragment1);
		fragments.add(fragment2);
		fragments.add(fragment3);
		pagerAdapter = new MallPagerAdapter(getSupportFragmentManager(), this, fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// Repaints all three headers on each selection so exactly one carries the
				// highlight color and arrow. A position outside 0 to 2 falls through and changes
				// nothing.
				switch (position) {
				case 0:
					siliaoText.setTextColor(0xFF2299CC);
					huatiText.setTextColor(0xFF333333);
					tuisongText.setTextColor(0xFF333333);
					siliaoArrow.setVisibility(View.VISIBLE);
					huatiArrow.setVisibility(View.GONE);
					tuisongArrow.setVisibility(View.GONE);
					break;
				case 1:
					siliaoText.setTextColor(0xFF333333);
					huatiText.setTextColor(0xFF2299CC);
					tuisongText.setTextColor(0xFF333333);
					siliaoArrow.setVisibility(View.GONE);
					huatiArrow.setVisibility(View.VISIBLE);
					tuisongArrow.setVisibility(View.GONE);
					break;
				case 2:
					siliaoText.setTextColor(0xFF333333);
					huatiText.setTextColor(0xFF333333);
					tuisongText.setTextColor(0xFF2299CC);
					siliaoArrow.setVisibility(View.GONE);
					huatiArrow.setVisibility(View.GONE);
					tuisongArrow.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
	}

	@Override
	public void onMessage(Message message) {

	}

	@Override
	public void onClick(View view) {

		// 手机震动反馈
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Every click vibrates for 80 ms before dispatching, the back arrow included.
		vibrator.vibrate(80);

		switch (view.getId()) {
		case R.id.head_left_img:
			finish();
			break;
		// A tab click clears its badge, recolors the headers and moves the pager. The arrows are
		// not set here but by onPageSelected, which runs when setCurrentItem changes the page. The
		// push tab has no badge to clear.
		case R.id.siliao_layout:
			siliaoRedPoint.setVisibility(View.GONE);
			siliaoText.setTextColor(0xFF2299CC);
			huatiText.setTextColor(0xFF333333);
			tuisongText.setTextColor(0xFF333333);
			viewPager.setCurrentItem(0);
			break;
		case R.id.huiti_layout:
			huitiRedPoint.setVisibility(View.GONE);
			siliaoText.setTextColor(0xFF333333);
			huatiText.setTextColor(0xFF2299CC);
			tuisongText.setTextColor(0xFF333333);
			viewPager.setCurrentItem(1);
			break;
		case R.id.tuisong_layout:
			siliaoText.setTextColor(0xFF333333);
			huatiText.setTextColor(0xFF333333);
			tuisongText.setTextColor(0xFF2299CC);
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(MessageActivity.this);

		setContentView(R.layout.activity_message);
		initViews();
		initPager();
		// Registered after initViews so a broadcast cannot reach badge views that are still null;
		// onDestroy unregisters this same receiver instance.
		IntentFilter chatFilter = new IntentFilter();
		chatFilter.addAction("chatMessage");
		chatFilter.addAction("chatGroupMessage");
		registerReceiver(chatReceiver, chatFilter);
	}

	@Override
	public void onDestroy() {

		// Unregistering before super.onDestroy pairs with the registration in onCreate; skipping
		// it would leave the receiver registered after the activity is gone.
		unregisterReceiver(chatReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputes the chat badge from stored messages each time the screen returns, so it can
		// also hide a badge a broadcast turned on. A null or empty result hides it, and any
		// message shows it.
		List<AndroidpnMessage> personalMessages = MessageManager.getInstance(
				this).queryMessages(2, 1, null);
		if (personalMessages == null || personalMessages.size() == 0) {
			siliaoRedPoint.setVisibility(View.GONE);
		} else {
			siliaoRedPoint.setVisibility(View.VISIBLE);
		}

		// The topic badge follows the same rule, using this second query's arguments.
		List<AndroidpnMessage> groupMessages = MessageManager.getInstance(this)
				.queryMessages(3, 1, null);
		if (groupMessages == null || groupMessages.size() == 0) {
			huitiRedPoint.setVisibility(View.GONE);
		} else {
			huitiRedPoint.setVisibility(View.VISIBLE);
		}
	}
}
