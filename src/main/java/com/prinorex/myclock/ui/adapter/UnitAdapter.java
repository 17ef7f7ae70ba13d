/*
 * Shows one row per Unit, holding only the unit's name, in the item_ui_unit layout. setList passes
 * a new result list straight to the base class's setItems.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Unit;
import com.prinorex.myclock.R;

import java.util.List;

/**
 * Rows of the school search (EditLayoutActivity): each school's name.
 */
public class UnitAdapter extends ItemsAdapter<Unit> {
	public UnitAdapter(Context context, List<Unit> items) {
		super(context, items);
	}

	/**
	 * Replaces the list rather than adding to it, so the rows shown are exactly the list given.
	 */
	public void setList(List<Unit> items) {
		setItems(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(convertView, parent, R.layout.item_ui_unit);
		Unit item = items.get(position);
		((TextView) convertView.findViewById(R.id.item_name)).setText(item.getUnit_name());
		return convertView;
	}
}
