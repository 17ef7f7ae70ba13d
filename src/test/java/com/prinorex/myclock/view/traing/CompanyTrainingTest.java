/*
 * Drives the training institution's screens under Robolectric and checks two things: the toasts
 * the screens raise and the records they leave in the backend store. Before each test, setUp
 * creates one institution account and one trainee account. Each test logs in through
 * TrainingSteps.home, then moves from screen to screen by clicking a view and following the
 * activity that click starts. The tests cover adding and editing a teacher account and logging in
 * with it, enrolling a found student with a course, teacher and fee, and managing an enrolled
 * student. They also cover referral fees and trial bookings by date, plus the toasts for missing
 * or non-numeric input.
 */
package com.prinorex.myclock.view.traing;

import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.view.traing.TrainingSteps.enrol;
import static com.prinorex.myclock.view.traing.TrainingSteps.home;
import static com.prinorex.myclock.view.traing.TrainingSteps.inPopup;
import static com.prinorex.myclock.view.traing.TrainingSteps.institution;
import static com.prinorex.myclock.view.traing.TrainingSteps.open;
import static com.prinorex.myclock.view.traing.TrainingSteps.pickDate;
import static com.prinorex.myclock.view.traing.TrainingSteps.row;
import static com.prinorex.myclock.view.traing.TrainingSteps.teacher;
import static com.prinorex.myclock.view.traing.TrainingSteps.trainee;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dordario.alarmclock.entites.ext.ChatRecord;
import com.dordario.alarmclock.entites.ext.CompStu;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.login.LoginActivity;
import com.prinorex.myclock.view.traing.company.StudentActivity;
import com.prinorex.myclock.view.traing.company.StudentBindActivity;
import com.prinorex.myclock.view.traing.teacher.ttHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import backend.Backend;

