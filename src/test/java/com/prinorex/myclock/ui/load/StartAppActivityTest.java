package com.prinorex.myclock.ui.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;

import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.activity.GuideActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartAppActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
	}

	@Test
	public void theFirstStartShowsTheGuideWhichLeadsToLogin() throws Exception {
		Robolectric.buildActivity(StartAppActivity.class).setup();
		Activity guide = AppRun.next();
		assertTrue(guide instanceof GuideActivity);
		guide.findViewById(R.id.start_btn).performClick();
		assertTrue(AppRun.next() instanceof LoginActivity);
		assertEquals("HavedFristStart", PreferencesUtil.getString(RuntimeEnvironment.getApplication(), "IsFristStart"));
	}

	@Test
	public void afterTheGuideALoggedInUserGetsTheHomeWithTheSquare() throws Exception {
		TUserResponse user = backend.store.addUser("13900000001", "pw", "0");
		PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "IsFristStart", "HavedFristStart");
		AppRun.loggedIn(user.getTel(), user.getPwd(), user.getId(), user.getSession_id(), "0");
		Robolectric.buildActivity(StartAppActivity.class).setup();
		Activity home = AppRun.next();
		assertTrue(home instanceof HomeActivity);
		assertEquals(4, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
		assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
		assertTrue(AppRun.texts(home.getWindow().getDecorView()).contains("早起打卡挑战"));
	}
}
