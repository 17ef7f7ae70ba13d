package com.prinorex.myclock.view.and.wheelview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker dialog with one wheel each for year, month, day, hour and minute. Dates are
 * "yyyy-MM-dd HH:mm" strings; the pick is kept between startDate and endDate (a blank one leaves
 * that side open) and reaches the listener in the same format.
 */
public class WheelDatePicker {

	public interface DateSelectListener {
		void onDateSelected(String date);
	}

	private static final String PATTERN = "yyyy-MM-dd HH:mm";

	private Context context;
	private DateSelectListener listener;
	private Calendar start;
	private Calendar end;
	private boolean cyclic = true;
	private boolean showTime = true;

	public WheelDatePicker(Context context, DateSelectListener listener, String startDate, String endDate) {
		this.context = context;
		this.listener = listener;
		start = parse(startDate, 1900);
		end = parse(endDate, 2100);
		if (end.before(start)) {
			end = (Calendar) start.clone();
			end.add(Calendar.YEAR, 10);
		}
	}

	/** Whether the wheels run round from their last value to their first. */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	/** Whether the hour and minute wheels are shown; hidden, the time stays 00:00. */
	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

	/** Opens the dialog on date ("yyyy-MM-dd", with or without the time), or on the start if blank. */
	public void show(String date) {
		final Calendar current = parse(date, 0);
		if (current.before(start) || current.after(end)) {
			current.setTimeInMillis(start.getTimeInMillis());
		}
		LinearLayout wheels = new LinearLayout(context);
		final NumberPicker year = wheel(wheels, start.get(Calendar.YEAR), end.get(Calendar.YEAR), current.get(Calendar.YEAR));
		final NumberPicker month = wheel(wheels, 1, 12, current.get(Calendar.MONTH) + 1);
		final NumberPicker day = wheel(wheels, 1, 31, current.get(Calendar.DAY_OF_MONTH));
		final NumberPicker hour = wheel(wheels, 0, 23, showTime ? current.get(Calendar.HOUR_OF_DAY) : 0);
		final NumberPicker minute = wheel(wheels, 0, 59, showTime ? current.get(Calendar.MINUTE) : 0);
		if (!showTime) {
			wheels.removeView(hour);
			wheels.removeView(minute);
		}
		new AlertDialog.Builder(context).setView(wheels).setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar picked = Calendar.getInstance();
						picked.clear();
						picked.set(year.getValue(), month.getValue() - 1, 1, hour.getValue(), minute.getValue());
						picked.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
						if (picked.before(start)) {
							picked = start;
						} else if (picked.after(end)) {
							picked = end;
						}
						listener.onDateSelected(new SimpleDateFormat(PATTERN, Locale.CHINA).format(picked.getTime()));
					}
				}).show();
	}

	private NumberPicker wheel(LinearLayout wheels, int min, int max, int value) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		picker.setWrapSelectorWheel(cyclic);
		wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	/** The date in text, or January 1st of defaultYear (now if 0) when text is blank or unreadable. */
	private static Calendar parse(String text, int defaultYear) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if (text != null) {
			try {
				calendar.setTime(new SimpleDateFormat(text.length() > 10 ? PATTERN : "yyyy-MM-dd", Locale.CHINA).parse(text));
				return calendar;
			} catch (ParseException ignored) {
			}
		}
		if (defaultYear != 0) {
			calendar.clear();
			calendar.set(defaultYear, 0, 1);
		}
		return calendar;
	}
}
