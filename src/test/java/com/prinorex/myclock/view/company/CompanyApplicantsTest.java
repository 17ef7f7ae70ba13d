/*
 * Tests the company side of hiring: a job's applicants list, a resume's actions, the
 * labour-records tab with paying or settling hires, and the talent search with its invitations.
 * setUp uses CompanySteps to create one job, 咖啡师, and two students, lin and wang. Each test has
 * students apply with a starting status, opens the company home through steps.home and acts on
 * rows that AppRun.row finds by their shown text. It then checks the status strings on the Resume
 * objects that the backend store keeps.
 */
package com.prinorex.myclock.view.company;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.row;
import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.AppRun.typePayPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.ChatRecord;
import com.dordario.alarmclock.entites.ext.EduExperience;
import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.PracticeExperience;
import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.dordario.alarmclock.entites.response.UserJobIntensionResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.ui.PayMoneyActivity;
import com.prinorex.myclock.view.company.activity.cJobInviteActivity;
import com.prinorex.myclock.view.company.activity.cResumeDataActivity;
import com.prinorex.myclock.view.company.activity.cResumeListActivity;
import com.prinorex.myclock.view.company.activity.cSelectPeopleActivity;
import com.prinorex.myclock.view.company.appbar.ResumeListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompanyApplicantsTest {
	/**
	 * Steps, job and both students are made anew in setUp, so each test starts from one job and
	 * two students with no applications.
	 */
	private CompanySteps steps;
	private JobRelease job;
	private TUserResponse lin;
	private TUserResponse wang;

	@Before
	public void setUp() throws Exception {
		steps = new CompanySteps();
		job = steps.job("咖啡师");
		lin = steps.student("13700000001", "林小雨", "1");
		wang = steps.student("13700000002", "王大山", "0");
	}

	/** Opens the applicants of the job from the company's home. */
	private Activity applicants() throws Exception {
		cHomeActivity home = steps.home();
		// The applicants list opens from the resume_list_click view on the job's row in the home's
		// list.
		Activity applicants = tap(row(home.findViewById(R.id.recycleListView), "咖啡师").findViewById(R.id.resume_list_click));
		assertTrue(applicants instanceof cResumeListActivity);
		return applicants;
	}

	@Test
	public void applicantsAreHiredOneByOneAndInvitedInBatches() throws Exception {
		Resume first = steps.applied(lin, job, "01");
		Resume second = steps.applied(wang, job, "01");
		Activity applicants = applicants();
		View list = applicants.findViewById(R.id.recycleListView);
		((Spinner) row(list, "林小雨").findViewById(R.id.item_spinner)).setSelection(1);
		AppRun.settle();
		assertEquals("03", first.getStatus());
		assertTrue(AppRun.texts(row(list, "林小雨")).contains("待上岗"));
		// head_right_text turns on choosing, then only wang is ticked; interview moves just that
		// resume to 04 and appends a 面试邀请 message for wang as the last entry in messages.
		click(applicants.findViewById(R.id.head_right_text));
		click(row(list, "王大山").findViewById(R.id.choose_img));
		click(applicants.findViewById(R.id.interview));
		assertEquals("04", second.getStatus());
		assertTrue(AppRun.texts(row(list, "王大山")).contains("邀请面试"));
		List<ChatRecord> offers = steps.backend.store.list("messages");
		ChatRecord invitation = offers.get(offers.size() - 1);
		assertEquals(wang.getId(), invitation.getUser_id());
		assertEquals("面试邀请", invitation.getTitle());
	}

	@Test
	public void selectAllTakesInApplicantsBelowTheVisibleRows() throws Exception {
		List<Resume> applied = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			// Ten applicants with phones 13700000100 to 13700000109, so some rows lie below the
			// visible part of the list.
			applied.add(steps.applied(steps.student("1370000010" + i, "学生" + i, "0"), job, "01"));
		}
		Activity applicants = applicants();
		click(applicants.findViewById(R.id.head_right_text));
		// left_layout selects all, which must reach rows not yet shown on screen.
		click(applicants.findViewById(R.id.left_layout));
		click(applicants.findViewById(R.id.interview));
		for (Resume resume : applied) {
			assertEquals("04", resume.getStatus());
		}
	}

	@Test
	public void theResumeOffersTheActionsOfItsState() throws Exception {
		Resume interviewed = steps.applied(lin, job, "06");
		Activity applicants = applicants();
		Activity resume = tap(row(applicants.findViewById(R.id.recycleListView), "林小雨").findViewById(R.id.item_view));
		assertTrue(resume instanceof cResumeDataActivity);
		// Opening the resume must set its Is_unread to "1".
		assertEquals("1", interviewed.getIs_unread());
		assertTrue(shows(resume).contains("林小雨"));
		// For status 06 the second action reads 面试成功; tapping it moves the resume to 07 and closes
		// the screen.
		assertEquals("面试成功", ((TextView) resume.findViewById(R.id.two_text)).getText().toString());
		click(resume.findViewById(R.id.two_text));
		assertEquals("07", interviewed.getStatus());
		assertTrue(resume.isFinishing());
	}

	/** Opens the company's second tab, the labour records. */
	private View labour(cHomeActivity home) throws Exception {
		click(home.findViewById(R.id.two));
		// The fragments are searched after the tab click; if none is a ResumeListFragment, the
		// test fails with the error below.
		for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
			if (tab instanceof ResumeListFragment) {
				return tab.getView();
			}
		}
		throw new AssertionError("no labour tab");
	}

	/** Chooses online or offline settling on the popup the 结账 button opens. */
	private void settle(View record, int choice) throws Exception {
		click(record.findViewById(R.id.two_text));
		// The popup is the latest one the application shadow recorded; choice is choose_one_img or
		// choose_two_img, and confirm applies it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(popup.getContentView().findViewById(choice));
		click(popup.getContentView().findViewById(R.id.confirm));
	}

	@Test
	public void aHireIsPaidFromTheWalletThroughTheLabourRecords() throws Exception {
		Resume hired = steps.applied(lin, job, "09");
		// Pay password 123456 and balance 500: paying 120 from the wallet (qb_item) leaves 380,
		// credits lin 120 and moves the resume from 09 to 11.
		steps.backend.store.payPasswords.put(steps.company.getId(), "123456");
		steps.backend.store.balances.put(steps.company.getId(), 500f);
		View records = labour(steps.home());
		settle(row(records.findViewById(R.id.recycleListView), "林小雨"), R.id.choose_one_img);
		Activity pay = AppRun.next();
		assertTrue(pay instanceof PayMoneyActivity);
		((EditText) pay.findViewById(R.id.money)).setText("120");
		click(pay.findViewById(R.id.qb_item));
		click(pay.findViewById(R.id.confirm));
		typePayPassword("123456");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("11", hired.getStatus());
		assertEquals(380f, steps.backend.store.balances.get(steps.company.getId()), 0.001f);
		assertEquals(120f, steps.backend.store.balances.get(lin.getId()), 0.001f);
	}

	@Test
	public void aWrongPayPasswordOrASmallWalletRefusesTheHirePayment() throws Exception {
		Resume hired = steps.applied(lin, job, "09");
		steps.backend.store.payPasswords.put(steps.company.getId(), "123456");
		// A balance of 50 is below the 120 payment.
		steps.backend.store.balances.put(steps.company.getId(), 50f);
		View records = labour(steps.home());
		settle(row(records.findViewById(R.id.recycleListView), "林小雨"), R.id.choose_one_img);
		Activity pay = AppRun.next();
		((EditText) pay.findViewById(R.id.money)).setText("120");
		click(pay.findViewById(R.id.qb_item));
		click(pay.findViewById(R.id.confirm));
		typePayPassword("654321");
		assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
		// The retry with the right password still fails, now on the 50 balance.
		click(pay.findViewById(R.id.confirm));
		typePayPassword("123456");
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		// Switching to zfn_item and confirming must leave the resume at 09 and the wallet at 50.
		click(pay.findViewById(R.id.zfn_item));
		click(pay.findViewById(R.id.confirm));
		assertEquals("09", hired.getStatus());
		assertEquals(50f, steps.backend.store.balances.get(steps.company.getId()), 0.001f);
	}

	@Test
	public void labourRecordsAreSettledOfflineMarkedUnfinishedAndDeleted() throws Exception {
		Resume settled = steps.applied(lin, job, "09");
		Resume unfinished = steps.applied(wang, job, "09");
		View records = labour(steps.home());
		View list = records.findViewById(R.id.recycleListView);
		// choose_two_img moves lin's record to 10; one_text on wang's row moves it to 12, shown as
		// 工作未完成.
		settle(row(list, "林小雨"), R.id.choose_two_img);
		assertEquals("10", settled.getStatus());
		click(row(list, "王大山").findViewById(R.id.one_text));
		assertEquals("12", unfinished.getStatus());
		assertTrue(AppRun.texts(row(list, "王大山")).contains("工作未完成"));
		// A long press and confirm removes lin's row from the list, but the stored status stays at
		// 10.
		row(list, "林小雨").findViewById(R.id.item_view).performLongClick();
		CompanySteps.dialogClick(R.id.confirm);
		assertFalse(AppRun.texts(list).contains("林小雨"));
		assertEquals("10", settled.getStatus());
	}

	@Test
	public void selectAllMarksEveryLabourRecordUnfinished() throws Exception {
		List<Resume> hired = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			hired.add(steps.applied(steps.student("1370000010" + i, "学生" + i, "0"), job, "09"));
		}
		View records = labour(steps.home());
		// The same choose, select-all and confirm sequence as the applicants list; on this tab it
		// must mark all ten records 12.
		click(records.findViewById(R.id.head_right_text));
		click(records.findViewById(R.id.left_layout));
		click(records.findViewById(R.id.interview));
		for (Resume resume : hired) {
			assertEquals("12", resume.getStatus());
		}
	}

	@Test
	public void theTalentSearchFiltersAndInvitesToJobsTheStudentSees() throws Exception {
		// A second job and a third student are added. Every resume gets a home area, with wang's
		// in 天河区 and everyone else's in 荔湾区, so the area filter can tell them apart.
		steps.job("调酒师");
		steps.student("13700000003", "张小川", "0");
		for (UserInfo resume : steps.backend.store.<UserInfo>list("student.resumes")) {
			resume.setNative_place(resume.getUserId().equals(wang.getId()) ? "广东省-广州市-天河区" : "广东省-广州市-荔湾区");
		}
		cHomeActivity home = steps.home();
		Activity talents = tap(home, R.id.relative_button);
		assertTrue(talents instanceof cSelectPeopleActivity);
		assertTrue(shows(talents).contains("林小雨"));
		// The area tab's picker opens on 广东省-广州市-荔湾区, where 林小雨 and 张小川 come from.
		click(talents.findViewById(R.id.title_address));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.settle();
		assertEquals("荔湾区", ((TextView) talents.findViewById(R.id.address_t)).getText().toString());
		View list = talents.findViewById(R.id.recycleListView);
		assertTrue(AppRun.texts(list).contains("张小川"));
		assertFalse(AppRun.texts(list).contains("王大山"));
		click(talents.findViewById(R.id.title_select));
		// Filtering on 女 in the sixth grid must drop the third student while lin stays to be
		// invited.
		click(CompanySteps.withText(talents.findViewById(R.id.item_gridview6), "女"));
		click(talents.findViewById(R.id.ok_select));
		assertFalse(AppRun.texts(list).contains("张小川"));
		Activity invite = tap(row(list, "林小雨").findViewById(R.id.send_text));
		assertTrue(invite instanceof cJobInviteActivity);
		// Inviting lin to 咖啡师 must create a resume at 04 and a message to bos "0" whose content is
		// the company name and job title joined by a colon.
		click(row(invite.findViewById(R.id.recycleListView), "咖啡师").findViewById(R.id.invite_text));
		Resume invited = steps.backend.store.<Resume>list("resumes").get(0);
		assertEquals(lin.getId(), invited.getUser_id());
		assertEquals("04", invited.getStatus());
		ChatRecord offer = steps.backend.store.<ChatRecord>list("messages").get(0);
		assertEquals("0", offer.getBos());
		assertEquals(lin.getId(), offer.getUser_id());
		assertEquals("星河餐饮:咖啡师", offer.getContent());
	}

	@Test
	public void theInviteScreenShowsTheEmptyImageWhenNoJobIsOnSale() throws Exception {
		// Put_away "1" takes the only job off sale, so the invite screen has no job to list and
		// shows the kong view.
		job.setPut_away("1");
		Activity talents = tap(steps.home(), R.id.relative_button);
		Activity invite = tap(row(talents.findViewById(R.id.recycleListView), "林小雨").findViewById(R.id.send_text));
		assertEquals(View.VISIBLE, invite.findViewById(R.id.kong).getVisibility());
	}

	@Test
	public void theTalentSearchMatchesTheResumeAndIntentionOnEveryFilter() throws Exception {
		// Both students get the same intention, education and skill; only the practice end
		// differs, making lin's longer than a year and wang's four months.
		for (TUserResponse student : new TUserResponse[] {lin, wang}) {
			UserJobIntensionResponse intention = new UserJobIntensionResponse();
			intention.setUser_id(student.getId());
			intention.setJob_type_detail("11,");
			intention.setSalary_range("2,");
			intention.setSettle_type("1,2,");
			intention.setJob_property("0");
			intention.setApplicaiton_status("1");
			steps.backend.store.list("student.intentions").add(intention);
			EduExperience edu = new EduExperience();
			edu.setEducation_id("3");
			steps.backend.store.userInfo(student.getId()).setEduExperience(edu);
			steps.backend.store.<String>list("student.skills." + student.getId()).add("1");
			PracticeExperience practice = new PracticeExperience();
			practice.setStart_time("2024-01-01");
			practice.setEnd_time(student == lin ? "2025-03-01" : "2024-05-01");
			steps.backend.store.list("student.practices." + student.getId()).add(practice);
		}
		Activity talents = tap(steps.home(), R.id.relative_button);
		click(talents.findViewById(R.id.title_type));
		click(CompanySteps.withText(talents.findViewById(R.id.selectrecycleListView), "服务员"));
		click(talents.findViewById(R.id.title_select));
		// Each pair names a grid number and the tile to pick; the grid's id is looked up at
		// runtime from its name item_gridview<n>.
		for (String[] tile : new String[][] {{"1", "一年以上"}, {"2", "本科"}, {"3", "1000-3000"}, {"4", "沟通"}, {"5", "周结"}, {"7", "学生"}, {"8", "兼职"}}) {
			View grid = talents.findViewById(talents.getResources().getIdentifier("item_gridview" + tile[0], "id", talents.getPackageName()));
			click(CompanySteps.withText(grid, tile[1]));
		}
		click(talents.findViewById(R.id.ok_select));
		String shown = AppRun.texts(talents.findViewById(R.id.recycleListView));
		// Only the experience tile 一年以上 tells the two apart, so lin must stay and wang must be
		// gone.
		assertTrue(shown, shown.contains("林小雨") && !shown.contains("王大山"));
	}
}
