/*
 * Robolectric tests of buying accident insurance with the wallet. setUp gives the student a resume
 * and a hired application (status "09") and sets the pay password "123456". It opens
 * sInsuranceLookActivity with the extras the work history gives it and clicks through to the
 * policies screen that both tests reuse. buyOneDay() agrees to the terms through the page's
 * JavaScript bridge, picks the dates, and pays from the wallet. The tests differ only in the
 * balance set first: 20 pays the ¥1 and leaves 19, while 0.5 is refused.
 */
package com.prinorex.myclock.view.student;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.Resume;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.ui.PayMoneyActivity;
import com.prinorex.myclock.view.student.activity.sInsuranceLookActivity;
import com.prinorex.myclock.view.student.activity.sInsuranceRSBXActivity;
import com.prinorex.myclock.view.student.activity.sInsuranceRSBXWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudentInsuranceTest {
	private StudentRun run;
	/**
	 * Reused by buyOneDay, and its intent is used to reopen the policies list after paying.
	 */
	private Activity policies;

	@Before
	public void setUp() throws Exception {
		run = new StudentRun();
		run.hasResume();
		JobRelease job = run.post("仓库理货员");
		Resume hired = run.applied(job, "09");
		// Stored under the student's id; it must match the password buyOneDay types.
		run.backend.store.payPasswords.put(run.student.getId(), "123456");
		run.home();
		// The work history's insurance button starts this with the job and its application.
		Intent fromHistory = new Intent(RuntimeEnvironment.getApplication(), sInsuranceLookActivity.class);
		fromHistory.putExtra("id", job.getId());
		// id carries the job id and cid the application's company_resume_id.
		fromHistory.putExtra("cid", hired.getCompany_resume_id());
		Activity look = Robolectric.buildActivity(sInsuranceLookActivity.class, fromHistory).setup().get();
		click(look, R.id.one);
		policies = AppRun.next();
	}

	/** Agrees to the accident terms, picks tomorrow, and opens the payment. */
	private Activity buyOneDay() throws Exception {
		click(policies, R.id.head_right_text);
		Activity buy = AppRun.next();
		click(buy, R.id.rebxty_layout);
		Activity terms = AppRun.next();
		((sInsuranceRSBXWebActivity.AgreementJsBridge) shadowOf((WebView) terms.findViewById(R.id.web_view))
				.getJavascriptInterface("android")).agreedActivity(true);
		// Hands the terms screen's result back to the buy screen, which learns of the agreement
		// only that way.
		AppRun.returnResult(buy, terms);
		click(buy, R.id.add_time);
		StudentRun.pick();
		// Two picks, after which the price must read ¥1.
		StudentRun.pick();
		assertEquals("¥1", ((TextView) buy.findViewById(R.id.money_text)).getText().toString());
		click(buy, R.id.buy_text);
		Activity pay = AppRun.next();
		assertTrue(pay instanceof PayMoneyActivity);
		// qb_item chooses the wallet as the way to pay.
		click(pay, R.id.qb_item);
		click(pay, R.id.confirm);
		AppRun.typePayPassword("123456");
		return pay;
	}

	@Test
	public void theWalletPaysForDaysOfAccidentInsurance() throws Exception {
		run.backend.store.balances.put(run.student.getId(), 20f);
		// The policies screen must show this name before anything is bought.
		assertTrue(shows(policies).contains("李小明"));
		buyOneDay();
		assertEquals("支付成功", AppRun.toast());
		// 20 less the ¥1 price leaves exactly 19.
		assertEquals(19f, run.backend.store.balances.get(run.student.getId()), 0f);
		// Reopens the policies list with the same intent so it is loaded again after the purchase;
		// a bought policy shows a date range containing "至".
		Activity again = Robolectric.buildActivity(sInsuranceRSBXActivity.class, policies.getIntent()).setup().get();
		AppRun.settle();
		assertTrue(shows(again).contains("至"));
	}

	@Test
	public void aWalletShortOfMoneyIsRefused() throws Exception {
		run.backend.store.balances.put(run.student.getId(), 0.5f);
		buyOneDay();
		assertEquals("余额不足", AppRun.toast());
		Activity again = Robolectric.buildActivity(sInsuranceRSBXActivity.class, policies.getIntent()).setup().get();
		AppRun.settle();
		// With the purchase refused, no date range may be listed.
		assertFalse(shows(again).contains("至"));
	}
}
