/*
 * Lets a teacher tick students in a grid and send them a push, either a fixed class reminder or a
 * custom message. onCreate builds the screen and requests the student list, and the OK button
 * sends the ticked ids. Both requests reply through the same messageHandler into dispatchMessage.
 * dispatchMessage tells the two replies apart only by the isSubmitted flag, so the flag has to be
 * set before the send request goes out.
 */
package com.prinorex.myclock.view.traing.teacher.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.TecStu;
import com.dordario.alarmclock.entites.request.TeacherRequest;
import com.dordario.alarmclock.entites.response.TeacherResponse;
import com.dordario.alarmclock.entites.util.TecStuPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.and.recycler.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class PushDetailsActivity extends AbsActivity
        implements View.OnClickListener {
    private ImageView backImage;//返回
    private TextView titleText;
    private LinearLayout editLayout;
    private EditText addressEdit;//自定义内容
    private TextView okButton;
    private RecyclerView recyclerView;//学生列表
    private RecyclerAdapter<TecStu> adapter;
    /**
     * Ids of the ticked students. bindItem reads this list to restore ticks on reused rows, and
     * the send request carries the same list.
     */
    private List<String> selected_user_ids;//被选中的学生id列表
    /**
     * False while the list loads. OK sets it to true so the next success reply is treated as the
     * send result, and nothing resets it afterwards.
     */
    private boolean isSubmitted = false;
    /**
     * The title and edit-area visibility set here are replaced in onCreate according to the how
     * extra.
     */
    private void initViews() {
        backImage = findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("推送");
        editLayout = findViewById(R.id.edit_layout);
        editLayout.setVisibility(View.GONE);
        addressEdit = findViewById(R.id.address_edit);
        okButton = findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycleListView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

    }
    /**
     * Asks for page 1 with a page size of 10000, so the whole student list arrives in a single
     * reply and the adapter does no paging.
     */
    private void loadStudents(){
        ProgressDialogUtil.showCustomProgress(this,null);
        TeacherRequest request = new TeacherRequest();
        // Teacher id read from preferences under the key id.
        request.setId(PreferencesUtil.getString(this,"id"));
        request.setPageNow(1);
        request.setPageSize(10000);
        TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.getTecStuListUrl,request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_tt_push_details);

        initViews();

        // Only the value "0" picks the class reminder with no text box. A missing or any other
        // value shows the custom-message editor.
        String how = getIntent().getStringExtra("how");
        if (how != null && "0".equals(how)) {
            editLayout.setVisibility(View.GONE);
            titleText.setText("催上课推送");
        } else {
            editLayout.setVisibility(View.VISIBLE);
            titleText.setText("自定义推送");
        }
        selected_user_ids = new ArrayList<>();
        adapter = new RecyclerAdapter<TecStu>(this, R.layout.view_ct_student_bind, null) {
            @Override
            public void bindFooter(CommonViewHolder viewHolder, int viewType) {

            }

            @Override
            public void bindItem(CommonViewHolder holder, final TecStu item, int position) {
                CheckBox checkBox = (CheckBox) holder.findView(R.id.one);
                checkBox.setText(" " + item.getUser_name());
                // The tick comes from selected_user_ids rather than the view, because holders are
                // reused for other students while scrolling.
                checkBox.setChecked(selected_user_ids.contains(item.getUser_id()));
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click has already toggled the box, so its new state decides whether
                        // the id is added or removed.
                        if (checkBox.isChecked()) {
                            selected_user_ids.add(item.getUser_id());
                        } else {
                            selected_user_ids.remove(item.getUser_id());
                        }
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(this));
        isSubmitted = false;
        loadStudents();

    }

    @Override
    public void dispatchMessage(Message msg) {
        // Dismissed first, so the dialog closes even when the message is ignored or reports an
        // error.
        ProgressDialogUtil.dismissProgress();
        if (msg == null || !(msg.obj instanceof TeacherResponse)) return;
        TeacherResponse response = (TeacherResponse) msg.obj;
        if ("200".equals(response.getServerCode())) {
            // A successful send shows the server's message and closes the screen, and a successful
            // list reply fills the grid instead.
            if (isSubmitted) {
                ToastUtil.showShortToast(PushDetailsActivity.this, response.getMessage());
                finish();
            } else {
                TecStuPageView pageView = response.getTecStuPageView();
                if (pageView != null) {
                    adapter.setData(pageView.getRecords());
                } else {
                    // A success reply with no page data leaves the grid empty.
                    adapter.setData(null);
                }
            }
        } else {
            // On a non-200 code only the server message is shown and the screen stays open, so OK
            // can be pressed again.
            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                isSubmitted = true;
                ProgressDialogUtil.showCustomProgress(this,null);
                TeacherRequest request = new TeacherRequest();
                request.setId(PreferencesUtil.getString(this,"id"));
                request.setUser_ids(selected_user_ids);
                // The msg field is set only for non-empty text. In reminder mode the box is
                // hidden, so normally no text is attached.
                if (addressEdit.getText()!=null&&!"".equals(addressEdit.getText().toString())){
                    request.setMsg(addressEdit.getText().toString());
                }
                TokenRequestSender.sendVerifiedRequest(this,messageHandler, ApiUrls.sendTeacherMsgUrl,request);
                break;
            case R.id.head_left_img:
                finish();
                break;
        }
    }

}
