/*
 * Plain serializable holder for four request strings: client type, app version, a parameter and a
 * token, each null until its setter runs.
 */
package com.dordario.alarmclock.entites;

import java.io.Serializable;

public class BaseRequest implements Serializable {

	/**
	 * Fixed so instances serialized earlier still deserialize after recompiling; changing it
	 * breaks that.
	 */
	private static final long serialVersionUID = 6349125862389425721L;
	private String clientType;
	private String appVersion;
	private String param;
	private String token;

	public String getAppVersion() {
		return appVersion;
	}

	public String getClientType() {
		return clientType;
	}

	public String getParam() {
		return param;
	}

	public String getToken() {
		return token;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
