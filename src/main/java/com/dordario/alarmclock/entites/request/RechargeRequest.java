/*
 * Carries the fields of a recharge request as a mutable bean that extends AbstractRequest and can
 * be serialized. Callers fill it through the setters and read it back through the getters, with no
 * validation or derived values in between.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class RechargeRequest extends AbstractRequest implements Serializable {

    /**
     * Java serialization compares this id only with streams of this same class, so other request
     * classes that use the same value do not interfere with it.
     */
    private static final long serialVersionUID = 3447571105626701802L;




    private String     id;
    private String     type;
    /**
     * An unset float reads as 0.0f, which cannot be told apart from an explicit zero. A float also
     * rounds, so setMoney(0.1f) stores about 0.100000001.
     */
    private float      money;
    private String     payee_account;
    private String     payee_real_name;
    private String     mode_of_payment;
    private String     pwd;
    private String     user_id;
    private String     bos;
    @Override
    public String getBos() {
        return bos;
    }

    public String getId() {
        return id;
    }

    public String getMode_of_payment() {
        return mode_of_payment;
    }

    public float getMoney() {
        return money;
    }

    public String getPayee_account() {
        return payee_account;
    }

    public String getPayee_real_name() {
        return payee_real_name;
    }

    public String getPwd() {
        return pwd;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    @Override
    public void setBos(String bos) {
        this.bos = bos;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMode_of_payment(String mode_of_payment) {
        this.mode_of_payment = mode_of_payment;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setPayee_account(String payee_account) {
        this.payee_account = payee_account;
    }

    public void setPayee_real_name(String payee_real_name) {
        this.payee_real_name = payee_real_name;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
