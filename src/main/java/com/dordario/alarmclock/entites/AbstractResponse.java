/*
 * Base for response objects: holds a server code and a message as strings, both null until set,
 * and makes every subclass an IResponse.
 */
package com.dordario.alarmclock.entites;

import java.io.Serializable;

public abstract class AbstractResponse implements IResponse, Serializable {

	private static final long serialVersionUID = 2795165364853349837L;
	private String serverCode;
	private String message;

	public String getMessage() {
		return message;
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

}
