package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Unit;
import com.prinorex.myclock.R;

import java.util.List;

/**
 * Rows of the school search (EditLayoutActivity): each school's name.
 */
public class UnitAdapter extends BaseAdapter {
	private final Context context;
	private List<Unit> items;

	public UnitAdapter(Context context, List<Unit> items) {
		this.context = context;
		this.items = items;
	}

	public void setList(List<Unit> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Unit getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ui_unit, parent, false);
		}
		Unit item = items.get(position);
		((TextView) convertView.findViewById(R.id.item_name)).setText(item.getUnit_name());
		return convertView;
	}
}
