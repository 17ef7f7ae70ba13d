/*
 * Form for booking a phone alarm again. The user picks a date and time, checks a phone number
 * prefilled from preferences and enters a commission amount. On submit, both text fields are
 * validated and packed, with the saved user id and the alarm_id extra, into a PhoneAlarmRequest
 * that is handed to PayMoneyActivity. A TextWatcher keeps the amount to at most two decimals,
 * mirrors it into the bottom total and recolours the submit button.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.wheelview.CustomDatePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AgainConventionActivity extends AbsActivity implements View.OnClickListener {

    private LinearLayout headLayout;
    private ImageView headLeftImg;
    private TextView headText;
    private RelativeLayout timeLine;
    private CustomDatePickerView datePicker;
    private EditText phoneEdit;
    private EditText moneyEdit;
    private TextView bottomMoneyText;
    private TextView loginButton;
    /**
     * Id of the alarm being booked again. It is read from the alarm_id extra at the end of
     * onCreate, stays null if the extra is absent, and is copied into the request as it is.
     */
    private String alarmId;

    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        View head = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) head.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) head.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("再次预约");
        headLayout.addView(head);

        timeLine = (RelativeLayout) findViewById(R.id.time_line);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        String phone = PreferencesUtil.getString(this, "phone");
        phoneEdit.setText(phone);
        moneyEdit = (EditText) findViewById(R.id.money);
        bottomMoneyText = (TextView) findViewById(R.id.bottom_money);
        loginButton = (TextView) findViewById(R.id.login);
        loginButton.setOnClickListener(this);
    }

    /**
     * Builds a picker that runs from the current minute to 2050-01-01 00:00 and preselects today.
     * The tag on timeLine keeps only the part before the space in the yyyy-MM-dd HH:mm text, which
     * is the year-month-day form setSelectedDate needs.
     */
    private void initDatePicker() {
        // 获取当前屏幕
        View mView = getWindow().getDecorView();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
        String time = sf.format(new Date());
        String[] split = time.split(" ");
        String onTime = split[0];
        //保存当前日期
        timeLine.setTag(onTime);
        // 时间选择器，传入屏幕、当前时间和截止时间
        datePicker = new CustomDatePickerView(this, mView,time,"2050-01-01 00:00");
        // 是否展示时分选择（true/false）
        datePicker.setCanShowTime(true);
        // 是否允许左右滚动（true/false）
        datePicker.setCanScroll(true);
        // 日期选择（此处需要传入指定日期，例如2017-01-01 ，必须符合年月日格式要求）
        datePicker.setSelectedDate((String) timeLine.getTag());
    }

    @Override
    public void onMessage(Message message) {
        // Each message that reaches here, including the toast codes the base class handles, first
        // closes the progress dialog. Only a TUserRecommendedResponse then has its message
        // toasted, whatever its server code.
        ProgressDialogUtil.dismissProgress();
        if (message != null && message.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse response = (TUserRecommendedResponse) message.obj;
            if ("200".equals(response.getServerCode())) {
                ToastUtil.showShortToast(this, response.getMessage());
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each click vibrates for 80 ms before it is dispatched, including clicks on the back
        // arrow.
        Vibrator vib = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(80);
        switch (view.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.login:
                // The phone is checked before the amount, so only the first empty field is
                // reported and focused.
                if (phoneEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(AgainConventionActivity.this, "手机号不能为空!");
                    phoneEdit.requestFocus();
                } else if (moneyEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(AgainConventionActivity.this, "佣金不能为空!");
                    moneyEdit.requestFocus();
                } else {
                    //生成支付页面
                    PhoneAlarmRequest request = new PhoneAlarmRequest();
                    request.setUser_id(PreferencesUtil.getString(AgainConventionActivity.this,"id"));
                    // Appends :00 as seconds to the time the picker has selected.
                    request.setClock_time(datePicker.getSelectedTime() + ":00");
                    request.setPhone(phoneEdit.getText().toString().trim());
                    // The watcher has already turned a lone dot into 0. and capped the decimals at
                    // two before this text is parsed.
                    request.setMoney(Float.valueOf(moneyEdit.getText().toString().trim()));
                    request.setPhont_alarm_id(alarmId);
                    // Nothing is sent from this screen. The request travels to the payment screen
                    // as an Intent extra.
                    Intent intent = new Intent(AgainConventionActivity.this, PayMoneyActivity.class);
                    intent.putExtra("how", "2");
                    intent.putExtra("phoneAlarmRequest", request);
                    intent.putExtra("type", 5);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_again_convention);
        initViews();
        initDatePicker();
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    // Empty input shows the placeholder 0.00 at the bottom.
                    bottomMoneyText.setText("0.00");
                } else {
                    // Mirrors the raw text first. When a fix below calls setText, the watcher runs
                    // again and overwrites this with the corrected text.
                    bottomMoneyText.setText(s.toString());
                }
                // 判断小数点后只能输入两位
                if (s.toString().contains(".")) {
                    // Counts the digits after the dot. For 12.345 the dot is at index 2 and
                    // 6-1-2=3 is more than 2, so the text is cut at index 5 to 12.34 and the
                    // cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        moneyEdit.setText(s);
                        moneyEdit.setSelection(s.length());
                    }
                }
                // A lone dot becomes 0., with the cursor placed after the dot at position 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(2);
                }

                // A leading zero followed by anything but a dot collapses back to 0. For example,
                // typing 5 after 0 gives 05, which is reset to 0 with the cursor at 1.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyEdit.setText(s.subSequence(0, 1));
                        moneyEdit.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the active colour only while the amount is non-empty. The button stays
                // clickable either way, since onClick does its own empty check.
                if (s.length() > 0) {
                    loginButton.setBackgroundResource(R.color.C2299cc);
                } else {
                    loginButton.setBackgroundResource(R.color.Cdddddd);
                }
            }
        });
        alarmId = getIntent().getStringExtra("alarm_id");

    }
}
