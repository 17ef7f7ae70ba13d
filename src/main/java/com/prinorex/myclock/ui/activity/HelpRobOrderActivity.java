/*
 * Shows one help request, fetched by the id in the starting Intent, and lets the user take it.
 * onCreate binds the views, then requestDetail posts that id to the detail endpoint. detailHandler
 * shows any error toast and, on a HelpReleaseResponse with server code "200", stores helpRelease
 * and calls fillData to fill the screen. Tapping the rob button sends the stored user id and the
 * release id through the inherited handler, and onMessage reacts to the HelpReleaseResponse reply.
 * helpRelease is the state these steps share, and it stays null until a successful detail reply
 * arrives.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.HelpRelease;
import com.dordario.alarmclock.entites.request.HelpReleaseRequest;
import com.dordario.alarmclock.entites.response.HelpReleaseResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.CartDialog;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

/**
 * Acts as the click listener for both the back arrow in the inflated header and the rob button, so
 * onClick tells them apart by view id.
 */
public class HelpRobOrderActivity extends AbsActivity implements View.OnClickListener {
    private LinearLayout headLayout;                    //标题
    private ImageView headLeftImg;
    private TextView headText;
    private ImageView helpImg;                          //帮    忙    头像
    private TextView nameText;                          //发    布    人
    private TextView timeText;                          //发    布    时    间
    private TextView titleText;                         //标           题
    private TextView contentText;                       //详    细    说    明
    private TextView validPeriodText;                   //有    效    期    限
    private TextView moneyText;                         //赏           金
    private TextView robText;                           //抢           单
    private LinearLayout startLinear;                   //起         点布局
    private TextView startAddress;                      //起   点   地   址
    private TextView stopAddress;                       //终   点   地   址
    private ImageView typeImg;                          //订    单    类    型
    private TextView sexText;                           //性         别
    private LinearLayout overLinear;
    /**
     * Set only from a successful detail reply; fillData, the rob click and onMessage all read it.
     */
    private HelpRelease helpRelease;

