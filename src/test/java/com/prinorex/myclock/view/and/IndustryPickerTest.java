/*
 * Three different callers open the same IndustryActivity picker: the company's data screen, a job
 * being posted, and the student's school record. pick expands a group, taps a child, and returns
 * the picker's result to the caller, whose label then shows the child's text. setUp fetches the
 * backend before each test, and each test uses it to add the account.
 */
package com.prinorex.myclock.view.and;

import static com.prinorex.myclock.AppRun.returnResult;
import static com.prinorex.myclock.AppRun.row;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.view.and.SharedScreens.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.ui.IndustryActivity;
import com.prinorex.myclock.view.company.activity.cSendJobActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The industry, job-type and major picker, opened by its callers, hands the choice back to them. */
@RunWith(RobolectricTestRunner.class)
public class IndustryPickerTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
	}

	/** Opens the group, taps the child, and hands the result to the caller. */
	private static void pick(Activity caller, Activity picker, String group, String child) throws Exception {
		assertTrue(picker instanceof IndustryActivity);
		// Children can only be found after the group is expanded, so the group click and settle
		// come before the child lookup.
		ExpandableListView list = picker.findViewById(R.id.expend_list);
		View groupRow = row(picker, R.id.expend_list, group);
		// performItemClick with the row's flat position runs the list's click listeners as a user
		// tap would.
		list.performItemClick(groupRow, list.getPositionForView(groupRow), 0);
		AppRun.settle();
		View childRow = row(picker, R.id.expend_list, child);
		list.performItemClick(childRow, list.getPositionForView(childRow), 0);
		// Hands the picker's result to caller, as finishing the picker would.
		returnResult(caller, picker);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theCompanyPicksItsIndustry() throws Exception {
		CompanyResponse company = backend.store.addCompany("13900000061", "pw", "2");
		// title_img on the company home opens the company data screen.
		Activity data = tap(home(company.getTel(), company.getPwd(), company.getId(), company.getSession_id(), "2"), R.id.title_img);
		pick(data, tap(data, R.id.job_type_layout), "服务业", "酒店");
		assertEquals("酒店", text(data, R.id.job_type_t));
		// The tag holds the industry id next to the shown name; for the 酒店 choice the picker hands
		// back "22".
		assertEquals("22", data.findViewById(R.id.job_type_t).getTag());
	}

	@Test
	public void aJobBeingPostedPicksItsJobType() throws Exception {
		CompanyResponse company = backend.store.addCompany("13900000062", "pw", "2");
		// No home screen is built here, so loggedIn puts the session in place before the activity
		// is created directly.
		AppRun.loggedIn(company.getTel(), company.getPwd(), company.getId(), company.getSession_id(), "2");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cSendJobActivity.class);
		intent.putExtra("how", "0");
		Activity send = Robolectric.buildActivity(cSendJobActivity.class, intent).setup().get();
		// Lets the screen's startup work finish before the picker row is tapped.
		AppRun.settle();
		pick(send, tap(send, R.id.job_type_layout), "零售", "理货员");
		assertEquals("理货员", text(send, R.id.job_type_t));
	}

	@Test
	public void theStudentPicksAMajorForTheSchoolRecord() throws Exception {
		TUserResponse student = backend.store.addUser("13900000063", "pw", "0");
		// start_school on the student home opens the school record.
		Activity school = tap(home(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0"), R.id.start_school);
		pick(school, tap(school, R.id.school_professional_layout), "经管类", "会计学");
		assertEquals("会计学", text(school, R.id.school_professional));
	}
}
