/*
 * Carries one group chat entry's data as Strings: id, group_id, send_user_id, title, content,
 * img_path, nick_name, schoolplatform and ins_ymdhms. Accessors only store and return values, so
 * no field is parsed, validated or derived from another. Each field stays null until its setter
 * runs.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

@SuppressWarnings(value = { "unchecked" })
/**
 * 校园点滴实体类
 * @ClassName: GroupChatResponse 
 */
public class GroupChatResponse extends AbstractResponse implements
		Serializable {
	private static final long serialVersionUID = 3447571105626701802L;
	private String content;
	private String group_id;
	private String id;
	private String img_path;
	// ins_ymdhms is held as a plain String; its format is whatever the caller supplies, and this
	// class never parses it.
	private String ins_ymdhms;
	private String nick_name;
	private String schoolplatform;
	// send_user_id and group_id are separate from id, and nothing here checks how they relate.
	private String send_user_id;
	private String title;

	public String getContent() {
		return content;
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getId() {
		return id;
	}

	public String getImg_path() {
		return img_path;
	}

	public String getIns_ymdhms() {
		return ins_ymdhms;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getSchoolplatform() {
		return schoolplatform;
	}

	public String getSend_user_id() {
		return send_user_id;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setSchoolplatform(String schoolplatform) {
		this.schoolplatform = schoolplatform;
	}

	public void setSend_user_id(String send_user_id) {
		this.send_user_id = send_user_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
