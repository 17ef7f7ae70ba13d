/*
 * Runs checkout for one goods item paid in points. Each onResume requests the goods info and the
 * user's receiving addresses, then fills the address block and item views from the reply. The user
 * can set a quantity from 1 to 99, and the payable total is recomputed as quantity times the unit
 * points. Paying needs a stored pay-password flag: when it is set, a password popup collects the
 * password and submitOrder sends the goods id, quantity, password and address id. Both requests
 * pass messageHandler to TokenRequestSender, and dispatchMessage tells their results apart by the
 * type of msg.obj.
 */
package com.prinorex.myclock.view.and.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.request.ShopOrderRequest;
import com.dordario.alarmclock.entites.response.ShopOrderResponse;
import com.dordario.alarmclock.entites.response.ShoppingTrolleyResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.popup.PasswordPopup;
import com.prinorex.myclock.view.and.setting.SettingUpdatePayPasswordActivity;

/**
 * 结算订单
 */
public class OrderPayActivity extends AbsActivity implements View.OnClickListener {

    private String goodsId;//商品id
    /**
     * Unit points for the goods, kept as the string from the last goods-info reply; it stays null
     * until the first reply arrives.
     */
    private String totalPoint;//商品积分
    /**
     * Id of the first receiving address from the last goods-info reply, or null when the user has
     * none; submitOrder sends this value.
     */
    private String addressId;//地址id

    private RelativeLayout selectAddressLayout;//选择或添加地址布局
    private LinearLayout noAddressLayout;//未设置地址布局
    private LinearLayout haveAddressLayout;//已设置地址布局
    private TextView addAddressView;//添加地址
    private TextView peopleNameView;//收货人姓名
    private TextView peoplePhoneView;//收货人电话
    private TextView peopleAddressView;//收货地址

    private TextView orderCodeView;//订单编号 （商品编号）
    private ImageView orderImageView;//订单图片
    private TextView orderNameView;//订单名称
    private TextView orderIntegralView;//订单积分
    private TextView orderNumberView;
    private TextView quantityView;//数量
    private ImageView minusButton;//数量减 image
    private ImageView plusButton;//数量加 image

    private TextView payIntegralView;//需要支付积分

    private TextView payOrderButton;//支付订单

    /**
     * Kept between 1 and 99 by changeQuantity. It is not reset when the info reloads on resume, so
     * a chosen quantity survives a trip to the address screens.
     */
    private int quantity = 1;//订单数量 默认为1

    private ImageView backImageView;
    private TextView titleView;

    /**
     * 初始化控件
     */
    private void initViews() {
        backImageView = (ImageView) findViewById(R.id.head_left_img);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.head_text);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("结算订单");

        noAddressLayout = (LinearLayout) findViewById(R.id.no_address);
        addAddressView = (TextView) findViewById(R.id.add_address);
        addAddressView.setOnClickListener(this);

        haveAddressLayout = (LinearLayout) findViewById(R.id.have_address);
        haveAddressLayout.setOnClickListener(this);
        peopleNameView = (TextView) findViewById(R.id.people_name);
        peoplePhoneView = (TextView) findViewById(R.id.people_phone);
        peopleAddressView = (TextView) findViewById(R.id.people_address);

        orderCodeView = (TextView) findViewById(R.id.order_code);
        orderImageView = (ImageView) findViewById(R.id.order_image);
        orderNameView = (TextView) findViewById(R.id.order_name);
        quantityView = (TextView) findViewById(R.id.add_number);

        minusButton = (ImageView) findViewById(R.id.add_img1);
        minusButton.setOnClickListener(this);
        plusButton = (ImageView) findViewById(R.id.add_img2);
        plusButton.setOnClickListener(this);

        orderIntegralView = (TextView) findViewById(R.id.order_integral);
        orderNumberView = (TextView) findViewById(R.id.order_number);
        payIntegralView = (TextView) findViewById(R.id.pay_integral);
        payOrderButton = (TextView) findViewById(R.id.pay_order);
        payOrderButton.setOnClickListener(this);

