/*
 * Shows an order's logistics timeline from the ShopOrderResponse passed in the "shopOrderResponse"
 * extra, without making any request. The express list is walked from its last entry to its first,
 * with one inflated view_order_flow row per entry. The last entry therefore appears at the top,
 * and entry 0 ends up at the bottom with its own icon. dispatchMessage only toasts the message of
 * a TUserRecommendedResponse.
 */
package com.prinorex.myclock.view.and.integral;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Express;
import com.dordario.alarmclock.entites.response.ShopOrderResponse;
import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

public class OrderFlowActivity extends AbsActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;
    private LinearLayout flowContainer;

    private ShopOrderResponse orderResponse;

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("物流详情");

        flowContainer = (LinearLayout) findViewById(R.id.linear_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_order_flow);

        initViews();

        // A missing response or an empty or null express list leaves the container with no rows.
        orderResponse = (ShopOrderResponse) getIntent().getSerializableExtra("shopOrderResponse");
        Express express;
        if (null != orderResponse && null != orderResponse.getExpresses() && orderResponse.getExpresses().size() > 0) {
            // Iterating backwards puts the last list entry first in the container; for three
            // entries the rows are 2, 1, 0 from top to bottom.
            for (int i = orderResponse.getExpresses().size() - 1; i >= 0; i--) {
                express = orderResponse.getExpresses().get(i);

                // Each row is inflated without a parent and then added to flowContainer in loop
                // order.
                View rootView = LayoutInflater.from(this).inflate(R.layout.view_order_flow, null);
                TextView flowMessage = (TextView) rootView.findViewById(R.id.flow_message);
                TextView flowTime = (TextView) rootView.findViewById(R.id.flow_time);
                ImageView imageView = (ImageView) rootView.findViewById(R.id.image_view);
                flowMessage.setText(express.getAcceptStation());
                flowTime.setText(express.getAcceptTime());
                // 末尾物流改变图标
                if (i == 0) {
                    imageView.setImageResource(R.mipmap.h16);
                }
                flowContainer.addView(rootView);
            }
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        // Only TUserRecommendedResponse messages are handled; their message is toasted whatever
        // the server code is.
        if (null != msg && null != msg.obj && msg.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse res = (TUserRecommendedResponse) msg.obj;
            if ("200".equals(res.getServerCode())) {

            }
            ToastUtil.showShortToast(this, res.getMessage());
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
}
