/*
 * Fits MessageListFragment to private chats. mode selects the chat rows of MessageListAdapter and
 * action gives "chatMessage". load and unreadIds read the stored messages through MessageManager
 * and reduce them with lastOfEach and idsOf.
 */
package com.prinorex.myclock.ui.fragment.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.prinorex.myclock.ui.activity.ChatActivity;
import com.prinorex.myclock.ui.adapter.MessageListAdapter;
import com.prinorex.myclock.ui.message.MessageManager;

import java.util.List;
import java.util.Set;

/**
 * The message centre's private chats: one row per partner with the last message; a tap marks the
 * partner's messages read and opens the chat.
 */
public class ChatFragment extends MessageListFragment {

	@Override
	protected int mode() {
		return MessageListAdapter.CHATS;
	}

	@Override
	protected String action() {
		return "chatMessage";
	}

	@Override
	protected List<AndroidpnMessage> load(MessageManager manager) {
		return lastOfEach(manager.queryMessages(2, 4, null), false);
	}

	@Override
	protected Set<String> unreadIds(MessageManager manager) {
		// These ids must be the same kind of value as the sender ids the CHATS rows test, so that
		// a partner whose id is in the set gets the red dot.
		return idsOf(manager.queryMessages(2, 3, null), false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AndroidpnMessage message = adapter.getItem(position);
		// The messages are marked read before the chat opens. The sender id names the partner both
		// here and for ChatActivity.
		MessageManager.getInstance(context).updateMessages(2, 0, message.getSend_user_id(), null);
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("id", message.getSend_user_id());
		intent.putExtra("name", message.getSend_user_name());
		// Along with the partner's id and name, ChatActivity gets the value of getPeronalRequire
		// under "who".
		intent.putExtra("who", message.getPeronalRequire());
		startActivity(intent);
	}
}
