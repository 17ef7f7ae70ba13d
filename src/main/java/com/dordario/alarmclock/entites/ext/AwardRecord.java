/*
 * Holds one award record as a serializable bean of nine string fields, each read and written by an
 * accessor pair that stores the value unchanged.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class AwardRecord implements Serializable{
	
	/**
	 * Same value as several sibling classes. That is allowed because the UID is checked per class,
	 * not across classes.
	 */
	private static final long serialVersionUID = -8859150224980071192L;
	
	private String id;
	
	private String user_id;
	
	private String	 award_name;
	
	private String tel;
	
	private String is_duijiang;
	
	/**
	 * Stored as text alongside is_duijiang; nothing here keeps the two consistent or checks the
	 * time format.
	 */
	private String	duijiang_ymdhms;

	private String	message;
	
	private String	ins_ymdhms;

	private String qr_code;

	public String getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getAward_name() {
		return award_name;
	}

	public String getTel() {
		return tel;
	}

	public String getIs_duijiang() {
		return is_duijiang;
	}

	public String getDuijiang_ymdhms() {
		return duijiang_ymdhms;
	}

	public String getMessage() {
		return message;
	}

	public String getIns_ymdhms() {
		return ins_ymdhms;
	}

	public String getQr_code() {
		return qr_code;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setAward_name(String award_name) {
		this.award_name = award_name;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setIs_duijiang(String is_duijiang) {
		this.is_duijiang = is_duijiang;
	}

	public void setDuijiang_ymdhms(String duijiang_ymdhms) {
		this.duijiang_ymdhms = duijiang_ymdhms;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}

	/**
	 * No check is made on the content, so any string or null is kept as given.
	 */
	public void setQr_code(String qr_code) {
		this.qr_code = qr_code;
	}


	
}
