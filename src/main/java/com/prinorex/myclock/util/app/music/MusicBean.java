package com.prinorex.myclock.util.app.music;

import java.io.Serializable;

/** A song picked as the ringtone, handed back under the extra "musicBean". */
public class MusicBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
