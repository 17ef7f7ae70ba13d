/*
 * Collects user-profile fields for a request: text details such as names, birthday, sex and phone,
 * three is_*_chat switches, unit references, and uploaded files as Base64FileParam values. Every
 * field is a plain property with no validation, so unset values read back as null. img_path is a
 * single Base64FileParam, while fileList holds several.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;
import java.util.List;

public class TUserInfoRequest extends AbstractRequest implements Serializable {

	/**
	 * Serialization identity; changing it makes older serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 9159595606063829168L;
	/**
	 * birthday is a raw string; nothing here parses it or checks its format.
	 */
	private String birthday;
	/**
	 * The list is stored by reference, so edits to the caller's list after setFileList are visible
	 * through getFileList.
	 */
	private List<Base64FileParam> fileList;
	private String id_card;
	/**
	 * Unlike TUserRequest's img_path, this one is a Base64FileParam object, not a string.
	 */
	private Base64FileParam img_path;
	/**
	 * The three chat switches are strings, so any value is accepted exactly as given.
	 */
	private String is_look_chat;
	private String is_love_chat;
	private String is_strange_chat;
	private String nick_name;
	private String real_name;
	private String self_id;
	private String sex;
	private String tel;
	private String unit_id;
	private String unit_name;
	private String user_id;
	private String work;

	public String getBirthday() {
		return birthday;
	}

	public List<Base64FileParam> getFileList() {
		return fileList;
	}

	public String getId_card() {
		return id_card;
	}

	public Base64FileParam getImg_path() {
		return img_path;
	}

	public String getIs_look_chat() {
		return is_look_chat;
	}

	public String getIs_love_chat() {
		return is_love_chat;
	}

	public String getIs_strange_chat() {
		return is_strange_chat;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getSelf_id() {
		return self_id;
	}

	public String getSex() {
		return sex;
	}

	public String getTel() {
		return tel;
	}

	public String getUnit_id() {
		return unit_id;
	}

	public String getUnit_name() {
		return unit_name;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getWork() {
		return work;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setFileList(List<Base64FileParam> fileList) {
		this.fileList = fileList;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public void setImg_path(Base64FileParam img_path) {
		this.img_path = img_path;
	}

	public void setIs_look_chat(String is_look_chat) {
		this.is_look_chat = is_look_chat;
	}

	public void setIs_love_chat(String is_love_chat) {
		this.is_love_chat = is_love_chat;
	}

	public void setIs_strange_chat(String is_strange_chat) {
		this.is_strange_chat = is_strange_chat;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public void setSelf_id(String self_id) {
		this.self_id = self_id;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUnit_id(String unit_id) {
		this.unit_id = unit_id;
	}

	public void setUnit_name(String unit_name) {
		this.unit_name = unit_name;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setWork(String work) {
		this.work = work;
	}

}
