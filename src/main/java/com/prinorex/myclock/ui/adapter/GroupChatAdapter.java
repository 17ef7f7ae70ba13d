/*
 * Reuses the one-to-one chat row layout for text-only group messages. getView compares the sender
 * with the saved "id" to pick the right or left half and hides the other half. It also hides the
 * failure mark and the chosen side's photo, then fills the head, name and text.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.GroupChat;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;

import java.util.List;

/**
 * The messages of a topic's group chat (ChatGroupActivity): the user's own (send_user_id the
 * saved "id") on the right, the others' on the left with their names.
 */
public class GroupChatAdapter extends ItemsAdapter<GroupChat> {
	public GroupChatAdapter(Context context, List<GroupChat> chats) {
		super(context, chats);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(convertView, parent, R.layout.item_ui_chat);
		GroupChat chat = items.get(position);
		// A null sender counts as someone else's message, so it shows on the left.
		boolean mine = chat.getSend_user_id() != null
				&& chat.getSend_user_id().equals(PreferencesUtil.getString(context, "id"));
		convertView.findViewById(R.id.chat_left_layout).setVisibility(mine ? View.GONE : View.VISIBLE);
		convertView.findViewById(R.id.chat_right_layout).setVisibility(mine ? View.VISIBLE : View.GONE);
		// Group rows never show the send-failure mark; hiding it every time also resets whatever a
		// recycled row held.
		convertView.findViewById(R.id.chat_right_failed).setVisibility(View.GONE);
		convertView.findViewById(mine ? R.id.chat_right_photo : R.id.chat_left_photo).setVisibility(View.GONE);
		ImageView head = (ImageView) convertView.findViewById(mine ? R.id.chat_right_head : R.id.chat_left_head);
		TextView content = (TextView) convertView.findViewById(mine ? R.id.chat_right_content : R.id.chat_left_content);
		TextView name = (TextView) convertView.findViewById(R.id.chat_left_name);
		// The name is shown only on the left; hiding it for the user's own messages also clears a
		// name left on a recycled row.
		name.setVisibility(mine ? View.GONE : View.VISIBLE);
		name.setText(chat.getSend_user_name());
		showHead(head, chat.getSend_user_img_path());
		content.setVisibility(View.VISIBLE);
		content.setText(chat.getContent());
		return convertView;
	}
}
