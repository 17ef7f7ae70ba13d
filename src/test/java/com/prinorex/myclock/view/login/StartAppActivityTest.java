/*
 * Robolectric tests of where the start screen leads. launch() builds StartAppActivity and takes
 * the screen that follows. Which screen that is depends on what AppRun.loggedIn stored and on the
 * account kind passed as its last argument: "0" leads to the student home, "2" to the company
 * home, "3" to the teacher home and "4" to the training-student home, while no login leads to the
 * guide. Before launching, tests seed users, companies and jobs into backend.store and then check
 * the text the home screen shows through shows(). The last test expects a session the backend does
 * not know to send the user back to login and clear the saved login state.
 */
package com.prinorex.myclock.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.company.cHomeActivity;
import com.prinorex.myclock.view.login.fragment.LoginLinkFragment;
import com.prinorex.myclock.view.student.sHomeActivity;
import com.prinorex.myclock.view.traing.student.tsHomeActivity;
import com.prinorex.myclock.view.traing.teacher.ttHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartAppActivityTest {
	/**
	 * Set again in setUp for every test; postJob and the add calls write into its store.
	 */
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
	}

	private Activity launch() throws Exception {
		// The controller is not kept; only the screen the start screen leads to matters.
		Robolectric.buildActivity(StartAppActivity.class).setup();
		return AppRun.next();
	}

	private String shows(Activity screen) {
		// Reads the whole decor view, so text shown by any fragment in the window counts.
		return AppRun.texts(screen.getWindow().getDecorView());
	}

	private JobRelease postJob(String companyId, String name) {
		JobRelease job = new JobRelease();
		// Each job gets a fresh id from the store and put_away "0"; the listing tests need these
		// fields set before launch.
		job.setId(backend.store.nextId());
		job.setCompany_id(companyId);
		job.setJob_name(name);
		job.setPut_away("0");
		backend.store.jobs.add(job);
		return job;
	}

	@Test
	public void notLoggedInTheGuideLeadsToLogin() throws Exception {
		GuideActivity guide = (GuideActivity) launch();
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2, false);
		// Lets the switch to the third page settle so its fragments exist before the loop looks
		// for LoginLinkFragment.
		AppRun.settle();
		// Clicks the root view of every LoginLinkFragment found; if none is attached, the
		// assertion after the loop fails.
		for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
			if (page instanceof LoginLinkFragment) {
				page.getView().performClick();
			}
		}
		assertTrue(AppRun.next() instanceof LoginActivity);
	}

	@Test
	public void leavingTheStartScreenEarlyOpensNoOtherScreen() throws Exception {
		// The start screen is torn down at once, before it could move on.
		Robolectric.buildActivity(StartAppActivity.class).setup().pause().stop().destroy();
		// Waits 3.5 s of wall time and then runs the main looper's pending tasks, so a start
		// posted by the destroyed screen would show up as a started activity.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void studentHomeListsPostedJobs() throws Exception {
		TUserResponse student = backend.store.addUser("13800000001", "pw1", "0");
		postJob("company-x", "餐厅服务员");
		// Stores the login with the session id the backend gave the student, so the backend
		// accepts it.
		AppRun.loggedIn(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0");
		Activity home = launch();
		assertTrue(home instanceof sHomeActivity);
		assertTrue(shows(home).contains("餐厅服务员"));
	}

	@Test
	public void companyHomeListsItsOwnJobs() throws Exception {
		CompanyResponse company = backend.store.addCompany("13800000002", "pw2", "2");
		postJob(company.getId(), "仓库理货员");
		// A job of another company id, which the company home must leave out.
		postJob("someone-else", "别家的岗位");
		AppRun.loggedIn(company.getTel(), company.getPwd(), company.getId(), company.getSession_id(), "2");
		Activity home = launch();
		assertTrue(home instanceof cHomeActivity);
		assertTrue(shows(home).contains("仓库理货员"));
		assertFalse(shows(home).contains("别家的岗位"));
	}

	@Test
	public void trainingStudentHomeListsInstitutions() throws Exception {
		CompanyResponse school = backend.store.addCompany("13800000003", "pw3", "2");
		school.setName("启航培训学校");
		// A name and flag "1" are set on the company before launch; the training-student home must
		// list it by that name.
		school.setFlag("1");
		TUserResponse student = backend.store.addUser("13800000004", "pw4", "4");
		AppRun.loggedIn(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "4");
		Activity home = launch();
		assertTrue(home instanceof tsHomeActivity);
		assertTrue(shows(home).contains("启航培训学校"));
	}

	@Test
	public void teacherHomeKeepsTheBasicData() throws Exception {
		// A teacher is stored as a company and logged in with kind "3".
		CompanyResponse teacher = backend.store.addCompany("13800000005", "pw5", "3");
		AppRun.loggedIn(teacher.getTel(), teacher.getPwd(), teacher.getId(), teacher.getSession_id(), "3");
		Activity home = launch();
		assertTrue(home instanceof ttHomeActivity);
		// The basic data saved under "basicDataResponse" must carry a job type list.
		assertNotNull(PreferencesUtil.getResponse(home, "basicDataResponse").getJobTypeList());
	}

	@Test
	public void aSessionTheBackendDoesNotKnowEndsTheLogin() throws Exception {
		TUserResponse student = backend.store.addUser("13800000006", "pw6", "0");
		// "stale-session" replaces the student's real session id, so the backend does not
		// recognise it.
		AppRun.loggedIn(student.getTel(), student.getPwd(), student.getId(), "stale-session", "0");
		// The student home still opens first; the login screen follows once the session is
		// refused.
		assertTrue(launch() instanceof sHomeActivity);
		assertTrue(AppRun.next() instanceof LoginActivity);
		assertFalse(PreferencesUtil.getBoolean(RuntimeEnvironment.getApplication(), "isLogin"));
		// After the refusal isLogin is false and the saved session is the empty string.
		assertEquals("", PreferencesUtil.getString(RuntimeEnvironment.getApplication(), "session"));
	}
}
