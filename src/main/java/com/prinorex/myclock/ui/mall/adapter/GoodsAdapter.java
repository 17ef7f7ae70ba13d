/*
 * Binds each Goods to an item_goods row: a Glide-loaded image, the name, a price prefixed with "¥
 * " and an add button. The button's tag is the row's Goods, so the single listener handed in by
 * the caller can tell which goods was clicked.
 */
package com.prinorex.myclock.ui.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.Goods;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.adapter.ItemsAdapter;

import java.util.List;

/**
 * The goods of a shop's category (StoreDataActivity). Each row's add-to-cart button carries its
 * Goods as the tag for the listener.
 */
public class GoodsAdapter extends ItemsAdapter<Goods> {
    private View.OnClickListener addListener;

    public GoodsAdapter(Context context, List<Goods> items, View.OnClickListener addListener) {
        super(context, items);
        this.addListener = addListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(convertView, parent, R.layout.item_goods);
        Goods goods = items.get(position);
        ImageView img = (ImageView) convertView.findViewById(R.id.goods_img);
        // A null image path skips Glide and sets error_img directly. A path that fails to load
        // ends on the same image through error().
        if (goods.getImg_path() != null) {
            Glide.with(context).load(goods.getImg_path()).placeholder(R.mipmap.error_img)
                    .error(R.mipmap.error_img).into(img);
        } else {
            img.setImageResource(R.mipmap.error_img);
        }
        ((TextView) convertView.findViewById(R.id.goods_name)).setText(goods.getName());
        ((TextView) convertView.findViewById(R.id.goods_price)).setText("¥ " + goods.getPrice());
        View addButton = convertView.findViewById(R.id.goods_add);
        // The tag and listener are set on every bind because convertView may be a recycled row;
        // without this a reused button would report the goods of an earlier position.
        addButton.setTag(goods);
        addButton.setOnClickListener(addListener);
        return convertView;
    }
}
