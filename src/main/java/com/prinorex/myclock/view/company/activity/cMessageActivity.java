/*
 * Lists the company's message records in pages and lets a row be opened, deleted or marked read,
 * and stores a "point" flag from the server's message count. onResume, pull-to-refresh and any
 * broadcast with action "point" reload page 1; the footer binding asks for later pages, and
 * requestedPage stops repeat requests for the same page. A successful delete or read mark reloads
 * page 1. Opening a row starts a detail screen chosen by the record's type and, for an unread
 * record, also sends a read mark, which in turn reloads the list.
 */
package com.prinorex.myclock.view.company.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.ChatRecord;
import com.dordario.alarmclock.entites.request.ChatRecordRequest;
import com.dordario.alarmclock.entites.response.ChatRecordResponse;
import com.dordario.alarmclock.entites.util.ChatRecordPageView;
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
import com.prinorex.myclock.view.and.ui.SystemMessageActivity;
import com.prinorex.myclock.view.student.activity.sJobConsultResultActivity;
import com.prinorex.myclock.view.student.activity.sJobDataActivity;
import com.prinorex.myclock.view.student.activity.sJobInformResultActivity;

/**
 * Company-side message list. Every request sends bos "2" with the stored company id. List pages go
 * through messageHandler to dispatchMessage, while delete and read-mark replies go through
 * updateHandler.
 */
public class cMessageActivity extends AbsActivity implements View.OnClickListener {
    private ImageView headLeftImage;
    private TextView headText,headRightText;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private RecyclerAdapter<ChatRecord> messageAdapter;
    /**
     * Page view from the last successful list reply; bindFooter reads its row count and page
     * number to decide whether to load more, and it becomes null when a reply carries no page
     * view.
     */
    private ChatRecordPageView chatRecordPageView;
    /**
     * Page number of the pending footer request, or 0 when none is pending; pull-to-refresh and
     * other page-1 loads leave it untouched.
     */
    private int requestedPage;
    private ImageView emptyImage;

