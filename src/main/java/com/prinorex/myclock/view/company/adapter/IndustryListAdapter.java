/*
 * Backs an expandable list with industries as groups and their detail entries as children, showing
 * only each name. A null list gives no groups; updateData swaps in a new list and asks the list
 * view to redraw. Row views are reused through a holder stored in the view tag.
 */
package com.prinorex.myclock.view.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Industry;
import com.dordario.alarmclock.entites.ext.IndustryDetail;
import com.prinorex.myclock.R;

import java.util.List;

public class IndustryListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<Industry> industries;

	public IndustryListAdapter(Context context, List<Industry> industries) {
		this.context = context;
		this.industries = industries;
	}

	/**
	 * Keeps the given list itself rather than a copy, then notifies the list view so it rereads
	 * counts and rows.
	 */
	public void updateData(List<Industry> industries) {
		this.industries = industries;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (industries == null) {
			return null;
		}
		return industries.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which fits hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
		ChildViewHolder childHolder;
		// Inflates once per new row view; reused views get their TextView back from the tag
		// instead of searching again.
		if (convertView == null) {
			childHolder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_exlistview_son, null);
			childHolder.text = (TextView) convertView.findViewById(R.id.son_text);

			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}

		// Child entries are cast to IndustryDetail to read the name.
		childHolder.text.setText(((IndustryDetail) industries.get(groupPosition).getList().get(childPosition)).getName());

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Zero when no list is set; otherwise the size of the group's detail list.
		if (industries == null) {
			return 0;
		}
		return industries.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (industries == null) {
			return null;
		}
		return industries.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (industries == null) {
			return 0;
		}
		return industries.size();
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

		groupHolder.text.setText(industries.get(groupPosition).getName());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Lets child rows be clicked and selected.
		return true;
	}

	/**
	 * Caches the group row's TextView for reuse.
	 */
	public class GroupViewHolder {
		TextView text;
	}

	public class ChildViewHolder {
		TextView text;

	}
}
