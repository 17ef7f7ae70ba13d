/*
 * Shows one fee record (total, balance, subject, payment type and the amount due now), reloaded by
 * loadData on every onResume. The "how" extra picks where the ids come from. With "0", the student
 * button row is hidden and studentId comes from the intent. Otherwise blowRepayButton is hidden
 * and both ids come from stored preferences. The blow-repay request shares messageHandler with
 * loadData, so blowRepayPending tells dispatchMessage to toast that reply rather than fill the
 * views. The two repay buttons pass a TrainedRequest to PayMoneyActivity, using amounts kept in
 * view tags and trainFeeDetailId from the last successful load.
 */
package com.prinorex.myclock.view.traing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ui.PayMoneyActivity;

public class MoneyActivity extends AbsActivity implements View.OnClickListener {

    private ImageView leftImage;//返回

    private TextView titleText;//标题

    private TextView oldMoneyText;

    private TextView newMoneyText;

    private TextView classNameText;

    private LinearLayout moneyLayout;

    private TextView moneyTypeText;

    private TextView cheatMoneyText;

    private TextView repayMoneyText;

    private RelativeLayout planLayout;//费用计划

    private RelativeLayout detailLayout;//详情

    private LinearLayout studentButtonLayout;//是否显示学生还款按钮

    private TextView blowRepayButton;

    private TextView allRepayButton;

    private TextView repayButton;//还款

    private TextView nowTimeText;

    private TextView bottomText;

    /**
     * Set in onCreate from the stored "id" when how is "0", or from the stored "compid" otherwise.
     */
    private String companyId;

    private String studentId;

    private String trainFeeId;

    /**
     * Taken from the last successful load and null before it. The blow-repay request and both
     * repay requests send it.
     */
    private String trainFeeDetailId;

    /**
     * True only from a blowRepayButton click until the next loadData, which resets it. While true,
     * any reply is shown as a toast and the fee views are left alone.
     */
    private boolean blowRepayPending = false;//当前请求是否为催还款请求

    private void initViews() {

        leftImage = (ImageView) findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("费用管理");

        oldMoneyText = (TextView) findViewById(R.id.old_money);
        newMoneyText = (TextView) findViewById(R.id.new_money);
        classNameText = (TextView) findViewById(R.id.class_name);
        moneyTypeText = (TextView) findViewById(R.id.money_type);
        cheatMoneyText = (TextView) findViewById(R.id.cheat_money);
        repayMoneyText = (TextView) findViewById(R.id.repay_money);

        blowRepayButton = (TextView) findViewById(R.id.blow_repay_button);
        blowRepayButton.setOnClickListener(this);
        repayButton = (TextView) findViewById(R.id.now_repay_button);
        repayButton.setOnClickListener(this);
        allRepayButton = (TextView) findViewById(R.id.now_all_repay_button);
        allRepayButton.setOnClickListener(this);

        studentButtonLayout = (LinearLayout) findViewById(R.id.student_button_layout);
        bottomText = (TextView) findViewById(R.id.bottom_text);
        // Stays hidden until a load reports type "2".
        bottomText.setVisibility(View.GONE);

        planLayout = (RelativeLayout) findViewById(R.id.plan_layout);
        planLayout.setOnClickListener(this);

        detailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
        detailLayout.setOnClickListener(this);

        nowTimeText = (TextView) findViewById(R.id.now_time_text);

        moneyLayout = (LinearLayout) findViewById(R.id.money_layout1);

    }
    
