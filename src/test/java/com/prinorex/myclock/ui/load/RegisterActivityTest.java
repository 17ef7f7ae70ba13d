/*
 * Robolectric tests of registration. registerForm fills in the phone, asks for a code and sets a
 * password; each test then types the code that smsCode gives for that phone, or a different one. A
 * correct code creates the user and leads to the profile screen, and finishing the profile reaches
 * the home. A wrong code or an already registered phone must leave the backend's user list as it
 * was.
 */
package com.prinorex.myclock.ui.load;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.ui.UiRun.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.UiRun;
import com.prinorex.myclock.ui.activity.MyDataActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** Registering with an SMS code, then the first profile, then the home. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		// A fresh backend, so the store's user list starts empty, which both tests rely on.
		backend = UiRun.start();
	}

	/**
	 * get_code is clicked before the code is typed, so a code exists for this phone when the test
	 * reads it with smsCode.
	 */
	private Activity registerForm(String phone) throws Exception {
		Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.edit_phone, phone);
		click(register, R.id.get_code);
		type(register, R.id.password, "abc123");
		return register;
	}

	@Test
	public void aNewUserRegistersFillsTheFirstProfileAndReachesTheHome() throws Exception {
		Activity register = registerForm("13900000201");
		type(register, R.id.edit_code, smsCode("13900000201"));
		Activity profile = tap(register, R.id.login);
		assertTrue(profile instanceof MyDataActivity);
		// The store started empty, so the user at index 0 is the one just registered.
		TUserResponse user = backend.store.users.get(0);
		assertEquals("13900000201", user.getTel());
		// The new user's id is saved in preferences as "id" as soon as registration succeeds,
		// before the profile is filled in.
		assertEquals(user.getId(), PreferencesUtil.getString(RuntimeEnvironment.getApplication(), "id"));

		// Saving the profile without a nickname only shows a toast.
		click(profile, R.id.head_right_text);
		assertEquals("昵称不能为空", toast());
		type(profile, R.id.name, "阿杰");
		// Choosing female is stored as sex "1", as asserted below.
		click(profile, R.id.female_line);
		Activity home = tap(profile, R.id.head_right_text);
		assertTrue(home instanceof HomeActivity);
		// The login flag is set only once the profile is saved and the home is reached.
		assertTrue(PreferencesUtil.getBoolean(RuntimeEnvironment.getApplication(), "isLogin"));
		assertEquals("阿杰", backend.store.userInfo(user.getId()).getNick_name());
		assertEquals("1", backend.store.userInfo(user.getId()).getSex());
		assertEquals("阿杰", ((TextView) home.findViewById(R.id.my_name)).getText().toString());
	}

	@Test
	public void aWrongCodeRegistersNobodyAndATakenPhoneIsRefused() throws Exception {
		Activity register = registerForm("13900000202");
		String code = smsCode("13900000202");
		// Picks whichever of "0000" and "1111" differs from the real code, so the typed code is
		// always wrong.
		type(register, R.id.edit_code, code.equals("0000") ? "1111" : "0000");
		click(register, R.id.login);
		assertEquals("验证码错误", toast());
		assertTrue(backend.store.users.isEmpty());

		// The phone is taken in advance, so the store holds one user before this second form is
		// submitted.
		backend.store.addUser("13900000203", "pw", "0");
		Activity again = registerForm("13900000203");
		type(again, R.id.edit_code, smsCode("13900000203"));
		click(again, R.id.login);
		assertEquals("该手机号已注册", toast());
		assertFalse(again.isFinishing());
		// The refused registration adds nobody; the count stays at the one user added above.
		assertEquals(1, backend.store.users.size());
	}
}
