/*
 * Stores a type id and name as strings, both null until set, with setters that accept any value
 * including null.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class GoodsType implements Serializable {

	private static final long serialVersionUID = -5319082626941870978L;
	private String id;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
