/*
 * Shows the user's point balance and a paged list of point transactions, with links to the
 * exchange records and the gift list. onResume reloads page 1 every time the screen becomes
 * visible, so the balance and history are fetched again after returning from those screens. Paging
 * works as in the gift list: the adapter footer requests the next page of 10 records while the
 * server reports more rows. loadingMore keeps only one such request in flight at a time.
 * dispatchMessage fills the balance, then replaces or appends records depending on the page
 * number.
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

import com.dordario.alarmclock.entites.ext.PointRecord;
import com.dordario.alarmclock.entites.request.PointRequest;
import com.dordario.alarmclock.entites.response.PointResponse;
import com.dordario.alarmclock.entites.util.PointRecordPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;

/**
 * 我的积分
 */
public class MyIntegralActivity extends AbsActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;
    private TextView recordsText;
    private TextView moneyText;
    // 兑好礼的入口
    private TextView ticketText;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerAdapter<PointRecord> recordAdapter;
    private ImageView emptyView;
    // 积分交易记录
    private PointRecordPageView recordPage;
    /**
     * Set when the footer starts a next-page request and cleared by any message in
     * dispatchMessage.
     */
    private boolean loadingMore = false;

    /**
     * Sends a verified request for one page of 10 records for the user id stored under "id"; the
     * response comes back through dispatchMessage.
     */
    private void loadRecords(int pageNow) {
        PointRequest request = new PointRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setPageSize(10);
        request.setPageNow(pageNow);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getPointRecordUrl, request);
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("我的积分");
        recordsText = (TextView) findViewById(R.id.head_right_text);
        recordsText.setOnClickListener(this);
        recordsText.setVisibility(View.VISIBLE);
        recordsText.setText("兑换记录");

        moneyText = (TextView) findViewById(R.id.money);

        ticketText = (TextView) findViewById(R.id.ticket);
        ticketText.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyView = (ImageView) findViewById(R.id.kong);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_my_integral);
        initViews();
        recordAdapter = new RecyclerAdapter<PointRecord>(this, R.layout.c_item_my_money, R.layout.paging_listview_footview, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
                // Requests pageNow+1 while the server's row count exceeds the footer position. For
                // example, 15 rows with the footer at 10 loads page 2, and the footer at 15 is
                // hidden.
                if (recordPage.getRowCount() > position) {
                    holder.setVisible(R.id.footview, true);
                    if (!loadingMore) {
                        loadingMore = true;
                        loadRecords(recordPage.getPageNow() + 1);
                    }
                } else {
                    holder.setVisible(R.id.footview, false);
                }
            }

            @Override
            public void bindItem(CommonViewHolder holder, PointRecord pointRecord, int position) {
                // 交易类型
                holder.setText(R.id.money, pointRecord.getType_name() + "");
                holder.setText(R.id.time, pointRecord.getIns_ymdhms());
                // 交易积分
                holder.setText(R.id.type, pointRecord.getPoint() + "");
            }
        };

        recyclerView.setAdapter(recordAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords(1);
            }
        });
    }

    /**
     * Loading starts here rather than in onCreate, so the first load and every later return to the
     * screen both fetch page 1 with the spinner shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshLayout.setRefreshing(true);
        loadRecords(1);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        if (null != msg && null != msg.obj && msg.obj instanceof PointResponse) {
            PointResponse res = (PointResponse) msg.obj;
            // The balance is written before the server code is checked, so a non-"200" response
            // still updates it.
            moneyText.setText("" + res.getTotal_point());
            if ("200".equals(res.getServerCode())) {
                recordPage = res.getPointRecordPageView();
                if (null != recordPage) {
                    if (recordPage.getPageNow() == 1) {
                        recordAdapter.setData(recordPage.getRecords());
                    } else {
                        recordAdapter.addData(recordPage.getRecords());
                    }
                    // The empty image follows the adapter's item count after the set or append, so
                    // an empty page 1 shows it.
                    emptyView.setVisibility(recordAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // No page view in a successful response clears the list and shows the empty
                    // image.
                    recordAdapter.setData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShortToast(this, res.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The header right text opens the exchange record list and the ticket view opens the gift
        // list; neither closes this screen.
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_right_text:
                startActivity(new Intent(this, ExchangeListActivity.class));
                break;
            case R.id.ticket:
                startActivity(new Intent(this, GiftListActivity.class));
                break;
        }
    }
}
