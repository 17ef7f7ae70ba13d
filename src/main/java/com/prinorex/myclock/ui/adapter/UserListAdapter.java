package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

import java.util.List;

/**
 * Rows of a list of users (FaveListActivity's two tabs): photo, nickname, sex ("1" a woman),
 * age and work. getItem gives the UserInfo, whose userId the screen opens.
 */
public class UserListAdapter extends BaseAdapter {
	private final Context context;
	private List<UserInfo> users;

	public UserListAdapter(Context context, List<UserInfo> users) {
		this.context = context;
		this.users = users;
	}

	public void setList(List<UserInfo> users) {
		this.users = users;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public UserInfo getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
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
		UserInfo user = users.get(position);
		if (user.getImg_path() != null) {
			Glide.with(context).load(user.getImg_path()).transform(new CircleImageTransform(context))
					.placeholder(R.mipmap.head_photo_img).error(R.mipmap.head_photo_img).into(holder.head);
		} else {
			holder.head.setImageResource(R.mipmap.head_photo_img);
		}
		holder.sex.setImageResource("1".equals(user.getSex()) ? R.mipmap.woman : R.mipmap.man_img);
		holder.name.setText(user.getNickName());
		holder.age.setText(user.getAge());
		holder.work.setText(user.getWork());
		return convertView;
	}

	private static class Holder {
		ImageView head, sex;
		TextView name, age, work;
	}
}
