/*
 * A trimmed award response with the available count, prize, reason, open state, background image
 * and award strings, plus an index into a list. It has no tel, introduction or record fields.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;

import java.io.Serializable;
import java.util.List;

public class AwardResponse1 extends AbstractResponse implements Serializable {

	/**
	 * Same number as AwardResponse uses. This causes no clash, since serialization checks it only
	 * against streams of this class.
	 */
	private static final long serialVersionUID = -4963672789224453650L;

	private int available_no;//剩余口令次数
	private String prize;
	private String reason;
	private String is_open;//是否开启
	private String bg_img;
	private List<String> awardsList;
	/**
	 * An int, so it is 0 until set, which is also a valid first-element index.
	 */
	private int index;//当前信息所在列表的索引


	public int getAvailable_no() {
		return available_no;
	}

	public List<String> getAwardsList() {
		return awardsList;
	}

	public String getBg_img() {
		return bg_img;
	}

	public int getIndex() {
		return index;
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

	public void setAvailable_no(int available_no) {
		this.available_no = available_no;
	}

	public void setAwardsList(List<String> awardsList) {
		this.awardsList = awardsList;
	}

	public void setBg_img(String bg_img) {
		this.bg_img = bg_img;
	}

	public void setIndex(int index) {
		this.index = index;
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

}
