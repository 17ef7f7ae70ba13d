/*
 * Request carrying one user_id string on top of the base_bos and base_phone values inherited from
 * AbstractRequest.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class AppInfoRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = 368186267243432313L;
	private String user_id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
