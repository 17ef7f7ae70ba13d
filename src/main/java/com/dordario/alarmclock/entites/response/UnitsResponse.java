/*
 * Returns a list of Unit records; setUnits keeps the caller's list itself, so getUnits yields that
 * same list, or null if it was never set.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.Unit;

import java.io.Serializable;
import java.util.List;

public class UnitsResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = -190517400325985485L;
	private List<Unit> units;

	public List<Unit> getUnits() {
		return units;
	}

	public void setUnits(List<Unit> units) {
		this.units = units;
	}

}
