/*
 * Carries a purse reply: a balance and its owner's user id, one page of purse data, and a group of
 * tx_ fields. Each getter returns exactly what its setter stored, with no validation or derived
 * values.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.util.PursePageView;

import java.io.Serializable;

public class PurseResponse extends AbstractResponse implements Serializable{

	private static final long serialVersionUID = 3254307232433198153L;
	
	/**
	 * The amounts are floats, so a value such as 0.1 is held only approximately, and both float
	 * fields read 0.0 until set.
	 */
	private float balance;
	private String user_id;
	private PursePageView pursePageView;
	/**
	 * The tx_ strings stay null until their setters run, unlike the float fields, which start at
	 * 0.0.
	 */
	private String tx_name;
	private String tx_account;
	private float tx_balance;
	public float getBalance() {
		return balance;
	}
	public PursePageView getPursePageView() {
		return pursePageView;
	}
	public String getTx_account() {
		return tx_account;
	}
	public float getTx_balance() {
		return tx_balance;
	}
	public String getTx_name() {
		return tx_name;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setBalance(float balance) {
		this.balance = balance;
	}
	public void setPursePageView(PursePageView pursePageView) {
		this.pursePageView = pursePageView;
	}
	public void setTx_account(String tx_account) {
		this.tx_account = tx_account;
	}
	public void setTx_balance(float tx_balance) {
		this.tx_balance = tx_balance;
	}
	public void setTx_name(String tx_name) {
		this.tx_name = tx_name;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
