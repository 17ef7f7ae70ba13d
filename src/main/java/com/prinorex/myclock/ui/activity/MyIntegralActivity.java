/*
 * Shows the user's points total and a paged list of point records with pull-to-refresh and
 * load-more. loadPage requests 10 rows per page from the points endpoint. onMessage writes the
 * total into pointsText and passes each page through PagingHelper, clearing it on page 1 and
 * appending otherwise, before handing the combined items to the adapter. Page 1 reloads on every
 * resume and on pull-down, and the right title text opens WebIntegralActivity.
 */
package com.prinorex.myclock.ui.activity;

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
import com.dordario.alarmclock.entites.util.PointsPageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.adapter.PointsAdapter;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingListView;
import com.prinorex.myclock.util.app.widget.PagingHelper;

/**
 * 我的积分页面
 * **/
public class MyIntegralActivity extends AbsActivity implements View.OnClickListener{

    private LinearLayout headContainer;
    private ImageView headLeftImage;
    private TextView headText;
    private TextView headRightText;
    private TextView pointsText;
    private PagingListView listView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the accumulated items and the current page number that load-more builds on.
     */
    private PagingHelper pagingHelper;

    //适配器
    private PointsAdapter pointsAdapter;

    /**
     * 初始化控件
     * **/
    private void initViews(){
        headContainer = (LinearLayout)findViewById(R.id.head);
        View head = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImage = (ImageView)head.findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headRightText = (TextView) head.findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setText("");
        headRightText.setTextColor(getResources().getColor(R.color.C2299cc));
        headRightText.setOnClickListener(this);
        headText = (TextView) head.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        headContainer.addView(head);
        pointsText = (TextView)findViewById(R.id.money);
        listView = (PagingListView)findViewById(R.id.money_listview);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        pagingHelper = new PagingHelper(listView);
    }

    /**获取我的积分明细**/
    private void loadPage(int pageIndex) {
        // Requests one 10-row page of point records for the id stored under "id".
        PhoneAlarmRequest request = new PhoneAlarmRequest();
        request.setUser_id(PreferencesUtil.getString(this,"id"));
        request.setPageNow(pageIndex);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.POINTS_DETAILS, request);
    }
    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        swipeRefresh.setRefreshing(false);
        // Only PhoneAlarmResponse payloads are handled; other messages still stop the spinner and
        // the dialog.
        if (null != msg && msg.obj instanceof PhoneAlarmResponse) {
           final PhoneAlarmResponse response=(PhoneAlarmResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                if (null!=response) {
                    // The total is refreshed from every successful page, not only from page 1.
                    pointsText.setText(response.getPoints()+"");
                    PointsPageView points=response.getPointPageView();
                    if (null!=points) {
                        pagingHelper.setTotalCount(new Long(points.getRowCount()).intValue());
                        pagingHelper.setCurrentPage(points.getPageNow());
                        // Page 1 replaces the list; later pages append to it.
                        if(points.getPageNow() == 1) {
                            pagingHelper.clear();
                        }
                        pagingHelper.addItems(points.getRecords());
                        pointsAdapter.setData(pagingHelper.getItems());
                    }else {
                        // A missing page view empties the shown list.
                        pagingHelper.clear();
                        pointsAdapter.setData(pagingHelper.getItems());
                    }
                }
            } else {
                // On an error the server message is shown and the list is emptied.
                ToastUtil.showShortToast(this, response.getMessage());
                pagingHelper.clear();
                pointsAdapter.setData(pagingHelper.getItems());
            }
        }
    }

    @Override
    public void onClick(View v) {
        //手机震动
        Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(80);

        Intent intent = null;
        switch (v.getId()){
            case R.id.head_right_text:
                // The web page gets "how" as the String "0".
                intent = new Intent(this, WebIntegralActivity.class);
                intent.putExtra("how", "0");
                startActivity(intent);
                break;
            case R.id.head_left_img:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_my_integral);
        initViews();
        pointsAdapter=new PointsAdapter(this, null);
        listView.setAdapter(pointsAdapter);

        pagingHelper = new PagingHelper(listView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refresh here
                loadPage(1);
            }
        });
        listView.setOnLoadListener(new PagingListView.OnLoadListener() {// 加载
            @Override
            public void onLoad() {
                // Load-more asks for the page after the current one, for example page 3 after page
                // 2.
                loadPage(pagingHelper.getCurrentPage() + 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1 behind a progress dialog that onMessage closes.
        ProgressDialogUtil.showCustomProgress(this, null);
        loadPage(1);
    }
}
