/*
 * Carries the filters and paging of a recommended-user request: a clock_time string, sex, user_id,
 * pageNow and pageSize. The fields have no checks, so unset strings stay null and the paging ints
 * 0.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class TUserRecommendedRequest extends AbstractRequest implements Serializable {

	/**
	 * Serialization identity; changing it makes older serialized instances unreadable.
	 */
	private static final long serialVersionUID = -6134398731771054706L;
	/**
	 * clock_time is kept as a raw string with no parsing.
	 */
	private String clock_time;
	private int pageNow;
	private int pageSize;
	private String sex;
	private String user_id;

	public String getClock_time() {
		return clock_time;
	}

	public int getPageNow() {
		return pageNow;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getSex() {
		return sex;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setClock_time(String clock_time) {
		this.clock_time = clock_time;
	}

	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
