package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Wanzi;
import com.prinorex.myclock.R;

import java.util.List;

/**
 * Rows of the wanzi records (MyWanziActivity): the time of each record and its number of wanzi.
 */
public class WanziAdapter extends BaseAdapter {
	private final Context context;
	private List<Wanzi> items;

	public WanziAdapter(Context context, List<Wanzi> items) {
		this.context = context;
		this.items = items;
	}

	public void setData(List<Wanzi> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Wanzi getItem(int position) {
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
		Wanzi item = items.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText("丸子");
		((TextView) convertView.findViewById(R.id.item_time)).setText(item.getIns_ymdhms());
		((TextView) convertView.findViewById(R.id.item_amount)).setText(item.getWanzi());
		return convertView;
	}
}
