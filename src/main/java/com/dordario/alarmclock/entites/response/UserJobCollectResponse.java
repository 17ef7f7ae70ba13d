/*
 * Returns a page of a user's collected jobs together with a collect flag; the two fields are set
 * and read independently through plain accessors.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.util.UserJobCollectPageView;

import java.io.Serializable;

/**
 * @Description 用户收藏的职位明细
 */
public class UserJobCollectResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 3254307232433198153L;

	/**
	 * 用户收藏的职位信息--分页
	 */
	private UserJobCollectPageView userJobCollectPageView;

	/**
	 * 职位是否收藏 true收藏 false取消
	 */
	private boolean collect_flag;

	public UserJobCollectPageView getUserJobCollectPageView() {
		return userJobCollectPageView;
	}

	/**
	 * Uses the is- prefix that JavaBeans give boolean getters; it reads false when never set, the
	 * same as an explicit cancel.
	 */
	public boolean isCollect_flag() {
		return collect_flag;
	}

	public void setCollect_flag(boolean collect_flag) {
		this.collect_flag = collect_flag;
	}

	public void setUserJobCollectPageView(UserJobCollectPageView userJobCollectPageView) {
		this.userJobCollectPageView = userJobCollectPageView;
	}

}
