/*
 * Shows the cart as a single list on the ListTabFragment base. loadPage asks SHOPPING_TROLLEY_LIST
 * for the stored user's cart, and onReply hands the shop list to show. Each row draws a shop and
 * inflates its trolley entries into a nested layout. Checkout sends SHOP_ORDER through a Handler
 * of its own, so that reply reaches checkoutHandler and not the list's onReply. A progress dialog
 * stays up from the request until that handler runs.
 */
package com.prinorex.myclock.ui.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.ShopDetailed;
import com.dordario.alarmclock.entites.ext.ShoppingTrolley;
import com.dordario.alarmclock.entites.request.ShopOrderRequest;
import com.dordario.alarmclock.entites.request.ShoppingTrolleyRequest;
import com.dordario.alarmclock.entites.response.ShoppingTrolleyResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.adapter.ItemsAdapter;
import com.prinorex.myclock.ui.fragment.ListTabFragment;
import com.prinorex.myclock.ui.mall.activity.OrderAccountActivity;
import com.prinorex.myclock.ui.mall.activity.StoreDataActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车: the user's cart, one row per shop with its goods, in one page, reloaded each time the tab
 * comes back. A shop's 去结算 settles that shop's cart the way its shop page does (SHOP_ORDER →
 * OrderAccountActivity, how "0"); a tap on the row opens the shop (StoreDataActivity).
 */
public class MallCarFragment extends ListTabFragment<ShopDetailed> {

    /**
     * Kept apart from the list's handler so a SHOP_ORDER reply is never read as a cart list. The
     * dialog is dismissed whatever arrives; only a ShoppingTrolleyResponse that passes ok opens
     * OrderAccountActivity.
     */
    private Handler checkoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.dismissProgress();
            Object response = reply(msg);
            if (response instanceof ShoppingTrolleyResponse && ok((ShoppingTrolleyResponse) response)) {
                Intent intent = new Intent(context, OrderAccountActivity.class);
                intent.putExtra("how", "0");
                intent.putExtra("shoppingTrolleyResponse", (ShoppingTrolleyResponse) response);
                startActivity(intent);
            }
        }
    };

    @Override
    protected String title() {
        return "购物车";
    }

    @Override
    protected ItemsAdapter<ShopDetailed> makeAdapter() {
        return new ItemsAdapter<ShopDetailed>(context, new ArrayList<ShopDetailed>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = row(convertView, parent, R.layout.item_mall_car);
                final ShopDetailed shop = items.get(position);
                ((TextView) convertView.findViewById(R.id.car_shop_name)).setText(shop.getShop_name());
                LinearLayout goodsLayout = (LinearLayout) convertView.findViewById(R.id.car_goods_layout);
                // Rows are recycled, so the goods views left by the shop that last used this row
                // are cleared first; without this, goods from earlier shops would pile up under
                // the current one.
                goodsLayout.removeAllViews();
                if (shop.getShoppingTrolleys() != null) {
                    for (ShoppingTrolley goods : shop.getShoppingTrolleys()) {
                        View goodsView = LayoutInflater.from(context).inflate(R.layout.view_items_view, goodsLayout, false);
                        // A missing property name becomes empty so the label never reads "null".
                        // For example, goods "Tea" with property "500g" shows "Tea500g", and with
                        // no property just "Tea".
                        String property = goods.getGoods_property_name1() == null ? "" : goods.getGoods_property_name1();
                        ((TextView) goodsView.findViewById(R.id.view_items_name_text)).setText(goods.getGoods_name() + property);
                        ((TextView) goodsView.findViewById(R.id.view_items_number_text)).setText("x" + goods.getQuantity());
                        ((TextView) goodsView.findViewById(R.id.view_items_money_text)).setText("¥ " + goods.getPrice());
                        goodsLayout.addView(goodsView);
                    }
                }
                ((TextView) convertView.findViewById(R.id.car_money)).setText("¥ " + shop.getProduct_amount_total());
                // A new listener on each bind captures this row's final shop, so a recycled row
                // settles the shop it now shows.
                convertView.findViewById(R.id.car_account).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkout(shop.getShop_id());
                    }
                });
                return convertView;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Drops the load listener, so reaching the list's end triggers no further page request;
        // the cart request has no page number.
        listView.setOnLoadListener(null);
        return view;
    }

    @Override
    protected void onItemClick(ShopDetailed item) {
        Intent intent = new Intent(context, StoreDataActivity.class);
        intent.putExtra("id", item.getShop_id());
        startActivity(intent);
    }

    @Override
    protected void loadPage(int page) {
        // page is ignored: the request carries only the user id, so every call fetches the whole
        // cart.
        ShoppingTrolleyRequest request = new ShoppingTrolleyRequest();
        request.setUser_id(PreferencesUtil.getString(context, "id"));
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.SHOPPING_TROLLEY_LIST, request);
    }

    @Override
    protected void onReply(Object response) {
        if (response instanceof ShoppingTrolleyResponse && ok((ShoppingTrolleyResponse) response)) {
            List<ShopDetailed> shops = ((ShoppingTrolleyResponse) response).getShopDetaileds();
            // A null shop list is shown as empty rather than leaving the previous cart on screen.
            // A reply of another type, or one failing ok, changes nothing.
            show(shops == null ? new ArrayList<ShopDetailed>() : shops);
        }
    }

    private void checkout(String shopId) {
        // This dialog is closed only in checkoutHandler.handleMessage, when the SHOP_ORDER reply
        // comes back.
        ProgressDialogUtil.showCustomProgress(context, null);
        ShopOrderRequest request = new ShopOrderRequest();
        request.setUser_id(PreferencesUtil.getString(context, "id"));
        request.setShop_id(shopId);
        TokenRequestSender.sendVerifiedRequest(context, checkoutHandler, ApiUrls.SHOP_ORDER, request);
    }
}
