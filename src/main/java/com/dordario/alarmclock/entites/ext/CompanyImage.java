/*
 * Serializable bean for one company image row: its own id, the owning company_id, the image
 * location as a path string, a del_flag string and an int sort.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

/** 公司图片 */
@SuppressWarnings("serial")
public class CompanyImage implements Serializable {
	private static final long serialVersionUID = -8859150224980071192L;
	private String id;
	private String company_id;
	private String img_path;
	private String del_flag;
	/**
	 * Primitive int, so a sort that was never set reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	private int sort;

	public String getCompany_id() {
		return company_id;
	}

	public String getDel_flag() {
		return del_flag;
	}

	public String getId() {
		return id;
	}

	public String getImg_path() {
		return img_path;
	}

	public int getSort() {
		return sort;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setDel_flag(String del_flag) {
		this.del_flag = del_flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

}
