/*
 * Lets a student buy insurance for a job: pick coverage date ranges, optionally enter a salary
 * guarantee amount, see the running price and go on to payment. Two ImageView checkmarks keep the
 * agreement state for the two sets of terms in their Boolean tags. The tags start false and are
 * set from the result codes of the web screens opened with requests 101 and 102. Each date range
 * the TimeSelector returns goes into timeList, is checked by hasOverlap and is shown as a
 * removable row. updateTotalMoney recomputes the price from timeList and the amount field. Buying
 * copies the list and total into a ResumeRequest handed to PayMoneyActivity.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.ext.Time;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.Logger;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ui.PayMoneyActivity;
import com.prinorex.myclock.view.and.wheelview.TimeSelector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class sJobBuyInsuranceActivity extends AbsActivity implements View.OnClickListener {
    private ImageView headLeftImg;
    private TextView titleText;
    private LinearLayout socialInsuranceLayout;
    private LinearLayout salaryInsuranceLayout;
    private ImageView socialInsuranceCheck;
    private ImageView salaryInsuranceCheck;
    private TextView addTimeView;
    private TextView totalMoneyText;
    private TextView buyButton;
    private LinearLayout timeLayout;
    private TimeSelector datePicker;
    /**
     * The ranges currently shown in timeLayout, one Time per row. Rows and entries are added and
     * removed together, so updateTotalMoney and the purchase request see exactly what is
     * displayed.
     */
    private List<Time> timeList;
    private EditText moneyInput;
    private TextView perMoneyText;
    /**
     * Taken from the launching intent's "resume" extra. The buy action reads job, user and company
     * ids from it.
     */
    private Resume resume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.s_activity_job_buy_insurance);
        // initView must run before initDatePicker, because the picker's start date is stored in
        // addTimeView's tag.
        initView();
        initDatePicker();
        timeList = new ArrayList<>();
        resume = (Resume) getIntent().getSerializableExtra("resume");

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The toast appears on every edit while the salary terms are not agreed, but it
                // does not block the edit.
                if (!(Boolean) salaryInsuranceCheck.getTag()) {
                    ToastUtil.showShortToast(sJobBuyInsuranceActivity.this, "请阅读职位薪资保障说明，并同意");
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    // The side label shows the entered amount times 50, for example 2 becomes
                    // "100". The total below uses the raw amount, not this product.
                    int totalMoney = Integer.valueOf(moneyInput.getText().toString()) * 50;
                    perMoneyText.setText(totalMoney + "");
                } else {
                    perMoneyText.setText("");
                }
                updateTotalMoney();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.info("-----2--------", "----------");
            }
        });
    }

    private void initView() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("购买保险");
        socialInsuranceCheck = (ImageView) findViewById(R.id.rebxty_img);
        socialInsuranceCheck.setTag(false);
        salaryInsuranceCheck = (ImageView) findViewById(R.id.xzbzty_img);
        salaryInsuranceCheck.setTag(false);
        socialInsuranceLayout = (LinearLayout) findViewById(R.id.rebxty_layout);
        socialInsuranceLayout.setOnClickListener(this);
        salaryInsuranceLayout = (LinearLayout) findViewById(R.id.xzbzty_layout);
        salaryInsuranceLayout.setOnClickListener(this);
        addTimeView = (TextView) findViewById(R.id.add_time);
        addTimeView.setOnClickListener(this);
        totalMoneyText = (TextView) findViewById(R.id.money_text);
        buyButton = (TextView) findViewById(R.id.buy_text);
        buyButton.setOnClickListener(this);
        timeLayout = (LinearLayout) findViewById(R.id.time_layout);
        moneyInput = (EditText) findViewById(R.id.money_e);
        perMoneyText = (TextView) findViewById(R.id.money_t);
    }

    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        date = calendar.getTime();
        String startTime = sdf.format(date);
        // The tag holds only the date part of tomorrow, for example "2021-05-02 09:30" becomes
        // "2021-05-02". It is the earliest date offered when the picker opens.
        addTimeView.setTag(startTime.split(" ")[0]);
        datePicker = new TimeSelector(this, new TimeSelector.ResultHandler() {
            /**
             * 回调接口
             * @param startTime
             * @param endTime
             */
            @Override
            public void handle(String startTime, String endTime,String type) {
                // The entry is added before the check so hasOverlap compares the new range with
                // every existing one. If they clash it is taken out again by reference.
                final Time timeData = new Time();
                timeData.setStart_time(startTime);
                timeData.setEnd_time(endTime);
                timeList.add(timeData);
                if (hasOverlap(timeList)) {
                    ToastUtil.showShortToast(sJobBuyInsuranceActivity.this, "当前时间段重复或不可选择");
                    timeList.remove(timeData);
                } else {
                    final View view = LayoutInflater.from(sJobBuyInsuranceActivity.this).inflate(R.layout.view_time, null);
                    TextView start_time = view.findViewById(R.id.start_time);
                    // Only dates are picked (setShowTime(false) below), so each row shows the
                    // range as covering whole days, from 00:00 on the first day to 23:59 on the
                    // last.
                    start_time.setText(startTime + " 00:00");
                    TextView end_time = view.findViewById(R.id.end_time);
                    end_time.setText(endTime + " 23:59");
                    TextView delect = view.findViewById(R.id.delect);
                    delect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            timeLayout.removeView(view);
                            // Removal uses the same captured Time instance that was added, so
                            // deleting one row leaves an identical range in another row untouched.
                            timeList.remove(timeData);
                            updateTotalMoney();
                        }
                    });
                    timeLayout.addView(view);
                }
                // Runs after both outcomes, so the total is refreshed even when a rejected range
                // was added and then removed.
                updateTotalMoney();
            }
        }, startTime, "2022-01-01 00:00");
        datePicker.setShowTime(false);
    }

    /**
     * 按所选天数和薪资保障金额计算总价
     */
    private void updateTotalMoney() {
        // 获取总天数
        long totalMoney = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            for (int i = 0; i < timeList.size(); i++) {
                Time timeData = timeList.get(i);
                Date start = sdf.parse(timeData.getStart_time());
                Date end = sdf.parse(timeData.getEnd_time());
                // Each range counts both end days. For 2021-05-01 to 2021-05-03 the gap is 2 days
                // of milliseconds, plus 1 gives 3.
                long dayTotal = (end.getTime() - start.getTime()) / (24 * 3600 * 1000) + 1;
                totalMoney += dayTotal;
            }
        } catch (ParseException e) {
            // If a date fails to parse, the loop stops and the total counts only the days added
            // before that range.
            e.printStackTrace();
        }
        int perMony = 0;
        if (!(moneyInput.getText() == null || "".equals(moneyInput.getText().toString()))) {
            perMony = Integer.valueOf(moneyInput.getText().toString());
        }
        // Each day is priced at 1, plus the salary guarantee amount as entered. For 3 days and an
        // amount of 100 the text becomes "¥103".
        int totals = Integer.valueOf(totalMoney + "") * 1 + perMony;
        totalMoneyText.setText("¥" + totals);
    }

    private boolean hasOverlap(List<Time> dataList) {
        boolean overLap = false;
        // The format has only a date, so parsing stops after the date and ignores the time text
        // added below. Both ends of every range resolve to midnight of their own day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            for (int a = 0; a < dataList.size(); a++) {
                Date start = sdf.parse(dataList.get(a).getStart_time() + " 00:00:00");
                Date end = sdf.parse(dataList.get(a).getEnd_time() + " 23:59:59");
                // Every ordered pair is checked, so a range that fully encloses another is caught
                // when the enclosed one plays the role of b.
                for (int b = 0; b < dataList.size(); b++) {
                    if (a != b) {
                        Date start2 = sdf.parse(dataList.get(b).getStart_time() + " 00:00:00");
                        Date end2 = sdf.parse(dataList.get(b).getEnd_time() + " 23:59:59");
                        // Range a holds b's start. With a = 05-01..05-03 and b = 05-03..05-05,
                        // both tests pass at 05-03, so ranges sharing a single day count as
                        // overlapping. Ranges 05-01..05-02 and 05-03..05-04 do not.
                        if ((start.compareTo(start2) == -1 || start.compareTo(start2) == 0) && (end.compareTo(start2) == 1 || end.compareTo(start2) == 0)) {
                            overLap = true;
                        }
                        // Range a holds b's end, which catches b starting before a and running
                        // into it.
                        if ((start.compareTo(end2) == -1 || start.compareTo(end2) == 0) && (end.compareTo(end2) == 1 || end.compareTo(end2) == 0)) {
                            overLap = true;
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            overLap = true; // 出现解析异常，默认认为是有重复的
        }
        return overLap;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Any message closes the progress dialog. A TUserRecommendedResponse only shows its server
        // message as a toast.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse respose = (TUserRecommendedResponse) msg.obj;
            if ("200".equals(respose.getServerCode())) {
            }
            ToastUtil.showShortToast(this, respose.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 from the web screen marks the terms as agreed and shows the checked
        // image. Any other code, including backing out, clears the agreement again.
        if (requestCode == 101) {
            if (resultCode == 200) {
                socialInsuranceCheck.setTag(true);
                socialInsuranceCheck.setImageResource(R.mipmap.a218);
            } else {
                socialInsuranceCheck.setTag(false);
                socialInsuranceCheck.setImageResource(R.mipmap.a217);
            }
        }
        if (requestCode == 102) {
            if (resultCode == 200) {
                salaryInsuranceCheck.setTag(true);
                salaryInsuranceCheck.setImageResource(R.mipmap.a218);
            } else {
                salaryInsuranceCheck.setTag(false);
                salaryInsuranceCheck.setImageResource(R.mipmap.a217);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.add_time:
                // Dates can be added only after the request-101 terms are agreed. The picker opens
                // at the tomorrow date stored in the tag.
                if ((Boolean) socialInsuranceCheck.getTag()) {
                    // 弹出时间选择器
                    datePicker.show((String) addTimeView.getTag());
                } else {
                    ToastUtil.showShortToast(this, "请阅人身意外保险条约，并同意");
                }
                break;
            case R.id.buy_text:
                // 购买
                if (!(moneyInput.getText().toString() == null || "".equals(moneyInput.getText().toString()))) {
                    // 有薪资
                    if (!(Boolean) salaryInsuranceCheck.getTag()) {
                        ToastUtil.showShortToast(this, "请阅读职位薪资保障说明，并同意");
                        break;
                    }
                }
                ResumeRequest resumeRequest = new ResumeRequest();
                resumeRequest.setJob_id(resume.getJob_id());
                resumeRequest.setUser_id(resume.getUser_id());
                resumeRequest.setCompany_resume_id(resume.getCompany_resume_id());
                resumeRequest.setTimelist(timeList);
                // The status field carries the displayed total text, including the currency sign,
                // for example "¥103".
                resumeRequest.setStatus(totalMoneyText.getText().toString());
                // An empty amount field is sent as 0 salary guarantee.
                resumeRequest.setXinzi_money((moneyInput.getText() == null || "".equals(moneyInput.getText().toString()) ? 0 : Integer.valueOf(moneyInput.getText().toString())));
                Intent intentPay = new Intent(this, PayMoneyActivity.class);
                intentPay.putExtra("how", "1");
                intentPay.putExtra("resumeRequest", resumeRequest);
                startActivity(intentPay);
                break;
            case R.id.rebxty_layout:
                intent = new Intent(this, sInsuranceRSBXWebActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.xzbzty_layout:
                intent = new Intent(this, sInsuranceXZBZWebActivity.class);
                startActivityForResult(intent, 102);
                break;
            default:
                break;
        }
    }
}
