/*
 * Serializable bean for one promotion record, linking a user_id and nick_name to a job_id with a
 * money amount and an ins_ymdhms timestamp.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

/**
 * 推广
 *
 * @ClassName: Extension
 */
@SuppressWarnings("serial")
public class Extension implements Serializable {
	/**
	 * Its own stream id, unlike the literal shared by the other beans in this package. Changing it
	 * breaks reading of objects saved with the current value.
	 */
	private static final long serialVersionUID = -98434526574608948L;
	private String id;
	private String job_id;
	/**
	 * Amount held as text, so any sum or comparison needs parsing by the caller.
	 */
	private String money;
	private String user_id;
	private String nick_name;
	private String ins_ymdhms;

	public String getId() {
		return id;
	}

	public String getIns_ymdhms() {
		return ins_ymdhms;
	}

	public String getJob_id() {
		return job_id;
	}

	public String getMoney() {
		return money;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}

	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
