/*
 * Tests ordering a wake-up call from the clock form and paying for it, using the shared steps in
 * ClockSteps. setUp makes the orderer with a wallet of 100. It also makes two wakers whose last
 * arguments differ ("1" and "0"), plus a plain user who shares the "1" but is not made a waker.
 * Each test places one kind of order: random, screening or recommended. It then checks the
 * orderer's stored orders and the offers each other user got. The failure tests check that nothing
 * is stored and nothing is charged.
 */
package com.prinorex.myclock.ui.activity;

import static com.prinorex.myclock.ui.activity.ClockSteps.PAY_PASSWORD;
import static com.prinorex.myclock.ui.activity.ClockSteps.offers;
import static com.prinorex.myclock.ui.activity.ClockSteps.orders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dordario.alarmclock.entites.ext.PhoneAlarm;
import com.dordario.alarmclock.entites.ext.Wanzi;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.UiRun;
import com.prinorex.myclock.ui.load.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Ordering a wake-up call from the clock tab and paying it: wallet, wanzi, Alipay, WeChat; a recommended waker. */
@RunWith(RobolectricTestRunner.class)
public class ClockAddActivityTest {
	private Backend backend;
	private TUserResponse me;
	private TUserResponse her;
	private TUserResponse him;
	private TUserResponse mute;

	@Before
	public void setUp() throws Exception {
		backend = UiRun.start();
		me = ClockSteps.user(backend, "13900001101", "小明", "0");
		her = ClockSteps.waker(backend, "13900001102", "小红", "1");
		him = ClockSteps.waker(backend, "13900001103", "小刚", "0");
		mute = ClockSteps.user(backend, "13900001104", "小芳", "1");
		// The 20 paid from the wallet takes this 100 down to 80.
		backend.store.balances.put(me.getId(), 100f);
	}

	@Test
	public void theWalletPaysARandomOrderOfferedToTheWomenWhoCanWake() throws Exception {
		// Fills the form for a random order of 20 and returns the pay screen that follows.
		PayMoneyActivity pay = ClockSteps.randomOrder(ClockSteps.form(UiRun.home(me)), "20");
		assertTrue(AppRun.shows(pay).contains("闹钟"));
		ClockSteps.pay(pay, R.id.qb_item, PAY_PASSWORD);
		assertEquals("支付成功", AppRun.toast());
		Activity home = AppRun.next();
		assertTrue(home instanceof HomeActivity);

		assertEquals(80f, backend.store.balances.get(me.getId()), 0f);
		PhoneAlarm alarm = orders(backend, me).get(0).getPhoneAlarm();
		assertEquals("2030-06-15 07:30:00", alarm.getClock_time());
		assertEquals("2030-06-15 06:00:00", alarm.getValid_period());
		assertEquals("1", alarm.getRec_sex_type());
		// Only the waker whose last argument matches the order's rec_sex_type "1" gets the offer.
		// The other waker does not match, and the plain user gets no offer though she shares the
		// "1".
		assertEquals(1, offers(backend, her).size());
		assertEquals("七点半叫我", offers(backend, her).get(0).getShuoshuo());
		assertTrue(offers(backend, him).isEmpty());
		assertTrue(offers(backend, mute).isEmpty());
		assertTrue(AppRun.texts(ClockSteps.clockTab(home)).contains("2030-06-15 07:30:00"));
		Activity wallet = AppRun.tap(home, R.id.my_money);
		assertTrue(AppRun.texts(AppRun.row(wallet, R.id.money_listview, "付款")).endsWith(" | -20.0"));
	}

