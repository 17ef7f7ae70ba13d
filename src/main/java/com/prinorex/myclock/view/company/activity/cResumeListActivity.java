/*
 * Shows one job's resume applications as a paged list and lets the company change each resume's
 * status, either per row or in a batch over ticked rows. Page 1 is requested on resume, on swipe
 * refresh, on a matching broadcast and after each successful status change; later pages are
 * requested when the list footer is bound. dispatchMessage replaces or extends both the adapter
 * data and the loadedResumes mirror. bindItem picks the row's views from the resume's two-digit
 * status code. Batch mode and select-all live in the tags of rightText and selectAllLayout, and
 * the chosen rows live in selectedResumes, keyed by list index.
 */
package com.prinorex.myclock.view.company.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.dordario.alarmclock.entites.response.WorkRecordResponse;
import com.dordario.alarmclock.entites.util.ResumePageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.company.adapter.ResumeStatusAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Activity that also serves as the click listener for the header, the select-all bar and the three
 * batch buttons, telling them apart by view id in onClick.
 */
public class cResumeListActivity extends AbsActivity implements  View.OnClickListener{

    private ImageView leftImage;
    private TextView titleText;
    private TextView rightText;
    private LinearLayout bottomBar;
    private LinearLayout selectAllLayout;
    private ImageView selectAllImage;
    private TextView refuseText;
    private TextView interviewText;
    private TextView employText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Adapter over the loaded resumes with an item layout and a footer layout, where binding the
     * footer drives paging.
     */
    private RecyclerAdapter<Resume> adapter;
    private ImageView emptyImage;

