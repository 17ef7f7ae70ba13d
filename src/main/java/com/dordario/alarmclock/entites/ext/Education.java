/*
 * Holds an id and a name as strings, both null until set, with nothing checked or converted in the
 * setters.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Education implements Serializable {

	private static final long serialVersionUID = -1094616913471382534L;
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
