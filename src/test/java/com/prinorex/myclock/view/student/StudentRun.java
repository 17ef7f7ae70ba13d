/*
 * Shared setup and screen lookups for the student tests. The constructor takes the backend from
 * AppRun, adds a company named "星河餐饮" and a student user, and logs the student in, so every test
 * starts as that student. post, hasResume and applied put jobs, a résumé and applications straight
 * into the store, as other screens would. The static helpers find fragments, list rows and
 * labelled views by type or text, reload a swipe list through its listener, and confirm picker
 * dialogs.
 */
package com.prinorex.myclock.view.student;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.view.login.StartAppActivity;

import org.robolectric.Robolectric;

import backend.Backend;

/** What the student tests share: a company that posts, a logged-in student, and finding on screen. */
final class StudentRun {
	/**
	 * Gives tests direct access to the store that the screens read and write.
	 */
	final Backend backend;
	final CompanyResponse company;
	final TUserResponse student;

	/**
	 * The login comes after the users are added, because it uses the student's id and session from
	 * addUser.
	 */
	StudentRun() throws Exception {
		backend = AppRun.backend();
		company = backend.store.addCompany("13900000001", "cpw", "2");
		company.setName("星河餐饮");
		student = backend.store.addUser("13800000011", "spw", "0");
		AppRun.loggedIn(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0");
	}

	/** A job as the company's posting screen stores it: open, part-time, paid by the day, in Guangzhou. */
	JobRelease post(String name) {
		JobRelease job = new JobRelease();
		job.setId(backend.store.nextId());
		job.setCompany_id(company.getId());
		job.setCompany_name(company.getName());
		job.setJob_name(name);
		job.setPut_away("0");
		job.setJob_property_id("0");
		job.setJob_property_name("兼职");
		job.setSalary(150);
		job.setSalary_unit("1");
		job.setIs_negotiated("1");
		job.setSettle__type_id("1");
		job.setSettle__type_name("日结");
		job.setJob_type_detail_id("11");
		job.setJob_type_detail_name("服务员");
		job.setSex("");
		job.setIdentity("");
		job.setProvince_id("440000");
		job.setProvince_name("广东省");
		job.setWork_address_city("440100");
		job.setWork_address_city_name("广州市");
		job.setWork_address_country("440106");
		job.setWork_address_country_name("天河区");
		job.setWork_address_detail("体育西路1号");
		job.setPhone("020-12345678");
		job.setContact("王经理");
		job.setNumber(5);
		job.setValid_time("2099-12-31");
		// The job goes straight into the store's jobs list. It is returned so tests can tie
		// messages and applications to its id.
		backend.store.jobs.add(job);
		return job;
	}

	/** The student's résumé with a name, so that applying goes through. */
	void hasResume() {
		UserInfo resume = new UserInfo();
		// Keeps the last stored résumé whose userId matches the student, or a new one when none
		// does; the fields below overwrite it either way.
		for (UserInfo made : backend.store.<UserInfo>list("student.resumes")) {
			resume = student.getId().equals(made.getUserId()) ? made : resume;
		}
		resume.setUserId(student.getId());
		resume.setReal_name("李小明");
		resume.setSex("0");
		resume.setBirthday("2001-05-01");
		resume.setId_card("440101200105010011");
		// The résumé is added only when it is not already in the list, so a second call updates
		// the stored one instead of adding another.
		if (!backend.store.<UserInfo>list("student.resumes").contains(resume)) {
			backend.store.<UserInfo>list("student.resumes").add(resume);
		}
	}

	/** An application in the state the company's screens left it ("03" an offer, "09" hired...). */
	Resume applied(JobRelease job, String status) {
		// Each application gets a fresh company_resume_id from the store, which
		// StudentMessagesTest uses to link an offer message to it.
		Resume row = new Resume();
		row.setCompany_resume_id(backend.store.nextId());
		row.setUser_id(student.getId());
		row.setJob_id(job.getId());
		row.setStatus(status);
		backend.store.<Resume>list("resumes").add(row);
		return row;
	}

	/**
	 * Builds a new start screen on each call and casts the activity it opens to the student home,
	 * so the cast fails if login does not lead there. Because each call builds new screens,
	 * callers that need the current state call it again.
	 */
	sHomeActivity home() throws Exception {
		Robolectric.buildActivity(StartAppActivity.class).setup();
		return (sHomeActivity) AppRun.next();
	}

	/**
	 * Returns the first fragment of the given type in the activity's support fragment manager. If
	 * there is none, the test fails with an AssertionError naming the type.
	 */
	static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The row of a list that shows the text. */
	static View row(View list, String text) {
		// RecyclerView only has child views for rows it has laid out, so the list is measured and
		// laid out at 1080 by 20000 pixels to bind enough rows before they are searched.
		RecyclerView recycler = (RecyclerView) list;
		recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		recycler.layout(0, 0, 1080, 20000);
		for (int i = 0; i < recycler.getChildCount(); i++) {
			// The first row whose texts contain the string is returned. If no row matches, the
			// test fails with the list's whole text in the message.
			if (AppRun.texts(recycler.getChildAt(i)).contains(text)) {
				return recycler.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text + " in " + AppRun.texts(recycler));
	}

	/** The view among the children of a group that shows the text. */
	static View child(View group, String text) {
		// Searches depth-first: a TextView whose text equals the string exactly is returned,
		// otherwise the children are searched in order. Null means no match anywhere below.
		if (group instanceof TextView && text.contentEquals(((TextView) group).getText())) {
			return group;
		}
		if (group instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) {
				View found = child(((ViewGroup) group).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Pulls a list down to reload it, as the user does. */
	static void refresh(View swipe) throws Exception {
		// The listener is read from the private mListener field of the view's own class and called
		// directly; settling then lets the reload finish.
		java.lang.reflect.Field listener = swipe.getClass().getDeclaredField("mListener");
		listener.setAccessible(true);
		((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		AppRun.settle();
	}

	/** Confirms the picker dialog that is showing. */
	static void pick() throws Exception {
		// Presses the positive button of the current dialog, which must be an
		// android.app.AlertDialog.
		AppRun.click(((android.app.AlertDialog) AppRun.dialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
	}
}
