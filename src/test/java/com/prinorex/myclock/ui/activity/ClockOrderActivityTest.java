/*
 * Drives the order-detail screen in Robolectric against an in-process backend, one test per path
 * an order can take. Each test places an order with ClockSteps.placeOrder, which fills a wallet of
 * 100 and pays 20. It then moves the order on, either by changing its dates directly
 * (passValidity, ring) or by the waker grabbing it. It reopens the detail as the orderer and
 * checks the label shown, the toast after each action, and the backend's balances and stored
 * orders.
 */
package com.prinorex.myclock.ui.activity;

import static com.prinorex.myclock.ui.activity.ClockSteps.PAY_PASSWORD;
import static com.prinorex.myclock.ui.activity.ClockSteps.offers;
import static com.prinorex.myclock.ui.activity.ClockSteps.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.UiRun;
import com.prinorex.myclock.ui.load.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/** An order's detail and what its orderer does with it: cancel, repost, refund, delete, chat, book again. */
@RunWith(RobolectricTestRunner.class)
public class ClockOrderActivityTest {
	private Backend backend;
	private TUserResponse me;
	private TUserResponse her;

	@Before
	public void setUp() throws Exception {
		backend = UiRun.start();
		// The orderer, who is not a waker.
		me = ClockSteps.user(backend, "13900001201", "小明", "0");
		// A waker, so each order placed is also offered to her.
		her = ClockSteps.waker(backend, "13900001202", "小红", "1");
	}

	@Test
	public void anOpenOrderIsCancelledAndItsMoneyComesBack() throws Exception {
		// After this the wallet holds 100 - 20 = 80.
		PhoneAlarmResponse order = ClockSteps.placeOrder(backend, me, 100f);
		// the clock tab lists it; a tap opens its detail
		ListView tab = ClockSteps.clockTab(UiRun.home(me)).findViewById(R.id.listview);
		// The row is found by the order's clock time, ClockSteps.CLOCK with seconds added.
		View row = AppRun.row(tab, "2030-06-15 07:30:00");
		// Fires the list's item listener as a tap would, at the row's own position.
		tab.performItemClick(row, tab.getPositionForView(row), 0);
		ClockOrderActivity detail = (ClockOrderActivity) AppRun.next();
		assertTrue(AppRun.shows(detail).contains("待接单详情"));
		AppRun.click(detail, R.id.cancel_order);
		// Cancelling asks first: the latest AlertDialog is that confirmation.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		AppRun.click(confirm.findViewById(R.id.confirm));
		assertEquals("取消成功", AppRun.toast());
		assertTrue(detail.isFinishing());
		// The test holds the same order object the backend updates, so the cancel shows up in it.
		assertEquals("2", order.getPhoneAlarm().getState());
		// 80 + the 20 paid back = 100.
		assertEquals(100f, backend.store.balances.get(me.getId()), 0f);
	}

	@Test
	public void anExpiredOrderIsRepostedThenRefundedAndDeleted() throws Exception {
		PhoneAlarmResponse order = ClockSteps.placeOrder(backend, me, 100f);
		// Moves the validity end into the past, so the order reads as expired.
		ClockSteps.passValidity(order);
		ClockOrderActivity detail = ClockSteps.detail(me, order);
		assertTrue(AppRun.shows(detail).contains("已失效详情"));
		ClockAddActivity repost = (ClockAddActivity) AppRun.tap(detail, R.id.failure_send_text);
		assertTrue(AppRun.shows(repost).contains("重新发布"));
		// The new clock time; the validity end, 06:00 that day, is picked next on the dialog.
		ClockSteps.turn(repost.findViewById(R.id.time_line), "2030-07-01 07:30");
		AppRun.click(repost, R.id.time);
		ClockSteps.pick("2030-07-01 06:00");
		// A repost goes straight back home, with no pay screen as in placeOrder.
		assertTrue(AppRun.tap(repost, R.id.login) instanceof HomeActivity);
		assertEquals("1", order.getPhoneAlarm().getIs_valid());
		assertEquals("2030-07-01 07:30:00", order.getPhoneAlarm().getClock_time());
		// Her first offer came from the first post, her second from the repost.
		assertEquals(2, offers(backend, her).size());

		// Expires again so the detail offers a refund instead of a repost.
		ClockSteps.passValidity(order);
		detail = ClockSteps.detail(me, order);
		AppRun.click(detail, R.id.failure_refund_text);
		assertEquals("退款成功", AppRun.toast());
		assertTrue(AppRun.shows(detail).contains("已退款详情"));
		// 80 + 20 refunded = 100.
		assertEquals(100f, backend.store.balances.get(me.getId()), 0f);
		AppRun.click(detail, R.id.delect_order_layout);
		assertEquals("删除成功", AppRun.toast());
		assertTrue(detail.isFinishing());
		// Deleting removes the order from the orderer's stored list.
		assertTrue(orders(backend, me).isEmpty());
	}

	@Test
	public void anExpiredOrderWithNoNoteIsRepostedWithAnEmptyNote() throws Exception {
		PhoneAlarmResponse order = ClockSteps.placeOrder(backend, me, 100f);
		// An order with a null note, to check the repost form's note field.
		order.getPhoneAlarm().setShuoshuo(null);
		ClockSteps.passValidity(order);
		ClockAddActivity repost = (ClockAddActivity) AppRun.tap(ClockSteps.detail(me, order), R.id.failure_send_text);
		assertEquals("", ((TextView) repost.findViewById(R.id.square_content_edit)).getText().toString());
	}

	@Test
	public void theWakerIsShownChattedWithAndBookedAgain() throws Exception {
		PhoneAlarmResponse order = ClockSteps.placeOrder(backend, me, 100f);
		// Logs in as her and takes the order; the detail opened next logs the orderer back in.
		ClockSteps.grab(backend, her, order);
		ClockOrderActivity detail = ClockSteps.detail(me, order);
		assertTrue(AppRun.shows(detail).contains("已接单详情"));
		assertTrue(AppRun.shows(detail).contains("小红"));
		AppRun.click(detail, R.id.chat_img);
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(her.getId(), chat.getStringExtra("id"));

		// Moves both validity and clock time into the past: the order is done.
		ClockSteps.ring(order);
		detail = ClockSteps.detail(me, order);
		assertTrue(AppRun.shows(detail).contains("已完成详情"));
		// Her wallet had no money before, so the 20 paid for the order is now hers.
		assertEquals(20f, backend.store.balances.get(her.getId()), 0f);
		AgainConventionActivity again = (AgainConventionActivity) AppRun.tap(detail, R.id.yes_two_order_text);
		ClockSteps.turn(again.findViewById(R.id.time_line), "2030-07-01 07:30");
		AppRun.type(again, R.id.money, "30");
		ClockSteps.pay(AppRun.tap(again, R.id.login), R.id.qb_item, PAY_PASSWORD);
		assertEquals("支付成功", AppRun.toast());
		assertTrue(AppRun.next() instanceof HomeActivity);
		// 100 - 20 for the first order - 30 for this one = 50.
		assertEquals(50f, backend.store.balances.get(me.getId()), 0f);
		// The new booking comes first in the orderer's list.
		PhoneAlarmResponse booked = orders(backend, me).get(0);
		assertEquals("2030-07-01 07:30:00", booked.getPhoneAlarm().getClock_time());
		// Booked again, the order goes straight to her with no grab.
		assertEquals("1", booked.getPhoneAlarm().getState());
		assertEquals(her.getId(), booked.getRec_user_id());
		assertEquals("1", order.getIs_readd());
	}
}
