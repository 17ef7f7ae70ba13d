/*
 * Serializable holder of one goods-level selection flag, false by default, read and written
 * through its accessors.
 */
package com.prinorex.myclock.ui.mall;

import java.io.Serializable;

public class CarBean3 implements Serializable {
    private boolean goodsIsSelected;

    public boolean isGoodsIsSelected() {
        return goodsIsSelected;
    }

    public void setGoodsIsSelected(boolean goodsIsSelected) {
        this.goodsIsSelected = goodsIsSelected;
    }
}
