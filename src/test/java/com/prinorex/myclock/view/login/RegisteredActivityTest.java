/*
 * Robolectric tests of the registration screen, run against the Backend that AppRun.backend()
 * returns. Each test drives the screen with the AppRun and AccountSteps helpers (type, click,
 * next, toast, typeSmsCode), then checks what opens next and what ended up in backend.store and
 * the shared preferences. setUp runs before every test, so each one starts with a freshly fetched
 * backend and a call to AccountSteps.freshSms() before any code is requested. register() is the
 * fill-in sequence that the two account-creating tests share, and the SMS test instead drives the
 * main looper by hand.
 */
package com.prinorex.myclock.view.login;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.view.login.AccountSteps.startedCount;
import static com.prinorex.myclock.view.login.AccountSteps.typeSmsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.company.cHomeActivity;
import com.prinorex.myclock.view.student.sHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
public class RegisteredActivityTest {
	/**
	 * Set again in setUp for every test; tests read the created account back from its store.
	 */
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
		// Called before each test's first code request, so no test depends on SMS state left by an
		// earlier one.
		AccountSteps.freshSms();
	}

	/** Fills in phone, SMS code and password, agrees to the terms and registers. */
	private void register(RegisteredActivity screen, String phone, String password) throws Exception {
		type(screen, R.id.username, phone);
		// Runs after the phone is typed, and typeSmsCode is given the same phone, so the code it
		// enters belongs to that number.
		typeSmsCode(screen, R.id.get_code, R.id.edit_code, phone);
		type(screen, R.id.password, password);
		// The agreement box is ticked before the register button is pressed.
		click(screen, R.id.ok_button);
		click(screen, R.id.login_button);
	}

	@Test
	public void aPersonRegistersAfterReadingTheAgreement() throws Exception {
		// Starts from the login screen so the "registered" link is covered too; the login
		// controller is torn down before the next screen is taken.
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		click(login.get(), R.id.registered);
		login.pause().stop().destroy();
		// The cast fails the test if the screen that follows the link is not a RegisteredActivity.
		RegisteredActivity screen = (RegisteredActivity) AppRun.next();
		click(screen, R.id.tuser_text);
		YHXYWebActivity agreement = (YHXYWebActivity) AppRun.next();
		// Compares the URL the WebView last loaded with ApiUrls.userAgreementUrl, so the agreement
		// link must point at exactly that constant.
		assertEquals(ApiUrls.userAgreementUrl, shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl());

		// Registers on the same screen the agreement was opened from, after returning from it.
		register(screen, "13900000011", "secret11");
		assertTrue(AppRun.next() instanceof sHomeActivity);
		// Reads the first stored user, so this test relies on the store holding no other user
		// before it.
		TUserResponse user = backend.store.users.get(0);
		assertEquals("13900000011", user.getTel());
		assertEquals("secret11", user.getPwd());
		// The "id" preference saved after registering must equal the stored user's id.
		assertEquals(user.getId(), PreferencesUtil.getString(RuntimeEnvironment.getApplication(), "id"));
	}

	@Test
	public void aCompanyRegistersAndAPhoneWithAnAccountIsRefused() throws Exception {
		RegisteredActivity screen = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
		// company_layout switches the screen to a company account before the shared register steps
		// run.
		click(screen, R.id.company_layout);
		register(screen, "13900000012", "secret12");
		assertTrue(AppRun.next() instanceof cHomeActivity);
		CompanyResponse company = backend.store.companies.get(0);
		assertEquals("secret12", company.getPwd());
		// The company record must come out with bos "2".
		assertEquals("2", company.getBos());

		// A second registration with the same phone but a different password.
		RegisteredActivity again = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
		click(again, R.id.company_layout);
		register(again, "13900000012", "secret13");
		// The refusal toast reads that this phone number is already registered.
		assertEquals("该手机号已注册", toast());
		// The stored company keeps its first password, so the refused attempt overwrote nothing.
		assertEquals("secret12", company.getPwd());
		// No company home screen may be counted as started for the refused attempt.
		assertEquals(0, startedCount(cHomeActivity.class));
	}

	@Test
	public void leavingWhileACodeRequestFailsDoesNotCrash() throws Exception {
		// The controller is kept so the screen can be destroyed while its code request is still
		// being answered.
		ActivityController<RegisteredActivity> screen = Robolectric.buildActivity(RegisteredActivity.class).setup();
		AtomicBoolean answered = new AtomicBoolean();
		// This extra handler only flips answered when the SMS SDK delivers any event, telling the
		// loop below when the answer has arrived.
		SMSSDK.registerEventHandler(new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				answered.set(true);
			}
		});
		// Unlike the other phones in this class this one starts with 2.
		type(screen.get(), R.id.username, "23900000014");
		screen.get().findViewById(R.id.get_code).performClick();
		// The SMS service refuses the number; the screen's answer to it is still queued when the
		// user leaves.
		while (!answered.get()) {
			// runOneTask, not idle, stops as soon as answered flips, so tasks queued after the
			// answer stay unrun until the screen is gone.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// The screen is destroyed before the looper is drained, so its queued answer runs against
		// a destroyed activity.
		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// The test passes only if draining did not throw and the failure toast for getting the
		// code was shown.
		assertEquals("获取验证码失败!", toast());
	}

	@Test
	public void goingBackToLoginOpensOneLoginScreen() throws Exception {
		RegisteredActivity screen = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
		click(screen, R.id.login_text);
		assertTrue(screen.isFinishing());
		// A count of exactly one catches the login screen being started twice.
		assertEquals(1, startedCount(LoginActivity.class));
	}
}
