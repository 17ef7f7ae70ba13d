/*
 * Carries four string values for a forgotten-password exchange, each starting as null and stored
 * exactly as passed to its setter, with no validation or formatting.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

/**
 * @Description:{忘记密码}
 */
public class MjForgetPwdResponse extends AbstractResponse implements Serializable {
    private static final long serialVersionUID = 3254307232433198153L;
    //描述：警号
    private String jh;
    //描述：手机号
    private String sjh;
    //描述：验证码
    private String messageMa;
    //密码
    private String pwd;

    public String getJh() {
        return jh;
    }

    public String getMessageMa() {
        return messageMa;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSjh() {
        return sjh;
    }

    public void setJh(String jh) {
        this.jh = jh;
    }

    /**
     * Stores the code text without trimming or length checks, so any comparison is left to the
     * caller.
     */
    public void setMessageMa(String messageMa) {
        this.messageMa = messageMa;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSjh(String sjh) {
        this.sjh = sjh;
    }


}
