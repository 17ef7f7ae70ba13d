/*
 * Lets the signed-in user change the login password. onClick checks the three password fields in a
 * fixed order, shows a progress dialog, and then sends an update request through
 * TokenRequestSender using the handler inherited from AbsActivity. The request carries the stored
 * id and phone plus the trimmed entries. onMessage expects a TUserResponse in the message, closes
 * the dialog and toasts the server message. On code "200" it also saves the new password to
 * preferences and closes the page.
 */
package com.prinorex.myclock.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.TUserUpdatePwdRequest;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

/**
 * 修改登录密码页面
 */
public class UpdateLoginPasswordActivity extends AbsActivity implements View.OnClickListener{

    /**the layout of head*/
    private LinearLayout headLayout;

    /**the left image of head*/
    private ImageView headLeftImage;

    /**the text of head*/
    private TextView headTitle;

    /**旧密码*/
    private EditText oldPasswordEdit;

    /**新密码*/
    private EditText newPasswordEdit;

    /**再次输入新密码以确认*/
    private EditText confirmPasswordEdit;

    /**确认登录密码设置（修改）完成*/
    private Button submitButton;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //设置状态栏(在setContentView()之前调用)
        StatusBarUtil.setStatusBar(this);
        // The layout has to be set before initViews runs, because every findViewById call there
        // searches this content view.
        setContentView(R.layout.activity_update_login_password);
        initViews();
    }

    /**
     * 介绍：初始化布局
     */
    private void initViews(){
        /**初始化头部*/
        headLayout = (LinearLayout)findViewById(R.id.head);
        // The shared header is inflated without a parent and then added to the head container. Its
        // back image is wired to onClick, which simply finishes the page.
        View v = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImage = (ImageView)v.findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headTitle = (TextView)v.findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("修改登录密码");
        headLayout.addView(v);//添加头部布局

        /**初始化页面控件*/
        oldPasswordEdit = (EditText)findViewById(R.id.old_password);
        newPasswordEdit = (EditText)findViewById(R.id.new_password);
        confirmPasswordEdit = (EditText)findViewById(R.id.new2_password);
        submitButton = (Button)findViewById(R.id.button);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        // Anything other than a TUserResponse, including a null message, only dismisses the dialog
        // and leaves the page open so the user can try again.
        if(msg != null && msg.obj instanceof TUserResponse){
        	TUserResponse response = (TUserResponse)msg.obj;
            if ("200".equals(response.getServerCode())){
                ToastUtil.showShortToast(UpdateLoginPasswordActivity.this, response.getMessage());
                //登录密码更新成功，更新数据
                PreferencesUtil.putString(this, "password", newPasswordEdit.getText().toString().trim());
                finish();
            }else {
                ToastUtil.showShortToast(UpdateLoginPasswordActivity.this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // 设置震动效果
        Vibrator vib = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        // Every click, the back image included, vibrates for 80 ms before the view id is
        // dispatched.
        vib.vibrate(80);

        switch (v.getId()){
            case R.id.head_left_img:
                finish();
                break;
            case R.id.button:
                // The checks run in order and only the first failure is toasted. All comparisons
                // use trimmed text, so "abc " as the old password and "abc" as the new one count
                // as the same and are rejected.
                if (oldPasswordEdit.getText().toString().trim().isEmpty()){
                    ToastUtil.showShortToast(UpdateLoginPasswordActivity.this, "旧密码不能为空");
                }else if (newPasswordEdit.getText().toString().trim().isEmpty()){
                    ToastUtil.showShortToast(UpdateLoginPasswordActivity.this, "新密码不能为空");
                }else if (confirmPasswordEdit.getText().toString().trim().isEmpty()){
                    ToastUtil.showShortToast(UpdateLoginPasswordActivity.this, "确认新密码不能为空");
                }else if (oldPasswordEdit.getText().toString().trim().equals(newPasswordEdit.getText().toString().trim())){
                    ToastUtil.showShortToast(UpdateLoginPasswordActivity.this, "旧密码不能与新密码相同");
                }else if (!newPasswordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim())){
                    ToastUtil.showShortToast(UpdateLoginPasswordActivity.this, "新密码与确认新密码不一致");
                }else {
                    // The dialog shown here stays open until onMessage dismisses it when the reply
                    // comes back.
                    ProgressDialogUtil.showCustomProgress(this, "正在重置登录密码...");
                    //发送修改密码请求
                    TUserUpdatePwdRequest request = new TUserUpdatePwdRequest();
                    // The id and phone come from preferences rather than from the form. Both
                    // new-password fields are sent, even though they were already checked equal
                    // above.
                    request.setId(PreferencesUtil.getString(this, "id"));
                    request.setTel(PreferencesUtil.getString(this, "phone"));
                    request.setOldPwd(oldPasswordEdit.getText().toString().trim());
                    request.setNewPwd1(newPasswordEdit.getText().toString().trim());
                    request.setNewPwd2(confirmPasswordEdit.getText().toString().trim());
                    TokenRequestSender.sendVerifiedRequest(this,handler, ApiUrls.UPDATE_LOGIN_PASSWORD,request);
                }
                break;
			default:
				break;
        }
    }
}
