/*
 * Shows how a complaint about a job posting was handled. onCreate binds the views through
 * initViews, then passes the "cid" intent extra to requestComplaint, which shows a progress dialog
 * and sends a token-verified request with messageHandler as the reply target. dispatchMessage
 * later reads an AppComplaintResponse and, on server code "200", fills up to three reason lines,
 * the remark line, the result text and a summary of the reported job. initViews has to run before
 * the request, because the reply handling writes straight into the view fields.
 */
package com.prinorex.myclock.view.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.request.AppComplaintRequest;
import com.dordario.alarmclock.entites.response.AppComplaintResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

import java.util.StringTokenizer;

/**
 *  投诉结果
 */

public class sJobInformResultActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImage;
    private TextView headText;
    /**
     * Job summary views, filled only when the reply carries a JobRelease.
     */
    private TextView jobTitle;
    private TextView money;
    private TextView typeDetail;
    private TextView address;
    private TextView property;
    private TextView company;
    private TextView oneText;
    /**
     * oneText to threeText take up to three comma-separated reasons and fourText takes the remark;
     * dispatchMessage makes them visible only when it has text for them.
     */
    private TextView twoText;
    private TextView threeText;
    private TextView fourText;
    private TextView contentText;

    /**
     * 网络请求查询投诉处理结果
     *
     * @param jid
     */
    private void requestComplaint(String jid) {
        // The dialog shown here is closed as the first step of dispatchMessage, whatever the reply
        // turns out to be.
        ProgressDialogUtil.showCustomProgress(this, null);
        AppComplaintRequest request = new AppComplaintRequest();
        // The id is the "cid" extra read in onCreate; getStringExtra gives null when that extra is
        // absent.
        request.setId(jid);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getCompanyComplaintUrl, request);
    }


    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);

        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("举报处理结果");

        jobTitle = (TextView) findViewById(R.id.job_title);
        money = (TextView) findViewById(R.id.money);
        typeDetail = (TextView) findViewById(R.id.type_detail);
        address = (TextView) findViewById(R.id.address);
        property = (TextView) findViewById(R.id.property);
        company = (TextView) findViewById(R.id.company);
        oneText = (TextView) findViewById(R.id.one_text);
        twoText = (TextView) findViewById(R.id.two_text);
        threeText = (TextView) findViewById(R.id.three_text);
        fourText = (TextView) findViewById(R.id.four_text);
        contentText = (TextView) findViewById(R.id.content_text);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Dismissing before any check means failed replies and other message types also close the
        // dialog.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof AppComplaintResponse) {
            AppComplaintResponse response = (AppComplaintResponse) msg.obj;
            // Calling equals on the literal keeps a null server code on the error branch instead
            // of throwing.
            if ("200".equals(response.getServerCode())) {
                if(response.getReason()!=null&&!"".equals(response.getReason())){
                    String str = response.getReason();
                    // Tokens fill the reason lines in order. For "a,b,,c,d", StringTokenizer skips
                    // the empty token, so a, b and c are shown and d is consumed by the default
                    // case.
                    StringTokenizer st = new StringTokenizer(str, ",");
                    int i = 0;
                    while (st.hasMoreTokens()) {
                        switch (i){
                            case 0:
                                oneText.setVisibility(View.VISIBLE);
                                oneText.setText(st.nextToken());
                                break;
                            case 1:
                                twoText.setVisibility(View.VISIBLE);
                                twoText.setText(st.nextToken());
                                break;
                            case 2:
                                threeText.setVisibility(View.VISIBLE);
                                threeText.setText(st.nextToken());
                                break;
                            default:
                                // only three reasons are shown; skip the rest
                                st.nextToken();
                                break;
                        }
                        // Every branch consumes exactly one token, so i counts tokens and the loop
                        // ends when they run out.
                        i++;
                    }
                }
                // A null or empty remark hides fourText; the reason lines have no such else
                // branch.
                if(response.getRemark()!=null&&!"".equals(response.getRemark())){
                    fourText.setVisibility(View.VISIBLE);
                    fourText.setText(response.getRemark());
                }else{
                    fourText.setVisibility(View.GONE);
                }

                contentText.setText(response.getResult());

                JobRelease jobRelease = response.getJobRelease();
                if(jobRelease!=null){
                    jobTitle.setText(jobRelease.getJob_name());

                    // Salary unit "1" is per day and every other value per month. An is_negotiated
                    // of "0" shows 面议 instead of an amount; for example unit "1", is_negotiated
                    // "1" and salary 150 give "150元/天".
                    if("1".equals(jobRelease.getSalary_unit())){
                        //天结
                        if(!"0".equals(jobRelease.getIs_negotiated())){
                            money.setText(jobRelease.getSalary()+"元/天");
                        }else{
                            money.setText("面议");
                        }
                    }else{
                        //月结
                        if(!"0".equals(jobRelease.getIs_negotiated())){
                            money.setText(jobRelease.getSalary()+"元/月");
                        }else{
                            money.setText("面议");
                        }
                    }

                    typeDetail.setText(jobRelease.getJob_type_detail_name());
                    address.setText(jobRelease.getWork_address_country_name());
                    property.setText(jobRelease.getJob_property_name()+" | "+jobRelease.getSettle__type_name());
                    company.setText(jobRelease.getCompany_name());
                }
            } else {
                // On other server codes only the server message is shown, and the views keep their
                // previous content.
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is drawn behind the status bar, and the status bar uses dark icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.s_activity_job_inform_result);

        initViews();

        String cid = getIntent().getStringExtra("cid");
        requestComplaint(cid);
    }
}
