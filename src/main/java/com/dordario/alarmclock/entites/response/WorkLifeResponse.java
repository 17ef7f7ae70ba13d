/*
 * Returns a list of WorkLife entries for the work-and-life view; the getter gives back the stored
 * list itself, so edits a caller makes to it show through.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.WorkLife;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 职业与生活
 */
public class WorkLifeResponse extends AbstractResponse implements Serializable {
	private static final long serialVersionUID = 3254307232433198153L;

	/**
	 * 职业与生活
	 */
	private List<WorkLife> list;

	public List<WorkLife> getList() {
		return list;
	}

	public void setList(List<WorkLife> list) {
		this.list = list;
	}

}
