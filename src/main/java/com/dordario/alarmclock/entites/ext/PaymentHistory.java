/*
 * One payment record with mode, amount and date, each a string the class neither parses nor
 * checks.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class PaymentHistory implements Serializable {

	private static final long serialVersionUID = 4813406799714504937L;
	private String mode_of_payment;
	private String money;
	/**
	 * Date held as text; ordering by it compares strings, which matches date order only for a
	 * fixed-width format.
	 */
	private String tdate;

	public String getMode_of_payment() {
		return mode_of_payment;
	}

	public String getMoney() {
		return money;
	}

	public String getTdate() {
		return tdate;
	}

	public void setMode_of_payment(String mode_of_payment) {
		this.mode_of_payment = mode_of_payment;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setTdate(String tdate) {
		this.tdate = tdate;
	}

}
