/*
 * Robolectric tests of the job detail screen: saving and unsaving, applying with and without a
 * resume, answering an offer, dialling the company, sharing a deleted job, and agency jobs. setUp
 * posts one job, and detail() opens it from its row in the search. Applications seeded with
 * run.applied carry a status. Accepting moves "03" to "09" and adds one recruit, while declining
 * moves "07" to "08".
 */
package com.prinorex.myclock.view.student;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.view.student.StudentRun.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.Resume;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.student.activity.sJobDataActivity;
import com.prinorex.myclock.view.student.activity.sJobDataPTActivity;
import com.prinorex.myclock.view.student.activity.sMyDataResumeActivity;
import com.prinorex.myclock.view.student.jobcollect.JobCollectFragment;
import com.prinorex.myclock.view.student.jobcollect.JobCollectFragment2;
import com.prinorex.myclock.view.student.jobcollect.JobListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudentJobDetailTest {
	private StudentRun run;
	private JobRelease job;

	@Before
	public void setUp() throws Exception {
		run = new StudentRun();
		job = run.post("餐厅服务员");
	}

	/** The detail of the job, opened from its row in the search. */
	private sJobDataActivity detail(sHomeActivity home) throws Exception {
		click(row(StudentRun.fragment(home, JobListFragment.class).getView().findViewById(R.id.recycleListView), "餐厅服务员")
				.findViewById(R.id.father_layout));
		return (sJobDataActivity) AppRun.next();
	}

	@Test
	public void aSavedJobIsListedUnderSavedAndCanBeUnsaved() throws Exception {
		sHomeActivity home = run.home();
		Activity detail = detail(home);
		// head_right_img1 saves the job, giving one stored collect.
		click(detail, R.id.head_right_img1);
		assertEquals(1, run.backend.store.list("student.collects").size());
		// The detail is finished before home switches tabs.
		detail.finish();
		click(home, R.id.three);
		View saved = StudentRun.fragment(home, JobCollectFragment2.class).getView();
		// Refreshes the saved list so it shows a job saved after the fragment was created.
		StudentRun.refresh(saved.findViewById(R.id.swipe));
		click(row(saved.findViewById(R.id.recycleListView), "餐厅服务员").findViewById(R.id.src_layout));
		// Unsaving needs the confirm in the dialog; then both the store and the list are empty.
		click(AppRun.dialog().findViewById(R.id.confirm));
		assertTrue(run.backend.store.list("student.collects").isEmpty());
		assertEquals(0, ((android.support.v7.widget.RecyclerView) saved.findViewById(R.id.recycleListView)).getAdapter().getItemCount());
	}

	@Test
	public void aFirstApplicationWithoutAResumeAsksToFillItIn() throws Exception {
		Activity detail = detail(run.home());
		click(detail, R.id.apply_text);
		click(AppRun.dialog().findViewById(R.id.confirm));
		// Confirming leads to the resume screen, and no application is stored.
		assertTrue(AppRun.next() instanceof sMyDataResumeActivity);
		assertTrue(run.backend.store.list("resumes").isEmpty());
	}

	@Test
	public void anApplicationIsListedInTheFourthTabWithItsState() throws Exception {
		run.hasResume();
		sHomeActivity home = run.home();
		Activity detail = detail(home);
		click(detail, R.id.apply_text);
		assertEquals("申请成功", AppRun.toast());
		// The detail closes after the success toast.
		assertTrue(detail.isFinishing());
		click(home, R.id.home_four);
		View applications = StudentRun.fragment(home, JobCollectFragment.class).getView();
		// Refreshes the applications list so it shows the new one, marked as submitted.
		StudentRun.refresh(applications.findViewById(R.id.swipe));
		assertTrue(AppRun.texts(row(applications.findViewById(R.id.recycleListView), "餐厅服务员")).contains("已投递"));
	}

	@Test
	public void acceptingAnOfferHiresTheStudent() throws Exception {
		// No hasResume here; answering an existing offer does not call for one in this test.
		Resume offer = run.applied(job, "03");
		View applications = StudentRun.fragment(run.home(), JobCollectFragment.class).getView();
		click(row(applications.findViewById(R.id.recycleListView), "餐厅服务员").findViewById(R.id.father_layout));
		Activity detail = AppRun.next();
		click(detail, R.id.ok_text);
		assertEquals("已接受录用", AppRun.toast());
		assertEquals("09", offer.getStatus());
		// The job's recruit count goes to 1 with this one hire.
		assertEquals(1, job.getRecruit_no());
	}

	@Test
	public void decliningAnOfferAndApplyingTwiceAreAnsweredSo() throws Exception {
		run.hasResume();
		Resume offer = run.applied(job, "07");
		sHomeActivity home = run.home();
		View applications = StudentRun.fragment(home, JobCollectFragment.class).getView();
		click(row(applications.findViewById(R.id.recycleListView), "餐厅服务员").findViewById(R.id.father_layout));
		click(AppRun.next(), R.id.no_text);
		assertEquals("已拒绝录用", AppRun.toast());
		assertEquals("08", offer.getStatus());
		click(detail(home), R.id.apply_text);
		// A second application to the same job is refused with a toast, and the store still holds
		// one.
		assertEquals("您已申请过该职位", AppRun.toast());
		assertEquals(1, run.backend.store.list("resumes").size());
	}

	@Test
	public void callingTheCompanyOpensTheDialer() throws Exception {
		Activity detail = detail(run.home());
		click(detail, R.id.phone);
		Intent dial = AppRun.started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent must carry exactly this tel: URI.
		assertEquals("tel:020-12345678", dial.getDataString());
	}

	@Test
	public void sharingAJobDeletedSinceTheListWasShownOpensNoShareCard() throws Exception {
		sHomeActivity home = run.home();
		// Removed after home has listed it, so the row is still there but the job is gone.
		run.backend.store.jobs.remove(job);
		Activity detail = detail(home);
		assertEquals("职位不存在", AppRun.toast());
		// Granting storage access keeps a permission request from being what stops the share.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		click(detail, R.id.head_right_img);
		// A dialog exists but must not be showing.
		assertFalse(AppRun.dialog().isShowing());
	}

	@Test
	public void anAgencyJobOpensItsOwnDetail() throws Exception {
		// comp_type "1" marks an agency job, which opens sJobDataPTActivity instead of the usual
		// detail.
		job.setComp_type("1");
		job.setComp_name("平台代招");
		sHomeActivity home = run.home();
		click(row(StudentRun.fragment(home, JobListFragment.class).getView().findViewById(R.id.recycleListView), "餐厅服务员")
				.findViewById(R.id.father_layout));
		Activity detail = AppRun.next();
		assertTrue(detail instanceof sJobDataPTActivity);
		assertTrue(AppRun.shows(detail).contains("餐厅服务员"));
	}
}
