package com.prinorex.myclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinorex.myclock.network.http.RequestBuilder;
import com.prinorex.myclock.network.task.RequestTask;
import com.prinorex.myclock.util.app.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Runs the app under Robolectric for the start command and the tests: the backend stand-in, waiting
 * for requests, following started screens; and what the tests of every area do on screen: taps,
 * lists, the pay password, the gallery.
 */
public final class AppRun {
	private AppRun() {
	}

	/** The stand-in's seed.json, for a test to change and hand to useSeed. */
	public static JsonObject seed() throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** The stand-in reads this seed from its next reset on, through the system property backend.seed, until that is cleared. */
	public static void useSeed(JsonObject seed) throws IOException {
		File file = File.createTempFile("seed", ".json");
		Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("backend.seed", file.getPath());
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

	/** Clicks the view, then waits for what the click sent to the stand-in and what came back. */
	public static void click(View view) throws Exception {
		view.performClick();
		settle();
	}

	public static void click(Activity screen, int viewId) throws Exception {
		click(screen.findViewById(viewId));
	}

	/** Taps the view and returns the screen it starts. */
	public static Activity tap(View view) throws Exception {
		click(view);
		return next();
	}

	public static Activity tap(Activity screen, int viewId) throws Exception {
		return tap(screen.findViewById(viewId));
	}

	public static void type(Activity screen, int editId, String text) {
		((EditText) screen.findViewById(editId)).setText(text);
	}

	/** Sets the text of a view that is no edit field, as its picker would. */
	public static void setText(Activity screen, int viewId, String text) {
		((TextView) screen.findViewById(viewId)).setText(text);
	}

	/** The screen comes back to the front after the one it started has finished. */
	public static void resume(Activity screen) throws Exception {
		new Instrumentation().callActivityOnResume(screen);
		settle();
	}

	/** Hands what a finished screen set as its result to the screen that started it for a result. */
	public static void returnResult(Activity caller, Activity started) throws Exception {
		if (!started.isFinishing()) {
			throw new AssertionError("the screen has not finished");
		}
		shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
		settle();
	}

	/** The screen the app asked for last, without starting it. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits up to five seconds for what a worker thread brings to the screen. */
	public static void await(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			settle();
			Thread.sleep(10);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("waited in vain");
		}
	}

	public static String shows(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** The row of a list (a RecyclerView, ListView...) that shows the text. */
	public static View row(View list, String text) {
		ViewGroup rows = (ViewGroup) list;
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (texts(rows.getChildAt(i)).contains(text)) {
				return rows.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text + " in " + texts(list));
	}

	public static View row(Activity screen, int listId, String text) {
		return row(screen.findViewById(listId), text);
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Presses the digit keys of a keypad grid (the pay password popup's or the PIN pad's) as fingers do. */
	public static void press(GridView keys, String digits) throws Exception {
		ListAdapter adapter = keys.getAdapter();
		for (char digit : digits.toCharArray()) {
			for (int i = 0; i < adapter.getCount(); i++) {
				if (String.valueOf(digit).equals(adapter.getItem(i))) {
					View key = (View) adapter.getView(i, null, keys).getTag();
					long now = SystemClock.uptimeMillis();
					key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
					key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
				}
			}
		}
		settle();
	}

	/** Types the pay password on the password popup (PasswordPopup) that is showing. */
	public static void typePayPassword(String digits) throws Exception {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup == null || !popup.isShowing()) {
			throw new AssertionError("no pay password popup");
		}
		press((GridView) popup.getContentView().findViewById(R.id.gv_keybord), digits);
	}

	/** Puts photos, each of its own colour, in the device's gallery, as a camera app saves them through MediaStore. */
	public static void galleryHolds(int count) throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (int i = 0; i < count; i++) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".png");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			File file;
			try (Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
					new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
				row.moveToFirst();
				file = new File(row.getString(0));
			}
			file.getParentFile().mkdirs();
			Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.rgb(60 * i, 90, 120));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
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
