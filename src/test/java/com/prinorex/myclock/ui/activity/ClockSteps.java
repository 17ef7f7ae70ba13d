package com.prinorex.myclock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.dordario.alarmclock.entites.ext.MySound;
import com.dordario.alarmclock.entites.ext.WakeupSettings;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.UiRun;
import com.prinorex.myclock.ui.fragment.home.ClockFragment;
import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** What the alarm-clock tests do: users who may wake others, orders placed from the clock tab, time passing. */
final class ClockSteps {
	static final String PAY_PASSWORD = "123456";
	/** The clock time of the orders, and when they stop being offered. */
	static final String CLOCK = "2030-06-15 07:30";
	static final String VALID = "2030-06-15 06:00";

	private ClockSteps() {
	}

	/** A user with a name, a sex ("0" man, "1" woman) and a pay password. */
	static TUserResponse user(Backend backend, String tel, String name, String sex) {
		TUserResponse user = UiRun.user(backend, tel, name);
		backend.store.userInfo(user.getId()).setSex(sex);
		backend.store.payPasswords.put(user.getId(), PAY_PASSWORD);
		return user;
	}

	/** A user who may wake others: a voice recorded and a wake-up setting from 06:00 to 09:00 each day. */
	static TUserResponse waker(Backend backend, String tel, String name, String sex) {
		TUserResponse user = user(backend, tel, name, sex);
		MySound voice = new MySound();
		voice.setSound_path("http://www.alarmclock.example/sound/" + user.getId() + ".mp3");
		voice.setSound_time("8秒");
		backend.store.<MySound>list("clock.sounds." + user.getId()).add(voice);
		WakeupSettings setting = new WakeupSettings();
		setting.setId(backend.store.nextId());
		setting.setStart_time("2020-01-01 06:00:00");
		setting.setEnd_time("2020-01-01 09:00:00");
		backend.store.<WakeupSettings>list("clock.settings." + user.getId()).add(setting);
		return user;
	}

	/** The user is the one logged in on the phone now (as after a login). */
	static void login(TUserResponse user) {
		AppRun.loggedIn(user.getTel(), user.getPwd(), user.getId(), user.getSession_id(), "0");
	}

	/** Turns the date wheels under the view to the time ("yyyy-MM-dd HH:mm"). */
	static void turn(View wheels, String time) {
		List<NumberPicker> pickers = new ArrayList<>();
		collect(wheels, pickers);
		int[] values = {Integer.parseInt(time.substring(0, 4)), Integer.parseInt(time.substring(5, 7)),
				Integer.parseInt(time.substring(8, 10)), Integer.parseInt(time.substring(11, 13)), Integer.parseInt(time.substring(14, 16))};
		for (int i = 0; i < 5; i++) {
			pickers.get(i).setValue(values[i]);
		}
	}

