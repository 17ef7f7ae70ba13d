/*
 * Lists the user's shop orders page by page with pull-to-refresh, showing each order's status,
 * goods image, name, quantity and point total. Page loading follows the same pattern as the
 * address list: loadPage goes through messageHandler, dispatchMessage replaces or appends rows,
 * and the footer fetches the next page while pageView reports more rows, guarded by loadingMore.
 * The status change sent by cancelOrder passes the local handler instead, which reloads page 1 on
 * success. Tapping a row opens OrderDetaActivity, and onResume reloads page 1 on every return.
 */
package com.prinorex.myclock.view.and.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.ShopDetailed;
import com.dordario.alarmclock.entites.request.ShopOrderRequest;
import com.dordario.alarmclock.entites.response.ShopOrderResponse;
import com.dordario.alarmclock.entites.util.ShopOrderPageView;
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
 * 兑换清单
 */
public class ExchangeListActivity extends AbsActivity implements View.OnClickListener {

    private ImageView backImage;  // 返回
    private TextView titleText;   // 标题
    private RecyclerView recyclerView;
    private RecyclerAdapter<ShopDetailed> adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Metadata of the most recent page reply; the footer reads its row count and page number.
     */
    private ShopOrderPageView pageView;
    private ImageView emptyImage;
    /**
     * Prevents duplicate next-page requests; the footer sets it and each dispatchMessage call
     * clears it.
     */
    private boolean loadingMore;

    // 修改订单状态
    private void cancelOrder(String orderId) {
        ProgressDialogUtil.showCustomProgress(this, null);

        ShopOrderRequest request = new ShopOrderRequest();

        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setShop_order_id(orderId);

        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.editOrderStatusUrl, request);
    }

    /**
     * Pages of 10 with no progress dialog; the refresh spinner or the footer view shows the load.
     */
    private void loadPage(int pageNow) {
        ShopOrderRequest request = new ShopOrderRequest();

        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setPageNow(pageNow);
        request.setPageSize(10);

        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getShopOrderByAllListUrl, request);
    }

    private void initViews() {
        // 返回
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        // 标题
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("兑换记录");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyImage = (ImageView) findViewById(R.id.kong);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        loadingMore = false;
        refreshLayout.setRefreshing(false);
        if (msg != null && msg.obj instanceof ShopOrderResponse) {
            ShopOrderResponse response = (ShopOrderResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                pageView = response.getShopOrderPageView();

                if (pageView != null) {
                    // Page 1 replaces the rows and later pages append; e.g. after pages 1 and 2 of
                    // 10 rows each, the adapter holds 20. The empty image follows the adapter
                    // count, and a null pageView clears the list.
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img: { // 返回
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_exchange_list);

        initViews();

        // Built after initViews with null initial data; its footer and item bindings read pageView
        // and loadingMore from this activity.
        adapter = new RecyclerAdapter<ShopDetailed>(this, R.layout.item_exchange_list, R.layout.paging_listview_footview, null) {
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
            public void bindItem(CommonViewHolder holder, final ShopDetailed order, int position) {
                // SHOP_ORDER:订单状态（1:已付款2:已发货3:已签收）
                if (order.getOrder_status() != null) {
                    switch (order.getOrder_status()) {
                        case "1": {
                            holder.setText(R.id.order_state, "已付款");
                            holder.setVisible(R.id.look_order, false);
                            holder.setVisible(R.id.relative_layout, true);
                            holder.setClickable(R.id.father_layout, true);
                            break;
                        }
                        case "2": {
                            holder.setText(R.id.order_state, "已发货");
                            holder.setVisible(R.id.look_order, true);
                            holder.setVisible(R.id.relative_layout, true);
                            holder.setClickable(R.id.father_layout, true);
                            break;
                        }
                        case "3": {
                            holder.setText(R.id.order_state, "已签收");
                            holder.setVisible(R.id.look_order, false);
                            holder.setVisible(R.id.relative_layout, true);
                            holder.setClickable(R.id.father_layout, true);
                            break;
                        }
                        default: {
                            holder.setText(R.id.order_state, "已失效");
                            holder.setVisible(R.id.look_order, false);
                            holder.setVisible(R.id.relative_layout, false);
                            holder.setClickable(R.id.father_layout, false);
                            break;
                        }
                    }
                }

                holder.setText(R.id.order_code, "订单编号:" + order.getIdentifier());

                ImageView orderImage = (ImageView) holder.findView(R.id.order_image);
                // The same error image serves as the placeholder while loading and as the fallback
                // when loading fails.
                Glide.with(ExchangeListActivity.this).load(order.getGoods_img_path()).placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(orderImage);

                holder.setText(R.id.order_name, order.getGoods_name());
                holder.setText(R.id.add_number, "x" + order.getGoods_quantity());
                holder.setText(R.id.order_integral, order.getTotal_point() + "积分");

                // Visible only for status "2"; it sends the status change for this order through
                // cancelOrder.
                holder.setOnClick(R.id.look_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(order.getShop_order_id());
                    }
                });

                // Opens the detail screen keyed by this order's shop_order_id.
                holder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看订单详情
                        Intent orderDetaIntent = new Intent(ExchangeListActivity.this, OrderDetaActivity.class);
                        orderDetaIntent.putExtra("shop_order_id", order.getShop_order_id());
                        startActivity(orderDetaIntent);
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

    /**
     * Receives the status-change reply from cancelOrder. Each of the four numeric codes shows a
     * toast. For 292 and 293, a String obj is shown and obj is then nulled in every case, which
     * keeps those messages out of the response branch below.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291: {
                    ToastUtil.showShortToast(ExchangeListActivity.this, "网络异常,请稍后重试");
                    break;
                }
                case 292: {
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(ExchangeListActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                }
                case 293: {
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(ExchangeListActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                }
                case 294: {
                    ToastUtil.showShortToast(ExchangeListActivity.this, "服务数据异常");
                    break;
                }
                default:
                    break;
            }

            // A "200" status-change reply shows the spinner and reloads page 1 so the new status
            // appears; other codes show the server message.
            if (msg != null && msg.obj instanceof ShopOrderResponse) {
                ShopOrderResponse response = (ShopOrderResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    refreshLayout.setRefreshing(true);
                    loadPage(1);
                } else {
                    ToastUtil.showShortToast(ExchangeListActivity.this, response.getMessage());
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs right after onCreate, so it performs the first load as well as the reload
        // after returning from the detail screen.
        refreshLayout.setRefreshing(true);
        loadPage(1);
    }

}
