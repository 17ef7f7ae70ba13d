/*
 * Wraps each HelpRelease in a fresh HelpReleaseItem per bind and reads the state from that
 * wrapper. The type icon, title, money and time come from the HelpRelease itself. The mode given
 * at construction changes only the button labels; which buttons show depends on the state. Both
 * listeners come from the caller and are shared by every row, so they read the row from the tag.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.HelpRelease;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.HelpReleaseItem;

import java.util.List;

/**
 * The user's errands (HelpListActivity): mode 1 the ones published, mode 2 the ones taken. While
 * an errand waits for its pickup code (state "1") its row has a QR button; every row has an action
 * button. Both buttons carry the row's HelpReleaseItem as their tag.
 */
public class HelpReleaseAdapter extends ItemsAdapter<HelpRelease> {
    /**
     * 1 selects the published-errand labels; any other value gets the taken-errand labels.
     */
    private int mode;
    private View.OnClickListener qrListener;
    private View.OnClickListener actionListener;

    public HelpReleaseAdapter(Context context, int mode, List<HelpRelease> items,
                              View.OnClickListener qrListener, View.OnClickListener actionListener) {
        super(context, items);
        this.mode = mode;
        this.qrListener = qrListener;
        this.actionListener = actionListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = row(convertView, parent, R.layout.item_help_release);
        HelpRelease helpRelease = items.get(position);
        // A new wrapper is made on each bind, so the tags below always hold the current row.
        HelpReleaseItem item = new HelpReleaseItem(helpRelease);

        ImageView typeImg = (ImageView) convertView.findViewById(R.id.item_help_type);
        String typeid = helpRelease.getTypeid();
        // Type ids 0, 1, 3 and 404 get icons; any other id, or null, clears the image so a
        // recycled row drops its old icon.
        if ("0".equals(typeid)) {
            typeImg.setImageResource(R.mipmap.new_list_type2);
        } else if ("1".equals(typeid)) {
            typeImg.setImageResource(R.mipmap.new_list_type4);
        } else if ("3".equals(typeid)) {
            typeImg.setImageResource(R.mipmap.new_list_type1);
        } else if ("404".equals(typeid)) {
            typeImg.setImageResource(R.mipmap.new_list_type5);
        } else {
            typeImg.setImageDrawable(null);
        }
        ((TextView) convertView.findViewById(R.id.item_help_title)).setText(helpRelease.getTitle());
        ((TextView) convertView.findViewById(R.id.item_help_money)).setText("¥ " + helpRelease.getMoney());
        ((TextView) convertView.findViewById(R.id.item_help_time)).setText(helpRelease.getRelease_ymdhms());

        TextView qrText = (TextView) convertView.findViewById(R.id.item_help_qr);
        qrText.setText(mode == 1 ? "二维码" : "扫码取货");
        // Only state "1" shows the QR button; setting GONE otherwise also hides it on recycled
        // rows.
        qrText.setVisibility("1".equals(item.getState()) ? View.VISIBLE : View.GONE);
        qrText.setTag(item);
        qrText.setOnClickListener(qrListener);

        TextView actionText = (TextView) convertView.findViewById(R.id.item_help_action);
        // The action label follows the same state test: state "1" gets one of two labels chosen by
        // mode, and any other state a single fixed label.
        if ("1".equals(item.getState())) {
            actionText.setText(mode == 1 ? "取货码" : "输入取货码");
        } else {
            actionText.setText("确认");
        }
        actionText.setTag(item);
        actionText.setOnClickListener(actionListener);
        return convertView;
    }
}
