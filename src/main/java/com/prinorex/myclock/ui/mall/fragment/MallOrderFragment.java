/*
 * Lists the user's shop orders on the ListTabFragment base. Pages of ten come from
 * SHOP_ORDER_LIST, and onReply passes each page to showPage. Each row shows the shop name, a
 * status label taken from STATUS, the total and the order's time. Tapping a row hands the whole
 * order object to OrderDatailsActivity.
 */
package com.prinorex.myclock.ui.mall.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.ShopDetailed;
import com.dordario.alarmclock.entites.request.ShopOrderRequest;
import com.dordario.alarmclock.entites.response.ShopOrderResponse;
import com.dordario.alarmclock.entites.util.ShopOrderPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.adapter.ItemsAdapter;
import com.prinorex.myclock.ui.fragment.ListTabFragment;
import com.prinorex.myclock.ui.mall.activity.OrderDatailsActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;

import java.util.ArrayList;

/**
 * 我的订单: the user's shop orders, page by page, reloaded each time the tab comes back; a tap
 * opens the order (OrderDatailsActivity).
 */
public class MallOrderFragment extends ListTabFragment<ShopDetailed> {
    /**
     * Indexed by the numeric order_status text: "0" shows 等待付款, "3" 已完成 and "7" 已取消交易.
     */
    private static final String[] STATUS = {"等待付款", "等待配送", "等待收货", "已完成", "申请退货", "正在退货", "已退货", "已取消交易"};

    @Override
    protected String title() {
        return "我的订单";
    }

    @Override
    protected ItemsAdapter<ShopDetailed> makeAdapter() {
        return new ItemsAdapter<ShopDetailed>(context, new ArrayList<ShopDetailed>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = row(convertView, parent, R.layout.item_mall_order);
                ShopDetailed order = items.get(position);
                ((TextView) convertView.findViewById(R.id.order_shop_name)).setText(order.getShop_name());
                // A null or non-numeric status throws NumberFormatException, and a number outside
                // 0 to 7 throws ArrayIndexOutOfBoundsException. Both are RuntimeExceptions, so
                // either case leaves status as "".
                String status = "";
                try {
                    status = STATUS[Integer.parseInt(order.getOrder_status())];
                } catch (RuntimeException e) {
                    // an unknown status shows no text
                }
                ((TextView) convertView.findViewById(R.id.order_status)).setText(status);
                ((TextView) convertView.findViewById(R.id.order_money)).setText("¥ " + order.getOrder_amount_total());
                ((TextView) convertView.findViewById(R.id.order_time)).setText(order.getIns_ymdhms());
                return convertView;
            }
        };
    }

    @Override
    protected void onItemClick(ShopDetailed item) {
        Intent intent = new Intent(context, OrderDatailsActivity.class);
        // The tapped ShopDetailed itself goes in the intent, not just an id.
        intent.putExtra("shopDetailed", item);
        startActivity(intent);
    }

    @Override
    protected void loadPage(int page) {
        ShopOrderRequest request = new ShopOrderRequest();
        request.setUser_id(PreferencesUtil.getString(context, "id"));
        request.setPageNow(page);
        // The same fixed size of ten as the other mall tabs; page is passed through as pageNow.
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.SHOP_ORDER_LIST, request);
    }

    @Override
    protected void onReply(Object response) {
        if (response instanceof ShopOrderResponse && ok((ShopOrderResponse) response)) {
            ShopOrderPageView page = ((ShopOrderResponse) response).getShopOrderPageView();
            // A missing page view becomes an empty first page, as in the other mall tabs; a reply
            // of another type or failing ok is ignored.
            showPage(page == null ? 0 : page.getRowCount(), page == null ? 1 : page.getPageNow(), page == null ? null : page.getRecords());
        }
    }
}
