/*
 * Carries one job-intention record as flat text fields: location as province, city and area, plus
 * job type, property, salary range, welfare, settle type and an application status. Every data
 * field is a String that defaults to null. Each accessor only stores or returns its own field, so
 * nothing here validates or links them.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

/**
 * @Description 用户职位意向
 */
public class UserJobIntensionResponse extends AbstractResponse implements Serializable {

	/**
	 * A serialVersionUID is checked only per class, so sharing this number with sibling responses
	 * causes no clash.
	 */
	private static final long serialVersionUID = 3254307232433198153L;

	/**
	 * id
	 */
	private String id;

	/**
	 * user_id
	 */
	private String user_id;

	/**
	 * job_type_detail
	 */
	private String job_type_detail;

	/**
	 * work_province
	 */
	private String work_province;

	/**
	 * work_city
	 */
	private String work_city;

	/**
	 * work_area
	 */
	private String work_area;

	/**
	 * job_property
	 */
	private String job_property;

	/**
	 * salary_range
	 */
	private String salary_range;

	/**
	 * welfare
	 */
	private String welfare;

	/**
	 * settle_type
	 */
	private String settle_type;

	/**
	 * applicaiton_status
	 */
	private String applicaiton_status;

	/**
	 * JavaBeans-style tools derive the property name applicaiton_status from this getter, spelled
	 * exactly as written.
	 */
	public String getApplicaiton_status() {
		return applicaiton_status;
	}

	public String getId() {
		return id;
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

	public String getWork_area() {
		return work_area;
	}

	/**
	 * The three location parts are independent; setting a city neither sets nor checks the
	 * province or area.
	 */
	public String getWork_city() {
		return work_city;
	}

	public String getWork_province() {
		return work_province;
	}

	public void setApplicaiton_status(String applicaiton_status) {
		this.applicaiton_status = applicaiton_status;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJob_property(String job_property) {
		this.job_property = job_property;
	}

	public void setJob_type_detail(String job_type_detail) {
		this.job_type_detail = job_type_detail;
	}

	/**
	 * salary_range is free text; no bounds are parsed here.
	 */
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

	public void setWork_area(String work_area) {
		this.work_area = work_area;
	}

	public void setWork_city(String work_city) {
		this.work_city = work_city;
	}

	public void setWork_province(String work_province) {
		this.work_province = work_province;
	}

}
