/*
 * Covers the waker's side of alarm orders, in Robolectric against an in-process backend. It adds,
 * edits and deletes wake-up hours, turns recommendation off and on, lists who woke whom, and
 * builds the get-up ranking by school and country. Orders are set up through ClockSteps.woken:
 * placed, grabbed by the waker and rung. Tests that switch between users call ClockSteps.login
 * before opening a screen for the other one.
 */
package com.prinorex.myclock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.UiRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The waker's side: wake-up hours, being recommended or not; who woke me and whom I woke; the get-up ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ClockWakersTest {
	private Backend backend;
	private TUserResponse me;
	private TUserResponse her;

	@Before
	public void setUp() throws Exception {
		backend = UiRun.start();
		me = ClockSteps.user(backend, "13900001601", "小明", "0");
		her = ClockSteps.waker(backend, "13900001602", "小红", "1");
	}

	/** Sets the start (day and time) and the end time on the wake-up hours picker that is showing, and confirms. */
	private static void hours(String start, String end) throws Exception {
		// The picker is the latest dialog, opened by the add or edit button just before.
		Dialog picker = ShadowDialog.getLatestDialog();
		ClockSteps.turn(picker.findViewById(R.id.date_wheels), start);
		// turn needs a full date for the five wheels; the end's date is not used, since
		// hours("2030-06-01 06:00", "08:00") shows "2030-06-01 08:00:00" as the end.
		ClockSteps.turn(picker.findViewById(R.id.end_wheels), "2000-01-01 " + end);
		AppRun.click(picker.findViewById(R.id.picker_confirm));
	}

	@Test
	public void wakeUpHoursAreAddedChangedAndDeleted() throws Exception {
		// He is not a waker, so his hours list starts empty.
		Activity settings = AppRun.tap(UiRun.home(me), R.id.my_clock_setting);
		assertTrue(settings instanceof MyCallClockSettingActivity);
		AppRun.click(settings, R.id.head_right_text);
		hours("2030-06-01 06:00", "08:00");
		assertEquals("添加成功", AppRun.toast());
		assertTrue(AppRun.shows(settings).contains("2030-06-01 06:00:00 - 2030-06-01 08:00:00"));

		ListView list = settings.findViewById(R.id.help_listview);
		// The row is found by the start time it shows.
		AppRun.click(AppRun.row(list, "06:00:00").findViewById(R.id.setting_edit));
		hours("2030-06-01 05:30", "07:00");
		assertEquals("修改成功", AppRun.toast());
		assertTrue(AppRun.shows(settings).contains("2030-06-01 05:30:00 - 2030-06-01 07:00:00"));

		View row = AppRun.row(list, "05:30:00");
		// Deleting is a long press, so the list's long-click listener is called directly.
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
		AppRun.settle();
		assertEquals("删除成功", AppRun.toast());
		// Emptied in the backend too: the one setting he added is gone.
		assertTrue(backend.store.list("clock.settings." + me.getId()).isEmpty());
		assertFalse(AppRun.shows(settings).contains("05:30:00"));
	}

	@Test
	public void aWakerWhoTurnsRecommendationsOffIsNoLongerRecommended() throws Exception {
		Activity settings = AppRun.tap(UiRun.home(her), R.id.my_clock_setting);
		// The same view toggles: the first click turns recommendation off, the one after turns it
		// back on.
		AppRun.click(settings, R.id.yxjx);
		assertEquals("已关闭推荐", AppRun.toast());

		ClockSteps.login(me);
		// A hand-built request for a waker of sex "1", the sex she was created with, at CLOCK.
		PhoneAlarmRequest order = new PhoneAlarmRequest();
		order.setUser_id(me.getId());
		order.setClock_time(ClockSteps.CLOCK + ":00");
		order.setRec_sex_type("1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockRecommendedPeopleActivity.class);
		intent.putExtra("phoneAlarmRequest", order);
		assertFalse(AppRun.shows(UiRun.open(intent)).contains("小红"));
		// The toggle acts for the logged-in user, so she logs back in before the second click on
		// the still-open screen.
		ClockSteps.login(her);
		AppRun.click(settings, R.id.yxjx);
		assertEquals("已开启推荐", AppRun.toast());
		ClockSteps.login(me);
		assertTrue(AppRun.shows(UiRun.open(intent)).contains("小红"));
	}

	@Test
	public void whoWokeMeAndWhomIWoke() throws Exception {
		ClockSteps.woken(backend, me, her);
		Activity mine = AppRun.tap(UiRun.home(me), R.id.my_clock_call_list);
		assertTrue(mine instanceof MyClockCallListActivity);
		assertTrue(AppRun.shows(mine).contains("小红"));
		// 07:30 comes from ClockSteps.CLOCK.
		assertTrue(AppRun.shows(mine).contains("叫醒 07:30"));

		Activity hers = AppRun.tap(UiRun.home(her), R.id.my_clock_call_list);
		// Her first tab lists who woke her, and nobody did; the second lists whom she woke.
		assertFalse(AppRun.shows(hers).contains("小明"));
		AppRun.click(hers, R.id.square_content_title2);
		assertTrue(AppRun.shows(hers).contains("小明"));
	}

	@Test
	public void theGetUpRankingOfMySchoolAndOfTheCountry() throws Exception {
		TUserResponse bob = ClockSteps.user(backend, "13900001603", "小强", "0");
		// Different schools, so the school ranking holds him alone.
		backend.store.userInfo(me.getId()).setUnit_id("u1");
		backend.store.userInfo(bob.getId()).setUnit_id("u2");
		ClockSteps.woken(backend, me, her);
		PhoneAlarmResponse early = ClockSteps.woken(backend, bob, her);
		// Bob's wake-up moves to 06:50, before his 07:30.
		early.getPhoneAlarm().setClock_time("2020-06-15 06:50:00");

		ClockSteps.login(me);
		Activity ranking = UiRun.open(new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class));
		assertEquals("07:30", ((TextView) ranking.findViewById(R.id.time)).getText().toString());
		// First in his school, as the only one in u1.
		assertEquals("1", ((TextView) ranking.findViewById(R.id.number)).getText().toString());
		assertFalse(AppRun.shows(ranking).contains("小强"));
		AppRun.click(ranking, R.id.square_content_title2);
		// In the country Bob's 06:50 comes first, so he is second.
		assertEquals("2", ((TextView) ranking.findViewById(R.id.number)).getText().toString());
		String shown = AppRun.shows(ranking);
		assertTrue(shown.indexOf("小强") < shown.indexOf("小明 | 07:30"));
	}
}
