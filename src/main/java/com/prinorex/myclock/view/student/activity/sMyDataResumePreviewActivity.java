/*
 * Shows a read-only resume preview built from one token-verified request sent in onCreate with the
 * stored user id. dispatchMessage closes the progress dialog. On server code "200" it fills the
 * personal details, adds photo thumbnails and rows for training and practice, and joins skills and
 * interests into text. It hides each section whose data is null. The header right image starts a
 * separate email-send request, whose reply goes to emailHandler and only produces toasts. Both
 * reply paths close the dialog through the same ProgressDialogUtil.
 */
package com.prinorex.myclock.view.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.BasicData;
import com.dordario.alarmclock.entites.ext.CompanyImage;
import com.dordario.alarmclock.entites.ext.EduExperience;
import com.dordario.alarmclock.entites.ext.PracticeExperience;
import com.dordario.alarmclock.entites.ext.TrainExperience;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.photo.PhotoItem;
import com.prinorex.myclock.view.and.ui.BrowsePhotoActivity;
import com.prinorex.myclock.view.and.ui.PhotoList;

import java.util.ArrayList;
import java.util.List;

/**
 *简历预览
 *
 */
public class sMyDataResumePreviewActivity extends AbsActivity implements View.OnClickListener {


    private ImageView headLeftImg, headRightImg;

    /**
     * The two row containers receive one inflated s_view_training row per entry, and photoLayout
     * receives one thumbnail per image. All three are appended to and never cleared.
     */
    private LinearLayout trainingContainer, practiceContainer,photoLayout;
    private LinearLayout nativePlaceLayout,nowAddressLayout;

    private TextView nameText, yearsText, tillText, myselfText, schoolText, schoolYearsText, loveText, skillsText,nativePlaceText,nowAddressText;

