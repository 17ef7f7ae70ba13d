/*
 * Runs the form a company uses to publish a new job or edit an existing one. Most choices live in
 * view tags rather than fields: click handlers, picker callbacks and onActivityResult write them;
 * fillJobRelease writes them from a saved job in edit mode; submitJob reads them back into a
 * JobReleaseRequest. Shared lookup lists (settlement types, work years, education, promotion
 * options) come in basicData, either from preferences or from a request whose reply reaches
 * dispatchMessage, which also handles the publish reply and moves to the next screen. onCreate
 * must call initViews before the other setup methods, and attaches the text watchers only after
 * any prefill.
 */
package com.prinorex.myclock.view.company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dordario.alarmclock.entites.ext.BasicData;
import com.dordario.alarmclock.entites.ext.Education;
import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.JobSkill;
import com.dordario.alarmclock.entites.ext.JobTypeDetail;
import com.dordario.alarmclock.entites.ext.JobWelfare;
import com.dordario.alarmclock.entites.ext.SettleType;
import com.dordario.alarmclock.entites.ext.Skill;
import com.dordario.alarmclock.entites.ext.Welfare;
import com.dordario.alarmclock.entites.ext.WorkLife;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.dordario.alarmclock.entites.response.SkillResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ChoicePopup;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.bean.MyBasicData;
import com.prinorex.myclock.view.and.ui.IndustryActivity;
import com.prinorex.myclock.view.and.wheelview.WheelDatePicker;
import com.prinorex.myclock.view.company.cHomeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * 发布职位
 */
public class cSendJobActivity extends AbsActivity implements OnClickListener {

    /**
     * Header back button; tapping it finishes the activity without saving anything.
     */
    private ImageView backImg;
    private TextView headText;
    //发布方式标记
    private String releaseMode = null;

    //工作属性
    private LinearLayout salaryOptionLayout;
    /**
     * Second job-property option. Its click stores "1" on salaryOptionLayout's tag, not on this
     * layout, so the choice is read from that tag alone.
     */
    private LinearLayout commissionOptionLayout;
    /**
     * Marker images for the two job-property options: the chosen one shows mipmap a111 and the
     * other a110. Every radio-style group in this form uses the same pair.
     */
    private ImageView salaryOptionImg;
    private ImageView commissionOptionImg;

    //职位类别
    private RelativeLayout jobTypeLayout;
    /**
     * Its tag holds the chosen job type detail id, which submitJob sends as job_type_detail_id.
     * The text only shows the name.
     */
    private TextView jobTypeText;

    //职位名称
    private EditText jobNameEdit;

    //职位描述
    private EditText jobIntroEdit;

    //薪资待遇
    private EditText salaryEdit;
    /**
     * Cleared each time the job property changes, whether by a click or by prefill.
     */
    private TextView salaryUnitText;

    //结算方式（顶部线）
    private TextView settlementTopLine;
    //结算方式（类布局）
    private RelativeLayout settlementLayout;
    //结算方式（文本控件）
    private TextView settlementText;

    //工作地点
    private TextView addressText;
    //工作详细地址
    private EditText addressDetailEdit;

    //省市区临时变量
    private String provinceId;
    /**
     * cityId and countryId are set together with provinceId, by the area picker or by prefill.
     * submitJob sends all three once addressText is non-empty.
     */
    private String cityId;
    /**
     * District id from the third picker level. It can be whatever the placeholder entry carries
     * when a city has no districts.
     */
    private String countryId;

    /**
     * First picker level. loadAreaData replaces it with the parsed list, so its index i lines up
     * with index i of cityList and countryList.
     */
    private ArrayList<MyBasicData> provinceList = new ArrayList<MyBasicData>();
    /**
     * Cities grouped per province: cityList.get(p).get(c) is city c of province p. The picker
     * needs this nested shape.
     */
    private ArrayList<ArrayList<MyBasicData.MyBasicData2>> cityList = new ArrayList<ArrayList<MyBasicData.MyBasicData2>>();
    /**
     * Districts nested by province, then city. loadAreaData gives every city at least one entry,
     * an empty placeholder if it has none, so the third wheel always has something to show.
     */
    private ArrayList<ArrayList<ArrayList<MyBasicData.MyBasicData1>>> countryList = new ArrayList<ArrayList<ArrayList<MyBasicData.MyBasicData1>>>();

    //有效时间布局
    private RelativeLayout timeLayout;
    /**
     * Its text is the chosen expiry date, sent as valid_time. Its tag holds the date part alone,
     * which datePicker.show uses as the starting selection.
     */
    private TextView validTimeText;
    /**
     * Built once in initDatePicker and reused each time the time row is tapped.
     */
    private WheelDatePicker datePicker;

    //招聘人数
    private EditText numberEdit;

    //身份要求布局（类布局）
    private LinearLayout identityLayout;
    //身份要求（不限）
    private ImageView identityUnlimitedImg;
    //身份要求（学生）布局
    private LinearLayout studentLayout;
    //身份要求（学生）
    private ImageView studentImg;
    //身份要求（非学生）布局
    private LinearLayout noStudentLayout;
    //身份要求（非学生）
    private ImageView noStudentImg;

    //性别要求布局
    private LinearLayout sexLayout;
    //性别要求（不限）
    private ImageView sexUnlimitedImg;
    //性别要求（男）
    private LinearLayout manLayout;
    //性别要求（男）
    private ImageView manImg;
    //性别要求（女）
    private LinearLayout womanLayout;
    //性别要求（女）
    private ImageView womanImg;

    //技能要求布局
    private RelativeLayout skillLayout;
    //技能要求文本
    private TextView skillText;

    //工作年限布局
    private RelativeLayout workYearsLayout;
    //工作年限文本
    private TextView workYearsText;

    //学历要求布局
    private RelativeLayout educationLayout;
    //学历要求文本
    private TextView educationText;

    //推广文本
    private TextView promoteText;
    //推广布局
    private LinearLayout promoteLayout;

    //公司福利布局
    private RelativeLayout welfareLayout;
    //公司福利文本
    private TextView welfareText;

    //按比例选择布局
    private LinearLayout proportionLayout;
    //固定金额布局
    private LinearLayout fixedLayout;
    //无需付费布局
    private LinearLayout noMoneyLayout;
    //按比例选择图片
    private ImageView proportionImg;
    //固定金额选择图片
    private ImageView fixedImg;
    //无需付费选择图片
    private ImageView noMoneyImg;

    //顶部线
    private TextView proportionLine;
    //类型名称文本
    private TextView proportionNameText;
    //计算结果信息文本
    private TextView proportionMessageText;
    //提示信息文本
    private TextView proportionHintText;
    //费用方式类布局
    private RelativeLayout proportionMoneyLayout;
    //费用方式编辑框
    private EditText proportionEdit;

    //复制按钮
    private TextView copyText;

    //发布按钮
    private TextView sendButton;

    /**
     * Lookup lists from the server. It stays null until read from preferences or fetched. While it
     * is null, the settlement, work-years and education rows send a fetch instead of opening a
     * popup.
     */
    private BasicDataResponse basicData;


