/*
 * Holds a welfare id and name as strings, null until set; it has the same data as JobWelfare but
 * under different field names.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Welfare implements Serializable {

	private static final long serialVersionUID = 6416001852069434801L;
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
