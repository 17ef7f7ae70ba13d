/*
 * Holds the fields of one alarm record as a response object: a string id and a separate int id,
 * timing and sound settings, several flag-like strings, a user id and one string per weekday.
 * Every member is a plain getter or setter, so values go in only through setters and come out
 * unchanged. Nothing validates, converts or derives one field from another. Until a setter runs,
 * each String field is null and intid is 0.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class DelAlarmResponse extends AbstractResponse implements
		Serializable {
	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized under
	 * the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 3254307232433198153L;
	/**
	 * The string id and intid are stored independently, and setting one never updates the other.
	 * Callers that need both must set both.
	 */
	private String id;
	private int intid;
	private String bell;
	private String clock_sex;
	private String clock_time;
	/**
	 * Each weekday has its own String field, and none of them is tied to repeat in this class.
	 * Keeping them consistent is up to whoever fills the object.
	 */
	private String friday;
	private String is_love_people;
	/**
	 * The is_ fields are Strings rather than booleans, so whatever text the caller sets is passed
	 * through as is, including null.
	 */
	private String is_open;
	private String is_remind;
	private String is_strange_clock;
	private String monday;
	private String name;
	private String repeat;
	private String saturday;
	private String sound_path;
	private String sunday;
	private String thursday;
	private String tuesday;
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
	public int getIntid() {
		return intid;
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
	public String getSound_path() {
		return sound_path;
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
	public void setIntid(int intid) {
		this.intid = intid;
	}
	public void setIs_love_people(String is_love_people) {
		this.is_love_people = is_love_people;
	}
	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}
	public void setIs_remind(String is_remind) {
		this.is_remind = is_remind;
	}
	public void setIs_strange_clock(String is_strange_clock) {
		this.is_strange_clock = is_strange_clock;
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
	public void setSound_path(String sound_path) {
		this.sound_path = sound_path;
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