    /**
     * @Description 隐藏键盘
     * @param view
     * @return void
     */
    private void hideKeyboard(View view) {
        // Hides the soft keyboard for the window that holds the given view. Click handlers call it
        // first so popups and pickers are not covered.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request goes out only while the input method reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * 加载修改前的职位信息
     */
    private void fillJobRelease(JobReleaseResponse response) {
        // Copies a saved job into every form control and tag, using the same tag codes that the
        // click handlers write and submitJob reads. onCreate calls it before the text watchers
        // exist, so the setText calls here trigger no refresh; it therefore calls
        // refreshProportionView itself.
        JobRelease jobRelease = response.getJobRelease();
        if (jobRelease != null) {
            //工作属性
            if ("0".equals(jobRelease.getJob_property_id())) {
                salaryOptionImg.setImageResource(R.mipmap.a111);
                commissionOptionImg.setImageResource(R.mipmap.a110);
                salaryOptionLayout.setTag("0");
                salaryUnitText.setText("");
                //结算方式（顶部线）
                settlementTopLine.setVisibility(View.VISIBLE);
                //结算方式（类布局）
                settlementLayout.setVisibility(View.VISIBLE);
            } else {
                salaryOptionImg.setImageResource(R.mipmap.a110);
                commissionOptionImg.setImageResource(R.mipmap.a111);
                salaryOptionLayout.setTag("1");
                salaryUnitText.setText("");
                //结算方式（顶部线）
                settlementTopLine.setVisibility(View.GONE);
                //结算方式（类布局）
                settlementLayout.setVisibility(View.GONE);
            }
            //职位类别
            jobTypeText.setText(jobRelease.getJob_type_detail_name());
            // The id goes in the tag so that submitJob sends it unchanged even if the user never
            // reopens the type picker.
            jobTypeText.setTag(jobRelease.getJob_type_detail_id());
            //职位名称
            jobNameEdit.setText(jobRelease.getJob_name());
            //职位描述
            jobIntroEdit.setText(jobRelease.getIntroduce());
            //薪资待遇
            if (jobRelease.getIs_negotiated() == null || !"0".equals(jobRelease.getIs_negotiated())) {
                // String concatenation turns the salary value into text, so a null would show as
                // "null".
                salaryEdit.setText(jobRelease.getSalary() + "");
            } else {
                salaryEdit.setText("");
            }
            //结算方式（文本控件）
            settlementText.setText(jobRelease.getSettle__type_name());
            // The settlement id goes in the tag. submitJob sends it only when it is non-null and
            // non-empty.
            settlementText.setTag(jobRelease.getSettle__type_id());
            //工作地点
            addressText.setText(jobRelease.getProvince_name() + "-" + jobRelease.getWork_address_city_name() + "-" + jobRelease.getWork_address_country_name());
            // The ids are kept apart from the address text because the text holds only the names,
            // joined as "province-city-district".
            provinceId = jobRelease.getProvince_id();
            cityId = jobRelease.getWork_address_city();
            // Without these ids an edited job would be sent with null region ids even though the
            // address text looks filled.
            countryId = jobRelease.getWork_address_country();
            //工作详细地址
            addressDetailEdit.setText(jobRelease.getWork_address_detail());
            //有效时间布局
            validTimeText.setText(jobRelease.getValid_time());
            //招聘人数
            numberEdit.setText(jobRelease.getNumber() + "");
            //身份要求布局（类布局）
            if (jobRelease.getIdentity() == null || jobRelease.getIdentity().isEmpty()) {
                // A missing or empty identity becomes "2", the form's own code for no limit.
                // submitJob turns "2" back into an empty string before sending.
                identityLayout.setTag("2");
                identityUnlimitedImg.setImageResource(R.mipmap.a111);
                studentImg.setImageResource(R.mipmap.a110);
                noStudentImg.setImageResource(R.mipmap.a110);
            } else if (!"0".equals(jobRelease.getIdentity())) {
                // Any value other than "0", not only "1", is shown as the non-student choice.
                identityLayout.setTag("1");
                identityUnlimitedImg.setImageResource(R.mipmap.a110);
                studentImg.setImageResource(R.mipmap.a110);
                noStudentImg.setImageResource(R.mipmap.a111);
            } else {
                identityLayout.setTag("0");
                identityUnlimitedImg.setImageResource(R.mipmap.a110);
                studentImg.setImageResource(R.mipmap.a111);
                noStudentImg.setImageResource(R.mipmap.a110);
            }
            //性别要求布局
            if (jobRelease.getSex() == null || jobRelease.getSex().isEmpty()) {
                // Sex follows the same mapping as identity: empty or null becomes "2" (no limit),
                // "0" selects man, and any other value selects woman as "1".
                sexLayout.setTag("2");
                sexUnlimitedImg.setImageResource(R.mipmap.a111);
                manImg.setImageResource(R.mipmap.a110);
                womanImg.setImageResource(R.mipmap.a110);
            } else if (!"0".equals(jobRelease.getSex())) {
                sexLayout.setTag("1");
                sexUnlimitedImg.setImageResource(R.mipmap.a110);
                manImg.setImageResource(R.mipmap.a110);
                womanImg.setImageResource(R.mipmap.a111);
            } else {
                sexLayout.setTag("0");
                sexUnlimitedImg.setImageResource(R.mipmap.a110);
                manImg.setImageResource(R.mipmap.a111);
                womanImg.setImageResource(R.mipmap.a110);
            }
            //工作年限布局
            workYearsText.setText(jobRelease.getWork_life_name());
            // The work-life id goes in the tag. A null here leaves work_life_id out of the
            // request.
            workYearsText.setTag(jobRelease.getWork_life_id());
            //学历要求布局
            educationText.setText(jobRelease.getEducation_name());
            educationText.setTag(jobRelease.getEducation_id());
            //发布按钮
            sendButton.setTag(jobRelease.getId());
            //付费方式
            if (jobRelease.getPayment_type() != null) {
                // Payment type "0" (proportion) and "1" (fixed) also restore the rate text. "2"
                // (no payment) leaves the rate field untouched. Any other value leaves the payment
                // tag null.
                switch (jobRelease.getPayment_type()) {
                    case "0":
                        proportionLayout.setTag("0");
                        proportionImg.setImageResource(R.mipmap.a111);
                        fixedImg.setImageResource(R.mipmap.a110);
                        noMoneyImg.setImageResource(R.mipmap.a110);
                        proportionEdit.setText(jobRelease.getPayment_rate());
                        // proportionEdit's watcher is not attached yet, so the payment rows are
                        // refreshed by hand here.
                        refreshProportionView();
                        break;
                    case "1":
                        proportionLayout.setTag("1");
                        proportionImg.setImageResource(R.mipmap.a110);
                        fixedImg.setImageResource(R.mipmap.a111);
                        noMoneyImg.setImageResource(R.mipmap.a110);
                        proportionEdit.setText(jobRelease.getPayment_rate());
                        refreshProportionView();
                        break;
                    case "2":
                        proportionLayout.setTag("2");
                        proportionImg.setImageResource(R.mipmap.a110);
                        fixedImg.setImageResource(R.mipmap.a110);
                        noMoneyImg.setImageResource(R.mipmap.a111);
                        refreshProportionView();
                        break;
                    default:
                        break;
                }
            }
            //推广文本
            promoteText.setTag(jobRelease.getExtension_original());
            refreshPromotionList();
        }

        //技能清单
        if (response.getJobSkillList() != null && response.getJobSkillList().size() > 0) {
            String content = "";
            List<Skill> skillList = new ArrayList<Skill>();
            for (JobSkill ele : response.getJobSkillList()) {
                Skill skill = new Skill();
                skill.setId(ele.getSkill_id());
                skill.setName(ele.getSkill_name());
                skillList.add(skill);
                // Adds a comma before every name except the first, so skills A, B and C give
                // "A,B,C".
                content = "".equals(content) ? "" : content + ",";
                content = content + ele.getSkill_name();
            }
            skillText.setText(content);
            skillText.setTag(skillList);
        }

        //福利清单
        if (response.getJobWelfareList() != null && response.getJobWelfareList().size() > 0) {
            // Uses the same conversion as skills, giving List<Welfare>, the type submitJob expects
            // on welfareText's tag.
            List<Welfare> welfareList = new ArrayList<Welfare>();
            String content = "";
            for (JobWelfare ele : response.getJobWelfareList()) {
                Welfare welfare = new Welfare();
                welfare.setName(ele.getWelfare_name());
                welfare.setId(ele.getWelfare_id());
                welfareList.add(welfare);
                content = "".equals(content) ? "" : content + ",";
                content = content + ele.getWelfare_name();
            }
            welfareText.setText(content);
            welfareText.setTag(welfareList);
        }
    }

    /**
     * 刷新付费方式信息
     */
    private void refreshProportionView() {
        // Shows or hides the payment amount row to match the payment tag. A null tag or "2" hides
        // it. "1" shows it with the hint hidden and the result cleared. "0" shows it only while
        // the salary has text. The salary and rate watchers call this on every edit.
        if (proportionLayout.getTag() != null && !"2".equals(proportionLayout.getTag())) {
            proportionLine.setVisibility(View.VISIBLE);
            proportionMoneyLayout.setVisibility(View.VISIBLE);
            // Proportion mode needs a salary to work from. When the salary is empty, the branch
            // below drops the mode: it clears the tag, unmarks the image and hides the row.
            if ("0".equals(proportionLayout.getTag())) {
                proportionNameText.setText("");
                proportionHintText.setVisibility(View.VISIBLE);
                // EditText text is trimmed before the emptiness test, so a salary of only spaces
                // counts as empty.
                if (salaryEdit.getText().toString() != null && !"".equals(salaryEdit.getText().toString().trim())) {
                    String salary = salaryEdit.getText().toString().trim();
                    if (!"".equals(salary)) {
                        if (salary.indexOf("") != -1 || salary.indexOf("") != -1) {
                            proportionLayout.setTag(null);
                            proportionImg.setImageResource(R.mipmap.a110);
                            proportionLine.setVisibility(View.GONE);
                            proportionMoneyLayout.setVisibility(View.GONE);
                            return;
                        }
                        float proportion = 0f;
                        String proportionStr = proportionEdit.getText().toString().trim();
                        if (proportionStr != null && !"".equals(proportionStr)) {
                            if (Float.valueOf(salary) > 0 && Float.valueOf(proportionStr) > 0) {
                                proportion = Float.valueOf(salary) * Float.valueOf(proportionStr) / 100;
                            }
                        }
                        proportionHintText.setText(salary + "" + " = ");
                        proportionMessageText.setText(proportion + "");
                    } else {
                        // Resetting the tag to null here means submitJob will refuse to send until
                        // a payment type is chosen again.
                        proportionLayout.setTag(null);
                        proportionImg.setImageResource(R.mipmap.a110);
                        proportionLine.setVisibility(View.GONE);
                        proportionMoneyLayout.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    // Reached when the salary field is empty or only spaces, for example after the
                    // copy button clears it. The proportion choice is dropped the same way as
                    // above.
                    proportionLayout.setTag(null);
                    proportionImg.setImageResource(R.mipmap.a110);
                    proportionLine.setVisibility(View.GONE);
                    proportionMoneyLayout.setVisibility(View.GONE);
                    return;
                }
            } else {
                // Fixed-amount mode needs no calculation, so the hint is hidden and the result
                // text is cleared.
                proportionNameText.setText("");
                proportionHintText.setVisibility(View.GONE);
                proportionMessageText.setText("");
            }
        } else {
            // Tag null or "2": no amount is asked for, so the line and the amount row are both
            // hidden.
            proportionLine.setVisibility(View.GONE);
            proportionMoneyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Looks up every control once and registers this activity as the click listener. It also
        // sets the default tags that submitJob depends on, so it must run before any other method
        // touches these fields.
        backImg = (ImageView) findViewById(R.id.head_left_img);
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        //工作属性（0）布局
        salaryOptionLayout = (LinearLayout) findViewById(R.id.jz_layout);
        // The default job property is "0". Only the tag is set here; the marker images keep
        // whatever the layout gives them until a click or prefill.
        salaryOptionLayout.setTag("0");
        salaryOptionLayout.setOnClickListener(this);
        salaryOptionImg = (ImageView) findViewById(R.id.jz_img);
        //工作属性（1）布局
        commissionOptionLayout = (LinearLayout) findViewById(R.id.qz_layout);
        commissionOptionLayout.setOnClickListener(this);
        commissionOptionImg = (ImageView) findViewById(R.id.qz_img);
        //职位类别布局
        jobTypeLayout = (RelativeLayout) findViewById(R.id.job_type_layout);
        jobTypeLayout.setOnClickListener(this);
        jobTypeText = (TextView) findViewById(R.id.job_type_t);
        //职位名称编辑框
        jobNameEdit = (EditText) findViewById(R.id.job_name_e);
        //职位描述编辑框
        jobIntroEdit = (EditText) findViewById(R.id.job_message_e);
        //薪资待遇编辑框
        salaryEdit = (EditText) findViewById(R.id.job_money_e);
        salaryUnitText = (TextView) findViewById(R.id.job_money_t);
        //结算方式（顶部线）
        settlementTopLine = (TextView) findViewById(R.id.job_settlement_layout_topline);
        //结算方式（类布局）
        settlementLayout = (RelativeLayout) findViewById(R.id.job_settlement_layout);
        // The settlement row opens a popup built from basicData.getSettleTypes().
        settlementLayout.setOnClickListener(this);
        //结算方式（文本）
        settlementText = (TextView) findViewById(R.id.job_settlement_t);
        //工作地点选择
        addressText = (TextView) findViewById(R.id.job_address_t);
        // The address text itself is the click target that opens the three-level area picker.
        addressText.setOnClickListener(this);
        //工作详细地址
        addressDetailEdit = (EditText) findViewById(R.id.job_address_message_e);
        //有效时间布局
        timeLayout = (RelativeLayout) findViewById(R.id.job_time_layout);
        timeLayout.setOnClickListener(this);
        validTimeText = (TextView) findViewById(R.id.job_time_t);
        //招聘人数编辑框
        numberEdit = (EditText) findViewById(R.id.job_number_e);
        //身份要求"不限"布局
        identityLayout = (LinearLayout) findViewById(R.id.sf_layout);
        // Identity starts as "2" (no limit), so an untouched form sends an empty identity.
        identityLayout.setTag("2");
        identityLayout.setOnClickListener(this);
        identityUnlimitedImg = (ImageView) findViewById(R.id.buxian1);
        //身份要求"学生"布局
        studentLayout = (LinearLayout) findViewById(R.id.sf_student_layout);
        studentLayout.setOnClickListener(this);
        studentImg = (ImageView) findViewById(R.id.student);
        //身份要求"非学生"布局
        noStudentLayout = (LinearLayout) findViewById(R.id.sf_nostudent_layout);
        noStudentLayout.setOnClickListener(this);
        noStudentImg = (ImageView) findViewById(R.id.studentno);
        //性别要求布局
        sexLayout = (LinearLayout) findViewById(R.id.sex_layout);
        // Sex also starts as "2" (no limit).
        sexLayout.setTag("2");
        sexLayout.setOnClickListener(this);
        sexUnlimitedImg = (ImageView) findViewById(R.id.buxian2);
        //性别要求［男］布局
        manLayout = (LinearLayout) findViewById(R.id.sex_man_layout);
        manLayout.setOnClickListener(this);
        manImg = (ImageView) findViewById(R.id.man);
        //性别要求［女］布局
        womanLayout = (LinearLayout) findViewById(R.id.sex_woman_layout);
        womanLayout.setOnClickListener(this);
        womanImg = (ImageView) findViewById(R.id.woman);
        //技能要求布局
        skillLayout = (RelativeLayout) findViewById(R.id.job_skill_layout);
        skillLayout.setOnClickListener(this);
        skillText = (TextView) findViewById(R.id.job_skill_t);
        //工作年限布局
        workYearsLayout = (RelativeLayout) findViewById(R.id.job_years_layout);
        workYearsLayout.setOnClickListener(this);
        workYearsText = (TextView) findViewById(R.id.job_years_t);
        // A null tag means no work-years choice. submitJob then leaves work_life_id unset.
        workYearsText.setTag(null);
        //学历要求布局
        educationLayout = (RelativeLayout) findViewById(R.id.job_student_class_layout);
        educationLayout.setOnClickListener(this);
        educationText = (TextView) findViewById(R.id.job_student_class_t);
        // A null tag likewise leaves education_id unset.
        educationText.setTag(null);
        //公司福利布局
        welfareLayout = (RelativeLayout) findViewById(R.id.job_91_layout);
        welfareLayout.setOnClickListener(this);
        welfareText = (TextView) findViewById(R.id.job_91_t);
        //发布职位按钮
        sendButton = (TextView) findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);

        //复制按钮
        copyText = (TextView) findViewById(R.id.copy_text);
        copyText.setOnClickListener(this);
        //按比例选择布局
        proportionLayout = (LinearLayout) findViewById(R.id.proportion_layout);
        // A null payment tag means no payment type has been chosen yet. submitJob stops with a
        // toast until one of the three options is picked.
        proportionLayout.setTag(null);
        proportionLayout.setOnClickListener(this);
        proportionImg = (ImageView) findViewById(R.id.proportion);
        //固定金额布局
        fixedLayout = (LinearLayout) findViewById(R.id.fixed_layout);
        fixedLayout.setOnClickListener(this);
        fixedImg = (ImageView) findViewById(R.id.fixed);
        //无需付费布局
        noMoneyLayout = (LinearLayout) findViewById(R.id.no_money_layout);
        noMoneyLayout.setOnClickListener(this);
        noMoneyImg = (ImageView) findViewById(R.id.no_money);

        //顶部线
        proportionLine = (TextView) findViewById(R.id.xian);
        //类型名称文本
        proportionNameText = (TextView) findViewById(R.id.proportion_name);
        //计算结果信息文本
        proportionMessageText = (TextView) findViewById(R.id.proportion_message);
        //费用方式类布局
        proportionMoneyLayout = (RelativeLayout) findViewById(R.id.proportion_money_layout);
        //费用方式编辑框
        proportionEdit = (EditText) findViewById(R.id.proportion_edit);
        //提示信息文本
        proportionHintText = (TextView) findViewById(R.id.proportion_message1);

        //推广布局
        promoteLayout = (LinearLayout) findViewById(R.id.tuiguang_layout);
        //推广文本
        promoteText = (TextView) findViewById(R.id.tuiguang_text);
    }

    /**
     * Sets up the expiry-date picker with the current moment as its start. The tag gets only the
     * date part before the space, matching what the selection callback stores.
     */
    private void initDatePicker() {
        // Locale.CHINA keeps the digits and separators fixed whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String startTime = sdf.format(new Date());
        validTimeText.setTag(startTime.split(" ")[0]);
        // On selection, text and tag both receive the part of the picked value before the first
        // space, so any time part is dropped.
        datePicker = new WheelDatePicker(this, new WheelDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                validTimeText.setText(time.split(" ")[0]);
                validTimeText.setTag(time.split(" ")[0]);
            }
        }, startTime, "");
        // The time wheels are turned off and the wheels do not wrap around.
        datePicker.setShowTime(false);
        datePicker.setCyclic(false);
    }

