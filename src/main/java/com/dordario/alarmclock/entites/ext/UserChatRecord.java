/*
 * Serializable grouping of ChatRecord entries under one id, with a sender name and image path kept
 * alongside the list.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

public class UserChatRecord implements Serializable {

	private static final long serialVersionUID = -8859150224980071192L;

    private String id;
    
    /**
     * The setter keeps the reference it is given and the getter returns that same list, so changes
     * made through either side show up here. The list is null rather than empty until set, and
     * Java serialization of this bean succeeds only if the list object and its elements are
     * serializable too.
     */
    private List<ChatRecord> records;
    
    private String send_user_img_path;
    
    private String send_user_name;

	public String getId() {
		
		return id;
	}

	public List<ChatRecord> getRecords() {
		
		return records;
	}

	public String getSend_user_img_path() {
		
		return send_user_img_path;
	}

	public String getSend_user_name() {
		
		return send_user_name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRecords(List<ChatRecord> records) {
		this.records = records;
	}

	public void setSend_user_img_path(String send_user_img_path) {
		this.send_user_img_path = send_user_img_path;
	}

	public void setSend_user_name(String send_user_name) {
		this.send_user_name = send_user_name;
	}
}
