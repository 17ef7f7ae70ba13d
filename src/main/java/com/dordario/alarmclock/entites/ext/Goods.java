/*
 * Serializable bean for one goods item of a shop: name, description, stock, price, sort,
 * min_buy_no, updown flag, taste, spec, two category levels, and a picture held both as a
 * Base64FileParam and as a path string. Its variants sit in up to four GoodsProperty lists, each
 * paired with a name, plus del_propertyList, and all five lists start empty. Numeric-looking
 * values such as stock, price and sort are Strings, so ordering or arithmetic needs parsing
 * outside this class.
 */
package com.dordario.alarmclock.entites.ext;

import com.dordario.alarmclock.entites.request.Base64FileParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 *
 * @ClassName: Goods
 */
@SuppressWarnings("serial")
public class Goods implements Serializable {
	/**
	 * Shared stream id literal. Changing it breaks deserializing objects written with the current
	 * value.
	 */
	private static final long serialVersionUID = -8859150224980071192L;
	private String goods_id;
	/** 店铺主键 */
	private String shop_id;
	/** 图片 */
	private Base64FileParam img_file;
	/** 图片 */
	private String img_path;
	/** 商品名称 */
	private String name;
	/** 描述 */
	private String introduce;
	/** 库存 */
	private String stock;
	/** 上下架 */
	private String updown;
	/** 口味 */
	private String taste;
	/** 多少份起购 */
	private String min_buy_no;
	/** 分类 */
	private String type1;
	/** 分类 */
	private String type1_name;
	/** 分类 */
	private String type2;
	/** 规格 */
	private String spec;
	/** 价格 */
	private String price;
	/** 排序 */
	private String sort;
	/**
	 * Insert timestamp kept as text, and no format is enforced here.
	 */
	private String ins_ymdhms;
	/**
	 * Starts empty like the four property lists, so a fresh object returns non-null lists. Any
	 * setter can replace one with null or with a caller-owned list, which is stored without
	 * copying.
	 */
	private List<GoodsProperty> del_propertyList = new ArrayList<GoodsProperty>();

	/**
	 * Each propertyListN is paired with propertyListN_name only by naming. Nothing keeps a list
	 * and its name in step, so setting one neither clears nor changes the other.
	 */
	private List<GoodsProperty> propertyList1 = new ArrayList<GoodsProperty>();
	/** 类型名称 */
	private String propertyList1_name;
	private List<GoodsProperty> propertyList2 = new ArrayList<GoodsProperty>();
	/** 类型名称 */
	private String propertyList2_name;
	private List<GoodsProperty> propertyList3 = new ArrayList<GoodsProperty>();
	/** 类型名称 */
	private String propertyList3_name;
	private List<GoodsProperty> propertyList4 = new ArrayList<GoodsProperty>();
	/** 类型名称 */
	private String propertyList4_name;

	/**
	 * Returns the live list, so adding to the result changes this goods object.
	 */
	public List<GoodsProperty> getDel_propertyList() {
		return del_propertyList;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public Base64FileParam getImg_file() {
		return img_file;
	}

	/**
	 * img_path and img_file are independent, and setting one leaves the other untouched.
	 */
	public String getImg_path() {
		return img_path;
	}

	public String getIns_ymdhms() {
		return ins_ymdhms;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getMin_buy_no() {
		return min_buy_no;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public List<GoodsProperty> getPropertyList1() {
		return propertyList1;
	}

	public String getPropertyList1_name() {
		return propertyList1_name;
	}

	public List<GoodsProperty> getPropertyList2() {
		return propertyList2;
	}

	public String getPropertyList2_name() {
		return propertyList2_name;
	}

	public List<GoodsProperty> getPropertyList3() {
		return propertyList3;
	}

	public String getPropertyList3_name() {
		return propertyList3_name;
	}

	public List<GoodsProperty> getPropertyList4() {
		return propertyList4;
	}

	public String getPropertyList4_name() {
		return propertyList4_name;
	}

	public String getShop_id() {
		return shop_id;
	}

	/**
	 * Sort is a String, so a plain text comparison puts "10" before "9". Numeric ordering needs
	 * parsing first.
	 */
	public String getSort() {
		return sort;
	}

	public String getSpec() {
		return spec;
	}

	public String getStock() {
		return stock;
	}

	public String getTaste() {
		return taste;
	}

	public String getType1() {
		return type1;
	}

	public String getType1_name() {
		return type1_name;
	}

	public String getType2() {
		return type2;
	}

	public String getUpdown() {
		return updown;
	}

	/**
	 * Stores the given list itself, so later edits by the caller show through the getter.
	 */
	public void setDel_propertyList(List<GoodsProperty> del_propertyList) {
		this.del_propertyList = del_propertyList;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setImg_file(Base64FileParam img_file) {
		this.img_file = img_file;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setMin_buy_no(String min_buy_no) {
		this.min_buy_no = min_buy_no;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPropertyList1(List<GoodsProperty> propertyList1) {
		this.propertyList1 = propertyList1;
	}

	public void setPropertyList1_name(String propertyList1_name) {
		this.propertyList1_name = propertyList1_name;
	}

	public void setPropertyList2(List<GoodsProperty> propertyList2) {
		this.propertyList2 = propertyList2;
	}

	public void setPropertyList2_name(String propertyList2_name) {
		this.propertyList2_name = propertyList2_name;
	}

	public void setPropertyList3(List<GoodsProperty> propertyList3) {
		this.propertyList3 = propertyList3;
	}

	public void setPropertyList3_name(String propertyList3_name) {
		this.propertyList3_name = propertyList3_name;
	}

	public void setPropertyList4(List<GoodsProperty> propertyList4) {
		this.propertyList4 = propertyList4;
	}

	public void setPropertyList4_name(String propertyList4_name) {
		this.propertyList4_name = propertyList4_name;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public void setTaste(String taste) {
		this.taste = taste;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public void setType1_name(String type1_name) {
		this.type1_name = type1_name;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public void setUpdown(String updown) {
		this.updown = updown;
	}

}
