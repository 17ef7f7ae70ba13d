/*
 * Shows two paged user lists in a ViewPager, one for users the current user faves and one for
 * users who fave them, each inside its own SwipeRefreshLayout. Both lists request 10 rows per page
 * for the stored user id. The fave list sends through the inherited handler and onMessage merges
 * its pages, while the fave-me list sends through responseHandler, which merges its own. Each
 * list's PagingHelper holds its records and current page, so pull-to-refresh, tab switching and
 * onResume clear it and ask for page 1, and reaching the end asks for pageNow + 1. Tapping a row
 * opens SheDataActivity with the user id and how "2".
 */
package com.prinorex.myclock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.response.IndexMsgResponse;
import com.dordario.alarmclock.entites.util.MyLovePageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.adapter.UserListAdapter;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingListView;
import com.prinorex.myclock.util.app.widget.PagingHelper;

import java.util.ArrayList;
import java.util.List;

public class FaveListActivity extends AbsActivity
{
	private LinearLayout faveLayout;
	private LinearLayout faveMeLayout;
	private TextView faveTextView;
	private TextView faveMeTextView;
	
	private ViewPager viewPager;
	private List<SwipeRefreshLayout> pageViews;
	private PagingListView favePagingList;
	private PagerAdapter pagerAdapter;
	private UserListAdapter faveAdapter;
	private SwipeRefreshLayout faveRefreshLayout;
	private SwipeRefreshLayout faveMeRefreshLayout;
	
	/**
	 * Per-list paging state: the page number to continue from and the accumulated records the
	 * adapter is given.
	 */
	private PagingHelper favePager = null;
	private PagingHelper faveMePager = null;
	private UserListAdapter faveMeAdapter;
	private PagingListView faveMePagingList;
	
