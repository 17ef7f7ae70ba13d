/*
 * Manages a company's student list, ten students per page, using the company id stored in
 * preferences under "id". loadStudents sends a page request. dispatchMessage handles two kinds of
 * replies. A TrainedResponse carries a page: page 1 replaces the list and later pages are
 * appended. A CompanyResponse comes from an item's add_money button and, on success, reloads from
 * page 1. Binding the footer requests the next page while the server reports more rows;
 * loadingMore lets only one such request run at a time. Pull-to-refresh and every onResume start
 * again from page 1.
 */
package com.prinorex.myclock.view.traing.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.CompStu;
import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.dordario.alarmclock.entites.util.CompStuPageView;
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
 * 学生管理
 */
public class StudentActivity extends AbsActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;
    private TextView addStudentText;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private RecyclerAdapter<CompStu> adapter;
    /**
     * Paging data from the last successful list response. bindFooter reads its row count and
     * current page to decide whether to request another page.
     */
    private CompStuPageView pageView;
    private ImageView emptyImage;
    /**
     * Set in bindFooter before a next-page request and cleared at the start of every
     * dispatchMessage. Because failures clear it too, a failed page can be requested again the
     * next time the footer binds.
     */
    private boolean loadingMore;

    /**
     * 获取学员集
     */
    private void loadStudents(int page) {
        // Pages are numbered from 1: a response with pageNow 1 replaces the list and any other
        // page is appended. No progress dialog is shown here; callers use the refresh spinner or
        // the footer.
        TrainedRequest mRequest = new TrainedRequest();
        mRequest.setCompany_id(PreferencesUtil.getString(this, "id"));
        mRequest.setPageNow(page);
        mRequest.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getCompStuListUrl, mRequest);
    }

    private void initView() {
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("学生管理");
        addStudentText = (TextView) findViewById(R.id.head_right_text);
        addStudentText.setVisibility(View.VISIBLE);
        addStudentText.setText("添加新学生");
        addStudentText.setOnClickListener(this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyImage = (ImageView) findViewById(R.id.kong);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Every message clears all three loading indicators first, whatever its type or server
        // code.
        ProgressDialogUtil.dismissProgress();
        swipeRefresh.setRefreshing(false);
        loadingMore = false;
        if (msg != null && msg.obj instanceof TrainedResponse) {
            TrainedResponse response = (TrainedResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                pageView = response.getCompStuPageView();
                if (pageView != null) {
                    // For example, a reply with pageNow 1 replaces the rows, and a reply with
                    // pageNow 2 adds its records after the existing ones.
                    if (pageView.getPageNow() == 1) {
                        adapter.setData(pageView.getRecords());
                    } else {
                        adapter.addData(pageView.getRecords());
                    }
                    // Decided by the adapter's item count after the merge, so an empty later page
                    // does not show the empty image while earlier rows are present.
                    emptyImage.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    adapter.setData(null);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
        // Reply to the compStuFinishUrl request sent from an item's add_money button. On success
        // the spinner is shown and the list is reloaded from page 1 so the changed flag is
        // displayed.
        if (msg != null && msg.obj instanceof CompanyResponse) {
            CompanyResponse response = (CompanyResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                swipeRefresh.setRefreshing(true);
                loadStudents(1);
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_right_text:
                // No result is awaited; onResume reloads page 1 when the user comes back.
                Intent intent = new Intent(this, StudentSelectAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_ct_student);
        initView();
        // Built with a footer layout; bindFooter uses that footer to drive paging.
        adapter = new RecyclerAdapter<CompStu>(this, R.layout.item_ctt_student, R.layout.paging_listview_footview, null) {
            @Override
            public void bindItem(final CommonViewHolder holder, final CompStu data, int position) {
                holder.setText(R.id.item_name, data.getUser_name() == null ? "" : data.getUser_name());
                holder.setText(R.id.item_class, data.getSubject_text() == null ? "" : data.getSubject_text());
                holder.setOnClick(R.id.item_father, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(StudentActivity.this, StudentDetailActivity.class);
                        // Passes how "1" and the whole CompStu item to StudentDetailActivity;
                        // putExtra accepts the item only because CompStu is Serializable or
                        // Parcelable.
                        intent.putExtra("how", "1");
                        intent.putExtra("compStu", data);
                        startActivity(intent);
                    }
                });
                // A finsh_flag of "0" selects bg_3377ff_2, and any other value, null included,
                // selects bg_ddd_1. The click listener below is attached whichever background is
                // chosen.
                holder.setBackgroundRes(R.id.add_money, (data.getFinsh_flag() != null && "0".equals(data.getFinsh_flag())) ? R.drawable.bg_3377ff_2 : R.drawable.bg_ddd_1);
                holder.setOnClick(R.id.add_money, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This dialog is dismissed in dispatchMessage when the CompanyResponse
                        // arrives.
                        ProgressDialogUtil.showCustomProgress(StudentActivity.this, null);
                        CompanyRequest mRequest = new CompanyRequest();
                        mRequest.setCompany_id(PreferencesUtil.getString(StudentActivity.this, "id"));
                        mRequest.setUser_id(data.getUser_id());
                        TokenRequestSender.sendVerifiedRequest(StudentActivity.this, messageHandler, ApiUrls.compStuFinishUrl, mRequest);
                    }
                });
            }

            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
                // More rows on the server: show the footer and load the next page
                if (pageView.getRowCount() > position) {
                    // For example, if rowCount is 25 and the footer is bound at position 10, then
                    // 25 > 10, so the footer shows and page pageNow + 1 is requested.
                    holder.setVisible(R.id.footview, true);
                    // The footer can be bound again before the reply arrives; this flag prevents a
                    // second request for the same page.
                    if (!loadingMore) {
                        loadingMore = true;
                        loadStudents(pageView.getPageNow() + 1);
                    }
                } else {
                    holder.setVisible(R.id.footview, false);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The layout shows its own spinner on a pull, so only the request is sent;
                // dispatchMessage stops the spinner.
                loadStudents(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is shown by hand here because this reload is not started by a pull gesture.
        swipeRefresh.setRefreshing(true);
        loadStudents(1);
    }
}
