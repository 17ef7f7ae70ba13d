/*
 * Robolectric tests take a company that is not yet certified through the certification form on its
 * profile, and open the user agreement from there. pickFromAlbum opens the photo popup and catches
 * the album screen it starts. It writes a real PNG file into the app cache and places it in the
 * album's shared selected list, then returns a result to the profile the way the album screen
 * would. The certification test checks that a missing licence is refused, then sends a licence and
 * a shop photo and checks what the store's company record holds afterwards.
 */
package com.prinorex.myclock.view.company;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.view.and.photo.AlbumActivity;
import com.prinorex.myclock.view.and.photo.PhotoItem;
import com.prinorex.myclock.view.company.activity.cCompanyDataActivity;
import com.prinorex.myclock.view.student.activity.sResumeWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CompanyProfileTest {

	/** Picks one picture in the album screen that the popup's second entry opens. */
	private static void pickFromAlbum(Activity screen, int opener, String name) throws Exception {
		click(screen.findViewById(opener));
		// The popup belongs to the application, so it is read from the application's shadow rather
		// than the activity's.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(popup.getContentView().findViewById(R.id.photo2));
		Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 40 by 30 PNG is written so the profile has a decodable file to show and
			// upload.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PhotoItem photo = new PhotoItem();
		photo.setPath(picture.getPath());
		// selectedImages is static and shared, and the profile reads the chosen picture from it
		// rather than from the result intent.
		AlbumActivity.selectedImages.add(photo);
		// Result code 102 is delivered with no data, since the picture is passed through the
		// shared list.
		shadowOf(screen).receiveResult(album, 102, null);
		AppRun.settle();
	}

	@Test
	public void anUncertifiedCompanySendsItsLicenceAndPhotosForCertification() throws Exception {
		CompanySteps steps = new CompanySteps();
		CompanyResponse company = steps.company;
		// State "1" is a company that has not asked for certification, so its profile opens as the
		// editable certification form.
		company.setIs_cert("1");
		cHomeActivity home = steps.home();
		click(home.findViewById(R.id.three));
		Activity profile = tap(home, R.id.title_img);
		assertTrue(profile instanceof cCompanyDataActivity);
		CompanySteps.grantStorageAndCamera();
		((EditText) profile.findViewById(R.id.name)).setText("星河餐饮管理有限公司");
		((EditText) profile.findViewById(R.id.address)).setText("广州市天河路1号");
		((EditText) profile.findViewById(R.id.people)).setText("陈经理");
		((EditText) profile.findViewById(R.id.phone)).setText("020-12345678");
		click(profile.findViewById(R.id.send_button));
		// Sending without a licence picture is refused with a toast, and the screen stays open.
		assertEquals("营业执照不能为空", ShadowToast.getTextOfLatestToast());
		pickFromAlbum(profile, R.id.license_img, "licence.png");
		pickFromAlbum(profile, R.id.company_photo, "shop.png");
		click(profile.findViewById(R.id.copy_text));
		click(profile.findViewById(R.id.choose_img));
		click(profile.findViewById(R.id.send_button));
		// A successful submit closes the profile, which the test waits for before reading the
		// toast and the store.
		AppRun.await(profile::isFinishing);
		assertEquals("提交成功,请等待审核", ShadowToast.getTextOfLatestToast());
		assertEquals("星河餐饮管理有限公司", company.getName());
		assertEquals("广州市天河路1号", company.getJy_address());
		// After submitting, the store's certification state is "0", awaiting review.
		assertEquals("0", company.getIs_cert());
		assertTrue(company.getCompany_path().endsWith(".png"));
		// The one shop photo ends up as the single entry in the company's photo list.
		assertEquals(1, company.getList().size());
	}

	@Test
	public void theAgreementLinkOpensTheUserAgreementPage() throws Exception {
		CompanySteps steps = new CompanySteps();
		steps.company.setIs_cert("1");
		cHomeActivity home = steps.home();
		click(home.findViewById(R.id.three));
		Activity agreement = tap(tap(home, R.id.title_img), R.id.xieyi);
		assertTrue(agreement instanceof sResumeWebActivity);
		// The agreement screen's web view is expected to load the app's user agreement address.
		assertEquals(ApiUrls.userAgreementUrl, shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());
	}
}
