package com.prinorex.myclock.view.and.wheelview;

import android.content.Context;

/** The teacher screens' date picker: a WheelDatePicker. */
public class WheelDatePicker2 extends WheelDatePicker {

	public WheelDatePicker2(Context context, DateSelectListener listener, String startDate, String endDate) {
		super(context, listener, startDate, endDate);
	}
}
