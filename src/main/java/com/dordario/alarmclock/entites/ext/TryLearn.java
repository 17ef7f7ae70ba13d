/*
 * Serializable bean holding a flag, subject_name, tel, time and user_name, each a string stored
 * and returned unchanged by its accessor pair.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class TryLearn implements Serializable {


	/**
	 * Fixed stream id; the same number appears in TaskImg, Time, TuiSong and UserChatRecord, which
	 * is harmless since the id is compared per class.
	 */
	private static final long serialVersionUID = -8859150224980071192L;

	private String flag;

	private String subject_name;

	private String tel;

	private String time;

	private String user_name;


	public String getFlag() {
		return flag;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public String getTel() {
		return tel;
	}

	public String getTime() {
		return time;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}


}
