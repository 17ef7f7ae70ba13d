package com.prinorex.myclock.ui.fragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.AbstractResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.adapter.ItemsAdapter;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingHelper;
import com.prinorex.myclock.util.app.widget.PagingListView;

import java.util.List;

/**
 * A tab: a head with its title over a list of items, page by page. Pulled down, or each time the
 * tab shows (once, when it is made, without reloadOnResume), it loads the first page; at the end
 * of the list the next; a tap on a row goes to onItemClick. A failed request toasts as the
 * activities do (291 to 294); every other reply goes to onReply.
 */
public abstract class ListTabFragment<T> extends Fragment {
    protected Context context;
    protected SwipeRefreshLayout refreshLayout;
    protected PagingListView listView;
    protected LinearLayout noDataLayout;
    protected PagingHelper pagingHelper;
    protected ItemsAdapter<T> adapter;
    protected boolean reloadOnResume = true;

    protected final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            Object reply = reply(msg);
            if (reply != null) {
                onReply(reply);
            }
        }
    };

    protected abstract String title();

    protected abstract ItemsAdapter<T> makeAdapter();

    protected abstract void loadPage(int page);

    protected abstract void onReply(Object response);

    protected abstract void onItemClick(T item);

    /** The tab's layout: a head, the list in its SwipeRefreshLayout and the no-data view. */
    protected int layout() {
        return R.layout.fragment_mall_list;
    }

    /** Toasts a failed request; otherwise the reply the message brings, if any. */
    protected Object reply(Message msg) {
        if (context == null) {
            return null;
        }
        if (msg.what == 291) {
            ToastUtil.showShortToast(context, "网络异常,请稍后重试");
        } else if (msg.what == 294) {
            ToastUtil.showShortToast(context, "服务数据异常");
        } else if (msg.obj instanceof String) {
            ToastUtil.showShortToast(context, (String) msg.obj);
        } else {
            return msg.obj;
        }
        return null;
    }

    /** True for the server's "200"; otherwise toasts the server's message. */
    protected boolean ok(AbstractResponse response) {
        if ("200".equals(response.getServerCode())) {
            return true;
        }
        ToastUtil.showShortToast(context, response.getMessage());
        return false;
    }

    /**
     * Puts one page from the server into the list (page 1 replaces what is shown); a first page
     * without records shows the no-data view, and a page without records loads no more.
     */
    @SuppressWarnings("unchecked")
    protected void showPage(long rowCount, int pageNow, List<T> records) {
        if (records == null || records.isEmpty()) {
            if (pageNow <= 1) {
                pagingHelper.clear();
                show(pagingHelper.getRecords());
            }
            pagingHelper.addRecords(null);
        } else {
            pagingHelper.setRowCount((int) rowCount);
            pagingHelper.setPageNow(pageNow);
            if (pageNow == 1) {
                pagingHelper.clear();
            }
            pagingHelper.addRecords(records);
            show(pagingHelper.getRecords());
        }
    }

    /** Shows the items, or the no-data view instead of the list for none. */
    protected void show(List<T> items) {
        adapter.setItems(items);
        noDataLayout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(layout(), container, false);
        View headView = inflater.inflate(R.layout.all_activity_head, null);
        TextView headText = (TextView) headView.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText(title());
        ((LinearLayout) view.findViewById(R.id.head)).addView(headView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        listView = (PagingListView) view.findViewById(R.id.listview);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_linear);
        pagingHelper = new PagingHelper(listView);
        adapter = makeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item != null) {
                    ListTabFragment.this.onItemClick((T) item);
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
        if (!reloadOnResume) {
            loadPage(1);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            loadPage(1);
        }
    }
}
