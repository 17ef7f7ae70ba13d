/*
 * Serializable bean holding a start and end time as strings plus two insurance switch strings.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Time implements Serializable{
	
	private static final long serialVersionUID = -8859150224980071192L;
	
	private String end_time;
	
	/**
	 * Both insurance fields start as "0", so a freshly built instance reports a value even if the
	 * setter is never called; passing null to the setter replaces that default.
	 */
	private String is_accident_insurance = "0";
	
	private String is_salary_insurance = "0";
	
	private String start_time;

	public String getEnd_time() {
		return end_time;
	}

	public String getIs_accident_insurance() {
		return is_accident_insurance;
	}

	public String getIs_salary_insurance() {
		return is_salary_insurance;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setIs_accident_insurance(String is_accident_insurance) {
		this.is_accident_insurance = is_accident_insurance;
	}

	public void setIs_salary_insurance(String is_salary_insurance) {
		this.is_salary_insurance = is_salary_insurance;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
}
