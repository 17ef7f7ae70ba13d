/*
 * Describes an award feature for one response. It holds available_no, prize, reason, open state,
 * tel, background image and introduction, plus a list of award strings. Award records appear both
 * as a plain list and as an AwardRecordPageView. The two record fields are independent, so callers
 * decide which to fill. Lists are stored and returned as the same objects.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.AwardRecord;
import com.dordario.alarmclock.entites.util.AwardRecordPageView;

import java.io.Serializable;
import java.util.List;

public class AwardResponse extends AbstractResponse implements Serializable{

	private static final long serialVersionUID = -4963672789224453650L;
	
	/**
	 * An int, so it reads 0 until set; a 0 here cannot be told apart from a value that was never
	 * assigned.
	 */
	private int available_no;
	private String prize;
	private String reason;
	private String is_open;
	private String tel;
	private String bg_img;
	private String introduce;
	/**
	 * Set apart from awardRecordPageView; nothing here keeps the two in step.
	 */
	private List<AwardRecord> records;
	private AwardRecordPageView awardRecordPageView;
	private List<String> awardsList;
	public int getAvailable_no() {
		return available_no;
	}
	public AwardRecordPageView getAwardRecordPageView() {
		return awardRecordPageView;
	}
	public List<String> getAwardsList() {
		return awardsList;
	}
	public String getBg_img() {
		return bg_img;
	}
	public String getIntroduce() {
		return introduce;
	}
	public String getIs_open() {
		return is_open;
	}
	public String getPrize() {
		return prize;
	}
	public String getReason() {
		return reason;
	}
	public List<AwardRecord> getRecords() {
		return records;
	}
	public String getTel() {
		return tel;
	}
	public void setAvailable_no(int available_no) {
		this.available_no = available_no;
	}
	public void setAwardRecordPageView(AwardRecordPageView awardRecordPageView) {
		this.awardRecordPageView = awardRecordPageView;
	}
	public void setAwardsList(List<String> awardsList) {
		this.awardsList = awardsList;
	}
	public void setBg_img(String bg_img) {
		this.bg_img = bg_img;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public void setIs_open(String is_open) {
		this.is_open = is_open;
	}
	public void setPrize(String prize) {
		this.prize = prize;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setRecords(List<AwardRecord> records) {
		this.records = records;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	
	
}
