package com.prinorex.myclock.ui.fragment.home;

import android.content.Context;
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

import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingHelper;
import com.prinorex.myclock.util.app.widget.PagingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A home tab: a title, one or two actions that open the tab's screens, and the user's items of
 * that kind, page by page (reloaded each time the tab shows); a tap opens the item.
 */
abstract class HomeTabFragment<T> extends Fragment {
    protected Context context;
    private SwipeRefreshLayout refreshLayout;
    private PagingListView listView;
    private LinearLayout noDataLayout;
    protected PagingHelper pagingHelper;
    private final ItemAdapter adapter = new ItemAdapter();

    /** Request codes 291 to 294 toast as the activities do; every other reply goes to onReply. */
    protected final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (context == null) {
                return;
            }
            if (msg.what == 291) {
                ToastUtil.showShortToast(context, "网络异常,请稍后重试");
            } else if (msg.what == 294) {
                ToastUtil.showShortToast(context, "服务数据异常");
            } else if (msg.obj instanceof String) {
                ToastUtil.showShortToast(context, (String) msg.obj);
            } else if (msg.obj != null) {
                onReply(msg.obj);
            }
        }
    };

    protected abstract String title();

    /** Texts of the actions above the list; a null second hides it. */
    protected abstract String[] actions();

    protected abstract void onAction(int index);

    protected abstract void loadPage(int page);

    protected abstract void onReply(Object response);

    protected abstract String itemTitle(T item);

    protected abstract String itemDetail(T item);

    protected abstract void onItemClick(T item);

    /** Puts one page from the server into the list (page 1 replaces what is shown). */
    @SuppressWarnings("unchecked")
    protected void showPage(long rowCount, int pageNow, List<T> records) {
        if (pageNow <= 1 && (records == null || records.isEmpty())) {
            pagingHelper.clear();
            adapter.setItems(new ArrayList<T>());
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        noDataLayout.setVisibility(View.GONE);
        pagingHelper.setRowCount((int) rowCount);
        pagingHelper.setPageNow(pageNow);
        if (pageNow <= 1) {
            pagingHelper.clear();
        }
        pagingHelper.addRecords(records);
        adapter.setItems(pagingHelper.getRecords());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
        View headView = inflater.inflate(R.layout.all_activity_head, null);
        TextView headText = (TextView) headView.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText(title());
        ((LinearLayout) view.findViewById(R.id.head)).addView(headView);

        String[] actions = actions();
        TextView[] actionViews = {(TextView) view.findViewById(R.id.tab_action_one),
                (TextView) view.findViewById(R.id.tab_action_two)};
        for (int i = 0; i < actionViews.length; i++) {
            if (i < actions.length && actions[i] != null) {
                final int index = i;
                actionViews[i].setVisibility(View.VISIBLE);
                actionViews[i].setText(actions[i]);
                actionViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAction(index);
                    }
                });
            }
        }

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        listView = (PagingListView) view.findViewById(R.id.listview);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_linear);
        pagingHelper = new PagingHelper(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item != null) {
                    HomeTabFragment.this.onItemClick((T) item);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
        listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                loadPage(pagingHelper.getPageNow() + 1);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPage(1);
    }

    private class ItemAdapter extends BaseAdapter {
        private List<T> items = new ArrayList<T>();

        void setItems(List<T> items) {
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
                convertView = LayoutInflater.from(context).inflate(R.layout.item_home_tab, parent, false);
            }
            T item = items.get(position);
            ((TextView) convertView.findViewById(R.id.item_title)).setText(itemTitle(item));
            ((TextView) convertView.findViewById(R.id.item_detail)).setText(itemDetail(item));
            return convertView;
        }
    }
}
