/*
 * Binds each WakeUpTuser to a recycled or inflated row. Glide loads the round photo, with the
 * default head as placeholder and error image. The texts join the clock time, an optional wake
 * time and an optional reward. Two caller-supplied listeners are shared by all rows and tell rows
 * apart by tag.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.WakeUpTuser;
import com.prinorex.myclock.R;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

import java.util.List;

/**
 * Rows of who woke the user, or whom the user woke (MyClockCallListActivity): photo, name, clock
 * and wake times, reward. The photo's tag is the user id (profile), the chat button's tag is its
 * WakeUpTuser.
 */
public class CallListAdapter extends ItemsAdapter<WakeUpTuser> {
    private View.OnClickListener profileListener;
    private View.OnClickListener chatListener;

    public CallListAdapter(Context context, List<WakeUpTuser> items, View.OnClickListener profileListener,
                           View.OnClickListener chatListener) {
        super(context, items);
        this.profileListener = profileListener;
        this.chatListener = chatListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(convertView, parent, R.layout.item_call_list);
        WakeUpTuser user = items.get(position);
        ImageView head = (ImageView) convertView.findViewById(R.id.call_head_img);
        // Unlike ItemsAdapter.showHead, this always goes through Glide, with no shortcut for a
        // null or empty path.
        Glide.with(context).load(user.getImg_path()).transform(new CircleImageTransform(context))
                .placeholder(R.mipmap.head_photo_img).error(R.mipmap.head_photo_img).into(head);
        // Tags are rewritten on each bind, so recycled rows report the user they now show.
        head.setTag(user.getUser_id());
        head.setOnClickListener(profileListener);
        ((TextView) convertView.findViewById(R.id.call_name)).setText(user.getNick_name());
        ((TextView) convertView.findViewById(R.id.call_time)).setText(
                "闹钟 " + user.getClock_time() + (user.getWake_time() == null ? "" : "  叫醒 " + user.getWake_time()));
        ((TextView) convertView.findViewById(R.id.call_money)).setText(
                user.getReward_money() == null ? "" : "￥" + user.getReward_money());
        // In the texts above, a null wake time drops the second part, and a null reward empties
        // the money text instead of showing the currency sign alone.
        View chat = convertView.findViewById(R.id.call_chat);
        chat.setTag(user);
        chat.setOnClickListener(chatListener);
        return convertView;
    }
}
