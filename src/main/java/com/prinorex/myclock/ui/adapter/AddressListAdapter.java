/*
 * Keeps the address list in ItemsAdapter and fills recycled rows in getView. Each row's five
 * TextViews are cached in a Holder stored as the view's tag, so the lookups run once per inflated
 * row. A single edit listener is shared by every row and tells rows apart by the address set as
 * the button's tag.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.UserReceivingAddress;
import com.prinorex.myclock.R;

import java.util.List;

/**
 * Rows of the receiving addresses (MyAddressActivity): consignee, phone, school and address, a
 * mark on the default one (is_default "0"), and an edit button whose tag is the row's address.
 */
public class AddressListAdapter extends ItemsAdapter<UserReceivingAddress> {
	private final View.OnClickListener editListener;

	public AddressListAdapter(Context context, List<UserReceivingAddress> addresses, View.OnClickListener editListener) {
		super(context, addresses);
		this.editListener = editListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ui_address, parent, false);
			holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.tel = (TextView) convertView.findViewById(R.id.item_tel);
			holder.address = (TextView) convertView.findViewById(R.id.item_address);
			holder.defaultMark = (TextView) convertView.findViewById(R.id.item_default);
			holder.edit = (TextView) convertView.findViewById(R.id.item_edit);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		UserReceivingAddress address = items.get(position);
		holder.name.setText(address.getConsignee());
		holder.tel.setText(address.getTel());
		// Null parts are dropped: unit "A" with a null address shows "A ", and when both are null
		// the line is empty.
		holder.address.setText((address.getUnit_name() == null ? "" : address.getUnit_name() + " ")
				+ (address.getAddress() == null ? "" : address.getAddress()));
		// Only the string "0" shows the mark; any other value, or null, hides it, and both cases
		// reset recycled rows.
		holder.defaultMark.setVisibility("0".equals(address.getIs_default()) ? View.VISIBLE : View.GONE);
		// The tag is rewritten on every bind, so a recycled row hands the listener its current
		// address.
		holder.edit.setTag(address);
		holder.edit.setOnClickListener(editListener);
		return convertView;
	}

	private static class Holder {
		TextView name, tel, address, defaultMark, edit;
	}
}
