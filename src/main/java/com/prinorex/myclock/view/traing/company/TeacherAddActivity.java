/*
 * Lets a company user create a teacher account or edit an existing one, sends the form to the
 * server and closes once it is accepted. onCreate reads the "how" extra into mode. For "0" it also
 * fills the form from a Teacher extra and keeps that teacher's id. submit uses the same mode to
 * pick the update URL or the add URL. The subject comes from a popup built on basic data cached in
 * preferences, and the chosen subject id stays on the subject view's tag until submit reads it.
 * Server replies come back through dispatchMessage.
 */
package com.prinorex.myclock.view.traing.company;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.BasicData;
import com.dordario.alarmclock.entites.ext.Teacher;
import com.dordario.alarmclock.entites.request.TeacherRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.TeacherResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ChoicePopup;

public class TeacherAddActivity extends AbsActivity implements View.OnClickListener {
    private ImageView leftImage;
    private TextView titleText;

    private EditText accountInput;
    private EditText passwordInput;
    private EditText teacherNameInput;
    private TextView subjectText;

    private TextView okButton;
    //密码占位符
    private String maskedPassword = "******";
    //教师ID
    private String teacherId;
    //基础数据
    private BasicDataResponse basicData;
    //操作模式,0:更新,其他:添加
    private String mode = "0";

    /**
     * isActive guards the call, so nothing happens when no input method is in use; the window
     * token is taken from the view passed in.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("分配账号");

        accountInput = (EditText) findViewById(R.id.username);
        passwordInput = (EditText) findViewById(R.id.password);
        teacherNameInput = (EditText) findViewById(R.id.teacher_name);
        okButton = (TextView) findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);
        subjectText = (TextView) findViewById(R.id.class_name);
        subjectText.setOnClickListener(this);
    }

    private void submit() {
        // The progress dialog opened here stays up until dispatchMessage dismisses it when the
        // reply arrives.
        ProgressDialogUtil.showCustomProgress(this, null);
        TeacherRequest request = new TeacherRequest();
        request.setCompany_id(PreferencesUtil.getString(this, "id"));
        request.setAccount(accountInput.getText().toString().trim());
        // After trimming, text equal to the placeholder leaves the request's password unset. An
        // edit where the field still reads "******" sends no password, while "abc123" is sent as
        // typed. The same comparison runs in add mode.
        if (passwordInput.getText().toString() != null && !maskedPassword.equals(passwordInput
                .getText().toString().trim())) {
            request.setPassword(passwordInput.getText().toString().trim());
        }
        request.setTeac_name(teacherNameInput.getText().toString().trim());
        // The tag is null until a subject is picked in the popup or prefilled in edit mode, and
        // that null is then what gets sent.
        request.setSubject_id((String) subjectText.getTag());
        // Only "0" sends an update carrying the stored teacherId; null or any other value sends an
        // add without an id.
        if (mode != null && "0".equals(mode)) {
            request.setId(teacherId);
            TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls
                    .updateTeacherUrl, request);
        } else {
            TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls
                    .addTeacherUrl, request);
        }
    }

    /**
     * Dims the whole activity window: 0.4 is applied while the subject popup is open, and 1
     * restores full opacity.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = alpha;
        getWindow().setAttributes(wl);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Dismissed before the type check, so the dialog from submit closes even when the reply
        // can't be used.
        ProgressDialogUtil.dismissProgress();
        if (msg == null || !(msg.obj instanceof TeacherResponse)) {
            return;
        }
        TeacherResponse response = (TeacherResponse) msg.obj;
        // The server code is compared as the string "200". On success the message is shown and the
        // screen closes; otherwise only the message is shown and the form stays open for another
        // try.
        if ("200".equals(response.getServerCode())) {
            ToastUtil.showShortToast(this, response.getMessage());
            this.finish();
        } else {
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                this.finish();
                break;
            case R.id.ok_button:
                this.submit();
                break;
            case R.id.class_name:
                // The keyboard is hidden first so it does not cover the popup anchored at the
                // bottom.
                hideKeyboard(subjectText);
                if (basicData != null && !"".equals(basicData)) {
                    final ChoicePopup popup = new ChoicePopup(this);
                    popup.showSubjectPopup(basicData.getSubjectDataList(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each row's tag holds its BasicData: the name is shown and the id is
                            // kept on the tag for submit.
                            BasicData data = (BasicData) v.getTag();
                            subjectText.setText(data.getName());
                            subjectText.setTag(data.getId());
                            popup.dismiss();
                        }
                    });
                    popup.showAtLocation(subjectText, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.4f);
                    // The listener restores full opacity however the popup closes, including the
                    // dismiss in the row handler above.
                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1);
                        }
                    });
                } else {
                    ToastUtil.showShortToast(this, "基础数据获取失败");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_teacher_add);
        this.initViews();
        // Loaded after initViews. If nothing is cached it stays null, and tapping the subject then
        // shows the failure toast instead of the popup.
        basicData = PreferencesUtil.getResponse(this, "basicDataResponse");
        mode = getIntent().getStringExtra("how");
        if (mode != null && "0".equals(mode)) {
            // A missing teacher extra leaves the form empty but mode stays "0", so submit still
            // posts to the update URL, with a null id.
            Teacher bean = (Teacher) getIntent().getSerializableExtra("teacher");
            if (bean != null) {
                teacherId = bean.getId();
                accountInput.setText(bean.getAccount());
                passwordInput.setText(maskedPassword);// 密码占位符
                teacherNameInput.setText(bean.getTeac_name());
                subjectText.setText(bean.getSubject());
                subjectText.setTag(bean.getSubject_id());// 课程id
            }
        }
    }
}
