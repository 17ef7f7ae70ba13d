/*
 * Holds a single major_name string on top of what AbstractRequest carries; the field stays null
 * until setMajor_name is called.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class MajorRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = 5082488678728625807L;
	private String major_name;

	public String getMajor_name() {
		return major_name;
	}

	public void setMajor_name(String major_name) {
		this.major_name = major_name;
	}

}
