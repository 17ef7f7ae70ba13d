/*
 * Covers the student's recommend screen and the company's recommend page. On the student screen,
 * the people who named the student as recommender are counted and listed, a phone number names the
 * student's own recommender, and the share dialog carries a QR code. The test decodes that QR code
 * with ZXing to check it holds the student's id. The company screen hides the count and opens a
 * web page with its own share dialog. Sharing ends in a dismissed progress dialog and a new toast,
 * since ShareSDK has no network here.
 */
package com.prinorex.myclock.view.and;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.view.and.SharedScreens.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.ui.RecommendActivity;
import com.prinorex.myclock.view.and.ui.RecommendWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Recommending friends: my recommender, the people I recommended, my QR code, the page to share. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private Activity recommendOf(TUserResponse student) throws Exception {
		return tap(home(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0"), R.id.start_recommend);
	}

	@Test
	public void theStudentNamesARecommenderAndSeesThePeopleTheyRecommended() throws Exception {
		TUserResponse me = backend.store.addUser("13900000051", "pw", "0");
		TUserResponse friend = backend.store.addUser("13900000052", "pw", "0");
		TUserResponse mentor = backend.store.addUser("13900000053", "pw", "0");
		// recommenders maps a user id to their recommender's phone. One friend naming this student
		// makes the student's count 1.
		backend.store.recommenders.put(friend.getId(), me.getTel());
		Activity recommend = recommendOf(me);
		assertTrue(recommend instanceof RecommendActivity);
		assertEquals(View.VISIBLE, recommend.findViewById(R.id.number_layout).getVisibility());
		assertEquals("1", ((TextView) recommend.findViewById(R.id.number_text)).getText().toString());
		click(recommend, R.id.company_layout);
		// The company_layout tab lists the people recommended as label, count and phone joined by
		// " | ".
		assertTrue(shows(recommend).contains("全部 | 1 | 13900000052"));
		click(recommend, R.id.people_layout);

		type(recommend, R.id.edit_phone, mentor.getTel());
		click(recommend, R.id.submit_text);
		// Submitting stores the mentor's phone under the student's id, hides the form, and leaves
		// that phone shown.
		assertEquals(mentor.getTel(), backend.store.recommenders.get(me.getId()));
		assertEquals(View.GONE, recommend.findViewById(R.id.submit_layout).getVisibility());
		assertTrue(shows(recommend).contains(mentor.getTel()));
	}

	@Test
	public void theInvitationQrCodeCarriesTheStudentAndIsShared() throws Exception {
		TUserResponse me = backend.store.addUser("13900000054", "pw", "0");
		Activity recommend = recommendOf(me);
		click(recommend, R.id.share_text);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		// Reads the pixels row by row with stride equal to the width, the layout
		// RGBLuminanceSource expects.
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		// The decoded text is the failure message, so a mismatch shows the whole encoded link.
		assertTrue(text, text.endsWith("?user_id=" + me.getId() + "&type=3"));

		// WeChat Moments: the picture is made and handed to ShareSDK, which answers (offline) with an error
		int toasts = ShadowToast.shownToastCount();
		dialog.findViewById(R.id.one).performClick();
		AppRun.settle();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog shown while sharing must be dismissed once ShareSDK answers.
		assertFalse(progress.isShowing());
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void theCompanySharesTheRecommendPage() throws Exception {
		CompanyResponse company = backend.store.addCompany("13900000055", "pw", "2");
		Activity home = home(company.getTel(), company.getPwd(), company.getId(), company.getSession_id(), "2");
		Activity recommend = tap(home, R.id.recommend_layout);
		// number_layout is gone for a company, so no recommendation count is shown.
		assertEquals(View.GONE, recommend.findViewById(R.id.number_layout).getVisibility());
		Activity page = tap(recommend, R.id.head_right_text);
		assertTrue(page instanceof RecommendWebActivity);

		click(page, R.id.head_right_img);
		View where = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Counting toasts before the click lets the check see that at least one new toast followed
		// the share.
		int toasts = ShadowToast.shownToastCount();
		where.findViewById(R.id.weixin2).performClick();
		AppRun.settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.shownToastCount() > toasts);
	}
}
