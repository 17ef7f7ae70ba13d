/*
 * Request data keyed by id and lost_and_found_id that can also carry a full LostAndFound object,
 * file ids, Base64 uploads and paging values. All of this state passes unchanged through getters
 * and setters.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.ext.LostAndFound;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FleaMarketRequest extends AbstractRequest implements Serializable{
	private static final long serialVersionUID = 5842181677599440323L;

	private String id;
	private String lost_and_found_id; 
	private LostAndFound lostAndFound;
	/**
	 * Left null until setFileids is called, so callers have to handle a null list.
	 */
	private List<String>  fileids;
	/**
	 * Public and pre-filled with an empty ArrayList, so code can read or replace it directly as
	 * well as through the accessors; it is non-null unless set to null.
	 */
	public List<Base64FileParam> fileList = new ArrayList<>();
	private int pageNow;
	private int pageSize;
	public List<Base64FileParam> getFileList() {
		return fileList;
	}
	public List<String> getFileids() {
		return fileids;
	}
	public String getId() {
		return id;
	}
	public LostAndFound getLostAndFound() {
		return lostAndFound;
	}
	public String getLost_and_found_id() {
		return lost_and_found_id;
	}
	public int getPageNow() {
		return pageNow;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setFileList(List<Base64FileParam> fileList) {
		this.fileList = fileList;
	}
	public void setFileids(List<String>  fileids) {
		this.fileids = fileids;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLostAndFound(LostAndFound lostAndFound) {
		this.lostAndFound = lostAndFound;
	}
	public void setLost_and_found_id(String lost_and_found_id) {
		this.lost_and_found_id = lost_and_found_id;
	}
	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	} 
	
	
	
	 
}
