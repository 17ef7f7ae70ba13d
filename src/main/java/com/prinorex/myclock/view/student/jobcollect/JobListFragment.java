/*
 * Shows a paged, filterable list of job postings, lets the user apply to a job, and can turn up to
 * nine selected postings into shareable image cards. Filter choices live in grid view tags and in
 * several maps; loadJobs reads all of them into one request. The reply, like every background
 * result, arrives in messageHandler, which replaces or extends the list. Scrolling to the footer
 * asks for the next page, guarded by loadingMore. Sharing runs in two background passes: one
 * builds preview cards with QR codes and posts 10001, the other renders the cards to JPEG files
 * and posts 10002 or 10003.
 */
package com.prinorex.myclock.view.student.jobcollect;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.BasicData;
import com.dordario.alarmclock.entites.ext.Country;
import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.JobType;
import com.dordario.alarmclock.entites.ext.JobTypeDetail;
import com.dordario.alarmclock.entites.ext.SalaryRange;
import com.dordario.alarmclock.entites.ext.SettleType;
import com.dordario.alarmclock.entites.ext.Welfare;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.dordario.alarmclock.entites.util.JobReleasePageView;
import com.google.gson.Gson;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.bubble.BubbleView;
import com.prinorex.myclock.view.and.bean.MyBasicData;
import com.prinorex.myclock.view.and.dialog.ImageDialog;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.MyGridView;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SelectableListAdapter;
import com.prinorex.myclock.view.student.activity.sJobDataActivity;
import com.prinorex.myclock.view.student.activity.sJobDataPTActivity;
import com.prinorex.myclock.view.student.activity.sMessageActivity;
import com.prinorex.myclock.view.student.activity.sMyDataResumeActivity;
import com.prinorex.myclock.view.student.adapter.JobTypeAdapter;
import com.prinorex.myclock.view.student.sHomeActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;

import com.prinorex.myclock.view.and.back.BackHandledFragment;

/**
 * 首页fragment
 */
public class JobListFragment extends BackHandledFragment implements View.OnClickListener {

    /**
     * Host context captured in onAttach. Adapters, toasts, preference reads and the receiver
     * registration all use it, so it is null until the fragment is attached.
     */
    private Context context;

    /**
     * The left header button toggles the host drawer and the right one opens the message screen;
     * headLeftLayout also supplies the window token for hiding the keyboard on every click.
     */
    private RelativeLayout headLeftLayout;            //头部左侧按钮
    private RelativeLayout headRightLayout;           //头部右侧按钮
    /**
     * Badge dots. pointReceiver broadcasts can show them, and onResume shows or hides them from
     * preference flags.
     */
    private ImageView redPoint;
    private ImageView redPointLeft;
    /**
     * Headers for the job type panel and the filter panel. Each carries a Boolean tag meaning its
     * panel is open, and onClick unboxes that tag directly.
     */
    private LinearLayout propertyLayout,selectLayout;       //职位属性，筛选
    /**
     * Dimming overlay shown while a panel is open. Tapping it closes the panel, drops every filter
     * and reloads page 1.
     */
    private LinearLayout bgLayout;                    //背景蒙板

    /**
     * itemAddress opens the address picker, and addressText shows the chosen
     * "province-city-county" names. Its text also counts as an active filter in the ok_select
     * check.
     */
    private TextView itemAddress,addressText;
    /**
     * Ids chosen in the three-level address picker. They are sent as province, city and county,
     * and are reset to empty strings when filters are cleared.
     */
    private String provinceId,cityId,countryId;

    /**
     * Single-choice grid. Its view tag holds the selected item's id or null, and loadJobs sends
     * that tag as the job property filter; sexGrid and identityGrid follow the same tag
     * convention.
     */
    private MyGridView jobPropertyGrid;               //工作性质
    private SelectableListAdapter<BasicData> jobPropertyAdapter;
    private MyGridView sexGrid;               //性别
    private SelectableListAdapter<BasicData> sexAdapter;
    private MyGridView identityGrid;               //身份
    private SelectableListAdapter<BasicData> identityAdapter;
    /**
     * Multi-choice grid. Selections are kept in settleTypeMap by grid position; the salary range
     * and welfare grids below work the same way with their own maps.
     */
    private MyGridView settleTypeGrid;                  //结算方式
    private SelectableListAdapter<SettleType> settleTypeAdapter;
    private MyGridView salaryRangeGrid;                 //月薪范围
    private SelectableListAdapter<SalaryRange> salaryRangeAdapter;
    private MyGridView welfareGrid;                     //公司福利
    private SelectableListAdapter<Welfare> welfareAdapter;

    /**
     * Container shared by both panels. onClick shows selectRecycler for the job type panel or
     * selectView for the filter panel inside it.
     */
    private RelativeLayout popLayout;                        //显示筛选部分的父布局
    /**
     * Header label and arrow for each panel. The label turns highlighted when its panel is open or
     * its filters are active, and the arrow swaps between an open and a closed image.
     */
    private TextView propertyText,selectText;              //职位属性，筛选
    private ImageView propertyImg,selectImg;
    /**
     * Free-text search. Its content is read only when a request is built, so typing alone does not
     * trigger a reload.
     */
    private EditText searchEdit;


    private LinearLayout selectView;

    /**
     * Confirm button of the panel. Like ok_select it closes the panels and reloads page 1, but it
     * does not count the address as an active filter.
     */
    private TextView selectButton;
    private RecyclerView selectRecycler;
    /**
     * Outer list of job type groups. Each row hosts a grid of JobTypeDetail entries, whose
     * selections go into jobTypeDetailMap under keys such as "2-3".
     */
    private RecyclerAdapter<JobType> jobTypeAdapter;

    // 条件
    private Map<String, JobTypeDetail> jobTypeDetailMap = new ArrayMap<>();
    /**
     * Filter maps keyed by grid position. A key therefore matches an item only while the grid
     * keeps the same item order. loadJobs joins the ids of the values; countryMap is only read and
     * cleared in this fragment.
     */
    private Map<Integer, Country> countryMap = new ArrayMap<>();
    private Map<Integer, SettleType> settleTypeMap = new ArrayMap<>();
    private Map<Integer, SalaryRange> salaryRangeMap = new ArrayMap<>();
    private Map<Integer, Welfare> welfareMap = new ArrayMap<>();
    /**
     * Clears the filters of whichever panel is open; ok_select closes the panels and applies the
     * filters.
     */
    private TextView newSelectText;  //清空
    private TextView okSelectText;  //确定    关闭弹出界面
    /**
     * The spinner is started before each page 1 load and stopped by messageHandler on any message.
     */
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView jobRecycler;
    /**
     * Job list adapter with a footer row. Binding the footer is what triggers paging.
     */
    private RecyclerAdapter<JobRelease> jobAdapter;

    /**
     * Most recent page returned by the server. Its page number and total row count decide whether
     * the footer requests more; it stays null until the first reply.
     */
    private JobReleasePageView jobPageView;
    /**
     * Set when the footer sends a next-page request. messageHandler clears it for any code below
     * 10000, so the footer sends no second request while one is pending.
     */
    private boolean loadingMore = false;

    /**
     * Empty-state image, shown when the adapter holds no rows after a reply or when the reply
     * carries no page.
     */
    private ImageView emptyImg;
    //分享
    private ImageView shareImg;
    /**
     * Badge next to the share icon showing how many jobs are selected. It is visible only in share
     * mode.
     */
    private TextView shareText;
    /**
     * Jobs chosen for sharing, keyed by job id so a job cannot be added twice. The row click
     * handler caps it at nine. It is created in onCreateView before the adapters that read it.
     */
    private Map<String, JobRelease> shareSelectedMap;

    //地址数据
    private ArrayList<MyBasicData> areaList = new ArrayList<>();
    /**
     * Parallel picker data. Index i of areaList, cityList and countryList describes the same
     * province, and index j inside cityList.get(i) matches countryList.get(i).get(j).
     */
    private ArrayList<ArrayList<MyBasicData.MyBasicData2>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<MyBasicData.MyBasicData1>>> countryList = new ArrayList<>();

