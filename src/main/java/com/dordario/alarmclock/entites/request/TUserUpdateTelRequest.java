/*
 * Holds a phone-number change: the user id, the old and new numbers, and a password, each a plain
 * String that stays null until set.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class TUserUpdateTelRequest extends AbstractRequest implements Serializable {

	/**
	 * Serialization identity; changing it breaks older serialized instances.
	 */
	private static final long serialVersionUID = -8869250504648418315L;
	private String id;
	/**
	 * newTel and oldTel are stored independently; nothing here compares or formats them.
	 */
	private String newTel;
	private String oldTel;
	private String pwd;

	public String getId() {
		return id;
	}

	public String getNewTel() {
		return newTel;
	}

	public String getOldTel() {
		return oldTel;
	}

	public String getPwd() {
		return pwd;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNewTel(String newTel) {
		this.newTel = newTel;
	}

	public void setOldTel(String oldTel) {
		this.oldTel = oldTel;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

}
