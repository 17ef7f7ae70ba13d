package com.prinorex.myclock.view.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prinorex.myclock.AppRun;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

/** What a user does on the account screens: typing, clicking, reading the SMS code, and what comes back. */
public final class AccountSteps {
	private AccountSteps() {
	}

	/** Forgets the SMS handlers of screens that earlier tests left open. */
	public static void freshSms() {
		SMSSDK.unregisterAllEventHandler();
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Clicks a view, then waits for what the click sent to the stand-in and what came back. */
	public static void click(Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		AppRun.settle();
	}

	/** The last code that the SMS stand-in sent to a phone. */
	public static String smsCode(String phone) {
		shadowOf(Looper.getMainLooper()).idle();
		String code = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
			if (item.msg.contains(" " + phone + ": ")) {
				code = item.msg.substring(item.msg.length() - 4);
			}
		}
		return code;
	}

	/** Asks for an SMS code on the screen's get-code button and types it into the code field. */
	public static void typeSmsCode(Activity screen, int getCodeId, int codeId, String phone) throws Exception {
		click(screen, getCodeId);
		type(screen, codeId, smsCode(phone));
	}

	/** A code that is not the one sent. */
	public static String wrongCode(String phone) {
		return "0000".equals(smsCode(phone)) ? "1111" : "0000";
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** How many screens of a class were started since the last look (all started screens are taken). */
	public static int startedCount(Class<? extends Activity> type) {
		int count = 0;
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			count += intent.getComponent().getClassName().equals(type.getName()) ? 1 : 0;
		}
		return count;
	}
}
