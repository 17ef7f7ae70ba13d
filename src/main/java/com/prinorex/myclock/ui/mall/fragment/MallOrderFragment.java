package com.prinorex.myclock.ui.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.ShopDetailed;
import com.dordario.alarmclock.entites.request.ShopOrderRequest;
import com.dordario.alarmclock.entites.response.ShopOrderResponse;
import com.dordario.alarmclock.entites.util.ShopOrderPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.mall.activity.OrderDatailsActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingHelper;
import com.prinorex.myclock.util.app.widget.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: the user's shop orders, page by page, reloaded each time the tab comes back; a tap
 * opens the order (OrderDatailsActivity).
 */
public class MallOrderFragment extends Fragment {
    private static final String[] STATUS = {"等待付款", "等待配送", "等待收货", "已完成", "申请退货", "正在退货", "已退货", "已取消交易"};
    private Context context;
    private SwipeRefreshLayout refreshLayout;
    private PagingListView listView;
    private LinearLayout noDataLayout;
    private PagingHelper pagingHelper;
    private OrderAdapter adapter;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshLayout.setRefreshing(false);
            if (msg.what == 291) {
                ToastUtil.showShortToast(context, "网络异常,请稍后重试");
            } else if (msg.what == 294) {
                ToastUtil.showShortToast(context, "服务数据异常");
            } else if (msg.obj instanceof String) {
                ToastUtil.showShortToast(context, (String) msg.obj);
            }
            if (msg.obj instanceof ShopOrderResponse) {
                ShopOrderResponse response = (ShopOrderResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    ShopOrderPageView pageView = response.getShopOrderPageView();
                    if (pageView == null || pageView.getRecords() == null || pageView.getRecords().isEmpty()) {
                        if (pageView == null || pageView.getPageNow() <= 1) {
                            pagingHelper.clear();
                            adapter.setItems(pagingHelper.getRecords());
                            noDataLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                        pagingHelper.addRecords(null);
                    } else {
                        pagingHelper.setRowCount((int) pageView.getRowCount());
                        pagingHelper.setPageNow(pageView.getPageNow());
                        if (pageView.getPageNow() == 1) pagingHelper.clear();
                        pagingHelper.addRecords(pageView.getRecords());
                        adapter.setItems(pagingHelper.getRecords());
                        noDataLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showShortToast(context, response.getMessage());
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_mall_list, container, false);
        View headView = inflater.inflate(R.layout.all_activity_head, null);
        TextView headText = (TextView) headView.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("我的订单");
        ((LinearLayout) view.findViewById(R.id.head)).addView(headView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        listView = (PagingListView) view.findViewById(R.id.listview);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_linear);
        pagingHelper = new PagingHelper(listView);
        adapter = new OrderAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof ShopDetailed) {
                    Intent intent = new Intent(context, OrderDatailsActivity.class);
                    intent.putExtra("shopDetailed", (ShopDetailed) item);
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders(1);
            }
        });
        listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadOrders(pagingHelper.getPageNow() + 1);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOrders(1);
    }

    private void loadOrders(int page) {
        ShopOrderRequest request = new ShopOrderRequest();
        request.setUser_id(PreferencesUtil.getString2(context, "id"));
        request.setPageNow(page);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.SHOP_ORDER_LIST, request);
    }

    private class OrderAdapter extends BaseAdapter {
        private List<ShopDetailed> items = new ArrayList<>();

        void setItems(List<ShopDetailed> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_order, parent, false);
            }
            ShopDetailed order = items.get(position);
            ((TextView) convertView.findViewById(R.id.order_shop_name)).setText(order.getShop_name());
            String status = "";
            try {
                status = STATUS[Integer.parseInt(order.getOrder_status())];
            } catch (RuntimeException e) {
                // an unknown status shows no text
            }
            ((TextView) convertView.findViewById(R.id.order_status)).setText(status);
            ((TextView) convertView.findViewById(R.id.order_money)).setText("¥ " + order.getOrder_amount_total());
            ((TextView) convertView.findViewById(R.id.order_time)).setText(order.getIns_ymdhms());
            return convertView;
        }
    }
}
