/*
 * Drives the wallet of a logged-in student or company against the test backend. Each test seeds a
 * balance and pay password in the backend store and reaches the wallet from the home that
 * SharedScreens.home opens. It then fills the withdrawal form, types the pay password and checks
 * the toast, whether the form closes and the stored balance. The backend is taken from
 * AppRun.backend in setUp before every test.
 */
package com.prinorex.myclock.view.and;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.resume;
import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.AppRun.typePayPassword;
import static com.prinorex.myclock.view.and.SharedScreens.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dordario.alarmclock.entites.request.RechargeRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.ui.MyMoneyActivity;
import com.prinorex.myclock.view.and.ui.MyMoneyExtractActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The wallet, its records and withdrawing with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	/**
	 * Test backend whose store holds the users, balances and pay passwords, and the lists that the
	 * app's requests write to.
	 */
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
	}

	/** The withdrawal form with an Alipay account and the amount typed. */
	private static void fillWithdrawal(Activity extract, String money) {
		// Picks the Alipay payee option before typing the payee's name, account and amount; a test
		// that wants another option clicks it after this call.
		extract.findViewById(R.id.zfn_item).performClick();
		type(extract, R.id.pay_name_edit, "李雷");
		type(extract, R.id.pay_card_edit, "lilei@example.com");
		type(extract, R.id.how_money, money);
	}

	@Test
	public void theStudentWithdrawsAndSeesTheRecord() throws Exception {
		TUserResponse student = backend.store.addUser("13900000041", "pw", "0");
		// A balance of 300 and pay password 123456 are what the wallet must show and check;
		// withdrawing 100 should leave 200.
		backend.store.balances.put(student.getId(), 300f);
		backend.store.payPasswords.put(student.getId(), "123456");
		Activity wallet = tap(home(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0"), R.id.start_money);
		assertTrue(wallet instanceof MyMoneyActivity);
		assertTrue(shows(wallet).contains("300.0"));

		Activity extract = tap(wallet, R.id.tixian_layout);
		assertTrue(extract instanceof MyMoneyExtractActivity);
		fillWithdrawal(extract, "100");
		click(extract, R.id.button);
		// The pay password goes into the dialog that the submit button opens; the toast, closing
		// and balance are only checked after it.
		typePayPassword("123456");
		assertEquals("提现成功，到账时间可能稍有延迟，请耐心等待", toast());
		assertTrue(extract.isFinishing());
		// 300 - 100 = 200: the store balance drops once the right pay password is given.
		assertEquals(200f, backend.store.balances.get(student.getId()), 0f);

		// The wallet is resumed before it is read, so its text is expected to reflect the
		// withdrawal: 200.0 left and a 100.0 record labelled 提现.
		resume(wallet);
		assertTrue(shows(wallet).contains("200.0"));
		assertTrue(shows(wallet).contains("100.0"));
		assertTrue(shows(wallet).contains("提现"));
	}

	@Test
	public void aWithdrawalToWechatIsSentAsWechat() throws Exception {
		TUserResponse student = backend.store.addUser("13900000043", "pw", "0");
		backend.store.balances.put(student.getId(), 300f);
		backend.store.payPasswords.put(student.getId(), "123456");
		Activity home = home(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0");
		Activity extract = tap(tap(home, R.id.start_money), R.id.tixian_layout);
		fillWithdrawal(extract, "100");
		// Wechat is chosen after fillWithdrawal picked Alipay, so the later choice must win: the
		// payee list under shared.payees.<id> records mode_of_payment "1".
		click(extract, R.id.wx_item);
		click(extract, R.id.button);
		typePayPassword("123456");
		assertEquals("提现成功，到账时间可能稍有延迟，请耐心等待", toast());
		assertEquals("1", backend.store.<RechargeRequest>list("shared.payees." + student.getId()).get(0).getMode_of_payment());
	}

	@Test
	public void aWithdrawalPastTheBalanceOrWithAWrongPayPasswordIsRefused() throws Exception {
		// A company reaches its wallet through money_layout on the third tab that home clicks, not
		// through start_money.
		CompanyResponse company = backend.store.addCompany("13900000042", "pw", "2");
		backend.store.balances.put(company.getId(), 80f);
		backend.store.payPasswords.put(company.getId(), "123456");
		Activity home = home(company.getTel(), company.getPwd(), company.getId(), company.getSession_id(), "2");
		Activity extract = tap(tap(home, R.id.money_layout), R.id.tixian_layout);

		// 100 exceeds the balance of 80, so the form refuses before any pay password is asked.
		fillWithdrawal(extract, "100");
		click(extract, R.id.button);
		assertEquals("提现金额不能大于余额", toast());

		// The same form is filled again with 50, within the balance, so this time the check
		// reaches the pay password.
		fillWithdrawal(extract, "50");
		click(extract, R.id.button);
		typePayPassword("111111");
		assertEquals("支付密码错误", toast());
		assertFalse(extract.isFinishing());
		// A wrong pay password leaves the form open and the balance at 80.
		assertEquals(80f, backend.store.balances.get(company.getId()), 0f);
	}
}
