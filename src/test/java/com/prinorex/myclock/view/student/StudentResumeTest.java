/*
 * Fills sections of the student's résumé from its hub screen and checks each section's state label
 * on the hub: "未完善" for incomplete and "已完善" for complete. setUp opens the hub from a fresh home.
 * Each test walks one or more sections, saves, then calls backToHub so the hub reloads before its
 * labels are read. Sub-screens that return a choice are handed back with AppRun.returnResult,
 * innermost first. Saved data is checked in store lists such as "student.resumes", or
 * "student.practices." followed by the student id.
 */
package com.prinorex.myclock.view.student;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.setText;
import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.view.student.StudentRun.child;
import static com.prinorex.myclock.view.student.StudentRun.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.UserInfo;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.student.activity.sEditLayoutActivity;
import com.prinorex.myclock.view.student.activity.sMyDataResumeActivity;
import com.prinorex.myclock.view.student.activity.sMyResumeTrainingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudentResumeTest {
	private StudentRun run;
	/**
	 * The résumé hub opened in setUp; every test starts from it and reads its state labels.
	 */
	private Activity hub;

	@Before
	public void setUp() throws Exception {
		run = new StudentRun();
		click(run.home(), R.id.resume_layout);
		hub = AppRun.next();
		assertTrue(hub instanceof sMyDataResumeActivity);
	}

	/**
	 * Reads the text of a hub label, such as a section's complete or incomplete mark.
	 */
	private String state(int id) {
		return ((TextView) hub.findViewById(id)).getText().toString();
	}

	/** The hub comes back to the front and asks again. */
	private void backToHub() throws Exception {
		// Calling onResume directly and then settling lets the hub's reload finish before a label
		// is read.
		new android.app.Instrumentation().callActivityOnResume(hub);
		AppRun.settle();
	}

	@Test
	public void personalInformationIsTypedWhenTheIdCardCannotBeRead() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
		assertEquals("未完善", state(R.id.myself_state));
		click(hub, R.id.resume_myself);
		Activity personal = AppRun.next();
		click(personal, R.id.photo_one);
		Intent camera = AppRun.started();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result comes back with no data, so the fields below are typed by hand. The
		// stored ID card image path must still start with "http".
		shadowOf(personal).receiveResult(camera, Activity.RESULT_OK, null);
		setText(personal, R.id.name_e, "李小明");
		click(personal, R.id.years);
		pick();
		// Choosing the woman option is stored as sex "1".
		click(personal, R.id.sex_woman_layout);
		type(personal, R.id.id_card, "440101200105010022");
		click(personal, R.id.head_right_text);
		// The test waits until the screen is finishing, which marks the save as done, before
		// reading the stored résumé.
		AppRun.await(personal::isFinishing);
		UserInfo resume = run.backend.store.<UserInfo>list("student.resumes").get(0);
		assertEquals("李小明", resume.getReal_name());
		assertEquals("1", resume.getSex());
		assertTrue(resume.getId_card_img1().startsWith("http"));
		backToHub();
		assertEquals("已完善", state(R.id.myself_state));
	}

	@Test
	public void contactHobbiesAndSkillsCompleteTheirSections() throws Exception {
		click(hub, R.id.resume_contact);
		Activity contact = AppRun.next();
		type(contact, R.id.email, "xiaoming@example.com");
		type(contact, R.id.qq_text, "12345");
		click(contact, R.id.head_right_text);
		assertTrue(contact.isFinishing());
		// Hobby and skill follow the same pattern. Each opens its screen, taps a label found
		// anywhere in the window ("阅读" for hobbies, "驾驶" for skills), saves, and expects the
		// screen to finish.
		for (int section : new int[] {R.id.resume_hobby, R.id.resume_skill}) {
			click(hub, section);
			Activity choices = AppRun.next();
			click(child(choices.getWindow().getDecorView(), section == R.id.resume_hobby ? "阅读" : "驾驶"));
			click(choices, R.id.head_right_text);
			assertTrue(choices.isFinishing());
		}
		backToHub();
		assertEquals("已完善", state(R.id.contact_state));
		assertEquals("已完善", state(R.id.hobby_state));
		assertEquals("已完善", state(R.id.skill_state));
		// Experience was not touched, so its label must stay incomplete.
		assertEquals("未完善", state(R.id.experience_state));
	}

	@Test
	public void schoolAndMajorArePickedBySearchAndATrainingIsAdded() throws Exception {
		click(hub, R.id.resume_training);
		Activity education = AppRun.next();
		click(education, R.id.school_name_layout);
		Activity schools = AppRun.next();
		assertTrue(schools instanceof sEditLayoutActivity);
		// Typing a prefix and settling lets the search list fill before the row with the full
		// school name is found and tapped.
		type(schools, R.id.editview, "中山");
		AppRun.settle();
		click(StudentRun.row(schools.findViewById(R.id.recycleListView), "中山大学").findViewById(R.id.son_text));
		AppRun.returnResult(education, schools);
		click(education, R.id.school_professional_layout);
		Activity majors = AppRun.next();
		click(majors, R.id.head_right_text);
		Activity search = AppRun.next();
		type(search, R.id.editview, "软件");
		AppRun.settle();
		click(StudentRun.row(search.findViewById(R.id.recycleListView), "软件工程").findViewById(R.id.son_text));
		// The search result goes back to the major screen first, then the major screen's result to
		// the education screen, following the stack of open screens.
		AppRun.returnResult(majors, search);
		AppRun.returnResult(education, majors);
		click(education, R.id.xueli_layout);
		// The degree choice shows in a PopupWindow, taken as the latest one the application
		// opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		click(child(popup.getContentView(), "本科"));
		click(education, R.id.school_layout);
		// Each date row opens a picker dialog, which is confirmed with its default value.
		pick();
		click(education, R.id.school_layout0);
		pick();
		assertTrue(shows(education).contains("中山大学") && shows(education).contains("软件工程"));
		click(education, R.id.head_right_text);
		assertTrue(education.isFinishing());

		// After reopening training and adding an entry, saving leads to the training list screen,
		// which must show the new entry.
		click(hub, R.id.resume_training);
		click(AppRun.next(), R.id.add_layout);
		Activity training = AppRun.next();
		type(training, R.id.name_e, "餐饮服务培训");
		type(training, R.id.message_e, "服务礼仪");
		click(training, R.id.start_time);
		pick();
		click(training, R.id.end_time);
		pick();
		click(training, R.id.head_right_text);
		Activity list = AppRun.next();
		assertTrue(list instanceof sMyResumeTrainingActivity);
		assertTrue(shows(list).contains("餐饮服务培训"));
		backToHub();
		assertEquals("已完善", state(R.id.training_state));
	}

	@Test
	public void practiceEntriesAreAddedAndDeleted() throws Exception {
		click(hub, R.id.resume_experience);
		Activity practices = AppRun.next();
		click(practices, R.id.add_layout);
		Activity entry = AppRun.next();
		click(entry, R.id.head_right_text);
		// Saving an empty entry only shows the toast asking for a name and a time.
		assertEquals("请填写实践名称和时间", AppRun.toast());
		type(entry, R.id.name_e, "校园快递站");
		type(entry, R.id.message_e, "分拣包裹");
		click(entry, R.id.start_time);
		pick();
		click(entry, R.id.head_right_text);
		assertTrue(entry.isFinishing());
		// The practice list is reloaded by calling onResume directly before the new entry is
		// looked for.
		new android.app.Instrumentation().callActivityOnResume(practices);
		AppRun.settle();
		assertTrue(shows(practices).contains("校园快递站"));
		click(practices, R.id.edit);
		Activity editing = AppRun.next();
		// Deleting from the edit screen finishes it and empties the student's practice list in the
		// store, whose key ends with the student id.
		click(editing, R.id.delect_text);
		assertTrue(editing.isFinishing());
		assertTrue(run.backend.store.list("student.practices." + run.student.getId()).isEmpty());
	}

	@Test
	public void thePreviewIsSentByMailOnlyToAnAddress() throws Exception {
		// Gives the stored résumé a name, so the preview shows "李小明".
		run.hasResume();
		click(hub, R.id.head_right_text);
		Activity preview = AppRun.next();
		assertTrue(shows(preview), shows(preview).contains("李小明"));
		click(preview, R.id.head_right_img2);
		// Without a mail address in the contact section, sending is refused with a toast. Setting
		// the mail on the stored résumé lets the second tap send, with a toast naming the address
		// and an entry in "student.sentResumes".
		assertEquals("请先在联系方式中填写邮箱", AppRun.toast());
		run.backend.store.<UserInfo>list("student.resumes").get(0).setMail("xiaoming@example.com");
		click(preview, R.id.head_right_img2);
		assertEquals("简历已发送至xiaoming@example.com", AppRun.toast());
		assertFalse(run.backend.store.list("student.sentResumes").isEmpty());
	}
}
