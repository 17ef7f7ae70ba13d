/*
 * Models the selection state of a shop entry: a shop-level selected flag plus a list of CarBean3
 * entries, each holding its own goods-level flag. Both types are Serializable, so the whole
 * structure can be serialized together.
 */
package com.prinorex.myclock.ui.mall;

import java.io.Serializable;
import java.util.List;

/**
 * Neither field is initialised, so the flag starts false and the list starts null until a setter
 * runs.
 */
public class CarBean implements Serializable {
    private boolean shopIsSelected;//是否被选中

    private List<CarBean3> goodsIsSelected;

    public List<CarBean3> getGoodsIsSelected() {
        return goodsIsSelected;
    }

    public boolean isShopIsSelected() {
        return shopIsSelected;
    }

    public void setGoodsIsSelected(List<CarBean3> goodsIsSelected) {
        this.goodsIsSelected = goodsIsSelected;
    }

    public void setShopIsSelected(boolean shopIsSelected) {
        this.shopIsSelected = shopIsSelected;
    }
}
