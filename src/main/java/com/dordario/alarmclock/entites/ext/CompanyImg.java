/*
 * Variant of the company image bean that carries the picture as a Base64FileParam instead of a
 * path string and has no company_id. Company keeps a list of these.
 */
package com.dordario.alarmclock.entites.ext;

import com.dordario.alarmclock.entites.request.Base64FileParam;

import java.io.Serializable;

/** 公司图片 */
@SuppressWarnings("serial")
public class CompanyImg implements Serializable {
	private static final long serialVersionUID = -8859150224980071192L;
	private String id;
	private Base64FileParam img_path;
	/**
	 * Free text, and no accepted values are checked here.
	 */
	private String del_flag;
	/**
	 * Int that reads as 0 when never set.
	 */
	private int sort;

	public String getDel_flag() {
		return del_flag;
	}

	public String getId() {
		return id;
	}

	public Base64FileParam getImg_path() {
		return img_path;
	}

	public int getSort() {
		return sort;
	}

	public void setDel_flag(String del_flag) {
		this.del_flag = del_flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg_path(Base64FileParam img_path) {
		this.img_path = img_path;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

}
