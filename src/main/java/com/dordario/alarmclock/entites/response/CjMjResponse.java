/*
 * Serializable response made of six String fields exposed through plain getters and setters. There
 * is no validation, so any field that is never set stays null.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class CjMjResponse  extends AbstractResponse implements Serializable {
    /**
     * This number differs from CjMjInfoResponse's. Keeping it fixed lets earlier serialized
     * instances of this class still deserialize.
     */
    private static final long serialVersionUID = 4194444043036362189L;
    private  String pwd;
    private  String jh;
    private  String xm;
    private  String sjh;
    private  String dxm;
    private  String role_zt;

    public String getDxm() {
        return dxm;
    }

    public String getJh() {
        return jh;
    }

    public String getPwd() {
        return pwd;
    }

    public String getRole_zt() {
        return role_zt;
    }

    public String getSjh() {
        return sjh;
    }

    public String getXm() {
        return xm;
    }

    public void setDxm(String dxm) {
        this.dxm = dxm;
    }

    public void setJh(String jh) {
        this.jh = jh;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRole_zt(String role_zt) {
        this.role_zt = role_zt;
    }

    public void setSjh(String sjh) {
        this.sjh = sjh;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }
}
