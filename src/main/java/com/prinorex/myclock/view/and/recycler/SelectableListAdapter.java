/*
 * Abstract base adapter for single-TextView rows that styles the list in one of four modes: plain
 * (0), single selection (1), checked positions (2), and plain with an extra text (3). Each setter
 * switches the mode, stores its data and calls notifyDataSetChanged, so the last setter called
 * decides how every row looks. getView sets the background and text color for the current mode. It
 * then passes the item, the TextView, the position, extraText and mode to the subclass's
 * bindItemView to fill in the content.
 */
package com.prinorex.myclock.view.and.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinorex.myclock.R;

import java.util.List;
import java.util.Map;

public abstract class SelectableListAdapter<T> extends BaseAdapter {

	private Context context;
	private List<T> items;
	private String extraText;

	/**
	 * Starts at 0 until a setter changes it. getView styles only the values 0 to 3.
	 */
	private int mode = 0;
	private int selectedPosition = -1;
	/**
	 * Keys are row positions; a row counts as checked when its position maps to a non-null value.
	 */
	private Map<Integer, T> checkedItems = null;

	public SelectableListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	public abstract void bindItemView(T item, TextView itemView, int position, String extraText, int mode);

	public void setItems(List<T> items) {
		// Replacing the items returns to plain mode. The stored selectedPosition, checkedItems and
		// extraText keep their old values.
		this.mode = 0;
		this.items = items;
		this.notifyDataSetChanged();
	}

	public void setItemsWithExtra(List<T> items, String extraText) {
		this.mode = 3;
		this.items = items;
		this.extraText = extraText;
		this.notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		this.mode = 1;
		this.selectedPosition = position;
		this.notifyDataSetChanged();
	}

	public void setCheckedItems(Map<Integer, T> checkedItems) {
		this.mode = 2;
		this.checkedItems = checkedItems;
		this.notifyDataSetChanged();
	}

	public void clearSelection() {
		// Only the mode is reset; the stored position, checked map and extraText are left as they
		// were.
		this.mode = 0;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return this.items.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView itemView;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.c_item_company_91, null);
			itemView = (TextView) convertView.findViewById(R.id.item_91);
			convertView.setTag(itemView);
		}
		else {
			itemView = (TextView) convertView.getTag();
		}

		// Modes 0, 1 and 3 put a Boolean on the TextView's tag telling whether the row is
		// selected. Mode 2 does not set the tag.
		Boolean selected;
		switch (this.mode) {
			case 0:
			case 3:
				itemView.setBackgroundResource(R.drawable.bg_fff_2);
				itemView.setTextColor(0xff333333);
				selected = false;
				itemView.setTag(selected);
				break;
			case 1:
				// Example: after setSelectedPosition(2), only the third row gets the selected
				// background and color, and every other row is reset to the plain style.
				if (position == this.selectedPosition) {
					itemView.setBackgroundResource(R.drawable.bg_dce_1);
					itemView.setTextColor(0xff3377ff);
					selected = true;
					itemView.setTag(selected);
				}
				else {
					itemView.setBackgroundResource(R.drawable.bg_fff_2);
					itemView.setTextColor(0xff333333);
					selected = false;
					itemView.setTag(selected);
				}
				break;
			case 2:
				if (this.checkedItems != null && this.checkedItems.get(position) != null) {
					itemView.setBackgroundResource(R.drawable.bg_dce_1);
					itemView.setTextColor(0xff3377ff);
				}
				else {
					itemView.setBackgroundResource(R.drawable.bg_fff_2);
					itemView.setTextColor(0xff333333);
				}
				break;
		}

		// Called after the styling, so the subclass receives the already-styled TextView and can
		// change it further.
		this.bindItemView(this.items.get(position), itemView, position, this.extraText, this.mode);

		return convertView;
	}

}
