/*
 * Lists CompStu fee orders for the studentId and companyId passed in the intent, reloading them on
 * every onResume. dispatchMessage fills the adapter from a 200 reply or shows the server message
 * otherwise. Tapping a row opens MoneyActivity with this activity's own intent, retargeted, so
 * every incoming extra travels on along with the row's trainFeeId.
 */
package com.prinorex.myclock.view.traing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.CompStu;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;

public class MoneyOrderListActivity extends AbsActivity implements View.OnClickListener {

    private ImageView leftImage;//返回

    private TextView titleText;//标题

    private RecyclerView recyclerView;

    private RecyclerAdapter<CompStu> adapter;

    private ImageView emptyView;

    private String studentId;

    private String companyId;

    private void initViews() {

        leftImage = (ImageView) findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("培训订单");

        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyView = (ImageView) findViewById(R.id.kong);

    }
    
    private void loadData() {

        ProgressDialogUtil.showCustomProgress(this, null);

        TrainedRequest request = new TrainedRequest();

        // Only the company and student ids are sent. The server reply lists every order for that
        // pair.
        request.setCompany_id(companyId);
        request.setUser_id(studentId);

        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getTrainFeeListUrl, request);

    }

    @Override
    public void dispatchMessage(Message message) {

        ProgressDialogUtil.dismissProgress();

        if (message == null || !( message.obj instanceof  TrainedResponse )) return;

        TrainedResponse response = (TrainedResponse) message.obj;

        if ("200".equals(response.getServerCode())) {

            // Only a null list shows the empty image. An empty list is passed to the adapter with
            // the image hidden.
            if (response.getCompStus() != null) {

                emptyView.setVisibility(View.GONE);

                adapter.setData(response.getCompStus());

            } else {

                adapter.setData(null);

                emptyView.setVisibility(View.VISIBLE);

            }

        } else {

            ToastUtil.showShortToast(MoneyOrderListActivity.this, response.getMessage());

        }
        
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.head_left_img:

                finish();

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

        setContentView(R.layout.activity_money_order_list);

        initViews();

        studentId = getIntent().getStringExtra("studentId");
        companyId = getIntent().getStringExtra("companyId");

        adapter = new RecyclerAdapter<CompStu>(this, R.layout.item_tc_money_order, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {

            }

            @Override
            public void bindItem(CommonViewHolder holder, final CompStu compStu, int position) {

                // Each row shows only the subject text, and the whole item_father view is the tap
                // target.
                holder.setText(R.id.item_name, compStu.getSubject_text());

                holder.setOnClick(R.id.item_father, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // getIntent returns this activity's own intent, so setClass and putExtra
                        // change it in place. Extras such as "how" reach MoneyActivity, and each
                        // tap overwrites trainFeeId.
                        Intent intent=getIntent();
                        intent.setClass(MoneyOrderListActivity.this, MoneyActivity.class);
                        intent.putExtra("trainFeeId", compStu.getTrainFee_id());
                        startActivity(intent);

                    }

                });

            }

        };

        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so the list is fetched again after returning from
        // MoneyActivity.
        loadData();
    }

}
