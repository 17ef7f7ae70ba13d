/*
 * Describes one goods row as a serializable bean, with goods data (name, price, stock, four
 * numbered property slots) alongside the owning shop's data and a user id. ShopDetailed keeps a
 * list of these rows. There is no logic: each getter returns its field, each setter overwrites it,
 * and no field is checked against another.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class ShoppingTrolley implements Serializable {
    /**
     * This is the same serialization number as ShopDetailed. It only has to stay fixed for this
     * class, because Java compares it per class when reading streams back.
     */
    private static final long serialVersionUID = -8859150224980071192L;

    /**
     * close_time, phone, send_fee, shop_id, shop_img_path and shop_name repeat shop-level data on
     * each row. Rows for one shop each hold their own copy, and those copies can disagree if they
     * are set differently.
     */
    private String close_time;              ////////店铺关闭时间

    /**
     * goods_del and property_del are free-form Strings. This class gives their values no meaning
     * and does not filter rows by them.
     */
    private String goods_del   ;

    private String goods_id;

    private String goods_img_path;

    private String goods_name   ;

    /**
     * goods_property_id, goods_property_name and property_name each come in four numbered slots.
     * The class keeps no link between equal numbers, and unused slots stay null. A fifth slot
     * would need new fields and accessors.
     */
    private String goods_property_id1    ;
    private String goods_property_id2    ;
    private String goods_property_id3    ;
    private String goods_property_id4    ;
    private String goods_property_name1    ;
    private String goods_property_name2    ;
    private String goods_property_name3    ;
    private String goods_property_name4    ;
    private String id    ;
    private String introduce    ;
    /**
     * min_buy_no, price and stock are Strings, while quantity is an int. Nothing here compares
     * quantity with stock or min_buy_no, so any such limit lies outside this class.
     */
    private String min_buy_no    ;
    private String phone;
    private String price   ;
    private String property_del;
    private String property_name1   ;
    private String property_name2   ;
    private String property_name3   ;
    private String property_name4   ;
    /**
     * A fresh object has quantity 0. Negative values are stored as given.
     */
    private int quantity;
    private String send_fee;
    private String shop_id;
    private String shop_img_path;
    private String shop_name;
    private String spec;
    private String stock;
    private String taste;
    private String type1_id;
    private String type1_name;
    /**
     * updown, type1_id and type1_name are kept as given, and no value is mapped or validated.
     */
    private String updown;
    private String user_id;


    public String getClose_time() {
        return close_time;
    }

    public String getGoods_del() {
        return goods_del;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_img_path() {
        return goods_img_path;
    }

    public String getGoods_name() {
        return goods_name;
    }

    /**
     * The numbered accessors mirror the fields one to one. Each index reads and writes only its
     * own field.
     */
    public String getGoods_property_id1() {
        return goods_property_id1;
    }

    public String getGoods_property_id2() {
        return goods_property_id2;
    }

    public String getGoods_property_id3() {
        return goods_property_id3;
    }

    public String getGoods_property_id4() {
        return goods_property_id4;
    }

    public String getGoods_property_name1() {
        return goods_property_name1;
    }

    public String getGoods_property_name2() {
        return goods_property_name2;
    }

    public String getGoods_property_name3() {
        return goods_property_name3;
    }

    public String getGoods_property_name4() {
        return goods_property_name4;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getMin_buy_no() {
        return min_buy_no;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    public String getProperty_del() {
        return property_del;
    }

    public String getProperty_name1() {
        return property_name1;
    }

    public String getProperty_name2() {
        return property_name2;
    }

    public String getProperty_name3() {
        return property_name3;
    }

    public String getProperty_name4() {
        return property_name4;
    }

    /**
     * Returns 0 if setQuantity was never called.
     */
    public int getQuantity() {
        return quantity;
    }

    public String getSend_fee() {
        return send_fee;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_img_path() {
        return shop_img_path;
    }

    public String getShop_name() {
        return shop_name;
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

    public String getType1_id() {
        return type1_id;
    }

    public String getType1_name() {
        return type1_name;
    }

    public String getUpdown() {
        return updown;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Changes close_time on this row only. Other rows for the same shop keep their own value.
     */
    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public void setGoods_del(String goods_del) {
        this.goods_del = goods_del;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_img_path(String goods_img_path) {
        this.goods_img_path = goods_img_path;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_property_id1(String goods_property_id1) {
        this.goods_property_id1 = goods_property_id1;
    }

    public void setGoods_property_id2(String goods_property_id2) {
        this.goods_property_id2 = goods_property_id2;
    }

    public void setGoods_property_id3(String goods_property_id3) {
        this.goods_property_id3 = goods_property_id3;
    }

    public void setGoods_property_id4(String goods_property_id4) {
        this.goods_property_id4 = goods_property_id4;
    }

    public void setGoods_property_name1(String goods_property_name1) {
        this.goods_property_name1 = goods_property_name1;
    }

    public void setGoods_property_name2(String goods_property_name2) {
        this.goods_property_name2 = goods_property_name2;
    }

    public void setGoods_property_name3(String goods_property_name3) {
        this.goods_property_name3 = goods_property_name3;
    }

    public void setGoods_property_name4(String goods_property_name4) {
        this.goods_property_name4 = goods_property_name4;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMin_buy_no(String min_buy_no) {
        this.min_buy_no = min_buy_no;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProperty_del(String property_del) {
        this.property_del = property_del;
    }

    public void setProperty_name1(String property_name1) {
        this.property_name1 = property_name1;
    }

    public void setProperty_name2(String property_name2) {
        this.property_name2 = property_name2;
    }

    public void setProperty_name3(String property_name3) {
        this.property_name3 = property_name3;
    }

    public void setProperty_name4(String property_name4) {
        this.property_name4 = property_name4;
    }

    /**
     * Overwrites quantity with no range check. Callers decide whether 0 or a negative count means
     * anything.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSend_fee(String send_fee) {
        this.send_fee = send_fee;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_img_path(String shop_img_path) {
        this.shop_img_path = shop_img_path;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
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

    public void setType1_id(String type1_id) {
        this.type1_id = type1_id;
    }

    public void setType1_name(String type1_name) {
        this.type1_name = type1_name;
    }

    public void setUpdown(String updown) {
        this.updown = updown;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
