/*
 * Request adding a single id string to the inherited AbstractRequest fields; the id is null until
 * set.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class GetupRecordRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = 7020323478111616696L;
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
