/*
 * Shows the user's evaluations in two tabs, each backed by its own endpoint, as a paged list with
 * pull-to-refresh and load-more. selectTab restyles the tab headers and sets tabIndex, which
 * loadPage reads to pick the endpoint for a 10-row page request. Replies arrive in onMessage,
 * which feeds PagingHelper: page 1 replaces the items and later pages append. The adapter and the
 * empty-state view are then refreshed from the combined list. Page 1 reloads on every resume, on
 * each tab click and on pull-down; load-more asks for the page after the current one.
 */
package com.prinorex.myclock.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.TUserRecommendedRequest;
import com.dordario.alarmclock.entites.response.EvaluateResponse;
import com.dordario.alarmclock.entites.util.EvaluatePageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.adapter.EvaluationAdapter;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingListView;
import com.prinorex.myclock.util.app.widget.PagingHelper;

/**
 * 我的评价页面
 * **/
public class MyEvaluationActivity extends AbsActivity implements View.OnClickListener{

    private TextView tabTitle1;
    private TextView tabLine1;
    private TextView tabTitle2;
    private TextView tabLine2;
    private PagingListView listView;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout noDataLayout;

    private PagingHelper pagingHelper;

    /**
     * Either 0 or 1. loadPage reads it when sending, so it must be set before the request.
     */
    private int tabIndex = 0;

    //适配器
    private EvaluationAdapter evaluationAdapter;

    private LinearLayout headContainer;
    private ImageView headLeftImage;
    private TextView headText;

    /**
     * Sends a page request for the current tab; pages start at 1 and each holds 10 rows.
     */
    private void loadPage(int pageIndex) {
        TUserRecommendedRequest request = new TUserRecommendedRequest();
        request.setUser_id(PreferencesUtil.getString(this,"id"));
        request.setPageNow(pageIndex);
        request.setPageSize(10);
        if (tabIndex==0) {
            TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.FIRST_TAB_EVALUATIONS, request);
        }else {
            TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.SECOND_TAB_EVALUATIONS, request);
        }
    }

    /**
     * 切换评价
     * **/
    private void selectTab(int tab) {
        // Only the styling and tabIndex change here, and callers load page 1 afterwards; values
        // other than 0 or 1 are ignored.
        switch (tab) {
            case 0:
                tabTitle1.setTextColor(getResources().getColor(R.color.C2299cc));
                tabLine1.setBackgroundResource(R.color.C2299cc);
                tabTitle2.setTextColor(getResources().getColor(R.color.C333333));
                tabLine2.setBackgroundResource(R.color.white);
                tabIndex = 0;
                break;
            case 1:
                tabTitle1.setTextColor(getResources().getColor(R.color.C333333));
                tabLine1.setBackgroundResource(R.color.white);
                tabTitle2.setTextColor(getResources().getColor(R.color.C2299cc));
                tabLine2.setBackgroundResource(R.color.C2299cc);
                tabIndex = 1;
                break;
            default:
                break;
        }
    }
    /**
     * 初始化控件
     * **/
    private void initViews(){
        headContainer = (LinearLayout)findViewById(R.id.head);
        View head = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImage = (ImageView)head.findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) head.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        headContainer.addView(head);
        tabTitle1 = (TextView) findViewById(R.id.square_content_title1);
        tabLine1 = (TextView) findViewById(R.id.square_content_title1_line1);
        tabTitle1.setOnClickListener(this);
        tabTitle2 = (TextView) findViewById(R.id.square_content_title2);
        tabLine2 = (TextView) findViewById(R.id.square_content_title1_line2);
        tabTitle2.setOnClickListener(this);
        // This only styles tab 0; the first load comes from onResume.
        selectTab(0);

        listView = (PagingListView) findViewById(R.id.listview);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        pagingHelper = new PagingHelper(listView);
        noDataLayout =(LinearLayout)findViewById(R.id.no_data_linear);
    }

    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        // Ends the pull-to-refresh spinner and any progress dialog, whether or not the reply is
        // usable.
        swipeRefresh.setRefreshing(false);
        if (null != msg && msg.obj instanceof EvaluateResponse) {
            EvaluateResponse response=(EvaluateResponse)msg.obj;
            if ("200".equals(response.getServerCode())) {
                EvaluatePageView pageView=response.getEvaluatePageView();
                if (null!=pageView) {
                    // The row count is narrowed to int for the helper, and the reply's page number
                    // becomes the base for load-more.
                    pagingHelper.setTotalCount(new Long(pageView.getRowCount()).intValue());
                    pagingHelper.setCurrentPage(pageView.getPageNow());
                    // Page 1 means a fresh load (resume, refresh or tab switch), so old items are
                    // dropped before new ones are added. For example, after pages 1 and 2 of the
                    // first tab, the page-1 reply for the second tab leaves only its own rows.
                    if(pageView.getPageNow() == 1) {
                        pagingHelper.clear();
                    }
                    pagingHelper.addItems(pageView.getRecords());
                    evaluationAdapter.setData(pagingHelper.getItems());
                    // An empty combined list shows the no-data view and hides the refresh layout
                    // with the list inside it; the two views always take opposite visibility.
                    noDataLayout.setVisibility(pagingHelper.getItems().isEmpty() ? View.VISIBLE : View.GONE);
                    swipeRefresh.setVisibility(pagingHelper.getItems().isEmpty() ? View.GONE : View.VISIBLE);
                }else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    swipeRefresh.setVisibility(View.GONE);
                }

            } else {
                // An error shows the server message and switches to the no-data view, leaving the
                // old items in the helper.
                ToastUtil.showShortToast(this, response.getMessage());
                noDataLayout.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        //手机震动
        Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(80);

        switch (v.getId()){
            case R.id.square_content_title1:
                selectTab(0);
                loadPage(1);
                break;
            case R.id.square_content_title2:
                selectTab(1);
                loadPage(1);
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
        setContentView(R.layout.activity_my_evaluation);
        initViews();
        evaluationAdapter=new EvaluationAdapter(this, null);
        listView.setAdapter(evaluationAdapter);
        /**
         * 监听SwipeRefresh下拉
         */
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
                // Asks for the page after the last one received; with current page 2, page 3 is
                // requested.
                loadPage(pagingHelper.getCurrentPage() + 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads page 1 behind a progress dialog, which onMessage
        // closes.
        ProgressDialogUtil.showCustomProgress(this, null);
        loadPage(1);
    }
}
