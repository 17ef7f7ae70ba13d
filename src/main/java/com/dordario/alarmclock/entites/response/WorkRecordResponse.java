/*
 * Returns a page of work records together with payment data: a payment-mode code, an orderStr and
 * a TenpayEnt. All four fields are set independently, so nothing here ensures that the one
 * matching mode_of_payment is filled.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.util.WorkRecordPageView;

import java.io.Serializable;

/**
 * @Description 工作记录
 */
public class WorkRecordResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 3254307232433198153L;

	/**
	 * 支付方式 0支付宝 1微信 2封装的微信
	 */
	private String mode_of_payment;

	/**
	 * orderStr
	 */
	private String orderStr;

	/**
	 * tenpayEnt
	 */
	private TenpayEnt tenpayEnt;

	/**
	 * 用户工作记录明细
	 */
	private WorkRecordPageView workRecordPageView;

	/**
	 * The mode is a string code, so compare it with equals; == on strings tests identity, not
	 * content.
	 */
	public String getMode_of_payment() {
		return mode_of_payment;
	}

	public String getOrderStr() {
		return orderStr;
	}

	public TenpayEnt getTenpayEnt() {
		return tenpayEnt;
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

	public void setWorkRecordPageView(WorkRecordPageView workRecordPageView) {
		this.workRecordPageView = workRecordPageView;
	}

}
