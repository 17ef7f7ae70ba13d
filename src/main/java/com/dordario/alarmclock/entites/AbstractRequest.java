package com.dordario.alarmclock.entites;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class AbstractRequest implements IRequest, Serializable {

	private static final long serialVersionUID = -4398732947184520513L;
	// Own JSON keys: some requests redeclare bos/phone and Gson rejects two fields with one key; read them via getBos/getPhone.
	@SerializedName("base_bos")
	private String bos;
	@SerializedName("base_phone")
	private String phone;

	public String getBos() {
		return bos;
	}

	public String getPhone() {
		return phone;
	}

	public void setBos(String bos) {
		this.bos = bos;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
