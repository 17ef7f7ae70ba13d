package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.PointRecord;
import com.prinorex.myclock.R;

import java.util.List;

/**
 * Rows of the points records (MyIntegralActivity): what the points were for, when, and how many.
 */
public class PointsAdapter extends BaseAdapter {
	private final Context context;
	private List<PointRecord> items;

	public PointsAdapter(Context context, List<PointRecord> items) {
		this.context = context;
		this.items = items;
	}

	public void setData(List<PointRecord> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public PointRecord getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ui_record, parent, false);
		}
		PointRecord item = items.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(item.getType_name());
		((TextView) convertView.findViewById(R.id.item_time)).setText(item.getIns_ymdhms());
		((TextView) convertView.findViewById(R.id.item_amount)).setText(item.getPoint());
		return convertView;
	}
}
