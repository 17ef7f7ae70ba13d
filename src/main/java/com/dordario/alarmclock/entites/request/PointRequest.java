/*
 * Carries a user_id and paging numbers for a point request; the two ints default to 0 and user_id
 * to null until they are set.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class PointRequest extends AbstractRequest implements Serializable {

	/**
	 * Serialization identity; altering it breaks reading older serialized instances.
	 */
	private static final long serialVersionUID = 2859605731014121757L;
	private int pageNow;
	private int pageSize;
	private String user_id;

	public int getPageNow() {
		return pageNow;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
