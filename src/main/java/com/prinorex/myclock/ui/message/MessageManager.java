package com.prinorex.myclock.ui.message;

import android.content.Context;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The app's store of push and chat messages, kept in memory while the process lives. Each record
 * has a kind (1 square, 2 private chat, 3 group chat, 5 alarm push, 6 help push), a state (3 new,
 * 0 or 1 once a screen has shown it), an id (the other user, the group, the alarm or the help
 * release) and its message.
 * <p>
 * Queries and deletes take a kind and a state, which some kinds read as a filter: for the square
 * (1), 1 is new on the square, 3 new on the school platform (schoolplatform "1"), 4 all of the
 * square, 5 all of the school, 6 all; for the chats (2, 3), 1 and 3 are new, 4 all; kind 4 with 0
 * is the new messages of both chats (the square's red dot).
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
	 * type "0" as a private chat with send_user_id, "6" (or none: a topic opened from the square) as
	 * a group chat with group_id, any other as a square message.
	 */
	public void saveMessage(AndroidpnMessage message, String readFlag, String whoSend) {
		message.setReadFlag(readFlag);
		message.setWhoSend(whoSend);
		int kind = "0".equals(message.getType()) ? 2
				: "6".equals(message.getType()) || message.getType() == null ? 3 : 1;
		addEvent(kind, "1".equals(readFlag) ? 3 : 0, kind == 3 ? message.getGroup_id() : message.getSend_user_id(), message);
	}

	/** The messages of the kind in the state, for id (any id when null), oldest first. */
	public synchronized List<AndroidpnMessage> queryMessages(int kind, int state, String id) {
		List<AndroidpnMessage> messages = new ArrayList<AndroidpnMessage>();
		for (Record record : records) {
			if (selects(record, kind, state, id) && record.message != null) {
				messages.add(record.message);
			}
		}
		if (kind == 1 && state >= 4) {
			// The square's history lists the newest first, as its new messages go in on top.
			Collections.reverse(messages);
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
			if (selects(record, kind, state, id)) {
				it.remove();
			}
		}
	}

	/** The filter of queries and deletes (see the class comment). */
	private static boolean selects(Record record, int kind, int state, String id) {
		if (kind == 4) {
			return (matches(record, 2, id) || matches(record, 3, id)) && record.state == 3;
		}
		if (!matches(record, kind, id)) {
			return false;
		}
		boolean school = record.message != null && "1".equals(record.message.getSchoolplatform());
		if (kind == 1) {
			switch (state) {
			case 1: return record.state == 3 && !school;
			case 3: return record.state == 3 && school;
			case 4: return !school;
			case 5: return school;
			case 6: return true;
			}
		} else if (kind == 2 || kind == 3) {
			switch (state) {
			case 1: case 3: return record.state == 3;
			case 4: return true;
			}
		}
		return record.state == state;
	}

	private static boolean matches(Record record, int kind, String id) {
		return record.kind == kind && (id == null || id.equals(record.id));
	}
}
