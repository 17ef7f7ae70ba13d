/*
 * Carries a single unitName string for a units request; it stays null until setUnitName is called.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class UnitsRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = -4700060567368954032L;
	private String unitName;

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

}
