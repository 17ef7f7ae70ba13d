package com.prinorex.myclock.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.Goods;
import com.prinorex.myclock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a shop's category (StoreDataActivity). Each row's add-to-cart button carries its
 * Goods as the tag for the listener.
 */
public class GoodsAdapter extends BaseAdapter {
    private Context context;
    private List<Goods> items;
    private View.OnClickListener addListener;

    public GoodsAdapter(Context context, List<Goods> items, View.OnClickListener addListener) {
        this.context = context;
        this.items = items == null ? new ArrayList<Goods>() : items;
        this.addListener = addListener;
    }

    public void setItems(List<Goods> items) {
        this.items = items == null ? new ArrayList<Goods>() : items;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false);
        }
        Goods goods = items.get(position);
        ImageView img = (ImageView) convertView.findViewById(R.id.goods_img);
        if (goods.getImg_path() != null) {
            Glide.with(context).load(goods.getImg_path()).placeholder(R.mipmap.error_img)
                    .error(R.mipmap.error_img).into(img);
        } else {
            img.setImageResource(R.mipmap.error_img);
        }
        ((TextView) convertView.findViewById(R.id.goods_name)).setText(goods.getName());
        ((TextView) convertView.findViewById(R.id.goods_price)).setText("¥ " + goods.getPrice());
        View addButton = convertView.findViewById(R.id.goods_add);
        addButton.setTag(goods);
        addButton.setOnClickListener(addListener);
        return convertView;
    }
}
