/*
 * Holds feedback content with contact details and attachments: a single Base64FileParam in
 * img_path and an optional list in img_path_list, both null until set. The accessors only store
 * and return references, without copying or validation.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;
import java.util.List;

public class FeedbackRequest extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = 3447571105626701802L;

	private String id;
	private String user_id;
	private String content;
	private String contactWay;
	private Base64FileParam img_path;
	/**
	 * Not initialised, unlike the list fields in some sibling requests, so getImg_path_list
	 * returns null until a list is set.
	 */
	private List<Base64FileParam> img_path_list;
	private String email;
	private String bos;

	/**
	 * Overrides the inherited bos getter, so reads resolve to this class's field whatever
	 * reference type is used.
	 */
	@Override
	public String getBos() {
		return bos;
	}

	public String getContactWay() {
		return contactWay;
	}

	public String getContent() {
		return content;
	}

	public String getEmail() {
		return email;
	}

	public String getId() {
		return id;
	}

	public Base64FileParam getImg_path() {
		return img_path;
	}

	public List<Base64FileParam> getImg_path_list() {
		return img_path_list;
	}

	public String getUser_id() {
		return user_id;
	}
	
	@Override
	public void setBos(String bos) {
		this.bos = bos;
	}

	public void setContactWay(String contactWay) {
		this.contactWay = contactWay;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg_path(Base64FileParam img_path) {
		this.img_path = img_path;
	}

	public void setImg_path_list(List<Base64FileParam> img_path_list) {
		this.img_path_list = img_path_list;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
