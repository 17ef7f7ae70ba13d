/*
 * Drives the student side of the training app under Robolectric. Each test seeds the Backend store
 * that AppRun gives, opens screens through the TrainingSteps and AppRun helpers, clicks views, and
 * then checks toasts, finishing activities and the records left in the store. setUp creates the
 * institution, the teacher and the trainee again before every test. Tests that open screens
 * reading the chosen institution first call chosenInstitution, so its id is already in
 * preferences. The flows covered are trial booking from the institution's web page, choosing an
 * institution, the profile with ID photos, QR sign-in, the study calendar, instalment payments and
 * message deletion.
 */
package com.prinorex.myclock.view.traing;

import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.started;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.view.traing.TrainingSteps.enrol;
import static com.prinorex.myclock.view.traing.TrainingSteps.home;
import static com.prinorex.myclock.view.traing.TrainingSteps.institution;
import static com.prinorex.myclock.view.traing.TrainingSteps.open;
import static com.prinorex.myclock.view.traing.TrainingSteps.pickDate;
import static com.prinorex.myclock.view.traing.TrainingSteps.row;
import static com.prinorex.myclock.view.traing.TrainingSteps.teacher;
import static com.prinorex.myclock.view.traing.TrainingSteps.trainee;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.ChatRecord;
import com.dordario.alarmclock.entites.ext.CompStu;
import com.dordario.alarmclock.entites.ext.StudyPlan;
import com.dordario.alarmclock.entites.ext.UserSignin;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.traing.student.activity.BindCompanyActivity;
import com.prinorex.myclock.view.traing.student.activity.MyDataAddActivity;
import com.prinorex.myclock.view.traing.student.activity.PushMessageActivity;
import com.prinorex.myclock.view.traing.student.activity.StudyRecordDetailActivity;
import com.prinorex.myclock.view.traing.student.activity.TryListenActivity;
import com.prinorex.myclock.view.traing.student.activity.WebCompanyDataActivity;
import com.prinorex.myclock.view.traing.student.activity.WebJobDataActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import backend.Backend;

