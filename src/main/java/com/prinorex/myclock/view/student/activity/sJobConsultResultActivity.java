/*
 * Shows one consultation thread about a job posting: a header with the job's details, a
 * swipe-refreshable list of chat messages grouped by sender, a text box for replying and a button
 * for applying to the job. onCreate reads the thread id and the bos value from the launching
 * Intent and loads page 1 of the chat records. Chat-record and resume responses are handled in
 * dispatchMessage, which fills the list, caches the job and updates the header. Sending a reply
 * goes through the local handler instead, which on success clears the input and reloads page 1.
 * Applying, sending and opening the job detail page all do nothing until a chat-record response
 * has supplied the job.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.ChatRecord;
import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.ext.UserChatRecord;
import com.dordario.alarmclock.entites.request.ChatRecordRequest;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.response.ChatRecordResponse;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;

import java.util.List;

/**
 * 求职 咨询结果
 */

public class sJobConsultResultActivity extends AbsActivity implements View.OnClickListener {

    private LinearLayout fatherLayout;
    private ImageView headLeftImg;
    private TextView headText;

    /**
     * Header widgets that dispatchMessage fills from the cached job; jobApply is also the apply
     * button.
     */
    private TextView jobTitle, jobApply, money, typeDetail, address, property, company;

    private SwipeRefreshLayout swipe;
    private RecyclerView recycleListView;
    private RecyclerAdapter<UserChatRecord> chatAdapter;
    /**
     * Last list returned by the server; sendMessage reads the user id of the first record of its
     * first group when replying as bos "2".
     */
    private List<UserChatRecord> userChatRecords;

    private EditText editText;
    private TextView sendText;


    /**
     * Thread id taken from the Intent extra "id" and sent with every chat-record query.
     */
    private String messageRecordId;
    /**
     * Value of the Intent extra "bos"; it is passed into each chat-record query and, when equal to
     * "2", makes sendMessage take the company id from preferences and the user id from the loaded
     * records.
     */
    private String bos;

    /**
     * Job from the latest successful chat-record response; null until then, which blocks sending,
     * applying and opening the job page.
     */
    private JobRelease jobRelease;

    /**
     * Receives the result of sendMessage only; it is created on the main thread while the activity
     * is built, so it may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any result ends the loading state first, whether it succeeded or not.
            ProgressDialogUtil.dismissProgress();
            swipe.setRefreshing(false);
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(sJobConsultResultActivity.this, "");
                    break;
                case 292:
                    // A String payload for codes 292 and 293 is shown as a long toast; other
                    // payloads are dropped.
                    if (msg.obj == null || !(msg.obj instanceof String)){
                        msg.obj = null;
                        break;
                    }

                    ToastUtil.showLongToast(sJobConsultResultActivity.this, (String) msg.obj);
                    // Clearing obj leaves nothing for the ChatRecordResponse check below, so the
                    // method returns after the toast.
                    msg.obj = null;

                    break;
                case 293:
                    if (msg.obj == null || !(msg.obj instanceof String)){
                        msg.obj = null;
                        break;
                    }

                    ToastUtil.showLongToast(sJobConsultResultActivity.this, (String) msg.obj);
                    msg.obj = null;

                    break;
                case 294:
                    ToastUtil.showShortToast(sJobConsultResultActivity.this, "");
                    break;
            }

            if (msg == null || !(msg.obj instanceof ChatRecordResponse)){
                return;
            }
            ChatRecordResponse baseResponse = (ChatRecordResponse) msg.obj;
            // On a 200 reply, resetting the button and clearing the text puts the input back in
            // its empty state, then page 1 is reloaded so the new message appears.
            if ("200".equals(baseResponse.getServerCode())){
                sendText.setClickable(false);
                sendText.setBackgroundResource(R.drawable.bg_ddd_1);
                sendText.setTextColor(Color.parseColor("#666666"));
                editText.setText("");
                swipe.setRefreshing(true);
                loadChatRecords(1);
            } else {
                ToastUtil.showShortToast(sJobConsultResultActivity.this, baseResponse.getMessage());
            }
        }
    };

    /**
     * isActive is checked so the hide call is made only while the input method is active.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Queries one page of the thread with pageNow set to page and pageSize 10; both company_id and
     * user_id carry the stored "id" preference and bos is passed through. The result is handled in
     * dispatchMessage.
     */
    private void loadChatRecords(int page){
        ProgressDialogUtil.showCustomProgress(this, null);
        ChatRecordRequest request = new ChatRecordRequest();
        request.setMessage_record_id(messageRecordId);
        request.setCompany_id(PreferencesUtil.getString(this, "id"));
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setBos(bos);
        request.setPageNow(page);
        request.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getChatRecordListUrl, request);
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; also registers
     * this activity as click listener for back, apply, send and the job area.
     */
    private void initViews() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");

