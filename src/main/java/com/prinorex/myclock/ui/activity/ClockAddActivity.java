/*
 * Collects the settings for a phone alarm in one of three tab modes and turns them into a
 * PhoneAlarmRequest. New alarms go on to ClockRecommendedPeopleActivity from the send button or to
 * PayMoneyActivity from the reissue text. When the intent carries "how" = "1", an existing
 * PhoneAlarm is shown locked and both buttons post the request straight to ApiUrls.phoneAlarm,
 * with onMessage handling a PhoneAlarmResponse. Clicks and selectTab write the shared fields
 * recSexType, alarmType and screeningType, which the send and login branches read back when they
 * build requests. onCreate must call initViews before initDatePickers, because the pickers store
 * tags on timeLine and timeText, and fillAlarm needs datePickerView to exist.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.PhoneAlarm;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.wheelview.CustomDatePicker;
import com.prinorex.myclock.util.app.wheelview.CustomDatePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClockAddActivity extends AbsActivity implements View.OnClickListener {

    private RelativeLayout rootLayout;

    /**
     * Each tab has a title and an underline view; selectTab colours the chosen pair C2299cc and
     * resets the other two to C333333 text on a white line.
     */
    private TextView tab1Title, tab1Line, tab2Title, tab2Line, tab3Title, tab3Line;

    /**
     * timeLine only carries today's date as its tag for the inline picker; peopleNumberLayout is
     * visible on tab 1 alone.
     */
    private LinearLayout timeLine, peopleNumberLayout;
    /**
     * recommendLine and bottomLayout are shown on tabs 0 and 1 and hidden on tab 2, where
     * sendButton takes their place.
     */
    private LinearLayout recommendLine;
    private LinearLayout bottomLayout;

    //第二个模块
    private TextView fiveText, tenText;
    private EditText phoneEdit;
    private EditText moneyEdit;
    /**
     * timeText shows the validity period picked in dateDialog; its tag holds today's date as the
     * dialog's starting value.
     */
    private TextView manText, womanText, noSexText, timeText;
    private EditText shuoshuoEdit;
    /**
     * Only visible on tab 2, per selectTab.
     */
    private Button sendButton;

    //第三个模块
    private TextView bottomMoneyText, reissueText;

    /**
     * dateDialog fills timeText (the validity period), while datePickerView is the inline picker
     * whose selection becomes clock_time in every request.
     */
    private CustomDatePicker dateDialog;
    private CustomDatePickerView datePickerView;

    /**
     * "0" comes from the man view, "1" from the wuman view and "" from no_sex; "" is also the
     * state before any choice.
     */
    private String recSexType = "";
    /**
     * Always the selected tab index as a string, written by selectTab and sent with setTpye.
     */
    private String alarmType = "0";
    /**
     * Toggled by the five and ten views and by fillAlarm; only the login branch puts it into a
     * request.
     */
    private String screeningType = "1";//筛选类型 ：1：前5；2：前10

    /**
     * Read from the intent extra "how" in onCreate; it may be null, which every "1".equals check
     * treats as the new-alarm mode.
     */
    private String howFrom = "";

    /**
     * Any view attached to this window supplies a usable window token, so callers pass timeText
     * even when another field has focus; nothing is done if the input method is not active.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Must run after setContentView so the lookups find the layout's views.
     */
    private void initViews() {
        rootLayout = findViewById(R.id.farther);
        rootLayout.setOnClickListener(this);

        //第一个模块
        tab1Title = findViewById(R.id.square_content_title1);
        tab1Line = findViewById(R.id.square_content_title1_line1);
        tab1Title.setOnClickListener(this);

        tab2Title = findViewById(R.id.square_content_title2);
        tab2Line = findViewById(R.id.square_content_title1_line2);
        tab2Title.setOnClickListener(this);

        tab3Title = findViewById(R.id.square_content_title3);
        tab3Line = findViewById(R.id.square_content_title1_line3);
        tab3Title.setOnClickListener(this);

        timeLine = findViewById(R.id.time_line);
        peopleNumberLayout = findViewById(R.id.people_number);

        //第二个模块
        fiveText = findViewById(R.id.five);
        fiveText.setOnClickListener(this);

        tenText = findViewById(R.id.ten);
        tenText.setOnClickListener(this);

        phoneEdit = findViewById(R.id.edit_phone);
        // The phone field starts with the number stored under the "phone" preference, so a
        // returning user need not retype it.
        String s = PreferencesUtil.getString(this, "phone");
        phoneEdit.setText(s);
        moneyEdit = findViewById(R.id.money);

        manText = findViewById(R.id.man);
        womanText = findViewById(R.id.wuman);
        noSexText = findViewById(R.id.no_sex);
        manText.setOnClickListener(this);
        womanText.setOnClickListener(this);
        noSexText.setOnClickListener(this);

        timeText = findViewById(R.id.time);
        timeText.setOnClickListener(this);

        shuoshuoEdit = findViewById(R.id.square_content_edit);

        sendButton = findViewById(R.id.send);
        sendButton.setOnClickListener(this);

        //第三个模块
        bottomMoneyText = findViewById(R.id.bottom_money);
        reissueText = findViewById(R.id.login);
        reissueText.setOnClickListener(this);

        recommendLine = findViewById(R.id.tuijian_line);
        bottomLayout = findViewById(R.id.bottom_layout);

        // Applying tab 0 here makes the visibilities and alarmType agree with the first tab before
        // the user touches anything.
        selectTab(0);
    }

    /**
     * 设置日期年，月，日，时，分
     */
    private void initDatePickers() {
        // The decor view is passed as the parent the inline picker attaches to.
        View myLayout = getWindow().getDecorView();
        //设置日期格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // nowTime looks like "yyyy-MM-dd HH:mm"; both pickers run from this moment up to
        // "2050-01-01 00:00", so no past time can be chosen.
        String nowTime = format.format(new Date());
        // Splitting on the space keeps only the "yyyy-MM-dd" part, which setDefaultTime reads back
        // below.
        timeLine.setTag(nowTime.split(" ")[0]);
        datePickerView = new CustomDatePickerView(this, myLayout, nowTime, "2050-01-01 00:00");
        datePickerView.setCanScroll(true);
        //设置显示时间
        datePickerView.setCanShowTime(true);
        datePickerView.setDefaultTime((String) timeLine.getTag());

        // dateDialog.show later receives this date-only tag as its starting position.
        timeText.setTag(nowTime.split(" ")[0]);
        //通过日历选择器设置时间
        dateDialog = new CustomDatePicker(this, new CustomDatePicker.Callback() {

            @Override
            public void onTimeSelected(String timestamp) {
                timeText.setText(timestamp);
                timeText.setTextColor(0xff333333);
            }
        }, nowTime, "2050-01-01 00:00");


        dateDialog.setCanScroll(true);
        //设置显示时间
        dateDialog.setCanShowTime(true);
    }

    /**
     * The progress dialog is dismissed first for any message, so a failed or unexpected reply
     * never leaves it spinning.
     */
    @Override
    public void onMessage(Message message) {
        ProgressDialogUtil.dismissProgress();
        if (message != null && message.obj instanceof PhoneAlarmResponse) {
            PhoneAlarmResponse response = (PhoneAlarmResponse) message.obj;
            // Only server code "200" counts as success and opens HomeActivity; any other code
            // shows the server's message as a toast and the user stays on this screen.
            if ("200".equals(response.getServerCode())) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click vibrates for 80 ms before the switch below chooses what to do.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(80);
        switch (v.getId()) {
            // Hiding the keyboard before switching tabs keeps it from covering the layout that
            // selectTab shows or hides.
            case R.id.square_content_title1:
                hideKeyboard(timeText);
                selectTab(0);
                break;
            case R.id.square_content_title2:
                hideKeyboard(timeText);
                selectTab(1);
                break;
            case R.id.square_content_title3:
                hideKeyboard(timeText);
                selectTab(2);
                break;
            // The chosen option gets bt_shape1 with white text and the other bt_shape3 with
            // C2299cc text; fillAlarm paints the same two states.
            case R.id.five:
                fiveText.setBackgroundResource(R.drawable.bt_shape1);
                fiveText.setTextColor(getResources().getColor(R.color.white));
                tenText.setBackgroundResource(R.drawable.bt_shape3);
                tenText.setTextColor(getResources().getColor(R.color.C2299cc));
                screeningType = "1";
                break;
            case R.id.ten:
                fiveText.setBackgroundResource(R.drawable.bt_shape3);
                fiveText.setTextColor(getResources().getColor(R.color.C2299cc));
                tenText.setBackgroundResource(R.drawable.bt_shape1);
                tenText.setTextColor(getResources().getColor(R.color.white));
                screeningType = "2";
                break;
            // The chosen sex option gets bt_shape3 with C2299cc text and the other two get
            // bt_shape14 with C999999 text.
            case R.id.man:
                manText.setBackgroundResource(R.drawable.bt_shape3);
                womanText.setBackgroundResource(R.drawable.bt_shape14);
                noSexText.setBackgroundResource(R.drawable.bt_shape14);
                manText.setTextColor(getResources().getColor(R.color.C2299cc));
                womanText.setTextColor(getResources().getColor(R.color.C999999));
                noSexText.setTextColor(getResources().getColor(R.color.C999999));
                recSexType = "0";
                break;
            case R.id.wuman:
                manText.setBackgroundResource(R.drawable.bt_shape14);
                womanText.setBackgroundResource(R.drawable.bt_shape3);
                noSexText.setBackgroundResource(R.drawable.bt_shape14);
                manText.setTextColor(getResources().getColor(R.color.C999999));
                womanText.setTextColor(getResources().getColor(R.color.C2299cc));
                noSexText.setTextColor(getResources().getColor(R.color.C999999));
                recSexType = "1";
                break;
            case R.id.no_sex:
                manText.setBackgroundResource(R.drawable.bt_shape14);
                womanText.setBackgroundResource(R.drawable.bt_shape14);
                noSexText.setBackgroundResource(R.drawable.bt_shape3);
                manText.setTextColor(getResources().getColor(R.color.C999999));
                womanText.setTextColor(getResources().getColor(R.color.C999999));
                noSexText.setTextColor(getResources().getColor(R.color.C2299cc));
                recSexType = "";
                break;
            case R.id.send:
                // In edit mode the fields are already filled and locked, so the empty checks are
                // skipped and the request goes out at once, carrying the alarm id from
                // reissueText's tag but no valid_period, shuoshuo or screening_type.
                if ("1".equals(howFrom)) {
                    ProgressDialogUtil.showCustomProgress(this, null);
                    PhoneAlarmRequest alarmRequest = new PhoneAlarmRequest();
                    alarmRequest.setUser_id(PreferencesUtil.getString(this, "id"));
                    // The inline picker's selected time gets ":00" appended, adding a seconds
                    // field to clock_time.
                    alarmRequest.setClock_time(datePickerView.getSelectedTime() + ":00");
                    alarmRequest.setPhone(phoneEdit.getText().toString().trim());
                    alarmRequest.setMoney(Float.valueOf(moneyEdit.getText().toString().trim()));
                    alarmRequest.setRec_sex_type(recSexType);
                    alarmRequest.setTpye(alarmType);

                    alarmRequest.setPhont_alarm_id((String) reissueText.getTag());
                    // The request goes to ApiUrls.phoneAlarm through the handler; onMessage is
                    // where a PhoneAlarmResponse is handled.
                    TokenRequestSender.sendVerifiedRequest(this, handler,
                            ApiUrls.phoneAlarm, alarmRequest);
                    return;
                }
                // New alarm from the send button: phone, then money, must be non-empty; the first
                // empty one gets a toast and focus, and nothing is sent.
                if (phoneEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "手机号不能为空!");
                    phoneEdit.requestFocus();
                    return;
                }
                if (moneyEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "佣金不能为空!");
                    moneyEdit.requestFocus();
                    return;
                }
                // This request leaves out valid_period, shuoshuo and screening_type and is handed
                // to ClockRecommendedPeopleActivity under the extra "phoneAlarmRequest"; no
                // network call happens here.
                PhoneAlarmRequest alarmRequest = new PhoneAlarmRequest();
                alarmRequest.setUser_id(PreferencesUtil.getString(this, "id"));
                alarmRequest.setClock_time(datePickerView.getSelectedTime() + ":00");
                alarmRequest.setPhone(phoneEdit.getText().toString().trim());
                alarmRequest.setMoney(Float.valueOf(moneyEdit.getText().toString().trim()));
                alarmRequest.setRec_sex_type(recSexType);
                alarmRequest.setTpye(alarmType);

                Intent clockRecommendIntent = new Intent(this, ClockRecommendedPeopleActivity.class);
                clockRecommendIntent.putExtra("phoneAlarmRequest", alarmRequest);
                startActivity(clockRecommendIntent);

                break;
            // Opens the validity-period dialog at the date kept in timeText's tag.
            case R.id.time:
                hideKeyboard(timeText);
                dateDialog.show((String) timeText.getTag());
                break;
            case R.id.login:
                // In edit mode only the validity period is checked, since the locked fields keep
                // the stored alarm's values; the full request, including the alarm id from
                // reissueText's tag, is posted directly.
                if ("1".equals(howFrom)) {
                    if (timeText.getText().toString().trim().length() == 0) {
                        ToastUtil.showShortToast(this, "有效期不能为空");
                        timeText.requestFocus();
                        return;
                    }
                    ProgressDialogUtil.showCustomProgress(this, null);
                    PhoneAlarmRequest alarmRequest1 = new PhoneAlarmRequest();
                    alarmRequest1.setUser_id(PreferencesUtil.getString(this, "id"));
                    alarmRequest1.setClock_time(datePickerView.getSelectedTime() + ":00");
                    alarmRequest1.setPhone(phoneEdit.getText().toString().trim());
                    alarmRequest1.setMoney(Float.valueOf(moneyEdit.getText().toString().trim()));
                    alarmRequest1.setRec_sex_type(recSexType);
                    alarmRequest1.setValid_period(timeText.getText().toString().trim() + ":00");
                    alarmRequest1.setShuoshuo(shuoshuoEdit.getText().toString().trim());
                    alarmRequest1.setTpye(alarmType);

                    alarmRequest1.setScreening_type(screeningType);
                    alarmRequest1.setPhont_alarm_id((String) reissueText.getTag());
                    TokenRequestSender.sendVerifiedRequest(this, handler,
                            ApiUrls.phoneAlarm, alarmRequest1);
                    return;
                }

                // New alarm: phone, money and validity period are checked in that order, and the
                // first empty one stops the flow with a toast and focus.
                if (phoneEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "手机号不能为空!");
                    phoneEdit.requestFocus();
                    return;
                } else if (moneyEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "佣金不能为空!");
                    moneyEdit.requestFocus();
                    return;
                } else if (timeText.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "有效期不能为空");
                    timeText.requestFocus();
                    return;
                }

                // The full request, with valid_period, shuoshuo and screening_type, goes to
                // PayMoneyActivity with "how" = "1" and "type" = 5 rather than to the server.
                PhoneAlarmRequest alertAlarmRequest = new PhoneAlarmRequest();
                alertAlarmRequest.setUser_id(PreferencesUtil.getString(this, "id"));
                alertAlarmRequest.setClock_time(datePickerView.getSelectedTime() + ":00");
                alertAlarmRequest.setPhone(phoneEdit.getText().toString().trim());
                alertAlarmRequest.setMoney(Float.valueOf(moneyEdit.getText().toString().trim()));
                alertAlarmRequest.setRec_sex_type(recSexType);
                alertAlarmRequest.setValid_period(timeText.getText().toString().trim() + ":00");
                alertAlarmRequest.setShuoshuo(shuoshuoEdit.getText().toString().trim());
                alertAlarmRequest.setTpye(alarmType);

                alertAlarmRequest.setScreening_type(screeningType);

                Intent clockPayMoneyIntent = new Intent(this, PayMoneyActivity.class);
                clockPayMoneyIntent.putExtra("how", "1");
                clockPayMoneyIntent.putExtra("phoneAlarmRequest", alertAlarmRequest);
                clockPayMoneyIntent.putExtra("type", 5);
                startActivity(clockPayMoneyIntent);

                break;
            case R.id.head_left_img:
                // Returns to HomeActivity and finishes this screen so it is not left on the back
                // stack.
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 选择的标签页
     */
    private void selectTab(int i) {
        // Tabs 0 and 1 differ only in peopleNumberLayout's visibility and the alarmType they set,
        // while tab 2 hides recommendLine and bottomLayout and shows sendButton; any other index
        // changes nothing.
        switch (i) {
            case 0:
                tab1Title.setTextColor(getResources().getColor(R.color.C2299cc));
                tab1Line.setBackgroundResource(R.color.C2299cc);
                tab2Title.setTextColor(getResources().getColor(R.color.C333333));
                tab2Line.setBackgroundResource(R.color.white);
                tab3Title.setTextColor(getResources().getColor(R.color.C333333));
                tab3Line.setBackgroundResource(R.color.white);
                recommendLine.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                peopleNumberLayout.setVisibility(View.GONE);
                alarmType = "0";
                break;
            case 1:
                tab1Title.setTextColor(getResources().getColor(R.color.C333333));
                tab1Line.setBackgroundResource(R.color.white);
                tab2Title.setTextColor(getResources().getColor(R.color.C2299cc));
                tab2Line.setBackgroundResource(R.color.C2299cc);
                tab3Title.setTextColor(getResources().getColor(R.color.C333333));
                tab3Line.setBackgroundResource(R.color.white);
                recommendLine.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                peopleNumberLayout.setVisibility(View.VISIBLE);
                alarmType = "1";
                break;
            case 2:
                tab1Title.setTextColor(getResources().getColor(R.color.C333333));
                tab1Line.setBackgroundResource(R.color.white);
                tab2Title.setTextColor(getResources().getColor(R.color.C333333));
                tab2Line.setBackgroundResource(R.color.white);
                tab3Title.setTextColor(getResources().getColor(R.color.C2299cc));
                tab3Line.setBackgroundResource(R.color.C2299cc);
                recommendLine.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                peopleNumberLayout.setVisibility(View.GONE);
                alarmType = "2";
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the content view must exist before initViews, initViews must fill
        // timeLine and timeText before initDatePickers tags them, and fillAlarm at the end needs
        // datePickerView.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_clock_add);
        initViews();
        initDatePickers();
        // The first watcher colours reissueText after each edit: C2299cc while the money field
        // holds text, Cdddddd when it is empty.
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    reissueText.setBackgroundResource(R.color.C2299cc);
                } else {
                    reissueText.setBackgroundResource(R.color.Cdddddd);
                }
            }
        });
        //EditText输入的东西当作佣金赋给bottomMoneyText
        moneyEdit.addTextChangedListener(new TextWatcher() {

            // The second watcher mirrors the money into bottomMoneyText and rewrites malformed
            // input; each setText below fires this watcher again, so the mirror ends up showing
            // the rewritten text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // "0.00" is shown as the total while the field is empty.
                if (s.length() == 0) {
                    bottomMoneyText.setText("0.00");
                } else {
                    bottomMoneyText.setText(s.toString());
                }
                // More than two decimals are cut off: "12.345" has length 6 and its dot at index
                // 2, so 6 - 1 - 2 = 3 > 2 and the text becomes "12.34" with the cursor at the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        moneyEdit.setText(s);
                        moneyEdit.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed string, so this only matches when the field is
                // exactly ".", which becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is reset to "0" with the
                // cursor after it, while "0.5" is kept.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // When "how" is "1", the Serializable extra "phoneAlarm" holds the alarm to show, and
        // fillAlarm locks the screen around it.
        howFrom = getIntent().getStringExtra("how");
        if ("1".equals(howFrom)) {
            PhoneAlarm alarm = (PhoneAlarm) getIntent().getSerializableExtra("phoneAlarm");
            fillAlarm(alarm);
        }
    }

    /**
     * 填充数据到页面
     */
    private void fillAlarm(PhoneAlarm alarm) {
        // Tab titles stop taking clicks so the alarm's type cannot change; a type other than "0",
        // "1" or "2" leaves tab 0 from initViews in place.
        tab1Title.setClickable(false);
        tab2Title.setClickable(false);
        tab3Title.setClickable(false);
        //模块1
        switch (alarm.getType()) {
            case "0":
                hideKeyboard(timeText);
                selectTab(0);
                break;
            case "1":
                hideKeyboard(timeText);
                selectTab(1);
                break;
            case "2":
                hideKeyboard(timeText);
                selectTab(2);
                break;
        }
        //模块2
        datePickerView.setSelectedTime(alarm.getClock_time());
        // screening_type "1" (top 5) and "2" (top 10) are kept; null shows and keeps top 5.
        if (alarm.getScreening_type() != null) {
            // Any non-null value other than "1" selects the top-10 option and stores "2".
            if ("1".equals(alarm.getScreening_type())) {
                fiveText.setBackgroundResource(R.drawable.bt_shape1);
                fiveText.setTextColor(getResources().getColor(R.color.white));
                tenText.setBackgroundResource(R.drawable.bt_shape3);
                tenText.setTextColor(getResources().getColor(R.color.C2299cc));
                screeningType = "1";
            } else {
                fiveText.setBackgroundResource(R.drawable.bt_shape3);
                fiveText.setTextColor(getResources().getColor(R.color.C2299cc));
                tenText.setBackgroundResource(R.drawable.bt_shape1);
                tenText.setTextColor(getResources().getColor(R.color.white));
                screeningType = "2";
            }
        } else {
            fiveText.setBackgroundResource(R.drawable.bt_shape1);
            fiveText.setTextColor(getResources().getColor(R.color.white));
            tenText.setBackgroundResource(R.drawable.bt_shape3);
            tenText.setTextColor(getResources().getColor(R.color.C2299cc));
            screeningType = "1";
        }
        // The phone and money fields are disabled, so the edit-mode send and login branches read
        // back exactly the stored values.
        phoneEdit.setText(alarm.getPhone());
        phoneEdit.setEnabled(false);
        moneyEdit.setText(alarm.getMoney());
        moneyEdit.setEnabled(false);

        manText.setEnabled(false);
        womanText.setEnabled(false);
        noSexText.setEnabled(false);
        // A null rec_sex_type and any value other than "0" or "1" both select the no_sex option
        // and store "".
        if (alarm.getRec_sex_type() == null) {
            manText.setBackgroundResource(R.drawable.bt_shape14);
            womanText.setBackgroundResource(R.drawable.bt_shape14);
            noSexText.setBackgroundResource(R.drawable.bt_shape3);
            manText.setTextColor(getResources().getColor(R.color.C999999));
            womanText.setTextColor(getResources().getColor(R.color.C999999));
            noSexText.setTextColor(getResources().getColor(R.color.C2299cc));
            recSexType = "";
        }else {
            switch (alarm.getRec_sex_type()) {
                case "0":
                    manText.setBackgroundResource(R.drawable.bt_shape3);
                    womanText.setBackgroundResource(R.drawable.bt_shape14);
                    noSexText.setBackgroundResource(R.drawable.bt_shape14);
                    manText.setTextColor(getResources().getColor(R.color.C2299cc));
                    womanText.setTextColor(getResources().getColor(R.color.C999999));
                    noSexText.setTextColor(getResources().getColor(R.color.C999999));
                    recSexType = "0";
                    break;
                case "1":
                    manText.setBackgroundResource(R.drawable.bt_shape14);
                    womanText.setBackgroundResource(R.drawable.bt_shape3);
                    noSexText.setBackgroundResource(R.drawable.bt_shape14);
                    manText.setTextColor(getResources().getColor(R.color.C999999));
                    womanText.setTextColor(getResources().getColor(R.color.C2299cc));
                    noSexText.setTextColor(getResources().getColor(R.color.C999999));
                    recSexType = "1";
                    break;
                default:
                    manText.setBackgroundResource(R.drawable.bt_shape14);
                    womanText.setBackgroundResource(R.drawable.bt_shape14);
                    noSexText.setBackgroundResource(R.drawable.bt_shape3);
                    manText.setTextColor(getResources().getColor(R.color.C999999));
                    womanText.setTextColor(getResources().getColor(R.color.C999999));
                    noSexText.setTextColor(getResources().getColor(R.color.C2299cc));
                    recSexType = "";
                    break;

            }
        }
        // A null shuoshuo shows as an empty field.
        shuoshuoEdit.setText(alarm.getShuoshuo() == null ? "" : alarm.getShuoshuo() + "");
        shuoshuoEdit.setEnabled(false);

        // Sets the bottom total straight from the stored money, replacing whatever the money
        // watcher mirrored when moneyEdit was filled.
        bottomMoneyText.setText(alarm.getMoney());
        // The tag carries the alarm id, which both edit-mode branches in onClick send as
        // phont_alarm_id; the text changes to "重新发布" (republish).
        reissueText.setTag(alarm.getId());
        reissueText.setText("重新发布");
    }
}
