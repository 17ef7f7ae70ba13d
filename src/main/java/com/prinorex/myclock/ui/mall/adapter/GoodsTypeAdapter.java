package com.prinorex.myclock.ui.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.GoodsType;
import com.prinorex.myclock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods categories of a shop (StoreDataActivity), the selected one highlighted.
 */
public class GoodsTypeAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsType> items;
    private int selected;

    public GoodsTypeAdapter(Context context, List<GoodsType> items, int selected) {
        this.context = context;
        this.items = items == null ? new ArrayList<GoodsType>() : items;
        this.selected = selected;
    }

    public void setItems(List<GoodsType> items) {
        this.items = items == null ? new ArrayList<GoodsType>() : items;
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_type, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.goods_type_name);
        nameText.setText(items.get(position).getName());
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
