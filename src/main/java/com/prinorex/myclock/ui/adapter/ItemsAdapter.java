package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

import java.util.List;

/**
 * A list adapter over a list of items, a row each (none while the list is null); getView fills the
 * rows. setData is setItems by the name some screens call.
 */
public abstract class ItemsAdapter<T> extends BaseAdapter {
	protected final Context context;
	protected List<T> items;

	protected ItemsAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setData(List<T> items) {
		setItems(items);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The row to fill: the recycled one, or the layout inflated. */
	protected View row(View convertView, ViewGroup parent, int layout) {
		return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
	}

	/** The photo at path, round, in the view; the default head for no photo (null or ""). */
	protected void showHead(ImageView view, String path) {
		if (path != null && !"".equals(path)) {
			Glide.with(context).load(path).transform(new CircleImageTransform(context))
					.placeholder(R.mipmap.head_photo_img).error(R.mipmap.head_photo_img).into(view);
		} else {
			view.setImageResource(R.mipmap.head_photo_img);
		}
	}
}
