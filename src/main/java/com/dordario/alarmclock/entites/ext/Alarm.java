/*
 * Holds one alarm as a plain serializable record. Every field is set and read through its own
 * accessor pair, with no validation, parsing or logic between them. Apart from intid, all values
 * are strings stored exactly as passed, null included.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class Alarm implements Serializable{
	
	/**
	 * Only has to match between the side that writes an instance and the side that reads it back.
	 * Changing it makes alarms serialized earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8859150224980071192L;
	
	private String id;
	
	private String user_id;
	
	/**
	 * A primitive int, so a fresh instance reports 0 here rather than null. Nothing ties it to the
	 * string id, and each is set separately.
	 */
	private int intid;
	
	/**
	 * The seven day fields and repeat are independent: setting a day does not update repeat, or
	 * the other way round, so callers must keep them consistent themselves.
	 */
	private String sunday;
	
	private String monday;

	private String tuesday;

	private String wednesday;

	private String thursday;

	private String friday;

	private String saturday;
	
	private String	 clock_time;

	private String	is_open;
	
	private String	 clock_sex;

	private String	 bell;
	
	private String	is_love_people;

	private String	is_strange_clock;

	private String	is_remind;

	private String	shuoshuo;

	private String	name;
	
	private String	 repeat;
	
	public String getId() {
		return id;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getSunday() {
		return sunday;
	}
	public String getMonday() {
		return monday;
	}
	public String getTuesday() {
		return tuesday;
	}
	public String getWednesday() {
		return wednesday;
	}
	public String getThursday() {
		return thursday;
	}
	public String getFriday() {
		return friday;
	}
	public String getSaturday() {
		return saturday;
	}
	public String getClock_time() {
		return clock_time;
	}
	public String getIs_open() {
		return is_open;
	}
	public String getClock_sex() {
		return clock_sex;
	}
	public String getBell() {
		return bell;
	}
	public String getIs_love_people() {
		return is_love_people;
	}
	public String getIs_strange_clock() {
		return is_strange_clock;
	}
	public String getIs_remind() {
		return is_remind;
	}
	public String getShuoshuo() {
		return shuoshuo;
	}
	public String getName() {
		return name;
	}
	public String getRepeat() {
		return repeat;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setSunday(String sunday) {
		this.sunday = sunday;
	}
	public void setMonday(String monday) {
		this.monday = monday;
	}
	public void setTuesday(String tuesday) {
		this.tuesday = tuesday;
	}
	public void setWednesday(String wednesday) {
		this.wednesday = wednesday;
	}
	public void setThursday(String thursday) {
		this.thursday = thursday;
	}
	public void setFriday(String friday) {
		this.friday = friday;
	}
	public void setSaturday(String saturday) {
		this.saturday = saturday;
	}
	/**
	 * Stores the value as given. The time format is never checked, so a malformed or null string
	 * only surfaces where it is later parsed.
	 */
	public void setClock_time(String clock_time) {
		this.clock_time = clock_time;
	}
	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}
	public void setClock_sex(String clock_sex) {
		this.clock_sex = clock_sex;
	}
	public void setBell(String bell) {
		this.bell = bell;
	}
	public void setIs_love_people(String is_love_people) {
		this.is_love_people = is_love_people;
	}
	public void setIs_strange_clock(String is_strange_clock) {
		this.is_strange_clock = is_strange_clock;
	}
	public void setIs_remind(String is_remind) {
		this.is_remind = is_remind;
	}
	public void setShuoshuo(String shuoshuo) {
		this.shuoshuo = shuoshuo;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}
	public int getIntid() {
		return intid;
	}
	public void setIntid(int intid) {
		this.intid = intid;
	}
}
