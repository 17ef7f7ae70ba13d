/*
 * Collects the inputs of many shop operations in one serializable bean on AbstractRequest. These
 * include a Goods and a ShopInfo object, sender details, several phone and password fields, user,
 * shop and goods ids, an image path, a goods type and paging. The accessors only read and write
 * fields, so each caller fills the subset its operation uses and the others stay null or 0.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.ext.Goods;
import com.dordario.alarmclock.entites.ext.ShopInfo;

import java.io.Serializable;

public class ShopRequest extends AbstractRequest implements Serializable {
    /**
     * This class uses 131772964020521059L, a value shared with ShoppingTrolleyRequest and
     * different from the other request classes. Serialization compares it only for this class.
     */
    private static final long serialVersionUID = 131772964020521059L;

    /**
     * goods and shopInfo are stored by reference, so changing the Goods or ShopInfo after setGoods
     * or setShopInfo also changes what this request carries.
     */
    private Goods goods;
    /**
     * send_user_id, send_user_name and send_user_phone form a separate sender set next to user_id
     * and tel. None of them is derived from another.
     */
    private String send_user_id;
    private String send_user_name;
    private String send_user_phone;
    private String tel;
    /**
     * newPwd1 and newPwd2 are stored separately and nothing in this class compares them. The same
     * holds for oldTel and newTel.
     */
    private String newPwd1;
    private String newPwd2;
    /**
     * pwd, oldPwd and paymentPassword are three independent String fields; setting one leaves the
     * others untouched.
     */
    private String pwd;
    private String newTel;
    private String oldTel;
    private String oldPwd;
    private String user_id;
    private String shop_id;
    private String goods_id;
    private String img_path;
    private String goods_type;
    /**
     * Every field is non-transient, so default Java serialization writes all of them, password
     * strings included.
     */
    private String paymentPassword;
    /**
     * Unset paging ints read 0, and any int is accepted.
     */
    private int pageNow;
    private int pageSize;
    private ShopInfo shopInfo;

    public Goods getGoods() {
        return goods;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getNewPwd1() {
        return newPwd1;
    }

    public String getNewPwd2() {
        return newPwd2;
    }

    public String getNewTel() {
        return newTel;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public String getOldTel() {
        return oldTel;
    }

    public int getPageNow() {
        return pageNow;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPaymentPassword() {
        return paymentPassword;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public String getSend_user_phone() {
        return send_user_phone;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getTel() {
        return tel;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public void setNewPwd1(String newPwd1) {
        this.newPwd1 = newPwd1;
    }

    public void setNewPwd2(String newPwd2) {
        this.newPwd2 = newPwd2;
    }

    public void setNewTel(String newTel) {
        this.newTel = newTel;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setOldTel(String oldTel) {
        this.oldTel = oldTel;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPaymentPassword(String paymentPassword) {
        this.paymentPassword = paymentPassword;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public void setSend_user_phone(String send_user_phone) {
        this.send_user_phone = send_user_phone;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
