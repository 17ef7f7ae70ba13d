/*
 * Pairs a job_id with a user_id for a job-collect request, each a plain String that reads null
 * until set.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class UserJobCollectRequest extends AbstractRequest implements Serializable {

	/**
	 * Changing this value breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 4888574121388640531L;
	private String job_id;
	private String user_id;

	public String getJob_id() {
		return job_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
