/*
 * Shows one shop's detail screen: a shop header, a category list on the left and a paged goods
 * list, with add-to-cart and checkout actions. onCreate reads the shop id from the intent and
 * sends two requests, one for shop info and one for goods categories. The category reply picks the
 * first category and starts page 1 of goods; a category tap, pull-to-refresh or scroll-to-end then
 * reloads or appends pages through goodsHandler, which merges them into goodsPager. Shop-info and
 * add-to-cart replies are read in onMessage, and checkout replies in checkoutHandler. The current
 * category id and the pager are shared by every goods request, so they must be set before
 * loadGoodsPage runs.
 */
package com.prinorex.myclock.ui.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.dordario.alarmclock.entites.ext.Goods;
import com.dordario.alarmclock.entites.ext.GoodsType;
import com.dordario.alarmclock.entites.ext.ShopInfo;
import com.dordario.alarmclock.entites.request.ShopOrderRequest;
import com.dordario.alarmclock.entites.request.ShopRequest;
import com.dordario.alarmclock.entites.request.ShoppingTrolleyRequest;
import com.dordario.alarmclock.entites.response.ShopResponse;
import com.dordario.alarmclock.entites.response.ShoppingTrolleyResponse;
import com.dordario.alarmclock.entites.util.GoodsPageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.mall.MallHomeActivity;
import com.prinorex.myclock.ui.mall.MyBean;
import com.prinorex.myclock.ui.mall.adapter.GoodsAdapter;
import com.prinorex.myclock.ui.mall.adapter.GoodsTypeAdapter;
import com.prinorex.myclock.util.app.CartDialog;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.PagingHelper;
import com.prinorex.myclock.util.app.widget.PagingListView;

import java.util.List;

public class StoreDataActivity extends AbsActivity implements View.OnClickListener {
    private ListView speciesList;
    private GoodsTypeAdapter speciesAdapter;
    private PagingListView pagingListView;
    private GoodsAdapter goodsAdapter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout noDataLayout;
    /**
     * Holds all goods pages loaded so far for the current category; it is created in initViews, so
     * no goods request may run before initViews.
     */
    private PagingHelper goodsPager = null;
    /**
     * Read from the intent extra "id" in onCreate before any request; every request built here
     * sends it as the shop id.
     */
    private String shopId;
    /**
     * Id of the category whose goods are shown; set from the first category in the category reply
     * or from a tap, and read by each loadGoodsPage call.
     */
    private String goodsTypeId;

