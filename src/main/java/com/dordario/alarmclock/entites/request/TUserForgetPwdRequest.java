/*
 * Carries a tel, a tuisong_id and two new password strings for a forgotten-password request, as a
 * bean on AbstractRequest.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

/**
 * Unlike the other request classes, it does not itself declare Serializable or a serialVersionUID.
 */
public class TUserForgetPwdRequest extends AbstractRequest {
    private String tel;
    private String tuisong_id;
    /**
     * Both password copies are only stored; no comparison between them happens in this class.
     */
    private String newPwd1;
    private String newPwd2;

    public String getNewPwd1() {
        return newPwd1;
    }

    public String getNewPwd2() {
        return newPwd2;
    }


    public String getTel() {
        return tel;
    }

    public String getTuisong_id() {
        return tuisong_id;
    }

    public void setNewPwd1(String newPwd1) {
        this.newPwd1 = newPwd1;
    }

    public void setNewPwd2(String newPwd2) {
        this.newPwd2 = newPwd2;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTuisong_id(String tuisong_id) {
        this.tuisong_id = tuisong_id;
    }
}
