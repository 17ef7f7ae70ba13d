/*
 * Backs an expandable list of majors as groups with their detail entries as children, and marks
 * the child whose id equals selectedId in a highlight color. Group and child text come from
 * getName, and a null list gives zero groups. updateData replaces both the list and the selected
 * id, and rows reuse views through holders in the view tag.
 */
package com.prinorex.myclock.view.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Major;
import com.dordario.alarmclock.entites.ext.MajorDetail;
import com.prinorex.myclock.R;

import java.util.List;

public class MajorExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<Major> majors;
	/**
	 * Id of the highlighted child; null highlights nothing.
	 */
	private String selectedId;

	public MajorExpandableAdapter(Context context, List<Major> majors, String selectedId) {
		this.context = context;
		this.majors = majors;
		this.selectedId = selectedId;
	}

	/**
	 * Replaces the list and the selected id together.
	 */
	public void updateData(List<Major> majors, String selectedId) {
		this.majors = majors;
		notifyDataSetChanged();
		this.selectedId = selectedId;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (majors == null) {
			return null;
		}
		return majors.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
		ChildViewHolder childHolder;
		if (convertView == null) {
			childHolder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_exlistview_son, null);
			childHolder.text = (TextView) convertView.findViewById(R.id.son_text);

			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}

		childHolder.text.setText(((MajorDetail) majors.get(groupPosition).getList().get(childPosition)).getName());
		// Compared with equals against each child's id, so every child sharing the id is
		// highlighted; selectedId "12" colors each detail whose id is "12".
		if (selectedId != null && selectedId.equals(((MajorDetail) majors.get(groupPosition).getList().get(childPosition)).getId())) {
			childHolder.text.setTextColor(0xff3377ff);
		} else {
			// Set explicitly because a recycled view may still carry the highlight from another
			// child.
			childHolder.text.setTextColor(0xff333333);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (majors == null) {
			return 0;
		}
		// Size of the group's detail list; zero only when no majors are set.
		return majors.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (majors == null) {
			return null;
		}
		return majors.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (majors == null) {
			return 0;
		}
		return majors.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions double as ids since hasStableIds is false.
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

		groupHolder.text.setText(majors.get(groupPosition).getName());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are selectable so taps reach the list's child click handling.
		return true;
	}

	public class GroupViewHolder {
		TextView text;
	}

	public class ChildViewHolder {
		TextView text;

	}
}
