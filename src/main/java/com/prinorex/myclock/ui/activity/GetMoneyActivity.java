/*
 * Shows a form for moving money out of or into the user's purse, titled by the boolean "money"
 * intent extra, and sends it to the server after a pay-password popup. onCreate builds the views,
 * then loadPurseInfo requests the balance. onMessage receives both the PurseResponse and the
 * RechargeResponse, and keeps the first in purseResponse so the submit checks can compare the
 * amount against it. The submit path checks amount, balance, payout channel, name and account in
 * turn, then dims the window and shows PasswordPopup. The RechargeRequest is sent only once a
 * password is completed.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.PurseRequest;
import com.dordario.alarmclock.entites.request.RechargeRequest;
import com.dordario.alarmclock.entites.response.PurseResponse;
import com.dordario.alarmclock.entites.response.RechargeResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.view.and.popup.PasswordPopup;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

public class GetMoneyActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout headLayout;

    private ImageView headLeftImg;
    private TextView headText;

    private EditText moneyEdit;
    private EditText payNameEdit;
    private EditText payCardEdit;

    private RelativeLayout zfnItem;
    private ImageView zfbImg;
    private RelativeLayout wxItem;
    private ImageView wxImg;
    /**
     * Selected payout channel: 0 means none chosen, 1 the zfn_item row and 2 the wx_item row.
     * Submit refuses 0 and sends payType - 1 as the mode of payment.
     */
    private int payType = 0;

    private Button submitButton;

    private TextView moneyText;
    private TextView allMoneyText;
    private RelativeLayout allMoneyLayout;

    /**
     * Holds the last purse reply and is null until that reply arrives; while it is null the
     * balance check on submit is skipped.
     */
    private PurseResponse purseResponse;

    /**
     * Asks for page 1 with 10 rows for the stored user id. The reply goes through handler to the
     * PurseResponse branch of onMessage, which also dismisses the progress dialog shown here.
     */
    private void loadPurseInfo() {
        ProgressDialogUtil.showCustomProgress(this, null);
        PurseRequest request = new PurseRequest();
        request.setId(PreferencesUtil.getString(this, "id"));
        request.setPageNow(1);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.purseUrl, request);
    }

    @Override
    public void onMessage(Message message) {
        // Dismissed for every message, so both the purse load and the submit spinner end here
        // whether the reply succeeded or not.
        ProgressDialogUtil.dismissProgress();
        if (message != null && message.obj instanceof RechargeResponse) {
            RechargeResponse response = (RechargeResponse) message.obj;
            // Only a server code equal to the string "200" counts as success; then a toast is
            // shown and the screen closes, otherwise the server's message is shown and the form
            // stays open.
            if ("200".equals(response.getServerCode())) {
                if (response != null) {
                    ToastUtil.showShortToast(this, "提现成功，到账时间可能稍有延迟，请耐心等待");
                    finish();
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        } else if (message != null && message.obj instanceof PurseResponse) {
            // Stored before the code is checked, so later balance checks use whatever balance a
            // failed reply carries.
            purseResponse = (PurseResponse) message.obj;
            if ("200".equals(purseResponse.getServerCode())) {
                if (purseResponse != null) {
                    // The balance is shown as text, and the all_money click copies this text
                    // straight into the amount field.
                    moneyText.setText("" + purseResponse.getTx_balance());
                    if (purseResponse.getPursePageView() != null) {
                        moneyText.setText("" + purseResponse.getTx_balance());
                    }
                }
            } else {
                ToastUtil.showShortToast(this, purseResponse.getMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_get_money);
        initViews();
        loadPurseInfo();
        // The extra defaults to false, so a missing extra gives the recharge title and hides the
        // whole-balance shortcut. The submit button's tag records the same choice.
        if(getIntent().getBooleanExtra("money",false)){
            headText.setText("提现");
            submitButton.setTag(true);
            allMoneyLayout.setVisibility(View.VISIBLE);
            moneyEdit.setHint("请输入提现金额");
        }else{
            headText.setText("充值");
            submitButton.setTag(false);
            allMoneyLayout.setVisibility(View.GONE);
            moneyEdit.setHint("请输入充值金额");
        }
    }

    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        // The shared header is inflated on its own and added into the head container, so its back
        // image and title are looked up on the inflated view rather than on the activity.
        View h = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) h.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) h.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        headLayout.addView(h);

        moneyEdit = (EditText) findViewById(R.id.how_money);

        zfnItem = (RelativeLayout) findViewById(R.id.zfn_item);
        zfnItem.setOnClickListener(this);
        zfbImg = (ImageView) findViewById(R.id.zfb_img);

        wxItem = (RelativeLayout) findViewById(R.id.wx_item);
        wxItem.setOnClickListener(this);
        wxImg = (ImageView) findViewById(R.id.wx_img);
        payType = 0;

        submitButton = (Button) findViewById(R.id.button);
        submitButton.setOnClickListener(this);

        moneyText = (TextView) findViewById(R.id.money);
        allMoneyText = (TextView) findViewById(R.id.all_money);
        allMoneyText.setOnClickListener(this);

        allMoneyLayout = (RelativeLayout) findViewById(R.id.all_money_layout);

        payNameEdit = (EditText) findViewById(R.id.pay_name_edit);
        payCardEdit = (EditText) findViewById(R.id.pay_card_edit);

        // Keeps the amount to two decimals and normalizes a leading "." or "0"
        moneyEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each setText here fires this watcher again with the new text, so every rule also
            // runs on the corrected value.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "12.345" the point is at index 2, and
                    // 6 - 1 - 2 = 3 digits, so the text is cut at index 5, giving "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        moneyEdit.setText(s);
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the point, at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" is reset to "0" with the
                // cursor after it, while "0.5" passes.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyEdit.setText(s.subSequence(0, 1));
                        moneyEdit.setSelection(1);
                        return;
                    }

                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, from 0 for transparent to 1 for opaque; it dims
     * the screen behind the password popup.
     */
    public void setWindowAlpha(float alpah) {
        WindowManager.LayoutParams lop = getWindow().getAttributes();
        lop.alpha = alpah;
        getWindow().setAttributes(lop);
    }

    @Override
    public void onClick(View v) {
        // Every click, including the back image, vibrates for 80 ms before it is handled.
        Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(80);
        switch (v.getId()) {
            case R.id.all_money:
                // Fills the amount with the displayed balance; before the purse reply arrives this
                // is whatever text the layout holds.
                moneyEdit.setText(moneyText.getText().toString());
                break;
            case R.id.zfn_item:
                // The two rows act as one radio group: each click sets payType and moves the
                // checked image onto its own row.
                payType = 1;
                zfbImg.setImageResource(R.mipmap.yes_radiobutton);
                wxImg.setImageResource(R.mipmap.no_radiobutton);
                break;
            case R.id.wx_item:
                payType = 2;
                zfbImg.setImageResource(R.mipmap.no_radiobutton);
                wxImg.setImageResource(R.mipmap.yes_radiobutton);
                break;
            case R.id.button:
                // Checks run in this order and stop at the first failure, each with its own toast:
                // amount empty or not above 0, amount above the loaded balance, no channel chosen,
                // empty real name, empty account.
                if (moneyEdit.getText().toString().trim().isEmpty()
                        || Float.valueOf(moneyEdit.getText().toString().trim()) <= 0f) {
                    ToastUtil.showShortToast(GetMoneyActivity.this, "提现金额需大于0");
                } else if (purseResponse != null
                        && Float.valueOf(moneyEdit.getText().toString().trim()) > Float.valueOf("" + purseResponse.getTx_balance())) {
                    ToastUtil.showShortToast(GetMoneyActivity.this, "提现金额不能大于余额");
                } else if (payType == 0) {
                    ToastUtil.showShortToast(GetMoneyActivity.this, "那啥，你要提现到哪里?");
                } else if (payNameEdit.getText().toString().trim().isEmpty()){
                    ToastUtil.showShortToast(GetMoneyActivity.this, "真实姓名不能为空");
                } else if (payCardEdit.getText().toString().trim().isEmpty()){
                    ToastUtil.showShortToast(GetMoneyActivity.this, "提现账号不能为空");
                } else {
                    // The click listener passed to the constructor opens
                    // UpdatePayPasswordActivity, so the user can reach the pay-password screen
                    // from the popup.
                    PasswordPopup popup = new PasswordPopup(GetMoneyActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GetMoneyActivity.this, UpdatePayPasswordActivity.class);
                            startActivity(intent);
                        }
                    });
                    popup.setListener(new PasswordPopup.PasswordCompleteListener() {
                        @Override
                        public void onPasswordComplete(String password) {
                            ProgressDialogUtil.showCustomProgress(GetMoneyActivity.this, null);
                            RechargeRequest request = new RechargeRequest();
                            // The amount is parsed again when the password is done, so it uses the
                            // field's text at that moment. For the channel, payType 1 sends "0"
                            // and payType 2 sends "1".
                            request.setMoney(Float.valueOf(moneyEdit.getText().toString().trim()));
                            request.setId(PreferencesUtil.getString(GetMoneyActivity.this, "id"));
                            request.setPayee_real_name(payNameEdit.getText().toString().trim());
                            request.setPayee_account(payCardEdit.getText().toString().trim());
                            request.setMode_of_payment("" + (payType - 1));
                            request.setPwd(password);
                            // Goes to rechargeUrl in both modes, and the reply comes back to
                            // onMessage as a RechargeResponse.
                            TokenRequestSender.sendVerifiedRequest(GetMoneyActivity.this, handler, ApiUrls.rechargeUrl, request);
                        }
                    });
                    // Dims the window before showing the popup; the dismiss listener set just
                    // after restores full opacity when the popup closes.
                    GetMoneyActivity.this.setWindowAlpha(0.4f);
                    popup.showAtLocation(submitButton, Gravity.BOTTOM, 0, 0);
                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            GetMoneyActivity.this.setWindowAlpha(1f);
                        }
                    });
                }
                break;
            case R.id.head_left_img:
                finish();
                break;
        }
    }
}
