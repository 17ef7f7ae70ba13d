/*
 * Shows the logged-in user's collected (bookmarked) jobs as a paged list with pull-to-refresh, and
 * lets the user cancel a bookmark or apply for a job. loadPage sends page requests whose replies
 * arrive in mainHandler. mainHandler either replaces the adapter data (page 1) or appends to it,
 * and the adapter's footer asks for the next page as it is bound. Applying also replies through
 * mainHandler, while cancelling a bookmark replies through cancelCollectHandler, which reloads
 * page 1. Red dots in the header follow shared preferences on resume and the "point" and
 * "point_over" broadcasts while the view exists.
 */
package com.prinorex.myclock.view.student.jobcollect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dordario.alarmclock.entites.ext.UserJobCollect;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.request.UserJobCollectRequest;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.dordario.alarmclock.entites.response.UserJobCollectResponse;
import com.dordario.alarmclock.entites.util.UserJobCollectPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.bubble.BubbleView;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.student.activity.sJobDataActivity;
import com.prinorex.myclock.view.student.activity.sMessageActivity;
import com.prinorex.myclock.view.student.activity.sMyDataResumeActivity;
import com.prinorex.myclock.view.student.sHomeActivity;

import java.util.Random;

/**
 * Acts as the click listener for the two header buttons; onAttach must run before onCreateView
 * because view setup and every request read the stored context.
 */
