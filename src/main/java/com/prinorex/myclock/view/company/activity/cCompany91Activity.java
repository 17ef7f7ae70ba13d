/*
 * Shows the welfare options from the basic data as a four-column grid of toggles and hands the
 * picked ones back to the calling screen. The list comes from the response cached in preferences
 * under "basicDataResponse", or from a server request when nothing is cached, and a successful
 * reply is cached under the same key. Each cell keeps its own on/off state in its view tag, while
 * selectedWelfares holds the chosen Welfare objects across rebinding. Tapping the right header
 * text returns a new BasicDataResponse whose welfare list is only the selection, with result code
 * 200; the left image closes with no result.
 */
package com.prinorex.myclock.view.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Welfare;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  福利及其他
 */
public class cCompany91Activity extends AbsActivity implements View.OnClickListener {

    //头部
    private ImageView leftImage;
    private TextView titleText;
    private TextView rightText;

    private RecyclerView recyclerView;
    /**
     * Fed with the welfare list of whichever BasicDataResponse was loaded; it is created in
     * onCreate, so it exists before any reply reaches dispatchMessage.
     */
    private RecyclerAdapter<Welfare> adapter;
    /**
     * Welfare objects the user has turned on. It is cleared each time a list is loaded, so the
     * screen starts with nothing picked; bindItem matches rows against it by id.
     */
    private List<Welfare> selectedWelfares;

    /**
     * Cached response read in onCreate; dispatchMessage works with its own local of the same name
     * instead.
     */
    private BasicDataResponse response;

    /**
     * 初始化控件
     */
    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("福利及其他");
        rightText = (TextView) findViewById(R.id.head_right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成");
        rightText.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        // Four cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    /**
     * 请求所有基础数据
     */
    private void requestData() {
        // The dialog is dismissed in dispatchMessage whatever the reply turns out to be.
        ProgressDialogUtil.showCustomProgress(this, null);
        BasicDataRequest request = new BasicDataRequest();
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getBasicDataAllUrl,
                request);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Any message closes the progress dialog first, even one that is not a BasicDataResponse
        // and is otherwise ignored.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof BasicDataResponse) {
            BasicDataResponse response = (BasicDataResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // Caching the full response lets the next opening of this screen skip the request.
                PreferencesUtil.putResponse(this, "basicDataResponse", response);
                adapter.setData(response.getWelList());
                // A freshly loaded list drops earlier picks.
                selectedWelfares.clear();
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
            {
                // Falls through to finish() with no result set.
                break;
            }
            case R.id.head_right_text:
            {
                Intent intent = new Intent();
                BasicDataResponse response = new BasicDataResponse();
                response.setWelList(selectedWelfares);
                intent.putExtra("basicDataResponse", response);
                // The whole selection goes back at once; an empty list is returned when nothing
                // was picked.
                this.setResult(200, intent);

                break;
            }
            default:
                // Other views return here so a stray click does not close the screen.
                return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is laid out behind the status bar, and the status bar is drawn for a light
        // background.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.c_activity_company_91);

        initViews();

        // Created before the adapter binds any row, since bindItem and the cell click listener
        // read and change it.
        selectedWelfares = new ArrayList<>();
        adapter = new RecyclerAdapter<Welfare>(this, R.layout.c_item_company_91, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {

            }

            @Override
            public void bindItem(CommonViewHolder holder, final Welfare item, int position) {
                holder.setText(R.id.item_91, item.getName());
                // Reset to the off state first because a recycled holder may still carry "1" and
                // the selected background from an earlier row.
                holder.setTag(R.id.item_91, "0");
                holder.setBackgroundRes(R.id.item_91, R.drawable.bg_fff_2);

                if (selectedWelfares != null && selectedWelfares.size() > 0) {
                    for (Welfare welfare : selectedWelfares) {
                        // Matched by id, so a Welfare in the selection with the same id as this
                        // item marks the cell on.
                        if (welfare.getId().equals(item.getId())) {
                            holder.setTag(R.id.item_91, "1");
                            holder.setBackgroundRes(R.id.item_91, R.drawable.bg_dce_1);
                        }
                    }
                }

                holder.setOnClick(R.id.item_91, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag is the cell's state: "0" turns it on and adds the item, any
                        // other value turns it off and removes it.
                        if ("0".equals((String) view.getTag())) {
                            view.setBackgroundResource(R.drawable.bg_dce_1);
                            view.setTag("1");
                            selectedWelfares.add(item);
                        } else {
                            view.setBackgroundResource(R.drawable.bg_fff_2);
                            view.setTag("0");
                            selectedWelfares.remove(item);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        // Cached data is used before falling back to a network request.
        response = PreferencesUtil.getResponse(this, "basicDataResponse");
        if (response == null || "".equals(response)) {
            requestData();
        } else {
            adapter.setData(response.getWelList());
            selectedWelfares.clear();
        }
    }
}
