/*
 * Exercises the student's profile screens: picking, cropping and saving an album photo with a
 * nickname, keeping a crop result across recreation of the profile screen, and saving the job
 * intention. The photo flow is driven by hand. The test places a picked photo in
 * AlbumActivity.selectedImages and delivers the album result with code 102. It then delivers
 * RESULT_OK for the crop intent the screen starts. Results are checked in the backend store and on
 * a freshly built home screen.
 */
package com.prinorex.myclock.view.student;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.started;
import static com.prinorex.myclock.view.student.StudentRun.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.UserJobIntensionResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.view.and.photo.AlbumActivity;
import com.prinorex.myclock.view.and.photo.PhotoItem;
import com.prinorex.myclock.view.student.activity.sMyDataPortraitActivity;
import com.prinorex.myclock.view.student.activity.sMyWorkIntentionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StudentProfileTest {
	private StudentRun run;

	@Before
	public void setUp() throws Exception {
		run = new StudentRun();
	}

	@Test
	public void aNicknameAndACroppedAlbumPhotoAreSaved() throws Exception {
		// Both permissions the photo flow uses are granted before the profile screen is opened.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
		click(run.home(), R.id.start_head);
		Activity profile = AppRun.next();
		assertTrue(profile instanceof sMyDataPortraitActivity);
		click(profile, R.id.head_photo);
		Intent album = started();
		assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
		// A 40x40 bitmap saved to external storage gives the picked PhotoItem a real file path.
		File photo = BitmapUtil.saveBitmapToFile(new File(Environment.getExternalStorageDirectory(), "me.jpg"),
				Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		PhotoItem picked = new PhotoItem();
		picked.setPath(photo.getPath());
		// The album result is delivered with null data, so the pick is placed in the static
		// selectedImages list before result code 102 arrives.
		AlbumActivity.selectedImages.add(picked);
		shadowOf(profile).receiveResult(album, 102, null);
		Intent crop = started();
		// The crop request uses the platform crop action on a content URI. Its RESULT_OK with null
		// data completes the photo.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals("content", crop.getData().getScheme());
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, null);
		AppRun.type(profile, R.id.name_e, "小明同学");
		// Saving must store both the nickname and an image path, and a newly built home must show
		// the nickname.
		click(profile, R.id.head_right_text);
		assertEquals("保存成功", AppRun.toast());
		TUserInfoResponse info = run.backend.store.userInfo(run.student.getId());
		assertEquals("小明同学", info.getNick_name());
		assertNotNull(info.getImg_path());
		assertEquals("小明同学", ((TextView) run.home().findViewById(R.id.start_name)).getText().toString());
	}

	@Test
	public void aPhotoCroppedWhileTheProfileWasRecreatedIsStillSaved() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
		click(run.home(), R.id.start_head);
		Activity profile = AppRun.next();
		click(profile, R.id.head_photo);
		Intent album = started();
		PhotoItem picked = new PhotoItem();
		picked.setPath(BitmapUtil.saveBitmapToFile(new File(Environment.getExternalStorageDirectory(), "me.jpg"),
				Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)).getPath());
		AlbumActivity.selectedImages.add(picked);
		shadowOf(profile).receiveResult(album, 102, null);
		Intent crop = started();
		// The profile's state is saved and a new instance is built from it before the crop result
		// arrives, as when the screen is recreated while the crop app is in front. The result then
		// goes to the new instance, which must still save an image path.
		Bundle state = new Bundle();
		new Instrumentation().callActivityOnSaveInstanceState(profile, state);
		Activity again = Robolectric.buildActivity(profile.getClass(), profile.getIntent()).setup(state).get();
		// Settling lets the recreated screen finish pending work before the crop result is
		// delivered to it.
		AppRun.settle();
		shadowOf(again).receiveResult(crop, Activity.RESULT_OK, null);
		click(again, R.id.head_right_text);
		assertEquals("保存成功", AppRun.toast());
		assertNotNull(run.backend.store.userInfo(run.student.getId()).getImg_path());
	}

	@Test
	public void theJobIntentionIsSavedAndCounted() throws Exception {
		click(run.home(), R.id.intention_layout);
		Activity intention = AppRun.next();
		assertTrue(intention instanceof sMyWorkIntentionActivity);
		// Labels are found by text in the two grids. Picking "兼职" and "日结" is stored as
		// job_property "0" and settle_type "1," with a trailing comma.
		click(child(intention.findViewById(R.id.item_gridview2), "兼职"));
		click(child(intention.findViewById(R.id.item_gridview3), "日结"));
		click(intention, R.id.head_right_text);
		assertEquals("保存成功", AppRun.toast());
		UserJobIntensionResponse saved = run.backend.store.<UserJobIntensionResponse>list("student.intentions").get(0);
		assertEquals("0", saved.getJob_property());
		assertEquals("1,", saved.getSettle_type());
		// With these choices saved, a newly built home shows the intention progress as 33%.
		assertEquals("33%", ((TextView) run.home().findViewById(R.id.intention_number)).getText().toString());
	}
}
