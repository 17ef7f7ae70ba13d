/*
 * Groups a list of Recommend rows under a date name string; getRecords returns the stored list
 * reference, and setRecords keeps the caller's list uncopied.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

public class RecommendNew implements Serializable {

	private static final long serialVersionUID = -6249743942025935937L;
	private String dateName;
	private List<Recommend> records;

	public String getDateName() {
		return dateName;
	}

	public List<Recommend> getRecords() {
		return records;
	}

	public void setDateName(String dateName) {
		this.dateName = dateName;
	}

	public void setRecords(List<Recommend> records) {
		this.records = records;
	}

}
