/*
 * Wraps one GroupChatPageView as a response payload, passing the same reference through its getter
 * and setter without copying. It is null until setGroupChatPageView is called.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.util.GroupChatPageView;

import java.io.Serializable;

/**
 * 校园点滴实体类
 * @ClassName: GroupChatRecordListResponse 
 */
public class GroupChatRecordListResponse extends AbstractResponse implements
		Serializable {
	/**
	 * Version used by Java serialization for this class.
	 */
	private static final long serialVersionUID = 3447571105626701802L;
	private GroupChatPageView groupChatPageView;

	public GroupChatPageView getGroupChatPageView() {
		return groupChatPageView;
	}

	public void setGroupChatPageView(GroupChatPageView groupChatPageView) {
		this.groupChatPageView = groupChatPageView;
	}
}
