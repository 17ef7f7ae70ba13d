/*
 * Drives the delivery-address screens with Robolectric along the redeem-a-gift path. A company
 * logs in and opens a gift's pay screen. From there it adds an address, adds a second from the
 * list, edits the first and deletes the second. The AppRun helpers open each next screen by
 * tapping, hand results back with returnResult, and resume earlier screens so they reload. The
 * store's address list for the company is held directly, so the final size check sees what the
 * screens left there.
 */
package com.prinorex.myclock.view.and;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.resume;
import static com.prinorex.myclock.AppRun.returnResult;
import static com.prinorex.myclock.AppRun.row;
import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.view.and.SharedScreens.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.integral.AddAddressActivity;
import com.prinorex.myclock.view.and.integral.AddAddressListActivity;
import com.prinorex.myclock.view.and.ui.SingleTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

/** Delivery addresses, reached from redeeming a gift: add, edit, pick the default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/**
	 * A row is the default address exactly when its default_text view is visible.
	 */
	private static boolean isDefault(View row) {
		return row.findViewById(R.id.default_text).getVisibility() == View.VISIBLE;
	}

	/** Picks the region from the list of regions, as the form's region row opens it. */
	private static void pickRegion(Activity form) throws Exception {
		// The region row opens the single-choice list. Tapping son_text on the "中国" row picks it,
		// and returnResult delivers that choice to form as its activity result.
		Activity regions = tap(form, R.id.job_address_layout);
		assertTrue(regions instanceof SingleTextActivity);
		row(regions, R.id.recycleListView, "中国").findViewById(R.id.son_text).performClick();
		returnResult(form, regions);
	}

	@Test
	public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
		Backend backend = AppRun.backend();
		CompanyResponse company = backend.store.addCompany("13900000031", "pw", "2");
		// This is the store's own list, read again at the end after the screens have added to and
		// deleted from it.
		List<UserReceivingAddress> stored = backend.store.list("shared.addresses." + company.getId());
		Activity home = home(company.getTel(), company.getPwd(), company.getId(), company.getSession_id(), "2");
		// The integral screen's ticket entry leads to the gift list.
		Activity gifts = tap(tap(home, R.id.integral_layout), R.id.ticket);
		Activity pay = tap(row(gifts, R.id.recycleListView, "保温杯").findViewById(R.id.goods_exchange));

		Activity form = tap(pay, R.id.add_address);
		assertTrue(form instanceof AddAddressActivity);
		type(form, R.id.name_edit, "王芳");
		type(form, R.id.phone_edit, "13900000032");
		pickRegion(form);
		type(form, R.id.address_edit, "长安街1号");
		// The right header text saves the form; success shows a toast and finishes the form.
		click(form, R.id.head_right_text);
		assertEquals("添加成功", toast());
		assertTrue(form.isFinishing());
		// Resuming the pay screen makes it reload and show the new consignee.
		resume(pay);
		assertTrue(shows(pay).contains("收货人: 王芳"));

		Activity list = tap(pay, R.id.have_address);
		assertTrue(list instanceof AddAddressListActivity);
		Activity second = tap(list, R.id.head_right_text);
		type(second, R.id.name_edit, "赵强");
		type(second, R.id.phone_edit, "13900000033");
		type(second, R.id.address_edit, "人民路2号");
		// Saving before a region is picked gives the region-empty toast, and the form stays open
		// so the region can be picked and saved again.
		click(second, R.id.head_right_text);
		assertEquals("所在区域不能为空", toast());
		pickRegion(second);
		click(second, R.id.head_right_text);
		resume(list);
		// After the second save, the newer address is the default and the first one is not.
		assertFalse(isDefault(row(list, R.id.recycleListView, "王芳")));
		assertTrue(isDefault(row(list, R.id.recycleListView, "赵强")));

		Activity edit = tap(row(list, R.id.recycleListView, "王芳").findViewById(R.id.edit_text));
		assertEquals("长安街1号", ((TextView) edit.findViewById(R.id.address_edit)).getText().toString());
		type(edit, R.id.address_edit, "长安街9号");
		// Clicking yes_image before saving is what makes the first address the default again, as
		// the check after resume shows.
		click(edit, R.id.yes_image);
		click(edit, R.id.head_right_text);
		assertEquals("修改成功", toast());
		resume(list);
		assertTrue(shows(list).contains("中国长安街9号"));
		assertTrue(isDefault(row(list, R.id.recycleListView, "王芳")));

		// The delete click sends a request; settle lets it finish before the list and the store
		// are read, which leaves one stored address.
		row(list, R.id.recycleListView, "赵强").findViewById(R.id.delect).performClick();
		AppRun.settle();
		assertFalse(shows(list).contains("赵强"));
		assertEquals(1, stored.size());
		resume(pay);
		// The pay screen joins region and detail with a comma.
		assertTrue(shows(pay).contains("收货地址: 中国,长安街9号"));
	}
}
