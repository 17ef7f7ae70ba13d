/*
 * Pairs a name with a list of MajorDetail entries; getList hands back the stored list itself
 * rather than a copy, and null before setList.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

public class Major implements Serializable {

	private static final long serialVersionUID = 2706885411610111665L;
	private List<MajorDetail> list;
	private String name;

	public List<MajorDetail> getList() {
		return list;
	}

	public String getName() {
		return name;
	}

	public void setList(List<MajorDetail> list) {
		this.list = list;
	}

	public void setName(String name) {
		this.name = name;
	}

}
