/*
 * Shows early-rising rankings in two tabs: the user's own waking time and rank at the top and a
 * list of records below. Both tabs send the same request, carrying the stored user id, to
 * different endpoints. The reply returns in onMessage, which fills the texts and hands the list to
 * the adapter. onCreate loads tab 0 at start, and tapping a row opens SheDataActivity for that
 * record's user.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.GetupRecord;
import com.dordario.alarmclock.entites.request.GetupRecordRequest;
import com.dordario.alarmclock.entites.response.GetupRecordResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.adapter.RankingAdapter;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

import java.util.List;

public class RankingActivity extends AbsActivity implements View.OnClickListener {

    private LinearLayout headLayout;
    private ImageView headLeftImage;
    private TextView headTitle;
    private ImageView headRightImage;
    //两个标签的文字和下划线
    private TextView titleTab1, titleTab1Line,//
            titleTab2, titleTab2Line;

    private TextView wakingTimeText;
    private TextView rankingText;
    private ListView rankingListView;
    private RankingAdapter adapter;
    /**
     * Kept from the last successful reply so that row clicks can look up user_id by position; it
     * is the same list handed to the adapter.
     */
    private List<GetupRecord> getupRecords;

    /**
     * 加载排名数据
     */
    private void loadRanking(int rankingType) {
        ProgressDialogUtil.showCustomProgress(RankingActivity.this, null);
        GetupRecordRequest getupRecordRequest = new GetupRecordRequest();
        getupRecordRequest.setId(PreferencesUtil.getString(RankingActivity.this, "id"));
        if (rankingType == 0) {
            TokenRequestSender.sendVerifiedRequest(RankingActivity.this, handler, ApiUrls.GETUP_RANKING_TAB1, getupRecordRequest);
        } else {
            TokenRequestSender.sendVerifiedRequest(RankingActivity.this, handler, ApiUrls.GETUP_RANKING_TAB2, getupRecordRequest);
        }
    }

    /**
     * Index 2 gives the same look as index 0 and is used by initViews at start, matching the tab 0
     * that onCreate loads. Any other index changes nothing.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                titleTab1.setTextColor(getResources().getColor(R.color.C2299cc));
                titleTab1Line.setVisibility(View.VISIBLE);

                titleTab2.setTextColor(getResources().getColor(R.color.C333333));
                titleTab2Line.setVisibility(View.GONE);
                break;
            case 1:
                titleTab1.setTextColor(getResources().getColor(R.color.C333333));
                titleTab1Line.setVisibility(View.GONE);

                titleTab2.setTextColor(getResources().getColor(R.color.C2299cc));
                titleTab2Line.setVisibility(View.VISIBLE);

                break;
            case 2:
                titleTab1.setTextColor(getResources().getColor(R.color.C2299cc));
                titleTab1Line.setVisibility(View.VISIBLE);

                titleTab2.setTextColor(getResources().getColor(R.color.C333333));
                titleTab2Line.setVisibility(View.GONE);
                break;
        }
    }

    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        View vo = LayoutInflater.from(RankingActivity.this).inflate(R.layout.all_activity_head, null);
        headLeftImage = ((ImageView) vo.findViewById(R.id.head_left_img));
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headRightImage = ((ImageView) vo.findViewById(R.id.head_right_img));
        headRightImage.setVisibility(View.VISIBLE);
        headRightImage.setOnClickListener(this);
        headTitle = ((TextView) vo.findViewById(R.id.head_text));
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("早起排名");
        headLayout.addView(vo);

        titleTab1 = (TextView) findViewById(R.id.square_content_title1);
        titleTab1Line = (TextView) findViewById(R.id.square_content_title1_line1);
        titleTab1.setOnClickListener(this);

        titleTab2 = (TextView) findViewById(R.id.square_content_title2);
        titleTab2Line = (TextView) findViewById(R.id.square_content_title1_line2);
        titleTab2.setOnClickListener(this);

        selectTab(2);

        wakingTimeText = ((TextView) findViewById(R.id.time));
        rankingText = ((TextView) findViewById(R.id.number));
        rankingListView = ((ListView) findViewById(R.id.ranking_listview));
    }

    /**
     * A reply whose code is not "200" only shows the server message, so the previous list stays on
     * screen.
     */
    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof GetupRecordResponse) {
            GetupRecordResponse getupRecordResponse = (GetupRecordResponse) msg.obj;
            if ("200".equals(getupRecordResponse.getServerCode())) {
                GetupRecord getupRecord = getupRecordResponse.getGetupRecord();
                wakingTimeText.setText(getupRecord.getWaking_time());
                rankingText.setText(getupRecord.getRanking());
                // The field and the adapter are updated together so that list positions match for
                // row clicks.
                getupRecords = getupRecordResponse.getGetupRecords();
                adapter.setData(getupRecords);
            } else {
                ToastUtil.showShortToast(RankingActivity.this, getupRecordResponse.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.square_content_title1:
                // Each tab tap restyles the tabs and reloads from the server, even when that tab
                // is already selected.
                selectTab(0);
                loadRanking(0);
                break;
            case R.id.square_content_title2:
                selectTab(1);
                loadRanking(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBar(RankingActivity.this);
        setContentView(R.layout.activity_ranking);
        initViews();
        // The adapter starts with a null list, which onMessage fills later.
        adapter = new RankingAdapter(RankingActivity.this, null);
        rankingListView.setAdapter(adapter);
        rankingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Until the first successful reply, getupRecords is null and row taps are ignored.
                // After that, the record's user id is passed to SheDataActivity with how = "2".
                if (getupRecords != null) {
                    Intent intent = new Intent(RankingActivity.this, SheDataActivity.class);
                    intent.putExtra("id", getupRecords.get(position).getUser_id());
                    intent.putExtra("how", "2");
                    startActivity(intent);
                }
            }
        });
        loadRanking(0);
    }
}
