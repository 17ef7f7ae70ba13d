/*
 * Fills a list widget with job-type entries, one TextView row each, and highlights the row whose
 * id equals the selectedId given at construction. getView reuses convertView by keeping the
 * TextView in the row's tag. It then puts the JobTypeDetail itself on the TextView's tag, so the
 * shared click listener can tell from the clicked view which entry was tapped.
 */
package com.prinorex.myclock.view.and.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobTypeDetail;
import com.prinorex.myclock.R;

import java.util.List;

public class JobTypeAdapter extends BaseAdapter {

	private List<JobTypeDetail> jobTypes;
	private Context context;
	private String selectedId;

	private View.OnClickListener clickListener;

	public JobTypeAdapter(Context context, List<JobTypeDetail> jobTypes, String selectedId,
			View.OnClickListener clickListener) {
		this.context = context;
		this.jobTypes = jobTypes;
		this.selectedId = selectedId;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return this.jobTypes != null ? this.jobTypes.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.jobTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return this.jobTypes.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView itemView;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.c_item_company_91, null);
			itemView = (TextView) convertView.findViewById(R.id.item_91);
			// The row's tag holds the TextView, so a recycled row skips findViewById. The
			// TextView's own tag is overwritten below with the data item.
			convertView.setTag(itemView);
		}
		else {
			itemView = (TextView) convertView.getTag();
		}
		itemView.setText(this.jobTypes.get(position).getName());
		itemView.setTag(this.jobTypes.get(position));

		// With a null selectedId no row is highlighted. Otherwise only the row whose getId equals
		// it gets the selected background and color. Every other row is explicitly reset, because
		// a recycled row keeps its previous styling.
		if (this.selectedId != null && this.selectedId.equals(this.jobTypes.get(position).getId())) {
			itemView.setBackgroundResource(R.drawable.bg_dce_1);
			itemView.setTextColor(0xff3377ff);
		}
		else {
			itemView.setBackgroundResource(R.drawable.bg_fff_2);
			itemView.setTextColor(0xff333333);
		}

		itemView.setOnClickListener(this.clickListener);

		return convertView;
	}

}
