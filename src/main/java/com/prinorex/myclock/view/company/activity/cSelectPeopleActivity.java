/*
 * Shows a paged list of work records for the company whose id is kept in preferences, and lets the
 * user narrow it by job type, district, major and a panel of screening options. Each row can open
 * a job invitation or a resume detail screen. Each filter's current value lives in a view tag (the
 * three label TextViews and the eight grids) or in selectedSkills, and requestRecords reads them
 * all for each request. The tabs open one shared pop-up layer whose panels are filled from basic
 * data, which is cached in preferences or fetched on demand. Both kinds of network reply arrive in
 * dispatchMessage, and each filter change restyles the tabs through resetTabs and reloads page 1.
 */
package com.prinorex.myclock.view.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dordario.alarmclock.entites.ext.BasicData;
import com.dordario.alarmclock.entites.ext.Education;
import com.dordario.alarmclock.entites.ext.JobType;
import com.dordario.alarmclock.entites.ext.JobTypeDetail;
import com.dordario.alarmclock.entites.ext.Major;
import com.dordario.alarmclock.entites.ext.MajorDetail;
import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.ext.SalaryRange;
import com.dordario.alarmclock.entites.ext.SettleType;
import com.dordario.alarmclock.entites.ext.Skill;
import com.dordario.alarmclock.entites.ext.WorkLife;
import com.dordario.alarmclock.entites.ext.WorkRecord;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.request.WorkRecordRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.ShareRecordResponse;
import com.dordario.alarmclock.entites.util.WorkRecordPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.bean.MyBasicData;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.JobTypeAdapter;
import com.prinorex.myclock.view.and.recycler.MyGridView;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SelectableListAdapter;
import com.prinorex.myclock.view.company.adapter.MajorExpandableAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 人力资源筛选界面
 */
public class cSelectPeopleActivity extends AbsActivity implements View.OnClickListener{

    /**
     * Its spinner is started before each filtered reload and stopped in dispatchMessage whenever
     * any reply arrives.
     */
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;              //工作记录列表
    private ImageView emptyImage;
    /**
     * Shows the loaded pages of records; dispatchMessage replaces its data for page 1 and appends
     * the records of later pages.
     */
    private RecyclerAdapter<WorkRecord> workRecordAdapter;

    private ImageView headLeftImage;                //头部左侧图片
    private TextView headText;                      //当前页面名

    // 交互控件
    private LinearLayout typeLayout;                //职位类型控件
    /**
     * Each of the four tab layouts keeps a Boolean tag telling whether its panel is open;
     * resetTabs sets all four back to false.
     */
    private LinearLayout addressLayout;             //工作地区控件
    private LinearLayout professionalLayout;        //招聘专业控件
    private LinearLayout selectLayout;              //筛选控件
    /**
     * The type, address and professional label tags hold the chosen job type detail id, district
     * id and major detail id, or null when that filter is unset; requestRecords sends them with
     * every page request.
     */
    private TextView typeText;                      //职位类型标签
    private TextView addressText;                   //工作地区标签
    private TextView professionalText;              //招聘专业标签
    /**
     * Only its color carries state: resetTabs highlights it when any screening choice is set.
     */
    private TextView selectText;                    //筛选标签
    private ImageView typeIcon;                     //职位类型图标
    private ImageView addressIcon;                  //工作地区图标
    private ImageView professionalIcon;             //招聘专业图标
    private ImageView selectIcon;                   //筛选图标

    private RelativeLayout popLayout;               //弹出层显示布局
    /**
     * Mask behind the pop-up; tapping it clears every filter and reloads page 1.
     */
    private LinearLayout bgLayout;
    private RecyclerView selectRecyclerView;        //职位类型选择
    private ExpandableListView expandList;          //专业选择
    /**
     * Each single-choice grid keeps the id of its chosen item as its view tag, which bindItemView
     * compares against and requestRecords reads; the skill grid instead relies on selectedSkills.
     */
    private MyGridView workLifeGrid;                //工作年限选择
    private MyGridView educationGrid;               //教育程度选择
    private MyGridView salaryGrid;                  //期望薪资选择
    private MyGridView skillGrid;                   //专业技能选择
    private MyGridView settleTypeGrid;              //结算方式选择
    private MyGridView sexGrid;                     //性别选择
    private MyGridView idenGrid;                    //身份选择
    private MyGridView worpGrid;                    //工作性质选择
    private TextView newSelectText;                 //重新选择按钮
    private TextView okSelectText;                  //完成选择按钮
    /**
     * Holds the screening grids and the reset and OK buttons; it is shown only while the screening
     * tab is the one tapped.
     */
    private RelativeLayout selectContainer;         //筛选布局

    /**
     * Each item is a job type group whose nested grid lists that group's details.
     */
    private RecyclerAdapter<JobType> jobTypeAdapter;

