/*
 * Shows a paged list of training companies with pull-to-refresh, above a banner pager that rotates
 * on a timer. Every network request is sent through TokenRequestSender with this fragment's
 * handler, so list responses, banner responses, error codes and the timer's 2019 ticks all end up
 * in handleMessage on the main thread. onCreateView builds the adapter, the timer and its task,
 * and requests the banners once. onResume reloads page 1, and binding the footer asks for the next
 * page, with requestedPage stopping repeat requests. onDestroyView cancels the timer and drops
 * queued ticks.
 */
package com.prinorex.myclock.view.traing.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Banner;
import com.dordario.alarmclock.entites.ext.Company;
import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.request.IndexMsgRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.IndexMsgResponse;
import com.dordario.alarmclock.entites.util.CompanyPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.student.adapter.BannerPagerAdapter;
import com.prinorex.myclock.view.traing.student.activity.WebCompanyDataActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TrainingListFragment extends Fragment implements OnClickListener{

	private Context context;
	private TextView titleText;
	private SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private RecyclerAdapter<Company> companyAdapter;
	/**
	 * The last successful page response; bindFooter reads its page number and row count to decide
	 * whether another page exists.
	 */
	private CompanyPageView pageView;
	
	private ImageView emptyView;
	
	//公告栏
	private BannerPagerAdapter bannerAdapter;
	private ViewPager bannerPager;
	private LinearLayout pointLayout;
	/**
	 * Holds one dot per banner, in the same order as the pager pages, so a page position indexes
	 * its dot directly.
	 */
	private List<View> pointViews;
	private Timer bannerTimer;
	private TimerTask bannerTask;
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// Resets every dot, focusing the selected one and clearing the rest, so at most one
			// dot is highlighted.
			for (int i = 0; i < pointViews.size(); i++) {
				View pointView;
				if (i == position) {
					pointView = pointViews.get(position);
					pointView.setBackgroundResource(R.drawable.y_focused);
				} else {
					pointView = pointViews.get(i);
					pointView.setBackgroundResource(R.drawable.y_normal);
				}
			}
		}
		
		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int i) {
			
		}
	};
	/**
	 * Only the timer ticks move this index; onPageSelected does not update it, so after a manual
	 * swipe the next tick steps on from the timer's own last position.
	 */
	private int currentBanner = 0;
	/**
	 * Ensures the timer is scheduled only once per view; scheduling the same TimerTask twice
	 * throws IllegalStateException. onDestroyView resets it.
	 */
	private boolean bannerStarted = false;
	/**
	 * The page number of the load in flight. It is set before sending and reset to 0 on failure.
	 */
	private int requestedPage = 0;
	
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Every message except the timer tick closes the progress dialog and stops the
			// refresh spinner.
			if (msg.what != 2019) {
				ProgressDialogUtil.dismissProgress();
				refreshLayout.setRefreshing(false);
			}
			
			// A failed request lets the footer ask for the same page again.
			if (msg.what >= 291 && msg.what <= 294) {
				requestedPage = 0;
			}
			
			switch (msg.what) {
			case 291:
				ToastUtil.showShortToast(context, "网络异常,请稍后重试");
				break;
			case 292:
				if (msg.obj != null && msg.obj instanceof String) {
					ToastUtil.showLongToast(context, (String)msg.obj);
					msg.obj = null;
				}else{
					msg.obj=null;
				}
				break;
			case 293:
				if (msg.obj != null && msg.obj instanceof String) {
					ToastUtil.showLongToast(context, (String)msg.obj);
					msg.obj = null;
				}else{
					msg.obj=null;
				}
				break;
			case 294:
				ToastUtil.showShortToast(context, "服务数据异常");
				break;
			}
			//定时器消息: 切换公告栏
			if (msg.what == 2019) {
				// Each 2019 advances the index here before the pager moves. With 3 banners the index
				// goes 1, 2, 0, 1. Moves to a nonzero page scroll smoothly, while the wrap back to page
				// 0 jumps without animation.
				currentBanner = (currentBanner+1)%bannerAdapter.getCount();
				if (currentBanner != 0) {
					bannerPager.setCurrentItem(currentBanner, true);
				} else {
					bannerPager.setCurrentItem(currentBanner, false);
				}
			}
			//填充列表
			if (msg != null && msg.obj instanceof CompanyResponse) {
				CompanyResponse companyResponse = (CompanyResponse)msg.obj;
				if ("200".equals(companyResponse.getServerCode())) {
					pageView = (CompanyPageView)companyResponse.getCompanyPageView();
					if (pageView != null) {
						// Page 1 replaces the list, as on first load or pull-to-refresh, while
						// later pages append: pages 1 and 2 of size 10 give 20 rows.
						if (pageView.getPageNow() == 1) {
							companyAdapter.setData(pageView.getRecords());
						} else {
							companyAdapter.addData(pageView.getRecords());
						}
						// The empty image is decided by the merged adapter count, not by the size
						// of this page alone.
						emptyView.setVisibility(companyAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
					} else {
						// A success with no page view clears the list and shows the empty image.
						companyAdapter.setData(null);
						emptyView.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtil.showShortToast(context, companyResponse.getMessage());
				}
			}
			
			//填充公告栏
			if (msg != null && msg.obj instanceof IndexMsgResponse) {
				IndexMsgResponse sr = (IndexMsgResponse)msg.obj;
				if ("200".equals(sr.getServerCode())) {
					List<Banner> bannerList = sr.getBannerList();
					if (bannerList != null && bannerList.size() > 0) {
						// Builds a new adapter and a new dot list from this response.
						bannerAdapter = new BannerPagerAdapter(bannerList, context);
						bannerPager.setAdapter(bannerAdapter);
						pointViews = new ArrayList<View>();
						for (int i = 0; i < bannerList.size(); i++) {
							View view = LayoutInflater.from(context).inflate(R.layout.banner_view_point, null);
							View pointView = (View)view.findViewById(R.id.point);
							// The first dot starts focused to match page 0, which the new adapter
							// shows first.
							if (i == 0) {
								pointView.setBackgroundResource(R.drawable.y_focused);
							}
							pointLayout.addView(view);
							pointViews.add(pointView);
						}
						bannerPager.setOnPageChangeListener(pageChangeListener);
						if (bannerAdapter.getCount() > 0) {
							// getView() is null once the view is gone, so a late banner response
							// does not start the timer. The first tick comes after 5 s, then one
							// every 6 s.
							if (!bannerStarted && getView() != null) {
								bannerTimer.schedule(bannerTask, 5000L, 6*1000L);
								bannerStarted = true;
							}
						}
					}
				} else {
					ToastUtil.showShortToast(context, sr.getMessage());
				}
			}
		}
	};
	
	private void requestIndexMsg() {
		IndexMsgRequest ir = new IndexMsgRequest();
		ir.setMach_type("0");
		TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.getBannerByTrainUrl, ir);
	}
	
	private void initViews(View view) {
		titleText = (TextView) view.findViewById(R.id.head_text);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("培训列表");
		
		refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe);
		recyclerView = (RecyclerView)view.findViewById(R.id.recycleListView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		
		emptyView = (ImageView) view.findViewById(R.id.kong);
		
		//公告栏
		bannerPager = (ViewPager) view.findViewById(R.id.viewpager);
		pointLayout = (LinearLayout) view.findViewById(R.id.view_layout);
	}
	
	/**
	 * Sets requestedPage before sending so that bindFooter sees the page as pending; pages hold 10
	 * rows, and the reply returns to the handler as a CompanyResponse.
	 */
	private void loadCompanies(int pageNow) {
		CompanyRequest cr = new CompanyRequest();
		requestedPage = pageNow;
		cr.setPageNow(pageNow);
		cr.setPageSize(10);
		TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.getCompanyListUrl, cr);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ts_one, null);
		View v = (View)view.findViewById(R.id.textdemo_titleholderview);
		LayoutParams lp = v.getLayoutParams();
		lp.height = ScreenUtil.getStatusBarHeight(getActivity());
		v.setLayoutParams(lp);
		
		initViews(view);
		companyAdapter = new RecyclerAdapter<Company>(context, R.layout.item_ts_one_fragment, R.layout.paging_listview_footview, null) {

			@Override
			public void bindFooter(CommonViewHolder holder, final int position) {
				// The footer is shown and the next page requested while the total row count is
				// greater than the footer's position. For example, with 25 rows and the footer
				// bound at position 10, it asks for page 2.
				if (pageView.getRowCount() > position) {
					holder.setVisible(R.id.footview, true);
					// The footer can bind again while page n+1 is loading, and this check stops a
					// second request; after a failure requestedPage is 0, so the next bind
					// retries.
					if (pageView.getPageNow() + 1 != requestedPage) {
						loadCompanies(pageView.getPageNow() + 1);
					}
				} else {
					holder.setVisible(R.id.footview, false);
				}
			}

			@Override
			public void bindItem(CommonViewHolder holder, final Company item, int position) {
				holder.setText(R.id.job_title, item.getJy_range());
				holder.setText(R.id.address, " "+item.getJy_address());
				holder.setText(R.id.property, item.getName());
				holder.setOnClick(R.id.father_layout, new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opens the company detail activity with the item's two URLs and its id.
						Intent intent = new Intent(context, WebCompanyDataActivity.class);
						intent.putExtra("url1", item.getUrl1());
						intent.putExtra("url2", item.getUrl2());
						intent.putExtra("companyId", item.getId());
						TrainingListFragment.this.startActivity(intent);
					}
				});
			}
		};
		recyclerView.setAdapter(companyAdapter);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh asks for page 1, which the handler uses to replace the list rather
				// than append to it.
				loadCompanies(1);
			}
		});
		// A new timer and task are made for each view, because a cancelled Timer cannot schedule
		// again and a TimerTask cannot be scheduled twice.
		bannerTimer = new Timer();
		bannerTask = new TimerTask() {
			
			@Override
			public void run() {
				// Runs on the timer's thread, so it only posts a tick and leaves the pager change
				// to the main-thread handler.
				handler.sendEmptyMessage(2019);
			}
		};
		// Banners are fetched once per view creation, while the list is reloaded on every resume.
		requestIndexMsg();
		return view;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// cancel stops future ticks, and removeMessages drops ticks already queued, so none
		// reaches the pager of a destroyed view; clearing bannerStarted lets the next view start
		// its own timer.
		bannerTimer.cancel();
		handler.removeMessages(2019);
		bannerStarted = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The spinner is shown before the request, and the handler hides it on any message other
		// than a tick.
		refreshLayout.setRefreshing(true);
		loadCompanies(1);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
