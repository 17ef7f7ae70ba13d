/*
 * Carries what a password change needs: the user id, the phone number, the old password and the
 * new password entered twice.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class TUserUpdatePwdRequest extends AbstractRequest implements Serializable {

	/**
	 * Serialization identity; changing it breaks older serialized instances.
	 */
	private static final long serialVersionUID = 3518150151495316928L;
	private String id;
	/**
	 * newPwd1 and newPwd2 are stored independently; nothing in this class compares them.
	 */
	private String newPwd1;
	private String newPwd2;
	private String oldPwd;
	private String tel;

	public String getId() {
		return id;
	}

	public String getNewPwd1() {
		return newPwd1;
	}

	public String getNewPwd2() {
		return newPwd2;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public String getTel() {
		return tel;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNewPwd1(String newPwd1) {
		this.newPwd1 = newPwd1;
	}

	public void setNewPwd2(String newPwd2) {
		this.newPwd2 = newPwd2;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
