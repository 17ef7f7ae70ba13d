/*
 * Robolectric tests of the home's square tab, each opening the home for one user in a fresh
 * backend from UiRun. Cards are added with push and then found in the feed by their text through
 * row, so every card assertion needs push to reach the home that is already open. Messages built
 * by message all share one timestamp, which is why the message centre's rows can be compared with
 * fixed strings. The last test reads the topics stored in the backend, then reopens the home to
 * see the new topic ranked first.
 */
package com.prinorex.myclock.ui.fragment;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.row;
import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.started;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.ui.UiRun.home;
import static com.prinorex.myclock.ui.UiRun.push;
import static com.prinorex.myclock.ui.UiRun.tapRow;
import static com.prinorex.myclock.ui.UiRun.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.dordario.alarmclock.entites.ext.GroupChat;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.UiRun;
import com.prinorex.myclock.ui.activity.ChatActivity;
import com.prinorex.myclock.ui.activity.ChatGroupActivity;
import com.prinorex.myclock.ui.activity.ClockRobOrderActivity;
import com.prinorex.myclock.ui.activity.HelpLoseDatailsActivity;
import com.prinorex.myclock.ui.activity.HelpRobOrderActivity;
import com.prinorex.myclock.ui.activity.MessageActivity;
import com.prinorex.myclock.ui.activity.SendTopicActivity;
import com.prinorex.myclock.ui.adapter.MallPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/**
 * The square tab: banners, hot and official topics, the feed of pushed cards, the message centre, posting a topic.
 * On a phone's screen, as the feed below the topics needs one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SquareFragmentTest {
	private Backend backend;
	private TUserResponse me;

	@Before
	public void setUp() throws Exception {
		// A new backend for each test; its seeded data supply the hot topics, the official topic
		// and the two banners asserted below.
		backend = UiRun.start();
		// The account that every home in this class is opened for; the posted-topic test expects
		// its nickname as the author.
		me = user(backend, "13900000101", "小明");
	}

	/**
	 * Builds a pushed message of the given type and title; package-private static, so other tests
	 * in this package can use it.
	 */
	static AndroidpnMessage message(String type, String title) {
		AndroidpnMessage message = new AndroidpnMessage();
		message.setType(type);
		message.setTitle(title);
		// A fixed timestamp, so the centre's rows can be matched as whole strings that contain it.
		message.setIns_ymdhms("2026-12-20 07:00:00");
		message.setIsClick("00");
		return message;
	}

	/**
	 * Casts, so the id must name a TextView on that screen, or a ClassCastException ends the test.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theSquareShowsBannersAndTopicsAndAPushedTopicCardOpensItsGroupChat() throws Exception {
		Activity home = home(me);
		// Hot topics are paired: hot_contentN holds the topic and hot_nameN its author, in seeded
		// order.
		assertEquals("早起打卡挑战", text(home, R.id.hot_content1));
		assertEquals("闹钟小助手", text(home, R.id.hot_name1));
		assertEquals("考研自习室", text(home, R.id.hot_content2));
		assertEquals("官方：寒假早起活动开始报名", text(home, R.id.farther_said));
		// The banner pager's adapter count is the number of seeded banners.
		assertEquals(2, ((ViewPager) home.findViewById(R.id.banner)).getAdapter().getCount());

		// Type "1" is a topic card; without a group id the tap below could not open that group's
		// chat.
		AndroidpnMessage topic = message("1", "周末一起爬山");
		topic.setGroup_id("101");
		topic.setCreate_nick_name("小红");
		push(topic);
		RecyclerView feed = home.findViewById(R.id.recyclerview);
		// The card is found by its title in the RecyclerView, and its message view is tapped.
		Activity chat = tap(row(feed, "周末一起爬山").findViewById(R.id.message));
		assertTrue(chat instanceof ChatGroupActivity);
		// The group chat shows the topic's title together with its creator's nickname.
		assertTrue(shows(chat).contains("周末一起爬山 | 小红"));

		// The official topic row opens a screen that shows the same title as the one asserted on
		// the home.
		Activity official = tap(home, R.id.farther_layout);
		assertTrue(shows(official).contains("官方：寒假早起活动开始报名 | 官方话题"));
	}

	@Test
	public void pushedCardsOpenTheErrandUntilItIsTakenTheAlarmAndTheLostItem() throws Exception {
		Activity home = home(me);
		RecyclerView feed = home.findViewById(R.id.recyclerview);
		// Type "3" is an errand card; its help_release_id is what the tapped card passes on as the
		// "id" extra.
		AndroidpnMessage errand = message("3", "帮忙带份早餐");
		errand.setHelp_release_id("31");
		errand.setMoney(5);
		push(errand);
		click(row(feed, "帮忙带份早餐").findViewById(R.id.help));
		Intent intent = started();
		assertEquals(HelpRobOrderActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("31", intent.getStringExtra("id"));
		// someone took the errand: its card turns grey and says so
		AndroidpnMessage taken = message("410", null);
		taken.setHelp_release_id("31");
		taken.setValid_type("0");
		push(taken);
		click(row(feed, "帮忙带份早餐").findViewById(R.id.help));
		// Once the errand is taken, tapping its card starts no activity and shows a toast instead.
		assertNull(started());
		assertEquals("该帮忙已被接单", toast());

		// Type "101" is an alarm card, found in the feed by its shuoshuo text rather than a title.
		AndroidpnMessage alarm = message("101", null);
		alarm.setShuoshuo("六点叫我起床");
		alarm.setPhoneAlarmId("41");
		push(alarm);
		click(row(feed, "六点叫我起床").findViewById(R.id.clock_layout));
		intent = started();
		assertEquals(ClockRobOrderActivity.class.getName(), intent.getComponent().getClassName());
		// The alarm card passes the whole message as a Serializable extra, not just the alarm id.
		assertEquals("41", ((AndroidpnMessage) intent.getSerializableExtra("androidpnMessage")).getPhoneAlarmId());
		// Type "201" is a lost-item card; its content is the text the row is found by.
		AndroidpnMessage lost = message("201", "丢失");
		lost.setContent("图书馆丢了一把伞");
		lost.setLost_and_found_id("51");
		push(lost);
		click(row(feed, "图书馆丢了一把伞").findViewById(R.id.lose_layout));
		intent = started();
		assertEquals(HelpLoseDatailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("51", intent.getStringExtra("lost_and_found_id"));
	}

	/**
	 * The fragment behind a message-centre tab; getItem must return the instance on screen, or
	 * getView would be null.
	 */
	private static View page(ViewPager tabs, int index) {
		return ((MallPagerAdapter) tabs.getAdapter()).getItem(index).getView();
	}

	@Test
	public void theMessageCentreListsChatsTopicsAndPushesInItsThreeTabs() throws Exception {
		Activity home = home(me);
		// Type "0" is a private chat from user 77; type "6" a topic reply; type "110" an
		// alarm-taken notice. Each goes to a different tab.
		AndroidpnMessage chat = message("0", null);
		chat.setSend_user_id("77");
		chat.setSend_user_name("小红");
		chat.setContent("明早六点叫你");
		AndroidpnMessage said = message("6", "考研自习室");
		said.setGroup_id("102");
		said.setContent("今天图书馆人多");
		AndroidpnMessage alarmTaken = message("110", "你的闹钟已被接单");
		alarmTaken.setPhoneAlarmId("41");
		push(chat);
		push(said);
		push(alarmTaken);
		// Unread pushes turn on the red point on the home's header.
		assertEquals(View.VISIBLE, home.findViewById(R.id.red_point).getVisibility());

		Activity centre = tap(home, R.id.head_right_img2);
		assertTrue(centre instanceof MessageActivity);
		ViewPager tabs = centre.findViewById(R.id.viewPager);
		// Tab 0 lists chats as sender, time and content.
		assertEquals("小红 | 2026-12-20 07:00:00 | 明早六点叫你", AppRun.texts(page(tabs, 0)));
		// Each layout selects its tab, checked by the pager's current item: huiti gives tab 1 and
		// tuisong tab 2.
		click(centre, R.id.huiti_layout);
		assertEquals(1, tabs.getCurrentItem());
		assertEquals("考研自习室 | 2026-12-20 07:00:00 | 今天图书馆人多", AppRun.texts(page(tabs, 1)));
		click(centre, R.id.tuisong_layout);
		assertEquals(2, tabs.getCurrentItem());
		assertEquals("你的闹钟已被接单 | 2026-12-20 07:00:00", AppRun.texts(page(tabs, 2)));

		// Back to tab 0 before tapping, so the chat list is the page on screen.
		click(centre, R.id.siliao_layout);
		ListView chats = page(tabs, 0).findViewById(R.id.listview);
		Activity talk = tapRow(chats, "小红");
		assertTrue(talk instanceof ChatActivity);
		// The chat opens with the sender's user id as its "id" extra.
		assertEquals("77", talk.getIntent().getStringExtra("id"));
	}

	@Test
	public void aPostedTopicBecomesTheFirstHotTopic() throws Exception {
		Activity home = home(me);
		Activity send = tap(home, R.id.float_img);
		assertTrue(send instanceof SendTopicActivity);
		// An empty topic is refused with a toast and the screen stays open.
		click(send, R.id.send);
		assertEquals("话题不能为空", toast());
		type(send, R.id.edit_text, "期末复习打卡");
		click(send, R.id.send);
		// A sent topic closes the screen.
		assertTrue(send.isFinishing());
		// The newest topic is at index 0 of the stored "ui.topics" list, and its author is the
		// logged-in user.
		GroupChat posted = backend.store.<GroupChat>list("ui.topics").get(0);
		assertEquals("期末复习打卡", posted.getTitle());
		assertEquals("小明", posted.getSend_user_name());

		// A new home is built so the hot topics are loaded again; the earlier first topic now
		// moves to second place.
		Activity again = home(me);
		assertEquals("期末复习打卡", text(again, R.id.hot_content1));
		assertEquals("小明", text(again, R.id.hot_name1));
		assertEquals("早起打卡挑战", text(again, R.id.hot_content2));
	}
}
