/*
 * One receiving address record: address and detail text, consignee, tel, an id, a default flag,
 * and a unit id and name, all strings null until set.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class UserReceivingAddress implements Serializable {

	private static final long serialVersionUID = -9121694406216351881L;
	private String address;
	private String consignee;
	private String detail;
	private String id;
	/**
	 * The default marker is a string, not a boolean, so checks need equals, and this class does
	 * nothing to keep only one address marked default.
	 */
	private String is_default;
	private String tel;
	/**
	 * Inline unit fields, independent of any Unit object.
	 */
	private String unit_id;
	private String unit_name;

	public String getAddress() {
		return address;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getDetail() {
		return detail;
	}

	public String getId() {
		return id;
	}

	public String getIs_default() {
		return is_default;
	}

	public String getTel() {
		return tel;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public String getUnit_name() {
		return unit_name;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

}
