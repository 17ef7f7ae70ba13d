package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Purse;
import com.prinorex.myclock.R;

import java.util.List;

/**
 * Rows of the wallet records (MyMoneyActivity): what the record was (type "0" top-up, "1"
 * withdrawal, "2" refund, "3" payment, "4" reward, as MoneyDataActivity names them), its time
 * and its amount, a positive one with a plus sign. getItem gives the Purse.
 */
public class PurseAdapter extends ItemsAdapter<Purse> {
	public PurseAdapter(Context context, List<Purse> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(convertView, parent, R.layout.item_ui_record);
		Purse item = items.get(position);
		String title = "";
		if ("0".equals(item.getType())) {
			title = "充值";
		} else if ("1".equals(item.getType())) {
			title = "提现";
		} else if ("2".equals(item.getType())) {
			title = "退款";
		} else if ("3".equals(item.getType())) {
			title = "付款";
		} else if ("4".equals(item.getType())) {
			title = "打赏";
		}
		((TextView) convertView.findViewById(R.id.item_title)).setText(title);
		((TextView) convertView.findViewById(R.id.item_time)).setText(item.getIns_ymdhms());
		((TextView) convertView.findViewById(R.id.item_amount)).setText((item.getMoney() > 0 ? "+" : "") + item.getMoney());
		return convertView;
	}
}
