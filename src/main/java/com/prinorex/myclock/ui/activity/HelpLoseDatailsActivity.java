/*
 * Shows the detail of either a lost-and-found post or a flea-market post, chosen by the "how"
 * extra, for the id in the "lost_and_found_id" extra. onCreate sends one detail request, and
 * onMessage routes the response by its type to showLostDetail or showFleaDetail. Both fill the
 * same shared views, switch between the lost-only and flea-only sections, and rebuild the image
 * strip. Tapping the strip opens a photo browser with the whole response, and tapping the avatar
 * opens the poster's profile by user id.
 */
package com.prinorex.myclock.ui.activity;

import android.app.Service;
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dordario.alarmclock.entites.request.FleaMarketRequest;
import com.dordario.alarmclock.entites.request.LostAndFoundRequest;
import com.dordario.alarmclock.entites.response.FleaMarketResponse;
import com.dordario.alarmclock.entites.response.LostAndFoundResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

/**
 * 失物详情 / 置良好详情
 */

public class HelpLoseDatailsActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Only "0" selects the lost-and-found detail; onCreate replaces this initial value with the
     * intent extra.
     */
    private String howType = "0"; //0:失物认领详情

    private LinearLayout headLayout;
    private ImageView leftImage;
    private TextView titleText;

    private TextView titleMessageText;
    private ImageView photoImage;
    private TextView nameText;
    private TextView timeText;
    private TextView typeText;
    private LinearLayout imageLayout;
    private LinearLayout loseLayout;
    private LinearLayout fleaLayout;
    private TextView moneyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_help_lose_datails);
        initViews();  //加载控件

        // A missing extra gives null, which does not equal "0", so the flea-market request is sent
        // in that case.
        howType = getIntent().getStringExtra("how");
        String lostAndFoundId = getIntent().getStringExtra("lost_and_found_id");
        if("0".equals(howType)){
            loadLostDetail(lostAndFoundId);
        }else {
            loadFleaDetail(lostAndFoundId);
        }
    }

    /**
     * 处理请求返回的详情
     */
    @Override
    public void onMessage(Message msg) {
        // Progress is dismissed for every message, including a null one or one of neither response
        // type.
        ProgressDialogUtil.dismissProgress();
        if(msg != null && msg.obj instanceof LostAndFoundResponse){ //失物详情
            LostAndFoundResponse response = (LostAndFoundResponse) msg.obj;
            if("200".equals(response.getServerCode())){ //状态判断
                // The lost-only section is shown only on a "200" code; otherwise only the server
                // message appears as a toast.
                showLostDetail(response);
            }else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
        if(msg != null && msg.obj instanceof FleaMarketResponse){ //置良好详情
            FleaMarketResponse response = (FleaMarketResponse) msg.obj;
            if("200".equals(response.getServerCode())){ //状态判断
                showFleaDetail(response);
            }else {
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }


    /**
     * 置良好对象加载数据
     */
    private void showFleaDetail(final FleaMarketResponse response) {
        // Shows the flea-only section with the price and hides the lost-only one; typeText is not
        // set on this path.
        loseLayout.setVisibility(View.GONE);
        fleaLayout.setVisibility(View.VISIBLE);
        titleMessageText.setText(response.getContent());
        nameText.setText(response.getRelease_user());
        timeText.setText(response.getReleaseTime());
        moneyText.setText(response.getMoney()+"");
        // Avatar is loaded through CircleImageTransform to be drawn round; it falls back to the
        // default head image on a load error or when no path is given.
        if(response.getImg_path() != null) {
            Glide.with(this).load(response.getImg_path()).transform(new BitmapTransformation[]{new CircleImageTransform(this)}).error(R.mipmap.head_photo_img).into(photoImage);
        }else {
            photoImage.setImageResource(R.mipmap.head_photo_img);
        }
        // The strip is cleared before images are added, so a repeated response does not stack a
        // second set.
        imageLayout.removeAllViews();
        // Each path becomes one inflated photo view with its own placeholder and error image; a
        // null list leaves the strip empty.
        if(response.getLost_found_img_path() != null) {
            for (String path : response.getLost_found_img_path()) { // 添加图片
                View imageView = LayoutInflater.from(this).inflate(R.layout.test_photo, null);
                ImageView img = (ImageView) imageView.findViewById(R.id.photo_img);
                Glide.with(this).load(path).placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.plugin_camera_no_pictures).into(img);
                imageLayout.addView(imageView);
            }
        }
        // A single listener covers the whole strip rather than each image; it passes the full
        // response as "list" with how set to "1".
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpLoseDatailsActivity.this, BrowsePhotoActivity.class);
                intent.putExtra("list",response);
                intent.putExtra("how","1");
                startActivity(intent);
            }
        });
        // Avatar tap opens the poster's profile by user id; both detail kinds pass how "2" here.
        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpLoseDatailsActivity.this, SheDataActivity.class);
                intent.putExtra("id",response.getUser_id());
                intent.putExtra("how","2");
                startActivity(intent);
            }
        });
    }

    /**
     * 失物对象加载数据
     */
    private void showLostDetail(final LostAndFoundResponse response) {
        // Mirrors showFleaDetail, but with the lost-only section visible and the item's type name
        // shown in typeText instead of a price.
        loseLayout.setVisibility(View.VISIBLE);
        fleaLayout.setVisibility(View.GONE);
        titleMessageText.setText(response.getContent());
        nameText.setText(response.getRelease_user());
        timeText.setText(response.getReleaseTime());
        typeText.setText(response.getName());
        if(response.getImg_path() != null) {
            Glide.with(this).load(response.getImg_path()).transform(new BitmapTransformation[]{new CircleImageTransform(this)}).error(R.mipmap.head_photo_img).into(photoImage);
        }else {
            photoImage.setImageResource(R.mipmap.head_photo_img);
        }
        imageLayout.removeAllViews();
        if(response.getLost_found_img_path() != null) {
            for (String path : response.getLost_found_img_path()) { // 添加图片
                View imageView = LayoutInflater.from(this).inflate(R.layout.test_photo, null);
                ImageView img = (ImageView) imageView.findViewById(R.id.photo_img);
                Glide.with(this).load(path).placeholder(R.mipmap.plugin_camera_no_pictures).error(R.mipmap.plugin_camera_no_pictures).into(img);
                imageLayout.addView(imageView);
            }
        }

        // Here the photo browser gets how "2", while the flea-market version passes "1", along
        // with this response as "list".
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpLoseDatailsActivity.this, BrowsePhotoActivity.class);
                intent.putExtra("list",response);
                intent.putExtra("how","2");
                startActivity(intent);
            }
        });

        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HelpLoseDatailsActivity.this, SheDataActivity.class);
                intent.putExtra("id",response.getUser_id());
                intent.putExtra("how","2");
                startActivity(intent);
            }
        });
    }


    /**
     * 从网络获取详情
     */
    private void loadLostDetail(String loseId) {
        // The progress shown here is dismissed in onMessage when the response arrives.
        ProgressDialogUtil.showCustomProgress(this,null);
        LostAndFoundRequest request = new LostAndFoundRequest();
        request.setLost_and_found_id(loseId);
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.LOST_AND_FOUND_DETAIL, request);
    }
    /**
     * The flea-market request carries the same id through its lost_and_found_id setter and goes to
     * the flea-market detail endpoint.
     */
    private void loadFleaDetail(String loseId) {
        ProgressDialogUtil.showCustomProgress(this,null);
        FleaMarketRequest request = new FleaMarketRequest();
        request.setLost_and_found_id(loseId);
        TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.FLEA_MARKET_DETAIL, request);
    }
    /**
     * 获取控件
     */
    private void initViews() {
        headLayout = (LinearLayout) findViewById(R.id.head);
        // The shared header layout is inflated separately and added into the head container; its
        // back image is wired to onClick.
        final View ex = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        leftImage = (ImageView) ex.findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        titleText = (TextView) ex.findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("");
        headLayout.addView(ex);

        titleMessageText = (TextView) findViewById(R.id.message_title_text);
        photoImage = (ImageView) findViewById(R.id.message_img);
        nameText = (TextView) findViewById(R.id.message_name);
        timeText = (TextView) findViewById(R.id.message_time);
        typeText = (TextView) findViewById(R.id.message_type);
        imageLayout = (LinearLayout) findViewById(R.id.img_layout);
        loseLayout = (LinearLayout) findViewById(R.id.lose_layout);
        fleaLayout = (LinearLayout) findViewById(R.id.flea_layout);
        moneyText = (TextView) findViewById(R.id.flea_money_text);

    }


    @Override
    public void onClick(View v) {
        // 获取系统震动服务, 震动80毫秒
        Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Every click vibrates for 80 ms; only the back image then closes the screen.
        vib.vibrate(80);
        switch (v.getId()) {
            case R.id.head_left_img:
                finish();
                break;
        }
    }


}
