/*
 * Holds one Alarm, a list of Alarms, or both, for return to a caller; nothing in this class links
 * the two fields.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.Alarm;

import java.io.Serializable;
import java.util.List;

public class AlarmListResponse extends AbstractResponse implements Serializable{

	private static final long serialVersionUID = 3254307232433198153L;
	private Alarm alarm;
	private List<Alarm> alarms;
	public Alarm getAlarm() {
		return alarm;
	}
	/**
	 * Returns the same list object that was set, not a copy, so changes a caller makes to it also
	 * show up in this response.
	 */
	public List<Alarm> getAlarms() {
		return alarms;
	}
	public void setAlarm(Alarm alarm) {
		this.alarm = alarm;
	}
	public void setAlarms(List<Alarm> alarms) {
		this.alarms = alarms;
	}

	
}
