/*
 * Lists the payment history for one fee record, identified by studentId, companyId and trainFeeId
 * taken from the intent. loadData runs once at the end of onCreate, after the adapter exists, and
 * the reply fills the adapter in dispatchMessage. A null or empty history clears the list and
 * shows the empty image. Each row shows amount, date and a payment-mode label.
 */
package com.prinorex.myclock.view.traing;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.PaymentHistory;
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

public class MoneyDataActivity extends AbsActivity implements View.OnClickListener {

    private ImageView leftImage;//返回

    private TextView titleText;//标题

    private RecyclerView recyclerView;

    private RecyclerAdapter<PaymentHistory> adapter;

    private ImageView emptyView;

    private String companyId;

    private String studentId;

    private String trainFeeId;

    /**
     * Last history list from a 200 reply, passed to the adapter as is.
     */
    private List<PaymentHistory> payments;

    private void initViews() {

        leftImage = (ImageView) findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("还款明细");

        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);//初始化recyclerView对象
        recyclerView.setLayoutManager(new LinearLayoutManager(this));//设置recyclerView的样式为列表；

        emptyView = (ImageView) findViewById(R.id.kong);

    }

    /**
     * The reply arrives through messageHandler at dispatchMessage, which dismisses the progress
     * dialog shown here.
     */
    private void loadData() {

        ProgressDialogUtil.showCustomProgress(this,null);

        TrainedRequest request=new TrainedRequest();

        request.setCompany_id(companyId);
        request.setUser_id(studentId);
        request.setTrainFee_id(trainFeeId);

        TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.getPaymentHistoryUrl,request);

    }

    @Override
    public void dispatchMessage(Message message) {

        ProgressDialogUtil.dismissProgress();

        if (message == null||!(message.obj instanceof TrainedResponse)) {

            return;

        }

        TrainedResponse response = (TrainedResponse)message.obj;

        // On a non-200 code only the server message is shown, and the list keeps its previous
        // rows.
        if ("200".equals(response.getServerCode())) {

            payments = response.getPaymentHistorys();

            // A null or empty list shows the empty image.
            if (payments != null && !payments.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                adapter.setData(payments);

            } else {

                adapter.setData(null);

                emptyView.setVisibility(View.VISIBLE);

            }

        } else {

            ToastUtil.showShortToast(MoneyDataActivity.this, response.getMessage());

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

        setContentView(R.layout.activity_tt_money_data);

        initViews();

        studentId=getIntent().getStringExtra("studentId");
        companyId=getIntent().getStringExtra("companyId");
        trainFeeId=getIntent().getStringExtra("trainFeeId");

        // This adapter gets no footer layout, and bindFooter does nothing.
        adapter = new RecyclerAdapter<PaymentHistory>(this, R.layout.item_tt_money_data,  null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
            }

            @Override
            public void bindItem(CommonViewHolder holder, final PaymentHistory paymentHistory, int position) {

                holder.setText(R.id.item_money, paymentHistory.getMoney() + "");
                holder.setText(R.id.item_time, paymentHistory.getTdate());

                // "0" and "1" map to their own labels and any other non-null value to the balance
                // label. A null mode sets no type text.
                if (paymentHistory.getMode_of_payment() != null) {

                    if ("0".equals(paymentHistory.getMode_of_payment())){

                        holder.setText(R.id.item_type,"支付宝支付");
                        
                    } else if ("1".equals(paymentHistory.getMode_of_payment())) {
                    
                        holder.setText(R.id.item_type,"微信支付");

                    }else {

                        holder.setText(R.id.item_type,"余额支付");

                    }
                }

            }

        };

        recyclerView.setAdapter(adapter);//把适配器存入
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));

        // Loaded once here and not on resume, so the history stays as first fetched until the
        // screen is recreated. The adapter must be assigned first because dispatchMessage writes
        // into it.
        loadData();
        
    }

}
