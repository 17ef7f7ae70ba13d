/*
 * Holds one insurance record's dates, amounts and period as a serializable bean in which every
 * value, the money amounts included, is a String stored exactly as set.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

/**
 * 保险记录扩展实体（租房保）
 *
 */
public class InsuranceRecord implements Serializable {
    /**
     * Must stay the same for instances written earlier to deserialize; a mismatch throws
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8859150224980071192L;

    /**
     * 保险记录表ID
     */
    private String id;

    /**
     * 列表名
     */
    private String listname;

    /**
     * 投保单生效日期
     */
    private String effective_date;

    /**
     * 保单金额（月）
     */
    private String moeny;

    /**
     * 保单金额（保单期）
     */
    private String money_bao;

    /**
     * 保单期间
     */
    private String guarantee_period;

    /**
     * 保单起期时间
     */
    private String start_time;

    /**
     * 保单止期时间
     */
    private String end_time;

    /**
     * 投保时间
     */
    private String ins_ymdhms;

    public String getEffective_date() {
        return effective_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGuarantee_period() {
        return guarantee_period;
    }

    public String getId() {
        return id;
    }

    public String getIns_ymdhms() {
        return ins_ymdhms;
    }

    public String getListname() {
        return listname;
    }

    /**
     * Returns the String as stored; no numeric parsing happens, so inputs like 12.50 and 12.5 come
     * back unchanged and are not normalised.
     */
    public String getMoeny() {
        return moeny;
    }

    public String getMoney_bao() {
        return money_bao;
    }

    /**
     * start_time, end_time and effective_date are independent Strings; nothing here checks that
     * start_time precedes end_time or that any of them follows a date format.
     */
    public String getStart_time() {
        return start_time;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Accepts any String; guarantee_period is not derived from or checked against start_time and
     * end_time.
     */
    public void setGuarantee_period(String guarantee_period) {
        this.guarantee_period = guarantee_period;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIns_ymdhms(String ins_ymdhms) {
        this.ins_ymdhms = ins_ymdhms;
    }

    public void setListname(String listname) {
        this.listname = listname;
    }

    public void setMoeny(String moeny) {
        this.moeny = moeny;
    }

    public void setMoney_bao(String money_bao) {
        this.money_bao = money_bao;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
