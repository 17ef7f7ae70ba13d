/*
 * Carries a receiving address for a request: address, detail, consignee, phone, an is_default
 * marker, ids for the record, unit and user, and paging numbers. Fields are plain properties
 * without checks; unset strings read null and the paging ints 0.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class UserReceivingAddressRequest extends AbstractRequest implements Serializable {

	/**
	 * Serialization identity; changing it makes older serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -2416147623064836925L;
	private String address;
	private String consignee;
	private String detail;
	private String id;
	/**
	 * is_default is a String rather than a boolean, so any value is stored as given.
	 */
	private String is_default;
	/**
	 * Paging ints default to 0 when never set.
	 */
	private int pageNow;
	private int pageSize;
	private String tel;
	private String unit_id;
	private String user_id;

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

	public int getPageNow() {
		return pageNow;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getTel() {
		return tel;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public String getUser_id() {
		return user_id;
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

	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
