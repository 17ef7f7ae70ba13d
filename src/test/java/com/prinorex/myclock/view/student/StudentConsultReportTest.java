/*
 * Robolectric tests of the two ways a student contacts a company about a job: asking a question
 * and reporting it. setUp posts one job and opens the student home. detail() opens that job from
 * its row in the JobListFragment, and messages() opens the message list from the same fragment's
 * header icon. Each test goes from the detail through the form, then from the message list into
 * the thread or outcome. It finally reads the "messages", "student.chats" and "student.complaints"
 * lists in backend.store.
 */
package com.prinorex.myclock.view.student;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.view.student.StudentRun.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dordario.alarmclock.entites.ext.ChatRecord;
import com.dordario.alarmclock.entites.response.AppComplaintResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.student.activity.sJobConsultActivity;
import com.prinorex.myclock.view.student.activity.sJobConsultResultActivity;
import com.prinorex.myclock.view.student.activity.sJobInformActivity;
import com.prinorex.myclock.view.student.activity.sJobInformResultActivity;
import com.prinorex.myclock.view.student.activity.sMessageActivity;
import com.prinorex.myclock.view.student.jobcollect.JobListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class StudentConsultReportTest {
	private StudentRun run;
	private sHomeActivity home;

	@Before
	public void setUp() throws Exception {
		run = new StudentRun();
		run.post("餐厅服务员");
		// The home screen is kept so detail() and messages() can both reach its JobListFragment.
		home = run.home();
	}

	private Activity detail() throws Exception {
		// Clicks father_layout of the row whose text contains the job name.
		click(row(StudentRun.fragment(home, JobListFragment.class).getView().findViewById(R.id.recycleListView), "餐厅服务员")
				.findViewById(R.id.father_layout));
		return AppRun.next();
	}

	private Activity messages() throws Exception {
		click(StudentRun.fragment(home, JobListFragment.class).getView().findViewById(R.id.head_right_img));
		return AppRun.next();
	}

	@Test
	public void aQuestionToTheCompanyOpensAThreadInTheMessages() throws Exception {
		click(detail(), R.id.consult);
		Activity consult = AppRun.next();
		assertTrue(consult instanceof sJobConsultActivity);
		type(consult, R.id.content, "请问周末可以上班吗");
		click(consult, R.id.clickUpload);
		// Sending the question closes the consult screen.
		assertTrue(consult.isFinishing());
		Activity messages = messages();
		assertTrue(messages instanceof sMessageActivity);
		// The thread is found by the question's text.
		click(row(messages.findViewById(R.id.recycleListView), "请问周末可以上班吗").findViewById(R.id.father_layout));
		Activity thread = AppRun.next();
		assertTrue(thread instanceof sJobConsultResultActivity);
		type(thread, R.id.edit_text, "每天几点开始");
		click(thread, R.id.send_text);
		String shown = shows(thread);
		// Passing shown as the message prints the screen text when the check fails.
		assertTrue(shown, shown.contains("餐厅服务员") && shown.contains("请问周末可以上班吗") && shown.contains("每天几点开始"));
		for (ChatRecord row : run.backend.store.<ChatRecord>list("messages")) {
			// Only company-side rows (bos "2") are checked: unread for the company, with the
			// question and the follow-up both counted.
			if ("2".equals(row.getBos())) {
				assertEquals("0", row.getRead_flag_company());
				assertEquals(2, row.getUnreadCount());
			}
		}
	}

	@Test
	public void sendingInAThreadWhoseJobIsGoneSendsNothingAndKeepsTheThreadOpen() throws Exception {
		click(detail(), R.id.consult);
		Activity consult = AppRun.next();
		type(consult, R.id.content, "请问周末可以上班吗");
		click(consult, R.id.clickUpload);
		run.backend.store.jobs.clear(); // the company deleted the job
		Activity messages = messages();
		click(row(messages.findViewById(R.id.recycleListView), "请问周末可以上班吗").findViewById(R.id.father_layout));
		Activity thread = AppRun.next();
		// The number of stored chat lines before sending, compared after the send.
		int lines = run.backend.store.<ChatRecord>list("student.chats").size();
		type(thread, R.id.edit_text, "还招人吗");
		click(thread, R.id.send_text);
		assertEquals(lines, run.backend.store.<ChatRecord>list("student.chats").size());
		// The thread stays open after the refused send.
		assertFalse(thread.isFinishing());
	}

	@Test
	public void aReportIsAnsweredWithItsOutcome() throws Exception {
		click(detail(), R.id.inform_layout);
		Activity report = AppRun.next();
		assertTrue(report instanceof sJobInformActivity);
		click(report, R.id.item11);
		// Ticks two reasons; the outcome screen must later show both of them.
		click(report, R.id.item21);
		type(report, R.id.content, "电话一直打不通");
		click(report, R.id.submit_text);
		assertTrue(report.isFinishing());
		Activity messages = messages();
		// Opens the message titled with the report's outcome.
		click(row(messages.findViewById(R.id.recycleListView), "举报处理结果").findViewById(R.id.father_layout));
		Activity outcome = AppRun.next();
		assertTrue(outcome instanceof sJobInformResultActivity);
		String shown = shows(outcome);
		assertTrue(shown, shown.contains("无法联系到招聘方: 电话空号") && shown.contains("收取费用") && shown.contains("电话一直打不通")
				&& shown.contains("已受理") && shown.contains("餐厅服务员"));
		// The first company-side message must be of type "1" and carry the complaint's id in
		// company_resume_id, tying the notice to that report.
		ChatRecord toCompany = Store.first(run.backend.store.<ChatRecord>list("messages"), row -> "2".equals(row.getBos()));
		assertEquals("1", toCompany.getType());
		assertEquals(run.backend.store.<AppComplaintResponse>list("student.complaints").get(0).getId(), toCompany.getCompany_resume_id());
	}
}
