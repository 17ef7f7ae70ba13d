package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.GroupChat;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

import java.util.List;

/**
 * The messages of a topic's group chat (ChatGroupActivity): the user's own (send_user_id the
 * saved "id") on the right, the others' on the left with their names.
 */
public class GroupChatAdapter extends BaseAdapter {
	private final Context context;
	private List<GroupChat> chats;

	public GroupChatAdapter(Context context, List<GroupChat> chats) {
		this.context = context;
		this.chats = chats;
	}

	public void setData(List<GroupChat> chats) {
		this.chats = chats;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return chats == null ? 0 : chats.size();
	}

	@Override
	public GroupChat getItem(int position) {
		return chats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ui_chat, parent, false);
		}
		GroupChat chat = chats.get(position);
		boolean mine = chat.getSend_user_id() != null
				&& chat.getSend_user_id().equals(PreferencesUtil.getString2(context, "id"));
		convertView.findViewById(R.id.chat_left_layout).setVisibility(mine ? View.GONE : View.VISIBLE);
		convertView.findViewById(R.id.chat_right_layout).setVisibility(mine ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.chat_right_failed).setVisibility(View.GONE);
		convertView.findViewById(mine ? R.id.chat_right_photo : R.id.chat_left_photo).setVisibility(View.GONE);
		ImageView head = (ImageView) convertView.findViewById(mine ? R.id.chat_right_head : R.id.chat_left_head);
		TextView content = (TextView) convertView.findViewById(mine ? R.id.chat_right_content : R.id.chat_left_content);
		TextView name = (TextView) convertView.findViewById(R.id.chat_left_name);
		name.setVisibility(mine ? View.GONE : View.VISIBLE);
		name.setText(chat.getSend_user_name());
		if (chat.getSend_user_img_path() != null && !"".equals(chat.getSend_user_img_path())) {
			Glide.with(context).load(chat.getSend_user_img_path()).transform(new CircleImageTransform(context))
					.placeholder(R.mipmap.head_photo_img).error(R.mipmap.head_photo_img).into(head);
		} else {
			head.setImageResource(R.mipmap.head_photo_img);
		}
		content.setVisibility(View.VISIBLE);
		content.setText(chat.getContent());
		return convertView;
	}
}