    private MajorExpandableAdapter majorAdapter;
    private SelectableListAdapter<WorkLife> workLifeAdapter;
    private SelectableListAdapter<Education> educationAdapter;
    private SelectableListAdapter<SalaryRange> salaryAdapter;
    private SelectableListAdapter<Skill> skillAdapter;
    private SelectableListAdapter<SettleType> settleTypeAdapter;
    private SelectableListAdapter<BasicData> sexAdapter;
    private SelectableListAdapter<BasicData> idenAdapter;
    private SelectableListAdapter<BasicData> worpAdapter;

    /**
     * Read from preferences in onCreate; while it is null, opening a tab sends a new basic data
     * request and the adapters are filled when that reply reaches dispatchMessage.
     */
    private BasicDataResponse basicData;            //基础数据
    /**
     * Position of the one expanded major group, or -1 when no group is expanded.
     */
    private int expandedGroup = -1;

    /**
     * bindFooter reads its row count and page number to decide whether another page exists and
     * which one to fetch.
     */
    private WorkRecordPageView pageView;            //分页数据
    /**
     * Set by bindFooter before a next-page request and cleared by dispatchMessage on any message
     * other than a basic data reply, so bindFooter sends no second next-page request while one is
     * waiting.
     */
    private boolean loadingMore = false;            //下一页请求中

    /**
     * Multi-choice skill selection keyed by the skill's position in the grid; its values supply
     * the skill ids sent with each request.
     */
    private Map<Integer,Skill> selectedSkills = new ArrayMap<>();

