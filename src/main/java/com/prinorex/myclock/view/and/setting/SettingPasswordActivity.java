/*
 * Password settings menu. One row opens the login-password screen
 * (SettingUpdateLoginPasswordActivity), another opens the pay-password screen
 * (SettingUpdatePayPasswordActivity), and the header image closes the menu.
 */
package com.prinorex.myclock.view.and.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

public class SettingPasswordActivity extends AbsActivity implements View.OnClickListener{

    private ImageView headLeftImg;
    private TextView headText;
    private RelativeLayout passwordLayout, loginPasswordLayout;

    private void initViews() {

        this.headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        this.headLeftImg.setVisibility(View.VISIBLE);
        this.headLeftImg.setOnClickListener(this);

        this.headText = (TextView) findViewById(R.id.head_text);
        this.headText.setVisibility(View.VISIBLE);
        this.headText.setText("");

        this.passwordLayout = (RelativeLayout) findViewById(R.id.password);
        this.passwordLayout.setOnClickListener(this);
        this.loginPasswordLayout = (RelativeLayout) findViewById(R.id.login_password);
        this.loginPasswordLayout.setOnClickListener(this);
    }

    /**
     * Closes any progress dialog, then shows the server message for a TUserRecommendedResponse
     * whatever its server code; the screen stays open.
     */
    @Override
    public void dispatchMessage(Message m) {
        ProgressDialogUtil.dismissProgress();

        if (m != null && m.obj instanceof TUserRecommendedResponse) {

            TUserRecommendedResponse res = (TUserRecommendedResponse) m.obj;

            "200".equals(res.getServerCode());

            ToastUtil.showShortToast(this, res.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_password) {

            // The login_password row leads to the screen that changes the login password after SMS
            // verification.
            startActivity(new Intent(this, SettingUpdateLoginPasswordActivity.class));

        } else if (id == R.id.head_left_img) {

            finish();

        } else if (id == R.id.password) {

            // The view with id password opens the pay-password screen.
            startActivity(new Intent(this, SettingUpdatePayPasswordActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_setting_password);

        initViews();
    }

}
