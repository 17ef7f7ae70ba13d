package com.prinorex.myclock.view.and.wheelview;

import android.content.Context;

/**
 * Picks a period with two WheelDatePicker dialogs: the start date, then the end date from the
 * start on. The start listener gets the start ("yyyy-MM-dd HH:mm"); the end listener gets the
 * period as "start至end", each date without its time when the time wheels are hidden.
 */
public class WheelPeriodPicker {

	public interface OnStartDateSelectListener {
		void onSelected(String date);
	}

	public interface OnEndDateSelectListener {
		void onSelected(String period);
	}

	private Context context;
	private OnStartDateSelectListener startListener;
	private OnEndDateSelectListener endListener;
	private String startDate;
	private String endDate;
	private boolean cyclic = true;
	private boolean showTime = true;

	public WheelPeriodPicker(Context context, OnStartDateSelectListener startListener, OnEndDateSelectListener endListener,
			String startDate, String endDate) {
		this.context = context;
		this.startListener = startListener;
		this.endListener = endListener;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

	public void show(String date) {
		picker(startDate, new WheelDatePicker.DateSelectListener() {
			@Override
			public void onDateSelected(final String start) {
				if (startListener != null) {
					startListener.onSelected(start);
				}
				picker(start, new WheelDatePicker.DateSelectListener() {
					@Override
					public void onDateSelected(String end) {
						onPeriodSelected(text(start), text(end));
					}
				}).show(start);
			}
		}).show(date);
	}

	protected void onPeriodSelected(String start, String end) {
		endListener.onSelected(start + "至" + end);
	}

	private String text(String date) {
		return showTime ? date : date.split(" ")[0];
	}

	private WheelDatePicker picker(String from, WheelDatePicker.DateSelectListener listener) {
		WheelDatePicker picker = new WheelDatePicker(context, listener, from, endDate);
		picker.setCyclic(cyclic);
		picker.setShowTime(showTime);
		return picker;
	}
}