/** The training student's jobs, from tsHomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class TrainingStudentTest {
	/**
	 * The tests seed this store's named lists (such as "training.trials") before acting, and read
	 * them back afterwards to check what the app sent.
	 */
	private Backend backend;
	private CompanyResponse school;
	/**
	 * The teacher is held as the CompanyResponse that teacher(...) returns. Its id is what sign-in
	 * records carry as tec_id and what a scanned QR code is compared against.
	 */
	private CompanyResponse teacher;
	private TUserResponse student;

	/**
	 * Runs before each test, so every test starts from one institution, one teacher of it and one
	 * trainee. The institution's number 13900000001 is later expected as the dial target.
	 */
	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
		school = institution(backend, "13900000001", "启航培训学校");
		teacher = teacher(backend, school, "13900000002", "王老师", "1");
		student = trainee(backend, "13900000003", "李明");
	}

	/**
	 * Writes the school id under "compid", the key that choosing an institution in
	 * BindCompanyActivity also fills. Call it before home(student) so the screens opened from home
	 * see an institution already chosen.
	 */
	private void chosenInstitution() {
		PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "compid", school.getId());
	}

	@Test
	public void browsesAnInstitutionConsultsAndBooksATrialLesson() throws Exception {
		Activity home = home(student);
		assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
		// Opens the school's row in the home list, which is expected to lead to the institution's
		// web page.
		WebCompanyDataActivity page = (WebCompanyDataActivity) open(row(home, R.id.recycleListView, "启航培训学校").findViewById(R.id.father_layout));

		// The URL the WebView last loaded is fetched for real with URL.openStream, so it must be
		// reachable from the test and its UTF-8 body must contain the school's name.
		String address = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
		assertTrue(new String(new URL(address).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("启航培训学校"));

		// The page's JavaScript: consult, then a course page.
		WebCompanyDataActivity.JsBridge bridge = (WebCompanyDataActivity.JsBridge) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("android");
		// With "aboutus" the bridge consults instead of opening a page. After the looper settles,
		// one consult is stored and a dialog whose confirm starts an ACTION_DIAL intent to the
		// institution's phone.
		bridge.jumpCourse("aboutus");
		AppRun.settle();
		assertEquals(1, backend.store.list("training.consults").size());
		AppRun.dialog().findViewById(R.id.confirm).performClick();
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:13900000001"), dial.getData());
		// A full URL opens WebJobDataActivity, the course page, which AppRun.next() returns as the
		// next started activity.
		bridge.jumpCourse("https://school.example/course/1.html");
		WebJobDataActivity course = (WebJobDataActivity) AppRun.next();

		((WebJobDataActivity.JsInterface) shadowOf((WebView) course.findViewById(R.id.web_view)).getJavascriptInterface("android")).tryListen("audition");
		// The course page's tryListen call starts the trial booking screen.
		TryListenActivity trial = (TryListenActivity) AppRun.next();
		// TemporalAdjusters.next never returns the same day, so a run on a Saturday books the
		// Saturday seven days later.
		LocalDate saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY));
		// time_layout opens the date picker that pickDate answers. A slot row is then chosen, and
		// ok_button sends the booking.
		trial.findViewById(R.id.time_layout).performClick();
		pickDate(saturday);
		row(trial, R.id.recycleListView, "14:00-15:30").findViewById(R.id.item_time).performClick();
		trial.findViewById(R.id.ok_button).performClick();
		AppRun.settle();

		assertEquals("预约成功，请按时试听", toast());
		assertTrue(trial.isFinishing());
		// The stored request is what the app sent: the date as LocalDate.toString gives it
		// (yyyy-MM-dd), the slot text and the student's id.
		TrainedRequest booking = backend.store.<TrainedRequest>list("training.trials").get(0);
		assertEquals(saturday.toString(), booking.getTdate());
		assertEquals("14:00-15:30", booking.getTime());
		assertEquals(student.getId(), booking.getUser_id());
	}

	@Test
	public void aTrialLessonIsOnlyOnAFreeSaturday() throws Exception {
		LocalDate saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY));
		// Books 09:00-10:30 on that Saturday for another trainee first, so the test student finds
		// that slot already taken.
		TrainedRequest taken = new TrainedRequest();
		taken.setCompany_id(school.getId());
		taken.setUser_id(trainee(backend, "13900000009", "赵六").getId());
		taken.setTdate(saturday.toString());
		taken.setTime("09:00-10:30");
		backend.store.list("training.trials").add(taken);
		home(student);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TryListenActivity.class).putExtra("companyId", school.getId());
		// Built straight from an Intent with the companyId extra, skipping the web pages that the
		// first test walks through.
		TryListenActivity trial = Robolectric.buildActivity(TryListenActivity.class, intent).setup().get();

		trial.findViewById(R.id.time_layout).performClick();
		// A Sunday is refused with the only-Saturday toast, and time_text keeps its initial value,
		// today's date.
		pickDate(saturday.plusDays(1));
		assertEquals("只能选择周六", toast());
		assertEquals(LocalDate.now().toString(), ((TextView) trial.findViewById(R.id.time_text)).getText().toString());
		trial.findViewById(R.id.time_layout).performClick();
		pickDate(saturday);
		row(trial, R.id.recycleListView, "09:00-10:30").findViewById(R.id.item_time).performClick();
		trial.findViewById(R.id.ok_button).performClick();
		AppRun.settle();

		// The full slot gives the already-booked toast and the screen stays open, whereas a
		// successful booking finishes it.
		assertEquals("该时间已约满", toast());
		assertFalse(trial.isFinishing());
	}

	@Test
	public void choosesTheInstitutionWhereTheStudentIsEnrolled() throws Exception {
		// Enrolling in 英语 with the teacher is the source of the teachername value checked below.
		enrol(backend, school, student, teacher, "英语");
		Activity home = home(student);
		BindCompanyActivity choose = (BindCompanyActivity) open(home, R.id.title_layout);
		// Clicking add_money on the school's row picks it; this finishes the chooser and writes
		// compid.
		row(choose, R.id.recycleListView, "启航培训学校").findViewById(R.id.add_money).performClick();

		assertTrue(choose.isFinishing());
		assertEquals(school.getId(), PreferencesUtil.getString(home, "compid"));
		// The expected value is the subject, then 老师是, then the teacher's name and one trailing
		// space, which the assertion requires.
		assertEquals("英语老师是王老师 ", PreferencesUtil.getString(home, "teachername"));
	}

	@Test
	public void fillsTheTraineeProfileWithTwoIdPhotos() throws Exception {
		// Both permissions are granted before the profile opens, so the photo flow isn't held at a
		// permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MyDataAddActivity profile = (MyDataAddActivity) open(home(student), R.id.student_data_layout);
		// The phone field starts prefilled with the trainee's registered number.
		assertEquals("13900000003", AppRun.texts(profile.findViewById(R.id.tell_edit)));
		TrainingSteps.takePhoto(profile, R.id.photo_one);
		TrainingSteps.takePhoto(profile, R.id.photo_two);
		((android.widget.EditText) profile.findViewById(R.id.name_edit)).setText("李明");
		((android.widget.EditText) profile.findViewById(R.id.address_edit)).setText("江苏南京");
		((android.widget.EditText) profile.findViewById(R.id.tell_father_edit)).setText("13900000004");
		((android.widget.EditText) profile.findViewById(R.id.tell_mother_edit)).setText("13900000005");
		profile.findViewById(R.id.ok_button).performClick();

		// info is read once and then polled, so the loop only ends early if the store fills this
		// same object. It waits at most 500 × 10 ms = 5 s for the second photo path, as the save
		// completes asynchronously.
		TUserInfoResponse info = backend.store.userInfo(student.getId());
		for (int i = 0; i < 500 && info.getImg_path2() == null; i++) {
			Thread.sleep(10);
		}
		// Settles the main looper so the success toast posted by the save is shown.
		AppRun.settle();
		assertEquals("保存成功", toast());
		assertTrue(profile.isFinishing());
		assertEquals("江苏南京", info.getAddress());
		assertEquals("13900000005", info.getMother_tel());
		// File.length is 0 for a missing file, so each path must name a real, non-empty file.
		assertTrue(new File(info.getImg_path1()).length() > 0);
		assertTrue(new File(info.getImg_path2()).length() > 0);
	}

	@Test
	public void aCancelledSecondShotKeepsTheFirstIdPhotoWhichIsSent() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MyDataAddActivity profile = (MyDataAddActivity) open(home(student), R.id.student_data_layout);
		TrainingSteps.takePhoto(profile, R.id.photo_one);
		// Taps photo_one again, picks the popup's photo1 entry, and answers the started intent
		// with RESULT_CANCELED and no data. The first picture must survive that cancel.
		profile.findViewById(R.id.photo_one).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo1).performClick();
		shadowOf(profile).receiveResult(started(), Activity.RESULT_CANCELED, null);
		((android.widget.EditText) profile.findViewById(R.id.name_edit)).setText("李明");
		((android.widget.EditText) profile.findViewById(R.id.address_edit)).setText("江苏南京");
		((android.widget.EditText) profile.findViewById(R.id.tell_father_edit)).setText("13900000004");
		((android.widget.EditText) profile.findViewById(R.id.tell_mother_edit)).setText("13900000005");
		profile.findViewById(R.id.ok_button).performClick();

		// Waits until the success toast appears instead of polling a field, since the check is on
		// the stored path only afterwards.
		AppRun.await(() -> "保存成功".equals(toast()));
		// Read after the toast, the first photo's path must still point to a non-empty file.
		String sent = backend.store.userInfo(student.getId()).getImg_path1();
		assertTrue(sent != null && new File(sent).length() > 0);
	}

	/**
	 * NATIVE graphics makes Bitmaps hold real pixels, because the QR code is drawn, saved as PNG
	 * and decoded again.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void signsInToClassByScanningTheTeachersQrCode() throws Exception {
		enrol(backend, school, student, teacher, "英语");
		// The teacher's home shows its QR code in a dialog. The bitmap taken from the ewm
		// ImageView is what the student scans.
		home(teacher).findViewById(R.id.qr_code_text).performClick();
		AppRun.settle();
		Bitmap qr = ((BitmapDrawable) ((ImageView) AppRun.dialog().findViewById(R.id.ewm)).getDrawable()).getBitmap();
		chosenInstitution();
		Activity home = home(student);
		scan(home, qr);

		// One sign-in is stored for the teacher with number 1. The calendar then shows today as
		// MM-dd, because substring(5) drops the year and its dash from yyyy-MM-dd.
		assertEquals("签到成功", toast());
		UserSignin signin = backend.store.<UserSignin>list("training.signins").get(0);
		assertEquals(teacher.getId(), signin.getTec_id());
		assertEquals(1, signin.getNumber());
		Activity calendar = open(home, R.id.student_record_layout);
		assertTrue(shows(calendar).contains(LocalDate.now().toString().substring(5)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theCodeOfAnotherInstitutionsTeacherSignsNothing() throws Exception {
		enrol(backend, school, student, teacher, "英语");
		// A teacher of a second institution. Its id is encoded directly with CodeUtils.createImage
		// at 400×400 pixels, and scanning it must be refused with no sign-in stored.
		CompanyResponse stranger = teacher(backend, institution(backend, "13900000006", "别家学校"), "13900000007", "赵老师", "1");
		chosenInstitution();
		scan(home(student), CodeUtils.createImage(stranger.getId(), 400, 400, null));
		assertEquals("不是本机构的老师", toast());
		assertTrue(backend.store.list("training.signins").isEmpty());
	}

	/** The student scans the QR code with the home's scan button. */
	private void scan(Activity home, Bitmap qr) throws Exception {
		// The bitmap goes to a PNG temp file, because the scanner is given the image through the
		// scan_image_path extra rather than a camera.
		File code = File.createTempFile("teacher-qr", ".png");
		try (FileOutputStream out = new FileOutputStream(code)) {
			qr.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Camera permission lets sys_img start the scanner intent.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		home.findViewById(R.id.sys_img).performClick();
		// started() returns the intent the scan button fired. The scanner is built from it with
		// the file path added, and its result code and intent are handed back to home as an
		// activity result.
		Intent scan = started().putExtra("scan_image_path", code.getPath());
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		shadowOf(home).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		// Settles so the sign-in request made from the scan result finishes before the toast is
		// read.
		AppRun.settle();
	}

	@Test
	public void theStudyCalendarLeadsToTheDaysSignInsPlanAndRecord() throws Exception {
		enrol(backend, school, student, teacher, "英语");
		String today = LocalDate.now().toString();
		// Stores one sign-in for today at 08:55:00. The day screen counts it as the first check-in
		// and lists it by that time.
		TrainingSteps.signin(backend, student, teacher, "08:55:00");
		// A plan for this subject running from today through six days later, seven days inclusive,
		// so today falls inside it.
		StudyPlan plan = new StudyPlan();
		plan.setId(backend.store.nextId());
		plan.setUser_id(student.getId());
		plan.setSubject_name("英语");
		plan.setSt_date(today);
		plan.setEn_date(LocalDate.now().plusDays(6).toString());
		plan.setDescribe("英语口语 上午");
		plan.setRequirements("每天朗读二十分钟");
		backend.store.list("training.plans").add(plan);
		// The study record for today, whose text the detail screen must show.
		StudyPlan record = new StudyPlan();
		record.setId(backend.store.nextId());
		record.setUser_id(student.getId());
		record.setSubject_name("英语");
		record.setTdate(today);
		record.setTask_text("发音进步很大");
		backend.store.list("training.records").add(record);
		chosenInstitution();

		Activity calendar = open(home(student), R.id.student_record_layout);
		assertTrue(shows(calendar).contains("英语"));
		// The calendar row is labelled MM-dd, the same format as the sign-in test above.
		Activity day = open(row(calendar, R.id.recycleListView, today.substring(5)).findViewById(R.id.item_time));
		assertTrue(shows(day).contains("第1次打卡"));
		assertTrue(shows(day).contains("英语口语 上午"));
		assertTrue(shows(day).contains("每天朗读二十分钟"));
		// The day's sign-in row is found by its time and leads to the record detail.
		StudyRecordDetailActivity detail = (StudyRecordDetailActivity) open(row(day, R.id.recycleListView, "08:55:00").findViewById(R.id.father_layout));
		assertTrue(shows(detail).contains("李明的英语学习记录"));
		assertTrue(shows(detail).contains("发音进步很大"));
	}

	@Test
	public void aSubjectWithoutStudyDaysShowsNoneOfTheSubjectShownBefore() throws Exception {
		enrol(backend, school, student, teacher, "英语");
		enrol(backend, school, student, teacher(backend, school, "13900000004", "张老师", "2"), "数学");
		// Merges the two enrolment rows: remove(1) runs first as the argument, then its subjects
		// are appended to row 0, leaving one row with both subjects.
		List<CompStu> rows = backend.store.list("training.compStus");
		rows.get(0).getSubjects().addAll(rows.remove(1).getSubjects());
		TrainingSteps.signin(backend, student, teacher, "08:55:00");
		chosenInstitution();
		String day = LocalDate.now().toString().substring(5);

		Activity calendar = open(home(student), R.id.student_record_layout);
		// Today shows under the first subject, which holds the only sign-in (taken with the
		// English teacher). Switching to 数学 must clear that day rather than keep the list shown
		// before.
		assertTrue(AppRun.texts(calendar.findViewById(R.id.recycleListView)).contains(day));
		AppRun.click(AppRun.row(calendar, R.id.class_name_layout, "数学").findViewById(R.id.view_name));
		assertFalse(AppRun.texts(calendar.findViewById(R.id.recycleListView)).contains(day));
	}

	@Test
	public void paysTheInstalmentDueFromTheWallet() throws Exception {
		enrol(backend, school, student, teacher, "英语");
		// Three instalments of 1000 make the total 3000.0 and the amount now due 1000.0, as the
		// next two assertions check.
		TrainedResponse fee = TrainingSteps.fee(backend, school, student, "英语口语", 1000f, 1000f, 1000f);
		backend.store.payPasswords.put(student.getId(), "123456");
		backend.store.balances.put(student.getId(), 5000f);
		chosenInstitution();
		Activity orders = open(home(student), R.id.student_money_layout);
		Activity overview = open(row(orders, R.id.recycleListView, "英语口语").findViewById(R.id.item_father));
		assertEquals("3000.0", AppRun.texts(overview.findViewById(R.id.old_money)));
		assertEquals("1000.0", AppRun.texts(overview.findViewById(R.id.repay_money)));
		// The plan screen must list the date two months from today.
		assertTrue(shows(open(overview, R.id.plan_layout)).contains(LocalDate.now().plusMonths(2).toString()));

		Activity pay = payBy(overview, R.id.now_repay_button, R.id.qb_item);
		AppRun.typePayPassword("123456");
		assertEquals("支付成功", toast());
		assertTrue(pay.isFinishing());
		// The wallet pays one instalment: 5000 − 1000 = 4000 is left.
		assertEquals(4000f, backend.store.balances.get(student.getId()), 0.01f);
		// is_ok "0" marks a paid instalment and "1" an unpaid one, so only the first is paid.
		assertEquals("0", fee.getTrainFeeDetails().get(0).getIs_ok());
		assertEquals("1", fee.getTrainFeeDetails().get(1).getIs_ok());
		// The payment detail lists the payment as made from the balance.
		assertTrue(shows(open(overview, R.id.detail_layout)).contains("余额支付"));
	}

	@Test
	public void payingAllThatIsOwedNeedsTheBalanceAndAlipayOrWechatLeaveItUnpaid() throws Exception {
		enrol(backend, school, student, teacher, "英语");
		// Two instalments owe 2000 in all, more than the 1500 balance, so the wallet payment is
		// refused.
		TrainedResponse fee = TrainingSteps.fee(backend, school, student, "英语口语", 1000f, 1000f);
		backend.store.payPasswords.put(student.getId(), "123456");
		backend.store.balances.put(student.getId(), 1500f);
		chosenInstitution();
		Activity orders = open(home(student), R.id.student_money_layout);
		Activity overview = open(row(orders, R.id.recycleListView, "英语口语").findViewById(R.id.item_father));

		payBy(overview, R.id.now_all_repay_button, R.id.qb_item);
		AppRun.typePayPassword("123456");
		assertEquals("余额不足", toast());
		// Without WeChat on the device, choosing it only gives the install-and-log-in toast.
		payBy(overview, R.id.now_all_repay_button, R.id.wx_item);
		assertEquals("请安装微信，并且登录", toast());
		payBy(overview, R.id.now_all_repay_button, R.id.zfn_item);
		// Alipay answers asynchronously. The loop idles the main looper every 10 ms for at most
		// about 5 s until the failure toast appears.
		for (int i = 0; i < 500 && !"支付失败".equals(toast()); i++) {
			Thread.sleep(10);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		assertEquals("支付失败", toast());
		// After three failed ways, the first instalment is still unpaid and the balance is
		// unchanged.
		assertEquals("1", fee.getTrainFeeDetails().get(0).getIs_ok());
		assertEquals(1500f, backend.store.balances.get(student.getId()), 0.01f);

		// With 2500 the full 2000 is paid: 500 remains and the second instalment turns paid.
		backend.store.balances.put(student.getId(), 2500f);
		payBy(overview, R.id.now_all_repay_button, R.id.qb_item);
		AppRun.typePayPassword("123456");
		assertEquals("支付成功", toast());
		assertEquals("0", fee.getTrainFeeDetails().get(1).getIs_ok());
		assertEquals(500f, backend.store.balances.get(student.getId()), 0.01f);
	}

	/** Opens the payment from the fee overview and confirms it with the chosen way to pay. */
	private Activity payBy(Activity overview, int payButton, int way) throws Exception {
		Activity pay = open(overview, payButton);
		pay.findViewById(way).performClick();
		pay.findViewById(R.id.confirm).performClick();
		AppRun.settle();
		return pay;
	}

	@Test
	public void trainingMessagesShowAndAreDeleted() throws Exception {
		enrol(backend, school, student, teacher, "英语");
		ChatRecord first = message("上课提醒", "王老师老师提醒您按时上课");
		message("王老师老师的消息", "明天带字典");
		PushMessageActivity messages = (PushMessageActivity) open(home(student), R.id.student_push_layout);
		assertTrue(shows(messages).contains("明天带字典"));

		// Deletes through the row's delect button. The other message must stay on screen and in
		// the store.
		row(messages, R.id.recycleListView, "上课提醒").findViewById(R.id.delect).performClick();
		AppRun.settle();
		assertFalse(shows(messages).contains("上课提醒"));
		assertTrue(shows(messages).contains("明天带字典"));
		List<ChatRecord> left = backend.store.list("messages");
		assertEquals(1, left.size());
		assertFalse(left.get(0).getId().equals(first.getId()));
	}

	/**
	 * Adds a message for the student to the store's "messages" list and returns it, so a test can
	 * compare ids.
	 */
	private ChatRecord message(String title, String content) {
		ChatRecord message = new ChatRecord();
		message.setId(backend.store.nextId());
		message.setBos("0");
		// The class-reminder title gets type "4" and every other title gets "5".
		message.setType(title.equals("上课提醒") ? "4" : "5");
		message.setUser_id(student.getId());
		message.setTitle(title);
		message.setContent(content);
		// LocalDate concatenates as yyyy-MM-dd, so the time reads as today at 08:00.
		message.setIns_ymdhms(LocalDate.now() + " 08:00");
		backend.store.list("messages").add(message);
		return message;
	}
}
