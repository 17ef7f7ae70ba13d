/*
 * Serializable bean for one fee entry: a user_id, a tdate, an is_ok string and the amount held
 * twice, as a float in money and as text in moneyStr.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class TrainFeeDetail implements Serializable{

	private String is_ok;
	
	/**
	 * Independent of moneyStr: setting one never updates the other, so they agree only if both are
	 * set. Unset, money reads 0.0f.
	 */
	private float money;
	
	private String moneyStr;
	
	private String tdate;
	
	private String user_id;

	public String getIs_ok() {
		return is_ok;
	}

	public float getMoney() {
		return money;
	}

	public String getMoneyStr() {
		return moneyStr;
	}

	public String getTdate() {
		return tdate;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setIs_ok(String is_ok) {
		this.is_ok = is_ok;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setMoneyStr(String moneyStr) {
		this.moneyStr = moneyStr;
	}

	public void setTdate(String tdate) {
		this.tdate = tdate;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
