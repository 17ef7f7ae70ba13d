/*
 * Password settings menu with a back arrow and two rows: one opens UpdatePayPasswordActivity and
 * the other UpdateLoginPasswordActivity. It sends no requests of its own, so its onMessage has
 * nothing to handle and stays empty.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.StatusBarUtil;

public class SettingPasswordActivity extends AbsActivity implements View.OnClickListener {

    /**
     * 修改支付密码
     */
    private RelativeLayout passwordLayout;
    /**
     * 修改登陆密码
     */
    private RelativeLayout loginPasswordLayout;

    /**
     * 顶部布局容器
     */
    private LinearLayout headContainer;
    /**
     * 顶部左侧图片
     */
    private ImageView headLeftImg;
    /**
     * 顶部标题文字
     */
    private TextView headText;

    /**
     * 初始化控件
     */
    private void initViews() {
        headContainer = (LinearLayout) this.findViewById(R.id.head);
        View view = LayoutInflater.from(this).inflate(
                R.layout.all_activity_head,
                null);
        // Looked up on the inflated header view, because the header is not part of the activity
        // layout until it is added to the head container below.
        headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) view.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("密码设置");
        headContainer.addView(view);


        // R.id.password is the pay-password row on this screen, while the login-password row is
        // R.id.login_password.
        passwordLayout = (RelativeLayout) this.findViewById(R.id.password);
        loginPasswordLayout = (RelativeLayout) this.findViewById(R.id.login_password);
        loginPasswordLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);

    }


    @Override
    public void onMessage(Message msg) {

    }


    @Override
    public void onClick(View v) {
        // Every tap, the back arrow included, gives an 80 ms vibration before the click is
        // dispatched by view id.
        Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vib.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.password:
                startActivity(new Intent(this,UpdatePayPasswordActivity.class));
                break;
            case R.id.login_password:
                startActivity(new Intent(this,UpdateLoginPasswordActivity.class));
                break;
        }
    }

    /**
     * 创建窗口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_setting_password);
        initViews();
    }

}
