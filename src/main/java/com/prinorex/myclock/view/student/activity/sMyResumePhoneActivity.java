/*
 * Edits the contact part of the resume: phone, email, QQ, and a two-way choice held as "0" or "1"
 * in jzLayout's tag. The phone field is first filled from preferences. requestBasicData then
 * fetches the saved resume, and dispatchMessage overwrites each field for which the server returns
 * a non-null value. Tapping the jz or qz row swaps the two images and sets the tag. Saving sends
 * the trimmed field texts plus that tag as is_open2, and a successful save closes the screen.
 */
package com.prinorex.myclock.view.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.request.UserResumeRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.UserResumeResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

//联系方式

public class sMyResumePhoneActivity extends AbsActivity implements View.OnClickListener{
    private ImageView headLeftImage;
    private TextView headText;
    private TextView headRightText;

    private EditText phoneField;
    private EditText emailField;
    private EditText qqField;
    /**
     * jzLayout's tag holds the choice for both rows: "0" for jz and "1" for qz. qzLayout itself
     * carries no tag.
     */
    private LinearLayout jzLayout;
    private LinearLayout qzLayout;
    private ImageView jzImage;
    private ImageView qzImage;
    private void initViews(){
        headLeftImage=(ImageView)findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText=(TextView)findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("联系方式");
        headRightText=(TextView)findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setText("保存");
        headRightText.setOnClickListener(this);

        phoneField=(EditText)findViewById(R.id.height_e);
        // Gives the field a starting value while the resume request is in flight. A non-null
        // server value replaces it.
        String phone=PreferencesUtil.getString(this,"phone");
        phoneField.setText(phone);
        emailField=(EditText)findViewById(R.id.email);
        qqField=(EditText)findViewById(R.id.qq_text);
        jzLayout=(LinearLayout)findViewById(R.id.jz_layout);
        // Defaults to "0", so a save made before the reply arrives, or after a null is_open2,
        // sends "0". The images are left as inflated until a tap or a reply sets them.
        jzLayout.setTag("0");
        jzLayout.setOnClickListener(this);
        jzImage=(ImageView)findViewById(R.id.jz_img);
        qzLayout=(LinearLayout)findViewById(R.id.qz_layout);
        qzLayout.setOnClickListener(this);
        qzImage=(ImageView)findViewById(R.id.qz_img);
    }
    

    /**
     * Each save sends all four values, with empty strings for blank fields. trim removes only
     * surrounding whitespace.
     */
    private void submitResume() {
        ProgressDialogUtil.showCustomProgress(this, null);
        UserResumeRequest request = new UserResumeRequest();
        // 获取用户id
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        // Every setTag on jzLayout in this class stores a String, "0" or "1", so the value sent
        // matches the row last chosen.
        request.setIs_open2((String)jzLayout.getTag());
        request.setTel(phoneField.getText().toString().trim());
        request.setE_mail(emailField.getText().toString().trim());
        request.setQq(qqField.getText().toString().trim());
        TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.addUserResumeContactUrl,request);

    }
    
    

    private void requestBasicData() {
        ProgressDialogUtil.showCustomProgress(this, null);
        BasicDataRequest request = new BasicDataRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getResumeUrl, request);
    }

    /**
     * The save reply and the resume reply share one handler and are told apart by message.obj's
     * type. The dialog from either request is dismissed first.
     */
    @Override
    public void dispatchMessage(Message message) {
        ProgressDialogUtil.dismissProgress();
        if (message != null && message.obj instanceof UserResumeResponse) {
            UserResumeResponse response = (UserResumeResponse) message.obj;
            if ("200".equals(response.getServerCode())) {
                ToastUtil.showShortToast(this, response.getMessage());
                finish();
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        if (message != null && message.obj instanceof BasicDataResponse) {
            BasicDataResponse response = (BasicDataResponse) message.obj;
            if ("200".equals(response.getServerCode())) {
                // Fields are replaced only by non-null server values. A null keeps the phone from
                // preferences, or whatever the user has already typed.
                if (response != null && response.getUserInfo()!=null) {
                    if(response.getUserInfo().getTel()!=null){
                        phoneField.setText(response.getUserInfo().getTel());
                    }
                    if(response.getUserInfo().getMail()!=null){
                        emailField.setText(response.getUserInfo().getMail());
                    }
                    if(response.getUserInfo().getQq()!=null){
                        qqField.setText(response.getUserInfo().getQq());
                    }
                    if(response.getUserInfo().getIs_open2()!=null){
                        // Any is_open2 other than "0" selects the qz option. The
                        // image pairs match the tap handlers below, with b28 marking the chosen
                        // option.
                        if("0".equals(response.getUserInfo().getIs_open2())){
                            jzImage.setImageResource(R.mipmap.b28);
                            qzImage.setImageResource(R.mipmap.b27);
                            jzLayout.setTag("0");
                        }else {
                            jzImage.setImageResource(R.mipmap.b27);
                            qzImage.setImageResource(R.mipmap.b28);
                            jzLayout.setTag("1");
                        }
                    }
                }

            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img://返回
                finish();
                break;
            case R.id.head_right_text://保存
                submitResume();
                break;
            // A tap always selects the tapped row and never clears both, so the tag is only ever
            // "0" or "1".
            case R.id.jz_layout:
                jzImage.setImageResource(R.mipmap.b28);
                qzImage.setImageResource(R.mipmap.b27);
                jzLayout.setTag("0");
                break;
            case R.id.qz_layout:
                jzImage.setImageResource(R.mipmap.b27);
                qzImage.setImageResource(R.mipmap.b28);
                jzLayout.setTag("1");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window _window = this.getWindow();
        _window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.s_activity_my_resume_phone);
        initViews();
        // The fetch happens once in onCreate, not in onResume, so coming back to this screen does
        // not refresh the fields.
        requestBasicData();

    }
}
