/*
 * Wraps a dialog holding DateWheels. The constructor builds both and wires confirm, show positions
 * the wheels and opens the dialog, and the setters pass loop and time visibility on to the wheels.
 * Three listener interfaces of the same shape are accepted, and confirm hands the result to
 * whichever one was given.
 */
package com.prinorex.myclock.util.app.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prinorex.myclock.R;

/**
 * A date (and time) picker dialog between a start and an end time ("yyyy-MM-dd HH:mm"). Confirm
 * hands back "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" when the time wheels are hidden.
 */
public class CustomDatePicker {

	public interface Callback {
		void onTimeSelected(String timestamp);
	}

	public interface OnTimeSelectedListener {
		void onTimeSelected(String timestamp);
	}

	public interface ResultHandler {
		void handle(String time);
	}

	private final Dialog dialog;
	private final DateWheels wheels;
	/**
	 * Held as Object so one private constructor serves all three listener types; deliver picks the
	 * call by runtime type.
	 */
	private final Object listener;
	private boolean showTime = true;

	public CustomDatePicker(Context context, Callback callback, String startTime, String endTime) {
		this(context, (Object) callback, startTime, endTime);
	}

	public CustomDatePicker(Context context, OnTimeSelectedListener listener, String startTime, String endTime) {
		this(context, (Object) listener, startTime, endTime);
	}

	public CustomDatePicker(Context context, ResultHandler handler, String startTime, String endTime) {
		this(context, (Object) handler, startTime, endTime);
	}

	private CustomDatePicker(Context context, Object listener, String startTime, String endTime) {
		this.listener = listener;
		dialog = DateWheels.pickerDialog(context, "选择时间");
		wheels = new DateWheels(context, (ViewGroup) dialog.findViewById(R.id.date_wheels), startTime, endTime);
		dialog.findViewById(R.id.picker_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before delivery; with a null listener, confirm only closes it.
				dialog.dismiss();
				// showTime picks which string comes back, and it must match what the wheels show.
				deliver(showTime ? wheels.getTime() : wheels.getDate());
			}
		});
	}

	private void deliver(String time) {
		if (listener instanceof Callback) {
			((Callback) listener).onTimeSelected(time);
		} else if (listener instanceof OnTimeSelectedListener) {
			((OnTimeSelectedListener) listener).onTimeSelected(time);
		} else if (listener instanceof ResultHandler) {
			((ResultHandler) listener).handle(time);
		}
	}

	/** Opens the picker at the time ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"). */
	public void show(String time) {
		wheels.setTime(time);
		dialog.show();
	}

	public void setCanScroll(boolean loop) {
		wheels.setLoop(loop);
	}

	public void setLoop(boolean loop) {
		setCanScroll(loop);
	}

	public void setIsLoop(boolean loop) {
		setCanScroll(loop);
	}

	public void setCanShowTime(boolean show) {
		// The flag and the wheels change together, so the delivered string matches the visible
		// wheels.
		showTime = show;
		wheels.setShowTime(show);
	}

	public void setShowTime(boolean show) {
		setCanShowTime(show);
	}

	public void showSpecificTime(boolean show) {
		setCanShowTime(show);
	}
}
