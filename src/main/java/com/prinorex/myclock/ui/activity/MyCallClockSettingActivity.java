/*
 * Shows the signed-in user's wake-up settings as a paged, pull-to-refresh list, with a header
 * action that adds a setting, a switch for the recommended flag, a tap on a row to edit it and a
 * long press to delete it. The list is fetched through loadPage, and its replies arrive in
 * listHandler, which draws the switch and fills PagingHelper and the adapter. The add, edit,
 * toggle and delete requests go out through the inherited handler. onMessage reacts to a
 * successful PhoneAlarmResponse by reloading page 1, so the list is redrawn after each change. The
 * switch's current value is kept in the toggle image's tag, and the day used to open both pickers
 * is kept in the header text's tag.
 */
package com.prinorex.myclock.ui.activity;

import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.WakeupSettings;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.dordario.alarmclock.entites.util.WakeupSettingsPageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.adapter.AlarmSettingAdapter;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.wheelview.MyClockSettingCustomDatePicker;
import com.prinorex.myclock.util.app.widget.PagingListView;
import com.prinorex.myclock.util.app.widget.PagingHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 我的叫醒设置
 */
public class MyCallClockSettingActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout headContainer;
    private TextView headTitle;
    private TextView headRightText;
    private ImageView headLeftImage;
    /**
     * Holds the records of every page loaded so far; the adapter is always given its full item
     * list, not only the newest page.
     */
    private PagingHelper pagingHelper = null;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Its tag mirrors the last is_recommended value received: "0" with the on image, "1" with the
     * off image.
     */
    private ImageView toggleImage;
    private MyClockSettingCustomDatePicker startDatePicker;
    private MyClockSettingCustomDatePicker endDatePicker;


    /**
     * Requests one page of 10 settings for the stored user id. Replies go to listHandler, which owns
     * the list and the switch state. The change requests elsewhere use handler instead.
     */
    private void loadPage(int pageNow) {
        PhoneAlarmRequest phoneAlarmRequest = new PhoneAlarmRequest();
        phoneAlarmRequest.setUser_id(PreferencesUtil.getString(this, "id"));
        phoneAlarmRequest.setPageSize(10);
        phoneAlarmRequest.setPageNow(pageNow);
        TokenRequestSender.sendVerifiedRequest(this, listHandler, ApiUrls.PHONE_ALARM_LIST, phoneAlarmRequest);
    }

    private void initViews() {
        this.headContainer = (LinearLayout) findViewById(R.id.head);
        View headView = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        this.headLeftImage = (ImageView) headView.findViewById(R.id.head_left_img);
        this.headLeftImage.setVisibility(View.VISIBLE);
        this.headLeftImage.setOnClickListener(this);
        this.headRightText = (TextView) headView.findViewById(R.id.head_right_text);
        this.headRightText.setVisibility(View.VISIBLE);
        this.headRightText.setText("新增");
        this.headRightText.setOnClickListener(this);
        this.headTitle = (TextView) headView.findViewById(R.id.head_text);
        this.headTitle.setVisibility(View.VISIBLE);
        this.headTitle.setText("叫醒设置");
        this.headContainer.addView(headView);
        //是否允许设置
        this.toggleImage = (ImageView) findViewById(R.id.yxjx);
        // Stays empty until the first list reply arrives. A click in that state is not "0", so
        // onClick asks for is_recommended "0".
        this.toggleImage.setTag("");
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        //列表块
        this.listView = (PagingListView) findViewById(R.id.help_listview);
        this.pagingHelper = new PagingHelper(listView);
        this.toggleImage.setOnClickListener(this);
    }

    private void initDatePickers() {
        // Fixed pattern and locale, so the value splits cleanly at the single space between day
        // and time.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String nowTime = sf.format(new Date());
        // Only the day part before the space is kept; both pickers are opened with this tag as
        // their starting day.
        headRightText.setTag(nowTime.split(" ")[0]);
        // This picker creates a new setting: its listener sends no settings id and posts to
        // UPDATE_START_TIME. The same current time and fixed upper bound are passed to both
        // pickers.
        this.startDatePicker = new MyClockSettingCustomDatePicker(this, new MyClockSettingCustomDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String date, String endTime, String id) {
                ProgressDialogUtil.showCustomProgress(MyCallClockSettingActivity.this, null);
                PhoneAlarmRequest phoneAlarmRequest = new PhoneAlarmRequest();
                phoneAlarmRequest.setUser_id(PreferencesUtil.getString(MyCallClockSettingActivity.this, "id"));
                // The picker's values carry no seconds field, so ":00" is appended to each; a
                // value ending in "07:30" is sent as "07:30:00".
                phoneAlarmRequest.setStart_time(date + ":00");
                phoneAlarmRequest.setEnd_time(endTime + ":00");
                TokenRequestSender.sendVerifiedRequest(MyCallClockSettingActivity.this, handler, ApiUrls.UPDATE_START_TIME, phoneAlarmRequest);
            }
        }, nowTime, "2050-01-01 00:00");
        this.startDatePicker.setCycleEnabled(true);
        this.startDatePicker.setAutoScroll(false);
        // This picker edits an existing setting: the id it reports is sent as wakeupSettings_id to
        // UPDATE_SETTING.
        this.endDatePicker = new MyClockSettingCustomDatePicker(this, new MyClockSettingCustomDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String date, String endTime, String id) {
                ProgressDialogUtil.showCustomProgress(MyCallClockSettingActivity.this, null);
                PhoneAlarmRequest phoneAlarmRequest = new PhoneAlarmRequest();
                phoneAlarmRequest.setUser_id(PreferencesUtil.getString(MyCallClockSettingActivity.this, "id"));
                phoneAlarmRequest.setWakeupSettings_id(id);
                phoneAlarmRequest.setStart_time(date + ":00");
                phoneAlarmRequest.setEnd_time(endTime + ":00");
                TokenRequestSender.sendVerifiedRequest(MyCallClockSettingActivity.this, handler, ApiUrls.UPDATE_SETTING, phoneAlarmRequest);
            }
        }, nowTime, "2050-01-01 00:00");
        this.endDatePicker.setCycleEnabled(true);
        this.endDatePicker.setAutoScroll(false);
    }

    private AlarmSettingAdapter adapter;
    private PagingListView listView;

    /**
     * 操作提示
     */
    private Handler listHandler = new Handler() {
        public void handleMessage(Message msg) {
            //对话框取消
            ProgressDialogUtil.dismissProgress();
            refreshLayout.setRefreshing(false);
            // Each of these codes only shows a toast. A list response is handled after the switch.
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(MyCallClockSettingActivity.this, "网络异常,请稍后重试");
                    break;
                case 292:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showShortToast(MyCallClockSettingActivity.this, (String) msg.obj);
                    }
                    // Clearing obj makes the PhoneAlarmResponse check below fail, so this message
                    // cannot also update the list.
                    msg.obj = null;
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showShortToast(MyCallClockSettingActivity.this, (String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                case 294:
                    ToastUtil.showShortToast(MyCallClockSettingActivity.this, "服务数据异常");
                    break;
            }
            // A list reply updates the switch image and tag before the rows, so the next toggle
            // click sends the opposite of what is shown.
            if (msg != null && msg.obj instanceof PhoneAlarmResponse) {
                PhoneAlarmResponse response = (PhoneAlarmResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    // Only "0" means on; any other value, null included, draws the switch off with
                    // tag "1".
                    if ("0".equals(response.getIs_recommended())) {
                        toggleImage.setImageResource(R.mipmap.on_img);
                        toggleImage.setTag("0");
                    } else {
                        toggleImage.setImageResource(R.mipmap.off_img);
                        toggleImage.setTag("1");
                    }
                    //列表
                    WakeupSettingsPageView page = response.getWakeupSettingsPageView();
                    if (page != null) {
                        // rowCount is narrowed to int for PagingHelper.
                        pagingHelper.setTotalCount(new Long(page.getRowCount()).intValue());
                        pagingHelper.setPageNow(page.getPageNow());
                        // Page 1 clears the held records before appending, so a refresh or a
                        // reload after a change replaces the list instead of adding to it.
                        if (page.getPageNow() == 1) {
                            pagingHelper.reset();
                        }
                        pagingHelper.appendRecords(page.getRecords());
                        adapter.setItems(pagingHelper.getItems());
                    } else {
                        // No page view in a successful reply empties the list.
                        adapter.setItems(null);
                    }
                } else {
                    ToastUtil.showShortToast(MyCallClockSettingActivity.this, response.getMessage());
                }
            }
        }
    };

    /**
     * 处理请求返回的消息
     */
    @Override
    public void onMessage(Message msg) {
        //对话框取消
        ProgressDialogUtil.dismissProgress();
        // A 200 reply to a change request shows a new loading dialog and fetches page 1 again.
        // listHandler dismisses that dialog.
        if (msg != null && msg.obj instanceof PhoneAlarmResponse) {
            PhoneAlarmResponse response = (PhoneAlarmResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // The server's message is shown in both branches; only a "200" code triggers the
                // reload.
                ToastUtil.showShortToast(MyCallClockSettingActivity.this, response.getMessage());
                //列表
                ProgressDialogUtil.showCustomProgress(this, null);
                loadPage(1);
            } else {
                ToastUtil.showShortToast(MyCallClockSettingActivity.this, response.getMessage());
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        //获取Vibrator震动服务
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        //开启震动，参数为震动持续的时间，单位是毫秒
        vibrator.vibrate(80);
        // The 80 ms vibration above runs for every click, the back arrow included.
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.yxjx:
                ProgressDialogUtil.showCustomProgress(this, null);
                PhoneAlarmRequest request = new PhoneAlarmRequest();
                request.setUser_id(PreferencesUtil.getString(this, "id"));
                // The request carries the opposite of the tag: tag "0" (on) sends "1", and tag "1"
                // or the initial empty tag sends "0".
                if ("0".equals((String) toggleImage.getTag())) {
                    request.setIs_recommended("1");
                } else {
                    request.setIs_recommended("0");
                }
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.TOGGLE_RECOMMENDED, request);
                break;
            case R.id.head_right_text://新增一条叫醒设置
                // Opens the create picker at today's date stored in initDatePickers.
                startDatePicker.show((String) headRightText.getTag());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_my_call_clock_setting);
        initViews();
        initDatePickers();
        // Sent before adapter is assigned; see listHandler.
        loadPage(1);
        //更新开始时间
        adapter = new AlarmSettingAdapter(this, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is cast to WakeupSettings and handed to the edit picker,
                // whose listener sends that setting's id.
                WakeupSettings wakeupSettings = (WakeupSettings) v.getTag();
                endDatePicker.showForSetting((String) headRightText.getTag(), wakeupSettings);
            }
        });
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at page 1, which resets the held records.
                loadPage(1);
            }
        });
        listView.setOnLoadListener(new PagingListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Asks for the page after the last one PagingHelper recorded.
                loadPage(pagingHelper.getCurrentPage() + 1);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press sends the delete at once, with no confirmation, using the row's id.
                WakeupSettings wakeupSettings = (WakeupSettings) parent.getAdapter().getItem(position);
                ProgressDialogUtil.showCustomProgress(MyCallClockSettingActivity.this, null);
                PhoneAlarmRequest request = new PhoneAlarmRequest();
                request.setUser_id(PreferencesUtil.getString(MyCallClockSettingActivity.this, "id"));
                request.setWakeupSettings_id(wakeupSettings.getId());
                TokenRequestSender.sendVerifiedRequest(MyCallClockSettingActivity.this, handler, ApiUrls.DELETE_SETTING, request);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }
}
