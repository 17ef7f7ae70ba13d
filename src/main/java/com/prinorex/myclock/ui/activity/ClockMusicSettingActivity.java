/*
 * Picks how the alarm rings and reports the choice back to the caller through the result code set
 * in `finish`. The codes are 300 for none, 301 for the loved-audio toggle, 302 for the
 * server-random toggle, and 303 for a song returned by another screen. A 303 result also carries
 * the chosen `MusicBean`. The two toggles and a picked song exclude one another: turning one on
 * switches the others off. The "whatMusic" extra ("1" or "2") sets the starting toggle.
 */
package com.prinorex.myclock.ui.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.music.MusicBean;

public class ClockMusicSettingActivity extends AbsActivity implements View.OnClickListener {
	private LinearLayout headContainer;
	private ImageView headLeftImage;
	private TextView headTitle;
	private RelativeLayout localMusicLayout;
	private ImageView serviceRandomImage, loveAudioImage;
	private TextView leidaText, bolangText, dengtaText, dingfengText;
	private TextView fusheText, haibianText, huanleText, huanmanText;
	private TextView jibanText, musicNameText;
	// 变化监测，是否切换铃声方式
	private int resultCode = 300;
	/**
	 * Only set when a song comes back from the picker, and only attached to the result for code
	 * 303.
	 */
	private MusicBean musicBean;

	@Override
	public void onMessage(Message message) {
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		if (resultCode == 303) {
			intent.putExtra("musicBean", musicBean);
		}
		setResult(resultCode, intent);
		super.finish();
	}

	/**
	 * Request code 101 paired with result 102 means a song was picked; other combinations are
	 * ignored. The immediate setResult is overwritten by finish with the same code and bean.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 铃声搜索界面返回，并选中某一铃声
		if (requestCode == 101 && resultCode == 102) {
			MusicBean musicBean = (MusicBean) data.getSerializableExtra("musicBean");
			musicNameText.setText(musicBean.getTitle());
			Intent intent = new Intent();
			intent.putExtra("musicBean", musicBean);
			setResult(303, intent);
			this.resultCode = 303;
			this.musicBean = musicBean;
			// Turning both toggles off keeps the song choice exclusive, so the 303 code matches
			// what the screen shows.
			if ((boolean) loveAudioImage.getTag()) {
				// 歌曲选中，就关闭喜爱语音设置
				loveAudioImage.setImageResource(R.mipmap.off_img);
				loveAudioImage.setTag(false);
			}
			if ((boolean) serviceRandomImage.getTag()) {
				// 歌曲选中，就关闭服务器随机
				serviceRandomImage.setImageResource(R.mipmap.off_img);
				serviceRandomImage.setTag(false);
			}
		}
	}

	public void onClick(View view) {
		// 震动 80ms
		Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(80);
		switch (view.getId()) {
		// 返回
		case R.id.head_left_img:
			finish();
			break;
		case R.id.service_random:
			// Switching a toggle off falls back to 300. Switching it on selects 302, clears the
			// song name and turns loved audio off.
			if ((boolean) serviceRandomImage.getTag()) {
				serviceRandomImage.setImageResource(R.mipmap.off_img);
				serviceRandomImage.setTag(false);
				resultCode = 300;
			} else {
				this.resultCode = 302;
				musicNameText.setText("");
				serviceRandomImage.setImageResource(R.mipmap.on_img);
				serviceRandomImage.setTag(true);
				if ((boolean) loveAudioImage.getTag()) {
					loveAudioImage.setImageResource(R.mipmap.off_img);
					loveAudioImage.setTag(false);
				}
			}
			break;
		case R.id.love_audio:
			// Mirrors the server-random toggle, with 301 as the code and server random switched
			// off.
			if ((boolean) loveAudioImage.getTag()) {
				loveAudioImage.setImageResource(R.mipmap.off_img);
				loveAudioImage.setTag(false);
				resultCode = 300;
			} else {
				this.resultCode = 301;
				musicNameText.setText("");
				loveAudioImage.setImageResource(R.mipmap.on_img);
				loveAudioImage.setTag(true);
				if ((boolean) serviceRandomImage.getTag()) {
					serviceRandomImage.setImageResource(R.mipmap.off_img);
					serviceRandomImage.setTag(false);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(this);
		setContentView(R.layout.activity_clock_music_setting);
		initViews();
		// "2" preselects loved audio (301) and "1" server random (302). Any other value, including
		// null, leaves code 300 with both toggles off.
		String whatMusic = getIntent().getStringExtra("whatMusic");
		// 根据设置界面传过来的值，修改界面状态
		if ("2".equals(whatMusic)) {
			resultCode = 301;
			musicNameText.setText("");
			loveAudioImage.setImageResource(R.mipmap.on_img);
			loveAudioImage.setTag(true);
			if ((boolean) serviceRandomImage.getTag()) {
				serviceRandomImage.setImageResource(R.mipmap.off_img);
				serviceRandomImage.setTag(false);
			}
		} else if ("1".equals(whatMusic)) {
			resultCode = 302;
			musicNameText.setText("");
			serviceRandomImage.setImageResource(R.mipmap.on_img);
			serviceRandomImage.setTag(true);
			if ((boolean) loveAudioImage.getTag()) {
				loveAudioImage.setImageResource(R.mipmap.off_img);
				loveAudioImage.setTag(false);
			}
		}

	}

	private void initViews() {
		headContainer = (LinearLayout) findViewById(R.id.head);
		View view = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
		headLeftImage = (ImageView) view.findViewById(R.id.head_left_img);
		headLeftImage.setVisibility(View.VISIBLE);
		headLeftImage.setOnClickListener(this);
		headTitle = (TextView) view.findViewById(R.id.head_text);
		headTitle.setVisibility(View.VISIBLE);
		headTitle.setText("铃声");
		headContainer.addView(view);

		localMusicLayout = (RelativeLayout) findViewById(R.id.local_music);
		serviceRandomImage = (ImageView) findViewById(R.id.service_random);
		loveAudioImage = (ImageView) findViewById(R.id.love_audio);
		localMusicLayout.setOnClickListener(this);
		serviceRandomImage.setOnClickListener(this);
		loveAudioImage.setOnClickListener(this);
		// The tags start false here because onCreate and onClick cast them to boolean.
		serviceRandomImage.setTag(false);
		loveAudioImage.setTag(false);
		leidaText = (TextView) findViewById(R.id.leida);
		bolangText = (TextView) findViewById(R.id.bolang);
		dengtaText = (TextView) findViewById(R.id.dengta);
		dingfengText = (TextView) findViewById(R.id.dingfeng);
		fusheText = (TextView) findViewById(R.id.fushe);
		haibianText = (TextView) findViewById(R.id.haibian);
		huanleText = (TextView) findViewById(R.id.huanle);
		huanmanText = (TextView) findViewById(R.id.huanman);
		jibanText = (TextView) findViewById(R.id.jiban);
		leidaText.setOnClickListener(this);
		bolangText.setOnClickListener(this);
		dengtaText.setOnClickListener(this);
		dingfengText.setOnClickListener(this);
		fusheText.setOnClickListener(this);
		haibianText.setOnClickListener(this);
		huanleText.setOnClickListener(this);
		huanmanText.setOnClickListener(this);
		jibanText.setOnClickListener(this);
		musicNameText = (TextView) findViewById(R.id.music_name);
	}
}
