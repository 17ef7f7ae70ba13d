package com.prinorex.myclock.ui.message;

import android.content.Context;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's store of push and chat messages, kept in memory while the process lives. Each record
 * has a kind (1 square, 2 private chat, 3 group chat, 5 alarm push, 6 help push), a state (3 new,
 * 0 or 1 once a screen has shown it), an id (the other user, the group, the alarm or the help
 * release) and its message.
 */
public class MessageManager {
	private static MessageManager instance;
	private final List<Record> records = new ArrayList<Record>();

	private static class Record {
		int kind;
		int state;
		String id;
		AndroidpnMessage message;
	}

	public static synchronized MessageManager getInstance(Context context) {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	/** Starts with an empty store. */
	public synchronized void init() {
		records.clear();
	}

	public void addEvent(int kind, int state, String id) {
		addEvent(kind, state, id, null);
	}

	public synchronized void addEvent(int kind, int state, String id, AndroidpnMessage message) {
		Record record = new Record();
		record.kind = kind;
		record.state = state;
		record.id = id;
		record.message = message;
		records.add(record);
	}

	/**
	 * Keeps a message with its read flag ("1" new) and sender ("0" the other side, "1" this user):
	 * type "0" as a private chat with send_user_id, "6" as a group chat with group_id, any other as
	 * a square message.
	 */
	public void saveMessage(AndroidpnMessage message, String readFlag, String whoSend) {
		message.setReadFlag(readFlag);
		message.setWhoSend(whoSend);
		int kind = "0".equals(message.getType()) ? 2 : "6".equals(message.getType()) ? 3 : 1;
		addEvent(kind, "1".equals(readFlag) ? 3 : 0, kind == 3 ? message.getGroup_id() : message.getSend_user_id(), message);
	}

	/** The messages of the kind in the state, for id (any id when null). */
	public synchronized List<AndroidpnMessage> queryMessages(int kind, int state, String id) {
		List<AndroidpnMessage> messages = new ArrayList<AndroidpnMessage>();
		for (Record record : records) {
			if (matches(record, kind, id) && record.state == state && record.message != null) {
				messages.add(record.message);
			}
		}
		return messages;
	}

	/** Moves the kind's records for id (all when null) to state; a message given replaces theirs. */
	public synchronized void updateMessages(int kind, int state, String id, AndroidpnMessage message) {
		for (Record record : records) {
			if (matches(record, kind, id)) {
				record.state = state;
				if (message != null) {
					record.message = message;
				}
			}
		}
	}

	public synchronized void deleteMessages(int kind, int state, String id) {
		for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
			Record record = it.next();
			if (matches(record, kind, id) && record.state == state) {
				it.remove();
			}
		}
	}

	private static boolean matches(Record record, int kind, String id) {
		return record.kind == kind && (id == null || id.equals(record.id));
	}
}
