/*
 * Robolectric tests drive the company home screen as a logged-in company, using data seeded in the
 * in-memory backend store through CompanySteps. Each test puts its jobs, students, messages or
 * company state into the store before calling steps.home(), because home() starts the app through
 * StartAppActivity and the screens load whatever the store holds at that moment. Screens are
 * driven with AppRun helpers: tap returns the activity a click starts, row finds a list item by
 * its text, and shows gathers the visible text. Results are checked both on screen and in the
 * store.
 */
package com.prinorex.myclock.view.company;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.row;
import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.view.company.CompanySteps.dialogClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dordario.alarmclock.entites.ext.ChatRecord;
import com.dordario.alarmclock.entites.response.AppComplaintResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.company.appbar.CompanyHomeFragment2;
import com.prinorex.myclock.view.and.ui.SystemMessageActivity;
import com.prinorex.myclock.view.company.activity.cCompanyDataActivity;
import com.prinorex.myclock.view.company.activity.cMessageActivity;
import com.prinorex.myclock.view.company.activity.cSelectPeopleActivity;
import com.prinorex.myclock.view.company.activity.cSendJobListActivity;
import com.prinorex.myclock.view.student.activity.sJobConsultResultActivity;
import com.prinorex.myclock.view.student.activity.sJobInformResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompanyHomeTest {
	/**
	 * Rebuilt in setUp before each test, which adds a company with certification state "2" and an
	 * empty job list, so no test sees another's edits to these objects.
	 */
	private CompanySteps steps;

	@Before
	public void setUp() throws Exception {
		steps = new CompanySteps();
	}

	@Test
	public void theHomeSharesPickedJobsAsCardsAndOpensTheTalentSearch() throws Exception {
		// Two jobs are posted so the share dialog can be shown to hold only the one that was
		// ticked.
		steps.job("迎宾员");
		steps.job("收银员");
		steps.student("13700000001", "林小雨", "1");
		cHomeActivity home = steps.home();
		// One student is in the store, so the home's count text is expected to read 1.
		assertTrue(shows(home).contains("1大学生"));
		// Granted before sharing because the share flow saves an image locally, which is the toast
		// awaited below.
		CompanySteps.grantStorageAndCamera();
		View list = home.findViewById(R.id.recycleListView);
		// The first tap on the share icon lets rows be ticked. One row is ticked, and the second
		// tap opens a dialog of cards built only from the ticked job.
		click(home.findViewById(R.id.share_img));
		click(row(list, "迎宾员").findViewById(R.id.item_share_img));
		click(home.findViewById(R.id.share_img));
		// awaitDialog waits for a dialog other than the latest one, because the card dialog may
		// appear only after later work runs.
		View cards = CompanySteps.awaitDialog().getWindow().getDecorView();
		// The card text is passed as the failure message, so a failed run prints what the dialog
		// actually showed.
		assertTrue(AppRun.texts(cards), AppRun.texts(cards).contains("迎宾员 | ") && AppRun.texts(cards).contains("星河餐饮"));
		assertFalse(AppRun.texts(cards).contains("收银员"));
		click(CompanySteps.withText(cards, "分享"));
		// Cancelling the share choice still leaves the local copy saved, so the test waits for
		// that toast rather than a share result.
		dialogClick(R.id.cancel);
		AppRun.await(() -> "本地保存已完成".equals(ShadowToast.getTextOfLatestToast()));
		// With the default certification state "2", the talent button goes straight to the people
		// search.
		assertTrue(tap(home, R.id.relative_button) instanceof cSelectPeopleActivity);
	}

	@Test
	public void anUncertifiedCompanyIsLedToCertifyBeforeTheTalentSearch() throws Exception {
		// State "1" makes the talent button show a prompt to certify instead of opening the
		// search.
		steps.company.setIs_cert("1");
		cHomeActivity home = steps.home();
		click(home.findViewById(R.id.relative_button));
		assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("认证后可筛选人力资源库"));
		dialogClick(R.id.confirm);
		assertTrue(AppRun.next() instanceof cCompanyDataActivity);
	}

	@Test
	public void theMeTabOpensMessagesToReadDeleteAndFollow() throws Exception {
		// Type "0" is a platform notice and type "3" a student's job consultation. Each row opens
		// a different screen below.
		message("0", "系统通知", "平台维护");
		message("3", "求职咨询", "请问周末招人吗");
		cHomeActivity home = steps.home();
		// The "three" tab is the company's own page, with its name and phone and the message icon.
		click(home.findViewById(R.id.three));
		assertTrue(shows(home).contains("星河餐饮 | 13900000001"));
		assertTrue(tap(home, R.id.send_list) instanceof cSendJobListActivity);
		Activity messages = tap(home, R.id.head_right_img);
		assertTrue(messages instanceof cMessageActivity);
		// The "point" flag is true while an unread message exists. It is checked again after the
		// messages are read and deleted.
		assertTrue(PreferencesUtil.getBoolean(messages, "point"));
		View list = messages.findViewById(R.id.recycleListView);
		assertTrue(tap(row(list, "系统通知").findViewById(R.id.father_layout)) instanceof SystemMessageActivity);
		Activity consult = tap(row(list, "求职咨询").findViewById(R.id.father_layout));
		assertTrue(consult instanceof sJobConsultResultActivity);
		// The consultation screen is opened with bos "2", the company side of the chat.
		assertEquals("2", consult.getIntent().getStringExtra("bos"));
		// Deleting the consultation removes it from the store's "messages" list.
		click(row(list, "求职咨询").findViewById(R.id.delect));
		List<ChatRecord> left = steps.backend.store.list("messages");
		assertEquals(1, left.size());
		// Only the platform notice remains, and opening it set its company read flag to "1".
		assertEquals("1", left.get(0).getRead_flag_company());
		assertFalse(shows(messages).contains("求职咨询"));
		assertFalse(PreferencesUtil.getBoolean(messages, "point"));
	}

	@Test
	public void aReportMessageOpensTheReportWithItsReasonsAndOutcome() throws Exception {
		AppComplaintResponse complaint = new AppComplaintResponse();
		// The complaint gets its own store id. The report message below points to it through
		// company_resume_id.
		complaint.setId(steps.backend.store.nextId());
		complaint.setJob_id(steps.job("咖啡师").getId());
		complaint.setReason("收取费用");
		complaint.setRemark("电话一直打不通");
		complaint.setResult("您的举报已受理");
		steps.backend.store.list("student.complaints").add(complaint);
		// Type "1" is a report message. Its screen looks up the linked complaint and its job.
		message("1", "职位被举报", "「咖啡师」").setCompany_resume_id(complaint.getId());
		cHomeActivity home = steps.home();
		click(home.findViewById(R.id.three));
		Activity messages = tap(home, R.id.head_right_img);
		Activity report = tap(row(messages.findViewById(R.id.recycleListView), "职位被举报").findViewById(R.id.father_layout));
		assertTrue(report instanceof sJobInformResultActivity);
		String shown = shows(report);
		// The report screen must show the reason, the remark, the outcome and the job name
		// together.
		assertTrue(shown, shown.contains("收取费用") && shown.contains("电话一直打不通") && shown.contains("已受理") && shown.contains("咖啡师"));
	}

	@Test
	public void anUnreviewedCompanysReplyArrivingAfterTheMeTabIsGoneIsStillKept() throws Exception {
		// State "0" is a company whose certification is awaiting review, as the profile test
		// leaves it after submitting.
		steps.company.setIs_cert("0");
		cHomeActivity home = steps.home();
		// The name changes only after the home has loaded, so only a later reload can pick up the
		// new name.
		steps.company.setName("星河餐饮二店");
		FragmentManager tabs = home.getSupportFragmentManager();
		for (Fragment tab : tabs.getFragments()) {
			if (tab instanceof CompanyHomeFragment2) {
				// Shown again, as the pager re-attaches a tab, it loads the company; then it goes before the reply.
				tabs.beginTransaction().detach(tab).commitNow();
				// Attaching again reloads the company; removing the tab straight after means the
				// reply comes back to a tab that is gone.
				tabs.beginTransaction().attach(tab).commitNow();
				tabs.beginTransaction().remove(tab).commitNow();
			}
		}
		// settle lets the pending reply arrive after the tab has been removed.
		AppRun.settle();
		// The reply's name is still written to preferences even though its tab no longer exists.
		assertEquals("星河餐饮二店", PreferencesUtil.getString(home, "companyName"));
	}

	/** A message to the company, unread, as a student's consultation or the platform leaves it. */
	private ChatRecord message(String type, String title, String content) {
		ChatRecord message = new ChatRecord();
		message.setId(steps.backend.store.nextId());
		// bos "2" marks the message as meant for the company side.
		message.setBos("2");
		message.setCompany_id(steps.company.getId());
		message.setType(type);
		message.setTitle(title);
		message.setContent(content);
		// The same text goes into both content and message, since different screens may read
		// either field.
		message.setMessage(content);
		// Read flag "0" makes the message unread, which sets the "point" flag on the message
		// screen.
		message.setRead_flag_company("0");
		// Stored in the "messages" list that the message screen reads and that deleting shrinks.
		steps.backend.store.<ChatRecord>list("messages").add(message);
		return message;
	}
}
