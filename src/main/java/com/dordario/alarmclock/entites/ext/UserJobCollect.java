/*
 * Bean for a job posting record. It holds company fields, job names, several id and name pairs
 * (job type, type detail, property, education, work life, settlement), a city, country and detail
 * work address, location coordinates, a salary with its unit, several int counters, and status,
 * validity and flag values. Unlike most beans in this package it does not implement Serializable,
 * so Java serialization of it, or of any object graph containing it, throws
 * NotSerializableException. Each accessor touches only its own field.
 */
package com.dordario.alarmclock.entites.ext;

public class UserJobCollect {
	
	private String company_id;
	
	private String company_name;
	
	private String company_resume_id;
	
	/**
	 * Each *_id field has a *_name partner filled by a separate setter, so the name is whatever
	 * was last set and is never looked up from the id.
	 */
	private String education_id;
	
	private String education_name;
	
	private String flag;
	
	private String id;
	
	private String identity;
	
	/**
	 * ins_ymdhms is kept as an unparsed string; no date or time format is enforced.
	 */
	private String ins_ymdhms;
	
	private String introduce;
	
	private String is_negotiated;
	
	private String job_ignore_id;
	
	private String job_name;
	
	private String job_property_id;
	
	private String job_property_name;
	
	private String job_type_detail_id;
	
	private String job_type_detail_name;
	
	private String job_type_id;
	
	private String job_type_name;
	
	/**
	 * Coordinates are strings, so no numeric parsing or range check happens here, and they are
	 * null until set.
	 */
	private String location_x;
	
	private String location_y;
	
	/**
	 * The int counters number, push_no, recruit_no and resume_no start at 0 and accept any int,
	 * negatives included.
	 */
	private int number;
	
	/**
	 * Read by isOKSend and written by setOKSend, so JavaBeans introspection names the property
	 * OKSend rather than isOKSend. The name keeps its case because its first two letters are upper
	 * case.
	 */
	private boolean isOKSend;
	
	private int push_no;
	
	private String put_away;
	
	private int recruit_no;
	
	private int resume_no;
	
	/**
	 * Plain int held apart from salary_unit: a salary of 3000 stays 3000 whatever unit string is
	 * set, and the class never converts between units.
	 */
	private int salary;
	
	private String salary_unit;
	
	/**
	 * The double underscore is part of the name, and the accessor names carry it too, so any code
	 * matching property names must use that exact spelling.
	 */
	private String settle__type_id;
	
	private String settle__type_name;
	
	private String sex;
	
	private String status;
	
	/**
	 * Primitive boolean read through getValid_flag rather than an is-prefixed getter. JavaBeans
	 * accepts a get prefix for booleans, so the property is valid_flag, and it defaults to false.
	 */
	private boolean valid_flag;
	
	/**
	 * valid_time is a string and is never compared with valid_flag, so the two can disagree.
	 */
	private String valid_time;
	
	/**
	 * City and country each have a *_name partner set independently, and work_address_detail is a
	 * further separate string.
	 */
	private String work_address_city;
	
	private String work_address_city_name;
	
	private String work_address_country;
	
	private String work_address_country_name;
	
	private String work_address_detail;
	
	private String work_life_id;
	
	private String work_life_name;

