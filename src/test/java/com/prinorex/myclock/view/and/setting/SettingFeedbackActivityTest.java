/*
 * Tests the feedback form reached from Settings. The first test fills text and an email, picks
 * photos through the popup that the add-photo button opens and submits. The second checks that
 * taking a photo asks for camera and storage permissions. The album is a separate AlbumActivity
 * built from the intent the form started, and its result is handed back to the form by the test.
 * The upload finishes off the main thread, so the test polls the backend's login.feedback list
 * before AppRun.settle and reading the toast.
 */
package com.prinorex.myclock.view.and.setting;

import static com.prinorex.myclock.AppRun.click;
import static com.prinorex.myclock.AppRun.toast;
import static com.prinorex.myclock.AppRun.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dordario.alarmclock.entites.request.FeedbackRequest;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.photo.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SettingFeedbackActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = AppRun.backend();
	}

	@Test
	public void feedbackGoesWithTextEmailAndThreePhotosFromTheAlbum() throws Exception {
		TUserResponse student = backend.store.addUser("13900000041", "secret41", "0");
		AppRun.loggedIn(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0");
		// The gallery holds four images, one more than the album lets the user pick.
		AppRun.galleryHolds(4);
		click(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.feedback);
		SettingFeedbackActivity screen = (SettingFeedbackActivity) AppRun.next();
		type(screen, R.id.content, "希望增加夜班岗位");
		type(screen, R.id.edit_phone, "me@example.com");

		click(screen, R.id.company_photo);
		// The photo popup is the last view added to the window manager; photo2 on it starts the
		// album for a result.
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
		windows.get(windows.size() - 1).findViewById(R.id.photo2).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
		GridView grid = album.findViewById(R.id.myGrid);
		// Child 1 of each grid item is clicked to pick it; the fourth pick is past the limit and
		// raises 超出可选图片张数.
		for (int i = 0; i < 4; i++) {
			((ViewGroup) grid.getAdapter().getView(i, null, grid)).getChildAt(1).performClick();
		}
		assertEquals("超出可选图片张数", toast());
		album.findViewById(R.id.ok_button).performClick();
		// The album's result is passed to the form by hand with request code 102 and null data.
		// The form then shows three photos and hides the add button.
		shadowOf(screen).receiveResult(pick, 102, null);
		assertEquals(3, ((LinearLayout) screen.findViewById(R.id.img_layout)).getChildCount());
		assertEquals(View.GONE, screen.findViewById(R.id.company_photo).getVisibility());

		screen.findViewById(R.id.clickUpload).performClick();
		List<FeedbackRequest> sent = backend.store.list("login.feedback");
		// Polls up to 500 × 10 ms = 5 s for the upload to reach the backend list.
		for (int i = 0; i < 500 && sent.isEmpty(); i++) {
			Thread.sleep(10);
		}
		AppRun.settle();
		assertEquals("提交成功，我们会及时处理!", toast());
		assertTrue(screen.isFinishing());
		// The stored request must carry the user id, the email and three photos, each with a
		// Base64 string.
		FeedbackRequest feedback = sent.get(0);
		assertEquals(student.getId(), feedback.getUser_id());
		assertEquals("me@example.com", feedback.getEmail());
		assertEquals(3, feedback.getImg_path_list().size());
		assertNotNull(feedback.getImg_path_list().get(0).getBase64CodeStr());
	}

	@Test
	public void takingAPhotoWithoutPermissionAsksForTheCameraAndStorage() throws Exception {
		TUserResponse student = backend.store.addUser("13900000042", "secret42", "0");
		AppRun.loggedIn(student.getTel(), student.getPwd(), student.getId(), student.getSession_id(), "0");
		click(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.feedback);
		SettingFeedbackActivity screen = (SettingFeedbackActivity) AppRun.next();
		click(screen, R.id.company_photo);
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
		click(windows.get(windows.size() - 1).findViewById(R.id.photo1));
		assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(screen).getLastRequestedPermission().requestedPermissions);
	}
}
