/*
 * Renders one category name per row and colours the row at index selected. The caller moves the
 * highlight with setSelected, which redraws the list.
 */
package com.prinorex.myclock.ui.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.GoodsType;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.adapter.ItemsAdapter;

import java.util.List;

/**
 * The goods categories of a shop (StoreDataActivity), the selected one highlighted.
 */
public class GoodsTypeAdapter extends ItemsAdapter<GoodsType> {
    /**
     * Position in items of the highlighted row; a value outside the list highlights nothing.
     */
    private int selected;

    public GoodsTypeAdapter(Context context, List<GoodsType> items, int selected) {
        super(context, items);
        this.selected = selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Makes the list rebind its visible rows, so the old row loses the highlight and the new
        // one gains it.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(convertView, parent, R.layout.item_goods_type);
        TextView nameText = (TextView) convertView.findViewById(R.id.goods_type_name);
        nameText.setText(items.get(position).getName());
        // Both branches set the text colour and background, since a recycled row may still carry
        // the other state.
        if (position == selected) {
            nameText.setTextColor(Color.parseColor("#34A2FF"));
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            nameText.setTextColor(Color.parseColor("#666666"));
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
