/*
 * Shows the signed-in user's award records as a paged list with pull-to-refresh. loadRecords asks
 * for one page of 10 records for the user id read from preferences. dispatchMessage replaces the
 * list for page 1, appends later pages, and keeps the latest page info in recordPage. Further
 * pages load from bindFooter when the server's row count is larger than the footer's position.
 * loadingMore blocks a second request until a reply arrives. The right header image opens a QR
 * dialog for the same user id.
 */
package com.prinorex.myclock.view.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.AwardRecord;
import com.dordario.alarmclock.entites.request.AwardRequest;
import com.dordario.alarmclock.entites.response.AwardResponse;
import com.dordario.alarmclock.entites.util.AwardRecordPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;

public class sTurntableListActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImg;
    private TextView headTitleText;

    private ImageView headRightImg;

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recycleListView;
    private RecyclerAdapter<AwardRecord> recordAdapter;
    /**
     * Latest page received from the server; bindFooter reads its rowCount and pageNow to decide
     * whether to load the next page.
     */
    private AwardRecordPageView recordPage;
    /**
     * Set when bindFooter requests the next page and cleared by dispatchMessage on any reply.
     */
    private boolean loadingMore = false;

    private ImageView emptyImg;

    private void loadRecords(int pageNow) {

        AwardRequest request = new AwardRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        // Pages start at 1, which dispatchMessage treats as the first page and uses to replace the
        // list.
        request.setPageNow(pageNow);
        request.setPageSize(10);

        TokenRequestSender.sendVerifiedRequest(this, messageHandler,
                ApiUrls.getAwardListByUserUrl, request);
    }

    private void initView() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        headTitleText = (TextView) findViewById(R.id.head_text);
        headTitleText.setVisibility(View.VISIBLE);
        headTitleText.setText("");

        headRightImg = (ImageView) findViewById(R.id.head_right_img);
        headRightImg.setVisibility(View.VISIBLE);
        headRightImg.setImageResource(R.mipmap.e12);
        headRightImg.setOnClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);

        recycleListView = (RecyclerView) findViewById(R.id.recycleListView);
        recycleListView.setLayoutManager(new LinearLayoutManager(this));

        emptyImg = (ImageView) findViewById(R.id.kong);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The spinner, the refresh indicator and the loading flag are cleared for every message
        // before the payload is checked. A failed request therefore still lets refresh and paging
        // try again.
        ProgressDialogUtil.dismissProgress();
        swipeRefresh.setRefreshing(false);
        loadingMore = false;

        if(msg!=null && msg.obj instanceof AwardResponse) {
            AwardResponse response = (AwardResponse)msg.obj;
            if("200".equals(response.getServerCode())) {

                recordPage = response.getAwardRecordPageView();
                if (recordPage!=null) {

                    // Page 1, from the first load or a pull-to-refresh, replaces the rows; later
                    // pages are appended.
                    if (recordPage.getPageNow() == 1) {
                        recordAdapter.setData(recordPage.getRecords());
                    } else {
                        recordAdapter.addData(recordPage.getRecords());
                    }
                    // Visibility follows the adapter's count after the merge, so an empty later
                    // page does not hide rows that are already shown.
                    emptyImg.setVisibility(recordAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // A success reply without page data clears the list and shows the empty image.
                    recordAdapter.setData(null);

                    emptyImg.setVisibility(View.VISIBLE);
                }
                // Returning here means the toast below is shown only for codes other than "200".
                return;
            }

            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img: {
                finish();
                break;
            }
            case R.id.head_right_img: {
                // Opens a QR dialog built from the stored user id.
                new ShareDialog(this, getWindowManager()).showQrDialog(PreferencesUtil.getString(this, "id"));
                break;
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.s_activity_turntable_list);

        initView();

        // Built with a row layout and a footer layout and no initial data; the footer binding
        // drives paging.
        recordAdapter = new RecyclerAdapter<AwardRecord>(sTurntableListActivity.this,
                R.layout.s_item_lucky_list, R.layout.paging_listview_footview, null) {
            @Override
            public void bindItem(CommonViewHolder holder, AwardRecord record, int position) {
                if (record.getAward_name()!=null) {
                    holder.setText(R.id.lucky_name_text, record.getAward_name());
                }
                if (record.getIns_ymdhms() != null) {
                    holder.setText(R.id.lucky_time_text, (record.getIns_ymdhms()) + "");
                }
                // An is_duijiang of "0" gives grey C666666 and any other non-null value gives
                // orange Cff7f1c, passed as a color resource id.
                if (record.getIs_duijiang()!=null) {
                    int color = 0;
                    if ("0".equals(record.getIs_duijiang())) {
                        holder.setText(R.id.state_text, "");
                        color = R.color.C666666;
                    } else {
                        holder.setText(R.id.state_text, "");
                        color = R.color.Cff7f1c;
                    }
                    holder.setTextColorRes(R.id.state_text, color);
                }
            }

            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
                // If the footer's position equals the number of rows shown, a rowCount of 25 loads
                // page 2 at position 10 and page 3 at position 20. At position 25 the footer hides
                // and loading stops.
                if (recordPage.getRowCount() > position) {
                    holder.setVisible(R.id.footview, true);

                    // Rebinding the footer while a page is still loading does not send the request
                    // again.
                    if (!loadingMore) {
                        loadingMore = true;
                        loadRecords(recordPage.getPageNow() + 1);
                    }
                } else {
                    holder.setVisible(R.id.footview, false);
                    return;
                }
            }
        };
        recycleListView.setAdapter(recordAdapter);
        recycleListView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));

        // A pull reloads page 1, which replaces the whole list in dispatchMessage.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecords(1);
            }
        });
        // The indicator is shown for the first load and cleared when dispatchMessage handles its
        // reply.
        swipeRefresh.setRefreshing(true);
        loadRecords(1);
    }
}
