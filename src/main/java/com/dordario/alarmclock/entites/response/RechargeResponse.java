/*
 * Carries a recharge reply that mixes payment data (order string, TenpayEnt, payment mode) with an
 * amount, a pay-password indicator and an id. Each field has a getter and setter that pass values
 * through unchanged.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.TenpayEnt;

import java.io.Serializable;

public class RechargeResponse extends AbstractResponse implements Serializable{

	private static final long serialVersionUID = 3254307232433198153L;
	private String orderStr;
	private TenpayEnt tenpayEnt;
	/**
	 * A float amount defaults to 0.0 and is held approximately, e.g. 0.1 is not stored exactly.
	 */
	private float money;
	/**
	 * Kept as a String rather than a boolean, so whatever text the setter receives, including
	 * null, is returned unchanged.
	 */
	private String is_exist_paypwd;
	private String mode_of_payment;
	private String id;
	public String getId() {
		return id;
	}
	public String getIs_exist_paypwd() {
		return is_exist_paypwd;
	}
	public String getMode_of_payment() {
		return mode_of_payment;
	}
	public float getMoney() {
		return money;
	}
	public String getOrderStr() {
		return orderStr;
	}
	public TenpayEnt getTenpayEnt() {
		return tenpayEnt;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIs_exist_paypwd(String is_exist_paypwd) {
		this.is_exist_paypwd = is_exist_paypwd;
	}
	public void setMode_of_payment(String mode_of_payment) {
		this.mode_of_payment = mode_of_payment;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}
	public void setTenpayEnt(TenpayEnt tenpayEnt) {
		this.tenpayEnt = tenpayEnt;
	}
	
	
}
