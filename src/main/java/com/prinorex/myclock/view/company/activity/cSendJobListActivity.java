/*
 * Shows the logged-in company's posted jobs as a paged list, with pull-to-refresh and load-more.
 * Each request goes out through loadJobs, and dispatchMessage handles the JobReleaseResponse that
 * comes back. A page-1 reply replaces the list; any later page is appended. The footer bind starts
 * the next page request when the last reply's row count is larger than the footer position, and
 * loadingMore lets only one such request run at a time. The activity reloads from page 1 on every
 * resume, so the list is fresh after returning from a job's detail screen.
 */
package com.prinorex.myclock.view.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.dordario.alarmclock.entites.util.JobReleasePageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;

public class cSendJobListActivity extends AbsActivity implements View.OnClickListener{

    /**
     * headView
     */
    private ImageView backImage;
    private TextView titleText;

    /**
     * refresh
     */
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView listView;

    private RecyclerAdapter<JobRelease> jobAdapter;

    /**
     * Holds the most recent page reply. Its page number picks the next page to request, and its
     * row count decides whether the footer keeps loading.
     */
    private JobReleasePageView pageView;
    /**
     * Set when the footer starts a next-page request and cleared in dispatchMessage on any reply,
     * so rebinding the footer while a request is pending does not send duplicates.
     */
    private boolean loadingMore = false;

    /**
     * 没有数据时显示
     */
    private ImageView emptyImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out behind the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.c_activity_send_job_list);
        initViews();
        // The adapter starts with no data and gets rows only from dispatchMessage. It uses one
        // item layout and one footer layout.
        jobAdapter = new RecyclerAdapter<JobRelease>(this, R.layout.c_item_send_job_list, R.layout.paging_listview_footview, null) {

            @Override
            public void bindFooter(CommonViewHolder holder, int layoutPosition) {
                // The footer shows and requests the next page only while the reported total row
                // count is greater than its position. For example, with a row count of 25, a
                // footer bound at position 10 requests page pageNow + 1, but one bound at position
                // 25 is hidden.
                if (pageView.getRowCount() > layoutPosition) {
                    holder.setVisible(R.id.footview, true);
                    if (!loadingMore) {
                        loadingMore = true;
                        loadJobs(pageView.getPageNow() + 1);
                    }
                } else {
                    holder.setVisible(R.id.footview, false);
                }
            }

            @Override
            public void bindItem(CommonViewHolder holder, final JobRelease job, int layoutPosition) {
                holder.setText(R.id.job_title, job.getJob_name());
                // A null put_away, or a value other than "0", "1" or "2", leaves the money text as
                // set. For "0", the valid flag chooses between two texts.
                if (job.getPut_away() != null) {
                    switch (job.getPut_away()) {
                        case "0":
                            holder.setText(R.id.money, job.isValid_flag() ? "" : "");
                            break;
                        case "1":
                            holder.setText(R.id.money, "");
                            break;
                        case "2":
                            holder.setText(R.id.money, "");
                            break;
                    }
                }
                holder.setText(R.id.job_time, job.getIns_ymdhms());
                holder.setOnClick(R.id.resume_myself, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(cSendJobListActivity.this, cJobDataActivity.class);
                        intent.putExtra("job_id", job.getId());
                        // The detail screen gets "show" as true only for a job whose put_away is
                        // "0" and whose valid flag is false.
                        intent.putExtra("show", job.getPut_away() != null && "0".equals(job.getPut_away()) && !job.isValid_flag());
                        startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(jobAdapter);
        // Pulling down always restarts from page 1. The reply then replaces the list instead of
        // appending to it.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJobs(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the spinner right away, because the reply clears it in dispatchMessage.
        swipeLayout.setRefreshing(true);
        loadJobs(1);
    }

    /**
     * load
     *
     */
    private void loadJobs(int pageNow) {
        // Each request asks for 10 rows of jobs for the company id stored under "id", with
        // com_flag "1". The page number comes from the caller: 1 for refreshes, pageNow + 1 for
        // load-more.
        JobReleaseRequest request = new JobReleaseRequest();
        request.setCompany_id(PreferencesUtil.getString(cSendJobListActivity.this, "id"));
        request.setCom_flag("1");
        request.setPageNow(pageNow);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(cSendJobListActivity.this, messageHandler, ApiUrls.getJobReleaseListByMeUrl, request);
    }

    /**
     * initViews
     */
    private void initViews(){
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("");

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        listView = (RecyclerView) findViewById(R.id.recycleListView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        emptyImage = (ImageView) findViewById(R.id.kong);
    }

    /**
     * dispatchMessage
     * @param msg
     */
    @Override
    public void dispatchMessage(Message msg) {
        // Clears the dialog, the spinner and the load-more guard before checking the reply, so a
        // failed or unexpected reply still unlocks further loading.
        ProgressDialogUtil.dismissProgress();
        swipeLayout.setRefreshing(false);
        loadingMore = false;
        if (msg != null && msg.obj instanceof JobReleaseResponse) {
            JobReleaseResponse response = (JobReleaseResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                pageView = response.getJobReleasePageView();
                if (pageView != null) {
                    // Page 1 replaces the list and any other page appends to it. A refresh
                    // therefore drops earlier pages instead of repeating them.
                    if (pageView.getPageNow() == 1) {
                        jobAdapter.setData(pageView.getRecords());
                    } else {
                        jobAdapter.addData(pageView.getRecords());
                    }
                    // The empty image depends on the adapter's count after the merge, not on the
                    // size of this page. An empty later page keeps the image hidden while earlier
                    // rows remain.
                    emptyImage.setVisibility(jobAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // no data
                    jobAdapter.setData(null);
                    // show empty view
                    emptyImage.setVisibility(View.VISIBLE);
                }
            } else {
                // On a non-200 code the list and pageView are left unchanged and only the server
                // message is shown.
                ToastUtil.showShortToast(cSendJobListActivity.this, response.getMessage());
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
}
