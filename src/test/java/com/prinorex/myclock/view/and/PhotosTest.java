/*
 * Opens the feedback screen, picks two of three gallery images in the album, and returns them. It
 * then opens the browser on the first image and pages to the second. The album is reached through
 * the popup the photo button shows. returnResult hands the album's result to the feedback screen,
 * which adds one view per chosen image to img_layout.
 */
package com.prinorex.myclock.view.and;

import static com.prinorex.myclock.AppRun.returnResult;
import static com.prinorex.myclock.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.photo.AlbumActivity;
import com.prinorex.myclock.view.and.setting.SettingFeedbackActivity;
import com.prinorex.myclock.view.and.ui.BrowsePhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The album picker returns the chosen images to the screen that opened it; the browser pages through them. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	@Test
	public void theChosenAlbumImagesComeBackAndArePagedThrough() throws Exception {
		AppRun.backend();
		// Three gallery images give the album grid three cells.
		AppRun.galleryHolds(3);

		Activity feedback = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
		feedback.findViewById(R.id.company_photo).performClick();
		// The photo button shows a popup window, and its photo2 entry opens the album.
		Activity album = tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo2));
		assertTrue(album instanceof AlbumActivity);
		GridView grid = album.findViewById(R.id.myGrid);
		assertEquals(3, grid.getAdapter().getCount());
		((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
		((ViewGroup) grid.getChildAt(2)).getChildAt(1).performClick();
		assertEquals("完成(2/3)", ((TextView) album.findViewById(R.id.ok_button)).getText().toString());
		album.findViewById(R.id.ok_button).performClick();
		returnResult(feedback, album);

		ViewGroup shown = feedback.findViewById(R.id.img_layout);
		assertEquals(2, shown.getChildCount());
		// Tapping the first shown image opens the browser over both chosen images.
		Activity browser = tap(shown.getChildAt(0).findViewById(R.id.photo_img));
		assertTrue(browser instanceof BrowsePhotoActivity);
		ViewPager pager = browser.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		// Lets the page change settle before the current item is read.
		AppRun.settle();
		assertEquals(1, pager.getCurrentItem());
		// Tapping the image on a browser page finishes the browser.
		pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.photo_img).performClick();
		assertTrue(browser.isFinishing());
	}
}
