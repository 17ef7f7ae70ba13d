/*
 * Edits the user's job intention. It loads the saved intention from the server, then fills five
 * option grids and a list of job types with nested detail grids. The options come from the shared
 * sHomeActivity.basicData, and the saved choices are highlighted. Two grids, property and
 * application status, are single-choice and keep the chosen id in the grid view's own tag. The
 * settle type, salary and welfare grids and the job type details are multi-choice and keep
 * selections in maps keyed by position. Save reads the tags and maps, joins ids into
 * comma-terminated strings and sends them. The load reply goes to the handler field, while the
 * save reply goes through dispatchMessage.
 */
package com.prinorex.myclock.view.student.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.BasicData;
import com.dordario.alarmclock.entites.ext.JobType;
import com.dordario.alarmclock.entites.ext.JobTypeDetail;
import com.dordario.alarmclock.entites.ext.SalaryRange;
import com.dordario.alarmclock.entites.ext.SettleType;
import com.dordario.alarmclock.entites.ext.Welfare;
import com.dordario.alarmclock.entites.request.UserJobIntensionRequest;
import com.dordario.alarmclock.entites.response.UserJobIntensionResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.MyGridView;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SelectableListAdapter;
import com.prinorex.myclock.view.student.adapter.JobTypeAdapter;
import com.prinorex.myclock.view.student.sHomeActivity;

import java.util.Map;

public class sMyWorkIntentionActivity extends AbsActivity implements View.OnClickListener {


    private ImageView headLeftImage;

    private TextView headTitle;

    private TextView headRightText;

    private MyGridView propertyGrid;

    private MyGridView settleTypeGrid;

    private MyGridView salaryRangeGrid;

    private MyGridView statusGrid;

    private MyGridView welfareGrid;

    private RecyclerView jobTypeRecycler;

    private LinearLayout sonLayout;

    private SelectableListAdapter<BasicData> propertyAdapter;

    private SelectableListAdapter<SettleType> settleTypeAdapter;

    private SelectableListAdapter<SalaryRange> salaryRangeAdapter;

    private SelectableListAdapter<BasicData> applicationStatusAdapter;

    private SelectableListAdapter<Welfare> welfareAdapter;

    private RecyclerAdapter<JobType> jobTypeAdapter;

    /**
     * In these maps, a position that is present means selected. Entries are added during binding
     * for saved choices and toggled on click, and saveIntention iterates the maps to build its id
     * strings.
     */
    private Map<Integer, SettleType> selectedSettleTypes = new ArrayMap<>();

    private Map<Integer, SalaryRange> selectedSalaryRanges = new ArrayMap<>();

    private Map<Integer, Welfare> selectedWelfares = new ArrayMap<>();

    /**
     * The key joins the job-type row position and the detail position as text, so row 2, detail 5
     * gives the key "25".
     */
    private Map<String, JobTypeDetail> selectedJobTypeDetails = new ArrayMap<>();

    /**
     * The saved detail ids from the load response, as one string. Nested grids check each detail
     * id against it while binding; null or empty highlights nothing.
     */
    private String jobTypeDetail;

