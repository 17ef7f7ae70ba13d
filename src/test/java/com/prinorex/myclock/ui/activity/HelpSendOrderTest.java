/*
 * Drives the errand publishing form under Robolectric. The form is reached through the home
 * screen's help tab, filled in according to the kind of errand, and paid on PayMoneyActivity. The
 * wallet and the errand list are then read back from the backend store. A second group seeds an
 * errand whose valid period has already passed and walks its owner's page from the drawer, either
 * to republish it without paying again or to refund its commission and delete it. Each test starts
 * logged in as one user with a pay password and a wallet balance of 50.
 */
package com.prinorex.myclock.ui.activity;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.setText;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.AppRun.typePayPassword;
import static com.prinorex.myclock.ui.UiRun.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.HelpRelease;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.UiRun;
import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.ui.mall.MallHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.Backend;

/** Publishing an errand from the help tab and paying its commission; republishing and refunding one that timed out. */
@RunWith(RobolectricTestRunner.class)
public class HelpSendOrderTest {
	private Backend backend;
	private TUserResponse user;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
		user = backend.store.addUser("13900001201", "pw", "0");
		// The pay password is what typePayPassword enters later; with a balance of 50, paying 8
		// leaves 42.
		backend.store.payPasswords.put(user.getId(), "123456");
		backend.store.balances.put(user.getId(), 50f);
		AppRun.loggedIn(user.getTel(), user.getPwd(), user.getId(), user.getSession_id(), "0");
	}

	/** The tabs last chosen live in static fields, as in the app; the next test starts on the first ones. */
	@After
	public void tearDown() {
		HomeActivity.currentTab = 0;
		MallHomeActivity.selectedTab = 0;
	}

	/** The form as the help tab's 发布求助 opens it. */
	private HelpSendOrderActivity form() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppRun.settle();
		// The third bottom button shows the help tab, whose fragment is pager page 2; that
		// fragment's view holds the publish action.
		home.findViewById(R.id.three).performClick();
		AppRun.settle();
		ViewPager pager = home.findViewById(R.id.viewPager);
		View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
		tab.findViewById(R.id.tab_action_one).performClick();
		return (HelpSendOrderActivity) AppRun.next();
	}

	private static String inADay() {
		// Now plus 86,400,000 ms, which is 24 hours, formatted to the minute. The store keeps it
		// with ":00" seconds added, as the tests assert. Locale.ROOT keeps the format independent
		// of the device locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(System.currentTimeMillis() + 86400000L));
	}

	private List<HelpRelease> errands() {
		// The store's own list, so anything the screens add shows up here.
		return backend.store.list("errands.helps");
	}

	@Test
	@Config(qualifiers = "w360dp-h780dp")
	public void aCourierErrandFromTheHelpTabIsPaidFromTheWalletAndReachesTheOthersSquare() throws Exception {
		// A second account, to check that the new errand reaches someone else's square.
		TUserResponse other = UiRun.user(backend, "13900001202", "小张");
		HelpSendOrderActivity form = form();
		type(form, R.id.title, "帮取快递");
		type(form, R.id.start_address, "南门驿站");
		type(form, R.id.stop_address, "3号楼201");
		String period = inADay();
		setText(form, R.id.time, period);
		type(form, R.id.money, "8");
		// R.id.login is the form's submit button, which leads to the pay screen.
		form.findViewById(R.id.login).performClick();
		PayMoneyActivity pay = (PayMoneyActivity) AppRun.next();
		// The pay screen shows the errand's kind and the amount as "取件 | 8.0".
		assertTrue(AppRun.texts(pay.getWindow().getDecorView()).contains("取件 | 8.0"));

		// Wallet payment, then confirm, then the pay password.
		click(pay, R.id.qb_item);
		click(pay, R.id.confirm);
		typePayPassword("123456");
		assertTrue(AppRun.next() instanceof HomeActivity);
		assertTrue(ShadowToast.showedToast("支付成功"));
		// 50 - 8 = 42.
		assertEquals(42f, backend.store.balances.get(user.getId()), 0f);
		HelpRelease errand = errands().get(0);
		assertEquals("帮取快递", errand.getTitle());
		// No kind was clicked, so the errand keeps type id "0", the courier kind.
		assertEquals("0", errand.getTypeid());
		assertEquals("南门驿站", errand.getPickup_address());
		assertEquals(period + ":00", errand.getValid_period());

		// The other user's square card for the errand opens the grab screen, which shows the
		// pickup address.
		Activity grab = UiRun.card(backend, other, "帮取快递", R.id.help);
		assertTrue(grab instanceof HelpRobOrderActivity);
		assertTrue(AppRun.shows(grab), AppRun.shows(grab).contains("南门驿站"));
	}

	@Test
	public void eachKindAsksForItsOwnFieldsAndAVoiceErrandStaysUnpaidByAlipayOrWechat() throws Exception {
		HelpSendOrderActivity form = form();
		click(form, R.id.type_seat);
		type(form, R.id.title, "占图书馆座位");
		form.findViewById(R.id.login).performClick();
		// Each submit reports the first required field still missing for the chosen kind. The seat
		// kind asks for a seat address; after switching to the food kind with an address, the
		// period is what is missing.
		assertEquals("占座地址不能为空", ShadowToast.getTextOfLatestToast());
		click(form, R.id.type_food);
		type(form, R.id.stop_address, "3号楼201");
		form.findViewById(R.id.login).performClick();
		assertEquals("有效期不能为空", ShadowToast.getTextOfLatestToast());

		// Switches the form to voice input, so a recording becomes required.
		click(form, R.id.square_content_title2);
		setText(form, R.id.time, inADay());
		type(form, R.id.money, "5");
		form.findViewById(R.id.login).performClick();
		assertEquals("语音不能为空", ShadowToast.getTextOfLatestToast());
		View record = form.findViewById(R.id.audio_recor);
		// Both touch events carry the same timestamp, so the 3.0s length comes from the three
		// seconds the main looper's clock moves between down and up.
		long now = SystemClock.uptimeMillis();
		record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("3.0s", ((TextView) form.findViewById(R.id.play_audio_time)).getText().toString());
		form.findViewById(R.id.login).performClick();
		PayMoneyActivity pay = (PayMoneyActivity) AppRun.next();
		assertTrue(AppRun.texts(pay.getWindow().getDecorView()).contains("语音需求"));

		click(pay, R.id.confirm);
		// The failure toast arrives asynchronously, so this polls up to 500 times, 20 ms apart
		// (about 10 s of real time), idling the main looper each round.
		for (int i = 0; i < 500 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		click(pay, R.id.wx_item);
		click(pay, R.id.confirm);
		// With WeChat chosen, the failure toast is already shown when the click returns.
		assertEquals("请安装微信，并且登录", ShadowToast.getTextOfLatestToast());
		// Neither failed payment published anything or touched the wallet.
		assertTrue(errands().isEmpty());
		assertEquals(50f, backend.store.balances.get(user.getId()), 0f);
	}

	/** An errand of the user's that nobody took before its period ended. */
	private HelpRelease timedOut() {
		// The release time and the valid period are both in the past, so the errand is open
		// (is_valid "1", help_status "0") but expired; its commission is 6.
		HelpRelease errand = new HelpRelease();
		errand.setHelp_release_id(backend.store.nextId());
		errand.setUser_id(user.getId());
		errand.setHelp_release_user_id(user.getId());
		errand.setTitle("帮买早餐");
		errand.setType("3");
		errand.setTypeid("3");
		errand.setSend_address("3号楼201");
		errand.setBring_meals_address("3号楼201");
		errand.setMoney(6f);
		errand.setMode_of_payment("2");
		errand.setRelease_ymdhms("2020-01-01 07:00:00");
		errand.setValid_period("2020-01-01 08:00:00");
		errand.setIs_valid("1");
		errand.setHelp_status("0");
		errands().add(errand);
		return errand;
	}

	/** The user's errands, as the drawer's 我发布的 opens them. */
	private ListView myErrands() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppRun.settle();
		home.findViewById(R.id.send_list).performClick();
		return ((HelpListActivity) AppRun.next()).findViewById(R.id.help_listview);
	}

	/** The rows of a paging list, without its header and footer. */
	static int rows(ListView list) {
		// The list is wrapped with a header and footer, so the wrapped adapter's count is the
		// number of errand rows; HelpRobOrderTest uses this too.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void aTimedOutErrandIsRepublishedWithoutPayingAgain() throws Exception {
		HelpRelease errand = timedOut();
		HelpMyOrderActivity page = (HelpMyOrderActivity) open(myErrands(), "帮买早餐");
		// The expired period makes the page show its timeout actions.
		assertEquals(View.VISIBLE, page.findViewById(R.id.timeout_layout1).getVisibility());
		page.findViewById(R.id.new_send).performClick();
		// The republish form arrives prefilled from the errand, and its submit button is
		// relabelled.
		HelpSendOrderActivity form = (HelpSendOrderActivity) AppRun.next();
		assertEquals("重新发布", ((TextView) form.findViewById(R.id.login)).getText().toString());
		assertEquals("3号楼201", ((EditText) form.findViewById(R.id.stop_address)).getText().toString());
		String period = inADay();
		setText(form, R.id.time, period);
		// Only the period is changed. Republishing goes straight home without the pay screen, so
		// the balance stays 50 and the errand keeps is_valid "1" with the new period.
		form.findViewById(R.id.login).performClick();
		AppRun.settle();
		assertTrue(AppRun.next() instanceof HomeActivity);
		assertTrue(ShadowToast.showedToast("重新发布成功"));
		assertEquals("1", errand.getIs_valid());
		assertEquals(period + ":00", errand.getValid_period());
		assertEquals(50f, backend.store.balances.get(user.getId()), 0f);
	}

	@Test
	public void aTimedOutErrandWithoutATypeIdOpensAndComesToTheRepublishForm() throws Exception {
		// The republish path must cope with an errand that has no type id.
		timedOut().setTypeid(null);
		HelpMyOrderActivity page = (HelpMyOrderActivity) open(myErrands(), "帮买早餐");
		assertEquals(View.VISIBLE, page.findViewById(R.id.timeout_layout1).getVisibility());
		page.findViewById(R.id.new_send).performClick();
		HelpSendOrderActivity form = (HelpSendOrderActivity) AppRun.next();
		assertEquals("重新发布", ((TextView) form.findViewById(R.id.login)).getText().toString());
	}

	@Test
	public void aTimedOutErrandIsRefundedToTheWalletAndCanThenBeDeleted() throws Exception {
		HelpRelease errand = timedOut();
		HelpMyOrderActivity page = (HelpMyOrderActivity) open(myErrands(), "帮买早餐");
		page.findViewById(R.id.exit_money).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("确定退款?"));
		dialog.findViewById(R.id.confirm).performClick();
		AppRun.settle();
		assertEquals("退款成功，佣金已退回钱包", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
		// The 6 commission is returned: 50 + 6 = 56. The errand is marked is_valid "2" and the
		// page closes.
		assertEquals(56f, backend.store.balances.get(user.getId()), 0f);
		assertEquals("2", errand.getIs_valid());

		page = (HelpMyOrderActivity) open(myErrands(), "帮买早餐");
		// The refunded errand's page now offers deletion, after which the user's list is empty.
		assertEquals(View.VISIBLE, page.findViewById(R.id.delect).getVisibility());
		click(page, R.id.delect);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(myErrands()));
	}
}
