/*
 * Carries a WakeUpTuserPageView page for the wake-up request; the field starts as null and holds
 * exactly the reference last passed to the setter.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.util.WakeUpTuserPageView;

import java.io.Serializable;

/**
 * @Description 唤醒推荐人信息
 */
public class WakeUpTuserResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 3254307232433198153L;

	/**
	 * 唤醒推荐人信息
	 */
	private WakeUpTuserPageView wakeUpTuserPageView;

	public WakeUpTuserPageView getWakeUpTuserPageView() {
		return wakeUpTuserPageView;
	}

	public void setWakeUpTuserPageView(WakeUpTuserPageView wakeUpTuserPageView) {
		this.wakeUpTuserPageView = wakeUpTuserPageView;
	}

}
