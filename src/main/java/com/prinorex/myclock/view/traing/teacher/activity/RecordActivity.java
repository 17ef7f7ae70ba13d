/*
 * Shows the teacher's class records for one chosen day as a list loaded ten rows per request. The
 * date lives in timeText: its text is sent as the query date, and its tag preselects the wheel
 * picker. Picking a date, pulling to refresh and every onResume reload page 1. Each reply reaches
 * dispatchMessage, which replaces the rows for page 1 and appends them otherwise. The adapter's
 * footer asks for the next page while the server reports more rows than are shown, and each row's
 * button opens RecordSignActivity for that student and day.
 */
package com.prinorex.myclock.view.traing.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.StudyPlan;
import com.dordario.alarmclock.entites.request.TeacherRequest;
import com.dordario.alarmclock.entites.response.TeacherResponse;
import com.dordario.alarmclock.entites.util.StudyPlanPageView;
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
import com.prinorex.myclock.view.and.wheelview.WheelDatePicker;
import com.prinorex.myclock.view.traing.RecordSignActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordActivity extends AbsActivity implements View.OnClickListener {
    private ImageView backImage;//返回
    private TextView titleText;
    private LinearLayout timeLayout;//日历
    private TextView timeText;
    private WheelDatePicker timePicker;//日历
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private RecyclerAdapter<StudyPlan> adapter;
    /**
     * Last successful page reply. bindFooter reads its row count and page number to decide
     * whether, and which, page to load next.
     */
    private StudyPlanPageView pageView;
    private ImageView emptyView;//空界面
    /**
     * Stops the next page from being requested again while one is in flight. bindFooter sets it,
     * and dispatchMessage clears it on any reply.
     */
    private boolean loadingMore;
    /**
     * Hides the soft keyboard from the given view's window, but only when the input method manager
     * reports it active.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    /**
     * 获取学生上课记录
     *
     * @param pageNow
     */
    private void loadRecords(int pageNow) {
        TeacherRequest request = new TeacherRequest();
        request.setId(PreferencesUtil.getString(this, "id"));
        // The text in timeText is the query date, so initTimePicker must fill it before the first
        // load.
        request.setTdate(timeText.getText().toString());
        request.setPageNow(pageNow);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.getStudyPlanRealListUrl,request);
    }
    private void initViews() {
        backImage = findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("学生记录");

        timeLayout = findViewById(R.id.time_layout);
        timeLayout.setOnClickListener(this);
        timeText = findViewById(R.id.time_text);
        swipeRefresh = findViewById(R.id.swipe);
        recyclerView = findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView=findViewById(R.id.kong);

    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        DateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String nowTime = f1.format(new Date());
        // Keeps only the yyyy-MM-dd part before the space. The tag copy is the date the picker
        // opens on.
        timeText.setTag(nowTime.split(" ")[0]);
        timeText.setText(nowTime.split(" ")[0]);
        timePicker = new WheelDatePicker(this, new WheelDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String datetime) {
                // The picker returns a date-time string, and only the date is kept. The spinner is
                // then shown and the list restarts at page 1.
                timeText.setTag(datetime.split(" ")[0]);
                timeText.setText(datetime.split(" ")[0]);
                swipeRefresh.setRefreshing(true);
                loadRecords(1);
            }
        }, "2019-01-01 00:00", "2100-01-01 00:00");
        timePicker.setShowTime(false);
        timePicker.setCyclic(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_tt_record);

        initViews();
        initTimePicker();
        // Giving a footer layout is what provides the paging trigger in bindFooter.
        adapter = new RecyclerAdapter<StudyPlan>(this, R.layout.item_tt_record, R.layout.paging_listview_footview, null) {
            @Override
            public void bindFooter(CommonViewHolder viewHolder, int position) {
                // Compares the server's total row count with the footer's position. For example,
                // 25 rows reported with the footer at position 10 shows the spinner and requests
                // page pageNow+1. 10 rows with the footer at position 10 hides it.
                if (pageView.getRowCount() > position) {
                    viewHolder.setVisible(R.id.footview, true);
                    // The footer can be bound repeatedly while scrolling, so this flag allows one
                    // request until a reply arrives.
                    if (!loadingMore) {
                        loadingMore = true;
                        loadRecords(pageView.getPageNow() + 1);
                    }
                } else {
                    viewHolder.setVisible(R.id.footview, false);
                }
            }

            @Override
            public void bindItem(CommonViewHolder holder, final StudyPlan item, int position) {
                holder.setText(R.id.item_name,item.getUser_name()==null?"":item.getUser_name());
                // Flag 1 marks a missed class and 2 a class still to come. Any other value shows
                // the teacher's name in brackets, and a null flag leaves item_note holding
                // whatever it already had.
                if (item.getFlag() != null) {
                    holder.setText(R.id.item_note,  "1".equals(item.getFlag())
                            ? " (缺课)" : "2".equals(item.getFlag())
                            ? " (待上课)" : " (" + item.getTeac_name() + ")");
                }
                holder.setOnClick(R.id.add_money, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the student id, that row's date, the logged-in teacher's id and
                        // how set to 1.
                        Intent intent = new Intent(RecordActivity.this, RecordSignActivity.class);
                        intent.putExtra("studentId", item.getUser_id());
                        intent.putExtra("tdate", item.getTdate());
                        intent.putExtra("teacherId", PreferencesUtil.getString(RecordActivity.this,"id"));
                        intent.putExtra("how", "1");
                        startActivity(intent);

                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh also restarts from page 1 for the current date.
                loadRecords(1);
            }
        });

    }

    @Override
    public void dispatchMessage(Message msg) {
        // The spinner, the progress dialog and loadingMore are reset before any check. That way an
        // ignored or failed reply still lets the user refresh or scroll for more.
        ProgressDialogUtil.dismissProgress();
        swipeRefresh.setRefreshing(false);
        loadingMore = false;
        if (msg == null || !(msg.obj instanceof TeacherResponse)) return;
        TeacherResponse response = (TeacherResponse) msg.obj;
        if ("200".equals(response.getServerCode())) {
            pageView = response.getStudyPlanPageView();
            if (pageView != null) {
                // Page 1 replaces the rows, which covers refreshes and date changes, and later
                // pages are appended.
                if (pageView.getPageNow() == 1) {
                    adapter.setData(pageView.getRecords());
                } else {
                    adapter.addData(pageView.getRecords());
                }
                // The empty picture follows the adapter's total, so an empty later page does not
                // hide rows already shown.
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            } else {
                adapter.setData(null);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // On an error code both the list and pageView stay as they were.
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_layout:
                hideKeyboard(timeLayout);
                // Opens the picker on the date stored in the tag rather than the displayed text.
                timePicker.show((String) timeText.getTag());
                break;
            case R.id.head_left_img:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Every resume reloads page 1. This is where the first load happens, and it refreshes the list
     * after returning from RecordSignActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        swipeRefresh.setRefreshing(true);
        loadRecords(1);
    }
}
