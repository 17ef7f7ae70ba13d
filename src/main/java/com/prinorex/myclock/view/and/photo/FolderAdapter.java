/*
 * Every method reads the static AlbumActivity.albumList, and getCount treats a null list as empty.
 * Each cell shows the album's first image as a cover with its name and image count. A tap hands
 * the album's images to ShowAllPhoto through its static photos field, starts it with a copy of the
 * current activity's intent, and finishes the current activity, so the context must be an
 * Activity.
 */
package com.prinorex.myclock.view.and.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinorex.myclock.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The albums of AlbumActivity.albumList, each with its first image, name and count. A tap shows
 * the album's images in ShowAllPhoto, passing on the picker's intent extras.
 */
public class FolderAdapter extends BaseAdapter {
	private Context context;

	public FolderAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return AlbumActivity.albumList == null ? 0 : AlbumActivity.albumList.size();
	}

	@Override
	public Object getItem(int position) {
		return AlbumActivity.albumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new cell is built on every call and convertView is ignored, so no state from a recycled
	 * cell needs resetting.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AlbumInfo album = AlbumActivity.albumList.get(position);
		// The cover is a third of the screen width tall: a 1080 px wide screen gives 360 px.
		int size = context.getResources().getDisplayMetrics().widthPixels / 3;
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		ImageView cover = new ImageView(context);
		cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.addView(cover, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
		TextView name = new TextView(context);
		name.setText(album.getName() + "(" + album.getImageList().size() + ")");
		cell.addView(name);
		// An empty album keeps a blank cover and shows a count of 0; otherwise the first image in
		// its list is loaded from its file path.
		if (!album.getImageList().isEmpty()) {
			Glide.with(context).load(new File(album.getImageList().get(0).getPath()))
					.placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img).into(cover);
		}
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A new list is handed over, so changes ShowAllPhoto makes to photos do not alter
				// the album's own list.
				ShowAllPhoto.photos = new ArrayList<PhotoItem>(album.getImageList());
				// Copying the current intent carries every extra the picker was opened with; only
				// the target class is changed and folderName added.
				Intent intent = new Intent(((Activity) context).getIntent());
				intent.setClass(context, ShowAllPhoto.class);
				intent.putExtra("folderName", album.getName());
				context.startActivity(intent);
				((Activity) context).finish();
			}
		});
		return cell;
	}
}
