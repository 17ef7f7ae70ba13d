/*
 * Collects a trainee's profile (name, address, own and parents' phone numbers, school, major,
 * education level, end date, two photos) and submits it to the server. On creation it asks the
 * server for the user's stored info and fills the form from the reply. Each photo slot can be
 * filled from the camera or from AlbumActivity, the school and major come back from child
 * activities through onActivityResult, and education and date come from popups. The OK button
 * checks the text fields, then builds the request on a new thread with the photos as Base64 PNGs.
 * dispatchMessage handles both server replies.
 */
package com.prinorex.myclock.view.traing.student.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.EduExperience;
import com.dordario.alarmclock.entites.ext.Education;
import com.dordario.alarmclock.entites.ext.MajorDetail;
import com.dordario.alarmclock.entites.ext.Unit;
import com.dordario.alarmclock.entites.request.Base64FileParam;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.request.UserResumeRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.dordario.alarmclock.entites.response.UserResumeResponse;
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
import com.prinorex.myclock.view.and.ui.IndustryActivity;
import com.prinorex.myclock.view.and.wheelview.WheelDatePicker;
import com.prinorex.myclock.view.student.activity.sEditLayoutActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class MyDataAddActivity extends AbsActivity implements View.OnClickListener{

	private ImageView headLeftImg;
	private TextView headText;
	private ImageView photoOne;
	private ImageView photoTwo;
	private EditText nameEdit;//真实姓名
	private EditText addressEdit;//家庭住址
	private EditText tellEdit;//联系方式
	private EditText fatherTellEdit;//父亲联系电话
	private EditText motherTellEdit;//母亲联系电话
	private TextView schoolTimeText;
	private TextView schoolNameText;
	private TextView majorText;
	private TextView educationText;
	private TextView okButton;
	
	/**
	 * A non-null photoFile1 is what makes submit include the first photo. It is set before the
	 * camera starts, set to a name-only File after an album pick, and restored from photoItem1
	 * when a pick is cancelled. It stays null after the server photo is loaded into the view, so
	 * that photo is not resent.
	 */
	private File photoFile1;//拍的第一张照片
	/**
	 * Holds the current first-slot image: a camera shot sets its file, and an album pick replaces
	 * the whole item with the album's PhotoItem, which submit then reads by path.
	 */
	private PhotoItem photoItem1;
	private File photoFile2;//拍的第二张照片
	private PhotoItem photoItem2;
	/**
	 * Cached basic data read from preferences; its education list fills the education popup, and a
	 * null value makes that popup refuse to open.
	 */
	private BasicDataResponse basicData;
	
	/**
	 * Created once in initDatePicker. schoolTimeText's tag holds the yyyy-MM-dd date the picker
	 * opens on.
	 */
	private WheelDatePicker datePicker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		setContentView(R.layout.activity_ts_data_add);
		initViews();
		// Both items must exist before any result or submit runs, because shownFile and the upload
		// code call their getters without null checks.
		photoItem1 = new PhotoItem();
		photoItem2 = new PhotoItem();
		initDatePicker();
		basicData = PreferencesUtil.getResponse(this, "basicDataResponse");
		// Runs after initViews, because the reply fills the views that initViews looks up.
		requestUserInfo();
	}
	
	/** The file of the photo that a slot still shows after a pick was cancelled, or null when it shows none. */
	private static File shownFile(PhotoItem item) {
		// A camera result sets the item's file, so a camera shot wins over an album path on the
		// same item.
		if (item.getFile() != null) {
			return item.getFile();
		}
		return item.getPath() != null ? new File(item.getPath()) : null;
	}

	private void initViews(){
	    headLeftImg = (ImageView)findViewById(R.id.head_left_img);
	    headLeftImg.setVisibility(View.VISIBLE);
	    headLeftImg.setOnClickListener(this);
	    headText = (TextView)findViewById(R.id.head_text);
	    headText.setVisibility(View.VISIBLE);
	    headText.setText("");
	    photoOne = (ImageView)findViewById(R.id.photo_one);
	    photoOne.setOnClickListener(this);
	    photoTwo = (ImageView)findViewById(R.id.photo_two);
	    photoTwo.setOnClickListener(this);
	    nameEdit = (EditText)findViewById(R.id.name_edit);
	    addressEdit = (EditText)findViewById(R.id.address_edit);
	    tellEdit = (EditText)findViewById(R.id.tell_edit);
	    fatherTellEdit = (EditText)findViewById(R.id.tell_father_edit);
	    motherTellEdit = (EditText)findViewById(R.id.tell_mother_edit);
	    schoolTimeText = (TextView)findViewById(R.id.school_time);
	    schoolTimeText.setOnClickListener(this);
	    schoolNameText = (TextView)findViewById(R.id.school_name);
	    schoolNameText.setOnClickListener(this);
	    majorText = (TextView)findViewById(R.id.school_professional);
	    majorText.setOnClickListener(this);
	    educationText = (TextView)findViewById(R.id.xueli);
	    educationText.setOnClickListener(this);
	    okButton = (TextView)findViewById(R.id.ok_button);
	    okButton.setOnClickListener(this);
	}
	private void initDatePicker(){
		String  nowTime  = (new  SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)).format(new  Date());
		// Sets the tag to today's date (for example "2024-03-05" from "2024-03-05 14:20") so the
		// first show() has a date to open on.
		schoolTimeText.setTag(nowTime.split(" ")[0]);
		datePicker = new WheelDatePicker(this, new WheelDatePicker.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
				// Keeps only the part before the first space, so any time part is dropped from
				// both the label and the tag.
				schoolTimeText.setText(date.split(" ")[0]);
				schoolTimeText.setTag(date.split(" ")[0]);
            }
        }, "", "");
		datePicker.setCyclic(false);
		datePicker.setShowTime(false);
	}
	private void requestUserInfo(){
	    	// The progress dialog is dismissed at the start of dispatchMessage.
	    	ProgressDialogUtil.showCustomProgress(this, null);
	    	TUserInfoRequest deleteRequest = new TUserInfoRequest();
	    	// The lookup key is the phone number stored in preferences under "phone".
	    	deleteRequest.setTel(PreferencesUtil.getString(this, "phone"));
	    	TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getTrainedUserInfoUrl, deleteRequest);
	    }
	public void setWindowAlpha(float alpha)
	{
		// The alpha applies to the whole activity window. The popups set 0.4 to dim the page while
		// they are open and 1.0 when they close.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}
	@Override
	public void dispatchMessage(Message message) {
		// Dismissed before the type checks, so any message hides the dialog, including one that is
		// neither response type.
		ProgressDialogUtil.dismissProgress();
		if ((message != null) && ((message.obj instanceof UserResumeResponse))) {
			UserResumeResponse userResumeResponse = (UserResumeResponse)message.obj;
			  // Only server code "200" closes the screen; any other code shows the server message
			  // and leaves the form as it is.
			  if ("200".equals(userResumeResponse.getServerCode())) {
			  	  ToastUtil.showShortToast(this, userResumeResponse.getMessage());
			  	  finish();
			  }else{
			      ToastUtil.showShortToast(this, userResumeResponse.getMessage());
			  }
		}
		if ((message != null) && ((message.obj instanceof TUserInfoResponse))) {
			TUserInfoResponse tUserInfoResponse = (TUserInfoResponse)message.obj;
			if ("200".equals(tUserInfoResponse.getServerCode())) {
				if(tUserInfoResponse != null){
					// A photo URL is loaded only when it is non-empty, so the slot keeps its
					// layout image otherwise. Loading a URL does not touch photoFile1 or
					// photoItem1.
					if(tUserInfoResponse.getImg_path1() != null && !"".equals(tUserInfoResponse.getImg_path1())){
						Glide.with(this).load(tUserInfoResponse.getImg_path1())
				        .placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img)
				        .into(photoOne);
					}
					if(tUserInfoResponse.getImg_path2() != null && !"".equals(tUserInfoResponse.getImg_path2())){
						Glide.with(this).load(tUserInfoResponse.getImg_path2())
				        .placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img)
				        .into(photoTwo);
					}
					// Null fields become empty text, so the trim and length checks on submit never
					// see a null string.
					nameEdit.setText(tUserInfoResponse.getReal_name()==null?"":tUserInfoResponse.getReal_name());//真实姓名
					addressEdit.setText(tUserInfoResponse.getAddress()==null?"":tUserInfoResponse.getAddress());//家庭住址
					tellEdit.setText(tUserInfoResponse.getPhone()==null?"":tUserInfoResponse.getPhone());//联系方式
					
					EduExperience eduExperience = tUserInfoResponse.getEduExperience();
					if(eduExperience != null){
						schoolNameText.setText(eduExperience.getUnit_name()==null?"":eduExperience.getUnit_name());
						// The text shows names, and the tags keep the ids that submit sends as
						// school_id, major_id and education.
						schoolNameText.setTag(eduExperience.getUnit_id());
						majorText.setText(eduExperience.getMajor()==null?"":eduExperience.getMajor());
						majorText.setTag(eduExperience.getMajor_id());
						educationText.setText(eduExperience.getEducation_name()==null?"":eduExperience.getEducation_name());
						educationText.setTag(eduExperience.getEducation_id());
						// Only the label is set here. The tag keeps today's date, so the picker
						// still opens on today, and submit sends the label text.
						schoolTimeText.setText(eduExperience.getEnd_time()==null?"":eduExperience.getEnd_time());
					}
					fatherTellEdit.setText(tUserInfoResponse.getFather_tel()==null?"":tUserInfoResponse.getFather_tel());
					motherTellEdit.setText(tUserInfoResponse.getMother_tel()==null?"":tUserInfoResponse.getMother_tel());
					
				}
			}else{
					ToastUtil.showShortToast(this, tUserInfoResponse.getMessage());
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 101 is the school picker started from the school_name click; it must answer with
		// result code 200 and a "unit" extra.
		if (requestCode == 101 && resultCode == 200) {//学校
			String name = "";
			String id = "";
			// A 200 result without data clears both the name and the id to empty strings.
			if(data != null){
				Unit unit = (Unit)data.getSerializableExtra("unit");
				name = unit.getUnit_name();
				id = unit.getUnit_id();
			}
			schoolNameText.setText(name);
			schoolNameText.setTag(id);
		}
		if (requestCode == 102 && resultCode == 200) {//专业
			// Returns early with no data. Later branches use other request codes, so nothing else
			// is skipped.
			if(data == null){
				return;
			}
			MajorDetail majorDetail = (MajorDetail)data.getSerializableExtra("majorDetail");
			majorText.setText(majorDetail.getName());
			majorText.setTag(majorDetail.getId());
		}
		// Code 1001 is the first-slot camera capture; the shot is already written to photoFile1
		// through EXTRA_OUTPUT.
		if(requestCode == 1001){//第一张
	    	if(resultCode == Activity.RESULT_OK){
	    		photoItem1.setFile(photoFile1);
	    		Glide.with(this).load(photoFile1)
	            .placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img)
	            .into(photoOne);
	    	}else{
	    		// On cancel, photoFile1 was already replaced by the new empty target, so it is
	    		// reset to what the slot still shows, or null if it shows nothing.
	    		photoFile1 = shownFile(photoItem1);
	    	}
	    }
	    if(requestCode == 10001){
	    	if(resultCode == 102){
	    		// Only needs to be non-null so submit includes this slot. The album item carries
	    		// the path that submit reads.
	    		photoFile1 = new File("suibianxiede");
	    		if(AlbumActivity.selectedImages!=null&&AlbumActivity.selectedImages.size()>0)
	    		{
	    			// Takes the first selected image (maxSelectCount was set to 1) and clears the
	    			// shared static list so the next pick starts empty.
	    			photoItem1 = AlbumActivity.selectedImages.get(0);
	    			AlbumActivity.selectedImages.clear();
	        		File file = null;
	        		// An empty or null path leaves file null, so Glide gets no image to load.
	        		if(photoItem1.getPath()!=null&&!"".equals(photoItem1.getPath()))
	        		{
	        		file = new File(photoItem1.getPath());
	        		}
	        		Glide.with(this).load(file)
	                .placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img)
	                .into(photoOne);
	    		}else{
	    			// Result 102 with nothing selected is handled like a cancel.
	    			photoFile1 = shownFile(photoItem1);
	    		}
	    	}else{
	    		photoFile1 = shownFile(photoItem1);
	    	}
	    }
	  //第二张
	    if(requestCode == 1002){//第二张
	    	// Same flow as the first slot, with 1002 for the camera and 10002 for the album,
	    	// writing photoFile2 and photoItem2.
	    	if(resultCode == Activity.RESULT_OK){
	    		photoItem2.setFile(photoFile2);
	    		Glide.with(this).load(photoFile2)
	            .placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img)
	            .into(photoTwo);
	    	}else{
	    		photoFile2 = shownFile(photoItem2);
	    	}
	    }
	    if(requestCode == 10002){
	    	if(resultCode == 102){
	    		// As for slot one, this only marks the slot for upload, and the image is read from
	    		// photoItem2's path.
	    		photoFile2 = new File("suibianxiede");
	    		if(AlbumActivity.selectedImages!=null&&AlbumActivity.selectedImages.size()>0)
	    		{
	    			photoItem2 = AlbumActivity.selectedImages.get(0);
	    			AlbumActivity.selectedImages.clear();
	    			File file = null;
		    		if(photoItem2.getPath()!=null&&!"".equals(photoItem2.getPath()))
		    		{
		    		file = new File(photoItem2.getPath());
		    		}
	    			Glide.with(this).load(file)
	                .placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.error_img)
	                .into(photoTwo);
	    		}else{
	    			photoFile2 = shownFile(photoItem2);
	    		}
	    	}else{
	    		photoFile2 = shownFile(photoItem2);
	    	}
	    }
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_img://返回
			finish();
			break;
		case R.id.photo_one:
			{
	            // The popup's first listener is taken as the camera choice and the second as the
	            // album choice, given the code each one runs.
	            final ChoicePopup popup = new ChoicePopup(this);
				popup.showPhotoPopup(new View.OnClickListener() {
					@Override
		            public void onClick(View v) {
						// The camera choice closes the popup before the permission check. The
						// album choice below closes it only when the permissions are granted.
						popup.dismiss();
						if((ContextCompat.checkSelfPermission(MyDataAddActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(MyDataAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
							// A fresh UUID name on external storage each time, so a new shot never
							// overwrites the file the slot already shows. The old value is
							// recovered by shownFile if this capture is cancelled.
							photoFile1 = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + ".jpg");
							Uri uri = null;
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
							{
								uri = FileProvider.getUriForFile(MyDataAddActivity.this, "com.prinorex.myclock.provider", photoFile1);
							}else{
								uri = Uri.fromFile(photoFile1);
							}
							Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				            }
							intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							startActivityForResult(intent1, 1001);
	                	}else{
							// Without both permissions this click only requests them, with request
							// code 1, and starts nothing.
							ActivityCompat.requestPermissions(MyDataAddActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
						}
		            }
		        }, new View.OnClickListener() {
					public void onClick(View v)
					{
						if((ContextCompat.checkSelfPermission(MyDataAddActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(MyDataAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
							popup.dismiss();
			                // The album activity is driven through static fields: the limit of one
			                // and an empty list must be set before it starts, and onActivityResult
			                // reads the choice from the same list.
			                AlbumActivity.maxSelectCount = 1;
			                AlbumActivity.selectedImages.clear();
			                Intent intent = new Intent(MyDataAddActivity.this, AlbumActivity.class);
			                startActivityForResult(intent, 10001);
	                	}else{
							ActivityCompat.requestPermissions(MyDataAddActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
						}
			        }
			    });
				// The dimming is set after showing, and the dismiss listener restores it however
				// the popup closes.
				popup.showAtLocation(photoOne, Gravity.BOTTOM, 0, 0);
		        setWindowAlpha(0.4F);
		        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						setWindowAlpha(1.0F);
					}
				});
			}
			break;
		case R.id.photo_two:
			{
	            final ChoicePopup popup = new ChoicePopup(this);
				popup.showPhotoPopup(new View.OnClickListener() {
					@Override
		            public void onClick(View v) {
						popup.dismiss();
						if((ContextCompat.checkSelfPermission(MyDataAddActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(MyDataAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
							photoFile2 = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + ".jpg");
							Uri uri = null;
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
							{
								uri = FileProvider.getUriForFile(MyDataAddActivity.this, "com.prinorex.myclock.provider", photoFile2);
							}else{
								uri = Uri.fromFile(photoFile2);
							}
							Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				            }
							intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							startActivityForResult(intent1, 1002);
	                	}else{
							ActivityCompat.requestPermissions(MyDataAddActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
						}
		            }
		        }, new View.OnClickListener() {
					public void onClick(View v) {
						if((ContextCompat.checkSelfPermission(MyDataAddActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(MyDataAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
							popup.dismiss();
			                AlbumActivity.maxSelectCount = 1;
			                AlbumActivity.selectedImages.clear();
			                Intent intent = new Intent(MyDataAddActivity.this, AlbumActivity.class);
			                startActivityForResult(intent, 10002);
	                	} else {
							ActivityCompat.requestPermissions(MyDataAddActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
						}
			        }
			    });
				popup.showAtLocation(photoTwo, Gravity.BOTTOM, 0, 0);
		        setWindowAlpha(0.4F);
		        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						setWindowAlpha(1.0F);
					}
				});
			}
			break;
		case R.id.school_time:
			// The keyboard is hidden first so the wheel picker is not covered.
			hideSoftInput(schoolTimeText);
			datePicker.show((String)schoolTimeText.getTag());
			break;
		case R.id.school_name:
			// Any view in this window gives the same window token, so passing schoolTimeText here
			// works as well as schoolNameText.
			hideSoftInput(schoolTimeText);
			Intent schoolIntent = new Intent(MyDataAddActivity.this,sEditLayoutActivity.class);
			schoolIntent.putExtra("how", "0");
			// The answer comes back in onActivityResult under code 101; code 102 below is the
			// major picker.
			startActivityForResult(schoolIntent, 101);
			break;
		case R.id.school_professional:
			hideSoftInput(majorText);
			Intent majorIntent = new Intent(MyDataAddActivity.this,IndustryActivity.class);
			majorIntent.putExtra("how", "2");
			startActivityForResult(majorIntent, 102);
			break;
		case R.id.xueli:
			hideSoftInput(educationText);
			// With no cached basic data, only a toast is shown and no popup opens.
			if(basicData == null || "".equals(basicData)){
				ToastUtil.showShortToast(this, "");
				return;
			}
			final ChoicePopup popup4 = new ChoicePopup(this);
			popup4.showEducationPopup(basicData.getEduList2(), new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // Each row's tag is taken to be an Education; its id goes into the tag that
	                // submit sends.
	                Education education = (Education)v.getTag();
	                educationText.setText(education.getName());
	                educationText.setTag(education.getId());
	                popup4.dismiss();
	            }
	        });
			popup4.showAtLocation(educationText, Gravity.BOTTOM, 0, 0);
	        setWindowAlpha(0.4F);
	        popup4.setOnDismissListener(new PopupWindow.OnDismissListener() {
	            @Override
	            public void onDismiss() {
	                setWindowAlpha(1.0F);
	            }
	        });
			break;
		case R.id.ok_button:
			EditText editText = null;
			String toastTextTwo = "";
			// Checks run in screen order and stop at the first failure, which gets a toast and the
			// focus. Photos, school, major, education and date are not required.
			if(nameEdit.getText() == null||nameEdit.getText().toString().trim().length() == 0){
				editText = nameEdit;
				toastTextTwo = "真实姓名不能为空";
				ToastUtil.showShortToast(this, toastTextTwo);
				editText.requestFocus();
				return;
			}
			if(addressEdit.getText() == null||addressEdit.getText().toString().trim().length() == 0){
				editText = addressEdit;
				toastTextTwo = "家庭住址不能为空";
				ToastUtil.showShortToast(this, toastTextTwo);
				editText.requestFocus();
				return;
			}
			if(tellEdit.getText() == null||tellEdit.getText().toString().trim().length() == 0){
				editText = tellEdit;
				toastTextTwo = "联系方式不能为空";
				ToastUtil.showShortToast(this, toastTextTwo);
				editText.requestFocus();
				return;
			}
			// After the non-empty check, each phone number must be exactly 11 characters once
			// trimmed; for example "138 0000 0000" is 13 characters and is rejected.
			if(tellEdit.getText().toString().trim().length() != 11){
				editText = tellEdit;
				toastTextTwo = "";
				ToastUtil.showShortToast(this, toastTextTwo);
				editText.requestFocus();
				return;
			}
			if(fatherTellEdit.getText() == null||fatherTellEdit.getText().toString().trim().length() == 0){
				editText = fatherTellEdit;
				toastTextTwo = "父亲联系方式不能为空";
				ToastUtil.showShortToast(this, toastTextTwo);
				editText.requestFocus();
				return;
			}
			if(fatherTellEdit.getText().toString().trim().length() != 11){
				editText = fatherTellEdit;
				toastTextTwo = "";
				ToastUtil.showShortToast(this, toastTextTwo);
				editText.requestFocus();
				return;
			}
			if(motherTellEdit.getText() == null||motherTellEdit.getText().toString().trim().length() == 0){
				editText = motherTellEdit;
				toastTextTwo = "母亲联系方式不能为空";
				ToastUtil.showShortToast(this, toastTextTwo);
				editText.requestFocus();
				return;
			}
			if(motherTellEdit.getText().toString().trim().length() != 11){
				editText = motherTellEdit;
				toastTextTwo = "";
				ToastUtil.showShortToast(this, toastTextTwo);
				editText.requestFocus();
				return;
			}
			
			// The dialog stays up until dispatchMessage receives the reply.
			ProgressDialogUtil.showCustomProgress(this, null);
		    // Decoding and Base64-encoding two photos can be slow, so the request is built off the
		    // UI thread.
		    new Thread(new Runnable()
		    {
		      public void run()
		      {
		    	  UserResumeRequest userResumeRequest = new UserResumeRequest();
		    	  // The user id comes from preferences under "id", not from the loaded user info.
		    	  userResumeRequest.setUser_id(PreferencesUtil.getString(MyDataAddActivity.this, "id"));
		    	  userResumeRequest.setUser_name(nameEdit.getText().toString().trim());
		    	  userResumeRequest.setTel(tellEdit.getText().toString().trim());
		    	  userResumeRequest.setAddress(addressEdit.getText().toString().trim());
		    	  userResumeRequest.setEdu_end_time(schoolTimeText.getText().toString().trim());
		    	  // These tags are null if nothing was chosen or the server reply had no education
		    	  // experience, so null ids can be sent.
		    	  userResumeRequest.setSchool_id((String)schoolNameText.getTag());
		    	  userResumeRequest.setMajor_id((String)majorText.getTag());
		    	  userResumeRequest.setEducation((String)educationText.getTag());
		    	  userResumeRequest.setFather_tel(fatherTellEdit.getText().toString().trim());
		    	  userResumeRequest.setMother_tel(motherTellEdit.getText().toString().trim());
					// A slot is uploaded only when its photoFile is non-null, which happens after
					// a camera shot, an album pick or a cancel that restores a shown local file.
					if(photoFile1 != null){
			    		Bitmap bitmap = null;
			    		// A camera shot has the item's file set and is read from photoFile1; an
			    		// album pick has only a path and is read from photoItem1's path.
			    		if(photoItem1.getFile() != null)
			    		{
			    			// Decodes with the argument 1200 and sends the result as PNG
			    			// regardless of the source format.
			    			bitmap = BitmapUtil.decodeBitmap(photoFile1.getPath(), 1200);
			    			Base64FileParam base64FileParam = new Base64FileParam();
				            // The file name is the current time in milliseconds. The two slots are
				            // built one after the other, so their names can be equal or differ by
				            // a few milliseconds.
				            base64FileParam.setFile_name(System.currentTimeMillis() + ".png");
				            base64FileParam.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap,Bitmap.CompressFormat.PNG));
				            userResumeRequest.setId_card_img1(base64FileParam);
			    		}else{
			    			bitmap = BitmapUtil.decodeBitmap(photoItem1.getPath(), 1200);
			    			Base64FileParam base64FileParam = new Base64FileParam();
				            base64FileParam.setFile_name(System.currentTimeMillis() + ".png");
				            base64FileParam.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap,Bitmap.CompressFormat.PNG));
				            userResumeRequest.setId_card_img1(base64FileParam);
			    		}
						
			    	}
					// Same rules as the first photo, filling id_card_img2 from photoFile2 or
					// photoItem2.
					if(photoFile2 != null){
			    		Bitmap bitmap = null;
			    		if(photoItem2.getFile() != null)
			    		{
			    			bitmap = BitmapUtil.decodeBitmap(photoFile2.getPath(), 1200);
			    			Base64FileParam base64FileParam = new Base64FileParam();
				            base64FileParam.setFile_name(System.currentTimeMillis() + ".png");
				            base64FileParam.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap,Bitmap.CompressFormat.PNG));
				            userResumeRequest.setId_card_img2(base64FileParam);
			    		}else{
			    			bitmap = BitmapUtil.decodeBitmap(photoItem2.getPath(), 1200);
			    			Base64FileParam base64FileParam = new Base64FileParam();
				            base64FileParam.setFile_name(System.currentTimeMillis() + ".png");
				            base64FileParam.setBase64CodeStr(BitmapUtil.bitmapToBase64(bitmap,Bitmap.CompressFormat.PNG));
				            userResumeRequest.setId_card_img2(base64FileParam);
			    		}
						
			    	}
					// Sent from the worker thread; the reply arrives as a UserResumeResponse in
					// dispatchMessage, which closes the screen on code 200.
					TokenRequestSender.sendVerifiedRequest(MyDataAddActivity.this, messageHandler, ApiUrls.addUserResumeInfoV5Url,userResumeRequest);
		      }
		    }).start();
			break;
		default:
			break;
		}
	}
	
	private void hideSoftInput(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Does nothing when the input method manager reports it is not active.
		if (imm.isActive() == true) {
			IBinder wtb = v.getWindowToken();
			imm.hideSoftInputFromWindow(wtb, 0);
		}
	}
}
