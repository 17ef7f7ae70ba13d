/*
 * Request adding an int versionCode to the inherited base fields; being primitive, an unset code
 * reads as 0.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class CheckVersionReqeust extends AbstractRequest implements Serializable {

	private static final long serialVersionUID = 5940986014682744175L;
	private int versionCode;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

}
