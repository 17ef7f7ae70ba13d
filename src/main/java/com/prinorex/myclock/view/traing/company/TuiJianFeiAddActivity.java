/*
 * Adds a recommend fee of one of three types chosen with radio buttons, then closes once the
 * server accepts it. Type "0" uses a free form with name, phone and amount, sent with the header
 * confirm button. Types "1" and "2" look a user up by an 11-character phone number and show the
 * match in a user card. The card's choose button then submits that user with a fixed fee. The
 * radio listener, the click handler and dispatchMessage share the type field, the card's tag
 * holding the user id, and the visibility of the form parts. With "how" set to "1", the card and
 * the form start filled from a RecommendFee record.
 */
package com.prinorex.myclock.view.traing.company;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.RecommendFee;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

public class TuiJianFeiAddActivity extends AbsActivity implements View.OnClickListener {
    private ImageView leftImage;
    private TextView titleText;
    private TextView rightText;
    private RadioGroup typeGroup;
    private RadioButton typeRadio1;
    private RadioButton typeRadio2;
    private RadioButton typeRadio3;
    //兼职
    private LinearLayout jianzhiLayout;
    private EditText nameInput;
    private EditText tellInput;
    private EditText moneyInput;
    //查找
    private LinearLayout selectLayout;
    private EditText selectTellInput;
    private TextView searchButton;

    private RelativeLayout userDataLayout;
    private TextView userNameText;
    private TextView userPhoneText;
    private TextView chooseButton;

    /**
     * Matches radio1 as the starting choice. The radio listener sets "0", "1" or "2", and
     * submitRecommend sends whatever value this holds at the time of the call.
     */
    private String type = "0";


