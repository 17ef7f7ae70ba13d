/*
 * Runs the payment screen for one of three order kinds, chosen by the string extra "how" ("0" uses
 * a HelpReleaseRequest, "1" and "2" a PhoneAlarmRequest). onCreate shows the amount from the
 * request object in the intent. onClick keeps the chosen channel in selectedIndex, and on confirm
 * it sends the order through createOrder, or first collects a password for channels 2 and 3. The
 * server reply arrives in onMessage, which follows the mode_of_payment in the reply: Alipay runs
 * on a worker thread and reports back through payHandler, WeChat gets a PayReq, and modes "2" and
 * "3" are treated as already paid.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dordario.alarmclock.entites.ext.HelpRelease;
import com.dordario.alarmclock.entites.ext.TenpayEnt;
import com.dordario.alarmclock.entites.request.HelpReleaseRequest;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.response.HelpReleaseResponse;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.util.app.PayResult;
import com.prinorex.myclock.view.and.popup.PasswordPopup;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayMoneyActivity extends AbsActivity implements View.OnClickListener {

    //顶部的布局
    private LinearLayout headLayout;
    //请求过来的how值
    private String how;
    //顶部的返回键图片
    private ImageView headLeftImage;
    //顶部标题
    private TextView headTitle;
    //支付宝支付外面的布局
    private RelativeLayout zfnItem;
    //支付宝支付里面的图片
    private ImageView zfbImage;
    //微信支付外面的布局
    private RelativeLayout wxItem;
    //微信支付里面的图片
    private ImageView wxImage;
    //钱包支付外面的布局
    private RelativeLayout qbItem;
    //钱包支付里面的图片
    private ImageView qbImage;
    //暂无渠道布局
    private RelativeLayout wzItem;
    //暂无渠道里面的图片
    private ImageView wzImage;
    //下面的确认按钮
    private TextView confirmButton;
    //界面显示的支付项目类型
    private TextView typeText;
    //界面显示的金额
    private TextView moneyText;
    //界面下面显示的金额
    private TextView bottomMoneyText;
    //当前选择的支付方式--0支付宝支付1微信支付2钱包支付 和 服务器的返回值统一
    private int selectedIndex = -1;
    //当前选择的支付方式--0支付宝支付1微信支付2钱包支付 和 服务器的返回值统一
    private String selectedPayType;

    /**
     * Only the one matching how is filled in onCreate and the others stay null, so every method
     * that touches them must switch on the same how value.
     */
    private HelpReleaseRequest helpReleaseRequest;
    private PhoneAlarmRequest phoneAlarmRequest1;
    private PhoneAlarmRequest phoneAlarmRequest2;

    /**
     * Writes the channel onto the request for the current how and sends it with the shared
     * handler, so the reply reaches onMessage, which also closes the progress dialog opened here.
     * A how outside "0" to "2" sends nothing.
     */
    private void createOrder(String payType) {
        ProgressDialogUtil.showCustomProgress(PayMoneyActivity.this, "正在生成订单……");
        switch (how) {
            case "0":
                helpReleaseRequest.setMode_of_payment(payType);
                TokenRequestSender.sendVerifiedRequest(PayMoneyActivity.this, handler, ApiUrls.HELP_RELEASE_ORDER, helpReleaseRequest);
                break;
            case "1":
                phoneAlarmRequest1.setMode_of_payment(payType);
                TokenRequestSender.sendVerifiedRequest(PayMoneyActivity.this, handler, ApiUrls.PHONE_ALARM_ORDER, phoneAlarmRequest1);
                break;
            case "2":
                phoneAlarmRequest2.setMode_of_payment(payType);
                TokenRequestSender.sendVerifiedRequest(PayMoneyActivity.this, handler, ApiUrls.PHONE_ALARM_SECOND_ORDER, phoneAlarmRequest2);
                break;
        }
    }

    /**
     * Routes the same way as createOrder, but also stores the entered password on the request. The
     * request objects are reused for the life of the screen, so a password set here stays on that
     * object for any later send.
     */
    private void createOrderWithPassword(String payType, String pass) {
        ProgressDialogUtil.showCustomProgress(PayMoneyActivity.this, "正在生成订单……");
        switch (how) {
            case "0":
                helpReleaseRequest.setMode_of_payment(payType);
                helpReleaseRequest.setPwd(pass);
                TokenRequestSender.sendVerifiedRequest(PayMoneyActivity.this, handler, ApiUrls.HELP_RELEASE_ORDER, helpReleaseRequest);
                break;
            case "1":
                phoneAlarmRequest1.setMode_of_payment(payType);
                phoneAlarmRequest1.setPwd(pass);
                TokenRequestSender.sendVerifiedRequest(PayMoneyActivity.this, handler, ApiUrls.PHONE_ALARM_ORDER, phoneAlarmRequest1);
                break;
            case "2":
                phoneAlarmRequest2.setMode_of_payment(payType);
                phoneAlarmRequest2.setPwd(pass);
                TokenRequestSender.sendVerifiedRequest(PayMoneyActivity.this, handler, ApiUrls.PHONE_ALARM_SECOND_ORDER, phoneAlarmRequest2);
                break;
        }
    }

    /**
     * Inflates the shared header into the head container and wires each payment row and the
     * confirm button to onClick. selectedIndex starts at 0, which matches the Alipay row that
     * onCreate marks as chosen.
     */
    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        View vo = LayoutInflater.from(PayMoneyActivity.this).inflate(R.layout.all_activity_head, null);
        headLeftImage = ((ImageView) vo.findViewById(R.id.head_left_img));
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headTitle = ((TextView) vo.findViewById(R.id.head_text));
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("支付佣金");
        headLayout.addView(vo);

        zfnItem = ((RelativeLayout) findViewById(R.id.zfn_item));
        zfnItem.setOnClickListener(PayMoneyActivity.this);
        zfbImage = ((ImageView) findViewById(R.id.zfb_img));

        wxItem = ((RelativeLayout) findViewById(R.id.wx_item));
        wxItem.setOnClickListener(PayMoneyActivity.this);
        wxImage = ((ImageView) findViewById(R.id.wx_img));

        qbItem = ((RelativeLayout) findViewById(R.id.qb_item));
        qbItem.setOnClickListener(PayMoneyActivity.this);
        qbImage = ((ImageView) findViewById(R.id.qb_img));

        wzItem = ((RelativeLayout) findViewById(R.id.wz_item));
        wzItem.setOnClickListener(PayMoneyActivity.this);
        wzImage = ((ImageView) findViewById(R.id.wz_img));

        selectedIndex = 0;

        typeText = ((TextView) findViewById(R.id.type));
        moneyText = ((TextView) findViewById(R.id.money));
        bottomMoneyText = ((TextView) findViewById(R.id.money_buttom));

        confirmButton = ((TextView) findViewById(R.id.confirm));
        confirmButton.setOnClickListener(PayMoneyActivity.this);
    }

    /**
     * 设置屏幕的背景透明度
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        // The alpha applies to the whole activity window. onClick dims it to 0.4 while the
        // password popup is shown, and the popup's dismiss listener sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Receives the Alipay result posted from the worker thread in onMessage. A Handler built
     * without a Looper binds to the thread that creates it, here the main thread, so the toasts
     * and the activity start below run on the UI thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /*
                 * 支付宝
                 */
                case 32: {
                    // 32 is the what value set by both Alipay runnables in onMessage, and the cast
                    // relies on msg.obj being the Map returned by PayTask.payV2.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // Only resultStatus "9000" takes the success path, which opens HomeActivity
                    // with the int extra how = 2 and closes this screen. Any other status,
                    // including null, shows the failure toast and keeps the user here so they can
                    // confirm again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent();
                        intent.setClass(PayMoneyActivity.this, HomeActivity.class);
                        intent.putExtra("how", 2);
                        startActivity(intent);
                        finish();
                        Toast.makeText(PayMoneyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayMoneyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Handles the replies to all three order requests. The progress dialog is closed first, so it
     * closes on every reply. The response class picks the block, and the mode_of_payment echoed by
     * the server (not selectedIndex) picks the payment path. A mode that no branch handles does
     * nothing.
     */
    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof HelpReleaseResponse) {
            HelpReleaseResponse helpReleaseResponse = (HelpReleaseResponse) msg.obj;
            // Only server code "200" continues; any other code shows the server's message.
            if ("200".equals(helpReleaseResponse.getServerCode())) {
                if (helpReleaseResponse != null && "0".equals(helpReleaseResponse.getMode_of_payment())) {
                    final String orderStr = helpReleaseResponse.getOrderStr();
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayMoneyActivity.this);
                            // payV2 blocks until the payment flow ends, which is why it runs on
                            // its own thread. Its result map goes to payHandler with what = 32, so
                            // the reaction happens on the main thread.
                            Map<String, String> result = alipay.payV2(orderStr, true);
                            Message msg = new Message();
                            msg.what = 32;
                            msg.obj = result;
                            payHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if (helpReleaseResponse != null && "1".equals(helpReleaseResponse.getMode_of_payment())) {
                    TenpayEnt tenpayEnt = helpReleaseResponse.getTenpayEnt();
                    if (tenpayEnt != null) {
                        // A new IWXAPI is created and registered for each reply. If WeChat is not
                        // installed, the user is asked to install it and log in, and no request is
                        // sent.
                        IWXAPI api = WXAPIFactory.createWXAPI(PayMoneyActivity.this, null);
                        api.registerApp("YOUR_WECHAT_APP_ID");//这个数值是微信开放平台上APPID的值，这里写死了
                        if (api.isWXAppInstalled()) {
                            // Every field except packageValue comes from the server's TenpayEnt.
                            // The boolean returned by sendReq is not checked, so this code does
                            // not react to the outcome.
                            PayReq req = new PayReq();
                            req.appId = tenpayEnt.getAppid();
                            req.partnerId = tenpayEnt.getPartnerid();
                            req.prepayId = tenpayEnt.getPrepayid();
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = tenpayEnt.getNoncestr();
                            req.timeStamp = tenpayEnt.getTimestamp();
                            req.sign = tenpayEnt.getSign();
                            api.sendReq(req);
                        } else {
                            ToastUtil.showShortToast(PayMoneyActivity.this, "请安装微信，并且登录");
                        }
                    } else {
                        ToastUtil.showShortToast(PayMoneyActivity.this, "微信订单生成有误");
                    }
                } else if (helpReleaseResponse != null && "2".equals(helpReleaseResponse.getMode_of_payment())) {
                    // Mode "2" counts as paid at once and goes to HomeActivity with how = 2, the
                    // same as the Alipay success path.
                    Intent intent = new Intent();
                    intent.setClass(PayMoneyActivity.this, HomeActivity.class);
                    intent.putExtra("how", 2);
                    startActivity(intent);
                    finish();
                    ToastUtil.showShortToast(PayMoneyActivity.this, "支付成功");
                }
            } else {
                ToastUtil.showShortToast(PayMoneyActivity.this, helpReleaseResponse.getMessage());
            }
        }
        // Phone-alarm replies follow the same steps as the help-release block, plus a mode "3"
        // that is also treated as paid.
        if (msg != null && msg.obj instanceof PhoneAlarmResponse) {
            PhoneAlarmResponse phoneAlarmResponse = (PhoneAlarmResponse) msg.obj;
            if ("200".equals(phoneAlarmResponse.getServerCode())) {
                if (phoneAlarmResponse != null && "0".equals(phoneAlarmResponse.getMode_of_payment())) {
                    final String orderStr = phoneAlarmResponse.getOrderStr();
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayMoneyActivity.this);
                            Map<String, String> result = alipay.payV2(orderStr, true);
                            Message msg = new Message();
                            msg.what = 32;
                            msg.obj = result;
                            payHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else if (phoneAlarmResponse != null && "1".equals(phoneAlarmResponse.getMode_of_payment())) {
                    TenpayEnt tenpayEnt = phoneAlarmResponse.getTenpayEnt();
                    if (tenpayEnt != null) {
                        IWXAPI api = WXAPIFactory.createWXAPI(PayMoneyActivity.this, null);
                        api.registerApp("YOUR_WECHAT_APP_ID");//这个数值是微信开放平台上APPID的值，这里写死了
                        if (api.isWXAppInstalled()) {
                            PayReq req = new PayReq();
                            req.appId = tenpayEnt.getAppid();
                            req.partnerId = tenpayEnt.getPartnerid();
                            req.prepayId = tenpayEnt.getPrepayid();
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = tenpayEnt.getNoncestr();
                            req.timeStamp = tenpayEnt.getTimestamp();
                            req.sign = tenpayEnt.getSign();
                            api.sendReq(req);
                        } else {
                            ToastUtil.showShortToast(PayMoneyActivity.this, "请安装微信，并且登录");
                        }
                    } else {
                        ToastUtil.showShortToast(PayMoneyActivity.this, "微信订单生成有误");
                    }
                } else if (phoneAlarmResponse != null && "2".equals(phoneAlarmResponse.getMode_of_payment())) {
                    // Unlike the help-release path, no how extra is added when opening
                    // HomeActivity here.
                    Intent intent = new Intent();
                    intent.setClass(PayMoneyActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    ToastUtil.showShortToast(PayMoneyActivity.this, "支付成功");
                } else if (phoneAlarmResponse != null && "3".equals(phoneAlarmResponse.getMode_of_payment())) {
                    Intent intent = new Intent();
                    intent.setClass(PayMoneyActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    ToastUtil.showShortToast(PayMoneyActivity.this, "支付成功");
                }
            } else {
                ToastUtil.showShortToast(PayMoneyActivity.this, phoneAlarmResponse.getMessage());
            }
        }
    }

    /**
     * Every click vibrates for 80 ms first. A row click sets selectedIndex to 0–3 and moves the
     * check image to that row, and confirm acts on that index.
     */
    @Override
    public void onClick(View v) {

        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.zfn_item:
                selectedIndex = 0;
                zfbImage.setImageResource(R.mipmap.yes_choose);
                wxImage.setImageResource(R.mipmap.no_choose);
                qbImage.setImageResource(R.mipmap.no_choose);
                wzImage.setImageResource(R.mipmap.no_choose);
                break;
            case R.id.wx_item:
                selectedIndex = 1;
                zfbImage.setImageResource(R.mipmap.no_choose);
                wxImage.setImageResource(R.mipmap.yes_choose);
                qbImage.setImageResource(R.mipmap.no_choose);
                wzImage.setImageResource(R.mipmap.no_choose);
                break;
            case R.id.qb_item:
                selectedIndex = 2;
                zfbImage.setImageResource(R.mipmap.no_choose);
                wxImage.setImageResource(R.mipmap.no_choose);
                qbImage.setImageResource(R.mipmap.yes_choose);
                wzImage.setImageResource(R.mipmap.no_choose);
                break;
            case R.id.wz_item:
                selectedIndex = 3;
                zfbImage.setImageResource(R.mipmap.no_choose);
                wxImage.setImageResource(R.mipmap.no_choose);
                qbImage.setImageResource(R.mipmap.no_choose);
                wzImage.setImageResource(R.mipmap.yes_choose);
                break;
            case R.id.confirm:
                selectedPayType = selectedIndex + "";
                // Indices 0 and 1 create the order at once; 2 and 3 need the payment password.
                // Example: tap the wallet row, then confirm, giving selectedIndex 2. If
                // "isSettingPaw" is true, a PasswordPopup opens, and completing it calls
                // createOrderWithPassword("2", password).
                if (selectedIndex == 0) {
                    createOrder(selectedIndex + "");
                } else if (selectedIndex == 1) {
                    createOrder(selectedIndex + "");
                } else if (selectedIndex == 2 || selectedIndex == 3) {
                    if (PreferencesUtil.getBoolean(PayMoneyActivity.this, "isSettingPaw")) {
                        // The click listener handed to the popup opens UpdatePayPasswordActivity.
                        PasswordPopup payPasswordPopup = new PasswordPopup(PayMoneyActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PayMoneyActivity.this.startActivity(new Intent(PayMoneyActivity.this, UpdatePayPasswordActivity.class));
                            }
                        });
                        setWindowAlpha(0.4f);
                        // qbItem only supplies the window token; Gravity.BOTTOM places the popup
                        // at the bottom of the screen.
                        payPasswordPopup.showAtLocation(qbItem, Gravity.BOTTOM, 0, 0);
                        payPasswordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                setWindowAlpha(1f);
                            }
                        });
                        payPasswordPopup.setListener(new PasswordPopup.PasswordCompleteListener() {
                            @Override
                            public void onPasswordComplete(String password) {
                                // selectedIndex is read when the password is completed, not when
                                // the popup was opened.
                                createOrderWithPassword(PayMoneyActivity.this.selectedIndex + "", password);
                            }
                        });
                    } else {
                        // When no password has been set, the user goes to
                        // UpdatePayPasswordActivity and no order is created.
                        PayMoneyActivity.this.startActivity(new Intent(PayMoneyActivity.this, UpdatePayPasswordActivity.class));
                    }
                } else {
                    ToastUtil.showShortToast(PayMoneyActivity.this, "请选择支付方式");
                }
                break;
        }
    }

    /**
     * initViews has to run before the how switch, because that switch writes to moneyText and
     * wzItem. how is switched on directly, so the intent must carry it; a null how throws
     * NullPointerException in the switch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBar(PayMoneyActivity.this);
        setContentView(R.layout.activity_pay_money);
        initViews();

        how = getIntent().getStringExtra("how");

        switch (how) {
            case "0":
                // For "0", the phone extra is copied onto the request, and the amount shown comes
                // from its HelpRelease.
                helpReleaseRequest = (HelpReleaseRequest) getIntent().getSerializableExtra("helpReleaseRequest");
                String phone = getIntent().getStringExtra("phone");
                helpReleaseRequest.setPhone(phone);

                HelpRelease helpRelease = helpReleaseRequest.getHelpRelease();
                moneyText.setText(helpRelease.getMoney() + "");
                bottomMoneyText.setText(helpRelease.getMoney() + "");
                break;
            case "1":
                // The fourth option row is made visible here for phone-alarm orders only.
                wzItem.setVisibility(View.VISIBLE);
                phoneAlarmRequest1 = (PhoneAlarmRequest) getIntent().getSerializableExtra("phoneAlarmRequest");
                moneyText.setText(phoneAlarmRequest1.getMoney() + "");
                bottomMoneyText.setText(phoneAlarmRequest1.getMoney() + "");
                break;
            case "2":
                wzItem.setVisibility(View.VISIBLE);
                phoneAlarmRequest2 = (PhoneAlarmRequest) getIntent().getSerializableExtra("phoneAlarmRequest");
                moneyText.setText(phoneAlarmRequest2.getMoney() + "");
                bottomMoneyText.setText(phoneAlarmRequest2.getMoney() + "");
                break;
        }

        // type defaults to 0. A value with no case, such as 2, leaves typeText as the layout sets
        // it.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                typeText.setText("取件");
                break;
            case 1:
                typeText.setText("占座");
                break;
            case 3:
                typeText.setText("代买");
                break;
            case 4:
                typeText.setText("语音需求");
                break;
            case 5:
                typeText.setText("闹钟");
                break;
        }
        // Marks Alipay as the default choice. wzImage is not set here, so it keeps the image from
        // the layout.
        selectedIndex = 0;
        zfbImage.setImageResource(R.mipmap.yes_choose);
        wxImage.setImageResource(R.mipmap.no_choose);
        qbImage.setImageResource(R.mipmap.no_choose);
    }


}
