/*
 * Shows a group chat for the group described by the AndroidpnMessage passed in the
 * "androidpnMessage" extra. A header card shows its title, creator name, time and creator avatar.
 * It loads the first 50 records, appends the user's own text at once and incoming messages on a
 * "chatGroupMessage" broadcast. After a successful send, the passed message object takes the
 * reply's content and time and is stored through MessageManager, replacing earlier stored entries
 * for the group. Only text can be sent here.
 */
package com.prinorex.myclock.ui.activity;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.dordario.alarmclock.entites.ext.GroupChat;
import com.dordario.alarmclock.entites.request.GroupChatRecordListRequest;
import com.dordario.alarmclock.entites.request.GroupChatRequest;
import com.dordario.alarmclock.entites.response.GroupChatRecordListResponse;
import com.dordario.alarmclock.entites.response.GroupChatResponse;
import com.dordario.alarmclock.entites.util.GroupChatPageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.adapter.GroupChatAdapter;
import com.prinorex.myclock.ui.message.MessageManager;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊
 */
public class ChatGroupActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Group summary from the intent. It supplies the group id for every request and query and
     * schoolplatform for sends, and it is changed and saved again after each successful send.
     */
    private AndroidpnMessage groupMessage;
    private LinearLayout headLayout;
    private TextView headText;
    private LinearLayout listLayout;
    private TextView sendButton;
    private EditText editText;
    private ListView chatList;
    private GroupChatAdapter chatAdapter;
    /**
     * List bound to chatAdapter; the loaded page replaces it, and sends and the receiver append to
     * it.
     */
    private List<GroupChat> groupRecords;
    private TextView titleText, nameText, timeText;
    private ImageView headImg;
    private ImageView headLeftImg;

    /**
     * Queries MessageManager by group id and copies only content, sender id and avatar path into
     * each GroupChat.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<AndroidpnMessage> list = MessageManager.getInstance(ChatGroupActivity.this).queryMessages(3, 3, groupMessage.getGroup_id());
            if (list.size() > 0) {
                for (AndroidpnMessage message : list) {
                    GroupChat groupChat = new GroupChat();
                    groupChat.setContent(message.getContent());
                    groupChat.setSend_user_id(message.getSend_user_id());
                    groupChat.setSend_user_img_path(message.getSend_user_img_path());
                    if (groupRecords == null) {
                        groupRecords = new ArrayList<>();
                    }
                    groupRecords.add(groupChat);
                }

                chatAdapter.setData(groupRecords);
                chatList.setSelection(groupRecords.size() - 1);

                // Called with the same group id, only after the new rows are shown.
                MessageManager.getInstance(ChatGroupActivity.this).updateMessages(3, 1, groupMessage.getGroup_id(), null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_chat_group);
        initViews();

        // Must be read before loadRecords and the receiver registration, since both use its group
        // id.
        groupMessage = (AndroidpnMessage) getIntent().getSerializableExtra("androidpnMessage");
        titleText.setText(groupMessage.getTitle());
        nameText.setText(groupMessage.getCreate_nick_name());
        timeText.setText(groupMessage.getIns_ymdhms());

        // Glide crops the avatar to a circle and falls back to head_photo_img if loading fails; a
        // null path uses that image directly.
        if (groupMessage.getCreate_img_path() != null) {
            Glide.with(this).load(groupMessage.getCreate_img_path())
                    .transform(new CircleImageTransform(this))
                    .error(R.mipmap.head_photo_img)
                    .into(headImg);
        } else {
            headImg.setImageResource(R.mipmap.head_photo_img);
        }

        loadRecords();

        IntentFilter intentFilter = new IntentFilter("chatGroupMessage");
        registerReceiver(messageReceiver, intentFilter);
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the given view's window token, but only while the input
        // method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void loadRecords() {
        // Dismissed at the top of onMessage.
        ProgressDialogUtil.showCustomProgress(this, null);

        GroupChatRecordListRequest request = new GroupChatRecordListRequest();
        // Page 1, up to 50 records, selected by group id alone.
        request.setGroup_id(groupMessage.getGroup_id());
        request.setPageNow(1);
        request.setPageSize(50);
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.GROUP_CHAT_RECORD_LIST, request);
    }

    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        View headView = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) headView.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) headView.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        headLayout.addView(headView);

        titleText = (TextView) findViewById(R.id.message_title_text);
        nameText = (TextView) findViewById(R.id.message_name);
        timeText = (TextView) findViewById(R.id.message_time);
        headImg = (ImageView) findViewById(R.id.message_img);

        listLayout = (LinearLayout) findViewById(R.id.list_layout);
        // Tapping the list area hides the keyboard through onClick.
        listLayout.setOnClickListener(this);
        sendButton = (TextView) findViewById(R.id.send);
        sendButton.setOnClickListener(this);
        sendButton.setClickable(false);
        editText = (EditText) findViewById(R.id.edit_text);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button stays visible; only its background (bt_shape1 or bt_shape9) and
                // clickability follow whether the box has text.
                if (s.length() > 0) {
                    sendButton.setBackgroundResource(R.drawable.bt_shape1);
                    sendButton.setClickable(true);
                } else {
                    sendButton.setBackgroundResource(R.drawable.bt_shape9);
                    sendButton.setClickable(false);
                }
            }
        });

        chatList = (ListView) findViewById(R.id.chat_list);
        chatAdapter = new GroupChatAdapter(this, null);
        chatList.setAdapter(chatAdapter);
    }

    @Override
    public void onMessage(Message message) {
        // Dismissed for every message before the type checks.
        ProgressDialogUtil.dismissProgress();
        if (message != null && message.obj instanceof GroupChatRecordListResponse) {
            GroupChatRecordListResponse response = (GroupChatRecordListResponse) message.obj;
            if ("200".equals(response.getServerCode())) {
                GroupChatPageView pageView = response.getGroupChatPageView();
                if (pageView != null) {
                    // Replaces the field, so later appends go to the server's list; null records
                    // leave the screen unchanged.
                    groupRecords = pageView.getRecords();
                    if (groupRecords == null) {
                        return;
                    }
                    chatAdapter.setData(groupRecords);
                    chatList.setSelection(groupRecords.size() - 1);
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        if (message != null && message.obj instanceof GroupChatResponse) {
            GroupChatResponse response = (GroupChatResponse) message.obj;
            // The message is already in the list from onClick, so success only updates
            // groupMessage, deletes the group's stored entries and saves the updated object.
            // Failure shows only a toast.
            if ("200".equals(response.getServerCode())) {
                groupMessage.setContent(response.getContent());
                groupMessage.setIns_ymdhms(response.getIns_ymdhms());
                groupMessage.setType("6");

                MessageManager.getInstance(this).deleteMessages(3, 3, groupMessage.getGroup_id());
                MessageManager.getInstance(this).saveMessage(groupMessage, "0", "1");

            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        Vibrator vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
        // Every click vibrates for 80 ms first.
        vibrator.vibrate(80);
        switch (v.getId()) {
            case R.id.send:
                GroupChatRequest request = new GroupChatRequest();
                request.setGroup_id(groupMessage.getGroup_id());
                // Trimmed text is read twice, for the request and the local row, before the box is
                // cleared below.
                request.setContent(editText.getText().toString().trim());
                request.setSend_user_id(PreferencesUtil.getString(this, "id"));
                request.setSchoolplatform(groupMessage.getSchoolplatform());
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.GROUP_CHAT, request);

                // 把消息设定到显示列表
                GroupChat groupChat = new GroupChat();
                groupChat.setSend_user_id(PreferencesUtil.getString(this, "id"));
                groupChat.setSend_user_img_path(PreferencesUtil.getString(this, "headpath"));
                groupChat.setContent(editText.getText().toString().trim());

                editText.setText("");
                if (groupRecords == null) {
                    groupRecords = new ArrayList<>();
                }
                groupRecords.add(groupChat);
                chatAdapter.setData(groupRecords);
                chatList.setSelection(groupRecords.size() - 1);
                break;
            case R.id.head_left_img:
                finish();
                break;
            case R.id.list_layout:
                // Passes the list area itself so its window token is used to hide the keyboard.
                hideKeyboard(listLayout);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(messageReceiver);
    }

}
