/*
 * Groups order, goods and shop values into one serializable bean, with nested goods rows, an
 * address and an address list. It has no logic: each getter returns its field and each setter
 * overwrites it, so values leave exactly as they were stored. Callers may set and read fields in
 * any order. An unset String reads null and an unset quantity reads 0.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

public class ShopDetailed implements Serializable {
    /**
     * Java serialization compares this number when reading a stream back, and a stream written
     * under a different value fails with InvalidClassException. Keep it fixed while making
     * compatible changes. Several sibling beans use the same number, which is allowed because each
     * class is checked on its own.
     */
    private static final long serialVersionUID = -8859150224980071192L;

    /**
     * Every time, fee, total and count field here is a String. No parsing, range or format check
     * happens in this class, so "12.50" and "" are stored as given and any arithmetic must convert
     * them first.
     */
    private String close_time  ;
    private String completion_ymdhms  ;
    private String delivery_ymdhms;
    private String goods_id;
    private String goods_img_path;
    private String goods_name;
    /**
     * goods_quantity is text and is separate from the int quantity field. Setting one never
     * changes the other.
     */
    private String goods_quantity     ;
    private String ins_ymdhms    ;
    private String logistics_fee;
    private String mode_of_payment ;
    private String order_amount_total;
    private String order_status ;
    private String pay_ymdhms       ;
    private String phone;
    private String product_amount_total;
    private String product_count;
    private String qr_code ;
    private String remark ;
    private String send_fee            ;
    private String shop_id ;
    private String shop_img_path     ;
    private String shop_name      ;
    private String total_point      ;
    private String user_receiving_address_id;
    /**
     * quantity is a primitive int, so an object that never had setQuantity called reports 0, not
     * null. A negative value is accepted as is.
     */
    private int quantity;
    private String identifier;
    private String shop_order_id;
    private String password;
    /**
     * These nested objects are written along with this one. Serializing an instance whose
     * helpRelease, trolley list or address is non-null therefore needs those classes to be
     * serializable, or ObjectOutputStream throws NotSerializableException.
     */
    private HelpRelease helpRelease;
    private List<ShoppingTrolley> shoppingTrolleys;
    /**
     * The single address and the address list are separate fields. Nothing ties the single one to
     * an entry in the list or to user_receiving_address_id.
     */
    private UserReceivingAddress userReceivingAddress;
    private List<UserReceivingAddress> userReceivingAddresss;

    /**
     * Accessor names keep the underscore form, so bean introspection reports properties such as
     * close_time and completion_ymdhms with the same spelling as the fields.
     */
    public String getClose_time() {
        return close_time;
    }

    public String getCompletion_ymdhms() {
        return completion_ymdhms;
    }

    public String getDelivery_ymdhms() {
        return delivery_ymdhms;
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

    public String getGoods_quantity() {
        return goods_quantity;
    }

    public HelpRelease getHelpRelease() {
        return helpRelease;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getIns_ymdhms() {
        return ins_ymdhms;
    }

    public String getLogistics_fee() {
        return logistics_fee;
    }

    public String getMode_of_payment() {
        return mode_of_payment;
    }

    public String getOrder_amount_total() {
        return order_amount_total;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPassword() {
        return password;
    }

    public String getPay_ymdhms() {
        return pay_ymdhms;
    }

    public String getPhone() {
        return phone;
    }

    public String getProduct_amount_total() {
        return product_amount_total;
    }

    public String getProduct_count() {
        return product_count;
    }

    public String getQr_code() {
        return qr_code;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRemark() {
        return remark;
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

    public String getShop_order_id() {
        return shop_order_id;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object. It returns null if the list was never set.
     */
    public List<ShoppingTrolley> getShoppingTrolleys() {
        return shoppingTrolleys;
    }

    public String getTotal_point() {
        return total_point;
    }

    public UserReceivingAddress getUserReceivingAddress() {
        return userReceivingAddress;
    }

    /**
     * The triple s in this name must match in both the getter and the setter for bean lookup to
     * pair them as the property userReceivingAddresss.
     */
    public List<UserReceivingAddress> getUserReceivingAddresss() {
        return userReceivingAddresss;
    }

    public String getUser_receiving_address_id() {
        return user_receiving_address_id;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public void setCompletion_ymdhms(String completion_ymdhms) {
        this.completion_ymdhms = completion_ymdhms;
    }

    public void setDelivery_ymdhms(String delivery_ymdhms) {
        this.delivery_ymdhms = delivery_ymdhms;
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

    public void setGoods_quantity(String goods_quantity) {
        this.goods_quantity = goods_quantity;
    }

    public void setHelpRelease(HelpRelease helpRelease) {
        this.helpRelease = helpRelease;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIns_ymdhms(String ins_ymdhms) {
        this.ins_ymdhms = ins_ymdhms;
    }

    public void setLogistics_fee(String logistics_fee) {
        this.logistics_fee = logistics_fee;
    }

    public void setMode_of_payment(String mode_of_payment) {
        this.mode_of_payment = mode_of_payment;
    }

    public void setOrder_amount_total(String order_amount_total) {
        this.order_amount_total = order_amount_total;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPay_ymdhms(String pay_ymdhms) {
        this.pay_ymdhms = pay_ymdhms;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProduct_amount_total(String product_amount_total) {
        this.product_amount_total = product_amount_total;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public void setShop_order_id(String shop_order_id) {
        this.shop_order_id = shop_order_id;
    }

    /**
     * Stores the caller's list reference without copying it, and null is accepted. Later changes
     * the caller makes to that list show through here.
     */
    public void setShoppingTrolleys(List<ShoppingTrolley> shoppingTrolleys) {
        this.shoppingTrolleys = shoppingTrolleys;
    }

    public void setTotal_point(String total_point) {
        this.total_point = total_point;
    }

    public void setUserReceivingAddress(UserReceivingAddress userReceivingAddress) {
        this.userReceivingAddress = userReceivingAddress;
    }

    public void setUserReceivingAddresss(List<UserReceivingAddress> userReceivingAddresss) {
        this.userReceivingAddresss = userReceivingAddresss;
    }

    /**
     * Stores only the id string. It does not touch userReceivingAddress, which has to be set
     * separately if both are used.
     */
    public void setUser_receiving_address_id(String user_receiving_address_id) {
        this.user_receiving_address_id = user_receiving_address_id;
    }
}
