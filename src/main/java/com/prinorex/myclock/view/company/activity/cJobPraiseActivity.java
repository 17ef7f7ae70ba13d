/*
 * Shows two paged lists for one job release, picked by two header tabs and sharing one
 * RecyclerView: Extension records and Zan records. The release id comes from the launching intent.
 * onResume, pull-to-refresh and each tab tap call loadPage(1) for the selected tab, and each
 * adapter's footer binding asks for the next page. Replies reach dispatchMessage, which updates
 * the job summary, replaces or appends the selected tab's adapter and attaches that adapter to the
 * list. isPeopleSelected decides both the URL loadPage calls and the branch that handles a reply,
 * and isLoadingMore is shared by both footers so a rebound footer does not send a second next-page
 * request while one is pending.
 */
package com.prinorex.myclock.view.company.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Extension;
import com.dordario.alarmclock.entites.ext.Zan;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.dordario.alarmclock.entites.util.ExtensionPageView;
import com.dordario.alarmclock.entites.util.ZanPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;

public class cJobPraiseActivity extends AbsActivity implements View.OnClickListener {
    private ImageView headLeftImage;
    private TextView headText,peopleText,companyText,numberText,jobNameText,
            originalMoneyText,nowMoneyText,peopleBottomLine,companyBottomLine;
    private LinearLayout peopleLayout,companyLayout;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private RecyclerAdapter<Extension> extensionAdapter;
    private ExtensionPageView extensionPageView;
    private RecyclerAdapter<Zan> zanAdapter;
    private ZanPageView zanPageView;
    private ImageView emptyImage;
    /**
     * Read once in onCreate from the "job_release_id" extra and sent with every page request;
     * getStringExtra gives null when that extra is absent, and null is then set on the request.
     */
    private String jobReleaseId;
    /**
     * True selects the Extension tab and false the Zan tab; it starts true to match
     * extensionAdapter, the adapter attached in onCreate.
     */
    private boolean isPeopleSelected = true;
    /**
     * Set by either footer before it asks for the next page and cleared at the top of
     * dispatchMessage, so a footer bound after any reply, failed or dropped ones too, can ask
     * again.
     */
    private boolean isLoadingMore;

