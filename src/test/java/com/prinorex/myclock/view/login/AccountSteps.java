package com.prinorex.myclock.view.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prinorex.myclock.AppRun;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.smssdk.SMSSDK;

/** What a user does on the account screens: reading the SMS code and typing it, and what comes back. */
public final class AccountSteps {
	private AccountSteps() {
	}

	/** Forgets the SMS handlers of screens that earlier tests left open. */
	public static void freshSms() {
		SMSSDK.unregisterAllEventHandler();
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
		AppRun.click(screen, getCodeId);
		AppRun.type(screen, codeId, smsCode(phone));
	}

	/** A code that is not the one sent. */
	public static String wrongCode(String phone) {
		return "0000".equals(smsCode(phone)) ? "1111" : "0000";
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
