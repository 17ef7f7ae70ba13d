/*
 * Runs a withdrawal screen. It loads the wallet to show the withdrawable balance and to prefill
 * the payee name and account. It then checks the amount, the payout channel and the payee fields
 * before asking for a payment password in a popup. onCreate builds the views, checks the stored
 * pay-password flag and requests the wallet; dispatchMessage handles both the wallet reply and the
 * withdrawal reply, telling them apart by the type of the message object. The balance text is
 * shared state: withdraw-all copies it, and the submit checks use it as the upper bound.
 */
package com.prinorex.myclock.view.and.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.popup.PasswordPopup;
import com.prinorex.myclock.view.and.setting.SettingUpdatePayPasswordActivity;

/**
 * 提现
 */
public class MyMoneyExtractActivity extends AbsActivity implements View.OnClickListener {

    private RelativeLayout allMoneyLayout; //全部提现布局
    private TextView balanceText; //账号余额
    private EditText moneyEdit; //提现金额
    private ImageView alipayImg; //支付宝勾
    private ImageView wechatImg; //微信钩
    private EditText nameEdit; //真实姓名编辑框
    private EditText cardEdit; //账号编辑框
    private Button submitButton; //申请提现按钮

    private RelativeLayout alipayItem, wechatItem;

    private TextView allMoneyText; //全部提现

    private int payType = 0; //支付方式  默认给0  0代表未选择 1代表支付宝  2代表微信

    private LinearLayout headLayout; //头部布局
    private ImageView headLeftImg; //左边图标
    private TextView headText; //Title字体

    /**
     * Holds the latest wallet reply; it is set and read only inside dispatchMessage.
     */
    private PurseResponse purseResponse;

    /**
     * Mirrors the "isSettingPaw" preference. It is read again in onCreate, in onResume and on each
     * submit click, so a password set on the settings screen counts once the user comes back.
     */
    private boolean hasPayPassword;

