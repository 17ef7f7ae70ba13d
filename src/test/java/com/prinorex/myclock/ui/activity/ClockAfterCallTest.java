/*
 * Covers what the orderer can do after a wake-up call. setUp stores a finished order between an
 * orderer and a waker through ClockSteps.woken and opens its detail screen. Each test taps one
 * action on that screen: rate, tip or complain. It checks the store, then resumes the detail
 * screen to see the result shown there.
 */
package com.prinorex.myclock.ui.activity;

import static com.prinorex.myclock.ui.activity.ClockSteps.PAY_PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.UiRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** After the wake-up call the orderer rates the waker, tips them from the wallet, or complains. */
@RunWith(RobolectricTestRunner.class)
public class ClockAfterCallTest {
	private Backend backend;
	private TUserResponse me;
	private TUserResponse her;
	private ClockOrderActivity detail;

	@Before
	public void setUp() throws Exception {
		backend = UiRun.start();
		me = ClockSteps.user(backend, "13900001301", "小明", "0");
		her = ClockSteps.waker(backend, "13900001302", "小红", "1");
		PhoneAlarmResponse order = ClockSteps.woken(backend, me, her);
		detail = ClockSteps.detail(me, order);
		// The detail screen must be in its completed state, since the rate, tip and complaint
		// links belong to it.
		assertTrue(AppRun.shows(detail).contains("已完成详情"));
	}

	@Test
	public void theWakerIsRated() throws Exception {
		Activity rate = AppRun.tap(detail, R.id.yes_order_evaluation_text);
		assertTrue(rate instanceof ClockEvaluationActivity);
		assertTrue(AppRun.shows(rate).contains("小红"));
		// Picking the fourth star gives the waker a star rating of 4.
		AppRun.click(rate, R.id.four_img);
		AppRun.type(rate, R.id.edit_text, "很准时");
		AppRun.click(rate, R.id.send);
		assertEquals("评价成功", AppRun.toast());
		assertTrue(rate.isFinishing());
		assertEquals(4f, backend.store.userInfo(her.getId()).getStar(), 0f);
		AppRun.resume(detail);
		assertTrue(AppRun.shows(detail).contains("很准时"));
	}

	@Test
	public void theWakerIsTippedFromTheWallet() throws Exception {
		Activity tip = AppRun.tap(detail, R.id.yes_send_money_text);
		assertTrue(tip instanceof SendMoneyActivity);
		AppRun.type(tip, R.id.how_money, "5");
		AppRun.click(tip, R.id.qb_item);
		AppRun.click(tip, R.id.button);
		AppRun.typePayPassword(PAY_PASSWORD);
		assertTrue(tip.isFinishing());
		// The tip of 5 is moved from the orderer's balance to the waker's, which gives these two
		// totals.
		assertEquals(75f, backend.store.balances.get(me.getId()), 0f);
		assertEquals(25f, backend.store.balances.get(her.getId()), 0f);
		AppRun.resume(detail);
		assertTrue(AppRun.shows(detail).contains("打赏5元"));
	}

	@Test
	public void theOrdererComplains() throws Exception {
		Activity complaint = AppRun.tap(detail, R.id.yes_order_complaints_text);
		assertTrue(complaint instanceof FeedbackActivity);
		assertTrue(AppRun.shows(complaint).contains("投诉建议"));
		AppRun.type(complaint, R.id.content, "没有打电话");
		// The submit button is found by its label through ClockSteps.labelled.
		AppRun.click(ClockSteps.labelled(complaint, "提交"));
		assertEquals("投诉成功，我们会及时处理", AppRun.toast());
		assertTrue(complaint.isFinishing());
		AppRun.resume(detail);
		assertTrue(AppRun.shows(detail).contains("没有打电话"));
	}
}
