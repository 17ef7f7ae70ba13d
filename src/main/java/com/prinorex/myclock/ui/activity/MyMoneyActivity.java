/*
 * Shows the user's wallet: a balance and a paged list of purse records fetched from the server,
 * ten per page. loadPage sends a request, and onMessage takes a PurseResponse, updates the balance
 * and feeds the records into a PagingHelper. The helper's accumulated list backs the PurseAdapter.
 * onResume and pull-to-refresh both restart at page 1, while the list's load listener asks for the
 * page after the last one received. The page number kept in the helper is therefore the state that
 * both paths share.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Purse;
import com.dordario.alarmclock.entites.request.PurseRequest;
import com.dordario.alarmclock.entites.response.PurseResponse;
import com.dordario.alarmclock.entites.util.PursePageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.adapter.PurseAdapter;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingListView;
import com.prinorex.myclock.util.app.widget.PagingHelper;

/**
 * 我的钱包
 */
public class MyMoneyActivity extends AbsActivity
        implements View.OnClickListener {

    private LinearLayout headLayout;
    private ImageView headLeftImg;
    private TextView headText;
    private TextView moneyView;
    private LinearLayout helpList;
    private PurseAdapter purseAdapter;

    private PagingListView listView;
    private PagingHelper pagingHelper;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Builds the request for the user id stored in preferences with a fixed page size of 10. The
     * reply is handled in onMessage, not here.
     */
    private void loadPage(int pageNo) {
        PurseRequest request = new PurseRequest();
        request.setId(PreferencesUtil.getString(this, "id"));
        request.setPageNow(pageNo);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.MY_PURSE, request);
    }

    private void initViews() {
        // 头部
        headLayout = (LinearLayout) findViewById(R.id.head);
        // Inflated with a null root, so the header's own layout_ attributes are not applied and
        // addView gives it default LinearLayout params.
        final View headView = LayoutInflater.from(this)
                .inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) headView.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) headView.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("我的钱包");
        headLayout.addView(headView);

        moneyView = (TextView) findViewById(R.id.money);
        helpList = (LinearLayout) findViewById(R.id.help_list);
        helpList.setOnClickListener(this);
        listView = (PagingListView) findViewById(R.id.money_listview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        pagingHelper = new PagingHelper(listView);
    }

    @Override
    public void onMessage(Message msg) {
        // Both the progress dialog and the swipe spinner are stopped before any check, so they
        // close even when the message is null or holds another type.
        ProgressDialogUtil.dismissProgress();
        refreshLayout.setRefreshing(false);
        if (msg != null && msg.obj instanceof PurseResponse) {
            PurseResponse response = (PurseResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                if (response != null) {
                    moneyView.setText(response.getTx_balance() + "");
                    PursePageView page = response.getPursePageView();
                    if (page != null) {
                        // The row count is narrowed to int for the helper. pageNow is taken from
                        // the reply rather than from what was asked for, so the next onLoad
                        // follows the page actually received.
                        pagingHelper.setRowCount(new Long(page.getRowCount()).intValue());
                        pagingHelper.setPageNow(page.getPageNow());
                        // A first page replaces the list instead of appending to it. After a
                        // refresh, page 1 clears the old rows and pages 2 and later add to them,
                        // so pages 1 and 2 together give 10 + 10 rows.
                        if (page.getPageNow() == 1) {
                            pagingHelper.clear();
                        }
                        pagingHelper.addRecords(page.getRecords());
                        // The adapter is given the helper's full accumulated record list, not only
                        // this page.
                        purseAdapter.setData(pagingHelper.getRecords());
                    }
                }
            } else {
                // On a non-200 code only a toast is shown, and the balance and list keep their
                // previous content.
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(80L);
        // Every click has already vibrated for 80 ms above, before its id is checked.
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.help_list:
               Intent intent = new Intent(this,GetMoneyActivity.class);
                intent.putExtra("money",true);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_my_money);
        initViews();
        purseAdapter = new PurseAdapter(this, null);
        listView.setAdapter(purseAdapter);
        pagingHelper = new PagingHelper(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is cast straight to Purse and sent as an extra, so Purse must
                // be Serializable or Parcelable for putExtra to accept it.
                Purse purse = (Purse) parent.getAdapter().getItem(position);
                Intent intent = new Intent(MyMoneyActivity.this, MoneyDataActivity.class);
                intent.putExtra("purse", purse);
                startActivity(intent);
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
                // Asks for pageNow + 1, so after page 2 has arrived this loads page 3.
                loadPage(pagingHelper.getPageNow() + 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after GetMoneyActivity or
        // MoneyDataActivity closes, so the balance and list are reloaded from page 1 each time.
        // The dialog opened here is closed in onMessage.
        ProgressDialogUtil.showCustomProgress(MyMoneyActivity.this, null);
        loadPage(1);
    }
}