    /**
     * These wrappers are hidden when the matching part of the response is null.
     */
    private RelativeLayout trainingLayout,schoolLayout,practiceLayout
            ,skillsLayout,loveLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.s_activity_my_data_resume_preview);
        initViews();
        // The preview is loaded once per activity instance. Since dispatchMessage appends views
        // without removing old ones, each successful reply adds its rows again.
        requestPreviewData();

    }



    private void initViews() {


        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        // Only a click listener is set here. The image's visibility is left as the layout defines
        // it.
        headRightImg = (ImageView) findViewById(R.id.head_right_img2);
        headRightImg.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.name);
        yearsText = (TextView) findViewById(R.id.years);
        tillText = (TextView) findViewById(R.id.till);
        myselfText = (TextView) findViewById(R.id.myself);
        schoolText = (TextView) findViewById(R.id.school);
        schoolYearsText = (TextView) findViewById(R.id.school_years);
        loveText = (TextView) findViewById(R.id.love);
        skillsText = (TextView) findViewById(R.id.skills);
        photoLayout = (LinearLayout)findViewById(R.id.photo_layout);
        trainingContainer = (LinearLayout) findViewById(R.id.add_view);
        practiceContainer = (LinearLayout) findViewById(R.id.add_view2);
        trainingLayout = (RelativeLayout)findViewById(R.id.training_layout);
        schoolLayout = (RelativeLayout)findViewById(R.id.school_layout);
        practiceLayout = (RelativeLayout)findViewById(R.id.practice_layout);
        skillsLayout = (RelativeLayout)findViewById(R.id.skills_layout);
        loveLayout = (RelativeLayout)findViewById(R.id.love_layout);
        nativePlaceText = (TextView)findViewById(R.id.jiguan_text);
        nativePlaceLayout = (LinearLayout)findViewById(R.id.jiguan_layout);
        nowAddressText = (TextView)findViewById(R.id.now_address);
        nowAddressLayout = (LinearLayout)findViewById(R.id.now_address_layout);
    }


    /**
     * 请求简历数据
     */
    private void requestPreviewData() {
        // The dialog is closed in dispatchMessage when the reply arrives.
        ProgressDialogUtil.showCustomProgress(this, null);

        BasicDataRequest basicDataRequest = new BasicDataRequest();
        basicDataRequest.setUser_id(PreferencesUtil.getString(sMyDataResumePreviewActivity.this, "id"));

        TokenRequestSender.sendVerifiedRequest(sMyDataResumePreviewActivity.this, messageHandler, ApiUrls.getResumeUrl, basicDataRequest);
    }



    /**
     * Handles the reply to the email request. The what codes 291 and 294 show fixed short toasts.
     * Codes 292 and 293 show a String obj as a long toast, and both branches then set obj to null.
     * Because of that clearing, the BasicDataResponse check after the switch can only match for
     * the other what values.
     */
    private Handler emailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This closes the dialog that sendResumeByEmail opened with its own text.
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291:
                    ToastUtil.showShortToast(sMyDataResumePreviewActivity.this, "网络异常,请稍后重试");
                    break;
                case 292:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(sMyDataResumePreviewActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;

                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showLongToast(sMyDataResumePreviewActivity.this, (String) msg.obj);
                        msg.obj = null;
                    } else {
                        msg.obj = null;
                    }
                    break;
                case 294:
                    ToastUtil.showShortToast(sMyDataResumePreviewActivity.this, "服务数据异常");
                    break;
                default:
                    break;
            }
            // A response object is shown only by its message; the server code is not checked on
            // this path.
            if (msg != null && msg.obj instanceof BasicDataResponse) {
                BasicDataResponse basicDataResponse = (BasicDataResponse) msg.obj;
                ToastUtil.showShortToast(sMyDataResumePreviewActivity.this, basicDataResponse.getMessage());

            }
        }
    };

    private void sendResumeByEmail() {
        // Unlike the preview request, this dialog carries a text, so the user can tell the two
        // waits apart.
        ProgressDialogUtil.showCustomProgress(this, "发送简历到邮箱...");

        BasicDataRequest basicDataRequest = new BasicDataRequest();
        basicDataRequest.setUser_id(PreferencesUtil.getString(sMyDataResumePreviewActivity.this, "id"));

        // The reply goes to emailHandler instead of messageHandler, so the send result is
        // handled apart from the preview data.
        TokenRequestSender.sendVerifiedRequest(sMyDataResumePreviewActivity.this, emailHandler, ApiUrls.sendUserResumeUrl, basicDataRequest);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof BasicDataResponse) {
            BasicDataResponse basicDataResponse = (BasicDataResponse) msg.obj;
            // The server code is compared as the string "200". Any other code skips all rendering
            // and toasts the server message instead.
            if ("200".equals(basicDataResponse.getServerCode())) {

                if (null != basicDataResponse) {

                    //基本信息

                    if (null != basicDataResponse.getUserInfo()) {
                        UserInfo userInfo = basicDataResponse.getUserInfo();
                        if (null != userInfo.getReal_name()) {
                            nameText.setText(userInfo.getReal_name());
                        }

                        // A worked case with birthday B, age 20, sex "0", height 170 and weight 60
                        // gives "B出生 | 20岁 | 男 | 170cm | 60kg". Without a birthday the text starts
                        // with "??". Any non-null sex other than "0" adds 女, and each null field
                        // drops its part.
                        String Nianling = "";
                        if (null != userInfo.getBirthday()) {
                            Nianling = userInfo.getBirthday() + "出生 | " + userInfo.getAge() + "岁";
                        } else {
                            Nianling = "??";
                        }
                        if (null != userInfo.getSex()) {
                            if ("0".equals(userInfo.getSex())) {
                                Nianling += " | 男";
                            } else {
                                Nianling += " | 女";
                            }
                        }
                        if (null != userInfo.getHeight()) {
                            Nianling += " | " + userInfo.getHeight() + "cm";
                        }
                        if (null != userInfo.getWeight()) {
                            Nianling += " | " + userInfo.getWeight() + "kg";
                        }

                        yearsText.setText(Nianling);

                        // The phone number is followed by three spaces and then the mail. With
                        // only a mail there are no leading spaces, and with neither the line is
                        // empty.
                        String till = "";
                        if (null != userInfo.getTel()) {
                            till = userInfo.getTel() + "   ";
                        }
                        if (null != userInfo.getMail()) {
                            till += userInfo.getMail();
                        }

                        tillText.setText(till);
                        // A missing introduction shows the placeholder "无" instead of leaving the
                        // field blank.
                        if (null != userInfo.getIntroduce()) {
                            myselfText.setText(userInfo.getIntroduce());
                        } else {
                            myselfText.setText("无");
                        }
                        // A null native place or birthplace hides its whole row. The birthplace is
                        // shown in the now_address view.
                        if (null != userInfo.getNative_place()) {
                            nativePlaceText.setText(userInfo.getNative_place());
                        }else {
                            nativePlaceLayout.setVisibility(View.GONE);
                        }

                        if (null != userInfo.getBirthplace()) {
                            nowAddressText.setText(userInfo.getBirthplace());
                        }else {
                            nowAddressLayout.setVisibility(View.GONE);
                        }
                    }

                    // Each image is inflated as a thumbnail with its delete icon hidden, and Glide
                    // loads it with placeholder and error images. Every click listener captures
                    // the same comImageList, which holds all the images by the time a user can
                    // tap. Tapping any thumbnail therefore opens BrowsePhotoActivity with the full
                    // set, and no position is passed. A null or empty image list hides
                    // photoLayout.
                    if (basicDataResponse.getUserImages() != null && basicDataResponse.getUserImages().size() > 0) {
                        final ArrayList<PhotoItem> comImageList = new ArrayList<>();
                        for (final CompanyImage userImage : basicDataResponse.getUserImages()) {
                            // 创建子View  Item
                            View imgItem = LayoutInflater.from(this).inflate(R.layout.photo_img_view, null);
                            ImageView delect = (ImageView) imgItem.findViewById(R.id.delect_photo);
                            delect.setVisibility(View.GONE);
                            ImageView img = (ImageView) imgItem.findViewById(R.id.photo_img);


                            Glide.with(this)
                                    .load(userImage.getImg_path())
                                    .placeholder(com.prinorex.myclock.R.mipmap.plugin_camera_no_pictures)
                                    .error(R.mipmap.error_img)
                                    .into(img);

                            PhotoItem photoItem = new PhotoItem();
                            photoItem.setUrl(userImage.getImg_path());
                            comImageList.add(photoItem);

                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PhotoList photoList = new PhotoList();
                                    photoList.setPhotos(comImageList);
                                    Intent intent = new Intent(sMyDataResumePreviewActivity.this,
                                            BrowsePhotoActivity.class);
                                    intent.putExtra("photoBean", photoList);
                                    sMyDataResumePreviewActivity.this.startActivity(intent);
                                }
                            });



                            // 添加到父View  photo_layout
                            photoLayout.addView(imgItem);
                        }
                    } else {
                        photoLayout.setVisibility(View.GONE);
                    }


                    // With unit U and major M the first line reads "U    M". The second line is
                    // the start time plus "  到  ", then the end time or "至今" when the end is null,
                    // then three spaces and the education name when present.
                    if (null != basicDataResponse.getEduExperience()) {
                        EduExperience eduExperience = basicDataResponse.getEduExperience();
                        String str = "";
                        if (null != eduExperience.getUnit_name()) {
                            str = eduExperience.getUnit_name() + "    ";
                        }
                        if (null != eduExperience.getMajor()) {
                            str += eduExperience.getMajor();
                        }

                        schoolText.setText(str);

                        String str2 = "";
                        if (null != eduExperience.getStart_time()) {
                            str2 = eduExperience.getStart_time() + "  到  ";
                        }
                        if (null != eduExperience.getEnd_time()) {
                            str2 += eduExperience.getEnd_time();
                        } else {
                            str2 += "至今";
                        }
                        if (null != eduExperience.getEducation_name()) {
                            str2 += "   " + eduExperience.getEducation_name();
                        }

                        schoolYearsText.setText(str2);
                    }
                    else {
                        schoolLayout.setVisibility(View.GONE);

                    }

                    // A null list hides the training section, while an empty list leaves it
                    // visible with no rows. Start and end are joined with "  到  ", and the edit
                    // control on each row is hidden because the preview is read-only.
                    if (null != basicDataResponse.getTrainExperiences()) {

                        List<TrainExperience> trainExperiences = basicDataResponse.getTrainExperiences();
                        if (trainExperiences.size() > 0) {
                            for (TrainExperience exp : trainExperiences) {
                                View view = LayoutInflater.from(sMyDataResumePreviewActivity.this).inflate(R.layout.s_view_training, null);
                                TextView time = (TextView) view.findViewById(R.id.time);
                                time.setText(exp.getStart_time() + "  到  " + exp.getEnd_time());
                                TextView text = (TextView) view.findViewById(R.id.name);
                                if (null != exp.getTrain_name()) {
                                    text.setText(exp.getTrain_name());
                                }
                                TextView message = (TextView) view.findViewById(R.id.message);
                                if (null != exp.getTrain_direction()) {
                                    message.setText(exp.getTrain_direction());
                                }
                                TextView edit = (TextView) view.findViewById(R.id.edit);
                                edit.setVisibility(View.GONE);
                                trainingContainer.addView(view);
                            }
                        }
                    }
                    else {
                        trainingLayout.setVisibility(View.GONE);
                    }

                    // The training row layout is reused for practice entries. Here the times are
                    // joined with "--", and the name and content fill the name and message views.
                    if (null != basicDataResponse.getPracticeExperiences()) {

                        List<PracticeExperience> practiceExperiences = basicDataResponse.getPracticeExperiences();
                        if (practiceExperiences.size() > 0) {
                            for (PracticeExperience exp : practiceExperiences) {
                                View view = LayoutInflater.from(sMyDataResumePreviewActivity.this).inflate(R.layout.s_view_training, null);
                                TextView time = (TextView) view.findViewById(R.id.time);
                                time.setText(exp.getStart_time() + "--" + exp.getEnd_time());
                                TextView text = (TextView) view.findViewById(R.id.name);
                                if (null != exp.getPractice_name()) {
                                    text.setText(exp.getPractice_name());
                                }
                                TextView message = (TextView) view.findViewById(R.id.message);
                                if (null != exp.getPractice_content()) {
                                    message.setText(exp.getPractice_content());
                                }
                                TextView edit = (TextView) view.findViewById(R.id.edit);
                                edit.setVisibility(View.GONE);
                                practiceContainer.addView(view);
                            }
                        }

                    }
                    else{
                        practiceLayout.setVisibility(View.GONE);
                    }

                    // The first name goes in without a separator, and each later name is preceded
                    // by "  |  ". For example, A, B, C gives "A  |  B  |  C". An empty list leaves
                    // the text empty but the section visible, while a null list hides it.
                    if (null != basicDataResponse.getSkillListNew()) {
                        String str = "";
                        for (BasicData bd : basicDataResponse.getSkillListNew()) {
                            if("".equals(str)){
                                str = "";
                            }else{
                                str += "  |  ";
                            }
                            str += bd.getName();
                        }
                        skillsText.setText(str);
                    }
                    else{
                        skillsLayout.setVisibility(View.GONE);
                    }
                    // Interests are joined the same way as skills and shown in loveText.
                    if (null != basicDataResponse.getInterestsList()) {

                        String str = "";
                        for (BasicData bd : basicDataResponse.getInterestsList()) {
                            if("".equals(str)){
                                str = "";
                            }else{
                                str += "  |  ";
                            }
                            str += bd.getName();
                        }
                        loveText.setText(str);
                    }
                    else{
                        loveLayout.setVisibility(View.GONE);
                    }

                }
            } else {
                ToastUtil.showShortToast(sMyDataResumePreviewActivity.this, basicDataResponse.getMessage());
            }
        }

    }

    @Override
    public void onClick(View v) {

        // Only the back image and the email image are handled; any other view id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.head_right_img2:

                // The right header image asks the server to send the resume to the user's mailbox.
                // The result arrives in emailHandler.
                sendResumeByEmail();
                break;
            default:
                break;

        }

    }
}
