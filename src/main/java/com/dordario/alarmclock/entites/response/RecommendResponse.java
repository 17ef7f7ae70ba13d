/*
 * Carries recommendation results in several shapes at once: a count with a user id, a single
 * Recommend, two paged views and a raw RecommendNew list, plus a boolean flag. Every field is
 * independent, and setting one never changes another, so whoever builds the reply decides which
 * shapes to fill.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.ext.Recommend;
import com.dordario.alarmclock.entites.ext.RecommendNew;
import com.dordario.alarmclock.entites.util.RecommendNewPageView;
import com.dordario.alarmclock.entites.util.RecommendPageView;

import java.io.Serializable;
import java.util.List;

public class RecommendResponse extends AbstractResponse implements Serializable{
	private static final long serialVersionUID = 3254307232433198153L;
	/**
	 * The count defaults to 0 when never set.
	 */
	private int recommendNo;
	private String user_id;
	private Recommend recommend;
	private RecommendPageView recommendPageView;
	/**
	 * The setter stores the caller's list reference without copying it, so later changes to that
	 * list show up through the getter.
	 */
	private List<RecommendNew> recommendNewList;
	private RecommendNewPageView recommendNewPageView;
	/**
	 * Defaults to false; isFlag is the JavaBeans-style getter name for a boolean property.
	 */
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
	public RecommendNewPageView getRecommendNewPageView() {
		return recommendNewPageView;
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
	public void setRecommendNewPageView(RecommendNewPageView recommendNewPageView) {
		this.recommendNewPageView = recommendNewPageView;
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