    //加载页面
    private void loadPage(int pageNow){
        // Each page request carries the company id stored under preference "id", a fixed page size
        // of 10 and the job release id.
        JobReleaseRequest jobReleaseRequest = new JobReleaseRequest();
        jobReleaseRequest.setCompany_id(PreferencesUtil.getString(this, "id"));
        jobReleaseRequest.setPageNow(pageNow);
        jobReleaseRequest.setPageSize(10);
        jobReleaseRequest.setJob_release_id(jobReleaseId);
        // The tab is read again when the reply arrives, so the reply is routed by the tab selected
        // at that moment; a reply that carries only the other tab's page view is dropped there.
        if (isPeopleSelected)
            TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.getJobReleaseExtensionUrl, jobReleaseRequest);
        else
            TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.getJobReleaseZanUrl, jobReleaseRequest);
    }
    private void initViews() {

        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);

        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("推广列表");

        peopleLayout = (LinearLayout) findViewById(R.id.people_layout);
        peopleLayout.setOnClickListener(this);
        companyLayout = (LinearLayout) findViewById(R.id.company_layout);
        companyLayout.setOnClickListener(this);

        peopleText = (TextView) findViewById(R.id.people);
        peopleBottomLine = (TextView) findViewById(R.id.people_buttom);
        companyText = (TextView) findViewById(R.id.company);
        companyBottomLine = (TextView) findViewById(R.id.company_bottom);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyImage = (ImageView) findViewById(R.id.kong);

        numberText = (TextView) findViewById(R.id.number_text);
        jobNameText = (TextView) findViewById(R.id.job_name);
        originalMoneyText = (TextView) findViewById(R.id.job_tg_mobey0);
        nowMoneyText = (TextView) findViewById(R.id.job_tg_mobey1);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The spinner, the progress dialog and the load-more guard are reset before the reply is
        // checked, so a null message, an object of another type or a failed code still ends the
        // wait.
        swipeRefresh.setRefreshing(false);
        ProgressDialogUtil.dismissProgress();
        isLoadingMore = false;
        if (msg != null && msg.obj instanceof JobReleaseResponse) {
            JobReleaseResponse jobReleaseResponse = (JobReleaseResponse)msg.obj;
            if ("200".equals(jobReleaseResponse.getServerCode())) {
                // A reply holding neither page view passes this check, and the selected branch
                // below then clears its list and shows the empty image.
                if (isPeopleSelected ? (jobReleaseResponse.getExtensionPageView() == null && jobReleaseResponse.getZanPageView() != null)
                        : (jobReleaseResponse.getZanPageView() == null && jobReleaseResponse.getExtensionPageView() != null)) {
                    return;
                }

                // The job name and both fee figures are refreshed from every accepted reply,
                // whichever tab it serves.
                jobNameText.setText(jobReleaseResponse.getJob_name());
                originalMoneyText.setText("推广费: "+jobReleaseResponse.getExtension_original()+"元");
                nowMoneyText.setText("现需付: "+jobReleaseResponse.getExtension_now()+"元");

                if (isPeopleSelected){
                    extensionPageView = jobReleaseResponse.getExtensionPageView();
                    if (extensionPageView != null) {
                        // Page 1 replaces the rows and later pages append, so refresh and tab
                        // taps, which always ask for page 1, start the list over, while footer
                        // loads of page 2, 3 and so on grow it.
                        if (extensionPageView.getPageNow() == 1) {
                            extensionAdapter.setData(extensionPageView.getRecords());
                        } else {
                            extensionAdapter.addData(extensionPageView.getRecords());
                        }
                        // The empty image follows the adapter's count after the merge, so a later
                        // page with no records keeps earlier rows and the image stays hidden.
                        emptyImage.setVisibility(extensionAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        // The total is the page view's row count, not the rows loaded: with 23
                        // rows it reads 23 even though only the first 10 are listed after page 1.
                        numberText.setText("共"+extensionPageView.getRowCount()+"人帮忙砍价");
                    } else {
                        // A missing page view also leaves extensionPageView null, so the footer
                        // binding then neither shows nor hides the footer view and requests
                        // nothing.
                        extensionAdapter.setData(null);
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                    // The adapter is attached when it is not already the current one, so the list
                    // shows the one for the current tab.
                    if (recyclerView.getAdapter() != extensionAdapter) recyclerView.setAdapter(extensionAdapter);

                }else{
                    // Same flow as the Extension branch, using zanPageView and zanAdapter, with
                    // the total shown under the likes text.
                    zanPageView = jobReleaseResponse.getZanPageView();
                    if (zanPageView != null) {
                        if (zanPageView.getPageNow() == 1) {
                            zanAdapter.setData(zanPageView.getRecords());
                        } else {
                            zanAdapter.addData(zanPageView.getRecords());
                        }
                        emptyImage.setVisibility(zanAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        numberText.setText("共"+zanPageView.getRowCount()+"人帮忙点赞");
                    } else {
                        zanAdapter.setData(null);
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                    if (recyclerView.getAdapter() != zanAdapter) recyclerView.setAdapter(zanAdapter);
                }

            } else {
                // On any code other than "200" only the reply's message is toasted, and the
                // summary, rows and attached adapter stay as they were.
                ToastUtil.showShortToast(this,jobReleaseResponse.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.people_layout:
                // The flag is set before loadPage(1), so both the request URL and the branch that
                // later handles the reply follow the tapped tab; the old tab's rows stay visible
                // until that reply attaches the other adapter.
                isPeopleSelected = true;
                // The tapped tab gets the highlight text color and its underline, and the other
                // tab gets the plain color with its underline hidden; the company_layout case
                // mirrors this.
                peopleText.setTextColor(0xFF3377FF);
                peopleBottomLine.setVisibility(View.VISIBLE);
                companyText.setTextColor(0xFF333333);
                companyBottomLine.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(true);
                loadPage(1);
                break;
            case R.id.company_layout:
                isPeopleSelected = false;
                peopleText.setTextColor(0xFF333333);
                peopleBottomLine.setVisibility(View.GONE);
                companyText.setTextColor(0xFF3377FF);
                companyBottomLine.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(true);
                loadPage(1);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content lay out under the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.c_activity_job_praise);
        initViews();
        // The id is read before any request is sent; the first load comes from onResume, which
        // Android runs after onCreate.
        jobReleaseId = getIntent().getStringExtra("job_release_id");
        extensionAdapter = new RecyclerAdapter<Extension>(this, R.layout.c_item_job_praise, R.layout.paging_listview_footview, null) {
            @Override
            public void bindFooter(CommonViewHolder viewHolder, int position) {
                if (extensionPageView != null) {
                    // When the total row count exceeds the footer's position, more rows remain:
                    // the footer view shows and, unless a load is pending, page pageNow+1 is
                    // requested. For example, with rowCount 25 a footer at position 10 after page
                    // 1 requests page 2, while a footer at position 25 is hidden.
                    if (extensionPageView.getRowCount() > position) {
                        viewHolder.setVisible(R.id.footview, true);
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            loadPage(extensionPageView.getPageNow() + 1);
                        }
                    } else {
                        viewHolder.setVisible(R.id.footview, false);
                    }
                }
            }

            @Override
            public void bindItem(CommonViewHolder viewHolder, final Extension extension, int position) {
                // Row text is set only while the people tab is selected.
                if (isPeopleSelected){
                    viewHolder.setText(R.id.item_name,extension.getNick_name());
                    viewHolder.setText(R.id.item_message,extension.getMoney()+"元");
                }
            }
        };
        zanAdapter = new RecyclerAdapter<Zan>(this, R.layout.c_item_job_praise, R.layout.paging_listview_footview, null) {
            @Override
            public void bindFooter(CommonViewHolder viewHolder, int position) {
                if (zanPageView != null) {
                    if (zanPageView.getRowCount() > position) {
                        viewHolder.setVisible(R.id.footview, true);
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            loadPage(zanPageView.getPageNow() + 1);
                        }
                    } else {
                        viewHolder.setVisible(R.id.footview, false);
                    }
                }
            }

            @Override
            public void bindItem(CommonViewHolder viewHolder, final Zan zan, int position) {
                // Each Zan row shows the nickname and, as its message, the like count from
                // getZan_numbres.
                viewHolder.setText(R.id.item_name,zan.getNick_name());
                viewHolder.setText(R.id.item_message,"共点赞"+zan.getZan_numbres()+"次");

            }
        };
        // The Extension adapter is attached first, matching the initial isPeopleSelected of true;
        // dispatchMessage swaps in zanAdapter once a Zan reply arrives.
        recyclerView.setAdapter(extensionAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 of the selected tab without touching
                // isLoadingMore.
                loadPage(1);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return to the screen, so the selected tab always reloads
        // from page 1.
        swipeRefresh.setRefreshing(true);
        loadPage(1);
    }


}