    //删除消息、消息已读的回调
    private Handler updateHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.dismissProgress();
            swipeRefresh.setRefreshing(false);
            // msg.what selects a toast: 291 and 294 show fixed texts, while 292 and 293 show the
            // String carried in obj, if any, and then clear obj so the check below skips it.
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(cMessageActivity.this, "网络异常,请稍后重试");
                    break;
                case 292:
                    if(msg.obj != null && msg.obj instanceof String){
                        ToastUtil.showLongToast(cMessageActivity.this,(String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(cMessageActivity.this, (String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                case 294:
                    ToastUtil.showShortToast(cMessageActivity.this,"服务数据异常");
                    break;
                default:
                    break;
            }

            // Only a ChatRecordResponse reaches this step: with code "200" the spinner is turned
            // on and page 1 is fetched again so the list follows the change, and otherwise the
            // server's message is toasted.
            if (msg != null && msg.obj instanceof ChatRecordResponse) {
                ChatRecordResponse chatRecordResponse = (ChatRecordResponse)msg.obj;
                if ("200".equals(chatRecordResponse.getServerCode())) {
                    swipeRefresh.setRefreshing(true);
                    loadPage(1);
                } else {
                    ToastUtil.showShortToast(cMessageActivity.this,chatRecordResponse.getMessage());
                }
            }
        }
    };
    //删除消息
    private void deleteMessage(String message_record_id){

        // This dialog is dismissed in updateHandler when the reply arrives.
        ProgressDialogUtil.showCustomProgress(this, null);
        // A delete carries bos "2", the company id and the record id, with no page fields.
        ChatRecordRequest chatRecordRequest = new ChatRecordRequest();
        chatRecordRequest.setCompany_id(PreferencesUtil.getString(this, "id"));
        chatRecordRequest.setBos("2");
        chatRecordRequest.setMessage_record_id(message_record_id);

        TokenRequestSender.sendVerifiedRequest(this,updateHandler, ApiUrls.delMessageRecordUrl, chatRecordRequest);
    }

    //消息已读
    private void markMessagesRead(String message_record_id){

        ProgressDialogUtil.showCustomProgress(this, null);
        ChatRecordRequest chatRecordRequest = new ChatRecordRequest();
        chatRecordRequest.setCompany_id(PreferencesUtil.getString(this, "id"));
        chatRecordRequest.setBos("2");
        // Without an id the read request holds only the company id and bos; the header's right
        // text sends it that way, while opening an unread row passes that row's id.
        if (message_record_id != null)
            chatRecordRequest.setMessage_record_id(message_record_id);

        TokenRequestSender.sendVerifiedRequest(this,updateHandler, ApiUrls.editMessageReadFlagUrl, chatRecordRequest);
    }

    //加载页面
    private void loadPage(int pageNow){
        // List requests always use page size 10; pageNow comes from the caller, 1 for reloads and
        // pageNow+1 from the footer.
        ChatRecordRequest chatRecordRequest = new ChatRecordRequest();
        chatRecordRequest.setCompany_id(PreferencesUtil.getString(this, "id"));
        chatRecordRequest.setBos("2");
        chatRecordRequest.setPageNow(pageNow);
        chatRecordRequest.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.getMessageRecordListUrl, chatRecordRequest);
    }
    private void initViews() {

        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);

        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("消息");

        // This header text is the control that calls markMessagesRead(null).
        headRightText = (TextView) findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setText("全部已读");
        headRightText.setOnClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyImage = (ImageView) findViewById(R.id.kong);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        swipeRefresh.setRefreshing(false);
        // Any reply, a failed one too, ends the wait, so the footer can ask for the page again.
        requestedPage = 0;
        if (msg != null && msg.obj instanceof ChatRecordResponse) {
            ChatRecordResponse chatRecordResponse = (ChatRecordResponse)msg.obj;
            if ("200".equals(chatRecordResponse.getServerCode())) {

                // A positive count stores true under the "point" preference, and zero or less
                // stores false.
                if (chatRecordResponse.getCount()>0){//有消息
                    PreferencesUtil.putBoolean(this,"point",true);
                }else{
                    PreferencesUtil.putBoolean(this,"point",false);
                }
                chatRecordPageView = chatRecordResponse.getChatRecordPageView();
                if (chatRecordPageView != null) {
                    emptyImage.setVisibility(View.GONE);
                    if (chatRecordPageView.getPageNow() == 1) {
                        messageAdapter.setData(chatRecordPageView.getRecords());
                    } else {
                        messageAdapter.addData(chatRecordPageView.getRecords());
                    }
                    // This is decided by the rows now listed, so an empty first page shows the
                    // empty image and a later page with no records leaves earlier pages listed.
                    if (messageAdapter.getItemCount() > 0){
                        emptyImage.setVisibility(View.GONE);
                    }else {
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A reply with no page view clears the rows, shows the empty image and leaves
                    // chatRecordPageView null.
                    messageAdapter.setData(null);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShortToast(this,chatRecordResponse.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_right_text:
                markMessagesRead(null);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.c_activity_message);
        initViews();
        messageAdapter = new RecyclerAdapter<ChatRecord>(this, R.layout.s_item_message, R.layout.paging_listview_footview, null) {
            @Override
            public void bindFooter(CommonViewHolder viewHolder, int position) {
                    // When the row count exceeds the footer's position, the footer shows and page
                    // pageNow+1 is requested unless it is already pending. For example, after page
                    // 1 with rowCount 23, nextPage is 2: the first binding sends it and sets
                    // requestedPage to 2, a rebinding while waiting sends nothing, and the reply
                    // resets requestedPage to 0.
                    if (chatRecordPageView.getRowCount() > position) {
                        viewHolder.setVisible(R.id.footview, true);
                        int nextPage = chatRecordPageView.getPageNow() + 1;
                        if (nextPage != requestedPage) {
                            requestedPage = nextPage;
                            loadPage(nextPage);
                        }
                    } else {
                        viewHolder.setVisible(R.id.footview, false);
                    }
            }

            @Override
            public void bindItem(CommonViewHolder viewHolder, final ChatRecord chatRecord, int position) {
                // Only the first row hides its divider line.
                if (position == 0) {
                    viewHolder.setVisible(R.id.item_line,false);
                } else {
                    viewHolder.setVisible(R.id.item_line,true);
                }
                viewHolder.setText(R.id.message_title,chatRecord.getTitle());
                viewHolder.setText(R.id.message_time,chatRecord.getIns_ymdhms());
                // message_number starts hidden on every row, and only type "3" may show it again.
                viewHolder.setVisible(R.id.message_number,false);
                // Every row's delete button deletes by that row's record id, and a successful
                // reply reloads page 1.
                viewHolder.setOnClick(R.id.delect, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteMessage(chatRecord.getId());//删除消息
                    }
                });

                // The type picks the icon, the content prefix, the unread marker and the screen a
                // tap opens; a type other than "0" to "3" sets none of these.
                switch (chatRecord.getType()) {
                    case "0"://系统消息
                        viewHolder.setImageRes(R.id.title_img,R.mipmap.b39);
                        viewHolder.setText(R.id.message_content,"系统消息"+chatRecord.getContent());
                        // The unread dot shows only when read_flag_company is "0"; null or any
                        // other value hides it.
                        if (chatRecord.getRead_flag_company()!= null && "0".equals(chatRecord.getRead_flag_company())){
                            viewHolder.setVisible(R.id.read_flag,true);
                        }else{
                            viewHolder.setVisible(R.id.read_flag,false);
                        }
                        viewHolder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(cMessageActivity.this, SystemMessageActivity.class);
                                intent.putExtra("chatRecord",chatRecord);
                                startActivity(intent);
                                // The detail screen starts first, and only an unread record then
                                // sends a read mark, whose success reloads page 1 through
                                // updateHandler.
                                if (chatRecord.getRead_flag_company()!= null && "0".equals(chatRecord.getRead_flag_company())){
                                    markMessagesRead(chatRecord.getId());
                                }
                            }
                        });
                        break;

                    case "1"://举报消息
                        viewHolder.setImageRes(R.id.title_img,R.mipmap.b39);
                        viewHolder.setText(R.id.message_content,"举报"+chatRecord.getContent());
                        viewHolder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(cMessageActivity.this, sJobInformResultActivity.class);
                                // A report message opens by its complaint's id, as the student's
                                // does, while the consult message below passes the record's own id.
                                intent.putExtra("cid",chatRecord.getCompany_resume_id());
                                startActivity(intent);
                                if (chatRecord.getRead_flag_company()!= null && "0".equals(chatRecord.getRead_flag_company())){
                                    markMessagesRead(chatRecord.getId());
                                }
                            }
                        });
                        if (chatRecord.getRead_flag_company()!= null && "0".equals(chatRecord.getRead_flag_company())){
                            viewHolder.setVisible(R.id.read_flag,true);
                        }else{
                            viewHolder.setVisible(R.id.read_flag,false);
                        }
                        break;

