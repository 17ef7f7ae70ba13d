/*
 * Reads and writes values in one private SharedPreferences file named "HX_WX". BasicDataResponse
 * objects are stored there as JSON strings. Getters return a default for a null Context, while
 * putters need a non-null one.
 */
package com.prinorex.myclock.util.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.prinorex.myclock.util.codec.JsonUtil;

public class PreferencesUtil {
	
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("HX_WX", Context.MODE_PRIVATE)
				.edit();
		editor.putBoolean(key, value);
		// commit blocks the calling thread until the write finishes.
		editor.commit();
	}
	
	public static boolean getBoolean(Context context, String key) {
		// A missing key and a null context both give false.
		return context != null ? context.getSharedPreferences("HX_WX", Context.MODE_PRIVATE)
				.getBoolean(key, false) : false;
	}
	
	public static void putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("HX_WX", Context.MODE_PRIVATE)
				.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static String getString(Context context, String key) {
		// A missing key or a null context returns "", not null.
		return context != null ? context.getSharedPreferences("HX_WX", Context.MODE_PRIVATE)
				.getString(key, "") : "";
	}
	
	public static void putResponse(Context context, String key, BasicDataResponse value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("HX_WX",
				Context.MODE_PRIVATE).edit();
		editor.putString(key, 
				JsonUtil.toJson(value));
		editor.commit();
	}
	
	public static BasicDataResponse getResponse(Context context, String key) {
		String json = "";
		// Returns null for a null context, a missing key or a stored empty string; otherwise the
		// stored JSON is parsed into a BasicDataResponse.
		return context != null ? ((json = context.getSharedPreferences("HX_WX", 
				Context.MODE_PRIVATE).getString(key, ""))!= null && !("".equals(json)) ? (BasicDataResponse)JsonUtil
				.fromJson(json
						, BasicDataResponse.class
						) : null) : null;
	}
}
