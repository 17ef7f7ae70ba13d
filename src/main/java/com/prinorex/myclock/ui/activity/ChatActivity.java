/*
 * Shows a one-to-one chat with the user whose id comes in the "id" extra, and lets the current
 * user send text, a gallery picture or a camera photo. Every request goes through
 * TokenRequestSender with the activity's handler, and replies come back to onMessage, which tells
 * a record-list reply from a send reply by its class. Sent items are appended to chatRecords at
 * once, before the server answers, and the broadcast receiver appends incoming messages to the
 * same list. The camera's output file outlives recreation through the saved instance state.
 */
package com.prinorex.myclock.ui.activity;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.dordario.alarmclock.entites.ext.SingleChat;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.SingleChatRecordListRequest;
import com.dordario.alarmclock.entites.request.SingleChatRequest;
import com.dordario.alarmclock.entites.response.SingleChatRecordListResponse;
import com.dordario.alarmclock.entites.response.SingleChatResponse;
import com.dordario.alarmclock.entites.util.SingleChatPageView;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.adapter.ChatAdapter;
import com.prinorex.myclock.ui.message.MessageManager;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.photo.AlbumActivity;
import com.prinorex.myclock.view.and.photo.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 单聊
 */
public class ChatActivity extends AbsActivity implements View.OnClickListener {

    /**
     * Peer id from the "id" extra; it is the receiver in every request and the key for each
     * MessageManager query, delete and update here.
     */
    private String receiveUserId;
    private LinearLayout headLayout;
    private TextView headText;
    private TextView sendButton;
    private EditText editText;
    private ListView chatList;
    private ChatAdapter chatAdapter;
    /**
     * List bound to chatAdapter. It stays null until the loaded page, a send or the receiver
     * creates it, so each append checks for null first.
     */
    private List<SingleChat> chatRecords;
    /**
     * Taken from the "who" extra in onCreate, which replaces the "0" default. It is passed as
     * peronalRequire on every send and stored with the saved summary message.
     */
    private String personalRequire = "0";
    private ImageView headLeftImg;
    private TextView photoPickerTextView;
    private TextView takePhotoTextView;
    private ImageView sendPhotoView;
    /**
     * Camera target file: set before the capture starts, read when request 1001 returns, and
     * cleared on cancel. It is saved in onSaveInstanceState so it survives the activity being
     * recreated while the camera app is in front.
     */
    private File photoFile;

