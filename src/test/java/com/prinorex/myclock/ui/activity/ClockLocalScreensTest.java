/*
 * Opens the clock screens that need no backend straight from an intent and checks what each
 * returns or starts. setUp only calls UiRun.start, and the two open helpers build the intent with
 * or without one string extra. The result codes and extras are read through Robolectric's activity
 * shadow after the back image is clicked.
 */
package com.prinorex.myclock.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.UiRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clock's screens that need no server, started by the host as nothing in the program starts them. */
@RunWith(RobolectricTestRunner.class)
public class ClockLocalScreensTest {

	@Before
	public void setUp() throws Exception {
		UiRun.start();
	}

	private static Activity open(Class<? extends Activity> screen) throws Exception {
		return UiRun.open(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	private static Activity open(Class<? extends Activity> screen, String key, String value) throws Exception {
		return UiRun.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
	}

	@Test
	public void theRingtoneSettingReturnsTheChosenSource() throws Exception {
		Activity music = open(ClockMusicSettingActivity.class, "whatMusic", "1");
		AppRun.click(music, R.id.love_audio);
		AppRun.click(music, R.id.head_left_img);
		// With the same click, a whatMusic of "1" returns 301 and "2" returns 300. The result code
		// follows the extra the screen was opened with.
		assertEquals(301, shadowOf(music).getResultCode());
		music = open(ClockMusicSettingActivity.class, "whatMusic", "2");
		AppRun.click(music, R.id.love_audio);
		AppRun.click(music, R.id.head_left_img);
		assertEquals(300, shadowOf(music).getResultCode());
	}

	@Test
	public void theRepeatScreenReturnsTheChosenWeekdays() throws Exception {
		Activity repeat = open(ClockRepeatActivity.class);
		AppRun.click(repeat, R.id.monday_layout);
		AppRun.click(repeat, R.id.friday_layout);
		AppRun.click(repeat, R.id.sunday_layout);
		// A second click on Sunday clears it. The result is then true only at index 1 (Monday) and
		// index 5 (Friday), with Sunday at index 0 left false.
		AppRun.click(repeat, R.id.sunday_layout);
		AppRun.click(repeat, R.id.head_left_img);
		assertEquals(200, shadowOf(repeat).getResultCode());
		assertArrayEquals(new boolean[]{false, true, false, false, false, true, false},
				shadowOf(repeat).getResultIntent().getBooleanArrayExtra("data"));
	}

	@Test
	public void thePermissionPromptOpensTheKeepAliveSettings() throws Exception {
		Activity prompt = open(ClockPromptPermissionsActivity.class);
		AppRun.click(ClockSteps.labelled(prompt, "去设置"));
		// The settings button starts the battery-optimization settings action.
		assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(prompt).getNextStartedActivity().getAction());
	}

	@Test
	public void theTeachingPageShowsItsPicturesOneByOne() throws Exception {
		Activity teach = open(TeachActivity.class);
		// The teaching page's picture is the first child of the content view, and clicking it
		// moves on to the next picture.
		ImageView page = (ImageView) ((ViewGroup) teach.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.mipmap.ic_launcher, shadowOf(page.getDrawable()).getCreatedFromResId());
		AppRun.click(page);
		assertEquals(R.mipmap.add_clock_img, shadowOf(page.getDrawable()).getCreatedFromResId());
	}
}
