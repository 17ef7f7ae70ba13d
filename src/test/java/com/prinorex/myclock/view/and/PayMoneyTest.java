/*
 * Each test starts with a company that has 500 in its wallet and pay password 123456, a student, a
 * job, and an application in status "13". It then opens PayMoneyActivity directly with 200 typed
 * as the amount. Each test picks one payment row (wallet, Alipay or WeChat) and confirms. The
 * wallet path moves the money and sets the status to "11"; the Alipay, WeChat and bad-amount cases
 * leave the company's balance and the status unchanged.
 */
package com.prinorex.myclock.view.and;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.row;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.AppRun.texts;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.typePayPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.and.ui.PayMoneyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Paying a hired student's wage ("0", the company's online settlement): by wallet, Alipay, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class PayMoneyTest {
	private Backend backend;
	private CompanyResponse company;
	private TUserResponse student;
	/**
	 * The same object is added to the store's resumes list, so status changes made by the backend
	 * are visible on it.
	 */
	private Resume application;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
		company = backend.store.addCompany("13900000011", "pw", "2");
		student = backend.store.addUser("13900000012", "pw", "0");
		// The company starts at 500, so paying 200 leaves 300.
		backend.store.balances.put(company.getId(), 500f);
		backend.store.payPasswords.put(company.getId(), "123456");
		JobRelease job = new JobRelease();
		job.setId(backend.store.nextId());
		job.setCompany_id(company.getId());
		job.setJob_name("促销员");
		backend.store.jobs.add(job);
		application = new Resume();
		application.setCompany_resume_id(backend.store.nextId());
		application.setJob_id(job.getId());
		application.setUser_id(student.getId());
		// Status "13" must survive failed or refused payments, and must become "11" after a wallet
		// payment.
		application.setStatus("13");
		backend.store.list("resumes").add(application);
		AppRun.loggedIn(company.getTel(), company.getPwd(), company.getId(), company.getSession_id(), "2");
		PreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), "isSettingPaw", true);
	}

	/** PayMoneyActivity as the company's resume screens start it. */
	private PayMoneyActivity payScreen() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayMoneyActivity.class);
		intent.putExtra("how", "0");
		intent.putExtra("resume", application);
		PayMoneyActivity pay = Robolectric.buildActivity(PayMoneyActivity.class, intent).setup().get();
		((EditText) pay.findViewById(R.id.money)).setText("200");
		return pay;
	}

	@Test
	public void theWalletPaysWithThePayPassword() throws Exception {
		PayMoneyActivity pay = payScreen();
		click(pay, R.id.qb_item);
		click(pay, R.id.confirm);
		// Confirming with the wallet row asks for the pay password, and the six digits stored in
		// setUp are entered.
		typePayPassword("123456");
		assertEquals("支付成功", toast());
		assertTrue(pay.isFinishing());
		assertEquals(300f, backend.store.balances.get(company.getId()), 0f);
		// setUp puts no balance for the student, so the student's wallet ends at exactly the 200
		// paid.
		assertEquals(200f, backend.store.balances.get(student.getId()), 0f);
		assertEquals("11", application.getStatus());

		// each wallet shows the payment as view/ reads it: the amount and the type's name
		Activity wallet = tap(SharedScreens.home(company.getTel(), company.getPwd(), company.getId(), company.getSession_id(), "2"), R.id.money_layout);
		// A payment row begins with the amount printed as a float, "200.0", then the separator
		// texts uses.
		assertTrue(texts(row(wallet, R.id.recycleListView, "付款")).startsWith("200.0 | "));
		wallet = tap(SharedScreens.home(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0"), R.id.start_money);
		assertTrue(texts(row(wallet, R.id.recycleListView, "付款")).startsWith("200.0 | "));
	}

	@Test
	public void alipayAndWechatAnswerUnpaid() throws Exception {
		PayMoneyActivity pay = payScreen();
		click(pay, R.id.zfn_item);
		click(pay, R.id.confirm);
		// The Alipay answer arrives off the main thread. The loop sleeps 20 ms and idles the main
		// looper, up to 500 times (about 10 seconds), until the failure toast shows.
		for (int i = 0; i < 500 && !"支付失败".equals(toast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("支付失败", toast());

		click(pay, R.id.wx_item);
		click(pay, R.id.confirm);
		assertEquals("请安装微信，并且登录", toast());
		assertEquals(500f, backend.store.balances.get(company.getId()), 0f);
		assertEquals("13", application.getStatus());
	}

	@Test
	public void anAmountOfOnlyADecimalPointAsksForTheAmount() throws Exception {
		PayMoneyActivity pay = payScreen();
		((EditText) pay.findViewById(R.id.money)).setText(".");
		click(pay, R.id.zfn_item);
		click(pay, R.id.confirm);
		assertEquals("请输入金额", toast());
		assertEquals("13", application.getStatus());
	}
}
