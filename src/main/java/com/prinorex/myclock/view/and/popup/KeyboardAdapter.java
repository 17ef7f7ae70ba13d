/*
 * Supplies the password keypad's keys to a GridView. Each cell shows one label and carries a
 * shared touch listener. The cell's TextView is cached in the convert view's tag for reuse. The
 * label itself is stored in the TextView's tag, which is how the listener identifies the key that
 * was touched.
 */
package com.prinorex.myclock.view.and.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinorex.myclock.R;

import java.util.List;

public class KeyboardAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    private String pendingText = null;
    private View.OnTouchListener touchListener;

    public KeyboardAdapter(Context context, List<String> items, View.OnTouchListener touchListener) {
        this.context = context;
        this.items = items;
        this.touchListener = touchListener;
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
        // The label's hash serves as the id, so two identical labels would share an id.
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView key;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_key_bord, null);
            key = (TextView) convertView.findViewById(R.id.btn_keys);
            convertView.setTag(key);
        } else {
            // A recycled cell's tag holds its TextView, set when the cell was first inflated.
            key = (TextView) convertView.getTag();
        }
        key.setText(items.get(position));
        key.setLongClickable(true);
        // The listener in PasswordPopup reads this tag to tell which key was pressed.
        key.setTag(items.get(position));
        key.setOnTouchListener(touchListener);
        return convertView;
    }
}