    private void loadData() {

        // Reset so the reply to this load refills the views even after an earlier blow-repay
        // request.
        blowRepayPending = false;

        ProgressDialogUtil.showCustomProgress(this, null);

        TrainedRequest request = new TrainedRequest();

        request.setCompany_id(companyId);
        request.setUser_id(studentId);
        request.setTrainFee_id(trainFeeId);

        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getTrainFeeUrl, request);

    }

    @Override
    public void dispatchMessage(Message message) {

        ProgressDialogUtil.dismissProgress();

        if (message == null || !(message.obj instanceof TrainedResponse)) return;

        TrainedResponse response = (TrainedResponse)message.obj;

        // A failed reply, or any reply while a blow-repay request is pending, only shows the
        // server message.
        if (!"200".equals(response.getServerCode()) || blowRepayPending) {

            ToastUtil.showShortToast(MoneyActivity.this, response.getMessage());
            return;

        }

        if (response != null) {

            oldMoneyText.setText(response.getTotal_fee() + "");
            newMoneyText.setText(response.getBlance() + "");
            classNameText.setText(response.getSubject_text() == null ? "" : response.getSubject_text());

            // Empty or null fee_msg leaves the previous bottom text in place.
            if (response.getFee_msg() != null&&!"".equals(response.getFee_msg())){

                bottomText.setText(response.getFee_msg());

            }

            // The tag keeps fee_money for the now_all_repay_button click, which reads it back as a
            // Float.
            allRepayButton.setTag( response.getFee_money());

            if (response.getType() != null) {

                // "0" hides moneyLayout and "2" shows bottomText, and neither is reversed by a
                // later load. Other values leave the type text as it was.
                switch (response.getType()) {

                    case "0":
                        moneyTypeText.setText("一次性付清");
                        moneyLayout.setVisibility(View.GONE);
                        break;
                    case "1":
                        moneyTypeText.setText("两次付清");
                        break;
                    case "2":
                        moneyTypeText.setText("分期付清");
                        bottomText.setVisibility(View.VISIBLE);
                        break;

                }

            } else {

                // A null type returns here, so recommend fee, money, date and trainFeeDetailId
                // keep their earlier values.
                return;

            }

            cheatMoneyText.setText(response.getRecommend_fee() + "");
            repayMoneyText.setText(response.getMoney() + "");
            // The tag keeps the amount due now for the now_repay_button click, which casts it to
            // Float.
            repayMoneyText.setTag(response.getMoney());
            nowTimeText.setText(response.getTdate() + " 应还(元)");

            trainFeeDetailId=response.getTrainFeeDetail_id();

        }

    }

    @Override
    public void onClick(View v) {

        Intent intent;

        switch (v.getId()) {

            case R.id.head_left_img:
                finish();
                break;
            case R.id.plan_layout:
                // The plan and detail screens get the same three ids this screen resolved in
                // onCreate.
                intent = new Intent(MoneyActivity.this, MoneyPlanActivity.class);
                intent.putExtra("studentId", studentId);
                intent.putExtra("companyId", companyId);
                intent.putExtra("trainFeeId", trainFeeId);
                startActivity(intent);
                break;
            case R.id.detail_layout:
                intent = new Intent(MoneyActivity.this, MoneyDataActivity.class);
                intent.putExtra("studentId", studentId);
                intent.putExtra("companyId", companyId);
                intent.putExtra("trainFeeId", trainFeeId);
                startActivity(intent);
                break;
            case R.id.blow_repay_button:

                // Set before sending so the reply, handled by the same dispatchMessage, is treated
                // as a blow-repay result.
                blowRepayPending=true;

                ProgressDialogUtil.showCustomProgress(this,null);
                TrainedRequest request=new TrainedRequest();
                request.setCompany_id(companyId);
                request.setUser_id(studentId);
                request.setTrainFeeDetail_id(trainFeeDetailId);

                TokenRequestSender.sendVerifiedRequest(this,messageHandler,ApiUrls.urgentRepaymentUrl,request);

                break;
            case R.id.now_repay_button:

                TrainedRequest requestNow=new TrainedRequest();
                requestNow.setCompany_id(companyId);
                requestNow.setUser_id(studentId);
                requestNow.setTrainFeeDetail_id(trainFeeDetailId);
                requestNow.setMoney((Float) repayMoneyText.getTag());

                intent = new Intent(MoneyActivity.this, PayMoneyActivity.class);
                // "3" pays the amount due now for the current detail record only.
                intent.putExtra("how", "3");
                intent.putExtra("trainedRequest", requestNow);
                startActivity(intent);
                break;
            case R.id.now_all_repay_button:

                TrainedRequest allrequestNow=new TrainedRequest();
                allrequestNow.setCompany_id(companyId);
                allrequestNow.setUser_id(studentId);
                allrequestNow.setTrainFeeDetail_id(trainFeeDetailId);
                allrequestNow.setTrainFee_id(trainFeeId);
                allrequestNow.setMoney((Float) allRepayButton.getTag());

                intent = new Intent(MoneyActivity.this, PayMoneyActivity.class);
                // "4" also sends trainFee_id and pays the fee_money kept from the last load.
                intent.putExtra("how", "4");
                intent.putExtra("trainedRequest", allrequestNow);
                startActivity(intent);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 获取当前页面view视图
        View decorView = getWindow().getDecorView();

        //布局延伸到状态栏，状态栏使用深色图标
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        decorView.setSystemUiVisibility(option);

        setContentView(R.layout.activity_t_money);

        initViews();

        String how = getIntent().getStringExtra("how");
        trainFeeId = getIntent().getStringExtra("trainFeeId");

        // "0" means ids come partly from the intent, and the student-side buttons are hidden. Any
        // other value, null included, reads both ids from preferences and hides blowRepayButton.
        if (how != null && "0".equals(how)) {

            studentButtonLayout.setVisibility(View.GONE);
            studentId = getIntent().getStringExtra("studentId");
            companyId = PreferencesUtil.getString(this, "id");

        } else {

            blowRepayButton.setVisibility(View.GONE);
            companyId = PreferencesUtil.getString(this, "compid");
            studentId = PreferencesUtil.getString(this, "id");

        }

        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume re-reads the figures after returning from any screen this one
        // started.
        loadData();
    }

}
