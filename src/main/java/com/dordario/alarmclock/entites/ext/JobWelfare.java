/*
 * Holds a welfare id and name as strings, null until set; JobReleaseRequest carries a list of
 * these next to its own single welfare_id string.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class JobWelfare implements Serializable {

	private static final long serialVersionUID = 4465952553946259264L;
	private String welfare_id;
	private String welfare_name;

	public String getWelfare_id() {
		return welfare_id;
	}

	public String getWelfare_name() {
		return welfare_name;
	}

	public void setWelfare_id(String welfare_id) {
		this.welfare_id = welfare_id;
	}

	public void setWelfare_name(String welfare_name) {
		this.welfare_name = welfare_name;
	}

}
