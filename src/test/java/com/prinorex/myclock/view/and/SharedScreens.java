package com.prinorex.myclock.view.and;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.company.cHomeActivity;
import com.prinorex.myclock.view.login.StartAppActivity;
import com.prinorex.myclock.view.student.sHomeActivity;

import org.robolectric.Robolectric;

/** What the tests of the shared screens do: open a home (tapping through and the pay password: AppRun). */
final class SharedScreens {
	private SharedScreens() {
	}

	/** Starts the app as a logged-in account of role bos and returns the home it reaches. */
	static Activity home(String phone, String pwd, String id, String session, String bos) throws Exception {
		AppRun.loggedIn(phone, pwd, id, session, bos);
		Robolectric.buildActivity(StartAppActivity.class).setup();
		Activity home = AppRun.next();
		assertTrue(home instanceof sHomeActivity || home instanceof cHomeActivity);
		if (home instanceof cHomeActivity) {
			// the company's own page (wallet, points, recommending) is the third tab
			home.findViewById(R.id.three).performClick();
			AppRun.settle();
		}
		return home;
	}
}
