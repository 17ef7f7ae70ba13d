/*
 * Describes a reward payment between two users: the current and other user ids, the amount, the
 * mode of payment, an order string and a TenpayEnt object. The class only stores values. Nothing
 * here chooses between orderStr and tenpayEnt, checks the amount, or requires any of the fields to
 * be set.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.TenpayEnt;

import java.io.Serializable;

public class AlarmRewardResponse extends AbstractResponse implements Serializable{

	private static final long serialVersionUID = 3254307232433198153L;
	private String current_user_id;
	private String other_user_id;
	/**
	 * A float, so it reads 0.0 until setMoney is called; no rounding or range check happens in
	 * this class.
	 */
	private float money;
	private String mode_of_payment;
	private String orderStr;
	private TenpayEnt tenpayEnt;
	public String getCurrent_user_id() {
		return current_user_id;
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
	public String getOther_user_id() {
		return other_user_id;
	}
	public TenpayEnt getTenpayEnt() {
		return tenpayEnt;
	}
	public void setCurrent_user_id(String current_user_id) {
		this.current_user_id = current_user_id;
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
	public void setOther_user_id(String other_user_id) {
		this.other_user_id = other_user_id;
	}
	public void setTenpayEnt(TenpayEnt tenpayEnt) {
		this.tenpayEnt = tenpayEnt;
	}
	
	
	
}
