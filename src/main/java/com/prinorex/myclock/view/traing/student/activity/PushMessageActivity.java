/*
 * Shows the signed-in trainee's message records in a pull-to-refresh list, ten per page, and lets
 * each row be swiped open and deleted. List requests from loadPage reply through the inherited
 * messageHandler into dispatchMessage, which replaces the rows for page 1 and appends them for
 * later pages. Delete requests from deleteRecord reply through the local handler, which reloads
 * page 1 on success. The footer row drives paging: binding it asks for the next page, and the
 * shared loadingMore flag, cleared on every list reply, lets the footer keep only one next-page
 * request pending. Page 1 is reloaded on every onResume, on pull-down and on a "point" broadcast.
 */
package com.prinorex.myclock.view.traing.student.activity;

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
import android.view.View.OnClickListener;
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

import java.util.List;

//消息推送界面
public class PushMessageActivity extends AbsActivity implements
        OnClickListener {
    //返回图片
    private ImageView backImage;
    //标题文本
    private TextView titleText;
    //刷新View
    private SwipeRefreshLayout refreshLayout;
    //RecyclerView
    private RecyclerView recyclerView;
    //空视图
    private ImageView emptyImage;
    //适配器
    private RecyclerAdapter<ChatRecord> adapter;
    //消息记录
    private ChatRecordPageView pageView;
    //下一页请求中
    private boolean loadingMore;
    //消息传递
    private Handler handler = new Handler() {
        // Handles replies to deleteRecord. Every reply first closes the progress dialog and the
        // refresh spinner. Codes 291 and 294 show fixed short toasts, while 292 and 293 show
        // msg.obj as a long toast when it is a String.
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.dismissProgress();
            refreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(PushMessageActivity.this, "网络异常,请稍后重试");
                    break;
                case 294:
                    ToastUtil.showShortToast(PushMessageActivity.this, "服务数据异常");
                    break;
                case 292:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(PushMessageActivity.this,
                                (String) msg.obj);
                        // In 292 and 293 the object is cleared in both branches, so a reply
                        // carried with either code never reaches the ChatRecordResponse check
                        // below.
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(PushMessageActivity.this,
                                (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
            }
            if (msg != null && msg.obj instanceof ChatRecordResponse) {
                ChatRecordResponse res = (ChatRecordResponse) msg.obj;
                // A successful delete turns the spinner back on and reloads page 1, so the removed
                // row disappears from the list; any other server code shows the server's message
                // and leaves the rows as they are.
                if ("200".equals(res.getServerCode())) {
                    refreshLayout.setRefreshing(true);
                    //下拉刷新
                    loadPage(1);
                } else {
                    ToastUtil.showShortToast(PushMessageActivity.this,
                            res.getMessage());
                }
            }
        }
    };
    //删除消息
    private void deleteRecord(String id) {
        // The dialog opened here is closed in handler when the reply arrives.
        ProgressDialogUtil.showCustomProgress(this, null);
        ChatRecordRequest req = new ChatRecordRequest();
        // The user id comes from the stored "id" preference; unlike loadPage, this request names
        // the record to remove and carries no page.
        req.setUser_id(PreferencesUtil.getString(this, "id"));
        req.setBos("0");
        req.setMessage_record_id(id);
        // The local handler is passed here rather than messageHandler, so the reply takes the
        // delete path above and not dispatchMessage.
        TokenRequestSender.sendVerifiedRequest(PushMessageActivity.this,
                handler, ApiUrls.delMessageRecordUrl, req);
    }
    //获取消息记录
    private void loadPage(int n) {
        // Asks for page n, counted from 1, with ten records per page. dispatchMessage later
        // chooses between replacing and appending by the page number echoed in the reply, not by
        // n.
        ChatRecordRequest req = new ChatRecordRequest();
        req.setUser_id(PreferencesUtil.getString(this, "id"));
        req.setBos("0");
        req.setPageNow(n);
        req.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(PushMessageActivity.this,
                messageHandler, ApiUrls.getMessageRecordByTrainedListUrl, req);
    }

    //初始化界面组件
    private void initViews() {
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("消息");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        // The list needs a layout manager before it can lay out any rows; LinearLayoutManager
        // stacks them one per line.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyImage = (ImageView) findViewById(R.id.kong);
    }

    /**
     * List replies land here (delete replies go to handler, which reloads page 1). A 200 reply
     * with a null page view clears the list and shows the empty image.
     */
    @Override
    public void dispatchMessage(Message msg) {
        // Cleared on every list reply, successful or not, so the next footer bind can ask for a
        // further page.
        loadingMore = false;
        //关闭进度框
        ProgressDialogUtil.dismissProgress();
        //停止刷新
        refreshLayout.setRefreshing(false);
        if (msg != null && msg.obj instanceof ChatRecordResponse) {
            ChatRecordResponse res = (ChatRecordResponse) msg.obj;
            if ("200".equals(res.getServerCode())) {
                this.pageView = res.getChatRecordPageView();
                if (this.pageView != null) {
                    emptyImage.setVisibility(View.GONE);
                    // Page 1 replaces all rows, so a refresh drops any pages loaded before; any
                    // later page is appended. For example, replies for pages 1, 2 and 3 of ten
                    // records each leave 30 rows.
                    if (pageView.getPageNow() == 1) {
                        adapter.setData(pageView.getRecords());
                    } else {
                        adapter.addData(pageView.getRecords());
                    }
                    // The empty image shows when no rows are listed, as after an empty first
                    // page.
                    if (adapter.getItemCount() == 0) {
                        emptyImage.setVisibility(View.VISIBLE);
                    } else {
                        emptyImage.setVisibility(View.GONE);
                    }
                } else {
                    // The cast gives the null argument a List type for setData.
                    adapter.setData((List<ChatRecord>) null);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-200 code leaves the current rows in place and shows the server's message.
                ToastUtil.showShortToast(PushMessageActivity.this,
                        res.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                //返回
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏，设置状态栏颜色
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_ts_push_message);
        //初始化界面
        initViews();
        //构建适配器
        adapter = new RecyclerAdapter<ChatRecord>(this,
                R.layout.s_item_message, R.layout.paging_listview_footview, null) {

            // This binds the row holding R.id.footview. While the row count exceeds its position,
            // binding it shows the footer and requests the next page unless that request is still
            // pending. For example, 25 rows with
            // the footer at position 10 on page 1 requests page 2. Once the position reaches the
            // row count, the footer hides and loading stops.
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
                //加载LoadMore
                if (pageView.getRowCount() > position) {
                    holder.setVisible(R.id.footview, true);
                    if (!loadingMore) {
                        loadingMore = true;
                        // The next page is one past the page number of the last list reply held in
                        // pageView, not a separately kept counter.
                        loadPage(pageView.getPageNow() + 1);
                    }
                } else {
                    holder.setVisible(R.id.footview, false);
                }
            }

            @Override
            public void bindItem(CommonViewHolder holder, final ChatRecord data, int pos) {
                // The first row hides its item_line divider; every other row shows it.
                if (pos == 0) {
                    holder.setVisible(R.id.item_line, false);
                } else {
                    holder.setVisible(R.id.item_line, true);
                }
                holder.setText(R.id.message_title, data.getTitle());
                holder.setText(R.id.message_time, data.getIns_ymdhms());
                //删除消息
                holder.setOnClick(R.id.delect, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // data is the final parameter captured per bound row, so each delete
                        // button removes its own row's record.
                        deleteRecord(data.getId());
                    }
                });
                // Types "4" and "5" show the icon and content text; other types hide the icon and
                // clear the content. A switch on a String needs a non-null value.
                switch (data.getType() == null ? "" : data.getType()) {
                    case "4":
                    case "5":
                        holder.setVisible(R.id.title_img, true);
                        holder.setImageRes(R.id.title_img, R.mipmap.b39);
                        holder.setText(R.id.message_content, data.getContent());
                        break;
                    default:
                        holder.setVisible(R.id.title_img, false);
                        holder.setText(R.id.message_content, "");
                        break;
                }

            }
        };
        //加载适配器
        recyclerView.setAdapter(adapter);
        //左拉编辑删除
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        // 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads page 1, which replaces the rows when the reply reaches
                // dispatchMessage.
                loadPage(1);
            }
        });
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with the action "point" reaches refreshReceiver while the activity is
        // between onCreate and onDestroy.
        intentFilter.addAction("point");
        // Registered here and unregistered in onDestroy, so the pair covers the activity's whole
        // life; unregisterReceiver throws if the receiver was never registered, so the two calls
        // must stay paired.
        this.registerReceiver(refreshReceiver, intentFilter);
    }

    //刷新广播
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The spinner is shown before the request because dispatchMessage turns it off when
            // the reply arrives.
            refreshLayout.setRefreshing(true);
            loadPage(1);
        }
    };

    @Override
    protected void onDestroy() {
        //注销广播
        this.unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate on first start and again on every return to the screen, so the first
        // load happens here rather than in onCreate.
        super.onResume();
        //刷新加载
        refreshLayout.setRefreshing(true);
        //加载数据
        loadPage(1);
    }
}
