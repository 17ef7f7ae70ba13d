/*
 * Holds a sound path and a sound time as plain strings, null until set.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class MySound implements Serializable {

	private static final long serialVersionUID = 801953888515738270L;
	private String sound_path;
	/**
	 * Text only; its unit and format are left to whoever fills it.
	 */
	private String sound_time;

	public String getSound_path() {
		return sound_path;
	}

	public void setSound_path(String sound_path) {
		this.sound_path = sound_path;
	}

	public String getSound_time() {
		return sound_time;
	}

	public void setSound_time(String sound_time) {
		this.sound_time = sound_time;
	}

}
