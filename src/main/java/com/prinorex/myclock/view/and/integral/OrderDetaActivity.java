/*
 * Shows one gift order, fetched by the "shop_order_id" intent extra together with the stored user
 * id and "bos" preference values. dispatchMessage fills the consignee, goods, points, order code,
 * time and payment fields from the ShopOrderResponse. The order status chooses the text in the
 * logistics row and whether that row is clickable. Tapping the row passes the whole stored
 * response to OrderFlowActivity, which shows the full logistics list.
 */
package com.prinorex.myclock.view.and.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.Express;
import com.dordario.alarmclock.entites.request.ShopOrderRequest;
import com.dordario.alarmclock.entites.response.ShopOrderResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

/**
 * 礼品订单详情
 */
public class OrderDetaActivity extends AbsActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;

    private RelativeLayout flowLayout;
    private TextView consigneeText;
    private TextView telText;
    private TextView addressText;
    private ImageView goodsImage;
    private TextView orderNameText;
    private TextView addNumberText;
    private TextView integralText;
    private TextView orderCodeText;
    private TextView orderTimeText;
    private TextView orderTypeText;
    private TextView flowStateText;
    private TextView flowStateTimeText;

    /**
     * Kept from the latest ShopOrderResponse so onClick can pass it on; null until a response
     * arrives.
     */
    private ShopOrderResponse orderResponse;

    private String orderId;

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("订单详情");

        flowLayout = (RelativeLayout) findViewById(R.id.flow_layout);
        flowLayout.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so clickability is turned off afterwards;
        // only statuses "2" and "3" turn it back on.
        flowLayout.setClickable(false);

        consigneeText = (TextView) findViewById(R.id.name);
        telText = (TextView) findViewById(R.id.tel);
        addressText = (TextView) findViewById(R.id.address);

        orderNameText = (TextView) findViewById(R.id.order_name);
        addNumberText = (TextView) findViewById(R.id.add_number);
        integralText = (TextView) findViewById(R.id.order_integral);
        orderCodeText = (TextView) findViewById(R.id.order_code);
        orderTimeText = (TextView) findViewById(R.id.order_time);
        orderTypeText = (TextView) findViewById(R.id.order_type);
        goodsImage = (ImageView) findViewById(R.id.order_image);
        flowStateText = (TextView) findViewById(R.id.flow_state);
        flowStateTimeText = (TextView) findViewById(R.id.flow_state_time);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_order_deta);

        initViews();

        orderId = getIntent().getStringExtra("shop_order_id");

        loadOrder();
    }

    private void loadOrder() {
        // The dialog is dismissed at the start of dispatchMessage.
        ProgressDialogUtil.showCustomProgress(this, null);
        ShopOrderRequest request = new ShopOrderRequest();
        request.setShop_order_id(orderId);
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        // The "bos" value is read from preferences and sent along with the order and user ids.
        request.setBos(PreferencesUtil.getString(this, "bos"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getShopOrderDetailUrl, request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (null != msg && null != msg.obj && msg.obj instanceof ShopOrderResponse) {
            // The response is stored before its code is checked, so even a failed response
            // replaces the one onClick would pass on.
            orderResponse = (ShopOrderResponse) msg.obj;
            if ("200".equals(orderResponse.getServerCode())) {
                // 订单状态 1:已付款 2:已发货 3:已签收
                if (null != orderResponse.getShop_order_status()) {
                    switch (orderResponse.getShop_order_status()) {
                        case "1":
                            flowStateText.setText("已付款，等待发货");
                            flowStateTimeText.setText(orderResponse.getIns_ymdhms());
                            flowLayout.setClickable(false);
                            break;
                        case "2":
                            if (null != orderResponse.getExpresses() && orderResponse.getExpresses().size() > 0) {
                                // Shows the last entry of the express list, the same one
                                // OrderFlowActivity puts at the top; without entries it falls back
                                // to the fixed status text and order time.
                                Express express = orderResponse.getExpresses().get(orderResponse.getExpresses().size() - 1);
                                flowStateText.setText(express.getAcceptStation());
                                flowStateTimeText.setText(express.getAcceptTime());
                                flowLayout.setClickable(true);
                            } else {
                                flowStateText.setText("已发货");
                                flowStateTimeText.setText(orderResponse.getIns_ymdhms());
                                flowLayout.setClickable(true);
                            }
                            break;
                        case "3":
                            if (null != orderResponse.getExpresses() && orderResponse.getExpresses().size() > 0) {
                                Express express = orderResponse.getExpresses().get(orderResponse.getExpresses().size() - 1);
                                flowStateText.setText(express.getAcceptStation());
                                flowStateTimeText.setText(express.getAcceptTime());
                                flowLayout.setClickable(true);
                            } else {
                                flowStateText.setText("已签收");
                                flowStateTimeText.setText(orderResponse.getIns_ymdhms());
                                flowLayout.setClickable(true);
                            }
                            break;
                        // Any status other than "1", "2" or "3" shows a fixed message and keeps
                        // the row unclickable.
                        default:
                            flowStateText.setText("未知订单，请联系官方");
                            flowStateTimeText.setText(orderResponse.getIns_ymdhms());
                            flowLayout.setClickable(false);
                            break;
                    }
                }
                consigneeText.setText(orderResponse.getConsignee());
                telText.setText(orderResponse.getTel());
                addressText.setText(orderResponse.getAddress());

                Glide.with(this).load(orderResponse.getGoods_img_path()).placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(goodsImage);
                orderNameText.setText(orderResponse.getGoods_name());
                // The quantity is prefixed with "x", e.g. 2 becomes "x2"; the points below become
                // e.g. "500积分".
                addNumberText.setText("x" + orderResponse.getGoods_quantity());

                integralText.setText(orderResponse.getTotal_point() + "积分");
                orderCodeText.setText("订单编号:" + orderResponse.getIdentifier());
                orderTimeText.setText("购买时间:" + orderResponse.getIns_ymdhms());
                // 支付方式
                orderTypeText.setText("支付方式:" + orderResponse.getMode_of_payment());
            } else {
                ToastUtil.showShortToast(this, orderResponse.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.flow_layout:
                // 物流详情
                Intent intent = new Intent(this, OrderFlowActivity.class);
                // The response travels as an extra that OrderFlowActivity reads with
                // getSerializableExtra and casts back to ShopOrderResponse.
                intent.putExtra("shopOrderResponse", orderResponse);
                startActivity(intent);
                break;
        }
    }
}
