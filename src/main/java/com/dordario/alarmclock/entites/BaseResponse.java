/*
 * Serializable holder for three strings, a system code, a parameter and a class name, each null
 * until set.
 */
package com.dordario.alarmclock.entites;

import java.io.Serializable;

public class BaseResponse implements Serializable {

	/**
	 * Keep this value unchanged so earlier serialized instances remain readable.
	 */
	private static final long serialVersionUID = -1894357265482134106L;
	private String sysCode;
	private String param;
	private String className;

	public String getClassName() {
		return className;
	}

	public String getParam() {
		return param;
	}

	public String getSysCode() {
		return sysCode;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public void setSysCode(String sysCode) {
		this.sysCode = sysCode;
	}

}
