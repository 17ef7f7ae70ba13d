/*
 * Gathers the parameters of training-related requests: company and recommender ids, course and
 * teacher id lists, payment mode with money and total_fee, a password, dates, fee-record ids,
 * type, user_id and paging numbers. Each field is independent with plain accessors and no checks,
 * so values are stored exactly as given and unset ones read null or 0.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;
import java.util.List;

public class TrainedRequest extends AbstractRequest implements Serializable {

	/**
	 * Serialization identity; changing it makes older serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -5186536485292335879L;
	private String companyRecommenderId;
	private String company_id;
	/**
	 * course_ids and teacher_ids are stored by reference; editing the caller's list after the
	 * setter changes what the getter returns.
	 */
	private List<String> course_ids;
	private String mode_of_payment;
	/**
	 * money and total_fee are binary floats: setTotal_fee(19.99f) widened to double reads about
	 * 19.9899997711. Nothing here relates money to total_fee.
	 */
	private float money;
	/**
	 * Paging ints default to 0 when never set.
	 */
	private int pageNow;
	private int pageSize;
	private String pwd;
	private String recommend_name;
	private String recommend_tel;
	/**
	 * tdate and time are raw strings; nothing here parses them.
	 */
	private String tdate;
	private List<String> teacher_ids;
	/**
	 * tec_id is a single id separate from the teacher_ids list; setting one leaves the other as it
	 * was.
	 */
	private String tec_id;
	private String time;
	private float total_fee;
	private String trainFeeDetail_id;
	private String trainFee_id;
	private String type;
	private String user_id;

	public String getCompanyRecommenderId() {
		return companyRecommenderId;
	}

	public String getCompany_id() {
		return company_id;
	}

	public List<String> getCourse_ids() {
		return course_ids;
	}

	public String getMode_of_payment() {
		return mode_of_payment;
	}

	public float getMoney() {
		return money;
	}

	public int getPageNow() {
		return pageNow;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRecommend_name() {
		return recommend_name;
	}

	public String getRecommend_tel() {
		return recommend_tel;
	}

	public String getTdate() {
		return tdate;
	}

	public List<String> getTeacher_ids() {
		return teacher_ids;
	}

	public String getTec_id() {
		return tec_id;
	}

	public String getTime() {
		return time;
	}

	public float getTotal_fee() {
		return total_fee;
	}

	public String getTrainFeeDetail_id() {
		return trainFeeDetail_id;
	}

	public String getTrainFee_id() {
		return trainFee_id;
	}

	public String getType() {
		return type;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setCompanyRecommenderId(String companyRecommenderId) {
		this.companyRecommenderId = companyRecommenderId;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setCourse_ids(List<String> course_ids) {
		this.course_ids = course_ids;
	}

	public void setMode_of_payment(String mode_of_payment) {
		this.mode_of_payment = mode_of_payment;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRecommend_name(String recommend_name) {
		this.recommend_name = recommend_name;
	}

	public void setRecommend_tel(String recommend_tel) {
		this.recommend_tel = recommend_tel;
	}

	public void setTdate(String tdate) {
		this.tdate = tdate;
	}

	public void setTeacher_ids(List<String> teacher_ids) {
		this.teacher_ids = teacher_ids;
	}

	public void setTec_id(String tec_id) {
		this.tec_id = tec_id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTotal_fee(float total_fee) {
		this.total_fee = total_fee;
	}

	public void setTrainFeeDetail_id(String trainFeeDetail_id) {
		this.trainFeeDetail_id = trainFeeDetail_id;
	}

	public void setTrainFee_id(String trainFee_id) {
		this.trainFee_id = trainFee_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
