/*
 * Shows one shop order, passed in through the Intent as a serialized ShopDetailed, and lets the
 * user act on it. onCreate must call initViews before it reads the order, because the summary,
 * status and payment code all write into views that initViews looks up. The order's item list is
 * drawn into an inflated summary card. The status code then decides the header text, which panels
 * show, and whether the header opens OrderDetailPopup. Cancel and send post the order id through
 * TokenRequestSender behind a progress dialog that onMessage dismisses, while pay opens
 * OrderAccountActivity with the same order.
 */
package com.prinorex.myclock.ui.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.ShopDetailed;
import com.dordario.alarmclock.entites.ext.ShoppingTrolley;
import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.dordario.alarmclock.entites.request.ShopOrderRequest;
import com.dordario.alarmclock.entites.response.ShoppingTrolleyResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.OrderDetailPopup;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

import java.util.List;

public class OrderDatailsActivity extends AbsActivity implements View.OnClickListener{

    /**
     * addViewLayout receives the item summary card built in onCreate; orderOverLayout is shown
     * only for status 0, and addressLayout is hidden for statuses 0 and 7.
     */
    private LinearLayout headContainer,addViewLayout,orderOverLayout,addressLayout;
    private ImageView headLeftImage;
    private TextView headTitleText,orderHeadText,orderDetailsText, runNameText, runPhoneText, runAddressText, orderCodeText,
            orderTimeText, orderPlayTypeText, cancelOrderText, playOrderText;
    /**
     * Read once in onCreate and reused by the popup, cancel, send and pay handlers, so it has to
     * be set before any click can run.
     */
    private ShopDetailed shopDetailed;
    private Button sendButton;


    /**
     * Looks up every view and wires the click listeners; the header row is inflated from a shared
     * layout and appended to the head container. orderHeadText starts non-clickable and becomes
     * clickable only for statuses 0 to 3 in onCreate.
     */
    private void initViews() {
        headContainer  = (LinearLayout) findViewById(R.id.head);

        //加载头部的内容
        View view = LayoutInflater.from(this).inflate(R.layout.all_activity_head,null);
        headLeftImage  = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headTitleText = (TextView) view.findViewById(R.id.head_text);
        headTitleText.setVisibility(View.VISIBLE);
        //显示头部title的内容
        headTitleText.setText("订单详情");
        headContainer.addView(view);

        orderHeadText = (TextView) findViewById(R.id.order_head_text);
        orderHeadText.setOnClickListener(this);
        // This has to come after setOnClickListener, because attaching a listener makes the view
        // clickable again.
        orderHeadText.setClickable(false);
        orderDetailsText = (TextView) findViewById(R.id.order_datails_text);
        runNameText = (TextView) findViewById(R.id.run_name_text);
        runPhoneText = (TextView) findViewById(R.id.run_phone_text);
        runAddressText = (TextView) findViewById(R.id.run_address_text);
        orderCodeText = (TextView) findViewById(R.id.order_code_text);
        orderTimeText = (TextView) findViewById(R.id.order_time_text);
        orderPlayTypeText = (TextView) findViewById(R.id.order_play_type_text);
        cancelOrderText = (TextView) findViewById(R.id.cancel_order_text);
        cancelOrderText.setOnClickListener(this);
        playOrderText = (TextView) findViewById(R.id.play_order_text);
        playOrderText.setOnClickListener(this);
        addViewLayout = (LinearLayout) findViewById(R.id.add_view_layout);
        orderOverLayout = (LinearLayout) findViewById(R.id.order_over_text);
        addressLayout = (LinearLayout) findViewById(R.id.address_layout);
        sendButton = (Button) findViewById(R.id.send);
        sendButton.setOnClickListener(this);

    }

