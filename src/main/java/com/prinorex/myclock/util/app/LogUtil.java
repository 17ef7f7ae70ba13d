/*
 * Gates Android logging behind a global enabled flag and a minimum level: each public method
 * passes its fixed level number (1 debug, 2 info, 4 error) to isLoggable and logs only if that
 * check passes and the message is non-null.
 */
package com.prinorex.myclock.util.app;

import android.util.Log;

public final class LogUtil {
	public static enum LogLevel {
		DEBUG, INFO, WARN, ERROR
	}

	private static LogLevel level = LogLevel.DEBUG;
	private static int minLevel;

	static {
		switch (level) {
		case DEBUG:
			minLevel = 1;
			break;
		case INFO:
			minLevel = 2;
			break;
		case WARN:
			minLevel = 3;
			break;
		case ERROR:
			minLevel = 4;
			break;
		}
		// Overrides the value the switch chose, so while enabled is true every level number from 1
		// to 4 passes isLoggable.
		minLevel = -1;
	}

	private static boolean enabled = true;

	public static void infoForClass(Class<?> clazz, String msg) {
		if (isLoggable(2) && msg != null)
			Log.i(clazz.getSimpleName(), msg);
	}

	public static void debug(String tag, String msg) {
		if (isLoggable(1) && msg != null)
			Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		if (isLoggable(2) && msg != null)
			Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		if (isLoggable(4) && msg != null)
			Log.e(tag, msg);
	}

	private static boolean isLoggable(int type) {
		return enabled && type >= minLevel;
	}
}
