/*
 * Shows the fee plan for one student: the list of amounts and dates for one fee, fetched from the
 * server with the student, company and fee ids that arrive as intent extras. onCreate reads the
 * extras and builds the adapter. onResume calls loadData every time the screen comes to the front,
 * so the list is fetched again on each return. dispatchMessage closes the progress dialog and,
 * when the server code is "200", puts the returned details into the adapter or shows the empty
 * image. Any other code shows the server message as a toast and leaves the current list unchanged.
 */
package com.prinorex.myclock.view.traing;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.TrainFeeDetail;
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

import java.util.List;

/**
 * 还款计划
 */
public class MoneyPlanActivity extends AbsActivity implements View.OnClickListener {

    private ImageView backImage;
    private TextView titleText;
    /**
     * Last list received from the server; a successful response replaces it.
     */
    private List<TrainFeeDetail> feeDetails;
    private RecyclerView recyclerView;
    private RecyclerAdapter<TrainFeeDetail> adapter;
    private ImageView emptyImage;

    /**
     * These three ids are read from the intent in onCreate and sent unchanged in every request; an
     * extra that is absent stays null.
     */
    private String studentId;
    private String companyId;
    private String trainFeeId;

    private void initView() {
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("还款计划");
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyImage = (ImageView) findViewById(R.id.kong);
    }

    /**
     * The progress dialog shown here stays up until dispatchMessage dismisses it.
     */
    private void loadData() {
        ProgressDialogUtil.showCustomProgress(this, null);
        TrainedRequest mRequest = new TrainedRequest();
        mRequest.setCompany_id(companyId);
        mRequest.setUser_id(studentId);
        mRequest.setTrainFee_id(trainFeeId);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getTrainFeeDetailUrl, mRequest);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        // The dialog is dismissed before this type check, so a message of any other type still
        // closes it but changes nothing else.
        if (msg != null && msg.obj instanceof TrainedResponse) {
            TrainedResponse response = (TrainedResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                feeDetails = response.getTrainFeeDetails();
                // Only a null list shows the empty image; a non-null empty list hides it and
                // leaves the adapter with no rows.
                if (feeDetails != null) {
                    emptyImage.setVisibility(View.GONE);
                    adapter.setData(feeDetails);
                } else {
                    adapter.setData(null);
                    emptyImage.setVisibility(View.VISIBLE);
                }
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
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the content draw under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_tt_money_paln);
        initView();
        studentId = getIntent().getStringExtra("studentId");
        companyId = getIntent().getStringExtra("companyId");
        trainFeeId = getIntent().getStringExtra("trainFeeId");
        // Created with no data and no footer layout; the first successful response fills it.
        // initView must run first so that recyclerView exists when setAdapter is called.
        adapter = new RecyclerAdapter<TrainFeeDetail>(this, R.layout.item_tt_money_plan, null) {
            @Override
            public void bindItem(final CommonViewHolder holder, final TrainFeeDetail data, int position) {
                // An is_ok of "0" selects C666666; any other value, null included, selects
                // C3377ff.
                holder.setTextColorRes(R.id.item_money, (data.getIs_ok() != null && "0".equals(data.getIs_ok())) ? R.color.C666666 : R.color.C3377ff);
                // Concatenating with an empty string turns the money value into text.
                holder.setText(R.id.item_money, data.getMoney() + "");
                // A null date is shown as an empty string.
                holder.setText(R.id.item_time, data.getTdate() == null ? "" : data.getTdate());
            }

            @Override
            public void bindFooter(CommonViewHolder holder, int position) {

            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
    }

    @Override
    protected void onResume() {
        // loadData runs after the superclass resume on every resume, including the first one after
        // onCreate.
        super.onResume();
        loadData();
    }
}
