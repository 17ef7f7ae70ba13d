/*
 * Shows a student's home screen: a collapsing title bar over a rotating banner, and a paged,
 * pull-to-refresh list of job postings with an apply button on each row. Every network request
 * goes through TokenRequestSender with the one handler, whose handleMessage clears the loading
 * state and then branches on the type of msg.obj to fill the list, react to an application result
 * or build the banner pages. A Timer posts message 2019 to the same handler to turn the banner.
 * That timer is scheduled only after banner data arrives and is cancelled in onDestroyView.
 * Broadcasts and stored preference flags drive the two red-dot badges and trigger list reloads,
 * and onAttach must run before onCreateView because every request, toast and receiver registration
 * uses the stored context.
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
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dordario.alarmclock.entites.ext.Banner;
import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.request.IndexMsgRequest;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.response.IndexMsgResponse;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.dordario.alarmclock.entites.util.JobReleasePageView;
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
import com.prinorex.myclock.view.company.appbar.AppBarStateListener;
import com.prinorex.myclock.view.student.adapter.BannerPagerAdapter;
import com.prinorex.myclock.view.student.activity.sJobDataActivity;
import com.prinorex.myclock.view.student.activity.sMessageActivity;
import com.prinorex.myclock.view.student.activity.sMyDataResumeActivity;
import com.prinorex.myclock.view.student.sHomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class StudentHomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for requests, toasts, inflation and registering and unregistering
     * the receiver, so it is null until the fragment is attached.
     */
    private Context context;
    /**
     * 左上角
     */
    private RelativeLayout headLeftLayout;
    /**
     * 右上角
     */
    private RelativeLayout headRightLayout;
    /**
     * 红点
     */
    private ImageView redPointImage;
    /**
     * Left badge, shown in onResume when the "point_up" preference is true, or when a "point_over"
     * broadcast arrives.
     */
    private ImageView redPointLeftImage;
    /*---------主页滑动刷新内容--------*/
    /**
     * 滑动刷新组件
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 滑动刷新组件容器
     */
    private RecyclerView recyclerView;
    /**
     * 全部职位列表
     */
    private RecyclerAdapter<JobRelease> jobAdapter;
    /**
     * 职位分页数据
     */
    private JobReleasePageView jobReleasePageView;
    /**
     * 下一页请求是否未返回
     */
    private boolean loadingMore = false;
    /**
     * 空的图片
     */
    private ImageView emptyView;
    /**
     * banner适配器
     */
    private BannerPagerAdapter bannerAdapter;
    /**
     * 轮询条目
     */
    private ViewPager bannerViewPager;
    /**
     * 轮播指示点容器
     */
    private LinearLayout pointLayout;
    /**
     * 指示点集合
     */
    private List<View> pointViews;
    /**
     * banner轮询定时器
     */
    private Timer bannerTimer;
    /**
     * 定时轮询任务
     */
    private TimerTask bannerTimerTask;
    /**
     * 轮询页索引
     */
    private int bannerIndex = 0;
    /**
     * 轮询定时任务是否已启动
     */
    private boolean bannerTimerStarted = false;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment, and handleMessage runs there. The banner timer posts to it rather than
     * touching views from its own thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message except the banner tick ends a pending request: it hides the progress
            // dialog, stops the refresh spinner and clears loadingMore so the footer may ask for
            // the next page again. Skipping 2019 keeps a banner tick from cancelling the spinner
            // of a request that is still in flight.
            if (msg.what != 2019) {
                ProgressDialogUtil.dismissProgress();
                swipeRefreshLayout.setRefreshing(false);
                loadingMore = false;
            }
            // These numbered cases only show toasts; 292 and 293 show msg.obj when it is a String
            // and then null it out.
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(context, "");
                    break;
                case 292:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(context, (String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(context, (String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                case 294:
                    ToastUtil.showShortToast(context, "");
                    break;
                default:
                    break;
            }
            if (msg.what == 2019) {
                // Wraps the index over the banner count: with 3 banners, successive ticks give 1,
                // 2, 0, 1. A tick can only arrive after bannerAdapter is set, because the timer is
                // scheduled inside the banner branch below.
                bannerIndex = (bannerIndex + 1) % bannerAdapter.getCount();
                if (bannerIndex != 0) {
                    /*防止第一次开启轮询动画出现*/
                    bannerViewPager.setCurrentItem(bannerIndex, true);
                } else {
                    // Going from the last page back to page 0 jumps without animation, so the
                    // pager does not visibly scroll back across every page.
                    bannerViewPager.setCurrentItem(bannerIndex, false);
                }
            }
            // Job list reply: a 200 code stores the page view and either replaces or extends the
            // list.
            if (msg != null && msg.obj instanceof JobReleaseResponse) {
                JobReleaseResponse jobReleaseResponse = (JobReleaseResponse) msg.obj;
                if ("200".equals(jobReleaseResponse.getServerCode())) {
                    jobReleasePageView = jobReleaseResponse.getJobReleasePageView();
                    if (jobReleasePageView != null) {
                        // Page 1 replaces the rows, which covers pull-to-refresh, the reload in
                        // onResume and the reloads triggered by broadcasts. Any later page comes
                        // from the footer and is appended.
                        if (jobReleasePageView.getPageNow() == 1) {
                            jobAdapter.setData(jobReleasePageView.getRecords());
                        } else {
                            jobAdapter.addData(jobReleasePageView.getRecords());
                        }
                        // The empty image is visible only when the adapter holds no rows after the
                        // update.
                        emptyView.setVisibility(jobAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        // A 200 reply without a page view clears the list and shows the empty
                        // image.
                        jobAdapter.setData(null);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a non-200 code only the server message is shown; the rows and the stored
                    // page view stay as they were.
                    ToastUtil.showShortToast(context, jobReleaseResponse.getMessage());
                }
            }
            // Application reply: flag "1" offers to open the resume screen; any other flag counts
            // as a completed application.
            if (msg != null && msg.obj instanceof ResumeResponse) {
                ResumeResponse resumeResponse = (ResumeResponse) msg.obj;
                if ("200".equals(resumeResponse.getServerCode())) {
                    String flag = resumeResponse.getFlag();
                    if (flag != null && "1".equals(flag)) {
                        // getActivity() supplies the window manager, so this needs the fragment to
                        // still be attached when the reply arrives.
                        final ShareDialog dialog = new ShareDialog(context, getActivity().getWindowManager());
                        dialog.showConfirmDialog("",
                                "",
                                "",
                                "",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        // The first listener closes the dialog and opens
                                        // sMyDataResumeActivity; the second only closes it.
                                        Intent intent = new Intent(context, sMyDataResumeActivity.class);
                                        startActivity(intent);
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        // The spinner is turned back on because the top of handleMessage has just
                        // cleared it for this message, and page 1 is then reloaded.
                        swipeRefreshLayout.setRefreshing(true);
                        loadJobs(1);
                        // Stores the "point_shenqing" flag and broadcasts the same action. This
                        // fragment's receiver does not listen for that action, so the broadcast is
                        // meant for other receivers.
                        PreferencesUtil.putBoolean(context, "point_shenqing", true);
                        Intent intent = new Intent();
                        intent.setAction("point_shenqing");
                        context.sendBroadcast(intent);
                    }
                } else {
                    ToastUtil.showShortToast(context, resumeResponse.getMessage());
                }
            }
            // Banner reply: builds the pager adapter and one indicator dot for each banner, then
            // starts the rotation.
            if (msg != null && msg.obj instanceof IndexMsgResponse) {
                IndexMsgResponse indexMsgResponse = (IndexMsgResponse) msg.obj;
                if ("200".equals(indexMsgResponse.getServerCode())) {
                    List<Banner> bannerList = indexMsgResponse.getBannerList();
                    if (bannerList != null && bannerList.size() > 0) {
                        bannerAdapter = new BannerPagerAdapter(bannerList, context);
                        bannerViewPager.setAdapter(bannerAdapter);
                        /* 设置View */
                        pointViews = new ArrayList<>();
                        for (int i = 0; i < bannerList.size(); i++) {
                            // Each dot is inflated from banner_view_point. Only the first gets the
                            // focused drawable, matching page 0, which the pager shows first.
                            View pointBulk = LayoutInflater.from(context).inflate(R.layout.banner_view_point, null);
                            View point = pointBulk.findViewById(R.id.point);
                            if (i == 0) {
                                point.setBackgroundResource(R.drawable.y_focused);
                            }
                            // The inflated wrapper goes into the layout, while the inner point
                            // view is kept in pointViews so the page listener can switch drawables
                            // by page index.
                            pointLayout.addView(pointBulk);
                            pointViews.add(point);
                        }
                        bannerViewPager.setOnPageChangeListener(pageChangeListener);
                        // Schedules the task once, with the first tick after 5000 ms and then one
                        // every 6000 ms. The bannerTimerStarted guard matters because
                        // Timer.schedule throws IllegalStateException for a task that is already
                        // scheduled. getView() being null means the view is gone, and then no
                        // rotation starts.
                        if (bannerAdapter.getCount() > 0 && !bannerTimerStarted && getView() != null) {
                            bannerTimer.schedule(bannerTimerTask, 5000, 6000);
                            bannerTimerStarted = true;
                        }
                    }
                } else {
                    ToastUtil.showShortToast(context, indexMsgResponse.getMessage());
                }
            }
        }
    };

    /**
     * 请求首页banner数据
     */
    private void loadIndexMessage() {
        // The reply is posted to handler and handled in its IndexMsgResponse branch.
        IndexMsgRequest request = new IndexMsgRequest();
        request.setMach_type("0");
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.getBannerUrl, request);
    }

    /**
     * 初始化布局
     *
     * @param view 视图
     */
    private void initViews(View view) {
        // Both header layouts route clicks to this fragment's onClick, which tells them apart by
        // view id.
        headLeftLayout = (RelativeLayout) view.findViewById(R.id.head_left_img);
        headLeftLayout.setOnClickListener(this);
        headRightLayout = (RelativeLayout) view.findViewById(R.id.head_right_img);
        headRightLayout.setOnClickListener(this);
        redPointImage = (ImageView) view.findViewById(R.id.red_point);
        redPointLeftImage = (ImageView) view.findViewById(R.id.red_point_left);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        emptyView = (ImageView) view.findViewById(R.id.kong);
        bannerViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        pointLayout = (LinearLayout) view.findViewById(R.id.view_layout);
    }

    /**
     * 投递简历
     *
     * @param jid 职位id
     */
    private void applyForJob(String jid) {
        // The progress dialog stays up until the handler receives any message other than 2019. The
        // user id comes from the "id" preference.
        ProgressDialogUtil.showCustomProgress(context, null);
        ResumeRequest resumeRequest = new ResumeRequest();
        resumeRequest.setUser_id(PreferencesUtil.getString(context, "id"));
        resumeRequest.setJob_id(jid);
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.addResumeUrl, resumeRequest);
    }

    /**
     * 请求职位列表
     *
     * @param page 页码
     */
    private void loadJobs(int page) {
        // Fixed page size of 10; the handler replaces the list for page 1 and appends any other
        // page.
        JobReleaseRequest jobReleaseRequest = new JobReleaseRequest();
        jobReleaseRequest.setUser_id(PreferencesUtil.getString(context, "id"));
        jobReleaseRequest.setPageNow(page);
        jobReleaseRequest.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.getJobReleaseListByUserUrl, jobReleaseRequest);
    }

    /**
     * 初始化标题栏和banner轮询任务
     *
     * @param rootView 视图
     */
    private void initTitleBar(View rootView) {
        // A new Timer and task are made each time the view is created, because onDestroyView
        // cancels the old timer and a cancelled Timer cannot schedule again. The task only posts
        // 2019 and is not scheduled here.
        bannerTimer = new Timer();
        bannerTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2019);
            }
        };
        final CollapsingToolbarLayout collapsing_toolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        //标题中占位view
        View titleHolderView = (View) rootView.findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams layoutParams = titleHolderView.getLayoutParams();
        // Sizes the placeholder to the status bar height so the title content sits below the
        // status bar.
        layoutParams.height = ScreenUtil.getStatusBarHeight(getActivity());
        titleHolderView.setLayoutParams(layoutParams);
        //我的标题栏内容布局
        final LinearLayout title_layout = (LinearLayout) rootView.findViewById(R.id.title_layout);
        //我的标题栏内容布局
        final LinearLayout title_relative = (LinearLayout) rootView.findViewById(R.id.title_relative);
        //折叠后的最小高度与标题栏高度一致
        title_layout.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself on the first layout pass, so the
                                // minimum height is set once. It waits for layout because the
                                // measured height is still 0 before then.
                                title_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                collapsing_toolbar.setMinimumHeight(title_layout.getMeasuredHeight());
                            }
                        });

        AppBarLayout appbar = (AppBarLayout) rootView.findViewById(R.id.appbar_layout);

        // Expanded: the title background is fully transparent and its content hidden. Collapsed:
        // the background is opaque and the content shown. Any state in between is treated like
        // expanded.
        appbar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                if (state == AppBarState.EXPANDED) {
                    title_layout.getBackground().setAlpha(0);
                    title_relative.setVisibility(View.INVISIBLE);
                } else if (state == AppBarState.COLLAPSED) {
                    title_layout.getBackground().setAlpha(255);
                    title_relative.setVisibility(View.VISIBLE);
                } else {
                    title_layout.getBackground().setAlpha(0);
                    if (title_relative.getVisibility() != View.INVISIBLE) {
                        title_relative.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /*----------------------------------基类-----------------------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViews must bind the views before initTitleBar, the adapter and
        // the listeners below use them.
        View rootView = inflater.inflate(R.layout.fragment_s_two, null);
        View titleHolderView = (View) rootView.findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams layoutParams = titleHolderView.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusBarHeight(getActivity());
        titleHolderView.setLayoutParams(layoutParams);
        initViews(rootView);
        initTitleBar(rootView);
        Random random = new Random();
        // Starts with no data, using s_item_all_job for rows and paging_listview_footview for the
        // footer.
        jobAdapter = new RecyclerAdapter<JobRelease>(context, R.layout.s_item_all_job, R.layout.paging_listview_footview, null) {

            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
                // The footer shows and loads more while the total row count exceeds its position.
                // For example, rowCount 25 at position 10 requests pageNow + 1, while position 25
                // hides the footer.
                if (jobReleasePageView.getRowCount() > position) {
                    holder.setVisible(R.id.footview, true);
                    // The footer can be bound again before the reply comes, so loadingMore allows
                    // only one next-page request until the handler clears it.
                    if (!loadingMore) {
                        loadingMore = true;
                        loadJobs(jobReleasePageView.getPageNow() + 1);
                    }
                } else {
                    holder.setVisible(R.id.footview, false);
                }
            }

            @Override
            public void bindItem(CommonViewHolder holder, final JobRelease obj, final int position) {
                // Picks one of four images at random on every bind, so a row's image can change
                // when it is rebound.
                switch ((int) (Math.random() * 4D)) {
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
                holder.setText(R.id.job_title, obj.getJob_name());
                String money = "";
                // In both salary-unit branches the salary is shown only when is_negotiated is not
                // "0"; otherwise the money text is left blank.
                if ("1".equals(obj.getSalary_unit())) {
                    if (!"0".equals(obj.getIs_negotiated())) {
                        money = obj.getSalary() + "";
                    }
                } else {
                    if (!"0".equals(obj.getIs_negotiated())) {
                        money = obj.getSalary() + "";
                    }
                }
                holder.setText(R.id.money, money);
                String type = "";
                // The type text is set only when the detail name is neither null nor empty.
                if ((obj.getJob_type_detail_name() != null) && (!"".equals(obj.getJob_type_detail_name()))) {
                    type = obj.getJob_type_detail_name();
                }
                holder.setText(R.id.type_detail, type);
                holder.setText(R.id.address, obj.getWork_address_country_name());
                String property = "";
                // Joins the job property and settle type with " | " when a settle type is present;
                // otherwise it shows the property alone.
                if (obj.getSettle__type_name() != null) {
                    property = obj.getJob_property_name() + " | " + obj.getSettle__type_name();
                } else {
                    property = obj.getJob_property_name();
                }
                holder.setText(R.id.property, property);
                holder.setText(R.id.company, obj.getCompany_name());
                // Tapping a row opens sJobDataActivity with the job id and "how" set to "0".
                holder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, sJobDataActivity.class);
                        intent.putExtra("id", obj.getId());
                        intent.putExtra("how", "0");
                        StudentHomeFragment.this.startActivity(intent);
                    }
                });
                // When isOKSend is false the button is grey and a tap only shows a toast. When it
                // is true the button is blue and a tap applies for the job.
                if (!obj.isOKSend()) {
                    holder.setText(R.id.job_apply, "");
                    holder.setBackgroundRes(R.id.job_apply, R.drawable.bg_ddd_1);
                    holder.setTextColorRes(R.id.job_apply, R.color.C666666);
                    holder.setOnClick(R.id.job_apply, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ToastUtil.showShortToast(context, "");
                        }
                    });
                } else {
                    holder.setText(R.id.job_apply, "");
                    holder.setBackgroundRes(R.id.job_apply, R.drawable.bg_3377ff_2);
                    holder.setTextColorRes(R.id.job_apply, R.color.white);
                    holder.setOnClick(R.id.job_apply, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // After sending the application, the bubble runs from the top-centre
                            // of the button to the top-centre of the activity's home_four tab. For
                            // example, a button at window x 100 with width 200 starts at x 200.
                            applyForJob(obj.getId());
                            // 从按钮中心飞向底部标签的动画
                            int[] startLocation = new int[2];
                            view.getLocationInWindow(startLocation);
                            Point buttonPoint = new Point(startLocation[0] + ((view.getRight() - view.getLeft()) / 2), startLocation[1]);
                            LinearLayout linearLayout = (LinearLayout) StudentHomeFragment.this.getActivity().findViewById(R.id.home_four);
                            int[] endLocation = new int[2];
                            linearLayout.getLocationInWindow(endLocation);
                            Point tabsPoint = new Point(endLocation[0] + ((linearLayout.getRight() - linearLayout.getLeft()) / 2), endLocation[1]);
                            BubbleView bubbleView = new BubbleView(context);
                            bubbleView.animateCurve(buttonPoint, tabsPoint);
                            ((ViewGroup) StudentHomeFragment.this.getActivity().getWindow().getDecorView()).addView(bubbleView);

                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(jobAdapter);
        // A pull reloads page 1; the handler stops the spinner when the reply comes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJobs(1);
            }
        });
        /*推送图标消息更新*/
        /* 注册意图过滤器 */
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered here on the context and unregistered in onDestroy.
        intentFilter.addAction("point");
        intentFilter.addAction("point_tuijian");
        intentFilter.addAction("point_over");
        /* 注册广播接收器 */
        context.registerReceiver(pointReceiver, intentFilter);
        loadIndexMessage();
        // The static flag tells onResume to load the first page once the view exists.
        sHomeActivity.isNetworkReady = true;
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set at the end of onCreateView and cleared here, so the first resume after
        // the view is created loads page 1. Later resumes skip the load unless something sets the
        // flag again.
        if (sHomeActivity.isNetworkReady) {
            swipeRefreshLayout.setRefreshing(true);
            loadJobs(1);
            sHomeActivity.isNetworkReady = false;
        }
        // Both badges are rebuilt from the "point" and "point_up" preferences on every resume.
        if (PreferencesUtil.getBoolean(context, "point")) {
            redPointImage.setVisibility(View.VISIBLE);
        } else {
            redPointImage.setVisibility(View.GONE);
        }
        if (PreferencesUtil.getBoolean(context, "point_up")) {
            redPointLeftImage.setVisibility(View.VISIBLE);
        } else {
            redPointLeftImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the timer and drops any queued tick, so no 2019 message reaches a pager that has
        // been destroyed. Resetting the flag lets the next view schedule its own new task.
        bannerTimer.cancel();
        handler.removeMessages(2019);
        bannerTimerStarted = false;
    }

    @Override
    public void onDestroy() {
        // Unregisters on the same context used in onCreateView. This runs before onDetach, so the
        // context is still set.
        context.unregisterReceiver(pointReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img:
                // Opens or closes the drawer through the static method on sHomeActivity.
                sHomeActivity.toggleDrawer();
                break;
            case R.id.head_right_img:
                Intent intent = new Intent(context, sMessageActivity.class);
                startActivity(intent);
                break;
        }
    }

    /*----------------------------推送广播-------------------------*/
    /**
     * 推送接收广播
     */
    private BroadcastReceiver pointReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with no action is ignored. "point" shows the right badge, "point_tuijian"
            // reloads page 1 with the spinner, and "point_over" shows the left badge.
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "point":
                        redPointImage.setVisibility(View.VISIBLE);
                        break;
                    case "point_tuijian":
                        swipeRefreshLayout.setRefreshing(true);
                        loadJobs(1);
                        break;
                    case "point_over":
                        redPointLeftImage.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    };

    /**
     * banner翻页监听器
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            /*轮询状态*/
            for (int i = 0; i < pointViews.size(); i++) {
                if (i == position) {
                    pointViews.get(position).setBackgroundResource(R.drawable.y_focused);
                } else {
                    pointViews.get(i).setBackgroundResource(R.drawable.y_normal);
                }
            }
        }

        // Scroll progress and scroll-state changes need no handling; only page selection updates
        // the dots.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