    //获取钱包
    private void loadPurse(int pageNo){
        // Requests one page of wallet data for the stored user id, ten entries per page; onCreate
        // asks only for page 1. dispatchMessage handles the reply when a PurseResponse arrives as
        // the message object.
        PurseRequest purseRequest = new PurseRequest();
        purseRequest.setId(PreferencesUtil.getString(this, "id"));

        purseRequest.setPageSize(10); //pageSize为10
        purseRequest.setPageNow(pageNo);

        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getPurseUrl, purseRequest);
    }
    /**
     * 初始化View
     */
    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        // The shared header is inflated and added into the head container. Its title starts empty,
        // and onCreate fills it only when a pay password exists.
        View linearLayout = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) linearLayout.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) linearLayout.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        headLayout.addView(linearLayout);

        moneyEdit = (EditText) findViewById(R.id.how_money);

        alipayItem = (RelativeLayout)findViewById(R.id.zfn_item);
        alipayItem.setOnClickListener(this);
        alipayImg = (ImageView) findViewById(R.id.zfb_img);

        wechatItem = (RelativeLayout)findViewById(R.id.wx_item);
        wechatItem.setOnClickListener(this);
        wechatImg = (ImageView) findViewById(R.id.wx_img);

        // No channel counts as chosen until the user taps one of the two items, and the submit
        // checks reject a value of 0.
        payType = 0;

        submitButton = (Button) findViewById(R.id.button);
        submitButton.setOnClickListener(this);

        balanceText = (TextView) findViewById(R.id.money);
        allMoneyText = (TextView) findViewById(R.id.all_money);
        allMoneyText.setOnClickListener(this);
        allMoneyLayout = (RelativeLayout) findViewById(R.id.all_money_layout);
        nameEdit = (EditText) findViewById(R.id.pay_name_edit);
        cardEdit = (EditText) findViewById(R.id.pay_card_edit);
        // Reformats the amount as it is typed. Each setText inside onTextChanged runs this watcher
        // again on the new text, so a rewritten value passes through the rules below once more.
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //控制输入的数据为小数点后面2位
                if (s.toString().contains(".")) {
                    // The number of digits after the point is the length minus one minus the
                    // point's index. For "12.345" that is 6 - 1 - 2 = 3, which is more than 2, so
                    // the text is cut at index 2 + 3 = 5 and becomes "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);

                        moneyEdit.setText(s);

                    }
                }
                //控制第一个不能输入小数点
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(2);
                }
                //控制输入第一个为0时第二位必须为小数点
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        moneyEdit.setText(s.subSequence(0, 1));
                        moneyEdit.setSelection(1);
                    }

                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // Dims the whole activity window. The submit flow sets 0.4 while the password popup is
        // showing and restores 1 when it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Either reply closes the progress dialog that the password callback opens before sending
        // the withdrawal; the wallet load opens no dialog of its own.
        ProgressDialogUtil.dismissProgress();
        RechargeResponse rechargeResponse;
        if(msg != null && msg.obj instanceof RechargeResponse){
            rechargeResponse = (RechargeResponse)msg.obj;
            // Server code "200" means the withdrawal went through: a toast confirms it and the
            // screen closes. Any other code shows the server's message and leaves the form as it
            // was.
            if ("200".equals(rechargeResponse.getServerCode())) {
                if(rechargeResponse != null){
                        ToastUtil.showShortToast(MyMoneyExtractActivity.this, "提现成功，到账时间可能稍有延迟，请耐心等待");
                        finish();
                }
            }else{
                ToastUtil.showShortToast(MyMoneyExtractActivity.this, rechargeResponse.getMessage());
                return;
            }
        }else if (msg != null && msg.obj instanceof PurseResponse) {
            purseResponse = (PurseResponse) msg.obj;
            if ("200".equals(purseResponse.getServerCode())) {
                if (purseResponse != null) {
                    // The submit checks later parse this text as a float, and withdraw-all copies
                    // it, so it has to hold a plain number.
                    balanceText.setText("" + purseResponse.getTx_balance());
                    if (purseResponse.getPursePageView() != null) {
                        balanceText.setText("" + purseResponse.getTx_balance());
                    }

                    // The payee name and account are filled in only when the server returns
                    // non-empty values; otherwise the fields keep whatever is already there.
                    if (purseResponse.getTx_name() != null && !"".equals(purseResponse.getTx_name())) {
                        nameEdit.setText(purseResponse.getTx_name());
                    }
                    if (purseResponse.getTx_account() != null && !"".equals(purseResponse.getTx_account())) {
                        cardEdit.setText(purseResponse.getTx_account());
                    }
                }
            } else {
                ToastUtil.showShortToast(MyMoneyExtractActivity.this, purseResponse.getMessage());
                return;
            }


        }

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.zfn_item:
                // Choosing a channel sets payType and swaps the two check icons, so the chosen
                // item shows one image and the other item shows the second.
                payType = 1;
                alipayImg.setImageResource(R.mipmap.a123);
                wechatImg.setImageResource(R.mipmap.a124);
                break;
            case R.id.wx_item:
                payType = 2;
                alipayImg.setImageResource(R.mipmap.a124);
                wechatImg.setImageResource(R.mipmap.a123);
                break;

            case R.id.all_money:
                // Withdraw-all copies the displayed balance into the amount field, where the
                // two-decimal watcher above then processes it.
                moneyEdit.setText(balanceText.getText().toString() == null || "".equals(balanceText.getText().toString()) ? "" : balanceText.getText().toString());
                break;
            case R.id.button:

                // The flag is read again here instead of reusing the value from onCreate, because
                // a password may have been set in the meantime.
                hasPayPassword = PreferencesUtil.getBoolean(this, "isSettingPaw");

                if (hasPayPassword) {
                    // The checks run in order and each stops at its first failure with a toast:
                    // the amount must parse above 0, it must not exceed the balance, a channel
                    // must be chosen, and the name and account must not be blank. Only after all
                    // of these pass is the password popup shown. For example, an amount of "50"
                    // against a balance of "30.5" fails the second check.
                    if(moneyEdit.getText().toString() == null || "".equals(moneyEdit.getText().toString()) ||
                            ".".equals(moneyEdit.getText().toString()) ||
                            Float.valueOf(moneyEdit.getText().toString().trim()) <= 0){
                        ToastUtil.showShortToast(MyMoneyExtractActivity.this, "提现金额需大于0");
                        return;
                    }
                    // An empty balance text, as before the wallet reply arrives, is treated as too
                    // small for any amount.
                    if (balanceText.getText().toString() != null && !"".equals(balanceText.getText().toString())) {
                        if (Float.valueOf(moneyEdit.getText().toString().trim()) > Float.valueOf(balanceText.getText().toString().trim())) {
                            ToastUtil.showShortToast(MyMoneyExtractActivity.this, "提现金额不能大于余额");
                            return;
                        }
                    } else {
                        ToastUtil.showShortToast(MyMoneyExtractActivity.this, "提现金额不能大于余额");
                        return;
                    }

                    // payType is only checked for being non-zero here. The request below sends it
                    // as the mode of payment, less one: "0" Alipay, "1" WeChat.
                    if(payType == 0){
                        ToastUtil.showShortToast(MyMoneyExtractActivity.this, "选择提现途径");
                        return;
                    }
                    if(nameEdit.getText().toString().trim().isEmpty()){
                        ToastUtil.showShortToast(MyMoneyExtractActivity.this, "真实姓名不能为空");
                        return;
                    }
                    if(cardEdit.getText().toString().trim().isEmpty()){
                        ToastUtil.showShortToast(MyMoneyExtractActivity.this, "提现账号不能为空");
                        return;
                    }

                    // The click listener given to the popup's constructor opens the pay-password
                    // settings screen; the entered password comes back through the listener set
                    // next.
                    PasswordPopup passwordPopup = new PasswordPopup(MyMoneyExtractActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { //设置支付密码
                            startActivity(new Intent(MyMoneyExtractActivity.this, SettingUpdatePayPasswordActivity.class));
                        }
                    });
                    passwordPopup.setListener(new PasswordPopup.PasswordCompleteListener() {
                        @Override
                        public void onPasswordComplete(String textString) { //密码输入完成后提交提现申请
                            // The form fields are read at the moment the password is complete. The
                            // progress dialog shown here is closed by dispatchMessage when the
                            // reply arrives.
                            ProgressDialogUtil.showCustomProgress(MyMoneyExtractActivity.this, null);

                            RechargeRequest rechargeRequest = new RechargeRequest();
                            rechargeRequest.setMoney(Float.valueOf(moneyEdit.getText().toString().trim()));
                            rechargeRequest.setId(PreferencesUtil.getString(MyMoneyExtractActivity.this, "id"));
                            rechargeRequest.setPayee_real_name(nameEdit.getText().toString().trim());
                            rechargeRequest.setPayee_account(cardEdit.getText().toString().trim());
                            rechargeRequest.setMode_of_payment(String.valueOf(payType - 1));

                            rechargeRequest.setPwd(textString);
                            // The id and "bos" values are sent just as they were stored in
                            // preferences.
                            rechargeRequest.setBos(PreferencesUtil.getString(MyMoneyExtractActivity.this, "bos"));

                            TokenRequestSender.sendVerifiedRequest(MyMoneyExtractActivity.this, messageHandler, ApiUrls.withdrawUrl, rechargeRequest);
                        }
                    });
                    // The window is dimmed before the popup appears, and the dismiss listener
                    // restores full opacity however the popup closes.
                    setWindowAlpha(0.4f);
                    passwordPopup.showAtLocation(submitButton, Gravity.BOTTOM, 0, 0);
                    passwordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1);
                        }
                    });
                } else {
                    // Without a pay password none of the checks run. The dialog's button opens the
                    // settings screen and then closes the dialog.
                    ShareDialog shareDialog = new ShareDialog(this,getWindowManager());
                    shareDialog.showRealDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(MyMoneyExtractActivity.this, SettingUpdatePayPasswordActivity.class));
                            shareDialog.dismiss();
                        }
                    });
                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lays the content out behind the status bar and asks for dark status-bar icons that suit
        // a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.s_activity_my_money_extract);
        initViews();

        // With a password, the header gets its title and the withdraw-all row is shown. Without
        // one, both keep their initial state and a dialog points the user to password setup.
        hasPayPassword = PreferencesUtil.getBoolean(this, "isSettingPaw");

        if (hasPayPassword) {
            headText.setText("提现");
            submitButton.setTag(true);
            allMoneyLayout.setVisibility(View.VISIBLE);
            moneyEdit.setHint("请输入提现金额");

        } else {
            ShareDialog shareDialog = new ShareDialog(this,getWindowManager());
            shareDialog.showRealDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyMoneyExtractActivity.this, SettingUpdatePayPasswordActivity.class));
                    shareDialog.dismiss();
                }
            });
        }


        // The wallet is loaded in both cases, so the balance and payee fields fill in even while
        // the password dialog is showing.
        loadPurse(1);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Only the flag is refreshed here, and the submit click reads it again anyway; the header
        // and withdraw-all row keep what onCreate set.
        hasPayPassword = PreferencesUtil.getBoolean(this, "isSettingPaw");
    }


}