	public String getCompany_id() {
		return company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getCompany_resume_id() {
		return company_resume_id;
	}

	public String getEducation_id() {
		return education_id;
	}

	public String getEducation_name() {
		return education_name;
	}

	public String getFlag() {
		return flag;
	}

	public String getId() {
		return id;
	}

	public String getIdentity() {
		return identity;
	}

	public String getIns_ymdhms() {
		return ins_ymdhms;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getIs_negotiated() {
		return is_negotiated;
	}

	public String getJob_ignore_id() {
		return job_ignore_id;
	}

	public String getJob_name() {
		return job_name;
	}

	public String getJob_property_id() {
		return job_property_id;
	}

	public String getJob_property_name() {
		return job_property_name;
	}

	public String getJob_type_detail_id() {
		return job_type_detail_id;
	}

	public String getJob_type_detail_name() {
		return job_type_detail_name;
	}

	public String getJob_type_id() {
		return job_type_id;
	}

	public String getJob_type_name() {
		return job_type_name;
	}

	public String getLocation_x() {
		return location_x;
	}

	public String getLocation_y() {
		return location_y;
	}

	public int getNumber() {
		return number;
	}
	
	public int getPush_no() {
		return push_no;
	}

	public String getPut_away() {
		return put_away;
	}

	public int getRecruit_no() {
		return recruit_no;
	}

	public int getResume_no() {
		return resume_no;
	}

	public int getSalary() {
		return salary;
	}

	public String getSalary_unit() {
		return salary_unit;
	}

	public String getSettle__type_id() {
		return settle__type_id;
	}

	public String getSettle__type_name() {
		return settle__type_name;
	}

	public String getSex() {
		return sex;
	}

	public String getStatus() {
		return status;
	}

	public boolean getValid_flag() {
		return valid_flag;
	}

	public String getValid_time() {
		return valid_time;
	}

	public String getWork_address_city() {
		return work_address_city;
	}

	public String getWork_address_city_name() {
		return work_address_city_name;
	}

	public String getWork_address_country() {
		return work_address_country;
	}

	public String getWork_address_country_name() {
		return work_address_country_name;
	}

	public String getWork_address_detail() {
		return work_address_detail;
	}

	public String getWork_life_id() {
		return work_life_id;
	}

	public String getWork_life_name() {
		return work_life_name;
	}

	/**
	 * Placed after the getters and before the setters, it reads the same field that setOKSend
	 * writes.
	 */
	public boolean isOKSend() {
		return isOKSend;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public void setCompany_resume_id(String company_resume_id) {
		this.company_resume_id = company_resume_id;
	}

	public void setEducation_id(String education_id) {
		this.education_id = education_id;
	}

	public void setEducation_name(String education_name) {
		this.education_name = education_name;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setIs_negotiated(String is_negotiated) {
		this.is_negotiated = is_negotiated;
	}

	public void setJob_ignore_id(String job_ignore_id) {
		this.job_ignore_id = job_ignore_id;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public void setJob_property_id(String job_property_id) {
		this.job_property_id = job_property_id;
	}

	public void setJob_property_name(String job_property_name) {
		this.job_property_name = job_property_name;
	}

	public void setJob_type_detail_id(String job_type_detail_id) {
		this.job_type_detail_id = job_type_detail_id;
	}

	public void setJob_type_detail_name(String job_type_detail_name) {
		this.job_type_detail_name = job_type_detail_name;
	}

	public void setJob_type_id(String job_type_id) {
		this.job_type_id = job_type_id;
	}

	public void setJob_type_name(String job_type_name) {
		this.job_type_name = job_type_name;
	}

	public void setLocation_x(String location_x) {
		this.location_x = location_x;
	}

	public void setLocation_y(String location_y) {
		this.location_y = location_y;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setOKSend(boolean isOKSend) {
		this.isOKSend = isOKSend;
	}

	public void setPush_no(int push_no) {
		this.push_no = push_no;
	}

	public void setPut_away(String put_away) {
		this.put_away = put_away;
	}

	public void setRecruit_no(int recruit_no) {
		this.recruit_no = recruit_no;
	}

	public void setResume_no(int resume_no) {
		this.resume_no = resume_no;
	}

	public void setSalary(int salary) {
		this.salary = salary;
	}

	public void setSalary_unit(String salary_unit) {
		this.salary_unit = salary_unit;
	}

	public void setSettle__type_id(String settle__type_id) {
		this.settle__type_id = settle__type_id;
	}

	public void setSettle__type_name(String settle__type_name) {
		this.settle__type_name = settle__type_name;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setValid_flag(boolean valid_flag) {
		this.valid_flag = valid_flag;
	}

	public void setValid_time(String valid_time) {
		this.valid_time = valid_time;
	}

	public void setWork_address_city(String work_address_city) {
		this.work_address_city = work_address_city;
	}

	public void setWork_address_city_name(String work_address_city_name) {
		this.work_address_city_name = work_address_city_name;
	}

	public void setWork_address_country(String work_address_country) {
		this.work_address_country = work_address_country;
	}

	public void setWork_address_country_name(String work_address_country_name) {
		this.work_address_country_name = work_address_country_name;
	}

	public void setWork_address_detail(String work_address_detail) {
		this.work_address_detail = work_address_detail;
	}

	public void setWork_life_id(String work_life_id) {
		this.work_life_id = work_life_id;
	}

	public void setWork_life_name(String work_life_name) {
		this.work_life_name = work_life_name;
	}
	
}
