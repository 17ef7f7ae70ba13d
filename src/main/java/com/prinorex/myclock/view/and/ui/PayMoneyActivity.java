/*
 * Runs a payment screen whose purpose and amount depend on the "how" intent extra: "0" online
 * checkout, "1" insurance purchase, "2", "3" and "4". onCreate fills the title and amount for that
 * source, and the user picks one of three payment rows. Confirm calls submitOrder, which sends a
 * token-verified request to a server endpoint chosen by "how". dispatchMessage takes the
 * ResumeResponse reply and acts on the server's mode_of_payment. Mode "0" runs Alipay on a worker
 * thread that posts its result to mHandler, "1" sends a WeChat PayReq, and "2" (wallet) is treated
 * as already paid.
 */
package com.prinorex.myclock.view.and.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.popup.PasswordPopup;
import com.prinorex.myclock.view.and.setting.SettingUpdatePayPasswordActivity;
import com.prinorex.myclock.view.student.sHomeActivity;
import com.prinorex.myclock.util.app.PayResult;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 支付
 */

public class PayMoneyActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImg;
    private TextView headText;
    /**
     * Three tappable payment rows, each paired with an indicator image below; the chosen row's
     * image gets a123 and the other two get a124.
     */
    private RelativeLayout zfnItem;
    private RelativeLayout wxItem;
    private RelativeLayout qbItem;
    private ImageView zfbImg;
    private ImageView wxImg;
    private ImageView qbImg;
    /**
     * 当前支付方式
     * 0-->阿里
     * 1-->微信
     * 2-->钱包
     */
    private int payMethod = -1;

    private TextView typeText;
    private EditText moneyEdit;
    /**
     * Mirrors the amount field, prefixed with ¥, once the TextWatcher added in onCreate is active.
     */
    private TextView moneyBottom;
    private TextView confirmText;
    /**
     * Source code from the intent. It is "" until onCreate runs, then null if the extra is absent.
     */
    private String how = "";
    /**
     * Set only for sources "3" and "4" in onCreate; submitOrder fills in the method and password
     * and sends it.
     */
    private TrainedRequest trainedRequest;
    private String payMode;
    /**
     * Set only for source "2", where it is used just to prefill the amount.
     */
    private PhoneAlarmRequest phoneAlarmRequest;

    /**
     * Created as a field, so it is bound to the main thread's looper. The Alipay worker thread
     * posts its result here as what 32, so UI work happens on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 32:
                    // msg.obj is the Map returned by PayTask.payV2 in dispatchMessage; PayResult
                    // pulls the status out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // After a successful payment, source "1" opens sHomeActivity without
                        // finishing this screen; every other source shows the toast and finishes.
                        switch (how) {
                            case "1":
                                Intent intent1 = new Intent(PayMoneyActivity.this, sHomeActivity.class);
                                startActivity(intent1);
                                ToastUtil.showShortToast(PayMoneyActivity.this, "支付成功");
                                break;
                            case "0":
                            default:
                                ToastUtil.showShortToast(PayMoneyActivity.this, "支付成功");
                                finish();
                                break;
                        }

                    } else {
                        // 判断resultStatus 为非“9000”则代表支付失败
                        Toast.makeText(PayMoneyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据来源生成订单,调用相应的接口
     *
     * @param modeOfPayment 支付方式
     * @param payPas        支付密码
     * @param status        简历状态
     */

    private void submitOrder(String modeOfPayment, String payPas, String status) {

        // A null source is treated as "". Only "1", "0", "3" and "4" build a request; any other
        // value returns without sending one or showing progress.
        switch (how == null ? "" : how) {
            case "1":
                //购买保险
                ProgressDialogUtil.showCustomProgress(PayMoneyActivity.this, "正在生成订单……");

                // Insurance reuses the ResumeRequest passed in by the caller and adds only the
                // method and password. Its status field is what onCreate displayed as the amount.
                ResumeRequest resumeRequest = (ResumeRequest) getIntent().getSerializableExtra
                        ("resumeRequest");
                resumeRequest.setMode_of_payment(modeOfPayment);
                resumeRequest.setPwd(payPas);

                TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.buyInsuranceByUserUrl,
                        resumeRequest);

                break;
            case "0":
                //线上结账
                if (moneyEdit.getText().toString() == null || "".equals(moneyEdit.getText()
                        .toString().trim())) {
                    ToastUtil.showShortToast(this, "请输入金额");
                    moneyEdit.requestFocus();
                    return;
                }
                ProgressDialogUtil.showCustomProgress(PayMoneyActivity.this, "正在生成订单……");

                // Builds a fresh request: status from the argument ("11" from onClick), company id
                // from the "id" preference, and a one-element user list holding the "resume"
                // extra.
                ResumeRequest resumeRequest1 = new ResumeRequest();

                resumeRequest1.setStatus(status);
                resumeRequest1.setCompany_id(PreferencesUtil.getString(this, "id"));
                List<Resume> resumes = new ArrayList<>();
                Resume resumeTemp = (Resume) getIntent().getSerializableExtra("resume");
                resumes.add(resumeTemp);
                resumeRequest1.setUser_ids(resumes);
                resumeRequest1.setMode_of_payment(modeOfPayment);
                resumeRequest1.setPwd(payPas);
                // Float.valueOf turns "12.5" into 12.5f, but text such as "." or "abc" throws. The
                // progress dialog opened above must be dismissed before returning, or it would
                // stay up.
                try {
                    resumeRequest1.setMoney(Float.valueOf(moneyEdit.getText().toString().trim()));
                } catch (NumberFormatException e) {
                    ProgressDialogUtil.dismissProgress();
                    ToastUtil.showShortToast(this, "请输入金额");
                    moneyEdit.requestFocus();
                    return;
                }

                TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls
                        .editResumeStatusByCompanyUrl, resumeRequest1);

                break;
            case "3":
                //本月还款
                ProgressDialogUtil.showCustomProgress(PayMoneyActivity.this, null);
                // Cases "3" and "4" differ only in the target URL. trainedRequest was read from
                // the intent for the same source in onCreate.
                trainedRequest.setMode_of_payment(modeOfPayment);
                trainedRequest.setPwd(payPas);
                TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls
                                .addPaymentHistoryUrl,
                        trainedRequest);

                break;
            case "4":
                //提前还款
                ProgressDialogUtil.showCustomProgress(PayMoneyActivity.this, null);
                trainedRequest.setMode_of_payment(modeOfPayment);
                trainedRequest.setPwd(payPas);
                TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls
                        .advanceRepaymentUrl,
                        trainedRequest);

                break;
        }


    }

    /**
     * Binds views and click listeners and selects Alipay (payMethod 0) as the default. onCreate
     * later repeats that selection and sets the matching indicator images.
     */
    private void initViews() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("支付");


        zfnItem = (RelativeLayout) findViewById(R.id.zfn_item);
        zfnItem.setOnClickListener(this);
        zfbImg = (ImageView) findViewById(R.id.zfb_img);

        wxItem = (RelativeLayout) findViewById(R.id.wx_item);
        wxItem.setOnClickListener(this);
        wxImg = (ImageView) findViewById(R.id.wx_img);
        qbItem = (RelativeLayout) findViewById(R.id.qb_item);
        qbItem.setOnClickListener(this);
        qbImg = (ImageView) findViewById(R.id.qb_img);
        payMethod = 0;

        typeText = (TextView) findViewById(R.id.type);
        moneyEdit = (EditText) findViewById(R.id.money);
        moneyBottom = (TextView) findViewById(R.id.money_buttom);
        confirmText = (TextView) findViewById(R.id.confirm);
        confirmText.setOnClickListener(this);
    }

    /**
     * 控制不透明度
     */
    public void setWindowAlpha(float alpha) {
        // Dims or restores the whole window: 0.4f while the password popup is open, 1f on dismiss.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }


    /**
     * Receives replies; only a ResumeResponse is acted on. The progress dialog is dismissed first
     * for any message, so every reply closes the dialog submitOrder opened. The branch follows the
     * mode_of_payment returned by the server, not the local payMethod.
     */
    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof ResumeResponse) {
            ResumeResponse resumeResponse = (ResumeResponse) msg.obj;
            String show = "";
            // A server code other than "200" skips every payment branch and shows the server's
            // message.
            if ("200".equals(resumeResponse.getServerCode())) {
                if (resumeResponse != null && "0".equals(resumeResponse.getMode_of_payment())) {
                    //阿里支付
                    final String orderInfo = resumeResponse.getOrderStr();   // 订单信息
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 blocks until the user finishes in the Alipay SDK. Its result
                            // map travels back through mHandler as what 32, where the "9000" check
                            // happens.
                            com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(PayMoneyActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            Message msg = new Message();
                            msg.what = 32;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    // Returns so that no toast is shown now; the outcome toast comes later from
                    // mHandler.
                    return;
                } else if (resumeResponse != null && "1".equals(resumeResponse.getMode_of_payment())) {
                    //微信支付
                    TenpayEnt pay = resumeResponse.getTenpayEnt();
                    // A reply without TenpayEnt data cannot be paid, so only the error text is
                    // shown.
                    if (pay == null) {
                        show = "微信订单生成有误";
                    } else {
                        String APPID = "YOUR_WECHAT_APP_ID";

                        com.tencent.mm.opensdk.openapi.IWXAPI api;
                        // 获取第三方支付的api对象
                        api = WXAPIFactory.createWXAPI(PayMoneyActivity.this, null);
                        api.registerApp(APPID);

                        // When WeChat is installed, the request is sent and this screen finishes
                        // at once. Otherwise control falls through to the install-and-login
                        // message.
                        if (api.isWXAppInstalled()) {

                            com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
                            req.appId = pay.getAppid();
                            req.partnerId = pay.getPartnerid();//微信支付分配的商户号
                            req.prepayId = pay.getPrepayid();//微信返回的支付交易会话ID
                            req.packageValue = "Sign=WXPay";//暂填写固定值Sign=WXPay
                            req.nonceStr = pay.getNoncestr();//随机字符串
                            req.timeStamp = pay.getTimestamp(); //请求的时间戳

                            req.sign = pay.getSign();//签名
                            api.sendReq(req);
                            finish();
                            return;
                        }
                        show = "请安装微信，并且登录";
                    }
                } else if (resumeResponse != null && "2".equals(resumeResponse.getMode_of_payment())) {

                    //钱包支付
                    switch (how) {
                        case "1":
                            Intent intent = new Intent(this, sHomeActivity.class);
                            startActivity(intent);
                            show = "支付成功";
                            break;
                        case "0":

                        default:
                            ToastUtil.showShortToast(this, "支付成功");
                            finish();
                            return;
                    }
                } else {
                    // An unrecognised payment mode in a "200" reply returns with no toast.
                    return;
                }
            } else {
                show = resumeResponse.getMessage();
            }
            // Shared toast for the paths that set show: WeChat errors, wallet source "1" and
            // server error messages.
            ToastUtil.showShortToast(this, show);
        }
    }

    @Override
    public void onClick(View v) {
        // Row taps only change the selection and indicators; nothing is sent until confirm.
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.zfn_item:
                payMethod = 0;
                zfbImg.setImageResource(R.mipmap.a123);
                wxImg.setImageResource(R.mipmap.a124);
                qbImg.setImageResource(R.mipmap.a124);
                break;
            case R.id.wx_item:
                payMethod = 1;
                zfbImg.setImageResource(R.mipmap.a124);
                wxImg.setImageResource(R.mipmap.a123);
                qbImg.setImageResource(R.mipmap.a124);
                break;
            case R.id.qb_item:
                payMethod = 2;
                zfbImg.setImageResource(R.mipmap.a124);
                wxImg.setImageResource(R.mipmap.a124);
                qbImg.setImageResource(R.mipmap.a123);
                break;
            case R.id.confirm:
                payMode = payMethod + "";

                //微信和支付宝不需要验密码
                if (payMethod == 0 || payMethod == 1) {
                    // Alipay and WeChat submit with an empty password and status "11".
                    submitOrder(payMethod + "", "", "11");


                } else if (payMethod == 2 || payMethod == 3) {
                    //钱包支付,需要先设置支付密码
                    if (PreferencesUtil.getBoolean(this, "isSettingPaw")) {
                        PasswordPopup passwordPopup = new PasswordPopup(PayMoneyActivity.this,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(PayMoneyActivity.this,
                                                SettingUpdatePayPasswordActivity.class);
                                        startActivity(intent);
                                    }
                                });
                        //控制不透明度
                        setWindowAlpha(0.4f);
                        passwordPopup.showAtLocation(qbItem, Gravity.BOTTOM, 0, 0);
                        passwordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setWindowAlpha(1f);
                            }
                        });
                        passwordPopup.setListener(new PasswordPopup.PasswordCompleteListener() {
                            @Override
                            public void onPasswordComplete(String password) {
                                // payMethod is read when the password is completed, not when the
                                // popup opened.
                                submitOrder(payMethod + "", password, "11");
                            }
                        });
                    } else {
                        Intent intent = new Intent(this, SettingUpdatePayPasswordActivity
                                .class);
                        startActivity(intent);
                    }


                } else {
                    // Reached only when payMethod holds none of the checked values. Both initViews
                    // and onCreate set it to 0.
                    ToastUtil.showShortToast(this, "请选择支付方式");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The views must be bound before the switch below, because each case writes to headText,
        // typeText and the money fields.
        setContentView(R.layout.activity_pay_money);
        initViews();
        //根据intent中携带的参数确定字段来源

        how = getIntent().getStringExtra("how");
        // With no "how" extra, no source-specific setup runs; submitOrder then treats the source
        // as "" and sends nothing.
        if (how != null) {
            switch (how) {
                case "0":


                    //线上扣款
                    headText.setText("线上结账");
                    break;

                case "1":
                    //购买保险

                    headText.setText("购买保险");
                    typeText.setText("实际金额以支付金额为准");
                    // Disabling the field, making it unfocusable and removing its key listener
                    // together keep the user from typing. The caller sets the amount.
                    moneyEdit.setEnabled(false);
                    moneyEdit.setFocusable(false);
                    moneyEdit.setKeyListener(null);

                    ResumeRequest resumeRequest = (ResumeRequest) getIntent().getSerializableExtra
                            ("resumeRequest");
                    // The amount shown comes from the request's status field.
                    moneyEdit.setText(resumeRequest.getStatus());
                    moneyBottom.setText(resumeRequest.getStatus());

                    break;

                case "2":
                    phoneAlarmRequest = (PhoneAlarmRequest) getIntent().getSerializableExtra
                            ("phoneAlarmRequest");
                    // Prefills the amount from the alarm request; for this source the field stays
                    // editable.
                    moneyEdit.setText(phoneAlarmRequest.getMoney() + "");
                    moneyBottom.setText(phoneAlarmRequest.getMoney() + "");

                    break;

                case "3":
                    //本月还款
                    headText.setText("本月还款");
                    typeText.setText("实际金额以支付金额为准");
                    moneyEdit.setEnabled(false);
                    moneyEdit.setFocusable(false);
                    moneyEdit.setKeyListener(null);
                    // Sources "3" and "4" run the same setup apart from the title. trainedRequest
                    // is kept for submitOrder.
                    trainedRequest = (TrainedRequest) getIntent().getSerializableExtra
                            ("trainedRequest");
                    moneyEdit.setText(trainedRequest.getMoney() + "");
                    moneyBottom.setText(trainedRequest.getMoney() + "");

                    break;

               case "4":
                    //提前还款
                    headText.setText("提前还款");
                    typeText.setText("实际金额以支付金额为准");
                    moneyEdit.setEnabled(false);
                    moneyEdit.setFocusable(false);
                    moneyEdit.setKeyListener(null);
                    trainedRequest = (TrainedRequest) getIntent().getSerializableExtra
                            ("trainedRequest");
                    moneyEdit.setText(trainedRequest.getMoney() + "");
                    moneyBottom.setText(trainedRequest.getMoney() + "");

                    break;


            }
        }
        // The watcher is added after the prefill above, so prefilled amounts appear in moneyBottom
        // without the ¥. After the user edits, typing "50" shows "¥50", and clearing the field
        // empties it.
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s
                        .length() > 0) {
                    moneyBottom.setText("¥" + s);
                } else {
                    moneyBottom.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Resets the selection to Alipay and marks only its indicator, matching the value
        // initViews set.
        payMethod = 0;
        zfbImg.setImageResource(R.mipmap.a123);
        wxImg.setImageResource(R.mipmap.a124);
        qbImg.setImageResource(R.mipmap.a124);
    }
}
