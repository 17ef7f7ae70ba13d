/*
 * Shows the paged lost-and-found list with pull-to-refresh and load-more, plus a header button
 * that opens the screen for posting a new item. onResume and the refresh and load listeners call
 * loadLostList. onMessage merges each returned page into the PagingHelper and hands its records to
 * the adapter. An empty page, a missing page view and a server error all switch the screen to the
 * empty layout.
 */
package com.prinorex.myclock.ui.activity;

import android.app.Service;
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

import com.dordario.alarmclock.entites.request.LostAndFoundRequest;
import com.dordario.alarmclock.entites.response.LostAndFoundResponse;
import com.dordario.alarmclock.entites.util.LostAndFoundPageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.adapter.LostAndFoundAdapter;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingHelper;
import com.prinorex.myclock.util.app.widget.PagingListView;

/**
 * 失物招领
 */

public class HelpLoseGetActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout headLayout;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView titleText;

    private PagingListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created in initViews, which onCreate runs before the load listener is set.
     */
    private PagingHelper pagingHelper = null;
    private LostAndFoundAdapter adapter;

    private LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_help_lose_get);
        initViews();  //加载控件

        // The adapter starts with no data; onMessage fills it from the paging helper.
        adapter = new LostAndFoundAdapter(this, null);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLostList(1);
            }
        });
        listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more requests the page after the last one stored in the helper.
                loadLostList(pagingHelper.getPageNow() + 1);
            }
        });

    }

    /**
     * 处理失物招领列表的返回
     */
    @Override
    public void onMessage(Message msg) {
        // Progress and the refresh spinner are stopped for every message before its type is
        // checked.
        ProgressDialogUtil.dismissProgress();
        refreshLayout.setRefreshing(false);
        if(msg != null && msg.obj instanceof LostAndFoundResponse){ //失物招领列表
            LostAndFoundResponse response = (LostAndFoundResponse) msg.obj;
            if("200".equals(response.getServerCode())){ //状态判断
                LostAndFoundPageView lostAndFoundPageView = response.getLostAndFoundPageView();
                if(lostAndFoundPageView == null){
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }else{
                    // Records are merged only when this page has any; page 1 clears the held
                    // records first, and later pages are appended.
                    if(lostAndFoundPageView.getRecords().size() > 0){
                        // The long row count is narrowed to int before it is stored in the helper.
                        pagingHelper.setRowCount(new Long(lostAndFoundPageView.getRowCount()).intValue());
                        pagingHelper.setPageNow(lostAndFoundPageView.getPageNow());
                        if (lostAndFoundPageView.getPageNow() == 1) pagingHelper.clear();
                        pagingHelper.addRecords(lostAndFoundPageView.getRecords());
                        adapter.setData(pagingHelper.getRecords());
                        emptyLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }

                }
            }else {
                // A non-200 code shows the server message and switches to the empty layout.
                ToastUtil.showShortToast(this, response.getMessage());
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取失物招领列表
     */
    private void loadLostList(int page) {
        LostAndFoundRequest request = new LostAndFoundRequest();
        // User id comes from preferences key "id"; the page size is fixed at 10.
        String sesstion = PreferencesUtil.getString(this, "id");
        request.setId(sesstion);
        request.setPageNow(page);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.LOST_AND_FOUND_LIST, request);

    }

    /**
     * 获取控件
     */
    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        final View ex = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        leftImage = (ImageView) ex.findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);

        rightImage = (ImageView) ex.findViewById(R.id.head_right_img);
        rightImage.setImageResource(R.mipmap.send_swzl);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);

        titleText = (TextView) ex.findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("");
        headLayout.addView(ex);

        listView = (PagingListView) findViewById(R.id.lose_listview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // PagingHelper is bound to the list view here, right after the view is found.
        pagingHelper = new PagingHelper(listView);

        emptyLayout = (LinearLayout) findViewById(R.id.no_data_linear1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen shows progress and reloads page 1, so the list is fetched
        // again after posting.
        ProgressDialogUtil.showCustomProgress(this,null);
        loadLostList(1);
    }

    @Override
    public void onClick(View v) {
        // 获取系统震动服务, 震动80毫秒
        Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            // The right header image, set up in initViews, opens the screen for posting a new
            // lost-and-found item.
            case R.id.head_right_img: //发布
                startActivity(new Intent(HelpLoseGetActivity.this, HelpSendLoseActivity.class));
                break;
        }
    }


}
