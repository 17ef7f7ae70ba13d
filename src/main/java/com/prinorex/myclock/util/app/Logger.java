/*
 * Wraps android.util.Log with an on/off switch and a numeric threshold. Each method passes a fixed
 * level to isLoggable (1 debug, 2 info, 4 error), which allows logging only when enabled is true
 * and the level is at least minLevel. Null messages are never logged.
 */
package com.prinorex.myclock.util.app;

import android.util.Log;

public final class Logger {
	public enum LogLevel { DEBUG, INFO, WARN, ERROR }

	private static boolean enabled = true;
	private static LogLevel level = LogLevel.DEBUG;

	private static int minLevel;;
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
			default:
				break;
		}
		// the level chosen above is always overridden, so every message passes
		minLevel = -1;
	}
	
	public static void infoClass(Class<?> clazz, String message) {
		if (isLoggable(2) && (message != null)) {
			Log.i(clazz.getSimpleName(), message);
		}
	}

	public static void debug(String tag, String message) {
		if (isLoggable(1) && (message != null)) {
			Log.d(tag, message);
		}
	}

	private static boolean isLoggable(int msgLevel) {
		return enabled && (msgLevel >= minLevel);
	}

	public static void info(String tag, String message) {
		if (isLoggable(2) && (message != null)) {
			Log.i(tag, message);
		}
	}

	public static void error(String tag, String message) {
		if (isLoggable(4) && (message != null)) {
			Log.e(tag, message);
		}
	}
}
