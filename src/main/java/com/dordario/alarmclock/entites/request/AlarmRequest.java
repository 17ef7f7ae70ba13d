/*
 * Carries the fields of one alarm request, namely its time, name, bell, repeat setting, a value
 * per weekday and several on/off options, on top of what AbstractRequest supplies. Each field is a
 * String stored and returned unchanged by its accessor, so flags documented as 0 or 1 are not
 * checked here and an unset field is null. Nothing here links repeat to the seven day fields or
 * derives one from the other.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class AlarmRequest extends AbstractRequest implements Serializable {

    /**
     * Declared explicitly so serialized instances stay readable as fields are added; changing it
     * breaks deserialization of earlier streams.
     */
    private static final long serialVersionUID = 3447571105626701802L;

    /** 闹铃 **/
    private String bell;

    private String clock_sex;

    /** 闹钟时间 **/
    private String clock_time;

    /**
     * One of seven per-day fields, monday through sunday; each is an independent String, so a
     * weekly pattern spreads over seven separate values and an unset day is null.
     */
    private String friday;

    /**
     * Distinct from user_id and send_id; the three are unrelated Strings here.
     */
    private String id;

    private String ins_ymdhms;

    /** 喜欢ta **/
    private String is_love_people;

    /** 是否打开0 不打开 1打开 **/
    private String is_open;

    /**
     * Unlike is_open, is_tel and is_strange_clock, no value set is given for this flag; it is
     * still a String and can be null.
     */
    private String is_remind;

    /** 陌生人唤醒 0不是 1是 **/
    private String is_strange_clock;

    /** 电话催促 0不打电话 1打电话 **/
    private String is_tel;

    private String monday;

    /** 闹钟名称 **/
    private String name;

    /**
     * Independent of the seven day fields; setting repeat does not change them, and they do not
     * change it.
     */
    private String repeat;

    private String saturday;

    /**
     * Stored separately from user_id and id; no method here checks it.
     */
    private String send_id;

    /**
     * Free text kept as given; no length limit applies in this class.
     */
    private String shuoshuo;

    private String sunday;

    private String thursday;

    private String tuesday;
    /** 用户id **/
    private String user_id;

    private String wednesday;

    public String getBell() {
        return bell;
    }

    public String getClock_sex() {
        return clock_sex;
    }

    public String getClock_time() {
        return clock_time;
    }

    public String getFriday() {
        return friday;
    }

    public String getId() {
        return id;
    }

    public String getIns_ymdhms() {
        return ins_ymdhms;
    }

    public String getIs_love_people() {
        return is_love_people;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getIs_remind() {
        return is_remind;
    }

    public String getIs_strange_clock() {
        return is_strange_clock;
    }

    public String getIs_tel() {
        return is_tel;
    }

    public String getMonday() {
        return monday;
    }

    public String getName() {
        return name;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getSaturday() {
        return saturday;
    }

    public String getSend_id() {
        return send_id;
    }

    public String getShuoshuo() {
        return shuoshuo;
    }

    public String getSunday() {
        return sunday;
    }

    public String getThursday() {
        return thursday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWednesday() {
        return wednesday;
    }

    public void setBell(String bell) {
        this.bell = bell;
    }

    public void setClock_sex(String clock_sex) {
        this.clock_sex = clock_sex;
    }

    public void setClock_time(String clock_time) {
        this.clock_time = clock_time;
    }

    public void setFriday(String friday) {
        this.friday = friday;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIns_ymdhms(String ins_ymdhms) {
        this.ins_ymdhms = ins_ymdhms;
    }

    public void setIs_love_people(String is_love_people) {
        this.is_love_people = is_love_people;
    }

    /**
     * Accepts any String, not only the documented 0 and 1, so callers comparing against "1" must
     * match the exact text.
     */
    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public void setIs_remind(String is_remind) {
        this.is_remind = is_remind;
    }

    public void setIs_strange_clock(String is_strange_clock) {
        this.is_strange_clock = is_strange_clock;
    }

    public void setIs_tel(String is_tel) {
        this.is_tel = is_tel;
    }

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }

    public void setSend_id(String send_id) {
        this.send_id = send_id;
    }

    public void setShuoshuo(String shuoshuo) {
        this.shuoshuo = shuoshuo;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }
}
