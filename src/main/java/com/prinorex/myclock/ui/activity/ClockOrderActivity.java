/*
 * Shows one alarm order in detail and lets its owner act on it. onCreate builds the views and
 * reads the order id, and every onResume asks the server for the detail through detailHandler. A
 * successful reply stores the order plus the taker's id, nickname and image path, then hands them
 * to bindAlarm. bindAlarm hides every optional section and chooses the header, the visible
 * sections and which action entries are greyed out from the order's type, validity, state and, in
 * some branches, a second status field. onClick sends cancel, refund or delete requests or opens
 * other screens with the stored fields, and onMessage closes the screen after a successful cancel
 * or delete and otherwise reloads the detail.
 */
package com.prinorex.myclock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.PhoneAlarm;
import com.dordario.alarmclock.entites.ext.UserInfo;
import com.dordario.alarmclock.entites.request.PhoneAlarmRequest;
import com.dordario.alarmclock.entites.response.PhoneAlarmResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.app.CartDialog;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;

import java.util.List;

/**
 * 订单详情
 */
public class ClockOrderActivity extends  AbsActivity implements View.OnClickListener {

    //头布局
    private LinearLayout headLayout;
    /**
     * Title bar, inflated from all_activity_head and added into headLayout at runtime. headLeftImg
     * and headText are looked up inside this view, not in the activity layout, and headText is the
     * title that bindAlarm later replaces with a state-specific header.
     */
    private View headView;
    private ImageView headLeftImg;
    /**
     * Starts as the generic title set in initViews; each matched state branch in bindAlarm
     * overwrites it. A state matching no case keeps whatever text it had before.
     */
    private TextView headText;
    /**
     * Caption above the taker's card. Each state branch sets its visibility itself, because the
     * reset at the top of bindAlarm does not include it.
     */
    private TextView titleText;
    private TextView nameText;
    private TextView clockTimeText;
    private TextView sexText;
    private TextView moneyText;
    private TextView howTimeText;
    /**
     * Order-type icon. bindAlarm sets it from the type, and for type "1" from the screening type;
     * a screening type other than "1" or "2" leaves the previous image.
     */
    private ImageView typeImg;
    //我的头像
    private ImageView headImg;
    //聊天
    private ImageView chatImg;
    /**
     * Row around the taker's sex. Only the type "1" branch touches it: it hides the row first and
     * shows it again only when a single taker has been chosen. For the other types it keeps the
     * layout default.
     */
    private LinearLayout sexLayout;
    //添加头像
    private LinearLayout addHeadLayout;
    //我的头像布局
    private RelativeLayout myHeadLayout;
    //取消订单
    private Button cancelOrderButton;
    //取消订单布局
    private LinearLayout cancleOrderLayout;
    //已失效布局
    private LinearLayout failureLayout;
    /**
     * Actions offered on an expired order. Refund and delete send a request at once, and send
     * opens the add-alarm screen prefilled with the stored phoneAlarm.
     */
    private TextView failureRefundText;
    private TextView failureSendText;
    private TextView failureDelectText;
    //未完成布局
    private LinearLayout noOrderLayout;
    /**
     * Actions on an unfinished order. The evaluation and complaint entries are greyed out and made
     * unclickable once the detail reply says those were already done.
     */
    private TextView  noOrderRefundText;
    private TextView noOrderEvaluationText;
    private TextView noOrderComplaintsText;
    //已完成布局
    private LinearLayout yesOrderLayout;
    /**
     * Actions on a finished order: reward, complaint, evaluation and book again. Each one is
     * disabled by its own flag in the detail reply during binding.
     */
    private TextView  yesSendMoneyText;
    private TextView yesOrderComplaintsText;
    private TextView yesOrderEvaluationText;
    private TextView yesTwoOrderText;
    //删除订单
    private LinearLayout delectOrderLayout;

