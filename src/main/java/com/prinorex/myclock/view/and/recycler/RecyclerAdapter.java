package com.prinorex.myclock.view.and.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T with one item layout and an optional footer layout.
 * When a footer layout is given and the list is not empty, one footer row follows the items and
 * bindFooter receives its position, which equals the number of items (paging screens load the
 * next page from there). setData replaces the list, addData appends a page.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;

	protected Context context;
	private int itemLayoutId;
	private int footerLayoutId;
	private List<T> items;

	public RecyclerAdapter(Context context, int itemLayoutId, List<T> items) {
		this(context, itemLayoutId, 0, items);
	}

	public RecyclerAdapter(Context context, int itemLayoutId, int footerLayoutId, List<T> items) {
		this.context = context;
		this.itemLayoutId = itemLayoutId;
		this.footerLayoutId = footerLayoutId;
		this.items = items != null ? items : new ArrayList<T>();
	}

	public abstract void bindItem(CommonViewHolder holder, T item, int position);

	public abstract void bindFooter(CommonViewHolder holder, int position);

	public void setData(List<T> data) {
		items = data != null ? data : new ArrayList<T>();
		notifyDataSetChanged();
	}

	public void addData(List<T> data) {
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size() + (footerLayoutId != 0 && items.size() > 0 ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		return position < items.size() ? TYPE_ITEM : TYPE_FOOTER;
	}

	@Override
	public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return CommonViewHolder.create(context, parent, viewType == TYPE_ITEM ? itemLayoutId : footerLayoutId);
	}

	@Override
	public void onBindViewHolder(CommonViewHolder holder, int position) {
		if (getItemViewType(position) == TYPE_ITEM) {
			bindItem(holder, items.get(position), position);
		} else {
			bindFooter(holder, position);
		}
	}
}
