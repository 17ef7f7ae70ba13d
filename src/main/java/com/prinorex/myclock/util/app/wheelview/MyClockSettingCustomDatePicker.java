package com.prinorex.myclock.util.app.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordario.alarmclock.entites.ext.WakeupSettings;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ToastUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * The picker of a period in which the user will wake others: a start day and time, and an end
 * time of that day. Confirm hands back both as "yyyy-MM-dd HH:mm", with the id of the setting
 * being edited (null for a new one).
 */
public class MyClockSettingCustomDatePicker {

	public interface DateSelectListener {
		void onDateSelected(String date, String endTime, String id);
	}

	private final Context context;
	private final Dialog dialog;
	private final DateWheels startWheels;
	private final DateWheels endWheels;
	private String settingId;
	/** The end wheels show only a time; they run over this one day. */
	private static final String DAY = "2000-01-01";

	public MyClockSettingCustomDatePicker(Context context, final DateSelectListener listener, String startTime, String endTime) {
		this.context = context;
		dialog = DateWheels.pickerDialog(context, "开始时间");
		startWheels = new DateWheels(context, (ViewGroup) dialog.findViewById(R.id.date_wheels), startTime, endTime);
		endWheels = new DateWheels(context, (ViewGroup) dialog.findViewById(R.id.end_wheels), DAY + " 00:00", DAY + " 23:59");
		endWheels.setTimeOnly();
		dialog.findViewById(R.id.end_label).setVisibility(View.VISIBLE);
		dialog.findViewById(R.id.end_wheels).setVisibility(View.VISIBLE);
		dialog.findViewById(R.id.picker_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String start = startWheels.getTime();
				String end = startWheels.getDate() + endWheels.getTime().substring(10);
				if (end.compareTo(start) <= 0) {
					ToastUtil.showShortToast(MyClockSettingCustomDatePicker.this.context, "结束时间须晚于开始时间");
					return;
				}
				dialog.dismiss();
				listener.onDateSelected(start, end, settingId);
			}
		});
	}

	/** The end starts an hour after the start (at most 23:59). */
	private void presetEnd() {
		Calendar end = startWheels.getCalendar();
		int minutes = Math.min(end.get(Calendar.HOUR_OF_DAY) * 60 + end.get(Calendar.MINUTE) + 60, 23 * 60 + 59);
		endWheels.setTime(String.format(Locale.CHINA, "%s %02d:%02d", DAY, minutes / 60, minutes % 60));
	}

	public void setCycleEnabled(boolean loop) {
		startWheels.setLoop(loop);
		endWheels.setLoop(loop);
	}

	/** Kept for its callers; the wheels only move when turned. */
	public void setAutoScroll(boolean autoScroll) {
	}

	/** Opens the picker at the day ("yyyy-MM-dd") for a new setting. */
	public void show(String date) {
		settingId = null;
		startWheels.setTime(date);
		presetEnd();
		dialog.show();
	}

	/** Opens the picker at the day to change the given setting. */
	public void showForSetting(String date, WakeupSettings settings) {
		startWheels.setTime(date);
		settingId = settings == null ? null : settings.getId();
		presetEnd();
		dialog.show();
	}
}
