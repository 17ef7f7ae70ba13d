/*
 * Shows the user's work-history records as a paged list with pull-to-refresh, footer-triggered
 * loading and per-row delete. loadPage requests a page of 10 records for the stored "id" and "bos"
 * preferences, and deleteRecords sends the ids to delete; both send token-verified requests with
 * messageHandler as the reply target. dispatchMessage replaces the list for page 1 and appends
 * later pages, and a successful ResumeResponse or WorkRecordResponse reloads page 1.
 * workRecordPageView and loadingMore are shared between dispatchMessage and the adapter's
 * bindFooter, which uses them to request the next page at most once until a reply arrives.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.WorkRecord;
import com.dordario.alarmclock.entites.request.WorkRecordRequest;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.dordario.alarmclock.entites.response.ShareRecordResponse;
import com.dordario.alarmclock.entites.response.WorkRecordResponse;
import com.dordario.alarmclock.entites.util.WorkRecordPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作经历
 */

public class sJobWorkListActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImg;
    private TextView headText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyImage;

    /**
     * Last page reply, overwritten by every successful list reply and set to null when a reply
     * carries none; bindFooter reads its pageNow and rowCount.
     */
    private WorkRecordPageView workRecordPageView;
    private RecyclerAdapter<WorkRecord> adapter;
    /**
     * Set by bindFooter just before it asks for the next page and cleared at the start of every
     * dispatchMessage call, failed replies included, so the footer cannot issue a second request
     * while one is pending. Refresh and reload calls to loadPage(1) don't check it.
     */
    private boolean loadingMore = false;

    /**
     * 删除Item
     *
     * @param ids
     */
    private void deleteRecords(List<String> ids) {
        // Only deletion shows the progress dialog; page 1 loads use the refresh spinner instead,
        // and dispatchMessage dismisses both.
        ProgressDialogUtil.showCustomProgress(this, null);
        WorkRecordRequest workRecordRequest = new WorkRecordRequest();
        // The stored "id" preference goes into company_id here, while loadPage sends the same
        // value as user_id.
        workRecordRequest.setCompany_id(PreferencesUtil.getString(this, "id"));
        workRecordRequest.setBos(PreferencesUtil.getString(this, "bos"));
        // The delete button in bindItem always passes a one-element list.
        workRecordRequest.setWorkRecord_idList(ids);
        TokenRequestSender.sendVerifiedRequest(sJobWorkListActivity.this, messageHandler, ApiUrls.delWorkRecordUrl, workRecordRequest);
    }

    /**
     * 下拉分页
     *
     * @param pageNow
     */
    private void loadPage(int pageNow) {
        WorkRecordRequest workRecordRequest = new WorkRecordRequest();
        workRecordRequest.setUser_id(PreferencesUtil.getString(this, "id"));
        workRecordRequest.setBos(PreferencesUtil.getString(this, "bos"));
        // Pages are numbered from 1; dispatchMessage replaces the list when the reply's pageNow is
        // 1 and appends otherwise.
        workRecordRequest.setPageNow(pageNow);
        // With 10 rows per page, 25 records take pages 1 to 3.
        workRecordRequest.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(sJobWorkListActivity.this, messageHandler, ApiUrls.getWorkRecordListUrl, workRecordRequest);
    }

    private void initViews() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("工作经历");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyImage = (ImageView) findViewById(R.id.kong);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Every reply stops both loading indicators and re-enables footer paging, even a failed or
        // unrelated one.
        ProgressDialogUtil.dismissProgress();
        refreshLayout.setRefreshing(false);
        loadingMore = false;

        // The list arrives as a ShareRecordResponse. A null page view clears the list and shows
        // the empty image. A page view that leaves no rows listed shows it too.
        if (msg != null && msg.obj instanceof ShareRecordResponse) {
            ShareRecordResponse response = (ShareRecordResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                workRecordPageView = response.getWorkRecordPageView();
                if (workRecordPageView != null) {
                    // For example, page 1 with 10 records replaces the adapter data, and a page 2
                    // reply then adds its records after them for 20 rows.
                    if (workRecordPageView.getPageNow() == 1) {
                        adapter.setData(workRecordPageView.getRecords());
                    } else {
                        adapter.addData(workRecordPageView.getRecords());
                    }
                    // The empty image follows the adapter's count after the merge, so an appended
                    // empty page still leaves earlier rows visible.
                    emptyImage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    adapter.setData(null);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        // A successful reply of this type or of WorkRecordResponse below reloads from page 1 so
        // the list matches the server again.
        if (msg != null && msg.obj instanceof ResumeResponse) {
            ResumeResponse response = (ResumeResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // The spinner is turned back on here because the start of this method cleared it.
                refreshLayout.setRefreshing(true);
                loadPage(1);
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        if (msg != null && msg.obj instanceof WorkRecordResponse) {
            WorkRecordResponse response = (WorkRecordResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                refreshLayout.setRefreshing(true);
                loadPage(1);
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.s_activity_job_work_list);

        initViews();

        // bindItem fills one record row; bindFooter runs when the footer row is bound and drives
        // the loading of further pages.
        adapter = new RecyclerAdapter<WorkRecord>(this, R.layout.s_item_work_list, R.layout.paging_listview_footview, null) {
            @Override
            public void bindItem(CommonViewHolder holder, WorkRecord r, final int pos) {
                //左边图片
                switch (((int) (Math.random() * 4))) {
                    case 0:
                        holder.setImageRes(R.id.left_img, R.mipmap.b001);
                        break;
                    case 1:
                        holder.setImageRes(R.id.left_img, R.mipmap.b002);
                        break;
                    case 2:
                        holder.setImageRes(R.id.left_img, R.mipmap.b003);
                        break;
                    case 3:
                        holder.setImageRes(R.id.left_img, R.mipmap.b004);
                        break;
                }
                if (r.getStatus() != null) {

                    //工作完成状态 10线下完结   11 线上完结 12工作未完成
                    switch (r.getStatus()) {
                        case "10":
                            holder.setText(R.id.money, "线下完结");
                            break;
                        case "11":
                            holder.setText(R.id.money, "线上完结");
                            break;
                        case "12":
                            holder.setText(R.id.money, "工作未完成");
                            break;
                    }
                }

                if (r.getPut_away() != null) {
                    //上下架是否过期
                    switch (r.getPut_away()) {
                        case "0":
                            //如果上架是否过期为是，显示过期
                            if (r.isValid_flag()) {
                                holder.setImageRes(R.id.guoqi_img, R.mipmap.b000);
                                holder.setVisible(R.id.guoqi_img, true);
                            } else {
                                holder.setVisible(R.id.guoqi_img, false);
                            }
                            break;
                        case "1":
                            holder.setImageRes(R.id.guoqi_img, R.mipmap.b57);
                            holder.setVisible(R.id.guoqi_img, true);
                            break;
                        case "2":
                            holder.setVisible(R.id.guoqi_img, false);
                            break;
                    }
                }

                holder.setText(R.id.job_title, r.getJob_name());
                holder.setText(R.id.type_detail, r.getJob_type_detail_name());
                holder.setText(R.id.address, r.getCountry_name());
                // A job_property of "0" reads 兼职; any other value, null included, reads 全职.
                holder.setText(R.id.property, ((r.getJob_property() != null && "0".equals(r.getJob_property())) ? "兼职" : "全职") + " | " + r.getSellte_type_name());
                holder.setText(R.id.company, r.getCompany_name());
                // Tapping the row opens sJobDataActivity with this record's job id and a "how"
                // extra of "0".
                holder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转工作详情
                        Intent intent = new Intent(sJobWorkListActivity.this, sJobDataActivity.class);
                        intent.putExtra("id", r.getJob_id());
                        intent.putExtra("how", "0");
                        startActivity(intent);
                    }
                });

                // Only records whose flag is "1" show the job_apply button, which opens
                // sInsuranceLookActivity with the job id and the company resume id as "cid".
                if (r.getFlag() != null && "1".equals(r.getFlag())){
                    holder.setVisible(R.id.job_apply, true);
                    holder.setOnClick(R.id.job_apply, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(sJobWorkListActivity.this, sInsuranceLookActivity.class);
                            intent.putExtra("id", r.getJob_id());
                            intent.putExtra("cid", r.getCompany_resume_id());
                            startActivity(intent);
                        }
                    });
                }else{
                    holder.setVisible(R.id.job_apply, false);
                }

                // The delete button sends just this record's id; the row is not removed locally,
                // and dispatchMessage reloads page 1 when a ResumeResponse or WorkRecordResponse
                // succeeds.
                holder.setOnClick(R.id.delect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> ids = new ArrayList<String>();
                        ids.add(r.getId());
                        deleteRecords(ids);
                    }
                });
            }

            @Override
            public void bindFooter(CommonViewHolder holder, int pos) {
                // Hide the footer once pos reaches the total row count. Otherwise binding the
                // footer requests the next page unless a page request is still pending. For example, with 25 rows and 20 loaded, a footer
                // at pos 20 asks for page 3. After that page the footer sits at 25 and hides.
                if (workRecordPageView.getRowCount() <= pos) {
                    holder.setVisible(R.id.footview, false);
                } else {
                    holder.setVisible(R.id.footview, true);
                    if (!loadingMore) {
                        loadingMore = true;
                        loadPage(workRecordPageView.getPageNow() + 1);
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // SwipeItemLayout's touch listener handles the swipe gesture on rows.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));

        // Pull-to-refresh reloads from page 1, replacing the list; dispatchMessage turns the
        // spinner off.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });

        // Setting refreshing in code does not call onRefresh, so the first page is requested
        // explicitly after turning the spinner on.
        refreshLayout.setRefreshing(true);
        loadPage(1);
    }
}
