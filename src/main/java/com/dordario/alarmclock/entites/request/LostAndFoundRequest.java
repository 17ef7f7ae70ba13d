/*
 * Carries the parameters of a lost-and-found request: an id, a lost_and_found_id, a LostAndFound
 * record, a list of Base64FileParam files and paging numbers. Each field is set and read only
 * through its plain accessor pair, and nothing is checked, copied or derived.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;
import com.dordario.alarmclock.entites.ext.LostAndFound;

import java.io.Serializable;
import java.util.List;

public class LostAndFoundRequest extends AbstractRequest implements Serializable {

	/**
	 * Fixes the Java serialization identity of this class; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 4931847074538610723L;
	/**
	 * setFileList stores the caller's list itself, so later changes to that list show through
	 * getFileList.
	 */
	private List<Base64FileParam> fileList;
	private String id;
	private LostAndFound lostAndFound;
	private String lost_and_found_id;
	/**
	 * Both paging ints default to 0 when no setter is called.
	 */
	private int pageNow;
	private int pageSize;

	public List<Base64FileParam> getFileList() {
		return fileList;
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
