/*
 * Groups a parent entry's id and name with a list of IndustryDetail children as a serializable
 * bean.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;
import java.util.List;

/**
 * 行业所有父类
 *
 */
public class Industry implements Serializable {
    private static final long serialVersionUID = -8859150224980071192L;

    private String id;

    private String name;

    /**
     * getList and setList pass the same list reference with no copy, so changes by any holder are
     * shared; it stays null until set.
     */
    private List<IndustryDetail> list;

    public String getId() {
        return id;
    }

    public List<IndustryDetail> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(List<IndustryDetail> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
