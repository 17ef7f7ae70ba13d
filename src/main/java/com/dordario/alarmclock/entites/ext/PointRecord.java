/*
 * One points entry: an insertion timestamp, a point amount and a type name, each held as an
 * unparsed string.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class PointRecord implements Serializable {

	private static final long serialVersionUID = -5959467381825681561L;
	private String ins_ymdhms;
	/**
	 * Points kept as a string, so totals need parsing and null means never set.
	 */
	private String point;
	private String type_name;

	public String getIns_ymdhms() {
		return ins_ymdhms;
	}

	public String getPoint() {
		return point;
	}

	public String getType_name() {
		return type_name;
	}

	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

}
