/*
 * Lists exchangeable goods in a two-column grid with pull-to-refresh and paging. loadGoods sends a
 * verified request for one page of 10 goods for the user id stored in preferences. dispatchMessage
 * receives the ShopResponse, replaces the adapter data for page 1 and appends it for later pages.
 * When the adapter binds its footer and the server reports more rows, the next page is requested.
 * The loadingMore flag allows only one of these page requests at a time and is cleared by every
 * message. Each item opens either the detail web page or the payment screen.
 */
package com.prinorex.myclock.view.and.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.Goods;
import com.dordario.alarmclock.entites.request.ShopOrderRequest;
import com.dordario.alarmclock.entites.response.ShopResponse;
import com.dordario.alarmclock.entites.util.GoodsPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;

/*
 * 礼品列表
 */
public class GiftListActivity extends AbsActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerAdapter<Goods> goodsAdapter;
    // 当前page
    private GoodsPageView goodsPage;
    private ImageView emptyView;
    // 下一页请求中
    private boolean loadingMore;

    // 加载 商品
    private void loadGoods(int pageNow) {
        // 构造请求
        ShopOrderRequest request = new ShopOrderRequest();
        // The user id is read from preferences under the key "id"; pages are 1-based, as both
        // onCreate and pull-to-refresh ask for page 1.
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setPageNow(pageNow);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getGoodsListUrl, request);
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("兑好礼");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));

        emptyView = (ImageView) findViewById(R.id.kong);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_gift_list);

        initViews();

        goodsAdapter = new RecyclerAdapter<Goods>(this, R.layout.item_integral_gift_list, R.layout.paging_listview_footview, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
                // Compares the server's total row count with the footer's position. For example,
                // with 25 rows and the footer at position 20, page pageNow+1 is requested. With
                // the footer at position 25, it is hidden and nothing is loaded.
                if (goodsPage.getRowCount() > position) {
                    holder.setVisible(R.id.footview, true);
                    if (!loadingMore) {
                        loadingMore = true;
                        loadGoods(goodsPage.getPageNow() + 1);
                    }
                } else {
                    holder.setVisible(R.id.footview, false);
                }
            }

            @Override
            public void bindItem(CommonViewHolder holder, final Goods goods, int position) {
                ImageView img = (ImageView) holder.findView(R.id.goods_img);
                // error_img is shown while the image loads and stays if loading fails.
                Glide.with(GiftListActivity.this).load(goods.getImg_path()).placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(img);

                holder.setOnClick(R.id.goods_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 介绍 详情网页
                        Intent intent = new Intent(GiftListActivity.this, GiftDetaWebActivity.class);
                        intent.putExtra("goods_id", goods.getGoods_id());
                        // The goods' introduce field is used as the web page address for
                        // GiftDetaWebActivity.
                        intent.putExtra("url", goods.getIntroduce());
                        startActivity(intent);
                    }
                });
                holder.setText(R.id.goods_name, goods.getName());
                holder.setText(R.id.goods_price, goods.getPrice());
                // 商品兑换
                holder.setOnClick(R.id.goods_exchange, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GiftListActivity.this, OrderPayActivity.class);
                        intent.putExtra("goods_id", goods.getGoods_id());
                        startActivity(intent);
                    }
                });
            }
        };

        recyclerView.setAdapter(goodsAdapter);
        // Lets SwipeItemLayout rows inside the grid handle their swipe gestures.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGoods(1);
            }
        });
        // Shows the spinner for the first load; dispatchMessage turns it off.
        refreshLayout.setRefreshing(true);
        loadGoods(1);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Indicators and the paging flag are reset before the response type or code is checked, so
        // a failed or unexpected message still lets the footer request the next page again.
        ProgressDialogUtil.dismissProgress();
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        if (null != msg && null != msg.obj && msg.obj instanceof ShopResponse) {
            ShopResponse response = (ShopResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                goodsPage = response.getGoodsPageView();
                if (null != goodsPage) {
                    emptyView.setVisibility(View.GONE);
                    // Page 1 comes from the first load or a refresh and replaces the list; any
                    // later page is appended to the rows already shown.
                    if (goodsPage.getPageNow() == 1) {
                        goodsAdapter.setData(goodsPage.getRecords());
                    } else {
                        goodsAdapter.addData(goodsPage.getRecords());
                    }
                } else {
                    // A successful response with no page view clears the grid and shows the empty
                    // image.
                    goodsAdapter.setData(null);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header back arrow is handled; it closes the list.
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
        }
    }
}
