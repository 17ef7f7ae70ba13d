/*
 * Simple holder pairing a title with a list of WakeupSettings records.
 */
package com.dordario.alarmclock.entites.util;

import com.dordario.alarmclock.entites.ext.WakeupSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Page implements Serializable {
	/**
	 * Starts as an empty list so getRecords is non-null until setRecords replaces it.
	 */
	private List<WakeupSettings> records = new ArrayList<WakeupSettings>();

	private String title;

	public List<WakeupSettings> getRecords() {
		return records;
	}

	public String getTitle() {
		return title;
	}

	public void setRecords(List<WakeupSettings> records) {
		this.records = records;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
