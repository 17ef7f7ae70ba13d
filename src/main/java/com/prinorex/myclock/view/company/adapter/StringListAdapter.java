/*
 * Shows a flat list of strings, drawing the first row in a highlight color and every other row in
 * the text colors the layout defined. Rows reuse views through a holder kept in the view tag.
 */
package com.prinorex.myclock.view.company.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinorex.myclock.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	private View.OnClickListener clickListener;

	public StringListAdapter(Context context, List<String> items, View.OnClickListener clickListener) {
		this.context = context;
		this.items = items;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// items must be non-null; its size is the row count.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the string's hash, so equal strings share an id.
		return items.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_string, null);

			holder.text = (TextView) convertView.findViewById(R.id.item_content);
			// Captured once at inflate, before any color change, so the layout's own colors can be
			// restored later.
			holder.defaultColors = holder.text.getTextColors();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (position == 0) {
			holder.text.setTextColor(0xff3377ff);
		} else {
			// Restoring matters because a view that showed row 0 can be recycled for row 3 and
			// would otherwise stay highlighted.
			holder.text.setTextColor(holder.defaultColors);
		}
		holder.text.setText(items.get(position));

		return convertView;
	}

	private class ViewHolder {
		private TextView text;
		private ColorStateList defaultColors;
	}

}
