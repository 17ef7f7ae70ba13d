/*
 * Shows the user's delivery addresses as a paged list with pull-to-refresh, swipeable rows, and
 * edit and delete actions on each row. loadPage and deleteAddress both send through
 * messageHandler, and dispatchMessage handles either reply: a page of results replaces or extends
 * the adapter data, and a successful delete reloads page 1. The pageView from the latest page
 * reply and the loadingMore flag are shared with the adapter footer, which requests the next page
 * while rows remain. onResume reloads page 1 on every return, which is how changes made in
 * AddAddressActivity appear.
 */
package com.prinorex.myclock.view.and.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.request.UserReceivingAddressRequest;
import com.dordario.alarmclock.entites.response.UserReceivingAddressListResponse;
import com.dordario.alarmclock.entites.response.UserReceivingAddressResponse;
import com.dordario.alarmclock.entites.util.UserReceivingAddressPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;

/**
 * 地址列表
 */

public class AddAddressListActivity extends AbsActivity implements View.OnClickListener {

    private ImageView backImage;  // 返回
    private TextView titleText;   // 标题
    private TextView addText;     // 添加地址
    private RecyclerView recyclerView;
    private RecyclerAdapter<UserReceivingAddress> adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Metadata of the latest page reply; the footer reads its row count and page number to decide
     * whether, and which, page to load next.
     */
    private UserReceivingAddressPageView pageView;
    /**
     * Set when the footer requests a page and cleared by each dispatchMessage call, so repeated
     * footer binds send one next-page request at a time.
     */
    private boolean loadingMore = false;
    private ImageView emptyImage;

    // 删除地址
    private void deleteAddress(String addressId) {
        ProgressDialogUtil.showCustomProgress(this, null);

        UserReceivingAddressRequest request = new UserReceivingAddressRequest();

        request.setUser_id(PreferencesUtil.getString(this, "id")); //用户ID
        request.setBos(PreferencesUtil.getString(this, "bos"));
        request.setId(addressId); //地址id

        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.delUserReceivingAddressUrl, request);
    }

    /**
     * Requests page pageNow in pages of 10. No progress dialog is shown here; the refresh spinner
     * or the footer view shows the load instead.
     */
    private void loadPage(int pageNow) {
        UserReceivingAddressRequest request = new UserReceivingAddressRequest();

        request.setUser_id(PreferencesUtil.getString(this, "id")); //用户ID
        request.setBos(PreferencesUtil.getString(this, "bos"));
        request.setPageSize(10); // 每页显示的记录数
        request.setPageNow(pageNow); //当前第几页

        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getUserReceivingAddressListUrl, request);
    }

    private void initViews() {
        // 返回
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        // 标题
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("兑好礼");
        // 添加地址
        addText = (TextView) findViewById(R.id.head_right_text);
        addText.setVisibility(View.VISIBLE);
        addText.setOnClickListener(this);
        addText.setText("添加地址");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyImage = (ImageView) findViewById(R.id.kong);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        if (msg != null && msg.obj instanceof UserReceivingAddressListResponse) {
            UserReceivingAddressListResponse response = (UserReceivingAddressListResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                pageView = response.getUserReceivingAddressPageView();

                if (pageView != null) {
                    // Page 1 replaces the rows and later pages append; e.g. after page 1 with 10
                    // rows, page 2 adds up to 10 more. The empty image follows the adapter count,
                    // and a null pageView clears the list.
                    if (pageView.getPageNow() == 1) {
                        adapter.setData(pageView.getRecords());
                    } else {
                        adapter.addData(pageView.getRecords());
                    }
                    emptyImage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    adapter.setData(null);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        // Delete replies arrive as a single-address response. Success shows the spinner and
        // reloads page 1, because the deleted row is not removed locally.
        if (msg != null && msg.obj instanceof UserReceivingAddressResponse) {
            UserReceivingAddressResponse response = (UserReceivingAddressResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                refreshLayout.setRefreshing(true);
                loadPage(1);
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img: { // 返回
                finish();
                break;
            }
            case R.id.head_right_text: { // 添加地址
                Intent addressIntent = new Intent(this, AddAddressActivity.class);
                // how "0" opens the editor in create mode; the new address appears when onResume
                // reloads.
                addressIntent.putExtra("how", "0");
                startActivity(addressIntent);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_add_address_list);

        initViews();

        // Built after initViews with null initial data; the footer and item bindings read pageView
        // and loadingMore from this activity.
        adapter = new RecyclerAdapter<UserReceivingAddress>(this, R.layout.item_address_list, R.layout.paging_listview_footview, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int itemCount) {
                // 还有未加载的记录时加载下一页
                if (pageView.getRowCount() > itemCount) {
                    holder.setVisible(R.id.footview, true);
                    if (!loadingMore) {
                        loadingMore = true;
                        loadPage(pageView.getPageNow() + 1);
                    }
                } else {
                    holder.setVisible(R.id.footview, false);
                }
            }

            @Override
            public void bindItem(CommonViewHolder holder, final UserReceivingAddress address, int position) {
                holder.setText(R.id.name, address.getConsignee());
                holder.setText(R.id.tel, address.getTel());
                // Region text and detail are joined with no separator.
                holder.setText(R.id.address, address.getAddress() + address.getDetail());

                // 是否是默认收货地址,1(非默认),0(默认)
                holder.setVisible(R.id.default_text, address.getIs_default() != null && "0".equals(address.getIs_default()));

                // 点击编辑
                holder.setOnClick(R.id.edit_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent editIntent = new Intent(AddAddressListActivity.this, AddAddressActivity.class);
                        // how "1" plus the address id make AddAddressActivity load and then update
                        // this record.
                        editIntent.putExtra("how", "1");
                        editIntent.putExtra("id", address.getId());
                        startActivity(editIntent);
                    }
                });

                // 删除
                holder.setOnClick(R.id.delect, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress(address.getId());
                    }
                });
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs right after onCreate, so it performs the first load as well as the reload
        // after returning from the editor.
        refreshLayout.setRefreshing(true);
        loadPage(1);
    }

}
