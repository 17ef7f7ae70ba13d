package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.prinorex.myclock.R;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Rows of the message centre's tabs (MessageActivity): one conversation per row for the private
 * chats (the partner's photo and name, the last message) and the topics (the topic's title, its
 * creator and the last message), one push per row for the pushes. A red dot marks a row with
 * unread messages.
 */
public class MessageListAdapter extends ItemsAdapter<AndroidpnMessage> {
	public static final int CHATS = 0, TOPICS = 1, PUSHES = 2;

	private final int mode;
	private Set<String> unreadIds = Collections.emptySet();

	public MessageListAdapter(Context context, int mode) {
		super(context, null);
		this.mode = mode;
	}

	/** unreadIds holds the partners' user ids (chats) or the group ids (topics) with unread messages. */
	public void setData(List<AndroidpnMessage> messages, Set<String> unreadIds) {
		this.unreadIds = unreadIds;
		setItems(messages);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(convertView, parent, R.layout.item_ui_message);
		AndroidpnMessage message = items.get(position);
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
		showHead(head, imgPath);
		return convertView;
	}
}
