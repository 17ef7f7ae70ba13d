/*
 * Serializable bean for one education-history entry. It holds the education level in three fields
 * (education, education_id, education_name), a major as text and as an id, a start and end time, a
 * system string, and a unit by id and name. Every field is a String stored and returned as given,
 * and nothing checks the time format or that start_time comes before end_time.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

/**
 * 教育经历
 *
 * @ClassName: EduExperience
 */
@SuppressWarnings("serial")
public class EduExperience implements Serializable {

	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
	 * or retyping a field changes it, and entries serialized before the change stop deserializing.
	 */
	private String education;
	private String education_id;
	private String education_name;
	private String end_time;
	private String major;
	private String major_id;
	private String start_time;
	private String system;
	private String unit_id;
	private String unit_name;

	public String getEducation() {
		return education;
	}

	public String getEducation_id() {
		return education_id;
	}

	public String getEducation_name() {
		return education_name;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getMajor() {
		return major;
	}

	public String getMajor_id() {
		return major_id;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getSystem() {
		return system;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setEducation_id(String education_id) {
		this.education_id = education_id;
	}

	public void setEducation_name(String education_name) {
		this.education_name = education_name;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setMajor_id(String major_id) {
		this.major_id = major_id;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

}
