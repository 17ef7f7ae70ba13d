/*
 * Holds a unit id and unit name as strings; UserReceivingAddress carries the same two fields
 * inline instead of referencing this class.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Unit implements Serializable {

	private static final long serialVersionUID = -8993970361479455598L;
	private String unit_id;
	private String unit_name;

	public String getUnit_id() {
		return unit_id;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

}
