/*
 * Carries jh and pwd as CjMjInfoRequest does, plus identificationCode, messageMa and tuisong_id,
 * over AbstractRequest with plain getters and setters.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class CjMjRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 3447571105626701802L;
    /**
     * The fields are independent Strings; nothing here requires identificationCode or messageMa to
     * be present alongside jh and pwd, and each is null until set.
     */
    private String identificationCode;
    private String jh;
    private String messageMa;
    private String pwd;
    private String tuisong_id;
    
    public String getIdentificationCode() {
        return identificationCode;
    }
    public String getJh() {
        return jh;
    }
    public String getMessageMa() {
        return messageMa;
    }
    public String getPwd() {
        return pwd;
    }
    public String getTuisong_id() {
        return tuisong_id;
    }
    public void setIdentificationCode(String identificationCode) {
        this.identificationCode = identificationCode;
    }
    public void setJh(String jh) {
        this.jh = jh;
    }
    public void setMessageMa(String messageMa) {
        this.messageMa = messageMa;
    }
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
    /**
     * Replaces the value outright; no format is checked.
     */
    public void setTuisong_id(String tuisong_id) {
        this.tuisong_id = tuisong_id;
    }
    

}