    /**
     * Keys are adapter positions, not resume ids. Entries are added and removed by the row's tick
     * box, and select-all adds every loaded status "01" row, also those of pages loaded later.
     */
    private Map<Integer,Resume> selectedResumes = new ArrayMap<>();      // 选中的简历
    /**
     * Job whose applications are listed, read from the "id" extra. It is sent with every page
     * request and copied onto each bound resume.
     */
    private String jobId;
    /**
     * Paging state of the last successful list response; dispatchMessage sets it to null when the
     * response carried no page view.
     */
    private ResumePageView resumePageView;
    /**
     * Index-aligned copy of every record loaded so far, the source of the select-all keys and of
     * the data handed back to the adapter on mode switches.
     */
    private List<Resume> loadedResumes = new ArrayList<>();
    /**
     * Guard so that only one next-page request runs at a time; dispatchMessage clears it whenever
     * a list response arrives.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.c_activity_resume_list);

        initViews();

        // May be null when the extra is absent, and then the broadcast check in the receiver never
        // matches.
        jobId = getIntent().getStringExtra("id");


        // Choices for the per-row status spinner. The first entry matches no case in
        // onItemSelected, so it acts as a placeholder that sends nothing.
        final List<String> mList = new ArrayList<>();
        mList.addAll(Arrays.asList("请选择", "直接录用", "邀请面试", "拒绝"));

        // Created with null data, so the list stays empty until the first page arrives from the
        // onResume request.
        adapter = new RecyclerAdapter<Resume>(this, R.layout.c_item_resume_list, R.layout.paging_listview_footview,  null){
           

            // Resets every optional view to hidden before the status branch turns on its own, so a
            // recycled holder never keeps the status, buttons, spinner or tick of the row it
            // showed before.
            private void bindCommonViews(CommonViewHolder holder, final Resume resume, final int position){
                holder.setVisible(R.id.item_status,false);
                holder.setVisible(R.id.one_text,false);
                holder.setVisible(R.id.two_text,false);
                holder.setVisible(R.id.item_spinner,false);
                holder.setVisible(R.id.choose_img,false);

                // Math.random() is below 1, so the cast gives 0 to 3 and every case is reachable;
                // a new background is drawn on each bind, so a row can change background when it
                // is rebound.
                int num = (int)(Math.random() * 4 + 0);

                switch(num){
                    case 0:
                        holder.setBackgroundRes(R.id.item_view,R.mipmap.a119);
                        break;
                    case 1:
                        holder.setBackgroundRes(R.id.item_view,R.mipmap.a120);
                        break;
                    case 2:
                        holder.setBackgroundRes(R.id.item_view,R.mipmap.a121);
                        break;
                    case 3:
                        holder.setBackgroundRes(R.id.item_view,R.mipmap.a122);
                        break;
                }

                // 简历基本数据
                holder.setText(R.id.item_name,resume.getReal_name());
                // Names over 6 characters are cut to their first 5 plus "...", so a 7-character
                // unit name shows as 5 characters and an ellipsis, while a 6-character one is
                // shown whole.
                String unit_name = resume.getUnit_name();
                String major = resume.getMajor();
                if(unit_name != null && unit_name.length()>6) {
                    unit_name = unit_name.substring(0,5)+"...";
                }
                if(major != null && major.length()>6){
                    major = major.substring(0,5) + "...";
                }
                holder.setText(R.id.item_message,resume.getAge() + "岁 | " + unit_name + " | " + major);
                // The red dot is shown only when the unread flag is exactly "0".
                holder.setVisible(R.id.red_point, resume != null && "0".equals(resume.getIs_unread()));

                // Tapping a row opens the detail screen with the whole resume as an extra, then
                // reports it to the unread endpoint using the job, user and company-resume ids.
                holder.setOnClick(R.id.item_view, new View.OnClickListener() {           // 查看简历详情
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(cResumeListActivity.this, cResumeDataActivity.class);
                        intent.putExtra("resume", resume);
                        startActivity(intent);

                        // 已读状态
                        requestResumeAction(resume.getJob_id(),resume.getUser_id(),resume.getCompany_resume_id());
                    }
                });

            }

            // Used for rows in the "09" to "12" statuses. It runs after bindCommonViews, so its
            // four backgrounds replace the ones picked there and the red dot is hidden whatever
            // the unread flag says.
            private void bindDoneItem(CommonViewHolder holder, final Resume resume, final int position){
                int num = (int)(Math.random() * 4 + 0);
                switch(num){
                    case 0:
                        holder.setBackgroundRes(R.id.item_view,R.mipmap.e05);
                        break;
                    case 1:
                        holder.setBackgroundRes(R.id.item_view,R.mipmap.e06);
                        break;
                    case 2:
                        holder.setBackgroundRes(R.id.item_view,R.mipmap.e07);
                        break;
                    case 3:
                        holder.setBackgroundRes(R.id.item_view,R.mipmap.e08);
                        break;
                }

                // 隐藏未读红点
                holder.setVisible(R.id.red_point, false);
            }

            // Relies on resumePageView having been set before any footer is bound.
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
                // Binding the footer is what loads the next page. If the server's total row count
                // is above the footer position, e.g. 25 rows with the footer at 10, page pageNow+1
                // is requested, unless a next-page request is still pending.
                if(resumePageView.getRowCount() > position){
                    holder.setVisible(R.id.footview,true);
                    // Set before the request goes out, so rebinding the footer while that page is
                    // in flight does not request it again.
                    if(!loadingMore){
                        loadingMore = true;
                        loadResumes(resumePageView.getPageNow()+1);
                    }
                }else{
                    holder.setVisible(R.id.footview,false);
                }
            }

            // Rows whose status is null or matches no case bind nothing here, so they keep
            // whatever the recycled holder last showed.
            @Override
            public void bindItem(CommonViewHolder holder, final Resume resume, final int position) {
                // Stamps the screen's job id on the resume, because the detail extra and the
                // unread request both take the job id from the resume.
                resume.setJob_id(jobId);
                if(resume.getStatus() != null){
                    switch (resume.getStatus()){
                        case "01":
                            bindCommonViews(holder, resume, position);
                            // The rightText tag is true only in batch mode, where applicant rows
                            // ("01") show a tick box instead of the status spinner.
                            if((Boolean)rightText.getTag()){
                                holder.setVisible(R.id.choose_img,true);
                                // The tick shows whether the position is in selectedResumes, so
                                // a row keeps its state when it is bound again.
                                holder.setImageRes(R.id.choose_img,selectedResumes.get(position) != null ? R.mipmap.a123 : R.mipmap.a124);
                                // The listener captures this bind's position and holder, so the
                                // toggle updates the same key that the next bind reads.
                                holder.setOnClick(R.id.choose_img,  new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(selectedResumes.get(position) == null){
                                            holder.setImageRes(R.id.choose_img,R.mipmap.a123);
                                            selectedResumes.put(position,resume);
                                        }else{
                                            holder.setImageRes(R.id.choose_img,R.mipmap.a124);
                                            selectedResumes.remove(position);
                                        }
                                    }
                                });


                            }else{
                                // Outside batch mode each "01" row gets its own spinner, and
                                // selecting an entry sends a status change for just this resume.
                                holder.setVisible(R.id.item_spinner,true);
                                Spinner spinner = (Spinner)holder.findView(R.id.item_spinner);

                                spinner.setAdapter(new ResumeStatusAdapter(cResumeListActivity.this,mList,null));
                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                                        // Matches on the shown text: hire sends "03", invite to
                                        // interview sends "04", and refuse sends "02", each as a
                                        // one-element list.
                                        String content = (String)parent.getAdapter().getItem(itemPosition);
                                        switch (content){
                                            case "直接录用":
                                                List<Resume> list = new ArrayList<>();
                                                list.add(resume);
                                                updateResumeStatus("03",list);
                                                break;
                                            case "邀请面试":
                                                List<Resume> list2 = new ArrayList<>();
                                                list2.add(resume);
                                                updateResumeStatus("04",list2);
                                                break;
                                            case "拒绝":
                                                List<Resume> list3 = new ArrayList<>();
                                                list3.add(resume);
                                                updateResumeStatus("02",list3);
                                                break;
                                        }
                                        Log.i("--------","--------");
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                        Log.i("--------","++++++++++++");
                                    }
                                });

                            }
                            break;
                        case "02":              // 已拒绝用户
                            bindCommonViews(holder, resume, position);
                            holder.setVisible(R.id.item_status,true);
                            holder.setText(R.id.item_status,"已拒绝用户");
                            break;
                        // "03" and "07" share the same label; "07" is also the code sent by the
                        // interview-success button on "06" rows.
                        case "03":              // 待上岗
                        case "07":
                            bindCommonViews(holder, resume, position);
                            holder.setVisible(R.id.item_status,true);
                            holder.setText(R.id.item_status,"待上岗");
                            break;
                        case "04":              // 邀请面试
                            bindCommonViews(holder, resume, position);
                            holder.setVisible(R.id.item_status,true);
                            holder.setText(R.id.item_status,"邀请面试");
                            break;
                        case "05":              // 面试失败
                            bindCommonViews(holder, resume, position);
                            holder.setVisible(R.id.item_status,true);
                            holder.setText(R.id.item_status,"面试失败");

                            // Rows with status "05" get a single delete button that moves the
                            // resume to "13".
                            holder.setVisible(R.id.one_text,true);
                            holder.setText(R.id.one_text,"删除");
                            holder.setTextColorRes(R.id.one_text,R.color.Cff3377ff);
                            holder.setBackgroundRes(R.id.one_text,R.drawable.bg_fff_5);
                            holder.setOnClick(R.id.one_text, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> list = new ArrayList<>();
                                    list.add(resume);
                                    // "13" is the code this screen treats as deleted. Such rows
                                    // bind only the common views in case "13".
                                    updateResumeStatus("13",list);
                                }
                            });

                            break;
                        // Rows with status "06" get two buttons: the first sends "07" and the
                        // second sends "05", the code of the interview-failed rows above.
                        case "06":              // 待面试
                            bindCommonViews(holder, resume, position);
                            holder.setVisible(R.id.item_status,true);
                            holder.setText(R.id.item_status,"待面试");

                            holder.setVisible(R.id.one_text,true);
                            holder.setText(R.id.one_text,"面试成功");
                            holder.setTextColorRes(R.id.one_text,R.color.white);
                            holder.setBackgroundRes(R.id.one_text,R.drawable.bg_3377ff_2);
                            holder.setOnClick(R.id.one_text, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> list = new ArrayList<>();
                                    list.add(resume);
                                    updateResumeStatus("07",list);
                                }
                            });

                            holder.setVisible(R.id.two_text,true);
                            holder.setText(R.id.two_text,"面试失败");
                            holder.setTextColorRes(R.id.two_text,R.color.Cff3377ff);
                            holder.setBackgroundRes(R.id.two_text,R.drawable.bg_fff_5);
                            holder.setOnClick(R.id.two_text, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> list = new ArrayList<>();
                                    list.add(resume);
                                    updateResumeStatus("05",list);
                                }
                            });
                            break;
                        // Rows with status "08" get the same delete action as "05" rows.
                        case"08":               // 用户拒绝上岗
                            bindCommonViews(holder, resume, position);
                            holder.setVisible(R.id.item_status,true);
                            holder.setText(R.id.item_status, "用户拒绝上岗");
                            holder.setVisible(R.id.one_text,true);
                            holder.setText(R.id.one_text,"删除");
                            holder.setTextColorRes(R.id.one_text,R.color.Cff3377ff);
                            holder.setBackgroundRes(R.id.one_text,R.drawable.bg_fff_5);
                            holder.setOnClick(R.id.one_text, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> list = new ArrayList<>();
                                    list.add(resume);
                                    updateResumeStatus("13",list);
                                }
                            });
                            break;
                        case "09":              // 已录用
                            bindCommonViews(holder, resume, position);
                            holder.setVisible(R.id.item_status,true);
                            holder.setText(R.id.item_status,"已录用");
                            // Called after the status label is set; it changes only the background
                            // and the red dot, so the label stays.
                            bindDoneItem(holder, resume, position);
                            break;
                        case "10":              // 线下已结账
                            bindCommonViews(holder, resume, position);
                            holder.setVisible(R.id.item_status,true);
                            holder.setText(R.id.item_status,"线下已结账");
                            bindDoneItem(holder, resume, position);
                            break;
                        case "11":              // 线上已结账
                            bindCommonViews(holder, resume, position);
                            holder.setVisible(R.id.item_status,true);
                            holder.setText(R.id.item_status,"线上已结账");
                            bindDoneItem(holder, resume, position);
                            break;
                        case "12":              // 工作未完成
                            bindCommonViews(holder, resume, position);
                            holder.setVisible(R.id.item_status,true);
                            holder.setText(R.id.item_status,"工作未完成");
                            bindDoneItem(holder, resume, position);
                            break;
                        // Deleted rows bind only the common views, with no status or actions.
                        case "13":                  // 删除
                            bindCommonViews(holder, resume, position);
                            break;
                    }
                }
            }
        };

        // Pulling to refresh reloads from page 1, and dispatchMessage then replaces the list
        // instead of appending.
        recyclerView.setAdapter(adapter);

        // 刷新数据
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadResumes(1);
            }
        });

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("point_shenqing");
        registerReceiver(receiver,intentFilter);
    }


    /**
     * Reloads page 1 when a "point_shenqing" broadcast names this screen's job in its "job_id"
     * extra; broadcasts for other jobs are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action){
                case "point_shenqing":
                    String id = intent.getStringExtra("job_id");
                    if(id != null && jobId != null && jobId.equals(id)){
                        refreshLayout.setRefreshing(true);
                        loadResumes(1);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate too, so this is also the first load of the list, and it reloads
        // whenever the user returns from the detail screen.
        super.onResume();
        // 刷新数据
        refreshLayout.setRefreshing(true);
        loadResumes(1);
    }

    /**
     * Passes a null handler, so nothing in this class handles the reply to the unread update.
     */
    private void requestResumeAction(String id,String userId,String key){
        ProgressDialogUtil.showCustomProgress(this, null);
        ResumeRequest resumeRequest = new ResumeRequest();
        resumeRequest.setCompany_id(PreferencesUtil.getString(this,"id"));
        resumeRequest.setJob_id(id);
        resumeRequest.setUser_id(userId);
        resumeRequest.setCompany_resume_id(key);
        TokenRequestSender.sendVerifiedRequest(this, null, ApiUrls.editResumeUnreadByCompanyUrl, resumeRequest);
    }

