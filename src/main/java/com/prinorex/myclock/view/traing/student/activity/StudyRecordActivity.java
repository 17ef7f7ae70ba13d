/*
 * Shows a student's study times as a five-column grid, grouped under a row of subject tabs.
 * onCreate picks the student and company ids from the intent extra "how" and the stored
 * preferences, then loadTrainedRecords asks the server for the records, and dispatchMessage shows
 * the first subject from the reply. showSubjects rebuilds the tabs, highlights the chosen one,
 * fills the grid with that subject's plan times and stores its teacher id in a field. Each grid
 * cell passes that teacher id on when it opens RecordSignActivity. Tapping another tab calls
 * showSubjects again with that index, without a new request.
 */
package com.prinorex.myclock.view.traing.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.StudyTime;
import com.dordario.alarmclock.entites.ext.StudyTimePlan;
import com.dordario.alarmclock.entites.ext.Subject;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;
import com.prinorex.myclock.view.traing.RecordSignActivity;

import java.util.ArrayList;
import java.util.List;

public class StudyRecordActivity extends AbsActivity implements OnClickListener {
    //返回图片
    private ImageView backImage;
    //标题文本
    private TextView titleText;
    //班级名称
    private LinearLayout classNameLayout;
    //RecyclerView
    private RecyclerView recyclerView;
    //适配器
    private BaseRecyclerAdapter<StudyTime> adapter;
    //学生Id
    private String studentId;
    //老师Id
    private String teacherId;
    //企业Id
    private String companyId;
    //空视图
    private ImageView emptyImage;

