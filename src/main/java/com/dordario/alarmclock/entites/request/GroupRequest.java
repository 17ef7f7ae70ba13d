/*
 * Holds user_id, title and is_school as strings. Because is_school is text rather than a boolean,
 * whatever value the caller sends is stored as is and never interpreted here.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class GroupRequest extends AbstractRequest implements Serializable{
	
	private static final long serialVersionUID = 3447571105626701802L;
	
	private String user_id;
	private String title;
	private String is_school;
	
	public String getIs_school() {
		return is_school;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getUser_id() {
		return user_id;
	}
	public void setIs_school(String is_school) {
		this.is_school = is_school;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
}
