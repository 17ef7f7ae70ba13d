/*
 * Robolectric tests post, view, edit, take down and delete a company's jobs, and show the likes
 * and fee helpers on a job's detail. Robolectric records the picker screens (job type, skills,
 * welfare) but does not run them, so the Picked helper takes the intent the form just started,
 * builds that picker by hand, and hands its result back to the form. fillJob fills a whole post
 * form through these pickers and the form's own dialogs. detail opens a job from the home list for
 * the tests of the detail screen.
 */
package com.prinorex.myclock.view.company;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.row;
import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.view.company.CompanySteps.dialogClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Extension;
import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.JobSkill;
import com.dordario.alarmclock.entites.ext.JobWelfare;
import com.dordario.alarmclock.entites.ext.Zan;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.view.and.ui.IndustryActivity;
import com.prinorex.myclock.view.company.activity.cJobDataActivity;
import com.prinorex.myclock.view.company.activity.cSendJobActivity;
import com.prinorex.myclock.view.company.activity.cSendJobListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {
	private CompanySteps steps;

	@Before
	public void setUp() throws Exception {
		steps = new CompanySteps();
	}

	/** Fills the post form as a company would: job type, name, area, number; pay left negotiable. */
	private cSendJobActivity fillJob(cSendJobActivity form, String name) throws Exception {
		// The type row starts IndustryActivity for a result. Picked must be built right after the
		// click, because it takes the next started intent.
		click(form.findViewById(R.id.job_type_layout));
		Picked pick = new Picked(form);
		IndustryActivity types = Robolectric.buildActivity(IndustryActivity.class, pick.intent).setup().get();
		AppRun.settle();
		ExpandableListView list = types.findViewById(R.id.expend_list);
		list.expandGroup(0);
		// Position 0 is the expanded group's header, so flat position 1 is the group's first
		// child. The post test later expects its name as the job's detail type.
		list.performItemClick(null, 1, 0);
		pick.answer(types);
		((EditText) form.findViewById(R.id.job_name_e)).setText(name);
		((EditText) form.findViewById(R.id.job_message_e)).setText("端菜、收台");
		click(form.findViewById(R.id.job_address_t));
		// The area dialog is accepted with its preselected value, so no region is chosen by hand.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		((EditText) form.findViewById(R.id.job_number_e)).setText("5");
		pick(form, R.id.job_skill_layout, "沟通");
		pick(form, R.id.job_91_layout, "包吃");
		// This makes the pay negotiable, so no wage field needs to be filled.
		click(form.findViewById(R.id.no_money_layout));
		return form;
	}

	/** Picks one tile on the multi-select screen (skills, welfare) that the opener starts, then 完成. */
	private static void pick(Activity form, int opener, String tile) throws Exception {
		click(form.findViewById(opener));
		Picked pick = new Picked(form);
		// The picker class is read from the started intent, so one helper serves both the skills
		// screen and the welfare screen.
		Activity picker = Robolectric.buildActivity(Class.forName(pick.intent.getComponent().getClassName()).asSubclass(Activity.class), pick.intent).setup().get();
		AppRun.settle();
		// Only the tile whose text exactly matches is clicked; withText returns null if none
		// matches.
		click(CompanySteps.withText(picker.findViewById(R.id.recycleListView), tile));
		click(picker.findViewById(R.id.head_right_text));
		pick.answer(picker);
	}

	@Test
	public void aJobPostedWithNegotiablePayShowsInTheListsAndToStudents() throws Exception {
		// State "0" is a company awaiting review; the post still goes through in this state.
		steps.company.setIs_cert("0");
		cHomeActivity home = steps.home();
		cSendJobActivity form = (cSendJobActivity) tap(home, R.id.float_img);
		// Picking the "10" tile in the promotion row stores "10" as the job's extension_original.
		click(CompanySteps.withText(fillJob(form, "周末服务员").findViewById(R.id.tuiguang_layout), "10"));
		click(form.findViewById(R.id.send_button));
		// The store started with no jobs, so the posted one is at index 0.
		JobRelease job = steps.backend.store.jobs.get(0);
		assertEquals("10", job.getExtension_original());
		assertEquals("沟通", steps.backend.store.<JobSkill>list("job.skills." + job.getId()).get(0).getSkill_name());
		assertEquals("包吃", steps.backend.store.<JobWelfare>list("job.welfare." + job.getId()).get(0).getWelfare_name());
		assertEquals("周末服务员", job.getJob_name());
		// put_away "0" means the job is on sale. Taking it down sets "1".
		assertEquals("0", job.getPut_away());
		assertEquals("服务员", job.getJob_type_detail_name());
		// Confirming the dialog shown after posting leads to the list of posted jobs.
		dialogClick(R.id.confirm);
		Activity history = AppRun.next();
		assertTrue(history instanceof cSendJobListActivity);
		assertTrue(shows(history).contains("周末服务员"));
	}

	/** Opens a job of the home's list. */
	private cJobDataActivity detail(String name) throws Exception {
		// Each call starts the app again, so jobs and fields seeded before the call show up on the
		// detail.
		cHomeActivity home = steps.home();
		return (cJobDataActivity) tap(row(home.findViewById(R.id.recycleListView), name).findViewById(R.id.item_view));
	}

	@Test
	public void theDetailShowsRequirementsBackAndEditsTheJob() throws Exception {
		JobRelease job = steps.job("仓库理货员");
		// Empty identity and sex are expected to show as "unlimited" on the detail.
		job.setIdentity("");
		job.setSex("");
		cJobDataActivity detail = detail("仓库理货员");
		assertEquals("不限", ((TextView) detail.findViewById(R.id.people_school)).getText().toString());
		assertEquals("不限", ((TextView) detail.findViewById(R.id.people_sex)).getText().toString());
		// The edit button opens the post form filled from this job.
		cSendJobActivity form = (cSendJobActivity) tap(detail, R.id.edit_text);
		((EditText) form.findViewById(R.id.job_name_e)).setText("夜班理货员");
		assertTrue(tap(form, R.id.send_button) instanceof cHomeActivity);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("夜班理货员", job.getJob_name());
		// Sex stays empty after saving, so the form does not replace an unset requirement with a
		// value.
		assertEquals("", job.getSex());
	}

	@Test
	public void editingBeforeTheBasicDataIsKeptOffersThePromotionsOnceItArrives() throws Exception {
		JobRelease job = steps.job("仓库理货员");
		job.setExtension_original("10");
		cJobDataActivity detail = detail("仓库理货员");
		// Clearing the stored basic data makes the form fetch it again. The promotion tiles appear
		// only once it arrives.
		PreferencesUtil.putString(detail, "basicDataResponse", "");
		cSendJobActivity form = (cSendJobActivity) tap(detail, R.id.edit_text);
		assertTrue(AppRun.texts(form.findViewById(R.id.tuiguang_layout)).contains("30"));
		assertTrue(tap(form, R.id.send_button) instanceof cHomeActivity);
		// No new tile is picked, so the job keeps its earlier fee of 10.
		assertEquals("10", job.getExtension_original());
	}

	@Test
	public void aJobTakenDownLeavesTheSearchAndCanThenBeDeleted() throws Exception {
		JobRelease job = steps.job("促销员");
		cJobDataActivity detail = detail("促销员");
		click(detail.findViewById(R.id.down_text));
		assertEquals("1", job.getPut_away());
		// Taking the job down also closes the detail screen.
		assertTrue(detail.isFinishing());
		// The detail is opened again directly with the job id, because the taken-down job is no
		// longer reached through the home list.
		Intent again = new Intent().putExtra("job_id", job.getId()).putExtra("show", false);
		detail = Robolectric.buildActivity(cJobDataActivity.class, again).setup().get();
		AppRun.settle();
		click(detail.findViewById(R.id.delect_text));
		// Deleting asks for confirmation; after it the store's job list is empty.
		dialogClick(R.id.confirm);
		assertTrue(steps.backend.store.jobs.isEmpty());
	}

	@Test
	public void theDetailListsLikesAndSharingFailsWithoutNetwork() throws Exception {
		JobRelease job = steps.job("传菜员");
		Zan zan = new Zan();
		zan.setNick_name("小林");
		zan.setZan_numbres("3");
		// One like record with a count of 3, kept in the job's likes list.
		steps.backend.store.<Zan>list("job.zans." + job.getId()).add(zan);
		Extension helper = new Extension();
		helper.setNick_name("阿杰");
		helper.setMoney("2");
		// One helper who cut the fee by 2, kept in the job's extensions list.
		steps.backend.store.<Extension>list("job.extensions." + job.getId()).add(helper);
		cJobDataActivity detail = detail("传菜员");
		click(detail.findViewById(R.id.head_right_img1));
		// Cancelling the share choice ends in the "share failed" toast when there is no network.
		dialogClick(R.id.cancel);
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		Activity praise = tap(detail, R.id.float_img);
		// The fee screen first lists the helpers, with the fee and amount due shown as 0.0 for
		// this job without a fee.
		assertTrue(shows(praise).contains("共1人帮忙砍价 | 传菜员 | 推广费: 0.0元 | 现需付: 0.0元 | 阿杰 | 2元"));
		// The company row switches the list to the likes and their counts.
		click(praise.findViewById(R.id.company_layout));
		assertTrue(shows(praise).contains("小林 | 共点赞3次"));
	}

	/** Delivers what a picker screen returns to the screen that started it for a result. */
	private static final class Picked {
		final Activity caller;
		final Intent intent;

		Picked(Activity caller) {
			this.caller = caller;
			// getNextStartedActivity takes the intent off the queue, so each intent can be
			// captured only once.
			this.intent = shadowOf(caller).getNextStartedActivity();
		}

		void answer(Activity picker) {
			// The picker's result code and data reach the form's result handler as if the picker
			// had finished.
			shadowOf(caller).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
			// Running the main looper lets the form finish any work its result handler posted
			// before the test goes on.
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
	}
}