    //显示老师的班级
    private void showSubjects(final List<Subject> subjects, final int su) {
        // All tabs are removed and re-inflated on each call, so only the tab at index su carries
        // the highlight.
        classNameLayout.removeAllViews();
        for (int i = 0; i < subjects.size(); i++) {
            View teacherView = LayoutInflater.from(this).inflate(R.layout.view_ct_record_detail, null);
            // Each tab gets weight 1. dispatchMessage sets the parent's weightSum to the subject
            // count, so the tabs share the layout equally, for example a quarter each for four
            // subjects.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            teacherView.setLayoutParams(layoutParams);
            final TextView viewName = (TextView) teacherView.findViewById(R.id.view_name);
            viewName.setText(subjects.get(i).getSubject_name());
            // finalI copies the loop index so the click listener can capture it.
            final int finalI = i;
            if (su == i) {
                viewName.setTextColor(getResources().getColor(R.color.C3377ff));
                viewName.setBackgroundResource(R.drawable.bg_fff_21);
                //老师班级下的学习计划
                    List<StudyTimePlan> plans = subjects.get(i).getStudyTimePlans();
                // The grid data flattens every plan of the chosen subject into one list, a null
                // entry followed by that plan's times. For example, plans with 3 and 2 times give
                // [null, t1, t2, t3, null, t4, t5], 7 entries.
                List<StudyTime> times = new ArrayList<>();
                if (plans != null && plans.size() > 0) {
                    for (StudyTimePlan plan : plans) {
                        times.add(null);
                        // addAll needs a non-null collection, so each plan must carry a study-time
                        // list.
                        times.addAll(plan.getStudyTimes());
                    }
                }
                // A subject without plans empties the grid, so no time of another subject stays.
                adapter.setData(times);
                //获取老师iD
                this.teacherId =subjects.get(i).getTec_id();
            }

            viewName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reselects by index over the same subject list, rebuilding every tab and
                    // reloading the grid.
                    showSubjects(subjects, finalI);
                }
            });
            classNameLayout.addView(teacherView);
        }
    }
    //初始化界面
    private void initViews() {
        backImage = (ImageView) findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("学习记录");
        classNameLayout = (LinearLayout) findViewById(R.id.class_name_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        final GridLayoutManager gl = new GridLayoutManager(this, 5);
        gl.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header (view type 3) takes all 5 spans and fills a row alone.
                // Any other type takes 1 span, giving 5 items per row.
                int i = adapter.getItemViewType(position);
                Log.i("--------", i + "");
                return i == 3 ? 5 : 1;
            }
        });
        recyclerView.setLayoutManager(gl);
        emptyImage = (ImageView) findViewById(R.id.kong);
    }

    //初始化老师列表
    private void loadTrainedRecords() {
        // The dialog is closed at the start of dispatchMessage when the reply arrives.
        ProgressDialogUtil.showCustomProgress(this, null);
        TrainedRequest req = new TrainedRequest();
        // companyId and studentId are set in onCreate before this request is built.
        req.setCompany_id(companyId);
        req.setUser_id(studentId);
        TokenRequestSender.sendVerifiedRequest(StudyRecordActivity.this, messageHandler,
                ApiUrls.getStudyTimePlanUrl,
                req);
    }

    @Override
    public void dispatchMessage(Message msg) {
        //关闭进度框
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof TrainedResponse) {
            TrainedResponse res = (TrainedResponse) msg.obj;
            if ("200".equals(res.getServerCode())) {
                List<Subject> subjects = res.getSubjects();
                // With at least one subject, the first is selected. A null or empty list clears
                // the grid and shows the empty image instead.
                if (subjects != null && subjects.size() > 0) {
                    emptyImage.setVisibility(View.GONE);
                    classNameLayout.setWeightSum(subjects.size());
                    showSubjects(subjects, 0);
                } else {
                    adapter.setData((List<StudyTime>) null);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            } else {
                // Other server codes leave the grid as it is and show the server's message.
                ToastUtil.showShortToast(StudyRecordActivity.this,
                        res.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                //返回
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏，设置状态栏颜色
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_t_study_record);
        //初始化界面
        initViews();
        //适配器
        adapter = new BaseRecyclerAdapter<StudyTime>(this, R.layout.item_ts_study_record, R.layout.text_view, null) {
            @Override
            public void bindData(CommonViewHolder holder, final StudyTime data, int pos, boolean type) {
                // When type is true the row shows tdate in text_view, or an empty string when
                // tdate is null; otherwise it is a time cell showing md.
                if (type) {
                    holder.setText(R.id.text_view, data.getTdate() == null ? "" : data.getTdate());
                } else {
                    holder.setText(R.id.item_time, data.getMd());
                    // The cell background depends on flag: "4" and "5" share one drawable, and a
                    // null or unlisted flag leaves the background unchanged.
                    if (data.getFlag() != null) {
                        switch (data.getFlag()) {
                            case "0":
                                holder.setBackgroundRes(R.id.item_time,R.drawable.bg_05c_1);
                                break;
                            case "1":
                                holder.setBackgroundRes(R.id.item_time,R.drawable.bg_05c_2);
                                break;
                            case "2":
                                holder.setBackgroundRes(R.id.item_time,R.drawable.bg_ff1e00_1);
                                break;
                            case "3":
                                holder.setBackgroundRes(R.id.item_time,R.drawable.bg_ddd_3);
                                break;
                            case "4":
                                holder.setBackgroundRes(R.id.item_time,R.drawable.bg_3377ff_5);
                                break;
                            case "5":
                                holder.setBackgroundRes(R.id.item_time,R.drawable.bg_3377ff_5);
                                break;
                            default:
                                break;
                        }

                    }
                    // teacherId is read when the cell is tapped, so it is the teacher of the
                    // subject selected at that moment; the date comes from this cell, and how is
                    // always passed as "0".
                    holder.setOnClick(R.id.item_time, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(StudyRecordActivity.this, RecordSignActivity.class);
                            intent.putExtra("studentId", studentId);
                            intent.putExtra("teacherId", teacherId);
                            intent.putExtra("tdate", data.getTdate());
                            intent.putExtra("how", "0");
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);
        //左拉编辑删除
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        //获取传的值
        String how = getIntent().getStringExtra("how");
        // Without the "how" extra, no ids are set, nothing is requested and the grid stays empty.
        if (how != null) {
            String pre = null;
            // "0" shows another student, whose id comes from the intent, with the company id read
            // from the "id" preference. Any other value shows the signed-in user from "id", with
            // the company from "compid".
            if ("0".equals(how)) {
                //其他人进来
                this.studentId = getIntent().getStringExtra("studentId");
                pre = "id";
            } else {
                //自己进来
                this.studentId = PreferencesUtil.getString(this, "id");
                pre = "compid";
            }
            this.companyId = PreferencesUtil.getString(this, pre);
            //加载数据
            loadTrainedRecords();
        }

    }

}
