/*
 * Fills the ListTabFragment base with flea-market listings. loadPage asks FLEA_MARKET_LIST for
 * pages of ten for the stored user id, and onReply passes the page's row count, page number and
 * records to showPage. LostAndFoundAdapter draws the rows. The head's right-hand text becomes a 发布
 * button that opens the posting screen.
 */
package com.prinorex.myclock.ui.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.LostAndFound;
import com.dordario.alarmclock.entites.request.FleaMarketRequest;
import com.dordario.alarmclock.entites.response.FleaMarketResponse;
import com.dordario.alarmclock.entites.util.LostAndFoundPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.activity.HelpLoseDatailsActivity;
import com.prinorex.myclock.ui.adapter.ItemsAdapter;
import com.prinorex.myclock.ui.adapter.LostAndFoundAdapter;
import com.prinorex.myclock.ui.fragment.ListTabFragment;
import com.prinorex.myclock.ui.mall.activity.FleaMaketSendActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;

/**
 * 二手市场: the flea-market items, page by page, reloaded each time the tab comes back; a tap
 * opens an item (HelpLoseDatailsActivity, how "1"), the head's 发布 posts one
 * (FleaMaketSendActivity).
 */
public class MallFleaFragment extends ListTabFragment<LostAndFound> {

    @Override
    protected String title() {
        return "二手市场";
    }

    @Override
    protected ItemsAdapter<LostAndFound> makeAdapter() {
        // The adapter is built with no list; rows arrive later through showPage.
        return new LostAndFoundAdapter(context, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView sendText = (TextView) view.findViewById(R.id.head_right_text);
        // head_right_text belongs to the view the base inflates. Only this tab makes it visible
        // and gives it a label and a click action.
        sendText.setVisibility(View.VISIBLE);
        sendText.setText("发布");
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FleaMaketSendActivity.class));
            }
        });
        return view;
    }

    @Override
    protected void onItemClick(LostAndFound item) {
        Intent intent = new Intent(context, HelpLoseDatailsActivity.class);
        intent.putExtra("lost_and_found_id", item.getId());
        intent.putExtra("how", "1");
        startActivity(intent);
    }

    @Override
    protected void loadPage(int page) {
        FleaMarketRequest request = new FleaMarketRequest();
        request.setId(PreferencesUtil.getString(context, "id"));
        request.setPageNow(page);
        // The page number from the base is sent unchanged as pageNow, with a fixed size of ten per
        // request.
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.FLEA_MARKET_LIST, request);
    }

    @Override
    protected void onReply(Object response) {
        if (response instanceof FleaMarketResponse && ok((FleaMarketResponse) response)) {
            LostAndFoundPageView page = ((FleaMarketResponse) response).getLostAndFoundPageView();
            // A missing page view is passed on as zero rows on page 1 with null records, so the
            // base sees an empty first page and never a null page. A reply of another type, or one
            // failing ok, is ignored.
            showPage(page == null ? 0 : page.getRowCount(), page == null ? 1 : page.getPageNow(), page == null ? null : page.getRecords());
        }
    }
}
