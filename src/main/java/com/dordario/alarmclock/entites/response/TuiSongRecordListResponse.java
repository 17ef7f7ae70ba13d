/*
 * Wraps one TuiSongPageView page of push-message records; the getter returns exactly what the
 * setter stored.
 */
package com.dordario.alarmclock.entites.response;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.dordario.alarmclock.entites.util.TuiSongPageView;

import java.io.Serializable;

/**
 * @Description 推送消息记录查询
 */
public class TuiSongRecordListResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 3447571105626701802L;

	private TuiSongPageView TuiSongPageView;

	public TuiSongPageView getTuiSongPageView() {
		return TuiSongPageView;
	}

	public void setTuiSongPageView(TuiSongPageView tuiSongPageView) {
		// The unqualified name refers to the field, because in an expression a variable wins over
		// a type with the same name.
		TuiSongPageView = tuiSongPageView;
	}

}
