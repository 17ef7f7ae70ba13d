/*
 * Covers the points screen, the gift list and a gift's page, redeeming a gift, the exchange
 * history with its shipping flow, and the refusals, for both a student and a company. Points,
 * goods, addresses, orders and shipping stations live in store lists keyed by a name plus an id.
 * The helpers put records there before the screens open and read them afterwards. Redeeming goes
 * from the gift list to the pay screen, then the pay password, then the finished screen. The
 * checks compare point totals and goods stock in the store.
 */
package com.prinorex.myclock.view.and;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.row;
import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.typePayPassword;
import static com.prinorex.myclock.view.and.SharedScreens.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Express;
import com.dordario.alarmclock.entites.ext.Goods;
import com.dordario.alarmclock.entites.ext.PointRecord;
import com.dordario.alarmclock.entites.ext.ShopDetailed;
import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.integral.ExchangeListActivity;
import com.prinorex.myclock.view.and.integral.GiftDetaWebActivity;
import com.prinorex.myclock.view.and.integral.GiftListActivity;
import com.prinorex.myclock.view.and.integral.MyIntegralActivity;
import com.prinorex.myclock.view.and.integral.OrderDetaActivity;
import com.prinorex.myclock.view.and.integral.OrderFlowActivity;
import com.prinorex.myclock.view.and.integral.OrderPayActivity;
import com.prinorex.myclock.view.and.integral.OrderPayOverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

