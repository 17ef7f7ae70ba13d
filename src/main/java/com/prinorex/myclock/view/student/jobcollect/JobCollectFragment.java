/*
 * Pages through the student's work records. loadPage sends a request whose reply comes back to the
 * handler; page 1 replaces the list, later pages are added to it. Pull-to-refresh, onResume and
 * two broadcasts each request page 1 again. The adapter footer asks for the next page when it
 * comes into view. The handler reads and replaces pageView, the last page received, which the
 * footer uses to decide whether more rows remain.
 */
package com.prinorex.myclock.view.student.jobcollect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordario.alarmclock.entites.ext.WorkRecord;
import com.dordario.alarmclock.entites.request.UserWorkRecordRequest;
import com.dordario.alarmclock.entites.response.UserWorkRecordResponse;
import com.dordario.alarmclock.entites.util.UserWorkRecordPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.student.activity.sJobDataActivity;
import com.prinorex.myclock.view.student.activity.sMessageActivity;
import com.prinorex.myclock.view.student.sHomeActivity;

/**
 * 我的申请 (tab 4 of sHomeActivity): the jobs the student applied for, one page of 10 at a time,
 * each with the state of its application. Reloaded on every resume and when an application is
 * sent ("point_shenqing") or a job ends ("point_over").
 */