    private void queryUserByTel(String tel) {
        // The progress dialog stays up until dispatchMessage handles the TUserInfoResponse.
        ProgressDialogUtil.showCustomProgress(this, null);
        TUserInfoRequest request = new TUserInfoRequest();
        request.setTel(tel);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getTrainedUserInfoUrl,
                request);
    }

    /**
     * theId is null for the free-form type and holds the found user's id otherwise. The company id
     * comes from the "id" preference.
     */
    private void submitRecommend(String theId, String name, String tel, float fee) {
        ProgressDialogUtil.showCustomProgress(this, null);
        TrainedRequest request = new TrainedRequest();
        request.setCompany_id(PreferencesUtil.getString(this, "id"));
        request.setUser_id(theId);
        request.setType(type);
        request.setRecommend_name(name);
        request.setRecommend_tel(tel);
        request.setMoney(fee);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addRecommendFeeUrl,
                request);
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("新增推荐费");
        rightText = (TextView) findViewById(R.id.head_right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("确定");
        rightText.setOnClickListener(this);

        typeGroup = (RadioGroup) findViewById(R.id.radiogroup);
        typeRadio1 = (RadioButton) findViewById(R.id.radio1);
        typeRadio2 = (RadioButton) findViewById(R.id.radio2);
        typeRadio3 = (RadioButton) findViewById(R.id.radio3);

        jianzhiLayout = (LinearLayout) findViewById(R.id.jianzhi_layout);
        selectLayout = (LinearLayout) findViewById(R.id.select_layout);
        // Both start hidden to match type "0". The user card shows only after a successful lookup
        // or, in "1" mode, when type 1 or 2 is picked.
        selectLayout.setVisibility(View.GONE);
        searchButton = (TextView) findViewById(R.id.select_button);
        searchButton.setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.name_edit);
        tellInput = (EditText) findViewById(R.id.tell_edit);
        moneyInput = (EditText) findViewById(R.id.money);
        selectTellInput = (EditText) findViewById(R.id.select_tell);

        userDataLayout = (RelativeLayout) findViewById(R.id.user_data_layout);
        userDataLayout.setOnClickListener(this);
        userDataLayout.setVisibility(View.GONE);
        userNameText = (TextView) findViewById(R.id.username);
        userPhoneText = (TextView) findViewById(R.id.userphone);
        chooseButton = (TextView) findViewById(R.id.xuanze0);
        chooseButton.setOnClickListener(this);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        // A lookup reply fills the card and puts the user id on the name view's tag, where the
        // choose button reads it. A failed lookup hides the card, so an earlier match can no
        // longer be chosen.
        if (msg != null && msg.obj instanceof TUserInfoResponse) {
            TUserInfoResponse response = (TUserInfoResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                userDataLayout.setVisibility(View.VISIBLE);
                userNameText.setText(response.getReal_name());
                userNameText.setTag(response.getUser_id());
                userPhoneText.setText(response.getPhone());
            } else {
                userDataLayout.setVisibility(View.GONE);
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
        // A lookup reply also reaches this check and returns here, because it is not a
        // TrainedResponse.
        if (msg == null || !(msg.obj instanceof TrainedResponse)) {
            return;
        }
        TrainedResponse response = (TrainedResponse) msg.obj;
        // Success closes the screen; any other code keeps it open and shows the server's message.
        if ("200".equals(response.getServerCode())) {
            ToastUtil.showShortToast(this, response.getMessage());
            this.finish();
        } else {
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                this.finish();
                break;
            case R.id.head_right_text:
                // An empty amount is rejected before parsing, with the same prompt and focus as
                // bad input.
                if (moneyInput.getText() == null || "".equals(moneyInput.getText().toString())) {
                    ToastUtil.showShortToast(this, "请输入推荐费金额");
                    moneyInput.requestFocus();
                    return;
                }
                float money;
                try {
                    // Float.valueOf accepts text such as "12.5" or "300", while text such as "12a"
                    // throws and gets the prompt above.
                    money = Float.valueOf(moneyInput.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.showShortToast(this, "请输入推荐费金额");
                    moneyInput.requestFocus();
                    return;
                }
                // The free-form path sends no user id, and it sends the name and phone untrimmed,
                // exactly as typed.
                submitRecommend(null, nameInput.getText().toString(), tellInput.getText()
                        .toString(), money);
                break;
            case R.id.select_button:
                if (selectTellInput.getText() == null || selectTellInput.getText().toString()
                        .trim().length() == 0) {
                    ToastUtil.showShortToast(this, "手机号不能为空");
                    selectTellInput.requestFocus();
                    return;
                } else if (selectTellInput.getText().toString().trim().length() != 11) {
                    ToastUtil.showShortToast(this, "请输入正确手机号");
                    selectTellInput.requestFocus();
                    return;
                }
                queryUserByTel(selectTellInput.getText().toString().trim());
                break;
            case R.id.xuanze0:
                float fee = 0;
                // The fee is fixed by type: "1" gives 200, and any other value, "2" or "0", gives
                // 300. The id, name and phone come from the card, so they belong to the last
                // successful lookup or to the record passed in.
                if ("1".equals(type)) {
                    fee = 200;
                } else {
                    fee = 300;
                }
                submitRecommend((String) userNameText.getTag(), userNameText.getText()
                        .toString(), userPhoneText.getText().toString(), fee);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_tuijianfei_add);

        initViews();
        // Kept final so the radio listener can read it; "1" means a record was passed in.
        final String how = getIntent().getStringExtra("how");
        if (how != null && "1".equals(how)) {
            RecommendFee bean = (RecommendFee) getIntent().getSerializableExtra
                    ("recommendFee");
            // The record fills both the card and the free-form fields, so either path can reuse
            // it.
            userNameText.setText(bean.getUser_name());
            userNameText.setTag(bean.getUser_id());
            userPhoneText.setText(bean.getTel());
            nameInput.setText(bean.getUser_name());
            tellInput.setText(bean.getTel());
        }
        // Registered after the prefill. Type 0 shows the confirm button and the free form, while
        // types 1 and 2 hide both and show the search area.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        type = "0";
                        rightText.setVisibility(View.VISIBLE);
                        jianzhiLayout.setVisibility(View.VISIBLE);
                        selectLayout.setVisibility(View.GONE);
                        // The card is toggled on a type switch only in "1" mode; otherwise a card
                        // from an earlier lookup stays as it was.
                        if (how != null && "1".equals(how)) {
                            userDataLayout.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.radio2:
                        type = "1";
                        rightText.setVisibility(View.GONE);
                        jianzhiLayout.setVisibility(View.GONE);
                        selectLayout.setVisibility(View.VISIBLE);
                        if (how != null && "1".equals(how)) {
                            userDataLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.radio3:
                        type = "2";
                        rightText.setVisibility(View.GONE);
                        jianzhiLayout.setVisibility(View.GONE);
                        selectLayout.setVisibility(View.VISIBLE);
                        if (how != null && "1".equals(how)) {
                            userDataLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
