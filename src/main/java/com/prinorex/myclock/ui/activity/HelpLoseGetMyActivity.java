/*
 * Shows the signed-in user's own lost-and-found posts as a paged list and lets each post be
 * updated from its row. Pages of 10 are requested with the user id stored in preferences. onResume
 * and pull-to-refresh load page 1, and scrolling to the end asks for the page after the last one
 * received. List responses arrive in onMessage, which merges them into the PagingHelper and hands
 * the accumulated items to the adapter, or shows the no-data layout instead. A row's button sends
 * an update for that post to messageHandler, which reloads page 1 when the server returns code
 * "200".
 */
package com.prinorex.myclock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.LostAndFound;
import com.dordario.alarmclock.entites.request.LostAndFoundRequest;
import com.dordario.alarmclock.entites.response.HelpTypesResponse;
import com.dordario.alarmclock.entites.response.LostAndFoundResponse;
import com.dordario.alarmclock.entites.util.LostAndFoundPageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.adapter.LostAndFoundAdapter;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingListView;
import com.prinorex.myclock.util.app.widget.PagingHelper;

public class HelpLoseGetMyActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout headLayout;
    private ImageView headLeftImg;
    private ImageView headRightImg;
    private TextView headTitle;
    private PagingListView listView;
    private SwipeRefreshLayout refreshLayout;
    private LostAndFoundAdapter adapter;
    /**
     * Holds the accumulated rows, the row total and the last page received. It wraps listView, so
     * it is built in initViews after the list is found.
     */
    private PagingHelper pagingHelper = null;
    /**
     * Shown in place of refreshLayout whenever there is nothing to list.
     */
    private LinearLayout noDataLayout;

    /**
     * Page numbers start at 1 and the page size is fixed at 10. The reply goes to handler, not
     * messageHandler, so list results are kept apart from item updates.
     */
    private void loadPage(int page) {
        LostAndFoundRequest request = new LostAndFoundRequest();
        request.setId(PreferencesUtil.getString(this, "id"));
        request.setPageNow(page);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.MY_LOST_AND_FOUND_LIST, request);
    }

    private void initViews() {
        headLayout = (LinearLayout) this.findViewById(R.id.head);
        // The header view is inflated without a parent and then appended to headLayout. The
        // right-hand image gets an icon but stays hidden.
        View view = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(HelpLoseGetMyActivity.this);
        headRightImg = (ImageView) view.findViewById(R.id.head_right_img);
        headRightImg.setImageResource(R.mipmap.send_swzl);
        headRightImg.setVisibility(View.GONE);
        headTitle = (TextView) view.findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("失物招领");
        headLayout.addView(view);
        this.listView = (PagingListView) this.findViewById(R.id.lose_listview);
        this.refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
        pagingHelper = new PagingHelper(listView);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_linear1);
    }

    // Handles the result of the per-item request and reloads the first page on success
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The progress dialog shown before an update request is dismissed for every message,
            // whatever its code.
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(HelpLoseGetMyActivity.this, "网络异常,请稍后重试");
                    break;
                case 292:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showShortToast(HelpLoseGetMyActivity.this, (String) msg.obj);
                    }
                    // Clears the string so the response check below only ever sees response
                    // objects.
                    msg.obj = null;
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showShortToast(HelpLoseGetMyActivity.this, (String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                case 294:
                    ToastUtil.showShortToast(HelpLoseGetMyActivity.this, "服务数据异常");
                    break;
            }

            // This runs after the switch for every message, so a successful update response is
            // handled even though its code matched no case.
            if (msg != null) {
                if (msg.obj instanceof HelpTypesResponse) {
                    HelpTypesResponse helpTypesResponse = (HelpTypesResponse) msg.obj;
                    if ("200".equals(helpTypesResponse.getServerCode())) {
                        ToastUtil.showShortToast(HelpLoseGetMyActivity.this, helpTypesResponse.getMessage());
                        // The progress dialog is shown again for the reload, and onMessage
                        // dismisses it.
                        ProgressDialogUtil.showCustomProgress(HelpLoseGetMyActivity.this, null);
                        loadPage(1);
                    } else {
                        ToastUtil.showShortToast(HelpLoseGetMyActivity.this, helpTypesResponse.getMessage());
                    }
                }
            }
        }
    };

    @Override
    public void onMessage(Message msg) {
        // The dialog and the pull-to-refresh spinner are stopped before the response is checked,
        // so they stop even when no data arrives.
        ProgressDialogUtil.dismissProgress();
        this.refreshLayout.setRefreshing(false);
        if (msg != null) {
            if (msg.obj instanceof LostAndFoundResponse) {
                LostAndFoundResponse response = (LostAndFoundResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    LostAndFoundPageView pageView = response.getLostAndFoundPageView();
                    if (pageView == null) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else if (pageView.getRecords().size() > 0) {
                        // rowCount is narrowed to an int for the helper. For example, 23 rows give
                        // a total of 23.
                        pagingHelper.setTotal(new Long(pageView.getRowCount()).intValue());
                        // The page is stored so the next scroll asks for the following one. After
                        // page 2 arrives, the next load requests page 3.
                        pagingHelper.setPage(pageView.getPageNow());
                        // 如果是得到第一页,则清空原集合
                        if (pageView.getPageNow() == 1) {
                            // Without this, a refresh would append page 1 again after the rows
                            // already shown.
                            pagingHelper.clear();
                        }
                        pagingHelper.addAll(pageView.getRecords());
                        // The adapter always gets the whole accumulated list, not just the new
                        // page.
                        adapter.setData(pagingHelper.getItems());
                        noDataLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Records that come back empty are handled the same as a missing page
                        // view.
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    // For a non-200 code, the server's message is shown and the list is hidden.
                    ToastUtil.showShortToast(this, response.getMessage());
                    noDataLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click vibrates for 80 ms before the view id is checked.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(80);
        switch (view.getId()) {
            // Only the back image is handled, and it closes the activity.
            case R.id.head_left_img:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_help_lose_get);
        initViews();

        // The adapter starts with no data. The row click listener reads the LostAndFound from the
        // clicked view's tag, so the adapter must set that tag.
        adapter = new LostAndFoundAdapter(this, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LostAndFound lost = (LostAndFound) v.getTag();
                ProgressDialogUtil.showCustomProgress(HelpLoseGetMyActivity.this, null);
                LostAndFoundRequest request = new LostAndFoundRequest();
                request.setLost_and_found_id(lost.getId());
                // The update reply goes to messageHandler, which reloads the list on success.
                TokenRequestSender.sendVerifiedRequest(HelpLoseGetMyActivity.this, messageHandler, ApiUrls.LOST_AND_FOUND_UPDATE, request);
            }
        });

        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, and onMessage clears the spinner.
                loadPage(1);
            }
        });

        listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The next page is based on the last page received, not on how many pages were
                // requested.
                loadPage(pagingHelper.getPage() + 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1, so returning to this screen shows fresh data.
        ProgressDialogUtil.showCustomProgress(this, null);
        loadPage(1);
    }
}
