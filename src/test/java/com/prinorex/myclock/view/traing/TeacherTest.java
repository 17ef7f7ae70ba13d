/*
 * Drives the teacher account's screens under Robolectric and checks what they show and what they
 * store. setUp gives the teacher subject id "2" and enrols one student with that teacher, so the
 * plan, push and record lists each start with that student's row. The tests walk from
 * ttHomeActivity through several flows: the sign-in QR dialog and logout, daily and date-range
 * study plans, pushing a text that the student then sees, checkbox state while a long list
 * recycles its rows, and day records with a photo. For screens started for a result or returned to
 * later, the tests rebuild activities from the started intent and hand results back by hand
 * through TrainingSteps.
 */
package com.prinorex.myclock.view.traing;

import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.started;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.view.traing.TrainingSteps.back;
import static com.prinorex.myclock.view.traing.TrainingSteps.enrol;
import static com.prinorex.myclock.view.traing.TrainingSteps.follow;
import static com.prinorex.myclock.view.traing.TrainingSteps.home;
import static com.prinorex.myclock.view.traing.TrainingSteps.inPopup;
import static com.prinorex.myclock.view.traing.TrainingSteps.institution;
import static com.prinorex.myclock.view.traing.TrainingSteps.open;
import static com.prinorex.myclock.view.traing.TrainingSteps.pickDate;
import static com.prinorex.myclock.view.traing.TrainingSteps.result;
import static com.prinorex.myclock.view.traing.TrainingSteps.row;
import static com.prinorex.myclock.view.traing.TrainingSteps.teacher;
import static com.prinorex.myclock.view.traing.TrainingSteps.trainee;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dordario.alarmclock.entites.ext.StudyPlan;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.login.LoginActivity;
import com.prinorex.myclock.view.traing.ListenListActivity;
import com.prinorex.myclock.view.traing.teacher.activity.PlanActivity;
import com.prinorex.myclock.view.traing.teacher.activity.PlanAdd1Activity;
import com.prinorex.myclock.view.traing.teacher.activity.PlanChooseActivity;
import com.prinorex.myclock.view.traing.teacher.activity.PushActivity;
import com.prinorex.myclock.view.traing.teacher.activity.RecordActivity;
import com.prinorex.myclock.view.traing.teacher.ttHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.List;

import backend.Backend;

