/*
 * Carries a share-record reply that combines payment data (order string, TenpayEnt, payment mode)
 * with a page of work records and a user count. Each field has a plain getter and setter.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.util.WorkRecordPageView;

import java.io.Serializable;

public class ShareRecordResponse extends AbstractResponse implements Serializable{

	private static final long serialVersionUID = 3254307232433198153L;
	/**
	 * The payment fields and the page view are independent; none is derived from another.
	 */
	private String orderStr;
	private TenpayEnt tenpayEnt;
	private String mode_of_payment;
	private WorkRecordPageView workRecordPageView;
	/**
	 * The count defaults to 0 when never set, so a zero may mean either no users or a field that
	 * was never filled.
	 */
	private int userCount;
	public String getMode_of_payment() {
		return mode_of_payment;
	}
	public String getOrderStr() {
		return orderStr;
	}
	public TenpayEnt getTenpayEnt() {
		return tenpayEnt;
	}
	public int getUserCount() {
		return userCount;
	}
	public WorkRecordPageView getWorkRecordPageView() {
		return workRecordPageView;
	}
	public void setMode_of_payment(String mode_of_payment) {
		this.mode_of_payment = mode_of_payment;
	}
	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}
	public void setTenpayEnt(TenpayEnt tenpayEnt) {
		this.tenpayEnt = tenpayEnt;
	}
	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
	public void setWorkRecordPageView(WorkRecordPageView workRecordPageView) {
		this.workRecordPageView = workRecordPageView;
	}

	
	
}
