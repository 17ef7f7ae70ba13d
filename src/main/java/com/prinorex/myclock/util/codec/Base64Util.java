/*
 * Encodes and decodes standard Base64 through android.util.Base64 with NO_WRAP, so encoded output
 * has no line breaks.
 */
package com.prinorex.myclock.util.codec;

import android.util.Base64;

public class Base64Util {
	private static final char[] alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

	public static String encode(byte[] b){
		return Base64.encodeToString(b, Base64.NO_WRAP);
	}
	public static byte[] decode(String str){
		return Base64.decode(str, Base64.NO_WRAP);
	}
}