public class JobCollectFragment2 extends Fragment implements View.OnClickListener {
    /**
     * UI Widgets.
     */
    private RelativeLayout headRightLayout, headLeftLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerAdapter<UserJobCollect> jobAdapter;
    /**
     * Last page description returned by the server; the footer binding reads it to decide whether
     * another page exists and which page number to ask for next.
     */
    private UserJobCollectPageView pageView;
    /**
     * Set when the footer requests the next page and cleared on every mainHandler message, so at
     * most one next-page request is outstanding from the footer.
     */
    private boolean loadingMore = false;
    /**
     * Captured in onAttach; used for requests, toasts, preferences and the receiver registration.
     */
    private Context context;
    private ImageView emptyView, redPoint, redPointLeft;
    /**
     * 处理响应数据的Handler.
     */
    private Handler mainHandler = new Handler() {
        // 接受消息并处理
        @Override
        public void handleMessage(Message msg) {
            // Every reply, success or failure, first clears the refresh spinner, the progress
            // dialog and the loading-more flag, so the list can page again even after an error.
            swipeRefreshLayout.setRefreshing(false);
            ProgressDialogUtil.dismissProgress();
            loadingMore = false;
            // For codes 292 and 293 an optional String in obj is shown as a long toast, and obj is
            // set to null so neither response branch below runs for that message.
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(context, "");
                    break;
                case 292:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(context, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(context, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 294:
                    ToastUtil.showShortToast(context, "");
                    break;
                default:
                    break;
            }
            // A list reply: on server code "200" the page view is stored and its records are
            // shown; any other code shows the server's message.
            if (msg != null && msg.obj instanceof UserJobCollectResponse) {
                UserJobCollectResponse response = (UserJobCollectResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    pageView = response.getUserJobCollectPageView();
                    if (pageView != null) {
                        // Page 1 replaces the list (pull-to-refresh, first load, reload after
                        // cancel or apply), any later page is appended; e.g. pageNow 2 adds its
                        // records after the first 10 rows.
                        if (pageView.getPageNow() == 1) {
                            jobAdapter.setData(pageView.getRecords());
                        } else {
                            jobAdapter.addData(pageView.getRecords());
                        }
                        // The empty image follows the adapter's total count after the merge, not
                        // the size of the page just received.
                        emptyView.setVisibility(jobAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        // A successful reply with no page view clears the list and shows the empty
                        // image.
                        jobAdapter.setData(null);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showShortToast(context, response.getMessage());
                }
            }
            // A reply to applyForJob, which shares this handler with the list requests.
            if (msg != null && msg.obj instanceof ResumeResponse) {
                final ResumeResponse response = (ResumeResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    // With flag "1" a confirm dialog is shown instead of reloading; its first
                    // button opens the resume screen, the second only closes the dialog.
                    if (response.getFlag() != null && "1".equals(response.getFlag())) {
                        final ShareDialog dialog = new ShareDialog(context, JobCollectFragment2.this.getActivity().getWindowManager());
                        dialog.showConfirmDialog("", "", "", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                JobCollectFragment2.this.startActivity(new Intent(context, sMyDataResumeActivity.class));
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // Other successful applications reload page 1, store true under
                        // "point_shenqing" and broadcast that same action so other screens can
                        // show their marker.
                        swipeRefreshLayout.setRefreshing(true);
                        loadPage(1);
                        PreferencesUtil.putBoolean(context, "point_shenqing", true);
                        Intent intent1 = new Intent();
                        intent1.setAction("point_shenqing");
                        context.sendBroadcast(intent1);
                    }
                } else {
                    ToastUtil.showShortToast(context, response.getMessage());
                }
            }
        }
    };

    /**
     * 取消收藏接收消息后的Handler
     */
    private Handler cancelCollectHandler = new Handler() {
        // 接受消息并处理
        @Override
        public void handleMessage(Message msg) {
            // Unlike mainHandler this does not clear loadingMore, so a next-page request in flight
            // keeps its flag until its own reply arrives.
            swipeRefreshLayout.setRefreshing(false);
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(context, "");
                    break;
                case 292:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(context, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(context, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 294:
                    ToastUtil.showShortToast(context, "");
                    break;
                default:
                    break;
            }
            if (msg != null && msg.obj instanceof UserJobCollectResponse) {
                UserJobCollectResponse response = (UserJobCollectResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    // A successful cancel reloads from page 1 so the removed job disappears and
                    // paging restarts.
                    swipeRefreshLayout.setRefreshing(true);
                    loadPage(1);
                } else {
                    ToastUtil.showShortToast(context, response.getMessage());
                }
            }
        }
    };

    /**
     * 初始化UI.
     *
     * @param mainView View对象
     */
    private void initViews(View mainView) {
        headLeftLayout = (RelativeLayout) mainView.findViewById(R.id.head_left_img);
        headLeftLayout.setOnClickListener(this);
        headRightLayout = (RelativeLayout) mainView.findViewById(R.id.head_right_img);
        headRightLayout.setOnClickListener(this);
        redPoint = (ImageView) mainView.findViewById(R.id.red_point);
        redPointLeft = (ImageView) mainView.findViewById(R.id.red_point_left);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipe);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleListView);
        // Uses the context stored in onAttach, so this must run after attachment.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        emptyView = (ImageView) mainView.findViewById(R.id.kong);
    }

    /**
     * 发送申请
     */
    private void applyForJob(String id) {
        // The progress dialog shown here is dismissed by mainHandler when the reply arrives.
        ProgressDialogUtil.showCustomProgress(context, null);
        ResumeRequest resumeRequest = new ResumeRequest();
        resumeRequest.setUser_id(PreferencesUtil.getString(context, "id"));
        resumeRequest.setJob_id(id);
        TokenRequestSender.sendVerifiedRequest(context, mainHandler, ApiUrls.addResumeUrl, resumeRequest);
    }

    /**
     * 加载分页数据.
     *
     * @param type 页数
     */
    private void loadPage(int type) {
        // Builds a request for the given page number with a fixed page size of 10 for the stored
        // user id; the reply goes to mainHandler, which decides between replace and append from
        // the returned pageNow.
        JobReleaseRequest request = new JobReleaseRequest();
        request.setUser_id(PreferencesUtil.getString(context, "id"));
        request.setPageNow(type);
        request.setPageSize(10);

        TokenRequestSender.sendVerifiedRequest(context, mainHandler, ApiUrls.getUserJobCollectListUrl, request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The top spacer view is sized to the status bar height so the header sits below it.
        View view = inflater.inflate(R.layout.fragment_s_three, null);
        View holderView = view.findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams lp = holderView.getLayoutParams();
        lp.height = ScreenUtil.getStatusBarHeight(getActivity());
        holderView.setLayoutParams(lp);

        // 初始化UI
        initViews(view);

        Random random = new Random();
        // 初始化recycleView以及定义适配器
        jobAdapter = new RecyclerAdapter<UserJobCollect>(context, R.layout.s_item_my_job, R.layout.paging_listview_footview, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
                // Reads pageView, which is only set by mainHandler; if the server's row count is
                // greater than the position passed in, the footer shows and page pageNow + 1 is
                // requested once, e.g. row count 25, position 10, pageNow 1 asks for page 2.
                if (pageView.getRowCount() > position) {
                    holder.setVisible(R.id.footview, true);
                    // 加载下一页
                    if (!loadingMore) {
                        loadingMore = true;
                        loadPage(pageView.getPageNow() + 1);
                    }
                } else {
                    holder.setVisible(R.id.footview, false);
                }
            }

            // 绑定数据
            @Override
            public void bindItem(CommonViewHolder holder, final UserJobCollect job, int pos) {
                // Math.random() * 4 cast to int gives 0 to 3, picking one of four pictures on each
                // bind, so a row's picture can change when it is rebound.
                int num = (int) (Math.random() * 4);
                switch (num) {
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
                holder.setText(R.id.job_title, job.getJob_name());
                String money = "";
                // The salary text is left empty when is_negotiated is "0"; otherwise it is the
                // salary value as text.
                if ("1".equals(job.getSalary_unit())) {
                    if (!"0".equals(job.getIs_negotiated())) {
                        money = job.getSalary() + "";
                    }
                } else {
                    if (!"0".equals(job.getIs_negotiated())) {
                        money = job.getSalary() + "";
                    }
                }
                holder.setText(R.id.money, money);
                String type_detail = "";
                // A null or empty detail name is shown as an empty string.
                if (job.getJob_type_detail_name() != null && !"".equals(job.getJob_type_detail_name())) {
                    type_detail = job.getJob_type_detail_name();
                }
                holder.setText(R.id.type_detail, type_detail);
                holder.setText(R.id.address, job.getWork_address_country_name());
                String property = job.getJob_property_name();
                // The settlement type name is appended after " | " only when it is not null.
                if (job.getSettle__type_name() != null) {
                    property += " | " + job.getSettle__type_name();
                }
                holder.setText(R.id.property, property);

                holder.setText(R.id.company, job.getCompany_name());

                // 除去申请按钮之外的点击事件
                holder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the job detail screen for this job id with "how" set to "0".
                        Intent intent = new Intent(context, sJobDataActivity.class);
                        intent.putExtra("id", job.getId());
                        intent.putExtra("how", "0");
                        JobCollectFragment2.this.startActivity(intent);
                    }
                });

                // Asks for confirmation before cancelling the bookmark; the reply goes to
                // cancelCollectHandler, which reloads the list on success.
                holder.setOnClick(R.id.src_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ShareDialog dialog = new ShareDialog(context, JobCollectFragment2.this.getActivity().getWindowManager());
                        dialog.showPromptDialog("是否要取消收藏", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProgressDialogUtil.showCustomProgress(context, null);
                                UserJobCollectRequest request = new UserJobCollectRequest();
                                request.setJob_id(job.getId());
                                request.setUser_id(PreferencesUtil.getString(context, "id"));
                                TokenRequestSender.sendVerifiedRequest(context, cancelCollectHandler, ApiUrls.delUserJobCollectUrl, request);
                                dialog.dismiss();
                            }
                        });
                    }
                });