	private static void collect(View view, List<NumberPicker> pickers) {
		if (view instanceof NumberPicker) {
			pickers.add((NumberPicker) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), pickers);
			}
		}
	}

	/** The view of the screen that shows the label (a button with no id of its own). */
	static View labelled(Activity screen, String label) {
		View view = find(screen.getWindow().getDecorView(), label);
		if (view == null) {
			throw new AssertionError("nothing shows " + label);
		}
		return view;
	}

	private static View find(View view, String label) {
		if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Picks a time on the date picker dialog that is showing and confirms it. */
	static void pick(String time) throws Exception {
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue("no date picker", picker != null && picker.isShowing());
		turn(picker.findViewById(R.id.date_wheels), time);
		AppRun.click(picker.findViewById(R.id.picker_confirm));
	}

	/** The home's clock tab (闹钟), shown. */
	static View clockTab(Activity home) throws Exception {
		AppRun.click(home, R.id.two);
		for (Fragment tab : ((HomeActivity) home).getSupportFragmentManager().getFragments()) {
			if (tab instanceof ClockFragment) {
				return tab.getView();
			}
		}
		throw new AssertionError("no clock tab");
	}

	/** The clock tab's 新建闹钟: the order form. */
	static ClockAddActivity form(Activity home) throws Exception {
		return (ClockAddActivity) AppRun.tap(clockTab(home).findViewById(R.id.tab_action_one));
	}

	/** Fills the form's first tab (random) for a woman to wake the user at CLOCK, for money; returns the pay screen. */
	static PayMoneyActivity randomOrder(ClockAddActivity form, String money) throws Exception {
		turn(form.findViewById(R.id.time_line), CLOCK);
		AppRun.type(form, R.id.money, money);
		AppRun.click(form, R.id.wuman);
		AppRun.click(form, R.id.time);
		pick(VALID);
		AppRun.type(form, R.id.square_content_edit, "七点半叫我");
		return (PayMoneyActivity) AppRun.tap(form, R.id.login);
	}

	/** Fills the form's second tab (screening: the first five or ten who grab) for anyone at CLOCK; returns the pay screen. */
	static PayMoneyActivity screeningOrder(Activity home, int peopleId, String money) throws Exception {
		ClockAddActivity form = form(home);
		AppRun.click(form, R.id.square_content_title2);
		AppRun.click(form, peopleId);
		turn(form.findViewById(R.id.time_line), CLOCK);
		AppRun.type(form, R.id.money, money);
		AppRun.click(form, R.id.time);
		pick(VALID);
		return (PayMoneyActivity) AppRun.tap(form, R.id.login);
	}

	/** Pays on the pay screen with the wallet or the wanzi and the password. */
	static void pay(Activity pay, int itemId, String password) throws Exception {
		AppRun.click(pay, itemId);
		AppRun.click(pay, R.id.confirm);
		AppRun.typePayPassword(password);
	}

	/**
	 * A random order placed from the order form and paid from the wallet by the user, who has a pay
	 * password (as the home learns it); returns its row. The home the payment goes back to is not opened.
	 */
	static PhoneAlarmResponse placeOrder(Backend backend, TUserResponse user, float wallet) throws Exception {
		backend.store.balances.put(user.getId(), wallet);
		login(user);
		PreferencesUtil.putBoolean(RuntimeEnvironment.getApplication(), "isSettingPaw", true);
		ClockAddActivity form = (ClockAddActivity) UiRun.open(new Intent(RuntimeEnvironment.getApplication(), ClockAddActivity.class));
		pay(randomOrder(form, "20"), R.id.qb_item, PAY_PASSWORD);
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		return orders(backend, user).get(0);
	}

	static List<PhoneAlarmResponse> orders(Backend backend, TUserResponse user) {
		return backend.store.list("clock.orders." + user.getId());
	}

	static List<AndroidpnMessage> offers(Backend backend, TUserResponse user) {
		return backend.store.list("clock.offers." + user.getId());
	}

	/** The waker grabs the order the server pushed to them, on the screen the square's card opens. */
	static ClockRobOrderActivity grab(Backend backend, TUserResponse waker, PhoneAlarmResponse order) throws Exception {
		login(waker);
		for (AndroidpnMessage offer : offers(backend, waker)) {
			if (offer.getPhoneAlarmId().equals(order.getPhoneAlarm().getId())) {
				Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockRobOrderActivity.class);
				intent.putExtra("androidpnMessage", offer);
				ClockRobOrderActivity rob = (ClockRobOrderActivity) UiRun.open(intent);
				AppRun.click(rob, R.id.rob_clock_text);
				return rob;
			}
		}
		throw new AssertionError("the order was not offered to " + waker.getNick_name());
	}

	/** The order's detail, as the clock tab opens it, for its orderer. */
	static ClockOrderActivity detail(TUserResponse orderer, PhoneAlarmResponse order) throws Exception {
		login(orderer);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockOrderActivity.class);
		intent.putExtra("clock_id", order.getPhoneAlarm().getId());
		return (ClockOrderActivity) UiRun.open(intent);
	}

	/** Time passes the order's validity period with nobody taking it. */
	static void passValidity(PhoneAlarmResponse order) {
		order.getPhoneAlarm().setValid_period("2020-06-15 06:00:00");
	}

	/** Time passes the order's clock time: the waker has called. */
	static void ring(PhoneAlarmResponse order) {
		order.getPhoneAlarm().setValid_period("2020-06-15 06:00:00");
		order.getPhoneAlarm().setClock_time("2020-06-15 07:30:00");
	}

	/** An order that the waker took and that is done: placed, grabbed, its clock time passed. */
	static PhoneAlarmResponse woken(Backend backend, TUserResponse orderer, TUserResponse waker) throws Exception {
		PhoneAlarmResponse order = placeOrder(backend, orderer, 100f);
		grab(backend, waker, order);
		ring(order);
		return order;
	}
}
