package com.prinorex.myclock.view.and;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.company.cHomeActivity;
import com.prinorex.myclock.view.login.StartAppActivity;
import com.prinorex.myclock.view.student.sHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests of the shared screens do: open a home, tap through, type the pay password. */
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

	/** Taps the view and returns the screen it starts. */
	static Activity tap(Activity screen, int viewId) throws Exception {
		return tap(screen.findViewById(viewId));
	}

	static Activity tap(View view) throws Exception {
		view.performClick();
		AppRun.settle();
		return AppRun.next();
	}

	static void click(Activity screen, int viewId) throws Exception {
		screen.findViewById(viewId).performClick();
		AppRun.settle();
	}

	static void type(Activity screen, int editId, String text) {
		((EditText) screen.findViewById(editId)).setText(text);
	}

	/** The screen comes back to the front after the one it started has finished. */
	static void resume(Activity screen) throws Exception {
		new Instrumentation().callActivityOnResume(screen);
		AppRun.settle();
	}

	/** Hands what a finished picker set as its result to the screen that started it for a result. */
	static void returnResult(Activity caller, Activity picker) throws Exception {
		assertTrue(picker.isFinishing());
		shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		AppRun.settle();
	}

	static String shows(Activity screen) {
		return AppRun.texts(screen.getWindow().getDecorView());
	}

	/** The row of a list (a RecyclerView, ListView...) that shows the text. */
	static View row(Activity screen, int listId, String text) {
		ViewGroup list = screen.findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppRun.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text + " in " + AppRun.texts(list));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types a six-digit password on the PasswordPopup that is showing, as fingers on its keys. */
	static void typePayPassword(String digits) throws Exception {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("no pay password popup", popup != null && popup.isShowing());
		GridView keys = popup.getContentView().findViewById(R.id.gv_keybord);
		ListAdapter adapter = keys.getAdapter();
		for (char digit : digits.toCharArray()) {
			for (int i = 0; i < adapter.getCount(); i++) {
				if (String.valueOf(digit).equals(adapter.getItem(i))) {
					TextView key = (TextView) adapter.getView(i, null, keys).getTag();
					long now = SystemClock.uptimeMillis();
					key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
					key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
				}
			}
		}
		AppRun.settle();
	}
}
