/*
 * Shows and submits a résumé form with two ID card photos, personal fields, a native place picked
 * from three-level area data, two open/hide choices and up to three extra photos. On create it
 * restores pending camera files, binds the views, requests an OCR access token, builds the date
 * picker, asks the server for the stored résumé and parses the bundled area.json. Server replies
 * arrive in dispatchMessage, which fills the form from a BasicDataResponse or closes after a
 * successful UserResumeResponse. Camera and album results return through onActivityResult, keyed
 * by request codes 1002, 1003, 3001 and 3002. Choices are kept in view tags, and the header's
 * right text validates them and sends everything from a worker thread.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.CompanyImage;
import com.dordario.alarmclock.entites.ext.CompanyImg;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.request.UserResumeRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.UserResumeResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.AppUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.view.and.ChoicePopup;
import com.prinorex.myclock.view.and.bean.MyBasicData;
import com.prinorex.myclock.view.and.photo.AlbumActivity;
import com.prinorex.myclock.view.and.photo.PhotoItem;
import com.prinorex.myclock.view.and.ui.BrowsePhotoActivity;
import com.prinorex.myclock.view.and.ui.PhotoList;
import com.prinorex.myclock.view.and.wheelview.WheelDatePicker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state is split between fields and view tags: sexManLayout's tag holds the sex code,
 * openLayout1 and openLayout3 tags hold the two open/hide codes, and birthdayText's tag holds the
 * date the picker opens on.
 */