/** Points, the gift shop, redeeming a gift and the exchange history, from both homes. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
	}

	/**
	 * Returns the store's live list: records added here are what the points screen reads and what
	 * total sums.
	 */
	private List<PointRecord> points(String id) {
		return backend.store.list("shared.points." + id);
	}

	/**
	 * Adds one earning record; the points are stored as a string, and the timestamp is the same
	 * for every record.
	 */
	private void earn(String id, String why, int point) {
		PointRecord record = new PointRecord();
		record.setType_name(why);
		record.setPoint(String.valueOf(point));
		record.setIns_ymdhms("2024-05-01 10:00:00");
		points(id).add(record);
	}

	/**
	 * Searches the store's goods in order and casts each element. If no id matches it fails the
	 * test instead of returning null.
	 */
	private Goods goods(String goodsId) {
		for (Object goods : backend.store.list("shared.goods")) {
			if (((Goods) goods).getGoods_id().equals(goodsId)) {
				return (Goods) goods;
			}
		}
		throw new AssertionError("no goods " + goodsId);
	}

	/**
	 * Creates a student with pay password 123456 and one stored address, which the pay screen
	 * shows as consignee and as region plus detail.
	 */
	private TUserResponse studentWithAddress() {
		TUserResponse student = backend.store.addUser("13900000001", "pw", "0");
		backend.store.payPasswords.put(student.getId(), "123456");
		UserReceivingAddress address = new UserReceivingAddress();
		address.setId(backend.store.nextId());
		address.setConsignee("李雷");
		address.setTel("13900000001");
		address.setAddress("中国");
		address.setDetail("海淀路1号");
		address.setIs_default("0");
		backend.store.list("shared.addresses." + student.getId()).add(address);
		return student;
	}

	private Activity integralOf(TUserResponse student) throws Exception {
		Activity home = home(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0");
		// jifen_layout on the student home opens the points screen.
		return tap(home, R.id.jifen_layout);
	}

	@Test
	public void theStudentSeesPointsAndTheirHistory() throws Exception {
		TUserResponse student = backend.store.addUser("13900000002", "pw", "0");
		earn(student.getId(), "完善简历", 200);
		earn(student.getId(), "推荐好友", 300);
		Activity integral = integralOf(student);
		assertTrue(integral instanceof MyIntegralActivity);
		// The two records add up to 200 + 300 = 500, shown as the point total.
		assertEquals("500", ((TextView) integral.findViewById(R.id.money)).getText().toString());
		assertTrue(shows(integral).contains("完善简历"));
		assertTrue(shows(integral).contains("推荐好友"));
	}

	@Test
	public void theCompanyBrowsesTheGiftsAndAGiftsPage() throws Exception {
		CompanyResponse company = backend.store.addCompany("13900000003", "pw", "2");
		Activity home = home(company.getTel(), company.getPwd(), company.getId(), company.getSession_id(), "2");
		Activity integral = tap(home, R.id.integral_layout);
		Activity gifts = tap(integral, R.id.ticket);
		assertTrue(gifts instanceof GiftListActivity);
		// Gift rows render as name and points joined by " | ".
		assertTrue(shows(gifts).contains("保温杯 | 300"));
		assertTrue(shows(gifts).contains("蓝牙耳机 | 1200"));

		Activity page = tap(row(gifts, R.id.recycleListView, "蓝牙耳机").findViewById(R.id.goods_img));
		assertTrue(page instanceof GiftDetaWebActivity);
		assertEquals("about:blank", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
		// The gift page's exchange button goes to the same pay screen the gift list reaches.
		Activity pay = tap(page, R.id.exchange_text);
		assertTrue(pay instanceof OrderPayActivity);
		assertTrue(shows(pay).contains("蓝牙耳机"));
	}

	@Test
	public void aGiftIsRedeemedWithPointsAndThePayPasswordToTheAddress() throws Exception {
		TUserResponse student = studentWithAddress();
		earn(student.getId(), "签到", 1000);
		Activity gifts = tap(integralOf(student), R.id.ticket);
		Activity pay = tap(row(gifts, R.id.recycleListView, "保温杯").findViewById(R.id.goods_exchange));
		assertTrue(shows(pay).contains("收货人: 李雷"));
		assertTrue(shows(pay).contains("收货地址: 中国,海淀路1号"));
		// add_img2 raises the quantity from 1 to 2, so 2 × 300 = 600 points are due.
		click(pay, R.id.add_img2);
		assertEquals("600积分", ((TextView) pay.findViewById(R.id.pay_integral)).getText().toString());

		click(pay, R.id.pay_order);
		typePayPassword("123456");
		// After the password is accepted, the next started activity is the finished screen.
		Activity over = AppRun.next();
		assertTrue(over instanceof OrderPayOverActivity);
		assertTrue(shows(over).contains("600积分"));
		// total sums every record in the store, so after the spend the records must add up to 1000
		// − 600 = 400.
		assertEquals(400, total(student.getId()));
		// The refusal test shows g1 starting at 5 in stock, so taking two leaves 3.
		assertEquals("3", goods("g1").getStock());

		Activity detail = tap(over, R.id.look_order);
		assertTrue(detail instanceof OrderDetaActivity);
		assertTrue(shows(detail).contains("已付款，等待发货"));
		assertTrue(shows(detail).contains("海淀路1号"));
		assertTrue(shows(detail).contains("x2"));
	}

	@Test
	public void theExchangeHistoryShowsTheFlowAndConfirmsReceipt() throws Exception {
		TUserResponse student = studentWithAddress();
		ShopDetailed order = new ShopDetailed();
		order.setShop_order_id("o1");
		order.setIdentifier("JF0001");
		order.setGoods_name("保温杯");
		order.setGoods_quantity("1");
		order.setTotal_point("300");
		// Status "2" shows as 已发货 in the history, and confirming receipt changes it to "3", shown
		// as 已签收.
		order.setOrder_status("2");
		order.setUserReceivingAddress((UserReceivingAddress) backend.store.list("shared.addresses." + student.getId()).get(0));
		backend.store.list("shared.shopOrders." + student.getId()).add(order);
		// Shipping stations are keyed by the order's shop_order_id, "o1".
		List<Express> flow = backend.store.list("shared.expresses.o1");
		for (String station : new String[] {"已揽收", "到达北京"}) {
			Express express = new Express();
			express.setAcceptStation(station);
			// The day digit is the list size plus 2, so the two stations get days 2 and 3.
			express.setAcceptTime("2024-05-0" + (flow.size() + 2));
			flow.add(express);
		}

		Activity history = tap(integralOf(student), R.id.head_right_text);
		assertTrue(history instanceof ExchangeListActivity);
		assertTrue(shows(history).contains("已发货"));
		Activity detail = tap(row(history, R.id.recycleListView, "JF0001").findViewById(R.id.father_layout));
		assertTrue(shows(detail).contains("到达北京"));
		Activity flowScreen = tap(detail, R.id.flow_layout);
		assertTrue(flowScreen instanceof OrderFlowActivity);
		// The flow screen lists the newest station first.
		assertTrue(shows(flowScreen).contains("到达北京 | 2024-05-03 | 已揽收 | 2024-05-02"));

		// look_order on the history row confirms receipt; settle lets the request finish before
		// the order's status is read.
		row(history, R.id.recycleListView, "JF0001").findViewById(R.id.look_order).performClick();
		AppRun.settle();
		assertEquals("3", order.getOrder_status());
		assertTrue(shows(history).contains("已签收"));
	}

	@Test
	public void redeemingIsRefusedWithAWrongPayPasswordOrTooFewPoints() throws Exception {
		TUserResponse student = studentWithAddress();
		earn(student.getId(), "签到", 500);
		Activity gifts = tap(integralOf(student), R.id.ticket);
		Activity pay = tap(row(gifts, R.id.recycleListView, "保温杯").findViewById(R.id.goods_exchange));
		// The first attempt, at quantity 1 (300 of the 500 points), fails on the wrong password.
		// The second, at quantity 2 (600 points), passes the password check but is more than 500.
		click(pay, R.id.pay_order);
		typePayPassword("654321");
		assertEquals("支付密码错误", toast());

		click(pay, R.id.add_img2);
		click(pay, R.id.pay_order);
		typePayPassword("123456");
		assertEquals("积分不足", toast());
		// Neither refused attempt spends any points or stock.
		assertEquals(500, total(student.getId()));
		assertEquals("5", goods("g1").getStock());
	}

	/**
	 * Parses each record's points as an int; a point string that is not a number throws
	 * NumberFormatException.
	 */
	private int total(String id) {
		int sum = 0;
		for (PointRecord record : points(id)) {
			sum += Integer.parseInt(record.getPoint());
		}
		return sum;
	}
}
