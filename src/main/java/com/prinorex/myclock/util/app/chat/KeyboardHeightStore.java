package com.prinorex.myclock.util.app.chat;

import android.content.Context;

/** Remembers the soft keyboard's height between screens, in the preferences file "keyboard". */
public class KeyboardHeightStore {

	public static void putInt(Context context, String key, int value) {
		context.getSharedPreferences("keyboard", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}

	public static int getInt(Context context, String key) {
		return context.getSharedPreferences("keyboard", Context.MODE_PRIVATE).getInt(key, 0);
	}
}
