/*
 * Shows the signed-in user's recordings as a paged list with pull-to-refresh and load-more. Every
 * fetch goes through requestPage, which sends a page number to the sound-list endpoint, and
 * replies are handled in onMessage. onMessage merges each page into pagingHelper and hands the
 * accumulated items to the adapter. pagingHelper is the shared state: onMessage writes the current
 * page and total into it, and the load-more listener reads the current page to choose the next
 * one. onResume fetches page 1 each time the screen shows, so returning from the add-recording
 * screen reloads the list from the start.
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

import com.dordario.alarmclock.entites.request.IndexMsgRequest;
import com.dordario.alarmclock.entites.response.IndexMsgResponse;
import com.dordario.alarmclock.entites.util.MySoundPageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.adapter.AudioListAdapter;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingListView;
import com.prinorex.myclock.util.app.widget.PagingHelper;

// ==================================================
// 我的录音 Activity.
// ==================================================
public class ClockMyAudioActivity extends AbsActivity implements View.OnClickListener {

    // 页头
    private LinearLayout headLayout;
    private ImageView    headLeftImg;
    private ImageView    headRightImg;
    private TextView     headTitle;

    // page
    private LinearLayout         noDataLayout;
    private SwipeRefreshLayout   refreshLayout;
    private PagingListView       listView;
    private AudioListAdapter     audioAdapter;
    /**
     * Holds the accumulated records plus the current page and total count. It is created in
     * initViews, so it exists before onCreate wires the load listener that reads it.
     */
    private PagingHelper pagingHelper = null;

    /**
     * Page size is fixed at 10, so pageNow 3 asks for records 21 to 30. The user id comes from
     * saved preferences under "id", and the reply is delivered later to onMessage.
     */
    private void requestPage(int pageNow) {
        IndexMsgRequest request = new IndexMsgRequest();
        request.setUserId(PreferencesUtil.getString(this, "id"));
        request.setPageNow(pageNow);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.MY_SOUND_LIST, request);
    }

    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        // The shared header layout is inflated detached and then added into the head container, so
        // its views are looked up on the inflated view rather than on the activity.
        View view = LayoutInflater.from(ClockMyAudioActivity.this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headRightImg = (ImageView) view.findViewById(R.id.head_right_img);
        headRightImg.setImageResource(R.mipmap.send_swzl);
        headRightImg.setVisibility(View.VISIBLE);
        headRightImg.setOnClickListener(this);
        headTitle = (TextView) view.findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("我的录音");
        headLayout.addView(view);

        noDataLayout = (LinearLayout) findViewById(R.id.no_data_linear);
        listView = (PagingListView) findViewById(R.id.lose_listview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        pagingHelper = new PagingHelper(listView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_clock_my_audio);
        initViews();

        // 数据初始化
        audioAdapter = new AudioListAdapter(this, null);
        listView.setAdapter(audioAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPage(1);
            }
        });
        listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Asks for the page after the last one received; after page 2 arrives, this
                // requests page 3.
                requestPage(pagingHelper.getCurrentPage() + 1);
            }
        });
    }

    @Override
    public void onMessage(Message msg) {
        // Both indicators are cleared before the type check, so they stop even when the message is
        // null or carries another object.
        ProgressDialogUtil.dismissProgress();
        refreshLayout.setRefreshing(false);

        if (msg == null || !(msg.obj instanceof IndexMsgResponse)) {
            return;
        }
        IndexMsgResponse response = (IndexMsgResponse) msg.obj;
        if ("200".equals(response.getServerCode())) {
            MySoundPageView soundPageView = response.getMySoundPageView();
            if (soundPageView == null) {
                noDataLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                // An empty record list at any page number hides the whole list behind the no-data
                // view.
                if (soundPageView.getRecords() == null || soundPageView.getRecords().size() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);

                    // rowCount is narrowed to int through Long; with 23 rows and a page size of
                    // 10, the helper has three pages to load.
                    pagingHelper.setTotalCount(new Long(soundPageView.getRowCount()).intValue());
                    pagingHelper.setCurrentPage(soundPageView.getPageNow());
                    // Page 1 means a fresh load or pull-to-refresh, so old items are cleared
                    // before adding and the list is replaced. Later pages are appended to what is
                    // already held.
                    if (((soundPageView.getPageNow() == 1))) {
                        pagingHelper.reset();
                    }
                    pagingHelper.addAll(soundPageView.getRecords());

                    // The adapter always receives the helper's full accumulated list, not just the
                    // new page.
                    audioAdapter.setData(pagingHelper.getItems());
                }
            }
        } else {
            // Non-200 replies leave the current list and visibility unchanged and only show the
            // server message.
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        Vibrator vib = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
        // Each header tap vibrates for 80 milliseconds before acting.
        vib.vibrate(80);

        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_right_img:
                startActivity(new Intent(this, ClockAddAudioActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress dialog shown here is dismissed by the next onMessage call.
        ProgressDialogUtil.showCustomProgress(ClockMyAudioActivity.this, null);
        requestPage(1);
    }

}
