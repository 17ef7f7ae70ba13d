/*
 * Carries one message record with its sender, receiver, group and several optional payload fields,
 * all as a flat serializable bean. Every field has a matching getter and setter that store or
 * return the value unchanged. There is no constructor logic, default filling or cross-field
 * checking, so the code that fills and reads a message decides which fields matter for it.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class AndroidpnMessage implements Serializable{
	/**
	 * Differs from the value shared by the sibling record classes. Changing it breaks
	 * deserialization of instances written before the change.
	 */
	private static final long serialVersionUID = -799073122698090529L;
	
	/**
	 * Accessor names mix camelCase (whoSend, readFlag, isClick) and underscore styles. A
	 * JavaBeans-based mapper derives property names from the accessors exactly as spelled, so
	 * renaming one renames its property.
	 */
	private String whoSend;
	private String user_id;
	private String chat_id;
	private String	title;
	
	private String	 content;
	
	private String type;

	/**
	 * Timestamps such as ins_ymdhms and create_time are plain strings; no format is checked or
	 * parsed here.
	 */
	private String	 ins_ymdhms;

	private String status;

	/**
	 * Primitive, so it reads 0 when never set, and that 0 cannot be told apart from an explicit
	 * zero.
	 */
	private int intid;
	
	private String	valid_type;
	
	private String valid_period;
	
	/**
	 * Sender and receiver details are stored in separate fields with no link between them. Setting
	 * send_user_id does not fill send_user_name or send_user_img_path.
	 */
	private String	send_user_id;
	
	private String	send_user_img_path;
	
	private String	send_user_name;

	private String	rec_user_name;
	
	private String	rec_user_img_path;
	
	private String	 group_id;
	
	private String	 create_img_path;
	
	private String	 create_nick_name;
	
	private String	create_time;
	
	private String	 help_type;
	
	private String	 sex;

	private String	 help_release_id;
	
	private String	 lost_and_found_id;
	
	private String	 shuoshuo;
	
	private String	 mode_of_payment;
	
	/**
	 * A float, so it defaults to 0.0f when unset and holds binary approximations: 0.1f is stored
	 * as about 0.100000001, which matters if amounts are summed or compared exactly.
	 */
	private float   money;
	
	/**
	 * readFlag and isClick are independent strings; marking one does not change the other.
	 */
	private String	 readFlag;
	
	private String	 isClick;
	
	private String	path;
	
	/**
	 * phone_alarm_type, clock_time and phoneAlarmId sit beside the chat and help fields with no
	 * rule tying them to type, so the class accepts any combination.
	 */
	private String	 phone_alarm_type;
	
	private String	 clock_time;
	
	private String	 screening_type;
	
	private String	job_id;
	
	private String	 peronalRequire;
	
	private String	 schoolplatform;
	
	private String	 phoneAlarmId;
	
	private String	 char_type;
	
	/**
	 * Returns null until setWhoSend is called, as does every other String getter in this class.
	 */
	public String getWhoSend() {
		return whoSend;
	}

	public String getUser_id() {
		return user_id;
	}
	
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public String getIns_ymdhms() {
		return ins_ymdhms;
	}

	public String getStatus() {
		return status;
	}

	public String getValid_type() {
		return valid_type;
	}

	public String getValid_period() {
		return valid_period;
	}

	public void setWhoSend(String whoSend) {
		this.whoSend = whoSend;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setValid_type(String valid_type) {
		this.valid_type = valid_type;
	}

	public void setValid_period(String valid_period) {
		this.valid_period = valid_period;
	}

	public String getSend_user_id() {
		return send_user_id;
	}

	public String getSend_user_img_path() {
		return send_user_img_path;
	}

	public String getRec_user_img_path() {
		return rec_user_img_path;
	}

	public void setSend_user_id(String send_user_id) {
		this.send_user_id = send_user_id;
	}

	public void setSend_user_img_path(String send_user_img_path) {
		this.send_user_img_path = send_user_img_path;
	}

	public void setRec_user_img_path(String rec_user_img_path) {
		this.rec_user_img_path = rec_user_img_path;
	}

	public String getSend_user_name() {
		return send_user_name;
	}

	public String getRec_user_name() {
		return rec_user_name;
	}

	public void setSend_user_name(String send_user_name) {
		this.send_user_name = send_user_name;
	}

	public void setRec_user_name(String rec_user_name) {
		this.rec_user_name = rec_user_name;
	}

	public int getIntid() {
		return intid;
	}

	public void setIntid(int intid) {
		this.intid = intid;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getChat_id() {
		return chat_id;
	}

	public void setChat_id(String chat_id) {
		this.chat_id = chat_id;
	}

	public String getCreate_img_path() {
		return create_img_path;
	}

	public void setCreate_img_path(String create_img_path) {
		this.create_img_path = create_img_path;
	}

	public String getCreate_nick_name() {
		return create_nick_name;
	}

	public void setCreate_nick_name(String create_nick_name) {
		this.create_nick_name = create_nick_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getHelp_type() {
		return help_type;
	}

	public String getSex() {
		return sex;
	}

	public void setHelp_type(String help_type) {
		this.help_type = help_type;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHelp_release_id() {
		return help_release_id;
	}

	public String getLost_and_found_id() {
		return lost_and_found_id;
	}

	public void setHelp_release_id(String help_release_id) {
		this.help_release_id = help_release_id;
	}

	public void setLost_and_found_id(String lost_and_found_id) {
		this.lost_and_found_id = lost_and_found_id;
	}

	public String getShuoshuo() {
		return shuoshuo;
	}

	public void setShuoshuo(String shuoshuo) {
		this.shuoshuo = shuoshuo;
	}

	public String getMode_of_payment() {
		return mode_of_payment;
	}

	public void setMode_of_payment(String mode_of_payment) {
		this.mode_of_payment = mode_of_payment;
	}

	public float getMoney() {
		return money;
	}

	/**
	 * Takes a primitive, so no null can arrive here. A caller passing a null boxed Float gets a
	 * NullPointerException on unboxing before this method runs.
	 */
	public void setMoney(float money) {
		this.money = money;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public String getIsClick() {
		return isClick;
	}

	public void setIsClick(String isClick) {
		this.isClick = isClick;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPhone_alarm_type() {
		return phone_alarm_type;
	}

	public void setPhone_alarm_type(String phone_alarm_type) {
		this.phone_alarm_type = phone_alarm_type;
	}

	public String getClock_time() {
		return clock_time;
	}

	public void setClock_time(String clock_time) {
		this.clock_time = clock_time;
	}

	public String getScreening_type() {
		return screening_type;
	}

	public void setScreening_type(String screening_type) {
		this.screening_type = screening_type;
	}

	public String getJob_id() {
		return job_id;
	}

	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}

	public String getPeronalRequire() {
		return peronalRequire;
	}

	public void setPeronalRequire(String peronalRequire) {
		this.peronalRequire = peronalRequire;
	}

	public String getSchoolplatform() {
		return schoolplatform;
	}

	public void setSchoolplatform(String schoolplatform) {
		this.schoolplatform = schoolplatform;
	}

	public String getPhoneAlarmId() {
		return phoneAlarmId;
	}

	public void setPhoneAlarmId(String phoneAlarmId) {
		this.phoneAlarmId = phoneAlarmId;
	}

	public String getChar_type() {
		return char_type;
	}

	/**
	 * Like every other setter here, stores the reference as given with no trimming or null check,
	 * so the getter returns exactly what was last set.
	 */
	public void setChar_type(String char_type) {
		this.char_type = char_type;
	}
	
}
