/*
 * Serializable holder of two plain int values, father and son, each read and written through a
 * getter and setter with no checks.
 */
package com.prinorex.myclock.ui.mall;

import java.io.Serializable;

public class CarBean2 implements Serializable {
    private int father;
    private int son;

    public int getFather() {
        return father;
    }

    public int getSon() {
        return son;
    }

    public void setFather(int father) {
        this.father = father;
    }

    public void setSon(int son) {
        this.son = son;
    }
}
