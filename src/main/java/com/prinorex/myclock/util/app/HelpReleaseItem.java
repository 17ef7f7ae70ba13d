package com.prinorex.myclock.util.app;

import com.dordario.alarmclock.entites.ext.HelpRelease;

/**
 * One errand row as the help list acts on it: the errand, the taker's order, the pickup code
 * (QR text or 4 digits) and the errand's state ("0", "1", "2").
 */
public class HelpReleaseItem {
	private String helpReleaseId;
	private String receiveOrderId;
	private String qrCode;
	private String state;

	public HelpReleaseItem() {
	}

	/** The row of an errand; its state is the errand's help_status. */
	public HelpReleaseItem(HelpRelease helpRelease) {
		this.helpReleaseId = helpRelease.getHelp_release_id();
		this.receiveOrderId = helpRelease.getReceive_order_id();
		this.qrCode = helpRelease.getQr_code();
		this.state = helpRelease.getHelp_status();
	}

	public String getHelpReleaseId() {
		return helpReleaseId;
	}

	public void setHelpReleaseId(String helpReleaseId) {
		this.helpReleaseId = helpReleaseId;
	}

	public String getReceiveOrderId() {
		return receiveOrderId;
	}

	public void setReceiveOrderId(String receiveOrderId) {
		this.receiveOrderId = receiveOrderId;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
