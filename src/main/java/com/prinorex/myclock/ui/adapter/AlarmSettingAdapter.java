/*
 * Fills each row, recycled or inflated through ItemsAdapter.row, from one WakeupSettings. Every
 * row's edit button gets the same listener, which finds its period through the button's tag.
 */
package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.WakeupSettings;
import com.prinorex.myclock.R;

import java.util.List;

/**
 * Rows of the periods in which the user wakes others (MyCallClockSettingActivity): start and end;
 * the edit button's tag is its WakeupSettings.
 */
public class AlarmSettingAdapter extends ItemsAdapter<WakeupSettings> {
    private View.OnClickListener editListener;

    public AlarmSettingAdapter(Context context, List<WakeupSettings> items, View.OnClickListener editListener) {
        super(context, items);
        this.editListener = editListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up by id on each call, with no holder cache, so every bind repeats the
        // lookups.
        convertView = row(convertView, parent, R.layout.item_alarm_setting);
        WakeupSettings settings = items.get(position);
        ((TextView) convertView.findViewById(R.id.setting_time)).setText(
                settings.getStart_time() + " - " + settings.getEnd_time());
        View edit = convertView.findViewById(R.id.setting_edit);
        // The tag is replaced on every bind, so a recycled row never points at its previous
        // period.
        edit.setTag(settings);
        edit.setOnClickListener(editListener);
        return convertView;
    }
}
