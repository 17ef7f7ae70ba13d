/*
 * Exercises the account screens reached from Settings: changing the phone number, the login
 * password and the pay password. Each change is confirmed with an SMS code that
 * AccountSteps.typeSmsCode requests and types. Every test adds a backend user, logs it in through
 * AppRun.loggedIn, builds SettingActivity and clicks through to the screen that AppRun.next
 * returns. It then checks both the backend record and the saved preferences. setUp calls
 * AccountSteps.freshSms before each test.
 */
package com.prinorex.myclock.view.and.setting;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.view.login.AccountSteps.typeSmsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.login.AccountSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SettingAccountTest {
	private Backend backend;
	/**
	 * Application context used to read back the preferences that the screens write.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
		AccountSteps.freshSms();
	}

	private SettingActivity settings() {
		// Builds a new, fully set-up SettingActivity on each call; callers click one item and take
		// the launched screen from AppRun.next.
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/** Opens one of the password screens through Settings and the password menu. */
	private Activity passwordScreen(int item) throws Exception {
		// Settings' password item opens a menu screen first; item then picks login_password or
		// password on that menu, and the screen it opens is returned.
		click(settings(), R.id.password);
		Activity menu = AppRun.next();
		click(menu, item);
		return AppRun.next();
	}

	@Test
	public void aStudentChangesThePhoneWithAnSmsCodeToTheNewPhone() throws Exception {
		TUserResponse student = backend.store.addUser("13900000031", "secret31", "0");
		AppRun.loggedIn(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0");
		click(settings(), R.id.phone_layout);
		Activity change = AppRun.next();
		type(change, R.id.username, "13900000032");
		// The code is requested for and checked against the new number typed above, not the
		// current one.
		typeSmsCode(change, R.id.get_code, R.id.edit_code, "13900000032");
		click(change, R.id.update_phone);
		assertTrue(change.isFinishing());
		// The store returns its own student object, so the changed number is read straight from
		// it.
		assertEquals("13900000032", student.getTel());
		assertEquals("13900000032", PreferencesUtil.getString(app, "phone"));
	}

	@Test
	public void aPhoneTypedAfterTheCodeWasCheckedNeedsACodeOfItsOwn() throws Exception {
		TUserResponse student = backend.store.addUser("13900000035", "secret35", "0");
		backend.store.addUser("13900000036", "secret36", "0");
		AppRun.loggedIn(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0");
		click(settings(), R.id.phone_layout);
		Activity change = AppRun.next();
		// 13900000036 already belongs to another user, so the update is refused with 该手机号已注册 even
		// though its code was valid.
		type(change, R.id.username, "13900000036");
		typeSmsCode(change, R.id.get_code, R.id.edit_code, "13900000036");
		click(change, R.id.update_phone);
		assertEquals("该手机号已注册", toast());
		// Changing the number after the check voids the earlier code: without a code of its own
		// the update is refused and the phone stays 13900000035.
		type(change, R.id.username, "13900000037");
		click(change, R.id.update_phone);
		assertEquals("请输入正确的验证码!", toast());
		assertEquals("13900000035", student.getTel());
	}

	@Test
	public void aCompanyChangesTheLoginPasswordAndItsNextRequestStillWorks() throws Exception {
		CompanyResponse company = backend.store.addCompany("13900000033", "secret33", "2");
		AppRun.loggedIn(company.getTel(), company.getPwd(), company.getId(), company.getSession_id(), "2");
		Activity change = passwordScreen(R.id.login_password);
		typeSmsCode(change, R.id.get_code, R.id.edit_code, company.getTel());
		type(change, R.id.password, "newSecret33");
		type(change, R.id.password1, "newSecret33");
		click(change, R.id.update_phone);
		assertTrue(change.isFinishing());
		assertEquals("newSecret33", company.getPwd());
		assertEquals("newSecret33", PreferencesUtil.getString(app, "password"));

		// A later request from a new Settings screen, the version check, must still succeed with
		// the saved new password, and the login flag must stay set.
		click(settings(), R.id.version_bt);
		assertEquals("已是最新版本，棒棒哒", toast());
		assertTrue(PreferencesUtil.getBoolean(app, "isLogin"));
	}

	@Test
	public void aStudentSetsThePayPasswordThatTheWalletThenChecks() throws Exception {
		TUserResponse student = backend.store.addUser("13900000034", "secret34", "0");
		AppRun.loggedIn(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0");
		Activity change = passwordScreen(R.id.password);
		typeSmsCode(change, R.id.get_code, R.id.edit_code, student.getTel());
		type(change, R.id.password, "246810");
		type(change, R.id.password1, "246810");
		click(change, R.id.update_phone);
		assertTrue(change.isFinishing());
		// Besides closing, the screen must record the isSettingPaw flag in preferences.
		assertTrue(PreferencesUtil.getBoolean(app, "isSettingPaw"));

		// payFromWallet returns an error text or null on success: with a balance of 50, paying 20
		// with another password gives 支付密码错误, and with 246810 it gives null.
		backend.store.balances.put(student.getId(), 50f);
		assertEquals("支付密码错误", backend.store.payFromWallet(student.getId(), 20f, "135790"));
		assertNull(backend.store.payFromWallet(student.getId(), 20f, "246810"));
	}

	@Test
	public void aPayPasswordScreenLeftUnconfirmedSetsNothingWhenALaterCodeIsChecked() throws Exception {
		TUserResponse student = backend.store.addUser("13900000038", "secret38", "0");
		AppRun.loggedIn(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0");
		// A pay-password screen gets matching passwords but no code, is never confirmed, and is
		// destroyed.
		ActivityController<SettingUpdatePayPasswordActivity> left = Robolectric.buildActivity(SettingUpdatePayPasswordActivity.class).setup();
		type(left.get(), R.id.password, "135790");
		type(left.get(), R.id.password1, "135790");
		left.pause().stop().destroy();

		Activity change = passwordScreen(R.id.login_password);
		typeSmsCode(change, R.id.get_code, R.id.edit_code, student.getTel());
		type(change, R.id.password, "newSecret38");
		type(change, R.id.password1, "newSecret38");
		click(change, R.id.update_phone);
		assertTrue(change.isFinishing());
		// The later login-password change, with its own checked code, must not also store the
		// abandoned 135790 as the pay password.
		assertNull(backend.store.payPasswords.get(student.getId()));
	}
}