    /**
     * 发布或修改职位
     */
    private void submitJob() {
        //显示进度动画
        ProgressDialogUtil.showCustomProgress(this, null);
        // Gathers every field into one request and checks them in order: salary, region, head
        // count, then payment. Each failed check dismisses the progress dialog opened above, shows
        // a toast and returns without sending. Success posts to the edit or add URL, and the reply
        // comes back through dispatchMessage.
        JobReleaseRequest request = new JobReleaseRequest();

        // The company id comes from preferences under the key "id". It is not checked here.
        request.setCompany_id(PreferencesUtil.getString(cSendJobActivity.this, "id"));

        //工作属性
        request.setJob_property((String) salaryOptionLayout.getTag());

        //职位类别
        request.setJob_type_detail_id((String) jobTypeText.getTag());

        //职位名称
        request.setJob_name(jobNameEdit.getText().toString().trim());

        //职位描述
        request.setIntroduce(jobIntroEdit.getText().toString().trim());

        //薪资待遇（空即面议）
        if (salaryEdit.getText().toString() != null) {
            // An empty, trimmed salary means the salary is negotiable and is sent as is_negotiated
            // "0" with no salary value.
            String salary = salaryEdit.getText().toString().trim();
            if ("".equals(salary)) {
                request.setIs_negotiated("0");
            } else {
                if (salary.indexOf("") != -1) {
                    ProgressDialogUtil.dismissProgress();
                    ToastUtil.showShortToast(this, "");
                    salaryEdit.requestFocus();
                    return;
                } else if (salary.indexOf("") != -1) {
                    ProgressDialogUtil.dismissProgress();
                    ToastUtil.showShortToast(this, "");
                    salaryEdit.requestFocus();
                    return;
                } else if (!(Float.valueOf(salary) > 0)) {
                    ProgressDialogUtil.dismissProgress();
                    ToastUtil.showShortToast(this, "薪资待遇需大于0元");
                    salaryEdit.requestFocus();
                    return;
                }
                // Integer.valueOf takes whole numbers only. Text such as "1500.5" throws
                // NumberFormatException instead of showing a toast.
                request.setIs_negotiated("1");
                request.setSalary(Integer.valueOf(salary));
            }
            //薪资单位
            request.setSalary_unit("0".equals((String) salaryOptionLayout.getTag()) ? "1" : "2");

            //结算方式
            if ((String) settlementText.getTag() != null && !"".equals((String) settlementText.getTag())) {
                request.setSettle__type_id((String) settlementText.getTag());
            }
        } else {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(this, "薪资待遇不能为空");
            salaryEdit.requestFocus();
            return;
        }

        //工作地点
        if (addressText.getText().toString().trim() != null && !"".equals(addressText.getText().toString().trim())) {
            request.setProvince_id(provinceId);
            request.setCity_id(cityId);
            request.setCountry_id(countryId);
        } else {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(this, "请选择工作区域");
            return;
        }

        //招聘人数
        if (numberEdit.getText().toString() != null && !"".equals(numberEdit.getText().toString())) {
            // The head count must be a whole number. Non-numeric text makes Integer.valueOf throw
            // NumberFormatException.
            request.setNumber(Integer.valueOf(numberEdit.getText().toString().trim()));
        } else {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(this, "请输入招聘人数");
            numberEdit.requestFocus();
            return;
        }

        //工作地点
        request.setCountry_name(addressText.getText().toString().trim());

        //工作详细地址
        request.setAddress_detail(addressDetailEdit.getText().toString().trim());

        //有效时间布局
        request.setValid_time(validTimeText.getText().toString().trim());

        //身份要求（0：学生，1：非学生，空：不限）
        String identity = (String) identityLayout.getTag();
        // Turns the form's "2" (no limit) into an empty string. "0" (student) and "1"
        // (non-student) pass through unchanged.
        request.setIdentity(("2".equals(identity)) ? "" : identity);

        //性别要求（0：男，1：女，空：不限）
        String sex = (String) sexLayout.getTag();
        // Sex uses the same mapping: "2" becomes empty, while "0" (man) and "1" (woman) are sent
        // as they are.
        request.setSex(("2".equals(sex)) ? "" : sex);

        //技能清单
        List<Skill> skillList = (List<Skill>) skillText.getTag();
        // Only skill ids go to the server; names are dropped. With no skills chosen, an empty list
        // is still sent instead of null.
        List<JobSkill> skillListTmp = new ArrayList<JobSkill>();
        if (skillList != null && skillList.size() > 0) {
            for (int i = 0; i < skillList.size(); i++) {
                JobSkill skill = new JobSkill();
                skill.setSkill_id(skillList.get(i).getId());
                skillListTmp.add(skill);
            }
        }
        request.setJobSkillList(skillListTmp);

        //工作年限
        if ((String) workYearsText.getTag() != null) {
            // Sent only when a work-years option was picked or prefilled.
            request.setWork_life_id((String) workYearsText.getTag());
        }

        //学历要求
        if ((String) educationText.getTag() != null) {
            request.setEducation_id((String) educationText.getTag());
        }

        //福利清单
        List<Welfare> welfareList = (List<Welfare>) welfareText.getTag();
        // Welfare is converted like skills, ids only, and an empty list is sent when nothing is
        // chosen.
        List<JobWelfare> welfarelistTmp = new ArrayList<JobWelfare>();
        if (welfareList != null && welfareList.size() > 0) {
            for (int i = 0; i < welfareList.size(); i++) {
                JobWelfare welfare = new JobWelfare();
                welfare.setWelfare_id(welfareList.get(i).getId());
                welfarelistTmp.add(welfare);
            }
        }
        request.setJobWelfareList(welfarelistTmp);

        //选择了按比例付费，或者选择了固定费用支出
        if (proportionLayout.getTag() != null && !"".equals(proportionLayout.getTag())) {
            //按比例或固定金额
            if ("0".equals(proportionLayout.getTag()) || "1".equals(proportionLayout.getTag())) {
                if (proportionEdit.getText().toString() != null && !"".equals(proportionEdit.getText().toString().trim())) {
                    int proportion = Integer.valueOf(proportionEdit.getText().toString().trim());
                    if (proportion <= 0) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(this, "推荐付费金额/比例不能为0");
                        proportionEdit.requestFocus();
                        return;
                    }
                } else {
                    ProgressDialogUtil.dismissProgress();
                    ToastUtil.showShortToast(this, "推荐付费金额/比例不能为空");
                    proportionEdit.requestFocus();
                    return;
                }
            }
            //付费方式（0：按比例，1：固定金额，2：无需付费）
            request.setPayment_type((String) proportionLayout.getTag());
            // The rate text is sent for every payment type, including "2", where it may be empty
            // or stale.
            request.setPayment_rate(proportionEdit.getText().toString().trim());

            //推广文本
            if (promoteText.getTag() != null && !"".equals(promoteText.getTag())) {
                // The promotion value is parsed as a float and truncated toward zero, so "10.5" is
                // sent as 10. A value that is not numeric throws NumberFormatException.
                request.setExtension_data(Float.valueOf((String) promoteText.getTag()).intValue());
            }
        } else {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(this, "");
            return;
        }

