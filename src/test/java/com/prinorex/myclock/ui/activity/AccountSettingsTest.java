package com.prinorex.myclock.ui.activity;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.press;
import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.ui.UiRun.home;
import static com.prinorex.myclock.ui.UiRun.smsCode;
import static com.prinorex.myclock.ui.UiRun.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.FeedbackRequest;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.UiRun;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.login.LoginActivity;
import com.prinorex.myclock.view.student.sHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The settings: privacy switches, version check, log out, the passwords, the phone, the PIN pad, about, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
	private Backend backend;
	private TUserResponse me;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		backend = UiRun.start();
		me = user(backend, "13900000501", "小明");
	}

	@Test
	public void aPrivacySwitchIsSavedTheVersionIsCurrentAndAfterLoggingOutOneLogsInOrRegistersAgain() throws Exception {
		Activity settings = tap(home(me), R.id.my_setting);
		assertTrue(settings instanceof SettingActivity);
		assertTrue(shows(settings).contains("13900000501"));
		click(settings, R.id.msrsl);
		// Each privacy switch click is sent to the server, which stores "1" in the matching field
		// of the user's info.
		assertEquals("1", backend.store.userInfo(me.getId()).getIs_strange_chat());
		click(settings, R.id.gkxx);
		assertEquals("1", backend.store.userInfo(me.getId()).getIs_look_chat());
		assertFalse(settings.isFinishing());
		click(settings, R.id.version_bt);
		assertEquals("已是最新版本，棒棒哒", toast());

		String session = me.getSession_id();
		Activity login = tap(settings, R.id.exit);
		assertTrue(login instanceof LoginActivity);
		assertTrue(settings.isFinishing());
		assertFalse(PreferencesUtil.getBoolean(app, "isLogin"));
		assertNotEquals(session, me.getSession_id());

		type(login, R.id.username, me.getTel());
		click(login, R.id.get_code);
		type(login, R.id.edit_code, smsCode(me.getTel()));
		click(login, R.id.login_button);
		assertTrue(AppRun.next() instanceof sHomeActivity);
		assertEquals(me.getSession_id(), PreferencesUtil.getString(app, "session"));

		// Opens a fresh home, goes to settings, logs out, and then taps the register button on the
		// login screen.
		Activity register = tap(tap(tap(home(me), R.id.my_setting), R.id.exit), R.id.registered);
		type(register, R.id.username, "13900000502");
		click(register, R.id.get_code);
		type(register, R.id.edit_code, smsCode("13900000502"));
		type(register, R.id.password, "pw5020");
		click(register, R.id.ok_button);
		// After registering, the same screen's login button is expected to lead to the student
		// home and store the new phone.
		click(register, R.id.login_button);
		assertTrue(AppRun.next() instanceof sHomeActivity);
		assertEquals("13900000502", PreferencesUtil.getString(app, "phone"));
		assertTrue(PreferencesUtil.getBoolean(app, "isLogin"));
	}

	@Test
	public void theLoginPasswordChangesWithTheOldOneAndThePayPasswordWithAnSmsCode() throws Exception {
		Activity passwords = tap(tap(home(me), R.id.my_setting), R.id.password);
		assertTrue(passwords instanceof SettingPasswordActivity);
		Activity login = tap(passwords, R.id.login_password);
		type(login, R.id.old_password, "wrong1");
		type(login, R.id.new_password, "newpw1");
		type(login, R.id.new2_password, "newpw1");
		click(login, R.id.button);
		assertEquals("旧密码错误", toast());
		// Only the old password is retyped; the two new-password fields keep the text typed before
		// the failed attempt.
		type(login, R.id.old_password, "pw1234");
		click(login, R.id.button);
		assertEquals("登录密码修改成功", toast());
		assertTrue(login.isFinishing());
		assertEquals("newpw1", me.getPwd());
		assertEquals("newpw1", PreferencesUtil.getString(app, "password"));

		Activity pay = tap(passwords, R.id.password);
		assertTrue(pay instanceof UpdatePayPasswordActivity);
		click(pay, R.id.get_code);
		// The SMS code goes into the field with id edit_phone on this screen.
		type(pay, R.id.edit_phone, smsCode(me.getTel()));
		type(pay, R.id.pay_password, "654321");
		type(pay, R.id.pay2_password, "654321");
		click(pay, R.id.button);
		assertEquals("设置成功", toast());
		assertEquals("654321", backend.store.payPasswords.get(me.getId()));
		assertTrue(PreferencesUtil.getBoolean(app, "isSettingPaw"));
	}

	@Test
	public void thePhoneChangesToANewNumberWithItsSmsCode() throws Exception {
		Activity phone = tap(tap(home(me), R.id.my_setting), R.id.phone_layout);
		assertTrue(phone instanceof UpdatePhoneActivity);
		type(phone, R.id.password, "pw1234");
		type(phone, R.id.edit_phone, "13900000599");
		click(phone, R.id.get_code);
		type(phone, R.id.edit_code, smsCode("13900000599"));
		click(phone, R.id.login);
		assertEquals("手机号修改成功", toast());
		assertTrue(phone.isFinishing());
		assertEquals("13900000599", me.getTel());
		assertEquals("13900000599", PreferencesUtil.getString(app, "phone"));
	}

	@Test
	public void aNumberTypedAfterAnotherOnesCodeWasCheckedNeedsItsOwnCode() throws Exception {
		// A second user already owns 13900000598, so the server refuses the change even though the
		// code is valid.
		user(backend, "13900000598", "小刚");
		Activity phone = tap(tap(home(me), R.id.my_setting), R.id.phone_layout);
		type(phone, R.id.password, "pw1234");
		type(phone, R.id.edit_phone, "13900000598");
		click(phone, R.id.get_code);
		type(phone, R.id.edit_code, smsCode("13900000598"));
		click(phone, R.id.login);
		assertEquals("该手机号已注册", toast());
		// Switching to another number without requesting a new code fails, because the earlier
		// code belongs to the previous number. The phone stays unchanged.
		type(phone, R.id.edit_phone, "13900000599");
		click(phone, R.id.login);
		assertEquals("验证码错误", toast());
		assertEquals("13900000501", me.getTel());
	}

	@Test
	public void thePinPadAsksTwiceAndStartsAgainWhenTheTwoDiffer() throws Exception {
		// Built directly, not reached from settings. press sends a down and an up touch to each
		// digit key.
		Activity pad = Robolectric.buildActivity(SettingPayPasswordActivity.class).setup().get();
		GridView keys = pad.findViewById(R.id.gv_keybord);
		TextView hint = pad.findViewById(R.id.hint);
		press(keys, "123456");
		assertEquals("请再次输入", hint.getText().toString());
		// A mismatched second entry shows a toast and resets the hint to the first prompt, so the
		// next two entries start over.
		press(keys, "123455");
		assertEquals("两次密码输入不一致，请重新输入", toast());
		assertEquals("输入支付密码", hint.getText().toString());
		press(keys, "246802");
		press(keys, "246802");
		assertEquals("支付密码设置完成", toast());
		assertTrue(pad.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndFeedbackIsSent() throws Exception {
		Activity settings = tap(home(me), R.id.my_setting);
		Activity about = tap(settings, R.id.prinorex);
		assertTrue(shows(about).contains("关于我们 | 当前版本：V1.0"));

		Activity feedback = tap(settings, R.id.feedback);
		assertTrue(shows(feedback).contains("意见反馈"));
		// The button is found by its text, because the test cannot use a view id to reach it.
		View send = submitButton(feedback.getWindow().getDecorView());
		click(send);
		assertEquals("反馈意见不能为空", toast());
		type(feedback, R.id.content, "闹钟铃声希望能自定义");
		type(feedback, R.id.edit_phone, "13900000501");
		click(send);
		assertEquals("提交成功，我们会及时处理!", toast());
		FeedbackRequest sent = backend.store.<FeedbackRequest>list("login.feedback").get(0);
		assertEquals(me.getId(), sent.getUser_id());
		assertEquals("闹钟铃声希望能自定义", sent.getContent());
	}

	/** The feedback screen's 提交 button, bound in its layout to clickUpload. */
	private static View submitButton(View view) {
		// Depth-first search that returns the first Button whose text is exactly 提交, or null if
		// there is none. contentEquals compares the CharSequence text without converting it.
		if (view instanceof Button && "提交".contentEquals(((Button) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = submitButton(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
