package com.prinorex.myclock.view.company;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.view.login.StartAppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** What the company tests do: a company and students on the stand-in, the app started as the company, its dialogs. */
final class CompanySteps {
	final Backend backend;
	final CompanyResponse company;

	CompanySteps() throws Exception {
		backend = AppRun.backend();
		company = backend.store.addCompany("13900000001", "pw", "2");
		company.setName("星河餐饮");
		company.setIs_cert("2");
	}

	/** Starts the app as the logged-in company and returns its home. */
	cHomeActivity home() throws Exception {
		AppRun.loggedIn(company.getTel(), company.getPwd(), company.getId(), company.getSession_id(), "2");
		Robolectric.buildActivity(StartAppActivity.class).setup();
		Activity home = AppRun.next();
		assertTrue(home instanceof cHomeActivity);
		return (cHomeActivity) home;
	}

	/** A job of this company on sale with negotiable pay and no fee, as the post screen leaves it. */
	JobRelease job(String name) {
		JobRelease job = new JobRelease();
		job.setId(backend.store.nextId());
		job.setCompany_id(company.getId());
		job.setCompany_name(company.getName());
		job.setJob_name(name);
		job.setPut_away("0");
		job.setJob_property_id("0");
		job.setIs_negotiated("0");
		job.setPayment_type("2");
		job.setProvince_name("广东省");
		job.setWork_address_city_name("广州市");
		job.setWork_address_country_name("天河区");
		job.setNumber(3);
		backend.store.jobs.add(job);
		return job;
	}

	/** A student whose résumé gives a name, sex ("0" male, "1" female), age and school, as the résumé screens keep them. */
	TUserResponse student(String phone, String name, String sex) {
		TUserResponse student = backend.store.addUser(phone, "pw", "0");
		TUserInfoResponse info = backend.store.userInfo(student.getId());
		info.setReal_name(name);
		info.setSex(sex);
		info.setUnit_name("南方大学");
		UserInfo resume = new UserInfo();
		resume.setUserId(student.getId());
		resume.setReal_name(name);
		resume.setAge("20");
		backend.store.<UserInfo>list("student.resumes").add(resume);
		return student;
	}

	/** The student's application to the job, in the given state. */
	Resume applied(TUserResponse student, JobRelease job, String status) {
		Resume resume = new Resume();
		resume.setCompany_resume_id(backend.store.nextId());
		resume.setJob_id(job.getId());
		resume.setUser_id(student.getId());
		resume.setStatus(status);
		resume.setIs_unread("0");
		backend.store.<Resume>list("resumes").add(resume);
		return resume;
	}

	/** Taps a button of the dialog that shows. */
	static void dialogClick(int viewId) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("no dialog shows", dialog != null && dialog.isShowing());
		AppRun.click(dialog.findViewById(viewId));
	}

	/** Waits for a dialog other than the one showing now. */
	static Dialog awaitDialog() throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		AppRun.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** The view under root that shows exactly this text. */
	static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void grantStorageAndCamera() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
	}
}
