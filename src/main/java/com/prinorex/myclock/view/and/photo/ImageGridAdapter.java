/*
 * Each call builds a fresh cell: the image, a transparent toggle laid over it to catch taps, and a
 * tick in the top end corner. The checked state and tick come only from whether selected contains
 * the item. The adapter never changes selected or the tick after binding; a tap forwards the
 * toggle, position, new state and tick view to the listener, which is left to update both.
 */
package com.prinorex.myclock.view.and.photo;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.prinorex.myclock.R;

import java.io.File;
import java.util.List;

/** Grid of album images; a tap toggles the image and reports it to the OnItemCheckListener. */
public class ImageGridAdapter extends BaseAdapter {

	public interface OnItemCheckListener {
		/**
		 * isChecked is the state after the tap's flip, and checkMark is that cell's tick view for
		 * the listener to show or hide.
		 */
		void onItemCheck(ToggleButton toggleButton, int position, boolean isChecked, ImageView checkMark);
	}

	private Context context;
	private List<PhotoItem> images;
	private List<PhotoItem> selected;
	private OnItemCheckListener listener;

	public ImageGridAdapter(Context context, List<PhotoItem> images, List<PhotoItem> selected) {
		this.context = context;
		this.images = images;
		this.selected = selected;
	}

	public void setOnItemCheckListener(OnItemCheckListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Cell height is a quarter of the screen width: on a 1080 px screen cells are 270 px tall
		// and the tick 67 px square, by integer division.
		int size = context.getResources().getDisplayMetrics().widthPixels / 4;
		FrameLayout cell = new FrameLayout(context);
		cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size));
		// A transparent background and null texts leave the toggle invisible while it covers the
		// whole cell to receive taps.
		final ToggleButton toggle = new ToggleButton(context);
		toggle.setBackgroundColor(0);
		toggle.setText(null);
		toggle.setTextOn(null);
		toggle.setTextOff(null);
		cell.addView(toggle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size));
		final ImageView checkMark = new ImageView(context);
		checkMark.setImageResource(R.mipmap.yes_choose);
		// Added last, the tick is drawn above both the image and the toggle.
		cell.addView(checkMark, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP | Gravity.END));

		PhotoItem item = images.get(position);
		Glide.with(context).load(new File(item.getPath())).placeholder(R.mipmap.plugin_camera_no_pictures)
				.error(R.mipmap.error_img).into(image);
		// PhotoItem does not override equals, so contains matches only the same PhotoItem
		// instances, not items that share a path.
		boolean checked = selected != null && selected.contains(item);
		toggle.setChecked(checked);
		checkMark.setVisibility(checked ? View.VISIBLE : View.GONE);
		// ToggleButton flips its checked state before calling this click listener, so isChecked
		// already gives the new state.
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no listener set, the toggle still flips but the tick and selected stay as
				// they were.
				if (listener != null) {
					listener.onItemCheck(toggle, position, toggle.isChecked(), checkMark);
				}
			}
		});
		return cell;
	}
}
