/*
 * Holds a user's job-preference fields for a request: application status, job property and type
 * detail, salary range, settle type, welfare and the user_id. All seven are plain Strings with no
 * checks, so unset ones read back as null.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class UserJobIntensionRequest extends AbstractRequest implements Serializable {

	/**
	 * Serialization identity; changing it makes older serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 4972419029001792593L;
	/**
	 * application_status is a string, so any status value is stored unchanged.
	 */
	private String application_status;
	private String job_property;
	private String job_type_detail;
	/**
	 * salary_range is a single string, not a pair of numbers; nothing here splits or validates it.
	 */
	private String salary_range;
	private String settle_type;
	private String user_id;
	private String welfare;

	public String getApplication_status() {
		return application_status;
	}

	public String getJob_property() {
		return job_property;
	}

	public String getJob_type_detail() {
		return job_type_detail;
	}

	public String getSalary_range() {
		return salary_range;
	}

	public String getSettle_type() {
		return settle_type;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getWelfare() {
		return welfare;
	}

	public void setApplication_status(String application_status) {
		this.application_status = application_status;
	}

	public void setJob_property(String job_property) {
		this.job_property = job_property;
	}

	public void setJob_type_detail(String job_type_detail) {
		this.job_type_detail = job_type_detail;
	}

	public void setSalary_range(String salary_range) {
		this.salary_range = salary_range;
	}

	public void setSettle_type(String settle_type) {
		this.settle_type = settle_type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setWelfare(String welfare) {
		this.welfare = welfare;
	}

}
