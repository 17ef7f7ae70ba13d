/*
 * Gathers the optional parameters of a phone-alarm request into one serializable object: ids, time
 * strings, text, payment fields and paging numbers. Every field has a plain getter and setter with
 * no checks or conversions, so any reference field left unset reads back as null and the numeric
 * ones as zero. Times, flags and ids are all kept as raw strings, and this class applies no
 * parsing or format rules to them.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class PhoneAlarmRequest extends AbstractRequest implements Serializable {

	/**
	 * Serialization identity; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 4163378199794167024L;
	/**
	 * clock_time, end_time, start_time and valid_period are plain strings; nothing here parses
	 * them or relates one to another.
	 */
	private String clock_time;
	private String contact;
	private String content;
	private String end_time;
	/**
	 * flag, is_recommended, star and screening_type are kept as strings rather than booleans or
	 * numbers, so any value is stored unchanged.
	 */
	private String flag;
	private String is_recommended;
	private String mode_of_payment;
	/**
	 * money is a binary float, so decimal amounts are held only approximately: setMoney(0.1f)
	 * widened to double reads about 0.10000000149.
	 */
	private float money;
	/**
	 * pageNow and pageSize default to 0 and accept any int, including negatives.
	 */
	private int pageNow;
	private int pageSize;
	private String phont_alarm_id;
	/**
	 * pwd is held as a String and returned as is by getPwd.
	 */
	private String pwd;
	private String rec_sex_type;
	private String receive_user_id;
	private String screening_type;
	private String shuoshuo;
	private String star;
	private String start_time;
	private String tpye;
	private String user_id;
	private String valid_period;
	private String wakeupSettings_id;

	public String getClock_time() {
		return clock_time;
	}

	public String getContact() {
		return contact;
	}

	public String getContent() {
		return content;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getFlag() {
		return flag;
	}

	public String getIs_recommended() {
		return is_recommended;
	}

	public String getMode_of_payment() {
		return mode_of_payment;
	}

	public float getMoney() {
		return money;
	}

	public int getPageNow() {
		return pageNow;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getPhont_alarm_id() {
		return phont_alarm_id;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRec_sex_type() {
		return rec_sex_type;
	}

	public String getReceive_user_id() {
		return receive_user_id;
	}

	public String getScreening_type() {
		return screening_type;
	}

	public String getShuoshuo() {
		return shuoshuo;
	}

	public String getStar() {
		return star;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getTpye() {
		return tpye;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getValid_period() {
		return valid_period;
	}

	public String getWakeupSettings_id() {
		return wakeupSettings_id;
	}

	public void setClock_time(String clock_time) {
		this.clock_time = clock_time;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setIs_recommended(String is_recommended) {
		this.is_recommended = is_recommended;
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

	public void setPhont_alarm_id(String phont_alarm_id) {
		this.phont_alarm_id = phont_alarm_id;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRec_sex_type(String rec_sex_type) {
		this.rec_sex_type = rec_sex_type;
	}

	public void setReceive_user_id(String receive_user_id) {
		this.receive_user_id = receive_user_id;
	}

	public void setScreening_type(String screening_type) {
		this.screening_type = screening_type;
	}

	public void setShuoshuo(String shuoshuo) {
		this.shuoshuo = shuoshuo;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setTpye(String tpye) {
		this.tpye = tpye;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setValid_period(String valid_period) {
		this.valid_period = valid_period;
	}

	public void setWakeupSettings_id(String wakeupSettings_id) {
		this.wakeupSettings_id = wakeupSettings_id;
	}

}
