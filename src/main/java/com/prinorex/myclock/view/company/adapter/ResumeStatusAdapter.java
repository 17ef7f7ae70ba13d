package com.prinorex.myclock.view.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.adapter.ItemsAdapter;

import java.util.List;

/**
 * Backs the status spinner of an applicant row: one TextView row per choice. The first choice is
 * the prompt ("请选择") and is tinted blue; the others keep the row's default colour.
 */
public class ResumeStatusAdapter extends ItemsAdapter<String> {
	private View.OnClickListener clickListener;

	public ResumeStatusAdapter(Context context, List<String> items, View.OnClickListener clickListener) {
		super(context, items);
		this.clickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_string, parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.item_content);
			holder.defaultColor = holder.text.getCurrentTextColor();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.text.setTextColor(position == 0 ? 0xff3377ff : holder.defaultColor);
		holder.text.setText(items.get(position));
		if (clickListener != null) {
			convertView.setOnClickListener(clickListener);
		}
		return convertView;
	}

	private static class ViewHolder {
		private TextView text;
		private int defaultColor;
	}

}
