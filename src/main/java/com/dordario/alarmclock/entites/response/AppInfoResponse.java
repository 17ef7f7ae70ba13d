/*
 * Groups profile and status values for one response. It mixes text flags (is_cert,
 * is_scan_qrcode), boolean flags (is_wake, is_pay_password) and numbers (star, accumulate_points,
 * wanzi). There are only accessors; nothing is computed.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class AppInfoResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 5159236903151077981L;
	
	/**
	 * is_cert and is_scan_qrcode are Strings, so an unset value is null rather than false.
	 */
	private String is_cert;
	private String real_name;
	/**
	 * star and accumulate_points are floats and wanzi is an int, so all three read as zero until
	 * set.
	 */
	private float star;
	private String job_id;
	private float accumulate_points;
	private String wake_user_id;
	private boolean is_wake;//0:未叫醒   1:已叫醒
	private String is_scan_qrcode;
	
	private boolean is_pay_password;
	private int wanzi;
	
	
	
	
	public float getAccumulate_points() {
		return accumulate_points;
	}
	public String getIs_cert() {
		return is_cert;
	}
	public String getIs_scan_qrcode() {
		return is_scan_qrcode;
	}
	public String getJob_id() {
		return job_id;
	}
	public String getReal_name() {
		return real_name;
	}
	public float getStar() {
		return star;
	}
	public String getWake_user_id() {
		return wake_user_id;
	}
	public int getWanzi() {
		return wanzi;
	}
	/**
	 * Boolean getters use the is prefix, so under JavaBeans naming isIs_pay_password maps to the
	 * property is_pay_password. The rule strips "is", then lowercases the first letter of
	 * Is_pay_password.
	 */
	public boolean isIs_pay_password() {
		return is_pay_password;
	}
	public boolean isIs_wake() {
		return is_wake;
	}
	public void setAccumulate_points(float accumulate_points) {
		this.accumulate_points = accumulate_points;
	}
	public void setIs_cert(String is_cert) {
		this.is_cert = is_cert;
	}
	public void setIs_pay_password(boolean is_pay_password) {
		this.is_pay_password = is_pay_password;
	}
	public void setIs_scan_qrcode(String is_scan_qrcode) {
		this.is_scan_qrcode = is_scan_qrcode;
	}
	public void setIs_wake(boolean is_wake) {
		this.is_wake = is_wake;
	}
	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public void setStar(float star) {
		this.star = star;
	}
	public void setWake_user_id(String wake_user_id) {
		this.wake_user_id = wake_user_id;
	}
	public void setWanzi(int wanzi) {
		this.wanzi = wanzi;
	}
	
	
	
}