        //编辑修改职位时，携带职位ID
        if (releaseMode != null && "1".equals(releaseMode)) {
            request.setJob_release_id((String) sendButton.getTag());
            TokenRequestSender.sendVerifiedRequest(cSendJobActivity.this, messageHandler, ApiUrls.editJobReleaseUrl, request);
        } else {
            TokenRequestSender.sendVerifiedRequest(cSendJobActivity.this, messageHandler, ApiUrls.addJobReleaseUrl, request);
        }
    }

    /**
     * Reads area.json from assets and flattens the tree into the three parallel lists the picker
     * needs. Each province adds one entry to cityList and one to countryList, so the indexes stay
     * aligned. If the file is missing or does not parse, all three lists stay empty.
     */
    private void loadAreaData() {
        String json = readAssetFile(this, "area.json");
        ArrayList<MyBasicData> areaList = parseAreaJson(json);
        provinceList = areaList;
        for (int i = 0; i < areaList.size(); i++) {
            ArrayList<MyBasicData.MyBasicData2> cityList = new ArrayList<MyBasicData.MyBasicData2>();
            ArrayList<ArrayList<MyBasicData.MyBasicData1>> countryList = new ArrayList<ArrayList<MyBasicData.MyBasicData1>>();
            for (int j = 0; j < areaList.get(i).getChildList().size(); j++) {
                cityList.add(areaList.get(i).getChildList().get(j));
                ArrayList<MyBasicData.MyBasicData1> countries = new ArrayList<MyBasicData.MyBasicData1>();
                // A city with a null or empty child list still gets one empty district, so
                // countryList.get(p).get(c) has at least one element.
                if (areaList.get(i).getChildList().get(j).getChildList() != null && 0 != areaList.get(i).getChildList().get(j).getChildList().size()) {
                    countries.addAll(areaList.get(i).getChildList().get(j).getChildList());
                } else {
                    MyBasicData.MyBasicData1 basic = new MyBasicData.MyBasicData1();
                    countries.add(basic);
                }
                countryList.add(countries);
            }
            // The loop variables shadow the fields, so this. picks the fields when adding each
            // province's lists.
            this.cityList.add(cityList);
            this.countryList.add(countryList);
        }
    }

    /**
     * Opens a three-wheel picker over provinceList, cityList and countryList. On confirm it writes
     * the joined names into addressText and stores the three ids used by submitJob.
     */
    private void showAreaPicker() {
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three indexes address the parallel lists: options1 is the province, options2
                // the city within it, options3 the district within that city.
                addressText.setText(provinceList.get(options1).getName() + "-" + cityList.get(options1).get(options2).getName() + "-" + countryList.get(options1).get(options2).get(options3).getName());
                provinceId = provinceList.get(options1).getId();
                cityId = cityList.get(options1).get(options2).getId();
                countryId = countryList.get(options1).get(options2).get(options3).getId();
            }
        }).setTitleText("").setSubmitColor(0xff3377ff).setCancelColor(0xff3377ff).setContentTextSize(20).build();

        // The picker gets the same lists loadAreaData filled, so the wheels show exactly the
        // parsed area data.
        pvOptions.setPicker(provinceList, cityList, countryList);
        pvOptions.show();
    }

    /**
     * @Description 读取文件中的解析数据
     * @param context
     * @param fileName
     * @return String
     */
    public static String readAssetFile(Context context, String fileName) {
        // Joins every line of the asset with no separator between them, which is enough for JSON
        // but drops line breaks. On IOException the stack trace is printed and the text read so
        // far, possibly empty, is returned.
        StringBuilder assetData = new StringBuilder();
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                assetData.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetData.toString();
    }

    /**
     * @Description 解析Json
     * @param text
     * @return ArrayList<MyBasicData>
     */
    public static ArrayList<MyBasicData> parseAreaJson(String text) {
        // Parses a JSON array and converts each object into MyBasicData with Gson. Any exception
        // is printed and the entries converted so far are returned; empty or invalid text returns
        // an empty list.
        ArrayList<MyBasicData> areaList = new ArrayList<MyBasicData>();
        try {
            JSONArray json = new JSONArray(text);
            Gson son = new Gson();
            for (int i = 0; i < json.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and calling
                // toString on it throws. The catch then ends the loop early.
                areaList.add(son.fromJson(json.optJSONObject(i).toString(),
                        MyBasicData.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areaList;
    }

    /**
     * Brings the window back to full opacity when a choice popup closes. Each popup dims the
     * window to 0.4 when it opens.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setWindowAlpha(1);

        }
    };

    /**
     * Changes the whole activity window's alpha through its layout params. The params must be set
     * back on the window for the change to show.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * The popup that is open now. Each click creates a new one, and its item listeners dismiss it
     * through this field.
     */
    ChoicePopup choicePopup = null;

    /**
     * 刷新推广数据清单
     */
    private void refreshPromotionList() {
        // Rebuilds the promotion items from basicData on every call and highlights the one whose
        // value matches promoteText's tag. Clicking an item changes the tag and calls this method
        // again, so the highlight is always redrawn from the tag. Nothing is drawn while basicData
        // is null.
        promoteLayout.removeAllViews();
        if (basicData != null) {
            List<BasicData> extensionDataList = basicData.getExtensionDataList();
            if (extensionDataList != null) {
                for (final BasicData extensionData : extensionDataList) {
                    View view = LayoutInflater.from(this).inflate(R.layout.c_send_view_tuiguang, null);
                    final TextView itemText = (TextView) view.findViewById(R.id.item_91);
                    itemText.setText(extensionData.getName() + "");

                    // The tag is read again for each item because an earlier pass may have
                    // rewritten it without its decimal part.
                    String text = (String) promoteText.getTag();

                    //去掉小数部分后再比较
                    String name = extensionData.getName();
                    // Only the whole-number part is compared. An item named "10.00" becomes "10"
                    // before matching.
                    if (name != null && name.indexOf(".") != -1){
                        name = name.substring(0, name.indexOf("."));
                    }

                    if (text != null){
                        // A tag such as "10.5" is cut to "10", compared, and written back as "10",
                        // so later items and later calls see the shortened value.
                        if (text.indexOf(".") != -1){
                            text = text.substring(0, text.indexOf("."));
                            if (text.equals(name)) {
                                itemText.setBackgroundResource(R.drawable.bg_dce_1);
                            }
                            promoteText.setTag(text);
                        } else {
                            if (name.equals(text)) {
                                itemText.setBackgroundResource(R.drawable.bg_dce_1);
                            }
                        }
                    }

                    itemText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking the selected item clears the tag and deselects it. Clicking
                            // any other item stores its full name as the new tag.
                            if (promoteText.getTag() != null && extensionData.getName().equals(promoteText.getTag())) {
                                itemText.setBackgroundResource(R.drawable.bg_fff_2);
                                promoteText.setTag(null);
                            } else {
                                itemText.setBackgroundResource(R.drawable.bg_dce_1);
                                promoteText.setTag(extensionData.getName());
                            }
                            // Rebuilding the list redraws every background, so the previously
                            // selected item loses its highlight.
                            refreshPromotionList();
                        }
                    });
                    promoteLayout.addView(view);
                }
            }
        }
    }

    /**
     * Requests all lookup lists. The progress dialog opened here is dismissed when dispatchMessage
     * receives any message.
     */
    private void requestBasicData() {
        //显示进度动画
        ProgressDialogUtil.showCustomProgress(this, null);
        BasicDataRequest request = new BasicDataRequest();
        TokenRequestSender.sendVerifiedRequest(cSendJobActivity.this, messageHandler, ApiUrls.getBasicDataAllUrl, request);
    }

    /**
     * Handles server replies from messageHandler. Every message dismisses the progress dialog
     * first, then the reply is routed by its type: lookup data or publish result.
     */
    @Override
    public void dispatchMessage(Message msg) {
        //隐藏加载中界面
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof BasicDataResponse) {
            BasicDataResponse response = (BasicDataResponse) msg.obj;
            // On server code "200" the lookup data is cached under "basicDataResponse", the key
            // onCreate reads. Later screens then skip the fetch.
            if ("200".equals(response.getServerCode())) {
                PreferencesUtil.putResponse(this, "basicDataResponse", response);
                basicData = response;
                // The promotion list depends on basicData, so it is rebuilt as soon as the data
                // arrives.
                refreshPromotionList();
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        if (msg != null && msg.obj instanceof JobReleaseResponse) {
            final JobReleaseResponse response = (JobReleaseResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // is_cert selects the follow-up. "0" shows a one-button dialog leading to the job
                // list. "1" and "3" offer the company data screen or the job list. "2" shows the
                // server message and returns home. A null or other value does nothing further.
                if (response.getIs_cert() != null) {
                    switch (response.getIs_cert()) {
                        case "0":
                            final ShareDialog dialog2 = new ShareDialog(this, getWindowManager());
                            dialog2.showConfirmDialog("", "",
                                    null, "",
                                    new OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            dialog2.dismiss();
                                            // Each exit path starts the next screen and then
                                            // finishes this one, so Back does not return to the
                                            // submitted form.
                                            startActivity(new Intent(cSendJobActivity.this, cSendJobListActivity.class));
                                            finish();
                                        }
                                    }, null);
                            break;
                        case "1":
                            final ShareDialog dialog3 = new ShareDialog(this, getWindowManager());
                            dialog3.showConfirmDialog("", "",
                                    "", "", new OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            dialog3.dismiss();
                                            startActivity(new Intent(cSendJobActivity.this, cCompanyDataActivity.class));
                                            finish();
                                        }
                                    }, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog3.dismiss();
                                            startActivity(new Intent(cSendJobActivity.this, cSendJobListActivity.class));
                                            finish();
                                        }
                                    });
                            break;
                        case "2":
                            ToastUtil.showShortToast(cSendJobActivity.this, response.getMessage());
                            startActivity(new Intent(this, cHomeActivity.class));
                            finish();
                            break;
                        case "3":
                            final ShareDialog dialog4 = new ShareDialog(this, getWindowManager());
                            dialog4.showConfirmDialog("", "",
                                    "", "", new OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            dialog4.dismiss();
                                            startActivity(new Intent(cSendJobActivity.this, cCompanyDataActivity.class));
                                            finish();
                                        }
                                    }, new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog4.dismiss();
                                            startActivity(new Intent(cSendJobActivity.this, cSendJobListActivity.class));
                                            finish();
                                        }
                                    });
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Any code other than "200" shows the server's message and leaves the form as it
                // is, so the user can correct it and send again.
                ToastUtil.showShortToast(cSendJobActivity.this, response.getMessage());
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 200 is handled. Other codes, such as a cancelled picker, leave the form
        // unchanged.
        if (resultCode == 200) {
            switch (requestCode) {
                case 1001:
                    if (data == null) {
                        return;
                    }
                    // The picked job type's name becomes the row text and its id becomes the tag
                    // that submitJob sends.
                    JobTypeDetail jobTypeDetail = (JobTypeDetail) data.getSerializableExtra("jobTypeDetail");
                    jobTypeText.setText(jobTypeDetail.getName());
                    jobTypeText.setTag(jobTypeDetail.getId());
                    break;
                case 1003:
                    if (data == null) {
                        return;
                    }
                    SkillResponse skillResponse = (SkillResponse) data.getSerializableExtra("skillResponse");
                    if (skillResponse == null) {
                        return;
                    }
                    // A null or empty skill list keeps the previous selection instead of clearing
                    // it.
                    List<Skill> skillList = skillResponse.getList();
                    if (skillList != null && skillList.size() > 0) {
                        String content = "";
                        for (Skill ele : skillList) {
                            content = "".equals(content) ? "" : content + ",";
                            content = content + ele.getName();
                        }
                        skillText.setText(content);
                        // The whole List<Skill> goes in the tag. submitJob later reads only the
                        // ids from it.
                        skillText.setTag(skillList);
                    }
                    break;
                case 1004:
                    if (data == null) {
                        return;
                    }
                    BasicDataResponse basicDataResponse = (BasicDataResponse) data.getSerializableExtra("basicDataResponse");
                    if (basicDataResponse == null) {
                        return;
                    }
                    // The welfare choices come back as the welfare list inside a
                    // BasicDataResponse. An empty list keeps what was chosen before.
                    List<Welfare> welfareList = basicDataResponse.getWelList();
                    if (welfareList != null && welfareList.size() > 0) {
                        String content = "";
                        for (Welfare ele : welfareList) {
                            content = "".equals(content) ? "" : content + ",";
                            content = content + ele.getName();
                        }
                        welfareText.setText(content);
                        welfareText.setTag(welfareList);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View arg0) {

        // Each branch writes the tag or opens the picker that belongs to the tapped control. Most
        // branches hide the keyboard first.
        switch (arg0.getId()) {
            //工作属性（0）按钮
            case R.id.jz_layout:
                hideKeyboard(salaryOptionLayout);
                salaryOptionImg.setImageResource(R.mipmap.a111);
                commissionOptionImg.setImageResource(R.mipmap.a110);
                salaryOptionLayout.setTag("0");
                // Switching job property also shows or hides the settlement row, the same as
                // fillJobRelease does for the saved value.
                salaryUnitText.setText("");
                //结算方式（顶部线）
                settlementTopLine.setVisibility(View.VISIBLE);
                //结算方式（类布局）
                settlementLayout.setVisibility(View.VISIBLE);
                break;
            //工作属性（1）按钮
            case R.id.qz_layout:
                hideKeyboard(salaryOptionLayout);
                salaryOptionImg.setImageResource(R.mipmap.a110);
                commissionOptionImg.setImageResource(R.mipmap.a111);
                salaryOptionLayout.setTag("1");
                salaryUnitText.setText("");
                //结算方式（顶部线）
                settlementTopLine.setVisibility(View.GONE);
                //结算方式（类布局）
                settlementLayout.setVisibility(View.GONE);
                break;
            //头部返回图片按钮
            case R.id.head_left_img:
                finish();
                break;
            //职位类别布局
            case R.id.job_type_layout:
                hideKeyboard(jobTypeLayout);
                Intent jobIntent = new Intent(this, IndustryActivity.class);
                jobIntent.putExtra("how", "1");
                // Request code 1001 routes the picked job type back into onActivityResult. The
                // "how" extra is set to "1".
                startActivityForResult(jobIntent, 1001);
                break;
            //结算方式布局
            case R.id.job_settlement_layout:
                hideKeyboard(settlementLayout);
                // Without lookup data this tap only sends a fetch. The user has to tap again after
                // the reply arrives to see the popup.
                if (basicData == null || "".equals(basicData)) {
                    requestBasicData();
                    return;
                }
                choicePopup = new ChoicePopup(this);
                choicePopup.showSettleTypePopup(basicData.getSettleTypes(), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each popup item carries its SettleType in its tag. The name is shown and
                        // the id is kept for submitJob.
                        SettleType settleType = (SettleType) v.getTag();
                        settlementText.setText(settleType.getName());
                        settlementText.setTag(settleType.getId());
                        choicePopup.dismiss();
                    }
                });
                choicePopup.showAtLocation(settlementLayout, Gravity.BOTTOM, 0, 0);
                // The window is dimmed while the popup is open. dismissListener restores full
                // opacity when it closes.
                setWindowAlpha(0.4f);
                choicePopup.setOnDismissListener(dismissListener);
                break;
            //工作地点选择
            case R.id.job_address_t:
                hideKeyboard(addressText);
                showAreaPicker();
                break;
            //有效时间布局
            case R.id.job_time_layout:
                hideKeyboard(timeLayout);
                // The picker opens on the date kept in the tag: today at first, then the last date
                // picked.
                datePicker.show((String) validTimeText.getTag());
                break;
            //身份要求”不限“布局
            case R.id.sf_layout:
                hideKeyboard(identityLayout);
                // The three identity options all write one tag on identityLayout: "2" no limit,
                // "0" student, "1" non-student.
                identityLayout.setTag("2");
                identityUnlimitedImg.setImageResource(R.mipmap.a111);
                studentImg.setImageResource(R.mipmap.a110);
                noStudentImg.setImageResource(R.mipmap.a110);
                break;
            //身份要求“学生”布局
            case R.id.sf_student_layout:
                hideKeyboard(studentLayout);
                identityLayout.setTag("0");
                identityUnlimitedImg.setImageResource(R.mipmap.a110);
                studentImg.setImageResource(R.mipmap.a111);
                noStudentImg.setImageResource(R.mipmap.a110);
                break;
            //身份要求“非学生”布局
            case R.id.sf_nostudent_layout:
                hideKeyboard(noStudentLayout);
                identityLayout.setTag("1");
                identityUnlimitedImg.setImageResource(R.mipmap.a110);
                studentImg.setImageResource(R.mipmap.a110);
                noStudentImg.setImageResource(R.mipmap.a111);
                break;
            //性别要求［不限］布局
            case R.id.sex_layout:
                hideKeyboard(sexLayout);
                // The sex options share sexLayout's tag in the same way: "2" no limit, "0" man,
                // "1" woman.
                sexLayout.setTag("2");
                sexUnlimitedImg.setImageResource(R.mipmap.a111);
                manImg.setImageResource(R.mipmap.a110);
                womanImg.setImageResource(R.mipmap.a110);
                break;
            //性别要求［男］布局
            case R.id.sex_man_layout:
                hideKeyboard(manLayout);
                sexLayout.setTag("0");
                sexUnlimitedImg.setImageResource(R.mipmap.a110);
                manImg.setImageResource(R.mipmap.a111);
                womanImg.setImageResource(R.mipmap.a110);
                break;
            //性别要求［女］布局
            case R.id.sex_woman_layout:
                hideKeyboard(womanLayout);
                sexLayout.setTag("1");
                sexUnlimitedImg.setImageResource(R.mipmap.a110);
                manImg.setImageResource(R.mipmap.a110);
                womanImg.setImageResource(R.mipmap.a111);
                break;
            //技能要求布局
            case R.id.job_skill_layout:
                hideKeyboard(skillLayout);
                Intent skillIntent = new Intent(this, cSkillActivity.class);
                // Request code 1003 brings the chosen skills back as a SkillResponse extra.
                startActivityForResult(skillIntent, 1003);
                break;
            //工作年限布局
            case R.id.job_years_layout:
                hideKeyboard(workYearsLayout);
                if (basicData == null || "".equals(basicData)) {
                    requestBasicData();
                    return;
                }
                choicePopup = new ChoicePopup(this);
                choicePopup.showWorkLifePopup(basicData.getWorkLifList(), new OnClickListener() {
					@Override
					public void onClick(View v) {
						WorkLife workLife = (WorkLife) v.getTag();
						workYearsText.setText(workLife.getName());
						// The work-years id goes in the tag. Cancelling the popup leaves the
						// earlier choice in place.
						workYearsText.setTag(workLife.getId());
						choicePopup.dismiss();
					}
				});
				choicePopup.showAtLocation(settlementLayout, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.4f);
                choicePopup.setOnDismissListener(dismissListener);
                break;
            //学历要求布局
            case R.id.job_student_class_layout:
                hideKeyboard(educationLayout);
                if (basicData == null || "".equals(basicData)) {
                    requestBasicData();
                    return;
                }
                choicePopup = new ChoicePopup(this);
                choicePopup.showEducationPopup(basicData.getEduList(), new OnClickListener() {
					@Override
					public void onClick(View v) {
						Education education = (Education) v.getTag();
						educationText.setText(education.getName());
						// The education id goes in the tag, and submitJob sends it only when it is
						// non-null.
						educationText.setTag(education.getId());
						choicePopup.dismiss();
					}
				});
				choicePopup.showAtLocation(settlementLayout, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.4f);
                choicePopup.setOnDismissListener(dismissListener);
                break;
            //公司福利布局
            case R.id.job_91_layout:
                hideKeyboard(welfareLayout);
                //公司福利布局
                Intent btnintent = new Intent(this, cCompany91Activity.class);
                // Request code 1004 brings the welfare choices back as a BasicDataResponse extra.
                startActivityForResult(btnintent, 1004);
                break;
            //发布职位按钮
            case R.id.send_button:
                // Validation and sending happen entirely in submitJob. No keyboard hiding is done
                // for this button.
                submitJob();
                break;
            //复制按钮
            case R.id.copy_text:
                hideKeyboard(copyText);
                // Clearing the salary drops proportion mode through refreshProportionView, because
                // that mode needs a salary.
                salaryEdit.setText("");
                refreshProportionView();
                break;
            //按比例选择布局
            case R.id.proportion_layout:
                hideKeyboard(proportionLayout);

                // Proportion mode can be chosen only when the salary field has text. Otherwise a
                // toast is shown, focus goes to the salary field, and the mode is not selected.
                if (salaryEdit.getText().toString() != null && !"".equals(salaryEdit.getText().toString().trim())) {
                    String salary = salaryEdit.getText().toString().trim();
                    if ("".equals(salary)) {
                        ToastUtil.showShortToast(cSendJobActivity.this, "工资面议不能选择按比例付费");
                        return;
                    } else if (salary.indexOf("") != -1) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(this, "");
                        salaryEdit.requestFocus();
                        return;
                    } else if (salary.indexOf("") != -1) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(this, "");
                        salaryEdit.requestFocus();
                        return;
                    }
                } else {
                    ProgressDialogUtil.dismissProgress();
                    ToastUtil.showShortToast(this, "薪资待遇不能为空");
                    salaryEdit.requestFocus();
                    return;
                }

                // Once the salary check passes, "0" is stored and the amount row is refreshed so
                // it shows the hint.
                proportionLayout.setTag("0");
                proportionImg.setImageResource(R.mipmap.a111);
                fixedImg.setImageResource(R.mipmap.a110);
                noMoneyImg.setImageResource(R.mipmap.a110);
                refreshProportionView();
                break;
            //固定金额布局
            case R.id.fixed_layout:
                hideKeyboard(fixedLayout);
                // Fixed amount needs no salary, so it is selected without any check.
                proportionLayout.setTag("1");
                proportionImg.setImageResource(R.mipmap.a110);
                fixedImg.setImageResource(R.mipmap.a111);
                noMoneyImg.setImageResource(R.mipmap.a110);
                refreshProportionView();
                break;
            //无需付费布局
            case R.id.no_money_layout:
                hideKeyboard(noMoneyLayout);
                // No payment hides the amount row, and submitJob skips the rate check.
                proportionLayout.setTag("2");
                proportionImg.setImageResource(R.mipmap.a110);
                fixedImg.setImageResource(R.mipmap.a110);
                noMoneyImg.setImageResource(R.mipmap.a111);
                refreshProportionView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the form in a fixed order. Lookup data is loaded or requested, the views and
        // pickers are built, a saved job is filled in when editing, and the text watchers are
        // attached last.
        super.onCreate(savedInstanceState);
        // 是状态字体颜色变成深色
        View decorView = getWindow().getDecorView();
        // Lays the content out behind the status bar and asks for dark status-bar icons to suit a
        // light background.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.c_activity_send_job);

        //获取基础数据
        basicData = PreferencesUtil.getResponse(this, "basicDataResponse");
        if (basicData == null || "".equals(basicData)) {
            requestBasicData();
        }

        // initViews must come first: the date picker and the prefill both write into the views it
        // looks up.
        initViews();
        initDatePicker();
        loadAreaData();

        // An extra "how" of "1" means edit mode. That mode fills the form from the passed
        // JobReleaseResponse and later posts to the edit URL.
        releaseMode = getIntent().getStringExtra("how");
        if (releaseMode != null && "1".equals(releaseMode)) {
            JobReleaseResponse jobReleaseResponse = (JobReleaseResponse) getIntent().getSerializableExtra("jobReleaseResponse");
            if (jobReleaseResponse != null) {
                fillJobRelease(jobReleaseResponse);
            }
        } else {
            // New jobs have no saved promotion value, but the list is still built so the options
            // can be tapped.
            refreshPromotionList();
        }

        // A non-empty value stored under "companyJy" replaces the detail address. This runs after
        // fillJobRelease, so it also overrides an edited job's saved detail address.
        String companyJl = PreferencesUtil.getString(this, "companyJy");
        if (companyJl != null && !"".equals(companyJl)) {
            addressDetailEdit.setText(companyJl);
        }

        // Every change to the salary recomputes the payment rows. Clearing the salary therefore
        // drops proportion mode right away.
        salaryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshProportionView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Every change to the rate also refreshes the payment rows. Both watchers are attached
        // after prefill, so the setText calls made during prefill do not fire them.
        proportionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshProportionView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
