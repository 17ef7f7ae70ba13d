/*
 * Tests chat in two settings. One is a one-to-one chat opened from the other user's profile. The
 * other is a topic's group chat opened from the home screen. Each test seeds the chat lists in the
 * backend store, opens the screen, and sends text. Some tests also push a message to check that it
 * joins the chat that is open. setUp makes two users, and each test opens the home screen as the
 * first of them before going on.
 */
package com.prinorex.myclock.ui.activity;

import static com.prinorex.myclock.AppRun.await;
import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.ui.UiRun.home;
import static com.prinorex.myclock.ui.UiRun.open;
import static com.prinorex.myclock.ui.UiRun.push;
import static com.prinorex.myclock.ui.UiRun.startedForResult;
import static com.prinorex.myclock.ui.UiRun.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.dordario.alarmclock.entites.ext.GroupChat;
import com.dordario.alarmclock.entites.ext.SingleChat;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.UiRun;
import com.prinorex.myclock.ui.message.MessageManager;
import com.prinorex.myclock.view.and.BitmapUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import backend.Backend;

/** Chat one to one from a profile, a topic's group chat from the square, and pushed messages reaching the open chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ChatTest {
	private Backend backend;
	private TUserResponse me;
	private TUserResponse her;

	@Before
	public void setUp() throws Exception {
		backend = UiRun.start();
		me = user(backend, "13900000601", "小明");
		her = user(backend, "13900000602", "小红");
	}

	/**
	 * Opens the second user's profile with her id and a "how" extra of "2". Its message button
	 * leads to the chat.
	 */
	private Activity herProfile() throws Exception {
		Intent profile = new Intent(RuntimeEnvironment.getApplication(), SheDataActivity.class);
		profile.putExtra("id", her.getId());
		profile.putExtra("how", "2");
		return open(profile);
	}

	/**
	 * Builds a text message (type "0") from one user to another with a fixed timestamp, ready to
	 * be seeded into the store.
	 */
	private static SingleChat said(TUserResponse from, TUserResponse to, String content) {
		SingleChat chat = new SingleChat();
		chat.setSend_user_id(from.getId());
		chat.setReceive_user_id(to.getId());
		chat.setSend_user_name(from.getNick_name());
		chat.setType("0");
		chat.setContent(content);
		chat.setIns_ymdhms("2026-12-20 06:00:00");
		return chat;
	}

	@Test
	public void aChatShowsItsHistorySendsAndTakesAPushedMessage() throws Exception {
		// The seeded message from her must be the only item in the chat list when the chat opens.
		backend.store.<SingleChat>list("ui.singleChats").add(said(her, me, "明早能叫我起床吗"));
		home(me);
		Activity chat = tap(herProfile(), R.id.message_btn);
		assertTrue(chat instanceof ChatActivity);
		assertTrue(AppRun.shows(chat).startsWith("小红 | "));
		assertEquals("明早能叫我起床吗", AppRun.texts(chat.findViewById(R.id.chat_list)));

		type(chat, R.id.edit_text, "好的，六点");
		click(chat, R.id.send);
		// Index 1 is read because index 0 holds the seeded message, so the sent one must come
		// after it.
		SingleChat sent = backend.store.<SingleChat>list("ui.singleChats").get(1);
		assertEquals(me.getId(), sent.getSend_user_id());
		assertEquals(her.getId(), sent.getReceive_user_id());
		assertEquals("好的，六点", sent.getContent());

		AndroidpnMessage pushed = new AndroidpnMessage();
		pushed.setType("0");
		pushed.setChar_type("0");
		pushed.setSend_user_id(her.getId());
		pushed.setSend_user_name("小红");
		pushed.setContent("谢谢");
		// A pushed type "0" message from her ends up in the open chat after the two earlier lines.
		push(pushed);
		assertEquals("明早能叫我起床吗 | 好的，六点 | 谢谢", AppRun.texts(chat.findViewById(R.id.chat_list)));
		// The pushed message must not be left in the message manager's store for this query,
		// because it was shown in the open chat.
		assertTrue(MessageManager.getInstance(chat).queryMessages(2, 3, her.getId()).isEmpty());
	}

	@Test
	public void someoneWithStrangerChatOffTakesNoMessageFromAStranger() throws Exception {
		// This flag is set on the receiving user. Sending to her is then refused with a toast,
		// nothing is stored, and the failure mark is shown.
		backend.store.userInfo(her.getId()).setIs_strange_chat("1");
		home(me);
		Activity chat = tap(herProfile(), R.id.message_btn);
		type(chat, R.id.edit_text, "你好");
		click(chat, R.id.send);
		assertEquals("对方不接受陌生人私聊", toast());
		assertTrue(backend.store.list("ui.singleChats").isEmpty());
		assertTrue(chat.findViewById(R.id.chat_right_failed).isShown());
	}

	@Test
	public void aPhotoTakenWhileTheChatWasRecreatedIsStillSent() throws Exception {
		// The camera permission is granted so that the photo button starts the camera for a result
		// rather than asking for the permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		home(me);
		Activity chat = tap(herProfile(), R.id.message_btn);
		click(chat, R.id.take_photo_textview);
		Intent camera = startedForResult(chat);
		Bundle state = new Bundle();
		// The chat's state is saved and a new instance is built from the same intent and that
		// bundle, to act out the screen being recreated while the camera is open.
		new Instrumentation().callActivityOnSaveInstanceState(chat, state);
		Activity again = Robolectric.buildActivity(chat.getClass(), chat.getIntent()).setup(state).get();
		Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 40 by 40 bitmap is written under external storage, using the last path segment of the
		// output URI the camera was given, so the result points at a real picture.
		BitmapUtil.saveBitmapToFile(new File(Environment.getExternalStorageDirectory(), target.getLastPathSegment()),
				Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		// The camera result goes to the recreated instance, so the send only works if the photo
		// target survived in the saved state.
		shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
		// await keeps checking until a chat is stored, because the photo message is not stored at
		// once.
		await(() -> !backend.store.list("ui.singleChats").isEmpty());
		// Type "1" marks the stored message as a photo, where typed text is stored as "0".
		assertEquals("1", backend.store.<SingleChat>list("ui.singleChats").get(0).getType());
	}

	@Test
	public void aTopicsGroupChatShowsWhatWasSaidSendsAndTakesAPushedMessage() throws Exception {
		GroupChat earlier = new GroupChat();
		// Group id "101" links this seeded line, the topic opened from the first hot item, and the
		// message pushed below.
		earlier.setGroup_id("101");
		earlier.setSend_user_id(her.getId());
		earlier.setSend_user_name("小红");
		earlier.setContent("今天六点起了");
		backend.store.<GroupChat>list("ui.groupChats").add(earlier);

		Activity topic = tap(home(me), R.id.hot_layout1);
		assertTrue(topic instanceof ChatGroupActivity);
		assertTrue(AppRun.shows(topic).startsWith("早起打卡挑战 | 闹钟小助手"));
		assertEquals("小红 | 今天六点起了", AppRun.texts(topic.findViewById(R.id.chat_list)));

		type(topic, R.id.edit_text, "我也是");
		click(topic, R.id.send);
		List<GroupChat> said = backend.store.list("ui.groupChats");
		assertEquals("我也是", said.get(1).getContent());
		assertEquals(me.getId(), said.get(1).getSend_user_id());

		AndroidpnMessage pushed = new AndroidpnMessage();
		// A type "6" push with the same group id and title is added to the open group chat after
		// the line just sent.
		pushed.setType("6");
		pushed.setGroup_id("101");
		pushed.setTitle("早起打卡挑战");
		pushed.setSend_user_id(her.getId());
		pushed.setContent("加油");
		push(pushed);
		assertEquals("小红 | 今天六点起了 | 我也是 | 加油", AppRun.texts(topic.findViewById(R.id.chat_list)));
	}
}
