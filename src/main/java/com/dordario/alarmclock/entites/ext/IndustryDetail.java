/*
 * Holds one child entry's id and name plus industry_id, a plain String that is not checked against
 * any Industry here.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

/**
 * 行业子表
 *
 */
public class IndustryDetail implements Serializable {
    private static final long serialVersionUID = -8859150224980071192L;

    /**
     * All three fields are null until set, and the setters accept any String, including null or
     * empty.
     */
    private String id;

    private String name;

    private String industry_id;

    public String getId() {
        return id;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
