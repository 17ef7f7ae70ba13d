package com.prinorex.myclock.view.and;

import static com.prinorex.myclock.view.and.SharedScreens.returnResult;
import static com.prinorex.myclock.view.and.SharedScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.prinorex.myclock.AppRun;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.photo.AlbumActivity;
import com.prinorex.myclock.view.and.photo.AlbumLoader;
import com.prinorex.myclock.view.and.setting.SettingFeedbackActivity;
import com.prinorex.myclock.view.and.ui.BrowsePhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The album picker returns the chosen images to the screen that opened it; the browser pages through them. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	/** The device's gallery: three pictures in the folder "Camera". */
	public static class Gallery extends ContentProvider {
		static final String[] PICTURES = {"a.jpg", "b.jpg", "c.jpg"};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
			for (String name : PICTURES) {
				cursor.addRow(new Object[] {picture(name).getPath(), "Camera"});
			}
			return cursor;
		}

		static File picture(String name) {
			return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void theChosenAlbumImagesComeBackAndArePagedThrough() throws Exception {
		AppRun.backend();
		for (String name : Gallery.PICTURES) {
			try (FileOutputStream out = new FileOutputStream(Gallery.picture(name))) {
				out.write(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
			}
		}
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		AlbumLoader.getInstance().init(RuntimeEnvironment.getApplication());
		AlbumLoader.getInstance().getAlbumList(true);

		Activity feedback = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
		feedback.findViewById(R.id.company_photo).performClick();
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
		Activity browser = tap(shown.getChildAt(0).findViewById(R.id.photo_img));
		assertTrue(browser instanceof BrowsePhotoActivity);
		ViewPager pager = browser.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		AppRun.settle();
		assertEquals(1, pager.getCurrentItem());
		pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.photo_img).performClick();
		assertTrue(browser.isFinishing());
	}
}
