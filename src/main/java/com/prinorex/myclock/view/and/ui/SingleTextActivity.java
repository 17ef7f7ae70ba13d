/*
 * Shows a single-choice list of Country names and returns the tapped one to the caller. onCreate
 * reads the how extra: "0" and "2" both build the same list, where a tap returns the Country under
 * the key country with result code 200. "1" only sets the title. Countries come from a
 * BasicDataResponse cached in preferences. When nothing is cached, requestCountries sends a
 * token-verified request, and dispatchMessage caches a successful reply and fills the list. The
 * adapter is attached before any request is sent, so a reply always finds it in place.
 */
package com.prinorex.myclock.view.and.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Country;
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

/**
 * ClassName: SingleTextActivity <br/>
 * Function: 单项文字选择列表.
 */
public class SingleTextActivity extends AbsActivity implements View.OnClickListener{

    /**
     * 声明布局
     * headLeftImage：标题左侧图片
     * headTitle：标题
     * recyclerView：列表View
     */
    private ImageView headLeftImage;
    private TextView headTitle;
    private RecyclerView recyclerView;
    /**
     * 声明私有变量
     * adapter：列表适配器
     * basicDataResponse：基础用数据
     */
    private RecyclerAdapter<Country> adapter;
    /**
     * Copy read from preferences under basicDataResponse, written there by dispatchMessage after a
     * successful request.
     */
    private BasicDataResponse basicDataResponse;

    /**
     * Gives the list a vertical linear layout; onCreate attaches the adapter after this, once the
     * mode is known.
     */
    private void initViews(){
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headTitle = (TextView) findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("");
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The progress dialog shown here stays up until dispatchMessage handles the reply, which
     * arrives as a BasicDataResponse.
     */
    private void requestCountries(){
        ProgressDialogUtil.showCustomProgress(this, null);
        BasicDataRequest basicDataRequest = new BasicDataRequest();
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getBasicDataAllUrl, basicDataRequest);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Closes the progress for any message, whether or not it is the expected response.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof BasicDataResponse) {
            final BasicDataResponse response = (BasicDataResponse) msg.obj;
            // Only server code "200" counts as success. That reply is cached so later visits skip
            // the network. Any other code shows the server's message and leaves the list
            // unchanged.
            if ("200".equals(response.getServerCode())) {
                PreferencesUtil.putResponse(SingleTextActivity.this, "basicDataResponse", response);
                adapter.setData(response.getCountryList());
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //布局延伸至状态栏并使用浅色状态栏
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.and_activity_single_text);
        initViews();
        // The how extra selects the mode; the switch compares it with the String cases by equals.
        String how = getIntent().getStringExtra("how");
        switch (how){
            case "0"://国家
                headTitle.setText("");
                // Starts with null data; setData fills the list from the cache or from the reply.
                adapter = new RecyclerAdapter<Country>(this,R.layout.item_exlistview_son,null) {
                    @Override
                    public void bindFooter(CommonViewHolder holder, int groupPosition) {

                    }

                    @Override
                    public void bindItem(CommonViewHolder viewHolder, final Country country, int position) {
                        viewHolder.setText(R.id.son_text,country.getName());
                        viewHolder.setOnClick(R.id.son_text,new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.putExtra("country",country);
                                // The result code is 200 rather than RESULT_OK (-1), so a caller
                                // must check for 200 to read the country extra.
                                setResult(200,intent);
                                finish();
                            }
                        });
                    }
                };
                recyclerView.setAdapter(adapter);
                // A null cache means nothing was stored yet, so the list is fetched from the
                // server instead.
                basicDataResponse = PreferencesUtil.getResponse(SingleTextActivity.this,"basicDataResponse");
                if(basicDataResponse==null||"".equals(basicDataResponse)){
                    requestCountries();
                }else{
                    adapter.setData(basicDataResponse.getCountryList());
                }
                break;
            case "1":
                // Mode "1" sets the title and attaches no adapter, so the list stays empty.
                headTitle.setText("");
                break;
            case "2":
                headTitle.setText("");
                // Mode "2" repeats mode "0": the same row layout, the same Country result and the
                // same cached data.
                adapter = new RecyclerAdapter<Country>(this,R.layout.item_exlistview_son,null) {
                    @Override
                    public void bindFooter(CommonViewHolder holder, int groupPosition) {

                    }

                    @Override
                    public void bindItem(CommonViewHolder viewHolder, final Country country, int position) {
                        viewHolder.setText(R.id.son_text,country.getName());
                        viewHolder.setOnClick(R.id.son_text,new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.putExtra("country",country);
                                setResult(200,intent);
                                finish();
                            }
                        });
                    }
                };
                recyclerView.setAdapter(adapter);
                basicDataResponse = PreferencesUtil.getResponse(SingleTextActivity.this,"basicDataResponse");
                if(basicDataResponse==null||"".equals(basicDataResponse)){
                    requestCountries();
                }else{
                    adapter.setData(basicDataResponse.getCountryList());
                }
                break;
        }
    }
}
