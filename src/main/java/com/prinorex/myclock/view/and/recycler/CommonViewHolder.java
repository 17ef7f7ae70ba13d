/*
 * Wraps one inflated RecyclerView row and gives callers chained setters for the child views in it:
 * text, image, background, text color, listeners, tag, visibility and clickability. Every setter
 * goes through findView, which looks a child up by id once and keeps it in a SparseArray. Repeated
 * binds on a recycled holder therefore reuse the earlier lookups. create inflates the layout
 * against the parent without attaching it, and returns the wrapped row.
 */
package com.prinorex.myclock.view.and.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

	private Context context;
	private View itemView;
	/**
	 * Maps a view id to the child found under itemView; findView fills it lazily and it lives as
	 * long as the holder.
	 */
	private SparseArray<View> viewCache;

	public CommonViewHolder(Context context, View itemView) {
		super(itemView);
		this.context = context;
		this.itemView = itemView;
		this.viewCache = new SparseArray<>();
	}

	public static CommonViewHolder create(Context context, ViewGroup parent, int layoutId) {
		// attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
		// lets the root's layout params be resolved against it.
		View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		return new CommonViewHolder(context, itemView);
	}

	public CommonViewHolder setOnClick(int viewId, View.OnClickListener listener) {
		View view = this.findView(viewId);
		view.setOnClickListener(listener);
		return this;
	}

	public CommonViewHolder setOnLongClick(int viewId, View.OnLongClickListener listener) {
		View view = this.findView(viewId);
		view.setOnLongClickListener(listener);
		return this;
	}

	public CommonViewHolder setTag(int viewId, Object tag) {
		View view = this.findView(viewId);
		view.setTag(tag);
		return this;
	}

	public CommonViewHolder setText(int viewId, String text) {
		TextView view = this.findView(viewId);
		view.setText(text);
		return this;
	}

	public CommonViewHolder setImageRes(int viewId, int resId) {
		ImageView view = this.findView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public CommonViewHolder setVisible(int viewId, boolean visible) {
		View view = this.findView(viewId);
		// Hiding uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = this.viewCache.get(viewId);
		// A stored null reads back as null, so an id that was not found is searched again on every
		// call.
		if (view == null) {
			view = this.itemView.findViewById(viewId);
			this.viewCache.put(viewId, view);
		}
		return (T) view;
	}

	public CommonViewHolder setBackgroundRes(int viewId, int resId) {
		View view = findView(viewId);
		view.setBackgroundResource(resId);
		return this;
	}

	public CommonViewHolder setClickable(int viewId, boolean clickable) {
		View view = findView(viewId);
		view.setClickable(clickable);
		return this;
	}

	public CommonViewHolder setTextColorRes(int viewId, int colorId) {
		TextView view = findView(viewId);
		// colorId is a color resource id; it is resolved to a color value through the context's
		// Resources before it is applied.
		view.setTextColor(this.context.getResources().getColor(colorId));
		return this;
	}

}
