package com.prinorex.myclock.util.app.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.prinorex.myclock.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month, day, hour and minute wheels, put in a container and kept between a start and an
 * end time ("yyyy-MM-dd HH:mm"). Shared by the date pickers of this package.
 */
class DateWheels implements NumberPicker.OnValueChangeListener {
	static final String PATTERN = "yyyy-MM-dd HH:mm";

	private final Calendar start;
	private final Calendar end;
	private final NumberPicker year, month, day, hour, minute;
	private final NumberPicker[] all;

	/** The pickers' dialog (dialog_date_picker) at the bottom of the screen, with the title; cancel closes it. */
	static Dialog pickerDialog(Context context, String title) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		((TextView) view.findViewById(R.id.picker_title)).setText(title);
		view.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	DateWheels(Context context, ViewGroup container, String startTime, String endTime) {
		Calendar s = parse(startTime);
		Calendar e = parse(endTime);
		if (s == null) {
			s = Calendar.getInstance();
			s.set(1900, Calendar.JANUARY, 1, 0, 0);
		}
		if (e == null || e.before(s)) {
			e = (Calendar) s.clone();
			e.add(Calendar.YEAR, 100);
		}
		start = s;
		end = e;

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		year = wheel(context, row);
		month = wheel(context, row);
		day = wheel(context, row);
		hour = wheel(context, row);
		minute = wheel(context, row);
		all = new NumberPicker[]{year, month, day, hour, minute};
		container.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		year.setMinValue(start.get(Calendar.YEAR));
		year.setMaxValue(end.get(Calendar.YEAR));
		month.setMinValue(1);
		month.setMaxValue(12);
		hour.setMinValue(0);
		hour.setMaxValue(23);
		minute.setMinValue(0);
		minute.setMaxValue(59);
		setCalendar((Calendar) start.clone());
	}

	private NumberPicker wheel(Context context, LinearLayout row) {
		NumberPicker picker = new NumberPicker(context);
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		picker.setOnValueChangedListener(this);
		row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return picker;
	}

	/** "yyyy-MM-dd HH:mm[:ss]" or "yyyy-MM-dd"; null when it is neither. */
	static Calendar parse(String time) {
		if (time == null) {
			return null;
		}
		String[] patterns = {"yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
		for (String pattern : patterns) {
			try {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()));
				return calendar;
			} catch (ParseException e) {
				// next pattern
			}
		}
		return null;
	}

	/** Wheels turn round past their ends. */
	void setLoop(boolean loop) {
		for (NumberPicker picker : all) {
			picker.setWrapSelectorWheel(loop);
		}
	}

	/** Shows or hides the hour and minute wheels. */
	void setShowTime(boolean show) {
		hour.setVisibility(show ? NumberPicker.VISIBLE : NumberPicker.GONE);
		minute.setVisibility(show ? NumberPicker.VISIBLE : NumberPicker.GONE);
	}

	/** Shows only the hour and minute wheels (a time of the chosen day). */
	void setTimeOnly() {
		year.setVisibility(NumberPicker.GONE);
		month.setVisibility(NumberPicker.GONE);
		day.setVisibility(NumberPicker.GONE);
	}

	/** Moves the wheels to the time; a date alone keeps the wheels' hour and minute. */
	void setTime(String time) {
		Calendar calendar = parse(time);
		if (calendar == null) {
			return;
		}
		if (time.trim().length() <= 10) {
			calendar.set(Calendar.HOUR_OF_DAY, hour.getValue());
			calendar.set(Calendar.MINUTE, minute.getValue());
		}
		setCalendar(calendar);
	}

	private void setCalendar(Calendar calendar) {
		if (calendar.before(start)) {
			calendar = (Calendar) start.clone();
		} else if (calendar.after(end)) {
			calendar = (Calendar) end.clone();
		}
		year.setValue(calendar.get(Calendar.YEAR));
		month.setValue(calendar.get(Calendar.MONTH) + 1);
		day.setMinValue(1);
		day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
		hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
		minute.setValue(calendar.get(Calendar.MINUTE));
	}

	Calendar getCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year.getValue(), month.getValue() - 1, 1);
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), maxDay));
		calendar.set(Calendar.HOUR_OF_DAY, hour.getValue());
		calendar.set(Calendar.MINUTE, minute.getValue());
		return calendar;
	}

	/** "yyyy-MM-dd HH:mm". */
	String getTime() {
		return new SimpleDateFormat(PATTERN, Locale.CHINA).format(getCalendar().getTime());
	}

	/** "yyyy-MM-dd". */
	String getDate() {
		return getTime().substring(0, 10);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Keeps the day within the month and the whole time within start..end.
		setCalendar(getCalendar());
	}
}
