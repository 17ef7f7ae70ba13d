/*
 * Drives the student lucky-wheel screens end to end against the in-test backend. One test spins
 * the wheel until the draws run out, then checks the won prize and its QR dialog. The other logs
 * in as staff, scans a QR that encodes the winner's id and redeems the prize. Each test gets a
 * fresh StudentRun, so the store, the company and the logged-in student start anew. Results are
 * checked both on screen and in the store lists the screens write.
 */
package com.prinorex.myclock.view.student;

import static com.prinorex.myclock.AppRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.AwardRecord;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.view.student.activity.sSaoYiSaoActivity;
import com.prinorex.myclock.view.student.activity.sTurntableCircleActivity;
import com.prinorex.myclock.view.student.activity.sTurntableListActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Native graphics mode gives bitmaps real pixels, so the QR bitmaps created and shown here hold
 * actual image data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudentLuckyWheelTest {
	private StudentRun run;

	@Before
	public void setUp() throws Exception {
		run = new StudentRun();
	}

	@Test
	public void aDrawWinsAPrizeListedWithTheWinnersQr() throws Exception {
		click(run.home(), R.id.start_recommend);
		click(AppRun.next(), R.id.number_layout);
		Activity wheel = AppRun.next();
		assertTrue(wheel instanceof sTurntableCircleActivity);
		TextView left = wheel.findViewById(R.id.lucky_number);
		assertEquals("1", left.getText().toString());
		// The student starts with one draw; a spin spends it and records one award in the store,
		// which is read right after.
		click(wheel, R.id.start_img);
		assertEquals("0", left.getText().toString());
		AwardRecord prize = run.backend.store.<AwardRecord>list("student.awards").get(0);
		// A second spin with zero draws left must only show the "used up" toast and add no award,
		// so the list size stays 1.
		click(wheel, R.id.start_img);
		assertEquals("抽奖次数已用完，推荐好友可获得抽奖机会", AppRun.toast());
		assertEquals(1, run.backend.store.list("student.awards").size());
		click(wheel, R.id.lucky_right_text);
		Activity prizes = AppRun.next();
		assertTrue(prizes instanceof sTurntableListActivity);
		assertTrue(AppRun.shows(prizes).contains(prize.getAward_name()));
		// The header icon opens a dialog whose image view must hold a bitmap, the winner's QR.
		click(prizes, R.id.head_right_img);
		assertNotNull(((BitmapDrawable) ((ImageView) AppRun.dialog().findViewById(R.id.ewm)).getDrawable()).getBitmap());
	}

	@Test
	public void staffScanAWinnersQrAndRedeemThePrize() throws Exception {
		// The prize is stored unredeemed (is_duijiang "0") under the student's id. The same object
		// stays referenced so its flag can be checked after redemption.
		AwardRecord prize = new AwardRecord();
		prize.setId(run.backend.store.nextId());
		prize.setUser_id(run.student.getId());
		prize.setAward_name("保温杯");
		prize.setIs_duijiang("0");
		run.backend.store.list("student.awards").add(prize);
		// A second user with the scan flag set to "1" is logged in in place of the student. The
		// camera permission is granted before the scan screen is opened.
		TUserResponse staff = run.backend.store.addUser("13800000099", "staffpw", "0");
		run.backend.store.userInfo(staff.getId()).setIs_scan_qrcode("1");
		AppRun.loggedIn(staff.getTel(), staff.getPwd(), staff.getId(), staff.getSession_id(), "0");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
		click(run.home(), R.id.sao_yi_sao);
		Activity scan = AppRun.next();
		assertTrue(scan instanceof sSaoYiSaoActivity);
		click(scan, R.id.head_right_img);
		Intent camera = AppRun.started();
		// A 400x400 QR encoding the student's id is written to external storage. Its path goes on
		// the intent the scan screen started, and CaptureActivity is built from that intent.
		File code = BitmapUtil.saveBitmapToFile(new File(Environment.getExternalStorageDirectory(), "winner.jpg"),
				CodeUtils.createImage(run.student.getId(), 400, 400, null));
		camera.putExtra(CaptureActivity.EXTRA_IMAGE_PATH, code.getPath());
		Activity scanner = Robolectric.buildActivity(CaptureActivity.class, camera).setup().get();
		// The scanner's result is handed back to the scan screen, which then lists the winner's
		// unredeemed prize by name.
		AppRun.returnResult(scan, scanner);
		assertTrue(AppRun.shows(scan).contains("保温杯"));
		// Redeeming sets the stored flag to "1" and drops the prize from the list.
		click(scan, R.id.duijiang_text);
		assertEquals("1", prize.getIs_duijiang());
		assertTrue(!AppRun.shows(scan).contains("保温杯"));
	}
}
