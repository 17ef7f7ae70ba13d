package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class WakeupSettings implements Serializable {

	private static final long serialVersionUID = 3849350664021532047L;
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
