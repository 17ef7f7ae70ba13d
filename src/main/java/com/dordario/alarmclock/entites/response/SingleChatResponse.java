/*
 * Holds one single-chat message as a serializable AbstractResponse: the ids of both sides, text or
 * image content, and the names and pictures of sender and receiver, with plain getters and setters
 * and no checks.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;

public class SingleChatResponse extends AbstractResponse implements
		Serializable {

	/**
	 * 添加聊天记录
	 */
	private static final long serialVersionUID = 3447571105626701802L;
	private String id;
	private String img_path;//聊天中的图片
	private String receive_user_id;//接收用户id
	private String send_user_id;//发送用户id
	private String content;//聊天内容
	/**
	 * Pairs with path as the receiver's display data, while the send_user_ fields below hold the
	 * sender's; mixing the pairs would show one side's name with the other side's picture.
	 */
	private String nickName;//接收用户昵称
	private String send_user_nickName;//发送用户昵称
    private String send_user_imgPath;//发送用户的头像
    /**
     * Kept as a text code (1 or 2 per the note) rather than a number, so comparisons against it
     * must be string comparisons.
     */
    private String schoolplatform;//来自哪个平台，iOS1、Android2
    /**
     * A plain string; this class does no date parsing or formatting, so its layout is whatever the
     * setter was given.
     */
    private String ins_ymdhms;//插入日期
    private String path;//接收用户的头像
    private String peronalRequire;//（用于扩展所需道的信息）
    private String type;//推送类型
	public String getContent() {
		return content;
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
	public String getNickName() {
		return nickName;
	}
	public String getPath() {
		return path;
	}
	public String getPeronalRequire() {
		return peronalRequire;
	}
	public String getReceive_user_id() {
		return receive_user_id;
	}
	public String getSchoolplatform() {
		return schoolplatform;
	}
	public String getSend_user_id() {
		return send_user_id;
	}
	public String getSend_user_imgPath() {
		return send_user_imgPath;
	}
	public String getSend_user_nickName() {
		return send_user_nickName;
	}
	public String getType() {
		return type;
	}
	public void setContent(String content) {
		this.content = content;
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
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setPeronalRequire(String peronalRequire) {
		this.peronalRequire = peronalRequire;
	}
	public void setReceive_user_id(String receive_user_id) {
		this.receive_user_id = receive_user_id;
	}
	public void setSchoolplatform(String schoolplatform) {
		this.schoolplatform = schoolplatform;
	}
	public void setSend_user_id(String send_user_id) {
		this.send_user_id = send_user_id;
	}
	public void setSend_user_imgPath(String send_user_imgPath) {
		this.send_user_imgPath = send_user_imgPath;
	}
	public void setSend_user_nickName(String send_user_nickName) {
		this.send_user_nickName = send_user_nickName;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	

}
