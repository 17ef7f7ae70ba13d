package com.prinorex.myclock.ui.fragment.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.prinorex.myclock.ui.activity.ChatGroupActivity;
import com.prinorex.myclock.ui.adapter.MessageListAdapter;
import com.prinorex.myclock.ui.message.MessageManager;

import java.util.List;
import java.util.Set;

/**
 * The message centre's topics: one row per topic joined or talked in, with its last message; a
 * tap marks the topic's messages read and opens its group chat.
 */
public class TopicFragment extends MessageListFragment {

	@Override
	protected int mode() {
		return MessageListAdapter.TOPICS;
	}

	@Override
	protected String action() {
		return "chatGroupMessage";
	}

	@Override
	protected List<AndroidpnMessage> load(MessageManager manager) {
		return lastOfEach(manager.queryMessages(3, 4, null), true);
	}

	@Override
	protected Set<String> unreadIds(MessageManager manager) {
		return idsOf(manager.queryMessages(3, 3, null), true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AndroidpnMessage message = adapter.getItem(position);
		MessageManager.getInstance(context).updateMessages(3, 1, message.getGroup_id(), null);
		Intent intent = new Intent(context, ChatGroupActivity.class);
		intent.putExtra("androidpnMessage", message);
		startActivity(intent);
	}
}
