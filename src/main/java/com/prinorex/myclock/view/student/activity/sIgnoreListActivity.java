/*
 * Shows the ignored jobs of the user whose id is stored under the "id" preference, as a
 * pull-to-refresh list of ten rows per page, and lets each row be un-ignored. onCreate builds the
 * views and a RecyclerAdapter, then requests page 1. loadIgnoreList sends list requests through
 * the inherited messageHandler, and dispatchMessage either replaces the adapter rows for page 1 or
 * appends later pages. The footer binding asks for the next page while the server's row count
 * exceeds the footer position, and loadingMore blocks a second request until a reply arrives.
 * Un-ignoring goes through cancelIgnore and the local handler, which reloads page 1 on a "200"
 * reply.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.UserJobCollect;
import com.dordario.alarmclock.entites.request.UserJobIgnoreRequest;
import com.dordario.alarmclock.entites.response.UserJobIgnoreResponse;
import com.dordario.alarmclock.entites.util.UserJobIgnorePageView;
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

public class sIgnoreListActivity extends AbsActivity implements View.OnClickListener{

    private ImageView headLeftImage;
    private TextView headText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerAdapter<UserJobCollect> adapter;
    /**
     * Last page view returned by the server. bindFooter reads its row count and page number, so a
     * page response has to set it before the footer can decide whether to load more.
     */
    private UserJobIgnorePageView pageView;
    private ImageView emptyView;
    /**
     * Set when bindFooter asks for another page and cleared by dispatchMessage on any reply.
     * Repeated footer binds during one fetch therefore send only one request.
     */
    private boolean loadingMore = false;


    /**
     * Receives replies to cancelIgnore requests and always dismisses the progress dialog that
     * cancelIgnore opened. The what codes 291 and 294 show fixed error toasts ("网络异常,请稍后重试", a
     * network error asking to retry later, and "服务数据异常", a service data error). Codes 292 and 293
     * show a String payload as a long toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(sIgnoreListActivity.this,"网络异常,请稍后重试");
                    break;
                case 294:
                    ToastUtil.showShortToast(sIgnoreListActivity.this,"服务数据异常");
                    break;
                case 292:
                    // For 292 and 293, obj is cleared in both branches, so the response check
                    // after the switch never runs for these codes.
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(sIgnoreListActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(sIgnoreListActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;

            }
            // Also reached for codes outside the switch. A UserJobIgnoreResponse with server code
            // "200" means the un-ignore succeeded. The list is then shown as refreshing and
            // reloaded from page 1, rather than having the row removed locally.
            if (msg != null && msg.obj instanceof UserJobIgnoreResponse) {
                UserJobIgnoreResponse response = (UserJobIgnoreResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    refreshLayout.setRefreshing(true);
                    loadIgnoreList(1);

                } else {
                    ToastUtil.showShortToast(sIgnoreListActivity.this, response.getMessage());
                }

            }
        }
    };
    /**
     * 取消忽略
     */
    private void cancelIgnore(String job_id,String job_ignore_id) {
        ProgressDialogUtil.showCustomProgress(this,null);

        // Both ids come from the tapped row: the job id and its ignore record id. The user id is
        // read from the "id" preference, and the reply goes to the local handler rather than
        // messageHandler.
        UserJobIgnoreRequest request = new UserJobIgnoreRequest();
        request.setJob_ignore_id(job_ignore_id);
        request.setJob_id(job_id);
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.delUserJobIgnoreUrl, request);

    }

    /**
     * Requests one page of ten ignored jobs for the stored user id. No progress dialog is opened
     * here; the refresh spinner or the list footer shows the wait, and the returned page is
     * applied in dispatchMessage.
     */
    private void loadIgnoreList(int pageNow) {
        UserJobIgnoreRequest request = new UserJobIgnoreRequest();
        request.setUser_id(PreferencesUtil.getString(this,"id"));
        request.setPageNow(pageNow);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.getUserJobIgnoreListUrl,request);


    }

    @Override
    public void dispatchMessage(Message msg) {
        // Every reply, successful or not, first stops the spinner and clears loadingMore. A failed
        // page fetch therefore lets the footer try again on its next bind.
        ProgressDialogUtil.dismissProgress();
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        if(msg != null && msg.obj instanceof UserJobIgnoreResponse){
            UserJobIgnoreResponse response = (UserJobIgnoreResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {

                pageView = response.getUserJobIgnorePageView();
                if(pageView != null){
                    // Page 1 (from onCreate, pull-to-refresh or a successful un-ignore) replaces
                    // the rows, and any later page appends. For example, page 2 adds rows 11 to 20
                    // after the first ten.
                    if(pageView.getPageNow()  == 1){
                        adapter.setData(pageView.getRecords());
                    }else{
                        adapter.addData(pageView.getRecords());
                    }
                    emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }else{
                    // A response with no page view clears the list and shows the empty image.
                    adapter.setData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShortToast(sIgnoreListActivity.this, response.getMessage());

            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.head_left_img){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.s_activity_ignore_list);
        // initViews has to run before the adapter is attached and before setRefreshing, because it
        // assigns recyclerView and refreshLayout.
        initViews();
        adapter = new RecyclerAdapter<UserJobCollect>(this, R.layout.s_item_ignore_list,R.layout.paging_listview_footview, null) {
            @Override
            public void bindFooter(final CommonViewHolder holder, final int position) {

                // more rows on the server: show the footer and load the next page
                if(pageView.getRowCount()  > position){
                    // With rowCount 25 and the footer at position 10, 25 > 10 keeps the footer
                    // visible. At position 25 the test fails and the footer is hidden.
                    holder.setVisible(R.id.footview,true);
                    // Footer binds can repeat while a page is loading. The flag lets only the
                    // first bind call loadIgnoreList, which asks for pageNow + 1, e.g. page 3
                    // after page 2.
                    if(!loadingMore){
                        loadingMore = true;
                        loadIgnoreList(pageView.getPageNow() + 1);
                    }
                }else{
                    holder.setVisible(R.id.footview,false);
                }
            }

            @Override
            public void bindItem(CommonViewHolder holder, final UserJobCollect item, int positon) {
                // imageIndex is 0 to 3, drawn again on every bind, so a row's icon can change
                // when it is rebound.
                int imageIndex = (int) (Math.random()*4);
                switch (imageIndex){
                    case 0:
                        holder.setImageRes(R.id.left_img,R.mipmap.b001);
                        break;
                    case 1:
                        holder.setImageRes(R.id.left_img,R.mipmap.b002);
                        break;
                    case 2:
                        holder.setImageRes(R.id.left_img,R.mipmap.b003);
                        break;
                    case 3:
                        holder.setImageRes(R.id.left_img,R.mipmap.b004);
                        break;

                }
                String properText;
                // Salary unit "1" is shown per day and may append the settlement type after " | ".
                // Any other unit, null included, is shown per month with the job property alone.
                // In both cases is_negotiated "0" replaces the amount with "面议" (negotiable).
                if("1".equals(item.getSalary_unit())){
                    String pay = "0".equals(item.getIs_negotiated())?"面议":item.getSalary()+"元/天";
                    holder.setText(R.id.money,pay);
                    if(item.getSettle__type_name() != null){
                        properText  = (item.getJob_property_name() + " | " + item.getSettle__type_name());
                    }else{
                        properText  = item.getJob_property_name();
                    }

                }else{
                    String pay = "0".equals(item.getIs_negotiated())?"面议":item.getSalary()+"元/月";
                    holder.setText(R.id.money,pay);
                    properText = item.getJob_property_name();
                }

                holder.setText(R.id.property,properText);
                // A null or empty detail name falls back to "不限" (no limit).
                holder.setText(R.id.type_detail,(item.getJob_type_detail_name() != null && !"".equals(item.getJob_type_detail_name())? item.getJob_type_detail_name():"不限"));
                holder.setText(R.id.job_title,item.getJob_name());
                holder.setText(R.id.address,item.getWork_address_country_name());
                holder.setText(R.id.company,item.getCompany_name());
                holder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the job detail screen with the row's job id and a "how" value of
                        // "2".
                        Intent intent = new Intent(sIgnoreListActivity.this,sJobDataActivity.class);
                        intent.putExtra("id",item.getId());
                        intent.putExtra("how","2");
                        sIgnoreListActivity.this.startActivity(intent);

                    }
                });
                holder.setOnClick(R.id.delect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the un-ignore request for this row. The list changes only after
                        // the server answers through handler.
                        cancelIgnore(item.getId(),item.getJob_ignore_id());
                    }
                });


            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));


        // Pull-to-refresh always restarts from page 1, which dispatchMessage treats as a
        // replacement of the rows.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadIgnoreList(1);

            }
        });



        // The first load turns the spinner on by hand, because setRefreshing does not fire
        // onRefresh and loadIgnoreList opens no progress dialog of its own.
        refreshLayout.setRefreshing(true);
        loadIgnoreList(1);

    }

    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("已忽略");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView)findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = (ImageView)findViewById(R.id.kong);

    }
}
