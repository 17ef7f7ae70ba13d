/*
 * Robolectric tests of the store tab, with two helpers that MallOrderTest also uses: shop opens a
 * shop through the home's fourth tab, and choose fills in the goods sheet shown when adding or
 * buying. The tests then read counts and totals from the shop, the goods detail and the cart tab,
 * and compare them with the cart the backend stores.
 */
package com.prinorex.myclock.ui.mall;

import static com.prinorex.myclock.AppRun.row;
import static com.prinorex.myclock.ui.UiRun.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.ShoppingTrolley;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.ui.mall.activity.StoreDataActivity;
import com.prinorex.myclock.ui.mall.activity.StoreItemsDatailsActivity;
import com.prinorex.myclock.util.app.widget.PagingListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

/** The home's store tab: a shop's goods by type and page, a goods' detail, the cart with property and quantity. */
@RunWith(RobolectricTestRunner.class)
public class MallShopTest {
	private Backend backend;
	private TUserResponse user;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
		user = backend.store.addUser("13900001231", "pw", "0");
		AppRun.loggedIn(user.getTel(), user.getPwd(), user.getId(), user.getSession_id(), "0");
	}

	/** The tabs last chosen live in static fields, as in the app; the next test starts on the first ones. */
	@After
	public void tearDown() {
		// Both classes keep the last tab in static fields, which would otherwise carry over into
		// the next test.
		HomeActivity.currentTab = 0;
		MallHomeActivity.selectedTab = 0;
	}

	/** The shop as the home's store tab opens it. */
	static StoreDataActivity shop(String name) throws Exception {
		// Each call builds a new home, so a caller gets a shop opened from a fresh home screen.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppRun.settle();
		// "four" selects the store tab, and the pager item at index 3 holds the list of shops.
		home.findViewById(R.id.four).performClick();
		AppRun.settle();
		ViewPager pager = home.findViewById(R.id.viewPager);
		ListView shops = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.listview);
		return (StoreDataActivity) open(shops, name);
	}

	/** On the goods sheet that shows: the property with that name and the quantity, then its button. */
	static void choose(String property, int quantity) throws Exception {
		// Works on the most recent dialog, so it must be called straight after the click that
		// opens the sheet.
		Dialog sheet = ShadowDialog.getLatestDialog();
		RadioGroup group = sheet.findViewById(R.id.property_group);
		for (int i = 0; i < group.getChildCount(); i++) {
			// A null property matches no button, since equals(null) is false, and the sheet's
			// default choice is kept.
			if (((RadioButton) group.getChildAt(i)).getText().toString().equals(property)) {
				group.check(group.getChildAt(i).getId());
			}
		}
		// Clicks plus quantity − 1 times, so the sheet is expected to start at 1; quantity 3 gives
		// two clicks.
		for (int i = 1; i < quantity; i++) {
			sheet.findViewById(R.id.quantity_plus).performClick();
		}
		sheet.findViewById(R.id.goods_confirm).performClick();
		// Settles after confirming, so the cart update has reached the screen before the caller
		// reads it.
		AppRun.settle();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aShopShowsItsGoodsByTypePageByPage() throws Exception {
		StoreDataActivity shop = shop("校园超市");
		assertEquals("校园超市", text(shop, R.id.store_name_text));
		assertEquals("零食 | 饮料", AppRun.texts(shop.findViewById(R.id.species_list)));
		PagingListView goods = shop.findViewById(R.id.listview);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) goods.getAdapter();
		// The wrapped adapter counts goods only; the list's own count also includes the paging
		// footer.
		assertEquals(10, adapter.getWrappedAdapter().getCount());
		// Reports the last row as visible, then an idle scroll state, which is what makes the list
		// load the next page: 10 goods become 11.
		goods.onScroll(goods, 0, adapter.getCount(), adapter.getCount());
		goods.onScrollStateChanged(goods, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppRun.settle();
		assertEquals(11, adapter.getWrappedAdapter().getCount());

		ListView types = shop.findViewById(R.id.species_list);
		// The second type is clicked; its filter leaves a single item, the water at 2.00.
		types.performItemClick(types.getChildAt(1), 1, 1);
		AppRun.settle();
		assertEquals(1, adapter.getWrappedAdapter().getCount());
		assertTrue(AppRun.texts(goods).contains("矿泉水 | ¥ 2.00"));
	}

	@Test
	public void goodsGoInTheCartWithTheirPropertyAndQuantity() throws Exception {
		StoreDataActivity shop = shop("校园超市");
		PagingListView goods = shop.findViewById(R.id.listview);
		row(goods, "薯片").findViewById(R.id.goods_add).performClick();
		choose("麻辣", 2);
		// 2 spicy chips at 6.50 each: a count of 2 and a total of 13.0.
		assertEquals("2", text(shop, R.id.bottom_number_text));
		assertEquals("¥ 13.0", text(shop, R.id.money_text));

		StoreItemsDatailsActivity detail = (StoreItemsDatailsActivity) open(goods, "薯片");
		assertEquals("2", text(detail, R.id.bottom_number_text));
		// The goods detail shows the same cart count and the unit price.
		assertEquals("6.50", text(detail, R.id.items_money_text));
		detail.findViewById(R.id.add_car_text).performClick();
		choose("原味", 1);
		// A different property is a separate cart row, so the cart holds two rows and three items.
		assertEquals("3", text(detail, R.id.bottom_number_text));
		List<ShoppingTrolley> cart = backend.store.list("mall.cart." + user.getId());
		assertEquals(2, cart.size());
		assertEquals("麻辣", cart.get(0).getGoods_property_name1());
		assertEquals(2, cart.get(0).getQuantity());

		detail.findViewById(R.id.go_car_layout).performClick();
		MallHomeActivity mall = (MallHomeActivity) AppRun.next();
		ListView carts = ((FragmentPagerAdapter) ((ViewPager) mall.findViewById(R.id.viewPager)).getAdapter()).getItem(2)
				.getView().findViewById(R.id.listview);
		String shown = AppRun.texts(carts);
		// The cart tab lists both rows under their shop; 2 × 6.50 + 1 × 6.50 gives 19.50.
		assertTrue(shown, shown.contains("校园超市 | 薯片麻辣 | x2 | ¥ 6.50 | 薯片原味 | x1 | ¥ 6.50 | ¥ 19.50"));
	}
}
