/*
 * Drives the wallet, withdrawal, wanzi and points screens against a backend whose store each test
 * fills and then reads back. setUp makes one user with a balance of 300 and a pay password. Each
 * test starts from the home screen, moves through screens by tapping, and checks both what is
 * shown and what the store holds afterwards. The two withdrawal tests fill the form through
 * fillWithdrawal before they press submit.
 */
package com.prinorex.myclock.ui.activity;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.resume;
import static com.prinorex.myclock.AppRun.row;
import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.AppRun.texts;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.AppRun.typePayPassword;
import static com.prinorex.myclock.ui.UiRun.home;
import static com.prinorex.myclock.ui.UiRun.tapRow;
import static com.prinorex.myclock.ui.UiRun.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.PointRecord;
import com.dordario.alarmclock.entites.ext.Purse;
import com.dordario.alarmclock.entites.ext.Wanzi;
import com.dordario.alarmclock.entites.request.RechargeRequest;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.UiRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The wallet and its records, withdrawing with the pay password, the wanzi and the points with their rules pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class BalancesTest {
	/**
	 * A fresh backend is made for each test by UiRun.start, so seeded records and balances never
	 * carry over between tests.
	 */
	private Backend backend;
	private TUserResponse me;

	@Before
	public void setUp() throws Exception {
		backend = UiRun.start();
		me = user(backend, "13900000401", "小明");
		// Every amount below is worked from this 300: a withdrawal of 100 leaves 200, and 300.5 is
		// just over the balance.
		backend.store.balances.put(me.getId(), 300f);
		backend.store.payPasswords.put(me.getId(), "123456");
	}

	/**
	 * Fills in the payee name, the account and the amount. The refusal test calls it a second time
	 * with 50, after 300.5 has been turned down.
	 */
	private static void fillWithdrawal(Activity withdraw, String money) {
		type(withdraw, R.id.pay_name_edit, "王小明");
		type(withdraw, R.id.pay_card_edit, "xiaoming@example.com");
		type(withdraw, R.id.how_money, money);
	}

	@Test
	public void theWalletShowsItsRecordsAndAWithdrawalByWeChatIsPaidWithThePayPassword() throws Exception {
		// A record with type "4", success "1" and payment mode "2" is expected to show with the
		// tip label, the success text and the wallet payment label, in the order the assertion
		// below spells out.
		Purse tip = new Purse();
		tip.setType("4");
		tip.setMoney(20f);
		tip.setIs_success("1");
		tip.setMode_of_payment("2");
		tip.setIdentifier("DS1001");
		tip.setIns_ymdhms("2026-12-20 07:10:00");
		// Records are listed under a key that ends with the user's id, so the wallet only finds
		// records stored under that exact key.
		backend.store.<Purse>list("shared.purse." + me.getId()).add(tip);

		Activity wallet = tap(home(me), R.id.my_money);
		assertTrue(wallet instanceof MyMoneyActivity);
		assertTrue(shows(wallet).contains("300.0"));
		// Opens the row whose text contains the tip label and expects the record detail screen.
		Activity record = tapRow((ListView) wallet.findViewById(R.id.money_listview), "打赏");
		assertTrue(record instanceof MoneyDataActivity);
		assertTrue(shows(record).contains("打赏 | +20.0 | 交易成功 | 余额支付 | 2026-12-20 07:10:00 | DS1001"));

		Activity withdraw = tap(wallet, R.id.help_list);
		assertTrue(withdraw instanceof GetMoneyActivity);
		assertTrue(shows(withdraw).contains("提现 | 300.0"));
		// This test picks the WeChat option, and the stored payee below has payment mode "1" for
		// it.
		click(withdraw, R.id.wx_item);
		fillWithdrawal(withdraw, "100");
		click(withdraw, R.id.button);
		// Nothing is withdrawn until the pay password is typed. After it, the balance goes from
		// 300 to 300 − 100 = 200 and the screen closes.
		typePayPassword("123456");
		assertEquals("提现成功，到账时间可能稍有延迟，请耐心等待", toast());
		assertTrue(withdraw.isFinishing());
		assertEquals(200f, backend.store.balances.get(me.getId()), 0f);
		RechargeRequest payee = backend.store.<RechargeRequest>list("shared.payees." + me.getId()).get(0);
		assertEquals("1", payee.getMode_of_payment());
		// The wallet is resumed so that it shows the new balance and a withdrawal row ending in
		// -100.0.
		resume(wallet);
		assertTrue(shows(wallet).contains("200.0"));
		assertTrue(texts(row(wallet, R.id.money_listview, "提现")).endsWith(" | -100.0"));
	}

	@Test
	public void aWithdrawalPastTheBalanceOrWithAWrongPayPasswordIsRefused() throws Exception {
		Activity withdraw = tap(tap(home(me), R.id.my_money), R.id.help_list);
		click(withdraw, R.id.zfn_item);
		// 300.5 is over the 300 balance, so the amount check refuses it with a toast and no
		// password prompt follows.
		fillWithdrawal(withdraw, "300.5");
		click(withdraw, R.id.button);
		assertEquals("提现金额不能大于余额", toast());

		fillWithdrawal(withdraw, "50");
		click(withdraw, R.id.button);
		// With a wrong pay password the screen stays open and the balance stays at 300.
		typePayPassword("111111");
		assertEquals("支付密码错误", toast());
		assertFalse(withdraw.isFinishing());
		assertEquals(300f, backend.store.balances.get(me.getId()), 0f);
	}

	@Test
	public void theWanziAndThePointsListTheirRecordsAndOpenTheirRules() throws Exception {
		// A wanzi count of 12 and a points record worth 30 are seeded, and the home screen's two
		// counters must show them.
		backend.store.userInfo(me.getId()).setWanzi(12);
		Wanzi earned = new Wanzi();
		earned.setWanzi("+12");
		earned.setIns_ymdhms("2026-12-19 06:30:00");
		backend.store.<Wanzi>list("ui.wanzi." + me.getId()).add(earned);
		PointRecord signIn = new PointRecord();
		signIn.setType_name("早起打卡");
		signIn.setPoint("30");
		signIn.setIns_ymdhms("2026-12-19 06:00:00");
		backend.store.<PointRecord>list("shared.points." + me.getId()).add(signIn);
		Activity home = home(me);
		assertEquals("30", ((TextView) home.findViewById(R.id.my_integral)).getText().toString());
		assertEquals("12", ((TextView) home.findViewById(R.id.my_wanzi)).getText().toString());

		Activity wanzi = tap(home, R.id.my_wanzi);
		assertTrue(wanzi instanceof MyWanziActivity);
		assertTrue(shows(wanzi).contains("12 | 丸子 | 2026-12-19 06:30:00 | +12"));
		// The link to the rules is the right-hand text in the screen's head view. It opens a page
		// with a WebView.
		Activity wanziRules = tap(((ViewGroup) wanzi.findViewById(R.id.head)).findViewById(R.id.head_right_text));
		assertTrue(shows(wanziRules).contains("丸子规则"));
		// The loaded URL is read through Robolectric's WebView shadow, which records the last URL
		// that was asked for.
		assertEquals(ApiUrls.WANZI_RULE_URL, shadowOf((WebView) wanziRules.findViewById(R.id.web_view)).getLastLoadedUrl());

		Activity points = tap(home, R.id.my_integral);
		assertTrue(points instanceof MyIntegralActivity);
		assertEquals("30", ((TextView) points.findViewById(R.id.money)).getText().toString());
		assertTrue(shows(points).contains("早起打卡 | 2026-12-19 06:00:00 | 30"));
		// the layout, shared with the main version's points screen, has a header of its own before the one this screen adds
		ViewGroup heads = points.findViewById(R.id.head);
		// getChildCount() - 1 picks the last header, the one this screen adds, and its right-hand
		// text opens the points rules.
		Activity pointRules = tap(heads.getChildAt(heads.getChildCount() - 1).findViewById(R.id.head_right_text));
		assertTrue(shows(pointRules).contains("积分规则"));
		assertEquals(ApiUrls.POINTS_RULE_URL, shadowOf((WebView) pointRules.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
