/*
 * A small serializable bean of three strings, flag, md and tdate. It is the list element inside
 * StudyTimePlan and only stores and returns those values.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class StudyTime implements Serializable {
    private static final long serialVersionUID = -8859150224980071192L;


    private String flag;
    private String md;
    private String tdate;



    public String getFlag() {
        return flag;
    }

    public String getMd() {
        return md;
    }

    public String getTdate() {
        return tdate;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }
}
