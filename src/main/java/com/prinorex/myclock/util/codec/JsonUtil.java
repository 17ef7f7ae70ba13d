/*
 * Shares one Gson whose Date fields read and write as "yyyy-MM-dd HH:mm:ss"; fromJson returns
 * Object, so callers cast the result.
 */
package com.prinorex.myclock.util.codec;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtil {
	private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static Object fromJson(String json, Class<?> cls) {
		return gson.fromJson(json, cls);
	}
}