    /**
     * Creates and attaches the adapters for the job list, the job type panel and the six filter
     * grids. It dereferences views found by initViews and reads shareSelectedMap, so both must
     * exist first.
     */
    private void initAdapters() {

        // One generator shared by all row binds. Each bind draws a new index, so a row's left
        // image can change when it is rebound.
        Random rand=new Random();

        // 招聘列表
        jobAdapter = new RecyclerAdapter<JobRelease>(context, R.layout.s_item_all_job, R.layout.paging_listview_footview, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, final int position) {
                // Paging trigger. For example, with 25 total rows and the footer bound at position
                // 10, page pageNow+1 is requested and the footer spinner stays visible; at
                // position 25 the footer is hidden.
                if (jobPageView.getRowCount() > position) {
                    holder.setVisible(R.id.footview, true);
                    if (!loadingMore) {
                        loadingMore = true;
                        // loadingMore is raised before the call, so a second footer bind before
                        // the reply does not request the same page again.
                        loadJobs(jobPageView.getPageNow() + 1);
                    }
                } else {
                    holder.setVisible(R.id.footview, false);
                }
            }

            @Override
            public void bindItem(CommonViewHolder holder, final JobRelease job, int position) {
                // shareImg's Boolean tag marks share mode. Only then does each row show a tick
                // icon, filled when the row's job id is in shareSelectedMap.
                if((Boolean) shareImg.getTag()){   //显示分享勾
                    holder.setVisible(R.id.item_share_img,true);
                    holder.setImageRes(R.id.item_share_img,shareSelectedMap.get(job.getId())!=null&&shareSelectedMap.get(job.getId()) instanceof JobRelease?R.mipmap.a123:R.mipmap.a124);
                }else{      //隐藏分享勾
                    holder.setVisible(R.id.item_share_img,false);
                }
                holder.setOnClick(R.id.item_share_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tick removes a selected job, or adds an unselected one
                        // unless nine are already held. In every case the count badge is
                        // refreshed.
                        if(shareSelectedMap.get(job.getId())!=null&&shareSelectedMap.get(job.getId()) instanceof JobRelease){
                            shareSelectedMap.remove(job.getId());
                            holder.setImageRes(R.id.item_share_img,R.mipmap.a124);
                        }else{
                            if(shareSelectedMap.size()>=9){
                                ToastUtil.showShortToast(context,"一次最多生成9张图片");
                            }else{
                                shareSelectedMap.put(job.getId(),job);
                                holder.setImageRes(R.id.item_share_img,R.mipmap.a123);
                            }
                        }
                        shareText.setText(""+shareSelectedMap.size());
                    }
                });
                // Refreshes the badge on every bind, not only on taps, so it matches the map after
                // a list reload.
                shareText.setText(""+shareSelectedMap.size());
                // Picks one of four decorative images at random.
                int a = rand.nextInt(4);
                switch (a){
                    case 0:
                        holder.setImageRes(R.id.left_img,R.mipmap.b001);
                        break;
                    case 1:
                        holder.setImageRes(R.id.left_img,R.mipmap.b002);
                        break;
                    case 2:
                        holder.setImageRes(R.id.left_img,R.mipmap.b003);
                        break;
                    case 3:
                        holder.setImageRes(R.id.left_img,R.mipmap.b004);
                        break;
                }
                holder.setText(R.id.job_title, job.getJob_name());
                // Only when salary unit is "1" is the settle type name appended after " | ", and
                // only when that name is present. Both branches set the same money text; no amount
                // is shown when is_negotiated is "0".
                String property = "";
                if ("1".equals(job.getSalary_unit())) {
                    holder.setText(R.id.money, "0".equals(job.getIs_negotiated()) ? "" : job.getSalary() + "");
                    if(job.getSettle__type_name()!=null){
                        property = job.getJob_property_name() + " | " + job.getSettle__type_name();
                    }else{
                        property = job.getJob_property_name();
                    }

                } else {
                    holder.setText(R.id.money, "0".equals(job.getIs_negotiated()) ? "" : job.getSalary() + "");
                    property = job.getJob_property_name();
                }
                holder.setText(R.id.property, property);
                // A null detail name is shown as no text rather than passed to the view.
                holder.setText(R.id.type_detail, job.getJob_type_detail_name() == null || "".equals(job.getJob_type_detail_name()) ? "" : job.getJob_type_detail_name());
                holder.setText(R.id.address, job.getWork_address_country_name());
                // The red-package marker appears only for payment type "0" or "1". These are the
                // same two types the share card turns into a reward line.
                if(job.getPayment_type()!= null && ("0".equals(job.getPayment_type()) || "1".equals(job.getPayment_type()))){
                    holder.setVisible(R.id.red_package,true);
                }else{
                    holder.setVisible(R.id.red_package,false);
                }
                // Company type "1" or "2" rows show comp_name, hide the apply button, show the
                // platform marker and open sJobDataPTActivity. Every other row shows company_name
                // and opens sJobDataActivity with the job id and how="0".
                if(job.getComp_type()!= null && ("1".equals(job.getComp_type()) || "2".equals(job.getComp_type()))){
                    holder.setText(R.id.company, job.getComp_name());
                    holder.setVisible(R.id.job_apply, false);
                    holder.setVisible(R.id.pingtai, true);
                    holder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, sJobDataPTActivity.class);
                            intent.putExtra("", job.getId());
                            JobListFragment.this.startActivity(intent);
                        }
                    });

                }else {
                    holder.setText(R.id.company, job.getCompany_name());
                    holder.setVisible(R.id.job_apply, true);
                    holder.setVisible(R.id.pingtai, false);
                    holder.setOnClick(R.id.father_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, sJobDataActivity.class);
                        intent.putExtra("id", job.getId());
                            intent.putExtra("how", "0");
                        JobListFragment.this.startActivity(intent);
                        }
                    });

                    // isOKSend decides the apply button. When false, the button is greyed and a
                    // tap only shows a toast; when true, a tap sends the application.
                    if (!job.isOKSend()) {
                        holder.setText(R.id.job_apply, "");
                        holder.setBackgroundRes(R.id.job_apply, R.drawable.bg_ddd_1);
                        holder.setTextColorRes(R.id.job_apply, R.color.C666666);
                        holder.setOnClick(R.id.job_apply, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.showShortToast(context, "");
                            }
                        });
                    } else {
                        holder.setText(R.id.job_apply, "");
                        holder.setBackgroundRes(R.id.job_apply, R.drawable.bg_3377ff_2);
                        holder.setTextColorRes(R.id.job_apply, R.color.white);
                        holder.setOnClick(R.id.job_apply, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After sending, a BubbleView animates from the top centre of the
                                // tapped button to the top centre of the host's home_four view.
                                // Both points are window coordinates because the bubble is added
                                // to the window's decor view. For example, a button at x=900 that
                                // is 120 px wide starts at x=960.
                                applyForJob(job.getId());
                                int[] location = new int[2];
                                v.getLocationInWindow(location);
                                int wid = (v.getRight()-v.getLeft())/2;
                                Point src = new Point(location[0]+wid, location[1]);
                                // This lookup expects the host activity's layout to contain a
                                // LinearLayout with id home_four.
                                final LinearLayout fromView = (LinearLayout) JobListFragment.this.getActivity().findViewById(R.id.home_four);
                                int[] location2 = new int[2];
                                fromView.getLocationInWindow(location2);
                                int wid2 = (fromView.getRight()-fromView.getLeft())/2;
                                Point dst = new Point(location2[0]+wid2, location2[1]);
                                BubbleView bubbleView = new BubbleView(context);
                                bubbleView.animateCurve(src, dst);
                                ((ViewGroup) JobListFragment.this.getActivity().getWindow().getDecorView()).addView(bubbleView);
                            }
                        });
                    }
                }

            }
        };
        jobRecycler.setAdapter(jobAdapter);

        // Pull to refresh requests page 1, which messageHandler treats as a replacement of the
        // list.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJobs(1);
            }
        });


        // Job type panel: one row per JobType, with a nested grid of its details.
        jobTypeAdapter = new RecyclerAdapter<JobType>(context, R.layout.c_item_select_people, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {

            }

            @Override
            public void bindItem(CommonViewHolder holder, final JobType job, final int position) {
                holder.setText(R.id.name,job.getName());

                MyGridView view = (MyGridView) holder.findView(R.id.item_gridview);
                view.setAdapter(new JobTypeAdapter(context,job.getList()){
                    @Override
                    public void bindDetailView(final JobTypeDetail jobTypeDetail, final TextView textView, final int positionGrid) {
                        Log.i("----------",""+positionGrid);
                        if(jobTypeDetailMap.get(position+"-"+positionGrid)!=null){
                            textView.setBackgroundResource(R.drawable.bg_dce_1);
                            textView.setTextColor(0xFF3377FF);
                        }
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(jobTypeDetailMap.get(position+"-"+positionGrid)==null){
                                    textView.setBackgroundResource(R.drawable.bg_dce_1);
                                    textView.setTextColor(0xFF3377FF);
                                    jobTypeDetailMap.put(position+"-"+positionGrid,jobTypeDetail);
                                }else{
                                    textView.setBackgroundResource(R.drawable.bg_fff_2);
                                    textView.setTextColor(0xFF333333);
                                    jobTypeDetailMap.remove(position+"-"+positionGrid);
                                }
                            }
                        });
                    }
                });
            }
        };
        selectRecycler.setAdapter(jobTypeAdapter);

        // Single-choice grid. The item whose id equals the grid's tag is highlighted and its view
        // gets a true tag. Tapping a highlighted item clears the grid tag and passes -1 to
        // setSelectedPosition; tapping another item stores its id instead.
        jobPropertyAdapter = new SelectableListAdapter<BasicData>(context,null) {
            @Override
            public void bindItemView(final BasicData item, final TextView itemView, final int position, String where, int type) {
                itemView.setText(item.getName());
                boolean flag = false;
                // The grid tag, not the adapter, is the source of truth for the selection, so
                // clearing the tag in onClick is enough to unselect after the items are reset.
                if (jobPropertyGrid.getTag() != null && ((String)jobPropertyGrid.getTag()).equals(item.getId())) {
                    itemView.setBackgroundResource(R.drawable.bg_dce_1);
                    itemView.setTextColor(0xFF3377FF);
                    flag = true;
                } else {
                    itemView.setBackgroundResource(R.drawable.bg_fff_2);
                    itemView.setTextColor(0xFF333333);
                }
                // The per-cell Boolean tag records whether this cell is the current choice. The
                // click handler reads it to decide between selecting and clearing.
                itemView.setTag(flag);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if((Boolean) v.getTag()) {
                            setSelectedPosition(-1);
                            jobPropertyGrid.setTag(null);
                        }else{
                            setSelectedPosition(position);
                            jobPropertyGrid.setTag(item.getId());
                        }
                    }
                });
            }
        };
        jobPropertyGrid.setAdapter(jobPropertyAdapter);

        // Same single-choice rule as jobPropertyAdapter. The choice is kept in sexGrid's tag and
        // sent as the sex filter.
        sexAdapter = new SelectableListAdapter<BasicData>(context,null) {
            @Override
            public void bindItemView(final BasicData item, final TextView itemView, final int position, String where, int type) {
                itemView.setText(item.getName());
                boolean flag = false;
                if (sexGrid.getTag() != null && ((String)sexGrid.getTag()).equals(item.getId())) {
                    itemView.setBackgroundResource(R.drawable.bg_dce_1);
                    itemView.setTextColor(0xFF3377FF);
                    flag = true;
                } else {
                    itemView.setBackgroundResource(R.drawable.bg_fff_2);
                    itemView.setTextColor(0xFF333333);
                }
                itemView.setTag(flag);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if((Boolean) v.getTag()) {
                            setSelectedPosition(-1);
                            sexGrid.setTag(null);
                        }else{
                            setSelectedPosition(position);
                            sexGrid.setTag(item.getId());
                        }
                    }
                });
            }
        };
        sexGrid.setAdapter(sexAdapter);

        // Same single-choice rule, with the choice kept in identityGrid's tag and sent as the
        // identity filter.
        identityAdapter = new SelectableListAdapter<BasicData>(context,null) {
            @Override
            public void bindItemView(final BasicData item, final TextView itemView, final int position, String where, int type) {
                itemView.setText(item.getName());
                boolean flag = false;
                if (identityGrid.getTag() != null && ((String)identityGrid.getTag()).equals(item.getId())) {
                    itemView.setBackgroundResource(R.drawable.bg_dce_1);
                    itemView.setTextColor(0xFF3377FF);
                    flag = true;
                } else {
                    itemView.setBackgroundResource(R.drawable.bg_fff_2);
                    itemView.setTextColor(0xFF333333);
                }
                itemView.setTag(flag);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if((Boolean) v.getTag()) {
                            setSelectedPosition(-1);
                            identityGrid.setTag(null);
                        }else{
                            setSelectedPosition(position);
                            identityGrid.setTag(item.getId());
                        }
                    }
                });
            }
        };
        identityGrid.setAdapter(identityAdapter);

        // Multi-choice grid. settleTypeMap holds the chosen items by position; a tap toggles the
        // entry and passes the whole map to setCheckedItems. The highlight is recomputed from the
        // map on every bind, so it follows the map after a reset.
        settleTypeAdapter = new SelectableListAdapter<SettleType>(context,null) {
            @Override
            public void bindItemView(final SettleType item, final TextView itemView, final int position, String where, int type) {
                itemView.setText(item.getName());
                if (settleTypeMap.get(position) != null ) {
                    itemView.setBackgroundResource(R.drawable.bg_dce_1);
                    itemView.setTextColor(0xFF3377FF);
                } else {
                    itemView.setBackgroundResource(R.drawable.bg_fff_2);
                    itemView.setTextColor(0xFF333333);
                    itemView.setTag(false);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(settleTypeMap.get(position)==null){
                            settleTypeMap.put(position,item);
                        }else{
                            settleTypeMap.remove(position);
                        }
                        setCheckedItems(settleTypeMap);
                    }
                });
            }
        };
        settleTypeGrid.setAdapter(settleTypeAdapter);


        // Same multi-choice rule, backed by salaryRangeMap and sent as the salary range filter.
        salaryRangeAdapter = new SelectableListAdapter<SalaryRange>(context,null) {
            @Override
            public void bindItemView(final SalaryRange item, final TextView itemView, final int position, String where, int type) {
                itemView.setText(item.getName());
                if (salaryRangeMap.get(position) != null ) {
                    itemView.setBackgroundResource(R.drawable.bg_dce_1);
                    itemView.setTextColor(0xFF3377FF);
                } else {
                    itemView.setBackgroundResource(R.drawable.bg_fff_2);
                    itemView.setTextColor(0xFF333333);
                    itemView.setTag(false);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(salaryRangeMap.get(position)==null){
                            salaryRangeMap.put(position,item);
                        }else{
                            salaryRangeMap.remove(position);
                        }
                        setCheckedItems(salaryRangeMap);
                    }
                });
            }
        };
        salaryRangeGrid.setAdapter(salaryRangeAdapter);

        // Same multi-choice rule, backed by welfareMap and sent as the welfare filter.
        welfareAdapter = new SelectableListAdapter<Welfare>(context,null) {
            @Override
            public void bindItemView(final Welfare item, final TextView itemView, final int position, String where, int type) {
                itemView.setText(item.getName());
                if (welfareMap.get(position) != null ) {
                    itemView.setBackgroundResource(R.drawable.bg_dce_1);
                    itemView.setTextColor(0xFF3377FF);
                } else {
                    itemView.setBackgroundResource(R.drawable.bg_fff_2);
                    itemView.setTextColor(0xFF333333);
                    itemView.setTag(false);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(welfareMap.get(position)==null){
                            welfareMap.put(position,item);
                        }else{
                            welfareMap.remove(position);
                        }
                        setCheckedItems(welfareMap);
                    }
                });
            }
        };
        welfareGrid.setAdapter(welfareAdapter);
    }



    /**
     * Opens a three-column picker over the parallel lists. On confirm it writes the three names
     * joined by "-" into addressText and stores the three ids. The indexes come straight from the
     * picker, so the lists must keep the shape built by loadAreaData.
     */
    private void showAddressPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                addressText.setText(areaList.get(option1).getName() + "-" + cityList.get(option1).get(option2).getName() + "-" + countryList.get(option1).get(option2).get(option3).getName());
                provinceId = areaList.get(option1).getId();
                cityId = cityList.get(option1).get(option2).getId();
                countryId = countryList.get(option1).get(option2).get(option3).getId();
            }
        }).setTitleText("").setSubmitColor(0xFF3377FF).setCancelColor(0xFF3377FF).setContentTextSize(20).build();
        // Passing all three lists makes the picker link the columns: choosing a province narrows
        // the cities, and choosing a city narrows the counties.
        pvOptions.setPicker(areaList, cityList, countryList);
        pvOptions.show();
    }

    /**
     * Builds the picker data from assets/area.json. areaList is replaced by the parsed provinces,
     * while cityList and countryList each gain one entry per province. Example: a province with
     * city A (three counties) and city B (none) adds [A, B] to cityList and [[c1, c2, c3],
     * [placeholder]] to countryList.
     */
    private void loadAreaData() {

        String json = readAssetText(context,"area.json");
        ArrayList<MyBasicData> list = parseAreaJson(json);

        areaList =list;

        //选项1
        for (int j=0;j<list.size();j++){
            //遍历该省份的所有城市
            ArrayList<MyBasicData.MyBasicData2> cityList1 = new ArrayList<>();
            //该省份的所有地区列表（第三极）
            ArrayList<ArrayList<MyBasicData.MyBasicData1>> country = new ArrayList<>();
            // A province whose child list is null would throw here; the parsed data is expected to
            // give each province a city list.
            for (int c=0; c<list.get(j).getChildList().size(); c++){
                cityList1.add(list.get(j).getChildList().get(c));
                //该城市的所有地区列表
                ArrayList<MyBasicData.MyBasicData1> countryList = new ArrayList<>();
                //如果该省份的城市列表的地区列表有数据，全部放进集合
                //如果没有数据，则放入一个空对象占坑，否则联动无法实现
                if(list.get(j).getChildList().get(c).getChildList() == null ||
                        list.get(j).getChildList().get(c).getChildList().size() == 0){
                    countryList.add(new MyBasicData.MyBasicData1());
                } else {
                    countryList.addAll(list.get(j).getChildList().get(c).getChildList());
                }
                country.add(countryList);
            }
            // Outside the inner loop, the name countryList refers to the field again, so the
            // province's list of county lists is appended to the field and not to a per-city
            // local.
            cityList.add(cityList1);
            //该省份的所有地区列表（第三极）
            countryList.add(country);
        }
    }


    /**
     * Picks one of seven colour schemes at random and applies it to a share card's background,
     * reward box and texts. It runs once when a card is built and again on each tap of go_real, so
     * each tap rerolls, possibly to the same scheme.
     */
    private void applyCardTheme(LinearLayout father,LinearLayout jobSendMoneyLayout,
                                TextView jobSendMoneyText1,TextView jobSendMoneyText2,TextView jobSendMoneyText3,
                                TextView jobSendMoneyText4,TextView jobSendMoneyText5, TextView codeName, TextView codeName1){
        Random rand=new Random();

        int a = rand.nextInt(7);
        // Cases 0 to 6 cover every value nextInt(7) can return, so each call sets all nine views.
        switch (a){
            case 0:
                father.setBackgroundResource(R.mipmap.j09);
                jobSendMoneyLayout.setBackgroundResource(R.drawable.bg_e2ff2c_1);
                jobSendMoneyText1.setTextColor(context.getResources().getColor(R.color.C000000));
                jobSendMoneyText2.setTextColor(context.getResources().getColor(R.color.C3377ff));
                jobSendMoneyText3.setTextColor(context.getResources().getColor(R.color.C000000));
                jobSendMoneyText4.setTextColor(context.getResources().getColor(R.color.C000000));
                jobSendMoneyText5.setTextColor(context.getResources().getColor(R.color.white));
                codeName.setTextColor(context.getResources().getColor(R.color.white));
                codeName1.setTextColor(context.getResources().getColor(R.color.white));

                break;
            case 1:
                father.setBackgroundResource(R.mipmap.j03);
                jobSendMoneyLayout.setBackgroundResource(R.drawable.bg_ff1800_1);
                jobSendMoneyText1.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText2.setTextColor(context.getResources().getColor(R.color.C000000));
                jobSendMoneyText3.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText4.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText5.setTextColor(context.getResources().getColor(R.color.white));
                codeName.setTextColor(context.getResources().getColor(R.color.white));
                codeName1.setTextColor(context.getResources().getColor(R.color.white));

                break;
            case 2:
                father.setBackgroundResource(R.mipmap.j04);
                jobSendMoneyLayout.setBackgroundResource(R.drawable.bg_00d08b_1);
                jobSendMoneyText1.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText2.setTextColor(context.getResources().getColor(R.color.C000000));
                jobSendMoneyText3.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText4.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText5.setTextColor(context.getResources().getColor(R.color.white));
                codeName.setTextColor(context.getResources().getColor(R.color.white));
                codeName1.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 3:
                father.setBackgroundResource(R.mipmap.j08);
                jobSendMoneyLayout.setBackgroundResource(R.drawable.bg_e71532_1);
                jobSendMoneyText1.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText2.setTextColor(context.getResources().getColor(R.color.C000000));
                jobSendMoneyText3.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText4.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText5.setTextColor(context.getResources().getColor(R.color.white));
                codeName.setTextColor(context.getResources().getColor(R.color.white));
                codeName1.setTextColor(context.getResources().getColor(R.color.white));
                break;
            // Scheme 4 is the only one that gives the fifth line and both code names dark text,
            // because its background differs from the others.
            case 4:
                father.setBackgroundResource(R.mipmap.j05);
                jobSendMoneyLayout.setBackgroundResource(R.drawable.bg_3377ff_);
                jobSendMoneyText1.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText2.setTextColor(context.getResources().getColor(R.color.C1eff00));
                jobSendMoneyText3.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText4.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText5.setTextColor(context.getResources().getColor(R.color.C000000));
                codeName.setTextColor(context.getResources().getColor(R.color.C000000));
                codeName1.setTextColor(context.getResources().getColor(R.color.C000000));
                break;
            case 5:
                father.setBackgroundResource(R.mipmap.j06);
                jobSendMoneyLayout.setBackgroundResource(R.drawable.bg_ffb11c_1);
                jobSendMoneyText1.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText2.setTextColor(context.getResources().getColor(R.color.Ce81532));
                jobSendMoneyText3.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText4.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText5.setTextColor(context.getResources().getColor(R.color.white));
                codeName.setTextColor(context.getResources().getColor(R.color.white));
                codeName1.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 6:
                father.setBackgroundResource(R.mipmap.j07);
                jobSendMoneyLayout.setBackgroundResource(R.drawable.bg_0055ff_1);
                jobSendMoneyText1.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText2.setTextColor(context.getResources().getColor(R.color.C00ff30));
                jobSendMoneyText3.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText4.setTextColor(context.getResources().getColor(R.color.white));
                jobSendMoneyText5.setTextColor(context.getResources().getColor(R.color.white));
                codeName.setTextColor(context.getResources().getColor(R.color.white));
                codeName1.setTextColor(context.getResources().getColor(R.color.white));
                break;

        }

    }

   // 把预览页面保存成图片，完成后以flag2通知
   private void shareViewsAsImages(final List<View> views, final int flag2){
       // Runs off the main thread and reports to messageHandler with what set to flag2 (10002 or
       // 10003 from the preview dialog), or to 20001 if a file could not be saved.
       new Thread(new Runnable() {
           @Override
           public void run() {
               Message message = messageHandler.obtainMessage();
               // flag counts the views, so only the first saved file is kept and sent in
               // message.obj.
               int flag=0;
               int what = flag2;
               File file0 = null;
               for(View view:views) {
                   flag++;
                   // Hides the location text and the go_real tap target before rendering, so
                   // neither appears in the image. They stay hidden afterwards.
                   view.findViewById(R.id.location_text).setVisibility(View.GONE);
                   view.findViewById(R.id.go_real).setVisibility(View.GONE);
                   // Measuring with UNSPECIFIED specs and laying out at the measured size gives
                   // the view its natural size, which the bitmap is then sized from. createBitmap
                   // rejects a zero width or height.
                   view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                           View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                   view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                   Canvas c = new Canvas(bm);
                   view.draw(c);
                   // Each image gets a random UUID name in the external storage root, so repeated
                   // shares do not overwrite earlier files.
                   File file = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + ".jpg");
                   Log.i("--------",file.toString());
                   File file2 = BitmapUtil.saveBitmapToFile(file, bm);
                   // A failed save turns the whole result into 20001 with no file and stops at
                   // that view. Files saved before it remain on disk.
                   if (file2==null){
                       what=20001;
                       file0=null;
                       break;
                   }else{
                       if(flag==1){
                           file0=file2;
                       }
                   }
                   // The media scanner broadcast makes each saved file visible to gallery apps.
                   context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file2)));
               }
               message.what = what;
               message.obj =file0;
               messageHandler.sendMessage(message);
           }
       }).start();
   }

    /**
     * Single receiver for network replies and share-thread results. Each message first dismisses
     * any progress dialog and stops the refresh spinner. Typed replies are handled after the
     * switch by checking the class of message.obj, whatever the what code.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ProgressDialogUtil.dismissProgress();
            swipeRefresh.setRefreshing(false);
            // 10001 and up come from the share threads, not from a request.
            if (message.what < 10000) {
                loadingMore = false;
            }
            switch (message.what) {
                // Codes below 10000 come from requests. 292 and 293 may carry a String, which is
                // shown as a long toast.
                case 291:
                    ToastUtil.showShortToast(context, "");
                    break;
                case 292:
                    if (message.obj != null && message.obj instanceof String) {
                        ToastUtil.showLongToast(context, (String) message.obj);
                    }
                    message.obj = null;
                    break;
                case 293:
                    if (message.obj != null && message.obj instanceof String) {
                        ToastUtil.showLongToast(context, (String) message.obj);
                    }
                    message.obj = null;
                    break;

                case 294:
                    ToastUtil.showShortToast(context, "");
                    break;
                //发送图到微信
                case 10002:
                    // Opens the first saved image with ACTION_VIEW, limited to one fixed package
                    // and wrapped in a chooser. From API 24 on, a file URI cannot be handed to
                    // another app, so a content URI from BitmapUtil is used together with a read
                    // grant.
                    Intent share2Wx = new Intent();
                    File files = null;
                    if(message.obj!=null){
                        files =(File) message.obj;
                    }
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = BitmapUtil.getUriForFile(context,files);
                        share2Wx.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(files);
                    }
                    share2Wx.setPackage("com.tencent.mm");
                    share2Wx.addCategory(Intent.CATEGORY_DEFAULT);
                    share2Wx.setAction(Intent.ACTION_VIEW);
                    share2Wx.setDataAndType(uri, "image/*");
                    startActivity(Intent.createChooser(share2Wx, ""));

                    break;
                //保存本地
                case 10003:
                    // 10003 follows a save-only run, so the only step left is the confirmation
                    // toast.
                    ToastUtil.showShortToast(context, "本地保存已完成");
                    break;
                case 20001:
                    ToastUtil.showShortToast(context, "");
                    break;
                //分享预览
                case 10001:
                    // The preview views built by the share_img thread. The dialog's confirm button
                    // leaves share mode and offers two actions. Both render these same views to
                    // files; the first posts 10002 and the second 10003.
                    final List<View> shareViewList = (List<View>) message.obj;
                    final ImageDialog imageDialog = new ImageDialog(context,getActivity().getWindowManager());
                    imageDialog.show(shareViewList, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Leaving share mode here resets the icon and the badge but keeps
                            // shareSelectedMap. The map is cleared the next time share mode is
                            // entered.
                            shareImg.setTag(false);
                            shareImg.setImageResource(R.mipmap.b24);
                            shareText.setText("");
                            shareText.setVisibility(View.GONE);
                            jobAdapter.notifyDataSetChanged();
                            imageDialog.dismiss();

                            final ShareDialog shareDialog = new ShareDialog(context,getActivity().getWindowManager());
                            shareDialog.showConfirmDialog("分享步骤:\n1.自动保存图片到相册。\n2.手动添加图片到朋友圈。","","","",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v2) {
                                            shareDialog.dismiss();
                                            // The progress dialog shown here is dismissed when
                                            // shareViewsAsImages posts its result.
                                            ProgressDialogUtil.showCustomProgress(context, "正在生成图片,请耐心等候!");
                                            shareViewsAsImages(shareViewList,10002);
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v2) {
                                            shareDialog.dismiss();
                                            ProgressDialogUtil.showCustomProgress(context, "正在生成图片,请耐心等候!");
                                            shareViewsAsImages(shareViewList,10003);
                                        }
                                    });
                        }
                    });
                    break;
            }

            // Job list reply with server code "200". Page 1 replaces the adapter data and any
            // later page appends to it. The empty-state image shows whenever the adapter ends up
            // with no items, and a null page view clears the list.
            if(message!=null&&(message.obj instanceof JobReleaseResponse)){
                JobReleaseResponse jobReleaseResponse = (JobReleaseResponse) message.obj;

                if ("200".equals(jobReleaseResponse.getServerCode())) {
                    jobPageView = jobReleaseResponse.getJobReleasePageView();
                    if(jobPageView!=null){
                        if (jobPageView.getPageNow() == 1) {
                            jobAdapter.setData(jobPageView.getRecords());
                        } else {
                            jobAdapter.addData(jobPageView.getRecords());
                        }
                        emptyImg.setVisibility(jobAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }else{
                        jobAdapter.setData(null);
                        emptyImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showShortToast(context, jobReleaseResponse.getMessage());
                }
            }

            // Apply reply with code "200". Flag "1" opens a dialog whose confirm button leads to
            // sMyDataResumeActivity. Any other flag reloads page 1, then stores and broadcasts
            // "point_shenqing" so other screens can update their badges.
            if(message!=null&&(message.obj instanceof ResumeResponse)){
                ResumeResponse response = (ResumeResponse) message.obj;

                if ("200".equals(response.getServerCode())) {
                        //flag 1 去填写简历
                    if(response.getFlag() != null && "1".equals(response.getFlag()) ){
                        final ShareDialog dialog = new ShareDialog(context,getActivity().getWindowManager());
                        dialog.showConfirmDialog("","","","",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        startActivity(new Intent(context, sMyDataResumeActivity.class));
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                    }else {
                        // The spinner is started before the reload so the user sees the refresh;
                        // messageHandler stops it when the list reply arrives.
                        swipeRefresh.setRefreshing(true);
                        loadJobs(1);

                        PreferencesUtil.putBoolean(context,"point_shenqing",true);
                        Intent intent = new Intent();
                        intent.setAction("point_shenqing");
                        context.sendBroadcast(intent);
                    }

                } else {
                    ToastUtil.showShortToast(context, response.getMessage());
                }
            }
        }
    };

    /**
     * Builds a JobReleaseRequest from every current filter and sends it, with the reply coming
     * back to messageHandler. Multi-choice filters are sent as ids joined with a trailing comma;
     * settle type ids 3 and 5 give "3,5,", and an empty map adds no ids.
     */
    private void loadJobs(int pageNow) {
        JobReleaseRequest request = new JobReleaseRequest();
        request.setUser_id(PreferencesUtil.getString(context,"id"));
        request.setPageNow(pageNow);
        // Page size is fixed at 10 rows per request.
        request.setPageSize(10);

        String country = "";
        for(Integer key:countryMap.keySet()){
            country+=countryMap.get(key).getId()+",";
        }
        request.setCountry_id(country);
        // Single-choice filters come from the grid tags. A missing choice is sent as an empty
        // string rather than null.
        request.setJob_property(jobPropertyGrid.getTag()!=null?(String)jobPropertyGrid.getTag():"");
        request.setSex(sexGrid.getTag()!=null?(String) sexGrid.getTag():"");
        request.setIdentity(identityGrid.getTag()!=null?(String)identityGrid.getTag():"");
        String settleType = "";
        for(Integer key:settleTypeMap.keySet()){
            settleType+=settleTypeMap.get(key).getId()+",";
        }
        request.setSettle__type_id(settleType);
        String salaryRange = "";
        for(Integer key:salaryRangeMap.keySet()){
            salaryRange+=salaryRangeMap.get(key).getId()+",";
        }
        request.setSalary_range(salaryRange);
        String welfare = "";
        for(Integer key:welfareMap.keySet()){
            welfare+=welfareMap.get(key).getId()+",";
        }
        request.setWelfare_id(welfare);
        String jobTypeDetail = "";
        // Job type details join in jobTypeDetailMap's key order, so the id order depends on the
        // map and not on the order of selection.
        for(String key:jobTypeDetailMap.keySet()){
            jobTypeDetail+=jobTypeDetailMap.get(key).getId()+",";
        }
        request.setJob_type_detail_id(jobTypeDetail);

        // Search text is sent only when it has non-blank content, and then untrimmed.
        if(searchEdit.getText().toString()!=null&&!"".equals(searchEdit.getText().toString().trim())){
            request.setSearch_content(searchEdit.getText().toString());
        }
        request.setProvince_id(provinceId);
        request.setCity_id(cityId);
        // This later setCountry_id call replaces the value joined from countryMap, so the request
        // carries the county id from the address picker.
        request.setCountry_id(countryId);

        TokenRequestSender.sendVerifiedRequest(context, messageHandler, ApiUrls.getJobReleaseListUrl, request);
    }

    /**
     * Finds all views and routes clicks to this fragment. The Boolean tags on propertyLayout,
     * selectLayout and shareImg must be set here, because onClick and the row binding unbox
     * getTag() directly and a null tag would throw.
     */
    private void initViews(View view) {
        headLeftLayout = (RelativeLayout) view.findViewById(R.id.head_left_img);
        headLeftLayout.setOnClickListener(this);
        headRightLayout = (RelativeLayout) view.findViewById(R.id.head_right_img);
        headRightLayout.setOnClickListener(this);
        redPoint = (ImageView)view. findViewById(R.id.red_point);
        redPointLeft = (ImageView)view. findViewById(R.id.red_point_left);
        propertyLayout = (LinearLayout) view.findViewById(R.id.property_layout);
        propertyLayout.setOnClickListener(this);
        propertyLayout.setTag(false);
        selectLayout = (LinearLayout) view.findViewById(R.id.select_layout);
        selectLayout.setOnClickListener(this);
        selectLayout.setTag(false);
        bgLayout = (LinearLayout) view.findViewById(R.id.bg_layout);
        bgLayout.setOnClickListener(this);
        searchEdit = (EditText) view.findViewById(R.id.edit_text);

        popLayout = (RelativeLayout) view.findViewById(R.id.pop_layout);
        propertyText = (TextView) view.findViewById(R.id.property_text);
        selectText = (TextView) view.findViewById(R.id.select_text);
        selectButton = (TextView) view.findViewById(R.id.select);
        selectButton.setOnClickListener(this);
        propertyImg= (ImageView) view.findViewById(R.id.property_img);
        selectImg= (ImageView) view.findViewById(R.id.selest_img);
        selectRecycler = (RecyclerView) view.findViewById(R.id.selectrecycleListView);
        // Both lists use vertical LinearLayoutManagers; without a layout manager a RecyclerView
        // shows nothing.
        selectRecycler.setLayoutManager(new LinearLayoutManager(context));

        selectView = (LinearLayout) view.findViewById(R.id.select_view);

        jobPropertyGrid = (MyGridView) view.findViewById(R.id.item_gridview2);
        sexGrid = (MyGridView) view.findViewById(R.id.item_gridview21);
        identityGrid = (MyGridView) view.findViewById(R.id.item_gridview22);
        settleTypeGrid = (MyGridView) view.findViewById(R.id.item_gridview3);
        salaryRangeGrid = (MyGridView) view.findViewById(R.id.item_gridview4);
        welfareGrid = (MyGridView) view.findViewById(R.id.item_gridview5);
        newSelectText = (TextView) view.findViewById(R.id.new_select);
        newSelectText.setOnClickListener(this);
        okSelectText = (TextView) view.findViewById(R.id.ok_select);
        okSelectText.setOnClickListener(this);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        jobRecycler = (RecyclerView) view.findViewById(R.id.recycleListView);
        jobRecycler.setLayoutManager(new LinearLayoutManager(context));

        emptyImg = (ImageView) view.findViewById(R.id.kong);

        // 分享
        shareImg =(ImageView) view.findViewById(R.id.share_img);
        shareImg.setOnClickListener(this);
        shareImg.setTag(false);
        shareText=(TextView) view.findViewById(R.id.share_text);
        shareText.setOnClickListener(this);
        itemAddress=(TextView)view. findViewById(R.id.item_address);
        itemAddress.setOnClickListener(this);
        addressText=(TextView)view. findViewById(R.id.item_address_text);
    }

    /**
     * Hides the soft keyboard using the window token of any view in the fragment, and only when
     * the input method is active.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Sends an application for one job with the stored user id. The progress dialog opened here is
     * dismissed by messageHandler, which also handles the ResumeResponse.
     */
    private void applyForJob(String jobid) {
        ProgressDialogUtil.showCustomProgress(context,null);
        ResumeRequest request = new ResumeRequest();
        request.setUser_id(PreferencesUtil.getString(context,"id"));
        request.setJob_id(jobid);

        TokenRequestSender.sendVerifiedRequest(context, messageHandler, ApiUrls.addResumeUrl, request);
    }


    /**
     * Consumes back only in share mode: it leaves share mode, clears the selection and rebinds the
     * rows. Otherwise it returns false so the back press goes on to the host.
     */
    @Override
    public boolean onBackPressed() {
        if ((Boolean) shareImg.getTag()) {
            shareImg.setTag(false);
            shareImg.setImageResource(R.mipmap.b24);
            shareText.setText("");
            shareText.setVisibility(View.GONE);
            jobAdapter.notifyDataSetChanged();
            shareSelectedMap.clear();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the title holder's height to the status bar height, so content starts below the
        // status bar.
        View view = inflater.inflate(R.layout.fragment_s_one, null);
        View holderView = view.findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams holderParams = holderView.getLayoutParams();
        holderParams.height= ScreenUtil.getStatusBarHeight(getActivity());
        holderView.setLayoutParams(holderParams);
        // The order matters: initAdapters reads the views from initViews and the shareSelectedMap
        // created just before it, and loadAreaData fills the picker lists used later.
        initViews(view);
        loadAreaData();
        shareSelectedMap=new ArrayMap<>();
        initAdapters();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("point");
        intentFilter.addAction("point_over");
        // The receiver is registered on the host context here and unregistered in onDestroy.
        context.registerReceiver(pointReceiver,intentFilter);
        // Raising this static flag makes the next onResume load page 1 and clear it again, so a
        // newly created view fetches its list once.
        sHomeActivity.isPointsShown = true;
        return view;
    }

    /**
     * Shows the right dot for "point" and the left dot for "point_over". It only reveals dots;
     * hiding is left to onResume.
     */
    private BroadcastReceiver pointReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action == null)
                return;
            switch (action){
                case "point":
                    redPoint.setVisibility(View.VISIBLE);
                    break;
                case "point_over":
                    redPointLeft.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Captures the context before onCreateView and the adapters need it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    /**
     * 加载城市信息
     */
    public ArrayList<MyBasicData> parseAreaJson(String json) {
        // Converts each element of the JSON array to a MyBasicData with Gson. Any exception stops
        // the parsing and the provinces read so far are returned, so bad input gives a shorter or
        // empty list instead of an error.
        ArrayList<MyBasicData> list = new ArrayList<MyBasicData>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(gson.fromJson(jsonArray.optJSONObject(i).toString(), MyBasicData.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 从assets读取文本数据
     */
    public  String readAssetText(Context context,String fileName)
    {
        // Lines are concatenated without separators, which JSON does not need. An IOException is
        // printed and whatever was read so far is returned.
        StringBuilder builder = new StringBuilder();
        String line;

        try
        {
            AssetManager asset = context.getAssets();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(asset.open(fileName)));
            while((line = reader.readLine()) != null)
            {
                builder.append(line);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return builder.toString();
    }

    @Override
    public void onResume() {
        // Reloads page 1 once after the view is created, through isPointsShown. Each time, it also
        // sets both badge dots from the "point" and "point_up" preference flags.
        super.onResume();
        if(sHomeActivity.isPointsShown){
            swipeRefresh.setRefreshing(true);
            loadJobs(1);
            sHomeActivity.isPointsShown=false;
        }
        if(PreferencesUtil.getBoolean(context,"point")){
            redPoint.setVisibility(View.VISIBLE);
        }else{
            redPoint.setVisibility(View.GONE);
        }

        if(PreferencesUtil.getBoolean(context,"point_up")){
            redPointLeft.setVisibility(View.VISIBLE);
        }else{
            redPointLeft.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onCreateView. Skipping this would leak it past the
        // fragment's life.
        context.unregisterReceiver(pointReceiver);
        super.onDestroy();
    }

    /**
     * Central click handler. Cases that return do their own work. Cases that break (overlay,
     * ok_select and the select button) fall through to a refresh and a page 1 reload, which is how
     * filter changes reach the server.
     */
    @Override
    public void onClick(View v) {
        hideKeyboard(headLeftLayout);
        switch (v.getId()) {
            // Toggles the drawer through a static call on sHomeActivity, without reloading.
            case R.id.head_left_img:
                sHomeActivity.toggleDrawer();
                return;
            // Tapping the overlay closes the panel and resets both headers. It also throws away
            // every filter, including the address, before the reload.
            case R.id.bg_layout:      //点击背景蒙板
                popLayout.setVisibility(View.GONE);
                propertyLayout.setTag(false);
                selectLayout.setTag(false);
                propertyText.setTextColor(0xFF333333);
                propertyImg.setImageResource(R.mipmap.a126);
                selectText.setTextColor(0xFF333333);
                selectImg.setImageResource(R.mipmap.a126);
                bgLayout.setVisibility(View.GONE);

                jobTypeDetailMap.clear();
                countryMap.clear();
                jobPropertyGrid.setTag(null);
                sexGrid.setTag(null);
                identityGrid.setTag(null);
                settleTypeMap.clear();
                salaryRangeMap.clear();
                welfareMap.clear();
                addressText.setText("");
                provinceId="";
                cityId="";
                countryId="";

                break;
            // Clears only the filters of the open panel and resets the grid items so their
            // highlights are redrawn. It sends no request; the change applies when a panel is
            // confirmed.
            case R.id.new_select: //清空

                //当前选中为职位属性
                if ((Boolean) propertyLayout.getTag()) {
                    jobTypeDetailMap.clear();
                    if (sHomeActivity.basicData != null) jobTypeAdapter.setData(sHomeActivity.basicData.getJobTypeList());
                }
                      //新筛选
                if ((Boolean) selectLayout.getTag()) {
                    countryMap.clear();
                    if (sHomeActivity.basicData != null) sHomeActivity.basicData.getCountryList();
                    jobPropertyGrid.setTag(null);
                    if (sHomeActivity.basicData != null && sHomeActivity.basicData.getWorpList() != null)
                        jobPropertyAdapter.setItems(sHomeActivity.basicData.getWorpList());
                    sexGrid.setTag(null);
                    if (sHomeActivity.basicData != null && sHomeActivity.basicData.getSexList() != null)
                        sexAdapter.setItems(sHomeActivity.basicData.getSexList());
                    identityGrid.setTag(null);
                    if (sHomeActivity.basicData != null && sHomeActivity.basicData.getIdenList() != null)
                        identityAdapter.setItems(sHomeActivity.basicData.getIdenList());
                    settleTypeMap.clear();
                    if (sHomeActivity.basicData != null && sHomeActivity.basicData.getSettleTypes() != null)
                        settleTypeAdapter.setItems(sHomeActivity.basicData.getSettleTypes());
                    salaryRangeMap.clear();
                    if (sHomeActivity.basicData != null && sHomeActivity.basicData.getSalaryRanges() != null)
                        salaryRangeAdapter.setItems(sHomeActivity.basicData.getSalaryRanges());
                    welfareMap.clear();
                    if (sHomeActivity.basicData != null && sHomeActivity.basicData.getWelList() != null)
                        welfareAdapter.setItems(sHomeActivity.basicData.getWelList());

                    addressText.setText("");
                    provinceId="";
                    cityId="";
                    countryId="";
                }
                return;
            // Closes both panels and colours each header by whether its filters are active. Unlike
            // the select button, a chosen address alone also counts as an active filter here.
            case R.id.ok_select: //确定

                popLayout.setVisibility(View.GONE);
                propertyLayout.setTag(false);
                selectLayout.setTag(false);
                if (jobTypeDetailMap.size() > 0) {
                    propertyText.setTextColor(0xFF3377FF);
                } else {
                    propertyText.setTextColor(0xFF333333);
                }
                propertyImg.setImageResource(R.mipmap.a126);

                if (!(countryMap.size() > 0 || jobPropertyGrid.getTag()!=null || sexGrid.getTag()!=null||identityGrid.getTag()!=null||
                        settleTypeMap.size() > 0 || salaryRangeMap.size() > 0 || welfareMap.size() > 0|| (addressText.getText().toString()!=null&&!"".equals(addressText.getText().toString())))) {
                    selectText.setTextColor(0xFF333333);
                    selectImg.setImageResource(R.mipmap.a126);
                    bgLayout.setVisibility(View.GONE);
                } else {

                    selectText.setTextColor(0xFF3377FF);
                    selectImg.setImageResource(R.mipmap.a126);
                    bgLayout.setVisibility(View.GONE);
                }

                break;
            // Same as ok_select, except that the address is left out of the active-filter check.
            case R.id.select:

                popLayout.setVisibility(View.GONE);
                propertyLayout.setTag(false);
                selectLayout.setTag(false);
                if (jobTypeDetailMap.size() > 0) {
                    propertyText.setTextColor(0xFF3377FF);
                } else {
                    propertyText.setTextColor(0xFF333333);
                }
                propertyImg.setImageResource(R.mipmap.a126);

                if (!(countryMap.size() > 0 || jobPropertyGrid.getTag()!=null || sexGrid.getTag()!=null||identityGrid.getTag()!=null|| settleTypeMap.size() > 0 || salaryRangeMap.size() > 0 || welfareMap.size() > 0)) {
                    selectText.setTextColor(0xFF333333);
                    selectImg.setImageResource(R.mipmap.a126);
                    bgLayout.setVisibility(View.GONE);
                } else {

                    selectText.setTextColor(0xFF3377FF);
                    selectImg.setImageResource(R.mipmap.a126);
                    bgLayout.setVisibility(View.GONE);
                }

                break;
            // Toggles the job type panel. Closing colours the headers as the select button does
            // but sends no request. Opening shows the panel over the overlay, marks this header
            // open and loads the job types from sHomeActivity.basicData, or no rows if that data
            // is missing.
            case R.id.property_layout: //职位属性

                selectRecycler.setVisibility(View.VISIBLE);
                selectView.setVisibility(View.GONE);

                if ((Boolean) propertyLayout.getTag()) {
                    popLayout.setVisibility(View.GONE);
                    propertyLayout.setTag(false);
                    selectLayout.setTag(false);
                    if (jobTypeDetailMap.size() > 0) {
                        propertyText.setTextColor(0xFF3377FF);
                    } else {
                        propertyText.setTextColor(0xFF333333);
                    }
                    propertyImg.setImageResource(R.mipmap.a126);

                    if (!(countryMap.size() > 0 || jobPropertyGrid.getTag()!=null || sexGrid.getTag()!=null||identityGrid.getTag()!=null|| settleTypeMap.size() > 0 || salaryRangeMap.size() > 0 || welfareMap.size() > 0)) {
                        selectText.setTextColor(0xFF333333);
                        selectImg.setImageResource(R.mipmap.a126);
                        bgLayout.setVisibility(View.GONE);
                    } else {

                        selectText.setTextColor(0xFF3377FF);
                        selectImg.setImageResource(R.mipmap.a126);
                        bgLayout.setVisibility(View.GONE);
                    }
                } else {

                    // The same popLayout serves both panels; which one shows depends on the two
                    // setVisibility calls at the top of the case.
                    if (popLayout.getVisibility() == View.GONE) {
                        popLayout.setVisibility(View.VISIBLE);
                    }
                    bgLayout.setVisibility(View.VISIBLE);
                    propertyLayout.setTag(true);
                    selectLayout.setTag(false);
                    propertyText.setTextColor(0xFF3377FF);
                    propertyImg.setImageResource(R.mipmap.a127);

                    if (!(countryMap.size() > 0 || jobPropertyGrid.getTag()!=null ||sexGrid.getTag()!=null||identityGrid.getTag()!=null||  settleTypeMap.size() > 0 || salaryRangeMap.size() > 0 || welfareMap.size() > 0)) {
                        selectText.setTextColor(0xFF333333);
                    } else {

                        selectText.setTextColor(0xFF3377FF);
                    }
                    selectImg.setImageResource(R.mipmap.a126);

                    if (sHomeActivity.basicData != null && sHomeActivity.basicData.getJobTypeList()!=null) {
                        jobTypeAdapter.setData(sHomeActivity.basicData.getJobTypeList());
                    } else {
                        jobTypeAdapter.setData(null);
                    }
                }
                return;
            // Toggles the filter panel the same way. When it opens, the six grids are refilled
            // from sHomeActivity.basicData; a grid whose list is null keeps its previous items.
            case R.id.select_layout: //筛选

                selectRecycler.setVisibility(View.GONE);
                selectView.setVisibility(View.VISIBLE);

                if ((Boolean) selectLayout.getTag()) {
                    popLayout.setVisibility(View.GONE);
                    propertyLayout.setTag(false);
                    selectLayout.setTag(false);
                    if (jobTypeDetailMap.size() > 0) {
                        propertyText.setTextColor(0xFF3377FF);
                    } else {
                        propertyText.setTextColor(0xFF333333);
                    }
                    propertyImg.setImageResource(R.mipmap.a126);

                    if (!(countryMap.size() > 0 || jobPropertyGrid.getTag()!=null ||sexGrid.getTag()!=null||identityGrid.getTag()!=null|| settleTypeMap.size() > 0 || salaryRangeMap.size() > 0 || welfareMap.size() > 0)) {
                        selectText.setTextColor(0xFF333333);
                        selectImg.setImageResource(R.mipmap.a126);
                        bgLayout.setVisibility(View.GONE);
                    } else {

                        selectText.setTextColor(0xFF3377FF);
                        selectImg.setImageResource(R.mipmap.a126);
                        bgLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (popLayout.getVisibility() == View.GONE) {
                        popLayout.setVisibility(View.VISIBLE);
                    }
                    bgLayout.setVisibility(View.VISIBLE);
                    propertyLayout.setTag(false);
                    selectLayout.setTag(true);
                    if (jobTypeDetailMap.size() > 0) {
                        propertyText.setTextColor(0xFF3377FF);
                    } else {
                        propertyText.setTextColor(0xFF333333);
                    }
                    propertyImg.setImageResource(R.mipmap.a126);
                    selectText.setTextColor(0xFF3377FF);
                    selectImg.setImageResource(R.mipmap.a127);


                    if (sHomeActivity.basicData != null) sHomeActivity.basicData.getCountryList();
                    if (sHomeActivity.basicData != null && sHomeActivity.basicData.getWorpList() != null)
                        jobPropertyAdapter.setItems(sHomeActivity.basicData.getWorpList());
                    if (sHomeActivity.basicData != null && sHomeActivity.basicData.getSexList() != null)
                        sexAdapter.setItems(sHomeActivity.basicData.getSexList());
                    if (sHomeActivity.basicData != null && sHomeActivity.basicData.getIdenList() != null)
                        identityAdapter.setItems(sHomeActivity.basicData.getIdenList());
                    if (sHomeActivity.basicData != null && sHomeActivity.basicData.getSettleTypes() != null)
                        settleTypeAdapter.setItems(sHomeActivity.basicData.getSettleTypes());
                    if (sHomeActivity.basicData != null && sHomeActivity.basicData.getSalaryRanges() != null)
                        salaryRangeAdapter.setItems(sHomeActivity.basicData.getSalaryRanges());
                    if (sHomeActivity.basicData != null && sHomeActivity.basicData.getWelList() != null)
                        welfareAdapter.setItems(sHomeActivity.basicData.getWelList());
                }

                return;
            case R.id.head_right_img:
                startActivity(new Intent(context,sMessageActivity.class));
                return;
            //分享到朋友圈
            case R.id.share_img:
                // The first tap enters share mode and clears earlier selections. The second tap
                // needs the storage permission. If the permission is missing, it is requested and
                // share mode stays on. Otherwise the tap builds previews in the background, or
                // just leaves share mode when nothing is selected.
                if ((Boolean) shareImg.getTag()) {
                    //查询权限
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        return;
                    }else {
                        if (shareSelectedMap.size() > 0) {
                            //显示预览

                            ProgressDialogUtil.showCustomProgress(context, "正在加载预览页面...");
                            // Inflates one card per selected job off the main thread. It then
                            // posts 10001 with the list of cards, or 20001 if a QR image could not
                            // be made.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = messageHandler.obtainMessage();
                                    List<View> views = new ArrayList<View>();
                                    int what = 10001;
                                    for (String key : shareSelectedMap.keySet()) {
                                        final JobRelease job = shareSelectedMap.get(key);
                                        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_img_view_pager_item, null);

                                        final LinearLayout father = (LinearLayout) view.findViewById(R.id.father_layout);

                                        TextView jobtitle = (TextView) view.findViewById(R.id.job_title);
                                        TextView money = (TextView) view.findViewById(R.id.money);
                                        TextView name = (TextView) view.findViewById(R.id.name);
                                        TextView aad = (TextView) view.findViewById(R.id.address);


                                        TextView massageText=(TextView)view.findViewById(R.id.job_message_text);

                                        final LinearLayout jobSendMoneyLayout = (LinearLayout) view.findViewById(R.id.job_send_money_layout);
                                        TextView jobSendMoneyText1 = (TextView) view.findViewById(R.id.job_send_money_text1);
                                        TextView jobSendMoneyText2 = (TextView) view.findViewById(R.id.job_send_money_text2);
                                        TextView jobSendMoneyText3 = (TextView) view.findViewById(R.id.job_send_money_text3);
                                        TextView jobSendMoneyText4 = (TextView) view.findViewById(R.id.job_send_money_text4);
                                        TextView jobSendMoneyText5 = (TextView) view.findViewById(R.id.job_send_money_text5);

                                        final TextView codeName = (TextView) view.findViewById(R.id.code_name);
                                        final TextView codeName1 = (TextView) view.findViewById(R.id.code_name1);

                                        final TextView goReal = (TextView) view.findViewById(R.id.go_real);
                                        final ImageView img = (ImageView) view.findViewById(R.id.qr_code);

                                        if (job != null) {
                                            jobtitle.setText(job.getJob_name());
                                            String moneyText = "";
                                            if ("1".equals(job.getSalary_unit())) {
                                                moneyText = "0".equals(job.getIs_negotiated()) ? "" : job.getSalary() + "";

                                            } else {
                                                moneyText = "0".equals(job.getIs_negotiated()) ? "" : job.getSalary() + "";

                                            }
                                            money.setText(moneyText);
                                            name.setText(job.getCompany_name());
                                            // The card shows the full "province-city-county"
                                            // address and the introduction, unlike the list row,
                                            // which shows only the county.
                                            aad.setText(job.getProvince_name() + "-" + job.getWork_address_city_name() + "-" + job.getWork_address_country_name());
                                            if (job.getIntroduce() != null) massageText.setText(job.getIntroduce());

                                            // Payment type "0" treats payment_rate as a percentage
                                            // of salary: a salary of 5000 at rate 20 shows
                                            // 5000*20/100 = 1000, using integer division. Type "1"
                                            // shows payment_rate as the amount and hides the
                                            // fourth line. Any other type hides the reward box but
                                            // keeps its space.
                                            if (job.getPayment_type() != null && "0".equals(job.getPayment_type()) ) {
                                                if(job.getPayment_rate() != null && !"".equals(job.getPayment_rate())) {
                                                    int month = Integer.parseInt(job.getPayment_rate());
                                                    int month2 = job.getSalary() * month / 100;

                                                    jobSendMoneyText1.setText("推荐成功,既得");
                                                    jobSendMoneyText2.setText(month2+"");
                                                    jobSendMoneyText3.setText("");
                                                    jobSendMoneyText4.setText("(月薪标准比例的" + month + "%)!");
                                                }
                                            }else if(job.getPayment_type() != null && "1".equals(job.getPayment_type())){

                                                jobSendMoneyText1.setText("推荐成功,既得");
                                                jobSendMoneyText2.setText(job.getPayment_rate()+"");
                                                jobSendMoneyText3.setText("");
                                                jobSendMoneyText4.setVisibility(View.GONE);

                                            }else{
                                                jobSendMoneyLayout.setVisibility(View.INVISIBLE);
                                            }
                                            // The code name comes from the stored "companyName"
                                            // preference, not from the job.
                                            codeName.setText(PreferencesUtil.getString(context,"companyName"));
                                        }

                                        // The theme is applied once now and rerolled on each tap
                                        // of go_real; shareViewsAsImages hides go_real later.
                                        applyCardTheme(father, jobSendMoneyLayout, jobSendMoneyText1, jobSendMoneyText2, jobSendMoneyText3, jobSendMoneyText4, jobSendMoneyText5,codeName,codeName1);

                                        View.OnClickListener shareListener2 = new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                applyCardTheme(father, jobSendMoneyLayout, jobSendMoneyText1, jobSendMoneyText2, jobSendMoneyText3, jobSendMoneyText4, jobSendMoneyText5,codeName,codeName1);

                                            }
                                        };
                                        goReal.setOnClickListener(shareListener2);
                                        Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(),
                                                R.mipmap.b0002);
                                        // The QR code is a square 22% of the display width, so 237
                                        // px on a 1080 px screen, with the b0002 image drawn over
                                        // it. It encodes the web register URL with the user id,
                                        // the job id and type=5.
                                        int wid = getActivity().getWindowManager().getDefaultDisplay().getWidth()*22/100;
                                        Bitmap bitmap =
                                                CodeUtils.createImage(
                                                        ApiUrls.webRegisterUrl+"?user_id="+PreferencesUtil.getString(context, "id")+"&job_id="+job.getId()+"&type=5",
                                                        wid, wid, mBitmap);
                                        // A null QR image stops the loop and sends 20001 without
                                        // views.
                                        if (bitmap == null) {
                                            what = 20001;
                                            break;
                                        } else {
                                            img.setImageBitmap(bitmap);
                                            views.add(view);
                                        }
                                    }

                                    // The views are attached only on success, so the handler's
                                    // 10001 case always receives a list.
                                    if (what == 10001) {
                                        message.obj =views;
                                    }

                                    message.what=what;
                                    messageHandler.sendMessage(message);
                                }
                            }).start();
                            return;
                        }else{
                            // With nothing selected, the second tap simply leaves share mode.
                            shareImg.setTag(false);
                            shareImg.setImageResource(R.mipmap.b24);
                            shareText.setText("");
                            shareText.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Entering share mode swaps the icon, shows the badge and empties any earlier
                    // selection.
                    shareImg.setTag(true);
                    shareImg.setImageResource(R.mipmap.t01);
                    shareText.setVisibility(View.VISIBLE);
                    shareSelectedMap.clear();
                }
                // Rebinds every row so the tick icons appear or disappear with share mode.
                jobAdapter.notifyDataSetChanged();
                return;

            // Opens the address picker. The chosen ids are used by the next loadJobs call.
            case R.id.item_address:
                hideKeyboard(itemAddress);
                showAddressPicker();
                return;
            default:
                return;
        }

        // Reached only from the cases that break out of the switch. The spinner is started before
        // the page 1 request.
        swipeRefresh.setRefreshing(true);
        loadJobs(1);
    }
}
