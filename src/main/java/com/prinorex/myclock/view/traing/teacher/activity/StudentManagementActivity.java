/*
 * Shows one student's sign-in records and study plan for a given date, lets the teacher edit the
 * task text and attach photos, and submits the result. onCreate reads the student, date and
 * sign-in ids from the Intent and calls loadSignInfo. The reply in dispatchMessage fills the
 * sign-in rows, the plan texts and the server images. Camera and album results append to the
 * shared photos list, which refreshPhotoViews turns into thumbnails. The header's right text sets
 * submitting and calls submitTask, which encodes the photos and sends them. dispatchMessage tells
 * the two replies apart only by the submitting flag.
 */
package com.prinorex.myclock.view.traing.teacher.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.StudyPlan;
import com.dordario.alarmclock.entites.ext.TaskImg;
import com.dordario.alarmclock.entites.ext.UserSignin;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.TeacherRequest;
import com.dordario.alarmclock.entites.response.TeacherResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.view.and.ChoicePopup;
import com.prinorex.myclock.view.and.photo.AlbumActivity;
import com.prinorex.myclock.view.and.photo.PhotoItem;
import com.prinorex.myclock.view.and.ui.BrowsePhotoActivity;
import com.prinorex.myclock.view.and.ui.PhotoList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 学生管理界面
 */
public class StudentManagementActivity extends AbsActivity implements View.OnClickListener {

    private ImageView leftImage;

    private TextView titleText;
    private TextView rightText;

    /**
     * studentId, tdate and signId come from the launching Intent and are sent unchanged in both
     * the load request and the submit request.
     */
    private String studentId;
    private String tdate;
    private String signId; //用户签到记录ID

    private LinearLayout signLayout;
    private TextView planText;
    private LinearLayout planLayout;
    private TextView requirementText;
    private EditText taskEdit;

    /**
     * Set to true just before submitTask runs. dispatchMessage then treats a 200 reply as the
     * submit result (toast and finish) rather than as loaded sign-in data. Only onCreate sets it
     * back to false.
     */
    private boolean submitting;
    private ImageView addPhotoView;
    private LinearLayout imageLayout;
    /**
     * Holds three kinds of items, told apart in this order: getFile (camera capture), getUrl
     * (image already on the server), otherwise getPath (album pick). Server items are kept in the
     * list and only flagged deleted, so submit can report the deletion; the other kinds are
     * removed outright.
     */
    private ArrayList<PhotoItem> photos;
    /**
     * Target file handed to the camera app. It is kept across activity recreation so the 3002
     * result can still add it to photos.
     */
    private File cameraFile;
    private String subject; // 为 "1" 时显示计划布局

    /**
     * The "cameraFile" key must match the one read back in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraFile", cameraFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
        }

        // Lets the layout draw under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_tt_student_management);

        // Must run before the planLayout visibility calls below and before any request whose reply
        // touches the views.
        initViews();
        subject = PreferencesUtil.getString(StudentManagementActivity.this, "subject");
        // This is only the initial visibility. When a study plan arrives, dispatchMessage shows or
        // hides planLayout by its requirements, overriding the preference.
        if (subject != null && "1".equals(subject)){
            planLayout.setVisibility(View.VISIBLE);
        }else {
            planLayout.setVisibility(View.GONE);
        }
        // Created before loadSignInfo so the reply can append the server images to it.
        photos = new ArrayList<>();


        studentId = getIntent().getStringExtra("studentId");
        tdate = getIntent().getStringExtra("tdate");
        signId = getIntent().getStringExtra("signId");

        submitting = false;
        loadSignInfo();


    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("");

        rightText = (TextView) findViewById(R.id.head_right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("");
        rightText.setOnClickListener(this);

        // Tapping this view opens the camera/album choice popup handled in onClick.
        addPhotoView = (ImageView) findViewById(R.id.company_photo);
        addPhotoView.setOnClickListener(this);
        imageLayout = (LinearLayout) findViewById(R.id.img_layout);
        planText =  findViewById(R.id.plan_text);

        // Prefilled from the plan's task text when data loads, and sent as task_text on submit.
        taskEdit = findViewById(R.id.address_edit);

        planLayout = findViewById(R.id.plan_layout);
        planLayout.setVisibility(View.GONE);
        requirementText = findViewById(R.id.plan_text1);

        signLayout =findViewById(R.id.sign_layout);
    }


    /**
     * Shows the progress dialog and builds the request from the teacher id stored under preference
     * key "id" plus the three Intent ids. It sends the request to the study plan URL;
     * dispatchMessage dismisses the progress again.
     */
    private void loadSignInfo(){
        ProgressDialogUtil.showCustomProgress(StudentManagementActivity.this, null);
        TeacherRequest request = new TeacherRequest();
        request.setId(PreferencesUtil.getString(StudentManagementActivity.this, "id"));
        request.setUser_id(studentId);
        request.setTdate(tdate);
        request.setUser_signin_id(signId);

        TokenRequestSender.sendVerifiedRequest(this, messageHandler,ApiUrls.getStudyPlanRealUrl, request);
    }

