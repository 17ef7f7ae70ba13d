package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

/**
 * One recommendation row holding flag, name and tel strings plus an int value.
 */
public class Recommend implements Serializable {

	private static final long serialVersionUID = 991594353776702107L;
	private String flag;
	private String name;
	private String tel;
	/**
	 * Being a primitive, it cannot be null, so a missing value is indistinguishable from zero.
	 */
	private int value;

	public String getFlag() {
		return flag;
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public int getValue() {
		return value;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
