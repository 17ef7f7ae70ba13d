package com.prinorex.myclock.ui.fragment.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.adapter.MessageListAdapter;
import com.prinorex.myclock.ui.message.MessageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A tab of the message centre: the messages kept by MessageManager, newest first, shown again on
 * each resume and whenever the broadcast of the tab's kind of message arrives.
 */
abstract class MessageListFragment extends Fragment implements AdapterView.OnItemClickListener {
	protected Context context;
	protected MessageListAdapter adapter;
	private View noDataText;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};

	/** The adapter's mode (MessageListAdapter.CHATS, TOPICS or PUSHES). */
	protected abstract int mode();

	/** The broadcast that brings this tab's new messages, or null. */
	protected abstract String action();

	/** The messages to list, newest first. */
	protected abstract List<AndroidpnMessage> load(MessageManager manager);

	/** The ids (partner or group) with unread messages. */
	protected Set<String> unreadIds(MessageManager manager) {
		return Collections.emptySet();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ui_message_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		noDataText = view.findViewById(R.id.no_data_text);
		adapter = new MessageListAdapter(context, mode());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		if (action() != null) {
			context.registerReceiver(receiver, new IntentFilter(action()));
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onDestroyView() {
		if (action() != null) {
			context.unregisterReceiver(receiver);
		}
		super.onDestroyView();
	}

	protected void refresh() {
		MessageManager manager = MessageManager.getInstance(context);
		List<AndroidpnMessage> messages = load(manager);
		adapter.setData(messages, unreadIds(manager));
		noDataText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** The last message of each conversation, the conversation with the newest message first. */
	protected static List<AndroidpnMessage> lastOfEach(List<AndroidpnMessage> messages, boolean byGroup) {
		Map<String, AndroidpnMessage> last = new LinkedHashMap<String, AndroidpnMessage>();
		for (AndroidpnMessage message : messages) {
			String id = byGroup ? message.getGroup_id() : message.getSend_user_id();
			last.remove(id);
			last.put(id, message);
		}
		List<AndroidpnMessage> list = new ArrayList<AndroidpnMessage>(last.values());
		Collections.reverse(list);
		return list;
	}

	protected static Set<String> idsOf(List<AndroidpnMessage> messages, boolean byGroup) {
		Set<String> ids = new HashSet<String>();
		for (AndroidpnMessage message : messages) {
			ids.add(byGroup ? message.getGroup_id() : message.getSend_user_id());
		}
		return ids;
	}
}
