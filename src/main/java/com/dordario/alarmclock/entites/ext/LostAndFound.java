/*
 * Describes one lost-and-found entry: an id, name, content text, a money amount kept as a string,
 * and a list of image paths.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

public class LostAndFound implements Serializable {

	private static final long serialVersionUID = 4230306024138897289L;
	private String content;
	private String id;
	/**
	 * The setter stores and the getter returns this same list reference without copying, so
	 * outside changes to it show here; null until set.
	 */
	private List<String> lost_found_img_path;
	/**
	 * Kept as text; the class never parses it.
	 */
	private String money;
	private String name;

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public List<String> getLost_found_img_path() {
		return lost_found_img_path;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLost_found_img_path(List<String> lost_found_img_path) {
		this.lost_found_img_path = lost_found_img_path;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

}
