/*
 * Lists shops page by page on the ListTabFragment base, requesting SHOP_LIST in pages of ten for
 * the stored user id. Each row shows a Glide-loaded image and the shop name. Tapping a row opens
 * StoreDataActivity with the shop's id. Unlike the other mall tabs, it clears reloadOnResume, so
 * the list is not refetched when the tab returns.
 */
package com.prinorex.myclock.ui.mall.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.Shop;
import com.dordario.alarmclock.entites.request.ShopRequest;
import com.dordario.alarmclock.entites.response.ShopResponse;
import com.dordario.alarmclock.entites.util.ShopPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.adapter.ItemsAdapter;
import com.prinorex.myclock.ui.fragment.ListTabFragment;
import com.prinorex.myclock.ui.mall.activity.StoreDataActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;

import java.util.ArrayList;

/**
 * 商城: the shops, page by page, loaded when the tab is made; a tap opens the shop (StoreDataActivity).
 */
public class MallStoreFragment extends ListTabFragment<Shop> {
    {
        // Set in an instance initializer, so the value is already false before any lifecycle
        // method of the base can read it.
        reloadOnResume = false;
    }

    @Override
    protected String title() {
        return "商城";
    }

    @Override
    protected ItemsAdapter<Shop> makeAdapter() {
        return new ItemsAdapter<Shop>(context, new ArrayList<Shop>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = row(convertView, parent, R.layout.item_mall_shop);
                Shop shop = items.get(position);
                ImageView img = (ImageView) convertView.findViewById(R.id.shop_img);
                // error_img shows while the image loads and stays if loading fails.
                Glide.with(context).load(shop.getImg_path()).placeholder(R.mipmap.error_img)
                        .error(R.mipmap.error_img).into(img);
                ((TextView) convertView.findViewById(R.id.shop_name)).setText(shop.getName());
                return convertView;
            }
        };
    }

    @Override
    protected void onItemClick(Shop item) {
        Intent intent = new Intent(context, StoreDataActivity.class);
        // Sends shop_id under the key "id", the same key MallCarFragment uses to open
        // StoreDataActivity.
        intent.putExtra("id", item.getShop_id());
        startActivity(intent);
    }

    @Override
    protected void loadPage(int page) {
        ShopRequest request = new ShopRequest();
        request.setUser_id(PreferencesUtil.getString(context, "id"));
        request.setPageNow(page);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.SHOP_LIST, request);
    }

    @Override
    protected void onReply(Object response) {
        if (response instanceof ShopResponse && ok((ShopResponse) response)) {
            ShopPageView page = ((ShopResponse) response).getShopPageView();
            // A missing page view becomes zero rows on page 1 with null records; other replies are
            // ignored.
            showPage(page == null ? 0 : page.getRowCount(), page == null ? 1 : page.getPageNow(), page == null ? null : page.getRecords());
        }
    }
}
