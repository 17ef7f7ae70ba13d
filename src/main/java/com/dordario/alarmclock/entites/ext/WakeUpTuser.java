/*
 * Carries one user record with a clock time, a wake time, an image path, a nickname, a reward
 * amount and two alarm ids, as a serializable bean with a getter and setter per field. No method
 * checks or converts a value, so each field is null until set and keeps whatever String a caller
 * stores.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class WakeUpTuser implements Serializable {

    /**
     * Declared explicitly so that serialized instances keep deserializing as fields are added;
     * changing it breaks reading of earlier serialized streams.
     */
    private static final long serialVersionUID = -8859150224980071192L;
    private String clock_time;
    private String img_path;
    private String nick_name;
    /** 用户闹钟id **/
    private String phone_alarm_id;
    /**
     * A second alarm id kept apart from phone_alarm_id; nothing here links the two or requires
     * both.
     */
    private String receive_phone_alarm_id;
    /**
     * Kept as text rather than a number, so any parsing or rounding of the amount is done by
     * whoever reads it.
     */
    private String reward_money;
    private String user_id;
    private String wake_time;

    public String getClock_time() {
        return clock_time;
    }
    public String getImg_path() {
        return img_path;
    }
    public String getNick_name() {
        return nick_name;
    }
    public String getPhone_alarm_id() {
        return phone_alarm_id;
    }
    public String getReceive_phone_alarm_id() {
        return receive_phone_alarm_id;
    }
    public String getReward_money() {
        return reward_money;
    }
    public String getUser_id() {
        return user_id;
    }
    public String getWake_time() {
        return wake_time;
    }
    public void setClock_time(String clock_time) {
        this.clock_time = clock_time;
    }
    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }
    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
    public void setPhone_alarm_id(String phone_alarm_id) {
        this.phone_alarm_id = phone_alarm_id;
    }
    public void setReceive_phone_alarm_id(String receive_phone_alarm_id) {
        this.receive_phone_alarm_id = receive_phone_alarm_id;
    }
    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public void setWake_time(String wake_time) {
        this.wake_time = wake_time;
    }

}
