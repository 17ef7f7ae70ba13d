/*
 * Robolectric tests of checkout and orders. They reuse shop and choose from MallShopTest to reach
 * the goods and fill in the goods sheet. setUp gives the user a pay password, a balance of 100 and
 * one address, so wallet payments can be checked by the balance left. Orders are read straight
 * from the backend list keyed by user id, and the same stored objects are checked after the
 * screens act on them.
 */
package com.prinorex.myclock.ui.mall;

import static com.prinorex.myclock.AppRun.row;
import static com.prinorex.myclock.AppRun.typePayPassword;
import static com.prinorex.myclock.ui.UiRun.open;
import static com.prinorex.myclock.ui.mall.MallShopTest.choose;
import static com.prinorex.myclock.ui.mall.MallShopTest.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dordario.alarmclock.entites.ext.ShopDetailed;
import com.dordario.alarmclock.entites.ext.ShoppingTrolley;
import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.ui.mall.activity.OrderAccountActivity;
import com.prinorex.myclock.ui.mall.activity.OrderDatailsActivity;
import com.prinorex.myclock.ui.mall.activity.OrderPlayMoneyOverActivity;
import com.prinorex.myclock.ui.mall.activity.StoreItemsDatailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import backend.Backend;

/** Checking out a cart and paying; the orders, one's detail, a pending one paid or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest {
	private Backend backend;
	private TUserResponse user;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
		user = backend.store.addUser("13900001241", "pw", "0");
		// The wallet password that payByWallet must type for a payment to succeed.
		backend.store.payPasswords.put(user.getId(), "123456");
		// A starting balance of 100, so a payment's total shows as the balance it leaves.
		backend.store.balances.put(user.getId(), 100f);
		UserReceivingAddress address = new UserReceivingAddress();
		address.setId(backend.store.nextId());
		address.setConsignee("张三");
		address.setTel("13900001241");
		address.setAddress("3号楼201");
		address.setIs_default("0");
		// The only address, so checkout preselects it as the consignee shown.
		backend.store.list("shared.addresses." + user.getId()).add(address);
		AppRun.loggedIn(user.getTel(), user.getPwd(), user.getId(), user.getSession_id(), "0");
	}

	/** The tabs last chosen live in static fields, as in the app; the next test starts on the first ones. */
	@After
	public void tearDown() {
		// HomeActivity and MallHomeActivity keep the last chosen tab in static fields, which
		// outlive a single test.
		HomeActivity.currentTab = 0;
		MallHomeActivity.selectedTab = 0;
	}

	/**
	 * The live backend list, so orders added here are seen by the app, and changes the app makes
	 * are seen by the asserts.
	 */
	private List<ShopDetailed> orders() {
		return backend.store.list("mall.orders." + user.getId());
	}

	/** The mall's tab (2 the cart, 1 the orders) with the list it shows. */
	private static ListView tab(MallHomeActivity mall, int index) {
		// getItem must return the fragment on screen, or getView would be null.
		return ((FragmentPagerAdapter) ((ViewPager) mall.findViewById(R.id.viewPager)).getAdapter()).getItem(index)
				.getView().findViewById(R.id.listview);
	}

	/**
	 * Selects the wallet option, then submits, then types the password into the dialog that
	 * submitting shows; the order matters.
	 */
	private static void payByWallet(Activity checkout, String password) throws Exception {
		checkout.findViewById(R.id.qb_item).performClick();
		checkout.findViewById(R.id.account_text).performClick();
		typePayPassword(password);
	}

	@Test
	public void theCartIsCheckedOutToTheAddressAndPaidFromTheWallet() throws Exception {
		StoreItemsDatailsActivity detail = (StoreItemsDatailsActivity) open(shop("校园超市").findViewById(R.id.listview), "饼干");
		detail.findViewById(R.id.add_car_text).performClick();
		// No property is given, so no radio button matches and the sheet's default is kept;
		// quantity 3.
		choose(null, 3);
		detail.findViewById(R.id.go_car_layout).performClick();
		MallHomeActivity mall = (MallHomeActivity) AppRun.next();
		// The cart groups items by shop; the shop's row has its own checkout button.
		row(tab(mall, 2), "校园超市").findViewById(R.id.car_account).performClick();
		AppRun.settle();
		OrderAccountActivity checkout = (OrderAccountActivity) AppRun.next();
		String shown = AppRun.texts(checkout.getWindow().getDecorView());
		assertTrue(shown, shown.contains("收货人: 张三 | 13900001241 | 3号楼201"));
		// 3 biscuits at 3.00 each give a subtotal of 9.00.
		assertTrue(shown, shown.contains("饼干 | x3 | ¥ 3.00 | 共3件商品  小计:  | ¥ 9.00"));
		// 9.00 plus a delivery fee of 2 gives the 11.00 payable.
		assertTrue(shown, shown.contains("11.00 | 含配送费 ¥ 2"));

		payByWallet(checkout, "654321");
		// A wrong password only shows a toast; checkout stays open for the second try.
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		payByWallet(checkout, "123456");
		OrderPlayMoneyOverActivity done = (OrderPlayMoneyOverActivity) AppRun.next();
		assertTrue(AppRun.texts(done.getWindow().getDecorView()).contains("¥ 11.00"));
		// 100 minus the 11.00 paid leaves 89; the checked-out cart is emptied.
		assertEquals(89f, backend.store.balances.get(user.getId()), 0f);
		assertTrue(backend.store.list("mall.cart." + user.getId()).isEmpty());

		done.findViewById(R.id.check_order_text).performClick();
		mall = (MallHomeActivity) AppRun.next();
		// The mall reached from "check order" starts nothing further, so the orders tab is opened
		// by hand.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		OrderDatailsActivity order = (OrderDatailsActivity) open(tab(mall, 1), "等待配送");
		shown = AppRun.texts(order.getWindow().getDecorView());
		assertTrue(shown, shown.contains("订单等待配送") && shown.contains("收货人: 张三") && shown.contains("支付方式:余额支付"));
		// No field of the order detail may show as the text "null".
		assertTrue(shown, shown.contains("饼干") && !shown.contains("null"));
	}

	@Test
	public void buyingOneAtOnceByAlipayLeavesAPendingOrderThatIsPaidLater() throws Exception {
		StoreItemsDatailsActivity detail = (StoreItemsDatailsActivity) open(shop("鲜果铺").findViewById(R.id.listview), "苹果");
		// Buy-now goes straight to checkout with the chosen property and quantity, without going
		// through the cart.
		detail.findViewById(R.id.go_account_text).performClick();
		choose("三斤", 1);
		OrderAccountActivity checkout = (OrderAccountActivity) AppRun.next();
		checkout.findViewById(R.id.account_text).performClick();
		AppRun.settle();
		// The Alipay result arrives asynchronously; the test polls up to 500 times, 20 ms apart
		// (about 10 s), idling the main looper each time, until the failure toast shows.
		for (int i = 0; i < 500 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// A failed payment still leaves the order stored, with status "0" (awaiting payment), and
		// the balance untouched.
		assertEquals("0", orders().get(0).getOrder_status());
		assertEquals(100f, backend.store.balances.get(user.getId()), 0f);

		detail.findViewById(R.id.go_car_layout).performClick();
		MallHomeActivity mall = (MallHomeActivity) AppRun.next();
		// The "two" button selects the orders tab, index 1, whose rows are found by their status
		// text.
		mall.findViewById(R.id.two).performClick();
		AppRun.settle();
		OrderDatailsActivity order = (OrderDatailsActivity) open(tab(mall, 1), "等待付款");
		assertTrue(AppRun.texts(order.getWindow().getDecorView()).contains("苹果三斤"));
		order.findViewById(R.id.play_order_text).performClick();
		payByWallet(AppRun.next(), "123456");
		assertTrue(AppRun.next() instanceof OrderPlayMoneyOverActivity);
		assertEquals("1", orders().get(0).getOrder_status());
		// The balance falls from 100 to 92, so this order's payable total is 8, and its status
		// becomes "1".
		assertEquals(92f, backend.store.balances.get(user.getId()), 0f);
	}

	@Test
	public void aPendingOrderIsCancelledFromItsDetail() throws Exception {
		ShoppingTrolley goods = new ShoppingTrolley();
		goods.setGoods_id("12");
		goods.setGoods_name("矿泉水");
		goods.setPrice("2.00");
		goods.setQuantity(2);
		ShopDetailed pending = new ShopDetailed();
		// The order is built in the backend directly, with a fresh id, so this test needs no
		// checkout.
		pending.setShop_order_id(backend.store.nextId());
		pending.setShop_id("1");
		pending.setShop_name("校园超市");
		pending.setShoppingTrolleys(Collections.singletonList(goods));
		pending.setOrder_amount_total("6.00");
		pending.setOrder_status("0");
		orders().add(pending);

		// The mall is built directly; it opens on its first tab because tearDown reset
		// selectedTab.
		MallHomeActivity mall = Robolectric.buildActivity(MallHomeActivity.class).setup().get();
		mall.findViewById(R.id.two).performClick();
		AppRun.settle();
		OrderDatailsActivity order = (OrderDatailsActivity) open(tab(mall, 1), "等待付款");
		order.findViewById(R.id.cancel_order_text).performClick();
		AppRun.settle();
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(order.isFinishing());
		// Cancelling changes the stored object itself, so the local reference shows status "7".
		assertEquals("7", pending.getOrder_status());
	}
}
