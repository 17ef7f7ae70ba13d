/*
 * Confirms a finished payment by showing the paid amount from the money extra, and sends every
 * exit back to MallHomeActivity. The back arrow and the check-order text both call finish, and the
 * override turns that call into a return to the mall home screen.
 */
package com.prinorex.myclock.ui.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.ui.mall.MallHomeActivity;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

/**
 * 支付完成的Activity
 */

public class OrderPlayMoneyOverActivity extends AbsActivity implements View.OnClickListener {


    private LinearLayout headContainer;
    private ImageView headLeftImage;
    private TextView headTitleText,playMoneyText,checkOrderText;


    /**
     * Inflates the header row from the shared layout and adds it to the head container; only the
     * back arrow and the check-order text get click listeners.
     */
    private void initViews() {
        headContainer  = (LinearLayout) findViewById(R.id.head);

        //加载头部的内容

        View view = LayoutInflater.from(this).inflate(R.layout.all_activity_head,null);
        headLeftImage  = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headTitleText = (TextView) view.findViewById(R.id.head_text);
        headTitleText.setVisibility(View.VISIBLE);
        //显示头部title的内容
        headTitleText.setText("支付完成");
        headContainer.addView(view);
        playMoneyText = (TextView) findViewById(R.id.play_money_text);
        checkOrderText = (TextView) findViewById(R.id.check_order_text);
        checkOrderText.setOnClickListener(this);

    }


    @Override
    public void onMessage(Message msg) {
        // Dismisses any progress dialog first. For a TUserRecommendedResponse it then toasts the
        // server message, whether or not the code is 200, and changes nothing else.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse response = (TUserRecommendedResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                ToastUtil.showShortToast(this,response.getMessage());

            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        MallHomeActivity.selectedTab = 1;
        Intent intent = new Intent(OrderPlayMoneyOverActivity.this, MallHomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        final Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Every click vibrates for 80 ms before it is dispatched.
        vibrator.vibrate(80);
        switch (view.getId()) {
            case R.id.head_left_img:
                this.finish();
                break;
            case R.id.check_order_text:
                // finish() opens MallHomeActivity on the orders tab.
                this.finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_order_play_money_over);
        initViews();
        // The amount is shown exactly as passed, after the yuan sign; if the extra is missing, the
        // text null is concatenated instead.
        String money = getIntent().getStringExtra("money");
        playMoneyText.setText("¥ "+money);
    }
}
