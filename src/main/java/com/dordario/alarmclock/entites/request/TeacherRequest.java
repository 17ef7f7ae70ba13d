/*
 * Bundles the parameters of teacher-side requests: account and password, ids for company, plan,
 * subject, sign-in and users, date strings, task text with TaskImg images, and paging numbers. All
 * fields are independent properties with plain accessors and no checks, and any field not set
 * stays null or 0. user_ids and taskImgs are lists kept by reference.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.ext.TaskImg;

import java.io.Serializable;
import java.util.List;

public class TeacherRequest extends AbstractRequest implements Serializable {

	/**
	 * Serialization identity; changing it makes older serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 6398213709582732993L;
	private String account;
	private String company_id;
	/**
	 * describe, msg, task_text and requirements are free-text strings passed through unchanged.
	 */
	private String describe;
	/**
	 * en_date, st_date and tdate are raw strings; nothing here parses or orders them.
	 */
	private String en_date;
	private String id;
	private String msg;
	/**
	 * new_id is kept apart from id, so a request can carry two ids at once.
	 */
	private String new_id;
	/**
	 * Paging ints default to 0 and accept any int value.
	 */
	private int pageNow;
	private int pageSize;
	private String password;
	private String st_date;
	private String study_plan_id;
	private String subject_id;
	/**
	 * setTaskImgs and setUser_ids store the caller's lists themselves, so later edits to those
	 * lists show through the getters.
	 */
	private List<TaskImg> taskImgs;
	private String task_text;
	private String tdate;
	private String teac_name;
	private String user_id;
	private List<String> user_ids;
	private String user_signin_id;
	/**
	 * requirements is declared last and its accessors follow all the others, but it behaves like
	 * every other field.
	 */
	private String requirements;

	public String getAccount() {
		return account;
	}

	public String getCompany_id() {
		return company_id;
	}

	public String getDescribe() {
		return describe;
	}

	public String getEn_date() {
		return en_date;
	}

	public String getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	public String getNew_id() {
		return new_id;
	}

	public int getPageNow() {
		return pageNow;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getPassword() {
		return password;
	}

	public String getSt_date() {
		return st_date;
	}

	public String getStudy_plan_id() {
		return study_plan_id;
	}

	public String getSubject_id() {
		return subject_id;
	}

	public List<TaskImg> getTaskImgs() {
		return taskImgs;
	}

	public String getTask_text() {
		return task_text;
	}

	public String getTdate() {
		return tdate;
	}

	public String getTeac_name() {
		return teac_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public List<String> getUser_ids() {
		return user_ids;
	}

	public String getUser_signin_id() {
		return user_signin_id;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setEn_date(String en_date) {
		this.en_date = en_date;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNew_id(String new_id) {
		this.new_id = new_id;
	}

	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSt_date(String st_date) {
		this.st_date = st_date;
	}

	public void setStudy_plan_id(String study_plan_id) {
		this.study_plan_id = study_plan_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public void setTaskImgs(List<TaskImg> taskImgs) {
		this.taskImgs = taskImgs;
	}

	public void setTask_text(String task_text) {
		this.task_text = task_text;
	}

	public void setTdate(String tdate) {
		this.tdate = tdate;
	}

	public void setTeac_name(String teac_name) {
		this.teac_name = teac_name;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_ids(List<String> user_ids) {
		this.user_ids = user_ids;
	}

	public void setUser_signin_id(String user_signin_id) {
		this.user_signin_id = user_signin_id;
	}

	public String getRequirements() {
		return requirements;
	}

	public void setRequirements(String requirements) {
		this.requirements = requirements;
	}

}
