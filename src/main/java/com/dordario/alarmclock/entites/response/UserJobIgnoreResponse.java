/*
 * Holds one UserJobIgnorePageView page of jobs the user chose to hide; the getter returns the
 * stored object itself, and null until the setter runs.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.util.UserJobIgnorePageView;

import java.io.Serializable;

/**
 * @Description 用户不想看到的职位
 */
public class UserJobIgnoreResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 3254307232433198153L;

	/**
	 * 用户不想看到的职位信息--分页
	 */
	private UserJobIgnorePageView userJobIgnorePageView;

	public UserJobIgnorePageView getUserJobIgnorePageView() {
		return userJobIgnorePageView;
	}

	public void setUserJobIgnorePageView(UserJobIgnorePageView userJobIgnorePageView) {
		this.userJobIgnorePageView = userJobIgnorePageView;
	}

}
