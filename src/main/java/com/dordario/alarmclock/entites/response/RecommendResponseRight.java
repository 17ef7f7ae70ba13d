/*
 * Carries the same fields as RecommendResponse except the RecommendNewPageView. Each field has a
 * getter and setter that pass the value through unchanged.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.Recommend;
import com.dordario.alarmclock.entites.ext.RecommendNew;
import com.dordario.alarmclock.entites.util.RecommendPageView;

import java.io.Serializable;
import java.util.List;

public class RecommendResponseRight extends AbstractResponse implements Serializable{
	private static final long serialVersionUID = 3254307232433198153L;
	/**
	 * recommendNo reads 0 and flag reads false until their setters run.
	 */
	private int recommendNo;
	private String user_id;
	private Recommend recommend;
	private RecommendPageView recommendPageView;
	/**
	 * Stored by reference without a copy, so edits the caller makes to its list after setting it
	 * are visible through getRecommendNewList.
	 */
	private List<RecommendNew> recommendNewList;
	private boolean flag;
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public Recommend getRecommend() {
		return recommend;
	}
	public List<RecommendNew> getRecommendNewList() {
		return recommendNewList;
	}
	public int getRecommendNo() {
		return recommendNo;
	}
	public RecommendPageView getRecommendPageView() {
		return recommendPageView;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setRecommend(Recommend recommend) {
		this.recommend = recommend;
	}
	public void setRecommendNewList(List<RecommendNew> recommendNewList) {
		this.recommendNewList = recommendNewList;
	}
	public void setRecommendNo(int recommendNo) {
		this.recommendNo = recommendNo;
	}
	public void setRecommendPageView(RecommendPageView recommendPageView) {
		this.recommendPageView = recommendPageView;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
