package com.prinorex.myclock.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.igexin.sdk.PushManager;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.ui.message.MessageManager;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.codec.JsonUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.Backend;
import cn.smssdk.SMSSDK;

/** What the tests of the alarm-clock version's account screens do: users, the home, list rows, SMS codes, pushes (taps and typing: AppRun). */
public final class UiRun {
	private UiRun() {
	}

	/** The stand-in, emptied, with the app's process-wide state of a fresh start (messages, SMS listeners, tab, dialog, file roots). */
	public static Backend start() throws Exception {
		Backend backend = AppRun.backend();
		Field dialog = ProgressDialogUtil.class.getDeclaredField("dialog");
		dialog.setAccessible(true);
		dialog.set(null, null);
		MessageManager.getInstance(RuntimeEnvironment.getApplication()).init();
		SMSSDK.unregisterAllEventHandler();
		HomeActivity.currentTab = 0;
		return backend;
	}

	/** A user of the stand-in with a nickname. */
	public static TUserResponse user(Backend backend, String tel, String nickName) {
		TUserResponse user = backend.store.addUser(tel, "pw1234", "0");
		backend.store.userInfo(user.getId()).setNick_name(nickName);
		user.setNick_name(nickName);
		return user;
	}

	/** Logs the user in as the login screens do and opens the home, as the start screen does after its guide. */
	public static Activity home(TUserResponse user) throws Exception {
		PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "IsFristStart", "HavedFristStart");
		AppRun.loggedIn(user.getTel(), user.getPwd(), user.getId(), user.getSession_id(), "0");
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppRun.settle();
		return home;
	}

	/** Starts a screen as its caller does, with the caller's Intent. */
	public static Activity open(Intent intent) throws Exception {
		Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		AppRun.settle();
		return screen;
	}

	/** Taps the row of a ListView that shows the text, as a finger on the list does. */
	public static void clickRow(ListView list, String text) throws Exception {
		View row = AppRun.row(list, text);
		int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		AppRun.settle();
	}

	/** Taps the row of a ListView that shows the text and returns the screen it starts. */
	public static Activity tapRow(ListView list, String text) throws Exception {
		clickRow(list, text);
		return AppRun.next();
	}

	/** Taps the row of the list that shows the text and returns the screen it opens. */
	public static Activity open(ListView list, String text) throws Exception {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppRun.texts(list.getChildAt(i)).contains(text)) {
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
				return AppRun.next();
			}
		}
		throw new AssertionError("no row shows " + text + " in " + AppRun.texts(list));
	}

	/** What the screen started for a result (a camera, an album, a cropper), taken off the started screens. */
	public static Intent startedForResult(Activity screen) {
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).getNextStartedActivity();
		return intent;
	}

	/** The last SMS code the SMSSDK stand-in sent to the phone. */
	public static String smsCode(String phone) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		for (int i = logs.size() - 1; i >= 0; i--) {
			if (logs.get(i).msg.contains(" " + phone + ": ")) {
				return logs.get(i).msg.substring(logs.get(i).msg.length() - 4);
			}
		}
		throw new AssertionError("no code was sent to " + phone);
	}

	/** The stand-in's pushes of others' posts reach the app; the user opens the home's square and taps the card that shows the text. */
	public static Activity card(Backend backend, TUserResponse user, String text, int cardId) throws Exception {
		for (AndroidpnMessage message : backend.store.<AndroidpnMessage>list("errands.pushes." + user.getId())) {
			push(message);
		}
		HomeActivity.currentTab = 0;
		return AppRun.tap(AppRun.row(home(user).findViewById(R.id.recyclerview), text).findViewById(cardId));
	}

	/** A push message reaches the app as Getui brings it, and the app's receivers have run. */
	public static void push(AndroidpnMessage message) throws Exception {
		assertTrue("push is off", PushManager.getInstance().deliverPayload(JsonUtil.toJson(message).getBytes(StandardCharsets.UTF_8)));
		AppRun.settle();
	}
}
