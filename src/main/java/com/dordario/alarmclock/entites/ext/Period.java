/*
 * Wraps a single period name string, null until set, with no other state or validation.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Period implements Serializable {

	private static final long serialVersionUID = -6878870161541379074L;
	private String period_name;

	public String getPeriod_name() {
		return period_name;
	}

	public void setPeriod_name(String period_name) {
		this.period_name = period_name;
	}

}
