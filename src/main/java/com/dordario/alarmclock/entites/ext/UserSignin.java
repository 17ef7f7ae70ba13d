/*
 * Serializable record of a sign-in: a user (user_id, user_name), a tec_id and teac_name, tdate and
 * time strings, an int number, a describe text and a user_signin_id. Accessors are plain, so each
 * field holds exactly what was last set.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class UserSignin  implements Serializable{

    /**
     * Same id as Teacher and TecStu; the value only has to stay unchanged for this class's own
     * serialized forms to remain readable.
     */
    private static final long serialVersionUID = -98434526574608948L;
	
	private String describe;
	
	/**
	 * Primitive int defaulting to 0, so a record whose number was never set cannot be told apart
	 * from one set to 0.
	 */
	private int number;
	
	private String tdate;
	
	private String teac_name;
	
	private String tec_id;
	
	private String time;
	
	private String user_id;
	
	private String user_name;
	
	private String user_signin_id;

	public String getDescribe() {
		return describe;
	}

	public int getNumber() {
		return number;
	}

	public String getTdate() {
		return tdate;
	}

	public String getTeac_name() {
		return teac_name;
	}

	public String getTec_id() {
		return tec_id;
	}

	public String getTime() {
		return time;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_signin_id() {
		return user_signin_id;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setTdate(String tdate) {
		this.tdate = tdate;
	}

	public void setTeac_name(String teac_name) {
		this.teac_name = teac_name;
	}

	public void setTec_id(String tec_id) {
		this.tec_id = tec_id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_signin_id(String user_signin_id) {
		this.user_signin_id = user_signin_id;
	}
}
