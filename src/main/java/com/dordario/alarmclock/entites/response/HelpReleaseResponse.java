/*
 * Bundles the data around a HelpRelease: a single HelpRelease, a list of them and a
 * HelpReleasePageView. It also carries payment-related strings such as order_amount_total,
 * mode_of_payment and orderStr, a TenpayEnt, fail_reason, and personal fields like real_name and
 * id_card. Every method is a plain getter or setter that stores or returns the given reference, so
 * any combination of fields may be filled while the rest stay null. No field is checked against
 * another; for example, fail_reason and orderStr can both be set at once.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.HelpRelease;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.util.HelpReleasePageView;

import java.io.Serializable;
import java.util.List;

public class HelpReleaseResponse extends AbstractResponse implements
		Serializable {
	private static final long serialVersionUID = 3254307232433198153L;
	/**
	 * The amount is a String, so no currency format, rounding or range is enforced in this class.
	 */
	private String order_amount_total;
	private String mode_of_payment;
	/**
	 * is_exist_paypwd is a String flag rather than a boolean; whatever text is set, including
	 * null, is returned unchanged.
	 */
	private String is_exist_paypwd;
	private String id_card;
	private String real_name;
	private String orderStr;
	private String fail_reason;
	private String publish_help_user_tel;
	private HelpRelease helpRelease;
	private TenpayEnt tenpayEnt;
	/**
	 * helpReleaseList and helpRelease are independent; setting the list does not change the single
	 * helpRelease or the page view.
	 */
	private List<HelpRelease> helpReleaseList;
	private String jumpCert;
	
	/**
	 * Declared after the other fields but handled like them: it is null until
	 * setHelpReleasePageView stores a reference.
	 */
	private HelpReleasePageView helpReleasePageView;

	public String getFail_reason() {
		return fail_reason;
	}

	public HelpRelease getHelpRelease() {
		return helpRelease;
	}

	public List<HelpRelease> getHelpReleaseList() {
		return helpReleaseList;
	}

	public HelpReleasePageView getHelpReleasePageView() {
		return helpReleasePageView;
	}

	public String getId_card() {
		return id_card;
	}

	public String getIs_exist_paypwd() {
		return is_exist_paypwd;
	}

	public String getJumpCert() {
		return jumpCert;
	}

	public String getMode_of_payment() {
		return mode_of_payment;
	}

	public String getOrderStr() {
		return orderStr;
	}

	public String getOrder_amount_total() {
		return order_amount_total;
	}

	public String getPublish_help_user_tel() {
		return publish_help_user_tel;
	}

	public String getReal_name() {
		return real_name;
	}

	public TenpayEnt getTenpayEnt() {
		return tenpayEnt;
	}

	public void setFail_reason(String fail_reason) {
		this.fail_reason = fail_reason;
	}

	public void setHelpRelease(HelpRelease helpRelease) {
		this.helpRelease = helpRelease;
	}

	public void setHelpReleaseList(List<HelpRelease> helpReleaseList) {
		this.helpReleaseList = helpReleaseList;
	}

	public void setHelpReleasePageView(HelpReleasePageView helpReleasePageView) {
		this.helpReleasePageView = helpReleasePageView;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public void setIs_exist_paypwd(String is_exist_paypwd) {
		this.is_exist_paypwd = is_exist_paypwd;
	}

	public void setJumpCert(String jumpCert) {
		this.jumpCert = jumpCert;
	}

	public void setMode_of_payment(String mode_of_payment) {
		this.mode_of_payment = mode_of_payment;
	}

	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}

	public void setOrder_amount_total(String order_amount_total) {
		this.order_amount_total = order_amount_total;
	}

	public void setPublish_help_user_tel(String publish_help_user_tel) {
		this.publish_help_user_tel = publish_help_user_tel;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public void setTenpayEnt(TenpayEnt tenpayEnt) {
		this.tenpayEnt = tenpayEnt;
	}
}
