/*
 * Serializable bean carrying a teacher record as strings: account and password, company and
 * subject ids, subject, teac_name, sort and two flags. Every accessor reads or writes its field
 * directly, so any value, null included, is stored as given and no field depends on another.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Teacher  implements Serializable{

    private static final long serialVersionUID = -98434526574608948L;
	
	private String account;
	
	private String company_id;
	
	private String del_flag;
	
	private String flag;
	
	private String id;

	/**
	 * The password is held and returned exactly as set; nothing here transforms or masks it.
	 */
	private String password;
	
	/**
	 * Kept as a String rather than a number, so a value such as "10" is stored as text and an
	 * unset sort is null, not 0.
	 */
	private String sort;
	
	private String subject;
	
	private String subject_id;
	
	private String teac_name;

	public String getAccount() {
		
		return account;
	}

	public String getCompany_id() {
		
		return company_id;
	}

	public String getDel_flag() {
		
		return del_flag;
	}

	public String getFlag() {
		
		return flag;
	}

	public String getId() {
		
		return id;
	}

	public String getPassword() {
		
		return password;
	}

	public String getSort() {
		
		return sort;
	}

	public String getSubject() {
		
		return subject;
	}

	public String getSubject_id() {
		
		return subject_id;
	}

	public String getTeac_name() {
		
		return teac_name;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setDel_flag(String del_flag) {
		this.del_flag = del_flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public void setTeac_name(String teac_name) {
		this.teac_name = teac_name;
	}
}
