/*
 * Groups a named job type with its list of JobTypeDetail entries; getList returns the stored list
 * itself, so edits through it change this object.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

public class JobType implements Serializable {

	private static final long serialVersionUID = 7880424032170844332L;
	private List<JobTypeDetail> list;
	private String name;

	public List<JobTypeDetail> getList() {
		return list;
	}

	public String getName() {
		return name;
	}

	public void setList(List<JobTypeDetail> list) {
		this.list = list;
	}

	public void setName(String name) {
		this.name = name;
	}

}
