/*
 * Serializable bean for one wake-up record. It holds who woke up (user_id, nick_name, unit_id),
 * when (waking_time, ins_ymdhms), what was posted (content, img_path, url), a status and a
 * frequency, and ranking figures overall, nationwide and per school with their counts. Every value
 * is a String stored and returned as given, so counts and rankings are neither parsed nor checked
 * here.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

/**
 * 起床记录
 *
 * @ClassName: GetupRecord
 */
@SuppressWarnings("serial")
public class GetupRecord implements Serializable {
	private static final long serialVersionUID = -8859150224980071192L;

	private String content;
	private String frequency;
	private String id;
	private String img_path;
	private String ins_ymdhms;
	/**
	 * The conut spelling is also in getNationwide_conut and getSchool_conut, which define the bean
	 * property names. Any renaming has to change the accessors too, not only the field.
	 */
	private String nationwide_conut;
	/**
	 * Ranking and count come in pairs for the nationwide and school scopes, plus a bare ranking.
	 * They are set independently, so nothing ensures a ranking falls within its count.
	 */
	private String nationwide_ranking;
	private String nick_name;
	private String ranking;
	private String school_conut;
	private String school_ranking;
	/**
	 * Free text, and no accepted status values are checked in this class.
	 */
	private String status;
	private String unit_id;
	private String url;
	private String user_id;
	private String waking_time;

	public String getContent() {
		return content;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getId() {
		return id;
	}

	public String getImg_path() {
		return img_path;
	}

	public String getIns_ymdhms() {
		return ins_ymdhms;
	}

	public String getNationwide_conut() {
		return nationwide_conut;
	}

	public String getNationwide_ranking() {
		return nationwide_ranking;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getRanking() {
		return ranking;
	}

	public String getSchool_conut() {
		return school_conut;
	}

	public String getSchool_ranking() {
		return school_ranking;
	}

	public String getStatus() {
		return status;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public String getUrl() {
		return url;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getWaking_time() {
		return waking_time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}

	public void setNationwide_conut(String nationwide_conut) {
		this.nationwide_conut = nationwide_conut;
	}

	public void setNationwide_ranking(String nationwide_ranking) {
		this.nationwide_ranking = nationwide_ranking;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public void setSchool_conut(String school_conut) {
		this.school_conut = school_conut;
	}

	public void setSchool_ranking(String school_ranking) {
		this.school_ranking = school_ranking;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setWaking_time(String waking_time) {
		this.waking_time = waking_time;
	}

}
