/*
 * Gathers the inputs for work-record requests in one mutable bean: paging, identifiers, a status,
 * and job filters such as education, sex, area, skills and salary range. Each field is only stored
 * and returned, with no validation or links between fields. Callers set whichever fields their
 * operation needs and leave the rest at their defaults: null for objects, 0 for pageNow and
 * pageSize, and 0.0f for money.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;
import java.util.List;

public class WorkRecordRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = 3447571105626701802L;

	/**
	 * This class keeps bos in its own field, and because the accessors below override
	 * AbstractRequest's, callers holding an AbstractRequest reference read and write this field.
	 */
	private String bos;
	private String pwd;
	private int pageNow;
	private int pageSize;
	private String user_id;
	private String work_status;
	/**
	 * A single id and a list of ids are held independently, so setting one leaves the other as it
	 * was, and code that reads both has to decide which one applies.
	 */
	private String workRecord_id;
	private List<String> workRecord_idList;
	private String company_id;
	private String identity;
	/**
	 * Stored as a float, so amounts such as 0.1 are approximated in binary and can show rounding
	 * errors once added up or compared for equality.
	 */
	private float money;
	private String job_type_detail;
	private String education;
	private String sex;
	private String work_area;
	/**
	 * Holds several ids despite its singular name, and stays null until set.
	 */
	private List<String> skill_id;
	private String major;
	/**
	 * Both this name and salary__range keep a double underscore, and their accessors repeat it, so
	 * JavaBeans-style property lookup sees the names settle__type and salary__range.
	 */
	private String settle__type;
	private String mode_of_payment;
	private String job_property;
	private String salary__range;
	private String work_life_id;

	@Override
	public String getBos() {
		return bos;
	}

	public String getCompany_id() {
		return company_id;
	}

	public String getEducation() {
		return education;
	}

	public String getIdentity() {
		return identity;
	}

	public String getJob_property() {
		return job_property;
	}

	public String getJob_type_detail() {
		return job_type_detail;
	}

	public String getMajor() {
		return major;
	}

	public String getMode_of_payment() {
		return mode_of_payment;
	}

	/**
	 * Returns 0.0f when setMoney was never called, which cannot be told apart from an amount that
	 * was set to zero.
	 */
	public float getMoney() {
		return money;
	}

	public int getPageNow() {
		return pageNow;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getPwd() {
		return pwd;
	}

	public String getSalary__range() {
		return salary__range;
	}

	public String getSettle__type() {
		return settle__type;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * Returns the stored list reference itself, so changes made through it change this request;
	 * getWorkRecord_idList behaves the same way.
	 */
	public List<String> getSkill_id() {
		return skill_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getWorkRecord_id() {
		return workRecord_id;
	}

	public List<String> getWorkRecord_idList() {
		return workRecord_idList;
	}

	public String getWork_area() {
		return work_area;
	}

	public String getWork_life_id() {
		return work_life_id;
	}

	public String getWork_status() {
		return work_status;
	}

	/**
	 * Writes only this class's field, and through the override it also handles calls made via
	 * AbstractRequest.
	 */
	@Override
	public void setBos(String bos) {
		this.bos = bos;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setJob_property(String job_property) {
		this.job_property = job_property;
	}

	public void setJob_type_detail(String job_type_detail) {
		this.job_type_detail = job_type_detail;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setMode_of_payment(String mode_of_payment) {
		this.mode_of_payment = mode_of_payment;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setSalary__range(String salary__range) {
		this.salary__range = salary__range;
	}

	public void setSettle__type(String settle__type) {
		this.settle__type = settle__type;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSkill_id(List<String> skill_id) {
		this.skill_id = skill_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setWorkRecord_id(String workRecord_id) {
		this.workRecord_id = workRecord_id;
	}

	public void setWorkRecord_idList(List<String> workRecord_idList) {
		this.workRecord_idList = workRecord_idList;
	}

	public void setWork_area(String work_area) {
		this.work_area = work_area;
	}

	public void setWork_life_id(String work_life_id) {
		this.work_life_id = work_life_id;
	}

	public void setWork_status(String work_status) {
		this.work_status = work_status;
	}

}
