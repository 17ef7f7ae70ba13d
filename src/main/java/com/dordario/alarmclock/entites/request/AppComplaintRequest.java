/*
 * Carries one complaint: who made it, the company, job or chat it concerns, its type, content,
 * reason and remark, with plain getters and setters over AbstractRequest and no validation.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class AppComplaintRequest extends AbstractRequest implements Serializable {

    private static final long serialVersionUID = 3447571105626701802L;
    /**
     * chat_id and chat_type are set separately; nothing here requires one when the other is given.
     */
    private String chat_id;
    private String chat_type;
    /**
     * company_id, job_id and chat_id can each be null; the class does not demand any one of them.
     */
    private String company_id;
    /**
     * Free text kept as given, next to reason and remark, which are separate Strings with no
     * length limit here.
     */
    private String complaint_content;
    private String complaint_type;
    private String id;
    /**
     * A String, so no time format is checked here.
     */
    private String ins_ymdhms;
    private String job_id;
    private String reason;
    private String remark;
    private String user_id;
	public String getChat_id() {
		return chat_id;
	}
	public String getChat_type() {
		return chat_type;
	}
	public String getCompany_id() {
		return company_id;
	}
	public String getComplaint_content() {
		return complaint_content;
	}
	public String getComplaint_type() {
		return complaint_type;
	}
	public String getId() {
		return id;
	}
	public String getIns_ymdhms() {
		return ins_ymdhms;
	}
	public String getJob_id() {
		return job_id;
	}
	public String getReason() {
		return reason;
	}
	public String getRemark() {
		return remark;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setChat_id(String chat_id) {
		this.chat_id = chat_id;
	}
	public void setChat_type(String chat_type) {
		this.chat_type = chat_type;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public void setComplaint_content(String complaint_content) {
		this.complaint_content = complaint_content;
	}
	public void setComplaint_type(String complaint_type) {
		this.complaint_type = complaint_type;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}
	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
    
    

}