    private void initAdapters() {

        // Single-choice grid. A click on an item whose tag is true clears the selection to -1 and
        // nulls the grid tag. Otherwise the click selects this position and stores the item id in
        // propertyGrid's tag, which saveIntention sends as the job property.
        propertyAdapter = new SelectableListAdapter<BasicData>(this, null) {
            @Override
            public void bindItemView(final BasicData item, final TextView text,final  int position, String checkedItems, int itemState) {
                text.setText(item.getName());
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if((Boolean) v.getTag()){
                            setSelectedPosition(-1);
                            propertyGrid.setTag(null);
                        }else {
                            setSelectedPosition(position);
                            propertyGrid.setTag(item.getId());
                        }
                    }
                });
                // Only when itemState is 3 and a non-empty checked string is given, an item is
                // highlighted if its id occurs anywhere in that string. For checkedItems "3,7," an
                // item with id "7" turns blue, and its tag becomes true.
                if (itemState == 3) {
                    if (checkedItems!=null && checkedItems.length() > 0) {
                        item.getId();
                        if(checkedItems.indexOf(item.getId()) == -1){
                            text.setBackgroundResource(R.drawable.bg_fff_2);
                            text.setTextColor(0xFF333333);
                            text.setTag(false);
                            propertyGrid.setTag(null);
                        }else {
                            text.setBackgroundResource(R.drawable.bg_dce_1);
                            text.setTextColor(0xFF3377FF);
                            text.setTag(true);
                            propertyGrid.setTag(item.getId());
                        }
                    }
                }
            }
        };
        propertyGrid.setAdapter(propertyAdapter);

        settleTypeAdapter = new SelectableListAdapter<SettleType>(this,
            null) {
            @Override
            public void bindItemView(final SettleType item, final TextView text,final  int position,
                                     String checkedItems, int itemState) {
                text.setText(item.getName());
                // Multi-choice toggle. An absent position is added and a present one removed, then
                // the whole map is passed back to the adapter through setCheckedItems.
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(selectedSettleTypes.get(position)==null){
                            selectedSettleTypes.put(position,item);
                        }else {
                            selectedSettleTypes.remove(position);
                        }
                        setCheckedItems(selectedSettleTypes);
                    }
                });
                if (itemState == 3) {
                    if (checkedItems!=null && checkedItems.length() > 0) {
                        if(checkedItems.indexOf(item.getId()) == -1){
                            text.setBackgroundResource(R.drawable.bg_fff_2);
                            text.setTextColor(0xFF333333);
                        }else {
                            // Saved matches are put into the map while binding, so saving without
                            // touching the grid resends them.
                            selectedSettleTypes.put(position,item);
                            text.setBackgroundResource(R.drawable.bg_dce_1);
                            text.setTextColor(0xFF3377FF);
                        }
                    }
                }
            }
        };
        settleTypeGrid.setAdapter(settleTypeAdapter);

        // Same multi-choice pattern as settle types, backed by selectedSalaryRanges.
        salaryRangeAdapter = new SelectableListAdapter<SalaryRange>(this,
            null) {
            @Override
            public void bindItemView(final SalaryRange item, final TextView text, final int position,
                                     String checkedItems, int itemState) {
                text.setText(item.getName());
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(selectedSalaryRanges.get(position)==null){
                            selectedSalaryRanges.put(position,item);
                        }else {
                            selectedSalaryRanges.remove(position);
                        }
                        setCheckedItems(selectedSalaryRanges);
                    }
                });
                if (itemState == 3) {
                    if (checkedItems!=null && checkedItems.length() > 0) {
                        if(checkedItems.indexOf(item.getId()) == -1){
                            text.setBackgroundResource(R.drawable.bg_fff_2);
                            text.setTextColor(0xFF333333);
                        }else {
                            selectedSalaryRanges.put(position,item);
                            text.setBackgroundResource(R.drawable.bg_dce_1);
                            text.setTextColor(0xFF3377FF);
                        }
                    }
                }
            }
        };
        salaryRangeGrid.setAdapter(salaryRangeAdapter);

        // Same single-choice pattern as the property grid, but the chosen id lives in statusGrid's
        // tag and is sent as the application status.
        applicationStatusAdapter = new SelectableListAdapter<BasicData>(this, null) {
            @Override
            public void bindItemView(final BasicData item, final TextView text,final  int position, String checkedItems, int itemState) {
                text.setText(item.getName());
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if((Boolean) v.getTag()){
                            setSelectedPosition(-1);
                            statusGrid.setTag(null);
                        }else {
                            setSelectedPosition(position);
                            statusGrid.setTag(item.getId());
                        }
                    }
                });
                if (itemState == 3) {
                    if (checkedItems!=null && checkedItems.length() > 0) {
                        if(checkedItems.indexOf(item.getId()) == -1){
                            text.setBackgroundResource(R.drawable.bg_fff_2);
                            text.setTextColor(0xFF333333);
                            text.setTag(false);
                            statusGrid.setTag(null);
                        }else {
                            text.setBackgroundResource(R.drawable.bg_dce_1);
                            text.setTextColor(0xFF3377FF);
                            text.setTag(true);
                            statusGrid.setTag(item.getId());
                        }
                    }
                }
            }
        };
        statusGrid.setAdapter(applicationStatusAdapter);

        // Same multi-choice pattern again, backed by selectedWelfares.
        welfareAdapter = new SelectableListAdapter<Welfare>(this,null) {
            @Override
            public void bindItemView(final Welfare item, final TextView text, final int position,
                                     String checkedItems, int itemState) {
                text.setText(item.getName());
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(selectedWelfares.get(position)==null){
                            selectedWelfares.put(position,item);
                        }else {
                            selectedWelfares.remove(position);
                        }
                        setCheckedItems(selectedWelfares);
                    }
                });
                if (itemState == 3) {
                    if (checkedItems!=null && checkedItems.length() > 0) {
                        if(checkedItems.indexOf(item.getId()) == -1){
                            text.setBackgroundResource(R.drawable.bg_fff_2);
                            text.setTextColor(0xFF333333);
                        }else {
                            selectedWelfares.put(position,item);
                            text.setBackgroundResource(R.drawable.bg_dce_1);
                            text.setTextColor(0xFF3377FF);
                        }
                    }
                }
            }
        };
        welfareGrid.setAdapter(welfareAdapter);

        // Each job-type row shows its name and builds a nested grid over that type's detail list.
        // The row position is captured so detail clicks can form keys for selectedJobTypeDetails.
        jobTypeAdapter = new RecyclerAdapter<JobType>(this, R.layout.c_item_select_people, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
            }

            @Override
            public void bindItem(final CommonViewHolder h, JobType data, final int position) {
                h.setText(R.id.name, data.getName());
                final MyGridView myGridView = (MyGridView) h.findView(R.id.item_gridview);
                myGridView.setAdapter(new JobTypeAdapter(sMyWorkIntentionActivity.this, data.getList()) {
                    @Override
                    public void bindDetailView(final JobTypeDetail data, final TextView item, final int j) {
                        Log.i("----------", "" + j);
                        // Selected details are keyed by job type position and detail position
                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A click updates the item's colors directly and toggles the map
                                // entry. Unlike the flat grids, no adapter refresh happens here.
                                if(selectedJobTypeDetails.get(position+""+j)==null){
                                    item.setBackgroundResource(R.drawable.bg_dce_1);
                                    item.setTextColor(0xFF3377FF);
                                    selectedJobTypeDetails.put(position+""+j,data);
                                }else {
                                    item.setBackgroundResource(R.drawable.bg_fff_2);
                                    item.setTextColor(0xFF333333);
                                    selectedJobTypeDetails.remove(position+""+j);
                                }
                            }
                        });
                        // Highlights and records saved details by checking whether the detail id
                        // occurs in jobTypeDetail. Like the other grids, a detail saved earlier is
                        // kept unless the user clicks it off.
                        if(jobTypeDetail!=null&&jobTypeDetail.length()>0){
                            if(jobTypeDetail.indexOf(data.getId()) == -1){
                                item.setBackgroundResource(R.drawable.bg_fff_2);
                                item.setTextColor(0xFF333333);
                            }else {
                                item.setBackgroundResource(R.drawable.bg_dce_1);
                                item.setTextColor(0xFF3377FF);
                                selectedJobTypeDetails.put(position+""+j,data);
                            }
                        }
                    }
                });
            }
        };
        jobTypeRecycler.setAdapter(jobTypeAdapter);
    }

    /**
     * Binds the header and the grid and recycler views, and must run before initAdapters, which
     * attaches adapters to these fields. With nested scrolling off, the recycler scrolls with its
     * parent instead of on its own. sonLayout stays in its layout state until a load succeeds.
     */
    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headTitle = (TextView) findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("求职意向");
        headRightText = (TextView) findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setText("保存");
        headRightText.setOnClickListener(this);

        propertyGrid = (MyGridView) findViewById(R.id.item_gridview2);
        settleTypeGrid = (MyGridView) findViewById(R.id.item_gridview3);
        salaryRangeGrid = (MyGridView) findViewById(R.id.item_gridview4);
        statusGrid = (MyGridView) findViewById(R.id.item_gridview5);
        welfareGrid = (MyGridView) findViewById(R.id.item_gridview6);
        jobTypeRecycler = (RecyclerView) findViewById(R.id.selectrecycleListView);
        jobTypeRecycler.setLayoutManager(new LinearLayoutManager(this));
        jobTypeRecycler.setNestedScrollingEnabled(false);
        sonLayout = (LinearLayout) findViewById(R.id.son_layout);

    }

    /**
     * Each single choice is sent as the grid tag's id, or "" when nothing is chosen. Each multi
     * choice is sent as every selected id followed by a comma: selected ids "2" and "5" give
     * "2,5,", and no selection gives "". The id order follows the map's key iteration.
     */
    private void saveIntention() {
        ProgressDialogUtil.showCustomProgress(this, null);
        UserJobIntensionRequest userJobIntensionRequest = new UserJobIntensionRequest();
        userJobIntensionRequest.setUser_id(PreferencesUtil.getString(this, "id"));
        userJobIntensionRequest.setJob_property(
                propertyGrid.getTag()!=null?(String)propertyGrid.getTag():"");
        String settletypeStr = "";
        for(Integer position: selectedSettleTypes.keySet()) {
            settletypeStr+=selectedSettleTypes.get(position).getId()+",";
        }
        userJobIntensionRequest.setSettle_type(
                settletypeStr);
        String salaryStr = "";
        for(Integer position: selectedSalaryRanges.keySet()) {
            salaryStr+=selectedSalaryRanges.get(position).getId()+",";
        }
        userJobIntensionRequest.setSalary_range(
                salaryStr);
        userJobIntensionRequest.setApplication_status(
                statusGrid.getTag()!=null?(String)statusGrid.getTag():"");
        String welfareStr = "";
        for(Integer position: selectedWelfares.keySet()) {
            welfareStr+=selectedWelfares.get(position).getId()+",";
        }
        userJobIntensionRequest.setWelfare(
                welfareStr);
        String jobTypeDetailStr = "";
        for(String position: selectedJobTypeDetails.keySet()) {
            jobTypeDetailStr+=selectedJobTypeDetails.get(position).getId()+",";
        }
        userJobIntensionRequest.setJob_type_detail(
                jobTypeDetailStr);
        // The reply is handled by dispatchMessage.
        TokenRequestSender.sendVerifiedRequest(this, messageHandler,
                ApiUrls.addUserJobIntensionUrl, userJobIntensionRequest);
    }

    /**
     * Sends only the user id. Passing the handler field rather than messageHandler routes the
     * reply to the code that fills the grids.
     */
    private void loadIntention(){
        ProgressDialogUtil.showCustomProgress(this, null);
        UserJobIntensionRequest userJobIntensionRequest = new UserJobIntensionRequest();
        userJobIntensionRequest.setUser_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, handler,
            ApiUrls.getUserJobIntensionUrl, userJobIntensionRequest);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The progress dialog is dismissed for any message. Only a job-intention response with
        // code "200" closes the screen, and other codes just show the server's message.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof UserJobIntensionResponse) {
            UserJobIntensionResponse res = (UserJobIntensionResponse) msg.obj;
            if ("200".equals(res.getServerCode())) {
                ToastUtil.showShortToast(this, res.getMessage());
                finish();
            } else {
                ToastUtil.showShortToast(this, res.getMessage());
            }
        }
    }

    // Receives the saved job intention and fills the option grids with it
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Shows the server message only on failure. On success the grids are filled without a
            // toast.
            ProgressDialogUtil.dismissProgress();
            if (msg != null && msg.obj instanceof UserJobIntensionResponse) {
                UserJobIntensionResponse res = (UserJobIntensionResponse) msg.obj;
                if ("200".equals(res.getServerCode())) {
                    // Each adapter gets its option list from the shared sHomeActivity.basicData
                    // together with the saved id string for matching. basicData must already be
                    // filled, or these calls throw on null.
                    propertyAdapter.setItemsWithExtra(sHomeActivity.basicData.getWorpList(),res.getJob_property());
                    settleTypeAdapter.setItemsWithExtra(sHomeActivity.basicData.getSettleTypes(),res.getSettle_type());
                    salaryRangeAdapter.setItemsWithExtra(sHomeActivity.basicData.getSalaryRanges(),res.getSalary_range());
                    applicationStatusAdapter.setItemsWithExtra(sHomeActivity.basicData.getApplicationStatus(),res.getApplicaiton_status());
                    welfareAdapter.setItemsWithExtra(sHomeActivity.basicData.getWelList(),res.getWelfare());
                    // Stored before setData, so the nested detail grids bound for these rows can
                    // see the saved detail ids.
                    jobTypeDetail = res.getJob_type_detail();
                    jobTypeAdapter.setData(sHomeActivity.basicData.getJobTypeList());
                    // The section becomes visible only after a successful load, so the user never
                    // sees empty grids.
                    sonLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showShortToast(sMyWorkIntentionActivity.this, res.getMessage());
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_left_img:
            finish();
            break;
        case R.id.head_right_text:
            // Unlike the resume screen, save here does not hide the keyboard first.
            saveIntention();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.s_activity_my_work_intention);
        // Views first, because initAdapters attaches adapters to the grids found here. The
        // adapters come next, because the load reply feeds data into them.
        initViews();
        initAdapters();
        loadIntention();
    }
}
