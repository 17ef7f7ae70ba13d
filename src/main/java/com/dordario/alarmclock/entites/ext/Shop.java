/*
 * Describes one shop by id, name and image path, each a string that is null until set.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Shop implements Serializable {

	private static final long serialVersionUID = -5930714022235858277L;
	private String shop_id;
	private String name;
	/**
	 * Path stored as text only; nothing here checks it or loads the image.
	 */
	private String img_path;

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg_path() {
		return img_path;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

}
