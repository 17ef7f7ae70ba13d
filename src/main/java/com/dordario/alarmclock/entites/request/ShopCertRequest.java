/*
 * Carries a shop certification request as a serializable bean on AbstractRequest with plain
 * accessors. It holds the shop id and name, a unit_id, and four Base64FileParam values in the
 * fields id_card_path1, id_card_path2, shop_path1 and shop_path2.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class ShopCertRequest extends AbstractRequest implements Serializable   {

    /**
     * The same id appears in several other request classes; serialization compares it only with
     * streams of this same class.
     */
    private static final long serialVersionUID = 3447571105626701802L;

    private String shop_id;
    private String  shop_name;
    /**
     * Although named as paths, these four fields hold Base64FileParam objects, not path strings.
     * The setters keep the given references, and all four start null.
     */
    private Base64FileParam id_card_path1;
    private Base64FileParam id_card_path2;
    private Base64FileParam shop_path1;
    private Base64FileParam shop_path2;
    private String unit_id;

    public Base64FileParam getId_card_path1() {
        return id_card_path1;
    }

    public Base64FileParam getId_card_path2() {
        return id_card_path2;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public Base64FileParam getShop_path1() {
        return shop_path1;
    }

    public Base64FileParam getShop_path2() {
        return shop_path2;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setId_card_path1(Base64FileParam id_card_path1) {
        this.id_card_path1 = id_card_path1;
    }

    public void setId_card_path2(Base64FileParam id_card_path2) {
        this.id_card_path2 = id_card_path2;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_path1(Base64FileParam shop_path1) {
        this.shop_path1 = shop_path1;
    }

    public void setShop_path2(Base64FileParam shop_path2) {
        this.shop_path2 = shop_path2;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }
}