/** The company's training management, from the training section of its home. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTrainingTest {
	/**
	 * Set in setUp before each test; tests seed and read its store lists directly by name, such as
	 * "training.compStus" or "training.fees".
	 */
	private Backend backend;
	/**
	 * The institution whose home the tests open; teacher accounts, enrolments, fees and bookings
	 * all point back to its id.
	 */
	private CompanyResponse school;
	/**
	 * A trainee with no enrolment at first; tests find and bind this student, and one test uses
	 * its phone as a number already taken.
	 */
	private TUserResponse student;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
		school = institution(backend, "13900000101", "启航培训学校");
		student = trainee(backend, "13900000103", "李明");
	}

	/**
	 * Scans the store's companies in order and returns the first whose tel matches, or null when
	 * none does, so a missing account shows up as a NullPointerException in the caller.
	 */
	private CompanyResponse account(String tel) {
		for (CompanyResponse account : backend.store.companies) {
			if (tel.equals(account.getTel())) {
				return account;
			}
		}
		return null;
	}

	@Test
	public void addsAndEditsATeacherAccountThatCanLogIn() throws Exception {
		Activity home = home(school);
		// The training section shows only on an institution's home, which
		// TrainingSteps.institution marks with flag "1".
		assertTrue(home.findViewById(R.id.traing_layout).isShown());
		Activity add = open(open(home, R.id.teacher_layout), R.id.head_right_text);
		type(add, R.id.username, "13900000121");
		type(add, R.id.password, "teach1");
		type(add, R.id.teacher_name, "王老师");
		// The subject comes from a popup rather than a text field; without it the save is refused,
		// as the next test shows.
		add.findViewById(R.id.class_name).performClick();
		inPopup("英语");
		add.findViewById(R.id.ok_button).performClick();
		// settle lets the save's queued callbacks run, so the toast and the finishing state are
		// final before the asserts read them.
		AppRun.settle();
		assertEquals("添加成功", toast());
		assertTrue(add.isFinishing());

		// The teacher list is reopened so that it reloads and shows the account just added.
		Activity teachers = open(home, R.id.teacher_layout);
		Activity edit = open(row(teachers, R.id.recycleListView, "王老师").findViewById(R.id.item_father));
		// The edit form comes prefilled with the stored phone number, which confirms it loaded the
		// account that was saved.
		assertEquals("13900000121", AppRun.texts(edit.findViewById(R.id.username)));
		type(edit, R.id.teacher_name, "王小红");
		edit.findViewById(R.id.ok_button).performClick();
		AppRun.settle();
		assertEquals("修改成功", toast());
		CompanyResponse made = account("13900000121");
		// "3" is the same bos value TrainingSteps.teacher gives teacher accounts, and subject id
		// "1" is the popup pick, shown elsewhere as the "(英语)" in a teacher's label.
		assertEquals("3", made.getBos());
		assertEquals(school.getId(), made.getCompany_id());
		assertEquals("王小红", made.getName());
		assertEquals("1", made.getSubject_id());

		// Logging in with the new phone and password must land on the teacher home, which proves
		// the account works as a login and not only as a record.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.password_login).performClick();
		type(login, R.id.username, "13900000121");
		type(login, R.id.password, "teach1");
		login.findViewById(R.id.login_button).performClick();
		AppRun.settle();
		assertTrue(AppRun.next() instanceof ttHomeActivity);
	}

	@Test
	public void aTeacherAccountNeedsAFreePhoneAndASubject() throws Exception {
		Activity add = open(open(home(school), R.id.teacher_layout), R.id.head_right_text);
		type(add, R.id.username, student.getTel());
		type(add, R.id.password, "teach1");
		type(add, R.id.teacher_name, "王老师");
		add.findViewById(R.id.ok_button).performClick();
		AppRun.settle();
		// The subject is checked before the phone, so the first save without a subject gets the
		// subject toast even though the phone is taken.
		assertEquals("请选择科目", toast());
		add.findViewById(R.id.class_name).performClick();
		inPopup("英语");
		add.findViewById(R.id.ok_button).performClick();
		AppRun.settle();
		// The phone belongs to a trainee user rather than a company, so the check for an existing
		// account also covers user accounts.
		assertEquals("该账号已存在", toast());
		assertFalse(add.isFinishing());
	}

	@Test
	public void enrolsAStudentFoundByPhoneWithCoursesTeachersAndAFeePlan() throws Exception {
		// A teacher with subject id "1" is what makes the "王老师(英语)" row appear on the bind screen.
		teacher(backend, school, "13900000102", "王老师", "1");
		// The parent's phone is set on the student's info so that the profile screen has it to
		// show.
		backend.store.userInfo(student.getId()).setFather_tel("13900000104");
		Activity find = open(open(home(school), R.id.student_layout), R.id.head_right_text);
		type(find, R.id.select_tell, student.getTel());
		find.findViewById(R.id.select_button).performClick();
		AppRun.settle();
		Activity profile = open(find, R.id.user_data_layout);
		assertTrue(shows(profile).contains("李明"));
		assertTrue(shows(profile).contains("13900000104"));
		Activity bind = open(profile, R.id.next_button);
		row(bind, R.id.recycleListView, "英语口语").findViewById(R.id.one).performClick();
		row(bind, R.id.recycleListView1, "王老师(英语)").findViewById(R.id.one).performClick();
		type(bind, R.id.money_all_edit, "3000");
		// Confirming the bind screen must start the student list, and that list must already
		// include the new student.
		Activity students = open(bind, R.id.ok_button);

		assertTrue(students instanceof StudentActivity);
		assertTrue(shows(students).contains("李明"));
		// The first enrolment and the first fee in the store are the ones this save created,
		// because the store held none before.
		CompStu enrolled = backend.store.<CompStu>list("training.compStus").get(0);
		assertEquals("王老师", enrolled.getSubjects().get(0).getTec_name());
		TrainedResponse fee = backend.store.<TrainedResponse>list("training.fees").get(0);
		assertEquals(3000f, fee.getTotal_fee(), 0.01f);
		assertEquals("英语口语", fee.getSubject_text());
	}

	@Test
	public void eachCourseNeedsATeacherOfItsSubject() throws Exception {
		teacher(backend, school, "13900000102", "王老师", "1");
		// Opening the home logs in and loads the basic data the bind screen lists; the test
		// without cached data shows that the bind screen depends on it.
		home(school);
		Activity bind = Robolectric.buildActivity(StudentBindActivity.class, new Intent().putExtra("studentId", student.getId())).setup().get();
		// A maths course paired with only an English teacher leaves that course without a teacher
		// of its subject, so the save is refused and nothing is stored.
		row(bind, R.id.recycleListView, "高等数学").findViewById(R.id.one).performClick();
		row(bind, R.id.recycleListView1, "王老师(英语)").findViewById(R.id.one).performClick();
		type(bind, R.id.money_all_edit, "3000");
		bind.findViewById(R.id.ok_button).performClick();
		AppRun.settle();
		assertEquals("请为数学选择老师", toast());
		assertTrue(backend.store.list("training.compStus").isEmpty());
	}

	@Test
	public void aTotalFeeThatIsNotANumberIsAskedForAgain() throws Exception {
		teacher(backend, school, "13900000102", "王老师", "1");
		home(school);
		Activity bind = Robolectric.buildActivity(StudentBindActivity.class, new Intent().putExtra("studentId", student.getId())).setup().get();
		row(bind, R.id.recycleListView, "英语口语").findViewById(R.id.one).performClick();
		row(bind, R.id.recycleListView1, "王老师(英语)").findViewById(R.id.one).performClick();
		// A lone "." cannot be read as an amount, so the screen must ask for the total again
		// instead of storing an enrolment.
		type(bind, R.id.money_all_edit, ".");
		bind.findViewById(R.id.ok_button).performClick();
		AppRun.settle();
		assertEquals("请输入还款总金额", toast());
		assertTrue(backend.store.list("training.compStus").isEmpty());
	}

	@Test
	public void withoutCachedBasicDataTheBindScreenAsksForACourse() throws Exception {
		// The account is only marked as logged in and its home is never started, so the basic data
		// the home would load is absent and the bind screen has no courses to tick.
		AppRun.loggedIn(school.getTel(), school.getPwd(), school.getId(), school.getSession_id(), school.getBos());
		Activity bind = Robolectric.buildActivity(StudentBindActivity.class, new Intent().putExtra("studentId", student.getId())).setup().get();
		AppRun.settle();
		bind.findViewById(R.id.ok_button).performClick();
		// No settle is needed here because the refusal toast is raised directly by the click.
		assertEquals("请选择课程", toast());
	}

	@Test
	public void managesAnEnrolledStudentSwitchesTheTeacherUrgesAPaymentAndMarksFinished() throws Exception {
		CompanyResponse wang = teacher(backend, school, "13900000102", "王老师", "1");
		CompanyResponse zhang = teacher(backend, school, "13900000105", "张老师", "1");
		enrol(backend, school, student, wang, "英语");
		// Two instalments of 1500, the first due today, give a fee order totalling 3000 for the
		// course.
		TrainingSteps.fee(backend, school, student, "英语口语", 1500f, 1500f);
		Activity home = home(school);
		Activity students = open(home, R.id.student_layout);
		Activity detail = open(row(students, R.id.recycleListView, "李明").findViewById(R.id.item_father));

		Activity teachers = open(detail, R.id.teacher_layout);
		// add_money on the current teacher's row opens the other teachers of the same subject,
		// where the current teacher is marked as linked.
		Activity others = open(row(teachers, R.id.recycleListView, "王老师").findViewById(R.id.add_money));
		assertTrue(shows(others).contains("已关联"));
		row(others, R.id.recycleListView, "张老师").findViewById(R.id.add_money).performClick();
		AppRun.settle();
		assertEquals("更换成功", toast());
		// The stored object is kept, and its finish flag is read again at the end; that works only
		// because the screen updates this same instance rather than a copy.
		CompStu row = backend.store.<CompStu>list("training.compStus").get(0);
		assertEquals(zhang.getId(), row.getSubjects().get(0).getTec_id());

		Activity orders = open(detail, R.id.money_layout);
		Activity fees = open(row(orders, R.id.recycleListView, "英语口语").findViewById(R.id.item_father));
		// Urging payment stores a message to the student; its content carries the instalment as a
		// float, which prints as "1500.0".
		fees.findViewById(R.id.blow_repay_button).performClick();
		AppRun.settle();
		assertEquals("已提醒学员还款", toast());
		ChatRecord urged = backend.store.<ChatRecord>list("messages").get(0);
		assertEquals(student.getId(), urged.getUser_id());
		assertTrue(urged.getContent().contains("1500.0"));

		// add_money on the student's row marks the enrolment finished, turning the "0" that enrol
		// set into "1".
		row(students, R.id.recycleListView, "李明").findViewById(R.id.add_money).performClick();
		AppRun.settle();
		assertEquals("1", row.getFinsh_flag());
	}

	@Test
	public void addsAReferralFeeAndListsTrialBookingsByDate() throws Exception {
		Activity home = home(school);
		Activity add = open(open(home, R.id.fraud_layout), R.id.head_right_text);
		type(add, R.id.name_edit, "周老师");
		type(add, R.id.tell_edit, "13900000106");
		type(add, R.id.money, "300");
		// The add screen saves from its header's right text rather than from an ok button.
		add.findViewById(R.id.head_right_text).performClick();
		AppRun.settle();
		assertEquals("保存成功", toast());
		Activity fees = open(home, R.id.fraud_layout);
		// The list shows each referrer as "name | amount", with the amount printed as a float.
		assertTrue(shows(fees).contains("周老师 | 300.0"));

		// TemporalAdjusters.next always returns a date after today, so the booking never falls on
		// today's date and stays hidden until that date is picked.
		LocalDate saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY));
		TrainedRequest booking = new TrainedRequest();
		booking.setCompany_id(school.getId());
		booking.setUser_id(student.getId());
		booking.setTdate(saturday.toString());
		booking.setTime("14:00-15:30");
		// The booking goes straight into the store, so only the trial list's date filter is under
		// test, not the booking screen.
		backend.store.list("training.trials").add(booking);
		Activity trials = open(home, R.id.listen_layout);
		assertFalse(shows(trials).contains("李明"));
		trials.findViewById(R.id.time_layout).performClick();
		pickDate(saturday);
		assertTrue(shows(trials).contains("李明 | 13900000103 | 14:00-15:30"));
	}

	@Test
	public void aReferralFeeThatIsNotANumberIsAskedForAgain() throws Exception {
		Activity add = open(open(home(school), R.id.fraud_layout), R.id.head_right_text);
		type(add, R.id.name_edit, "周老师");
		type(add, R.id.tell_edit, "13900000106");
		// A lone "." is not a number, so the save must be refused while the screen stays open and
		// no referrer is stored.
		type(add, R.id.money, ".");
		add.findViewById(R.id.head_right_text).performClick();
		AppRun.settle();
		assertEquals("请输入推荐费金额", toast());
		assertFalse(add.isFinishing());
		assertTrue(backend.store.list("training.recommenders").isEmpty());
	}
}
