/*
 * One purse record holding an identifier, insertion time, success flag, payment mode and type as
 * strings, with the amount as a float.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Purse implements Serializable {

	private static final long serialVersionUID = -679341842705591040L;
	private String identifier;
	private String ins_ymdhms;
	/**
	 * Text flag; compare it with equals, and null means never set.
	 */
	private String is_success;
	private String mode_of_payment;
	/**
	 * A primitive float starts at 0.0, so an unset amount reads as zero, and binary rounding means
	 * values like 0.1 are not held exactly.
	 */
	private float money;
	private String type;

	public String getIdentifier() {
		return identifier;
	}

	public String getIns_ymdhms() {
		return ins_ymdhms;
	}

	public String getIs_success() {
		return is_success;
	}

	public String getMode_of_payment() {
		return mode_of_payment;
	}

	public float getMoney() {
		return money;
	}

	public String getType() {
		return type;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}

	public void setIs_success(String is_success) {
		this.is_success = is_success;
	}

	public void setMode_of_payment(String mode_of_payment) {
		this.mode_of_payment = mode_of_payment;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setType(String type) {
		this.type = type;
	}

}