        selectAddressLayout = (RelativeLayout) findViewById(R.id.select_address);
        selectAddressLayout.setOnClickListener(this);
    }


    /**
     * 加载订单信息
     */
    private void loadOrderInfo() {
        // Asks for goods info by goodsId, together with the user id and "bos" read from
        // preferences; the progress dialog shown here is dismissed in dispatchMessage.
        ProgressDialogUtil.showCustomProgress(this, null);
        ShopOrderRequest request = new ShopOrderRequest();
        request.setGoods_id(goodsId);
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setBos(PreferencesUtil.getString(this, "bos"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getGoodsInfoUrl, request);
    }

    /**
     * Changes the alpha of the whole activity window; the pay popup uses 0.4 to dim the page
     * behind it and 1.0 to restore it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Both the info request and the order request show the progress dialog, so it is dismissed
        // first, whatever the response type.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof ShopOrderResponse) {
            ShopOrderResponse response = (ShopOrderResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // Only the first address in the list is shown and used for the order.
                if (response.getUserReceivingAddresss() != null && response.getUserReceivingAddresss().size() > 0) {
                    haveAddressLayout.setVisibility(View.VISIBLE);
                    noAddressLayout.setVisibility(View.GONE);
                    UserReceivingAddress address = response.getUserReceivingAddresss().get(0);
                    if (address != null) {
                        peopleNameView.setText("收货人: " + address.getConsignee());
                        peoplePhoneView.setText(address.getTel());
                        peopleAddressView.setText("收货地址: " + address.getAddress() + "," + address.getDetail());
                        addressId = address.getId();
                    }
                } else {
                    // Cleared so that an id from an earlier load is not sent once the user has no
                    // address left.
                    addressId = null;
                    noAddressLayout.setVisibility(View.VISIBLE);
                    haveAddressLayout.setVisibility(View.GONE);
                }
                orderCodeView.setText("订单编号:" + response.getGoods_id());
                Glide.with(this).load(response.getGoods_img_path()).placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(orderImageView);
                orderNameView.setText(response.getGoods_name());
                orderIntegralView.setText(response.getTotal_point() + "积分");
                totalPoint = response.getTotal_point();
                // With quantity 3 and totalPoint "50", Integer.valueOf gives 50 and the label
                // reads "150积分"; at quantity 1 the server string is shown as it is.
                payIntegralView.setText(quantity > 1 ? (quantity * Integer.valueOf(totalPoint)) + "积分" : response.getTotal_point() + "积分");
                quantityView.setText("" + quantity);
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
        // Result of submitOrder: on server code "200" the total and order id go to
        // OrderPayOverActivity as "order_total" and "shop_order_id".
        if (msg != null && msg.obj instanceof ShoppingTrolleyResponse) {
            ShoppingTrolleyResponse response = (ShoppingTrolleyResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                Intent intent = new Intent(this, OrderPayOverActivity.class);
                intent.putExtra("order_total", response.getOrder_amount_total());
                intent.putExtra("shop_order_id", response.getOrder_id());
                startActivity(intent);
                // Finishing means pressing back on the result screen does not lead to a checkout
                // that has already been paid.
                finish();
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.head_left_img://点击关闭
                finish();
                break;

            case R.id.add_img1://数量减
                changeQuantity(false);
                break;

            case R.id.add_img2://数量加
                changeQuantity(true);
                break;

            case R.id.pay_order://支付订单
                // "isSettingPaw" is the preference flag for whether a pay password exists; without
                // it the user is sent to set one instead of paying.
                if (PreferencesUtil.getBoolean(this, "isSettingPaw")) {
                    //弹出支付密码输入框
                    PasswordPopup passwordPopup = new PasswordPopup(this, new View.OnClickListener() {
                        // Link inside the popup that opens the pay-password screen, for users who
                        // need to change their password.
                        @Override
                        public void onClick(View view) {
                            //打开更换密码界面
                            startActivity(new Intent(OrderPayActivity.this, SettingUpdatePayPasswordActivity.class));
                        }
                    });
                    // Dims the page before the popup shows; the dismiss listener below restores
                    // full opacity however the popup closes.
                    setWindowAlpha(0.4f);
                    passwordPopup.showAtLocation(payOrderButton, Gravity.BOTTOM, 0, 0);
                    passwordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1.0f);
                        }
                    });
                    passwordPopup.setListener(new PasswordPopup.PasswordCompleteListener() {
                        @Override
                        public void onPasswordComplete(String passwordStr) {
                            // The order is sent only once the popup reports a complete password.
                            submitOrder(passwordStr);
                        }
                    });
                } else {
                    intent = new Intent(this, SettingUpdatePayPasswordActivity.class);
                    startActivity(intent);
                }

                break;

            case R.id.have_address://已有地址布局（点击打开）
                intent = new Intent(this, AddAddressListActivity.class);
                startActivity(intent);
                break;

            case R.id.add_address://添加地址
                intent = new Intent(this, AddAddressActivity.class);
                // Passes "how" as "0" to AddAddressActivity; when the user returns, onResume
                // reloads the info, and with it the new address.
                intent.putExtra("how", "0");
                startActivity(intent);
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder(String passwordStr) {
        // Builds the same base request as loadOrderInfo, then adds the quantity, the password and
        // addressId; the result comes back as a ShoppingTrolleyResponse.
        ProgressDialogUtil.showCustomProgress(this, null);
        ShopOrderRequest request = new ShopOrderRequest();
        request.setGoods_id(goodsId);
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setBos(PreferencesUtil.getString(this, "bos"));

        request.setQuantity(quantity);
        request.setPwd(passwordStr);
        request.setUser_receiving_address_id(addressId);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addShopOrderUrl, request);
    }

    /**
     * Steps quantity by one within 1..99 and refreshes both labels. At 99 a plus tap returns with
     * nothing changed. At 2 a minus tap gives 1, and with totalPoint "50" the total reads "50积分".
     */
    private void changeQuantity(boolean isAdd) {
        if (isAdd) {
            if (quantity >= 99) {
                return;
            }
            quantity++;
        } else {
            if (quantity <= 1) {
                return;
            }
            quantity--;
        }
        quantityView.setText("" + quantity);
        // Before the first info reply totalPoint is null, so only the quantity label changes.
        if (totalPoint != null && !"".equals(totalPoint)) {
            int mTotalPoint = Integer.valueOf(totalPoint);
            payIntegralView.setText((quantity * mTotalPoint) + "积分");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up address changes made in AddAddressListActivity or
        // AddAddressActivity.
        loadOrderInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.activity_order_pay);
        initViews();
        // goodsId is read here, before onResume runs, so the first loadOrderInfo call already has
        // it.
        goodsId = getIntent().getStringExtra("goods_id");
    }


}
