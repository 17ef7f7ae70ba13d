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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.Shop;
import com.dordario.alarmclock.entites.request.ShopRequest;
import com.dordario.alarmclock.entites.response.ShopResponse;
import com.dordario.alarmclock.entites.util.ShopPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.mall.activity.StoreDataActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingHelper;
import com.prinorex.myclock.util.app.widget.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城: the shops, page by page; a tap opens the shop (StoreDataActivity).
 */
public class MallStoreFragment extends Fragment {
    private Context context;
    private SwipeRefreshLayout refreshLayout;
    private PagingListView listView;
    private LinearLayout noDataLayout;
    private PagingHelper pagingHelper;
    private ShopAdapter adapter;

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
            if (msg.obj instanceof ShopResponse) {
                ShopResponse response = (ShopResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    ShopPageView pageView = response.getShopPageView();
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
        headText.setText("商城");
        ((LinearLayout) view.findViewById(R.id.head)).addView(headView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        listView = (PagingListView) view.findViewById(R.id.listview);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_linear);
        pagingHelper = new PagingHelper(listView);
        adapter = new ShopAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof Shop) {
                    Intent intent = new Intent(context, StoreDataActivity.class);
                    intent.putExtra("id", ((Shop) item).getShop_id());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadShops(1);
            }
        });
        listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadShops(pagingHelper.getPageNow() + 1);
            }
        });
        loadShops(1);
        return view;
    }

    private void loadShops(int page) {
        ShopRequest request = new ShopRequest();
        request.setUser_id(PreferencesUtil.getString2(context, "id"));
        request.setPageNow(page);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.SHOP_LIST, request);
    }

    private class ShopAdapter extends BaseAdapter {
        private List<Shop> items = new ArrayList<>();

        void setItems(List<Shop> items) {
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
                convertView = LayoutInflater.from(context).inflate(R.layout.item_mall_shop, parent, false);
            }
            Shop shop = items.get(position);
            ImageView img = (ImageView) convertView.findViewById(R.id.shop_img);
            Glide.with(context).load(shop.getImg_path()).placeholder(R.mipmap.error_img)
                    .error(R.mipmap.error_img).into(img);
            ((TextView) convertView.findViewById(R.id.shop_name)).setText(shop.getName());
            return convertView;
        }
    }
}
