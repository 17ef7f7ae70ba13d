/*
 * Holds an id with a start and end time, all strings null until set.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class WakeupSettings implements Serializable {

	private static final long serialVersionUID = 3849350664021532047L;
	private String id;
	/**
	 * Times are unparsed text; the class does not check that start precedes end.
	 */
	private String start_time;
	private String end_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

}
