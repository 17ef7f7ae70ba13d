/*
 * Shows one goods item passed in the launching intent, with its shop's name and photo and a cart
 * count, and lets the user add it to the cart or order it at once. onCreate reads the extras.
 * showGoodsInfo then fills the views, or closes the screen when no Goods arrived. The add and buy
 * buttons each open a CartDialog whose confirm listener reads a MyBean from the clicked view's tag
 * and sends a token-verified request. onMessage updates the count from a cart reply, and
 * messageHandler, which the order request is sent with, opens OrderAccountActivity on success.
 */
package com.prinorex.myclock.ui.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.Goods;
import com.dordario.alarmclock.entites.ext.ShoppingTrolley;
import com.dordario.alarmclock.entites.request.ShopOrderByOneRequest;
import com.dordario.alarmclock.entites.request.ShoppingTrolleyRequest;
import com.dordario.alarmclock.entites.response.ShoppingTrolleyResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.mall.MallHomeActivity;
import com.prinorex.myclock.ui.mall.MyBean;
import com.prinorex.myclock.util.app.CartDialog;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreItemsDatailsActivity extends AbsActivity implements
		View.OnClickListener {

	private LinearLayout headLayout;
	private ImageView headLeftImg;
	private TextView headTitleText;
	private ImageView itemsHeadImg;
	private ImageView storePhotoImg;
	private TextView itemsNameText;
	private TextView itemsPriceText;
	private TextView numberText;
	private TextView storeNameText;
	private TextView storeGoText;
	private TextView addCarText;
	private TextView goAccountText;
	private TextView bottomNumberText;
	private FrameLayout goCarLayout;
	/**
	 * Item shown on this screen, from the "goods" extra; when it is null, showGoodsInfo finishes
	 * the screen.
	 */
	private Goods goods;
	/**
	 * Shop id from the "shop_id" extra, copied into both the cart request and the order request.
	 */
	private String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(this);
		setContentView(R.layout.activity_store_items_datails);
		initViews();
		goods = (Goods) getIntent().getSerializableExtra("goods");
		shopId = getIntent().getStringExtra("shop_id");
		String shopImg = getIntent().getStringExtra("shop_img");
		// A missing shop image shows the error image directly; with an image, Glide also shows
		// that image while loading and on failure.
		if (shopImg != null) {
			Glide.with(this).load(shopImg).placeholder(R.mipmap.error_img)
					.error(R.mipmap.error_img).into(storePhotoImg);
		} else {
			storePhotoImg.setImageResource(R.mipmap.error_img);
		}
		String shopName = getIntent().getStringExtra("shop_name");
		storeNameText.setText(shopName);
		// The cart count arrives as a string and is shown as it is until a successful cart reply
		// replaces it.
		String shoppingTrolley_number = getIntent().getStringExtra("car");
		bottomNumberText.setText(shoppingTrolley_number);
		// Must run after initViews, because it writes into the views that initViews binds.
		showGoodsInfo();
	}

	private void showGoodsInfo() {
		if (goods != null) {
			if (goods.getImg_path() != null) {
				Glide.with(this).load(goods.getImg_path()).placeholder(R.mipmap.error_img)
						.error(R.mipmap.error_img).into(itemsHeadImg);
			} else {
				itemsHeadImg.setImageResource(R.mipmap.error_img);
			}
			headTitleText.setText(goods.getName());
			itemsNameText.setText(goods.getName());
			itemsPriceText.setText(goods.getPrice());
			// Stock is turned into text by concatenation, since setText with an int would be read
			// as a resource id.
			numberText.setText(goods.getStock() + "");
		} else {
			finish();
		}
	}

	/**
	 * Binds the layout's views, inflates the shared head bar into the head container, and
	 * registers this activity as the click listener for the back arrow and the four action views
	 * handled in onClick.
	 */
	private void initViews() {
		headLayout = (LinearLayout) findViewById(R.id.head);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent, so it is attached only by the addView call below.
		View headView = inflater.inflate(R.layout.all_activity_head, null);
		headLeftImg = (ImageView) headView.findViewById(R.id.head_left_img);
		headLeftImg.setVisibility(View.VISIBLE);
		headLeftImg.setOnClickListener(this);
		headTitleText = (TextView) headView.findViewById(R.id.head_text);
		headTitleText.setVisibility(View.VISIBLE);

		headLayout.addView(headView);
		itemsHeadImg = (ImageView) findViewById(R.id.items_head_img);
		storePhotoImg = (ImageView) findViewById(R.id.store_photo_img);
		itemsNameText = (TextView) findViewById(R.id.items_name_text);
		itemsPriceText = (TextView) findViewById(R.id.items_money_text);
		numberText = (TextView) findViewById(R.id.number_text);
		storeNameText = (TextView) findViewById(R.id.store_name_text);
		storeGoText = (TextView) findViewById(R.id.store_go_text);
		addCarText = (TextView) findViewById(R.id.add_car_text);
		goAccountText = (TextView) findViewById(R.id.go_account_text);
		bottomNumberText = (TextView) findViewById(R.id.bottom_number_text);
		goCarLayout = (FrameLayout) findViewById(R.id.go_car_layout);
		storeGoText.setOnClickListener(this);
		addCarText.setOnClickListener(this);
		goAccountText.setOnClickListener(this);
		goCarLayout.setOnClickListener(this);
	}

	/**
	 * Always hides the progress dialog first; then, for a ShoppingTrolleyResponse, a "200" server
	 * code puts the returned quantity in the bottom badge and any other code toasts the server's
	 * message.
	 */
	@Override
	public void onMessage(Message message) {
		ProgressDialogUtil.dismissProgress();
		if (message != null && message.obj instanceof ShoppingTrolleyResponse) {
			ShoppingTrolleyResponse shoppingTrolleyResponse = (ShoppingTrolleyResponse) message.obj;
			if ("200".equals(shoppingTrolleyResponse.getServerCode())) {
				bottomNumberText.setText(shoppingTrolleyResponse.getQuantity()
						+ "");
			} else {
				ToastUtil.showShortToast(this, shoppingTrolleyResponse.getMessage());
			}
		}
	}

	/**
	 * Vibrates for 80 ms on every click before dispatching on the view id; the back arrow and the
	 * shop link both just finish the screen.
	 */
	@Override
	public void onClick(View v) {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(80);
		switch (v.getId()) {
		case R.id.head_left_img:
			finish();
			break;
		case R.id.store_go_text:
			finish();
			break;
		case R.id.add_car_text:
			// The dialog is final so the anonymous confirm listener can close it after sending.
			final CartDialog dialog = new CartDialog(StoreItemsDatailsActivity.this, getWindowManager());
			dialog.showForGoods(goods, "", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The confirm view carries a MyBean tag: getOne() is sent as the first
					// property id and getTwo() as the quantity.
					MyBean bean = (MyBean) v.getTag();
					ProgressDialogUtil.showCustomProgress(StoreItemsDatailsActivity.this, null);
					ShoppingTrolleyRequest shoppingRequest = new ShoppingTrolleyRequest();
					shoppingRequest.setGoods_id(goods.getGoods_id());
					shoppingRequest.setGoods_property_id1(bean.getOne());
					shoppingRequest.setUser_id(PreferencesUtil.getString(StoreItemsDatailsActivity.this, "id"));
					shoppingRequest.setQuantity(bean.getTwo());
					shoppingRequest.setShop_id(shopId);
					// Sent with handler rather than messageHandler, so this reply does not pass
					// through the order flow that opens OrderAccountActivity.
					TokenRequestSender.sendVerifiedRequest(StoreItemsDatailsActivity.this, handler,
							ApiUrls.ADD_SHOPPING_TROLLEY, shoppingRequest);
					dialog.close();
				}
			});
			break;
		case R.id.go_account_text:
			final CartDialog dialog1 = new CartDialog(StoreItemsDatailsActivity.this, getWindowManager());
			dialog1.showForGoods(goods, "", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyBean bean = (MyBean) v.getTag();
					ProgressDialogUtil.showCustomProgress(StoreItemsDatailsActivity.this, null);
					// Buy now wraps the single item in a one-element ShoppingTrolley list; the
					// shop id and user id are set both on the request and on the item.
					ShopOrderByOneRequest shoppingRequest = new ShopOrderByOneRequest();
					shoppingRequest.setShop_id(shopId);
					List<ShoppingTrolley> shoppingTrolleys = new ArrayList<ShoppingTrolley>();
					ShoppingTrolley shoppingTrolley = new ShoppingTrolley();
					shoppingTrolley.setShop_id(shopId);
					shoppingTrolley.setGoods_id(goods.getGoods_id());
					shoppingTrolley.setGoods_property_id1(bean.getOne());
					shoppingTrolley.setQuantity(bean.getTwo());
					shoppingTrolley.setUser_id(PreferencesUtil.getString(StoreItemsDatailsActivity.this, "id"));
					shoppingTrolleys.add(shoppingTrolley);
					shoppingRequest.setShoppingTrolleys(shoppingTrolleys);
					shoppingRequest.setUser_id(PreferencesUtil.getString(StoreItemsDatailsActivity.this, "id"));
					TokenRequestSender
							.sendVerifiedRequest(StoreItemsDatailsActivity.this, messageHandler, ApiUrls.SHOP_ORDER_BY_ONE,
									shoppingRequest);
					dialog1.close();
				}
			});
			break;
		case R.id.go_car_layout:
			// The static tab index is set before startActivity, so it is already in place when
			// MallHomeActivity starts.
			MallHomeActivity.selectedTab = 2;
			startActivity(new Intent(this, MallHomeActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the buy-now reply. It always dismisses the progress dialog, shows toasts for codes
	 * 291 to 294, and opens OrderAccountActivity when a ShoppingTrolleyResponse with code "200"
	 * arrives.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.dismissProgress();
			switch (msg.what) {
			case 291:
				ToastUtil.showShortToast(StoreItemsDatailsActivity.this, "");
				break;
			case 292:
				if (msg.obj != null && msg.obj instanceof String) {
					ToastUtil.showShortToast(StoreItemsDatailsActivity.this, (String) msg.obj);
				}
				// obj is cleared after the toast, so the response check below does nothing for
				// this message.
				msg.obj = null;
				break;
			case 293:
				if (msg.obj != null && msg.obj instanceof String) {
					ToastUtil.showShortToast(StoreItemsDatailsActivity.this, (String) msg.obj);
				}
				msg.obj = null;
				break;
			case 294:
				ToastUtil.showShortToast(StoreItemsDatailsActivity.this, "");
				break;
			default:
				break;
			}
			// Runs after the switch whatever the what code is, so a response object is handled
			// even under an unlisted code.
			if (msg != null && msg.obj instanceof ShoppingTrolleyResponse) {
				ShoppingTrolleyResponse shoppingTrolleyResponse = (ShoppingTrolleyResponse) msg.obj;
				if ("200".equals(shoppingTrolleyResponse.getServerCode())) {
					Intent intent = new Intent(StoreItemsDatailsActivity.this, OrderAccountActivity.class);
					// how is "0", and the whole response travels as an extra, so putExtra needs
					// ShoppingTrolleyResponse to be Serializable or Parcelable.
					intent.putExtra("how", "0");
					intent.putExtra("shoppingTrolleyResponse",
							shoppingTrolleyResponse);
					startActivity(intent);
				} else {
					ToastUtil.showShortToast(StoreItemsDatailsActivity.this,
							shoppingTrolleyResponse.getMessage());
				}
			}
		}
	};

}