    /**
     * Sets the alpha of the whole window, from 0.0 to 1.0; onClick dims it to 0.4 while the popup
     * shows, and the dismiss listener sets it back to 1.
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //0.0-1.0
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onMessage(Message msg) {
        // Runs before the type check, so the dialog from a cancel or send click is dismissed even
        // for a message that is not a ShoppingTrolleyResponse.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof ShoppingTrolleyResponse) {
            ShoppingTrolleyResponse response = (ShoppingTrolleyResponse) msg.obj;
            // The server code is compared as the string 200. On success the message is toasted and
            // the screen closes; otherwise only the message is toasted and the user stays here.
            if ("200".equals(response.getServerCode())) {
                ToastUtil.showShortToast(this, response.getMessage());
                this.finish();
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Every click vibrates for 80 ms, including ids that the switch does not handle.
        final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(80);
        switch (view.getId()) {
            case R.id.head_left_img:
                this.finish();
                break;
            case R.id.order_head_text:
                // The popup gets the same order object. The window is dimmed after the popup is
                // shown, and only the dismiss listener restores full opacity.
                OrderDetailPopup popup = new OrderDetailPopup(this);
                popup.setShopDetailed(shopDetailed);
                popup.showAtLocation(orderHeadText,
                        Gravity.BOTTOM,0,0);
                setWindowAlpha(0.4f);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });
                break;
            case R.id.cancel_order_text:
                // Cancel and send build the same request, holding only the shop order id, and
                // differ only in the URL they post to.
                ProgressDialogUtil.showCustomProgress(OrderDatailsActivity.this, null);
                ShopOrderRequest shopOrderRequest = new ShopOrderRequest();
                shopOrderRequest.setShop_order_id(shopDetailed.getShop_order_id());
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.CANCEL_SHOP_ORDER, shopOrderRequest);
                break;
            case R.id.play_order_text:
                // OrderAccountActivity is started with how set to the string 1 and the whole
                // serialized order; this screen is not finished, so it stays beneath.
                Intent intent = new Intent(OrderDatailsActivity.this, OrderAccountActivity.class);
                intent.putExtra("how", "1");
                intent.putExtra("shopDetailed", shopDetailed);
                startActivity(intent);
                break;
            case R.id.send:
                ProgressDialogUtil.showCustomProgress(OrderDatailsActivity.this, null);
                ShopOrderRequest shopOrderRequest2 = new ShopOrderRequest();
                shopOrderRequest2.setShop_order_id(shopDetailed.getShop_order_id());
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.SEND_SHOP_ORDER, shopOrderRequest2);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_order_datails);
        initViews();
        // Read only after initViews, because everything below writes into views that it found.
        shopDetailed = (ShopDetailed) getIntent().getSerializableExtra("shopDetailed");
        // Builds the summary card off-screen: shop name, total amount and product count, then one
        // row per cart line. The card is appended to addViewLayout only after all rows are in.
        View orderAccountView = LayoutInflater.from(OrderDatailsActivity.this).inflate(R.layout.order_account_view, null);
        TextView storeNameText = (TextView) orderAccountView.findViewById(R.id.store_name_text);
        storeNameText.setText(shopDetailed.getShop_name());

        LinearLayout viewAddViewLayout = (LinearLayout) orderAccountView.findViewById(R.id.view_add_view_layout);
        TextView totalMoneyText = (TextView) orderAccountView.findViewById(R.id.view_money_text);
        totalMoneyText.setText("¥ " + shopDetailed.getOrder_amount_total());
        TextView totalNumberText = (TextView) orderAccountView.findViewById(R.id.view_number_text);
        totalNumberText.setText("共" + shopDetailed.getProduct_count() + "件商品  合计: ");
        List<ShoppingTrolley> list = shopDetailed.getShoppingTrolleys();
        // The delivery-fee row is added inside the loop on the last pass, so it always follows the
        // final item. Two items give the rows item1, item2, fee. An empty list adds neither item
        // rows nor the fee row.
        for (int i = 0; i < list.size(); i++) {
            View viewS = LayoutInflater.from(OrderDatailsActivity.this).inflate(R.layout.view_items_view, null);
            TextView nameText = (TextView) viewS.findViewById(R.id.view_items_name_text);
            TextView numberText = (TextView) viewS.findViewById(R.id.view_items_number_text);
            TextView moneyText = (TextView) viewS.findViewById(R.id.view_items_money_text);
            // The goods name and its first property name are joined directly, with no separator.
            nameText.setText(list.get(i).getGoods_name()+list.get(i).getGoods_property_name1());
            numberText.setText("x" + list.get(i).getQuantity());
            moneyText.setText("¥ " + list.get(i).getPrice());
            moneyText.setTextColor(getResources().getColor(R.color.C666666));
            viewAddViewLayout.addView(viewS);
            if (i == list.size() - 1) {
                View view1 = LayoutInflater.from(OrderDatailsActivity.this).inflate(R.layout.view_items_view, null);
                TextView nameText2 = (TextView) view1.findViewById(R.id.view_items_name_text);
                TextView numberText2 = (TextView) view1.findViewById(R.id.view_items_number_text);
                TextView moneyText2 = (TextView) view1.findViewById(R.id.view_items_money_text);
                nameText2.setText("配送费");
                numberText2.setText("");
                moneyText2.setText("¥ " + shopDetailed.getSend_fee());
                moneyText2.setTextColor(getResources().getColor(R.color.C666666));
                viewAddViewLayout.addView(view1);
            }
        }
        addViewLayout.addView(orderAccountView);

        // Codes 0 to 3 make the header clickable so that it opens the popup; 4 to 6, 7 and any
        // unlisted code leave it non-clickable. An unlisted code also keeps the header text from
        // the layout.
        switch (shopDetailed.getOrder_status()) {
            case "0"://0待付款
                orderHeadText.setText("订单等待付款");
                // Only status 0 shows this panel, and it hides the address panel along with it.
                orderOverLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.GONE);
                orderHeadText.setClickable(true);
                break;
            case "1"://1待配送
                orderHeadText.setText("订单等待配送");
                orderHeadText.setClickable(true);
                break;
            case "2"://2待收货
                orderHeadText.setText("订单等待收货");
                orderHeadText.setClickable(true);
                break;
            case "3":
                orderHeadText.setText("订单已完成");
                // Status 3 and status 7 are the two cases that show the send button.
                sendButton.setVisibility(View.VISIBLE);
                orderHeadText.setClickable(true);
                break;
            case "4"://4申请退货
                orderHeadText.setText("订单申请退货");
                break;
            case "5"://实际退货
                orderHeadText.setText("订单正在退货");
                break;
            case "6"://已退货
                orderHeadText.setText("订单已退货");
                break;
            case "7"://已取消交易
                orderHeadText.setText("订单已取消交易");
                addressLayout.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                break;

        }
        // Address fields are filled for every status except 0 and 7, the two that hide the address
        // panel, and this includes codes the switch above does not list.
        if (!"0".equals(shopDetailed.getOrder_status()) && !"7".equals(shopDetailed.getOrder_status())) {
            UserReceivingAddress address = shopDetailed.getUserReceivingAddress();
            runNameText.setText("收货人: " + address.getConsignee());
            runPhoneText.setText(address.getTel());
            runAddressText.setText("收货地址: " + address.getAddress());
        }
        orderCodeText.setText("订单编号:" + shopDetailed.getIdentifier());
        orderTimeText.setText("下单时间:" + shopDetailed.getIns_ymdhms());
        // A null payment mode shows the unpaid text. A mode outside 0 to 3 matches no case and
        // leaves the field as the layout set it.
        if (shopDetailed.getMode_of_payment() == null) {
            orderPlayTypeText.setText("支付方式:" + "未完成支付");
        } else {
            switch (shopDetailed.getMode_of_payment()) {
                case "0":
                    orderPlayTypeText.setText("支付方式:" + "支付宝支付");
                    break;
                case "1":
                    orderPlayTypeText.setText("支付方式:" + "微信支付");
                    break;
                case "2":
                    orderPlayTypeText.setText("支付方式:" + "余额支付");
                    break;
                case "3":
                    orderPlayTypeText.setText("支付方式:" + "丸子支付");
                    break;

            }
        }

    }
}
