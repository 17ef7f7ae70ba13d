/*
 * Wraps one SingleChatPageView so that a page of single-chat records can be returned as a
 * serializable AbstractResponse; the page view is held by reference and reads as null until set.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.util.SingleChatPageView;

import java.io.Serializable;

// 单聊
public class SingleChatRecordListResponse extends AbstractResponse implements
		Serializable {

	/**
	 * 获取聊天记录列表
	 */
	private static final long serialVersionUID = 3447571105626701802L;
	private SingleChatPageView singleChatPageView;

	public SingleChatPageView getSingleChatPageView() {
		return singleChatPageView;
	}

	public void setSingleChatPageView(SingleChatPageView singleChatPageView) {
		this.singleChatPageView = singleChatPageView;
	}

	

}
