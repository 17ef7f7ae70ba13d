/*
 * Describes an order with a single shop: the shop, user and order ids plus a list of
 * ShoppingTrolley entries, held in a serializable bean on AbstractRequest.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.ext.ShoppingTrolley;

import java.io.Serializable;
import java.util.List;

public class ShopOrderByOneRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 3447571105626701802L;

    private String shop_id;
    private String user_id;
    private String shop_order_id;
    /**
     * Starts null. setShoppingTrolleys stores the caller's list reference, so the getter returns
     * that same list and edits made on either side are shared.
     */
    private List<ShoppingTrolley> shoppingTrolleys;

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_order_id() {
        return shop_order_id;
    }

    public List<ShoppingTrolley> getShoppingTrolleys() {
        return shoppingTrolleys;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_order_id(String shop_order_id) {
        this.shop_order_id = shop_order_id;
    }

    public void setShoppingTrolleys(List<ShoppingTrolley> shoppingTrolleys) {
        this.shoppingTrolleys = shoppingTrolleys;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
