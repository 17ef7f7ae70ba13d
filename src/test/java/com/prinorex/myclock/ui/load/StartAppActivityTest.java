/*
 * Robolectric tests of the launch screen and what comes after it: the guide on a first start, the
 * home for a logged-in user, and the app update the home offers. Each test builds StartAppActivity
 * and takes the screen it started with AppRun.next. The first-start flag in preferences decides
 * between the guide and the home, so tests that want the home write it before launch, together
 * with the saved login. The update test changes the seed, resets the backend and moves external
 * storage before launch, then follows the download request through to the install intent.
 */
package com.prinorex.myclock.ui.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.dordario.alarmclock.entites.response.TUserResponse;
import com.google.gson.JsonObject;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.activity.GuideActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.widget.FlowIndicator;
import com.prinorex.myclock.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartAppActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
	}

	@After
	public void tearDown() {
		// System properties are shared by the whole process, so "backend.seed" is cleared after
		// each test rather than left for the next one.
		System.clearProperty("backend.seed");
	}

	@Test
	public void theFirstStartShowsTheGuideWhichLeadsToLogin() throws Exception {
		Robolectric.buildActivity(StartAppActivity.class).setup();
		Activity guide = AppRun.next();
		assertTrue(guide instanceof GuideActivity);
		guide.findViewById(R.id.start_btn).performClick();
		assertTrue(AppRun.next() instanceof LoginActivity);
		// Leaving the guide records the first start in preferences, which makes later launches
		// skip the guide.
		assertEquals("HavedFristStart", PreferencesUtil.getString(RuntimeEnvironment.getApplication(), "IsFristStart"));
	}

	@Test
	public void theGuideIndicatorGrowsWhenGivenMoreDotsAfterLayout() throws Exception {
		Robolectric.buildActivity(StartAppActivity.class).setup();
		Activity guide = AppRun.next();
		FlowIndicator indicator = guide.findViewById(R.id.guide_flow_indicator);
		// The count is changed after the guide is already laid out, so the view must request a new
		// layout to get wider.
		indicator.setCount(4);
		AppRun.settle();
		int dot = BitmapFactory.decodeResource(guide.getResources(), R.mipmap.point_s).getWidth();
		// Width is one point_s bitmap per dot plus a 20 px gap between neighbours; for 4 dots that
		// is 4 × dot + 3 × 20.
		assertEquals(4 * dot + 3 * 20, indicator.getWidth());
	}

	@Test
	public void afterTheGuideALoggedInUserGetsTheHomeWithTheSquare() throws Exception {
		TUserResponse user = backend.store.addUser("13900000001", "pw", "0");
		// Writing the first-start flag before launch skips the guide, and the saved login then
		// leads straight to the home.
		PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "IsFristStart", "HavedFristStart");
		AppRun.loggedIn(user.getTel(), user.getPwd(), user.getId(), user.getSession_id(), "0");
		Robolectric.buildActivity(StartAppActivity.class).setup();
		Activity home = AppRun.next();
		assertTrue(home instanceof HomeActivity);
		// The home pager holds four tabs, and its first shows the square's seeded hot topic.
		assertEquals(4, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
		assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
		assertTrue(AppRun.texts(home.getWindow().getDecorView()).contains("早起打卡挑战"));
	}

	/** The version dialog's update button, wherever the progress dialogs of the home's tabs came in the meantime. */
	private static View updateButton() {
		// The home's tabs may show progress dialogs after the version dialog, so the latest dialog
		// is not enough; the first showing dialog that holds update_ok is used.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown.isShowing() && shown.findViewById(R.id.update_ok) != null) {
				return shown.findViewById(R.id.update_ok);
			}
		}
		return null;
	}

	@Test
	public void theHomeUpdatesTheAppByDownloadingWanxiaoApkAndHandingThatFileToTheInstaller() throws Exception {
		JsonObject seed = AppRun.seed();
		// A higher version code and a download path in the seed are what make the home offer an
		// update.
		seed.getAsJsonObject("version").addProperty("versionCode", 2);
		seed.getAsJsonObject("version").addProperty("appDowloadPath", "http://127.0.0.1/app-2.apk");
		AppRun.useSeed(seed);
		// The backend is reset after the seed is edited, and the user is added to the store after
		// that reset.
		TUserResponse user = backend.reset().store.addUser("13900000001", "pw", "0");
		// as on a device, the app's external folders lie under the shared storage that FileProvider's external-path names
		ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
		PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "IsFristStart", "HavedFristStart");
		AppRun.loggedIn(user.getTel(), user.getPwd(), user.getId(), user.getSession_id(), "0");
		Robolectric.buildActivity(StartAppActivity.class).setup();
		assertTrue(AppRun.next() instanceof HomeActivity);

		// The version check finishes asynchronously, so the test waits until the dialog appears
		// before clicking.
		AppRun.await(() -> updateButton() != null);
		AppRun.click(updateButton());
		Context app = RuntimeEnvironment.getApplication();
		File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "wanxiao.apk");
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// HomeActivity.downloadId is the id of the queued request; its destination must be
		// wanxiao.apk in the app's external Downloads folder.
		assertEquals(apk, new File(shadowOf(shadowOf(downloads).getRequest(HomeActivity.downloadId)).getDestination().getPath()));

		// The completion broadcast must carry the same download id, or the home would not react to
		// it.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, HomeActivity.downloadId));
		AppRun.settle();
		Intent install = AppRun.started();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The installer gets a content URI from the FileProvider authority, not a file URI, plus a
		// read grant for it.
		assertEquals(FileProvider.getUriForFile(app, "com.prinorex.myclock.provider", apk), install.getData());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}
}
