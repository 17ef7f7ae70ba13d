/*
 * Holds a goods property id and name as strings, null until set.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class GoodsProperty implements Serializable {

	private static final long serialVersionUID = -8616730411299914117L;

	/**
	 * Under Gson's default naming a field's own name is its JSON key, so renaming one would change
	 * the key it reads.
	 */
	private String goods_property_id;
	private String goods_property_name;

	public String getGoods_property_id() {
		return goods_property_id;
	}

	public void setGoods_property_id(String goods_property_id) {
		this.goods_property_id = goods_property_id;
	}

	public String getGoods_property_name() {
		return goods_property_name;
	}

	public void setGoods_property_name(String goods_property_name) {
		this.goods_property_name = goods_property_name;
	}
}
