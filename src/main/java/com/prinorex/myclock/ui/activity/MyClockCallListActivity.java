/*
 * Lists the people tied to the signed-in user's wake-ups, in two tabs that call different list
 * endpoints, with pull-to-refresh and paging through a shared PagingHelper. selectedTab, set by
 * selectTab, is the only thing that decides which endpoint loadPage calls. Replies reach
 * onMessage, which merges pages into the helper, hands the full item list to the adapter and swaps
 * between the list and an empty layout. onResume reloads page 1 every time the screen comes to the
 * front, so the first load happens there after onCreate has built the adapter, and the list is
 * refreshed again on return from the profile or chat screens.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.WakeUpTuser;
import com.dordario.alarmclock.entites.request.WakeUpTuserRequest;
import com.dordario.alarmclock.entites.response.WakeUpTuserResponse;
import com.dordario.alarmclock.entites.util.WakeUpTuserPageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.adapter.CallListAdapter;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingListView;
import com.prinorex.myclock.util.app.widget.PagingHelper;

/**
 * 我的叫醒人
 */
public class MyClockCallListActivity extends AbsActivity implements View.OnClickListener {
    //head
    private LinearLayout headContainer;
    private ImageView headLeftImage;
    private TextView headTitle;
    private TextView tabOneText;
    private TextView tabTwoText;
    private TextView tabOneLine;
    private TextView tabTwoLine;
    /**
     * 0 selects the first tab and its WAKE_UP_USER_LIST_ALL endpoint; any other value uses
     * WAKE_UP_USER_LIST_OTHER.
     */
    private int selectedTab = 0;//选择的tab
    private CallListAdapter adapter;
    private PagingListView listView;
    private PagingHelper pagingHelper;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout noDataLayout;

