/*
 * Lets the user report a job release that the launching intent supplies under "jobRelease". It
 * shows a summary of the job, three groups of reason chips and a free-text remark, and sends them
 * as an AppComplaintRequest. Each group allows at most one chosen chip, and toggleReason keeps
 * both the chips' Boolean tags and selectedReasons, keyed by group number, in step. Submitting
 * needs at least one reason or a non-empty remark. A "200" reply shows the server message and
 * closes the screen; any other reply shows the message and keeps the input for another try.
 */
package com.prinorex.myclock.view.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.request.AppComplaintRequest;
import com.dordario.alarmclock.entites.response.AppComplaintResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

import java.util.Map;

/**
 * 兼职职位举报
 */
public class sJobInformActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Chips are named by group and index: reason1x belong to group 1, reason2x to group 2 and
     * reason3x to group 3, matching the numbers onClick passes.
     */
    private TextView headText, jobTitleText, moneyText, typeDetailText, addressText, propertyText, companyText,
            reason21Text, reason22Text, reason23Text, reason24Text, reason31Text, reason32Text, reason33Text, reason34Text,
            reason11Text, reason12Text, reason13Text, submitText;
    private EditText remarkInput;
    private ImageView headLeftImage;
    /**
     * The job being reported; it is set once in onCreate and read by submitComplaint for the
     * company and job ids.
     */
    private JobRelease jobRelease;
    /**
     * Maps a group number from 1 to 3 to the chosen chip's text, with a prefix for group 1; a
     * group with no choice has no entry.
     */
    private Map<Integer, String> selectedReasons;

    /**
     * Selects or clears one chip within its group, keeping the chip's tag, its look and the
     * selectedReasons entry in step.
     */
    private void toggleReason(TextView tag, int position) {
        // The tag is read before the group reset below sets it false; if it were read afterwards,
        // every tap would count as a selection. Every chip must already hold a Boolean tag, which
        // initViews sets.
        boolean isSelect = (Boolean) tag.getTag();
        String prefix = "";
        switch (position) {
            case 1:
                // Only group 1 gets a text prefix in the stored reason.
                prefix = "无法联系到招聘方: ";
                reason11Text.setTag(false);
                reason11Text.setBackgroundResource(R.drawable.bg_fff_2);
                reason11Text.setTextColor(0xff666666);

                reason12Text.setTag(false);
                reason12Text.setBackgroundResource(R.drawable.bg_fff_2);
                reason12Text.setTextColor(0xff666666);

                reason13Text.setTag(false);
                reason13Text.setBackgroundResource(R.drawable.bg_fff_2);
                reason13Text.setTextColor(0xff666666);
                break;
            case 2:
                prefix = "";
                reason21Text.setTag(false);
                reason21Text.setBackgroundResource(R.drawable.bg_fff_2);
                reason21Text.setTextColor(0xff666666);

                reason22Text.setTag(false);
                reason22Text.setBackgroundResource(R.drawable.bg_fff_2);
                reason22Text.setTextColor(0xff666666);

                reason23Text.setTag(false);
                reason23Text.setBackgroundResource(R.drawable.bg_fff_2);
                reason23Text.setTextColor(0xff666666);

                reason24Text.setTag(false);
                reason24Text.setBackgroundResource(R.drawable.bg_fff_2);
                reason24Text.setTextColor(0xff666666);
                break;
            case 3:
                prefix = "";
                reason31Text.setTag(false);
                reason31Text.setBackgroundResource(R.drawable.bg_fff_2);
                reason31Text.setTextColor(0xff666666);

                reason32Text.setTag(false);
                reason32Text.setBackgroundResource(R.drawable.bg_fff_2);
                reason32Text.setTextColor(0xff666666);

                reason33Text.setTag(false);
                reason33Text.setBackgroundResource(R.drawable.bg_fff_2);
                reason33Text.setTextColor(0xff666666);

                reason34Text.setTag(false);
                reason34Text.setBackgroundResource(R.drawable.bg_fff_2);
                reason34Text.setTextColor(0xff666666);
                break;
        }
        // Example: tapping item11 selects it and stores an entry for group 1; tapping item12 next
        // resets item11 and replaces the group 1 entry; tapping item12 again clears it and removes
        // the entry.
        if (isSelect) {
            tag.setTag(false);
            tag.setBackgroundResource(R.drawable.bg_fff_2);
            tag.setTextColor(0xff666666);
            selectedReasons.remove(position);
        } else {
            tag.setTag(true);
            // Selected chips use the bg_dce_1 background with blue text; unselected ones use
            // bg_fff_2 with grey text.
            tag.setBackgroundResource(R.drawable.bg_dce_1);
            tag.setTextColor(0xff3377ff);
            selectedReasons.put(position, prefix + tag.getText().toString());
        }
    }

    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        jobTitleText = (TextView) findViewById(R.id.job_title);//职位名称
        moneyText = (TextView) findViewById(R.id.money);//工资
        typeDetailText = (TextView) findViewById(R.id.type_detail);//兼职类型
        addressText = (TextView) findViewById(R.id.address);//工作地址
        propertyText = (TextView) findViewById(R.id.property);//工作性质
        companyText = (TextView) findViewById(R.id.company);//公司名称
        reason11Text = (TextView) findViewById(R.id.item11);
        reason11Text.setOnClickListener(this);
        // Every chip starts with a false tag so toggleReason can unbox it on the first tap.
        reason11Text.setTag(false);
        reason12Text = (TextView) findViewById(R.id.item12);
        reason12Text.setOnClickListener(this);
        reason12Text.setTag(false);
        reason13Text = (TextView) findViewById(R.id.item13);
        reason13Text.setOnClickListener(this);
        reason13Text.setTag(false);
        reason21Text = (TextView) findViewById(R.id.item21);
        reason21Text.setOnClickListener(this);
        reason21Text.setTag(false);
        reason22Text = (TextView) findViewById(R.id.item22);
        reason22Text.setOnClickListener(this);
        reason22Text.setTag(false);
        reason23Text = (TextView) findViewById(R.id.item23);
        reason23Text.setOnClickListener(this);
        reason23Text.setTag(false);
        reason24Text = (TextView) findViewById(R.id.item24);
        reason24Text.setOnClickListener(this);
        reason24Text.setTag(false);
        reason31Text = (TextView) findViewById(R.id.item31);
        reason31Text.setOnClickListener(this);
        reason31Text.setTag(false);
        reason32Text = (TextView) findViewById(R.id.item32);
        reason32Text.setOnClickListener(this);
        reason32Text.setTag(false);
        reason33Text = (TextView) findViewById(R.id.item33);
        reason33Text.setOnClickListener(this);
        reason33Text.setTag(false);
        reason34Text = (TextView) findViewById(R.id.item34);
        reason34Text.setOnClickListener(this);
        reason34Text.setTag(false);
        remarkInput = (EditText) findViewById(R.id.content);
        submitText = (TextView) findViewById(R.id.submit_text);
        submitText.setOnClickListener(this);
    }

    private void submitComplaint() {
        ProgressDialogUtil.showCustomProgress(this, null);
        AppComplaintRequest appComplaintRequest = new AppComplaintRequest();
        appComplaintRequest.setUser_id(PreferencesUtil.getString(this, "id"));
        // jobRelease must already be set; onCreate sets it before any click can arrive.
        appComplaintRequest.setCompany_id(jobRelease.getCompany_id());
        appComplaintRequest.setJob_id(jobRelease.getId());
        // With no selected reasons the reason field is left unset rather than sent as an empty
        // string.
        if (selectedReasons.size() > 0) {
            String reason = "";
            for (Integer position : selectedReasons.keySet()) {
                // Each value is followed by a comma, so two reasons "a" and "b" give "a,b," with a
                // trailing comma.
                reason += selectedReasons.get(position) + ",";
            }
            appComplaintRequest.setReason(reason);
        }
        // The remark is sent only when it is non-empty.
        if (remarkInput.getText().toString() != null && !"".equals(remarkInput.getText().toString())) {
            appComplaintRequest.setRemark(remarkInput.getText().toString());
        }
        // dispatchMessage handles the reply and closes the progress dialog opened at the start of
        // this method.
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addCompanyComplaintUrl, appComplaintRequest);
    }

    @Override
    public void dispatchMessage(final Message msg) {
        // Closed first, so any message ends the progress dialog.
        ProgressDialogUtil.dismissProgress();
        if (msg != null) {
            if (msg.obj instanceof AppComplaintResponse) {
                AppComplaintResponse companyResponse = (AppComplaintResponse) msg.obj;
                if ("200".equals(companyResponse.getServerCode())) {
                    ToastUtil.showShortToast(this, companyResponse.getMessage());
                    // The screen finishes only on "200"; after a failure the chosen reasons and
                    // remark stay in place.
                    finish();
                } else {
                    ToastUtil.showShortToast(this, companyResponse.getMessage());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img://左侧返回按钮
                finish();
                break;
            case R.id.submit_text://提交
                // && binds tighter than ||, so this reads as: any selected reason, or a non-empty
                // remark.
                if (selectedReasons.size() > 0 || remarkInput.getText().toString() != null && !"".equals(remarkInput.getText().toString())) {
                    submitComplaint();
                } else {
                    ToastUtil.showLongToast(this, "");
                }
                break;
            // Chip ids map to group numbers by their first digit: item1x to 1, item2x to 2 and
            // item3x to 3.
            case R.id.item11:
                toggleReason(reason11Text, 1);
                break;
            case R.id.item12:
                toggleReason(reason12Text, 1);
                break;
            case R.id.item13:
                toggleReason(reason13Text, 1);
                break;
            case R.id.item21:
                toggleReason(reason21Text, 2);
                break;
            case R.id.item22:
                toggleReason(reason22Text, 2);
                break;
            case R.id.item23:
                toggleReason(reason23Text, 2);
                break;
            case R.id.item24:
                toggleReason(reason24Text, 2);
                break;
            case R.id.item31:
                toggleReason(reason31Text, 3);
                break;
            case R.id.item32:
                toggleReason(reason32Text, 3);
                break;
            case R.id.item33:
                toggleReason(reason33Text, 3);
                break;
            case R.id.item34:
                toggleReason(reason34Text, 3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //浅色状态栏，布局延伸到状态栏下
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.s_activity_inform);
        initViews();
        // Created before the user can tap any chip, since toggleReason and the submit check both
        // read it.
        selectedReasons = new ArrayMap<>();
        // The caller must put a JobRelease under "jobRelease"; without it getSerializableExtra
        // returns null and the next line throws.
        jobRelease = (JobRelease) getIntent().getSerializableExtra("jobRelease");
        jobTitleText.setText(jobRelease.getJob_name());
        if ("".equals(jobRelease.getSalary_unit())) {
            moneyText.setText(jobRelease.getSalary() + "");
        } else {
            moneyText.setText(jobRelease.getSalary() + "");
        }
        typeDetailText.setText(jobRelease.getJob_type_detail_name());
        // Only the country-level name of the work address is shown here.
        addressText.setText(jobRelease.getWork_address_country_name());
        propertyText.setText(jobRelease.getJob_property_name() + "" + jobRelease.getSettle__type_name());
        companyText.setText(jobRelease.getCompany_name());
    }
}
