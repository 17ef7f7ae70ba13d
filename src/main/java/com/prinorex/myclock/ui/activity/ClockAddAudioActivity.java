/*
 * Records a voice clip from the microphone into a temporary file on external storage, lets the
 * user play it back, and uploads it under a typed name. The star image's tag is the recording
 * flag. A Timer counts `seconds` on its own thread and posts each count to `timeHandler`, which
 * redraws the clock text on the UI thread. Stopping a recording sets `hasRecording` only when the
 * clip lasts 5 to 30 seconds, and both preview and upload require that flag. The upload sends the
 * file as Base64; the server reply comes back through `onMessage`, which on code "200" clears the
 * clip state so it cannot be sent twice.
 */
package com.prinorex.myclock.ui.activity;

import android.app.Service;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.IndexMsgRequest;
import com.dordario.alarmclock.entites.response.IndexMsgResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.app.CartDialog;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ClockAddAudioActivity extends AbsActivity implements View.OnClickListener {
	private LinearLayout headContainer;
	private ImageView headLeftImage;
	private TextView headRightText, headTitle;
	private TextView timeText;
	private ImageView starImage;
	private LinearLayout playLayout;
	private LinearLayout uploadLayout;
	private EditText nameEdit;
	private ImageView playImage;
	private MediaRecorder recorder;
	private MediaPlayer previewPlayer;
	private File audioFile;
	private Timer timer;
	/**
	 * Whole timer ticks since recording began. It is written on the Timer thread and read on the
	 * UI thread, and 0 means there is no clip to play or upload.
	 */
	private int seconds = 0;
	/**
	 * isPreviewing is true while preview playback runs. hasRecording is true only after a stopped
	 * clip has passed the 5 to 30 second check, and a successful upload clears it again.
	 */
	private boolean isPreviewing, hasRecording = false;
	/**
	 * The Timer thread cannot touch views, so each tick posts what=2001 with the count in arg1,
	 * and this handler formats it onto timeText.
	 */
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (message.what == 2001) {
				timeText.setText(formatTime(message.arg1));
			}
		}
	};

	/**
	 * Treats its argument as a number of seconds. For example, 75 splits into minutes 1 and secs
	 * 15 and gives "01:15", while 7 takes the short branch and gives "00:07". Minutes are not
	 * capped, so 600 gives "10:00".
	 */
	public String formatTime(long ms) {
		String time = "";
		if (ms > 59) {
			long minutes = ms / 60;
			long secs = ms % 60;
			if (minutes < 10) {
				time = time + "0" + String.valueOf(minutes);
			} else {
				time = time + String.valueOf(minutes);
			}
			time = time + ":";
			if (secs < 10) {

				time = time + "0" + String.valueOf(secs);
			} else {
				time = time + String.valueOf(secs);
			}
		} else {
			if (ms < 10) {
				time = "00:0" + String.valueOf(ms);
			} else {
				time = "00:" + String.valueOf(ms);
			}
		}
		return time;
	}

	@Override
	public void onMessage(Message message) {
		// Any reply ends the wait that uploadAudio started, so the dialog is dismissed before the
		// response type is checked.
		ProgressDialogUtil.dismissProgress();
		if (null != message && message.obj instanceof IndexMsgResponse) {
			IndexMsgResponse indexMsgResponse = (IndexMsgResponse) message.obj;
			// On success the state returns to idle, so upload and preview refuse the same clip
			// until a new one is recorded. The temp file stays until the next recording or
			// onDestroy.
			if ("200".equals(indexMsgResponse.getServerCode())) {
				seconds = 0;
				hasRecording = false;
				nameEdit.setText("");
				timeText.setText("00:00");
				final CartDialog cartDialog = new CartDialog(this, getWindowManager());
				cartDialog.setOnConfirmClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						cartDialog.dismiss();
					}
				});
				cartDialog.show("录音上传成功");
			} else {
				ToastUtil.showShortToast(this, indexMsgResponse.getMessage());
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
		case R.id.play:
			// 播放音频
			if (seconds == 0) {
				ToastUtil.showShortToast(this, "没有可试听录音");
				break;
			}
			// A nonzero count without hasRecording means recording is still running, because
			// hasRecording is only set when the star is tapped to stop.
			if (!hasRecording) {
				ToastUtil.showShortToast(this, "请先暂停录制");
				break;
			}
			// This and the next branch put the screen back to idle the same way the star-stop path
			// does: the recorder and timer stop and the counter clears.
			if (seconds < 5) {
				ToastUtil.showShortToast(this, "录制不能小于5秒");
				starImage.setTag(false);
				starImage.setImageResource(R.mipmap.audio_play_img);
				recorder.stop();
				stopTimer();
				hasRecording = false;
				timeText.setText("00:00");
				seconds = 0;
				break;
			}
			if (seconds > 30) {
				ToastUtil.showShortToast(this, "录制不能大于30秒");
				starImage.setTag(false);
				starImage.setImageResource(R.mipmap.audio_play_img);
				recorder.stop();
				stopTimer();
				hasRecording = false;
				timeText.setText("00:00");
				seconds = 0;
				break;
			}
			// The play button toggles: a second tap while previewing releases the player and
			// restores the play icon.
			if (isPreviewing) {
				if (null != previewPlayer)
					previewPlayer.release();
				playImage.setImageResource(R.mipmap.audio_try_play);
				isPreviewing = false;
			} else {
				playImage.setImageResource(R.mipmap.audio_try_stop);
				try {
					previewPlayer = new MediaPlayer();
					previewPlayer.setDataSource(this, Uri.fromFile(audioFile));
					previewPlayer.prepare();
					previewPlayer.start();
					isPreviewing = true;
				} catch (IOException e) {
					e.printStackTrace();
					playImage.setImageResource(R.mipmap.audio_try_play);
					ToastUtil.showShortToast(this, "录音无法正常播放");
					isPreviewing = false;
				}
				// Registered after start() so that natural end of playback also resets the icon
				// and flag and frees the player.
				previewPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						playImage.setImageResource(R.mipmap.audio_try_play);
						isPreviewing = false;
						// 播放完毕释放资源
						if (null != previewPlayer)
							previewPlayer.release();
					}
				});
			}
			break;
		case R.id.star:
			// The temp file is created in external storage, so recording only starts when that
			// storage is mounted.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				if ((boolean) starImage.getTag()) {
					// 如果正在录制则，点击就是停止录制
					hasRecording = true;
					starImage.setTag(false);
					starImage.setImageResource(R.mipmap.audio_play_img);
					recorder.stop();
					stopTimer();
					if (seconds < 5) {
						ToastUtil.showShortToast(this, "录制不能小于5秒");
						hasRecording = false;
						timeText.setText("00:00");
						seconds = 0;
						break;
					}
					if (seconds > 30) {
						ToastUtil.showShortToast(this, "录制不能大于30秒");
						hasRecording = false;
						timeText.setText("00:00");
						seconds = 0;
						break;
					}
				} else if (!((boolean) starImage.getTag())) {
					// 如果没有录制，点击就是开始录制
					if (null != previewPlayer)
						previewPlayer.release();
					// Any running preview of the old file is released before startRecording
					// deletes that file and creates a new one.
					previewPlayer = new MediaPlayer();
					isPreviewing = false;
					playImage.setImageResource(R.mipmap.audio_try_play);
					hasRecording = false;
					starImage.setTag(true);
					starImage.setImageResource(R.mipmap.audio_suspended_img);
					// seconds is zeroed after recording starts. The timer first fires after one
					// second, so the first tick shows 1 s.
					startRecording();
					seconds = 0;
					// startRecording sets the tag back to false when it fails, so no timer is
					// started for a recording that never began.
					if (!((boolean) starImage.getTag())) {
						break;
					}
					// stopTimer cancels the timer and nulls it, and a cancelled Timer cannot
					// schedule again, so a fresh one is created for each recording.
					if (null == timer) {
						timer = new Timer();
					}
					// The first tick comes after 1000 ms and then every 1000 ms, so the display
					// reads 00:01 one second after starting.
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							seconds = seconds + 1;
							Message message = timeHandler.obtainMessage();
							message.what = 2001;
							message.arg1 = seconds;
							timeHandler.sendMessage(message);
						}
					}, 1000, 1000);
				}
			} else {
				ToastUtil.showShortToast(this, "没有SD卡");
			}
			break;
		case R.id.upload:
			if (seconds == 0) {
				ToastUtil.showShortToast(this, "没有可上传录音");
				break;
			}
			if (seconds < 5) {
				ToastUtil.showShortToast(this, "录制不能小于5秒");
				starImage.setTag(false);
				starImage.setImageResource(R.mipmap.audio_play_img);
				recorder.stop();
				stopTimer();
				hasRecording = false;
				timeText.setText("00:00");
				seconds = 0;
				break;
			}
			if (seconds > 30) {
				ToastUtil.showShortToast(this, "录制不能大于30秒");
				starImage.setTag(false);
				starImage.setImageResource(R.mipmap.audio_play_img);
				recorder.stop();
				stopTimer();
				hasRecording = false;
				timeText.setText("00:00");
				seconds = 0;
				break;
			}
			// Reaching here with the flag set means a clip of 5 to 30 seconds has been stopped and
			// not yet uploaded.
			if (hasRecording) {
				if (null != previewPlayer)
					previewPlayer.release();
				previewPlayer = new MediaPlayer();
				isPreviewing = false;
				playImage.setImageResource(R.mipmap.audio_try_play);
				Base64FileParam param = new Base64FileParam();
				String audioBase64Str = null;
				try {
					audioBase64Str = readAsBase64(audioFile.getPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				String realName = nameEdit.getText().toString();
				// An empty name stops the upload but keeps the clip state, so the user can type a
				// name and tap upload again.
				if (realName.isEmpty()) {
					ToastUtil.showShortToast(this, "请输入录音名称");
					break;
				}
				// The server file name is the typed name plus ".mp3".
				param.setFile_name(realName + ".mp3");
				param.setBase64CodeStr(audioBase64Str);
				uploadAudio(param);

			} else {
				ToastUtil.showShortToast(this, "没有新语音可上传!");
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上传录音
	 */
	private void uploadAudio(Base64FileParam param) {
		// The progress dialog stays up until onMessage receives the reply.
		ProgressDialogUtil.showCustomProgress(this, null);
		IndexMsgRequest request = new IndexMsgRequest();
		request.setTel(PreferencesUtil.getString(this, "phone"));
		request.setUserId(PreferencesUtil.getString(this, "id"));
		// The clip length travels as text: the seconds count with a unit suffix appended.
		request.setSound_time(seconds + "秒");
		request.setSoundFile(param);
		// The response is delivered through handler to onMessage.
		TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.UPLOAD_SOUND, request);
	}

	/**
	 * 读取录音文件的二进制内容
	 * 
	 * @param filePath
	 *            录音的文件名(全路径)
	 * @return 文件内容的 Base64 编码
	 * @throws IOException
	 */
	private String readAsBase64(String filePath) throws IOException {
		File file = new File(filePath);
		FileInputStream fis = new FileInputStream(file);
		// 创建一个足够大的byte数据接收变量
		byte[] bytes = new byte[(int) file.length()];
		fis.read(bytes);
		fis.close();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(this);
		setContentView(R.layout.activity_clock_add_audio);
		initViews();
		// Created here so the first recording has a timer. Later recordings get a new one at the
		// null check in onClick.
		timer = new Timer();
	}

	/**
	 * 停止计时器
	 */
	private void stopTimer() {
		// Nulling after cancel makes repeated calls harmless, for example a stop followed by
		// onDestroy.
		if (null != timer) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 开始录制
	 */
	private void startRecording() {
		// MediaRecorder needs its source, format and encoder set before setOutputFile, then
		// prepare before start, so this order must be kept.
		try {
			if (null != recorder)
				recorder.release();
			recorder = new MediaRecorder();
			// 从麦克风采集声音源
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 设置文件输出格式
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			// 设置音频编码格式
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			// Only the latest clip is kept: the previous temp file is deleted before a new unique
			// one is created.
			if (null != audioFile)
				audioFile.delete();
			try {
				audioFile = File.createTempFile("clock_", ".aac ", Environment.getExternalStorageDirectory());
			} catch (Exception e) {
				e.printStackTrace();
				throw new IOException(e);
			}
			// 设置临时文件
			recorder.setOutputFile(audioFile.getAbsolutePath());
			// 准备录音
			recorder.prepare();
			// 开始录音
			recorder.start();
		} catch (IOException e) {
			// On failure the recorder is released and the star goes back to not-recording. The
			// caller checks that tag before starting the timer.
			e.printStackTrace();
			recorder.release();
			recorder = null;
			starImage.setTag(false);
			starImage.setImageResource(R.mipmap.audio_play_img);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the timer, frees both media objects and removes the temp clip, so nothing outlives
		// the screen.
		stopTimer();
		if (null != previewPlayer)
			previewPlayer.release();
		// 释放录音资源
		if (null != recorder) {
			recorder.release();
		}
		if (null != audioFile)
			audioFile.delete();
		super.onDestroy();

	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		headContainer = (LinearLayout) findViewById(R.id.head);
		View view = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
		headLeftImage = (ImageView) view.findViewById(R.id.head_left_img);
		headLeftImage.setVisibility(View.VISIBLE);
		headLeftImage.setOnClickListener(this);
		headRightText = (TextView) view.findViewById(R.id.head_right_text);
		headRightText.setVisibility(View.VISIBLE);
		headRightText.setOnClickListener(this);
		headTitle = (TextView) view.findViewById(R.id.head_text);
		headTitle.setVisibility(View.VISIBLE);
		headTitle.setText("录制语音");
		headContainer.addView(view);

		timeText = (TextView) findViewById(R.id.minute);
		starImage = (ImageView) findViewById(R.id.star);
		// onClick casts this tag to boolean, so it must be set before any click can arrive.
		starImage.setTag(false);
		starImage.setOnClickListener(this);

		playLayout = (LinearLayout) findViewById(R.id.play);
		uploadLayout = (LinearLayout) findViewById(R.id.upload);
		playLayout.setOnClickListener(this);
		uploadLayout.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.edit_name);
		playImage = (ImageView) findViewById(R.id.play_img);
		// Starts with an instance so the release calls in onClick have a player to release.
		previewPlayer = new MediaPlayer();
	}

}
