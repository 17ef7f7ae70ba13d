/*
 * Records a wake-up voice, uploads it and lists it, with Robolectric's MediaRecorder and real
 * sleeps timing each take. setUp makes one user and reports external storage as mounted. The first
 * test goes from the home screen to the voice list and then to the recorder. The others open the
 * recorder directly after ClockSteps.login, to check the length limit and what happens when there
 * is no storage.
 */
package com.prinorex.myclock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.MySound;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.UiRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;
import java.util.List;

import backend.Backend;

/** Recording a wake-up voice of 5 to 30 seconds (on Robolectric's MediaRecorder), uploading it, listing my voices. */
@RunWith(RobolectricTestRunner.class)
public class ClockAddAudioActivityTest {
	private Backend backend;
	private TUserResponse me;

	@Before
	public void setUp() throws Exception {
		backend = UiRun.start();
		me = ClockSteps.user(backend, "13900001501", "小红", "1");
		// External storage is reported as mounted so that the recorder has somewhere to write the
		// take.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void aVoiceIsRecordedUploadedAndListed() throws Exception {
		Activity voices = AppRun.tap(UiRun.home(me), R.id.my_voice);
		assertTrue(voices instanceof ClockMyAudioActivity);
		Activity record = AppRun.tap(voices, R.id.head_right_img);
		AppRun.click(record, R.id.star);
		// 5.6 seconds of real time is just over the five-second minimum. The stored length is then
		// expected as 5, 6 or 7 seconds, to allow for timing slack.
		Thread.sleep(5600);
		AppRun.click(record, R.id.star);
		AppRun.type(record, R.id.edit_name, "早安");
		AppRun.click(record, R.id.upload);
		// Success is shown in a dialog, not a toast, so its text is read from the latest
		// AlertDialog.
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("录音上传成功", ((TextView) done.findViewById(R.id.text)).getText().toString());

		List<MySound> sounds = backend.store.list("clock.sounds." + me.getId());
		assertEquals(1, sounds.size());
		// The uploaded file is named from the typed name plus .mp3.
		assertTrue(sounds.get(0).getSound_path().endsWith("早安.mp3"));
		assertTrue(sounds.get(0).getSound_time().matches("[567]秒"));
		AppRun.resume(voices);
		assertTrue(AppRun.shows(voices).contains(sounds.get(0).getSound_time()));
	}

	@Test
	public void aTakeUnderFiveSecondsIsNotKept() throws Exception {
		ClockSteps.login(me);
		Activity record = UiRun.open(new Intent(RuntimeEnvironment.getApplication(), ClockAddAudioActivity.class));
		AppRun.click(record, R.id.star);
		// A take of 1.5 seconds is under five seconds, so it is dropped with a toast and upload
		// finds nothing.
		Thread.sleep(1500);
		AppRun.click(record, R.id.star);
		assertEquals("录制不能小于5秒", AppRun.toast());
		AppRun.click(record, R.id.upload);
		assertEquals("没有可上传录音", AppRun.toast());
		assertTrue(backend.store.list("clock.sounds." + me.getId()).isEmpty());
	}

	@Test
	public void aTakeWithNowhereToBeStoredDoesNotStart() throws Exception {
		ClockSteps.login(me);
		// External storage is pointed at a folder under the cache dir that has not been created,
		// so pressing record starts no take and upload finds nothing.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(RuntimeEnvironment.getApplication().getCacheDir().getPath(), "no-card"));
		Activity record = UiRun.open(new Intent(RuntimeEnvironment.getApplication(), ClockAddAudioActivity.class));
		AppRun.click(record, R.id.star);
		Thread.sleep(1500);
		AppRun.click(record, R.id.upload);
		assertEquals("没有可上传录音", AppRun.toast());
	}
}
