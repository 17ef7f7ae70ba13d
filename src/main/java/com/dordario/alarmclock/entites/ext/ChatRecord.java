/*
 * Holds one chat record as a serializable bean: message text, sender display data, read markers
 * and job or company references, each stored and returned unchanged by its accessor pair. The only
 * non-string field is unreadCount, which starts at zero. Nothing in the class increments it or
 * derives it from the read flags, so callers set it directly.
 */
package com.dordario.alarmclock.entites.ext;

import java.io.Serializable;

public class ChatRecord implements Serializable{
	
	/**
	 * Shares its value with sibling classes. The UID only has to stay stable for this class so
	 * that chat records serialized earlier still load.
	 */
	private static final long serialVersionUID = -8859150224980071192L;
	
    private String id; 
    
    private String message_record_id; 
    
    private String user_id; 
    
    private String send_user_img_path; 
    
    private String send_user_name;
    
    /**
     * The explicit 0 matches the int default. Being primitive, it can never be null, and a
     * negative value passed to the setter is stored as is.
     */
    private int unreadCount = 0;
    
    private String path; 
    
    private String title; 
    
    private String content; 
    
    private String type; 
    
    private String ins_ymdhms; 
    
    /**
     * read_flag and read_flag_company are separate markers; updating one leaves the other
     * untouched.
     */
    private String read_flag;
    
    private String read_flag_company; 
    
    /**
     * Separate from content and title; no getter combines them or falls back from one to another.
     */
    private String message;
    
    /**
     * The id fields below are independent strings: setting job_id does not fill job_name, and
     * company_id is not checked against any other id.
     */
    private String company_resume_id; 
    
    private String job_id; 
    
    private String job_name;
    
    private String company_complain_id; 
    
    private String company_id; 
    
    private String bos; 

	public String getId() {
		return id;
	}

	public String getMessage_record_id() {
		return message_record_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getSend_user_img_path() {
		return send_user_img_path;
	}

	public String getSend_user_name() {
		return send_user_name;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public String getPath() {
		return path;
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

	public String getRead_flag() {
		return read_flag;
	}

	public String getRead_flag_company() {
		return read_flag_company;
	}

	public String getMessage() {
		return message;
	}

	public String getCompany_resume_id() {
		return company_resume_id;
	}

	public String getJob_id() {
		return job_id;
	}

	public String getJob_name() {
		return job_name;
	}

	public String getCompany_complain_id() {
		return company_complain_id;
	}

	public String getCompany_id() {
		return company_id;
	}

	public String getBos() {
		return bos;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMessage_record_id(String message_record_id) {
		this.message_record_id = message_record_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setSend_user_img_path(String send_user_img_path) {
		this.send_user_img_path = send_user_img_path;
	}

	public void setSend_user_name(String send_user_name) {
		this.send_user_name = send_user_name;
	}

	/**
	 * Stores whatever count is given, including negatives or values from an overflowed int,
	 * without clamping.
	 */
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public void setPath(String path) {
		this.path = path;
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

	public void setRead_flag(String read_flag) {
		this.read_flag = read_flag;
	}

	public void setRead_flag_company(String read_flag_company) {
		this.read_flag_company = read_flag_company;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCompany_resume_id(String company_resume_id) {
		this.company_resume_id = company_resume_id;
	}

	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public void setCompany_complain_id(String company_complain_id) {
		this.company_complain_id = company_complain_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setBos(String bos) {
		this.bos = bos;
	}
    
}
