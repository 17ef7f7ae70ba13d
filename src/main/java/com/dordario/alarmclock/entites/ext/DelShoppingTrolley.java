/*
 * Serializable bean grouping the keys of one shopping-cart entry: the cart row id, the user, the
 * goods and the goods property. All four are plain strings with no checks.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

@SuppressWarnings("serial")
public class DelShoppingTrolley implements Serializable {
	/**
	 * Same stream id literal as the other beans in this package.
	 */
	private static final long serialVersionUID = -8859150224980071192L;
	/** 购物车 */
	private String id;
	/** 用户ID */
	private String user_id;
	/** 商品ID */
	private String goods_id;
	/** 商品属性ID */
	private String goods_property_id;

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_property_id() {
		return goods_property_id;
	}

	public String getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoods_property_id(String goods_property_id) {
		this.goods_property_id = goods_property_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