public class JobCollectFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerAdapter<WorkRecord> adapter;
    /**
     * Latest page from the server; its page number and total row count drive paging.
     */
    private UserWorkRecordPageView pageView;
    /**
     * Set while a later page is on its way, so repeated footer binds send only one request.
     */
    private boolean loadingMore = false;
    private ImageView emptyView, redPoint, redPointLeft;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply, success or failure, stops the spinner and clears loadingMore, so a
            // failed page can be asked for again the next time the footer binds.
            swipeRefreshLayout.setRefreshing(false);
            loadingMore = false;
            // For message codes 292 and 293 a String payload is shown to the user as a long toast.
            if ((msg.what == 292 || msg.what == 293) && msg.obj instanceof String) {
                ToastUtil.showLongToast(context, (String) msg.obj);
            }
            if (msg.obj instanceof UserWorkRecordResponse) {
                UserWorkRecordResponse response = (UserWorkRecordResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    pageView = response.getUserWorkRecordPageView();
                    // A missing page view or page 1 replaces the list; a null record list then
                    // goes to setData. Any later page is appended.
                    if (pageView == null || pageView.getPageNow() == 1) {
                        adapter.setData(pageView != null ? pageView.getRecords() : null);
                    } else {
                        adapter.addData(pageView.getRecords());
                    }
                    // The empty picture is judged on the whole list after the update, not on this
                    // page alone.
                    emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showShortToast(context, response.getMessage());
                }
            }
        }
    };

    private void loadPage(int pageNow) {
        UserWorkRecordRequest request = new UserWorkRecordRequest();
        request.setUser_id(PreferencesUtil.getString(context, "id"));
        request.setPageNow(pageNow);
        // Pages are 10 rows each, and the footer's next-page request relies on this size.
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.getUserWorkRecordListUrl, request);
    }

    /**
     * 申请状态: the company's answer to the application (codes of company_resume) or, once the
     * work is over, its end state.
     */
    private static String statusText(String status) {
        // Null or unknown codes leave the status field blank; "03" and "07" both read as waiting
        // to start.
        if (status == null) {
            return "";
        }
        switch (status) {
            case "01":
                return "已投递";
            case "02":
                return "未通过";
            case "03":
            case "07":
                return "待上岗";
            case "04":
                return "邀请面试";
            case "05":
                return "面试失败";
            case "06":
                return "待面试";
            case "08":
                return "已拒绝上岗";
            case "09":
                return "已录用";
            case "10":
                return "线下完结";
            case "11":
                return "线上完结";
            case "12":
                return "工作未完成";
            case "13":
                return "已上岗";
            default:
                return "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_s_three, null);
        View holderView = view.findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams lp = holderView.getLayoutParams();
        // The placeholder above the title is as tall as the status bar, so the title is pushed
        // down by that height.
        lp.height = ScreenUtil.getStatusBarHeight(getActivity());
        holderView.setLayoutParams(lp);

        ((RelativeLayout) view.findViewById(R.id.head_left_img)).setOnClickListener(this);
        ((RelativeLayout) view.findViewById(R.id.head_right_img)).setOnClickListener(this);
        redPoint = (ImageView) view.findViewById(R.id.red_point);
        redPointLeft = (ImageView) view.findViewById(R.id.red_point_left);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        emptyView = (ImageView) view.findViewById(R.id.kong);

        adapter = new RecyclerAdapter<WorkRecord>(context, R.layout.s_item_my_apply, R.layout.paging_listview_footview, null) {
            @Override
            public void bindItem(CommonViewHolder holder, final WorkRecord record, int position) {
                holder.setText(R.id.job_title, record.getJob_name());
                holder.setText(R.id.type_detail, record.getJob_type_detail_name());
                holder.setText(R.id.address, record.getCountry_name());
                holder.setText(R.id.company, record.getCompany_name());
                holder.setText(R.id.status, statusText(record.getStatus()));
                holder.setText(R.id.time, record.getIns_ymdhms());
                holder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An offer waiting for the student's answer opens the detail in accept/refuse mode.
                        boolean offer = "03".equals(record.getStatus()) || "07".equals(record.getStatus());
                        Intent intent = new Intent(context, sJobDataActivity.class);
                        intent.putExtra("id", record.getJob_id());
                        intent.putExtra("cid", record.getCompany_resume_id());
                        intent.putExtra("how", offer ? "1" : "0");
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
                // More rows remain while the server's total exceeds the footer's position. For
                // example, with 25 rows in total and 10 loaded, a footer at 10 loads page 2; once
                // all 25 are shown the footer hides.
                if (pageView != null && pageView.getRowCount() > position) {
                    holder.setVisible(R.id.footview, true);
                    if (!loadingMore) {
                        loadingMore = true;
                        loadPage(pageView.getPageNow() + 1);
                    }
                } else {
                    holder.setVisible(R.id.footview, false);
                }
            }
        };
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("point");
        intentFilter.addAction("point_shenqing");
        intentFilter.addAction("point_over");
        // The receiver lives until onDestroy, where it is unregistered.
        context.registerReceiver(pointReceiver, intentFilter);
        return view;
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // The context is saved here, before onCreateView, because the adapter, the layout manager
        // and the receiver all use it.
        context = ctx;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the tab reloads from page 1 with the spinner showing. Both red dots are
        // also restored from their saved flags, since the receiver only ever turns them on.
        swipeRefreshLayout.setRefreshing(true);
        loadPage(1);
        redPoint.setVisibility(PreferencesUtil.getBoolean(context, "point") ? View.VISIBLE : View.GONE);
        redPointLeft.setVisibility(PreferencesUtil.getBoolean(context, "point_up") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        context.unregisterReceiver(pointReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                // The drawer is toggled through a static call on the home activity.
                sHomeActivity.toggleDrawer();
                break;
            case R.id.head_right_img:
                startActivity(new Intent(context, sMessageActivity.class));
                break;
        }
    }

    private BroadcastReceiver pointReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "point":
                    // A "point" broadcast only lights the right dot and does not reload the list.
                    redPoint.setVisibility(View.VISIBLE);
                    break;
                case "point_over":
                    // A finished job lights the left dot as well as reloading, while a sent
                    // application only reloads.
                    redPointLeft.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(true);
                    loadPage(1);
                    break;
                case "point_shenqing":
                    swipeRefreshLayout.setRefreshing(true);
                    loadPage(1);
                    break;
            }
        }
    };
}
