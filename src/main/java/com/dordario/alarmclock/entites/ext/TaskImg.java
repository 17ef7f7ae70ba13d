/*
 * Mutable serializable holder for one image entry: a Base64FileParam payload in img_path, a plain
 * text path, an int sort position and a del_flag string. Each field is read and written only
 * through its own getter and setter, with no checks.
 */
package com.dordario.alarmclock.entites.ext;

import com.dordario.alarmclock.entites.request.Base64FileParam;

import java.io.Serializable;

public class TaskImg  implements Serializable{

	private static final long serialVersionUID = -8859150224980071192L;

	private String del_flag;
    
    private String id;
    
    private Base64FileParam img_path;
    
    private String path;
    
    /**
     * Primitive int, so an entry whose sort was never set reports 0 rather than null.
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

	public String getPath() {
		return path;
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

	public void setPath(String path) {
		this.path = path;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}


}
