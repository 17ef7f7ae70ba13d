/*
 * Shows the company's recommend-fee records as a paged list with pull-to-refresh, endless loading
 * and links to the add screen. loadPage requests one page of ten and remembers the page number,
 * and dispatchMessage puts the reply into the adapter. A reply for page 1 replaces the list, and
 * any other page is appended. Binding the adapter's footer triggers the next page, and
 * requestedPage is the shared state that keeps this from firing twice for one page. onResume
 * reloads page 1 each time the screen comes to the front, so a record added on the add screen
 * appears on return.
 */
package com.prinorex.myclock.view.traing.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.RecommendFee;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.dordario.alarmclock.entites.util.RecommendFeePageView;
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

public class TuiJianFeiActivity extends AbsActivity implements View.OnClickListener {
    private ImageView leftImage;
    private TextView titleText;
    private TextView rightText;
    //刷新
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    private RecyclerAdapter<RecommendFee> adapter;
    //分页对象
    private RecommendFeePageView pageView;
    //最近请求的页码
    private int requestedPage;

    /**
     * The company id comes from the "id" preference, and the reply arrives later on
     * messageHandler.
     */
    private void loadPage(int pageNow) {
        requestedPage = pageNow;
        TrainedRequest request = new TrainedRequest();
        request.setCompany_id(PreferencesUtil.getString(this, "id"));
        request.setPageNow(pageNow);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getRecommendFeeListUrl,
                request);
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("推荐费管理");
        rightText = (TextView) findViewById(R.id.head_right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("新增推荐费");
        rightText.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = (ImageView) findViewById(R.id.kong);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        // Stops the spinner started in onResume or by a pull, whatever the reply is.
        refreshLayout.setRefreshing(false);
        if (msg == null || !(msg.obj instanceof TrainedResponse)) {
            // Resetting to 0 lets the next footer bind retry: with pageNow 2, 0 <= 2 requests page
            // 3 again.
            requestedPage = 0;
            return;
        }
        TrainedResponse response = (TrainedResponse) msg.obj;
        if ("200".equals(response.getServerCode())) {
            pageView = response.getRecommendFeePageView();
            if (pageView != null) {
                // Page 1 replaces the rows, so a refresh drops any later pages already shown;
                // every other page is appended.
                if (pageView.getPageNow() == 1) {
                    adapter.setData(pageView.getRecords());
                } else {
                    adapter.addData(pageView.getRecords());
                }
                // Checked against the adapter's total after the merge, so an empty later page does
                // not bring back the empty image over rows already shown.
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            } else {
                // A success without a page object clears the list.
                adapter.setData(null);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            requestedPage = 0;
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                this.finish();
                break;
            case R.id.head_right_text:
                Intent intent = new Intent(this, TuiJianFeiAddActivity.class);
                // "0" opens the add screen empty; item rows pass "1" together with their record.
                intent.putExtra("how", "0");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_ct_tjf);

        initViews();
        adapter = new RecyclerAdapter<RecommendFee>(this, R.layout.item_cc_tuijianfei, R.layout
                .paging_listview_footview, null) {

            @Override
            public void bindFooter(CommonViewHolder viewHolder, int moreViewPosition) {
                // Binding the footer requests the next page while the server reports more rows
                // than the footer's position and that page isn't already requested. For example,
                // with rowCount 25 a footer at 20 requests pageNow + 1, while a footer at 25 is
                // hidden and nothing is requested.
                if (pageView.getRowCount() > moreViewPosition) {
                    viewHolder.setVisible(R.id.footview, true);
                    // After page 1 arrives, requestedPage is 1, and 1 <= 1 requests page 2, which
                    // raises requestedPage to 2. Any further bind before page 2 arrives sees 2 > 1
                    // and sends nothing.
                    if (requestedPage <= pageView.getPageNow()) {
                        loadPage(pageView.getPageNow() + 1);
                    }
                } else {
                    viewHolder.setVisible(R.id.footview, false);
                }
            }

            @Override
            public void bindItem(CommonViewHolder viewHolder, final RecommendFee item, final
            int position) {
                viewHolder.setText(R.id.item_name, item.getUser_name());
                viewHolder.setText(R.id.item_money, item.getMoney() + "");
                viewHolder.setOnClick(R.id.add_money, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TuiJianFeiActivity.this, TuiJianFeiAddActivity
                                .class);
                        intent.putExtra("how", "1");
                        // The whole RecommendFee goes into the intent as a Serializable, and the
                        // add screen reads it back when "how" is "1".
                        intent.putExtra("recommendFee", item);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // The touch listener lets item rows be swiped.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        //设置下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from page 1, so its reply replaces the list.
                loadPage(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is turned on by hand here because this load starts without a pull gesture.
        refreshLayout.setRefreshing(true);
        loadPage(1);
    }
}
