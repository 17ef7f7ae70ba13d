package com.prinorex.myclock.view.traing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.CompStu;
import com.dordario.alarmclock.entites.ext.PaymentHistory;
import com.dordario.alarmclock.entites.ext.Subject;
import com.dordario.alarmclock.entites.ext.TrainFeeDetail;
import com.dordario.alarmclock.entites.ext.UserSignin;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.login.StartAppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Map;

import backend.Backend;

/** Steps the training tests share: accounts and enrolments on the stand-in, and driving the screens. */
final class TrainingSteps {
	private TrainingSteps() {
	}

	/** A training institution (a company whose home shows the training section). */
	static CompanyResponse institution(Backend backend, String tel, String name) {
		CompanyResponse school = backend.store.addCompany(tel, "pw" + tel, "2");
		school.setName(name);
		school.setFlag("1");
		return school;
	}

	/** A teacher account of the institution, as the company's "allot account" makes it. */
	static CompanyResponse teacher(Backend backend, CompanyResponse school, String tel, String name, String subjectId) {
		CompanyResponse teacher = backend.store.addCompany(tel, "pw" + tel, "3");
		teacher.setCompany_id(school.getId());
		teacher.setName(name);
		teacher.setSubject_id(subjectId);
		return teacher;
	}

	static TUserResponse trainee(Backend backend, String tel, String realName) {
		TUserResponse student = backend.store.addUser(tel, "pw" + tel, "4");
		backend.store.userInfo(student.getId()).setReal_name(realName);
		return student;
	}

	/** The student enrolled at the institution with the teacher, as the company's enrolment leaves it. */
	static void enrol(Backend backend, CompanyResponse school, TUserResponse student, CompanyResponse teacher, String subjectName) {
		Subject subject = new Subject();
		subject.setId(teacher.getSubject_id());
		subject.setSubject_name(subjectName);
		subject.setTec_id(teacher.getId());
		subject.setTec_name(teacher.getName());
		subject.setUser_id(student.getId());
		CompStu row = new CompStu();
		row.setUser_id(student.getId());
		row.setCompany_id(school.getId());
		row.setCompany_name(school.getName());
		row.setFinsh_flag("0");
		row.setSubjects(new ArrayList<Subject>());
		row.getSubjects().add(subject);
		backend.store.<CompStu>list("training.compStus").add(row);
	}

	/** A fee order in instalments a month apart, the first due today, as an enrolment makes it. */
	static TrainedResponse fee(Backend backend, CompanyResponse school, TUserResponse student, String courses, float... instalments) {
		TrainedResponse fee = new TrainedResponse();
		fee.setTrainFee_id(backend.store.nextId());
		fee.setUser_id(student.getId());
		fee.setCompany_id(school.getId());
		fee.setCompany_name(school.getName());
		fee.setSubject_text(courses);
		fee.setType(instalments.length == 1 ? "0" : "2");
		fee.setTrainFeeDetails(new ArrayList<TrainFeeDetail>());
		fee.setPaymentHistorys(new ArrayList<PaymentHistory>());
		for (int i = 0; i < instalments.length; i++) {
			TrainFeeDetail instalment = new TrainFeeDetail();
			instalment.setUser_id(student.getId());
			instalment.setMoney(instalments[i]);
			instalment.setTdate(LocalDate.now().plusMonths(i).toString());
			instalment.setIs_ok("1");
			fee.getTrainFeeDetails().add(instalment);
			fee.setTotal_fee(fee.getTotal_fee() + instalments[i]);
		}
		backend.store.<TrainedResponse>list("training.fees").add(fee);
		return fee;
	}

	/** A sign-in of the student with the teacher today, as scanning the teacher's QR code records it. */
	static UserSignin signin(Backend backend, TUserResponse student, CompanyResponse teacher, String time) {
		UserSignin signin = new UserSignin();
		signin.setUser_signin_id(backend.store.nextId());
		signin.setUser_id(student.getId());
		signin.setTec_id(teacher.getId());
		signin.setTeac_name(teacher.getName());
		signin.setTdate(LocalDate.now().toString());
		signin.setTime(time);
		signin.setNumber(1);
		backend.store.list("training.signins").add(signin);
		return signin;
	}

	/** Logs the account in and starts the program: its home. */
	static Activity home(TUserResponse user) throws Exception {
		AppRun.loggedIn(user.getTel(), user.getPwd(), user.getId(), user.getSession_id(), user.getBos());
		return start();
	}

	static Activity home(CompanyResponse account) throws Exception {
		AppRun.loggedIn(account.getTel(), account.getPwd(), account.getId(), account.getSession_id(), account.getBos());
		return start();
	}

	private static Activity start() throws Exception {
		Robolectric.buildActivity(StartAppActivity.class).setup();
		return AppRun.next();
	}

	/** Clicks the view and follows to the screen it starts. */
	static Activity open(View view) throws Exception {
		view.performClick();
		return AppRun.next();
	}

	static Activity open(Activity screen, int viewId) throws Exception {
		return open(screen.findViewById(viewId));
	}

	/** Clicks the view and starts the screen it starts, keeping its controller to come back to it. */
	static ActivityController<? extends Activity> follow(View view) throws Exception {
		view.performClick();
		AppRun.settle();
		Intent intent = AppRun.started();
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		AppRun.settle();
		return screen;
	}

	/** Comes back to a screen, as after the screen above it finished. */
	static void back(ActivityController<? extends Activity> screen) throws Exception {
		screen.pause().resume();
		AppRun.settle();
	}

	/** Hands the result of a screen started for a result back to its caller. */
	static void result(Activity caller, Intent started, Activity answered) throws Exception {
		shadowOf(caller).receiveResult(started, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
		AppRun.settle();
	}

	/** The row of the list that shows the text. */
	static View row(Activity screen, int listId, String text) throws Exception {
		AppRun.settle();
		RecyclerView list = screen.findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text + " in " + AppRun.texts(list));
	}

	/** Clicks the text in the popup window shown last. */
	static void inPopup(String text) throws Exception {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(popup.getContentView(), text);
		AppRun.settle();
	}

	/** Clicks the text in the dialog shown last. */
	static void inDialog(String text) throws Exception {
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		AppRun.settle();
	}

	/** Picks the day in the date picker dialog shown last. */
	static void pickDate(LocalDate day) throws Exception {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ViewGroup wheels = (ViewGroup) shadowOf(dialog).getView();
		((NumberPicker) wheels.getChildAt(0)).setValue(day.getYear());
		((NumberPicker) wheels.getChildAt(1)).setValue(day.getMonthValue());
		((NumberPicker) wheels.getChildAt(2)).setValue(day.getDayOfMonth());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.settle();
	}

	/**
	 * Takes a picture for the screen: clicks the view, picks the camera in the photo popup, and the
	 * camera writes the file where the screen asked it to.
	 */
	static void takePhoto(Activity screen, int viewId) throws Exception {
		// FileProvider keeps the roots it saw first, but each test has another external storage.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		screen.findViewById(viewId).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo1).performClick();
		((Map<?, ?>) roots.get(null)).clear();
		Intent camera = AppRun.started();
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()))) {
			out.write(new byte[] {1, 2, 3});
		}
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		AppRun.settle();
	}

	private static void click(View root, String text) {
		View found = find(root, text);
		if (found == null) {
			throw new AssertionError("nothing shows " + text + " in " + AppRun.texts(root));
		}
		found.performClick();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
