/*
 * Keeps one process-wide loader with a cached album list; init must run before getAlbumList
 * because the query uses the stored context. getAlbumList asks MediaStore for each image's path
 * and folder name, newest modified first, and groups them into AlbumInfo objects by folder name.
 */
package com.prinorex.myclock.view.and.photo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the device's images from MediaStore, grouped into albums by folder. */
public class AlbumLoader {
	private static AlbumLoader instance;
	private Context context;
	private List<AlbumInfo> albums;

	public static synchronized AlbumLoader getInstance() {
		if (instance == null) {
			instance = new AlbumLoader();
		}
		return instance;
	}

	/** A new application (a new process) reads the albums afresh. */
	public void init(Context context) {
		// A different context drops the cache so the next getAlbumList queries again; passing the
		// same context keeps it.
		if (context != this.context) {
			albums = null;
		}
		this.context = context;
	}

	/** The albums, read once per application; refresh reads them again. */
	public List<AlbumInfo> getAlbumList(boolean refresh) {
		if (albums != null && !refresh) {
			return albums;
		}
		// LinkedHashMap keeps albums in first-seen order, so with the descending sort the album
		// holding the newest image comes first.
		Map<String, AlbumInfo> byName = new LinkedHashMap<String, AlbumInfo>();
		String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = null;
		try {
			// If the query throws a SecurityException, the albums read so far, possibly none, are
			// still cached and returned below.
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
					null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				// Index 1 is the folder name and 0 the file path, following the order of the
				// columns array.
				String name = cursor.getString(1);
				AlbumInfo album = byName.get(name);
				if (album == null) {
					album = new AlbumInfo(name);
					byName.put(name, album);
				}
				PhotoItem item = new PhotoItem();
				item.setPath(cursor.getString(0));
				album.getImageList().add(item);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		albums = new ArrayList<AlbumInfo>(byName.values());
		return albums;
	}
}
