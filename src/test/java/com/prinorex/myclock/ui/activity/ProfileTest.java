/*
 * Exercises the profile screens reached from the home drawer under Robolectric. UiRun.start
 * provides the backend, and each test acts as the user created in setUp. A photo is simulated by
 * writing a small bitmap wherever the started camera or cropper asked for it and then answering
 * RESULT_OK. A school is picked on EditLayoutActivity, and returnResult hands its answer back to
 * the screen that asked. Each test ends by checking the backend store or the texts a screen shows,
 * to see what was saved.
 */
package com.prinorex.myclock.ui.activity;

import static com.prinorex.myclock.AppRun.await;
import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.resume;
import static com.prinorex.myclock.AppRun.returnResult;
import static com.prinorex.myclock.AppRun.row;
import static com.prinorex.myclock.AppRun.shows;
import static com.prinorex.myclock.AppRun.tap;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static com.prinorex.myclock.ui.UiRun.clickRow;
import static com.prinorex.myclock.ui.UiRun.home;
import static com.prinorex.myclock.ui.UiRun.open;
import static com.prinorex.myclock.ui.UiRun.startedForResult;
import static com.prinorex.myclock.ui.UiRun.tapRow;
import static com.prinorex.myclock.ui.UiRun.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Evaluate;
import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.UiRun;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.view.and.photo.AlbumActivity;
import com.prinorex.myclock.view.and.photo.PhotoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The profile from the home's drawer: details with photo, birthday and school, real name, evaluations, likes, addresses, the share image. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ProfileTest {
	private Backend backend;
	private TUserResponse me;

	@Before
	public void setUp() throws Exception {
		backend = UiRun.start();
		me = user(backend, "13900000301", "小明");
		// Camera and external storage are granted up front, so the photo flows need no permission
		// prompts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** A photo file, as the camera or the album leaves one. */
	private static File photo(File file) {
		// Writes a 40×40 ARGB bitmap to the given file and returns the file that BitmapUtil gives
		// back.
		return BitmapUtil.saveBitmapToFile(file, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
	}

	/** The camera or cropper that the screen started for a result writes its photo where it was asked to and answers OK. */
	private static File takePhoto(Activity screen) throws Exception {
		Intent camera = startedForResult(screen);
		// The output Uri the screen put on the intent tells where the photo must land.
		Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A file Uri gives its path directly. For any other Uri, a first path segment of "cache"
		// maps to the screen's cache directory and anything else to the external storage root,
		// with the last segment as the file name. For example, segments cache/a.jpg become
		// <cacheDir>/a.jpg.
		File file = photo("file".equals(target.getScheme()) ? new File(target.getPath())
				: new File("cache".equals(target.getPathSegments().get(0)) ? screen.getCacheDir() : Environment.getExternalStorageDirectory(),
						target.getLastPathSegment()));
		// No data intent is needed, because the photo already sits at the agreed place.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		AppRun.settle();
		return file;
	}

	@Test
	public void myDetailsGetAPhotoABirthdayASchoolAndANewName() throws Exception {
		// Set beforehand, so the test can check that saving the profile keeps a field the test
		// never edits.
		backend.store.userInfo(me.getId()).setWork("学生");
		Activity home = home(me);
		Activity profile = tap(home, R.id.head_my_img);
		assertTrue(profile instanceof MyDataActivity);
		assertEquals("小明", ((TextView) profile.findViewById(R.id.name)).getText().toString());

		click(profile, R.id.head_layout);
		Intent album = startedForResult(profile);
		assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
		PhotoItem picked = new PhotoItem();
		picked.setPath(photo(new File(Environment.getExternalStorageDirectory(), "album.jpg")).getPath());
		// The album screen reports its picks through this static list. Result code 102 is the
		// album's answer; the screen then starts another activity for a result, which takePhoto
		// answers.
		AlbumActivity.selectedImages.add(picked);
		shadowOf(profile).receiveResult(album, 102, null);
		AppRun.settle();
		takePhoto(profile);

		click(profile, R.id.birthday);
		Dialog picker = ShadowDialog.getLatestDialog();
		List<NumberPicker> wheels = new ArrayList<>();
		// collect gathers the wheels depth-first in layout order, so indexes 0, 1 and 2 are year,
		// month and day. The values 2002, 5 and 6 are saved as "2002-05-06".
		collect(picker.findViewById(R.id.date_wheels), wheels);
		wheels.get(0).setValue(2002);
		wheels.get(1).setValue(5);
		wheels.get(2).setValue(6);
		picker.findViewById(R.id.picker_confirm).performClick();

		Activity schools = tap(profile, R.id.school);
		assertTrue(schools instanceof EditLayoutActivity);
		// Typing a fragment and settling loads the matching schools. The chosen one is saved with
		// unit id "2".
		type(schools, R.id.editview, "中山");
		AppRun.settle();
		clickRow((ListView) schools.findViewById(R.id.listview), "中山大学");
		returnResult(profile, schools);

		type(profile, R.id.name, "明明");
		// The header's right-hand text saves the profile; the screen then closes.
		click(profile, R.id.head_right_text);
		assertEquals("资料更新成功", toast());
		assertTrue(profile.isFinishing());
		TUserInfoResponse info = backend.store.userInfo(me.getId());
		assertEquals("明明", info.getNick_name());
		assertEquals("2002-05-06", info.getBirthday());
		assertEquals("中山大学", info.getUnit_name());
		assertEquals("2", info.getUnit_id());
		assertEquals("学生", info.getWork());
		assertNotNull(info.getImg_path());
		// Resuming the home screen makes it read the new nickname.
		resume(home);
		assertEquals("明明", ((TextView) home.findViewById(R.id.my_name)).getText().toString());
	}

	private static void collect(View view, List<NumberPicker> wheels) {
		// Walks the tree depth-first in child order, adding each NumberPicker it meets and
		// ignoring other leaf views.
		if (view instanceof NumberPicker) {
			wheels.add((NumberPicker) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), wheels);
			}
		}
	}

	@Test
	public void theRealNameCheckTakesTwoPhotosAndThenWaitsForReview() throws Exception {
		Activity realName = tap(home(me), R.id.real_name_btn);
		assertTrue(realName instanceof RealNameActivity);
		assertTrue(shows(realName).contains("您还未经过实名认证"));
		type(realName, R.id.name, "王小明");
		type(realName, R.id.codeid, "11010519491231002X");
		click(realName, R.id.confirm);
		// With a name and id number but no photos, submit stops at the missing front photo.
		assertEquals("请上传正面图片", toast());

		click(realName, R.id.photo_one);
		takePhoto(realName);
		click(realName, R.id.photo_two);
		takePhoto(realName);
		click(realName, R.id.confirm);
		// Submission finishes asynchronously, so the test waits for the screen to close.
		await(realName::isFinishing);
		assertEquals("提交成功，请耐心等待审核", toast());
		TUserInfoResponse info = backend.store.userInfo(me.getId());
		// After submission is_cert is "0", not the "2" that HelpRobOrderTest gives an account
		// allowed to grab.
		assertEquals("0", info.getIs_cert());
		assertEquals("王小明", info.getReal_name());

		// Reopening the same intent now shows the pending-review state with the submitted id
		// number.
		Activity again = open(realName.getIntent());
		assertTrue(shows(again).contains("您的资料正在审核中"));
		assertTrue(shows(again).contains("11010519491231002X"));
	}

	@Test
	public void theIdCardPhotosStayInTheAppAndAreGoneOnceSent() throws Exception {
		Activity realName = tap(home(me), R.id.real_name_btn);
		type(realName, R.id.name, "王小明");
		type(realName, R.id.codeid, "11010519491231002X");
		click(realName, R.id.photo_one);
		File front = takePhoto(realName);
		click(realName, R.id.photo_two);
		File back = takePhoto(realName);
		// Both photos were written under the app's cache directory, and submission deletes them.
		assertTrue(front.getPath().startsWith(realName.getCacheDir().getPath()));
		assertTrue(back.getPath().startsWith(realName.getCacheDir().getPath()));
		click(realName, R.id.confirm);
		await(realName::isFinishing);
		assertFalse(front.exists());
		assertFalse(back.exists());
	}

	private static Evaluate evaluation(TUserResponse by, int star, String content, String time) {
		Evaluate evaluate = new Evaluate();
		evaluate.setUser_id(by.getId());
		evaluate.setNickName(by.getNick_name());
		evaluate.setStar(star);
		evaluate.setContent(content);
		evaluate.setIns_ymdhms(time);
		return evaluate;
	}

	@Test
	public void myEvaluationsShowWhatIReceivedAndWhatIGave() throws Exception {
		TUserResponse waker = user(backend, "13900000302", "早起哥");
		TUserResponse sleeper = user(backend, "13900000303", "懒虫");
		// as rating a wake-up call leaves them: rows about the rated one, by their evaluator
		backend.store.<Evaluate>list("clock.evaluations." + me.getId()).add(evaluation(sleeper, 5, "准时叫醒", "2026-12-20 07:00:00"));
		// A row in another user's list written by this user counts as an evaluation this user
		// gave.
		backend.store.<Evaluate>list("clock.evaluations." + waker.getId()).add(evaluation(me, 3, "声音太小", "2026-12-21 07:00:00"));

		Activity evaluations = tap(home(me), R.id.my_evaluation);
		assertTrue(evaluations instanceof MyEvaluationActivity);
		assertTrue(shows(evaluations).contains("懒虫 | 准时叫醒"));
		click(evaluations, R.id.square_content_title2);
		// The second tab lists given evaluations, and the received one no longer shows; rows read
		// "nickname | content".
		assertTrue(shows(evaluations).contains("早起哥 | 声音太小"));
		assertFalse(shows(evaluations).contains("准时叫醒"));
	}

	@Test
	public void aLikeShowsInMyLikesAndInTheirWhoLikesMe() throws Exception {
		TUserResponse her = user(backend, "13900000304", "小红");
		Intent profile = new Intent(RuntimeEnvironment.getApplication(), SheDataActivity.class);
		profile.putExtra("id", her.getId());
		profile.putExtra("how", "2");
		// Building the home screen first sets up the session before the other user's profile is
		// opened.
		home(me);
		Activity hers = open(profile);
		click(hers, R.id.fave_btn);

		Activity likes = tap(home(me), R.id.my_like);
		assertTrue(likes instanceof FaveListActivity);
		ViewPager pages = likes.findViewById(R.id.cardViewPager);
		assertTrue(AppRun.texts(pages.getChildAt(0)).contains("小红"));
		// The first pager page lists whom this user likes; tapping a row reopens that profile with
		// the same "id" extra.
		Activity again = tapRow(list(pages.getChildAt(0)), "小红");
		assertTrue(again instanceof SheDataActivity);
		assertEquals(her.getId(), again.getIntent().getStringExtra("id"));

		Activity herLikes = tap(home(her), R.id.my_like);
		ViewPager herPages = herLikes.findViewById(R.id.cardViewPager);
		// Page 1 of the other user's pager lists who likes them; settling lets it load before it
		// is read.
		herPages.setCurrentItem(1);
		AppRun.settle();
		assertTrue(AppRun.texts(herPages.getChildAt(1)).contains("小明"));
	}

	private static ListView list(View view) {
		// Returns the first ListView found depth-first, or null if there is none.
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = list(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void addressesAreAddedEditedAndDeleted() throws Exception {
		backend.store.userInfo(me.getId()).setUnit_name("中山大学");
		Activity addresses = tap(home(me), R.id.my_address);
		assertTrue(addresses instanceof MyAddressActivity);
		// The add button is looked up inside the head layout, not on the whole screen.
		Activity add = tap(((ViewGroup) addresses.findViewById(R.id.head)).findViewById(R.id.head_right_text));
		assertTrue(add instanceof MyAddressAddActivity);
		type(add, R.id.name_edit, "小明");
		type(add, R.id.phone_edit, "13900000301");
		type(add, R.id.address_edit, "东区12栋301");
		Activity schools = tap(add, R.id.school_text);
		type(schools, R.id.editview, "华南");
		AppRun.settle();
		clickRow((ListView) schools.findViewById(R.id.listview), "华南理工大学");
		returnResult(add, schools);
		click(add, R.id.head_right_text);
		assertEquals("添加成功", toast());
		assertTrue(add.isFinishing());
		// The store's own address list, so the later isEmpty check sees the deletion. The school
		// picked here is saved as unit id "1".
		List<UserReceivingAddress> mine = backend.store.list("shared.addresses." + me.getId());
		assertEquals("1", mine.get(0).getUnit_id());

		resume(addresses);
		ListView list = addresses.findViewById(R.id.listview);
		// A row's edit button opens the prefilled editor, and the same editor also offers
		// deletion.
		Activity edit = tap(row(list, "东区12栋301").findViewById(R.id.item_edit));
		assertEquals("东区12栋301", ((TextView) edit.findViewById(R.id.address_edit)).getText().toString());
		type(edit, R.id.address_edit, "西区3栋");
		click(edit, R.id.head_right_text);
		assertEquals("修改成功", toast());
		resume(addresses);
		assertTrue(shows(addresses).contains("西区3栋"));

		Activity delete = tap(row(list, "西区3栋").findViewById(R.id.item_edit));
		click(delete, R.id.delect_but);
		assertEquals("删除成功", toast());
		assertTrue(mine.isEmpty());
	}

	@Test
	public void theShareImageIsTheDailyPageOfTheUser() throws Exception {
		Activity share = tap(home(me), R.id.share_btn);
		assertTrue(share instanceof ShareImageActivity);
		assertTrue(shows(share).contains("每日鸡汤"));
		ShadowWebView web = shadowOf((WebView) share.findViewById(R.id.web_view));
		// The page loaded is SHARE_URL followed directly by the user's id.
		assertEquals(ApiUrls.SHARE_URL + me.getId(), web.getLastLoadedUrl());
	}
}
