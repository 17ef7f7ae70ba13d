/*
 * Lists the current company's jobs so a user, whose id arrives in the intent extra "id", can be
 * invited to interview for one or more of them. Each row offers its own invite button or, in batch
 * mode, a choose image; a job whose flag is "1" shows neither. Batch mode is kept as a Boolean tag
 * on the right header text that bindItem reads, and selectedMap records chosen rows by adapter
 * position with the job id as value. Jobs reload in onResume and on swipe, job lists and invite
 * replies both come back through dispatchMessage, and a successful invite leaves batch mode and
 * reloads.
 */
package com.prinorex.myclock.view.company.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 职位邀请
 */
public class cJobInviteActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Bottom bar holding select-all and the batch invite button; visible only in batch mode.
     */
    private LinearLayout bottomLayout;
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private TextView inviteText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    //头部
    private ImageView leftImage;
    private TextView titleText;
    private TextView rightText;

    /**
     * Last records received, possibly null; it is passed to the adapter again whenever the mode or
     * selection changes so every row rebinds.
     */
    private List<JobRelease> jobs;
    private RecyclerAdapter<JobRelease> adapter;
    /**
     * Key is the row position in jobs, value the job id. Positions only hold for the current list,
     * so the map is cleared on entering batch mode and after a successful invite.
     */
    private Map<Integer, String> selectedMap = new ArrayMap<>();
    /**
     * Id of the user being invited, read from the intent in onCreate.
     */
    private String userId;

    /**
     * 邀请简历
     */
    private void inviteResumes(List<String> jobIds) {
        // Shown here and dismissed by dispatchMessage, whose ResumeResponse branch handles the
        // reply.
        ProgressDialogUtil.showCustomProgress(this, null);
        ResumeRequest request = new ResumeRequest();
        // Company id comes from the preferences value stored under "id", while the user id comes
        // from this screen's intent.
        request.setCompany_id(PreferencesUtil.getString(this, "id"));
        request.setUser_id(userId);
        // One id for a single-row invite, or every selected id for a batch invite.
        request.setJob_ids(jobIds);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.invitationInterviewUrl,
                request);
    }

    /**
     * 请求当前公司的所有职位
     */
    private void requestJobs(int page) {
        // One page large enough for all the company's jobs. Callers only pass page 1, and the
        // reply replaces the shown list instead of appending to it.
        JobReleaseRequest request = new JobReleaseRequest();
        request.setCompany_id(PreferencesUtil.getString(this, "id"));
        request.setUser_id(userId);
        request.setPageNow(page);
        request.setPageSize(10000);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getResumeJobReleaseListUrl,
                request);
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("职位邀请");
        rightText = (TextView) findViewById(R.id.head_right_text);
        rightText.setOnClickListener(this);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("批量处理");
        // The tag, not the label, is what bindItem reads to choose between batch and single-invite
        // rows; false starts in single mode.
        rightText.setTag(false);

        bottomLayout = (LinearLayout) findViewById(R.id.buttom_scroll);
        selectAllLayout = (LinearLayout) findViewById(R.id.left_layout);
        selectAllLayout.setOnClickListener(this);
        // Select-all state, off at start.
        selectAllLayout.setTag(false);
        selectAllImage = (ImageView) findViewById(R.id.all_select);
        inviteText = (TextView) findViewById(R.id.invite_text);
        inviteText.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = (ImageView) findViewById(R.id.kong);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Both the dialog and the swipe spinner stop for any reply, including failures.
        ProgressDialogUtil.dismissProgress();
        refreshLayout.setRefreshing(false);

        if (msg != null && msg.obj instanceof JobReleaseResponse) {
            JobReleaseResponse response = (JobReleaseResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // Stored so later mode switches can rebind the same list.
                jobs = response.getRecords();
                // A null or empty record list shows the empty image.
                if (jobs != null && !jobs.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    adapter.setData(jobs);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    // Passing null clears rows left from an earlier load.
                    adapter.setData(null);
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        // Reply to inviteResumes.
        if (msg != null && msg.obj instanceof ResumeResponse) {
            ResumeResponse response = (ResumeResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // Success returns the screen to single-invite mode: label and tag, hidden bottom
                // bar, select-all off and no selection.
                rightText.setText("批量处理");
                rightText.setTag(false);
                bottomLayout.setVisibility(View.GONE);
                selectAllLayout.setTag(false);
                selectAllImage.setImageResource(R.mipmap.a124);
                selectedMap.clear();

                // Reloads so each row's flag, which hides the invite controls when "1", comes
                // fresh from the server after the invite.
                refreshLayout.setRefreshing(true);
                requestJobs(1);
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img:
            {
                finish();
                break;
            }
            case R.id.head_right_text:
            {
                // The label decides the toggle: "批量处理" enters batch mode, any other label leaves
                // it.
                if ("批量处理".equals(rightText.getText().toString())) {
                    rightText.setText("取消");
                    rightText.setTag(true);
                    // Entering batch mode starts with select-all off and no rows chosen; leaving
                    // keeps selectedMap as is until the next entry clears it.
                    selectAllImage.setImageResource(R.mipmap.a124);
                    selectAllLayout.setTag(false);
                    selectedMap.clear();
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    rightText.setText("批量处理");
                    rightText.setTag(false);
                    bottomLayout.setVisibility(View.GONE);
                }
                // Rebinds every row so it switches between the choose image and the invite button.
                adapter.setData(jobs);
                break;
            }
            case R.id.left_layout:
            {
                // Flips the select-all tag and its image.
                if ((boolean) selectAllLayout.getTag()) {
                    selectAllLayout.setTag(false);
                    selectAllImage.setImageResource(R.mipmap.a124);
                } else {
                    selectAllLayout.setTag(true);
                    selectAllImage.setImageResource(R.mipmap.a123);
                }
                // Cleared here, then filled with every job that can still be invited while
                // select-all is on.
                selectedMap.clear();
                if ((boolean) selectAllLayout.getTag() && jobs != null) {
                    for (int i = 0; i < jobs.size(); i++) {
                        // Rows flagged "1" are skipped; for example flags null, "1", "0" give keys
                        // 0 and 2.
                        if (!"1".equals(jobs.get(i).getFlag())) {
                            selectedMap.put(i, jobs.get(i).getId());
                        }
                    }
                }
                adapter.setData(jobs);
                break;
            }
            case R.id.invite_text:
            {
                // Ids are gathered from the map values; an empty selection shows a toast and sends
                // nothing.
                if (selectedMap.size() > 0) {
                    List<String> jobIds = new ArrayList<>();
                    for (Integer integer : selectedMap.keySet()) {
                        jobIds.add(selectedMap.get(integer));
                    }
                    inviteResumes(jobIds);
                } else {
                    ToastUtil.showShortToast(this, "请选择简历!");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.c_activity_job_invite);

        initViews();
        // Read before any request is sent, since requestJobs and inviteResumes both put it in
        // their requests.
        userId = getIntent().getStringExtra("id");

        adapter = new RecyclerAdapter<JobRelease>(this, R.layout.c_item_job_invite, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {

            }

            @Override
            public void bindItem(final CommonViewHolder holder, final JobRelease item, final int position) {
                // Both controls start hidden because holders are recycled; one is shown below, and
                // both may be hidden again for flagged jobs.
                holder.setVisible(R.id.choose_img, false);
                holder.setVisible(R.id.invite_text, false);
                holder.setText(R.id.job_name, item.getJob_name());

                // Batch mode shows the choose image; selectedMap decides its state.
                if ((boolean) rightText.getTag()) {
                    holder.setVisible(R.id.choose_img, true);
                    // A row counts as chosen when selectedMap has an entry for its position.
                    if (selectedMap.get(position) != null) {
                        holder.setImageRes(R.id.choose_img, R.mipmap.a123);
                    } else {
                        holder.setImageRes(R.id.choose_img, R.mipmap.a124);
                    }

                    holder.setOnClick(R.id.choose_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggles only this row; the select-all tag and image are left
                            // unchanged.
                            if (selectedMap.get(position) == null) {
                                holder.setImageRes(R.id.choose_img, R.mipmap.a123);
                                selectedMap.put(position, item.getId());
                            } else {
                                holder.setImageRes(R.id.choose_img, R.mipmap.a124);
                                selectedMap.remove(position);
                            }
                        }
                    });

                } else {
                    holder.setVisible(R.id.invite_text, true);
                    holder.setOnClick(R.id.invite_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A one-job invite straight from the row, without batch mode.
                            List<String> jobIds = new ArrayList<>();
                            jobIds.add(item.getId());
                            inviteResumes(jobIds);
                        }
                    });
                }

                // Runs after the mode branch so it overrides it: a job flagged "1" offers no
                // invite control in either mode.
                if (item.getFlag() != null) {
                    if ("1".equals(item.getFlag())) {
                        holder.setVisible(R.id.choose_img, false);
                        holder.setVisible(R.id.invite_text, false);
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Always page 1, matching the single large page requestJobs asks for.
                requestJobs(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen as well as at start, and shows the spinner until
        // dispatchMessage stops it.
        refreshLayout.setRefreshing(true);
        requestJobs(1);
    }
}
