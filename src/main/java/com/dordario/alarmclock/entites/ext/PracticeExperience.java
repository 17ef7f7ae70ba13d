/*
 * Holds one practice entry with an id, a name, content text, and start and end times, all as
 * strings that stay null until set.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class PracticeExperience implements Serializable {

	private static final long serialVersionUID = -6102863787104688227L;
	/**
	 * Start and end times are independent text fields; nothing here checks that the end comes
	 * after the start or that either parses.
	 */
	private String end_time;
	private String id;
	private String practice_content;
	private String practice_name;
	private String start_time;

	public String getEnd_time() {
		return end_time;
	}

	public String getId() {
		return id;
	}

	public String getPractice_content() {
		return practice_content;
	}

	public String getPractice_name() {
		return practice_name;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPractice_content(String practice_content) {
		this.practice_content = practice_content;
	}

	public void setPractice_name(String practice_name) {
		this.practice_name = practice_name;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

}
