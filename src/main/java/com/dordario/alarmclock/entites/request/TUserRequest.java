/*
 * Holds account-level user fields for a request: id, phone, nickname, image path, two passwords,
 * other_id, other_type and tuisong_id. Each is a String with a plain accessor pair and no checks,
 * so any field left unset is null.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class TUserRequest extends AbstractRequest implements Serializable {

	/**
	 * Serialization identity; changing it makes older serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 8223531795180487882L;
	private String id;
	/**
	 * img_path here is a String, whereas TUserInfoRequest carries its img_path as a
	 * Base64FileParam.
	 */
	private String img_path;
	private String nick_name;
	private String other_id;
	private String other_type;
	/**
	 * paymentPassword and pwd are separate fields; setting one leaves the other unchanged.
	 */
	private String paymentPassword;
	private String pwd;
	private String tel;
	private String tuisong_id;

	public String getId() {
		return id;
	}

	public String getImg_path() {
		return img_path;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getOther_id() {
		return other_id;
	}

	public String getOther_type() {
		return other_type;
	}

	public String getPaymentPassword() {
		return paymentPassword;
	}

	public String getPwd() {
		return pwd;
	}

	public String getTel() {
		return tel;
	}

	public String getTuisong_id() {
		return tuisong_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setOther_id(String other_id) {
		this.other_id = other_id;
	}

	public void setOther_type(String other_type) {
		this.other_type = other_type;
	}

	public void setPaymentPassword(String paymentPassword) {
		this.paymentPassword = paymentPassword;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTuisong_id(String tuisong_id) {
		this.tuisong_id = tuisong_id;
	}

}
