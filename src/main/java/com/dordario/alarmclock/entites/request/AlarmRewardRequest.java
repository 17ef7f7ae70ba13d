/*
 * Carries a payment between two users, namely the current and the other user id, payment method,
 * amount and password, on top of AbstractRequest, with plain accessors and no checks.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class AlarmRewardRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 3447571105626701802L;
    private String current_user_id;
    /** 支付方式 **/
    private String mode_of_payment;
    /** 支付金额 **/
    private float money;
    /**
     * Stored apart from current_user_id; nothing here checks that the two differ.
     */
    private String other_user_id;
    /** 您的支付密码 **/
    private String pwd;

    public String getCurrent_user_id() {
        return current_user_id;
    }

    public String getMode_of_payment() {
        return mode_of_payment;
    }

    /**
     * Returns a float that is 0.0 when never set, so an unset amount cannot be told apart from
     * zero.
     */
    public float getMoney() {
        return money;
    }

    public String getOther_user_id() {
        return other_user_id;
    }

    public String getPwd() {
        return pwd;
    }

    public void setCurrent_user_id(String current_user_id) {
        this.current_user_id = current_user_id;
    }

    public void setMode_of_payment(String mode_of_payment) {
        this.mode_of_payment = mode_of_payment;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setOther_user_id(String other_user_id) {
        this.other_user_id = other_user_id;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

}
