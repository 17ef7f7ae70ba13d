/*
 * Serializable bean for one timed event: acceptTime holds when it happened and acceptStation its
 * description, both plain strings.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Express implements Serializable {
	/**
	 * Same stream id literal as the other beans here.
	 */
	private static final long serialVersionUID = -8859150224980071192L;

	/** 事件时间 */
	private String acceptTime;
	/** 描述 */
	private String acceptStation;

	public String getAcceptStation() {
		return acceptStation;
	}

	public String getAcceptTime() {
		return acceptTime;
	}

	public void setAcceptStation(String acceptStation) {
		this.acceptStation = acceptStation;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}

}
