/*
 * Holds a group_id plus pageNow and pageSize. The ints stay 0 and group_id stays null unless set,
 * because nothing here assigns defaults or checks ranges.
 */
package com.dordario.alarmclock.entites.request;

import com.dordario.alarmclock.entites.AbstractRequest;

import java.io.Serializable;

public class GroupChatRecordListRequest extends AbstractRequest implements Serializable{
	
	private static final long serialVersionUID = 3447571105626701802L;
	
	private String group_id;
	private int pageNow;
	private int pageSize;
	public String getGroup_id() {
		return group_id;
	}
	public int getPageNow() {
		return pageNow;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	} 
	
}
