/*
 * Hands Getui payloads to PushManager, then reads what MessageManager stored and which broadcasts
 * the application sent. A type "1" payload is queried back under message type 1 with read flag "1"
 * and broadcast as "square1". A type "0" payload is queried under type 2 and broadcast as
 * "chatMessage".
 */
package com.prinorex.myclock.view.and;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.igexin.sdk.PushManager;
import com.prinorex.myclock.MyApplication;
import com.prinorex.myclock.ui.message.MessageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A push from Getui reaches the receiver MyApplication registers, which keeps it and tells the screens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * Collects the action of every broadcast the application has sent so far, in order.
	 */
	private static List<String> broadcasts() {
		List<String> actions = new ArrayList<>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	@Test
	public void aPushedMessageIsStoredAndBroadcast() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		MessageManager messages = MessageManager.getInstance(RuntimeEnvironment.getApplication());
		messages.init();
		String payload = "{\"type\":\"1\",\"send_user_id\":\"u7\",\"content\":\"广场有新动态\"}";
		assertTrue(PushManager.getInstance().deliverPayload(payload.getBytes(StandardCharsets.UTF_8)));
		// Handling of the delivery is posted to the main looper; idling runs it before the store
		// is queried.
		shadowOf(Looper.getMainLooper()).idle();
		List<AndroidpnMessage> square = messages.queryMessages(1, 1, "u7");
		assertEquals(1, square.size());
		assertEquals("广场有新动态", square.get(0).getContent());
		assertEquals("1", square.get(0).getReadFlag());
		assertTrue(broadcasts().contains("square1"));

		// A payload without content is still stored as one message.
		PushManager.getInstance().deliverPayload("{\"type\":\"0\",\"send_user_id\":\"u8\"}".getBytes(StandardCharsets.UTF_8));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, messages.queryMessages(2, 1, "u8").size());
		assertTrue(broadcasts().contains("chatMessage"));
	}
}
