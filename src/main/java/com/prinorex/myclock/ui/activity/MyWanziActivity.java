/*
 * Shows the user's wanzi count and a paged list of records from the server, ten per page, with a
 * header link to a rules page. loadPage sends the request, and onMessage reads a
 * PhoneAlarmResponse, sets the count and merges the page into a PagingHelper. The helper's
 * accumulated records back the WanziAdapter. Entering the screen or pulling to refresh starts
 * again at page 1, and the list's load listener asks for the page after the last one received. An
 * error code, or a successful reply without a page view, empties the list.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.dordario.alarmclock.entites.util.WanziPageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.adapter.WanziAdapter;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingListView;
import com.prinorex.myclock.util.app.widget.PagingHelper;

/**
 * 我的丸子
 *
 */
public class MyWanziActivity extends AbsActivity
        implements View.OnClickListener {

    private LinearLayout headLayout;
    private ImageView headLeftImg;
    private TextView headTitle, headRightText;
    private TextView moneyView;

    private WanziAdapter wanziAdapter;

    private PagingListView listView;
    private PagingHelper pagingHelper;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Sends the stored user id as user_id with a page size of 10. The reply is handled in
     * onMessage.
     */
    private void loadPage(int pageNo) {
        PhoneAlarmRequest request = new PhoneAlarmRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setPageNow(pageNo);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.MY_WANZI, request);
    }

    private void initViews() {
        // 头部
        headLayout = (LinearLayout) findViewById(R.id.head);
        // With a null root the inflated header loses its layout_ attributes and takes default
        // params when added to headLayout.
        final View headView = LayoutInflater.from(this)
                .inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) headView.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headRightText = (TextView) headView.findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setText("丸子规则");
        headRightText.setTextColor(getResources().getColor(R.color.C2299cc));
        headRightText.setOnClickListener(this);
        headTitle = (TextView) headView.findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("我的丸子");
        headLayout.addView(headView);

        moneyView = (TextView) findViewById(R.id.money);
        listView = (PagingListView) findViewById(R.id.money_listview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        pagingHelper = new PagingHelper(listView);
    }

    @Override
    public void onMessage(Message msg) {
        // Dialog and spinner are stopped first, so neither stays visible when the message is null
        // or of another type.
        ProgressDialogUtil.dismissProgress();
        refreshLayout.setRefreshing(false);
        if (msg != null && msg.obj instanceof PhoneAlarmResponse) {
            PhoneAlarmResponse response = (PhoneAlarmResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                if (response != null) {
                    moneyView.setText(response.getWanzi() + "");
                    WanziPageView page = response.getWanziPageView();
                    if (page != null) {
                        // pageNow comes from the reply, so the next onLoad requests the page after
                        // the one actually received.
                        pagingHelper.setRowCount(new Long(page.getRowCount()).intValue());
                        pagingHelper.setPageNow(page.getPageNow());
                        // Page 1 clears the helper first, so a refresh replaces the rows instead
                        // of appending a second copy of them.
                        if (page.getPageNow() == 1) {
                            pagingHelper.clear();
                        }
                        pagingHelper.addRecords(page.getRecords());
                        wanziAdapter.setData(pagingHelper.getRecords());
                    } else {
                        // A successful reply with no page view clears the list, so rows from an
                        // earlier load do not remain on screen.
                        pagingHelper.clear();
                        wanziAdapter.setData(pagingHelper.getRecords());
                    }
                }
            } else {
                // A non-200 code shows the server message and also empties the list, while the
                // wanzi count keeps its previous value.
                ToastUtil.showShortToast(this, response.getMessage());
                pagingHelper.clear();
                wanziAdapter.setData(pagingHelper.getRecords());
            }
        }
    }

    @Override
    public void onClick(View v) {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(80L);
        // Every click has already vibrated for 80 ms above, whatever its id.
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_right_text:
                Intent intent = new Intent(this, WebIntegralActivity.class);
                intent.putExtra("how","1");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_my_wanzi);
        initViews();
        wanziAdapter = new WanziAdapter(this, null);
        listView.setAdapter(wanziAdapter);
        pagingHelper = new PagingHelper(listView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
        listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Requests the page after the last one received, so with pageNow at 1 this loads
                // page 2.
                loadPage(pagingHelper.getPageNow() + 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns to the foreground, such as after
        // WebIntegralActivity closes. The dialog is dismissed in onMessage.
        ProgressDialogUtil.showCustomProgress(MyWanziActivity.this, null);
        loadPage(1);
    }
}
