/*
 * Carries a shopping-trolley request in a serializable bean on AbstractRequest. It holds user,
 * item and shop ids, a goods id with up to four goods_property ids, a quantity, paging, and a list
 * of DelShoppingTrolley entries. Only that list has an initial value; everything else starts null
 * or 0.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.ext.DelShoppingTrolley;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingTrolleyRequest extends AbstractRequest implements Serializable {
    /**
     * Shares 131772964020521059L with ShopRequest; serialization compares the id only for this
     * class.
     */
    private static final long serialVersionUID = 131772964020521059L;

    private String user_id;
    private String id;
    private String goods_id;
    /**
     * The four property ids are separate optional Strings. Unused ones stay null, and nothing here
     * requires them to be filled in order.
     */
    private String goods_property_id1;
    private String goods_property_id2;
    private String goods_property_id3;
    private String goods_property_id4;
    private String shop_id;
    private int pageNow;
    private int pageSize;
    /**
     * quantity defaults to 0, so a missing quantity cannot be told apart from an explicit zero.
     * Negative values are kept as given.
     */
    private int quantity;
    /**
     * Has no access modifier, so code in the same package can reach it directly. It starts as an
     * empty ArrayList, so getDelShoppingTrolley returns a usable list until setDelShoppingTrolley
     * replaces it, possibly with null.
     */
    List<DelShoppingTrolley> delShoppingTrolley = new ArrayList<>();

    public List<DelShoppingTrolley> getDelShoppingTrolley() {
        return delShoppingTrolley;
    }

    public String getGoods_id() {
        return goods_id;
    }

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

    public String getId() {
        return id;
    }

    public int getPageNow() {
        return pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Replaces the list with the caller's own reference rather than copying the entries into the
     * existing list.
     */
    public void setDelShoppingTrolley(List<DelShoppingTrolley> delShoppingTrolley) {
        this.delShoppingTrolley = delShoppingTrolley;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
