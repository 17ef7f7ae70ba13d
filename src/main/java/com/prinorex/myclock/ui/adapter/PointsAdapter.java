/*
 * Writes one PointRecord into each row: the type name, the time and the points. row() supplies the
 * view for the item_ui_record layout, which the wallet and wanzi records also use.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.PointRecord;
import com.prinorex.myclock.R;

import java.util.List;

/**
 * Rows of the points records (MyIntegralActivity): what the points were for, when, and how many.
 */
public class PointsAdapter extends ItemsAdapter<PointRecord> {
	public PointsAdapter(Context context, List<PointRecord> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(convertView, parent, R.layout.item_ui_record);
		// Positions run from zero up to the size of the items list that the base class holds, so
		// get never goes out of range for a position the list view asks for.
		PointRecord item = items.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(item.getType_name());
		((TextView) convertView.findViewById(R.id.item_time)).setText(item.getIns_ymdhms());
		((TextView) convertView.findViewById(R.id.item_amount)).setText(item.getPoint());
		return convertView;
	}
}
