/*
 * Gives HomeTabFragment what is specific to the user's errands: the title, two actions, the
 * request for a page of errands, and how a HelpRelease is shown and opened. loadPage sends the
 * request with the fragment's handler. The reply reaches onReply, which checks the server code and
 * passes the page to showPage.
 */
package com.prinorex.myclock.ui.fragment.home;

import android.content.Intent;

import com.dordario.alarmclock.entites.ext.HelpRelease;
import com.dordario.alarmclock.entites.request.HelpReleaseRequest;
import com.dordario.alarmclock.entites.response.HelpReleaseResponse;
import com.dordario.alarmclock.entites.util.HelpReleasePageView;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.activity.HelpLoseGetActivity;
import com.prinorex.myclock.ui.activity.HelpMyOrderActivity;
import com.prinorex.myclock.ui.activity.HelpSendOrderActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;

/**
 * 求助 tab: a new errand (HelpSendOrderActivity), lost and found (HelpLoseGetActivity), and the
 * user's errands; a tap opens the errand as the help list does (HelpMyOrderActivity).
 */
public class HelpFragment extends HomeTabFragment<HelpRelease> {

    @Override
    protected String title() {
        return "求助";
    }

    @Override
    protected String[] actions() {
        // Both entries are non-null, so both action views show.
        return new String[]{"发布求助", "失物招领"};
    }

    @Override
    protected void onAction(int index) {
        // Only indexes 0 and 1 can arrive, because HomeTabFragment wires just two action views.
        // Index 1 opens lost and found.
        if (index == 0) {
            startActivity(new Intent(context, HelpSendOrderActivity.class));
        } else {
            startActivity(new Intent(context, HelpLoseGetActivity.class));
        }
    }

    @Override
    protected void loadPage(int page) {
        HelpReleaseRequest request = new HelpReleaseRequest();
        // Here the user id goes in the request's id field, where ClockFragment sets user_id.
        request.setId(PreferencesUtil.getString(context, "id"));
        request.setPageNow(page);
        // Pages hold 10 errands, and each further page is requested when the list reaches its end.
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.HELP_MY_LIST, request);
    }

    @Override
    protected void onReply(Object response) {
        if (response instanceof HelpReleaseResponse && ok((HelpReleaseResponse) response)) {
            HelpReleasePageView page = ((HelpReleaseResponse) response).getHelpReleasePageView();
            // A reply with no page view is treated as an empty first page: row count 0, page 1 and
            // no records. HomeTabFragment.showPage then clears the list and shows the no-data
            // view.
            showPage(page == null ? 0 : page.getRowCount(), page == null ? 1 : page.getPageNow(), page == null ? null : page.getRecords());
        }
    }

    @Override
    protected String itemTitle(HelpRelease item) {
        return item.getTitle();
    }

    @Override
    protected String itemDetail(HelpRelease item) {
        // If the release time is null, the detail is only the yen sign and the money; otherwise
        // the time follows after two spaces.
        return "￥" + item.getMoney() + (item.getRelease_ymdhms() == null ? "" : "  " + item.getRelease_ymdhms());
    }

    @Override
    protected void onItemClick(HelpRelease item) {
        Intent intent = new Intent(context, HelpMyOrderActivity.class);
        // The whole HelpRelease goes under "data" rather than just its id. For this putExtra call
        // to compile, HelpRelease must be Serializable or Parcelable.
        intent.putExtra("data", item);
        startActivity(intent);
    }
}
