/*
 * Holds one shop's profile values as strings, except the shop image, which it carries as a
 * Base64FileParam. It is a plain serializable bean: getters return fields, setters replace them,
 * and unset fields read null.
 */
package com.dordario.alarmclock.entites.ext;

import com.dordario.alarmclock.entites.request.Base64FileParam;

import java.io.Serializable;

public class ShopInfo implements Serializable {
    /**
     * This serialization number differs from the one the sibling beans share. Changing it makes
     * ShopInfo streams written earlier unreadable.
     */
    private static final long serialVersionUID = -1775177524195167799L;

    private String close_time  ;
    /**
     * img_path is a plain String, while shop_img_path is a Base64FileParam. They are independent,
     * so setting one leaves the other untouched.
     */
    private String img_path;
    private String is_cert;
    private String name;
    private String phone;
    private String send_fee;
    private String shop_id;
    private Base64FileParam shop_img_path;
    /**
     * tx_balance is text, like send_fee, and no numeric check or conversion happens here.
     */
    private String tx_balance;
    private String unit_id;
    private String unit_name    ;


    public String getClose_time() {
        return close_time;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getIs_cert() {
        return is_cert;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSend_fee() {
        return send_fee;
    }

    public String getShop_id() {
        return shop_id;
    }

    public Base64FileParam getShop_img_path() {
        return shop_img_path;
    }

    public String getTx_balance() {
        return tx_balance;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public void setIs_cert(String is_cert) {
        this.is_cert = is_cert;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSend_fee(String send_fee) {
        this.send_fee = send_fee;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_img_path(Base64FileParam shop_img_path) {
        this.shop_img_path = shop_img_path;
    }

    public void setTx_balance(String tx_balance) {
        this.tx_balance = tx_balance;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}
