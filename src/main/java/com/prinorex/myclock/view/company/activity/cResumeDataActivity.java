/*
 * Shows one applicant's resume to a company user and lets that user move the resume to a new
 * status. onCreate fills the view fields, reads the Resume passed in the intent and calls
 * loadBasicData. That request's BasicDataResponse reaches dispatchMessage, which fills or hides
 * each section and then picks the bottom action buttons from resume.getStatus(). Each button
 * either sends updateResumeStatus with a new status code, opens another screen, or opens a
 * payment-choice popup. A successful ResumeResponse closes the screen, so the buttons are never
 * rebuilt for the new status.
 */
package com.prinorex.myclock.view.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.BasicData;
import com.dordario.alarmclock.entites.ext.CompanyImage;
import com.dordario.alarmclock.entites.ext.EduExperience;
import com.dordario.alarmclock.entites.ext.PracticeExperience;
import com.dordario.alarmclock.entites.ext.Resume;
import com.dordario.alarmclock.entites.ext.TrainExperience;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.request.BasicDataRequest;
import com.dordario.alarmclock.entites.request.ResumeRequest;
import com.dordario.alarmclock.entites.response.BasicDataResponse;
import com.dordario.alarmclock.entites.response.ResumeResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.app.AppUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ChoicePopup;
import com.prinorex.myclock.view.and.photo.PhotoItem;
import com.prinorex.myclock.view.and.ui.BrowsePhotoActivity;
import com.prinorex.myclock.view.and.ui.PayMoneyActivity;
import com.prinorex.myclock.view.and.ui.PhotoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 应聘者 简历详情
 */
