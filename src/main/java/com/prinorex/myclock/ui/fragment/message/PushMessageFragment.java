/*
 * Gives MessageListFragment the PUSHES mode and a list built from two MessageManager queries. No
 * broadcast is registered, so the list is rebuilt only on each onResume.
 */
package com.prinorex.myclock.ui.fragment.message;

import android.view.View;
import android.widget.AdapterView;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.prinorex.myclock.ui.adapter.MessageListAdapter;
import com.prinorex.myclock.ui.message.MessageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The message centre's pushes: the alarm notices (kind 5) and then the help notices (kind 6)
 * received, each newest first, for reading.
 */
public class PushMessageFragment extends MessageListFragment {

	@Override
	protected int mode() {
		return MessageListAdapter.PUSHES;
	}

	@Override
	protected String action() {
		return null;
	}

	@Override
	protected List<AndroidpnMessage> load(MessageManager manager) {
		// queryMessages returns each kind oldest first, and state 0 selects only records of that
		// kind stored with state 0. Reversing the two lists separately keeps every alarm notice
		// ahead of every help notice instead of mixing them by time.
		List<AndroidpnMessage> pushes = new ArrayList<AndroidpnMessage>(manager.queryMessages(5, 0, null));
		Collections.reverse(pushes);
		List<AndroidpnMessage> helpPushes = manager.queryMessages(6, 0, null);
		Collections.reverse(helpPushes);
		pushes.addAll(helpPushes);
		return pushes;
	}

	/**
	 * Tapping a push does nothing; the rows are only for reading.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
