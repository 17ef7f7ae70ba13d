/*
 * Carries three identifier strings, receive_order_id, qr_code and help_release_id, through plain
 * getters and setters with no checks, and each field starts null until it is set. Its
 * serialVersionUID value is the same one used by several sibling request classes.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class ConfirmReceiptRequest extends AbstractRequest implements Serializable{
	
	private static final long serialVersionUID = 3447571105626701802L;
	
	private String receive_order_id;
	private String qr_code;
	private String help_release_id; 
	
	public String getHelp_release_id() {
		return help_release_id;
	}

	public String getQr_code() {
		return qr_code;
	}

	public String getReceive_order_id() {
		return receive_order_id;
	}

	public void setHelp_release_id(String help_release_id) {
		this.help_release_id = help_release_id;
	}

	public void setQr_code(String qr_code) {
		this.qr_code = qr_code;
	}

	public void setReceive_order_id(String receive_order_id) {
		this.receive_order_id = receive_order_id;
	}

	
}
