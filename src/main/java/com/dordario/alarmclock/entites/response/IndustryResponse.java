/*
 * Returns industries and their details as two lists with plain accessors. list starts as an empty
 * ArrayList, while details starts null.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.Industry;
import com.dordario.alarmclock.entites.ext.IndustryDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndustryResponse extends AbstractResponse implements Serializable {
	private static final long serialVersionUID = 3254307232433198153L;
	private List<IndustryDetail> details;
	/**
	 * Initialized so getList returns an empty list rather than null before setList runs;
	 * setList(null) replaces it with null.
	 */
	private List<Industry> list = new ArrayList<Industry>();

	public List<IndustryDetail> getDetails() {
		return details;
	}

	public List<Industry> getList() {
		return list;
	}

	public void setDetails(List<IndustryDetail> details) {
		this.details = details;
	}

	public void setList(List<Industry> list) {
		this.list = list;
	}
}
