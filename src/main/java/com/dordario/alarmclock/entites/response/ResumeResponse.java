package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.InsuranceRecord;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.util.ResumePageView;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a resume reply that also holds payment data: personal and job details as strings, a
 * status flag, pay-password and payment-mode indicators, an order string, paged resume data, a
 * TenpayEnt and a list of insurance records. Only flag has an initial value; every other field is
 * null until its setter runs. No setter validates or converts its input.
 */
public class ResumeResponse extends AbstractResponse implements Serializable{

	private static final long serialVersionUID = 3254307232433198153L;
	/**
	 * Identity fields are plain strings with no format checks; birthday, for example, is whatever
	 * text the caller supplies, not a parsed date.
	 */
	private String id_card;
	private String is_cert;
	private String real_name;
	private String job_name;
	private String company_name;
	private String sex;
	private String birthday;
	private String address;
	/**
	 * Starts as "0" rather than null, so a reply that never calls setFlag still carries "0", while
	 * setFlag(null) replaces it with null.
	 */
	private String flag="0";
	private String is_exist_paypwd;
	private String mode_of_payment;
	private String orderStr;
	/**
	 * The paged resume data and the insurance list are separate fields; filling one does not fill
	 * the other.
	 */
	private ResumePageView resumePageView;
	
	private TenpayEnt tenpayEnt;
	/**
	 * The setter keeps the caller's list reference as is, so later changes to that list show
	 * through getInsuranceRecords.
	 */
	private List<InsuranceRecord> insuranceRecords;
	public String getAddress() {
		return address;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCompany_name() {
		return company_name;
	}
	public String getFlag() {
		return flag;
	}
	public String getId_card() {
		return id_card;
	}
	public List<InsuranceRecord> getInsuranceRecords() {
		return insuranceRecords;
	}
	public String getIs_cert() {
		return is_cert;
	}
	public String getIs_exist_paypwd() {
		return is_exist_paypwd;
	}
	public String getJob_name() {
		return job_name;
	}
	public String getMode_of_payment() {
		return mode_of_payment;
	}
	public String getOrderStr() {
		return orderStr;
	}
	public String getReal_name() {
		return real_name;
	}
	public ResumePageView getResumePageView() {
		return resumePageView;
	}
	public String getSex() {
		return sex;
	}
	public TenpayEnt getTenpayEnt() {
		return tenpayEnt;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setId_card(String id_card) {
		this.id_card = id_card;
	}
	public void setInsuranceRecords(List<InsuranceRecord> insuranceRecords) {
		this.insuranceRecords = insuranceRecords;
	}
	public void setIs_cert(String is_cert) {
		this.is_cert = is_cert;
	}
	public void setIs_exist_paypwd(String is_exist_paypwd) {
		this.is_exist_paypwd = is_exist_paypwd;
	}
	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}
	public void setMode_of_payment(String mode_of_payment) {
		this.mode_of_payment = mode_of_payment;
	}
	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public void setResumePageView(ResumePageView resumePageView) {
		this.resumePageView = resumePageView;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setTenpayEnt(TenpayEnt tenpayEnt) {
		this.tenpayEnt = tenpayEnt;
	}
	
	
}
