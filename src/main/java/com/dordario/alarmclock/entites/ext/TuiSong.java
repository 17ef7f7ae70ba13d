/*
 * Serializable message bean: a sender (send_user_id, send_user_name, send_user_img_path), a
 * receive_user_id, a title and content, its own id, an ins_ymdhms string and a phone_alarm_id. The
 * sender's name and image path sit beside the sender id, but nothing in the class ties them to
 * that id. They therefore stay whatever was last set, even if the id changes.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class TuiSong implements Serializable {

	private static final long serialVersionUID = -8859150224980071192L;

    private String content;
    
    private String id;
    
    /**
     * Kept as a raw string; no date format is checked or parsed here.
     */
    private String ins_ymdhms;
    
    /**
     * Plain string link; the bean does not check that it refers to an existing record.
     */
    private String phone_alarm_id;
    
    private String receive_user_id;
    
    private String send_user_id;
    
    private String send_user_img_path;
    
    private String send_user_name;
    
    private String title;

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getIns_ymdhms() {
		return ins_ymdhms;
	}

	public String getPhone_alarm_id() {
		return phone_alarm_id;
	}

	public String getReceive_user_id() {
		return receive_user_id;
	}

	public String getSend_user_id() {
		return send_user_id;
	}

	public String getSend_user_img_path() {
		return send_user_img_path;
	}

	public String getSend_user_name() {
		return send_user_name;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}

	public void setPhone_alarm_id(String phone_alarm_id) {
		this.phone_alarm_id = phone_alarm_id;
	}

	public void setReceive_user_id(String receive_user_id) {
		this.receive_user_id = receive_user_id;
	}

	public void setSend_user_id(String send_user_id) {
		this.send_user_id = send_user_id;
	}

	public void setSend_user_img_path(String send_user_img_path) {
		this.send_user_img_path = send_user_img_path;
	}

	public void setSend_user_name(String send_user_name) {
		this.send_user_name = send_user_name;
	}

	public void setTitle(String title) {
		this.title = title;
	}



}
