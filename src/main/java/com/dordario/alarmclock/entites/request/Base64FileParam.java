/*
 * Holds a file as a Base64 string with its file name and image URL; unlike the request classes
 * beside it, it does not extend AbstractRequest.
 */
package com.dordario.alarmclock.entites.request;

import java.io.Serializable;

public class Base64FileParam implements Serializable {
	private static final long serialVersionUID = -7005455436276272556L;
	/**
	 * base64字符串
	 */
	private String base64CodeStr;
	
	private String file_name;
	
	private String img_url;
	

	public String getBase64CodeStr() {
		return base64CodeStr;
	}

	public String getFile_name() {
		return file_name;
	}

	public String getImg_url() {
		return img_url;
	}

	/**
	 * Stores the whole encoded text in memory as one String; no decoding or checking happens here.
	 */
	public void setBase64CodeStr(String base64CodeStr) {
		this.base64CodeStr = base64CodeStr;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	
	
}
