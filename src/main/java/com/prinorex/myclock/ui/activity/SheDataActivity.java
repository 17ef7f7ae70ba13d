/*
 * Shows another user's profile, picked by the "id" extra, in one of several modes chosen by the
 * "how" extra that decide which buttons and panels appear. onCreate sets up the views and then
 * starts the profile request. Each request goes through TokenRequestSender with the shared
 * handler, and every reply comes back through onMessage, which branches on the response type: the
 * profile reply fills the views, the like reply flips the like state, and the alarm reply closes
 * the screen on success. userId, phoneAlarmId, nickName and isLove are filled in by onCreate or
 * onMessage and then read by the click handlers.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.request.IndexMsgRequest;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.request.TUserInfoRequest;
import com.dordario.alarmclock.entites.response.IndexMsgResponse;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.common.StarLevelUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;
import jp.wasabeef.glide.transformations.BlurTransformation;

public class SheDataActivity extends AbsActivity implements View.OnClickListener{

    private LinearLayout headLayout;
    private ImageView headLeftImage;
    private TextView headTitleText;
    private ImageView faveButton;//喜欢按钮
    private ImageView messageButton;//发消息按钮

    private TextView nameText;
    private TextView loveCountText;
    private TextView lovedCountText;
    private TextView schoolText;
    private TextView birthdayText;
    private TextView majorText;//岗位

    private ImageView headImage;//头像图片
    private ImageView sexImage;//性别图片
    private ImageView bgImage;//背景图片，高斯化

    private ImageView certifiedImage;//认证图片

    private LinearLayout evaluationLayout;//star星评价布局
    private LinearLayout bottomLayout;//接受请求时底部布局
    private TextView integralText;//底部积分
    private TextView scoreText;//评论星级分数

    private TextView okButton;//接受
    private TextView noButton;//拒绝

    private ImageView oneStarImage;
    private ImageView twoStarImage;
    private ImageView threeStarImage;
    private ImageView fourStarImage;
    private ImageView fiveStarImage;

    /**
     * Read only when "how" is "0"; in every other mode it stays null, and the accept and reject
     * requests still send it.
     */
    private String phoneAlarmId;//被请求闹钟id
    /**
     * Set from the profile reply; if the message button is tapped before that reply arrives,
     * ChatActivity receives a null name.
     */
    private String nickName;//姓名
    private String userId;//个人信息请求、闹钟请求id
    /**
     * Holds "0" or "1" as a string. It is null until the profile reply arrives, and while null
     * both onClick and the like reply treat it as "not 0".
     */
    private String isLove;//是否喜欢

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_she_data);

        initViews();

        // The modes are "0" (like button, rating, points and the bottom accept/reject layout), "1"
        // (message button only), and "10" (like button, rating and points, without the bottom
        // layout). Any other value, including a missing extra, shows both the message and like
        // buttons.
        String how = getIntent().getStringExtra("how");
        userId = getIntent().getStringExtra("id");
        if ("0".equals(how)) {
            phoneAlarmId = getIntent().getStringExtra("alarm_id");
            messageButton.setVisibility(View.GONE);
            faveButton.setVisibility(View.VISIBLE);

            evaluationLayout.setVisibility(View.VISIBLE);
            integralText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

        } else if ("1".equals(how)) {
            messageButton.setVisibility(View.VISIBLE);
            faveButton.setVisibility(View.GONE);

        } else if ("10".equals(how)) {
            messageButton.setVisibility(View.GONE);
            faveButton.setVisibility(View.VISIBLE);

            evaluationLayout.setVisibility(View.VISIBLE);
            integralText.setVisibility(View.VISIBLE);

        } else {
            messageButton.setVisibility(View.VISIBLE);
            faveButton.setVisibility(View.VISIBLE);
        }

        // Sent last so that every view onMessage writes into is already looked up and its
        // visibility already set.
        requestUserInfo(userId);
    }

    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        // The shared header is inflated without a parent and only attached to the head container
        // by addView below.
        View headView = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImage = (ImageView) headView.findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);

        headTitleText = (TextView) headView.findViewById(R.id.head_text);
        headTitleText.setVisibility(View.VISIBLE);
        headTitleText.setText("资料");

        headLayout.addView(headView);

        messageButton = (ImageView) findViewById(R.id.message_btn);
        faveButton = (ImageView) findViewById(R.id.fave_btn);
        messageButton.setOnClickListener(this);
        faveButton.setOnClickListener(this);

        nameText = (TextView) findViewById(R.id.name);
        loveCountText = (TextView) findViewById(R.id.how_like1);
        lovedCountText = (TextView) findViewById(R.id.how_like2);
        schoolText = (TextView) findViewById(R.id.school_2);
        birthdayText = (TextView) findViewById(R.id.birthday);
        majorText = (TextView) findViewById(R.id.major_1);

        headImage = (ImageView) findViewById(R.id.head_my_img);
        sexImage = (ImageView) findViewById(R.id.sex);
        bgImage = (ImageView) findViewById(R.id.bg_image);

        certifiedImage = (ImageView) findViewById(R.id.certified_image);

        evaluationLayout = (LinearLayout) findViewById(R.id.my_evaluation);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        integralText = (TextView) findViewById(R.id.integral_number);
        scoreText = (TextView) findViewById(R.id.my_score);

        okButton = (TextView) findViewById(R.id.ok);
        noButton = (TextView) findViewById(R.id.no);

        oneStarImage = (ImageView) findViewById(R.id.one_img_drawerbar);
        twoStarImage = (ImageView) findViewById(R.id.two_img_drawerbar);
        threeStarImage = (ImageView) findViewById(R.id.three_img_drawerbar);
        fourStarImage = (ImageView) findViewById(R.id.four_img_drawerbar);
        fiveStarImage = (ImageView) findViewById(R.id.five_img_drawerbar);

        // The accept and reject buttons get listeners in every mode, but only mode "0" reads
        // phoneAlarmId for them.
        okButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    public void onMessage(Message message) {
        // Runs before any type check, so the progress dialog shown by any of the three request
        // methods is dismissed by whichever reply arrives.
        ProgressDialogUtil.dismissProgress();
        if(null!=message && message.obj instanceof TUserInfoResponse){
            TUserInfoResponse response = (TUserInfoResponse) message.obj;
            // Only the server code "200" counts as success; any other code only shows the server's
            // message as a toast.
            if ("200".equals(response.getServerCode())) {
                nameText.setText(response.getNick_name());

                nickName = response.getNick_name();
                schoolText.setText(response.getUnit_name());//就读学校
                majorText.setText(response.getWork());//岗位
                birthdayText.setText(response.getBirthday());
                // "0" shows the fave2 icon and any other value shows fave1; the like reply later
                // flips this same field.
                isLove = response.getIs_love();
                if ("0".equals(isLove)) {
                    faveButton.setImageResource(R.mipmap.fave2);
                } else {
                    faveButton.setImageResource(R.mipmap.fave1);
                }

                // A null sex leaves the sex image as the layout set it; "0" gives the man image
                // and any other value gives the woman image.
                if (null != response.getSex()) {
                    if ("0".equals(response.getSex())) {
                        sexImage.setImageResource(R.mipmap.man_img);
                    } else {
                        sexImage.setImageResource(R.mipmap.woman);
                    }
                }
                // With no avatar path, the default head image is set directly; otherwise Glide
                // loads the path cropped to a circle and shows the same default image while
                // loading.
                if (null == response.getImg_path()) {
                    headImage.setImageResource(R.mipmap.head_photo_img);
                } else {
                    Glide.with(this)
                            .load(response.getImg_path())
                            .transform(new CircleImageTransform(this))
                            .placeholder(R.mipmap.head_photo_img)
                            .into(headImage);
                }

                // The star value is turned into a string and passed to showStars, which reads it
                // by character position, so it needs a form like "3.5".
                scoreText.setText(response.getStar() + "");
                showStars("" + response.getStar());
                integralText.setText("积分" + response.getAccumulate_points());
                loveCountText.setText(response.getLoveCount() + "");
                lovedCountText.setText(response.getLovedCount() + "");

                //设置背景高斯模糊
                Glide.with(this)
                        .load(response.getImg_path())
                        .bitmapTransform(new BlurTransformation(this, Glide.get(this).getBitmapPool(), 10))
                        .into(bgImage);

                //设置认证图像
                if ("2".equals(response.getIs_cert())) {
                    certifiedImage.setImageResource(R.mipmap.certified);
                } else {
                    certifiedImage.setImageResource(R.mipmap.uncertified);
                }
            } else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }else if(null!=message && message.obj instanceof IndexMsgResponse){
            IndexMsgResponse response = (IndexMsgResponse) message.obj;
            if("200".equals(response.getServerCode())){
                loveCountText.setText(response.getLoveCount()+"");
                lovedCountText.setText(response.getLovedCount()+"");

                if ("0".equals(isLove)) {
                    isLove = "1";
                    faveButton.setImageResource(R.mipmap.fave1);
                } else {
                    isLove = "0";
                    faveButton.setImageResource(R.mipmap.fave2);
                }
            }else{
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }else if(null!=message && message.obj instanceof PhoneAlarmResponse){
            PhoneAlarmResponse response = (PhoneAlarmResponse) message.obj;
            if("200".equals(response.getServerCode())){
                ToastUtil.showShortToast(this,response.getMessage());
                finish();
            }else{
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    //请求喜欢
    void requestLove(boolean isLove) {
        ProgressDialogUtil.showCustomProgress(this, null);
        IndexMsgRequest request = new IndexMsgRequest();
        // The sender is the id stored in preferences under "id"; the target is the viewed user.
        request.setUserId(PreferencesUtil.getString(this, "id"));
        request.setLove_user_id(userId);//对方
        if (isLove) {
            request.setLove_flag("0");
        } else {
            request.setLove_flag("1");
        }
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.LOVE_USER, request);
    }

    @Override
    public void onClick(View v) {
        // Every click vibrates for 80 ms first, back button included, before the switch picks the
        // action.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            case R.id.message_btn://私信
                // The chat screen gets the viewed user's id and name, plus "who" set to "0".
                Intent intent1 = new Intent(SheDataActivity.this,ChatActivity.class);
                intent1.putExtra("id",userId);
                intent1.putExtra("name",nickName);
                intent1.putExtra("who","0");
                startActivity(intent1);
                break;
            case R.id.fave_btn://喜欢按钮
                // A null isLove takes the else branch, so a tap before the profile loads sends an
                // unlike with flag "0".
                if ("0".equals(isLove)) {
                    requestLove(false);
                } else {
                    requestLove(true);
                }
                break;
            case R.id.ok://接受
                // Accept and reject build the same request and differ only in flag: "0" to accept,
                // "1" to reject. The reply is handled by the PhoneAlarmResponse branch of
                // onMessage.
                ProgressDialogUtil.showCustomProgress(this, null);
                PhoneAlarmRequest request2 = new PhoneAlarmRequest();
                request2.setUser_id(PreferencesUtil.getString(this,"id"));
                request2.setFlag("0");
                request2.setReceive_user_id(userId);
                request2.setPhont_alarm_id(phoneAlarmId);
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.PHONE_ALARM_REPLY, request2);
                break;
            case R.id.no://拒绝
                ProgressDialogUtil.showCustomProgress(this, null);
                PhoneAlarmRequest request3 = new PhoneAlarmRequest();
                request3.setUser_id(PreferencesUtil.getString(this,"id"));
                request3.setFlag("1");
                request3.setReceive_user_id(userId);
                request3.setPhont_alarm_id(phoneAlarmId);
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.PHONE_ALARM_REPLY, request3);
                break;
            default:
                break;
        }
    }

    //个人信息
    private void requestUserInfo(String id) {
        ProgressDialogUtil.showCustomProgress(this, null);
        TUserInfoRequest request = new TUserInfoRequest();
        request.setUser_id(id);
        request.setSelf_id(PreferencesUtil.getString(this, "id"));
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.USER_INFO, request);
    }

    /**
     * Reads the rating by character position: character 0 gives the whole stars and character 2
     * gives the tenths digit. Full stars get star10, the next star gets the image for the tenths
     * digit, and the rest get star0. For example, "2.7" fills stars one and two, sets star three
     * to star7, and empties four and five. Strings shorter than 3 characters, such as "4", leave
     * all five images unchanged.
     */
    private void showStars(String star) {//星
        if (star.length() >= 3) {
            String star1 = star.substring(0, 1);//整星数
            String star2 = star.substring(2, 3);//小数位
            int one1 = StarLevelUtil.toInt(star1);
            int one2 = StarLevelUtil.toInt(star2);
            switch (one1) {
                // No whole stars: all five are emptied first, then the first star is overwritten
                // with the tenths image.
                case 0:
                    oneStarImage.setImageResource(R.mipmap.star0);
                    twoStarImage.setImageResource(R.mipmap.star0);
                    threeStarImage.setImageResource(R.mipmap.star0);
                    fourStarImage.setImageResource(R.mipmap.star0);
                    fiveStarImage.setImageResource(R.mipmap.star0);
                    switch (one2) {
                        case 0:
                            oneStarImage.setImageResource(R.mipmap.star0);
                            break;
                        case 1:
                            oneStarImage.setImageResource(R.mipmap.star1);
                            break;
                        case 2:
                            oneStarImage.setImageResource(R.mipmap.star2);
                            break;
                        case 3:
                            oneStarImage.setImageResource(R.mipmap.star3);
                            break;
                        case 4:
                            oneStarImage.setImageResource(R.mipmap.star4);
                            break;
                        case 5:
                            oneStarImage.setImageResource(R.mipmap.star5);
                            break;
                        case 6:
                            oneStarImage.setImageResource(R.mipmap.star6);
                            break;
                        case 7:
                            oneStarImage.setImageResource(R.mipmap.star7);
                            break;
                        case 8:
                            oneStarImage.setImageResource(R.mipmap.star8);
                            break;
                        case 9:
                            oneStarImage.setImageResource(R.mipmap.star9);
                            break;
                    }

                    break;
                // Each case from 1 to 4 sets every star except the partial one. A tenths value
                // outside 0 to 9 matches no inner case and leaves that star's previous image.
                case 1:
                    oneStarImage.setImageResource(R.mipmap.star10);
                    threeStarImage.setImageResource(R.mipmap.star0);
                    fourStarImage.setImageResource(R.mipmap.star0);
                    fiveStarImage.setImageResource(R.mipmap.star0);
                    switch (one2) {
                        case 0:
                            twoStarImage.setImageResource(R.mipmap.star0);
                            break;
                        case 1:
                            twoStarImage.setImageResource(R.mipmap.star1);
                            break;
                        case 2:
                            twoStarImage.setImageResource(R.mipmap.star2);
                            break;
                        case 3:
                            twoStarImage.setImageResource(R.mipmap.star3);
                            break;
                        case 4:
                            twoStarImage.setImageResource(R.mipmap.star4);
                            break;
                        case 5:
                            twoStarImage.setImageResource(R.mipmap.star5);
                            break;
                        case 6:
                            twoStarImage.setImageResource(R.mipmap.star6);
                            break;
                        case 7:
                            twoStarImage.setImageResource(R.mipmap.star7);
                            break;
                        case 8:
                            twoStarImage.setImageResource(R.mipmap.star8);
                            break;
                        case 9:
                            twoStarImage.setImageResource(R.mipmap.star9);
                            break;

                    }

                    break;
                case 2:
                    oneStarImage.setImageResource(R.mipmap.star10);
                    twoStarImage.setImageResource(R.mipmap.star10);
                    fourStarImage.setImageResource(R.mipmap.star0);
                    fiveStarImage.setImageResource(R.mipmap.star0);
                    switch (one2) {
                        case 0:
                            threeStarImage.setImageResource(R.mipmap.star0);
                            break;
                        case 1:
                            threeStarImage.setImageResource(R.mipmap.star1);
                            break;
                        case 2:
                            threeStarImage.setImageResource(R.mipmap.star2);
                            break;
                        case 3:
                            threeStarImage.setImageResource(R.mipmap.star3);
                            break;
                        case 4:
                            threeStarImage.setImageResource(R.mipmap.star4);
                            break;
                        case 5:
                            threeStarImage.setImageResource(R.mipmap.star5);
                            break;
                        case 6:
                            threeStarImage.setImageResource(R.mipmap.star6);
                            break;
                        case 7:
                            threeStarImage.setImageResource(R.mipmap.star7);
                            break;
                        case 8:
                            threeStarImage.setImageResource(R.mipmap.star8);
                            break;
                        case 9:
                            threeStarImage.setImageResource(R.mipmap.star9);
                            break;

                    }

                    break;
                case 3:
                    oneStarImage.setImageResource(R.mipmap.star10);
                    twoStarImage.setImageResource(R.mipmap.star10);
                    threeStarImage.setImageResource(R.mipmap.star10);
                    fiveStarImage.setImageResource(R.mipmap.star0);
                    switch (one2) {
                        case 0:
                            fourStarImage.setImageResource(R.mipmap.star0);
                            break;
                        case 1:
                            fourStarImage.setImageResource(R.mipmap.star1);
                            break;
                        case 2:
                            fourStarImage.setImageResource(R.mipmap.star2);
                            break;
                        case 3:
                            fourStarImage.setImageResource(R.mipmap.star3);
                            break;
                        case 4:
                            fourStarImage.setImageResource(R.mipmap.star4);
                            break;
                        case 5:
                            fourStarImage.setImageResource(R.mipmap.star5);
                            break;
                        case 6:
                            fourStarImage.setImageResource(R.mipmap.star6);
                            break;
                        case 7:
                            fourStarImage.setImageResource(R.mipmap.star7);
                            break;
                        case 8:
                            fourStarImage.setImageResource(R.mipmap.star8);
                            break;
                        case 9:
                            fourStarImage.setImageResource(R.mipmap.star9);
                            break;

                    }

                    break;
                case 4:
                    oneStarImage.setImageResource(R.mipmap.star10);
                    twoStarImage.setImageResource(R.mipmap.star10);
                    threeStarImage.setImageResource(R.mipmap.star10);
                    fourStarImage.setImageResource(R.mipmap.star10);
                    switch (one2) {
                        case 0:
                            fiveStarImage.setImageResource(R.mipmap.star0);
                            break;
                        case 1:
                            fiveStarImage.setImageResource(R.mipmap.star1);
                            break;
                        case 2:
                            fiveStarImage.setImageResource(R.mipmap.star2);
                            break;
                        case 3:
                            fiveStarImage.setImageResource(R.mipmap.star3);
                            break;
                        case 4:
                            fiveStarImage.setImageResource(R.mipmap.star4);
                            break;
                        case 5:
                            fiveStarImage.setImageResource(R.mipmap.star5);
                            break;
                        case 6:
                            fiveStarImage.setImageResource(R.mipmap.star6);
                            break;
                        case 7:
                            fiveStarImage.setImageResource(R.mipmap.star7);
                            break;
                        case 8:
                            fiveStarImage.setImageResource(R.mipmap.star8);
                            break;
                        case 9:
                            fiveStarImage.setImageResource(R.mipmap.star9);
                            break;

                    }
                    break;
                // Five whole stars fill all five images, and the tenths digit is ignored.
                case 5:
                    oneStarImage.setImageResource(R.mipmap.star10);
                    twoStarImage.setImageResource(R.mipmap.star10);
                    threeStarImage.setImageResource(R.mipmap.star10);
                    fourStarImage.setImageResource(R.mipmap.star10);
                    fiveStarImage.setImageResource(R.mipmap.star10);

                    break;
                // Any whole-star value other than 0 to 5 empties all five stars.
                default:
                    oneStarImage.setImageResource(R.mipmap.star0);
                    twoStarImage.setImageResource(R.mipmap.star0);
                    threeStarImage.setImageResource(R.mipmap.star0);
                    fourStarImage.setImageResource(R.mipmap.star0);
                    fiveStarImage.setImageResource(R.mipmap.star0);


                    break;

            }
        }

    }

}
