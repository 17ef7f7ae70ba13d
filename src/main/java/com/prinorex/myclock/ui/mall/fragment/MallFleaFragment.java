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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.LostAndFound;
import com.dordario.alarmclock.entites.request.FleaMarketRequest;
import com.dordario.alarmclock.entites.response.FleaMarketResponse;
import com.dordario.alarmclock.entites.util.LostAndFoundPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.activity.HelpLoseDatailsActivity;
import com.prinorex.myclock.ui.adapter.LostAndFoundAdapter;
import com.prinorex.myclock.ui.mall.activity.FleaMaketSendActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingHelper;
import com.prinorex.myclock.util.app.widget.PagingListView;

/**
 * 二手市场: the flea-market items, page by page, reloaded each time the tab comes back; a tap
 * opens an item (HelpLoseDatailsActivity, how "1"), the head's 发布 posts one
 * (FleaMaketSendActivity).
 */
public class MallFleaFragment extends Fragment {
    private Context context;
    private SwipeRefreshLayout refreshLayout;
    private PagingListView listView;
    private LinearLayout noDataLayout;
    private PagingHelper pagingHelper;
    private LostAndFoundAdapter adapter;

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
            if (msg.obj instanceof FleaMarketResponse) {
                FleaMarketResponse response = (FleaMarketResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    LostAndFoundPageView pageView = response.getLostAndFoundPageView();
                    if (pageView == null || pageView.getRecords() == null || pageView.getRecords().isEmpty()) {
                        if (pageView == null || pageView.getPageNow() <= 1) {
                            pagingHelper.clear();
                            adapter.setData(pagingHelper.getRecords());
                            noDataLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                        pagingHelper.addRecords(null);
                    } else {
                        pagingHelper.setRowCount((int) pageView.getRowCount());
                        pagingHelper.setPageNow(pageView.getPageNow());
                        if (pageView.getPageNow() == 1) pagingHelper.clear();
                        pagingHelper.addRecords(pageView.getRecords());
                        adapter.setData(pagingHelper.getRecords());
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
        headText.setText("二手市场");
        TextView sendText = (TextView) headView.findViewById(R.id.head_right_text);
        sendText.setVisibility(View.VISIBLE);
        sendText.setText("发布");
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FleaMaketSendActivity.class));
            }
        });
        ((LinearLayout) view.findViewById(R.id.head)).addView(headView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        listView = (PagingListView) view.findViewById(R.id.listview);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_linear);
        pagingHelper = new PagingHelper(listView);
        adapter = new LostAndFoundAdapter(context, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof LostAndFound) {
                    Intent intent = new Intent(context, HelpLoseDatailsActivity.class);
                    intent.putExtra("lost_and_found_id", ((LostAndFound) item).getId());
                    intent.putExtra("how", "1");
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadItems(1);
            }
        });
        listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadItems(pagingHelper.getPageNow() + 1);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadItems(1);
    }

    private void loadItems(int page) {
        FleaMarketRequest request = new FleaMarketRequest();
        request.setId(PreferencesUtil.getString2(context, "id"));
        request.setPageNow(page);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.FLEA_MARKET_LIST, request);
    }
}
