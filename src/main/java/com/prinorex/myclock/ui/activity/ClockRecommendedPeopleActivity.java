/*
 * Shows recommended users as a swipeable card pager so the user can pick who receives a phone
 * alarm. The alarm being set up arrives in the intent as a serialized PhoneAlarmRequest, which
 * onCreate stores. requestRecommended then queries the server with that request's clock time and
 * sex preference, and onMessage builds the pager from the reply. Tapping a card writes the chosen
 * user id into that same request object and passes it on to the payment screen.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.TUserRecommended;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.request.TUserRecommendedRequest;
import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.adapter.RecommendedPagerAdapter;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.widget.DepthPageTransformer;

import java.util.List;

// ==================================================
// 推荐人 Activity.
// ==================================================
public class ClockRecommendedPeopleActivity extends AbsActivity {

    // 页头
    private LinearLayout headLayout;
    private ImageView    headLeftImg;
    private TextView     headTitle;

    private ViewPager              bannerPager;
    private RecommendedPagerAdapter pagerAdapter;

    /**
     * Read from the intent in onCreate before requestRecommended, which dereferences it. Card taps
     * later fill in its receiver id.
     */
    private PhoneAlarmRequest phoneAlarmRequest;

    private void showRecommended(List<TUserRecommended> list) {
        pagerAdapter = new RecommendedPagerAdapter(list, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card's tag is expected to carry the recommended user's id as a String, set
                // by the adapter.
                String rec_user_id = (String) v.getTag();

                // This changes the shared request, so tapping another card after returning
                // overwrites the previous receiver before launching again.
                phoneAlarmRequest.setReceive_user_id(rec_user_id);
                Intent intent = new Intent(ClockRecommendedPeopleActivity.this, PayMoneyActivity.class);
                // how "1" and type 5 are passed through unchanged for the payment screen to
                // interpret.
                intent.putExtra("how", "1");
                intent.putExtra("phoneAlarmRequest", phoneAlarmRequest);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        });
        // Keeps up to three pages on each side of the current one alive, so neighbouring cards are
        // already laid out while swiping.
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setAdapter(pagerAdapter);

        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        // The pager is 80% of the screen width, so a 1080 px screen gives 864 px, leaving room for
        // neighbouring cards. The page margin of 30 is in pixels.
        params.width = getResources().getDisplayMetrics().widthPixels * 80 / 100;
        bannerPager.setLayoutParams(params);
        bannerPager.setPageMargin(30);

        bannerPager.setPageTransformer(true, new DepthPageTransformer());
    }

    private void requestRecommended() {
        // The dialog is dismissed at the start of onMessage.
        ProgressDialogUtil.showCustomProgress(this, null);
        TUserRecommendedRequest request = new TUserRecommendedRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setClock_time(phoneAlarmRequest.getClock_time());
        request.setSex(phoneAlarmRequest.getRec_sex_type());
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.USER_RECOMMENDED, request);
    }

    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        View view = LayoutInflater.from(ClockRecommendedPeopleActivity.this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headTitle = (TextView) view.findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("推荐人");
        headLayout.addView(view);

        bannerPager = (ViewPager) findViewById(R.id.banner);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_recommended_people);
        initViews();

        phoneAlarmRequest = (PhoneAlarmRequest) getIntent().getSerializableExtra("phoneAlarmRequest");

        requestRecommended();
    }

    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();

        if (msg == null || !(msg.obj instanceof TUserRecommendedResponse)) {
            return;
        }

        TUserRecommendedResponse response = (TUserRecommendedResponse) msg.obj;
        if ("200".equals(response.getServerCode())) {
            List<TUserRecommended> list = response.gettUserRecommendeds();
            // A null list is treated as a failure and shows the server message; an empty list
            // still builds an empty pager.
            if (list != null) {
                showRecommended(list);
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        } else {
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

}
