/*
 * Returns a page of a user's receiving addresses wrapped in a UserReceivingAddressPageView; the
 * getter hands back the stored object itself, or null until it is set.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.util.UserReceivingAddressPageView;

import java.io.Serializable;

/**
 * @Description 用户收货地址列表
 */
public class UserReceivingAddressListResponse extends AbstractResponse implements Serializable {

	/**
	 * Checked only against this class's own serialized form, so matching other classes' values is
	 * harmless.
	 */
	private static final long serialVersionUID = 3254307232433198153L;

	/**
	 * 用户收货地址明细
	 */
	private UserReceivingAddressPageView userReceivingAddressPageView;

	public UserReceivingAddressPageView getUserReceivingAddressPageView() {
		return userReceivingAddressPageView;
	}

	public void setUserReceivingAddressPageView(UserReceivingAddressPageView userReceivingAddressPageView) {
		this.userReceivingAddressPageView = userReceivingAddressPageView;
	}

}
