package com.prinorex.myclock.view.and.wheelview;

import android.content.Context;

/**
 * Picks a start and an end date like WheelPeriodPicker and hands both to the ResultHandler
 * ("yyyy-MM-dd", with " HH:mm" when the time wheels are shown).
 */
public class TimeSelector extends WheelPeriodPicker {

	public interface ResultHandler {
		void handle(String start, String end, String type);
	}

	private ResultHandler handler;

	public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate) {
		super(context, null, null, startDate, endDate);
		this.handler = handler;
	}

	@Override
	protected void onPeriodSelected(String start, String end) {
		handler.handle(start, end, null);
	}
}
