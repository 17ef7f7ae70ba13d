/*
 * Checkout screen that lists the ordered goods, picks a delivery address and pays. The "how" extra
 * selects the input: "0" takes a multi-shop ShoppingTrolleyResponse, "1" takes one ShopDetailed,
 * and any other value closes the screen. Either bind method fills shopDetaileds and shows the
 * first saved address. Tapping the account text sends a ShopOrderRequest that carries payMode,
 * plus a password entered in PasswordPopup when payMode is 2. onMessage then reads the server's
 * own payment mode. Mode "0" runs an Alipay PayTask on a worker thread that reports back through
 * messageHandler, "1" sends a WeChat PayReq, and "2" opens OrderPlayMoneyOverActivity directly.
 */
package com.prinorex.myclock.ui.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dordario.alarmclock.entites.ext.ShopDetailed;
import com.dordario.alarmclock.entites.ext.ShoppingTrolley;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.request.ShopOrderRequest;
import com.dordario.alarmclock.entites.response.HelpReleaseResponse;
import com.dordario.alarmclock.entites.response.ShoppingTrolleyResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.activity.MyAddressActivity;
import com.prinorex.myclock.ui.activity.UpdatePayPasswordActivity;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PayResult;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.popup.PasswordPopup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderAccountActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Public and static, so the total survives outside this instance. It is set from a successful
     * order reply and passed as the "money" extra to the completion screen.
     */
    public static String orderAmount =null;
    /**
     * Set to true when the server chooses WeChat payment; this class never sets it back to false.
     */
    public static boolean isWechatPaying = false;
    private LinearLayout headLayout;
    private ImageView headLeftImg;
    private TextView headText;
    private LinearLayout noAddressLayout;
    private LinearLayout haveAddressLayout;
    private LinearLayout addViewLayout;
    private TextView addAddressText;
    private TextView orderNameText;
    private TextView orderPhoneText;
    private TextView orderAddressText;
    private TextView accountText;
    private TextView accountMoneyText;
    private TextView accountRunMoneyText;
    private RelativeLayout zfbItem;
    private RelativeLayout wxItem;
    private RelativeLayout qbItem;
    private ImageView zfbImg;
    private ImageView wxImg;
    private ImageView qbImg;

    /**
     * Only one of shoppingTrolleyResponse and shopDetailed is set, depending on whether "how" is
     * "0" or "1".
     */
    private ShoppingTrolleyResponse shoppingTrolleyResponse;
    private ShopDetailed shopDetailed;
    /**
     * The shops sent with the order. onCreate must create it before either bind method runs,
     * because both add to it.
     */
    private List<ShopDetailed> shopDetaileds;
    /**
     * 0 matches the zfn_item row, 1 the wx_item row and 2 the qb_item row. The default 0 means the
     * first row counts as chosen until another is tapped.
     */
    private int payMode = 0;
    private String how = "";
    /**
     * Comes from the first saved address when binding, or from the address picker later. It stays
     * null if the user has none, and is then sent as null.
     */
    private String addressId;

    /**
     * The password is null for modes 0 and 1 and is the PasswordPopup input for mode 2. payMode is
     * sent as text, for example 2 becomes "2". The reply is expected as a HelpReleaseResponse in
     * onMessage.
     */
    private void submitPayment(String password) {
        ProgressDialogUtil.showCustomProgress(OrderAccountActivity.this,null);
        ShopOrderRequest shopOrderRequest = new ShopOrderRequest();
        shopOrderRequest.setUser_id(PreferencesUtil.getString(OrderAccountActivity.this,"id"));
        shopOrderRequest.setMode_of_payment(payMode+"");
        shopOrderRequest.setPwd(password);
        shopOrderRequest.setUser_receiving_address_id(addressId);
        shopOrderRequest.setShopDetaileds(shopDetaileds);
        TokenRequestSender.sendVerifiedRequest(OrderAccountActivity.this,handler, ApiUrls.SHOP_ORDER_PAY,shopOrderRequest);
    }
    /**
     * Wires every row that reacts to taps: back arrow, both address areas, the account text and
     * the three payment rows. All of them go to onClick.
     */
    private void initViews(){
        headLayout = (LinearLayout)findViewById(R.id.head);
        View headView = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView)headView.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView)headView.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("结算订单");
        headLayout.addView(headView);

        noAddressLayout = (LinearLayout)findViewById(R.id.no_address_layout);
        haveAddressLayout = (LinearLayout)findViewById(R.id.have_address_layout);
        haveAddressLayout.setOnClickListener(this);
        addViewLayout = (LinearLayout)findViewById(R.id.add_view_layout);
        addAddressText = (TextView)findViewById(R.id.add_address_text);
        addAddressText.setOnClickListener(this);
        orderNameText = (TextView)findViewById(R.id.order_name_text);
        orderPhoneText = (TextView)findViewById(R.id.order_phone_text);
        orderAddressText = (TextView)findViewById(R.id.order_address_text);
        accountText = (TextView)findViewById(R.id.account_text);
        accountText.setOnClickListener(this);
        accountMoneyText = (TextView)findViewById(R.id.account_money_text);
        accountRunMoneyText = (TextView)findViewById(R.id.account_run_money_text);
        zfbItem = (RelativeLayout)findViewById(R.id.zfn_item);
        zfbItem.setOnClickListener(this);
        zfbImg = (ImageView)findViewById(R.id.zfb_img);
        wxItem = (RelativeLayout)findViewById(R.id.wx_item);
        wxItem.setOnClickListener(this);
        wxImg = (ImageView)findViewById(R.id.wx_img);
        qbItem = (RelativeLayout)findViewById(R.id.qb_item);
        qbItem.setOnClickListener(this);
        qbImg = (ImageView)findViewById(R.id.qb_img);

    }

    /**
     * Multi-shop binding. The first entry in the response's address list fills the address block
     * and addressId. Each shop adds one order_account_view, with one view_items_view row per cart
     * item nested inside it. For example, two shops holding three items and one item give two shop
     * blocks and four item rows. The order total and delivery fee are set only when the shop list
     * is not null.
     */
    private void bindMultiShopOrder(){
        if (shoppingTrolleyResponse.getUserReceivingAddresss()!=null && shoppingTrolleyResponse.getUserReceivingAddresss().size()!=0) {
            noAddressLayout.setVisibility(View.GONE);
            haveAddressLayout.setVisibility(View.VISIBLE);
            List<UserReceivingAddress> addressList = shoppingTrolleyResponse.getUserReceivingAddresss();
            orderNameText.setText("收货人: " + addressList.get(0).getConsignee());
            orderPhoneText.setText(addressList.get(0).getTel());
            orderAddressText.setText(addressList.get(0).getAddress());
            addressId = addressList.get(0).getId();
        } else {
            noAddressLayout.setVisibility(View.VISIBLE);
            haveAddressLayout.setVisibility(View.GONE);
        }
        List<ShopDetailed> shopDetailedList = shoppingTrolleyResponse.getShopDetaileds();
        if (shopDetailedList!=null) {
            for (int i=0;i<shopDetailedList.size();i++){
                // Each shop is added to shopDetaileds as it is shown, so the request lists shops
                // in the same order as the screen.
                shopDetaileds.add(shopDetailedList.get(i));
                View orderView = LayoutInflater.from(this).inflate(R.layout.order_account_view, null);
                TextView storeNameText = (TextView)orderView.findViewById(R.id.store_name_text);
                storeNameText.setText(shopDetailedList.get(i).getShop_name());
                LinearLayout viewAddViewLayout = (LinearLayout)orderView.findViewById(R.id.view_add_view_layout);
                TextView viewMoneyText = (TextView)orderView.findViewById(R.id.view_money_text);
                viewMoneyText.setText("¥ " + shopDetailedList.get(i).getProduct_amount_total());
                TextView viewNumberText = (TextView)orderView.findViewById(R.id.view_number_text);
                viewNumberText.setText("共"+shopDetailedList.get(i).getProduct_count()+"件商品  小计: ");
                List<ShoppingTrolley> shoppingTrolleys = shopDetailedList.get(i).getShoppingTrolleys();
                for (int j=0;j<shoppingTrolleys.size();j++) {
                    View itemsView = LayoutInflater.from(this).inflate(R.layout.view_items_view, null);
                    TextView itemsNameText = (TextView)itemsView.findViewById(R.id.view_items_name_text);
                    TextView itemsNumberText = (TextView)itemsView.findViewById(R.id.view_items_number_text);
                    TextView itemsMoneyText = (TextView)itemsView.findViewById(R.id.view_items_money_text);
                    itemsNameText.setText(shoppingTrolleys.get(j).getGoods_name());
                    itemsNumberText.setText("x" + shoppingTrolleys.get(j).getQuantity());
                    itemsMoneyText.setText("¥ " + shoppingTrolleys.get(j).getPrice());
                    viewAddViewLayout.addView(itemsView);
                }
                addViewLayout.addView(orderView);
            }
            // The totals come from response-level fields rather than being summed from the shops
            // above.
            accountMoneyText.setText(shoppingTrolleyResponse.getOrder_amount_total());
            accountRunMoneyText.setText("含配送费 ¥ " + shoppingTrolleyResponse.getSend_fees());
        }
    }

    /**
     * Single-shop binding with the same layout and address rule as the multi-shop case. Here the
     * address list, totals and fee all come from the one ShopDetailed, with the fee read through
     * getSend_fee, and the totals are always set.
     */
    private void bindSingleShopOrder() {
        if (shopDetailed.getUserReceivingAddresss()!=null && shopDetailed.getUserReceivingAddresss().size()!=0) {
            noAddressLayout.setVisibility(View.GONE);
            haveAddressLayout.setVisibility(View.VISIBLE);
            List<UserReceivingAddress> addressList = shopDetailed.getUserReceivingAddresss();
            orderNameText.setText("收货人: " + addressList.get(0).getConsignee());
            orderPhoneText.setText(addressList.get(0).getTel());
            orderAddressText.setText(addressList.get(0).getAddress());
            addressId = addressList.get(0).getId();
        } else {
            noAddressLayout.setVisibility(View.VISIBLE);
            haveAddressLayout.setVisibility(View.GONE);
        }
        shopDetaileds.add(shopDetailed);
        View orderView = LayoutInflater.from(this).inflate(R.layout.order_account_view, null);
        TextView storeNameText = (TextView) orderView.findViewById(R.id.store_name_text);
        storeNameText.setText(shopDetailed.getShop_name());
        LinearLayout viewAddViewLayout = (LinearLayout) orderView.findViewById(R.id.view_add_view_layout);
        TextView viewMoneyText = (TextView) orderView.findViewById(R.id.view_money_text);
        viewMoneyText.setText("¥ " + shopDetailed.getProduct_amount_total());
        TextView viewNumberText = (TextView) orderView.findViewById(R.id.view_number_text);
        viewNumberText.setText("共" + shopDetailed.getProduct_count() + "件商品  小计: ");
        List<ShoppingTrolley> shoppingTrolleys = shopDetailed.getShoppingTrolleys();
        for (int j = 0; j < shoppingTrolleys.size(); j++) {
            View itemsView = LayoutInflater.from(this).inflate(R.layout.view_items_view, null);
            TextView itemsNameText = (TextView) itemsView.findViewById(R.id.view_items_name_text);
            TextView itemsNumberText = (TextView) itemsView.findViewById(R.id.view_items_number_text);
            TextView itemsMoneyText = (TextView) itemsView.findViewById(R.id.view_items_money_text);
            itemsNameText.setText(shoppingTrolleys.get(j).getGoods_name());
            itemsNumberText.setText("x" + shoppingTrolleys.get(j).getQuantity());
            itemsMoneyText.setText("¥ " + shoppingTrolleys.get(j).getPrice());
            viewAddViewLayout.addView(itemsView);
        }
        addViewLayout.addView(orderView);
        accountMoneyText.setText(shopDetailed.getOrder_amount_total());
        accountRunMoneyText.setText("含配送费 ¥ " + shopDetailed.getSend_fee());
    }

    /**
     * Sets the whole window's alpha. It dims the screen to 0.4 while the password popup is open
     * and goes back to 1 when the popup is dismissed.
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Receives the Alipay result on the main thread. Code 32 is set only by the pay thread in
     * onMessage, and msg.obj holds the result map for PayResult to read.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 32:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" opens the completion screen with orderAmount. Every other
                    // status, including user cancellation, shows the same failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent aliIntent = new Intent(OrderAccountActivity.this,OrderPlayMoneyOverActivity.class);
                        aliIntent.putExtra("money",orderAmount);
                        startActivity(aliIntent);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Toast.makeText(OrderAccountActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;

            }

        }
    };

    /**
     * The progress dialog shown by submitPayment is dismissed first. Only a HelpReleaseResponse is
     * handled, and every branch below follows the server's mode_of_payment rather than the local
     * payMode.
     */
    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg!=null && msg.obj instanceof HelpReleaseResponse ) {
            final HelpReleaseResponse helpReleaseResponse = (HelpReleaseResponse)msg.obj;
            if ("200".equals(helpReleaseResponse.getServerCode())) {
                // Saved before branching so the direct completion path and the later Alipay
                // callback both pass the same amount.
                orderAmount = helpReleaseResponse.getOrder_amount_total();
                if (helpReleaseResponse!=null && "0".equals(helpReleaseResponse.getMode_of_payment())) {
                    final String orderInfo = helpReleaseResponse.getOrderStr();
                    // payV2 returns only when the Alipay flow ends, so it runs on its own thread
                    // and its result map comes back through messageHandler under code 32.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(OrderAccountActivity.this);
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = 32;
                            msg.obj = result;
                            messageHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if (helpReleaseResponse!=null && "1".equals(helpReleaseResponse.getMode_of_payment())) {
                    // Set as soon as the server picks mode "1", before the payment data or the
                    // WeChat app install is checked.
                    isWechatPaying = true;
                    TenpayEnt tenpayEnt = helpReleaseResponse.getTenpayEnt();
                    if (tenpayEnt!=null ) {
                        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                        // 将该app注册到微信
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        if (api.isWXAppInstalled()) {
                            // 微信支付
                            PayReq payReq = new PayReq();
                            // Every signed field comes from the server's TenpayEnt. Only
                            // packageValue is a fixed literal.
                            payReq.appId = tenpayEnt.getAppid();
                            payReq.partnerId = tenpayEnt.getPartnerid();
                            payReq.prepayId = tenpayEnt.getPrepayid();
                            payReq.packageValue = "Sign=WXPay";
                            payReq.nonceStr = tenpayEnt.getNoncestr();
                            payReq.timeStamp = tenpayEnt.getTimestamp();
                            payReq.sign = tenpayEnt.getSign();
                            api.sendReq(payReq);
                        } else {
                            ToastUtil.showShortToast(this, "请安装微信，并且登录");
                        }
                    } else {
                        ToastUtil.showShortToast(OrderAccountActivity.this, "微信订单生成有误");
                    }
                } else if (helpReleaseResponse!=null && "2".equals(helpReleaseResponse.getMode_of_payment())) {
                    // Mode "2" needs no third-party step; the password was already checked on the
                    // server, so the completion screen opens directly.
                    Intent intent = new Intent(OrderAccountActivity.this,OrderPlayMoneyOverActivity.class);
                    intent.putExtra("money",orderAmount);
                    startActivity(intent);
                }
            } else {
                ToastUtil.showShortToast(OrderAccountActivity.this,helpReleaseResponse.getMessage());
            }
        }
    }

    /**
     * Handles only the address picker, which uses request code 101 and returns result code 1001
     * with a serializable "userReceivingAddress". The chosen address replaces the one shown and
     * addressId, and a null extra leaves both as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 1001) {
            UserReceivingAddress userReceivingAddress = (UserReceivingAddress)data.getSerializableExtra("userReceivingAddress");
            if (userReceivingAddress!=null) {
                noAddressLayout.setVisibility(View.GONE);
                haveAddressLayout.setVisibility(View.VISIBLE);
                orderNameText.setText("收货人: "+userReceivingAddress.getConsignee());
                orderPhoneText.setText(userReceivingAddress.getTel());
                orderAddressText.setText(userReceivingAddress.getAddress());
                addressId = userReceivingAddress.getId();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap vibrates for 80 ms before the view id is checked.
        Vibrator vibrator = (Vibrator)getSystemService(this.VIBRATOR_SERVICE);
        vibrator.vibrate((long)80);
        switch (v.getId()){
            case R.id.head_left_img:
                finish();
                break;
            // Both the empty-address prompt and the filled address block open the same picker
            // under request code 101.
            case R.id.add_address_text:
                Intent intent = new Intent(this, MyAddressActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.have_address_layout:
                Intent iii = new Intent(this, MyAddressActivity.class);
                startActivityForResult(iii, 101);
                break;
            // Each payment row sets payMode and redraws all three check icons, so exactly one of
            // them shows yes_choose.
            case R.id.zfn_item:
                payMode = 0;
                zfbImg.setImageResource(R.mipmap.yes_choose);
                wxImg.setImageResource(R.mipmap.no_choose);
                qbImg.setImageResource(R.mipmap.no_choose);
                break;
            case R.id.wx_item:
                payMode = 1;
                zfbImg.setImageResource(R.mipmap.no_choose);
                wxImg.setImageResource(R.mipmap.yes_choose);
                qbImg.setImageResource(R.mipmap.no_choose);
                break;
            case R.id.qb_item:
                payMode = 2;
                zfbImg.setImageResource(R.mipmap.no_choose);
                wxImg.setImageResource(R.mipmap.no_choose);
                qbImg.setImageResource(R.mipmap.yes_choose);
                break;
            case R.id.account_text:
                // Modes 0 and 1 are paid in a third-party app, so the order is sent without a
                // password.
                if (payMode == 0 || payMode == 1 ){
                    submitPayment(null);
                } else if (payMode ==2) {
                    // If the "isSettingPaw" preference is true, the password popup opens.
                    // Otherwise the user is sent to UpdatePayPasswordActivity first and no order
                    // is sent. The popup's own click listener also opens that activity.
                    if (PreferencesUtil.getBoolean(OrderAccountActivity.this,"isSettingPaw")) {
                        //支付密码弹框
                        PasswordPopup payPasswordPopup = new PasswordPopup(OrderAccountActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mmIntent = new Intent(OrderAccountActivity.this,UpdatePayPasswordActivity.class);
                                startActivity(mmIntent);
                            }
                        });
                        // The dim is applied before the popup shows and undone only by the dismiss
                        // listener set just below.
                        setWindowAlpha(0.4f);
                        payPasswordPopup.showAtLocation(qbItem, Gravity.BOTTOM, 0, 0);
                        payPasswordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setWindowAlpha(1f);
                            }
                        });
                        // Finishing the password entry is what sends a mode-2 order, with the
                        // typed string as the password.
                        payPasswordPopup.setListener(new PasswordPopup.PasswordCompleteListener() {
                            @Override
                            public void onPasswordComplete(String str) {
                                submitPayment(str);
                            }
                        });
                    } else {
                        Intent pIntent = new Intent(OrderAccountActivity.this,UpdatePayPasswordActivity.class);
                        startActivity(pIntent);

                    }
                } else {
                    ToastUtil.showShortToast(OrderAccountActivity.this,"请选择支付方式");
                }
                break;
        }
    }

    /**
     * shopDetaileds is created after initViews but before either bind method, which both add to
     * it. An unrecognised "how" value closes the screen without binding anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_order_account);
        initViews();
        shopDetaileds = new ArrayList<>();
        how = getIntent().getStringExtra("how");
        if ("0".equals(how)) {
            shoppingTrolleyResponse = (ShoppingTrolleyResponse) getIntent().getSerializableExtra("shoppingTrolleyResponse");
            bindMultiShopOrder();
        } else if ("1".equals(how)) {
            shopDetailed = (ShopDetailed) getIntent().getSerializableExtra("shopDetailed");
            bindSingleShopOrder();
        } else {
            finish();
        }
    }
}