    /**
     * Receives only the detail reply. The progress dialog opened by requestDetail is closed first
     * for every message. Codes 291 and 294 show fixed toasts, and 292 and 293 show msg.obj when it
     * is a String.
     */
    private Handler detailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291:  // 网络异常,请稍后重试
                    ToastUtil.showShortToast(HelpRobOrderActivity.this, "网络异常,请稍后重试");
                    break;
                case 294:
                    ToastUtil.showShortToast(HelpRobOrderActivity.this, "服务数据异常");
                    break;
                case 292:
                    if (msg != null && msg.obj != null) {
                        if (msg.obj instanceof String) {
                            ToastUtil.showShortToast(HelpRobOrderActivity.this, (String) msg.obj);
                        }
                        // Clearing obj keeps the response check after the switch from running for
                        // an error message.
                        msg.obj = null;
                    }
                    break;
                case 293:
                    if (msg != null && msg.obj != null) {
                        if (msg.obj instanceof String) {
                            ToastUtil.showShortToast(HelpRobOrderActivity.this, (String) msg.obj);
                        }
                        msg.obj = null;
                    }
                    break;
                default:
                    break;
            }
            // Runs after the switch whatever the what code was, so a HelpReleaseResponse is parsed
            // in every case; a server code other than "200" shows the server's message instead.
            if (msg != null && msg.obj instanceof HelpReleaseResponse) {
                HelpReleaseResponse response = (HelpReleaseResponse) msg.obj;
                if ("200".equals(response.getServerCode())) {
                    helpRelease = response.getHelpRelease();
                    HelpRobOrderActivity.this.fillData();
                } else {
                    ToastUtil.showShortToast(HelpRobOrderActivity.this, response.getMessage());
                }
            }
        }
    };


    /**
     * 请求帮忙详情
     */
    private void requestDetail(String id) {
        // detailHandler closes this dialog whatever the reply is.
        ProgressDialogUtil.showCustomProgress(this, null);
        HelpReleaseRequest helpReleaseRequest = new HelpReleaseRequest();
        helpReleaseRequest.setId(id);
        // The reply goes to detailHandler rather than the inherited handler used by the rob
        // request, so the two replies are handled apart.
        TokenRequestSender.sendVerifiedRequest(this, detailHandler, ApiUrls.HELP_RELEASE_DETAIL, helpReleaseRequest);
    }

    /**
     * 填充数据
     */
    private void fillData() {
        // Does nothing while helpRelease is null, leaving the views as initViews set them.
        if (helpRelease != null) {
            // A null image path shows the bundled head photo directly; a path that fails to load
            // falls back to the same image through error(). Loaded images are drawn through
            // CircleImageTransform.
            if (helpRelease.getImg_path() != null) {
                Glide.with(this).load(helpRelease.getImg_path()).transform(new CircleImageTransform(this)).error(R.mipmap.head_photo_img).into(helpImg);
            } else {
                helpImg.setImageResource(R.mipmap.head_photo_img);
            }
            nameText.setText(helpRelease.getNick_name());
            timeText.setText(helpRelease.getIns_ymdhms());
            titleText.setText(helpRelease.getTitle());
            // The type string picks the header title, the type icon and which address rows show.
            // For example, "0" and "404" show both the pickup and send addresses, while "1" and
            // "3" hide the start row and put the seat or meal address in the end field. "404" also
            // hides overLinear. Any other value leaves these views as they were.
            switch (helpRelease.getType()) {
                case "0":
                    headText.setText("取件");
                    typeImg.setImageResource(R.mipmap.new_help_type4);
                    startLinear.setVisibility(View.VISIBLE);
                    startAddress.setText(helpRelease.getPickup_address());
                    stopAddress.setText(helpRelease.getSend_address());
                    break;
                case "1":
                    headText.setText("占座");
                    startLinear.setVisibility(View.GONE);
                    typeImg.setImageResource(R.mipmap.new_help_type6);
                    stopAddress.setText(helpRelease.getSeat_address());
                    break;
                case "3":
                    headText.setText("代买");
                    startLinear.setVisibility(View.GONE);
                    typeImg.setImageResource(R.mipmap.new_help_type2);
                    stopAddress.setText(helpRelease.getBring_meals_address());
                    break;
                case "404":
                    headText.setText("超市帮忙");
                    typeImg.setImageResource(R.mipmap.new_help_type7);
                    overLinear.setVisibility(View.GONE);
                    startLinear.setVisibility(View.VISIBLE);
                    startAddress.setText(helpRelease.getPickup_address());
                    stopAddress.setText(helpRelease.getSend_address());
                    break;
            }
            contentText.setText(helpRelease.getContent());
            validPeriodText.setText(helpRelease.getValid_period());
            // Concatenating "" turns the money value into a String for setText.
            moneyText.setText(helpRelease.getMoney() + "");
            // Rec sex type "0" limits takers to men and "1" to women; any other value, null
            // included, shows no limit, because equals is called on the literal.
            if ("0".equals(helpRelease.getRec_sex_type())) {
                sexText.setText("限男生");
            } else if ("1".equals(helpRelease.getRec_sex_type())) {
                sexText.setText("限女生");
            } else {
                sexText.setText("不限男女");
            }
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // The shared header layout is inflated on its own and added into the head container, so
        // its back arrow and title are looked up in the inflated view, not through the activity's
        // findViewById.
        headLayout = (LinearLayout) findViewById(R.id.head);
        View view = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) view.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        // fillData replaces this title with the type name once the detail arrives.
        headText.setText("帮忙详情");
        headLayout.addView(view);
        helpImg = (ImageView) findViewById(R.id.help_img);
        nameText = (TextView) findViewById(R.id.name);
        timeText = (TextView) findViewById(R.id.time);
        titleText = (TextView) findViewById(R.id.title);
        contentText = (TextView) findViewById(R.id.data_message);
        validPeriodText = (TextView) findViewById(R.id.how_time);
        moneyText = (TextView) findViewById(R.id.money);
        robText = (TextView) findViewById(R.id.rob);
        robText.setOnClickListener(this);
        startLinear = (LinearLayout) findViewById(R.id.start_linear);
        startAddress = (TextView) findViewById(R.id.start_address);
        stopAddress = (TextView) findViewById(R.id.stop_address);
        typeImg = (ImageView) findViewById(R.id.type_img);
        sexText = (TextView) findViewById(R.id.sex);
        overLinear = (LinearLayout) findViewById(R.id.ont_linear);
    }

    /**
     * 数据回调
     */
    @Override
    public void onMessage(Message msg) {
        // Closes the progress dialog opened by the rob tap before reading the reply.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof HelpReleaseResponse) {
            HelpReleaseResponse helpReleaseResponse = (HelpReleaseResponse) msg.obj;
            // On success, the user is sent to SheDataActivity with the publisher's user id, nick
            // name and "how" set to "1". This screen then finishes, so it leaves the back stack.
            if ("200".equals(helpReleaseResponse.getServerCode())) {
                ToastUtil.showShortToast(this, helpReleaseResponse.getMessage());
                Intent intent=new Intent(HelpRobOrderActivity.this,SheDataActivity.class);
                intent.putExtra("id",helpRelease.getHelp_release_user_id());
                intent.putExtra("name",helpRelease.getNick_name());
                intent.putExtra("how","1");
                startActivity(intent);
                finish();
            } else if ("1".equals(helpReleaseResponse.getJumpCert()) || "3".equals(helpReleaseResponse.getJumpCert())) {
                CartDialog dialog = new CartDialog(this, getWindowManager());
                dialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(HelpRobOrderActivity.this, RealNameActivity.class));
                        finish();
                    }
                });
            } else {
                ToastUtil.showShortToast(this, helpReleaseResponse.getMessage());
            }
        }
    }

    /**
     * 监听事件
     */
    @Override
    public void onClick(View view) {
        // Every tap on either listened view vibrates for 80 ms before the id is checked.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(80);
        switch (view.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.rob:
                // Comparing the stored user id with the publisher id stops a user taking their own
                // order before any request is sent. helpRelease is read here, so a tap before the
                // detail reply has set it does nothing.
                if (helpRelease == null) {
                    break;
                }
                // The user id from preferences is compared with the publisher id and, if they
                // differ, is sent as user_id in the rob request.
                String id = PreferencesUtil.getString(this, "id");
                if (id.equals(helpRelease.getHelp_release_user_id())) {
                    ToastUtil.showShortToast(this, "不能签收自己发布的订单");
                    return;
                }
                ProgressDialogUtil.showCustomProgress(this, null);
                HelpReleaseRequest helpReleaseRequest = new HelpReleaseRequest();
                helpReleaseRequest.setUser_id(id);
                helpReleaseRequest.setHelp_record(helpRelease.getHelp_release_id());
                // The reply goes to the inherited handler rather than detailHandler.
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.HELP_ROB_ORDER, helpReleaseRequest);
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_help_rob_order);
        initViews();
        // initViews has to run before requestDetail, because the detail reply fills the views it
        // looks up. The id extra is sent unchanged as the detail id.
        requestDetail(getIntent().getStringExtra("id"));
    }
}
