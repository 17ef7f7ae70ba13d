package com.prinorex.myclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorex.myclock.network.http.RequestBuilder;
import com.prinorex.myclock.network.task.RequestTask;
import com.prinorex.myclock.util.app.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import backend.Backend;

/** Runs the app under Robolectric for the start command and the tests: the backend stand-in, waiting for requests, following started screens. */
public final class AppRun {
	private AppRun() {
	}

	/**
	 * The backend stand-in, started once and emptied for each run; FileProvider forgets the storage
	 * roots of an earlier run, as each run has storage folders of its own.
	 */
	public static Backend backend() throws Exception {
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		Backend backend = Backend.start().reset();
		RequestBuilder.baseUrl = backend.url();
		return backend;
	}

	/** Waits until RequestTask's threads are idle and the main looper has run what they posted. */
	public static void settle() throws Exception {
		Field field = RequestTask.class.getDeclaredField("executor");
		field.setAccessible(true);
		ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
		for (int quiet = 0, i = 0; quiet < 2 && i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean idle = executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
			quiet = idle ? quiet + 1 : 0;
			Thread.sleep(idle ? 5 : 20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Stores what a login stores, as the login screens do. */
	public static void loggedIn(String phone, String password, String id, String session, String bos) {
		Context context = RuntimeEnvironment.getApplication();
		PreferencesUtil.putString(context, "phone", phone);
		PreferencesUtil.putString(context, "password", password);
		PreferencesUtil.putString(context, "id", id);
		PreferencesUtil.putString(context, "session", session);
		PreferencesUtil.putString(context, "bos", bos);
		PreferencesUtil.putBoolean(context, "isLogin", true);
	}

	/** Waits up to five seconds for the next screen that was started, and starts it. */
	public static Activity next() throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				Activity activity = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
				settle();
				return activity;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no screen was started");
	}

	/** The texts that a view shows, joined with " | ". */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
