/*
 * Shows the teacher's students as a paged list and opens a plan-entry screen for a chosen student.
 * requestPage sends a page request through TokenRequestSender with messageHandler. The reply comes
 * back in dispatchMessage, which replaces the list for page 1 and appends the rows of any later
 * page. When the adapter binds its footer it asks for the next page if more rows remain.
 * loadedPage is shared by the footer and the reply handler and keeps a page from being asked for
 * twice. onResume and pull-to-refresh both restart at page 1.
 */
package com.prinorex.myclock.view.traing.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.TecStu;
import com.dordario.alarmclock.entites.request.TeacherRequest;
import com.dordario.alarmclock.entites.response.TeacherResponse;
import com.dordario.alarmclock.entites.util.TecStuPageView;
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

/**
 * 老师版-计划界面
 */
public class PlanActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImage;
    private TextView headTitle;
    private RecyclerView recyclerView;
    private RecyclerAdapter<TecStu> adapter;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView emptyImage;

    /**
     * Holds the latest page reply; the footer reads its page number and row count to decide
     * whether to load more.
     */
    private TecStuPageView pageData; // 分页对象
    /**
     * Highest page number already requested or received; 0 counts no page, so any next page passes
     * the footer's check.
     */
    private int loadedPage = 0;

    /**
     * 请求分页数据
     */
    private void requestPage(int pageNumber) {
        // The teacher id comes from stored preferences. The page size is fixed at 10 here, but the
        // footer decides on "more" from the reply's rowCount, not from this number.
        TeacherRequest request = new TeacherRequest();
        request.setId(PreferencesUtil.getString(this, "id"));
        request.setPageNow(pageNumber);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getTecStuListUrl, request);
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headTitle = (TextView) findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("学生计划");

        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe);
        recyclerView = (RecyclerView)findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyImage=(ImageView)findViewById(R.id.kong);
    }

    @Override
    public void dispatchMessage(Message msg){
        // Progress and refresh indicators are cleared first, so they stop even when the reply is
        // not a TeacherResponse or carries an error code.
        ProgressDialogUtil.dismissProgress();
        swipeRefresh.setRefreshing(false);
        if(msg != null && msg.obj instanceof TeacherResponse){
            TeacherResponse Response = (TeacherResponse)msg.obj;
            if("200".equals(Response.getServerCode())){
                pageData=Response.getTecStuPageView();
                if (pageData!=null){
                    // Page 1 replaces the list, whether it came from the first load, a refresh or
                    // onResume; any other page appends. The empty image then follows the adapter's
                    // total item count.
                    if (pageData.getPageNow() == 1) {
                        adapter.setData(pageData.getRecords());
                    } else {
                        adapter.addData(pageData.getRecords());
                    }
                    emptyImage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }else{
                    // A success reply without page data clears the list and shows the empty image.
                    adapter.setData(null);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            }else{
                // An error code keeps the current list and only shows the server message.
                ToastUtil.showShortToast(this, Response.getMessage());
            }
        }
        // Any reply ends the pending request; after a failed one the footer asks for that page again.
        loadedPage = pageData == null ? 0 : pageData.getPageNow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.head_left_img: // 返回
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏无遮挡
        PlanActivity.this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // 设置界面
        setContentView(R.layout.activity_tt_plan);
        initViews();
        // The adapter takes an item layout and a footer layout; bindFooter also starts loading the
        // next page when the footer is bound.
        adapter=new RecyclerAdapter<TecStu>(this, R.layout.item_tt_plan, R.layout.paging_listview_footview, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
                // rowCount is compared with the footer's position. With rowCount 25 and the footer
                // at position 10 after page 1, the footer shows and page 2 is requested; at
                // position 25 it shows the no-more state.
                if(pageData.getRowCount()>position){
                    holder.setVisible(R.id.footview, true);// 显示提示还有下一页
                    // 请求下一页数据
                    int nextPage = pageData.getPageNow() + 1;
                    // The footer can be bound again while scrolling. With pageNow 1 and loadedPage
                    // already 2, no second request for page 2 goes out.
                    if (loadedPage < nextPage) {
                        loadedPage = nextPage;
                        requestPage(nextPage);
                    }
                }else{
                    holder.setVisible(R.id.footview, false); // 显示提示没有了。
                }
            }
            @Override
            public void bindItem(CommonViewHolder holder, final TecStu item, int idx) {
                holder.setText(R.id.item_name,item.getUser_name());
                holder.setText(R.id.class_text,item.getSubject_text());
                holder.setText(R.id.teacher_text,item.getTeac_name());
                holder.setOnClick(R.id.management_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        // The target screen is picked by the subject stored in preferences, not by
                        // the row's subject text: "1" opens PlanAdd1Activity, anything else opens
                        // PlanAddActivity. Either way only the row's user id is passed, as
                        // "studentId".
                        String subject= PreferencesUtil.getString(PlanActivity.this, "subject");
                        // 判断科目
                        if(subject!=null&&"1".equals(subject)){
                            intent=new Intent(PlanActivity.this,PlanAdd1Activity.class);
                        }else{
                            intent=new Intent(PlanActivity.this,PlanAddActivity.class);
                        }
                        // 学生id
                        intent.putExtra("studentId",item.getUser_id());
                        // 跳转
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        // 下拉刷新监听
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which dispatchMessage treats as a full
                // replace.
                requestPage(1);
            }
        });
    }
    // 重新加载
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including returns from the plan screens. The spinner
        // runs until dispatchMessage clears it.
        swipeRefresh.setRefreshing(true);
        requestPage(1);
    }
}
