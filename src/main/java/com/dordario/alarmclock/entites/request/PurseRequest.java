/*
 * Holds an id plus pageNow and pageSize for a purse request, with plain accessors only; unset
 * paging values read as 0.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class PurseRequest extends AbstractRequest implements Serializable {

	/**
	 * Serialization identity; altering it breaks reading older serialized instances.
	 */
	private static final long serialVersionUID = 4370645237946077779L;
	private String id;
	private int pageNow;
	private int pageSize;

	public String getId() {
		return id;
	}

	public int getPageNow() {
		return pageNow;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
