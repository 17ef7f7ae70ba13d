/*
 * Robolectric tests log in on LoginActivity against the backend store, by SMS code, by password
 * and through a third-party account. SMS codes are read from the SMS library's log with
 * AccountSteps, and setUp drops the SMS handlers that earlier tests' screens left registered. A
 * login saves the phone, id, session, bos and isLogin flag in preferences. The bos value decides
 * the home screen: "0" opens the student home, "2" the company home and "3" the teacher home. A
 * refused login leaves these preferences unset and starts no screen.
 */
package com.prinorex.myclock.view.login;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.view.login.AccountSteps.typeSmsCode;
import static com.prinorex.myclock.view.login.AccountSteps.wrongCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.company.cHomeActivity;
import com.prinorex.myclock.view.student.sHomeActivity;
import com.prinorex.myclock.view.traing.teacher.ttHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private Backend backend;
	/**
	 * The application context is the one whose preferences the login screens write to.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
		AccountSteps.freshSms();
	}

	private ActivityController<LoginActivity> open() {
		return Robolectric.buildActivity(LoginActivity.class).setup();
	}

	/** Logs in with phone and SMS code on the person tab or the company tab. */
	private LoginActivity codeLogin(String phone, boolean company) throws Exception {
		LoginActivity login = open().get();
		if (company) {
			// The company tab must be chosen before typing, so that the code login goes through as
			// a company.
			click(login, R.id.company_layout);
		}
		type(login, R.id.username, phone);
		typeSmsCode(login, R.id.get_code, R.id.edit_code, phone);
		click(login, R.id.login_button);
		return login;
	}

	private void assertLoggedInAs(String phone, String id, String session, String bos) {
		assertEquals(phone, PreferencesUtil.getString(app, "phone"));
		assertEquals(id, PreferencesUtil.getString(app, "id"));
		assertEquals(session, PreferencesUtil.getString(app, "session"));
		assertEquals(bos, PreferencesUtil.getString(app, "bos"));
		assertTrue(PreferencesUtil.getBoolean(app, "isLogin"));
	}

	@Test
	public void smsCodeOnThePersonTabLandsOnTheStudentHomeAndTheNextStartGoesThere() throws Exception {
		TUserResponse student = backend.store.addUser("13900000001", "secret1", "0");
		// A successful login closes the login screen, and the home it starts is the next activity.
		assertTrue(codeLogin(student.getTel(), false).isFinishing());
		assertTrue(AppRun.next() instanceof sHomeActivity);
		assertLoggedInAs(student.getTel(), student.getId(), student.getSession_id(), "0");
		// The password comes from the account record, even though this login used an SMS code.
		assertEquals("secret1", PreferencesUtil.getString(app, "password"));

		// A new start reads the saved login and goes to the student home without showing the login
		// screen.
		Robolectric.buildActivity(StartAppActivity.class).setup();
		assertTrue(AppRun.next() instanceof sHomeActivity);
	}

	@Test
	public void smsCodeOnTheCompanyTabLandsOnTheCompanyHome() throws Exception {
		CompanyResponse company = backend.store.addCompany("13900000002", "secret2", "2");
		codeLogin(company.getTel(), true);
		assertTrue(AppRun.next() instanceof cHomeActivity);
		assertLoggedInAs(company.getTel(), company.getId(), company.getSession_id(), "2");
	}

	@Test
	public void aTeacherLogsInWithPasswordOnTheCompanyLogin() throws Exception {
		CompanyResponse teacher = backend.store.addCompany("13900000003", "secret3", "3");
		// The teacher's subject id is saved as "subject" in preferences on login.
		teacher.setSubject_id("7");
		LoginActivity login = open().get();
		// Password mode uses the same username field plus a password field.
		click(login, R.id.password_login);
		type(login, R.id.username, teacher.getTel());
		type(login, R.id.password, "secret3");
		click(login, R.id.login_button);
		assertTrue(AppRun.next() instanceof ttHomeActivity);
		assertLoggedInAs(teacher.getTel(), teacher.getId(), teacher.getSession_id(), "3");
		assertEquals("7", PreferencesUtil.getString(app, "subject"));
	}

	@Test
	public void aThirdPartyAccountBindsAPhoneOnceThenLogsInStraightAway() throws Exception {
		ActivityController<LoginActivity> first = open();
		click(first.get(), R.id.wechat_login);
		// The first login screen is closed before binding, so only the bind screen completes the
		// login.
		first.pause().stop().destroy();
		BindPhoneActivity bind = (BindPhoneActivity) AppRun.next();
		type(bind, R.id.username, "13900000004");
		typeSmsCode(bind, R.id.get_code, R.id.edit_code, "13900000004");
		click(bind, R.id.login_button);
		assertTrue(AppRun.next() instanceof sHomeActivity);
		TUserResponse user = backend.store.users.get(0);
		assertEquals("13900000004", user.getTel());
		// The new account takes the nickname given by the third-party login.
		assertEquals("Wechat user", user.getNick_name());
		assertLoggedInAs(user.getTel(), user.getId(), user.getSession_id(), "0");

		click(open().get(), R.id.wechat_login);
		assertTrue(AppRun.next() instanceof sHomeActivity);
		// The second third-party login finds the bound account and creates no second user.
		assertEquals(1, backend.store.users.size());
	}

	@Test
	public void aWrongSmsCodeOrPasswordIsRefusedAndTheUserStaysOnLogin() throws Exception {
		CompanyResponse company = backend.store.addCompany("13900000005", "secret5", "2");
		LoginActivity login = open().get();
		type(login, R.id.username, company.getTel());
		click(login, R.id.get_code);
		// The wrong code is chosen so it can never equal the code that was actually sent.
		type(login, R.id.edit_code, wrongCode(company.getTel()));
		click(login, R.id.login_button);
		assertEquals("请输入正确的验证码!", toast());

		// After the refused code, the same screen switches to password mode for the second
		// refusal.
		click(login, R.id.password_login);
		type(login, R.id.password, "wrong-password");
		click(login, R.id.login_button);
		assertEquals("账号或密码错误", toast());

		assertFalse(login.isFinishing());
		// Neither refusal starts any screen, and no login is saved.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(PreferencesUtil.getBoolean(app, "isLogin"));
	}
}
