package com.prinorex.myclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.WakeupSettings;
import com.prinorex.myclock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the periods in which the user wakes others (MyCallClockSettingActivity): start and end;
 * the edit button's tag is its WakeupSettings.
 */
public class AlarmSettingAdapter extends BaseAdapter {
    private Context context;
    private List<WakeupSettings> items;
    private View.OnClickListener editListener;

    public AlarmSettingAdapter(Context context, List<WakeupSettings> items, View.OnClickListener editListener) {
        this.context = context;
        this.items = items == null ? new ArrayList<WakeupSettings>() : items;
        this.editListener = editListener;
    }

    public void setItems(List<WakeupSettings> items) {
        this.items = items == null ? new ArrayList<WakeupSettings>() : items;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm_setting, parent, false);
        }
        WakeupSettings settings = items.get(position);
        ((TextView) convertView.findViewById(R.id.setting_time)).setText(
                settings.getStart_time() + " - " + settings.getEnd_time());
        View edit = convertView.findViewById(R.id.setting_edit);
        edit.setTag(settings);
        edit.setOnClickListener(editListener);
        return convertView;
    }
}
