package com.prinorex.myclock.util.app.wheelview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prinorex.myclock.R;

/**
 * The date and time wheels laid in the screen itself, in its time_line view, between a start and
 * an end time ("yyyy-MM-dd HH:mm").
 */
public class CustomDatePickerView {
	private final DateWheels wheels;

	public CustomDatePickerView(Context context, View screen, String startTime, String endTime) {
		wheels = new DateWheels(context, (ViewGroup) screen.findViewById(R.id.time_line), startTime, endTime);
	}

	public void setCanScroll(boolean loop) {
		wheels.setLoop(loop);
	}

	public void setCanShowTime(boolean show) {
		wheels.setShowTime(show);
	}

	/** Moves the wheels to the day ("yyyy-MM-dd"), or to the time when one is given. */
	public void setDefaultTime(String time) {
		wheels.setTime(time);
	}

	public void setSelectedDate(String time) {
		wheels.setTime(time);
	}

	public void setSelectedTime(String time) {
		wheels.setTime(time);
	}

	/** "yyyy-MM-dd HH:mm". */
	public String getSelectedTime() {
		return wheels.getTime();
	}
}
