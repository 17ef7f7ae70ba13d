/*
 * Lets the user send a money reward to another user for an alarm, paid by Alipay, WeChat Pay or
 * wallet balance. The receiver and alarm ids come from the launching intent, the option rows set
 * selectedPayType, and confirm copies that value into paymentMode. For options 0 and 1 confirm
 * calls createOrder directly; for option 2 it calls createOrder once a password has been entered
 * in a popup. createOrder posts the order with the inherited handler, and onMessage acts on the
 * response's mode_of_payment. Alipay runs PayTask on a worker thread and reports through
 * payHandler, WeChat sends a PayReq built from the server's TenpayEnt, and wallet payment simply
 * closes the screen.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.view.and.popup.PasswordPopup;
import com.prinorex.myclock.util.app.PayResult;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class SendMoneyActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout headLayout;
    private ImageView headLeftImage;
    private TextView headText;
    private EditText moneyEdit;
    private RelativeLayout alipayItem;
    private ImageView alipayImage;
    private RelativeLayout wxItem;
    private ImageView wxImage;
    private RelativeLayout qbItem;
    private ImageView qbImage;
    private Button payButton;

    /**
     * Intent extras that identify the alarm and the receiving user; both are copied into every
     * order request.
     */
    private String alarmId;
    private String receiveUserId;
    /**
     * The selected option as a string ("0", "1" or "2"), set when confirm is tapped and read by
     * createOrder.
     */
    private String paymentMode;
    private int selectedPayType = 0;//默认0支付宝1微信2钱包

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_send_money);
        initViews();
        // Read after initViews; an extra that is absent leaves its field null.
        receiveUserId = getIntent().getStringExtra("callid");
        alarmId = getIntent().getStringExtra("phont_alarm_id");
    }

    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        View view = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImage = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) view.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        headLayout.addView(view);
        moneyEdit = (EditText) findViewById(R.id.how_money);
        alipayItem = (RelativeLayout) findViewById(R.id.zfn_item);
        alipayItem.setOnClickListener(this);
        alipayImage = (ImageView) findViewById(R.id.zfb_img);
        wxItem = (RelativeLayout) findViewById(R.id.wx_item);
        wxItem.setOnClickListener(this);
        wxImage = (ImageView) findViewById(R.id.wx_img);
        qbItem = (RelativeLayout) findViewById(R.id.qb_item);
        qbItem.setOnClickListener(this);
        qbImage = (ImageView) findViewById(R.id.qb_img);
        // Starts on Alipay, matching the default noted on the field.
        selectedPayType = 0;
        payButton = (Button) findViewById(R.id.button);
        payButton.setOnClickListener(this);
        // 只能输入整数后两位小数
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts anything past two decimal places. For "12.345", indexOf(".") is 2 and 6-1-2
                // = 3 > 2, so the text becomes subSequence(0, 5) = "12.34" with the cursor at the
                // end. setText fires this watcher again with the shortened text, which then
                // passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        moneyEdit.setText(s);
                        moneyEdit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot, at position 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    moneyEdit.setText(s);
                    moneyEdit.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" is kept.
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

            }
        });
    }

    @Override
    public void onMessage(Message msg) {
        // Dismisses the order progress dialog for any message before the type check.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof PhoneAlarmResponse) {
            PhoneAlarmResponse response = (PhoneAlarmResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // The branch is chosen by the mode returned in the response, not by the local
                // selection.
                if (response != null && "0".equals(response.getMode_of_payment())) {//支付宝支付
                    final String orderStr = response.getOrderStr();
                    // payV2 blocks while the Alipay flow runs, so it is called on a worker thread.
                    // The result map is posted to payHandler as what 32.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(SendMoneyActivity.this);
                            Map<String, String> map = alipay.payV2(orderStr, true);
                            Message msg = new Message();
                            msg.what = 32;
                            msg.obj = map;
                            payHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                else if (response != null && "1".equals(response.getMode_of_payment())) { //微信支付
                    TenpayEnt tenpayEnt = response.getTenpayEnt();
                    if (tenpayEnt != null) {
                        // Checks that WeChat is installed before sending. The PayReq fields are
                        // copied from the server-built TenpayEnt, and packageValue is the fixed
                        // "Sign=WXPay" used for WeChat app payments.
                        final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
                        wxapi.registerApp("");
                        if (wxapi.isWXAppInstalled()) {
                            PayReq req = new PayReq();
                            req.appId = tenpayEnt.getAppid();
                            req.partnerId = tenpayEnt.getPartnerid();
                            req.prepayId = tenpayEnt.getPrepayid();
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = tenpayEnt.getNoncestr();
                            req.timeStamp = tenpayEnt.getTimestamp();
                            req.sign = tenpayEnt.getSign();

                            wxapi.sendReq(req);
                        } else {
                            ToastUtil.showShortToast(SendMoneyActivity.this, "");
                        }
                    }
                    else {
                        ToastUtil.showShortToast(SendMoneyActivity.this, "微信订单生成有误");
                    }
                }
                else if (response != null && "2".equals(response.getMode_of_payment())) { // 钱包支付
                    finish();
                    ToastUtil.showShortToast(SendMoneyActivity.this, "");
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    /**
     * Created on the main thread, so the Alipay result is handled there. Status "9000" closes the
     * screen; any other status shows a toast and leaves the screen open so the user can try again.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 32:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        SendMoneyActivity.this.finish();
                        Toast.makeText(SendMoneyActivity.this, "",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 支付失败
                        Toast.makeText(SendMoneyActivity.this, "",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img:
                this.finish();// 返回
                break;

            case R.id.zfn_item: // 支付宝 默认
                selectedPayType = 0;
                alipayImage.setImageResource(R.mipmap.yes_choose);
                wxImage.setImageResource(R.mipmap.no_choose);
                qbImage.setImageResource(R.mipmap.no_choose);
                break;

            case R.id.wx_item: // 微信
                selectedPayType = 1;
                alipayImage.setImageResource(R.mipmap.no_choose);
                wxImage.setImageResource(R.mipmap.yes_choose);
                qbImage.setImageResource(R.mipmap.no_choose);
                break;

            case R.id.qb_item: // 余额
                selectedPayType = 2;
                alipayImage.setImageResource(R.mipmap.no_choose);
                wxImage.setImageResource(R.mipmap.no_choose);
                qbImage.setImageResource(R.mipmap.yes_choose);
                break;

            case R.id.button: // 确定
                // Only empty input is rejected here; the text watcher has already limited the
                // number's format.
                if (moneyEdit.getText().toString().trim().length() == 0) {
                    ToastUtil.showShortToast(this, "打赏金额不能为空");
                    moneyEdit.requestFocus();
                    return;
                } else {
                    // Copied here so createOrder sends the option that was selected at the moment
                    // confirm was tapped.
                    paymentMode = "" + selectedPayType;
                    //0支付宝1微信2钱包 如果是钱包则进行密码输入
                    if (selectedPayType == 0 || selectedPayType == 1) {
                        createOrder(selectedPayType + "", null);
                    }
                    else if (selectedPayType == 2) {
                        // The popup's click listener opens UpdatePayPasswordActivity. The window
                        // is dimmed to 0.4 while the popup shows and restored to 1.0 when it is
                        // dismissed.
                        PasswordPopup passwordPopup = new PasswordPopup(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(SendMoneyActivity.this, UpdatePayPasswordActivity.class));
                            }
                        });
                        setWindowAlpha(0.4f);
                        passwordPopup.showAtLocation(qbItem, Gravity.BOTTOM, 0, 0);
                        passwordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setWindowAlpha(1.0f);
                            }
                        });
                        passwordPopup.setListener(new PasswordPopup.PasswordCompleteListener() {
                            @Override
                            public void onPasswordComplete(String password) {
                                // The order is created only after the popup reports a complete
                                // password, which is then sent as pwd.
                                createOrder(selectedPayType + "", password);
                            }
                        });
                    }
                    else {
                        ToastUtil.showShortToast(this, "请选择支付方式");
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Changes the alpha of the whole activity window, which dims the content behind the popup.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 创建订单
     */
    private void createOrder(String moneyHow,String payPwd) {
        ProgressDialogUtil.showCustomProgress(this, "正在生成订单……");
        final PhoneAlarmRequest request = new PhoneAlarmRequest();
        request.setUser_id(PreferencesUtil.getString(SendMoneyActivity.this, "id"));
        request.setReceive_user_id(receiveUserId);
        request.setMode_of_payment(paymentMode);
        request.setPwd(payPwd);
        request.setPhont_alarm_id(alarmId);
        // The trimmed text is parsed as a float; for example "12.34" becomes 12.34f.
        request.setMoney(Float.valueOf(moneyEdit.getText().toString().trim()));

        // The inherited handler receives the response, which onMessage then handles.
        TokenRequestSender.sendVerifiedRequest(SendMoneyActivity.this, handler, ApiUrls.CREATE_ORDER, request);
    }


}
