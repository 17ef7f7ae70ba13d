/*
 * Returns one receiving address: address, detail, consignee, phone and an is_default marker,
 * without the id, unit, user or paging fields the matching request carries. All five are plain
 * Strings with no checks.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class UserReceivingAddressResponse extends AbstractResponse implements Serializable {

	/**
	 * Serialization identity; changing it makes older serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -5346967022067584299L;
	private String address;
	private String consignee;
	private String detail;
	/**
	 * is_default is a String, passed back exactly as it was set.
	 */
	private String is_default;
	private String tel;

	public String getAddress() {
		return address;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getDetail() {
		return detail;
	}

	public String getIs_default() {
		return is_default;
	}

	public String getTel() {
		return tel;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
