/*
 * Fills one ranking row per GetupRecord: the place, a round head photo loaded by Glide, the
 * nickname and the waking time. Only getView is overridden; row() supplies the view for the
 * item_ranking layout.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.GetupRecord;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

import java.util.List;

/** Rows of the early-rising ranking (RankingActivity): place, photo, name, wake time. */
public class RankingAdapter extends ItemsAdapter<GetupRecord> {
    public RankingAdapter(Context context, List<GetupRecord> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(convertView, parent, R.layout.item_ranking);
        // A record with no ranking from the server shows its place in the list, counted from 1.
        // For example, the record at position 0 shows "1" and the one at position 4 shows "5"; a
        // ranking that is present is shown as given.
        GetupRecord record = items.get(position);
        ((TextView) convertView.findViewById(R.id.ranking_number)).setText(
                record.getRanking() == null ? String.valueOf(position + 1) : record.getRanking());
        // CircleImageTransform crops the photo to a circle. The default head image appears while
        // the photo loads and again if it fails, so the row is not left without a picture.
        Glide.with(context).load(record.getImg_path()).transform(new CircleImageTransform(context))
                .placeholder(R.mipmap.head_photo_img).error(R.mipmap.head_photo_img)
                .into((ImageView) convertView.findViewById(R.id.ranking_head_img));
        ((TextView) convertView.findViewById(R.id.ranking_name)).setText(record.getNick_name());
        ((TextView) convertView.findViewById(R.id.ranking_time)).setText(record.getWaking_time());
        return convertView;
    }
}
