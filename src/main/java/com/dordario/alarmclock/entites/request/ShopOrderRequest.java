/*
 * Bundles the fields used by shop order requests into one serializable bean on AbstractRequest.
 * These are shop, user and order ids, a goods id, name and quantity, a begin/end time window,
 * payment fields, an order status, a receiving address id, paging and a list of ShopDetailed.
 * Every accessor only reads or writes its field, so callers set just what their operation needs
 * and the rest stay null or 0.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.ext.ShopDetailed;

import java.io.Serializable;
import java.util.List;

public class ShopOrderRequest extends AbstractRequest  implements Serializable {

    private static final long serialVersionUID = 3447571105626701802L;

    private String shop_id;
    private String nick_name;
    private String user_id;
    /**
     * pageNow and pageSize read 0 until set, and the setters take any int without bounds checks.
     */
    private int pageNow;
    private int pageSize;
    /**
     * The time window is split over begin_time and end_time, both kept as unparsed Strings with no
     * ordering check.
     */
    private String end_time;
    private String mode_of_payment;
    /**
     * pwd sits next to mode_of_payment as another plain String. Like every field here it is
     * non-transient, so default Java serialization writes it.
     */
    private String pwd;
    private String goods_name;
    private String goods_id;
    /**
     * quantity is an int defaulting to 0, so an unset quantity and an explicit zero look the same.
     * Negative values are stored as given.
     */
    private int    quantity;
    private String begin_time;
    /**
     * Order ids and status are Strings, so no format or allowed-value check happens here.
     */
    private String      shop_order_id;
    private String order_status;
    private String user_receiving_address_id;
    /**
     * Starts null. setShopDetaileds keeps the passed list itself, so the caller and this request
     * share one list.
     */
    private List<ShopDetailed> shopDetaileds;


    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getMode_of_payment() {
        return mode_of_payment;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getOrder_status() {
        return order_status;
    }

    public int getPageNow() {
        return pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPwd() {
        return pwd;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<ShopDetailed> getShopDetaileds() {
        return shopDetaileds;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_order_id() {
        return shop_order_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_receiving_address_id() {
        return user_receiving_address_id;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setMode_of_payment(String mode_of_payment) {
        this.mode_of_payment = mode_of_payment;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setShopDetaileds(List<ShopDetailed> shopDetaileds) {
        this.shopDetaileds = shopDetaileds;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_order_id(String shop_order_id) {
        this.shop_order_id = shop_order_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_receiving_address_id(String user_receiving_address_id) {
        this.user_receiving_address_id = user_receiving_address_id;
    }
}
