/*
 * Shows one row per UserInfo. Unlike the other list adapters here, it inflates its own rows. It
 * keeps the child views it has looked up in a Holder stored as the row's tag, so a reused row
 * needs no findViewById calls.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.UserInfo;
import com.prinorex.myclock.R;

import java.util.List;

/**
 * Rows of a list of users (FaveListActivity's two tabs): photo, nickname, sex ("1" a woman),
 * age and work. getItem gives the UserInfo, whose userId the screen opens.
 */
public class UserListAdapter extends ItemsAdapter<UserInfo> {
	public UserListAdapter(Context context, List<UserInfo> users) {
		super(context, users);
	}

	public void setList(List<UserInfo> users) {
		setItems(users);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means there is no row to reuse. Only then is the layout inflated and
		// a Holder made and tagged. A reused row therefore always carries a Holder, as long as
		// every row comes from this method.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ui_user, parent, false);
			holder = new Holder();
			holder.head = (ImageView) convertView.findViewById(R.id.item_head_img);
			holder.sex = (ImageView) convertView.findViewById(R.id.item_sex_img);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.age = (TextView) convertView.findViewById(R.id.item_age);
			holder.work = (TextView) convertView.findViewById(R.id.item_work);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		UserInfo user = items.get(position);
		showHead(holder.head, user.getImg_path());
		// Any sex value other than "1", including null, shows the man icon.
		holder.sex.setImageResource("1".equals(user.getSex()) ? R.mipmap.woman : R.mipmap.man_img);
		holder.name.setText(user.getNickName());
		holder.age.setText(user.getAge());
		holder.work.setText(user.getWork());
		return convertView;
	}

	/**
	 * Static, so it keeps no reference to the adapter. There is one Holder for each row view.
	 */
	private static class Holder {
		ImageView head, sex;
		TextView name, age, work;
	}
}
