/*
 * Edits the profile of the user whose id is stored under "id": nickname, birthday, sex, school
 * (unit), work and a round cropped avatar, then sends it to the update endpoint. The int extra
 * "how" sets the mode. With 1, loadUserInfo fetches the current profile, and messageHandler fills
 * the views and caches fields in preferences. Any other value starts with empty fields for a first
 * fill-in. The avatar passes through a chain of results: the album (request 101) hands its first
 * image to the system crop activity (1001), whose output file at photoUri is Base64-encoded into
 * fileList. submitUserInfo sends the views, sex and fileList, and onMessage handles the reply.
 */
package com.prinorex.myclock.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.photo.AlbumActivity;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;
import com.prinorex.myclock.util.app.wheelview.CustomDatePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyDataActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Target file of the crop step. It is set before the crop activity starts and read again when
     * its 1001 result arrives, so it is saved and restored across recreation.
     */
    private Uri photoUri;
    private CustomDatePicker datePicker;
    private LinearLayout headContainer;
    private ImageView headLeftImage;
    private TextView headText;
    private TextView headRightText;
    private ImageView headImage;
    private EditText nameEdit;
    private TextView birthdayText;
    private TextView schoolText;
    private EditText professionEdit;

    private LinearLayout maleLine;
    private LinearLayout femaleLine;
    private ImageView maleImage;
    private ImageView femaleImage;
    private TextView maleText;
    private TextView femaleText;
    private LinearLayout avatarLayout;

    /**
     * Copied from the int extra "how" in onCreate. 1 means editing an existing profile. Any other
     * value (default 0) means the first fill-in, which blocks the back button and opens
     * HomeActivity after saving.
     */
    int mode=0;
    /**
     * Sent as-is in the update request; setGender keeps it at "0" or "1" in step with the radio
     * images.
     */
    private String sex = "0";
    /**
     * Stays null until a crop finishes, so a submit without a new avatar sends a null file list;
     * each crop replaces it with a one-element list.
     */
    private List<Base64FileParam> fileList= null;

    /**
     * 隐藏键盘
     * **/
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when the input method reports being active; v only supplies
        // the window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    /**
     * 设置性别
     * **/
    private void setGender(int type) {
        // Type 0 marks male and 1 female, swapping the highlight colour and the radio images; any
        // other value changes nothing, sex included.
        if(type == 0) {
            maleText.setTextColor(0xFF2299CC);
            femaleText.setTextColor(0xFF666666);
            maleImage.setImageResource(R.mipmap.yes_radiobutton);
            femaleImage.setImageResource(R.mipmap.no_radiobutton);
            sex = "0";
        } else if(type == 1) {
            maleText.setTextColor(0xFF666666);
            femaleText.setTextColor(0xFF2299CC);
            maleImage.setImageResource(R.mipmap.no_radiobutton);
            femaleImage.setImageResource(R.mipmap.yes_radiobutton);
            sex = "1";
        }
    }
    /**
     * Handles the reply to loadUserInfo. It dismisses the progress dialog first, shows toasts for
     * the listed message codes, and fills the form only when obj is a TUserInfoResponse with
     * server code "200".
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(MyDataActivity.this, "");
                    break;
                case 292:
                    // Only a String payload is shown; obj is cleared afterwards, so the response
                    // branch below cannot match it.
                    if(msg.obj != null && msg.obj instanceof String)
                        ToastUtil.showShortToast(MyDataActivity.this, (String)msg.obj);
                    msg.obj = null;
                    break;
                case 293:
                    if(msg.obj != null && msg.obj instanceof String)
                        ToastUtil.showShortToast(MyDataActivity.this, (String)msg.obj);
                    msg.obj = null;
                    break;
                case 294:
                    ToastUtil.showShortToast(MyDataActivity.this, "");
                    break;
                default:
                    break;
            }

            // Runs whatever msg.what is: any message whose obj is a TUserInfoResponse is applied
            // here.
            if (null != msg && msg.obj instanceof TUserInfoResponse) {
                  /**用户个人信息**/
                TUserInfoResponse response=(TUserInfoResponse)msg.obj;
                if ("200".equals(response.getServerCode())) {
                    nameEdit.setText(response.getNick_name());
                    schoolText.setText(response.getUnit_name());
                    professionEdit.setText(response.getWork());
                    birthdayText.setText(response.getBirthday());
                    schoolText.setText(response.getUnit_name());
                    // The unit id rides on the view's tag so submitUserInfo can send it alongside
                    // the shown name.
                    schoolText.setTag(response.getUnit_id());
                    // With no image path the default head picture is shown. With a path, Glide
                    // crops the image to a circle and falls back to that picture on a load error.
                    if(response.getImg_path()!=null){
                        Glide.with(MyDataActivity.this)
                                .load(response.getImg_path())
                                .error(R.mipmap.head_photo_img1)
                                .transform(new BitmapTransformation[] {new CircleImageTransform(MyDataActivity.this)})
                                .into(headImage);
                        PreferencesUtil.putString(MyDataActivity.this,"headpath",response.getImg_path());
                    }else {
                        headImage.setImageResource(R.mipmap.head_photo_img1);
                    }
                    // Only "1" selects female; null or any other value falls back to male.
                    if("1".equals(response.getSex())){
                        setGender(1);
                    }else {
                        setGender(0);
                    }
                    // Caches profile fields in preferences under fixed keys; the numeric fields
                    // are concatenated with "" so they are stored as strings.
                    PreferencesUtil.putString(MyDataActivity.this,"name",response.getNick_name());
                    PreferencesUtil.putString(MyDataActivity.this,"school",response.getUnit_name());
                    PreferencesUtil.putString(MyDataActivity.this,"schoolid",response.getUnit_id());
                    PreferencesUtil.putString(MyDataActivity.this,"headpath",response.getImg_path());
                    PreferencesUtil.putString(MyDataActivity.this,"evalua",response.getStar()+"");
                    PreferencesUtil.putString(MyDataActivity.this,"intager",response.getAccumulate_points()+"");
                    PreferencesUtil.putString(MyDataActivity.this,"wanzi",response.getWanzi()+"");

                    
                } else {
                    ToastUtil.showShortToast(MyDataActivity.this, response.getMessage());
                }
            }
        }
    };

    /**
     * 初始化控件
     * **/
    private void initViews(){
        headContainer = (LinearLayout)findViewById(R.id.head);
        // The shared title bar is inflated separately and added into the head container; its right
        // text works as the submit button through onClick.
        View head = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImage = (ImageView)head.findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) head.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        headRightText = (TextView)head.findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setOnClickListener(this);
        headRightText.setText("");
        headRightText.setTextColor(0xFF2299CC);
        headContainer.addView(head);
        headImage = (ImageView)findViewById(R.id.head_my_img);
        nameEdit = (EditText)findViewById(R.id.name);
        birthdayText = (TextView)findViewById(R.id.birthday);
        schoolText = (TextView)findViewById(R.id.school);
        schoolText.setOnClickListener(this);
        professionEdit = (EditText)findViewById(R.id.profees);
        maleLine = (LinearLayout)findViewById(R.id.male_line);
        femaleLine = (LinearLayout)findViewById(R.id.female_line);
        maleImage = (ImageView)findViewById(R.id.male_img);
        femaleImage = (ImageView)findViewById(R.id.female_img);
        maleText = (TextView)findViewById(R.id.male_text);
        femaleText = (TextView)findViewById(R.id.female_text);
        avatarLayout = (LinearLayout)findViewById(R.id.head_layout);
        avatarLayout.setOnClickListener(this);
        maleLine.setOnClickListener(this);
        femaleLine.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
    }
    /**
     * 初始化datePicker
     * **/
    private void initDatePicker() {
        // The current moment in yyyy-MM-dd HH:mm form is passed as the picker's last argument; the
        // part before the space is the date the picker opens at.
        String beginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // The tag keeps this start date. Choosing a date only changes the text, so the picker
        // reopens at today's date each time.
        birthdayText.setTag(beginTime.split(" ")[0]);
        // 通过日期字符串初始化日期，格式是yyyy-MM-dd HH:mm
        datePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker hands back date and time; only the part before the space goes into
                // the birthday text.
                birthdayText.setText(time.split(" ")[0]);
            }
        }, "", beginTime);
        datePicker.showSpecificTime(false);
        datePicker.setIsLoop(false);
    }

    /**获取用户信息**/
    private void loadUserInfo() {
        // The stored "id" is sent as both user_id and self_id; the reply goes to messageHandler,
        // which closes this progress dialog.
        ProgressDialogUtil.showCustomProgress(this, null);
        TUserInfoRequest request=new TUserInfoRequest();
        request.setUser_id(PreferencesUtil.getString(this,"id"));
        request.setSelf_id(PreferencesUtil.getString(this,"id"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.USER_INFO, request);
    }
    /**修改或提交用户信息**/
    private void submitUserInfo() {
        // Shows a progress dialog with its own message during the upload; onMessage dismisses it.
        ProgressDialogUtil.showCustomProgress(this, "\u6b63\u5728\u4e0a\u4f20\u6570\u636e...");
        TUserInfoRequest request=new TUserInfoRequest();
        request.setUser_id(PreferencesUtil.getString(this,"id"));
        request.setSelf_id(PreferencesUtil.getString(this,"id"));
        // Text fields are trimmed. The birthday is whatever the text shows, so it is empty if
        // nothing was loaded or picked.
        request.setNick_name(nameEdit.getText().toString().trim());
        request.setBirthday(birthdayText.getText().toString().trim());
        request.setSex(sex);
        request.setUnit_name(schoolText.getText().toString().trim());
        // The tag is null until a profile load or a school pick sets it.
        request.setUnit_id((String) schoolText.getTag());
        request.setFileList(fileList);
        request.setWork(professionEdit.getText().toString().trim());
        // The reply goes through the inherited handler, not messageHandler, so the form-filling
        // branch there does not run for it.
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.UPDATE_USER_INFO, request);
    }
    /**
     * 重写onMessage()方法获取从服务器返回的数据
     * **/
    @Override
    public void onMessage(Message msg) {
        // Handles the update reply; the progress dialog is closed whatever the outcome.
        ProgressDialogUtil.dismissProgress();
        if (null != msg && msg.obj instanceof TUserInfoResponse) {
            TUserInfoResponse response=(TUserInfoResponse)msg.obj;
            if ("200".equals(response.getServerCode())) {
                // In edit mode a success caches the new name and avatar path and closes. In first
                // fill-in mode it also opens HomeActivity and sets the "isLogin" flag before
                // closing.
                if (mode==1) {
                    ToastUtil.showShortToast(this, "\u8d44\u6599\u66f4\u65b0\u6210\u529f");
                    PreferencesUtil.putString(this,"name",response.getNick_name());
                    PreferencesUtil.putString(MyDataActivity.this,"headpath",response.getImg_path());
                    finish();
                }else {
                    startActivity(new Intent(this,HomeActivity.class));
                    PreferencesUtil.putBoolean(this, "isLogin", true);
                    ToastUtil.showShortToast(this, "\u8d44\u6599\u66f4\u65b0\u6210\u529f");
                    PreferencesUtil.putString(this,"name",response.getNick_name());
                    PreferencesUtil.putString(MyDataActivity.this,"headpath",response.getImg_path());
                    finish();
                }
            } else {
                // On a non-200 code the server message is shown and the screen stays open for
                // another try.
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    /**
     * 重写返回值方法获取数据
     * **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 to 3 return text edits with result code 200, 101 is the album and 1001
        // is the crop.
        switch (requestCode) {
            case 1:
                String text = "";
                // Only result code 200 applies; with a null intent the name is then set to an
                // empty string.
                if (resultCode == 200) {
                    if (data != null) {
                        text = data.getStringExtra("result");
                    }
                    nameEdit.setText(text);
                }
                break;
            case 2:
                String text2 = "";
                String id = "";
                if (resultCode == 200) {
                    if (data != null) {
                        text2 = data.getStringExtra("result");
                        // School results carry the name in "result" and the id in "result2"; the
                        // id goes to the tag for submitUserInfo.
                        id = data.getStringExtra("result2");
                    }
                    schoolText.setText(text2);
                    schoolText.setTag(id);
                }
                break;
            case 3:
                String text3 = "";
                if (resultCode == 200) {
                    if (data != null) {
                        text3 = data.getStringExtra("result");
                    }
                    professionEdit.setText(text3);
                }
                break;
            case 101:
                if(resultCode == 102) {
                    // The album reports its choice through the static selectedImages list, which
                    // onClick clears before opening it; an empty list ends here without cropping.
                    if (AlbumActivity.selectedImages == null || AlbumActivity.selectedImages.size() == 0) {
                        return;
                    }

                    // Crop output goes to a new file in external storage named by the current
                    // milliseconds, so each crop gets its own path; photoUri remembers it for the
                    // 1001 result.
                    String tempFilePath = "file://" + Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + ".jpg";
                    photoUri = Uri.parse(tempFilePath);

                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // The first selected image is passed as a URI from BitmapUtil, and the crop
                    // activity is granted read permission on it.
                    intent.setDataAndType(BitmapUtil.getUriForFile(this, new File(AlbumActivity.selectedImages.get(0).getPath())), "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("crop", "true");
                    // Asks for a square 1:1 crop scaled to 300 by 300 pixels, written as JPEG to
                    // photoUri instead of being returned in the intent.
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 300);
                    intent.putExtra("outputY", 300);
                    intent.putExtra("return-data", false);// 在onActivityResult中不回调Bitmap对象
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                    startActivityForResult(intent, 1001);
                }
                break;
            case 1001: // 裁剪头像返回
                // Any result except cancel counts as done, and the file at photoUri is then shown
                // and encoded.
                if(resultCode != Activity.RESULT_CANCELED) {
                    /**显示裁剪后的头像并准备上传数据**/
                    Glide.with(MyDataActivity.this)
                            .load(photoUri.getPath())
                            .transform(new BitmapTransformation[] {new CircleImageTransform(MyDataActivity.this)})
                            .error(R.mipmap.ic_launcher)
                            .skipMemoryCache(true)
                            .into(headImage);
                    // The cropped file is decoded and re-encoded as PNG Base64 under a name of
                    // current milliseconds plus ".png". A new list replaces any earlier crop, so
                    // only the latest avatar is uploaded.
                    Bitmap photo =BitmapFactory.decodeFile(photoUri.getPath());
                    fileList= new ArrayList<Base64FileParam>();
                    Base64FileParam fileParam=new Base64FileParam();
                    fileParam.setFile_name(System.currentTimeMillis()+".png");
                    fileParam.setBase64CodeStr(BitmapUtil.bitmapToBase64(photo, Bitmap.CompressFormat.PNG));
                    fileList.add(fileParam);
                }
                break;
        }
    }

    /**
     * 重写单击事件的接口方法
     * **/
    @Override
    public void onClick(View v) {
        //手机震动
        Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        // Every click vibrates for 80 ms before it is dispatched.
        vibrator.vibrate(80);

        switch (v.getId()){
            case R.id.head_layout:
                hideKeyboard(avatarLayout);
                // Without write-storage permission this tap only requests it (code 1) and does not
                // open the album.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }else {
                    // Single-image pick; the static selection is cleared so the 101 result cannot
                    // reuse images from an earlier visit.
                    AlbumActivity.maxSelectCount = 1;
                    AlbumActivity.selectedImages.clear();
                    Intent intent1=new Intent(this,AlbumActivity.class);
                    intent1.putExtra("selectNum",0);
                    startActivityForResult(intent1, 101);
                }
                break;
            case R.id.male_line:
                setGender(0);
                break;
            case R.id.female_line:
                setGender(1);
                break;
            case R.id.birthday:
                hideKeyboard(birthdayText);
                // Opens at the date kept in the tag, which initDatePicker sets.
                datePicker.show((String) birthdayText.getTag());
                break;
            case R.id.school:
                // The school chooser gets "how" as the String "2" and answers on request code 2.
                Intent intent2 = new Intent(this, EditLayoutActivity.class);
                intent2.putExtra("how", "2");
                startActivityForResult(intent2, 2);
                break;
            case R.id.head_left_img:
                // In edit mode, back goes to HomeActivity. In first fill-in mode it only shows a
                // toast, so the user cannot leave this way.
                if (mode==1) {
                    startActivity(new Intent(this,HomeActivity.class));
                    finish();
                }else {
                    ToastUtil.showShortToast(this,"\u4e3a\u4e86\u66f4\u597d\u7684\u4e3a\u60a8\u670d\u52a1\uff0c\u8bf7\u5148\u5b8c\u6210\u4e2a\u4eba\u4fe1\u606f");
                }
                break;
            case R.id.head_right_text:
                submitUserInfo();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoUri must survive recreation while the crop activity is in front, or the 1001 result
        // would have no file path.
        outState.putParcelable("photoUri", photoUri);
    }

    /**
     * 生命周期
     * **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before the views are built so a pending crop result can still find its
            // file.
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_my_data);
        initViews();
        initDatePicker();
        // mode is read after the views and picker are set up, and only mode 1 triggers the profile
        // load.
        mode = getIntent().getIntExtra("how", 0);
        if (mode == 1) {
            loadUserInfo();
        }
    }

}
