/*
 * Holds one banner entry as a serializable bean of eight string fields, each with a getter and
 * setter that pass values through unchanged.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Banner implements Serializable{
	
	private static final long serialVersionUID = -8859150224980071192L;
	
	private String id;
	
	private String	 banner_type;
	
	private String	 test_type;

	private String	 img_name;

	private String	img_path;
	
	private String	 url;
	
	private String	share_content;
	
	/**
	 * Kept as a string like every other field here. The class never interprets it, so the meaning
	 * of its values lies with the code that reads it.
	 */
	private String	is_need_user_id;

	public String getId() {
		return id;
	}
	
	public String getBanner_type() {
		return banner_type;
	}
	
	public String getTest_type() {
		return test_type;
	}

	public String getImg_name() {
		return img_name;
	}

	public String getImg_path() {
		return img_path;
	}

	/**
	 * Returns null until setUrl is called.
	 */
	public String getUrl() {
		return url;
	}
	
	public String getShare_content() {
		return share_content;
	}

	public String getIs_need_user_id() {
		return is_need_user_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setBanner_type(String banner_type) {
		this.banner_type = banner_type;
	}

	public void setTest_type(String test_type) {
		this.test_type = test_type;
	}

	public void setImg_name(String img_name) {
		this.img_name = img_name;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	/**
	 * Accepts any string, with no URL syntax check.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public void setIs_need_user_id(String is_need_user_id) {
		this.is_need_user_id = is_need_user_id;
	}
}
