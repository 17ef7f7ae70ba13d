/*
 * Writes one Wanzi record into each row. The title text is the same in every row, so only the time
 * and the number of wanzi differ from record to record.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Wanzi;
import com.prinorex.myclock.R;

import java.util.List;

/**
 * Rows of the wanzi records (MyWanziActivity): the time of each record and its number of wanzi.
 */
public class WanziAdapter extends ItemsAdapter<Wanzi> {
	public WanziAdapter(Context context, List<Wanzi> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Uses the same item_ui_record layout as the points and wallet rows, so that layout must
		// contain item_title, item_time and item_amount.
		convertView = row(convertView, parent, R.layout.item_ui_record);
		Wanzi item = items.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText("丸子");
		((TextView) convertView.findViewById(R.id.item_time)).setText(item.getIns_ymdhms());
		((TextView) convertView.findViewById(R.id.item_amount)).setText(item.getWanzi());
		return convertView;
	}
}
