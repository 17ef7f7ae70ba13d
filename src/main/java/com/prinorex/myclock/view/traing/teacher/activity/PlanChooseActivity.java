/*
 * Lets the user tick periods of one course in a two-column grid and returns the ticked names,
 * joined by newlines, to the caller. The course comes from the "course" extra. The result goes
 * back under "result" with code 200, which PlanAddActivity and PlanAddEditActivity check for
 * together with request code 1001.
 */
package com.prinorex.myclock.view.traing.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Course;
import com.dordario.alarmclock.entites.ext.Period;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class PlanChooseActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImage;
    private TextView headText;
    private TextView headRightText;
    private RecyclerView recyclerView;
    private RecyclerAdapter<Period> periodAdapter;

    /**
     * Ticked period names, in the order they were ticked. It is created in onCreate before the
     * adapter is built, because bindItem reads it.
     */
    private List<String> selectedPeriods;


    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("选择计划");
        headRightText = (TextView) findViewById(R.id.head_right_text);
        headRightText.setText("完成");
        headRightText.setOnClickListener(this);
        headRightText.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_right_text:
                // Pressing done with nothing ticked shows a toast and keeps the screen open.
                if (selectedPeriods == null || selectedPeriods.size() <= 0) {
                    ToastUtil.showShortToast(PlanChooseActivity.this, "请选择计划");
                    return;
                }
                // Names are joined with "\n" in tick order; ticking "A" and then "B" returns
                // "A\nB".
                String periodName = "";
                for (String period : selectedPeriods) {
                    if ("".equals(periodName)) {
                        periodName = period;
                    } else {
                        periodName = periodName + "\n" + period;
                    }
                }
                Intent planIntent = new Intent();
                planIntent.putExtra("result", periodName);
                setResult(200, planIntent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_tt_plan_choose);
        initViews();
        final Course course = (Course) getIntent().getSerializableExtra("course");
        headText.setText(course.getCourse_name() + "计划");
        selectedPeriods = new ArrayList<String>();
        // The grid items are the course's periods.
        periodAdapter = new RecyclerAdapter<Period>(this, R.layout.view_ct_student_bind, course.getPeriods()) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {

            }

            @Override
            public void bindItem(CommonViewHolder holder, final Period period, int position) {
                final CheckBox checkBox = (CheckBox) holder.findView(R.id.one);
                checkBox.setText(" " + period.getPeriod_name());
                // The check state is restored from selectedPeriods on every bind, since recycled
                // views otherwise keep an earlier row's state. Periods are matched by name, so two
                // periods sharing a name show the same state.
                checkBox.setChecked(selectedPeriods.contains(period.getPeriod_name()));
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The box has already toggled when this runs, so isChecked is the new
                        // state. Unticking removes one matching name from the list.
                        if (checkBox.isChecked()) {
                            selectedPeriods.add(period.getPeriod_name());
                        } else {
                            selectedPeriods.remove(period.getPeriod_name());
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(periodAdapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
    }

}