    /**
     * Receives goods-page replies. It always clears the progress dialog and the pull-to-refresh
     * spinner first, so a failed load never leaves them showing.
     */
    private Handler goodsHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            ProgressDialogUtil.dismissProgress();
            refreshLayout.setRefreshing(false);
            // Codes 291 and 294 show a fixed toast; 292 and 293 show the String payload, if there
            // is one.
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(StoreDataActivity.this, "网络异常,请稍后重试");
                    break;
                case 292:
                    if (msg.obj != null && (msg.obj instanceof String)) {
                        ToastUtil.showShortToast(StoreDataActivity.this, (String) msg.obj);
                    }
                    // Clearing obj makes the ShopResponse check below fail, so an error message is
                    // never also treated as page data.
                    msg.obj = null;
                    break;
                case 293:
                    if (msg.obj != null && (msg.obj instanceof String)) {
                        ToastUtil.showShortToast(StoreDataActivity.this, (String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                case 294:
                    ToastUtil.showShortToast(StoreDataActivity.this, "服务数据异常");
                    break;
            }
            // Runs after the switch for any code, so the payload type, not msg.what, decides
            // whether the list is updated.
            if (msg != null && msg.obj instanceof ShopResponse) {
                ShopResponse shopResponse = (ShopResponse) msg.obj;
                if ("200".equals(shopResponse.getServerCode())) {
                    GoodsPageView goodsPageView = shopResponse.getGoodsPageView();
                    // A missing page view, an empty record list or a non-200 code all show the
                    // no-data layout and hide the list.
                    if (goodsPageView == null) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        if (goodsPageView.getRecords().size() > 0) {
                            // The row count arrives as a long and is narrowed to int with
                            // intValue.
                            goodsPager.setRowCount(new Long(goodsPageView.getRowCount()).intValue());
                            goodsPager.setPageNow(goodsPageView.getPageNow());
                            // Page 1 clears the pager before its records are added, so a refresh
                            // or a new category replaces the list. Page 2 is appended instead:
                            // with 10 records per page, the adapter then holds 20 items.
                            if (goodsPageView.getPageNow() == 1) {
                                goodsPager.reset();
                            }
                            goodsPager.addRecords(goodsPageView.getRecords());
                            goodsAdapter.setItems(goodsPager.getItems());
                            noDataLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(StoreDataActivity.this, shopResponse.getMessage());
                    noDataLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Requests one page of 10 goods for shopId and the current goodsTypeId; the reply goes to
     * goodsHandler. Callers that want a progress dialog show it themselves.
     */
    private void loadGoodsPage(int page) {
        ShopRequest request = new ShopRequest();
        request.setShop_id(shopId);
        request.setGoods_type(goodsTypeId);
        request.setPageNow(page);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this, goodsHandler, ApiUrls.GOODS_PAGE, request);
    }

    private LinearLayout headLayout;
    private ImageView headLeftImg, headBgImg, storePhotoImg;
    private TextView headText, storeNameText, closeTimeText, phoneText, runMoneyHeadText, bottomNumberText, moneyText, runMoneyBottomText, goAccountText;
    private FrameLayout goCarLayout;

    /**
     * Finds and wires the views; onCreate must call it after setContentView and before any
     * request, since the handlers write to these fields.
     */
    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        // The shared header layout is inflated separately and added into the head container; only
        // its back arrow and title are made visible.
        View headView = LayoutInflater.from(StoreDataActivity.this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) headView.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) headView.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("超市详情");
        headLayout.addView(headView);
        headBgImg = (ImageView) findViewById(R.id.head_bg_img);
        storePhotoImg = (ImageView) findViewById(R.id.store_photo_img);
        storeNameText = (TextView) findViewById(R.id.store_name_text);
        closeTimeText = (TextView) findViewById(R.id.yysj_text);
        phoneText = (TextView) findViewById(R.id.phone_text);
        runMoneyHeadText = (TextView) findViewById(R.id.run_money_head_text);
        bottomNumberText = (TextView) findViewById(R.id.bottom_number_text);
        moneyText = (TextView) findViewById(R.id.money_text);
        runMoneyBottomText = (TextView) findViewById(R.id.run_money_bottom_text);
        goAccountText = (TextView) findViewById(R.id.go_account_text);
        goCarLayout = (FrameLayout) findViewById(R.id.go_car_layout);
        goCarLayout.setOnClickListener(this);
        goAccountText.setOnClickListener(this);
        speciesList = (ListView) findViewById(R.id.species_list);
        // Both adapters start with no items and are filled later, when the category and goods
        // replies arrive.
        speciesAdapter = new GoodsTypeAdapter(this, null, 0);
        speciesList.setAdapter(speciesAdapter);
        pagingListView = (PagingListView) findViewById(R.id.listview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        goodsPager = new PagingHelper(pagingListView);
        // The third argument handles taps on a goods row's button; the tapped view's tag must hold
        // its Goods.
        goodsAdapter = new GoodsAdapter(this, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Goods goods = (Goods) v.getTag();
                final CartDialog cartDialog = new CartDialog(StoreDataActivity.this, getWindowManager());
                // The dialog's confirm button carries a MyBean in its tag: getTwo is sent as the
                // quantity and getOne as the first property id.
                cartDialog.show(goods, "加入购物车", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyBean myBean = (MyBean) v.getTag();
                        // A quantity of 0 is rejected before any progress dialog or request, so
                        // nothing needs dismissing.
                        if (myBean.getTwo() == 0) {
                            ToastUtil.showShortToast(StoreDataActivity.this, "请选择数量!");
                            return;
                        }
                        ProgressDialogUtil.showCustomProgress(StoreDataActivity.this, null);
                        ShoppingTrolleyRequest shoppingTrolleyRequest = new ShoppingTrolleyRequest();
                        shoppingTrolleyRequest.setGoods_id(goods.getGoods_id());
                        shoppingTrolleyRequest.setGoods_property_id1(myBean.getOne());
                        shoppingTrolleyRequest.setUser_id(PreferencesUtil.getString(StoreDataActivity.this, "id"));
                        shoppingTrolleyRequest.setQuantity(myBean.getTwo());
                        shoppingTrolleyRequest.setShop_id(shopId);
                        // The reply goes to the inherited handler, not to goodsHandler; onMessage
                        // reads it as a ShoppingTrolleyResponse and updates the cart count and
                        // total.
                        TokenRequestSender.sendVerifiedRequest(StoreDataActivity.this, handler, ApiUrls.ADD_TO_CART, shoppingTrolleyRequest);
                        // The dialog closes right after the request is sent; it does not wait for
                        // the reply.
                        cartDialog.dismiss();
                    }
                });
            }
        });
        pagingListView.setAdapter(goodsAdapter);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_linear1);
    }

    /**
     * Handles the back arrow, the checkout text and the cart area. Every click routed here first
     * vibrates for 80 ms.
     */
    @Override
    public void onClick(View v) {
        Vibrator vibrator = (Vibrator) this.getSystemService(this.VIBRATOR_SERVICE);
        vibrator.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.go_account_text:
                // Checkout sends the user id and shop id; checkoutHandler dismisses the progress
                // dialog and opens the order screen on success.
                ProgressDialogUtil.showCustomProgress(this, null);
                ShopOrderRequest shopOrderRequest = new ShopOrderRequest();
                shopOrderRequest.setUser_id(PreferencesUtil.getString(this, "id"));
                shopOrderRequest.setShop_id(shopId);
                TokenRequestSender.sendVerifiedRequest(this, checkoutHandler, ApiUrls.SHOP_ORDER, shopOrderRequest);
                break;
            case R.id.go_car_layout:
                // The static tab index is set before the home activity starts so that the home
                // screen can read it; here it is set to 2.
                MallHomeActivity.selectedTab = 2;
                startActivity(new Intent(this, MallHomeActivity.class));
                break;
        }
    }

    /**
     * Reads both reply types sent to the inherited handler: shop info fills the header and footer,
     * and add-to-cart replies refresh the cart count and total.
     */
    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof ShopResponse) {
            ShopResponse shopResponse = (ShopResponse) msg.obj;
            if ("200".equals(shopResponse.getServerCode())) {
                ShopInfo shopInfo = shopResponse.getShopInfo();
                storeNameText.setText(shopInfo.getName());
                closeTimeText.setText(shopInfo.getClose_time());
                phoneText.setText(shopInfo.getPhone());
                runMoneyHeadText.setText("配送费  ¥ " + shopInfo.getSend_fee());
                // The quantity shown here is later passed to the item detail screen as the "car"
                // extra.
                bottomNumberText.setText(shopResponse.getQuantity() + "");
                moneyText.setText("¥ " + shopResponse.getTotalmoney());
                runMoneyBottomText.setText("另需配送费 ¥ " + shopInfo.getSend_fee());
                if (shopInfo.getImg_path() != null) {
                    // The same image path is loaded twice: blurred with radius 17 as the header
                    // background, and unblurred as the shop photo.
                    Glide.with(this).load(shopInfo.getImg_path())
                            .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(this, Glide.get(this).getBitmapPool(), 17)).into(headBgImg);
                    Glide.with(this).load(shopInfo.getImg_path()).placeholder(R.mipmap.error_img).error(R.mipmap.error_img).into(storePhotoImg);
                    // The path is kept in the photo's tag so the goods item click can pass it on.
                    // With no image the tag is never set, and the item click then passes null.
                    storePhotoImg.setTag(shopInfo.getImg_path());
                } else {
                    storePhotoImg.setImageResource(R.mipmap.error_img);
                    headBgImg.setBackgroundResource(R.color.Ccc000000);
                }
            } else {
                ToastUtil.showShortToast(StoreDataActivity.this, shopResponse.getMessage());
            }
        }
        // A separate check rather than an else, so one message is tested against both types; only
        // one can match.
        if (msg != null && msg.obj instanceof ShoppingTrolleyResponse) {
            ShoppingTrolleyResponse shoppingTrolleyResponse = (ShoppingTrolleyResponse) msg.obj;
            if ("200".equals(shoppingTrolleyResponse.getServerCode())) {
                bottomNumberText.setText(shoppingTrolleyResponse.getQuantity() + "");
                moneyText.setText("¥ " + shoppingTrolleyResponse.getTotalmoney());
            } else {
                ToastUtil.showShortToast(StoreDataActivity.this, shoppingTrolleyResponse.getMessage());
            }
        }
    }

    /**
     * Sends the shop id and user id for shop info; the reply goes to the inherited handler and
     * then to onMessage.
     */
    private void loadShopInfo() {
        ProgressDialogUtil.showCustomProgress(this, null);
        ShopRequest request = new ShopRequest();
        request.setShop_id(shopId);
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.SHOP_INFO, request);
    }

    /**
     * Receives the category reply. The error codes are handled as in goodsHandler, but there is no
     * refresh spinner to clear.
     */
    private Handler goodsTypesHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(StoreDataActivity.this, "网络异常,请稍后重试");
                    break;
                case 292:
                    if (msg.obj != null && (msg.obj instanceof String)) {
                        ToastUtil.showShortToast(StoreDataActivity.this, (String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                case 293:
                    if (msg.obj != null && (msg.obj instanceof String)) {
                        ToastUtil.showShortToast(StoreDataActivity.this, (String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                case 294:
                    ToastUtil.showShortToast(StoreDataActivity.this, "服务数据异常");
                    break;
            }
            if (msg != null && msg.obj instanceof ShopResponse) {
                ShopResponse shopResponse = (ShopResponse) msg.obj;
                if ("200".equals(shopResponse.getServerCode())) {
                    List<GoodsType> goodsTypeList = shopResponse.getGoodsTypeList();
                    // An empty or null list loads no goods, and the list keeps its initial state.
                    if (goodsTypeList != null && !goodsTypeList.isEmpty()) {
                        // The progress dialog is shown again because it was dismissed above, while
                        // loadGoodsPage does not show one.
                        ProgressDialogUtil.showCustomProgress(StoreDataActivity.this, null);
                        speciesAdapter.setItems(goodsTypeList);
                        // The first category becomes current without calling setSelected on the
                        // adapter; only a tap calls setSelected.
                        goodsTypeId = goodsTypeList.get(0).getId();
                        loadGoodsPage(1);
                    }
                } else {
                    ToastUtil.showShortToast(StoreDataActivity.this, shopResponse.getMessage());
                }
            }
        }
    };

    /**
     * Requests the shop's goods categories; the reply goes to goodsTypesHandler, which chains into
     * the first goods page.
     */
    private void loadGoodsTypes() {
        ProgressDialogUtil.showCustomProgress(this, null);
        ShopRequest request = new ShopRequest();
        request.setShop_id(shopId);
        TokenRequestSender.sendVerifiedRequest(this, goodsTypesHandler, ApiUrls.GOODS_TYPES, request);
    }

    /**
     * Receives the checkout reply; the error codes are handled as in the other handlers.
     */
    private Handler checkoutHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(StoreDataActivity.this, "网络异常,请稍后重试");
                    break;
                case 292:
                    if (msg.obj != null && (msg.obj instanceof String)) {
                        ToastUtil.showShortToast(StoreDataActivity.this, (String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                case 293:
                    if (msg.obj != null && (msg.obj instanceof String)) {
                        ToastUtil.showShortToast(StoreDataActivity.this, (String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                case 294:
                    ToastUtil.showShortToast(StoreDataActivity.this, "服务数据异常");
                    break;
            }
            if (msg != null && msg.obj instanceof ShoppingTrolleyResponse) {
                ShoppingTrolleyResponse shoppingTrolleyResponse = (ShoppingTrolleyResponse) msg.obj;
                if ("200".equals(shoppingTrolleyResponse.getServerCode())) {
                    Intent intent = new Intent(StoreDataActivity.this, OrderAccountActivity.class);
                    // The "how" extra is "0" on this path, and the whole response is passed along
                    // as an extra.
                    intent.putExtra("how", "0");
                    intent.putExtra("shoppingTrolleyResponse", shoppingTrolleyResponse);
                    startActivity(intent);
                    // This screen closes after the order screen starts, so going back from that
                    // screen does not return here.
                    finish();
                } else {
                    ToastUtil.showShortToast(StoreDataActivity.this, shoppingTrolleyResponse.getMessage());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_store_data);
        initViews();
        // Must run before the two load calls, since both send shopId.
        shopId = getIntent().getStringExtra("id");
        // Both requests go out at once; their replies reach separate handlers, so they can arrive
        // in either order.
        loadShopInfo();
        loadGoodsTypes();
        speciesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsType goodsType = (GoodsType) parent.getAdapter().getItem(position);
                // Marks the tapped category, switches the current category, then reloads from page
                // 1, which clears the goods already loaded.
                speciesAdapter.setSelected(position);
                goodsTypeId = goodsType.getId();
                ProgressDialogUtil.showCustomProgress(StoreDataActivity.this, null);
                loadGoodsPage(1);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 1 of the current category; goodsHandler stops the spinner
                // when the reply arrives.
                loadGoodsPage(1);
            }
        });
        pagingListView.setOnLoadListener(new PagingListView.OnLoadListener() {

            @Override
            public void onLoad() {
                // Asks for the page after the last one stored in the pager; goodsHandler appends
                // it, because its page number is not 1.
                loadGoodsPage(goodsPager.getPageNow() + 1);
            }
        });
        pagingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Goods goodsItem = (Goods) parent.getAdapter().getItem(position);
                // Shop image and name come from the header views, so they are null and empty if
                // shop info has not arrived yet.
                String shop_img = (String) storePhotoImg.getTag();
                String shop_name = storeNameText.getText().toString().trim();
                Intent itemintent = new Intent(StoreDataActivity.this, StoreItemsDatailsActivity.class);
                itemintent.putExtra("goods", goodsItem);
                itemintent.putExtra("car", bottomNumberText.getText().toString().trim());
                itemintent.putExtra("shop_id", shopId);
                itemintent.putExtra("shop_img", shop_img);
                itemintent.putExtra("shop_name", shop_name);
                startActivity(itemintent);
            }
        });
    }
}
