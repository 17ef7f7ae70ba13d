/*
 * Carries two values, jh and pwd, over AbstractRequest with plain accessors and no checks.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class CjMjInfoRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 3447571105626701802L;

    private String jh;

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

    /**
     * Stores the String as given; nothing here trims or transforms it.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
