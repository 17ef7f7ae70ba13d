/*
 * Serializable response made of ten String fields with plain getters and setters and no logic.
 * Every field is null until its setter is called, and values pass through without trimming or
 * checks.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class CjMjInfoResponse  extends AbstractResponse implements Serializable {
    /**
     * Several other response classes use the same serialVersionUID. The check is per class, so the
     * overlap is harmless, but changing the value here would stop earlier serialized instances
     * from being read.
     */
    private static final long serialVersionUID = 3447571105626701802L;
    private  String shj;
    private  String pwd;
    private  String jh;
    private  String xm;
    private  String cz;
    private  String qwz_mc;
    private  String dwmc;
    private  String clpp;
    private  String cphm;

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    /**
     * Declared after its accessors and apart from the other fields. Field placement has no effect
     * in Java, so photo_url serializes and behaves like the rest.
     */
    private String photo_url;

    public String getClpp() {
        return clpp;
    }

    public String getCphm() {
        return cphm;
    }

    public String getCz() {
        return cz;
    }

    public String getDwmc() {
        return dwmc;
    }

    public String getJh() {
        return jh;
    }

    public String getPwd() {
        return pwd;
    }

    public String getQwz_mc() {
        return qwz_mc;
    }

    public String getShj() {
        return shj;
    }

    public String getXm() {
        return xm;
    }

    public void setClpp(String clpp) {
        this.clpp = clpp;
    }

    public void setCphm(String cphm) {
        this.cphm = cphm;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public void setJh(String jh) {
        this.jh = jh;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setQwz_mc(String qwz_mc) {
        this.qwz_mc = qwz_mc;
    }

    public void setShj(String shj) {
        this.shj = shj;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }
}
