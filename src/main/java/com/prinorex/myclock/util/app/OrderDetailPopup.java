/*
 * Fills a full-width popup from one shop order. The constructor inflates the layout and sets up
 * the window once. Each setShopDetailed call then rewrites every labelled line and hides the lines
 * whose value is missing.
 */
package com.prinorex.myclock.util.app;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.ShopDetailed;
import com.prinorex.myclock.R;

/** A bottom sheet with a shop order's number, times, amount and remark. */
public class OrderDetailPopup extends PopupWindow {
	private final View view;

	public OrderDetailPopup(Context context) {
		super(context);
		view = LayoutInflater.from(context).inflate(R.layout.popup_order_detail, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable together, with a background drawable set, let a tap
		// outside or the back key dismiss the popup; the transparent ColorDrawable leaves the
		// layout's own look.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		view.findViewById(R.id.popup_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setShopDetailed(ShopDetailed shopDetailed) {
		// A null order changes nothing, so lines keep whatever an earlier call put there.
		if (shopDetailed == null) {
			return;
		}
		line(R.id.popup_identifier, "订单编号：", shopDetailed.getIdentifier());
		line(R.id.popup_ins_time, "下单时间：", shopDetailed.getIns_ymdhms());
		line(R.id.popup_pay_time, "付款时间：", shopDetailed.getPay_ymdhms());
		line(R.id.popup_delivery_time, "发货时间：", shopDetailed.getDelivery_ymdhms());
		line(R.id.popup_completion_time, "完成时间：", shopDetailed.getCompletion_ymdhms());
		line(R.id.popup_amount, "订单金额：", shopDetailed.getOrder_amount_total());
		line(R.id.popup_remark, "备注：", shopDetailed.getRemark());
	}

	/** A line per known value; an unknown one hides its line. */
	private void line(int id, String label, String value) {
		TextView text = (TextView) view.findViewById(id);
		// A line is made visible again whenever a value returns, so one popup can be reused across
		// orders; e.g. an order with an empty pay time hides its "付款时间：" line until a later order
		// brings one.
		if (value == null || value.length() == 0) {
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
			text.setText(label + value);
		}
	}
}
