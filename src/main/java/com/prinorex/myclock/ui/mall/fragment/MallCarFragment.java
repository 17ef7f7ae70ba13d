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
import com.dordario.alarmclock.entites.ext.ShoppingTrolley;
import com.dordario.alarmclock.entites.request.ShopOrderRequest;
import com.dordario.alarmclock.entites.request.ShoppingTrolleyRequest;
import com.dordario.alarmclock.entites.response.ShoppingTrolleyResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.mall.activity.OrderAccountActivity;
import com.prinorex.myclock.ui.mall.activity.StoreDataActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: the user's cart, one row per shop with its goods, reloaded each time the tab comes back.
 * A shop's 去结算 settles that shop's cart the way its shop page does (SHOP_ORDER →
 * OrderAccountActivity, how "0"); a tap on the row opens the shop (StoreDataActivity).
 */
public class MallCarFragment extends Fragment {
    private Context context;
    private SwipeRefreshLayout refreshLayout;
    private PagingListView listView;
    private LinearLayout noDataLayout;
    private CarAdapter adapter;

    private boolean showError(Message msg) {
        if (msg.what == 291) {
            ToastUtil.showShortToast(context, "网络异常,请稍后重试");
        } else if (msg.what == 294) {
            ToastUtil.showShortToast(context, "服务数据异常");
        } else if (msg.obj instanceof String) {
            ToastUtil.showShortToast(context, (String) msg.obj);
        }
        return msg.obj instanceof ShoppingTrolleyResponse;
    }

    private Handler listHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshLayout.setRefreshing(false);
            if (showError(msg)) {
                ShoppingTrolleyResponse response = (ShoppingTrolleyResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    List<ShopDetailed> shops = response.getShopDetaileds();
                    if (shops == null || shops.isEmpty()) {
                        adapter.setItems(new ArrayList<ShopDetailed>());
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        adapter.setItems(shops);
                        noDataLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showShortToast(context, response.getMessage());
                }
            }
        }
    };

    private Handler checkoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.dismissProgress();
            if (showError(msg)) {
                ShoppingTrolleyResponse response = (ShoppingTrolleyResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    Intent intent = new Intent(context, OrderAccountActivity.class);
                    intent.putExtra("how", "0");
                    intent.putExtra("shoppingTrolleyResponse", response);
                    startActivity(intent);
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
        headText.setText("购物车");
        ((LinearLayout) view.findViewById(R.id.head)).addView(headView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        listView = (PagingListView) view.findViewById(R.id.listview);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_linear);
        adapter = new CarAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof ShopDetailed) {
                    Intent intent = new Intent(context, StoreDataActivity.class);
                    intent.putExtra("id", ((ShopDetailed) item).getShop_id());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCart();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCart();
    }

    private void loadCart() {
        ShoppingTrolleyRequest request = new ShoppingTrolleyRequest();
        request.setUser_id(PreferencesUtil.getString2(context, "id"));
        TokenRequestSender.sendVerifiedRequest(context, listHandler, ApiUrls.SHOPPING_TROLLEY_LIST, request);
    }

    private void checkout(String shopId) {
        ProgressDialogUtil.showCustomProgress(context, null);
        ShopOrderRequest request = new ShopOrderRequest();
        request.setUser_id(PreferencesUtil.getString2(context, "id"));
        request.setShop_id(shopId);
        TokenRequestSender.sendVerifiedRequest(context, checkoutHandler, ApiUrls.SHOP_ORDER, request);
    }

    private class CarAdapter extends BaseAdapter {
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
                convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_car, parent, false);
            }
            final ShopDetailed shop = items.get(position);
            ((TextView) convertView.findViewById(R.id.car_shop_name)).setText(shop.getShop_name());
            LinearLayout goodsLayout = (LinearLayout) convertView.findViewById(R.id.car_goods_layout);
            goodsLayout.removeAllViews();
            if (shop.getShoppingTrolleys() != null) {
                for (ShoppingTrolley goods : shop.getShoppingTrolleys()) {
                    View goodsView = LayoutInflater.from(context).inflate(R.layout.view_items_view, goodsLayout, false);
                    String property = goods.getGoods_property_name1() == null ? "" : goods.getGoods_property_name1();
                    ((TextView) goodsView.findViewById(R.id.view_items_name_text)).setText(goods.getGoods_name() + property);
                    ((TextView) goodsView.findViewById(R.id.view_items_number_text)).setText("x" + goods.getQuantity());
                    ((TextView) goodsView.findViewById(R.id.view_items_money_text)).setText("¥ " + goods.getPrice());
                    goodsLayout.addView(goodsView);
                }
            }
            ((TextView) convertView.findViewById(R.id.car_money)).setText("¥ " + shop.getProduct_amount_total());
            convertView.findViewById(R.id.car_account).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkout(shop.getShop_id());
                }
            });
            return convertView;
        }
    }
}
