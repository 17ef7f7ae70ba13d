/*
 * Lets the user pick which weekdays an alarm repeats on and returns the choice to the caller.
 * Tapping a day row flips its check mark and the matching slot in selectedDays. finish always
 * packs that array into the result, so leaving by the back arrow or any other path that calls
 * finish delivers it. Every day starts unselected, because the screen reads no earlier choice from
 * its intent.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.StatusBarUtil;

public class ClockRepeatActivity extends AbsActivity implements View.OnClickListener {


    private LinearLayout    headLayout;
    private ImageView       headLeftImg;
    private TextView        headTitle;
    private RelativeLayout sundayLayout;
    private RelativeLayout mondayLayout;
    private RelativeLayout tuesdayLayout;
    private RelativeLayout wednesdayLayout;
    private RelativeLayout thursdayLayout;
    private RelativeLayout fridayLayout;
    private RelativeLayout saturdayLayout;
    private ImageView      sundayImg;
    private ImageView      mondayImg;
    private ImageView      tuesdayImg;
    private ImageView      wednesdayImg;
    private ImageView      thursdayImg;
    private ImageView      fridayImg;
    private ImageView      saturdayImg;

    /**
     * Seven flags indexed from Sunday at 0 to Saturday at 6. The array is allocated in onCreate
     * right after initViews, before any tap can reach toggleDay.
     */
    private boolean[] selectedDays;

    /**
     * Uses the image's Boolean tag as the day's current state and keeps tag, visibility and array
     * entry in step. A first tap on Monday turns the tag from false to true, shows the mark and
     * sets selectedDays[1].
     */
    private void toggleDay(ImageView iv, int day) {
        // Unboxing the tag needs it to be a Boolean, which initViews provides by tagging every day
        // image false.
        if ((Boolean) iv.getTag()) {
            iv.setVisibility(View.GONE);
            iv.setTag(false);
            selectedDays[day] = false;
        } else {
            iv.setVisibility(View.VISIBLE);
            iv.setTag(true);
            selectedDays[day] = true;
        }
    }

    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        View view = LayoutInflater.from(ClockRepeatActivity.this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headTitle = (TextView) view.findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("重复");
        headLayout.addView(view);

        // Each check image starts with tag false, matching the all-false array created in
        // onCreate.
        sundayImg = (ImageView) findViewById(R.id.sunday);
        sundayImg.setTag(false);
        mondayImg = (ImageView) findViewById(R.id.monday);
        mondayImg.setTag(false);
        tuesdayImg = (ImageView) findViewById(R.id.tuesday);
        tuesdayImg.setTag(false);
        wednesdayImg = (ImageView) findViewById(R.id.wednesday);
        wednesdayImg.setTag(false);
        thursdayImg = (ImageView) findViewById(R.id.thursday);
        thursdayImg.setTag(false);
        fridayImg = (ImageView) findViewById(R.id.friday);
        fridayImg.setTag(false);
        saturdayImg = (ImageView) findViewById(R.id.saturday);
        saturdayImg.setTag(false);
        sundayLayout = (RelativeLayout) findViewById(R.id.sunday_layout);
        mondayLayout = (RelativeLayout) findViewById(R.id.monday_layout);
        tuesdayLayout = (RelativeLayout) findViewById(R.id.tuesday_layout);
        wednesdayLayout = (RelativeLayout) findViewById(R.id.wednesday_layout);
        thursdayLayout = (RelativeLayout) findViewById(R.id.thursday_layout);
        fridayLayout = (RelativeLayout) findViewById(R.id.friday_layout);
        saturdayLayout = (RelativeLayout) findViewById(R.id.saturday_layout);

        // Clicks go to the whole row, while the image inside only shows or hides the check mark.
        sundayLayout.setOnClickListener(this);
        mondayLayout.setOnClickListener(this);
        tuesdayLayout.setOnClickListener(this);
        wednesdayLayout.setOnClickListener(this);
        thursdayLayout.setOnClickListener(this);
        fridayLayout.setOnClickListener(this);
        saturdayLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);

        // 初始化视图
        setContentView(R.layout.activity_clock_repeat);
        initViews();

        selectedDays = new boolean[7];

        setupData();
    }

    /**
     * Empty, so no previously saved days are restored.
     */
    private void setupData() {
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void finish() {

        // Sent under key "data" as a boolean[] with result code 200 rather than RESULT_OK, so
        // callers must check for 200. Choosing Monday and Friday returns true at indexes 1 and 5.
        Intent i = new Intent();
        i.putExtra("data", selectedDays);
        setResult(200, i);

        super.finish();
    }

    @Override
    public void onClick(View v) {
        Vibrator vib = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
        // Every tap, including the back arrow, vibrates for 80 milliseconds first.
        vib.vibrate(80);

        switch (v.getId()) {
            case R.id.sunday_layout:
                toggleDay(sundayImg, 0); // 星期日
                break;
            case R.id.monday_layout:
                toggleDay(mondayImg, 1); // 星期一
                break;
            case R.id.tuesday_layout:
                toggleDay(tuesdayImg, 2); // 星期二
                break;
            case R.id.wednesday_layout:
                toggleDay(wednesdayImg, 3); // 星期三
                break;
            case R.id.thursday_layout:
                toggleDay(thursdayImg, 4); // 星期四
                break;
            case R.id.friday_layout:
                toggleDay(fridayImg, 5); // 星期五
                break;
            case R.id.saturday_layout:
                toggleDay(saturdayImg, 6); // 星期六
                break;
            case R.id.head_left_img:
                finish();
                break;
        }
    }
}
