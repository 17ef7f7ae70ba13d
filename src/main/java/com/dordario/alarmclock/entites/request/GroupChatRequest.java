/*
 * Four string fields, group_id, send_user_id, schoolplatform and content, are each stored and
 * returned unchanged by their accessor pair, and all begin null. The class neither checks that
 * content is non-empty nor links the sender id to the group id.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class GroupChatRequest extends AbstractRequest implements Serializable{

	private static final long serialVersionUID = 3447571105626701802L;
	
	private String group_id;
	private String send_user_id;
	private String schoolplatform;
	private String content;
	public String getContent() {
		return content;
	}
	public String getGroup_id() {
		return group_id;
	}
	public String getSchoolplatform() {
		return schoolplatform;
	}
	public String getSend_user_id() {
		return send_user_id;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public void setSchoolplatform(String schoolplatform) {
		this.schoolplatform = schoolplatform;
	}
	public void setSend_user_id(String send_user_id) {
		this.send_user_id = send_user_id;
	}
	
	
	
}