                // 申请
                if (!job.isOKSend()) {
                    // When isOKSend() is false the button gets the grey style and a click only
                    // shows a toast.
                    holder.setText(R.id.job_apply, "");
                    holder.setBackgroundRes(R.id.job_apply, R.drawable.bg_ddd_1);
                    holder.setTextColorRes(R.id.job_apply, R.color.C666666);
                    holder.setOnClick(R.id.job_apply, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showShortToast(context, "");
                        }
                    });
                } else {
                    // When isOKSend() is true the button gets the blue style and a click sends the
                    // application and plays the fly-in animation.
                    holder.setText(R.id.job_apply, "");
                    holder.setBackgroundRes(R.id.job_apply, R.drawable.bg_3377ff_2);
                    holder.setTextColorRes(R.id.job_apply, R.color.white);
                    holder.setOnClick(R.id.job_apply, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request goes out before the animation; its reply reaches
                            // mainHandler independently of the bubble.
                            applyForJob(job.getId());

                            // 飞入动画
                            // 起始点为 申请按钮的中点
                            int[] position = new int[2];
                            v.getLocationInWindow(position);
                            // Half the button width, so the start x is its horizontal centre, e.g.
                            // left 600 in the window and width 200 gives x = 700; y is the
                            // button's top edge.
                            int width = (v.getRight() - v.getLeft()) / 2;

                            Point startPoint = new Point(position[0] + width, position[1]);

                            // 目的地为 home_four 按钮的中点
                            LinearLayout layout = (LinearLayout) JobCollectFragment2.this.getActivity().findViewById(R.id.home_four);
                            int[] position2 = new int[2];
                            // The target is the activity's home_four view, measured the same way
                            // in window coordinates so both points share one coordinate space.
                            layout.getLocationInWindow(position2);
                            int width2 = (layout.getRight() - layout.getLeft()) / 2;

                            Point endPoint = new Point(position2[0] + width2, position2[1]);

                            // A new bubble is created per click and attached to the window's decor
                            // view so it can move over the whole screen.
                            BubbleView bubbleView = new BubbleView(context);
                            bubbleView.animateCurve(startPoint, endPoint);

                            final ViewGroup decorView = (ViewGroup) JobCollectFragment2.this.getActivity().getWindow().getDecorView();
                            decorView.addView(bubbleView);
                        }
                    });
                }
            }
        };

        // 设置适配器
        recyclerView.setAdapter(jobAdapter);

        /**
         * 设置SwipeRefreshLayout监听事件.
         */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 触发刷新动作.
                // 加载第一页
                loadPage(1);
            }
        });

        // Registered here and unregistered in onDestroy; both actions only switch a red dot on.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("point");
        intentFilter.addAction("point_over");
        this.context.registerReceiver(pointReceiver, intentFilter);

        // Sets the static flag read by onResume, so the first resume after the view is built loads
        // page 1.
        sHomeActivity.isLoggedIn = true;

        return view;
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Stored before onCreateView runs, which relies on it for the receiver and the layout
        // manager.
        context = ctx;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads page 1 only once per setting of the flag, then clears it; resumes without the flag
        // keep the current list.
        if (sHomeActivity.isLoggedIn) {
            swipeRefreshLayout.setRefreshing(true);
            loadPage(1);
            sHomeActivity.isLoggedIn = false;
        }

        // Each red dot follows its stored preference, "point" for the right one and "point_up" for
        // the left one, on every resume.
        if (PreferencesUtil.getBoolean(context, "point")) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }

        if (PreferencesUtil.getBoolean(context, "point_up")) {
            redPointLeft.setVisibility(View.VISIBLE);
        } else {
            redPointLeft.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView on the same context.
        context.unregisterReceiver(pointReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The left header button toggles the home drawer; the right one opens the message screen.
        switch (v.getId()) {
            case R.id.head_left_img:
                sHomeActivity.toggleDrawer();
                break;
            case R.id.head_right_img:
                startActivity(new Intent(context, sMessageActivity.class));
                break;
        }
    }

    /**
     * 广播接收
     */
    private BroadcastReceiver pointReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored; "point" shows the right dot, "point_over"
            // the left one, and other actions change nothing.
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "point":
                    redPoint.setVisibility(View.VISIBLE);
                    break;
                case "point_over":
                    redPointLeft.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
}
