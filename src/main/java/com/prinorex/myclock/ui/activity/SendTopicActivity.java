/*
 * Lets the user write a topic and publish it under one of two scopes, sent as is_school "0" or
 * "1". onCreate sets the layout, reads the starting scope from the launching Intent, builds the
 * views and draws the matching radio state. onClick either switches the scope or submits the
 * trimmed text together with the stored user id and phone. The request goes out through
 * TokenRequestSender with the inherited handler, and onMessage closes the progress dialog, then
 * finishes the screen when the server code is "200" and otherwise shows the server's message.
 */
package com.prinorex.myclock.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.request.GroupRequest;
import com.dordario.alarmclock.entites.response.GroupResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;

public class SendTopicActivity extends AbsActivity implements View.OnClickListener {

    private LinearLayout xnLayout;
    private LinearLayout ptLayout;
    private Button sendButton;
    private ImageView xnImg;
    private ImageView ptImg;
    private TextView xnText;
    private TextView ptText;
    private EditText contentEdit;


    /**
     * 顶部布局容器
     */
    private LinearLayout headContainer;
    /**
     * 顶部左侧图片
     */
    private ImageView headLeftImg;
    /**
     * 顶部标题文字
     */
    private TextView headText;


    /**
     * Scope flag sent as is_school: "0" when the xn row is chosen, "1" when the pt row is chosen;
     * onCreate overwrites this default with the Intent extra.
     */
    private String isSchool="0";
    /**
     * 初始化控件
     */
    private void initViews() {
        headContainer = (LinearLayout) this.findViewById(R.id.head);
        // The shared header layout is inflated without a parent and then added to the head
        // container, so its child views are looked up on the inflated view rather than on the
        // activity.
        View view = LayoutInflater.from(this).inflate(
                R.layout.all_activity_head,
                null);
        headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) view.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("发布话题");
        headContainer.addView(view);


        xnLayout=(LinearLayout) this.findViewById(R.id.xn_layout);
        ptLayout=(LinearLayout) this.findViewById(R.id.pt_layout);
        ptLayout.setOnClickListener(this);
        xnLayout.setOnClickListener(this);

        xnImg=(ImageView)this.findViewById(R.id.xn_img);
        ptImg=(ImageView)this.findViewById(R.id.pt_img);
        xnText=(TextView)this.findViewById(R.id.xn_text);
        ptText=(TextView)this.findViewById(R.id.pt_text);

        contentEdit=(EditText) this.findViewById(R.id.edit_text);
        sendButton=(Button)this.findViewById(R.id.send);
        sendButton.setOnClickListener(this);
    }
    @Override
    public void onMessage(Message msg) {
        // Dismissed before the payload is checked, so the progress dialog closes even when msg is
        // null or carries another type.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof GroupResponse) {
            GroupResponse resp = (GroupResponse) msg.obj;
            // Only the exact string "200" counts as success; any other code keeps the screen open
            // with the text intact so it can be sent again.
            if ("200".equals(resp.getServerCode())) {
                finish();
            } else {
                ToastUtil.showShortToast(this, resp.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap, the back arrow included, gives an 80 ms vibration before the click is
        // dispatched by view id.
        Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vib.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.xn_layout:
                // Each option branch repaints both rows, so after any tap exactly one row shows
                // the selected image and highlight colour.
                xnImg.setImageResource(R.mipmap.yes_radiobutton);
                xnText.setTextColor(getResources().getColor(R.color.C2299cc));
                ptImg.setImageResource(R.mipmap.no_radiobutton);
                ptText.setTextColor(getResources().getColor(R.color.C666666));
                isSchool="0";
                break;
            case R.id.pt_layout:
                xnImg.setImageResource(R.mipmap.no_radiobutton);
                xnText.setTextColor(getResources().getColor(R.color.C666666));
                ptImg.setImageResource(R.mipmap.yes_radiobutton);
                ptText.setTextColor(getResources().getColor(R.color.C2299cc));
                isSchool="1";

                break;
            case R.id.send:

                // The text is trimmed before the length check, so input of only spaces gets the
                // empty-topic toast and sends nothing; the same trimmed text is what goes into the
                // title.
                if(contentEdit.getText().toString().trim()!=null&&contentEdit.getText().toString().trim().length()>0) {
                    ProgressDialogUtil.showCustomProgress(this, "正在上传数据...");
                    GroupRequest request = new GroupRequest();
                    // User id and phone come from the "id" and "phone" preference entries, which
                    // SettingActivity empties on logout.
                    request.setUser_id(PreferencesUtil.getString(this, "id"));
                    request.setTitle(contentEdit.getText().toString().trim());
                    request.setIs_school(isSchool);
                    request.setPhone(PreferencesUtil.getString(this, "phone"));
                    TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.ADD_TOPIC, request);
                }else{
                    ToastUtil.showShortToast(this,"话题不能为空");
                }
                break;
        }
    }

    /**
     * 创建窗口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_send_topic);
        // Any value other than "0", a missing extra included, makes the block below show the pt
        // row as selected.
        isSchool=getIntent().getStringExtra("isSchool");
        initViews();
        if("0".equals(isSchool)){
            xnImg.setImageResource(R.mipmap.yes_radiobutton);
            xnText.setTextColor(getResources().getColor(R.color.C2299cc));
            ptImg.setImageResource(R.mipmap.no_radiobutton);
            ptText.setTextColor(getResources().getColor(R.color.C666666));
        }else{
            xnImg.setImageResource(R.mipmap.no_radiobutton);
            xnText.setTextColor(getResources().getColor(R.color.C666666));
            ptImg.setImageResource(R.mipmap.yes_radiobutton);
            ptText.setTextColor(getResources().getColor(R.color.C2299cc));
        }

        // Both listeners return false, so the default long-press and editor-action handling of the
        // text field still runs.
        contentEdit.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                return false;
            }
        });
        contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }



}
