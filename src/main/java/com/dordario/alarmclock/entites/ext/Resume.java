/*
 * Summary of one resume entry with age, ids, major, name, status, unit name and an unread flag,
 * all held as strings and null until set. Setters store values as given, so no field is trimmed,
 * parsed or validated here.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Resume implements Serializable {

	private static final long serialVersionUID = -6967880733530888994L;
	/**
	 * Age is text, so numeric comparison needs parsing first.
	 */
	private String age;
	private String company_resume_id;
	/**
	 * String flag rather than a boolean; test it with equals, since its expected values are not
	 * defined in this class.
	 */
	private String is_unread;
	private String job_id;
	private String major;
	private String real_name;
	private String status;
	private String unit_name;
	private String user_id;

	public String getAge() {
		return age;
	}

	public String getCompany_resume_id() {
		return company_resume_id;
	}

	public String getIs_unread() {
		return is_unread;
	}

	public String getJob_id() {
		return job_id;
	}

	public String getMajor() {
		return major;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getStatus() {
		return status;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setCompany_resume_id(String company_resume_id) {
		this.company_resume_id = company_resume_id;
	}

	public void setIs_unread(String is_unread) {
		this.is_unread = is_unread;
	}

	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
