/*
 * Robolectric tests of the student job search: paging, the filter panel, text search, the bubble
 * drawn on applying, type ticks kept across reopening, and QR share cards saved to storage. Jobs
 * are posted with run.post and edited before run.home(), so the search sees their edited fields.
 * One test builds its own seed of job types and makes a new StudentRun from it. It then clears the
 * "backend.seed" property even if that build fails.
 */
package com.prinorex.myclock.view.student;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.view.student.StudentRun.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dordario.alarmclock.entites.ext.JobWelfare;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.bubble.BubbleView;
import com.prinorex.myclock.view.student.jobcollect.JobListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class StudentJobSearchTest {
	private StudentRun run;

	@Before
	public void setUp() throws Exception {
		// A new StudentRun for every test; the job type test replaces it after changing the seed.
		run = new StudentRun();
	}

	private View search(sHomeActivity home) {
		return StudentRun.fragment(home, JobListFragment.class).getView();
	}

	@Test
	public void theSearchPagesByScrolling() throws Exception {
		// Twelve jobs, two more than the first page shows.
		for (int i = 1; i <= 12; i++) {
			run.post("岗位" + i);
		}
		View search = search(run.home());
		RecyclerView list = search.findViewById(R.id.recycleListView);
		// The adapter counts one item more than the jobs shown: 10 + 1 for the first page, 12 + 1
		// once the rest has loaded.
		assertEquals(10 + 1, list.getAdapter().getItemCount());
		// Finding the tenth job's row is the step used to scroll to the end of the first page;
		// settle() lets the next page load.
		StudentRun.row(list, "岗位10");
		AppRun.settle();
		assertEquals(12 + 1, list.getAdapter().getItemCount());
	}

	@Test
	public void filtersBySettlementSexAndArea() throws Exception {
		run.post("天河服务员");
		JobRelease weekly = run.post("周结家教");
		// Weekly settlement "2", sex "2" and area 440103: the only job matching all three filters.
		weekly.setSettle__type_id("2");
		weekly.setSex("2");
		weekly.setWork_address_country("440103");
		JobRelease elsewhere = run.post("深圳周结促销");
		elsewhere.setSettle__type_id("2");
		elsewhere.setSex("2");
		// The same as the weekly job except for area 440303, so only the area filter leaves it
		// out.
		elsewhere.setWork_address_country("440303");
		View search = search(run.home());
		click(search.findViewById(R.id.select_layout));
		click(child(search.findViewById(R.id.item_gridview3), "周结"));
		click(child(search.findViewById(R.id.item_gridview21), "女"));
		// Confirming the area dialog without changing it must select 440103 and leave 440303 out.
		click(search.findViewById(R.id.item_address));
		((android.app.AlertDialog) AppRun.dialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		// ok_select applies the ticked filters to the list.
		click(search.findViewById(R.id.ok_select));
		String shown = AppRun.texts(search.findViewById(R.id.recycleListView));
		assertTrue(shown, shown.contains("周结家教"));
		assertFalse(shown.contains("天河服务员"));
		assertFalse(shown.contains("深圳周结促销"));
	}

	@Test
	public void filtersByJobTypePayWelfareAndIdentity() throws Exception {
		JobRelease tutor = run.post("高薪家教");
		// Matches every filter: type detail "31", salary 3500 for the over-3000 choice, identity
		// "1" for students, welfare "2" for lodging.
		tutor.setJob_type_detail_id("31");
		tutor.setSalary(3500);
		tutor.setIdentity("1");
		JobWelfare lodging = new JobWelfare();
		lodging.setWelfare_id("2");
		// Welfare is stored in a list keyed by "job.welfare." plus the job id.
		run.backend.store.list("job.welfare." + tutor.getId()).add(lodging);
		run.post("低薪家教").setJob_type_detail_id("31");
		// Each decoy matches only part of the filters: one lacks the pay, the other the job type.
		run.post("高薪服务员").setSalary(3500);
		View search = search(run.home());
		click(search.findViewById(R.id.property_layout));
		click(child(search.findViewById(R.id.selectrecycleListView), "家教"));
		click(search.findViewById(R.id.select_layout));
		click(child(search.findViewById(R.id.item_gridview4), "3000以上"));
		click(child(search.findViewById(R.id.item_gridview5), "包住"));
		click(child(search.findViewById(R.id.item_gridview22), "学生"));
		click(search.findViewById(R.id.ok_select));
		String shown = AppRun.texts(search.findViewById(R.id.recycleListView));
		assertTrue(shown, shown.contains("高薪家教"));
		assertFalse(shown.contains("低薪家教"));
		assertFalse(shown.contains("高薪服务员"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void applyingFliesARedBubbleWithItsWhiteOneShowing() throws Exception {
		run.post("天河服务员");
		sHomeActivity home = run.home();
		StudentRun.row(search(home).findViewById(R.id.recycleListView), "天河服务员").findViewById(R.id.job_apply).performClick();
		ViewGroup window = (ViewGroup) home.getWindow().getDecorView();
		// The last child of the decor view is the one added most recently, which must be the
		// bubble.
		View bubble = window.getChildAt(window.getChildCount() - 1);
		assertTrue(bubble instanceof BubbleView);
		// measure(0, 0) gives both sides as UNSPECIFIED with size 0, so the bubble takes its own
		// size.
		bubble.measure(0, 0);
		bubble.layout(0, 0, bubble.getMeasuredWidth(), bubble.getMeasuredHeight());
		Bitmap shot = Bitmap.createBitmap(bubble.getWidth(), bubble.getHeight(), Bitmap.Config.ARGB_8888);
		bubble.draw(new Canvas(shot));
		int white = 0;
		for (int x = 0; x < shot.getWidth(); x++) {
			for (int y = 0; y < shot.getHeight(); y++) {
				// Counts pixels with green above 200; pure red has green 0, so these pixels belong
				// to the white part.
				white += Color.green(shot.getPixel(x, y)) > 200 ? 1 : 0;
			}
		}
		// The pixel at the middle of the width, 4 pixels from the top, must be exactly Color.RED.
		assertEquals(Color.RED, shot.getPixel(shot.getWidth() / 2, 4));
		assertTrue(white > 0);
	}

	@Test
	public void tickingTheSecondTypesThirteenthDetailLeavesTheTwelfthTypesThirdUnticked() throws Exception {
		JsonObject seed = AppRun.seed();
		// Twelve job types of thirteen details each, served by the stand-in from a seed of their own.
		JsonArray types = new JsonArray();
		for (int row = 0; row < 12; row++) {
			JsonObject type = new JsonObject();
			// Ids run "1" to "12" while names use the 0-based row, so "第1类" is the second type
			// with id "2".
			type.addProperty("id", "" + (row + 1));
			type.addProperty("name", "第" + row + "类");
			type.add("list", new JsonArray());
			for (int place = 0; place < 13; place++) {
				JsonObject detail = new JsonObject();
				// The detail id is row, "0" and place joined as text: "工种1-12" gets "1012" and
				// "工种11-2" gets "1102".
				detail.addProperty("id", row + "0" + place);
				detail.addProperty("name", "工种" + row + "-" + place);
				type.getAsJsonArray("list").add(detail);
			}
			types.add(type);
		}
		seed.getAsJsonObject("basicData").add("jobTypeList", types);
		AppRun.useSeed(seed);
		try {
			run = new StudentRun();
		} finally {
			// The "backend.seed" property is cleared even if StudentRun fails, so what it holds
			// does not reach later tests.
			System.clearProperty("backend.seed");
		}
		View search = search(run.home());
		View list = search.findViewById(R.id.selectrecycleListView);
		click(search.findViewById(R.id.property_layout));
		// Ticks the last of the second type's thirteen details.
		click(child(StudentRun.row(list, "第1类"), "工种1-12"));
		click(search.findViewById(R.id.property_layout));
		click(search.findViewById(R.id.property_layout)); // closed and opened again, the types are shown anew
		// After reopening, the ticked detail must keep the ticked colour and the twelfth type's
		// third detail the unticked one.
		assertEquals(0xFF3377FF, ((TextView) child(StudentRun.row(list, "第1类"), "工种1-12")).getCurrentTextColor());
		assertEquals(0xFF333333, ((TextView) child(StudentRun.row(list, "第11类"), "工种11-2")).getCurrentTextColor());
	}

	@Test
	public void theSearchTextFindsByName() throws Exception {
		run.post("天河服务员");
		run.post("周末家教");
		View search = search(run.home());
		((EditText) search.findViewById(R.id.edit_text)).setText("家教");
		// select runs the search with the typed text.
		click(search.findViewById(R.id.select));
		String shown = AppRun.texts(search.findViewById(R.id.recycleListView));
		assertTrue(shown.contains("周末家教"));
		assertFalse(shown.contains("天河服务员"));
	}

	@Test
	public void ninePickedJobsAtMostBecomeQrCardsSavedToTheAlbum() throws Exception {
		// Ten jobs, one more than can be picked.
		for (char c = 'A'; c <= 'J'; c++) {
			run.post("岗位" + c);
		}
		// Granted so saving the cards to storage is not stopped by a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
		View search = search(run.home());
		// The first click on share_img starts picking; the second one below builds the cards.
		click(search.findViewById(R.id.share_img));
		RecyclerView list = search.findViewById(R.id.recycleListView);
		for (char c = 'A'; c <= 'J'; c++) {
			click(StudentRun.row(list, "岗位" + c).findViewById(R.id.item_share_img));
		}
		// The tenth pick is refused with a toast about the nine-image limit, and the counter stays
		// at 9.
		assertEquals("一次最多生成9张图片", AppRun.toast());
		assertEquals("9", ((TextView) search.findViewById(R.id.share_text)).getText().toString());
		click(search.findViewById(R.id.share_img));
		// Waits until a dialog holding a ViewPager exists, not assuming it appears at once.
		AppRun.await(() -> AppRun.dialog() != null && AppRun.dialog().findViewById(R.id.viewpager) != null);
		ViewPager cards = AppRun.dialog().findViewById(R.id.viewpager);
		assertEquals(9, cards.getAdapter().getCount());
		// Clicks the second child of the pager's parent, then cancel in the dialog that follows;
		// the test then waits for the toast saying the local save is done.
		click(((ViewGroup) cards.getParent()).getChildAt(1));
		click(AppRun.dialog().findViewById(R.id.cancel));
		AppRun.await(() -> "本地保存已完成".equals(AppRun.toast()));
		// One .jpg per card: nine files in external storage.
		assertEquals(9, Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpg")).length);
	}
}
