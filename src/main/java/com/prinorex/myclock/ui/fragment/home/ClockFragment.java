/*
 * Gives HomeTabFragment what is specific to the user's alarm orders: the title, one action, the
 * request for a page of orders, and how a PhoneAlarm is shown and opened. loadPage sends the
 * request with the fragment's handler. ListTabFragment passes the reply to onReply, which checks
 * the server code and hands the page to showPage.
 */
package com.prinorex.myclock.ui.fragment.home;

import android.content.Intent;

import com.dordario.alarmclock.entites.ext.PhoneAlarm;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.dordario.alarmclock.entites.util.PhoneAlarmPageView;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.activity.ClockAddActivity;
import com.prinorex.myclock.ui.activity.ClockOrderActivity;
import com.prinorex.myclock.util.app.PreferencesUtil;

/** 闹钟 tab: a new wake-up order (ClockAddActivity) and the user's orders; a tap opens ClockOrderActivity. */
public class ClockFragment extends HomeTabFragment<PhoneAlarm> {

    @Override
    protected String title() {
        return "闹钟";
    }

    @Override
    protected String[] actions() {
        // The null second entry keeps the second action view hidden, so onAction only ever
        // receives index 0 here.
        return new String[]{"新建闹钟", null};
    }

    @Override
    protected void onAction(int index) {
        startActivity(new Intent(context, ClockAddActivity.class));
    }

    @Override
    protected void loadPage(int page) {
        PhoneAlarmRequest request = new PhoneAlarmRequest();
        // The user id is read from preferences under the key "id" on every load.
        request.setUser_id(PreferencesUtil.getString(context, "id"));
        request.setPageNow(page);
        // Pages hold 10 orders, and each further page is requested when the list reaches its end.
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.MY_PHONE_ALARM_LIST, request);
    }

    @Override
    protected void onReply(Object response) {
        if (response instanceof PhoneAlarmResponse && ok((PhoneAlarmResponse) response)) {
            PhoneAlarmPageView page = ((PhoneAlarmResponse) response).getPhoneAlarmPageView();
            // A reply with no page view is treated as an empty first page: row count 0, page 1 and
            // no records. HomeTabFragment.showPage then clears the list and shows the no-data
            // view.
            showPage(page == null ? 0 : page.getRowCount(), page == null ? 1 : page.getPageNow(), page == null ? null : page.getRecords());
        }
    }

    @Override
    protected String itemTitle(PhoneAlarm item) {
        return item.getClock_time();
    }

    @Override
    protected String itemDetail(PhoneAlarm item) {
        // If shuoshuo is null, the detail is only the yen sign and the money; otherwise shuoshuo
        // follows after two spaces.
        return "￥" + item.getMoney() + (item.getShuoshuo() == null ? "" : "  " + item.getShuoshuo());
    }

    @Override
    protected void onItemClick(PhoneAlarm item) {
        Intent intent = new Intent(context, ClockOrderActivity.class);
        // Only the order's id is passed on, under the key "clock_id".
        intent.putExtra("clock_id", item.getId());
        startActivity(intent);
    }
}
