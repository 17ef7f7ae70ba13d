/*
 * Robolectric tests of the student's ignore list and work history. setUp posts one job. The first
 * test stores an ignore record straight into "student.ignores" before home opens, so the job
 * starts hidden from the search. The second seeds applications with run.applied and status codes
 * "10", "09" and "01", and expects only the first two in the history.
 */
package com.prinorex.myclock.view.student;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.view.student.StudentRun.row;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.request.UserJobIgnoreRequest;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.student.activity.sIgnoreListActivity;
import com.prinorex.myclock.view.student.activity.sJobWorkListActivity;
import com.prinorex.myclock.view.student.jobcollect.JobListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentIgnoreWorkTest {
	private StudentRun run;
	private JobRelease job;

	@Before
	public void setUp() throws Exception {
		run = new StudentRun();
		job = run.post("餐厅服务员");
	}

	@Test
	public void anIgnoredJobLeavesTheSearchUntilItIsUnignored() throws Exception {
		// The ignore record is built by hand with the job id, a new ignore id and the student's
		// id.
		UserJobIgnoreRequest ignored = new UserJobIgnoreRequest();
		ignored.setJob_id(job.getId());
		ignored.setJob_ignore_id(run.backend.store.nextId());
		ignored.setUser_id(run.student.getId());
		run.backend.store.list("student.ignores").add(ignored);
		sHomeActivity home = run.home();
		// The ignored job must be absent from the search.
		assertFalse(AppRun.texts(StudentRun.fragment(home, JobListFragment.class).getView()).contains("餐厅服务员"));
		click(home, R.id.start_ignore);
		Activity list = AppRun.next();
		assertTrue(list instanceof sIgnoreListActivity);
		// delect on the ignored row removes the ignore, and the row leaves the list.
		click(row(list.findViewById(R.id.recycleListView), "餐厅服务员").findViewById(R.id.delect));
		assertFalse(AppRun.texts(list.findViewById(R.id.recycleListView)).contains("餐厅服务员"));
		// A second run.home() opens a new home whose search shows the job again.
		assertTrue(AppRun.texts(StudentRun.fragment(run.home(), JobListFragment.class).getView()).contains("餐厅服务员"));
	}

	@Test
	public void theWorkHistoryListsFinishedWorkAndDeletes() throws Exception {
		run.applied(job, "10");
		run.applied(run.post("仓库理货员"), "09");
		// Status "01" must not appear in the history.
		run.applied(run.post("周末家教"), "01");
		sHomeActivity home = run.home();
		click(home, R.id.start_experience);
		Activity history = AppRun.next();
		assertTrue(history instanceof sJobWorkListActivity);
		String shown = AppRun.texts(history.findViewById(R.id.recycleListView));
		assertTrue(shown, shown.contains("餐厅服务员") && shown.contains("线下完结") && shown.contains("仓库理货员")
				&& shown.contains("兼职 | 日结") && shown.contains("天河区") && shown.contains("服务员") && !shown.contains("null"));
		assertFalse(shown.contains("周末家教"));
		click(row(history.findViewById(R.id.recycleListView), "餐厅服务员").findViewById(R.id.delect));
		shown = AppRun.texts(history.findViewById(R.id.recycleListView));
		assertFalse(shown.contains("餐厅服务员"));
		// Deleting one row leaves the other job listed.
		assertTrue(shown.contains("仓库理货员"));
	}
}
