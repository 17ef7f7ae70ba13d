/*
 * Gathers one job record in a single serializable bean: the company and job, the worker's profile,
 * pay and settlement details, and several status flags. Each value sits in its own field behind a
 * getter and setter that pass it through unchanged, with no validation or conversion. Because the
 * accessors use underscored names such as getJob_id, JavaBeans introspection exposes the
 * properties as job_id, company_name and so on, so renaming a method changes the property name
 * that any bean-based mapper sees.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class WorkRecord implements Serializable {

    /**
     * Fixes the version of the serialized form; changing it makes previously serialized WorkRecord
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = -8859150224980071192L;

    /**
     * A primitive, so an unset age reads as 0 rather than null, and a missing age cannot be told
     * apart from zero.
     */
    private int age;

    private String company_address;

    private String company_id;

    private String company_name;

    /**
     * One of several id fields, alongside company_id, job_id, job_property_id, user_id and id;
     * each is an independent String and nothing here ties them together.
     */
    private String company_resume_id;

    private String country_name;

    private String education;

    /**
     * A generic flag with no fixed set of values in this class, separate from pay_flag and
     * valid_flag.
     */
    private String flag;

    private String id;

    /**
     * Kept as a String, so ordering records by it depends on the text format callers write; no
     * date type is involved.
     */
    private String ins_ymdhms;

    private String job_id;

    private String job_name;

    /**
     * Stored beside job_property_id, and nothing here keeps the two in step, so a caller can set
     * one without the other.
     */
    private String job_property;

    private String job_property_id;

    private String job_type_detail_name;

    private String major;

    /**
     * Read beside money, settle_type and pay_flag; all four are free-form Strings.
     */
    private String mode_of_payment;

    /** 工资 **/
    private String money;

    /** 姓名 **/
    private String nick_name;

    /** 是否支付 **/
    private String pay_flag;

    /** 上架 **/
    private String put_away;

    /** 实名 **/
    private String real_name;

    /**
     * Stored separately from settle_type and never derived from it, so the two can be set
     * independently.
     */
    private String sellte_type_name;

    /** 工资结算 **/
    private String settle_type;

    /** job 状态 **/
    private String status;

    /**
     * Only a plain String property here; it has no link to java.lang.System.
     */
    private String system;

    /** 工作方式 **/
    private String type;

    /** 单位 **/
    private String unit_name;

    /** 用户id **/
    private String user_id;

    /**
     * The only boolean field; it is false when never set, and its getter is isValid_flag, which
     * bean introspection maps to a property named valid_flag.
     */
    private boolean valid_flag;

    /** 工作状态 **/
    private String work_status;

    public int getAge() {
        return age;
    }

    public String getCompany_address() {
        return company_address;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_resume_id() {
        return company_resume_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getEducation() {
        return education;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getIns_ymdhms() {
        return ins_ymdhms;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getJob_property() {
        return job_property;
    }

    public String getJob_property_id() {
        return job_property_id;
    }

    public String getJob_type_detail_name() {
        return job_type_detail_name;
    }

    public String getMajor() {
        return major;
    }

    public String getMode_of_payment() {
        return mode_of_payment;
    }

    public String getMoney() {
        return money;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPay_flag() {
        return pay_flag;
    }

    public String getPut_away() {
        return put_away;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getSellte_type_name() {
        return sellte_type_name;
    }

    public String getSettle_type() {
        return settle_type;
    }

    public String getStatus() {
        return status;
    }

    public String getSystem() {
        return system;
    }

    public String getType() {
        return type;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWork_status() {
        return work_status;
    }

    public boolean isValid_flag() {
        return valid_flag;
    }

    /**
     * Accepts any int, including negative values; no range is enforced.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCompany_resume_id(String company_resume_id) {
        this.company_resume_id = company_resume_id;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIns_ymdhms(String ins_ymdhms) {
        this.ins_ymdhms = ins_ymdhms;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public void setJob_property(String job_property) {
        this.job_property = job_property;
    }

    public void setJob_property_id(String job_property_id) {
        this.job_property_id = job_property_id;
    }

    public void setJob_type_detail_name(String job_type_detail_name) {
        this.job_type_detail_name = job_type_detail_name;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMode_of_payment(String mode_of_payment) {
        this.mode_of_payment = mode_of_payment;
    }

    /**
     * Held as text, so arithmetic needs the caller to parse it, and no currency or scale is fixed
     * here.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPay_flag(String pay_flag) {
        this.pay_flag = pay_flag;
    }

    public void setPut_away(String put_away) {
        this.put_away = put_away;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setSellte_type_name(String sellte_type_name) {
        this.sellte_type_name = sellte_type_name;
    }

    public void setSettle_type(String settle_type) {
        this.settle_type = settle_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Writes the primitive directly, so once set the field cannot return to an unset state, only
     * to false.
     */
    public void setValid_flag(boolean valid_flag) {
        this.valid_flag = valid_flag;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }
}
