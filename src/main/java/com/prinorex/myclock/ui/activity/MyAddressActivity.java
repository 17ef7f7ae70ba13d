/*
 * Lists the user's delivery addresses page by page and doubles as a picker: tapping a row stores
 * that address and finishes, and finish always returns the stored address to the caller. Each load
 * goes through loadAddresses, and the reply comes back in onMessage, which feeds PagingHelper and
 * the adapter and switches between the list and an empty view. onResume and pull-to-refresh both
 * reload page 1, so edits made in MyAddressAddActivity show on return. Scrolling to the end asks
 * for the next page. The header's right text opens the add screen, and each row's edit control
 * opens the edit screen.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.request.UserReceivingAddressRequest;
import com.dordario.alarmclock.entites.response.UserReceivingAddressListResponse;
import com.dordario.alarmclock.entites.util.UserReceivingAddressPageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.adapter.AddressListAdapter;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingHelper;
import com.prinorex.myclock.util.app.widget.PagingListView;

public class MyAddressActivity extends AbsActivity implements View.OnClickListener {
	private LinearLayout headLayout;
	private ImageView headLeftImg;
	private TextView headRightText;
	private TextView headText;

	private PagingListView listView;
	private PagingHelper pagingController;
	private SwipeRefreshLayout refreshLayout;
	private LinearLayout emptyLayout;

	private AddressListAdapter addressAdapter;
	private UserReceivingAddress selectedAddress;// 选中的地址

	/**
	 * Requests page p with 10 rows for the user id kept in preferences. The reply is not returned
	 * here but handled in onMessage.
	 */
	private void loadAddresses(int p) {
		UserReceivingAddressRequest request = new UserReceivingAddressRequest();
		request.setUser_id(PreferencesUtil.getString(this, "id"));
		request.setPageNow(p);
		request.setPageSize(10);
		TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.USER_ADDRESS_LIST, request);
	}

	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.head);
		View headView = LayoutInflater.from(MyAddressActivity.this).inflate(
				R.layout.all_activity_head, null);
		headLeftImg = (ImageView) headView.findViewById(R.id.head_left_img);
		headLeftImg.setVisibility(View.VISIBLE);
		headLeftImg.setOnClickListener(this);
		headRightText = (TextView) headView.findViewById(R.id.head_right_text);
		headRightText.setText("添加新地址");
		headRightText.setTextColor(getResources().getColor(R.color.C2299cc));
		headRightText.setVisibility(View.VISIBLE);
		headRightText.setOnClickListener(this);
		headText = (TextView) headView.findViewById(R.id.head_text);
		headText.setVisibility(View.VISIBLE);
		headText.setText("收货地址");
		headLayout.addView(headView);

		listView = (PagingListView) findViewById(R.id.listview);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		pagingController = new PagingHelper(listView);
		emptyLayout = (LinearLayout) findViewById(R.id.no_data_linear);
	}

	@Override
	public void onMessage(Message message) {

		// The progress dialog and the refresh spinner are stopped before the reply is checked, so
		// they end even when the message is not an address list.
		ProgressDialogUtil.dismissProgress();
		refreshLayout.setRefreshing(false);
		if (null != message && message.obj instanceof UserReceivingAddressListResponse) {
			UserReceivingAddressListResponse resp = (UserReceivingAddressListResponse) message.obj;

			if ("200".equals(resp.getServerCode())) {
				UserReceivingAddressPageView pageData = resp.getUserReceivingAddressPageView();
				if (pageData != null) {
					pagingController.setTotalCount(Long.valueOf(pageData.getRowCount()).intValue());
					pagingController.setPageNow(pageData.getPageNow());
					// Only page 1 clears the held rows first. A refresh or onResume load therefore
					// starts the list over, while next-page loads keep the earlier rows.
					if (pageData.getPageNow() == 1) {
						pagingController.clear();
					}
					pagingController.addRecords(pageData.getRecords());
					addressAdapter.setItems(pagingController.getItems());
					// The list and the empty view are always shown as opposites: an empty result
					// hides the list and shows the placeholder.
					emptyLayout.setVisibility(pagingController.getItems().isEmpty() ? View.VISIBLE : View.GONE);
					refreshLayout.setVisibility(pagingController.getItems().isEmpty() ? View.GONE : View.VISIBLE);
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
					refreshLayout.setVisibility(View.GONE);
				}
			} else {
				// Any server code other than "200" shows the server's message and the empty view.
				ToastUtil.showShortToast(MyAddressActivity.this, resp.getMessage());
				emptyLayout.setVisibility(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void finish() {
		// Result code 1001 is set on every finish, including the back arrow. It carries
		// selectedAddress, which stays null unless a row was tapped.
		Intent result = new Intent();
		result.putExtra("userReceivingAddress", selectedAddress);
		setResult(1001, result);
		super.finish();
	}

	@Override
	public void onClick(View view) {

		// 手机震动反馈
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(80);

		switch (view.getId()) {
		case R.id.head_left_img:
			finish();
			break;
		case R.id.head_right_text:
			Intent intent = new Intent(MyAddressActivity.this,
					MyAddressAddActivity.class);
			// Started without asking for a result; the onResume reload brings the list up to date
			// when this screen returns.
			intent.putExtra("how", "0");// 0为添加新地址，1为编辑地址
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(MyAddressActivity.this);

		setContentView(R.layout.activity_my_address);
		initViews();
		// The third argument handles a row's edit control. The tapped view's tag must hold its
		// UserReceivingAddress, which is passed on with mode "1".
		addressAdapter = new AddressListAdapter(this, null,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						UserReceivingAddress address = (UserReceivingAddress) view
								.getTag();
						Intent intent = new Intent(MyAddressActivity.this,
								MyAddressAddActivity.class);
						intent.putExtra("how", "1");
						intent.putExtra("userReceivingAddress", address);
						startActivity(intent);
					}
				});
		listView.setAdapter(addressAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
				// Picking a row ends the screen at once, and the overridden finish hands the
				// address back.
				selectedAddress = (UserReceivingAddress) parent.getAdapter()
						.getItem(position);
				finish();
			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadAddresses(1);
			}
		});
		listView.setOnLoadListener(new PagingListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// The next page is one past the page PagingHelper last recorded from a reply.
				loadAddresses(pagingController.getCurrentPage() + 1);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Progress is shown only for the onResume load, and onMessage dismisses it.
		ProgressDialogUtil.showCustomProgress(this, null);
		loadAddresses(1);
	}
}