	@Test
	public void wanziPayAScreeningOrderWithThePayPasswordNotAWrongOne() throws Exception {
		backend.store.userInfo(me.getId()).setWanzi(30);
		PayMoneyActivity pay = ClockSteps.screeningOrder(UiRun.home(me), R.id.ten, "20");
		// A wrong pay password leaves no order. Pressing confirm again and typing the right
		// password then goes through.
		ClockSteps.pay(pay, R.id.wz_item, "111111");
		assertEquals("支付密码错误", AppRun.toast());
		assertTrue(orders(backend, me).isEmpty());
		AppRun.click(pay, R.id.confirm);
		AppRun.typePayPassword(PAY_PASSWORD);
		assertEquals("支付成功", AppRun.toast());
		// 30 wanzi minus the 20 paid leaves 10, and a "-20" wanzi record is stored.
		assertEquals(10, backend.store.userInfo(me.getId()).getWanzi());
		assertEquals("-20", backend.store.<Wanzi>list("ui.wanzi." + me.getId()).get(0).getWanzi());
		PhoneAlarm alarm = orders(backend, me).get(0).getPhoneAlarm();
		assertEquals("1", alarm.getType());
		// A screening order chosen with the R.id.ten option is stored with type "1" and screening
		// type "2". It reaches both wakers whatever their last argument.
		assertEquals("2", alarm.getScreening_type());
		assertEquals(1, offers(backend, her).size());
		assertEquals(1, offers(backend, him).size());
		assertTrue(offers(backend, mute).isEmpty());
	}

	@Test
	public void alipayAndWechatAnswerUnpaid() throws Exception {
		PayMoneyActivity pay = ClockSteps.randomOrder(ClockSteps.form(UiRun.home(me)), "20");
		AppRun.click(pay, R.id.zfn_item);
		AppRun.click(pay, R.id.confirm);
		// The Alipay answer arrives late, so the loop idles the main looper every 20 ms. It gives
		// up after 500 rounds, about 10 seconds.
		for (int i = 0; i < 500 && !"支付失败".equals(AppRun.toast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("支付失败", AppRun.toast());
		AppRun.click(pay, R.id.wx_item);
		AppRun.click(pay, R.id.confirm);
		// WeChat answers at once with a toast. After both failures no order is stored and the
		// wallet is still 100.
		assertEquals("请安装微信，并且登录", AppRun.toast());
		assertTrue(orders(backend, me).isEmpty());
		assertEquals(100f, backend.store.balances.get(me.getId()), 0f);
	}

	@Test
	public void aRecommendedWakerIsChosenOnTheThirdTab() throws Exception {
		ClockAddActivity form = ClockSteps.form(UiRun.home(me));
		// The third tab leads to recommended wakers. After the time, amount and choice are set,
		// send opens the list, which shows only the matching waker.
		AppRun.click(form, R.id.square_content_title3);
		ClockSteps.turn(form.findViewById(R.id.time_line), ClockSteps.CLOCK);
		AppRun.type(form, R.id.money, "20");
		AppRun.click(form, R.id.wuman);
		Activity people = AppRun.tap(form, R.id.send);
		assertTrue(people instanceof ClockRecommendedPeopleActivity);
		assertTrue(AppRun.shows(people).contains("小红"));
		assertFalse(AppRun.shows(people).contains("小刚"));
		ClockSteps.pay(AppRun.tap(people, R.id.rec_choose), R.id.qb_item, PAY_PASSWORD);
		assertEquals("支付成功", AppRun.toast());
		// A recommended order is stored with type "2" and the chosen waker as rec_user_id, and
		// only she gets an offer.
		assertEquals("2", orders(backend, me).get(0).getPhoneAlarm().getType());
		assertEquals(her.getId(), orders(backend, me).get(0).getRec_user_id());
		assertEquals(1, offers(backend, her).size());
		assertTrue(offers(backend, him).isEmpty());
	}

	@Test
	public void anOrderForATimeGoneIsRefused() throws Exception {
		ClockAddActivity form = ClockSteps.form(UiRun.home(me));
		AppRun.type(form, R.id.money, "20");
		AppRun.click(form, R.id.time);
		// The time is set to VALID, which is refused when paying as not later than now. No order
		// is stored and the balance is left as it was.
		ClockSteps.pick(ClockSteps.VALID);
		ClockSteps.pay(AppRun.tap(form, R.id.login), R.id.qb_item, PAY_PASSWORD);
		assertEquals("闹钟时间须晚于现在", AppRun.toast());
		assertTrue(orders(backend, me).isEmpty());
		assertEquals(100f, backend.store.balances.get(me.getId()), 0f);
	}
}
