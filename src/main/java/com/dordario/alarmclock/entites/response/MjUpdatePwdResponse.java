/*
 * Carries two strings for a password update, both null until set and passed through the getter and
 * setter without any checks or conversion.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class MjUpdatePwdResponse  extends AbstractResponse implements Serializable {
    private static final long serialVersionUID = 3254307232433198153L;
    //描述：警号
    private String jh;
    //密码
    private String pwd;

    public String getJh() {
        return jh;
    }

    public String getPwd() {
        return pwd;
    }

    public void setJh(String jh) {
        this.jh = jh;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }


}