    /**
     * Ignores the broadcast's extras and instead asks MessageManager for this peer's messages.
     * Each one is turned into a SingleChat by copying content, sender id, avatar path, file path
     * and char_type as the type.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<AndroidpnMessage> list = MessageManager.getInstance(ChatActivity.this).queryMessages(2, 3, receiveUserId);
            // An empty result changes nothing: no adapter refresh and no updateMessages call.
            if (list.size() > 0) {
                for (AndroidpnMessage message : list) {
                    SingleChat singleChat = new SingleChat();
                    singleChat.setContent(message.getContent());
                    singleChat.setSend_user_id(message.getSend_user_id());
                    singleChat.setSend_user_img_path(message.getSend_user_img_path());
                    singleChat.setPath(message.getPath());
                    singleChat.setType(message.getChar_type());
                    if (chatRecords == null) {
                        chatRecords = new ArrayList<>();
                    }
                    chatRecords.add(singleChat);
                }

                chatAdapter.setData(chatRecords, false, true);
                // Scrolls to the last row so the newest message is visible.
                chatList.setSelection(chatRecords.size() - 1);

                // Runs only after the fetched messages are already in the list.
                MessageManager.getInstance(ChatActivity.this).updateMessages(2, 0, receiveUserId, null);
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "photoFile", the same key onCreate reads back; File is Serializable.
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first, so a camera result arriving after recreation still finds the file path.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_chat);
        // Views must exist before headText is set from the extras.
        initViews();
        receiveUserId = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        headText.setText(name);
        personalRequire = getIntent().getStringExtra("who");
        // The reply arrives later in onMessage through the handler; the progress dialog stays up
        // until then.
        loadRecords();

        IntentFilter intentFilter = new IntentFilter("chatMessage");
        // Registered for the "chatMessage" action and unregistered in onDestroy.
        registerReceiver(messageReceiver, intentFilter);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text present means the send button shows and the photo icon hides; empty text
                // reverses this. For example, typing "a" shows send, and the setText("") after
                // each send brings the photo icon back.
                if (s.length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    sendButton.setClickable(true);
                    sendPhotoView.setVisibility(View.GONE);
                } else {
                    sendButton.setVisibility(View.GONE);
                    sendButton.setClickable(false);
                    sendPhotoView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadRecords() {
        // Progress dialog shown here is dismissed at the top of onMessage.
        ProgressDialogUtil.showCustomProgress(this, null);

        SingleChatRecordListRequest request = new SingleChatRecordListRequest();
        // Asks for page 1 of up to 50 records between the current user (preference "id") and the
        // peer.
        request.setSend_user_id(PreferencesUtil.getString(this, "id"));
        request.setReceive_user_id(receiveUserId);
        request.setPageNow(1);
        request.setPageSize(50);
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.SINGLE_CHAT_RECORD_LIST, request);
    }

    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        // The shared header layout is inflated and added to the head container, with its back
        // image and title made visible.
        View view = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) view.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) view.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        headLayout.addView(view);

        sendButton = (TextView) findViewById(R.id.send);
        sendButton.setOnClickListener(this);
        // Send starts hidden and unclickable, matching the empty-text state of the watcher.
        sendButton.setClickable(false);
        editText = (EditText) findViewById(R.id.edit_text);
        chatList = (ListView) findViewById(R.id.chat_list);
        // Starts with no data; setData fills it once records load or messages are sent.
        chatAdapter = new ChatAdapter(this, null);
        chatList.setAdapter(chatAdapter);

        sendButton.setVisibility(View.GONE);

        photoPickerTextView = (TextView) findViewById(R.id.photo_picker_textview);
        photoPickerTextView.setOnClickListener(this);
        takePhotoTextView = (TextView) findViewById(R.id.take_photo_textview);
        takePhotoTextView.setOnClickListener(this);
        sendPhotoView = (ImageView) findViewById(R.id.send_photo);
    }

    @Override
    public void onMessage(Message message) {
        // Dismissed for every message, before either response type is checked.
        ProgressDialogUtil.dismissProgress();

        if (message != null && message.obj instanceof SingleChatRecordListResponse) {
            SingleChatRecordListResponse response = (SingleChatRecordListResponse) message.obj;
            // A server code of "200" means success; any other code shows the server's message as a
            // toast.
            if ("200".equals(response.getServerCode())) {
                SingleChatPageView pageView = response.getSingleChatPageView();
                if (pageView != null) {
                    // This assignment replaces the field, so from here on appends and the adapter
                    // use the server's list.
                    chatRecords = pageView.getRecords();
                    // Null records leave the current list and screen unchanged.
                    if (chatRecords == null) {
                        return;
                    }
                    chatAdapter.setData(chatRecords, false, true);
                    chatList.setSelection(chatRecords.size() - 1);
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }

        if (message != null && message.obj instanceof SingleChatResponse) {
            SingleChatResponse response = (SingleChatResponse) message.obj;
            if ("200".equals(response.getServerCode())) {
                // On a successful send, builds a summary message for this peer and stores it. Its
                // content is the text only for type "0"; for other types it is empty.
                final AndroidpnMessage chatMessage = new AndroidpnMessage();
                chatMessage.setType("0");
                chatMessage.setChar_type(response.getType());
                if ("0".equals(response.getType())) {
                    chatMessage.setContent(response.getContent());
                } else {
                    chatMessage.setContent("");
                }
                // Sender id is the peer's id, the same value the receiver queries by, not the
                // current user's.
                chatMessage.setSend_user_id(receiveUserId);
                chatMessage.setSend_user_img_path(response.getImg_path());
                chatMessage.setIns_ymdhms(response.getIns_ymdhms());
                chatMessage.setSend_user_name(response.getNickName());
                chatMessage.setPeronalRequire(personalRequire);

                // Earlier stored entries for this peer that match the query arguments are removed
                // before the new summary is saved.
                MessageManager.getInstance(ChatActivity.this).deleteMessages(2, 3, receiveUserId);
                MessageManager.getInstance(this).saveMessage(chatMessage, "0", "1");

                // The sent item is already in chatRecords from the moment of sending, so only the
                // adapter is refreshed. The last flag is true here and false in the failure branch
                // below.
                chatAdapter.setData(chatRecords, true, true);
                chatList.setSelection(chatRecords.size() - 1);

            } else {
                ToastUtil.showShortToast(this, response.getMessage());
                chatAdapter.setData(chatRecords, true, false);
                chatList.setSelection(chatRecords.size() - 1);
            }
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Matches the picker started with request code 101; 102 is the result code AlbumActivity
        // returns. The selection is read from its static selectedImages list.
        if (requestCode == 101 && resultCode == 102) {
            if (AlbumActivity.selectedImages.size() == 0) {
                return;
            }

            // Decoding and Base64 encoding run on a new thread. Each picture is decoded with a 800
            // limit, encoded as PNG and named by the current milliseconds plus ".png".
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SingleChatRequest request = new SingleChatRequest();
                    request.setSend_user_id(PreferencesUtil.getString(ChatActivity.this, "id"));
                    request.setReceive_user_id(receiveUserId);

                    List<Base64FileParam> fileList = new ArrayList<>();
                    for (PhotoItem item : AlbumActivity.selectedImages) {
                        Bitmap bitmap = BitmapUtil.decodeBitmap(item.getPath(), 800);
                        Base64FileParam fileParam = new Base64FileParam();
                        fileParam.setFile_name(System.currentTimeMillis() + ".png");
                        fileParam.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG));
                        fileList.add(fileParam);
                    }

                    request.setFileList(fileList);
                    request.setPeronalRequire(personalRequire);
                    // Type "1" marks a picture send; text sends in onClick use "0".
                    request.setType("1");
                    TokenRequestSender.sendVerifiedRequest(ChatActivity.this, handler, ApiUrls.SINGLE_CHAT, request);
                }
            }).start();

            // Local rows are added on the UI thread straight away, while the thread is still
            // encoding. They show the picture from its file path, marked with whoSend "local".
            for (PhotoItem item : AlbumActivity.selectedImages) {
                // 把消息设定到显示列表
                SingleChat singleChat = new SingleChat();
                // Any text left in the box goes into the picture row, and the box is then cleared.
                singleChat.setContent(editText.getText().toString());
                singleChat.setSend_user_id(PreferencesUtil.getString(this, "id"));
                singleChat.setSend_user_img_path(PreferencesUtil.getString(this, "headpath"));
                singleChat.setType("1");
                singleChat.setWhoSend("local");
                singleChat.setPath(item.getPath());

                editText.setText("");
                if (chatRecords == null) {
                    chatRecords = new ArrayList<>();
                }
                chatRecords.add(singleChat);
                chatAdapter.setData(chatRecords, true, true);
                chatList.setSelection(chatRecords.size() - 1);
            }
        }

        // 拍照
        if (requestCode == 1001) {
            // A cancelled or failed capture drops the file reference and sends nothing.
            if (resultCode != RESULT_OK) {
                photoFile = null;
                return;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    SingleChatRequest request = new SingleChatRequest();
                    request.setSend_user_id(PreferencesUtil.getString(ChatActivity.this, "id"));
                    request.setReceive_user_id(receiveUserId);

                    List<Base64FileParam> fileList = new ArrayList<>();
                    // The worker thread and the code below both read photoFile, which was set when
                    // the capture started.
                    Bitmap bitmap = BitmapUtil.decodeBitmap(photoFile.getPath(), 800);
                    Base64FileParam fileParam = new Base64FileParam();
                    fileParam.setFile_name(System.currentTimeMillis() + ".png");
                    fileParam.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG));
                    fileList.add(fileParam);

                    request.setFileList(fileList);
                    request.setPeronalRequire(personalRequire);
                    request.setType("1");
                    TokenRequestSender.sendVerifiedRequest(ChatActivity.this, handler, ApiUrls.SINGLE_CHAT, request);
                }
            }).start();

            SingleChat singleChat = new SingleChat();
            singleChat.setContent(editText.getText().toString());
            singleChat.setSend_user_id(PreferencesUtil.getString(this, "id"));
            singleChat.setSend_user_img_path(PreferencesUtil.getString(this, "headpath"));
            singleChat.setType("1");
            singleChat.setWhoSend("local");
            // The local row points at the captured file so it can be shown before the upload
            // finishes.
            singleChat.setPath(photoFile.getPath());

            editText.setText("");
            if (chatRecords == null) {
                chatRecords = new ArrayList<>();
            }
            chatRecords.add(singleChat);
            chatAdapter.setData(chatRecords, true, true);
            chatList.setSelection(chatRecords.size() - 1);
        }

    }


    @Override
    public void onClick(View v) {
        Vibrator vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
        // Every click vibrates for 80 ms before the switch on the view id.
        vibrator.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.send:
                // 发送文本消息，显示文本消息
                SingleChatRequest request = new SingleChatRequest();
                request.setSend_user_id(PreferencesUtil.getString(ChatActivity.this, "id"));
                request.setReceive_user_id(receiveUserId);
                // The request and the local row both read the box before it is cleared below;
                // clearing earlier would send empty content. Text is sent untrimmed.
                request.setContent(editText.getText().toString());
                request.setPeronalRequire(personalRequire);
                request.setType("0");
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.SINGLE_CHAT, request);


                // 把消息设定到显示列表
                SingleChat singleChat = new SingleChat();
                singleChat.setContent(editText.getText().toString());
                singleChat.setSend_user_id(PreferencesUtil.getString(this, "id"));
                singleChat.setSend_user_img_path(PreferencesUtil.getString(this, "headpath"));
                // Type "0" text row; unlike picture rows it gets no whoSend value.
                singleChat.setType("0");

                editText.setText("");
                if (chatRecords == null) {
                    chatRecords = new ArrayList<>();
                }
                chatRecords.add(singleChat);

                chatAdapter.setData(chatRecords, true, true);
                chatList.setSelection(chatRecords.size() - 1);
                break;
            case R.id.photo_picker_textview:
                // Limits the picker to one image and clears the static selection, so
                // onActivityResult sees only this pick.
                AlbumActivity.maxSelectCount = 1;
                AlbumActivity.selectedImages.clear();
                Intent intent = new Intent(ChatActivity.this, AlbumActivity.class);
                intent.putExtra("selectNum", 0);
                startActivityForResult(intent, 101);
                break;
            case R.id.take_photo_textview:
                // Without camera permission it only asks for it (request code 1) and does not
                // start the camera on this tap.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // A random UUID prefix gives each capture a distinct file in external storage.
                    // Its URI from BitmapUtil.getUriForFile is the camera's EXTRA_OUTPUT, and 1001
                    // is the code matched in onActivityResult.
                    photoFile = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID()
                            + "certificate1.jpg");
                    Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, BitmapUtil.getUriForFile(this, photoFile));
                    startActivityForResult(intentPhoto, 1001);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

}
