package com.prinorex.myclock.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.adapter.ItemsAdapter;
import com.prinorex.myclock.ui.fragment.ListTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A home tab: a title, one or two actions that open the tab's screens, and the user's items of
 * that kind, page by page (reloaded each time the tab shows); a tap opens the item.
 */
abstract class HomeTabFragment<T> extends ListTabFragment<T> {

    /** Texts of the actions above the list; a null second hides it. */
    protected abstract String[] actions();

    protected abstract void onAction(int index);

    protected abstract String itemTitle(T item);

    protected abstract String itemDetail(T item);

    @Override
    protected int layout() {
        return R.layout.fragment_home_tab;
    }

    @Override
    protected ItemsAdapter<T> makeAdapter() {
        return new ItemsAdapter<T>(context, new ArrayList<T>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = row(convertView, parent, R.layout.item_home_tab);
                T item = items.get(position);
                ((TextView) convertView.findViewById(R.id.item_title)).setText(itemTitle(item));
                ((TextView) convertView.findViewById(R.id.item_detail)).setText(itemDetail(item));
                return convertView;
            }
        };
    }

    /** Puts one page from the server into the list (page 1 replaces what is shown). */
    @SuppressWarnings("unchecked")
    @Override
    protected void showPage(long rowCount, int pageNow, List<T> records) {
        if (pageNow <= 1 && (records == null || records.isEmpty())) {
            pagingHelper.clear();
            adapter.setItems(new ArrayList<T>());
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        noDataLayout.setVisibility(View.GONE);
        pagingHelper.setRowCount((int) rowCount);
        pagingHelper.setPageNow(pageNow);
        if (pageNow <= 1) {
            pagingHelper.clear();
        }
        pagingHelper.addRecords(records);
        adapter.setItems(pagingHelper.getRecords());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        String[] actions = actions();
        TextView[] actionViews = {(TextView) view.findViewById(R.id.tab_action_one),
                (TextView) view.findViewById(R.id.tab_action_two)};
        for (int i = 0; i < actionViews.length; i++) {
            if (i < actions.length && actions[i] != null) {
                final int index = i;
                actionViews[i].setVisibility(View.VISIBLE);
                actionViews[i].setText(actions[i]);
                actionViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAction(index);
                    }
                });
            }
        }
        return view;
    }
}
