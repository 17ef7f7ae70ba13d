/*
 * Returns one UserWorkRecordPageView page of a user's work records; the setter stores the caller's
 * object by reference, and the getter returns that same object, or null if it was never set.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.util.UserWorkRecordPageView;

import java.io.Serializable;

/**
 * @Description 用户工作记录明细
 */
public class UserWorkRecordResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 3254307232433198153L;

	/**
	 * 用户工作记录明细
	 */
	private UserWorkRecordPageView userWorkRecordPageView;

	public UserWorkRecordPageView getUserWorkRecordPageView() {
		return userWorkRecordPageView;
	}

	public void setUserWorkRecordPageView(UserWorkRecordPageView userWorkRecordPageView) {
		this.userWorkRecordPageView = userWorkRecordPageView;
	}

}
