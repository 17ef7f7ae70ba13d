/*
 * One complaint record returned to a caller. It holds the complaint's type, content, remark,
 * reason and result; the company, user, chat and job it concerns; the insert time; and an optional
 * JobRelease object. Accessors only read and write fields, so every String is null until set and
 * no value is checked or converted.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.JobRelease;

import java.io.Serializable;

public class AppComplaintResponse extends AbstractResponse implements Serializable{

	/**
	 * Only matters to Java serialization of this class; changing it breaks reading of previously
	 * serialized AppComplaintResponse objects.
	 */
	private static final long serialVersionUID = 3254307232433198153L;
	  private String id;
	  private String complaint_type;
	  private String chat_type;
	  private String complaint_content;
	  private String remark;
	  private String reason;
	  private String result;
	  private String company_id;
	  private String user_id;
	  private String chat_id;
	  /**
	   * Insert timestamp kept as text; this class does not parse it or check its format.
	   */
	  private String ins_ymdhms;
	  private String job_id;
	  /**
	   * Set separately from job_id. Nothing here ensures that jobRelease belongs to the job that
	   * job_id names, and it stays null unless a caller fills it.
	   */
	  private JobRelease jobRelease;
	  
	public String getId() {
		return id;
	}
	public String getComplaint_type() {
		return complaint_type;
	}
	public String getChat_type() {
		return chat_type;
	}
	public String getComplaint_content() {
		return complaint_content;
	}
	public String getRemark() {
		return remark;
	}
	public String getReason() {
		return reason;
	}
	public String getResult() {
		return result;
	}
	public String getCompany_id() {
		return company_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getChat_id() {
		return chat_id;
	}
	public String getIns_ymdhms() {
		return ins_ymdhms;
	}
	public String getJob_id() {
		return job_id;
	}
	public JobRelease getJobRelease() {
		return jobRelease;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setComplaint_type(String complaint_type) {
		this.complaint_type = complaint_type;
	}
	public void setChat_type(String chat_type) {
		this.chat_type = chat_type;
	}
	public void setComplaint_content(String complaint_content) {
		this.complaint_content = complaint_content;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setChat_id(String chat_id) {
		this.chat_id = chat_id;
	}
	public void setIns_ymdhms(String ins_ymdhms) {
		this.ins_ymdhms = ins_ymdhms;
	}
	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}
	public void setJobRelease(JobRelease jobRelease) {
		this.jobRelease = jobRelease;
	}

	
}