    //未失效布局
    private TextView noGetOrderText;
    //备注
    private TextView noteText;
    /**
     * Order id read from the "clock_id" extra in onCreate. Every request built here and every
     * screen opened from here passes it on, under the extra keys alarm_id or phont_alarm_id or in
     * the request's alarm id field.
     */
    private String clockId;
    //评价图标
    private LinearLayout evaluationLayout;
    /**
     * Holds the evaluation text from the detail reply. It is only filled when the reply says an
     * evaluation exists.
     */
    private TextView evaluationContentText;
    private ImageView oneImg;
    private ImageView twoImg;
    private ImageView threeImg;
    private ImageView fourImg;
    private ImageView fiveImg;
    //赏金布局
    private LinearLayout sendMoneyLayout;
    /**
     * Holds the reward text of a finished order. It is only filled when the reply's reward flag is
     * set.
     */
    private TextView sendMoneyText;
    //投诉布局
    private LinearLayout complaintsLayout;
    /**
     * Holds the complaint text. It is only filled when the reply's complaint flag is set, for
     * unfinished and finished orders.
     */
    private  TextView complaintsContentText;
    /**
     * Receives only the detail reply. The no-argument Handler constructor binds it to the looper
     * of the thread that constructs the activity, so handleMessage runs there and may update views
     * directly. The progress dialog is dismissed first for every message, including unknown codes,
     * so a failed load never leaves the spinner showing.
     */
    private Handler detailHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                // A String payload is shown as a toast. Whatever obj held is then set to null, so
                // a response object carried on this code can never reach the binding check below.
                case 292:
                    // 如果该消息携带了提示信息
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showShortToast(ClockOrderActivity.this, (String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                // Codes 294 and 291 show fixed texts and leave obj untouched. If such a message
                // carried a PhoneAlarmResponse, it would still go through the check below.
                case 294:
                    ToastUtil.showShortToast(ClockOrderActivity.this, "服务数据异常");
                    break;
                case 291:
                    ToastUtil.showShortToast(ClockOrderActivity.this, "网络异常,请稍后重试");
                    break;
                // Handled the same way as 292: an optional String toast, then obj is cleared.
                case 293:
                    // 如果该消息携带了提示信息
                    if (msg.obj != null && msg.obj instanceof String) {
                        ToastUtil.showShortToast(ClockOrderActivity.this, (String) msg.obj);
                    }
                    msg.obj = null;
                    break;
                // Any other what value skips the toasts and keeps obj for the response check
                // below.
                default:
                    break;
            }

            // 判断消息是否非空并且携带的数据对象
            if (msg != null && msg.obj instanceof PhoneAlarmResponse) {
                PhoneAlarmResponse response = (PhoneAlarmResponse) msg.obj;
                // 根据服务器抛出的状态码做不同处理
                if ("200".equals(response.getServerCode())) {
                   // The order and the taker's id, nickname and image path are all replaced from
                   // the same response before binding. onClick reads these fields later, so they
                   // describe the order currently on screen.
                   phoneAlarm = response.getPhoneAlarm();
                    recUserId = response.getRec_user_id();
                    recNickName = response.getRec_nick_name();
                    recImgPath = response.getRec_img_path();
                    // Both the order and the whole response are passed, because the taker's card,
                    // the candidate list and the flags for evaluation, complaint, reward and
                    // re-booking come from the response, not from the order.
                    bindAlarm(phoneAlarm,response);
                } else {
                    ToastUtil.showShortToast(ClockOrderActivity.this, response.getMessage());
                }
            }
        }
    };
    /**
     * Order from the last successful detail reply, null until the first one arrives. The
     * send-again action passes it whole to ClockAddActivity.
     */
    private PhoneAlarm phoneAlarm;
    /**
     * 绑定对象
     * @param phoneAlarm
     */
    private void bindAlarm(PhoneAlarm phoneAlarm,PhoneAlarmResponse response) {

        // Time, amount, validity period and note are set before the switches and look the same in
        // every state.
        clockTimeText.setText(phoneAlarm.getClock_time());
        // Appending "" produces a String, so setText receives a CharSequence. If the money getter
        // returns a number, passing it directly would select the setText(int) overload, which
        // treats the value as a resource id.
        moneyText.setText(phoneAlarm.getMoney()+"");
        howTimeText.setText(phoneAlarm.getValid_period());
        noteText.setText(phoneAlarm.getShuoshuo());
        // Every optional section is hidden first because this method runs again after each
        // onResume. Without the reset, a section shown for an earlier state would stay visible
        // after the order moves on. The reset does not cover titleText, sexLayout or the
        // greyed-out action entries; those keep whatever an earlier bind set.
        myHeadLayout.setVisibility(View.GONE);
        noGetOrderText.setVisibility(View.GONE);
        addHeadLayout.setVisibility(View.GONE);
        evaluationLayout.setVisibility(View.GONE);
        sendMoneyLayout.setVisibility(View.GONE);
        complaintsLayout.setVisibility(View.GONE);
        cancleOrderLayout.setVisibility(View.GONE);
        failureLayout.setVisibility(View.GONE);
        noOrderLayout.setVisibility(View.GONE);
        yesOrderLayout.setVisibility(View.GONE);
        delectOrderLayout.setVisibility(View.GONE);
        //类型
        switch (phoneAlarm.getType()) {
            // The three type branches repeat the same validity and state handling, with extra
            // screening logic only in type "1". A change to one state's display has to be made in
            // each branch.
            case "0"://随机
                typeImg.setImageResource(R.mipmap.clock_random_type_img);
                switch (phoneAlarm.getIs_valid()) {
                    // An expired order shows the no-taker text plus the refund, send-again and
                    // delete actions, whatever its state is.
                    case "0"://0失效
                        headText.setText("已失效详情");
                        titleText.setVisibility(View.GONE);
                        noGetOrderText.setVisibility(View.VISIBLE);
                        failureLayout.setVisibility(View.VISIBLE);
                        break;
                    case "1"://1有效
                        // Inside a valid order, state decides the view. States "0" and "1" keep
                        // the cancel action available, while "3" and "4" replace it with their own
                        // actions and the delete action.
                        switch (phoneAlarm.getState()) {
                            case "0"://0未接单
                                // Nobody has taken the order yet, so no taker card is shown. Only
                                // the no-taker text and the cancel action appear.
                                headText.setText("待接单详情");
                                titleText.setVisibility(View.GONE);
                                noGetOrderText.setVisibility(View.VISIBLE);
                                failureLayout.setVisibility(View.GONE);
                                cancleOrderLayout.setVisibility(View.VISIBLE);
                                break;
                            case "1"://1已接单
                                // Shows the taker's card and keeps cancel available. The chat icon
                                // sits on this card, and it opens a chat with the stored taker.
                                headText.setText("已接单详情");
                                titleText.setVisibility(View.VISIBLE);
                                titleText.setText("接单的人");
                                myHeadLayout.setVisibility(View.VISIBLE);
                                cancleOrderLayout.setVisibility(View.VISIBLE);
                                // A null path uses the bundled avatar directly. A non-null path
                                // that fails to load falls back to the same image through Glide's
                                // error drawable, and a loaded picture is cropped round by
                                // CircleImageTransform. Every taker card below follows this
                                // pattern.
                                if (response.getRec_img_path() != null) {
                                    Glide.with(ClockOrderActivity.this).load(response.getRec_img_path()).transform(new CircleImageTransform(ClockOrderActivity.this)).error(R.mipmap.head_photo_img).into(headImg);
                                } else {
                                    headImg.setImageResource(R.mipmap.head_photo_img);
                                }
                                nameText.setText(response.getRec_nick_name());
                                // Only the exact string "0" shows 男; any other value, null
                                // included, shows 女. The same test is repeated for every taker
                                // card.
                                if ("0".equals(response.getRec_user_sex())) {
                                    sexText.setText("男");
                                } else {
                                    sexText.setText("女");
                                }
                                break;
                            // A cancelled order only changes the header, so the screen shows just
                            // the common fields and stays otherwise blank.
                            case "2"://2已取消
                                headText.setText("已取消详情");
                                break;
                            case "3"://3未完成
                                // The taker did not wake the user: shows the taker's card, the
                                // unfinished actions and delete, and hides cancel.
                                headText.setText("未完成详情");
                                titleText.setVisibility(View.VISIBLE);
                                titleText.setText("未叫醒你的人");
                                myHeadLayout.setVisibility(View.VISIBLE);
                                noOrderLayout.setVisibility(View.VISIBLE);
                                cancleOrderLayout.setVisibility(View.GONE);
                                delectOrderLayout.setVisibility(View.VISIBLE);
                                if (response.getRec_img_path() != null) {
                                    Glide.with(ClockOrderActivity.this).load(response.getRec_img_path()).transform(new CircleImageTransform(ClockOrderActivity.this)).error(R.mipmap.head_photo_img).into(headImg);
                                } else {
                                    headImg.setImageResource(R.mipmap.head_photo_img);
                                }
                                nameText.setText(response.getRec_nick_name());
                                if ("0".equals(response.getRec_user_sex())) {
                                    sexText.setText("男");
                                } else {
                                    sexText.setText("女");
                                }
                                // When a complaint was already filed, the complaint entry is
                                // greyed out with bt_shape9 and white text and its clickable flag
                                // is turned off. Because initViews registered the listener
                                // earlier, this later setClickable(false) stops taps from reaching
                                // onClick. The filed complaint text is shown in the complaints
                                // section.
                                if (response.isIs_comlain()) {
                                    noOrderComplaintsText.setClickable(false);
                                    noOrderComplaintsText.setBackgroundResource(R.drawable.bt_shape9);
                                    noOrderComplaintsText.setTextColor(getResources().getColor(R.color.white));
                                    complaintsLayout.setVisibility(View.VISIBLE);
                                    complaintsContentText.setText(response.getComlain_content());
                                }
                                // An existing evaluation is handled the same way and also fills
                                // the star row from the points value through showRating.
                                if (response.isIs_evaluate()) {
                                    noOrderEvaluationText.setClickable(false);
                                    noOrderEvaluationText.setBackgroundResource(R.drawable.bt_shape9);
                                    noOrderEvaluationText.setTextColor(getResources().getColor(R.color.white));
                                    evaluationLayout.setVisibility(View.VISIBLE);
                                    evaluationContentText.setText(response.getEvaluate_content());
                                    showRating(response.getPoints());
                                }
                                break;
                            case "4"://4已完成
                                // The taker woke the user: shows the taker's card, the finished
                                // actions and delete. It checks the same complaint and evaluation
                                // flags, plus the reward and re-booking flags.
                                headText.setText("已完成详情");
                                titleText.setVisibility(View.VISIBLE);
                                titleText.setText("叫醒你的人");
                                myHeadLayout.setVisibility(View.VISIBLE);
                                yesOrderLayout.setVisibility(View.VISIBLE);
                                cancleOrderLayout.setVisibility(View.GONE);
                                delectOrderLayout.setVisibility(View.VISIBLE);
                                if (response.getRec_img_path() != null) {
                                    Glide.with(ClockOrderActivity.this).load(response.getRec_img_path()).transform(new CircleImageTransform(ClockOrderActivity.this)).error(R.mipmap.head_photo_img).into(headImg);
                                } else {
                                    headImg.setImageResource(R.mipmap.head_photo_img);
                                }
                                nameText.setText(response.getRec_nick_name());
                                if ("0".equals(response.getRec_user_sex())) {
                                    sexText.setText("男");
                                } else {
                                    sexText.setText("女");
                                }
                                if (response.isIs_comlain()) {
                                    yesOrderComplaintsText.setClickable(false);
                                    yesOrderComplaintsText.setBackgroundResource(R.drawable.bt_shape9);
                                    yesOrderComplaintsText.setTextColor(getResources().getColor(R.color.white));
                                    complaintsLayout.setVisibility(View.VISIBLE);
                                    complaintsContentText.setText(response.getComlain_content());
                                }
                                if (response.isIs_evaluate()) {
                                    yesOrderEvaluationText.setClickable(false);
                                    yesOrderEvaluationText.setBackgroundResource(R.drawable.bt_shape9);
                                    yesOrderEvaluationText.setTextColor(getResources().getColor(R.color.white));
                                    evaluationLayout.setVisibility(View.VISIBLE);
                                    evaluationContentText.setText(response.getEvaluate_content());
                                    showRating(response.getPoints());
                                }
                                // When a reward was already given, the reward entry is disabled
                                // and the reward text is shown in its own section.
                                if (response.isIs_reward()) {
                                    yesSendMoneyText.setClickable(false);
                                    yesSendMoneyText.setBackgroundResource(R.drawable.bt_shape9);
                                    yesSendMoneyText.setTextColor(getResources().getColor(R.color.white));
                                    sendMoneyLayout.setVisibility(View.VISIBLE);
                                    sendMoneyText.setText(response.getReward_content());
                                }
                                // is_readd is compared with the string "1", unlike the boolean
                                // flags above. Any other value, null included, leaves the
                                // book-again entry active.
                                if("1".equals(response.getIs_readd())){
                                    yesTwoOrderText.setClickable(false);
                                    yesTwoOrderText.setBackgroundResource(R.drawable.bt_shape9);
                                    yesTwoOrderText.setTextColor(getResources().getColor(R.color.white));
                                }
                                break;
                        }
                        break;
                    case "2"://2已退款
                        // For a refunded order the switch moves to is_valid_rec. "1" shows the
                        // taker who did not wake the user, and "0" shows the no-taker text. Both
                        // offer only delete.
                        switch (phoneAlarm.getIs_valid_rec()) {
                            case "1"://1被接单
                                headText.setText("已退款详情");
                                titleText.setVisibility(View.VISIBLE);
                                titleText.setText("未叫醒你的人");
                                myHeadLayout.setVisibility(View.VISIBLE);
                                delectOrderLayout.setVisibility(View.VISIBLE);
                                if (response.getRec_img_path() != null) {
                                    Glide.with(ClockOrderActivity.this).load(response.getRec_img_path()).transform(new CircleImageTransform(ClockOrderActivity.this)).error(R.mipmap.head_photo_img).into(headImg);
                                } else {
                                    headImg.setImageResource(R.mipmap.head_photo_img);
                                }
                                nameText.setText(response.getRec_nick_name());
                                if ("0".equals(response.getRec_user_sex())) {
                                    sexText.setText("男");
                                } else {
                                    sexText.setText("女");
                                }
                                break;
                            case "0"://0未被接单
                                headText.setText("已退款详情");
                                titleText.setVisibility(View.GONE);
                                noGetOrderText.setVisibility(View.VISIBLE);
                                delectOrderLayout.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }
                break;
            case "1"://筛选
                // Type "1" hides the sex row up front. Only the branch with a single chosen taker
                // shows it again.
                sexLayout.setVisibility(View.GONE);
                if ("1".equals(phoneAlarm.getScreening_type())) {
                    typeImg.setImageResource(R.mipmap.clock_five_img);
                } else if ("2".equals(phoneAlarm.getScreening_type())) {
                    typeImg.setImageResource(R.mipmap.clock_ten_img);
                }
                switch (phoneAlarm.getIs_valid()) {
                    case "0"://0失效
                        headText.setText("已失效详情");
                        titleText.setVisibility(View.GONE);
                        noGetOrderText.setVisibility(View.VISIBLE);
                        failureLayout.setVisibility(View.VISIBLE);
                        break;
                    case "1"://1有效
                        switch (phoneAlarm.getState()) {
                            case "0"://0未被接单
                                headText.setText("待接单详情");
                                titleText.setVisibility(View.GONE);
                                noGetOrderText.setVisibility(View.VISIBLE);
                                failureLayout.setVisibility(View.GONE);
                                cancleOrderLayout.setVisibility(View.VISIBLE);
                                break;
                            case "1"://1已接单
                                // A taken type "1" order depends on screening_state. "1" means one
                                // taker was picked and shows that taker's card. "0" lists every
                                // candidate as a tappable avatar. Any other value leaves only what
                                // the reset set.
                                switch (phoneAlarm.getScreening_state()) {
                                   case "1"://1已选择一个接收人
                                        headText.setText("已接单详情");
                                        titleText.setVisibility(View.VISIBLE);
                                        titleText.setText("接单的人");
                                        myHeadLayout.setVisibility(View.VISIBLE);
                                        cancleOrderLayout.setVisibility(View.VISIBLE);
                                        sexLayout.setVisibility(View.VISIBLE);
                                        if (response.getRec_img_path() != null) {
                                            Glide.with(ClockOrderActivity.this).load(response.getRec_img_path()).transform(new CircleImageTransform(ClockOrderActivity.this)).error(R.mipmap.head_photo_img).into(headImg);
                                        } else {
                                            headImg.setImageResource(R.mipmap.head_photo_img);
                                        }
                                        nameText.setText(response.getRec_nick_name());
                                        if ("0".equals(response.getRec_user_sex())) {
                                            sexText.setText("男");
                                        } else {
                                            sexText.setText("女");
                                        }
                                        break;
                                    case "0"://0待选择接收人
                                        headText.setText("待选择详情");
                                        titleText.setVisibility(View.VISIBLE);
                                        titleText.setText("接单的人");
                                        // The candidate row replaces the single taker card.
                                        // myHeadLayout stays hidden in this case, so the chat icon
                                        // on that card is not reachable.
                                        addHeadLayout.setVisibility(View.VISIBLE);
                                        cancleOrderLayout.setVisibility(View.VISIBLE);
                                        List<UserInfo> rec_order_peoples = response.getRec_order_peoples();
                                        // Old avatars are removed first. Each onResume binds
                                        // again, and without this a second copy of the list would
                                        // be appended.
                                        addHeadLayout.removeAllViews();
                                        // The list must not be null, because the enhanced for loop
                                        // would throw; an empty list simply leaves the row empty.
                                        // userInfo is final so the anonymous listener below can
                                        // capture it.
                                        for (final UserInfo userInfo : rec_order_peoples) {
                                            // Inflating with a null parent drops the item root's
                                            // layout_ attributes. addView below then gives the
                                            // item the container's default layout params.
                                            View view = LayoutInflater.from(ClockOrderActivity.this).inflate(R.layout.item_clock_head_img, null);
                                            ImageView imageView = (ImageView) view.findViewById(R.id.head_img);
                                            if (userInfo.getImg_path() != null) {
                                                Glide.with(ClockOrderActivity.this).load(userInfo.getImg_path()).transform(new CircleImageTransform(ClockOrderActivity.this)).error(R.mipmap.head_photo_img).into(imageView);
                                            } else {
                                                imageView.setImageResource(R.mipmap.head_photo_img);
                                            }
                                            // Tapping an avatar opens SheDataActivity with that
                                            // candidate's user id, this order's id and how "0".
                                            // clockId is read when the tap happens, not when the
                                            // listener is created.
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(ClockOrderActivity.this, SheDataActivity.class);
                                                    intent.putExtra("id", userInfo.getUserId());
                                                    intent.putExtra("alarm_id", clockId);
                                                    intent.putExtra("how", "0");
                                                    startActivity(intent);
                                                }
                                            });
                                            addHeadLayout.addView(view);
                                        }
                                        break;
                                }
                                break;
                            case "2"://2已取消
                                headText.setText("已取消详情");
                                break;
                            case "3"://3未完成
                                headText.setText("未完成详情");
                                titleText.setVisibility(View.VISIBLE);
                                titleText.setText("未叫醒你的人");
                                myHeadLayout.setVisibility(View.VISIBLE);
                                noOrderLayout.setVisibility(View.VISIBLE);
                                cancleOrderLayout.setVisibility(View.GONE);
                                delectOrderLayout.setVisibility(View.VISIBLE);
                                if (response.getRec_img_path() != null) {
                                    Glide.with(ClockOrderActivity.this).load(response.getRec_img_path()).transform(new CircleImageTransform(ClockOrderActivity.this)).error(R.mipmap.head_photo_img).into(headImg);
                                } else {
                                    headImg.setImageResource(R.mipmap.head_photo_img);
                                }
                                nameText.setText(response.getRec_nick_name());
                                if ("0".equals(response.getRec_user_sex())) {
                                    sexText.setText("男");
                                } else {
                                    sexText.setText("女");
                                }
                                if (response.isIs_comlain()) {
                                    noOrderComplaintsText.setClickable(false);
                                    noOrderComplaintsText.setBackgroundResource(R.drawable.bt_shape9);
                                    noOrderComplaintsText.setTextColor(getResources().getColor(R.color.white));
                                    complaintsLayout.setVisibility(View.VISIBLE);
                                    complaintsContentText.setText(response.getComlain_content());
                                }
                                if (response.isIs_evaluate()) {
                                    noOrderEvaluationText.setClickable(false);
                                    noOrderEvaluationText.setBackgroundResource(R.drawable.bt_shape9);
                                    noOrderEvaluationText.setTextColor(getResources().getColor(R.color.white));
                                    evaluationLayout.setVisibility(View.VISIBLE);
                                    evaluationContentText.setText(response.getEvaluate_content());
                                    showRating(response.getPoints());
                                }
                                break;
                            case "4"://4已完成
                                headText.setText("已完成详情");
                                titleText.setVisibility(View.VISIBLE);
                                titleText.setText("叫醒你的人");
                                myHeadLayout.setVisibility(View.VISIBLE);
                                yesOrderLayout.setVisibility(View.VISIBLE);
                                cancleOrderLayout.setVisibility(View.GONE);
                                delectOrderLayout.setVisibility(View.VISIBLE);
                                if (response.getRec_img_path() != null) {
                                    Glide.with(ClockOrderActivity.this).load(response.getRec_img_path()).transform(new CircleImageTransform(ClockOrderActivity.this)).error(R.mipmap.head_photo_img).into(headImg);
                                } else {
                                    headImg.setImageResource(R.mipmap.head_photo_img);
                                }
                                nameText.setText(response.getRec_nick_name());
                                if ("0".equals(response.getRec_user_sex())) {
                                    sexText.setText("男");
                                } else {
                                    sexText.setText("女");
                                }
                                if (response.isIs_comlain()) {
                                    yesOrderComplaintsText.setClickable(false);
                                    yesOrderComplaintsText.setBackgroundResource(R.drawable.bt_shape9);
                                    yesOrderComplaintsText.setTextColor(getResources().getColor(R.color.white));
                                    complaintsLayout.setVisibility(View.VISIBLE);
                                    complaintsContentText.setText(response.getComlain_content());
                                }
                                if (response.isIs_evaluate()) {
                                    yesOrderEvaluationText.setClickable(false);
                                    yesOrderEvaluationText.setBackgroundResource(R.drawable.bt_shape9);
                                    yesOrderEvaluationText.setTextColor(getResources().getColor(R.color.white));
                                    evaluationLayout.setVisibility(View.VISIBLE);
                                    evaluationContentText.setText(response.getEvaluate_content());
                                    showRating(response.getPoints());
                                }
                                if (response.isIs_reward()) {
                                    yesSendMoneyText.setClickable(false);
                                    yesSendMoneyText.setBackgroundResource(R.drawable.bt_shape9);
                                    yesSendMoneyText.setTextColor(getResources().getColor(R.color.white));
                                    sendMoneyLayout.setVisibility(View.VISIBLE);
                                    sendMoneyText.setText(response.getReward_content());
                                }
                                if("1".equals(response.getIs_readd())){
                                    yesTwoOrderText.setClickable(false);
                                    yesTwoOrderText.setBackgroundResource(R.drawable.bt_shape9);
                                    yesTwoOrderText.setTextColor(getResources().getColor(R.color.white));
                                }
                                break;
                        }
                        break;
                    case "2"://2已退款
                        switch (phoneAlarm.getIs_valid_rec()) {
                            case "1"://1被接单
                                headText.setText("已退款详情");
                                titleText.setVisibility(View.VISIBLE);
                                titleText.setText("未叫醒你的人");
                                myHeadLayout.setVisibility(View.VISIBLE);
                                delectOrderLayout.setVisibility(View.VISIBLE);
                                if (response.getRec_img_path() != null) {
                                    Glide.with(ClockOrderActivity.this).load(response.getRec_img_path()).transform(new CircleImageTransform(ClockOrderActivity.this)).error(R.mipmap.head_photo_img).into(headImg);
                                } else {
                                    headImg.setImageResource(R.mipmap.head_photo_img);
                                }
                                nameText.setText(response.getRec_nick_name());
                                if ("0".equals(response.getRec_user_sex())) {
                                    sexText.setText("男");
                                } else {
                                    sexText.setText("女");
                                }
                                break;
                            case "0"://0未被接单
                                headText.setText("已退款详情");
                                titleText.setVisibility(View.GONE);
                                noGetOrderText.setVisibility(View.VISIBLE);
                                delectOrderLayout.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }
                break;
            // Type "2" follows the type "0" handling step for step; only the icon differs.
            case "2"://推荐
                typeImg.setImageResource(R.mipmap.clock_recommended_type_img);
                switch (phoneAlarm.getIs_valid()) {
                    case "0"://0失效
                        headText.setText("已失效详情");
                        titleText.setVisibility(View.GONE);
                        noGetOrderText.setVisibility(View.VISIBLE);
                        failureLayout.setVisibility(View.VISIBLE);
                        break;
                    case "1"://1有效
                        switch (phoneAlarm.getState()) {
                            case "0"://0未被接单
                                headText.setText("待接单详情");
                                titleText.setVisibility(View.GONE);
                                noGetOrderText.setVisibility(View.VISIBLE);
                                failureLayout.setVisibility(View.GONE);
                                cancleOrderLayout.setVisibility(View.VISIBLE);
                                break;
                            case "1"://1已接单
                                headText.setText("已接单详情");
                                titleText.setVisibility(View.VISIBLE);
                                titleText.setText("接单的人");
                                myHeadLayout.setVisibility(View.VISIBLE);
                                cancleOrderLayout.setVisibility(View.VISIBLE);
                                if (response.getRec_img_path() != null) {
                                    Glide.with(ClockOrderActivity.this).load(response.getRec_img_path()).transform(new CircleImageTransform(ClockOrderActivity.this)).error(R.mipmap.head_photo_img).into(headImg);
                                } else {
                                    headImg.setImageResource(R.mipmap.head_photo_img);
                                }
                                nameText.setText(response.getRec_nick_name());
                                if ("0".equals(response.getRec_user_sex())) {
                                    sexText.setText("男");
                                } else {
                                    sexText.setText("女");
                                }
                                break;
                            case "2"://2已取消
                                headText.setText("已取消详情");
                                break;
                            case "3"://3未完成
                                headText.setText("未完成详情");
                                titleText.setVisibility(View.VISIBLE);
                                titleText.setText("未叫醒你的人");
                                myHeadLayout.setVisibility(View.VISIBLE);
                                noOrderLayout.setVisibility(View.VISIBLE);
                                cancleOrderLayout.setVisibility(View.GONE);
                                delectOrderLayout.setVisibility(View.VISIBLE);
                                if (response.getRec_img_path() != null) {
                                    Glide.with(ClockOrderActivity.this).load(response.getRec_img_path()).transform(new CircleImageTransform(ClockOrderActivity.this)).error(R.mipmap.head_photo_img).into(headImg);
                                } else {
                                    headImg.setImageResource(R.mipmap.head_photo_img);
                                }
                                nameText.setText(response.getRec_nick_name());
                                if ("0".equals(response.getRec_user_sex())) {
                                    sexText.setText("男");
                                } else {
                                    sexText.setText("女");
                                }
                                if (response.isIs_comlain()) {
                                    noOrderComplaintsText.setClickable(false);
                                    noOrderComplaintsText.setBackgroundResource(R.drawable.bt_shape9);
                                    noOrderComplaintsText.setTextColor(getResources().getColor(R.color.white));
                                    complaintsLayout.setVisibility(View.VISIBLE);
                                    complaintsContentText.setText(response.getComlain_content());
                                }
                                if (response.isIs_evaluate()) {
                                    noOrderEvaluationText.setClickable(false);
                                    noOrderEvaluationText.setBackgroundResource(R.drawable.bt_shape9);
                                    noOrderEvaluationText.setTextColor(getResources().getColor(R.color.white));
                                    evaluationLayout.setVisibility(View.VISIBLE);
                                    evaluationContentText.setText(response.getEvaluate_content());
                                    showRating(response.getPoints());
                                }
                                break;
                            case "4"://4已完成
                                headText.setText("已完成详情");
                                titleText.setVisibility(View.VISIBLE);
                                titleText.setText("叫醒你的人");
                                myHeadLayout.setVisibility(View.VISIBLE);
                                yesOrderLayout.setVisibility(View.VISIBLE);
                                cancleOrderLayout.setVisibility(View.GONE);
                                delectOrderLayout.setVisibility(View.VISIBLE);
                                if (response.getRec_img_path() != null) {
                                    Glide.with(ClockOrderActivity.this).load(response.getRec_img_path()).transform(new CircleImageTransform(ClockOrderActivity.this)).error(R.mipmap.head_photo_img).into(headImg);
                                } else {
                                    headImg.setImageResource(R.mipmap.head_photo_img);
                                }
                                nameText.setText(response.getRec_nick_name());
                                if ("0".equals(response.getRec_user_sex())) {
                                    sexText.setText("男");
                                } else {
                                    sexText.setText("女");
                                }
                                if (response.isIs_comlain()) {
                                    yesOrderComplaintsText.setClickable(false);
                                    yesOrderComplaintsText.setBackgroundResource(R.drawable.bt_shape9);
                                    yesOrderComplaintsText.setTextColor(getResources().getColor(R.color.white));
                                    complaintsLayout.setVisibility(View.VISIBLE);
                                    complaintsContentText.setText(response.getComlain_content());
                                }
                                if (response.isIs_evaluate()) {
                                    yesOrderEvaluationText.setClickable(false);
                                    yesOrderEvaluationText.setBackgroundResource(R.drawable.bt_shape9);
                                    yesOrderEvaluationText.setTextColor(getResources().getColor(R.color.white));
                                    evaluationLayout.setVisibility(View.VISIBLE);
                                    evaluationContentText.setText(response.getEvaluate_content());
                                    showRating(response.getPoints());
                                }
                                if (response.isIs_reward()) {
                                    yesSendMoneyText.setClickable(false);
                                    yesSendMoneyText.setBackgroundResource(R.drawable.bt_shape9);
                                    yesSendMoneyText.setTextColor(getResources().getColor(R.color.white));
                                    sendMoneyLayout.setVisibility(View.VISIBLE);
                                    sendMoneyText.setText(response.getReward_content());
                                }
                                if("1".equals(response.getIs_readd())){
                                    yesTwoOrderText.setClickable(false);
                                    yesTwoOrderText.setBackgroundResource(R.drawable.bt_shape9);
                                    yesTwoOrderText.setTextColor(getResources().getColor(R.color.white));
                                }
                                break;
                        }
                        break;
                    case "2"://2已退款
                        switch (phoneAlarm.getIs_valid_rec()) {
                            case "1"://1被接单
                                headText.setText("已退款详情");
                                titleText.setVisibility(View.VISIBLE);
                                titleText.setText("未叫醒你的人");
                                myHeadLayout.setVisibility(View.VISIBLE);
                                delectOrderLayout.setVisibility(View.VISIBLE);
                                if (response.getRec_img_path() != null) {
                                    Glide.with(ClockOrderActivity.this).load(response.getRec_img_path()).transform(new CircleImageTransform(ClockOrderActivity.this)).error(R.mipmap.head_photo_img).into(headImg);
                                } else {
                                    headImg.setImageResource(R.mipmap.head_photo_img);
                                }
                                nameText.setText(response.getRec_nick_name());
                                if ("0".equals(response.getRec_user_sex())) {
                                    sexText.setText("男");
                                } else {
                                    sexText.setText("女");
                                }
                                break;
                            case "0"://0未被接单
                                headText.setText("已退款详情");
                                titleText.setVisibility(View.GONE);
                                noGetOrderText.setVisibility(View.VISIBLE);
                                delectOrderLayout.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }
            break;
        }

    }

    //展示评价星级
    private void showRating(int s) {
     // Lights the first s stars with clock_star1 and dims the rest with clock_star0. For s = 3,
     // stars one to three are lit and four and five are dimmed. A value outside 1 to 5, such as 0,
     // changes none of the five images, so they keep the layout default or what an earlier bind
     // set.
     switch (s){
         case 1:
             oneImg.setImageResource(R.mipmap.clock_star1);
             twoImg.setImageResource(R.mipmap.clock_star0);
             threeImg.setImageResource(R.mipmap.clock_star0);
             fourImg.setImageResource(R.mipmap.clock_star0);
             fiveImg.setImageResource(R.mipmap.clock_star0);
             break;
         case 2:
             oneImg.setImageResource(R.mipmap.clock_star1);
             twoImg.setImageResource(R.mipmap.clock_star1);
             threeImg.setImageResource(R.mipmap.clock_star0);
             fourImg.setImageResource(R.mipmap.clock_star0);
             fiveImg.setImageResource(R.mipmap.clock_star0);
             break;
         case 3:
             oneImg.setImageResource(R.mipmap.clock_star1);
             twoImg.setImageResource(R.mipmap.clock_star1);
             threeImg.setImageResource(R.mipmap.clock_star1);
             fourImg.setImageResource(R.mipmap.clock_star0);
             fiveImg.setImageResource(R.mipmap.clock_star0);
             break;
         case 4:
             oneImg.setImageResource(R.mipmap.clock_star1);
             twoImg.setImageResource(R.mipmap.clock_star1);
             threeImg.setImageResource(R.mipmap.clock_star1);
             fourImg.setImageResource(R.mipmap.clock_star1);
             fiveImg.setImageResource(R.mipmap.clock_star0);
             break;
         case 5:
             oneImg.setImageResource(R.mipmap.clock_star1);
             twoImg.setImageResource(R.mipmap.clock_star1);
             threeImg.setImageResource(R.mipmap.clock_star1);
             fourImg.setImageResource(R.mipmap.clock_star1);
             fiveImg.setImageResource(R.mipmap.clock_star1);
             break;
     }
    }


    /**
     * 初始化
     */
    private void initViews() {
        // Must run after setContentView, because every findViewById here searches the activity
        // layout. bindAlarm and onClick assume all of these fields are non-null.
        headLayout = (LinearLayout) findViewById(R.id.head);
        // The title bar is inflated separately with a null parent and then added to the head
        // container. For that reason its back image and title text are found on headView, not on
        // the activity.
        headView = LayoutInflater.from(this).inflate(R.layout.all_activity_head, null);
        headLeftImg = (ImageView) headView.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView) headView.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("订单详情");
        headLayout.addView(headView);
        titleText = (TextView) findViewById(R.id.title_text);
        nameText = (TextView) findViewById(R.id.name_text);
        clockTimeText = (TextView) findViewById(R.id.clock_time_text);
        sexText = (TextView) findViewById(R.id.sex_text);
        moneyText = (TextView) findViewById(R.id.money_text);
        howTimeText = (TextView) findViewById(R.id.how_time_text);
        typeImg = (ImageView) findViewById(R.id.type_img);
        headImg = (ImageView) findViewById(R.id.head_img);
        chatImg = (ImageView) findViewById(R.id.chat_img);
        addHeadLayout = (LinearLayout) findViewById(R.id.add_head_layout);
        myHeadLayout = (RelativeLayout) findViewById(R.id.my_head_layout);
        cancelOrderButton = (Button) findViewById(R.id.cancel_order);
        cancleOrderLayout = (LinearLayout) findViewById(R.id.cancle_order_layout);
        failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
        failureRefundText = (TextView) findViewById(R.id.failure_refund_text);
        failureSendText = (TextView) findViewById(R.id.failure_send_text);
        failureDelectText = (TextView) findViewById(R.id.failure_delect_text);
        noOrderLayout = (LinearLayout) findViewById(R.id.no_order_layout);
        noOrderRefundText = (TextView) findViewById(R.id.no_order_refund_text);
        noOrderEvaluationText = (TextView) findViewById(R.id.no_order_evaluation_text);
        noOrderComplaintsText = (TextView) findViewById(R.id.no_order_complaints_text);
        yesOrderLayout = (LinearLayout) findViewById(R.id.yes_order_layout);
        yesSendMoneyText = (TextView) findViewById(R.id.yes_send_money_text);
        yesOrderComplaintsText = (TextView) findViewById(R.id.yes_order_complaints_text);
        yesOrderEvaluationText = (TextView) findViewById(R.id.yes_order_evaluation_text);
        yesTwoOrderText =(TextView) findViewById(R.id.yes_two_order_text) ;
        delectOrderLayout = (LinearLayout) findViewById(R.id.delect_order_layout);
        noGetOrderText = (TextView) findViewById(R.id.no_get_order_text);
        noteText = (TextView) findViewById(R.id.note_text);
        evaluationLayout = (LinearLayout) findViewById(R.id.evaluation_layout);
        evaluationContentText = (TextView) findViewById(R.id.evaluation_content_text);
        oneImg = (ImageView) findViewById(R.id.one_img);
        twoImg = (ImageView) findViewById(R.id.two_img);
        threeImg = (ImageView) findViewById(R.id.three_img);
        fourImg = (ImageView) findViewById(R.id.four_img);
        fiveImg = (ImageView) findViewById(R.id.five_img);
        sendMoneyLayout = (LinearLayout) findViewById(R.id.send_money_layout);
        sendMoneyText = (TextView) findViewById(R.id.send_money_text);
        complaintsLayout = (LinearLayout) findViewById(R.id.complaints_layout);
        complaintsContentText = (TextView) findViewById(R.id.complaints_content_text);
        sexLayout = (LinearLayout) findViewById(R.id.sex_layout);
        // This activity is the one click listener for all the action views, and onClick tells them
        // apart by view id. headImg gets no listener here; the candidate avatars get their own
        // listeners in bindAlarm. The delete action is the whole delectOrderLayout, not a text
        // inside it.
        chatImg.setOnClickListener(this);
        cancelOrderButton.setOnClickListener(this);
        failureRefundText.setOnClickListener(this);
        failureSendText.setOnClickListener(this);
        failureDelectText.setOnClickListener(this);
        noOrderRefundText.setOnClickListener(this);
        noOrderEvaluationText.setOnClickListener(this);
        noOrderComplaintsText.setOnClickListener(this);
        yesSendMoneyText.setOnClickListener(this);
        yesOrderComplaintsText.setOnClickListener(this);
        yesOrderEvaluationText.setOnClickListener(this);
        yesTwoOrderText.setOnClickListener(this);
        delectOrderLayout.setOnClickListener(this);
    }

    //请求闹钟订单详情数据
    private void requestAlarmDetail() {
        // The request is sent on detailHandler, so the reply goes to the binding code above rather than
        // to onMessage. The user id comes from PreferencesUtil "id". clockId is null if the activity was
        // started without a "clock_id" extra.
        ProgressDialogUtil.showCustomProgress(this, null);
        PhoneAlarmRequest request = new PhoneAlarmRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setPhont_alarm_id(clockId);
        TokenRequestSender.sendVerifiedRequest(this, detailHandler, ApiUrls.PHONE_ALARM_DETAIL, request);
    }


    /**
     * Handles replies outside the detail flow and always dismisses the progress dialog first. On a
     * "200" code it shows the server message. A CancleOrder or DelPhoneAlarm reply then closes the
     * screen and returns at once, so no detail reload starts for a finishing activity. Any other
     * successful method name, or none at all, reloads the detail so the new state gets bound.
     */
    @Override
    public void onMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof PhoneAlarmResponse) {
            PhoneAlarmResponse response = (PhoneAlarmResponse) msg.obj;
            if ("200".equals(response.getServerCode())) {
                // 弹出提示信息
                ToastUtil.showShortToast(this, response.getMessage());
                if (response.getMethodName() != null) {
                    if ("CancleOrder".equals(response.getMethodName())) {//取消订单
                        finish();
                        return;
                    } else if ("DelPhoneAlarm".equals(response.getMethodName())) {//删除订单
                        finish();
                        return;
                    }
                }
                //刷新详情
                requestAlarmDetail();
            } else {
                // A failed code only shows the server's message. The screen keeps its current
                // binding and stays open.
                ToastUtil.showShortToast(this, response.getMessage());
            }
        }
    }

    /**
     * Taker's id, nickname and avatar path from the last "200" detail reply, null until it
     * arrives. The chat, evaluation and reward actions pass them on, so tapping those before the
     * detail loads sends null extras.
     */
    private String recUserId;
    private String recNickName;
    private String recImgPath;

    /**
     * Every click first vibrates for 80 ms, which needs the VIBRATE permission. The cast assumes
     * getSystemService returns a Vibrator. The switch then dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        Vibrator vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
        vibrator.vibrate(80);

        switch (v.getId()) {
            // Opens ChatActivity with the taker's id and nickname and who "0". These come from the
            // stored fields, not from the view.
            case R.id.chat_img:
                Intent chatIntent = new Intent(ClockOrderActivity.this, ChatActivity.class);//聊天
                chatIntent.putExtra("id", recUserId);
                chatIntent.putExtra("name", recNickName);
                chatIntent.putExtra("who", "0");
                startActivity(chatIntent);
                break;
            case R.id.cancel_order://取消订单
            {
                // Cancel needs confirmation. The CartDialog shows the fee notice, and the request
                // is only built and sent inside its confirm listener, which dismisses the dialog
                // first. Nothing is sent until that listener runs.
                final CartDialog dialog = new CartDialog(ClockOrderActivity.this, getWindowManager());
                dialog.show("订单完成之后，5分钟之内取消免费，过了5分钟之后取消订单将扣除一半的佣金", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ProgressDialogUtil.showCustomProgress(ClockOrderActivity.this, null);
                        PhoneAlarmRequest request = new PhoneAlarmRequest();
                        request.setUser_id(PreferencesUtil.getString(ClockOrderActivity.this, "id"));
                        request.setPhont_alarm_id(clockId);
                        // Sent on handler, not detailHandler, so the reply skips the detail-binding
                        // code.
                        TokenRequestSender.sendVerifiedRequest(ClockOrderActivity.this, handler, ApiUrls.CANCEL_ORDER, request);
                    }
                });
            }
            break;
            // Refund is sent at once with no dialog. The unfinished-order refund entry below
            // builds the identical request.
            case R.id.failure_refund_text://退款
            {
                ProgressDialogUtil.showCustomProgress(this, null);
                PhoneAlarmRequest request = new PhoneAlarmRequest();
                request.setUser_id(PreferencesUtil.getString(this, "id"));
                request.setPhont_alarm_id(clockId);
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.REFUND, request);
            }
            break;
            // Opens the add-alarm screen with how "1" and the stored order. This putExtra only
            // compiles if PhoneAlarm is Serializable or Parcelable. The order is null if no detail
            // reply has arrived yet.
            case R.id.failure_send_text://再发一单
            {
                Intent intent = new Intent(ClockOrderActivity.this, ClockAddActivity.class);//添加闹钟
                intent.putExtra("how", "1");
                intent.putExtra("phoneAlarm", phoneAlarm);
                startActivity(intent);
            }
            break;
            // Deletes without confirmation. A successful DelPhoneAlarm reply closes this screen in
            // onMessage.
            case R.id.failure_delect_text://删除
            {
                ProgressDialogUtil.showCustomProgress(this, null);
                PhoneAlarmRequest request = new PhoneAlarmRequest();
                request.setUser_id(PreferencesUtil.getString(this, "id"));
                request.setPhont_alarm_id(clockId);
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.DELETE_PHONE_ALARM, request);
            }
            break;
            case R.id.no_order_refund_text://退款
            {
                ProgressDialogUtil.showCustomProgress(this, null);
                PhoneAlarmRequest request = new PhoneAlarmRequest();
                request.setUser_id(PreferencesUtil.getString(this, "id"));
                request.setPhont_alarm_id(clockId);
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.REFUND, request);
            }
            break;
            // Opens ClockEvaluationActivity with the taker's name, avatar path and id plus the
            // order id; the finished-order evaluation entry sends the same extras. onResume
            // reloads the detail on return, so if the server then reports is_evaluate, this entry
            // is greyed out.
            case R.id.no_order_evaluation_text://评价
            {
                Intent data = new Intent(ClockOrderActivity.this,ClockEvaluationActivity.class);
                data.putExtra("name", recNickName);
                data.putExtra("imgpath", recImgPath);
                data.putExtra("recId", recUserId);
                data.putExtra("phont_alarm_id", clockId);
                startActivity(data);
            }
            break;
            // Opens FeedbackActivity with how "1" and the order id. The finished-order complaint
            // entry sends the same extras.
            case R.id.no_order_complaints_text://投诉
            {
                Intent intent = new Intent(ClockOrderActivity.this, FeedbackActivity.class);//投诉
                intent.putExtra("how", "1");
                intent.putExtra("alarm_id", clockId);
                startActivity(intent);
            }
            break;
            // Opens SendMoneyActivity. The extra callid carries the taker's id and phont_alarm_id
            // carries the order id.
            case R.id.yes_send_money_text://赏金
            {
                Intent sendMIntent = new Intent(ClockOrderActivity.this, SendMoneyActivity.class);
                sendMIntent.putExtra("callid", recUserId);
                sendMIntent.putExtra("phont_alarm_id", clockId);
                startActivity(sendMIntent);
            }
            break;
            case R.id.yes_order_evaluation_text://评价
            {
                Intent data = new Intent(ClockOrderActivity.this,ClockEvaluationActivity.class);
                data.putExtra("name", recNickName);
                data.putExtra("imgpath", recImgPath);
                data.putExtra("recId", recUserId);
                data.putExtra("phont_alarm_id", clockId);
                startActivity(data);
            }
            break;
            case R.id.yes_order_complaints_text://投诉
            {
                Intent intent = new Intent(ClockOrderActivity.this, FeedbackActivity.class);//投诉
                intent.putExtra("how", "1");
                intent.putExtra("alarm_id", clockId);
                startActivity(intent);
            }
            break;
            // Opens AgainConventionActivity with only the order id. This entry is disabled during
            // binding once is_readd is "1".
            case R.id.yes_two_order_text://再次预订叫醒
            {
                Intent data = new Intent(ClockOrderActivity.this,AgainConventionActivity.class);
                data.putExtra("alarm_id", clockId);
                startActivity(data);
            }
            break;
            // Sends the same delete request as the expired-order delete entry.
            case R.id.delect_order_layout://删除
            {
                ProgressDialogUtil.showCustomProgress(this, null);
                PhoneAlarmRequest request = new PhoneAlarmRequest();
                request.setUser_id(PreferencesUtil.getString(this, "id"));
                request.setPhont_alarm_id(clockId);
                TokenRequestSender.sendVerifiedRequest(this, handler, ApiUrls.DELETE_PHONE_ALARM, request);
            }
            break;
            // The back image in the title bar closes the screen without sending any request.
            case R.id.head_left_img:
                finish();
                break;
        }
    }

    /**
     * Order matters here. setContentView comes before initViews so the lookups find views, and
     * clockId is read before onResume issues the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.activity_clock_order);
        initViews();
        clockId = getIntent().getStringExtra("clock_id");
    }

    /**
     * Reloads the detail every time the screen comes to the foreground, including on return from
     * the evaluation, complaint, reward, chat and add screens, so changes made there show up.
     * requestAlarmDetail also shows the progress dialog itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ProgressDialogUtil.showCustomProgress(this, null);
        requestAlarmDetail();
    }
}
