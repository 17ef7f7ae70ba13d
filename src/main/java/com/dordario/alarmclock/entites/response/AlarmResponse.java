/*
 * Flat view of one alarm as a response: its time, bell, sound and open state, a separate text
 * field for each weekday, the owner and several extra flags. All of these are strings except
 * intid. Every accessor only reads or writes its field, so no check, parsing or default happens
 * here. Values come back exactly as a caller set them, and unset String fields stay null. Under
 * JavaBeans naming the underscore names carry through: getClock_time and setClock_time form the
 * property clock_time.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class AlarmResponse extends AbstractResponse implements Serializable{

	/**
	 * Java serialization compares this number with the one in a stream, so changing it makes
	 * earlier serialized AlarmResponse objects fail to read. The same value appears in several
	 * response classes, which is harmless because each class checks it only against its own
	 * streams.
	 */
	private static final long serialVersionUID = 3254307232433198153L;
	private String id;
	private String name;
	/**
	 * Kept as text; this class never parses or validates the time format.
	 */
	private String clock_time;
	private String repeat;
	private String bell;
	private String is_open;
	/**
	 * Each weekday has its own field, and nothing here derives them from repeat or keeps them
	 * consistent with it.
	 */
	private String monday;
	private String tuesday;
	private String wednesday;
	private String thursday;
	private String friday;
	private String saturday;
	private String sunday;
	private String sound_path;
	private String user_id;
	
	private String is_love_people;
	private String is_remind;
	private String is_strange_clock;
	private String clock_sex;
	private String shuoshuo;
	private String is_overdue;
	/**
	 * A numeric id held apart from the String id. The two are set independently and no code here
	 * keeps them in step. intid reads 0 until setIntid is called.
	 */
	private int intid;
	
	public int getIntid() {
		return intid;
	}
	public void setIntid(int intid) {
		this.intid = intid;
	}
	public String getIs_overdue() {
		return is_overdue;
	}
	public void setIs_overdue(String is_overdue) {
		this.is_overdue = is_overdue;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getClock_time() {
		return clock_time;
	}
	public String getRepeat() {
		return repeat;
	}
	public String getBell() {
		return bell;
	}
	public String getIs_open() {
		return is_open;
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
	public String getSunday() {
		return sunday;
	}
	public String getSound_path() {
		return sound_path;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setClock_time(String clock_time) {
		this.clock_time = clock_time;
	}
	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}
	public void setBell(String bell) {
		this.bell = bell;
	}
	public void setIs_open(String is_open) {
		this.is_open = is_open;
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
	public void setSunday(String sunday) {
		this.sunday = sunday;
	}
	public void setSound_path(String sound_path) {
		this.sound_path = sound_path;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getIs_love_people() {
		return is_love_people;
	}
	public void setIs_love_people(String is_love_people) {
		this.is_love_people = is_love_people;
	}
	public String getIs_remind() {
		return is_remind;
	}
	public void setIs_remind(String is_remind) {
		this.is_remind = is_remind;
	}
	public String getIs_strange_clock() {
		return is_strange_clock;
	}
	public void setIs_strange_clock(String is_strange_clock) {
		this.is_strange_clock = is_strange_clock;
	}
	public String getClock_sex() {
		return clock_sex;
	}
	public void setClock_sex(String clock_sex) {
		this.clock_sex = clock_sex;
	}
	public String getShuoshuo() {
		return shuoshuo;
	}
	public void setShuoshuo(String shuoshuo) {
		this.shuoshuo = shuoshuo;
	}

	
}