public class cResumeDataActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Section wrappers that dispatchMessage hides with GONE when the matching part of the response
     * is null, so empty headings do not show.
     */
    private RelativeLayout trainingLayout, schoolLayout, practiceLayout, skillsLayout, loveLayout;
    private LinearLayout nativePlaceLayout,birthplaceLayout;
    private TextView nativePlaceText,birthplaceText;
    private TextView nameText, basicInfoText, contactText;
    private TextView introduceText;
    private TextView schoolText, schoolDetailText;
    private TextView skillsText, interestsText;
    private TextView actionOneText, actionTwoText, actionThreeText;
    /**
     * photoContainer, trainingContainer and practiceContainer get one inflated row per item in the
     * response; bottomLayout holds the three action buttons and is only made visible for the
     * statuses handled in the switch.
     */
    private LinearLayout photoContainer, trainingContainer, practiceContainer, bottomLayout;
    private LinearLayout parentLayout;
    private ImageView headLeftImage;
    private TextView headText;

    /**
     * Read from the "resume" intent extra in onCreate. Its user id picks whose data loadBasicData
     * asks for, its status chooses the action buttons, and it is the only element in every list
     * passed to updateResumeStatus.
     */
    private Resume resume;

    /**
     * 改变简历状态
     */
    private void updateResumeStatus(String status, List<Resume> resumes) {
        // Builds a ResumeRequest from the stored "bos" and "id" preferences, the new status code
        // and the resume list, which always holds just the current resume here. The progress
        // dialog shown here is dismissed at the start of dispatchMessage, and a ResumeResponse
        // with server code "200" closes the activity.
        ProgressDialogUtil.showCustomProgress(this, null);
        ResumeRequest request = new ResumeRequest();
        request.setBos(PreferencesUtil.getString(this, "bos"));
        request.setCompany_id(PreferencesUtil.getString(this, "id"));
        request.setStatus(status);
        request.setUser_ids(resumes);
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.editResumeStatusByCompanyUrl, request);
    }

    /**
     * Must run after setContentView, because every lookup below searches the layout set there. It
     * also shows the back arrow, which onClick handles, and sets the title text.
     */
    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("简历详情");
        nameText = (TextView) findViewById(R.id.name);
        basicInfoText = (TextView) findViewById(R.id.years);
        contactText = (TextView) findViewById(R.id.till);
        introduceText = (TextView) findViewById(R.id.myself);
        schoolText = (TextView) findViewById(R.id.school);
        schoolDetailText = (TextView) findViewById(R.id.school_years);
        interestsText = (TextView) findViewById(R.id.love);
        skillsText = (TextView) findViewById(R.id.skills);
        photoContainer = (LinearLayout) findViewById(R.id.photo_layout);
        trainingContainer = (LinearLayout) findViewById(R.id.add_view);
        practiceContainer = (LinearLayout) findViewById(R.id.add_view2);
        actionOneText = (TextView) findViewById(R.id.one_text);
        actionTwoText = (TextView) findViewById(R.id.two_text);
        actionThreeText = (TextView) findViewById(R.id.three_text);
        parentLayout = (LinearLayout) findViewById(R.id.father);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom);
        trainingLayout = (RelativeLayout)findViewById(R.id.training_layout);
        schoolLayout = (RelativeLayout)findViewById(R.id.school_layout);
        practiceLayout = (RelativeLayout)findViewById(R.id.practice_layout);
        skillsLayout = (RelativeLayout)findViewById(R.id.skills_layout);
        loveLayout = (RelativeLayout)findViewById(R.id.love_layout);
        nativePlaceText = (TextView)findViewById(R.id.jiguan_text);
        nativePlaceLayout = (LinearLayout)findViewById(R.id.jiguan_layout);
        birthplaceText = (TextView)findViewById(R.id.now_address);
        birthplaceLayout = (LinearLayout)findViewById(R.id.now_address_layout);
    }

    /**
     * 获取基础数据
     */
    private void loadBasicData() {
        // Needs resume to be set first, since it reads resume.getUser_id(). The request also
        // carries the stored "bos" preference, and its BasicDataResponse is handled in
        // dispatchMessage, which then clears this progress dialog.
        ProgressDialogUtil.showCustomProgress(this, null);
        BasicDataRequest request = new BasicDataRequest();
        request.setUser_id(resume.getUser_id());
        request.setBos(PreferencesUtil.getString(this, "bos"));
        TokenRequestSender.sendVerifiedRequest(this, messageHandler, ApiUrls.getResumeUrl, request);
    }

    /**
     * Receives the replies of both requests in this class and branches on the type of msg.obj. A
     * BasicDataResponse fills the resume, and a ResumeResponse reports a status change. Any other
     * message only dismisses the progress dialog.
     */
    @Override
    public void dispatchMessage(Message msg) {
        // Dismissed before the type checks, so a failed or unexpected message still clears the
        // dialog that either request opened.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof BasicDataResponse) {
            BasicDataResponse response = (BasicDataResponse) msg.obj;
            // Only server code "200" fills the screen. Any other code shows the server message as
            // a toast and leaves the views as the layout defined them.
            if ("200".equals(response.getServerCode())) {
                if (response != null) {
                    if (response.getUserInfo() != null) {
                        UserInfo userInfo = response.getUserInfo();
                        // result collects the summary line step by step. With a birthday X, age
                        // 25, sex "0", height 170 and no weight, it ends as "X出生 | 25岁 | 男 |
                        // 170cm". Without a birthday it starts from "??" and the other parts are
                        // still added.
                        String result = "";
                        if (userInfo.getReal_name() != null) {
                            nameText.setText(userInfo.getReal_name());
                        }
                        if (userInfo.getBirthday() != null) {
                            result = userInfo.getBirthday() + "出生 | " + userInfo.getAge() + "岁";
                        } else {
                            result = "??";
                        }
                        // Sex "0" adds 男 and any other non-null value adds 女. A null sex adds
                        // nothing, so no separator is written either.
                        if (userInfo.getSex() != null) {
                            if ("0".equals(userInfo.getSex())) {
                                result = result + " | 男";
                            } else {
                                result = result + " | 女";
                            }
                        }
                        if (userInfo.getHeight() != null) {
                            result = result + " | " + userInfo.getHeight() + "cm";
                        }
                        if (userInfo.getWeight() != null) {
                            result = result + " | " + userInfo.getWeight() + "kg";
                        }
                        basicInfoText.setText(result);
                        // The phone number is followed by three spaces and then the mail. If there
                        // is no phone, the mail shows alone. If both are missing, the text is set
                        // to an empty string.
                        String contact = "";
                        if (userInfo.getTel() != null) {
                            contact = userInfo.getTel()+"   ";
                        }
                        if (userInfo.getMail() != null) {
                            contact = contact + userInfo.getMail();
                        }
                        contactText.setText(contact);
                        // A missing self-introduction shows 无 rather than leaving the old text.
                        // The two address rows below take the other route: their whole row is
                        // hidden when the value is null.
                        introduceText.setText(userInfo.getIntroduce()!=null?userInfo.getIntroduce():"无");
                        if(userInfo.getNative_place()!=null){
                            nativePlaceText.setText(userInfo.getNative_place());
                        }else{
                            nativePlaceLayout.setVisibility(View.GONE);
                        }
                        if(userInfo.getBirthplace()!=null){
                            birthplaceText.setText(userInfo.getBirthplace());
                        }else{
                            birthplaceLayout.setVisibility(View.GONE);
                        }
                    }
                    // A null list and an empty list both hide the photo strip. Only a list with at
                    // least one image inflates views.
                    if (response.getUserImages() != null && response.getUserImages().size() > 0) {
                        // One list is shared by every photo's click listener. Clicks only happen
                        // after the loop has finished, so tapping any photo opens the viewer with
                        // all the photos. The tapped photo's position is not passed.
                        final ArrayList<PhotoItem> photos = new ArrayList<>();
                        for (CompanyImage image : response.getUserImages()) {
                            // The photo row layout also holds a delete icon, which is hidden
                            // because this screen only views the photos.
                            View photoView = LayoutInflater.from(this).inflate(R.layout.photo_img_view, null);
                            ImageView delectView = (ImageView) photoView.findViewById(R.id.delect_photo);
                            delectView.setVisibility(View.GONE);
                            ImageView imageView = (ImageView) photoView.findViewById(R.id.photo_img);
                            // Glide shows the placeholder picture while the URL loads and the
                            // error picture if loading fails.
                            Glide.with(this)
                                    .load(image.getImg_path())
                                    .placeholder(R.mipmap.plugin_camera_no_pictures)
                                    .error(R.mipmap.error_img)
                                    .into(imageView);
                            PhotoItem item = new PhotoItem();
                            item.setUrl(image.getImg_path());
                            photos.add(item);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PhotoList bean = new PhotoList();
                                    bean.setPhotos(photos);
                                    Intent intent = new Intent(cResumeDataActivity.this, BrowsePhotoActivity.class);
                                    intent.putExtra("photoBean", bean);
                                    startActivity(intent);
                                }
                            });
                            photoContainer.addView(photoView);
                        }
                    }else{
                        // Hides only the photo container itself, because there is no separate
                        // wrapper for photos among the fields.
                        photoContainer.setVisibility(View.GONE);
                    }
                    if (response.getEduExperience() != null) {
                        EduExperience eduExperience = response.getEduExperience();
                        // The school name is followed by four spaces and then the major. Either
                        // part may be missing, and if both are, the line is empty.
                        String school = "";
                        if (eduExperience.getUnit_name() != null) {
                            school = eduExperience.getUnit_name() + "    ";
                        }
                        if (eduExperience.getMajor() != null) {
                            school = school + eduExperience.getMajor();
                        }
                        schoolText.setText(school);
                        // With start S, no end time and education name E, the detail line reads "S
                        // 到  至今   E". A missing end time always shows 至今, even when the start is
                        // also missing.
                        String schoolDetail = "";
                        if (eduExperience.getStart_time() != null) {
                            schoolDetail = eduExperience.getStart_time() + "  到  ";
                        }
                        if (eduExperience.getEnd_time() != null) {
                            schoolDetail = schoolDetail + eduExperience.getEnd_time();
                        } else {
                            schoolDetail = schoolDetail + "至今";
                        }
                        if (eduExperience.getEducation_name() != null) {
                            schoolDetail = schoolDetail + "   " + eduExperience.getEducation_name();
                        }
                        schoolDetailText.setText(schoolDetail);
                    }else{
                        schoolLayout.setVisibility(View.GONE);
                    }
                    // Only a null list hides the training section. An empty list keeps the section
                    // heading and adds no rows.
                    if (response.getTrainExperiences() != null) {
                        List<TrainExperience> trainExperiences = response.getTrainExperiences();
                        if (trainExperiences.size() > 0) {
                            for (TrainExperience trainExperience : trainExperiences) {
                                View view = LayoutInflater.from(this).inflate(R.layout.s_view_training, null);
                                TextView timeText = (TextView) view.findViewById(R.id.time);
                                String time = "";
                                // Start and end are joined with "  到  " with no null check. The
                                // practice rows below use "--" as the joiner instead.
                                time = trainExperience.getStart_time() + "  到  " + trainExperience.getEnd_time();
                                timeText.setText(time);
                                TextView nameText = (TextView) view.findViewById(R.id.name);
                                if (trainExperience.getTrain_name() != null) {
                                    nameText.setText(trainExperience.getTrain_name());
                                }
                                TextView introduceText = (TextView) view.findViewById(R.id.message);
                                if (trainExperience.getTrain_direction() != null) {
                                    introduceText.setText(trainExperience.getTrain_direction());
                                }
                                // s_view_training is shared with an editable view and carries an
                                // edit control, which is hidden here for both training and
                                // practice rows.
                                TextView editText = (TextView) view.findViewById(R.id.edit);
                                editText.setVisibility(View.GONE);
                                trainingContainer.addView(view);
                            }
                        }
                    }else{
                        trainingLayout.setVisibility(View.GONE);
                    }
                    // Works like the training block and reuses the same row layout, filling it
                    // with the practice name and content. A null list hides the section, and an
                    // empty list leaves it visible with no rows.
                    if (response.getPracticeExperiences() != null) {
                        List<PracticeExperience> practices = response.getPracticeExperiences();
                        if (practices.size() > 0) {
                            for (PracticeExperience practice : practices) {
                                View view = LayoutInflater.from(this).inflate(R.layout.s_view_training, null);
                                TextView timeText = (TextView) view.findViewById(R.id.time);
                                String time = "";
                                time = practice.getStart_time() + "--" + practice.getEnd_time();
                                timeText.setText(time);
                                TextView nameText = (TextView) view.findViewById(R.id.name);
                                if (practice.getPractice_name() != null) {
                                    nameText.setText(practice.getPractice_name());
                                }
                                TextView introduceText = (TextView) view.findViewById(R.id.message);
                                if (practice.getPractice_content() != null) {
                                    introduceText.setText(practice.getPractice_content());
                                }
                                TextView editText = (TextView) view.findViewById(R.id.edit);
                                editText.setVisibility(View.GONE);
                                practiceContainer.addView(view);
                            }
                        }
                    }else{
                        practiceLayout.setVisibility(View.GONE);
                    }
                    // Joins the skill names with "  |  ", so names A, B and C give "A  |  B  |
                    // C". The first name is spotted by the text still being empty. An empty list
                    // sets empty text and keeps the section visible.
                    if (response.getSkillListNew() != null) {
                        String skillStr = "";
                        for (BasicData skill : response.getSkillListNew()) {
                            if ("".equals(skillStr)) {
                                skillStr += skill.getName();
                            } else {
                                skillStr += "  |  " + skill.getName();
                            }
                        }
                        skillsText.setText(skillStr);
                    }else{
                        skillsLayout.setVisibility(View.GONE);
                    }
                    // Same joining as the skills above, applied to the interest names. Only a null
                    // list hides the interests section.
                    if (response.getInterestsList() != null) {
                        String interestStr = "";
                        for (BasicData interest : response.getInterestsList()) {
                            if ("".equals(interestStr)) {
                                interestStr += interest.getName();
                            } else {
                                interestStr += "  |  " + interest.getName();
                            }
                        }
                        interestsText.setText(interestStr);
                    }else{
                        loveLayout.setVisibility(View.GONE);
                    }
                    // 根据简历状态显示操作按钮
                    switch (resume.getStatus()) {
                        // The current status picks which buttons show and which status code each
                        // one sends. Here 直接录用 sends "03", 邀请面试 sends "04" and 拒绝 sends "02".
                        // Statuses not listed in the switch leave bottomLayout as the layout set
                        // it.
                        case "01":
                            bottomLayout.setVisibility(View.VISIBLE);
                            actionOneText.setVisibility(View.VISIBLE);
                            actionTwoText.setVisibility(View.VISIBLE);
                            actionThreeText.setVisibility(View.VISIBLE);
                            actionOneText.setText("直接录用");
                            actionOneText.setTextColor(getResources().getColor(R.color.white));
                            actionOneText.setBackgroundResource(R.drawable.bg_3377ff_2);
                            // Each listener wraps the current resume in a one-element list,
                            // because updateResumeStatus takes a list of resumes.
                            actionOneText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> resumeList = new ArrayList<>();
                                    resumeList.add(resume);
                                    updateResumeStatus("03", resumeList);
                                }
                            });
                            actionTwoText.setText("邀请面试");
                            actionTwoText.setTextColor(getResources().getColor(R.color.white));
                            actionTwoText.setBackgroundResource(R.drawable.bg_3377ff_2);
                            actionTwoText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> resumeList = new ArrayList<>();
                                    resumeList.add(resume);
                                    updateResumeStatus("04", resumeList);
                                }
                            });
                            actionThreeText.setText("拒绝");
                            actionThreeText.setTextColor(getResources().getColor(R.color.Cff3377ff));
                            actionThreeText.setBackgroundResource(R.drawable.bg_fff_5);
                            actionThreeText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> resumeList = new ArrayList<>();
                                    resumeList.add(resume);
                                    updateResumeStatus("02", resumeList);
                                }
                            });
                            break;
                        // Shows only the third button, labelled 删除, which sends "13". Statuses
                        // "08", "10", "11" and "12" below set up the same single button in the
                        // same way.
                        case "05":
                            bottomLayout.setVisibility(View.VISIBLE);
                            actionThreeText.setVisibility(View.VISIBLE);
                            actionThreeText.setText("删除");
                            actionThreeText.setTextColor(getResources().getColor(R.color.Cff3377ff));
                            actionThreeText.setBackgroundResource(R.drawable.bg_fff_5);
                            actionThreeText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> resumeList = new ArrayList<>();
                                    resumeList.add(resume);
                                    updateResumeStatus("13", resumeList);
                                }
                            });
                            break;
                        // Shows two buttons. 工作未完成 sends "12", and 结账 opens a popup instead of
                        // sending a status right away.
                        case "09":
                            bottomLayout.setVisibility(View.VISIBLE);
                            actionTwoText.setVisibility(View.VISIBLE);
                            actionThreeText.setVisibility(View.VISIBLE);
                            actionTwoText.setText("工作未完成");
                            actionTwoText.setTextColor(getResources().getColor(R.color.white));
                            actionTwoText.setBackgroundResource(R.drawable.bg_3377ff_2);
                            actionTwoText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> resumeList = new ArrayList<>();
                                    resumeList.add(resume);
                                    updateResumeStatus("12", resumeList);
                                }
                            });
                            actionThreeText.setText("结账");
                            actionThreeText.setTextColor(getResources().getColor(R.color.Cff3377ff));
                            actionThreeText.setBackgroundResource(R.drawable.bg_fff_5);
                            actionThreeText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A new ChoicePopup is made on each tap. The inner listener
                                    // reads the tag of the view that was tapped inside the popup
                                    // and acts on it.
                                    final ChoicePopup choicePopup = new ChoicePopup(cResumeDataActivity.this);
                                    choicePopup.showApplyMoneyPopup(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            switch ((String) v.getTag()) {
                                                // Tag "0" only shows a toast asking the user to
                                                // choose a settlement method, and the popup stays
                                                // open.
                                                case "0":
                                                    ToastUtil.showShortToast(cResumeDataActivity.this, "请选择结算方式");
                                                    break;
                                                // Tag "1" closes the popup and opens
                                                // PayMoneyActivity with "how" set to "0" and the
                                                // resume. No status is sent from this screen.
                                                case "1":
                                                    choicePopup.dismiss();
                                                    Intent intent = new Intent(cResumeDataActivity.this, PayMoneyActivity.class);
                                                    intent.putExtra("how", "0");
                                                    intent.putExtra("resume", resume);
                                                    startActivity(intent);
                                                    break;
                                                // Tag "2" sends status "10" at once and then closes
                                                // the popup. Any other tag does nothing.
                                                case "2":
                                                    List<Resume> resumeList = new ArrayList<>();
                                                    resumeList.add(resume);
                                                    updateResumeStatus("10", resumeList);
                                                    choicePopup.dismiss();
                                                    break;
                                            }
                                        }
                                    });
                                    // The window background is dimmed to 0.4 while the popup
                                    // shows. The dismiss listener below sets it back to 1.0, and
                                    // it is attached after showing because it only fires when the
                                    // popup closes.
                                    choicePopup.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
                                    AppUtil.setBackgroundAlpha(0.4f, cResumeDataActivity.this);
                                    choicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            AppUtil.setBackgroundAlpha(1.0f, cResumeDataActivity.this);
                                        }
                                    });
                                }
                            });
                            break;
                        case "08":
                            bottomLayout.setVisibility(View.VISIBLE);
                            actionThreeText.setVisibility(View.VISIBLE);
                            actionThreeText.setText("删除");
                            actionThreeText.setTextColor(getResources().getColor(R.color.Cff3377ff));
                            actionThreeText.setBackgroundResource(R.drawable.bg_fff_5);
                            actionThreeText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> resumeList = new ArrayList<>();
                                    resumeList.add(resume);
                                    updateResumeStatus("13", resumeList);
                                }
                            });
                            break;
                        case "10":
                            bottomLayout.setVisibility(View.VISIBLE);
                            actionThreeText.setVisibility(View.VISIBLE);
                            actionThreeText.setText("删除");
                            actionThreeText.setTextColor(getResources().getColor(R.color.Cff3377ff));
                            actionThreeText.setBackgroundResource(R.drawable.bg_fff_5);
                            actionThreeText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> resumeList = new ArrayList<>();
                                    resumeList.add(resume);
                                    updateResumeStatus("13", resumeList);
                                }
                            });
                            break;
                        case "11":
                            bottomLayout.setVisibility(View.VISIBLE);
                            actionThreeText.setVisibility(View.VISIBLE);
                            actionThreeText.setText("删除");
                            actionThreeText.setTextColor(getResources().getColor(R.color.Cff3377ff));
                            actionThreeText.setBackgroundResource(R.drawable.bg_fff_5);
                            actionThreeText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> resumeList = new ArrayList<>();
                                    resumeList.add(resume);
                                    updateResumeStatus("13", resumeList);
                                }
                            });
                            break;
                        // 面试成功 sends "07" and 面试失败 sends "05". Status "05" then shows only the 删除
                        // button.
                        case "06":
                            bottomLayout.setVisibility(View.VISIBLE);
                            actionTwoText.setVisibility(View.VISIBLE);
                            actionThreeText.setVisibility(View.VISIBLE);
                            actionTwoText.setText("面试成功");
                            actionTwoText.setTextColor(getResources().getColor(R.color.white));
                            actionTwoText.setBackgroundResource(R.drawable.bg_3377ff_2);
                            actionTwoText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> resumeList = new ArrayList<>();
                                    resumeList.add(resume);
                                    updateResumeStatus("07", resumeList);
                                }
                            });
                            actionThreeText.setText("面试失败");
                            actionThreeText.setTextColor(getResources().getColor(R.color.Cff3377ff));
                            actionThreeText.setBackgroundResource(R.drawable.bg_fff_5);
                            actionThreeText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> resumeList = new ArrayList<>();
                                    resumeList.add(resume);
                                    updateResumeStatus("05", resumeList);
                                }
                            });
                            break;
                        case "12":
                            bottomLayout.setVisibility(View.VISIBLE);
                            actionThreeText.setVisibility(View.VISIBLE);
                            actionThreeText.setText("删除");
                            actionThreeText.setTextColor(getResources().getColor(R.color.Cff3377ff));
                            actionThreeText.setBackgroundResource(R.drawable.bg_fff_5);
                            actionThreeText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Resume> resumeList = new ArrayList<>();
                                    resumeList.add(resume);
                                    updateResumeStatus("13", resumeList);
                                }
                            });
                            break;
                        // The only button that sends no status update. 发送邀请 opens
                        // cJobInviteActivity and passes the applicant's user id as "id".
                        case "100":
                            bottomLayout.setVisibility(View.VISIBLE);
                            actionThreeText.setVisibility(View.VISIBLE);
                            actionThreeText.setText("发送邀请");
                            actionThreeText.setTextColor(getResources().getColor(R.color.white));
                            actionThreeText.setBackgroundResource(R.drawable.bg_3377ff_2);
                            actionThreeText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(cResumeDataActivity.this, cJobInviteActivity.class);
                                    intent.putExtra("id", resume.getUser_id());
                                    startActivity(intent);
                                }
                            });
                            break;
                    }
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
        // A status change reply. On "200" the activity finishes so the caller's screen comes back.
        // Otherwise the server message is toasted and the buttons stay active for another try.
        if (msg != null && msg.obj instanceof ResumeResponse) {
            ResumeResponse response = (ResumeResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                finish();
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    /**
     * Only the header back arrow is registered with this listener, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
        }
    }

    /**
     * The order matters here. The layout must be set before initViews, and resume must be read
     * before loadBasicData dereferences it. The decor flags let the layout draw under the status
     * bar and ask for dark status bar icons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.c_activity_resume_data);
        initViews();
        resume = (Resume) getIntent().getSerializableExtra("resume");
        loadBasicData();
    }
}
