/*
 * Shows the payment-complete screen. onCreate reads the "order_total" and "shop_order_id" extras
 * set by the checkout screen and shows the total as points. The view-order button opens
 * OrderDetaActivity with that order id and closes this screen. dispatchMessage handles only
 * TUserRecommendedResponse results.
 */
package com.prinorex.myclock.view.and.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

/**
 * 订单支付完成
 */
public class OrderPayOverActivity extends AbsActivity implements View.OnClickListener {

    private ImageView backImageView;
    private TextView titleView;

    private TextView integralView;//获取积分
    private TextView lookOrderView;//查看订单

    /**
     * Order id from the "shop_order_id" extra; it is passed on unchanged to OrderDetaActivity.
     */
    private String shopOrderId;//订单id

    /**
     * 初始化控件
     */
    private void initViews() {
        backImageView = (ImageView) findViewById(R.id.head_left_img);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.head_text);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("支付完成");

        integralView = (TextView) findViewById(R.id.integral_text);

        lookOrderView = (TextView) findViewById(R.id.look_order);
        lookOrderView.setOnClickListener(this);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse response = (TUserRecommendedResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {

            }
            // The server message is toasted whether or not the server code is "200".
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.head_left_img://点击关闭
                finish();
                break;

            case R.id.look_order:
                intent = new Intent(this, OrderDetaActivity.class);
                intent.putExtra("shop_order_id", shopOrderId);
                startActivity(intent);
                // Closing here means back from the order details skips this completion screen.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.activity_order_pay_over);
        initViews();
        String orderTotal = getIntent().getStringExtra("order_total");
        // The total extra is shown as it arrives, with "积分" appended.
        integralView.setText(orderTotal + "积分");
        shopOrderId = getIntent().getStringExtra("shop_order_id");
    }
}