    /**
     * 任务提交
     */
    private void submitTask(){
        // The progress dialog is shown on the UI thread before the worker thread starts. Bitmap
        // decoding and Base64 encoding of every photo happen on that worker thread.
        ProgressDialogUtil.showCustomProgress(StudentManagementActivity.this, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                TeacherRequest request = new TeacherRequest();
                request.setId(PreferencesUtil.getString(StudentManagementActivity.this, "id"));
                request.setUser_id(studentId);
                request.setTdate(tdate);
                request.setUser_signin_id(signId);
                request.setTask_text(taskEdit.getText().toString());

                // Each photo becomes one TaskImg, and sort is the item's index in photos. For
                // example, with [server A, camera B, album C], B gets sort 1 and C gets sort 2. A
                // sends only its id and del_flag.
                if (photos != null && photos.size() > 0) {
                    List<TaskImg> imgList = new ArrayList<>();
                    for (int i = 0; i < photos.size(); i++) {
                        PhotoItem p = photos.get(i);
                        TaskImg img = new TaskImg();
                        if (p.getFile() != null) {
                            // Camera captures are decoded through BitmapUtil and sent as a PNG
                            // Base64 string, named after the current time in milliseconds.
                            Bitmap bitmap = BitmapUtil.decodeBitmap(p.getFile().getPath(), 800);
                            Base64FileParam f = new Base64FileParam();
                            f.setFile_name(System.currentTimeMillis() + ".png");
                            f.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG));
                            img.setImg_path(f);
                            img.setSort(i);
                        } else if (p.getUrl() != null) {
                            // 已上传的图片只提交 id 和删除标记
                            img.setId(p.getId());
                            // Every server image is reported on each submit: "1" if the user
                            // removed its thumbnail, otherwise "0".
                            img.setDel_flag(p.isDeleted() ? "1" : "0");
                        } else {
                            // Album picks carry only a path and are encoded the same way as camera
                            // captures.
                            Bitmap bitmap = BitmapUtil.decodeBitmap(p.getPath(), 800);
                            Base64FileParam f = new Base64FileParam();
                            f.setFile_name(System.currentTimeMillis() + ".png");
                            f.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG));
                            img.setImg_path(f);
                            img.setSort(i);
                        }
                        imgList.add(img);
                    }
                    // When photos is empty, taskImgs is left unset on the request.
                    request.setTaskImgs(imgList);
                }


                // Sent from the worker thread. The reply reaches dispatchMessage while submitting
                // is true.
                TokenRequestSender.sendVerifiedRequest(StudentManagementActivity.this, messageHandler, ApiUrls.addStudyRealUrl, request);

            }
        }).start();
    }

    /**
     * Request code 3001 is the album. Its picks arrive through the static
     * AlbumActivity.selectedImages rather than the Intent, and the list is cleared after copying
     * so the same picks are not added twice. Request code 3002 is the camera: on RESULT_OK the
     * pending cameraFile becomes a new file item, otherwise the reference is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3001 && resultCode == 102) {
            if (AlbumActivity.selectedImages != null && AlbumActivity.selectedImages.size() > 0) {
                for (PhotoItem item : AlbumActivity.selectedImages) {
                    photos.add(item);
                }
                AlbumActivity.selectedImages.clear();
                refreshPhotoViews();
            }
        }
        if (requestCode == 3002) {
            if (resultCode == RESULT_OK) {
                PhotoItem item = new PhotoItem();
                item.setFile(cameraFile);
                photos.add(item);
                refreshPhotoViews();
            } else {
                cameraFile = null;
            }
        }

    }

    /**
     * Dims or restores the whole window. onClick uses 0.4 while the photo popup is shown and 1
     * when it is dismissed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }


    /**
     * Rebuilds every thumbnail from photos on each call, so any code that appends to photos must
     * call it afterwards. Server items flagged deleted get no view. A delete tap removes only that
     * view, without a rebuild, and shows addPhotoView again.
     */
    @SuppressWarnings("NewApi")
    private void refreshPhotoViews() {
        imageLayout.removeAllViews();
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                final View itemView = LayoutInflater.from(this).inflate(R.layout.photo_img_view, null);
                final ImageView photoImg = (ImageView) itemView.findViewById(R.id.photo_img);
                final PhotoItem photoItem = photos.get(i);
                if (photos.get(i).getFile() != null) {
                    Glide.with(StudentManagementActivity.this).load(photos.get(i).getFile()).placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img).into(photoImg);
                    ImageView deleteImg1 = (ImageView) itemView.findViewById(R.id.delect_photo);
                    deleteImg1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            imageLayout.removeView(itemView);
                            // Camera captures are dropped from the list entirely, because the
                            // server has never seen them.
                            photos.remove(photoItem);
                            addPhotoView.setVisibility(View.VISIBLE);
                        }
                    });
                    imageLayout.addView(itemView);
                } else if (photos.get(i).getUrl() != null) {
                    // A server image the user already removed stays in photos for submit but is
                    // not drawn.
                    if (!photos.get(i).isDeleted()) {
                        Glide.with(StudentManagementActivity.this).load(photos.get(i).getUrl()).placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img).into(photoImg);
                        ImageView deleteImg1 = (ImageView) itemView.findViewById(R.id.delect_photo);
                        deleteImg1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imageLayout.removeView(itemView);
                                // Server images are flagged rather than removed so submitTask can
                                // still send their id with del_flag "1".
                                photoItem.setDeleted(true);
                                addPhotoView.setVisibility(View.VISIBLE);
                            }
                        });
                        imageLayout.addView(itemView);
                    }
                } else {
                    // Album picks are loaded from their path as a local File.
                    File file = new File(photos.get(i).getPath());
                    Glide.with(StudentManagementActivity.this).load(file).placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img).into(photoImg);
                    ImageView deleteImg2 = (ImageView) itemView.findViewById(R.id.delect_photo);
                    deleteImg2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            imageLayout.removeView(itemView);
                            photos.remove(photoItem);
                            addPhotoView.setVisibility(View.VISIBLE);
                        }
                    });
                    imageLayout.addView(itemView);
                }
                // Opens the viewer with the whole photos list, which can include server items
                // flagged deleted.
                photoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhotoList photoList = new PhotoList();
                        photoList.setPhotos(photos);
                        Intent intent = new Intent(StudentManagementActivity.this, BrowsePhotoActivity.class);
                        intent.putExtra("photoBean", photoList);
                        startActivity(intent);
                    }
                });
            }

        }
    }


    /**
     * Hides the soft keyboard via the window token of the given view, and only when the input
     * method manager reports it is active.
     */
    private void hideKeyboard(View bottomView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(bottomView.getWindowToken(), 0);
        }
    }


    /**
     * The progress dialog is dismissed first for every message, even one that is not a
     * TeacherResponse. Only a TeacherResponse with server code "200" is applied; any other code
     * shows its message and leaves the screen open.
     */
    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();

        if (msg != null && msg.obj instanceof TeacherResponse) {
            TeacherResponse studentResponse = (TeacherResponse) msg.obj;
            if ("200".equals(studentResponse.getServerCode())) {
                if (submitting){
                    ToastUtil.showShortToast(this, studentResponse.getMessage());
                    finish();
                }else {
                    List<UserSignin> list = studentResponse.getUserSignins();
                    // Cleared first so a repeated load does not stack duplicate sign-in rows.
                    signLayout.removeAllViews();
                    if (list != null && list.size() > 0){
                        for (UserSignin userSignin : list){
                            View view = LayoutInflater.from(this).inflate(R.layout.view_sign_time, null);
                            TextView time = (TextView)view.findViewById(R.id.view_time);
                            time.setText(userSignin.getTime());
                            TextView addr = (TextView)view.findViewById(R.id.view_number);
                            addr.setText(userSignin.getNumber() +"");
                            signLayout.addView(view);
                        }
                    }

                    StudyPlan studyPlan = studentResponse.getStudyPlan();
                    if (studyPlan != null){
                        planText.setText(studyPlan.getDescribe() == null ? "" : studyPlan.getDescribe());
                        taskEdit.setText(studyPlan.getTask_text() == null ? "" : studyPlan.getTask_text());
                        // A non-empty requirements string shows planLayout even when subject is
                        // not "1"; an empty or null one hides it even when subject is "1".
                        if (studyPlan.getRequirements() != null && !"".equals(studyPlan.getRequirements())){
                            planLayout.setVisibility(View.VISIBLE);
                            requirementText.setText(studyPlan.getRequirements());
                        }else {
                            planLayout.setVisibility(View.GONE);
                        }
                        // Server images are appended as URL items with their ids, so submit can
                        // later report each one's del_flag. The thumbnails are rebuilt only when
                        // the plan carries an image list.
                        if (studyPlan.getTaskImgs() != null){
                            for (TaskImg img : studyPlan.getTaskImgs()){
                                PhotoItem item = new PhotoItem();
                                item.setUrl(img.getPath());
                                item.setId(img.getId());
                                photos.add(item);
                            }
                            refreshPhotoViews();
                        }
                    }

                }
            } else {
                ToastUtil.showShortToast(StudentManagementActivity.this, studentResponse.getMessage());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_right_text:
                // Must be set before submitTask so the next 200 reply is treated as the submit
                // result.
                submitting = true;
                submitTask();
                break;
            case R.id.company_photo:
                hideKeyboard(addPhotoView);
                // The first listener passed to showPhotoPopup takes a photo with the camera; the
                // second opens the album.
                final ChoicePopup popup = new ChoicePopup(this);
                popup.showPhotoPopup(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popup.dismiss();
                                // Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted.
                                // Otherwise both are requested with code 1, and the camera is not
                                // opened by this tap. The popup is already dismissed in either
                                // case.
                                int hasCameraPermission = ContextCompat.checkSelfPermission(StudentManagementActivity.this,
                                        Manifest.permission.CAMERA);
                                if (hasCameraPermission == PackageManager.PERMISSION_GRANTED
                                        && ActivityCompat.checkSelfPermission(StudentManagementActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    //有权限，调起相机拍照。
                                    cameraFile = new File(Environment.getExternalStorageDirectory(),
                                            UUID.randomUUID() + ".jpg");
                                    Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    Uri imageUri;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        imageUri = FileProvider.getUriForFile(StudentManagementActivity.this,
                                                "com.prinorex.myclock.provider", cameraFile);
                                        getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    } else {
                                        imageUri = Uri.fromFile(cameraFile);
                                    }

                                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    // The captured image is picked up in onActivityResult under
                                    // code 3002.
                                    startActivityForResult(getImageByCamera, 3002);
                                } else {
                                    // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                                    ActivityCompat.requestPermissions(StudentManagementActivity.this,
                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            1);
                                }
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int hasCameraPermission = ContextCompat.checkSelfPermission(StudentManagementActivity.this,
                                        Manifest.permission.CAMERA);
                                // Same permission rule as the camera branch. Here the popup is
                                // dismissed only when both permissions are held.
                                if (hasCameraPermission == PackageManager.PERMISSION_GRANTED
                                        && ActivityCompat.checkSelfPermission(StudentManagementActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    //有选择照片的权限，打开相册。
                                    popup.dismiss();
                                    // The cap of 3 is passed along with selectNum, the count of
                                    // images already shown. The static selection is cleared so
                                    // earlier picks do not carry over.
                                    AlbumActivity.maxSelectCount = 3;
                                    AlbumActivity.selectedImages.clear();
                                    int size = 0;
                                    if (photos != null && photos.size() > 0) {
                                        for (PhotoItem item : photos) {
                                            // Counts every item except server images flagged
                                            // deleted. For example, two server images with one
                                            // deleted, plus one camera capture, give size 2.
                                            if (item.getFile() == null && item.getUrl() != null && item.isDeleted()) {
                                                continue;
                                            } else {
                                                size++;
                                            }
                                        }
                                    }
                                    Intent intent = new Intent(StudentManagementActivity.this, AlbumActivity.class);
                                    intent.putExtra("selectNum", size);
                                    startActivityForResult(intent, 3001);
                                } else {
                                    // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                                    ActivityCompat.requestPermissions(StudentManagementActivity.this,
                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            1);
                                }
                            }
                        }
                );

                // Shows the popup at the bottom and dims the window. The dismiss listener restores
                // full opacity however the popup closes.
                popup.showAtLocation(addPhotoView, Gravity.BOTTOM, 0, 0);
                setWindowAlpha(0.4f);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1F);
                    }
                });
                break;
        }
    }
}