/** The teacher's jobs, from ttHomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {
	/**
	 * Set in setUp before each test; tests seed its store lists directly and read back what the
	 * screens saved.
	 */
	private Backend backend;
	private CompanyResponse school;
	/**
	 * The teacher account every test logs in as, apart from the message check, which logs in as
	 * the student.
	 */
	private CompanyResponse teacher;
	private TUserResponse student;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
		school = institution(backend, "13900000201", "启航培训学校");
		teacher = teacher(backend, school, "13900000202", "王老师", "2");
		student = trainee(backend, "13900000203", "李明");
		// This enrolment is what puts the student on the teacher's lists; without it the rows the
		// tests look up would be missing.
		enrol(backend, school, student, teacher, "数学");
	}

	@Test
	public void theTeacherHomeShowsTheSignInQrCodeAndOpensTheTeacherScreens() throws Exception {
		// The booking is dated today, so the trial list opened from the teacher home shows it
		// without a date being picked.
		TrainedRequest booking = new TrainedRequest();
		booking.setCompany_id(school.getId());
		booking.setUser_id(student.getId());
		booking.setTdate(LocalDate.now().toString());
		booking.setTime("09:00-10:30");
		backend.store.list("training.trials").add(booking);
		Activity home = home(teacher);
		assertTrue(home instanceof ttHomeActivity);

		home.findViewById(R.id.qr_code_text).performClick();
		AppRun.settle();
		// The QR dialog's image must hold a bitmap, so the sign-in code has actually been drawn.
		assertNotNull(((BitmapDrawable) ((ImageView) AppRun.dialog().findViewById(R.id.ewm)).getDrawable()).getBitmap());
		AppRun.dialog().dismiss();
		assertTrue(open(home, R.id.plan_text) instanceof PlanActivity);
		assertTrue(open(home, R.id.record_text) instanceof RecordActivity);
		assertTrue(open(home, R.id.push_text) instanceof PushActivity);
		Activity trials = open(home, R.id.listen_text);
		assertTrue(trials instanceof ListenListActivity);
		assertTrue(shows(trials).contains("李明 | 13900000203 | 09:00-10:30"));

		// The session id is read before logout; afterwards the login flag is false and the
		// account's session id has changed.
		String session = teacher.getSession_id();
		assertTrue(open(home, R.id.logout_text) instanceof LoginActivity);
		assertFalse(PreferencesUtil.getBoolean(home, "isLogin"));
		assertNotEquals(session, teacher.getSession_id());
	}

	@Test
	public void entersDailyPlansWithCoursePeriodsAndEditsOne() throws Exception {
		Activity plans = open(home(teacher), R.id.plan_text);
		// follow keeps the plan screen's controller so that the screen can be paused and resumed
		// later, as when a screen above it closes.
		ActivityController<? extends Activity> entry = follow(row(plans, R.id.recycleListView, "李明").findViewById(R.id.management_text));
		Activity add = entry.get();
		assertTrue(shows(add).contains("李明的数学的学习计划"));
		add.findViewById(R.id.img1).performClick();
		inPopup("高等数学");
		// Picking a course in the popup starts the period chooser for a result; the chooser is
		// built from that same intent so that its answer can be handed back.
		Intent choose = started();
		PlanChooseActivity chooser = Robolectric.buildActivity(PlanChooseActivity.class, choose).setup().get();
		row(chooser, R.id.recycleListView, "晚上").findViewById(R.id.one).performClick();
		chooser.findViewById(R.id.head_right_text).performClick();
		result(add, choose, chooser);
		assertEquals("晚上", AppRun.texts(add.findViewById(R.id.message_edit)));
		add.findViewById(R.id.ok_button).performClick();
		AppRun.settle();
		String today = LocalDate.now().toString();
		assertTrue(shows(add).contains(today + " | 晚上"));
		// After today's plan is saved, the date field moves on one day, so the next entry defaults
		// to tomorrow.
		assertEquals(LocalDate.now().plusDays(1).toString(), AppRun.texts(add.findViewById(R.id.time_text)));

		Activity edit = open(row(add, R.id.recycleListView, "晚上").findViewById(R.id.father_layout));
		type(edit, R.id.message_edit, "上午\n晚上");
		edit.findViewById(R.id.ok_button).performClick();
		AppRun.settle();
		assertTrue(edit.isFinishing());
		// Resuming the plan screen makes it reload its list, which must now show the edited
		// two-line periods.
		back(entry);
		assertTrue(shows(add).contains(today + " | 上午\n晚上"));
		// There is still only one stored plan, so editing replaces the entry rather than adding a
		// second one.
		assertEquals(1, backend.store.list("training.plans").size());
	}

	@Test
	public void aPickedCourseBlockStaysWhenThePlanScreenComesBack() throws Exception {
		ActivityController<? extends Activity> entry = follow(row(open(home(teacher), R.id.plan_text), R.id.recycleListView, "李明").findViewById(R.id.management_text));
		Activity add = entry.get();
		// Text typed before the chooser opens must survive: the chosen period is added on a new
		// line after it, and the result must still read "上午\n晚上" after the screen is paused and
		// resumed.
		type(add, R.id.message_edit, "上午");
		add.findViewById(R.id.img1).performClick();
		inPopup("高等数学");
		Intent choose = started();
		PlanChooseActivity chooser = Robolectric.buildActivity(PlanChooseActivity.class, choose).setup().get();
		row(chooser, R.id.recycleListView, "晚上").findViewById(R.id.one).performClick();
		chooser.findViewById(R.id.head_right_text).performClick();
		result(add, choose, chooser);
		back(entry);
		assertEquals("上午\n晚上", AppRun.texts(add.findViewById(R.id.message_edit)));
	}

	@Test
	public void aDateRangePlanKeepsItsRequirement() throws Exception {
		// Switching the teacher to subject "1" and setting the "subject" preference to match makes
		// the student's row open PlanAdd1Activity, which the cast asserts.
		teacher.setSubject_id("1");
		enrol(backend, school, trainee(backend, "13900000204", "王芳"), teacher, "英语");
		PreferencesUtil.putString(RuntimeEnvironment.getApplication(), "subject", "1");
		Activity plans = open(home(teacher), R.id.plan_text);
		PlanAdd1Activity add = (PlanAdd1Activity) open(row(plans, R.id.recycleListView, "王芳").findViewById(R.id.management_text));
		add.findViewById(R.id.time_layout1).performClick();
		// The end date is six days on, and the start stays at today, as the range text checked
		// below shows.
		pickDate(LocalDate.now().plusDays(6));
		type(add, R.id.message_edit, "英语口语 上午");
		type(add, R.id.message_edit1, "每天朗读二十分钟");
		add.findViewById(R.id.ok_button).performClick();
		AppRun.settle();

		assertTrue(shows(add).contains(LocalDate.now() + "至" + LocalDate.now().plusDays(6)));
		StudyPlan plan = backend.store.<StudyPlan>list("training.plans").get(0);
		assertEquals("每天朗读二十分钟", plan.getRequirements());
		// The stored plan keeps the requirement text and takes its subject name from the
		// enrolment.
		assertEquals("英语", plan.getSubject_name());
	}

	@Test
	public void pushesATextToChosenStudentsWhoFindItInTheirMessages() throws Exception {
		Activity push = open(home(teacher), R.id.push_text);
		Activity reminder = open(push, R.id.blow_class_layout);
		// Confirming with no student ticked is refused, so nothing is pushed.
		reminder.findViewById(R.id.ok_button).performClick();
		AppRun.settle();
		assertEquals("请选择学生", toast());

		Activity text = open(push, R.id.custom_layout);
		row(text, R.id.recycleListView, "李明").findViewById(R.id.one).performClick();
		type(text, R.id.address_edit, "明天带上字典");
		text.findViewById(R.id.ok_button).performClick();
		AppRun.settle();
		assertEquals("推送成功", toast());
		assertTrue(text.isFinishing());

		// Logging in as the student and opening their messages shows that the push reached that
		// account.
		Activity messages = open(home(student), R.id.student_push_layout);
		assertTrue(shows(messages).contains("明天带上字典"));
	}

	@Test
	public void aTickStaysWithItsStudentWhenTheListScrolls() throws Exception {
		// Fifty more students, with phones from 13900000310 to 13900000359, make the list longer
		// than the screen so its rows are recycled while it scrolls.
		for (int i = 10; i < 60; i++) {
			enrol(backend, school, trainee(backend, "139000003" + i, "学生" + i), teacher, "数学");
		}
		Activity text = open(open(home(teacher), R.id.push_text), R.id.custom_layout);
		row(text, R.id.recycleListView, "李明").findViewById(R.id.one).performClick();
		RecyclerView list = text.findViewById(R.id.recycleListView);
		// The test scrolls a quarter of a screen at a time until the end. Each visible checkbox
		// must be ticked exactly when its label names the ticked student, so a tick left on a
		// reused row fails the assert, whose message is that row's label.
		while (list.canScrollVertically(1)) {
			list.scrollBy(0, list.getHeight() / 4);
			AppRun.settle();
			for (int i = 0; i < list.getChildCount(); i++) {
				CheckBox box = list.getChildAt(i).findViewById(R.id.one);
				assertEquals(box.getText().toString(), box.getText().toString().contains("李明"), box.isChecked());
			}
		}
	}

	@Test
	public void recordsAStudentsDayWithTaskTextAndAPhoto() throws Exception {
		// A sign-in with number 1 is what produces the "第1次打卡" row on the student's day.
		TrainingSteps.signin(backend, student, teacher, "08:55:00");
		// Camera and storage permissions are granted up front so that the photo flow does not stop
		// to ask for them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity records = open(home(teacher), R.id.record_text);
		assertTrue(shows(records).contains("李明 |  (王老师)"));
		Activity day = open(row(records, R.id.recycleListView, "李明").findViewById(R.id.add_money));
		Activity record = open(row(day, R.id.recycleListView, "第1次打卡").findViewById(R.id.father_layout));
		type(record, R.id.address_edit, "今天背了二十个单词");
		TrainingSteps.takePhoto(record, R.id.company_photo);
		record.findViewById(R.id.head_right_text).performClick();

		List<StudyPlan> saved = backend.store.list("training.records");
		// The test polls the stored records up to 500 times at 10 ms each, about five seconds,
		// instead of assuming the click stores the record at once; it then settles for the toast.
		for (int i = 0; i < 500 && saved.isEmpty(); i++) {
			Thread.sleep(10);
		}
		AppRun.settle();
		assertEquals("提交成功", toast());
		assertTrue(record.isFinishing());
		assertEquals("今天背了二十个单词", saved.get(0).getTask_text());
		assertEquals(1, saved.get(0).getTaskImgs().size());
		// The saved image path must point at the three bytes the fake camera wrote, not at an
		// empty file.
		assertTrue(new File(saved.get(0).getTaskImgs().get(0).getPath()).length() > 0);
	}

	@Test
	public void aPhotoTakenWhileTheRecordWasRecreatedIsStillAdded() throws Exception {
		TrainingSteps.signin(backend, student, teacher, "08:55:00");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity day = open(row(open(home(teacher), R.id.record_text), R.id.recycleListView, "李明").findViewById(R.id.add_money));
		Activity record = open(row(day, R.id.recycleListView, "第1次打卡").findViewById(R.id.father_layout));
		record.findViewById(R.id.company_photo).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo1).performClick();
		Intent camera = started();
		Bundle state = new Bundle();
		// The record screen is saved and rebuilt from its own intent while the camera is out, so
		// the output location of the photo must survive through the saved state.
		new Instrumentation().callActivityOnSaveInstanceState(record, state);
		Activity again = Robolectric.buildActivity(record.getClass(), record.getIntent()).setup(state).get();
		AppRun.settle();
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// This writes the file the camera would have written, under external storage with the name
		// from the output URI.
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()))) {
			out.write(new byte[] {1, 2, 3});
		}
		shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
		AppRun.settle();
		// The result goes to the rebuilt screen, which must still add exactly one image to its
		// layout.
		assertEquals(1, ((LinearLayout) again.findViewById(R.id.img_layout)).getChildCount());
	}
}