public class sMyResumeIdCartActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImg;
    private TextView  headTitleText;
    private TextView headRightText;

    private ImageView photoOneImg;
    private ImageView photoTwoImg;
    private TextView nameText;
    private LinearLayout sexManLayout;
    private ImageView manImg;
    private LinearLayout sexWomanLayout;
    private ImageView womanImg;
    private TextView birthdayText;
    private EditText heightEdit;
    private EditText weightEdit;
    private EditText introduceEdit;

    private LinearLayout photoContainer;
    private ImageView addPhotoBtn;

    /**
     * Extra photos of three kinds: a File set means a camera capture, a URL set means an image
     * already on the server, and neither means an album pick read from getPath(). It is created in
     * onCreate before requestBasicData, because dispatchMessage appends server images to it.
     */
    private ArrayList<PhotoItem> photoList;

    /**
     * Target file for the front-side capture (request 1002), and the image OCR reads. It is set to
     * null when the capture is cancelled, so submit uploads only a completed capture.
     */
    private File frontFile;
    /**
     * Target file for the back-side capture (request 1003), reset to null on cancel in the same
     * way as frontFile.
     */
    private File backFile;

    /**
     * Set by the access-token callback in onCreate. Until it is true, a front photo is shown but
     * not sent to OCR, so a capture finished before the token arrives skips recognition.
     */
    private boolean ocrReady = false;

    /**
     * Built once in initYearPicker and reopened on each tap of birthdayText.
     */
    private WheelDatePicker yearPicker;

    private EditText idCardEdit;
    private TextView nativePlaceText;
    private EditText nowAddressEdit;

    /**
     * Tag "0" or "1" is sent as is_open1. It is set by taps on jz_layout or qz_layout, or by
     * server data, and it starts at "0" in bindViews.
     */
    private LinearLayout openLayout1;
    private LinearLayout hideLayout1;
    private ImageView openIcon1;
    private ImageView hideIcon1;

    /**
     * Same scheme as openLayout1, for is_open3, driven by jz_layout1 and qz_layout1.
     */
    private LinearLayout openLayout3;
    private LinearLayout hideLayout3;
    private ImageView openIcon3;
    private ImageView hideIcon3;

    /**
     * Three parallel lists for the area picker: index i is a province, cityList.get(i) holds its
     * cities, and districtList.get(i).get(j) holds the districts of city j. loadAreaData fills
     * them in matching order, which the picker's positions depend on.
     */
    private ArrayList<MyBasicData> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<MyBasicData.MyBasicData2>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<MyBasicData.MyBasicData1>>> districtList = new ArrayList<>();

    /**
     * Hides the soft keyboard for the window holding the given view, only when the input method
     * reports that it is active.
     */
    private void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(view.getWindowToken() , 0 );
        }
    }

    /**
     * Rebuilds the photo strip from photoList. Each visible item gets a delete button and a tap
     * that opens the browser. The add button is hidden once three items are visible.
     */
    private void showPhotos(){
        // Clears the strip first so repeated calls do not duplicate items. An empty or null list
        // leaves the strip empty and does not change the add button's visibility.
        photoContainer.removeAllViews();
        if (photoList != null && photoList.size() > 0) {
            // Counts only items that are actually added to the strip, so server images flagged
            // deleted do not use up a slot.
            int showPhotoSize=0;
            for (int i = 0; i < photoList.size(); i++) {
                final View itemView = LayoutInflater.from(this).inflate(R.layout.photo_img_view, null);
                final ImageView photoImg = (ImageView) itemView.findViewById(R.id.photo_img);
                // Camera capture: shown from its File.
                if(photoList.get(i).getFile()!=null){
                    Glide.with(this)
                            .load(photoList.get(i).getFile())
                            .placeholder(R.mipmap.plugin_camera_no_pictures)
                            .error(R.mipmap.error_img)
                            .into(photoImg);
                    showPhotoSize++;

                    ImageView deletePhotoImg = (ImageView) itemView.findViewById(R.id.delect_photo);
                    final PhotoItem photoItem = photoList.get(i);
                    // Deleting a local photo removes it from photoList, so it is never uploaded.
                    // The add button reappears without recounting, since removing one item always
                    // leaves a free slot.
                    deletePhotoImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            photoContainer.removeView(itemView);
                            photoList.remove(photoItem);
                            addPhotoBtn.setVisibility(View.VISIBLE);
                        }
                    });
                    photoContainer.addView(itemView);
                }else{
                    // Server image: shown from its URL, and skipped while it is flagged deleted.
                    if(photoList.get(i).getUrl()!=null){
                        if(!photoList.get(i).isDeleted()){
                            Glide.with(this)
                                    .load(photoList.get(i).getUrl())
                                    .placeholder(R.mipmap.plugin_camera_no_pictures)
                                    .error(R.mipmap.error_img)
                                    .into(photoImg);
                            showPhotoSize++;

                            ImageView deletePhotoImg = (ImageView) itemView.findViewById(R.id.delect_photo);
                            final PhotoItem photoItem = photoList.get(i);
                            // Server images are only flagged, not removed, because submit must
                            // still send their id with del_flag "1" so the server drops them.
                            deletePhotoImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    photoContainer.removeView(itemView);
                                    photoItem.setDeleted(true);
                                    addPhotoBtn.setVisibility(View.VISIBLE);
                                }
                            });
                            photoContainer.addView(itemView);
                        }
                    }else{
                        // Album pick: neither File nor URL, so the image is loaded from its path.
                        File file = new File(photoList.get(i).getPath());
                        Glide.with(this)
                                .load(file)
                                .placeholder(R.mipmap.plugin_camera_no_pictures)
                                .error(R.mipmap.error_img)
                                .into(photoImg);
                        showPhotoSize++;

                        ImageView deletePhotoImg = (ImageView) itemView.findViewById(R.id.delect_photo);
                        final PhotoItem photoItem = photoList.get(i);
                        deletePhotoImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                photoContainer.removeView(itemView);
                                photoList.remove(photoItem);
                                addPhotoBtn.setVisibility(View.VISIBLE);
                            }
                        });
                        photoContainer.addView(itemView);
                    }

                }

                // Every thumbnail opens BrowsePhotoActivity with the whole photoList, including
                // entries hidden as deleted.
                photoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhotoList photoBean = new PhotoList();
                        photoBean.setPhotos(photoList);
                        Intent intentPre = new Intent(sMyResumeIdCartActivity.this, BrowsePhotoActivity.class);
                        intentPre.putExtra("photoBean", photoBean);
                        startActivity(intentPre);
                    }
                });
            }
            // Example: two camera shots and one non-deleted server image give showPhotoSize 3, so
            // the add button is hidden. The same list with the server image deleted gives 2, and
            // the button stays visible.
            if(showPhotoSize < 3){
                addPhotoBtn.setVisibility(View.VISIBLE);
            }else{
                addPhotoBtn.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Looks up every view and sets this activity as the click handler for all tappable items, so
     * onClick dispatches by view id. It must run before any other setup that touches these fields.
     */
    private void bindViews(){
        headLeftImg=(ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headTitleText=(TextView)findViewById(R.id.head_text);
        headTitleText.setVisibility(View.VISIBLE);
        headTitleText.setText("");
        headRightText=(TextView)findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setText("");
        headRightText.setOnClickListener(this);
        photoOneImg=(ImageView)findViewById(R.id.photo_one);
        photoOneImg.setOnClickListener(this);
        photoTwoImg=(ImageView)findViewById(R.id.photo_two);
        photoTwoImg.setOnClickListener(this);
        nameText=(TextView)findViewById(R.id.name_e);
        // sexManLayout gets no tag here, so submit refuses until a sex is tapped or loaded from
        // the server.
        sexManLayout=(LinearLayout)findViewById(R.id.sex_man_layout);
        sexManLayout.setOnClickListener(this);
        manImg=(ImageView)findViewById(R.id.man);
        sexWomanLayout=(LinearLayout)findViewById(R.id.sex_woman_layout);
        sexWomanLayout.setOnClickListener(this);
        womanImg=(ImageView)findViewById(R.id.woman);
        birthdayText=(TextView)findViewById(R.id.years);
        birthdayText.setOnClickListener(this);
        heightEdit=(EditText)findViewById(R.id.height_e);
        weightEdit=(EditText) findViewById(R.id.weight_e);
        introduceEdit=(EditText)findViewById(R.id.message_e);
        photoContainer=(LinearLayout) findViewById(R.id.img_layout);
        addPhotoBtn=(ImageView) findViewById(R.id.add_photo);
        addPhotoBtn.setOnClickListener(this);

        idCardEdit=(EditText)findViewById(R.id.id_card);
        nativePlaceText=(TextView)findViewById(R.id.jiguan_text);
        nativePlaceText.setOnClickListener(this);
        nowAddressEdit=(EditText)findViewById(R.id.now_address);

        openLayout1=(LinearLayout)findViewById(R.id.jz_layout);
        // Both open/hide choices start as "0", so a form never loaded from the server still sends
        // a valid code.
        openLayout1.setTag("0");
        openLayout1.setOnClickListener(this);
        openIcon1 = (ImageView) findViewById(R.id.jz_img);
        hideLayout1 = (LinearLayout) findViewById(R.id.qz_layout);
        hideLayout1.setOnClickListener(this);
        hideIcon1 = (ImageView) findViewById(R.id.qz_img);

        openLayout3=(LinearLayout)findViewById(R.id.jz_layout1);
        openLayout3.setTag("0");
        openLayout3.setOnClickListener(this);
        openIcon3 = (ImageView) findViewById(R.id.jz_img1);
        hideLayout3 = (LinearLayout) findViewById(R.id.qz_layout1);
        hideLayout3.setOnClickListener(this);
        hideIcon3 = (ImageView) findViewById(R.id.qz_img1);

    }

    /**
     * Starts the birthday picker on today's date. The pattern "yyyy-MM-dd HH:mm" is split at the
     * space to keep only the "yyyy-MM-dd" part, both for the initial tag and for each selection,
     * and time selection is turned off.
     */
    private void initYearPicker(){
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String date = sDateFormat.format(new Date());
        birthdayText.setTag(date.split(" ")[0]);
        yearPicker = new WheelDatePicker(this, new WheelDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String time) {
                // The tag is updated along with the text, so the next show() reopens on the last
                // chosen date.
                birthdayText.setText(time.split(" ")[0]);
                birthdayText.setTag(time.split(" ")[0]);
            }
        },"",date);
        yearPicker.setCyclic(false);
        yearPicker.setShowTime(false);
    }

    /**
     * Builds a new three-level picker on each tap from the parallel lists filled by loadAreaData.
     * Picking positions i, j and k writes "province-city-district" into nativePlaceText.
     */
    private void showAreaPicker(){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx =provinceList.get(options1).getName()
                        + "-" +cityList.get(options1).get(option2).getName()
                        + "-" +districtList.get(options1).get(option2).get(options3).getName();
                nativePlaceText.setText(tx);//选中的值
            }
        })
                .setTitleText("")
                .setSubmitColor(0xFF3377FF)
                .setCancelColor(0xFF3377FF)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(provinceList,cityList,districtList);//三级选择器
        pvOptions.show();

    }

    /**
     * Reads area.json, parses it into provinces, then copies each province's cities and each
     * city's districts into the lists at the same indices.
     */
    private void loadAreaData(){
        String data = readAssetFile(this,"area.json");

        provinceList = parseAreaList(data);
        for (int i = 0; i < provinceList.size(); i++) {
            ArrayList<MyBasicData.MyBasicData2> city = new ArrayList<>();
            ArrayList<ArrayList<MyBasicData.MyBasicData1>> district = new ArrayList<>();
            for (int j = 0; j < provinceList.get(i).getChildList().size(); j++) {
                city.add(provinceList.get(i).getChildList().get(j));


                ArrayList<MyBasicData.MyBasicData1> childs = new ArrayList<>();
                // A city with a null or empty district list gets one blank MyBasicData1. This
                // keeps districtList.get(i).get(j) non-empty for the picker. Example: a province
                // with cities A and B, where only A has districts d1 and d2, yields district lists
                // [[d1,d2],[blank]].
                if(provinceList.get(i).getChildList().get(j).getChildList()!=null && provinceList.get(i).getChildList().get(j).getChildList().size()!=0){
                    childs.addAll(provinceList.get(i).getChildList().get(j).getChildList());
                }else{
                    childs.add(new MyBasicData.MyBasicData1());
                }
                district.add(childs);


            }
            cityList.add(city);
            districtList.add(district);
        }

    }

    /**
     * Shows a progress dialog and asks for the stored résumé of the user id saved in preferences.
     * The reply comes back through messageHandler to dispatchMessage, which dismisses the dialog.
     */
    private void requestBasicData(){
        ProgressDialogUtil.showCustomProgress(this, null);
        BasicDataRequest request = new BasicDataRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getResumeUrl, request);

    }

    /**
     * Joins every line of an asset without line breaks, which is harmless for JSON. On an
     * IOException it logs and returns whatever was read so far.
     */
    public String readAssetFile(Context context, String FileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(FileName)));
            String line ;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Expects a JSON array of province objects and maps each one to MyBasicData with Gson. Any
     * parse failure is logged, and the provinces mapped so far are returned, so the picker may end
     * up with fewer or no entries.
     */
    public ArrayList<MyBasicData> parseAreaList(String json){
        ArrayList<MyBasicData> areaList = new ArrayList<>();
        try {
            JSONArray jsonArray= new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                areaList.add(gson.fromJson(jsonObject.toString(), MyBasicData.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areaList;
    }

    /**
     * Handles both server replies on the handler. The progress dialog is dismissed first,
     * whichever reply arrives.
     */
    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        // Save reply: code "200" shows the message and closes the screen. Any other code shows the
        // message and keeps the form for another try.
        if(msg!=null&&msg.obj instanceof UserResumeResponse){
            UserResumeResponse response = (UserResumeResponse) msg.obj;
            if("200".equals(response.getServerCode())){
                ToastUtil.showShortToast(this,response.getMessage());
                finish();
            }else{
                ToastUtil.showShortToast(this,response.getMessage());
            }
        }

        // Load reply: on "200" the form is prefilled from userInfo, field by field, and only where
        // a value is present, so missing fields keep their defaults.
        if(msg!=null&&msg.obj instanceof BasicDataResponse){
            BasicDataResponse response = (BasicDataResponse) msg.obj;
            if("200".equals(response.getServerCode())){

                if(response!=null){
                    if(response.getUserInfo()!=null){
                        UserInfo userInfo = response.getUserInfo();
                        if(userInfo.getId_card_img1()!=null&&!"".equals(userInfo.getId_card_img1())){
                            Glide.with(this)
                                    .load(userInfo.getId_card_img1())
                                    .placeholder(R.mipmap.error_img)
                                    .error(R.mipmap.error_img)
                                    .into(photoOneImg);
                        }

                        if(userInfo.getId_card_img2()!=null&&!"".equals(userInfo.getId_card_img2())){
                            Glide.with(this)
                                    .load(userInfo.getId_card_img2())
                                    .placeholder(R.mipmap.error_img)
                                    .error(R.mipmap.error_img)
                                    .into(photoTwoImg);
                        }

                        if(userInfo.getReal_name()!=null){
                            nameText.setText(userInfo.getReal_name());
                        }
                        // Mirrors the sex taps in onClick: "0" selects man, and any other non-null
                        // value selects woman and stores "1".
                        if(userInfo.getSex()!=null){
                            if("0".equals(userInfo.getSex())){
                                hideKeyboard(sexManLayout);
                                sexManLayout.setTag("0");
                                manImg.setImageResource(R.mipmap.a111);
                                womanImg.setImageResource(R.mipmap.a110);
                            }else{
                                hideKeyboard(sexWomanLayout);
                                sexManLayout.setTag("1");
                                manImg.setImageResource(R.mipmap.a110);
                                womanImg.setImageResource(R.mipmap.a111);
                            }
                        }
                        if(userInfo.getId_card()!=null){
                            idCardEdit.setText(userInfo.getId_card());
                        }
                        if(userInfo.getBirthday()!=null){
                            birthdayText.setText(userInfo.getBirthday());
                        }
                        if(userInfo.getHeight()!=null){
                            heightEdit.setText(userInfo.getHeight());
                        }
                        if(userInfo.getWeight()!=null){
                            weightEdit.setText(userInfo.getWeight());
                        }
                        if(userInfo.getIntroduce()!=null){
                            introduceEdit.setText(userInfo.getIntroduce());
                        }
                        if(userInfo.getNative_place()!=null){
                            nativePlaceText.setText(userInfo.getNative_place());
                        }
                        if(userInfo.getBirthplace()!=null){
                            nowAddressEdit.setText(userInfo.getBirthplace());
                        }

                        // Mirrors the jz_layout and qz_layout taps: "0" puts b28 on the open icon,
                        // and any other value puts it on the hide icon and stores "1".
                        if(userInfo.getIs_open1()!=null){
                            if("0".equals(userInfo.getIs_open1())){
                                openIcon1.setImageResource(R.mipmap.b28);
                                hideIcon1.setImageResource(R.mipmap.b27);
                                openLayout1.setTag("0");
                            }else{
                                openIcon1.setImageResource(R.mipmap.b27);
                                hideIcon1.setImageResource(R.mipmap.b28);
                                openLayout1.setTag("1");
                            }
                        }
                        if(userInfo.getIs_open3()!=null){
                            if("0".equals(userInfo.getIs_open3())){
                                openIcon3.setImageResource(R.mipmap.b28);
                                hideIcon3.setImageResource(R.mipmap.b27);
                                openLayout3.setTag("0");
                            }else{
                                openIcon3.setImageResource(R.mipmap.b27);
                                hideIcon3.setImageResource(R.mipmap.b28);
                                openLayout3.setTag("1");
                            }
                        }

                    }
                    // Server images are appended as URL items with their ids and not deleted, so
                    // submit can later send their id with a delete flag. The strip is redrawn only
                    // when at least one image came back.
                    if(response.getUserImages()!=null&&response.getUserImages().size()>0){
                        for (CompanyImage companyImage : response.getUserImages()) {
                            PhotoItem photoItem = new PhotoItem();
                            photoItem.setUrl(companyImage.getImg_path());
                            photoItem.setId(companyImage.getId());
                            photoItem.setDeleted(false);
                            photoList.add(photoItem);
                        }
                        showPhotos();
                    }
                }
            }else{
                ToastUtil.showShortToast(this,response.getMessage());
            }
        }
    }

    /**
     * Results are matched by the request codes used in onClick. 1002 is the front ID side, 1003
     * the back side, 3001 the album and 3002 an extra camera photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera wrote into frontFile through EXTRA_OUTPUT, so no data comes in the intent. On
        // cancel the file reference is dropped, and submit skips the front image.
        if(requestCode==1002){
            if(resultCode!= RESULT_OK){
                frontFile = null;
                return;
            }
            Glide.with(this)
                    .load(frontFile)
                    .placeholder(R.mipmap.error_img)
                    .error(R.mipmap.error_img)
                    .into(photoOneImg);

            // OCR runs only once the access token has been obtained. The front side is sent with
            // direction detection on and image quality 20, and results fill only the fields they
            // carry.
            if(ocrReady){
                ProgressDialogUtil.showCustomProgress(this,"正在自动识别身份证信息...");
                IDCardParams param = new IDCardParams();
                param.setImageFile(frontFile);
                param.setIdCardSide("front");
                param.setDetectDirection(true);
                param.setImageQuality(20);
                OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                    @Override
                    public void onResult(IDCardResult result) {
                        ProgressDialogUtil.dismissProgress();
                        if(result.getName()!=null && !"".equals(result.getName())){
                            String name = result.getName().getWords();
                            if(name!=null){
                                nameText.setText(name);
                            }
                        }

                        if(result.getGender()!=null && !"".equals(result.getGender())){
                            String sex = result.getGender().getWords();
                            if(sex!=null&&!"".equals(sex)){
                                if("".equals(sex)){
                                    hideKeyboard(sexManLayout);
                                    sexManLayout.setTag("0");
                                    manImg.setImageResource(R.mipmap.a111);
                                    womanImg.setImageResource(R.mipmap.a110);
                                }else{
                                    hideKeyboard(sexWomanLayout);
                                    sexManLayout.setTag("1");
                                    manImg.setImageResource(R.mipmap.a110);
                                    womanImg.setImageResource(R.mipmap.a111);
                                }
                            }
                        }

                        // The OCR birthday is read as eight digits yyyyMMdd and rewritten as
                        // yyyy-MM-dd. Anything after the eighth character is ignored, and shorter
                        // values are skipped. The picker tag is not updated here.
                        if(result.getBirthday()!=null && !"".equals(result.getBirthday())){
                            String birth = result.getBirthday().getWords();
                            if(birth!=null&&birth.length()>=8){
                                String str1 = birth.substring(0,4);
                                String str2 = birth.substring(4,6);
                                String str3 = birth.substring(6,8);
                                String newTime = str1 + "-" + str2 + "-" + str3;
                                birthdayText.setText(newTime);
                            }
                        }

                        if(result.getIdNumber()!=null && !"".equals(result.getIdNumber())){
                            String number = result.getIdNumber().getWords();
                            if(number!=null){
                                idCardEdit.setText(number);
                            }
                        }
                    }
                    // On OCR failure the dialog closes and a toast asks the user to fill in the
                    // fields by hand. The photo stays set.
                    @Override
                    public void onError(OCRError error) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(sMyResumeIdCartActivity.this,"识别失败，需手动填写");
                    }
                });
            }
        }
        // Back side: only shown and kept for upload, with no OCR.
        if(requestCode==1003){
            if(resultCode!= RESULT_OK){
                backFile = null;
                return;
            }
            Glide.with(this)
                    .load(backFile)
                    .placeholder(R.mipmap.error_img)
                    .error(R.mipmap.error_img)
                    .into(photoTwoImg);
        }
        // The album reports success with result code 102 and hands its picks back through the
        // static AlbumActivity.selectedImages. They are copied into photoList and the shared list
        // is cleared, so later visits start empty.
        if(requestCode==3001){
            if(resultCode==102){
                if (AlbumActivity.selectedImages != null && AlbumActivity.selectedImages.size() > 0) {
                    for(PhotoItem photoItem : AlbumActivity.selectedImages){
                        photoList.add(photoItem);
                    }
                    AlbumActivity.selectedImages.clear();
                }
                showPhotos();
            }
        }

        // An extra camera photo becomes a File item. It is uploaded on submit and removed outright
        // if deleted.
        if(requestCode==3002){
            if(resultCode!= RESULT_OK){
                cameraFile = null;
                return;
            }
            PhotoItem photoItem = new PhotoItem();
            photoItem.setFile(cameraFile);
            photoList.add(photoItem);
            showPhotos();
        }

    }

    /**
     * Target file for an extra-photo capture (request 3002). Like frontFile and backFile, it is
     * saved in onSaveInstanceState.
     */
    private File cameraFile;

    /**
     * All taps of the views bound in bindViews arrive here and are dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        int requestCode;
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            // Submit: name, birthday and sex are checked on the UI thread first. Then a worker
            // thread builds the request, so image decoding and Base64 encoding do not block the
            // UI.
            case R.id.head_right_text:
                if(nameText.getText().toString()==null || "".equals(nameText.getText().toString())){
                    ToastUtil.showShortToast(this,"姓名不能为空");
                    nameText.requestFocus();
                    return;
                }

                if(birthdayText.getText().toString()==null || "".equals(birthdayText.getText().toString())){
                    ToastUtil.showShortToast(this,"出生年月日不能为空");
                    return;
                }

                // Only "0" or "1" pass, which means a sex must have been tapped or loaded.
                if(sexManLayout.getTag()==null || (!"0".equals(sexManLayout.getTag()) && !"1".equals(sexManLayout.getTag()))){
                    ToastUtil.showShortToast(this,"");
                    return;
                }
                ProgressDialogUtil.showCustomProgress(this, null);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UserResumeRequest request = new UserResumeRequest();
                        request.setUser_id(PreferencesUtil.getString(sMyResumeIdCartActivity.this,"id"));
                        request.setUser_name(nameText.getText().toString().trim());
                        request.setSex((String)sexManLayout.getTag());
                        request.setBirthday(birthdayText.getText().toString().trim());
                        request.setHeight(heightEdit.getText().toString().trim());
                        request.setWeight(weightEdit.getText().toString().trim());
                        request.setIntroduce(introduceEdit.getText().toString().trim());
                        request.setNative_place(nativePlaceText.getText().toString().trim());
                        request.setBirthplace(nowAddressEdit.getText().toString().trim());
                        request.setId_card(idCardEdit.getText().toString().trim());

                        request.setIs_open1((String)openLayout1.getTag());
                        request.setIs_open3((String)openLayout3.getTag());

                        // ID images are decoded through BitmapUtil.decodeBitmap with 600 and sent
                        // as Base64 PNG. Names are built from the current time in milliseconds, so
                        // two images encoded in the same millisecond get the same name.
                        if(frontFile!=null){
                            Bitmap bitmap1 = BitmapUtil.decodeBitmap(frontFile.getPath(),600);
                            Base64FileParam param = new Base64FileParam();
                            param.setFile_name(System.currentTimeMillis()+".png");
                            param.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap1, Bitmap.CompressFormat.PNG));
                            request.setId_card_img1(param);
                        }
                        if(backFile!=null){
                            Bitmap bitmap2 = BitmapUtil.decodeBitmap(backFile.getPath(),600);
                            Base64FileParam param2 = new Base64FileParam();
                            param2.setFile_name(System.currentTimeMillis()+".png");
                            param2.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap2, Bitmap.CompressFormat.PNG));
                            request.setId_card_img2(param2);
                        }


                        // Extra photos are sent in photoList order. New images (File or path)
                        // carry Base64 data decoded with 800. Server images carry only their id
                        // and del_flag, "1" when deleted and "0" otherwise.
                        if(photoList!=null && photoList.size()>0){
                            List<CompanyImg> list = new ArrayList<>();
                            for (PhotoItem photoItem : photoList) {
                                CompanyImg img = new CompanyImg();
                                if(photoItem.getFile()!=null){
                                    Bitmap bitmap = BitmapUtil.decodeBitmap(photoItem.getFile().getPath(),800);
                                    Base64FileParam param = new Base64FileParam();
                                    param.setFile_name(System.currentTimeMillis()+".png");
                                    param.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG));
                                    img.setImg_path(param);
                                }else{
                                    if(photoItem.getUrl()!=null){
                                        img.setId(photoItem.getId());
                                        img.setDel_flag(photoItem.isDeleted() ? "1":"0");
                                    }else{
                                        Bitmap bitmap = BitmapUtil.decodeBitmap(photoItem.getPath(),800);
                                        Base64FileParam param = new Base64FileParam();
                                        param.setFile_name(System.currentTimeMillis()+".png");
                                        param.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG));
                                        img.setImg_path(param);
                                    }
                                }
                                list.add(img);
                            }
                            request.setUser_imges(list);
                        }
                        // The reply reaches dispatchMessage as a UserResumeResponse.
                        TokenRequestSender.sendVerifiedRequest(sMyResumeIdCartActivity.this, messageHandler, ApiUrls.addUserResumeInfoUrl, request);
                    }
                }).start();
                break;
            // Both the camera and storage permissions must already be granted. Otherwise they are
            // requested with code 1, and the camera is not launched on this tap.
            case R.id.photo_one:
                if (ContextCompat.checkSelfPermission(sMyResumeIdCartActivity.this,
                        android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(sMyResumeIdCartActivity.this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // A fresh random file in external storage is used for each capture, so a
                    // retake never overwrites the previous shot.
                    frontFile = new File(Environment.getExternalStorageDirectory(),
                            UUID.randomUUID() + ".jpg");

                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri imageUri;
                    // From Android N, file URIs cannot be passed to other apps, so the file is
                    // shared through the FileProvider with read permission granted. Older versions
                    // pass the file URI directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(this, "com.prinorex.myclock.provider", frontFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        imageUri = Uri.fromFile(frontFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    requestCode=1002;

                    startActivityForResult(intent, requestCode);
                } else {
                    ActivityCompat.requestPermissions(sMyResumeIdCartActivity.this,
                            new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                break;

            // Same flow as photo_one, with backFile and request code 1003.
            case R.id.photo_two:
                if (ContextCompat.checkSelfPermission(sMyResumeIdCartActivity.this,
                        android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(sMyResumeIdCartActivity.this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    backFile = new File(Environment.getExternalStorageDirectory(),
                            UUID.randomUUID() + ".jpg");

                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(this, "com.prinorex.myclock.provider", backFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        imageUri = Uri.fromFile(backFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    requestCode=1003;

                    startActivityForResult(intent, requestCode);
                } else {
                    ActivityCompat.requestPermissions(sMyResumeIdCartActivity.this,
                            new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                break;

            // A sex tap stores its code on sexManLayout in both cases, and a111 goes on the chosen
            // icon and a110 on the other.
            case R.id.sex_man_layout:
                hideKeyboard(sexManLayout);
                sexManLayout.setTag("0");
                manImg.setImageResource(R.mipmap.a111);
                womanImg.setImageResource(R.mipmap.a110);
                break;
            case R.id.sex_woman_layout:
                hideKeyboard(sexWomanLayout);
                sexManLayout.setTag("1");
                manImg.setImageResource(R.mipmap.a110);
                womanImg.setImageResource(R.mipmap.a111);
                break;
            // Opens a popup with camera and album choices and dims the background to 0.4. The
            // dismiss listener restores full opacity, however the popup closes.
            case R.id.add_photo:
                final ChoicePopup choicePopup = new ChoicePopup(this);
                View.OnClickListener takePhotoClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        choicePopup.dismiss();
                        if (ContextCompat.checkSelfPermission(sMyResumeIdCartActivity.this,
                                android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(sMyResumeIdCartActivity.this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            cameraFile = new File(Environment.getExternalStorageDirectory(),
                                    UUID.randomUUID() + ".jpg");
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            Uri imageUri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                imageUri = FileProvider.getUriForFile(sMyResumeIdCartActivity.this, "com.prinorex.myclock.provider", cameraFile);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                imageUri = Uri.fromFile(cameraFile);
                            }
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intent, 3002);
                        } else {
                            ActivityCompat.requestPermissions(sMyResumeIdCartActivity.this,
                                    new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    }
                };
                View.OnClickListener mAlbumClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        choicePopup.dismiss();
                        // The album allows up to three picks. selectNum passes how many photos are
                        // already visible, counted the same way as in showPhotos (deleted server
                        // images excluded), so the album can limit new picks to the remaining
                        // slots.
                        AlbumActivity.maxSelectCount=3;
                        AlbumActivity.selectedImages.clear();
                        int newSize=0;
                        if (photoList != null && photoList.size() > 0) {
                            for(PhotoItem photoItem : photoList){
                                if(photoItem.getFile()!=null){
                                    newSize++;
                                }else{
                                    if(photoItem.getUrl()!=null){
                                        if(!photoItem.isDeleted()){
                                            newSize++;
                                        }
                                    }else{
                                        newSize++;
                                    }
                                }
                            }
                        }
                        Intent intent = new Intent(sMyResumeIdCartActivity.this, AlbumActivity.class);
                        intent.putExtra("selectNum", newSize);
                        startActivityForResult(intent, 3001);
                    }
                };
                choicePopup.showPhotoPopup(takePhotoClick, mAlbumClick);
                choicePopup.showAtLocation(addPhotoBtn, Gravity.BOTTOM, 0, 0);
                AppUtil.setBackgroundAlpha(0.4f, this);
                choicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        AppUtil.setBackgroundAlpha(1f, sMyResumeIdCartActivity.this);
                    }
                });
                break;

            // Open/hide pair 1: jz_layout stores "0" and qz_layout stores "1", with b28 on the
            // chosen icon and b27 on the other.
            case R.id.jz_layout:
                openIcon1.setImageResource(R.mipmap.b28);
                hideIcon1.setImageResource(R.mipmap.b27);
                openLayout1.setTag("0");
                break;

            case R.id.qz_layout:
                openIcon1.setImageResource(R.mipmap.b27);
                hideIcon1.setImageResource(R.mipmap.b28);
                openLayout1.setTag("1");
                break;

            // Open/hide pair 3, with the same scheme as pair 1.
            case R.id.jz_layout1:
                openIcon3.setImageResource(R.mipmap.b28);
                hideIcon3.setImageResource(R.mipmap.b27);
                openLayout3.setTag("0");
                break;

            case R.id.qz_layout1:
                openIcon3.setImageResource(R.mipmap.b27);
                hideIcon3.setImageResource(R.mipmap.b28);
                openLayout3.setTag("1");
                break;

            // Reopens the date picker on the date stored in the tag, which starts as today and
            // then follows each selection.
            case R.id.years:
                yearPicker.show((String) birthdayText.getTag());
                break;

            case R.id.jiguan_text:
                showAreaPicker();
                break;

            default:
                break;
        }
    }

    /**
     * The camera app can cause this activity to be destroyed while it runs. Saving the three
     * target files lets onActivityResult still find the captured image after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraFile", cameraFile);
        outState.putSerializable("frontFile", frontFile);
        outState.putSerializable("backFile", backFile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring before anything else means a pending capture result still has its target file.
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
            frontFile = (File) savedInstanceState.getSerializable("frontFile");
            backFile = (File) savedInstanceState.getSerializable("backFile");
        }
        getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
        setContentView(R.layout.s_activity_my_resume_idcart);
        bindViews();
        // The token request runs asynchronously. Until its callback sets ocrReady, front-side
        // photos skip recognition.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                ocrReady = true;
            }
            @Override
            public void onError(OCRError error) {
                ocrReady = false;
            }
        }, this);
        initYearPicker();
        // photoList must exist before requestBasicData, whose reply appends server images to it.
        // The area data is loaded after the request is sent, while that request is still pending.
        photoList = new ArrayList<>();
        requestBasicData();
        loadAreaData();
    }



}
