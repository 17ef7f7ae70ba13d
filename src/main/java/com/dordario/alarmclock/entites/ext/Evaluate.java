/*
 * Serializable bean for one evaluation: the evaluator's user_id, nickName, tel, age, sex, work and
 * image path, the content text, a star score, the ins_ymdhms timestamp and a phone_alarm_id link.
 * Every value is stored and returned unchanged, and nothing here limits or validates them.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

/**
 * 评价
 *
 * @ClassName: Evaluate
 */
@SuppressWarnings("serial")
public class Evaluate implements Serializable {
	private static final long serialVersionUID = -8859150224980071192L;

	/**
	 * Age is kept as text, so any numeric comparison needs parsing by the caller.
	 */
	private String age;
	private String content;
	private String img_path;
	private String ins_ymdhms;
	/**
	 * Camel-case unlike the snake_case fields around it, so its bean property is nickName while
	 * the others keep their underscores.
	 */
	private String nickName;
	private String phone_alarm_id;
	private String sex;
	/**
	 * Primitive int with no range check here. An unset star reads as 0, the same as an explicit
	 * zero.
	 */
	private int star;
	private String tel;
	private String user_id;
	private String work;

	public String getAge() {
		return age;
	}

	public String getContent() {
		return content;
	}

	public String getImg_path() {
		return img_path;
	}

	public String getIns_ymdhms() {
		return ins_ymdhms;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone_alarm_id() {
		return phone_alarm_id;
	}

	public String getSex() {
		return sex;
	}

	public int getStar() {
		return star;
	}

	public String getTel() {
		return tel;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getWork() {
		return work;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}

	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhone_alarm_id(String phone_alarm_id) {
		this.phone_alarm_id = phone_alarm_id;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setWork(String work) {
		this.work = work;
	}

}
