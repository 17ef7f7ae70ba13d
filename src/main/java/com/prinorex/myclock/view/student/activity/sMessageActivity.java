/*
 * Shows the student's message list in a paged, pull-to-refresh RecyclerView and lets the user
 * open, delete or mark messages read. Page requests go out with the inherited messageHandler, and
 * the dispatchMessage override fills or extends the adapter from the returned ChatRecordPageView.
 * Delete and mark-read requests go out with responseHandler instead, which reloads page 1 after a
 * "200" reply. Page 1 is reloaded from onResume, the pull-to-refresh listener and the "point"
 * broadcast receiver, while the adapter footer asks for the next page as it binds. The footer
 * binding and dispatchMessage share the loadingMore flag and recordPageView.
 */
package com.prinorex.myclock.view.student.activity;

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
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;
import com.prinorex.myclock.view.and.ui.SystemMessageActivity;

import java.util.List;

/**
 * 消息中心列表
 */

public class sMessageActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImg;
    private TextView headTitleText;
    private TextView headRightText;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recordList;
    /**
     * Built in onCreate after initViews, so every callback that touches it runs after onCreate has
     * finished. dispatchMessage replaces its data for page 1 and appends to it for later pages.
     */
    private RecyclerAdapter<ChatRecord> recordAdapter;
    /**
     * Holds the last page view from a successful list reply. bindFooter reads its row count to
     * decide whether the footer shows, and its page number to choose which page to request next.
     */
    private ChatRecordPageView recordPageView;
    /**
     * Set by bindFooter just before it requests the next page, and cleared at the top of
     * dispatchMessage for any reply. While a page request is in flight, rebinding the footer
     * therefore sends no second request.
     */
    private boolean loadingMore = false;
    /**
     * Shown when a successful reply leaves the adapter with no rows or carries no page view.
     * Hidden whenever rows are present.
     */
    private ImageView emptyImg;

    //收到"point"广播后刷新消息列表
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Turns the spinner on before the reload, and dispatchMessage turns it off when the
            // page reply arrives.
            swipeRefresh.setRefreshing(true);
            //重新请求消息列表
            requestPage(1);
        }
    };

    /**
     * Handles the replies to deleteRecord and requestRecords. The numeric what codes only produce
     * toasts. After that, a ChatRecordResponse with server code "200" reloads page 1, and any
     * other code shows the server's message.
     */
    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clears the dialog before the what check, so every outcome closes the progress dialog
            // that both sending methods opened.
            ProgressDialogUtil.dismissProgress();
            swipeRefresh.setRefreshing(false);
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(sMessageActivity.this, "");
                    break;
                case 292:
                    // Under this code obj is set to null in both branches, so a response object
                    // attached to such a message never reaches the ChatRecordResponse check below.
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(sMessageActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(sMessageActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 294:
                    ToastUtil.showShortToast(sMessageActivity.this, "");
                    break;
            }
            if (msg != null && msg.obj instanceof ChatRecordResponse) {
                ChatRecordResponse jobResponse = (ChatRecordResponse) msg.obj;
                // A successful delete or read change alters the list on the server, so the whole
                // list is fetched again from page 1 instead of being edited in place.
                if ("200".equals(jobResponse.getServerCode())) {
                    //操作成功后从第一页重新请求列表
                    swipeRefresh.setRefreshing(true);
                    requestPage(1);
                } else {
                    ToastUtil.showShortToast(sMessageActivity.this, jobResponse.getMessage());
                }
            }
        }
    };

    /**
     * Deletes one record by id, using the same user id and setBos("0") values as the list request.
     * Its reply goes to responseHandler, which reloads page 1 so the deleted row disappears.
     */
    private void deleteRecord(String record_id) {
        ProgressDialogUtil.showCustomProgress(sMessageActivity.this, null);
        ChatRecordRequest jobRequest = new ChatRecordRequest();
        jobRequest.setUser_id(PreferencesUtil.getString(sMessageActivity.this, "id"));
        jobRequest.setBos("0");
        jobRequest.setMessage_record_id(record_id);
        TokenRequestSender.sendVerifiedRequest(sMessageActivity.this, responseHandler, ApiUrls.delMessageRecordUrl, jobRequest);
    }

    /**
     * Sends a read-flag change to editMessageReadFlagUrl. The header button passes null and so
     * sends no record id, while the item click handlers pass the tapped record's id.
     */
    private void requestRecords(String record_id) {
        ProgressDialogUtil.showCustomProgress(sMessageActivity.this, null);
        ChatRecordRequest jobRequest = new ChatRecordRequest();
        jobRequest.setUser_id(PreferencesUtil.getString(sMessageActivity.this, "id"));
        jobRequest.setBos("0");
        //传记录id时只标记这一条为已读
        if (record_id != null) {
            jobRequest.setMessage_record_id(record_id);
        }
        TokenRequestSender.sendVerifiedRequest(sMessageActivity.this, responseHandler, ApiUrls.editMessageReadFlagUrl, jobRequest);
    }

    /**
     * Requests one page of 10 records without showing a progress dialog, because every caller
     * shows or already has the swipe spinner instead. dispatchMessage treats the page number as
     * 1-based: the footer on page 2 asks for page 3.
     */
    private void requestPage(int pageNow) {
        ChatRecordRequest jobRequest = new ChatRecordRequest();
        jobRequest.setUser_id(PreferencesUtil.getString(sMessageActivity.this, "id"));
        jobRequest.setBos("0");
        jobRequest.setPageNow(pageNow);
        jobRequest.setPageSize(10);
        // Sent with messageHandler rather than responseHandler. responseHandler answers any "200"
        // ChatRecordResponse with another page-1 request, so routing list replies there would
        // reload in a loop.
        TokenRequestSender.sendVerifiedRequest(sMessageActivity.this, messageHandler, ApiUrls.getMessageRecordListUrl, jobRequest);
    }

    /**
     * Must run after setContentView and before onCreate builds the adapter, because recordList and
     * swipeRefresh are used right after it.
     */
    private void initViews() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        headTitleText = (TextView) findViewById(R.id.head_text);
        headTitleText.setVisibility(View.VISIBLE);
        headTitleText.setText("");

        headRightText = (TextView) findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setText("");
        headRightText.setOnClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recordList = (RecyclerView) findViewById(R.id.recycleListView);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        emptyImg = (ImageView) findViewById(R.id.kong);
    }

    /**
     * Handles page replies. It clears the dialog, spinner and loadingMore flag, then on "200"
     * stores the "point" preference and loads the records. Example: a reply with pageNow 1
     * replaces the rows, and one with pageNow 2 appends after the first 10. With no page view at
     * all, the list is cleared and the empty image shown.
     */
    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        swipeRefresh.setRefreshing(false);
        // Cleared for failed replies too, so the footer can try the next page again the next time
        // it binds.
        loadingMore = false;
        if (msg != null && msg.obj instanceof ChatRecordResponse) {
            ChatRecordResponse jobResponse = (ChatRecordResponse) msg.obj;
            if ("200".equals(jobResponse.getServerCode())) {

                // A count above zero stores true under "point", and zero or a negative count
                // stores false.
                if (jobResponse.getCount() > 0) {
                    //有最新记录
                    PreferencesUtil.putBoolean(sMessageActivity.this, "point", true);
                } else {
                    PreferencesUtil.putBoolean(sMessageActivity.this, "point", false);
                }

                recordPageView = jobResponse.getChatRecordPageView();
                if (recordPageView != null) {
                    emptyImg.setVisibility(View.GONE);
                    if (recordPageView.getPageNow() == 1) {
                        recordAdapter.setData(recordPageView.getRecords());
                    } else {
                        recordAdapter.addData(recordPageView.getRecords());
                    }
                    // Checked after the merge because a page view can carry an empty record list;
                    // the empty image then depends on the adapter's total, not on this page alone.
                    if (recordAdapter.getItemCount() > 0) {
                        emptyImg.setVisibility(View.GONE);
                    } else {
                        emptyImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    recordAdapter.setData((List) null);
                    emptyImg.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShortToast(sMessageActivity.this, jobResponse.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            // Sends the read request with no record id, and responseHandler reloads page 1 on
            // success.
            case R.id.head_right_text:
                //全部标为已读
                requestRecords(null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏黑色图标 android从6.0才有
        View decorView = getWindow().getDecorView();
        // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LIGHT_STATUS_BAR
        // asks for dark status-bar icons.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.s_activity_message);
        initViews();
        // Created with the item layout, the footer layout and no initial data. The rows arrive
        // later from dispatchMessage, after onResume requests page 1.
        recordAdapter = new RecyclerAdapter<ChatRecord>(sMessageActivity.this, R.layout.s_item_message, R.layout.paging_listview_footview, null) {
            // Footer binding also triggers loading more. While the server's total row count is
            // greater than the footer's position, the footer shows and the next page is requested
            // once. Example: with rowCount 25 and 10 rows loaded, the footer sits at position 10,
            // 25 > 10 holds, and page 2 is requested. Once all 25 rows are loaded, the footer at
            // position 25 is hidden.
            @Override
            public void bindFooter(CommonViewHolder commonViewHolder, int position) {
                //如果下标的位置>=总数据数，那么把分页栏隐藏掉
                if (recordPageView.getRowCount() > position) {
                    commonViewHolder.setVisible(R.id.footview, true);
                    //加载更多
                    if (!loadingMore) {
                        // Set before the request goes out, so further binds during the same
                        // network call skip the request.
                        loadingMore = true;
                        requestPage(recordPageView.getPageNow() + 1);
                    }
                } else {
                    commonViewHolder.setVisible(R.id.footview, false);
                }
            }

            // Binds one record. Its type ("0" to "3", with null treated as no match) picks the
            // icon, the text source, the unread marker and the screen opened on click. Any other
            // type gets only the title, time, divider and delete button.
            @Override
            public void bindItem(CommonViewHolder commonViewHolder, final ChatRecord chatRecord, int position) {
                String type = chatRecord.getType();
                // Hides the divider only on the first row.
                if (position == 0) {
                    commonViewHolder.setVisible(R.id.item_line, false);
                } else {
                    commonViewHolder.setVisible(R.id.item_line, true);
                }
                //标题
                commonViewHolder.setText(R.id.message_title, chatRecord.getTitle());
                //发布时间
                commonViewHolder.setText(R.id.message_time, chatRecord.getIns_ymdhms());
                //默认未读消息条数不可见，只有聊天的时候才显示出来
                commonViewHolder.setVisible(R.id.message_number, false);
                //点击删除按钮调用删除功能
                commonViewHolder.setOnClick(R.id.delect, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteRecord(chatRecord.getId());
                    }
                });
                //根据消息类型绑定条目
                switch (type == null ? "" : type) {
                    // System message. Tapping it opens SystemMessageActivity with the whole record
                    // as an extra.
                    case "0":
                        //图标 系统消息
                        commonViewHolder.setImageRes(R.id.title_img, R.mipmap.b39);
                        //消息内容
                        commonViewHolder.setText(R.id.message_content, "" + chatRecord.getContent());
                        //是否已读
                        if (chatRecord.getRead_flag() != null && "0".equals(chatRecord.getRead_flag())) {
                            //展示未读标记
                            commonViewHolder.setVisible(R.id.read_flag, true);
                        } else {
                            commonViewHolder.setVisible(R.id.read_flag, false);
                        }
                        //系统消息点击监听
                        commonViewHolder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //跳转到详情
                                Intent intent1 = new Intent(sMessageActivity.this, SystemMessageActivity.class);
                                // Puts the ChatRecord object itself into the extra, which putExtra
                                // only accepts if ChatRecord is Serializable or Parcelable.
                                intent1.putExtra("chatRecord", chatRecord);
                                // The read-flag request is sent right after the detail screen
                                // starts. Its reply reloads page 1 through responseHandler, and
                                // onResume reloads again when the user comes back.
                                startActivity(intent1);
                                //如果未读标记的值是'0'（未读），那么才需要去修改为已读
                                if (chatRecord.getRead_flag() != null && "0".equals(chatRecord.getRead_flag())) {
                                    //修改为已读
                                    requestRecords(chatRecord.getId());
                                }
                            }
                        });
                        break;
                    // Opens sJobInformResultActivity with the record's job id and company resume
                    // id, and marks the record read if its flag is "0".
                    case "1":
                        //图标
                        commonViewHolder.setImageRes(R.id.title_img, R.mipmap.b39);
                        //消息内容
                        commonViewHolder.setText(R.id.message_content, "" + chatRecord.getContent());
                        //点击监听
                        commonViewHolder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent1 = new Intent(sMessageActivity.this, sJobInformResultActivity.class);
                                intent1.putExtra("id", chatRecord.getJob_id());
                                intent1.putExtra("cid", chatRecord.getCompany_resume_id());
                                startActivity(intent1);
                                //如果未读标记的值是'0'（未读），那么才需要去修改为已读
                                if (chatRecord.getRead_flag() != null && "0".equals(chatRecord.getRead_flag())) {
                                    //修改为已读
                                    requestRecords(chatRecord.getId());
                                }
                            }
                        });
                        //是否已读
                        if (chatRecord.getRead_flag() != null && "0".equals(chatRecord.getRead_flag())) {
                            //展示未读标记
                            commonViewHolder.setVisible(R.id.read_flag, true);
                        } else {
                            commonViewHolder.setVisible(R.id.read_flag, false);
                        }
                        break;
                    // Opens sJobDataActivity with the job and company resume ids plus the extra
                    // "how" = "1", using its own icon.
                    case "2":
                        //图标
                        commonViewHolder.setImageRes(R.id.title_img, R.mipmap.b41);
                        //消息内容
                        commonViewHolder.setText(R.id.message_content, "" + chatRecord.getContent());
                        //点击监听
                        commonViewHolder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent1 = new Intent(sMessageActivity.this, sJobDataActivity.class);
                                intent1.putExtra("id", chatRecord.getJob_id());
                                intent1.putExtra("cid", chatRecord.getCompany_resume_id());
                                intent1.putExtra("how", "1");
                                startActivity(intent1);
                                //如果未读标记的值是'0'（未读），那么才需要去修改为已读
                                if (chatRecord.getRead_flag() != null && "0".equals(chatRecord.getRead_flag())) {
                                    //修改为已读
                                    requestRecords(chatRecord.getId());
                                }
                            }
                        });
                        //是否已读
                        if (chatRecord.getRead_flag() != null && "0".equals(chatRecord.getRead_flag())) {
                            //展示未读标记
                            commonViewHolder.setVisible(R.id.read_flag, true);
                        } else {
                            commonViewHolder.setVisible(R.id.read_flag, false);
                        }
                        break;
                    // Chat record. It hides the red dot, shows the unread count only while
                    // read_flag is "0", and takes its text from getMessage instead of getContent.
                    case "3":
                        //图标 聊天
                        commonViewHolder.setImageRes(R.id.title_img, R.mipmap.b40);
                        commonViewHolder.setVisible(R.id.read_flag, false);
                        //未读消息数目可见
                        commonViewHolder.setVisible(R.id.message_number, true);
                        //是否已读
                        if (chatRecord.getRead_flag() != null && "0".equals(chatRecord.getRead_flag())) {
                            //展示条目未读消息数目
                            commonViewHolder.setVisible(R.id.message_number, true);
                            commonViewHolder.setText(R.id.message_number, "" + chatRecord.getUnreadCount() + "");
                        } else {
                            commonViewHolder.setVisible(R.id.message_number, false);
                        }
                        //消息内容
                        commonViewHolder.setText(R.id.message_content, chatRecord.getMessage());
                        //聊天点击监听
                        commonViewHolder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent1 = new Intent(sMessageActivity.this, sJobConsultResultActivity.class);
                                // Passes the record's own id rather than a job id, together with
                                // "bos" = "0", which matches the value the requests in this class
                                // send.
                                intent1.putExtra("id", chatRecord.getId());
                                intent1.putExtra("bos", "0");
                                startActivity(intent1);
                                //如果未读标记的值是'0'（未读），那么才需要去修改为已读
                                if (chatRecord.getRead_flag() != null && "0".equals(chatRecord.getRead_flag())) {
                                    //修改为已读
                                    requestRecords(chatRecord.getId());
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };

        recordList.setAdapter(recordAdapter);
        //设置SwipeItemLayout的滑动监听器
        recordList.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        // A pull gesture only requests page 1. The spinner is already showing from the gesture,
        // and dispatchMessage stops it.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPage(1);
            }
        });
        //注册广播接受者监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("point");
        // Stays registered for the whole life of the activity. onDestroy unregisters it, and the
        // two calls must stay paired because unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        //注销广播
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /**
     * Reloads page 1 every time the screen returns to the foreground. This also picks up read
     * changes made on the screens opened from items.
     */
    @Override
    protected void onResume() {
        super.onResume();
        swipeRefresh.setRefreshing(true);
        requestPage(1);
    }
}
