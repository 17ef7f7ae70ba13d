/*
 * Lets a user scan a QR or bar code, looks up award records for the scanned text, and redeems
 * them. The right header image either asks for camera permission or opens the zxing
 * CaptureActivity with request code 101, and onActivityResult passes the decoded string to
 * queryAward. Both network calls go through TokenRequestSender with the base class's
 * messageHandler, and dispatchMessage tells their replies apart by payload type. An AwardResponse
 * fills the list and arms the redeem text, and a successful AwardResponse1 clears the list again.
 * The adapter is created in onCreate after initView, and dispatchMessage depends on it existing.
 */
package com.prinorex.myclock.view.student.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.AwardRecord;
import com.dordario.alarmclock.entites.request.AwardRequest;
import com.dordario.alarmclock.entites.response.AwardResponse;
import com.dordario.alarmclock.entites.response.AwardResponse1;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

public class sSaoYiSaoActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImg;
    private TextView headTitleText;

    private ImageView headRightImg;

    private RecyclerView recycleListView;
    /**
     * Created in onCreate; dispatchMessage replaces its data on each reply.
     */
    private RecyclerAdapter<AwardRecord> recordAdapter;

    /**
     * Shown in place of the list whenever there are no records to display.
     */
    private ImageView emptyImg;

    /**
     * Visible only while the latest query returned at least one record; tapping it redeems them.
     */
    private TextView exchangeText;

    /**
     * The decoded scan text is sent as the request's user_id; the reply is handled in
     * dispatchMessage.
     */
    private void queryAward(String resultStr) {
        ProgressDialogUtil.showCustomProgress(this, "正在查询中将物品");

        AwardRequest request = new AwardRequest();
        request.setUser_id(resultStr);

        TokenRequestSender.sendVerifiedRequest(this, messageHandler,
                ApiUrls.getNoAwardListUrl, request);
    }

    /**
     * The id passed in is taken from the first record of the latest query, in the click listener
     * set up by dispatchMessage.
     */
    private void exchangeAward(String resultStr) {
        ProgressDialogUtil.showCustomProgress(this, null);

        AwardRequest request = new AwardRequest();
        request.setUser_id(resultStr);

        TokenRequestSender.sendVerifiedRequest(this, messageHandler,
                ApiUrls.convertAwardUrl, request);
    }

    private void initView() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        headTitleText = (TextView) findViewById(R.id.head_text);
        headTitleText.setVisibility(View.VISIBLE);
        headTitleText.setText("");


        headRightImg = (ImageView) findViewById(R.id.head_right_img);
        headRightImg.setVisibility(View.VISIBLE);
        headRightImg.setImageResource(R.mipmap.sweep_ewm);
        headRightImg.setOnClickListener(this);


        recycleListView = (RecyclerView) findViewById(R.id.recycleListView);
        recycleListView.setLayoutManager(new LinearLayoutManager(this));

        emptyImg = (ImageView) findViewById(R.id.kong);

        exchangeText = (TextView) findViewById(R.id.duijiang_text);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Closed first for every message, so the dialog from either request goes away even when
        // the payload matches neither branch.
        ProgressDialogUtil.dismissProgress();

        if(msg!=null && msg.obj instanceof AwardResponse) {
            AwardResponse response = (AwardResponse)msg.obj;
            if("200".equals(response.getServerCode())) {

                final List<AwardRecord> records = response.getRecords();
                // A null or empty list counts as nothing to redeem: the redeem text is hidden and
                // the empty image is shown.
                if (records!=null && records.size()>0) {
                    emptyImg.setVisibility(View.GONE);
                    recordAdapter.setData(records);
                    exchangeText.setVisibility(View.VISIBLE);
                    // The listener is replaced on every successful query and captures that query's
                    // records. Scanning code A and then code B leaves the tap redeeming with the
                    // user id of B's first record.
                    exchangeText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exchangeAward(records.get(0).getUser_id());
                        }
                    });
                } else {
                    exchangeText.setVisibility(View.GONE);
                    recordAdapter.setData(null);
                    emptyImg.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        // A "200" code clears the list and hides the redeem text, the same state as a query with
        // no records. The server message is toasted whether the code is "200" or not.
        if(msg!=null && msg.obj instanceof AwardResponse1) {
            AwardResponse1 response = (AwardResponse1)msg.obj;
            if("200".equals(response.getServerCode())) {
                exchangeText.setVisibility(View.GONE);
                recordAdapter.setData(null);
                emptyImg.setVisibility(View.VISIBLE);

            }
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101, the one used to launch CaptureActivity, is processed.
        switch (requestCode) {
            case 101:
                // A cancelled scan can come back with null data or without extras; both cases
                // return without doing anything.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle==null) {
                        return;
                    }
                    // CodeUtils reports the scan outcome in RESULT_TYPE and the decoded text in
                    // RESULT_STRING.
                    if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                        queryAward(bundle.getString(CodeUtils.RESULT_STRING));
                    } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                        ToastUtil.showShortToast(this, "");
                    }
                }
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img: {
                finish();
                break;
            }
            case R.id.head_right_img: {
                // 打开扫描界面扫描条形码或二维码
                boolean isCall = ContextCompat.checkSelfPermission(sSaoYiSaoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
                if (isCall) {
                    ActivityCompat.requestPermissions(sSaoYiSaoActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, 101);
                }
                break;
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Lets content draw under the status bar and asks for dark status-bar icons.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.s_activity_sao_yi_sao);

        initView();

        // Built with the row layout and no initial data; the empty bindFooter means no footer
        // content is bound.
        recordAdapter = new RecyclerAdapter<AwardRecord>(sSaoYiSaoActivity.this,
                R.layout.s_item_lucky_list, null) {
            @Override
            public void bindItem(CommonViewHolder holder, AwardRecord record, int position) {
                // Each field is written only when it is non-null; null fields leave that row view
                // as it is.
                if (record.getAward_name()!=null) {
                    holder.setText(R.id.lucky_name_text, record.getAward_name());
                }
                if (record.getIns_ymdhms() != null) {
                    holder.setText(R.id.lucky_time_text, (record.getIns_ymdhms()) + "");
                }
                if (record.getIs_duijiang()!=null) {
                    int color = 0;
                    // An is_duijiang of "0" gives the grey C666666 color and any other non-null
                    // value gives the orange Cff7f1c. The value passed on is a color resource id,
                    // which setTextColorRes resolves.
                    if ("0".equals(record.getIs_duijiang())) {
                        holder.setText(R.id.state_text, "");
                        color = R.color.C666666;
                    } else {
                        holder.setText(R.id.state_text, "");
                        color = R.color.Cff7f1c;
                    }
                    holder.setTextColorRes(R.id.state_text, color);
                }
            }

            @Override
            public void bindFooter(CommonViewHolder holder, int position) {

            }
        };
        recycleListView.setAdapter(recordAdapter);
        // Adds the swipe-item touch handling to the list.
        recycleListView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
    }
}
