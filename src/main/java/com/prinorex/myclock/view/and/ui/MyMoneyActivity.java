/*
 * Shows the user's wallet balance and a paged list of records, fetched ten rows per request using
 * the stored "id". Each resume and each swipe asks for page 1. Binding the list footer asks for
 * the next page while the server's row count is above the footer position, and loadingMore blocks
 * duplicate requests until a reply comes. dispatchMessage handles each reply: page 1 replaces the
 * list, later pages append, and the empty image shows when the list has no items. Tapping
 * tixian_layout opens MyMoneyExtractActivity.
 */
package com.prinorex.myclock.view.and.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Purse;
import com.dordario.alarmclock.entites.request.PurseRequest;
import com.dordario.alarmclock.entites.response.PurseResponse;
import com.dordario.alarmclock.entites.util.PursePageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;

import java.util.List;

public class MyMoneyActivity extends AbsActivity implements View.OnClickListener {

	private ImageView leftImage;
	private TextView titleText, moneyText;
	private LinearLayout extractLayout;
	private SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	/**
	 * Each item row shows amount, time and type; a footer row drives loading of further pages.
	 */
	private RecyclerAdapter<Purse> purseAdapter;
	/**
	 * Latest page from the server; bindFooter reads its row count and page number, and it is null
	 * until the first successful reply sets it.
	 */
	private PursePageView pursePage;
	private ImageView emptyView;
	/**
	 * True while a next-page request is pending, from bindFooter until dispatchMessage clears it.
	 */
	private boolean loadingMore;

	/**
	 * The page size is fixed at 10, so page n covers records 10*(n-1)+1 to 10*n.
	 */
	private void requestPurse(int pageNow) {
		PurseRequest request = new PurseRequest();
		request.setId(PreferencesUtil.getString(this, "id"));
		request.setPageSize(10);
		request.setPageNow(pageNow);
		TokenRequestSender.sendVerifiedRequest(this, messageHandler,
				ApiUrls.getPurseUrl, request);
	}

	private void initViews() {
		leftImage = (ImageView) findViewById(R.id.head_left_img);
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.head_text);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("我的钱包");

		moneyText = (TextView) findViewById(R.id.money);

		extractLayout = (LinearLayout) findViewById(R.id.tixian_layout);
		extractLayout.setOnClickListener(this);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);

		recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		emptyView = (ImageView) findViewById(R.id.kong);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		setContentView(R.layout.c_activity_my_money);
		initViews();
		purseAdapter = new RecyclerAdapter<Purse>(this,
				R.layout.c_item_my_money, R.layout.paging_listview_footview,
				null) {

			@Override
			public void bindFooter(CommonViewHolder helper, int position) {
				// Example: if the server reports 25 rows and the footer is bound at position 10,
				// 25 > 10, so page 2 is requested; at position 25 the footer is hidden and nothing
				// more is loaded.
				if (pursePage.getRowCount() > position) {
					helper.setVisible(R.id.footview, true);
					if (!loadingMore) {
						loadingMore = true;
						requestPurse(pursePage.getPageNow() + 1);
					}
				} else {
					helper.setVisible(R.id.footview, false);
				}
			}

			@Override
			public void bindItem(CommonViewHolder helper, Purse item,
					int position) {
				helper.setText(R.id.money, item.getMoney() + "");
				helper.setText(R.id.time, item.getIns_ymdhms());
				// A null type clears the view's text.
				if (item.getType()!=null) {
					helper.setText(R.id.type, item.getType());
				} else {
					helper.setText(R.id.type, "");
				}
			}
		};

		recyclerView.setAdapter(purseAdapter);

		// 刷新
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A swipe always reloads from the first page; the reply then replaces the list.
				requestPurse(1);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The spinner shows during the reload that runs each time the screen comes back, such as
		// after returning from the tixian_layout screen.
		refreshLayout.setRefreshing(true);
		requestPurse(1);
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Every reply, success or error, stops the spinner and clears loadingMore, so a failed
		// page load is requested again the next time the footer is bound.
		ProgressDialogUtil.dismissProgress();
		refreshLayout.setRefreshing(false);
		loadingMore = false;
		if (msg != null && msg.obj instanceof PurseResponse) {
			PurseResponse response = (PurseResponse) msg.obj;
			// The balance text is updated from every PurseResponse, before the server code is
			// checked.
			moneyText.setText(response.getTx_balance() + "");
			if ("200".equals(response.getServerCode())) {
				pursePage = response.getPursePageView();
				if (pursePage != null) {
					// Page 1 replaces the rows, so a refresh drops pages loaded earlier; any other
					// page is appended.
					if (pursePage.getPageNow() == 1) {
						purseAdapter.setData(pursePage.getRecords());
					} else {
						purseAdapter.addData(pursePage.getRecords());
					}
					emptyView.setVisibility(purseAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
				} else {
					// A successful reply without a page clears the list and shows the empty image.
					purseAdapter.setData((List<Purse>) null);
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				ToastUtil.showShortToast(MyMoneyActivity.this,
						response.getMessage());
			}
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.head_left_img:
			finish();
			break;
		case R.id.tixian_layout:
			startActivity(new Intent(MyMoneyActivity.this,
					MyMoneyExtractActivity.class));
			break;
		default:
			break;
		}
	}
}
