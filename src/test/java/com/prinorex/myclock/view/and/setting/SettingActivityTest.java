/*
 * Covers the Settings screen itself: logging out as a student or a company, the version check
 * against the backend's seeded version, and the pages behind the FAQ and about items. student()
 * and company() create and log in a user with a fixed phone number, and settings() builds a fresh
 * screen each time. The version test swaps the backend seed through AppRun.useSeed. tearDown
 * clears the backend.seed system property after each test.
 */
package com.prinorex.myclock.view.and.setting;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;

import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.google.gson.JsonObject;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.login.LoginActivity;
import com.prinorex.myclock.view.student.sHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private Backend backend;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
	}

	@After
	public void tearDown() {
		System.clearProperty("backend.seed");
	}

	private TUserResponse student() {
		TUserResponse student = backend.store.addUser("13900000021", "secret21", "0");
		AppRun.loggedIn(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0");
		return student;
	}

	private CompanyResponse company() {
		CompanyResponse company = backend.store.addCompany("13900000022", "secret22", "2");
		AppRun.loggedIn(company.getTel(), company.getPwd(), company.getId(), company.getSession_id(), "2");
		return company;
	}

	private SettingActivity settings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/**
	 * Logging out must open LoginActivity and blank the login flag and the session, id and bos
	 * preferences.
	 */
	private void assertLoggedOut() throws Exception {
		assertTrue(AppRun.next() instanceof LoginActivity);
		assertFalse(PreferencesUtil.getBoolean(app, "isLogin"));
		assertEquals("", PreferencesUtil.getString(app, "session"));
		assertEquals("", PreferencesUtil.getString(app, "id"));
		assertEquals("", PreferencesUtil.getString(app, "bos"));
	}

	@Test
	public void logoutEndsTheSessionOfTheUserOrTheCompany() throws Exception {
		TUserResponse student = student();
		String session = student.getSession_id();
		// The student reaches Settings from its home's start_setting button, clicked only after
		// AppRun.settle.
		sHomeActivity home = Robolectric.buildActivity(sHomeActivity.class).setup().get();
		AppRun.settle();
		click(home, R.id.start_setting);
		click(AppRun.next(), R.id.send_button);
		assertLoggedOut();
		// Logging out must give the backend user a new session id, so the old one no longer
		// matches.
		assertNotEquals(session, student.getSession_id());

		// The company is logged in within the same test after the student's logout, and its
		// Settings screen is built directly.
		CompanyResponse company = company();
		session = company.getSession_id();
		click(settings(), R.id.send_button);
		assertLoggedOut();
		assertNotEquals(session, company.getSession_id());
	}

	@Test
	public void theVersionCheckSaysUpToDateOrDownloadsTheNewerVersion() throws Exception {
		student();
		SettingActivity screen = settings();
		click(screen, R.id.version_bt);
		// The default seed's version is not newer, so the check only shows the up-to-date toast.
		assertEquals("已是最新版本，棒棒哒", toast());

		// The seed's version gets versionCode 2 and a download path, and the backend is reset with
		// it. The student is added to the reset store and logged in again, while the same Settings
		// screen stays open.
		JsonObject seed = AppRun.seed();
		seed.getAsJsonObject("version").addProperty("versionCode", 2);
		seed.getAsJsonObject("version").addProperty("appDowloadPath", "http://127.0.0.1/app-2.apk");
		AppRun.useSeed(seed);
		TUserResponse student = backend.reset().store.addUser("13900000021", "secret21", "0");
		AppRun.loggedIn(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0");

		click(screen, R.id.version_bt);
		// The first confirm on the update dialog asks only for write-storage permission; once it
		// is granted, a second confirm must queue exactly one download.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
	}

	@Test
	public void theFaqPageIsTheRolesAndTheAboutPageOpens() throws Exception {
		student();
		SettingActivity screen = settings();
		click(screen, R.id.problem_layout);
		Activity faq = AppRun.next();
		// A student's FAQ is sSettingCommonProblemActivity; a company's, checked below, is
		// cSettingCommonProblemActivity.
		assertTrue(faq instanceof sSettingCommonProblemActivity);
		assertTrue(AppRun.texts(faq.getWindow().getDecorView()).contains("常见问题"));
		// The about item is clicked on the same Settings screen, which stays in use after the FAQ
		// has opened.
		click(screen, R.id.prinorex);
		assertTrue(AppRun.next() instanceof SettingAboutMyselfActivity);

		company();
		click(settings(), R.id.problem_layout);
		assertTrue(AppRun.next() instanceof cSettingCommonProblemActivity);
	}
}