    /**
     * Fetches one page of 10 for the stored user id. Both tabs send the same request; only the URL
     * differs.
     */
    private void loadPage(int pageNow) {
        WakeUpTuserRequest request = new WakeUpTuserRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setPageSize(10);
        request.setPageNow(pageNow);
        if (selectedTab == 0) {
            TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.WAKE_UP_USER_LIST_ALL, request);
        } else {
            TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.WAKE_UP_USER_LIST_OTHER, request);
        }
    }

    /**
     * Colours the chosen tab's text and underline and resets the other tab, then records the
     * choice. An index other than 0 or 1 changes nothing, selectedTab included.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                tabOneText.setTextColor(getResources().getColor(R.color.C2299cc));
                tabOneLine.setBackgroundResource(R.color.C2299cc);
                tabTwoText.setTextColor(getResources().getColor(R.color.C333333));
                tabTwoLine.setBackgroundResource(R.color.white);
                selectedTab = 0;
                break;
            case 1:
                tabOneText.setTextColor(getResources().getColor(R.color.C333333));
                tabOneLine.setBackgroundResource(R.color.white);
                tabTwoText.setTextColor(getResources().getColor(R.color.C2299cc));
                tabTwoLine.setBackgroundResource(R.color.C2299cc);
                selectedTab = 1;
                break;
        }
    }

    private void initViews() {
        this.headContainer = (LinearLayout) findViewById(R.id.head);
        View headView = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        this.headLeftImage = (ImageView) headView.findViewById(R.id.head_left_img);
        this.headLeftImage.setVisibility(View.VISIBLE);
        this.headLeftImage.setOnClickListener(this);
        this.headTitle = (TextView) headView.findViewById(R.id.head_text);
        this.headTitle.setVisibility(View.VISIBLE);
        this.headTitle.setText("叫醒的人");
        this.headContainer.addView(headView);

        this.tabOneText = (TextView) findViewById(R.id.square_content_title1);
        this.tabOneLine = (TextView) findViewById(R.id.square_content_title1_line1);
        this.tabOneText.setOnClickListener(this);
        this.tabTwoText = (TextView) findViewById(R.id.square_content_title2);
        this.tabTwoLine = (TextView) findViewById(R.id.square_content_title1_line2);
        this.tabTwoText.setOnClickListener(this);
        // Marks the first tab before any load, so the first request goes to the first tab's
        // endpoint.
        selectTab(0);

        this.listView = (PagingListView) findViewById(R.id.listview);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // One helper serves both tabs. Because a page-1 reply resets it, switching tabs drops the
        // other tab's records instead of mixing them.
        this.pagingHelper = new PagingHelper(listView);
        this.noDataLayout = (LinearLayout) findViewById(R.id.no_data_linear);
    }


    /**
     * 处理请求返回的消息
     */
    @Override
    public void onMessage(Message msg) {
        //对话框取消
        ProgressDialogUtil.dismissProgress();
        // Runs for every message, so the dialog and the refresh spinner stop even when the reply
        // is not a list response.
        refreshLayout.setRefreshing(false);
        if (msg != null && msg.obj instanceof WakeUpTuserResponse) {
            WakeUpTuserResponse response = (WakeUpTuserResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                //列表
                WakeUpTuserPageView page = response.getWakeUpTuserPageView();
                if (page != null) {
                    // rowCount is narrowed to int for PagingHelper.
                    pagingHelper.setTotalCount(new Long(page.getRowCount()).intValue());
                    pagingHelper.setPageNow(page.getPageNow());
                    // A page-1 reply clears earlier records first; later pages are appended to
                    // them.
                    if (page.getPageNow() == 1) {
                        pagingHelper.reset();
                    }
                    pagingHelper.appendRecords(page.getRecords());
                    adapter.setItems(pagingHelper.getItems());
                    // With no records held the empty layout replaces the list, as it does when the
                    // page view is missing or the code is not "200".
                    noDataLayout.setVisibility(pagingHelper.getItems().isEmpty() ? View.VISIBLE : View.GONE);
                    refreshLayout.setVisibility(pagingHelper.getItems().isEmpty() ? View.GONE : View.VISIBLE);
                } else {
                    // A successful reply without a page view is shown as empty, and the list is
                    // hidden.
                    noDataLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.showShortToast(MyClockCallListActivity.this, response.getMessage());
                // A non-"200" reply shows the server's message and hides the list.
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        //获取Vibrator震动服务
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        //开启震动，参数为震动持续的时间，单位是毫秒
        vibrator.vibrate(80);
        // Every branch here follows the 80 ms vibration above.
        switch (v.getId()) {
            case R.id.square_content_title1:
                selectTab(0);
                // A tab click reloads from page 1 with no progress dialog; only the pull spinner
                // and onResume show loading feedback.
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
        setContentView(R.layout.activity_my_clack_call_list);
        initViews();
        // The adapter starts with no items; rows arrive from onMessage after onResume calls
        // loadPage.
        adapter = new CallListAdapter(this,
                null,
                //打开个人资料
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile button's tag is read as a String id and opened with "how"
                        // set to "2".
                        String accid = (String) v.getTag();
                        Intent intent = new Intent(MyClockCallListActivity.this, SheDataActivity.class);
                        intent.putExtra("id", accid);
                        intent.putExtra("how", "2");
                        startActivity(intent);
                    }
                },
                //打开聊天
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat button's tag holds the whole WakeUpTuser, which supplies both
                        // the user id and the nickname for the chat screen.
                        WakeUpTuser wakeUpTuser = (WakeUpTuser) v.getTag();
                        Intent intent = new Intent(MyClockCallListActivity.this, ChatActivity.class);
                        intent.putExtra("id", wakeUpTuser.getUser_id());
                        intent.putExtra("name", wakeUpTuser.getNick_name());
                        intent.putExtra("who", "0");
                        startActivity(intent);
                    }
                });
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
        listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Requests the page after the last one recorded in PagingHelper, on the endpoint
                // of the tab selected now.
                loadPage(pagingHelper.getCurrentPage() + 1);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A row tap opens the same profile screen as the profile button, but uses the
                // row's user_id with "how" set to "10".
                WakeUpTuser wakeUpTuser = (WakeUpTuser) parent.getAdapter().getItem(position);
                Intent intent = new Intent(MyClockCallListActivity.this, SheDataActivity.class);
                intent.putExtra("id", wakeUpTuser.getUser_id());
                intent.putExtra("how", "10");
                startActivity(intent);
            }
        });
    }

    /**
     * 重新刷新view
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and again on each return to this screen, so the list always
        // restarts at page 1 of the selected tab.
        ProgressDialogUtil.showCustomProgress(this, null);
        loadPage(1);
    }
}
