/*
 * Fills recycled rows through a ViewHolder kept as the row's tag, rebuilding the photo strip from
 * scratch on each bind. The two constructors differ only in the done listener; with none, the done
 * button is hidden, so the same layout serves both lists. A tap anywhere on the photo strip starts
 * BrowsePhotoActivity with the row's whole LostAndFound and the "how" value "0".
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.LostAndFound;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.activity.BrowsePhotoActivity;

import java.util.List;

/**
 * Rows of lost-and-found posts (HelpLoseGetActivity, HelpLoseGetMyActivity): name, description
 * and photos; a tap on the photos opens them full screen. With a listener (the user's own posts)
 * each row also has a "done" button whose tag is its LostAndFound.
 */
public class LostAndFoundAdapter extends ItemsAdapter<LostAndFound> {
    private View.OnClickListener doneListener;

    public LostAndFoundAdapter(Context context, List<LostAndFound> items) {
        // Passes null, which getView takes to mean no done button.
        this(context, items, null);
    }

    public LostAndFoundAdapter(Context context, List<LostAndFound> items, View.OnClickListener doneListener) {
        super(context, items);
        this.doneListener = doneListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lost_and_found, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_lose_name);
            holder.content = (TextView) convertView.findViewById(R.id.item_lose_content);
            holder.money = (TextView) convertView.findViewById(R.id.item_lose_money);
            holder.images = (LinearLayout) convertView.findViewById(R.id.item_lose_img_layout);
            holder.done = (TextView) convertView.findViewById(R.id.item_lose_done);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final LostAndFound item = items.get(position);
        holder.name.setText(item.getName());
        holder.content.setText(item.getContent());
        // A null money hides the price; a value such as 20 shows as "¥ 20".
        if (item.getMoney() != null) {
            holder.money.setVisibility(View.VISIBLE);
            holder.money.setText("¥ " + item.getMoney());
        } else {
            holder.money.setVisibility(View.GONE);
        }
        // Clearing first is needed because a recycled row still holds the previous item's photo
        // views.
        holder.images.removeAllViews();
        // A null photo list leaves the strip empty, just as an empty list does.
        if (item.getLost_found_img_path() != null) {
            for (String path : item.getLost_found_img_path()) {
                // Each photo is inflated against the strip for its layout params but not attached,
                // then added once its image load is set up.
                View photo = LayoutInflater.from(context).inflate(R.layout.test_photo, holder.images, false);
                ImageView img = (ImageView) photo.findViewById(R.id.photo_img);
                Glide.with(context).load(path).placeholder(R.mipmap.plugin_camera_no_pictures)
                        .error(R.mipmap.plugin_camera_no_pictures).into(img);
                holder.images.addView(photo);
            }
        }
        // The listener is set on the strip itself and captures this row's item, so a recycled row
        // opens the item it now shows.
        holder.images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrowsePhotoActivity.class);
                intent.putExtra("list", item);
                intent.putExtra("how", "0");
                context.startActivity(intent);
            }
        });
        // The listener is fixed per adapter, so every row in one list shows or hides the button
        // alike; the tag lets the listener find the clicked post.
        if (doneListener != null) {
            holder.done.setVisibility(View.VISIBLE);
            holder.done.setTag(item);
            holder.done.setOnClickListener(doneListener);
        } else {
            holder.done.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView name, content, money, done;
        LinearLayout images;
    }
}
