package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Rows of the message centre's tabs (MessageActivity): one conversation per row for the private
 * chats (the partner's photo and name, the last message) and the topics (the topic's title, its
 * creator and the last message), one push per row for the pushes. A red dot marks a row with
 * unread messages.
 */
public class MessageListAdapter extends BaseAdapter {
	public static final int CHATS = 0, TOPICS = 1, PUSHES = 2;

	private final Context context;
	private final int mode;
	private List<AndroidpnMessage> messages;
	private Set<String> unreadIds = Collections.emptySet();

	public MessageListAdapter(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	/** unreadIds holds the partners' user ids (chats) or the group ids (topics) with unread messages. */
	public void setData(List<AndroidpnMessage> messages, Set<String> unreadIds) {
		this.messages = messages;
		this.unreadIds = unreadIds;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public AndroidpnMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ui_message, parent, false);
		}
		AndroidpnMessage message = messages.get(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.item_head_img);
		TextView title = (TextView) convertView.findViewById(R.id.item_title);
		TextView name = (TextView) convertView.findViewById(R.id.item_name);
		TextView content = (TextView) convertView.findViewById(R.id.item_content);
		TextView time = (TextView) convertView.findViewById(R.id.item_time);
		View redPoint = convertView.findViewById(R.id.item_red_point);

		String imgPath;
		if (mode == TOPICS) {
			imgPath = message.getCreate_img_path();
			title.setText(message.getTitle());
			name.setText(message.getCreate_nick_name());
			redPoint.setVisibility(unreadIds.contains(message.getGroup_id()) ? View.VISIBLE : View.GONE);
		} else if (mode == CHATS) {
			imgPath = message.getSend_user_img_path();
			title.setText(message.getSend_user_name());
			name.setText("");
			redPoint.setVisibility(unreadIds.contains(message.getSend_user_id()) ? View.VISIBLE : View.GONE);
		} else {
			imgPath = message.getSend_user_img_path();
			title.setText(message.getTitle());
			name.setText(message.getSend_user_name());
			redPoint.setVisibility(View.GONE);
		}
		// A photo sent in a private chat has no text.
		content.setText(mode == CHATS && "1".equals(message.getChar_type()) ? "[图片]" : message.getContent());
		time.setText(message.getIns_ymdhms());
		if (imgPath != null && !"".equals(imgPath)) {
			Glide.with(context).load(imgPath).transform(new CircleImageTransform(context))
					.placeholder(R.mipmap.head_photo_img).error(R.mipmap.head_photo_img).into(head);
		} else {
			head.setImageResource(R.mipmap.head_photo_img);
		}
		return convertView;
	}
}
