/*
 * Request holder carrying identifiers (id, help_id, user_id) together with an optional whole
 * HelpRelease object, payment-related strings and paging values. Each field has a getter/setter
 * pair that stores and returns the value unchanged.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.ext.HelpRelease;

import java.io.Serializable;

public class HelpReleaseRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = 3447571105626701802L;

	private String id;
	private String help_id;
	private String user_id;
	private String help_record;
	private String pwd;
	/**
	 * Money is kept as a String with no parsing or range check here, so a value such as "12.50" or
	 * malformed text passes through unchanged.
	 */
	private String money;
	private String mode_of_payment;
	private String rec_sex_type;

	/**
	 * Nested object that stays null until setHelpRelease is called; the getter returns the same
	 * reference, so changes made to it affect this request.
	 */
	private HelpRelease helpRelease;
	/**
	 * These primitive paging fields default to 0 when they are never set.
	 */
	private int pageNow;
	private int pageSize;
	
	public HelpRelease getHelpRelease() {
		return helpRelease;
	}
	public String getHelp_id() {
		return help_id;
	}
	public String getHelp_record() {
		return help_record;
	}
	public String getId() {
		return id;
	}
	public String getMode_of_payment() {
		return mode_of_payment;
	}
	public String getMoney() {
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
	public String getRec_sex_type() {
		return rec_sex_type;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setHelpRelease(HelpRelease helpRelease) {
		this.helpRelease = helpRelease;
	}
	public void setHelp_id(String help_id) {
		this.help_id = help_id;
	}
	public void setHelp_record(String help_record) {
		this.help_record = help_record;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMode_of_payment(String mode_of_payment) {
		this.mode_of_payment = mode_of_payment;
	}
	public void setMoney(String money) {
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
	public void setRec_sex_type(String rec_sex_type) {
		this.rec_sex_type = rec_sex_type;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	
	

}
