/*
 * Uses the same paging scheme as the helper list, built on BaseListView. onScroll keeps the
 * visible range, and when scrolling stops at the last position, onScrollStateChanged sets state
 * 19, shows the footer and calls OnLoadListener.onLoad. The listener ends each load with
 * setLoadState, where 18 allows the next load and 20 stops further ones.
 */
package com.prinorex.myclock.util.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.prinorex.myclock.R;

public class PagingListView extends BaseListView implements AbsListView.OnScrollListener {

	private int totalItemCount;
	private int firstVisibleItem;
	private int visibleItemCount;
	
	private int loadState;
	
	private OnLoadListener loadListener;
	
	private View footerView;
	
	private Context context;
	
	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		initView();
	}

	public PagingListView(Context context) {
		super(context);
		
		this.context = context;
		
		initView();
	}

	private void initView() {
		loadState = 18;
		
		addFooter();
		
		setOnScrollListener(this);
	}

	private void addFooter() {
		footerView = LayoutInflater.from(context).inflate(R.layout.paging_listview_footview, null);
		addFooterView(footerView);
        // An empty header adds one adapter position before the data rows, and positions reported
        // in list callbacks include it.
        addHeaderView(new View(context));
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
	}

	// 19: 正在加载, 20: 不再加载
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: 20 rows plus the header and footer make 22 positions; a first visible position
		// of 14 plus 8 visible reaches 22, so a load starts.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& firstVisibleItem + visibleItemCount == totalItemCount
				&& loadState != 19 
				&& loadState != 20 
				&& loadListener != null) {
			loadState = 19;
			footerView.setVisibility(View.VISIBLE);
			
			loadListener.onLoad();
		}
	}

	@Deprecated
	public void setLoadState(int loadState) {
		this.loadState = loadState;
		
		switch (loadState) {
		case 20:
			if (footerView.isShown()) 
				footerView.setVisibility(View.GONE);
			break;
		case 18:
			if(footerView.isShown()) 
				footerView.setVisibility(View.GONE);
			break;
		}
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.loadListener = listener;
	}

	/**
	 * Implemented by the owner to fetch and append the next page; onScrollStateChanged calls it on
	 * the UI thread.
	 */
	public interface OnLoadListener {
		public void onLoad();
	}
}
