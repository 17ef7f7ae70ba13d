/*
 * Parses a dash-separated year-month-day string into a Calendar at midnight of that day, in the
 * default time zone. Text that does not match the pattern throws ParseException.
 */
package com.prinorex.myclock.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static Calendar parseDate(String dateStr) throws ParseException{
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		
		Date date = formatter.parse(dateStr);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

}
