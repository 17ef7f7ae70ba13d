/*
 * Flat record for one alarm entry: clock time, id, phone, money, type, state, screening and
 * validity flags, a validity period and a text field named shuoshuo, all stored as strings.
 * Setters assign without checks, so flags and amounts carry whatever text the caller supplies, and
 * every field is null until set.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class PhoneAlarm implements Serializable {

	private static final long serialVersionUID = 4200278805286655541L;
	/**
	 * Time kept as text; nothing here parses it or checks its format.
	 */
	private String clock_time;
	private String id;
	/**
	 * Flag fields such as this and is_valid_rec are strings, so comparisons must use equals rather
	 * than ==.
	 */
	private String is_valid;
	private String is_valid_rec;
	/**
	 * Amount as text, so arithmetic needs parsing by the caller, and null here means it was never
	 * set.
	 */
	private String money;
	private String phone;
	private String rec_sex_type;
	private String screening_state;
	private String screening_type;
	private String shuoshuo;
	private String state;
	private String type;
	private String valid_period;

	public String getClock_time() {
		return clock_time;
	}

	public String getId() {
		return id;
	}

	public String getIs_valid() {
		return is_valid;
	}

	public String getIs_valid_rec() {
		return is_valid_rec;
	}

	public String getMoney() {
		return money;
	}

	public String getPhone() {
		return phone;
	}

	public String getRec_sex_type() {
		return rec_sex_type;
	}

	public String getScreening_state() {
		return screening_state;
	}

	public String getScreening_type() {
		return screening_type;
	}

	public String getShuoshuo() {
		return shuoshuo;
	}

	public String getState() {
		return state;
	}

	public String getType() {
		return type;
	}

	public String getValid_period() {
		return valid_period;
	}

	public void setClock_time(String clock_time) {
		this.clock_time = clock_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}

	public void setIs_valid_rec(String is_valid_rec) {
		this.is_valid_rec = is_valid_rec;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRec_sex_type(String rec_sex_type) {
		this.rec_sex_type = rec_sex_type;
	}

	public void setScreening_state(String screening_state) {
		this.screening_state = screening_state;
	}

	public void setScreening_type(String screening_type) {
		this.screening_type = screening_type;
	}

	public void setShuoshuo(String shuoshuo) {
		this.shuoshuo = shuoshuo;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValid_period(String valid_period) {
		this.valid_period = valid_period;
	}

}