    /**
     * 发送请求获取列表数据
     */
    private void requestRecords(int page) {
        // Builds one page request from the company id in preferences, a fixed page size of 10 and
        // every filter read from the view tags, a null tag meaning that filter is unset.
        WorkRecordRequest request = new WorkRecordRequest();
        request.setCompany_id(PreferencesUtil.getString(this,"id"));
        request.setPageNow(page);
        request.setPageSize(10);
        request.setJob_type_detail((String)typeText.getTag());
        request.setWork_area((String)addressText.getTag());
        request.setMajor((String)professionalText.getTag());
        request.setWork_life_id((String)workLifeGrid.getTag());
        request.setEducation((String)educationGrid.getTag());
        request.setSalary__range((String)salaryGrid.getTag());

        // Skill ids are taken from the map's values in its key order; with no skill chosen an
        // empty list is sent.
        List<String> list = new ArrayList<>();
        for (Integer i : selectedSkills.keySet()) {
            list.add(selectedSkills.get(i).getId());
        }
        request.setSkill_id(list);

        request.setSettle__type((String)settleTypeGrid.getTag());
        request.setSex((String)sexGrid.getTag());
        request.setIdentity((String)idenGrid.getTag());
        request.setJob_property((String)worpGrid.getTag());
        // The reply comes back through messageHandler and is handled in dispatchMessage, where
        // page 1 replaces the list and later pages are appended.
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getScreeningResumeListUrl, request);
    }

    /**
     * 重置四个筛选条件图标为正常状态
     */
    private void resetTabs() {
        // Hiding the pop-up and mask here means every caller that changes a filter also dismisses
        // the open panel.
        popLayout.setVisibility(View.GONE);
        bgLayout.setVisibility(View.GONE);

        // A label is highlighted while its filter tag holds an id, so the tab bar shows which
        // filters are active even with every panel closed.
        if ((String)typeText.getTag() != null){
            typeText.setTextColor(0xFF3377FF);
        } else {
            typeText.setTextColor(0xFF333333);
        }

        if ((String)addressText.getTag() != null){
            addressText.setTextColor(0xFF3377FF);
        } else {
            addressText.setTextColor(0xFF333333);
        }

        if ((String)professionalText.getTag() != null){
            professionalText.setTextColor(0xFF3377FF);
        } else {
            professionalText.setTextColor(0xFF333333);
        }

        // The screening tab counts as active when any one of its eight choices is set, a non-empty
        // skill map included.
        if ((String)workLifeGrid.getTag() != null || (String)educationGrid.getTag() != null
                || (String)salaryGrid.getTag() != null || selectedSkills.size()>0
                || (String)settleTypeGrid.getTag() != null || (String)sexGrid.getTag() != null
                || (String)idenGrid.getTag() != null || (String)worpGrid.getTag() != null){
            selectText.setTextColor(0xFF3377FF);
        }else {
            selectText.setTextColor(0xFF333333);
        }

        // All four icons go back to a126 and all backgrounds to bg_fff_6; onClick then restyles
        // only the tab being opened, with a127 and bg_fff_2.
        typeIcon.setImageResource(R.mipmap.a126);
        addressIcon.setImageResource(R.mipmap.a126);
        professionalIcon.setImageResource(R.mipmap.a126);
        selectIcon.setImageResource(R.mipmap.a126);

        typeLayout.setBackgroundResource(R.drawable.bg_fff_6);
        // Because these open flags are cleared here, onClick must read the tapped tab's flag
        // before it calls this method.
        typeLayout.setTag(false);
        addressLayout.setBackgroundResource(R.drawable.bg_fff_6);
        addressLayout.setTag(false);
        professionalLayout.setBackgroundResource(R.drawable.bg_fff_6);
        professionalLayout.setTag(false);
        selectLayout.setBackgroundResource(R.drawable.bg_fff_6);
        selectLayout.setTag(false);
    }

    /**
     * 加载基础数据
     */
    private void loadBasicData() {
        // The progress dialog is dismissed by dispatchMessage when any reply arrives; the basic
        // data reply fills the filter adapters there.
        ProgressDialogUtil.showCustomProgress(this,null);
        //获取基础数据
        BasicDataRequest request = new BasicDataRequest();
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getBasicDataAllUrl, request);
    }

    private void initCheckAdapter() {
        // Starts with no data; setData supplies the job types when the tab opens with cached data
        // or when the basic data reply arrives.
        jobTypeAdapter = new RecyclerAdapter<JobType>(this, R.layout.c_item_select_people, null) {
            @Override
            public void bindItem(CommonViewHolder holder, final JobType item, int position) {
                // The nested grid is given the currently chosen detail id so JobTypeAdapter can
                // mark it, and a listener that reads the tapped JobTypeDetail from the clicked
                // view's tag.
                holder.setText(R.id.name,item.getName());
                ((MyGridView)holder.findView(R.id.item_gridview)).setAdapter(new JobTypeAdapter(cSelectPeopleActivity.this, item.getList(),
                        (String)typeText.getTag(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the detail that is already chosen clears the job type filter and
                        // restores the default label; any other detail replaces the choice. Either
                        // way the panel closes and page 1 reloads with the new filter.
                        final JobTypeDetail jobTypeDetail = (JobTypeDetail)v.getTag();
                        if (typeText.getTag() != null && ((String)typeText.getTag()).equals(jobTypeDetail.getId())) {
                            typeText.setText("职位类型");
                            typeText.setTag(null);
                        } else {
                            typeText.setText(jobTypeDetail.getName());
                            typeText.setTag(jobTypeDetail.getId());
                        }
                        resetTabs();
                        swipeRefresh.setRefreshing(true);
                        requestRecords(1);
                    }
                }));

            }

            @Override
            public void bindFooter(CommonViewHolder holder, int position) {

            }
        };

        // Created empty with the current major id; updateData later supplies the majors and the id
        // to mark.
        majorAdapter = new MajorExpandableAdapter(cSelectPeopleActivity.this, null,(String)professionalText.getTag());
        expandList.setAdapter(majorAdapter);

        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Keeps at most one group open: tapping the open group collapses it and resets
                // expandedGroup to -1, and tapping another collapses the old one first. For
                // example, with group 2 open, tapping 5 collapses 2, expands and selects 5 and
                // stores 5; tapping 5 again collapses it. Returning true stops the list's own
                // expand or collapse from running as well.
                if(expandedGroup!=-1){
                    if(expandedGroup==groupPosition){
                        parent.collapseGroup(expandedGroup); //To collapse the already expanded group
                        expandedGroup=-1;
                        return true;
                    }else{
                        parent.collapseGroup(expandedGroup); //To collapse the already expanded group
                    }

                }
                parent.expandGroup(groupPosition);
                parent.setSelectedGroup(groupPosition);
                expandedGroup=groupPosition;
                return true;
            }
        });
        expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The tapped child is the childPosition-th MajorDetail of that group's Major.
                Major major = (Major) parent.getAdapter().getItem(groupPosition);
                final MajorDetail detail = major.getList().get(childPosition);
                // Same toggle as for job types: tapping the chosen major clears the filter and any
                // other major sets its id; the panel then closes and page 1 reloads.
                if (professionalText.getTag() != null && ((String)professionalText.getTag()).equals(detail.getId())) {
                    professionalText.setText("专业");
                    professionalText.setTag(null);
                } else {
                    professionalText.setText(detail.getName());
                    professionalText.setTag(detail.getId());
                }
                resetTabs();

                swipeRefresh.setRefreshing(true);
                requestRecords(1);
                return true;
            }
        });
        expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just expanded, so only one stays open even
                // when expansion does not come through the group click listener.
                if (majorAdapter != null) {
                    int groups = majorAdapter.getGroupCount();
                    for (int i = 0; i < groups; i++){
                        if (i != groupPosition) {
                            expandList.collapseGroup(i);
                        }
                    }
                }
            }
        });

        // The seven single-choice grids share one pattern: bindItemView highlights the item whose
        // id equals its grid's tag and stores that Boolean in the item view's tag, and a click
        // either clears the grid tag and the selected position or sets both to this item. Nothing
        // is sent until OK is tapped.
        workLifeAdapter = new SelectableListAdapter<WorkLife>(this, null){
            @Override
            public void bindItemView(final WorkLife item, final TextView view, final int position, String tag, int layoutResourceId) {
                view.setText(item.getName());
                boolean hasSelected = false;
                if (workLifeGrid.getTag() != null && ((String)workLifeGrid.getTag()).equals(item.getId())) {
                    view.setBackgroundResource(R.drawable.bg_dce_1);
                    view.setTextColor(0xFF3377FF);
                    hasSelected = true;
                } else {
                    view.setBackgroundResource(R.drawable.bg_fff_2);
                    view.setTextColor(0xFF333333);
                }
                // The click handler reads this flag, so it reflects the selection as it was when
                // the item was bound.
                view.setTag(hasSelected);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, tapping the highlighted item clears this grid's filter,
                        // while tapping another item stores its id and replaces any earlier choice
                        // in the same grid.
                        boolean hasSelected = (boolean)v.getTag();
                        if (hasSelected) {
                            setSelectedPosition(-1);
                            workLifeGrid.setTag(null);
                        } else {
                            setSelectedPosition(position);
                            workLifeGrid.setTag(item.getId());
                        }
                    }
                });
            }
        };
        workLifeGrid.setAdapter(workLifeAdapter);

        // Single-choice pattern for education; the grid tag is sent as the education filter.
        educationAdapter = new SelectableListAdapter<Education>(this, null){
            @Override
            public void bindItemView(final Education item, final TextView view, final int position, String tag, int layoutResourceId) {
                view.setText(item.getName());
                boolean hasSelected = false;
                if (educationGrid.getTag() != null && ((String)educationGrid.getTag()).equals(item.getId())) {
                    view.setBackgroundResource(R.drawable.bg_dce_1);
                    view.setTextColor(0xFF3377FF);
                    hasSelected = true;
                } else {
                    view.setBackgroundResource(R.drawable.bg_fff_2);
                    view.setTextColor(0xFF333333);
                }
                view.setTag(hasSelected);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean hasSelected = (boolean)v.getTag();
                        if (hasSelected) {
                            setSelectedPosition(-1);
                            educationGrid.setTag(null);
                        } else {
                            setSelectedPosition(position);
                            educationGrid.setTag(item.getId());
                        }
                    }
                });
            }
        };
        educationGrid.setAdapter(educationAdapter);

        // Single-choice pattern for salary range; the grid tag is sent as the salary range filter.
        salaryAdapter = new SelectableListAdapter<SalaryRange>(this, null){
            @Override
            public void bindItemView(final SalaryRange item, final TextView view, final int position, String tag, int layoutResourceId) {
                view.setText(item.getName());
                boolean hasSelected = false;
                if (salaryGrid.getTag() != null && ((String)salaryGrid.getTag()).equals(item.getId())) {
                    view.setBackgroundResource(R.drawable.bg_dce_1);
                    view.setTextColor(0xFF3377FF);
                    hasSelected = true;
                } else {
                    view.setBackgroundResource(R.drawable.bg_fff_2);
                    view.setTextColor(0xFF333333);
                }
                view.setTag(hasSelected);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean hasSelected = (boolean)v.getTag();
                        if (hasSelected) {
                            setSelectedPosition(-1);
                            salaryGrid.setTag(null);
                        } else {
                            setSelectedPosition(position);
                            salaryGrid.setTag(item.getId());
                        }
                    }
                });
            }
        };
        salaryGrid.setAdapter(salaryAdapter);

        // Skills allow several choices: an item is highlighted while selectedSkills holds an entry
        // at its position.
        skillAdapter = new SelectableListAdapter<Skill>(this, null){
            @Override
            public void bindItemView(final Skill item, final TextView view, final int position, String tag, int layoutResourceId) {
                view.setText(item.getName());
                if (selectedSkills.get(position) != null) {
                    view.setBackgroundResource(R.drawable.bg_dce_1);
                    view.setTextColor(0xFF3377FF);
                } else {
                    view.setBackgroundResource(R.drawable.bg_fff_2);
                    view.setTextColor(0xFF333333);
                    view.setTag(false);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping toggles the entry for this position and hands the whole map to
                        // the adapter through setCheckedItems; tapping positions 1 then 3 gives
                        // keys 1 and 3, and tapping 1 again leaves only 3.
                        if (selectedSkills.get(position) == null) {
                            selectedSkills.put(position,item);
                        } else {
                            selectedSkills.remove(position);
                        }
                        setCheckedItems(selectedSkills);
                    }
                });
            }
        };
        skillGrid.setAdapter(skillAdapter);

        // Single-choice pattern for settle type; the grid tag is sent as the settle type filter.
        settleTypeAdapter = new SelectableListAdapter<SettleType>(this, null){
            @Override
            public void bindItemView(final SettleType item, final TextView view, final int position, String tag, int layoutResourceId) {
                view.setText(item.getName());
                boolean hasSelected = false;
                if (settleTypeGrid.getTag() != null && ((String)settleTypeGrid.getTag()).equals(item.getId())) {
                    view.setBackgroundResource(R.drawable.bg_dce_1);
                    view.setTextColor(0xFF3377FF);
                    hasSelected = true;
                } else {
                    view.setBackgroundResource(R.drawable.bg_fff_2);
                    view.setTextColor(0xFF333333);
                }
                view.setTag(hasSelected);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean hasSelected = (boolean)v.getTag();
                        if (hasSelected) {
                            setSelectedPosition(-1);
                            settleTypeGrid.setTag(null);
                        } else {
                            setSelectedPosition(position);
                            settleTypeGrid.setTag(item.getId());
                        }
                    }
                });
            }
        };
        settleTypeGrid.setAdapter(settleTypeAdapter);

        // Single-choice pattern for sex; the grid tag is sent as the sex filter.
        sexAdapter = new SelectableListAdapter<BasicData>(this, null){
            @Override
            public void bindItemView(final BasicData item, final TextView view, final int position, String tag, int layoutResourceId) {
                view.setText(item.getName());
                boolean hasSelected = false;
                if (sexGrid.getTag() != null && ((String)sexGrid.getTag()).equals(item.getId())) {
                    view.setBackgroundResource(R.drawable.bg_dce_1);
                    view.setTextColor(0xFF3377FF);
                    hasSelected = true;
                } else {
                    view.setBackgroundResource(R.drawable.bg_fff_2);
                    view.setTextColor(0xFF333333);
                }
                view.setTag(hasSelected);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean hasSelected = (boolean)v.getTag();
                        if (hasSelected) {
                            setSelectedPosition(-1);
                            sexGrid.setTag(null);
                        } else {
                            setSelectedPosition(position);
                            sexGrid.setTag(item.getId());
                        }
                    }
                });
            }
        };
        sexGrid.setAdapter(sexAdapter);

        // Single-choice pattern for identity; the grid tag is sent as the identity filter.
        idenAdapter = new SelectableListAdapter<BasicData>(this, null){
            @Override
            public void bindItemView(final BasicData item, final TextView view, final int position, String tag, int layoutResourceId) {
                view.setText(item.getName());
                boolean hasSelected = false;
                if (idenGrid.getTag() != null && ((String)idenGrid.getTag()).equals(item.getId())) {
                    view.setBackgroundResource(R.drawable.bg_dce_1);
                    view.setTextColor(0xFF3377FF);
                    hasSelected = true;
                } else {
                    view.setBackgroundResource(R.drawable.bg_fff_2);
                    view.setTextColor(0xFF333333);
                }
                view.setTag(hasSelected);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean hasSelected = (boolean)v.getTag();
                        if (hasSelected) {
                            setSelectedPosition(-1);
                            idenGrid.setTag(null);
                        } else {
                            setSelectedPosition(position);
                            idenGrid.setTag(item.getId());
                        }
                    }
                });
            }
        };
        idenGrid.setAdapter(idenAdapter);

        // Single-choice pattern for the worp grid; its tag is sent as the job property filter.
        worpAdapter = new SelectableListAdapter<BasicData>(this, null){
            @Override
            public void bindItemView(final BasicData item, final TextView view, final int position, String tag, int layoutResourceId) {
                view.setText(item.getName());
                boolean hasSelected = false;
                if (worpGrid.getTag() != null && ((String)worpGrid.getTag()).equals(item.getId())) {
                    view.setBackgroundResource(R.drawable.bg_dce_1);
                    view.setTextColor(0xFF3377FF);
                    hasSelected = true;
                } else {
                    view.setBackgroundResource(R.drawable.bg_fff_2);
                    view.setTextColor(0xFF333333);
                }
                view.setTag(hasSelected);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean hasSelected = (boolean)v.getTag();
                        if (hasSelected) {
                            setSelectedPosition(-1);
                            worpGrid.setTag(null);
                        } else {
                            setSelectedPosition(position);
                            worpGrid.setTag(item.getId());
                        }
                    }
                });
            }
        };
        worpGrid.setAdapter(worpAdapter);
    }

    private void initViews() {
        // Looks up the views and wires the click listeners; it must run before initCheckAdapter,
        // whose adapters and listeners use these fields.
        headLeftImage = (ImageView)findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView)findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("筛选人力资源库");

        typeLayout = (LinearLayout)findViewById(R.id.title_type);
        // Every tab starts closed; onClick casts these tags to boolean, so they must be set before
        // the first tap.
        typeLayout.setTag(false);
        typeLayout.setOnClickListener(this);
        addressLayout = (LinearLayout)findViewById(R.id.title_address);
        addressLayout.setTag(false);
        addressLayout.setOnClickListener(this);
        professionalLayout = (LinearLayout)findViewById(R.id.title_professional);
        professionalLayout.setTag(false);
        professionalLayout.setOnClickListener(this);
        selectLayout = (LinearLayout)findViewById(R.id.title_select);
        selectLayout.setTag(false);
        selectLayout.setOnClickListener(this);

        typeText = (TextView)findViewById(R.id.type_t);
        addressText = (TextView)findViewById(R.id.address_t);
        professionalText = (TextView)findViewById(R.id.professional_t);
        selectText = (TextView)findViewById(R.id.select_t);
        typeIcon = (ImageView)findViewById(R.id.type_i);
        addressIcon = (ImageView)findViewById(R.id.address_i);
        professionalIcon = (ImageView)findViewById(R.id.professional_i);
        selectIcon = (ImageView)findViewById(R.id.select_i);
        popLayout = (RelativeLayout)findViewById(R.id.pop_layout);
        bgLayout = (LinearLayout)findViewById(R.id.bg_layout);
        // The mask, the head image, the four tabs and the two screening buttons all use this
        // activity as click listener and are handled in onClick.
        bgLayout.setOnClickListener(this);
        selectRecyclerView = (RecyclerView)findViewById(R.id.selectrecycleListView);
        // Its adapter is attached only when the job type tab opens.
        selectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        expandList = (ExpandableListView)findViewById(R.id.expend_list);
        workLifeGrid = (MyGridView)findViewById(R.id.item_gridview1);
        educationGrid = (MyGridView)findViewById(R.id.item_gridview2);
        salaryGrid = (MyGridView)findViewById(R.id.item_gridview3);
        skillGrid = (MyGridView)findViewById(R.id.item_gridview4);
        settleTypeGrid = (MyGridView)findViewById(R.id.item_gridview5);
        sexGrid = (MyGridView)findViewById(R.id.item_gridview6);
        idenGrid = (MyGridView)findViewById(R.id.item_gridview7);
        worpGrid = (MyGridView)findViewById(R.id.item_gridview8);
        selectContainer = (RelativeLayout)findViewById(R.id.select_relative);
        newSelectText = (TextView)findViewById(R.id.new_select);
        newSelectText.setOnClickListener(this);
        okSelectText = (TextView)findViewById(R.id.ok_select);
        okSelectText.setOnClickListener(this);

        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe);
        recyclerView = (RecyclerView)findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyImage = (ImageView)findViewById(R.id.kong);
    }

    @Override
    public void onClick(View v) {
        // flag1 holds whether the tapped tab's panel was open before resetTabs cleared every flag.
        boolean flag1;
        switch (v.getId()) {
            case R.id.head_left_img: //标题栏左侧返回按钮
                finish();
                break;
            case R.id.title_type:   //职位类型点击事件
                // The three panels share popLayout, so each tab shows its own panel and hides the
                // other two.
                selectRecyclerView.setVisibility(View.VISIBLE);
                expandList.setVisibility(View.GONE);
                selectContainer.setVisibility(View.GONE);
                // Trace: on a closed tab flag1 is false, resetTabs closes everything, the branch
                // styles this tab and shows the panel, and the tag becomes true; a second tap
                // reads true, resetTabs closes the panel, the branch is skipped and the tag
                // becomes false.
                flag1 = (boolean)typeLayout.getTag();
                resetTabs();
                if (!flag1) {
                    typeLayout.setBackgroundResource(R.drawable.bg_fff_2);
                    typeText.setTextColor(0xFF3377FF);
                    typeIcon.setImageResource(R.mipmap.a127);
                    if (popLayout.getVisibility()==View.GONE) popLayout.setVisibility(View.VISIBLE);
                    bgLayout.setVisibility(View.VISIBLE);
                    // Without basic data a request is sent and dispatchMessage later fills
                    // jobTypeAdapter; the adapter is attached to the list either way.
                    if (basicData == null || "".equals(basicData)) {
                        loadBasicData();
                    } else {
                        jobTypeAdapter.setData(basicData.getJobTypeList());
                    }
                    selectRecyclerView.setAdapter(jobTypeAdapter);
                }
                typeLayout.setTag(!flag1);
                break;
            case R.id.title_address:    //工作地区点击事件
                // The area is picked on the job form's three-level picker; the chosen district's
                // label and id set the filter, and page 1 reloads.
                resetTabs();
                showAreaPicker();
                break;
            case R.id.title_professional:   //招聘专业点击事件
                selectRecyclerView.setVisibility(View.GONE);
                expandList.setVisibility(View.VISIBLE);
                selectContainer.setVisibility(View.GONE);
                flag1 = (boolean)professionalLayout.getTag();
                resetTabs();
                if (!flag1) {
                    professionalLayout.setBackgroundResource(R.drawable.bg_fff_2);
                    professionalText.setTextColor(0xFF3377FF);
                    professionalIcon.setImageResource(R.mipmap.a127);
                    if (popLayout.getVisibility()==View.GONE) popLayout.setVisibility(View.VISIBLE);
                    bgLayout.setVisibility(View.VISIBLE);
                    if (basicData == null || "".equals(basicData)) {
                        loadBasicData();
                    } else {
                        // The current major id is passed so the chosen major stays marked when the
                        // panel reopens.
                        majorAdapter.updateData(basicData.getMajorList(), (String)professionalText.getTag());
                    }
                }
                professionalLayout.setTag(!flag1);
                break;
            case R.id.title_select:     //筛选点击事件
                selectRecyclerView.setVisibility(View.GONE);
                expandList.setVisibility(View.GONE);
                selectContainer.setVisibility(View.VISIBLE);
                flag1 = (boolean)selectLayout.getTag();
                resetTabs();
                if (!flag1) {
                    selectLayout.setBackgroundResource(R.drawable.bg_fff_2);
                    selectText.setTextColor(0xFF3377FF);
                    selectIcon.setImageResource(R.mipmap.a127);
                    if (popLayout.getVisibility()==View.GONE) popLayout.setVisibility(View.VISIBLE);
                    bgLayout.setVisibility(View.VISIBLE);
                    // All eight screening adapters are filled from basic data; the grid tags keep
                    // earlier choices, so those items still show as selected.
                    if (basicData == null || "".equals(basicData)) {
                        loadBasicData();
                    } else {
                        workLifeAdapter.setItems(basicData.getWorkLifList());
                        educationAdapter.setItems(basicData.getEduList());
                        salaryAdapter.setItems(basicData.getSalaryRanges());
                        skillAdapter.setItems(basicData.getSkillList());
                        settleTypeAdapter.setItems(basicData.getSettleTypes());
                        sexAdapter.setItems(basicData.getSexList());
                        idenAdapter.setItems(basicData.getIdenList());
                        worpAdapter.setItems(basicData.getWorpList());
                    }
                }
                selectLayout.setTag(!flag1);
                break;
            case R.id.bg_layout:        //遮罩点击事件
                // Tapping the mask discards every filter, not only those of the open panel, and
                // reloads page 1 unfiltered.
                typeText.setText("职位类型");
                typeText.setTag(null);
                addressText.setText("区域");
                addressText.setTag(null);
                professionalText.setText("专业");
                professionalText.setTag(null);
                selectText.setText("筛选");
                selectText.setTag(null);

                workLifeGrid.setTag(null);
                educationGrid.setTag(null);
                salaryGrid.setTag(null);
                selectedSkills.clear();
                settleTypeGrid.setTag(null);
                sexGrid.setTag(null);
                idenGrid.setTag(null);
                worpGrid.setTag(null);

                resetTabs();
                swipeRefresh.setRefreshing(true);
                requestRecords(1);
                break;
            case R.id.new_select:       //重新选择按钮点击事件
                // Clears both the adapters' selection and the tags requestRecords reads, but sends
                // no request; the list changes only after OK or another filter action.
                workLifeAdapter.clearSelection();
                educationAdapter.clearSelection();
                salaryAdapter.clearSelection();
                skillAdapter.clearSelection();
                settleTypeAdapter.clearSelection();
                sexAdapter.clearSelection();
                idenAdapter.clearSelection();
                worpAdapter.clearSelection();

                workLifeGrid.setTag(null);
                educationGrid.setTag(null);
                salaryGrid.setTag(null);
                selectedSkills.clear();
                settleTypeGrid.setTag(null);
                sexGrid.setTag(null);
                idenGrid.setTag(null);
                worpGrid.setTag(null);
                break;
            case R.id.ok_select:        //完成选择按钮点击事件
                // Applies the screening choices made in the panel by closing it and reloading page
                // 1 with every current filter.
                popLayout.setVisibility(View.GONE);
                bgLayout.setVisibility(View.GONE);
                resetTabs();
                swipeRefresh.setRefreshing(true);
                requestRecords(1);
                break;
        }
    }

    private void showAreaPicker() {
        // Reads and parses area.json on each call, then builds the three parallel lists the picker
        // needs: cityList[i] holds province i's cities and countryList[i][j] holds the districts
        // of city j in province i.
        ArrayList<MyBasicData> provinceList = cSendJobActivity.parseAreaJson(cSendJobActivity.readAssetFile(this, "area.json"));
        List<List<MyBasicData.MyBasicData2>> cityList = new ArrayList<>();
        final List<List<List<MyBasicData.MyBasicData1>>> countryList = new ArrayList<>();
        for (MyBasicData province : provinceList) {
            cityList.add(province.getChildList());
            List<List<MyBasicData.MyBasicData1>> countries = new ArrayList<>();
            for (MyBasicData.MyBasicData2 city : province.getChildList()) {
                countries.add(city.getChildList());
            }
            countryList.add(countries);
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three picked indices address countryList directly, so the filter is always a
                // district; picking 2, 0 and 4 uses the fifth district of the first city of the
                // third province, whose name becomes the label and whose id the tag.
                MyBasicData.MyBasicData1 country = countryList.get(options1).get(options2).get(options3);
                addressText.setText(country.getName());
                addressText.setTag(country.getId());
                resetTabs();
                swipeRefresh.setRefreshing(true);
                requestRecords(1);
            }
        }).setTitleText("").setSubmitColor(0xff3377ff).setCancelColor(0xff3377ff).setContentTextSize(20).build();
        // The lists must stay aligned by index with provinceList, because the picker uses the
        // first index to choose the city list and the first two to choose the district list.
        pvOptions.setPicker(provinceList, cityList, countryList);
        pvOptions.show();
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Every reply, of either type, first dismisses the progress dialog and stops the refresh
        // spinner.
        ProgressDialogUtil.dismissProgress();
        swipeRefresh.setRefreshing(false);
        // Any message except a basic data reply ends a pending next-page load, letting bindFooter
        // request again; a null message counts as well.
        if (msg == null || !(msg.obj instanceof BasicDataResponse)) loadingMore = false;
        if (msg != null && msg.obj instanceof ShareRecordResponse) {
            ShareRecordResponse response = (ShareRecordResponse) msg.obj;
            String serverCode = response.getServerCode();
            // On code 200 the page is kept for bindFooter, and page 1 replaces the list while
            // later pages append: replies for pages 1, 2 and 3 of 10 rows each leave 30 rows. Any
            // other code shows the server's message and leaves the list as it was.
            if ("200".equals(serverCode)) {
                pageView = response.getWorkRecordPageView();
                if (pageView != null) {
                    int pageNow = pageView.getPageNow();
                    if (pageNow == 1) {
                        workRecordAdapter.setData(pageView.getRecords());
                    } else {
                        workRecordAdapter.addData(pageView.getRecords());
                    }
                    // The empty image follows the adapter's total count after the merge, so an
                    // empty later page keeps earlier rows on screen.
                    emptyImage.setVisibility(workRecordAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // A successful reply without a page clears the list and shows the empty image.
                    workRecordAdapter.setData((List<WorkRecord>)null);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
        if (msg != null && msg.obj instanceof BasicDataResponse) {
            BasicDataResponse response = (BasicDataResponse) msg.obj;
            String serverCode = response.getServerCode();
            if ("200".equals(serverCode)) {
                // The data is stored under basicDataResponse, which onCreate reads on a later
                // start, and then pushed into each filter adapter, with the current major id
                // passed for marking.
                PreferencesUtil.putResponse(this, "basicDataResponse", response);
                jobTypeAdapter.setData(response.getJobTypeList());
                majorAdapter.updateData(response.getMajorList(), (String)professionalText.getTag());
                workLifeAdapter.setItems(response.getWorkLifList());
                educationAdapter.setItems(response.getEduList());
                salaryAdapter.setItems(response.getSalaryRanges());
                skillAdapter.setItems(response.getSkillList());
                settleTypeAdapter.setItems(response.getSettleTypes());
                sexAdapter.setItems(response.getSexList());
                idenAdapter.setItems(response.getIdenList());
                worpAdapter.setItems(response.getWorpList());
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content out under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.c_activity_select_people);
        // initViews must run before initCheckAdapter, which uses the views it looks up.
        this.initViews();

        this.initCheckAdapter();

        //设置下拉刷页面事件侦听器
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always reloads page 1, which replaces the list in dispatchMessage.
                requestRecords(1);
            }
        });

        // The record adapter has a footer row used for paging; it is attached before the first
        // request so dispatchMessage has an adapter to fill.
        workRecordAdapter = new RecyclerAdapter<WorkRecord>(this, R.layout.c_item_select, R.layout.paging_listview_footview, null) {
            @Override
            public void bindItem(CommonViewHolder holder, final WorkRecord item, int position) {
                // Math.random()*4 truncates to 0, 1, 2 or 3, picking one of four backgrounds at
                // random on each bind, so a row may change background when it is rebound.
                int shu=(int)(Math.random()*4);
                switch (shu){
                    case 0:
                        holder.setBackgroundRes(R.id.item_father,R.mipmap.a119);
                        break;
                    case 1:
                        holder.setBackgroundRes(R.id.item_father,R.mipmap.a120);
                        break;
                    case 2:
                        holder.setBackgroundRes(R.id.item_father,R.mipmap.a121);
                        break;
                    case 3:
                        holder.setBackgroundRes(R.id.item_father,R.mipmap.a122);
                        break;
                }


                holder.setText(R.id.item_name, item.getReal_name());
                holder.setText(R.id.item_message,item.getUnit_name());

                //发起职位邀请
                holder.setOnClick(R.id.send_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The invitation screen receives the record's user id under the key id.
                        Intent intent=new Intent(cSelectPeopleActivity.this,cJobInviteActivity.class);
                        intent.putExtra("id",item.getUser_id());
                        startActivity(intent);
                    }
                });
                //打开人才详情
                holder.setOnClick(R.id.item_father, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(cSelectPeopleActivity.this, cResumeDataActivity.class);
                        // The detail screen gets a Resume carrying only the user id and the status
                        // value "100".
                        Resume resume=new Resume();
                        resume.setUser_id(item.getUser_id());
                        resume.setStatus("100");
                        intent.putExtra("resume",resume);
                        startActivity(intent);

                    }
                });

            }

            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
                // While the server's row count is greater than the footer's position, the footer
                // shows and, unless a request is pending, the page after pageView's current one is
                // fetched. For example, with 23 rows and the footer at position 10 page 2 is
                // requested; at position 23 the footer hides.
                if (pageView.getRowCount() > position) {
                    holder.setVisible(R.id.footview, true);
                    if (!loadingMore) {
                        loadingMore = true;
                        requestRecords(pageView.getPageNow() + 1);
                    }
                } else {
                    holder.setVisible(R.id.footview, false);
                }
            }
        };
        recyclerView.setAdapter(workRecordAdapter);

        // The first load shows the progress dialog, which dispatchMessage dismisses.
        ProgressDialogUtil.showCustomProgress(this,null);
        requestRecords(1);

        // Basic data cached by an earlier reply is used if present; otherwise it is requested
        // along with the first page.
        basicData = PreferencesUtil.getResponse(this, "basicDataResponse");
        if (basicData == null || "".equals(basicData)) {
            loadBasicData();
        }
    }
}
