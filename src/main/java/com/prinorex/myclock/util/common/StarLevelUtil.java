package com.prinorex.myclock.util.common;

/** Reads one digit of a star score such as "4.5": the digit's value, 0 for anything else. */
public class StarLevelUtil {

	public static int toInt(String digit) {
		if (digit == null) {
			return 0;
		}
		try {
			return Integer.parseInt(digit.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
