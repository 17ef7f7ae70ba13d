/*
 * Collects inputs for message-related calls: user and topic ids, paging, text content, Base64
 * image files, an optional sound file with a sound_time string, several further user-id strings
 * and contact data. Every field is public and also has a getter/setter pair, so a value can be
 * read or written directly or through the accessors with the same effect. Nothing in the class
 * validates or converts any value.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexMsgRequest extends AbstractRequest implements Serializable{

	private static final long serialVersionUID = -8967801171467997081L;
	
	public String userId; //用户ID	
	public String topicId; //主题ID	
	public int pageNow; //页码	
	public int pageSize; //每页条数	
	public String content; // 内容	
	/**
	 * Starts as an empty ArrayList, so iteration needs no null check unless null is assigned,
	 * whereas soundFile below starts null.
	 */
	public List<Base64FileParam> fileList = new ArrayList<>();
	public Base64FileParam soundFile; 
	public String look_user_id; 
	public String love_user_id; 
	/**
	 * Kept as a String, so the flag holds whatever the caller sends; nothing here maps it to true
	 * or false.
	 */
	public String love_flag; // 喜欢标示
	/**
	 * Free-form string to which this class attaches no meaning or set of allowed values.
	 */
	public String mach_type;
	public String contactWay; //联系方式
	public String sound_time;
	public String tel; 
	
	public String getContactWay() {
		return contactWay;
	}
	public String getContent() {
		return content;
	}
	public List<Base64FileParam> getFileList() {
		return fileList;
	}
	public String getLook_user_id() {
		return look_user_id;
	}
	public String getLove_flag() {
		return love_flag;
	}
	public String getLove_user_id() {
		return love_user_id;
	}
	public String getMach_type() {
		return mach_type;
	}
	public int getPageNow() {
		return pageNow;
	}
	public int getPageSize() {
		return pageSize;
	}
	public Base64FileParam getSoundFile() {
		return soundFile;
	}
	public String getSound_time() {
		return sound_time;
	}
	public String getTel() {
		return tel;
	}
	public String getTopicId() {
		return topicId;
	}
	public String getUserId() {
		return userId;
	}
	public void setContactWay(String contactWay) {
		this.contactWay = contactWay;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFileList(List<Base64FileParam> fileList) {
		this.fileList = fileList;
	}
	public void setLook_user_id(String look_user_id) {
		this.look_user_id = look_user_id;
	}
	public void setLove_flag(String love_flag) {
		this.love_flag = love_flag;
	}
	public void setLove_user_id(String love_user_id) {
		this.love_user_id = love_user_id;
	}
	public void setMach_type(String mach_type) {
		this.mach_type = mach_type;
	}
	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setSoundFile(Base64FileParam soundFile) {
		this.soundFile = soundFile;
	}
	public void setSound_time(String sound_time) {
		this.sound_time = sound_time;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	 
}
