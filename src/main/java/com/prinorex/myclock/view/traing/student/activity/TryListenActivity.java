/*
 * Books a trial lesson with a company: the user picks a Saturday, a time slot and a recommender,
 * then submits. onCreate builds the views, the date picker and two three-column grid adapters,
 * then loads slots for the current label date through requestTryListen. Both the slot lookup and
 * the booking go through TokenRequestSender with messageHandler, and every reply returns to
 * dispatchMessage. There the shared isSubmitting flag tells a booking reply, which shows a toast
 * and closes the screen, from a lookup reply, which refills both grids. The chosen slot and
 * recommender are kept in fields that each adapter reads on every bind to highlight the matching
 * cell.
 */
package com.prinorex.myclock.view.traing.student.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.CompanyRecommender;
import com.dordario.alarmclock.entites.ext.TryLearn;
import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.DateUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;
import com.prinorex.myclock.view.and.wheelview.WheelDatePicker2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TryListenActivity extends AbsActivity implements View.OnClickListener{

    private ImageView  headLeftImg;
    private TextView headText;
    private RecyclerView tryListView,recommenderListView;
    private TextView okButton;
    private RecyclerAdapter<TryLearn> tryAdapter;
    private RecyclerAdapter<CompanyRecommender> recommenderAdapter;
    /**
     * selectedTime and selectedRecommenderId hold the values of the last tapped cells and are
     * matched with equals in bindItem. companyId comes from the launching intent's "companyId"
     * extra and is sent with every request.
     */
    private String selectedTime,selectedRecommenderId,companyId;
    private WheelDatePicker2 timePicker;
    private RelativeLayout timeLayout;
    /**
     * The chosen date is stored twice on this view: its text is sent as tdate, and its tag gives
     * the picker its starting position.
     */
    private TextView timeText;
    /**
     * dispatchMessage reads this flag to decide what a reply means. requestTryListen clears it and
     * submitTryListen sets it, so it reflects whichever of the two ran last.
     */
    private boolean isSubmitting = false;

    private void hideSoftInput(View softVoew) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The hide call is made only while the input method manager reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(softVoew.getWindowToken(), 0);
        }
    }

    private void initViews(){
        headLeftImg = (ImageView)findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView)findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        timeLayout = (RelativeLayout)findViewById(R.id.time_layout);
        timeLayout.setOnClickListener(this);
        timeText = (TextView)findViewById(R.id.time_text);
        tryListView =(RecyclerView)findViewById(R.id.recycleListView);
        tryListView.setLayoutManager(new GridLayoutManager(this,3));
        recommenderListView =(RecyclerView)findViewById(R.id.recycleListView1);
        recommenderListView.setLayoutManager(new GridLayoutManager(this,3));
        okButton = (TextView)findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);
    }

    private void initTimePicker() {
        // Both limits use the "yyyy-MM-dd HH:mm" pattern. The range runs from now to the same
        // moment 15 days later, so at most three Saturdays can be picked.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date now = new Date();
        String minDate = sdf.format(now);
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.add(Calendar.DAY_OF_MONTH, 15);
        String maxDate = sdf.format(cal.getTime());
        // Only the part before the space is kept. The starting label is therefore today's date
        // even when today is not a Saturday, and the first lookup from onCreate sends that date.
        timeText.setTag(minDate.split(" ")[0]);
        timeText.setText(minDate.split(" ")[0]);


        timePicker = new WheelDatePicker2(this, new WheelDatePicker2.DateSelectListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                // The picker returns date and time joined by a space, and only the date half is
                // parsed.
                String specificDate = selectedDate.split(" ")[0];
                try {
                    Calendar cal = DateUtil.parseDate(specificDate);
                    // Example: a Saturday date is stored in both the text and the tag, and then
                    // the slots are reloaded for it. Any other weekday shows a centered toast and
                    // keeps the previous date. A parse failure is printed and otherwise ignored.
                    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                        timeText.setTag(specificDate);
                        timeText.setText(specificDate);
                        requestTryListen();
                    } else {
                        ToastUtil.showCenteredToast(TryListenActivity.this, "只能选择周六");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, minDate, maxDate);
        // The wheels do not wrap around at their ends, and the time columns are hidden, so only a
        // date is chosen.
        timePicker.setCyclic(false);
        timePicker.setShowTime(false);
    }

    private void requestTryListen() {
        // Clearing the flag here makes dispatchMessage treat the reply as a slot list rather than
        // a booking result.
        isSubmitting = false;
        ProgressDialogUtil.showCustomProgress(TryListenActivity.this,null);
        TrainedRequest trainedRequest=new TrainedRequest();
        trainedRequest.setCompany_id(companyId);
        // tdate is sent only when the label is non-empty; otherwise the request carries just the
        // company id.
        if(timeText.getText()!=null&&!"".equals(timeText.getText().toString())){
            trainedRequest.setTdate(timeText.getText().toString());
        }
        TokenRequestSender.sendVerifiedRequest(TryListenActivity.this, this.messageHandler, ApiUrls.getTryLearnByTimeListUrl, trainedRequest);
    }

    private void submitTryListen() {
        isSubmitting = true;
        // Without a chosen slot the booking stops with a toast. The recommender id is not checked
        // and is sent even when it is null.
        if(selectedTime==null||"".equals(selectedTime)){
            ToastUtil.showShortToast(TryListenActivity.this,"请选择试听时间!");
            return;
        }
        ProgressDialogUtil.showCustomProgress(TryListenActivity.this,null);
        TrainedRequest trainedRequest=new TrainedRequest();
        trainedRequest.setCompany_id(companyId);
        // The user id is read from the preferences key "id".
        trainedRequest.setUser_id(PreferencesUtil.getString(this,"id"));
        trainedRequest.setTdate(timeText.getText().toString());
        trainedRequest.setTime(selectedTime);
        trainedRequest.setCompanyRecommenderId(selectedRecommenderId);
        TokenRequestSender.sendVerifiedRequest(TryListenActivity.this, this.messageHandler, ApiUrls.addTryLearnUrl, trainedRequest);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The progress dialog is dismissed for every message, including those ignored by the next
        // check.
        ProgressDialogUtil.dismissProgress();
        if (msg==null||!(msg.obj instanceof TrainedResponse)){
            return;
        }
        TrainedResponse trainedResponse  = (TrainedResponse)msg.obj;
        // Success is recognised only when the server code string equals "200". Any other code
        // shows the server's message instead.
        if("200".equals(trainedResponse.getServerCode())){
            if (isSubmitting) {
                ToastUtil.showShortToast(TryListenActivity.this,trainedResponse.getMessage());
                finish();
            } else {
                List<TryLearn> trainedLearnList = trainedResponse.getTryLearns();
                if (trainedLearnList != null) {
                    tryAdapter.setData(trainedLearnList);
                } else {
                    tryAdapter.setData((List<TryLearn>) null);
                }
                List<CompanyRecommender> companyRecommenderList = trainedResponse.getCompanyRecommenders();
                if (companyRecommenderList != null) {
                    recommenderAdapter.setData(companyRecommenderList);
                } else {
                    recommenderAdapter.setData((List<CompanyRecommender>) null);
                }
            }
        }else{
            ToastUtil.showShortToast(TryListenActivity.this,trainedResponse.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_left_img:
                finish();
                break;
            case R.id.time_layout:
                hideSoftInput(timeLayout);
                // The picker opens at the date kept in the label's tag.
                timePicker.show((String) timeText.getTag());
                break;
            case R.id.ok_button:
                submitTryListen();
                break;
            default :
                 break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        // The content is laid out under the status bar, and the status bar icons are drawn dark.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);

        setContentView(R.layout.activity_ts_try_listen);
        initViews();
        initTimePicker();
        // companyId must be set before requestTryListen at the end of onCreate, because that first
        // request sends it.
        companyId = getIntent().getStringExtra("companyId");
        // The adapter starts with no data and is filled by dispatchMessage.
        tryAdapter=new RecyclerAdapter<TryLearn>(this,R.layout.item_ts_try_listen,null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int itemRes) {

            }

            @Override
            public void bindItem(CommonViewHolder holder, final TryLearn trainedLearn, int position) {
                holder.setText(R.id.item_time,trainedLearn.getTime());
                int tcId = 0;
                // A slot whose flag is "1" is drawn in grey, and this check wins over the
                // selection check. Otherwise the selected time gets the highlight background and
                // blue text, and every other slot gets the plain look. The click listener below is
                // attached in all three cases.
                if (trainedLearn.getFlag() != null && "1".equals(trainedLearn.getFlag())) {
                    tcId = R.color.C999999;
                } else if (selectedTime != null && !"".equals(selectedTime) && selectedTime.equals(trainedLearn.getTime())) {
                    holder.setBackgroundRes(R.id.item_time, R.drawable.bg_dce_1);
                    tcId = R.color.C3377ff;
                } else {
                    holder.setBackgroundRes(R.id.item_time, R.drawable.bg_fff_2);
                    tcId = R.color.C333333;
                }
                holder.setTextColorRes(R.id.item_time, tcId);

                holder.setOnClick(R.id.item_time, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebinding every cell moves the highlight from the old selection to this
                        // one.
                        selectedTime = trainedLearn.getTime();
                        tryAdapter.notifyDataSetChanged();
                    }
                });
            }

        };
        tryListView.setAdapter(tryAdapter);
        tryListView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(TryListenActivity.this));

        recommenderAdapter=new RecyclerAdapter<CompanyRecommender>(this,R.layout.item_ts_try_listen,null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int itemRes) {

            }

            @Override
            public void bindItem(CommonViewHolder holder, final CompanyRecommender companyRecommender, int position) {
                // The name and telephone number are joined with no separator.
                holder.setText(R.id.item_time,companyRecommender.getName()+companyRecommender.getTel());


                int tcId = 0;
                // The highlight is chosen by comparing recommender ids, not by position, so it
                // still matches after the list is reloaded.
                if (selectedRecommenderId != null && !"".equals(selectedRecommenderId) && selectedRecommenderId.equals(companyRecommender.getCompanyRecommenderId())) {
                    holder.setBackgroundRes(R.id.item_time, R.drawable.bg_dce_1);
                    tcId = R.color.C3377ff;
                } else {
                    holder.setBackgroundRes(R.id.item_time, R.drawable.bg_fff_2);
                    tcId = R.color.C333333;
                }
                holder.setTextColorRes(R.id.item_time, tcId);

                holder.setOnClick(R.id.item_time, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedRecommenderId = companyRecommender.getCompanyRecommenderId();
                        recommenderAdapter.notifyDataSetChanged();
                    }
                });
            }

        };
        recommenderListView.setAdapter(recommenderAdapter);
        recommenderListView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(TryListenActivity.this));

        // The first slot lookup uses today's date as set by initTimePicker.
        requestTryListen();
    }
}
