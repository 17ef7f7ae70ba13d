/*
 * Checks the student's message list: the unread dot on the job list header, deleting a message,
 * and opening a system message and an offer. setUp posts a job and stores two unread messages for
 * the student in the "messages" list. One is a type "0" system notice; the other is a type "2"
 * offer tied to an application in state "03". The list is always reached through the header icon
 * of the home screen's JobListFragment.
 */
package com.prinorex.myclock.view.student;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.view.student.StudentRun.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dordario.alarmclock.entites.ext.ChatRecord;
import com.dordario.alarmclock.entites.ext.JobRelease;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.and.ui.SystemMessageActivity;
import com.prinorex.myclock.view.student.activity.sJobDataActivity;
import com.prinorex.myclock.view.student.jobcollect.JobListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentMessagesTest {
	private StudentRun run;
	private JobRelease job;

	@Before
	public void setUp() throws Exception {
		run = new StudentRun();
		job = run.post("餐厅服务员");
		message("0", "系统通知", "欢迎使用");
		// The offer message carries the application's company_resume_id, which links it to the
		// "03" application made for the same job.
		message("2", "录用通知", "星河餐饮:餐厅服务员").setCompany_resume_id(run.applied(job, "03").getCompany_resume_id());
	}

	/** A message to the student as the company's screens or the system leave one: unread. */
	private ChatRecord message(String type, String title, String content) {
		ChatRecord message = new ChatRecord();
		message.setId(run.backend.store.nextId());
		message.setBos("0");
		message.setType(type);
		message.setUser_id(run.student.getId());
		message.setCompany_id(run.company.getId());
		message.setJob_id(job.getId());
		message.setTitle(title);
		message.setContent(content);
		// Read_flag "0" is what makes the message count as unread in these tests.
		message.setRead_flag("0");
		run.backend.store.<ChatRecord>list("messages").add(message);
		return message;
	}

	/**
	 * Each call builds a new home through run.home(), clicks the fragment's header icon and
	 * returns the screen that opens.
	 */
	private Activity messages() throws Exception {
		click(StudentRun.fragment(run.home(), JobListFragment.class).getView().findViewById(R.id.head_right_img));
		return AppRun.next();
	}

	/**
	 * Reads the dot from a freshly built home, so its visibility reflects the store and
	 * preferences at the time of the call rather than an earlier screen.
	 */
	private int redDot() throws Exception {
		return StudentRun.fragment(run.home(), JobListFragment.class).getView().findViewById(R.id.red_point).getVisibility();
	}

	@Test
	public void theRedDotsFollowTheUnreadMessages() throws Exception {
		Activity messages = messages();
		// Opening the list with unread messages sets the "point" preference and shows the dot; the
		// header text then clears both.
		assertTrue(PreferencesUtil.getBoolean(messages, "point"));
		assertEquals(View.VISIBLE, redDot());
		click(messages, R.id.head_right_text);
		assertFalse(PreferencesUtil.getBoolean(messages, "point"));
		assertEquals(View.GONE, redDot());
	}

	@Test
	public void aDeletedMessageLeavesTheList() throws Exception {
		Activity messages = messages();
		// Deleting the system notice's row must leave only the offer on screen.
		click(row(messages.findViewById(R.id.recycleListView), "系统通知").findViewById(R.id.delect));
		String shown = AppRun.texts(messages.findViewById(R.id.recycleListView));
		assertFalse(shown.contains("系统通知"));
		assertTrue(shown.contains("录用通知"));
	}

	@Test
	public void aSystemMessageAndAnOfferOpenTheirScreensAndAreRead() throws Exception {
		Activity messages = messages();
		click(row(messages.findViewById(R.id.recycleListView), "系统通知").findViewById(R.id.father_layout));
		Activity system = AppRun.next();
		assertTrue(system instanceof SystemMessageActivity);
		assertTrue(AppRun.shows(system).contains("欢迎使用"));
		// The offer opens the job detail screen with ok_text visible. Afterwards every stored
		// message, both of them here, has read flag "1".
		click(row(messages.findViewById(R.id.recycleListView), "录用通知").findViewById(R.id.father_layout));
		Activity offer = AppRun.next();
		assertTrue(offer instanceof sJobDataActivity);
		assertEquals(View.VISIBLE, offer.findViewById(R.id.ok_text).getVisibility());
		for (ChatRecord message : run.backend.store.<ChatRecord>list("messages")) {
			assertEquals("1", message.getRead_flag());
		}
	}
}
