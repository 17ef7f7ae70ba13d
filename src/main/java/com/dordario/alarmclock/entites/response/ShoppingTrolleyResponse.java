/*
 * Carries shopping-cart data back to a caller as a serializable response built on
 * AbstractResponse, with no logic beyond field access. One group of fields describes a single cart
 * entry being added or reduced: goods, property, quantity, order id and user id. Another group
 * describes a whole cart view: receiving addresses, cart items, money totals and a page view.
 * Callers fill it through the setters and read it back through the getters, and nothing checks
 * that the two groups agree or are set together.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.ShopDetailed;
import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.util.ShoppingTrolleyPageView;

import java.io.Serializable;
import java.util.List;

public class ShoppingTrolleyResponse extends AbstractResponse implements
		Serializable {

	/**
	 * 需要添加到购物车或者购物车减少属性
	 */
	private static final long serialVersionUID = -5662191311677598784L;
	private String id;
	private String goods_id;// 商品id
	/**
	 * Quantity for the one entry being changed; it is separate from trolley_goods_quantity, and no
	 * code here keeps the two in step.
	 */
	private int quantity;// 商品数量
	private String order_id;
	private String user_id;
	private String goods_property_id;// 商品属性
	private int trolley_goods_quantity;// 购物车总数数量
	/**
	 * 获取购物车信息并且封装到对象中去
	 */
	private float totalmoney;
	private String product_count;//商品总数
	/**
	 * The getter and setter keep this triple-s spelling, so any code that maps this bean by
	 * property name must use it too.
	 */
	private List<UserReceivingAddress> userReceivingAddresss;// 用户地址列表
	private List<ShopDetailed> shopDetaileds;// 购物车商品列表
	private String product_amount_total;//商品合计
	/**
	 * Like product_amount_total and order_amount_total, this is stored exactly as given; the class
	 * never adds the product total and the fees to get the overall total.
	 */
	private String send_fees;//运费合计
	private String order_amount_total;// 总计
	private ShoppingTrolleyPageView shoppingTrolleyPageView;

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_property_id() {
		return goods_property_id;
	}

	public String getId() {
		return id;
	}

	public String getOrder_amount_total() {
		return order_amount_total;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getProduct_amount_total() {
		return product_amount_total;
	}

	public String getProduct_count() {
		return product_count;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getSend_fees() {
		return send_fees;
	}

	public List<ShopDetailed> getShopDetaileds() {
		return shopDetaileds;
	}

	public ShoppingTrolleyPageView getShoppingTrolleyPageView() {
		return shoppingTrolleyPageView;
	}

	public float getTotalmoney() {
		return totalmoney;
	}

	public int getTrolley_goods_quantity() {
		return trolley_goods_quantity;
	}

	public List<UserReceivingAddress> getUserReceivingAddresss() {
		return userReceivingAddresss;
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

	public void setOrder_amount_total(String order_amount_total) {
		this.order_amount_total = order_amount_total;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setProduct_amount_total(String product_amount_total) {
		this.product_amount_total = product_amount_total;
	}

	public void setProduct_count(String product_count) {
		this.product_count = product_count;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSend_fees(String send_fees) {
		this.send_fees = send_fees;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through getShopDetaileds.
	 */
	public void setShopDetaileds(List<ShopDetailed> shopDetaileds) {
		this.shopDetaileds = shopDetaileds;
	}

	public void setShoppingTrolleyPageView(
			ShoppingTrolleyPageView shoppingTrolleyPageView) {
		this.shoppingTrolleyPageView = shoppingTrolleyPageView;
	}

	public void setTotalmoney(float totalmoney) {
		this.totalmoney = totalmoney;
	}

	public void setTrolley_goods_quantity(int trolley_goods_quantity) {
		this.trolley_goods_quantity = trolley_goods_quantity;
	}

	public void setUserReceivingAddresss(
			List<UserReceivingAddress> userReceivingAddresss) {
		this.userReceivingAddresss = userReceivingAddresss;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
