package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.GetupRecord;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

import java.util.ArrayList;
import java.util.List;

/** Rows of the early-rising ranking (RankingActivity): place, photo, name, wake time. */
public class RankingAdapter extends BaseAdapter {
    private Context context;
    private List<GetupRecord> items;

    public RankingAdapter(Context context, List<GetupRecord> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<GetupRecord>() : items;
    }

    public void setData(List<GetupRecord> items) {
        this.items = items == null ? new ArrayList<GetupRecord>() : items;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ranking, parent, false);
        }
        GetupRecord record = items.get(position);
        ((TextView) convertView.findViewById(R.id.ranking_number)).setText(
                record.getRanking() == null ? String.valueOf(position + 1) : record.getRanking());
        Glide.with(context).load(record.getImg_path()).transform(new CircleImageTransform(context))
                .placeholder(R.mipmap.head_photo_img).error(R.mipmap.head_photo_img)
                .into((ImageView) convertView.findViewById(R.id.ranking_head_img));
        ((TextView) convertView.findViewById(R.id.ranking_name)).setText(record.getNick_name());
        ((TextView) convertView.findViewById(R.id.ranking_time)).setText(record.getWaking_time());
        return convertView;
    }
}
