/*
 * Serializable flat record pairing a student (user_id, user_name) with a subject, its subject_text
 * and a teac_name. All are strings set and read through plain accessors, with no validation or
 * defaults.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class TecStu  implements Serializable{

    /**
     * Same value as in Teacher and UserSignin, which is harmless because each class's id is
     * checked only against serialized forms of that same class.
     */
    private static final long serialVersionUID = -98434526574608948L;
	
	private String subject;
	
	private String subject_text;
	
	private String teac_name;
	
	private String user_id;
	
	private String user_name;

	public String getSubject() {
		return subject;
	}

	public String getSubject_text() {
		return subject_text;
	}

	public String getTeac_name() {
		return teac_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSubject_text(String subject_text) {
		this.subject_text = subject_text;
	}

	public void setTeac_name(String teac_name) {
		this.teac_name = teac_name;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