	private void loadFavePage(int pageNow)
	{
		// Request body for one page; the fave-me loader builds the same request and differs only
		// in endpoint and handler.
		com.dordario.alarmclock.entites.request.IndexMsgRequest request = new com.dordario.alarmclock.entites.request.IndexMsgRequest();
		request.setUserId(PreferencesUtil.getString(this, "id"));
		request.setPageNow(pageNow);
		request.setPageSize(10);
		TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.MY_FAVE_LIST, request);
	}
	
	private void loadFaveMePage(int pageNow)
	{
		com.dordario.alarmclock.entites.request.IndexMsgRequest request = new com.dordario.alarmclock.entites.request.IndexMsgRequest();
		request.setUserId(PreferencesUtil.getString(this, "id"));
		request.setPageNow(pageNow);
		request.setPageSize(10);
		// Sent with responseHandler rather than handler so the reply updates the fave-me pager and
		// adapter, not the fave ones.
		TokenRequestSender.sendVerifiedRequest(this, this.responseHandler, ApiUrls.FAVE_ME_LIST , request);
	}
	
	private void initTabs()
	{
		viewPager = (ViewPager) findViewById(R.id.cardViewPager);
		faveLayout = (LinearLayout) findViewById(R.id.fave_layout);
		faveLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tab headers only move the pager; the reload happens in onPageSelected.
				viewPager.setCurrentItem(0, true);
			}
		});
		faveMeLayout = (LinearLayout) findViewById(R.id.fave_me_layout);
		faveMeLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				viewPager.setCurrentItem(1, true);
			}
		});
		faveTextView = (TextView) findViewById(R.id.fave_textview);
		faveMeTextView = (TextView) findViewById(R.id.fave_me_textview);
	}
	
	private void initPages()
	{
		favePagingList = new PagingListView(this);
		favePagingList.setDivider(null);
		favePagingList.setSelector(R.color.white);
		faveAdapter = new UserListAdapter(this, null);
		favePagingList.setAdapter(faveAdapter);
		favePager = new PagingHelper(favePagingList);
		favePagingList.setOnLoadListener(new PagingListView.OnLoadListener()
		{
			@Override
			public void onLoad()
			{
				// Asks for the page after the last one stored; pageNow is set from each reply, so
				// with page 2 loaded the next load asks for page 3.
				loadFavePage(favePager.getPageNow() + 1);
			}
		});
		favePagingList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The item comes from the adapter, so the row tapped maps to the record the
				// adapter currently holds.
				UserInfo profile = (UserInfo) parent.getAdapter().getItem(position);
				Intent intent = new Intent(FaveListActivity.this, SheDataActivity.class);
				intent.putExtra("id", profile.getUserId());
				intent.putExtra("how","2");
				startActivity(intent);
			}
		});
		ViewGroup.LayoutParams faveParams = new ViewPager.LayoutParams();
		// -1 is MATCH_PARENT, letting the list fill its refresh layout.
		faveParams.height = -1;
		ViewGroup.LayoutParams faveMeParams = new ViewPager.LayoutParams();
		faveMeParams.height = -1;
		faveMePagingList = new PagingListView(this);
		faveMePagingList.setDivider(null);
		faveMeAdapter = new UserListAdapter(this, null);
		faveMePagingList.setAdapter(faveMeAdapter);
		faveMePagingList.setSelector(R.color.white);
		faveMePager = new PagingHelper(faveMePagingList);
		faveMePagingList.setOnLoadListener(new PagingListView.OnLoadListener()
		{
			@Override
			public void onLoad()
			{
				loadFaveMePage(faveMePager.getPageNow() + 1);
			}
		});
		faveMePagingList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				UserInfo profile = (UserInfo) parent.getAdapter().getItem(position);
				Intent intent = new Intent(FaveListActivity.this, SheDataActivity.class);
				intent.putExtra("id", profile.getUserId());
				intent.putExtra("how","2");
				startActivity(intent);
			}
		});
		faveRefreshLayout = new SwipeRefreshLayout(this);
		faveRefreshLayout.addView(favePagingList, faveParams);
		faveRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Clearing before the request drops old rows at once; the reply for page 1 clears
				// again before adding.
				favePager.clear();
				loadFavePage(1);
			}
		});
		faveMeRefreshLayout = new SwipeRefreshLayout(this);
		faveMeRefreshLayout.addView(faveMePagingList, faveMeParams);
		faveMeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				faveMePager.clear();
				loadFaveMePage(1);
			}
		});
		pageViews = new ArrayList<SwipeRefreshLayout>();
		pageViews.add(faveRefreshLayout);
		pageViews.add(faveMeRefreshLayout);
		// Both pages are built once and kept in pageViews; the adapter only attaches and detaches
		// them.
		pagerAdapter = new PagerAdapter()
		{
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				container.removeView((View) pageViews.get(position));
			}
			
			public int getCount()
			{
				return pageViews.size();
			}
			
			public Object instantiateItem(ViewGroup container, int position)
			{
				container.addView((View) pageViews.get(position));
				// The page view itself is returned as the key object, which is why
				// isViewFromObject compares by identity.
				return pageViews.get(position);
			}
			
			public boolean isViewFromObject(View view, Object object)
			{
				return (view == object);
			}
		};
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int state)
			{
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				
			}
			
			@Override
			public void onPageSelected(int position)
			{
				// 切换标签时高亮当前标签并重新加载第一页
				switch (position)
				{
					case 0:
						// The selected tab's text takes the highlight colour and the other tab's
						// goes back to the plain one.
						faveTextView.setTextColor(0xFF2299CC);
						faveMeTextView.setTextColor(0xFF333333);
						// This progress dialog is dismissed by whichever handler receives the
						// reply.
						ProgressDialogUtil.showCustomProgress(FaveListActivity.this, null);
						favePager.clear();
						loadFavePage(1);
						break;
					case 1:
						faveTextView.setTextColor(0xFF333333);
						faveMeTextView.setTextColor(0xFF2299CC);
						ProgressDialogUtil.showCustomProgress(FaveListActivity.this, null);
						faveMePager.clear();
						loadFaveMePage(1);
						break;
				}
			}
		});
	}
	
	@Override
	public void onMessage(Message msg)
	{
		if (msg != null && msg.obj instanceof IndexMsgResponse)
		{
			ProgressDialogUtil.dismissProgress();
			// Stops only the fave refresh spinner; the fave-me spinner is stopped in
			// responseHandler.
			faveRefreshLayout.setRefreshing(false);
			IndexMsgResponse response = (IndexMsgResponse) msg.obj;
			String serverCode = response.getServerCode();
			if ("200".equals(serverCode))
			{
				MyLovePageView profilePageView = response.getMyLovePageView();
				if (profilePageView != null)
				{
					// The row count arrives as a long and is narrowed to int; the server's pageNow
					// replaces the local one so the next onLoad continues from it.
					favePager.setRowCount(new Long(profilePageView.getRowCount()).intValue());
					favePager.setPageNow(profilePageView.getPageNow());
					// A page 1 reply replaces the list instead of appending; with pages 1 and 2
					// shown, a refresh leaves only page 1's records, with no duplicates.
					if (profilePageView.getPageNow() == 1)
					{
						favePager.clear();
					}
					favePager.addRecords(profilePageView.getRecords());
					faveAdapter.setList(favePager.getRecords());
				}
			}
			else
			{
				ToastUtil.showShortToast(this, response.getMessage());
			}
		}
	}
	
	public void clickBack(View v)
	{
		finish();
	}
	
	/**
	 * Receives every fave-me reply and failure message; the progress dialog and the fave-me
	 * spinner are stopped before the message is examined, so a failure also ends the loading
	 * state.
	 */
	private Handler responseHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			ProgressDialogUtil.dismissProgress();
			faveMeRefreshLayout.setRefreshing(false);
			// Each of these what codes shows a toast; any other value goes straight to the
			// response check below.
			switch (msg.what)
			{
				case 291:
					ToastUtil.showShortToast(FaveListActivity.this, "网络异常,请稍后重试");
					break;
				case 292:
					if (msg.obj != null && msg.obj instanceof String)
					{
						ToastUtil.showShortToast(FaveListActivity.this, ((String) msg.obj));
					}
					// Clearing obj after the toast makes the response check below skip this
					// message.
					msg.obj = null;
					break;
				case 293:
					if (msg.obj != null && msg.obj instanceof String)
					{
						ToastUtil.showShortToast(FaveListActivity.this, ((String) msg.obj));
					}
					msg.obj = null;
					break;
				case 294:
					ToastUtil.showShortToast(FaveListActivity.this, "服务数据异常");
					break;
			}
			// Same merge as in onMessage, but against the fave-me pager and adapter.
			if (msg != null && msg.obj instanceof IndexMsgResponse)
			{
				IndexMsgResponse response = (IndexMsgResponse) msg.obj;
				String serverCode = response.getServerCode();
				if ("200".equals(serverCode))
				{
					MyLovePageView profilePageView = response.getMyLovePageView();
					if (profilePageView != null)
					{
						faveMePager.setRowCount(new Long(profilePageView.getRowCount()).intValue());
						faveMePager.setPageNow(profilePageView.getPageNow());
						if (profilePageView.getPageNow() == 1)
						{
							faveMePager.clear();
						}
						faveMePager.addRecords(profilePageView.getRecords());
						faveMeAdapter.setList(faveMePager.getRecords());
					}
				}
				else
				{
					ToastUtil.showShortToast(FaveListActivity.this, response.getMessage());
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(this);
		setContentView(R.layout.fave_list_activity);
		initTabs();
		initPages();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Every return to this screen clears what was shown and reloads page 1 of both lists.
		ProgressDialogUtil.showCustomProgress(this, null);
		favePager.clear();
		faveMePager.clear();
		loadFavePage(1);
		loadFaveMePage(1);
	}
}
