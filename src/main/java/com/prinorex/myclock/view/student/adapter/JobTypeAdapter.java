/*
 * Abstract grid adapter that leaves all selection logic to a subclass. Each bind first resets the
 * cell to the plain look, then calls bindDetailView, so the subclass always has the last word on
 * colours and clicks.
 */
package com.prinorex.myclock.view.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobTypeDetail;
import com.prinorex.myclock.R;

import java.util.List;

/**
 * Grid of one job type's details (c_item_company_91). Each cell shows the detail's name in the
 * unselected look; the screen that owns the selection marks and clicks it in bindDetailView.
 */
public abstract class JobTypeAdapter extends BaseAdapter {

	private Context context;
	private List<JobTypeDetail> details;

	public JobTypeAdapter(Context context, List<JobTypeDetail> details) {
		this.context = context;
		this.details = details;
	}

	public abstract void bindDetailView(JobTypeDetail detail, TextView textView, int position);

	@Override
	public int getCount() {
		// A null list shows an empty grid rather than failing.
		return details != null ? details.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.c_item_company_91, parent, false);
			textView = (TextView) convertView.findViewById(R.id.item_91);
			// The tag holds the TextView itself, so a recycled cell skips the lookup.
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		JobTypeDetail detail = details.get(position);
		textView.setText(detail.getName());
		// Recycled cells may still carry a selected look from an earlier bindDetailView, so the
		// plain background and colour are set again on every bind.
		textView.setBackgroundResource(R.drawable.bg_fff_2);
		textView.setTextColor(0xff333333);
		bindDetailView(detail, textView, position);
		return convertView;
	}
}
