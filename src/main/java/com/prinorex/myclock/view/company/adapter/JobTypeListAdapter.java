/*
 * Backs an expandable list of job types as groups, each with its detail entries as children,
 * displaying their names. The list is held by reference and replaced through updateData, which
 * also triggers a redraw; a null list counts as zero groups. Group and child rows reuse inflated
 * views through holders kept in the view tag.
 */
package com.prinorex.myclock.view.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobType;
import com.dordario.alarmclock.entites.ext.JobTypeDetail;
import com.prinorex.myclock.R;

import java.util.List;

public class JobTypeListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<JobType> jobTypes;

	public JobTypeListAdapter(Context context, List<JobType> jobTypes) {
		this.context = context;
		this.jobTypes = jobTypes;
	}

	/**
	 * The list view rereads counts and rows after this call.
	 */
	public void updateData(List<JobType> jobTypes) {
		this.jobTypes = jobTypes;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (jobTypes == null) {
			return null;
		}
		// Returns the detail entry; null only when no list is set.
		return jobTypes.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Position-based ids, matching hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
		ChildViewHolder childHolder;
		// New views are inflated from the child layout; recycled ones already carry a holder in
		// their tag.
		if (convertView == null) {
			childHolder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_exlistview_son, null);
			childHolder.text = (TextView) convertView.findViewById(R.id.son_text);

			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}

		childHolder.text.setText(((JobTypeDetail) jobTypes.get(groupPosition).getList().get(childPosition)).getName());

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose detail list is null shows no children, so such a job type stays empty when
		// expanded.
		if (jobTypes.get(groupPosition).getList() == null) {
			return 0;
		}
		return jobTypes.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (jobTypes == null) {
			return null;
		}
		return jobTypes.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (jobTypes == null) {
			return 0;
		}
		return jobTypes.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupHolder;
		if (convertView == null) {
			groupHolder = new GroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_exlistview_father, null);
			groupHolder.text = (TextView) convertView.findViewById(R.id.father_text);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}

		// Group rows show only the job type name.
		groupHolder.text.setText(jobTypes.get(groupPosition).getName());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows accept clicks.
		return true;
	}

	public class GroupViewHolder {
		TextView text;
	}

	/**
	 * Holds the child row's TextView for reuse.
	 */
	public class ChildViewHolder {
		TextView text;

	}
}
