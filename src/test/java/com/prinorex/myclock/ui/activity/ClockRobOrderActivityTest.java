/*
 * Tests both sides of grabbing an order, in Robolectric against an in-process backend. Wakers open
 * an offered order and grab it; a second grab of a taken order is refused. An orderer picks one
 * candidate of a screening order from the profiles of those who grabbed it, and a waker's profile
 * is liked and unliked. ClockSteps.grab and detail each log in the user they act for, so one
 * backend serves every person in a test. The phone-sized qualifier gives the square's feed room to
 * lay out its cards below the topics.
 */
package com.prinorex.myclock.ui.activity;

import static com.prinorex.myclock.ui.activity.ClockSteps.PAY_PASSWORD;
import static com.prinorex.myclock.ui.activity.ClockSteps.offers;
import static com.prinorex.myclock.ui.activity.ClockSteps.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import backend.Backend;

/**
 * Wakers grab the orders pushed to their square; the orderer sees them, picks one of a screening order's, likes one.
 * On a phone's screen, as the square's feed below its topics needs one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ClockRobOrderActivityTest {
	private Backend backend;
	private TUserResponse me;
	private TUserResponse her;
	private TUserResponse lily;

	@Before
	public void setUp() throws Exception {
		backend = UiRun.start();
		me = ClockSteps.user(backend, "13900001401", "小明", "0");
		her = ClockSteps.waker(backend, "13900001402", "小红", "1");
		// A second waker, for the refused grab and the screening choice.
		lily = ClockSteps.waker(backend, "13900001403", "小丽", "1");
	}

	@Test
	public void aWakerGrabsTheOrderPushedToTheSquareAndTheOrdererSeesThem() throws Exception {
		PhoneAlarmResponse order = ClockSteps.placeOrder(backend, me, 100f);
		// Her home is open before the push, so the feed is there to receive it.
		Activity home = UiRun.home(her);
		// Her first offer came from placeOrder; pushing it puts the order's card on her square.
		UiRun.push(offers(backend, her).get(0));
		RecyclerView feed = home.findViewById(R.id.recyclerview);
		// The card is found by the note randomOrder typed; its clock_layout opens the grab screen.
		Activity rob = AppRun.tap(AppRun.row(feed, "七点半叫我").findViewById(R.id.clock_layout));
		assertTrue(rob instanceof ClockRobOrderActivity);
		assertTrue(AppRun.shows(rob).contains("小明"));
		AppRun.click(rob, R.id.rob_clock_text);
		assertEquals("抢单成功", AppRun.toast());
		// A successful grab closes the grab screen.
		assertTrue(rob.isFinishing());

		ClockOrderActivity detail = ClockSteps.detail(me, order);
		assertTrue(AppRun.shows(detail).contains("已接单详情"));
		assertTrue(AppRun.shows(detail).contains("小红"));
	}

	@Test
	public void aTakenOrderIsRefusedToTheNextWaker() throws Exception {
		PhoneAlarmResponse order = ClockSteps.placeOrder(backend, me, 100f);
		ClockSteps.grab(backend, her, order);
		// By now Lily holds a second message about the order, with type "110".
		assertEquals("110", offers(backend, lily).get(1).getType());
		// grab opens the first offer matching the order, so Lily tries from her original offer.
		ClockRobOrderActivity rob = ClockSteps.grab(backend, lily, order);
		assertEquals("该闹钟已被接单", AppRun.toast());
		// A refused grab leaves the screen open, and the order stays with her.
		assertFalse(rob.isFinishing());
		assertEquals(her.getId(), order.getRec_user_id());
	}

	@Test
	public void theOrdererPicksOneOfThoseWhoGrabbedAScreeningOrder() throws Exception {
		// The wallet is filled by hand, as this order is made on the home's form rather than
		// through placeOrder.
		backend.store.balances.put(me.getId(), 100f);
		// R.id.five chooses the screening of the first five who grab, for 20.
		ClockSteps.pay(ClockSteps.screeningOrder(UiRun.home(me), R.id.five, "20"), R.id.qb_item, PAY_PASSWORD);
		PhoneAlarmResponse order = orders(backend, me).get(0);
		ClockSteps.grab(backend, her, order);
		// A screening order takes more than one grab, so both stay candidates.
		ClockSteps.grab(backend, lily, order);

		ClockOrderActivity detail = ClockSteps.detail(me, order);
		assertTrue(AppRun.shows(detail).contains("待选择详情"));
		LinearLayout candidates = detail.findViewById(R.id.add_head_layout);
		assertEquals(2, candidates.getChildCount());
		// Candidates are laid out in grab order, so child 1 is Lily.
		Activity profile = AppRun.tap(candidates.getChildAt(1).findViewById(R.id.head_img));
		assertTrue(profile instanceof SheDataActivity);
		assertTrue(AppRun.shows(profile).contains("小丽"));
		AppRun.click(profile, R.id.ok);
		assertEquals("已选定叫醒人", AppRun.toast());
		assertTrue(profile.isFinishing());
		// The detail reloads on resume and now shows the chosen waker.
		AppRun.resume(detail);
		assertTrue(AppRun.shows(detail).contains("已接单详情"));
		assertTrue(AppRun.shows(detail).contains("小丽"));
	}

	@Test
	public void aWakerIsLikedAndUnlikedOnTheirProfile() throws Exception {
		ClockSteps.login(me);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SheDataActivity.class);
		intent.putExtra("id", her.getId());
		intent.putExtra("how", "2");
		Activity profile = UiRun.open(intent);
		assertTrue(AppRun.shows(profile).contains("小红"));
		AppRun.click(profile, R.id.fave_btn);
		// The like count goes to 1, and the second click below brings it back to 0.
		assertEquals("1", ((TextView) profile.findViewById(R.id.how_like1)).getText().toString());
		assertEquals(1, backend.store.userInfo(me.getId()).getLovedCount());
		AppRun.click(profile, R.id.fave_btn);
		assertEquals("0", ((TextView) profile.findViewById(R.id.how_like1)).getText().toString());
	}
}
