/*
 * Holds a money amount, tel, user id and user name as strings, each null until set.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class RecommendFee implements Serializable {

	private static final long serialVersionUID = -7515446726412525975L;
	/**
	 * Amount kept as text; RecommendFee never parses it, unlike Purse, which stores its money as a
	 * float.
	 */
	private String money;
	private String tel;
	private String user_id;
	private String user_name;

	public String getMoney() {
		return money;
	}

	public String getTel() {
		return tel;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

}