                    case "2"://offer消息
                        viewHolder.setImageRes(R.id.title_img,R.mipmap.b41);
                        viewHolder.setText(R.id.message_content,"职位邀请"+chatRecord.getContent());
                        viewHolder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(cMessageActivity.this, sJobDataActivity.class);
                                // An offer opens the job screen with the job id, the record's
                                // company_resume_id as "cid" and "how" set to "1".
                                intent.putExtra("id",chatRecord.getJob_id());
                                intent.putExtra("cid",chatRecord.getCompany_resume_id());
                                intent.putExtra("how","1");
                                startActivity(intent);
                                if (chatRecord.getRead_flag_company()!= null && "0".equals(chatRecord.getRead_flag_company())){
                                    markMessagesRead(chatRecord.getId());
                                }
                            }
                        });
                        if (chatRecord.getRead_flag_company()!= null && "0".equals(chatRecord.getRead_flag_company())){
                            viewHolder.setVisible(R.id.read_flag,true);
                        }else{
                            viewHolder.setVisible(R.id.read_flag,false);
                        }
                        break;

                    case "3"://求职咨询
                        viewHolder.setImageRes(R.id.title_img,R.mipmap.b40);
                        viewHolder.setVisible(R.id.read_flag,false);
                        viewHolder.setVisible(R.id.message_number,true);
                        // For type "3" an unread count replaces the dot, which stays hidden; the
                        // count shows only when read_flag_company is "0", for example an unread
                        // count of 3 gives 未读3条.
                        if (chatRecord.getRead_flag_company()!= null && "0".equals(chatRecord.getRead_flag_company())){
                            viewHolder.setVisible(R.id.message_number,true);
                            viewHolder.setText(R.id.message_number,"未读"+chatRecord.getUnreadCount()+"条");
                        }else{
                            viewHolder.setVisible(R.id.message_number,false);
                        }
                        viewHolder.setText(R.id.message_content,chatRecord.getMessage());
                        viewHolder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(cMessageActivity.this, sJobConsultResultActivity.class);
                                intent.putExtra("id",chatRecord.getId());
                                intent.putExtra("bos","2");
                                startActivity(intent);
                                if (chatRecord.getRead_flag_company()!= null && "0".equals(chatRecord.getRead_flag_company())){
                                    markMessagesRead(chatRecord.getId());
                                }
                            }
                        });
                        break;
                }
            }
        };


        recyclerView.setAdapter(messageAdapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
        // Registered here and unregistered in onDestroy, so a "point" broadcast reloads page 1 at
        // any time during the activity's life, including while it is in the background.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("point");
        registerReceiver(readReceiver, intentFilter);
    }
    private BroadcastReceiver readReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "point" broadcast turns on the spinner and reloads page 1; the intent's extras
            // are not read.
            swipeRefresh.setRefreshing(true);
            loadPage(1);
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver is removed before the activity
        // is gone.
        unregisterReceiver(readReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on each return, for example after a detail screen opened from a row is
        // closed.
        swipeRefresh.setRefreshing(true);
        loadPage(1);
    }


}
