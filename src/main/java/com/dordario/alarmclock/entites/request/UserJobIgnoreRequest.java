/*
 * Carries a job_id, a job_ignore_id and a user_id, along with pageNow and pageSize, for job-ignore
 * requests, using plain accessors with no checks.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class UserJobIgnoreRequest extends AbstractRequest implements Serializable {

	/**
	 * Serialization identity; changing it makes older serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -236739718092975417L;
	private String job_id;
	private String job_ignore_id;
	/**
	 * Paging ints default to 0 and accept any int, including negatives.
	 */
	private int pageNow;
	private int pageSize;
	private String user_id;

	public String getJob_id() {
		return job_id;
	}

	public String getJob_ignore_id() {
		return job_ignore_id;
	}

	public int getPageNow() {
		return pageNow;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}

	public void setJob_ignore_id(String job_ignore_id) {
		this.job_ignore_id = job_ignore_id;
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
