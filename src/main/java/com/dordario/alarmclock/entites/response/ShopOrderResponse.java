/*
 * Carries shop order replies. It can describe a single order with its goods, offer checkout
 * choices (express companies and receiving addresses), hold a paged order list, and add payment
 * mode, device identifier, consignee contact and a point total. Every field is independent and
 * starts as null, and each getter returns exactly what its setter stored.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.Express;
import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.util.ShopOrderPageView;

import java.io.Serializable;
import java.util.List;

public class ShopOrderResponse extends AbstractResponse implements Serializable{
	
	private static final long serialVersionUID = 3447571105626701802L;
	/** 订单ID **/
	private String order_id;
	 /** 商品ID **/
	private String goods_id;
	 /** 订单状态 **/
	private String shop_order_status;
	/** 购买数量 **/
	private String goods_quantity;
	/** 下单时间 **/
	private String ins_ymdhms;
	/**　商品图片 **/
	private String goods_img_path;
	/** 商品名称 **/
	private String goods_name;
	/** 商品库存 **/
	private String stock;
	/** 快递公司 **/
	private List<Express> expresses;
	/**　收件人地址 **/
	private List<UserReceivingAddress> userReceivingAddresss;
	/** 已分页 商品订单 **/
	private ShopOrderPageView shopOrderPageView;
	/** 支付方式 **/
	private String mode_of_payment;
	/** 设备唯一标识 **/
	private String identifier;
	/* 收货人 */
	private String consignee;
	/* 收货地址 */
	private String address;
	/**　收货人电话 **/
	private String tel;
	/** 总购物积分 **/
	private String total_point;
	
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getMode_of_payment() {
		return mode_of_payment;
	}
	public void setMode_of_payment(String mode_of_payment) {
		this.mode_of_payment = mode_of_payment;
	}
	/**
	 * The paged list and the single-order fields can be filled together; nothing here keeps them
	 * consistent with each other.
	 */
	public ShopOrderPageView getShopOrderPageView() {
		return shopOrderPageView;
	}
	public void setShopOrderPageView(ShopOrderPageView shopOrderPageView) {
		this.shopOrderPageView = shopOrderPageView;
	}
	/**
	 * Both lists are stored by reference without copying, so a caller that edits its list after
	 * calling the setter changes what this object returns.
	 */
	public List<UserReceivingAddress> getUserReceivingAddresss() {
		return userReceivingAddresss;
	}
	/**
	 * The accessor names follow the field name userReceivingAddresss exactly, which bean-based
	 * mappers take as the property name.
	 */
	public void setUserReceivingAddresss(
			List<UserReceivingAddress> userReceivingAddresss) {
		this.userReceivingAddresss = userReceivingAddresss;
	}
	public List<Express> getExpresses() {
		return expresses;
	}
	public void setExpresses(List<Express> expresses) {
		this.expresses = expresses;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_img_path() {
		return goods_img_path;
	}
	public void setGoods_img_path(String goods_img_path) {
		this.goods_img_path = goods_img_path;
	}
	/**
	 * The order time is kept as text, so no date parsing or formatting happens here.
	 */
	public String getIns_ymdhms() {
		return ins_ymdhms;
	}
	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}
	/**
	 * Quantity and stock are strings, so no arithmetic happens here; a value like "3" is returned
	 * as text and must be converted by the caller.
	 */
	public String getGoods_quantity() {
		return goods_quantity;
	}
	public void setGoods_quantity(String goods_quantity) {
		this.goods_quantity = goods_quantity;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getShop_order_status() {
		return shop_order_status;
	}
	public void setShop_order_status(String shop_order_status) {
		this.shop_order_status = shop_order_status;
	}
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	/**
	 * Unlike the int total_point in PointResponse, this total is a String, so "120" comes back as
	 * text and an unset value is null rather than 0.
	 */
	public String getTotal_point() {
		return total_point;
	}
	public void setTotal_point(String total_point) {
		this.total_point = total_point;
	}

	
	

}
