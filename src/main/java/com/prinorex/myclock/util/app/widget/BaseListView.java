package com.prinorex.myclock.util.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list view that the app's paged lists build on. */
public class BaseListView extends ListView {

	public BaseListView(Context context) {
		super(context);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
