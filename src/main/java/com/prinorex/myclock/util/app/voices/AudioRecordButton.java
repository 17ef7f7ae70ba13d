/*
 * Records from the microphone between a press and its release. start opens a MediaRecorder into a
 * new timestamped cache file. stop closes it, then either hands the file to the listener or
 * deletes it. recorder is non-null only while a recording runs, which lets stop ignore the lift
 * after a failed start.
 */
package com.prinorex.myclock.util.app.voices;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.prinorex.myclock.util.app.ToastUtil;

import java.io.File;

/**
 * Hold to record a voice note, let go to finish it. The listener gets the length in seconds and
 * the file (AAC in the app's cache folder); a press shorter than a second records nothing.
 */
public class AudioRecordButton extends Button {

	public interface AudioFinishRecorderListener {
		void onFinish(float seconds, String filePath);
	}

	private AudioFinishRecorderListener listener;
	private MediaRecorder recorder;
	private String filePath;
	private long startTime;

	public AudioRecordButton(Context context) {
		this(context, null);
	}

	public AudioRecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("按住 说话");
	}

	public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				start();
				return true;
			case MotionEvent.ACTION_UP:
				stop(true);
				return true;
			case MotionEvent.ACTION_CANCEL:
				stop(false);
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	private void start() {
		File file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".aac");
		filePath = file.getAbsolutePath();
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
			startTime = SystemClock.elapsedRealtime();
			setText("松开 结束");
		} catch (Exception e) {
			release();
			ToastUtil.showShortToast(getContext(), "无法录音,请检查录音权限");
		}
	}

	private void stop(boolean keep) {
		if (recorder == null) {
			return;
		}
		float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
		boolean recorded = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			recorded = false;
		}
		release();
		setText("按住 说话");
		// A cancel, a failed stop or a sub-second press deletes the file; only a lift (keep true)
		// shows the too-short toast, while a cancel deletes silently.
		if (!keep || !recorded || seconds < 1) {
			new File(filePath).delete();
			if (keep) {
				ToastUtil.showShortToast(getContext(), "录音时间太短");
			}
			return;
		}
		if (listener != null) {
			// The length is rounded to tenths: 2.347 s gives round(23.47) = 23, so 2.3.
			listener.onFinish(Math.round(seconds * 10) / 10f, filePath);
		}
	}

	private void release() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}
}
