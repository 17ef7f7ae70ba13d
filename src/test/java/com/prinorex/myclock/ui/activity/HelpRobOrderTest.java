/*
 * Drives the errand-grabbing screens under Robolectric against a backend store that setUp seeds
 * with a publisher, a certified taker and one open courier errand. A test logs the taker in
 * through AppRun, opens the grab screen by the errand's id and grabs it. It then switches the
 * logged-in account to walk the publisher's and the taker's order pages from the home drawer. The
 * hand-over ends either by scanning the QR image the publisher's page draws or by typing the
 * pickup code. Results are read straight off the errand object the test put into the store, and
 * off the wallet balances.
 */
package com.prinorex.myclock.ui.activity;

import static com.prinorex.myclock.ui.UiRun.open;
import static com.prinorex.myclock.ui.activity.HelpSendOrderTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dordario.alarmclock.entites.ext.HelpRelease;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.load.HomeActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/** Another user grabs an errand; both sides list and open it; the pickup code hands it over. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpRobOrderTest {
	private Backend backend;
	private TUserResponse publisher;
	private TUserResponse taker;
	private HelpRelease errand;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
		publisher = backend.store.addUser("13900001211", "pw", "0");
		taker = backend.store.addUser("13900001212", "pw", "0");
		// An is_cert of "2" is what lets this account grab; the last test shows that an account
		// without it is sent to real-name verification instead.
		backend.store.userInfo(taker.getId()).setIs_cert("2");
		backend.store.userInfo(publisher.getId()).setNick_name("小王");
		errand = new HelpRelease();
		// nextId keeps the errand's id apart from the ids the store hands to the users.
		errand.setHelp_release_id(backend.store.nextId());
		errand.setUser_id(publisher.getId());
		errand.setHelp_release_user_id(publisher.getId());
		errand.setTitle("帮取快递");
		errand.setType("0");
		errand.setTypeid("0");
		errand.setPickup_address("南门驿站");
		errand.setSend_address("3号楼201");
		errand.setMoney(8f);
		errand.setMode_of_payment("2");
		errand.setRelease_ymdhms("2026-12-01 08:00:00");
		// With a valid period far ahead, is_valid "1" and help_status "0", the errand counts as
		// open and untaken, so it can be grabbed.
		errand.setValid_period("2099-01-01 08:00:00");
		errand.setIs_valid("1");
		errand.setHelp_status("0");
		// Adding the errand to this list is what publishes it; the screens find it through the
		// backend.
		backend.store.list("errands.helps").add(errand);
		// The QR test starts the scanner's capture screen, so the camera permission is granted up
		// front.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
	}

	private static void logIn(TUserResponse user) {
		// The tests call this between steps to act as the other side of the same errand.
		AppRun.loggedIn(user.getTel(), user.getPwd(), user.getId(), user.getSession_id(), "0");
	}

	/** The errand as the square's card opens it. */
	private HelpRobOrderActivity grabScreen() throws Exception {
		// The grab screen loads the errand named by the "id" extra; settling lets that load answer
		// before the test looks at the screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpRobOrderActivity.class);
		intent.putExtra("id", errand.getHelp_release_id());
		HelpRobOrderActivity screen = Robolectric.buildActivity(HelpRobOrderActivity.class, intent).setup().get();
		AppRun.settle();
		return screen;
	}

	/** The drawer's list of the errands one published (send_list) or took (help_list). */
	private static ListView errands(int drawerItem) throws Exception {
		// A new home screen is built on each call, so the list always reflects the store as it is
		// now.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppRun.settle();
		home.findViewById(drawerItem).performClick();
		return ((HelpListActivity) AppRun.next()).findViewById(R.id.help_listview);
	}

	/**
	 * On return the taker is still logged in, and the start of SheDataActivity that follows a
	 * successful grab has been consumed.
	 */
	private void grab() throws Exception {
		logIn(taker);
		HelpRobOrderActivity screen = grabScreen();
		assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("帮取快递"));
		screen.findViewById(R.id.rob).performClick();
		AppRun.settle();
		assertTrue(ShadowToast.showedToast("抢单成功"));
		assertTrue(AppRun.next() instanceof SheDataActivity);
	}

	@Test
	public void theTakerScansThePublishersQrCodeAndIsPaid() throws Exception {
		grab();
		// The backend records the grabbing user on the stored errand itself.
		assertEquals(taker.getId(), errand.getReceive_order_user_id());

		logIn(publisher);
		HelpMyOrderActivity mine = (HelpMyOrderActivity) open(errands(R.id.send_list), "帮取快递");
		assertEquals(View.VISIBLE, mine.findViewById(R.id.bottom).getVisibility());
		mine.findViewById(R.id.ewm).performClick();
		// The dialog's QR bitmap is written out as a PNG, so the scanner can later read it from a
		// file rather than from a camera.
		Bitmap qr = ((BitmapDrawable) ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.ewm)).getDrawable()).getBitmap();
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			qr.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		logIn(taker);
		HelpSheOrderActivity taken = (HelpSheOrderActivity) open(errands(R.id.help_list), "帮取快递");
		taken.findViewById(R.id.ewm).performClick();
		// The taker's QR button starts the scanner for a result; the same start is then taken from
		// the application's queue too, leaving it clear for later steps.
		Intent scan = shadowOf(taken).getNextStartedActivityForResult().intent;
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		scan.putExtra("scan_image_path", image.getPath());
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// The scanner's result code and intent are handed back to the taker's page as if the
		// scanner had returned; that confirms delivery and pays the 8 commission into the taker's
		// wallet.
		shadowOf(taken).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		AppRun.settle();
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
		assertTrue(taken.isFinishing());
		assertEquals("0", errand.getIs_success());
		assertEquals(8f, backend.store.balances.get(taker.getId()), 0f);
	}

	@Test
	public void theFourDigitCodeHandsItOverAndThenBothSidesDeleteIt() throws Exception {
		grab();
		// The pickup code is set after the grab, so the row of the taker's list offers code entry.
		errand.setQr_code("4821");
		ListView list = errands(R.id.help_list);
		assertTrue(AppRun.texts(list).contains("输入取货码"));
		// Child 0 is the list's header, so child 1 is the first errand row.
		list.getChildAt(1).findViewById(R.id.item_help_action).performClick();
		EditText code = ShadowDialog.getLatestDialog().findViewById(R.id.code_edit);
		// Entering the text is enough to submit the code, with no confirm tap; 1234 does not match
		// 4821, so the errand stays undelivered.
		code.setText("1234");
		AppRun.settle();
		assertEquals("取货码错误", ShadowToast.getTextOfLatestToast());
		// The dialog is opened again by another tap before the right code goes in.
		list.getChildAt(1).findViewById(R.id.item_help_action).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.code_edit)).setText("4821");
		AppRun.settle();
		assertEquals(8f, backend.store.balances.get(taker.getId()), 0f);
		// Once delivered, the row no longer offers code entry.
		assertFalse(AppRun.texts(list).contains("输入取货码"));

		HelpSheOrderActivity taken = (HelpSheOrderActivity) open(list, "帮取快递");
		taken.findViewById(R.id.delect).performClick();
		AppRun.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Deleting on the taker's side empties only the taker's list; the publisher still has to
		// delete on their own side below.
		assertEquals(0, rows(errands(R.id.help_list)));

		logIn(publisher);
		HelpMyOrderActivity mine = (HelpMyOrderActivity) open(errands(R.id.send_list), "帮取快递");
		mine.findViewById(R.id.delect).performClick();
		AppRun.settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(errands(R.id.send_list)));
	}

	@Test
	public void anErrandGoneBeforeItsPageLoadsCannotBeGrabbed() throws Exception {
		logIn(taker);
		// Removed after the grab screen's intent is built but before the screen loads, so the load
		// fails and so does the later grab attempt.
		backend.store.list("errands.helps").remove(errand);
		HelpRobOrderActivity screen = grabScreen();
		assertEquals("帮忙不存在", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.rob).performClick();
		AppRun.settle();
		assertEquals("帮忙不存在", ShadowToast.getTextOfLatestToast());
		// A failed grab leaves the screen open.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void anErrandWithoutATypeIdOpensOnTheTakersSide() throws Exception {
		errand.setTypeid(null);
		grab();
		HelpSheOrderActivity taken = (HelpSheOrderActivity) open(errands(R.id.help_list), "帮取快递");
		assertTrue(AppRun.texts(taken.getWindow().getDecorView()).contains("帮取快递"));
	}

	@Test
	public void grabbingNeedsAnotherUsersFreeErrandAndARealName() throws Exception {
		logIn(publisher);
		// The refusal is asserted without settling, so it is shown during the click itself.
		grabScreen().findViewById(R.id.rob).performClick();
		assertEquals("不能签收自己发布的订单", ShadowToast.getTextOfLatestToast());

		TUserResponse stranger = backend.store.addUser("13900001213", "pw", "0");
		logIn(stranger);
		HelpRobOrderActivity screen = grabScreen();
		screen.findViewById(R.id.rob).performClick();
		AppRun.settle();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(AppRun.texts(prompt.getWindow().getDecorView()).contains("请先完成实名认证"));
		prompt.findViewById(R.id.confirm).performClick();
		assertTrue(AppRun.next() instanceof RealNameActivity);
		// Confirming the prompt only opens verification; the errand is still untaken.
		assertNull(errand.getReceive_order_user_id());

		grab();
		logIn(stranger);
		// Once the stranger is certified, the errand fails only because the taker already holds
		// it.
		backend.store.userInfo(stranger.getId()).setIs_cert("2");
		grabScreen().findViewById(R.id.rob).performClick();
		AppRun.settle();
		assertEquals("该帮忙已被接单", ShadowToast.getTextOfLatestToast());
	}
}