    // 修改简历状态
    private void updateResumeStatus(String status,List<Resume> resumes){
        // The progress dialog is dismissed by handler, which receives the reply to this request.
        ProgressDialogUtil.showCustomProgress(this,null);
        ResumeRequest resumeRequest = new ResumeRequest();
        resumeRequest.setCompany_id(PreferencesUtil.getString(this,"id"));
        resumeRequest.setStatus(status);
        // The whole resume objects are handed to the request as the user id list.
        resumeRequest.setUser_ids(resumes);
        TokenRequestSender.sendVerifiedRequest(this,handler,ApiUrls.editResumeStatusByCompanyUrl,resumeRequest);
    }

    // 加载简历列表
    private void loadResumes(int pageNow){
        // Requests pages of 10; page 1 is treated as a fresh load in dispatchMessage, and any
        // higher page is appended.
        ResumeRequest resumeRequest = new ResumeRequest();
        resumeRequest.setCompany_id(PreferencesUtil.getString(this,"id"));
        resumeRequest.setJob_id(jobId);
        resumeRequest.setPageNow(pageNow);
        resumeRequest.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.getResumeApplyListUrl,resumeRequest);
    }

    // 初始化组件
    private void initViews(){
        leftImage = (ImageView) findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("简历列表");

        rightText = (TextView) findViewById(R.id.head_right_text);
        rightText.setOnClickListener(this);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("批量处理");
        // The tags start as Boolean false because bindItem and onClick cast them to Boolean and
        // unbox them; a missing tag would fail there.
        rightText.setTag(false);

        bottomBar = (LinearLayout) findViewById(R.id.buttom_scroll);

        selectAllLayout = (LinearLayout) findViewById(R.id.left_layout);
        selectAllLayout.setOnClickListener(this);
        // True while select-all is on, which also makes dispatchMessage tick "01" rows from pages
        // loaded later.
        selectAllLayout.setTag(false);
        selectAllImage = (ImageView) findViewById(R.id.all_select);

        refuseText = (TextView) findViewById(R.id.refuse);
        refuseText.setOnClickListener(this);
        interviewText = (TextView) findViewById(R.id.interview);
        interviewText.setOnClickListener(this);
        employText = (TextView) findViewById(R.id.employ);
        employText.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);

        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyImage = (ImageView) findViewById(R.id.kong);       // 数据空空如也

    }


    /**
     * Receives the replies to status-change requests sent by updateResumeStatus.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            // The dialog and the refresh spinner are stopped first, whatever the message turns out
            // to be.
            ProgressDialogUtil.dismissProgress();
            refreshLayout.setRefreshing(false);
            // 294 and 291 show fixed texts. 292 and 293 show the payload only when it is a String,
            // and they clear msg.obj in both branches, so such messages never reach the response
            // checks below.
            switch (msg.what){
                case 294:      // 服务数据异常
                    ToastUtil.showShortToast(cResumeListActivity.this,  "服务数据异常");
                    break;
                case 291:        // 网络异常
                    ToastUtil.showShortToast(cResumeListActivity.this,  "网络异常,请稍后重试");
                    break;
                case 292:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(cResumeListActivity.this,  (String) msg.obj);
                        msg.obj = null;
                    }else{
                        msg.obj = null;
                    }
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(cResumeListActivity.this,  (String) msg.obj);
                        msg.obj = null;
                    }else{
                        msg.obj = null;
                    }
                    break;
            }

            // A status change that succeeds leaves batch mode, turns off select-all and empties
            // the selection before reloading, since the position keys would not match the reloaded
            // list.
            if(msg != null && msg.obj instanceof ResumeResponse){
                ResumeResponse resumeResponse = (ResumeResponse)msg.obj;
                if("200".equals(resumeResponse.getServerCode())){
                    rightText.setText("批量处理");
                    rightText.setTag(false);
                    bottomBar.setVisibility(View.GONE);
                    selectAllLayout.setTag(false);
                    selectAllImage.setImageResource(R.mipmap.a124);
                    selectedResumes.clear();
                    refreshLayout.setRefreshing(true);
                    loadResumes(1);
                }else{
                    ToastUtil.showShortToast(cResumeListActivity.this, resumeResponse.getMessage());
                }

            }

            // Reloads page 1 when the reply is a successful work-record response.
            if(msg != null && msg.obj instanceof WorkRecordResponse){
                WorkRecordResponse workRecordResponse = (WorkRecordResponse) msg.obj;
                if("200".equals(workRecordResponse.getServerCode())){
                    // 刷新数据
                    refreshLayout.setRefreshing(true);
                    loadResumes(1);
                }else{
                    ToastUtil.showShortToast(cResumeListActivity.this, workRecordResponse.getMessage());
                }
            }
        }
    };


    /**
     * Handles list-page responses. Each call clears loadingMore and stops the refresh spinner
     * before looking at the payload, so a failed page does not block later next-page requests.
     */
    @Override
    public void dispatchMessage(android.os.Message msg) {
        ProgressDialogUtil.dismissProgress();
        loadingMore = false;

        refreshLayout.setRefreshing(false);
        if(msg != null && msg.obj instanceof ResumeResponse){
            ResumeResponse resumeResponse = (ResumeResponse)msg.obj;
            if("200".equals(resumeResponse.getServerCode())){
                resumePageView = resumeResponse.getResumePageView();
                if(resumePageView != null){
                    // Page 1 resets the mirror and replaces the adapter data; a higher page is
                    // appended to both.
                    if(resumePageView.getPageNow() == 1){
                        loadedResumes.clear();
                        adapter.setData(resumePageView.getRecords());
                    }else{
                        adapter.addData(resumePageView.getRecords());
                    }
                    // Shows the empty image when the adapter reports no items after the update.
                    emptyImage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    if(resumePageView.getRecords() != null){
                        for(Resume resume : resumePageView.getRecords()){
                            // In select-all mode each new "01" record is keyed by its index in the
                            // combined list, so with 10 rows already loaded the third record of
                            // page 2 is stored under key 12.
                            if((Boolean)selectAllLayout.getTag() && "01".equals(resume.getStatus())){
                                selectedResumes.put(loadedResumes.size(), resume);
                            }
                            loadedResumes.add(resume);
                        }
                    }
                }else{
                    // A successful response without a page view empties both the mirror and the
                    // adapter.
                    loadedResumes.clear();
                    adapter.setData(null);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            }else{
                ToastUtil.showShortToast(this, resumeResponse.getMessage());
            }
        }

    };

    @Override
    public void onClick(View v) {
        // Only the three batch buttons fill this list.
        List<Resume> list = new ArrayList<>();
        switch (v.getId()){
            case R.id.head_left_img:

                finish();
                break;
            case R.id.head_right_text:

                // Uses the header text to tell the two modes apart, and keeps the Boolean tag that
                // bindItem reads in step with it.
                if("批量处理".equals(rightText.getText().toString())){
                    rightText.setText("取消");
                    rightText.setTag(true);
                    selectAllImage.setImageResource(R.mipmap.a124);
                    selectAllLayout.setTag(false);
                    // Entering batch mode starts with nothing ticked and select-all off.
                    selectedResumes.clear();
                    bottomBar.setVisibility(View.VISIBLE);
                    if(resumePageView != null){
                        // Hands the adapter a new copy of the loaded rows so every row is bound
                        // again and switches between tick box and spinner.
                        adapter.setData(new ArrayList<Resume>(loadedResumes));
                    }else{
                        adapter.setData(null);
                    }
                }else{
                    rightText.setText("批量处理");
                    rightText.setTag(false);
                    bottomBar.setVisibility(View.GONE);
                    if(resumePageView != null){
                        adapter.setData(new ArrayList<Resume>(loadedResumes));
                    }else{
                        adapter.setData(null);
                    }
                }
                break;
            case R.id.left_layout:
                // Select-all toggles off by emptying the selection, and toggles on by adding every
                // loaded "01" row under its index, then rebinding so the ticks match.
                if((Boolean)selectAllLayout.getTag()){
                    selectAllLayout.setTag(false);
                    selectAllImage.setImageResource(R.mipmap.a124);
                    // The map is cleared, so the rebind that follows shows every row unticked.
                    selectedResumes.clear();

                    if(resumePageView != null){
                        adapter.setData(new ArrayList<Resume>(loadedResumes));
                    }else{
                        adapter.setData(null);
                    }
                }else{
                    selectAllLayout.setTag(true);
                    selectAllImage.setImageResource(R.mipmap.a123);
                    selectedResumes.clear();
                    // Keys are indices into loadedResumes, so loaded statuses "01", "02", "01"
                    // give keys 0 and 2.
                    for(int i = 0; i < loadedResumes.size(); i++){
                        if("01".equals(loadedResumes.get(i).getStatus())){
                            selectedResumes.put(i, loadedResumes.get(i));
                        }
                    }
                    if(resumePageView != null){
                        adapter.setData(new ArrayList<Resume>(loadedResumes));
                    }else{
                        adapter.setData(null);
                    }
                }
                break;
            case R.id.refuse:           // 拒绝
                if(selectedResumes.size() > 0){
                    // Collects the selected resumes in the map's key order and sends them in one
                    // request; refuse uses "02", interview "04" and hire "03".
                    for(int key : selectedResumes.keySet()){
                        list.add(selectedResumes.get(key));
                    }
                    updateResumeStatus("02",list);
                }else{
                    // Nothing is sent when no row is selected; only a prompt to choose a resume is
                    // shown.
                    ToastUtil.showShortToast(this, "请选择简历!");
                }
                break;
            case R.id.interview:           // 邀请面试
                if(selectedResumes.size() > 0){
                    for(int key : selectedResumes.keySet()){
                        list.add(selectedResumes.get(key));
                    }
                    updateResumeStatus("04",list);
                }else{
                    ToastUtil.showShortToast(this, "请选择简历!");
                }
                break;
            case R.id.employ:           // 录用
                if(selectedResumes.size() > 0){
                    for(int key : selectedResumes.keySet()){
                        list.add(selectedResumes.get(key));
                    }
                    updateResumeStatus("03",list);
                }else{
                    ToastUtil.showShortToast(this, "请选择简历!");
                }
                break;
        }
    }


}
