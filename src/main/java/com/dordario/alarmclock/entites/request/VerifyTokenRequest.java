/*
 * Holds account, password, bos, identificationCode and session_id as plain Strings, each null
 * until set. Unlike the other request classes here, it neither extends AbstractRequest nor
 * implements Serializable, so it cannot be handed to code that expects either type.
 */
package com.dordario.alarmclock.entites.request;

public class VerifyTokenRequest {

	private String userAccount;
	/**
	 * The password is kept exactly as the setter receives it; nothing here transforms it.
	 */
	private String password;
	private String bos;
	private String identificationCode;
	private String session_id;
	
	public String getBos() {
		return bos;
	}
	public String getIdentificationCode() {
		return identificationCode;
	}
	public String getPassword() {
		return password;
	}
	public String getSession_id() {
		return session_id;
	}
	public String getUserAccount() {
		return userAccount;
	}
	public void setBos(String bos) {
		this.bos = bos;
	}
	public void setIdentificationCode(String identificationCode) {
		this.identificationCode = identificationCode;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	
	
}