        jobTitle = (TextView) findViewById(R.id.job_title);
        jobApply = (TextView) findViewById(R.id.job_apply);
        jobApply.setOnClickListener(this);

        money = (TextView) findViewById(R.id.money);
        typeDetail = (TextView) findViewById(R.id.type_detail);
        address = (TextView) findViewById(R.id.address);
        property = (TextView) findViewById(R.id.property);
        company = (TextView) findViewById(R.id.company);

        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recycleListView = (RecyclerView) findViewById(R.id.recycleListView);
        recycleListView.setLayoutManager(new LinearLayoutManager(this));

        editText = (EditText) findViewById(R.id.edit_text);
        sendText = (TextView) findViewById(R.id.send_text);
        sendText.setOnClickListener(this);

        fatherLayout = (LinearLayout) findViewById(R.id.father_layout);
        fatherLayout.setOnClickListener(this);
    }

    /**
     * Builds the reply with the roles chosen by bos: for "2", company id from preferences and user
     * id from the first loaded record; otherwise user id from preferences and company id from the
     * job. The response goes to the local handler, not dispatchMessage.
     */
    private void sendMessage(){
        if (jobRelease == null) {
            return;
        }
        ProgressDialogUtil.showCustomProgress(this, null);
        ChatRecordRequest request = new ChatRecordRequest();
        if ("2".equals(bos)){
            request.setCompany_id(PreferencesUtil.getString(this, "id"));
            if (userChatRecords != null){
                request.setUser_id(userChatRecords.get(0).getRecords().get(0).getUser_id());
            }
        } else {
            request.setUser_id(PreferencesUtil.getString(this, "id"));
            request.setCompany_id(jobRelease.getCompany_id());
        }
        request.setBos("");
        request.setJob_id(jobRelease.getId());
        request.setContent(editText.getText().toString());
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.addChatRecordUrl, request);
    }

    /**
     * Requests an application for the cached job as the stored user; the job id is set only when
     * present. The result arrives in dispatchMessage as a ResumeResponse.
     */
    private void applyJob(){
        if (jobRelease == null) {
            return;
        }
        ProgressDialogUtil.showCustomProgress(this, null);
        ResumeRequest request = new ResumeRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        if (jobRelease.getId() != null) {
            request.setJob_id(jobRelease.getId());
        }
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.addResumeUrl, request);
    }

    /**
     * Handles both chat-record and resume results, picking the branch by the payload type; like
     * the local handler it first stops the progress dialog and the refresh spinner.
     */
    @Override
    public void dispatchMessage(Message msg){
        ProgressDialogUtil.dismissProgress();
        swipe.setRefreshing(false);
        if (msg != null && (msg.obj instanceof ChatRecordResponse)) {
            ChatRecordResponse baseResponse = (ChatRecordResponse) msg.obj;
            if ("200".equals(baseResponse.getServerCode())){
                // A successful load replaces the whole list rather than appending, matching that
                // only page 1 is requested.
                userChatRecords = baseResponse.getUserChatRecords();
                chatAdapter.setData(userChatRecords != null ? userChatRecords : null);
                // The job is refreshed on every load, so the header and the guards in sendMessage,
                // applyJob and onClick follow the latest response.
                jobRelease = baseResponse.getJobRelease();
                if (jobRelease != null) {
                    jobTitle.setText(jobRelease.getJob_name());
                    if ("".equals(jobRelease.getSalary_unit())){
                        money.setText(jobRelease.getSalary() + "");
                    } else {
                        money.setText(jobRelease.getSalary() + "");
                    }
                    typeDetail.setText(jobRelease.getJob_type_detail_name());
                    address.setText(jobRelease.getWork_address_country_name());

                    // The settle type name is appended to the property name only when it is not
                    // null.
                    if (jobRelease.getSettle__type_name() != null){
                        property.setText(jobRelease.getJob_property_name() + "" + jobRelease.getSettle__type_name());
                    } else {
                        property.setText(jobRelease.getJob_property_name());
                    }

                    company.setText(jobRelease.getCompany_name());

                    // When isOKSend is false the apply button is only restyled grey, with new
                    // text.
                    if (!jobRelease.isOKSend()){
                        jobApply.setText("");
                        jobApply.setBackgroundResource(R.drawable.bg_ddd_1);
                        jobApply.setTextColor(Color.parseColor("#666666"));
                    }
                }
            } else {
                ToastUtil.showShortToast(sJobConsultResultActivity.this, baseResponse.getMessage());
            }
        }

        if (msg != null && (msg.obj instanceof ResumeResponse)) {
            ResumeResponse baseResponse = (ResumeResponse) msg.obj;
            if ("200".equals(baseResponse.getServerCode())){
                // Flag "1" opens a confirm dialog whose first button leads to the resume page and
                // whose second just closes it; any other flag on a 200 reply shows the server
                // message and closes this screen.
                if (baseResponse.getFlag() != null && "1".equals(baseResponse.getFlag())) {
                    final ShareDialog shareDialog = new ShareDialog(this, getWindowManager());
                    shareDialog.showConfirmDialog("", "", "", "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                            startActivity(new Intent(sJobConsultResultActivity.this, sMyDataResumeActivity.class));
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    });
                } else {
                    ToastUtil.showShortToast(sJobConsultResultActivity.this, baseResponse.getMessage());
                    finish();
                }
            } else {
                // A non-200 resume reply only shows the server message and keeps the screen open.
                ToastUtil.showShortToast(sJobConsultResultActivity.this, baseResponse.getMessage());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.head_left_img:
                finish();
                break;
            case R.id.job_apply:    // 申请职位
                applyJob();
                break;
            case R.id.send_text:
                // The keyboard is hidden before the request starts, so the progress dialog is not
                // covered.
                hideKeyboard(sendText);
                sendMessage();
                break;
            case R.id.father_layout:
                // The job page needs the job id, so tapping the job area before the first load
                // does nothing.
                if (jobRelease == null) {
                    break;
                }
                Intent intent = new Intent(this, sJobDataActivity.class);
                intent.putExtra("id", jobRelease.getId());
                intent.putExtra("how", "");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // LIGHT_STATUS_BAR asks for dark status-bar icons and LAYOUT_FULLSCREEN lets the layout
        // draw under the status bar.
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);

        setContentView(R.layout.s_activity_job_consult_result);

        initViews();

        // Created with no data; the list is filled only when dispatchMessage calls setData.
        chatAdapter = new RecyclerAdapter<UserChatRecord>(this, R.layout.s_item_job_consult_list, null) {

            @Override
            public void bindFooter(CommonViewHolder holder, int position) {}

            @Override
            public void bindItem(CommonViewHolder holder, UserChatRecord data, int position) {
                holder.setText(R.id.name, data.getSend_user_name());
                LinearLayout layout = (LinearLayout) holder.findView(R.id.view_layout);

                List<ChatRecord> list = data.getRecords();
                // Rows are recycled, so the old record views must be removed first or a reused row
                // would show the previous sender's messages too.
                layout.removeAllViews();
                if (list != null && list.size() > 0) {
                    for (ChatRecord record : list) {
                        // Each record gets its own inflated view holding its content and
                        // timestamp, added in list order.
                        View view = LayoutInflater.from(sJobConsultResultActivity.this).inflate(R.layout.s_item_job_consult_list_view, null);
                        ((TextView) view.findViewById(R.id.type)).setText(record.getContent());
                        ((TextView) view.findViewById(R.id.time)).setText(record.getIns_ymdhms());
                        layout.addView(view);
                    }
                }
            }
        };
        recycleListView.setAdapter(chatAdapter);
        // Pulling down always reloads page 1, replacing the list.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadChatRecords(1);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Enables and colors the send button only while the box holds text: typing one
                // character gives length 1 and enables it; deleting back to length 0 disables and
                // greys it again.
                if (s.length() > 0) {
                    sendText.setClickable(true);
                    sendText.setBackgroundResource(R.drawable.bg_3377ff_2);
                    sendText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    sendText.setClickable(false);
                    sendText.setBackgroundResource(R.drawable.bg_ddd_1);
                    sendText.setTextColor(Color.parseColor("#666666"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Extras are read before the first load because loadChatRecords sends messageRecordId and
        // bos.
        messageRecordId = getIntent().getStringExtra("id");
        bos = getIntent().getStringExtra("bos");

        ProgressDialogUtil.showCustomProgress(this, null);
        // Runs last so the adapter and views exist when the response reaches dispatchMessage.
        loadChatRecords(1);
    }
}
