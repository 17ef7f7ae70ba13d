/*
 * Shows a paged list of TryLearn records for one selected date, ten rows per page. loadPage builds
 * a TrainedRequest and sends it through TokenRequestSender, and the reply comes back to
 * dispatchMessage. onResume, pull-to-refresh and each date choice reload page 1, which replaces
 * the adapter data. Binding the footer asks for the next page, whose records are appended.
 * loadingMore, cleared on every reply, keeps the footer to one pending next-page request. The
 * "how" extra decides whether the stored "id" is sent as tec_id or company_id.
 */
package com.prinorex.myclock.view.traing;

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

import com.dordario.alarmclock.entites.ext.TryLearn;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.dordario.alarmclock.entites.util.TryLearnPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.AppUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;
import com.prinorex.myclock.view.and.wheelview.WheelDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 试听列表
 */
public class ListenListActivity extends AbsActivity implements View.OnClickListener {

    private ImageView leftImage;//返回

    private TextView titleText;//标题

    private LinearLayout timeLayout;//时间选择器

    private TextView timeText;//时间

    /**
     * Replaced in onCreate by the "how" extra, which may be null. Only "1" makes loadPage send
     * tec_id; anything else, null included, sends company_id.
     */
    private String mode = "0";//默认管理端判断

    private WheelDatePicker timePicker;

    private RecyclerView recyclerView;//recyclerView对象

    private RecyclerAdapter<TryLearn> adapter;//recycler数据绑定对象

    private SwipeRefreshLayout swipeLayout;//SwipeRefreshLayout对象

    private ImageView emptyView;

    /**
     * Last page view from a 200 reply. bindFooter reads its row count and page number to decide
     * whether to load the next page.
     */
    private TryLearnPageView pageView;
    /**
     * Set when the footer starts a next-page load and cleared at the top of dispatchMessage, so
     * rebinding the footer before the reply starts no second request.
     */
    private boolean loadingMore = false;

    private void hideKeyboard(View v) {

        // The keyboard is hidden only when the input method reports itself active.
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (im.isActive()) {
            im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * The date sent is whatever timeText shows, so initTimePicker must have filled it before the
     * first call. Replies go to messageHandler and then to dispatchMessage.
     */
    private void loadPage(int pageNow) {

        TrainedRequest request=new TrainedRequest();
        //设置查询当前或管理端
        if (mode!=null&&"1".equals(mode)){
            request.setTec_id(PreferencesUtil.getString(this, "id"));
        }else {
            request.setCompany_id(PreferencesUtil.getString(this, "id"));
        }
        request.setTdate(timeText.getText().toString());
        request.setPageNow(pageNow);
        request.setPageSize(10);

        TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.getTryLearnListUrl,request);

    }

    private void initViews() {

        leftImage = (ImageView) findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("试听列表");

        timeLayout = (LinearLayout) findViewById(R.id.time_layout);
        timeLayout.setOnClickListener(this);

        timeText = (TextView) findViewById(R.id.time_text);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);//初始化SwipeRefreshLayout对象
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);//初始化recyclerView对象
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//设置recyclerView的样式为列表；

        emptyView = (ImageView) findViewById(R.id.kong);

    }

    private void initTimePicker() {

        // Formats the current moment with date and time, then keeps only the part before the
        // space, the yyyy-MM-dd day. The tag holds the same day so onClick can reopen the picker
        // on it.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        timeText.setTag(now.split(" ")[0]);
        timeText.setText(now.split(" ")[0]);

        // On a choice, the listener keeps only the date part of the picked string, shows the
        // refresh spinner and reloads from page 1.
        timePicker = new WheelDatePicker(this, new WheelDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {

                timeText.setTag(date.split(" ")[0]);
                timeText.setText(date.split(" ")[0]);
                swipeLayout.setRefreshing(true);
                loadPage(1);

            }
        }, "2019-01-01 00:00", "2100-01-01 00:00");

        // Only date wheels are shown, and they do not wrap around.
        timePicker.setShowTime(false);
        timePicker.setCyclic(false);

    }

    @Override
    public void dispatchMessage(Message message) {

        // Progress dialog, spinner and loadingMore are cleared before the reply is checked. A null
        // or unexpected message still ends the loading state.
        ProgressDialogUtil.dismissProgress();
        swipeLayout.setRefreshing(false);
        loadingMore = false;
        if (message == null||!(message.obj instanceof TrainedResponse)) {

            return;

        }

        TrainedResponse response = (TrainedResponse)message.obj;

        if ("200".equals(response.getServerCode())) {

            pageView = response.getTryLearnPageView();

            if (pageView != null) {
                // Page 1 replaces the list and later pages append. The empty image then follows
                // the adapter's item count.
                if (pageView.getPageNow() == 1) {

                    adapter.setData(pageView.getRecords());

                } else {

                    adapter.addData(pageView.getRecords());

                }
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

            } else {

                // A null page view shows the empty image, as does a page that leaves no rows
                // listed.
                adapter.setData(null);

                emptyView.setVisibility(View.VISIBLE);

            }

        } else {

            // Any code other than "200" only shows the server message and leaves the list as it
            // was.
            ToastUtil.showShortToast(this, response.getMessage());

        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.head_left_img:
                finish();
                break;
            case R.id.time_layout:

                hideKeyboard(timeLayout);

                // The picker opens on the day stored in the tag, which is the day currently
                // listed.
                timePicker.show((String) timeText.getTag());

                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 获取当前页面view视图
        View decorView = getWindow().getDecorView();

        //布局延伸到状态栏，状态栏使用深色图标
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        decorView.setSystemUiVisibility(option);

        setContentView(R.layout.activity_tt_listen_list);

        initViews();

        initTimePicker();

        // This is read after initTimePicker but before onResume sends the first request, so every
        // load uses the intent's value.
        mode=getIntent().getStringExtra("how");

        adapter = new RecyclerAdapter<TryLearn>(this, R.layout.item_tt_listen_list,
                R.layout.paging_listview_footview, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {

                // Compares the server's total row count with the footer's adapter position. For
                // example, rowCount 25 with the footer at position 20 shows the footer and asks
                // for pageNow + 1. At position 25 the footer is hidden and nothing more is loaded.
                if (pageView.getRowCount() > position) {

                    holder.setVisible(R.id.footview, true);
                    if (!loadingMore) {
                        loadingMore = true;
                        loadPage(pageView.getPageNow() + 1);
                    }


                } else {

                    holder.setVisible(R.id.footview, false);

                }

            }

            @Override
            public void bindItem(CommonViewHolder holder, final TryLearn tryLearn, int position) {

                holder.setText(R.id.item_name, tryLearn.getUser_name() == null ? "" : tryLearn.getUser_name());
                holder.setText(R.id.item_note, tryLearn.getTel() == null ? "" : tryLearn.getTel());
                holder.setText(R.id.add_money, tryLearn.getTime() == null ? "" : tryLearn.getTime());

                if (tryLearn.getTel() != null && !"".equals(tryLearn.getTel())) {

                    holder.setOnClick(R.id.item_note, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           AppUtil.callPhone(ListenListActivity.this, tryLearn.getTel());
                        }
                    });

                }

            }

        };

        recyclerView.setAdapter(adapter);//把适配器存入
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));

        //初始化SwipeRefreshLayout的内容
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is shown and page 1 reloaded each time the screen comes to the front, and
        // the first load also happens here.
        swipeLayout.setRefreshing(true);
        loadPage(1);
    }

}
