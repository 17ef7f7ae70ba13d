/*
 * Request object that extends AbstractRequest with many job fields: text ids for location,
 * education, job type, welfare, work life and settle type; descriptive text; paging values; and
 * int fields such as salary, number and four ints named red, blue, green and yellow. Two lists
 * hold structured skill and welfare entries beside the single welfare_id string. Each field has a
 * plain getter and setter with no validation, so one object can carry search, paging and job data
 * at the same time.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.ext.JobSkill;
import com.dordario.alarmclock.entites.ext.JobWelfare;

import java.io.Serializable;
import java.util.List;

public class JobReleaseRequest extends AbstractRequest implements Serializable {

	/**
	 * Keep unchanged; a different value makes earlier serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -6686436829535490035L;
	private String address_detail;
	/**
	 * Primitive int, so it starts at 0 and has no unset state; the same holds for green, red,
	 * yellow, extension_data, number, pageNow, pageSize and salary.
	 */
	private int blue;
	private String city_id;
	/**
	 * Flag kept as text; compare with equals, since == only compares references.
	 */
	private String com_flag;
	private String company_id;
	private String country_id;
	private String country_name;
	private String education_id;
	private int extension_data;
	private int green;
	private String identity;
	private String introduce;
	private String is_negotiated;
	/**
	 * The getter and setter pass this list reference through uncopied, so changes the caller makes
	 * after setJobSkillList show in this request.
	 */
	private List<JobSkill> jobSkillList;
	/**
	 * List of welfare entries held next to the single welfare_id string below; nothing keeps the
	 * two consistent.
	 */
	private List<JobWelfare> jobWelfareList;
	private String job_name;
	private String job_property;
	private String job_release_id;
	private String job_type_detail_id;
	private int number;
	/**
	 * Paging values default to 0 when never set; nothing here rejects negative or zero sizes or
	 * computes an offset.
	 */
	private int pageNow;
	private int pageSize;
	private String payment_rate;
	private String payment_type;
	private String province_id;
	private int red;
	/**
	 * Salary is an int while salary_range and salary_unit are strings, so the numeric and text
	 * forms are not tied together.
	 */
	private int salary;
	private String salary_range;
	private String salary_unit;
	private String search_content;
	/**
	 * The doubled underscore is part of the name, and with Gson's default naming it is also the
	 * JSON key, so it must not be normalized.
	 */
	private String settle__type_id;
	private String sex;
	/**
	 * Mixed-case name unlike its neighbours; with default naming the key keeps that casing.
	 */
	private String upDown_flag;
	private String user_id;
	/**
	 * Validity time stored as text with no parsing or range check.
	 */
	private String valid_time;
	private String welfare_id;
	private String work_life_id;
	private int yellow;

	public String getAddress_detail() {
		return address_detail;
	}

	public int getBlue() {
		return blue;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getCom_flag() {
		return com_flag;
	}

	public String getCompany_id() {
		return company_id;
	}

	public String getCountry_id() {
		return country_id;
	}

	public String getCountry_name() {
		return country_name;
	}

	public String getEducation_id() {
		return education_id;
	}

	public int getExtension_data() {
		return extension_data;
	}

	public int getGreen() {
		return green;
	}

	public String getIdentity() {
		return identity;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getIs_negotiated() {
		return is_negotiated;
	}

	/**
	 * Returns the stored list itself, or null if setJobSkillList was never called.
	 */
	public List<JobSkill> getJobSkillList() {
		return jobSkillList;
	}

	public List<JobWelfare> getJobWelfareList() {
		return jobWelfareList;
	}

	public String getJob_name() {
		return job_name;
	}

	public String getJob_property() {
		return job_property;
	}

	public String getJob_release_id() {
		return job_release_id;
	}

	public String getJob_type_detail_id() {
		return job_type_detail_id;
	}

	public int getNumber() {
		return number;
	}

	public int getPageNow() {
		return pageNow;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getPayment_rate() {
		return payment_rate;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public String getProvince_id() {
		return province_id;
	}

	public int getRed() {
		return red;
	}

	public int getSalary() {
		return salary;
	}

	public String getSalary_range() {
		return salary_range;
	}

	public String getSalary_unit() {
		return salary_unit;
	}

	public String getSearch_content() {
		return search_content;
	}

	public String getSettle__type_id() {
		return settle__type_id;
	}

	public String getSex() {
		return sex;
	}

	public String getUpDown_flag() {
		return upDown_flag;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getValid_time() {
		return valid_time;
	}

	public String getWelfare_id() {
		return welfare_id;
	}

	public String getWork_life_id() {
		return work_life_id;
	}

	public int getYellow() {
		return yellow;
	}

	public void setAddress_detail(String address_detail) {
		this.address_detail = address_detail;
	}

	public void setBlue(int blue) {
		this.blue = blue;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setCom_flag(String com_flag) {
		this.com_flag = com_flag;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

	public void setEducation_id(String education_id) {
		this.education_id = education_id;
	}

	public void setExtension_data(int extension_data) {
		this.extension_data = extension_data;
	}

	public void setGreen(int green) {
		this.green = green;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setIs_negotiated(String is_negotiated) {
		this.is_negotiated = is_negotiated;
	}

	/**
	 * Stores the caller's list without copying; passing null clears it.
	 */
	public void setJobSkillList(List<JobSkill> jobSkillList) {
		this.jobSkillList = jobSkillList;
	}

	public void setJobWelfareList(List<JobWelfare> jobWelfareList) {
		this.jobWelfareList = jobWelfareList;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public void setJob_property(String job_property) {
		this.job_property = job_property;
	}

	public void setJob_release_id(String job_release_id) {
		this.job_release_id = job_release_id;
	}

	public void setJob_type_detail_id(String job_type_detail_id) {
		this.job_type_detail_id = job_type_detail_id;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * Accepts any int; the class applies no lower bound, so callers decide whether pages count
	 * from 0 or 1.
	 */
	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPayment_rate(String payment_rate) {
		this.payment_rate = payment_rate;
	}

	public void setPayment_type(String payment_type) {
		this.payment_type = payment_type;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public void setRed(int red) {
		this.red = red;
	}

	/**
	 * Accepts any int, including negatives; no check ties it to salary_range.
	 */
	public void setSalary(int salary) {
		this.salary = salary;
	}

	public void setSalary_range(String salary_range) {
		this.salary_range = salary_range;
	}

	public void setSalary_unit(String salary_unit) {
		this.salary_unit = salary_unit;
	}

	public void setSearch_content(String search_content) {
		this.search_content = search_content;
	}

	public void setSettle__type_id(String settle__type_id) {
		this.settle__type_id = settle__type_id;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUpDown_flag(String upDown_flag) {
		this.upDown_flag = upDown_flag;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}

	public void setWelfare_id(String welfare_id) {
		this.welfare_id = welfare_id;
	}

	public void setWork_life_id(String work_life_id) {
		this.work_life_id = work_life_id;
	}

	public void setYellow(int yellow) {
		this.yellow = yellow;
	}

}
