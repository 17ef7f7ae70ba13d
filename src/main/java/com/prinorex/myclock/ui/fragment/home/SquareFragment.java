/*
 * Runs the home "square" screen: a header bar, a banner pager that turns pages on a timer, two
 * hot-topic cards and one official-topic card, two tabs over a locally stored message feed, and a
 * draggable floating button that starts SendTopicActivity. onCreateView builds the views,
 * registers a broadcast receiver and fires two token-verified requests, whose replies arrive later
 * on indexHandler and bannerHandler; it also fills the feed from MessageManager. onStart and
 * matching broadcasts add new feed items from MessageManager to the top of MessageAdapter and then
 * call updateMessages(1, 0, null, null). The receiver, the banner Timer and bannerHandler all
 * share the adapter's list and the banner fields. onDestroyView undoes what onCreateView set up,
 * so the two must stay paired.
 */
package com.prinorex.myclock.ui.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.alarmclock.entites.ext.AndroidpnMessage;
import com.dordario.alarmclock.entites.ext.Banner;
import com.dordario.alarmclock.entites.ext.GroupChat;
import com.dordario.alarmclock.entites.request.IndexMsgRequest;
import com.dordario.alarmclock.entites.response.AlarmResponse;
import com.dordario.alarmclock.entites.response.IndexMsgResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.ui.message.MessageManager;
import com.prinorex.myclock.ui.activity.ChatGroupActivity;
import com.prinorex.myclock.ui.activity.ClockAddAudioActivity;
import com.prinorex.myclock.ui.activity.ClockRobOrderActivity;
import com.prinorex.myclock.ui.activity.HelpLoseDatailsActivity;
import com.prinorex.myclock.ui.activity.HelpRobOrderActivity;
import com.prinorex.myclock.ui.activity.MessageActivity;
import com.prinorex.myclock.ui.activity.SendTopicActivity;
import com.prinorex.myclock.ui.load.HomeActivity;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.photo.CircleImageTransform;
import com.prinorex.myclock.view.student.adapter.BannerPagerAdapter;
import com.prinorex.myclock.util.app.widget.DepthPageTransformer;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is the click listener for the three header icons, both tab titles and the three
 * topic cards. onClick routes by view id, so any new view wired with setOnClickListener(this)
 * needs its own case there.
 */
public class SquareFragment extends Fragment implements View.OnClickListener {
    /**
     * redPoint is the badge over the message icon. onStart and chat broadcasts show it when
     * queryMessages(4, 0, null) returns any entry; a click on the icon hides it at once.
     */
    private ImageView headRightImg2;
    private TextView redPoint;

    private LinearLayout headLayout;
    private ImageView headLeftImg, headRightImg;
    private TextView headText;

    /**
     * Both are created fresh in every onCreateView and cancelled in onDestroyView. A cancelled
     * java.util.Timer cannot schedule again, so they are remade for each view rather than kept.
     * The task is scheduled at most once per view, guarded by bannerScheduled.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Shows the banners. Its current page is driven by 401 messages that reach bannerHandler,
     * using bannerIndex as the target page.
     */
    private ViewPager bannerPager;
    /**
     * Replaced on every banner reply that has entries. The timer task divides by its getCount(),
     * which is only safe because the task is scheduled after such a reply, when the count is above
     * zero.
     */
    private BannerPagerAdapter bannerAdapter;


    /**
     * Cards for the first two hot topics. Their clicks read hotTopics at index 0 and 1, not the
     * GroupChat stored in the layout's tag.
     */
    private LinearLayout hotLayout1;
    private LinearLayout hotLayout2;
    private RelativeLayout fartherLayout;

    /**
     * Replaced only when a reply carries at least two hot topics. A list of 0 or 1 entries leaves
     * the previous list (or null) in place, and the cards keep their old content.
     */
    private List<GroupChat> hotTopics;

    /**
     * Overwritten on every successful index reply, even with null. The official card's click
     * checks for null and size before it reads element 0.
     */
    private List<GroupChat> officialTopics;

    /**
     * Backs the feed. bannerHandler and messageReceiver also read its messages list directly, to
     * find rows by alarm or help id.
     */
    private MessageAdapter messageAdapter;
    private View progressView;

    // 悬浮按钮
    private ImageView floatImg;
    // 屏幕宽度
    private int screenWidth;
    // 屏幕高度
    private int screenHeight;
    // 悬浮按钮是否可以点击
    private boolean floatClickable = true;
    // 按下的坐标
    private int touchDownX, touchDownY;

    // 广场默认显示的为广场
    private String isSchool = "0";

    /**
     * Filled from the first two entries of the hot-topic list in indexHandler. Each avatar falls
     * back to head_photo_img when its path is null or the load fails.
     */
    private ImageView hotImg1, hotImg2;
    private TextView hotName1, hotName2;
    private TextView hotTime1, hotTime2;
    private TextView hotContent1, hotContent2;
    /**
     * Shows the title of the first official topic. The three fartherImg views are looked up in
     * initViews and not set anywhere else in this class.
     */
    private TextView fartherSaid;
    private ImageView fartherImg1, fartherImg2, fartherImg3;

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so every method here
     * can use it. It holds the host passed to onAttach, and the receiver is registered on and
     * unregistered from this same context.
     */
    private Context context;

    /**
     * The first tab queries the feed with (1, 4, null) and sets isSchool to "0". The second uses
     * (1, 5, null) and sets "1".
     */
    private TextView tabTitle1;

    private TextView tabTitle2;
    /**
     * Underlines that updateTabStyle recolours together with the titles: the active tab's line
     * takes C2299cc and the other line turns white.
     */
    private TextView tabLine1;
    private TextView tabLine2;

    /**
     * Assigned in initViews and given its adapter in initRecyclerView, so initViews must run
     * first.
     */
    private RecyclerView recyclerView = null;


    /**
     * 加载热门话题和官方说列表
     */
    private void loadHotTopics() {

        // 显示加载进度框
        ProgressDialogUtil.showCustomProgress(context, null);

        // The request is sent with no fields set. Its reply, either an IndexMsgResponse or one of
        // the error codes, reaches indexHandler, and that handler dismisses the progress dialog
        // shown above.
        IndexMsgRequest indexMsgRequest = new IndexMsgRequest();
        TokenRequestSender.sendVerifiedRequest(context, indexHandler, ApiUrls.INDEX_MSG,
                indexMsgRequest);
    }

    /**
     * 加载Banner
     */
    private void loadBanners() {

        IndexMsgRequest indexMsgRequest = new IndexMsgRequest();
        // Unlike the hot-topic request, this one carries the stored user id and a fixed mach_type
        // of "0". No progress dialog is opened here, but bannerHandler still calls dismissProgress
        // on every message it handles.
        indexMsgRequest.setUserId(PreferencesUtil.getString(context, "id"));
        indexMsgRequest.setMach_type("0");

        // The banner list in the reply is read by bannerHandler, which also starts the page-turn
        // timer the first time banners arrive for this view.
        TokenRequestSender.sendVerifiedRequest(context, bannerHandler, ApiUrls.BANNER,
                indexMsgRequest);
    }

    /**
     * 初始化首页列表
     */
    private void initRecyclerView() {
        progressView = LayoutInflater.from(context).inflate(R.layout.default1_progress_dialog_layout, null);
        progressView.setVisibility(View.VISIBLE);
        // The adapter starts with a null list, so getItemCount reports 0 until onCreateView, a tab
        // click, onStart or a broadcast supplies messages.
        messageAdapter = new MessageAdapter(null);
        recyclerView.setAdapter(messageAdapter);
    }

    /**
     * 设置Banner列表
     *
     * @param result
     */
    private void setupBanner(List<Banner> result) {
        // A new adapter is built on every call, so a later reply replaces all pages. bannerIndex
        // is not reset here; each timer tick wraps it with the count of the current adapter.
        bannerAdapter = new BannerPagerAdapter(result, context);

        // Keeps three pages alive on each side of the current one, so neighbours stay laid out
        // while the transformer animates them.
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setAdapter(bannerAdapter);

        // Narrows the pager to 85% of the screen width in whole pixels, multiplying before
        // dividing so no fraction is lost early. For example, a 1080 px wide screen gives 1080 *
        // 85 / 100 = 918 px.
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        // 设置显示宽度占屏幕的多少
        params.width = getResources().getDisplayMetrics().widthPixels * 85 / 100;
        bannerPager.setLayoutParams(params);

        // Adds 30 px between pages. The true argument to setPageTransformer asks the pager for
        // reverse drawing order while DepthPageTransformer animates swipes.
        bannerPager.setPageMargin(30);
        bannerPager.setPageTransformer(true, new DepthPageTransformer());
    }

    /**
     * 初始化悬浮按钮
     *
     * @param view
     */
    private void initFloatButton(View view) {

        //1、得到屏幕的宽度和高度，单位是像素px
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The full display size in pixels serves as the drag bounds that ACTION_MOVE clamps the
        // button against.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        floatImg = (ImageView) view.findViewById(R.id.float_img);

        // The listener returns false for every event, so the view's own touch handling still runs
        // and fires the click listener below on release. Because this listener sees ACTION_UP
        // first, floatClickable already describes that gesture when onClick checks it.
        floatImg.setOnTouchListener(new View.OnTouchListener() {

            // These hold the raw screen position of the previous event, so each move shifts the
            // view only by the distance since that event. touchDownX and touchDownY keep the press
            // point for measuring the whole gesture.
            int lastX;
            int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events other than down, move and up fall through the switch untouched, and the
                // method still returns false for them.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        //2、获取到手指按下时的坐标
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();

                        // Stored on the fragment so ACTION_UP can measure the total distance from
                        // the press, not just the last step.
                        touchDownX = lastX;
                        touchDownY = lastY;
                        break;
                    }
                    // Each move adds the step since the last event to all four edges, so the view
                    // keeps its width and height while it slides.
                    case MotionEvent.ACTION_MOVE: {
                        // 3、获取到手指移动的距离
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        //4、计算四个点坐标偏移量
                        int l = v.getLeft() + dx;
                        // The four edges are computed first and clamped afterwards, so a step that
                        // would cross a screen edge lands exactly on that edge instead of being
                        // dropped.
                        int b = v.getBottom() + dy;
                        int r = v.getRight() + dx;
                        int t = v.getTop() + dy;
                        // 下面判断移动是否超出屏幕
                        if (l < 0) {
                            // Each clamp pins one edge to its bound and rebuilds the opposite edge
                            // from the view's size. For example, a view 150 px wide with l = -20
                            // becomes l = 0, r = 150.
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        }
                        // For the right side on a 1080 px wide screen, the same view with r = 1150
                        // becomes r = 1080 and l = 930.
                        if (r > screenWidth) {
                            r = screenWidth;
                            l = r - v.getWidth();
                        }
                        // The bottom clamp runs last, so when the view is taller than the screen
                        // it wins over the top clamp.
                        if (b > screenHeight) {
                            b = screenHeight;
                            t = b - v.getHeight();
                        }

                        // 5、开始移动
                        v.layout(l, t, r, b);
                        // 6、记录当前移动的坐标
                        lastX = (int) event.getRawX();
                        // These are updated only after the layout call, so the next ACTION_MOVE
                        // measures its step from where the view now sits.
                        lastY = (int) event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // The total displacement from the press point decides whether the gesture
                        // was a drag. A move of 3 px on both axes still counts as a tap; 8 px on
                        // either axis marks a drag, and the click that follows is ignored.
                        int dx = (int) (event.getRawX() - touchDownX);
                        int dy = (int) (event.getRawY() - touchDownY);
                        if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                            floatClickable = false;
                        } else {
                            floatClickable = true;
                        }

                        break;
                    }
                }
                return false;
            }
        });

        floatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap opens SendTopicActivity, and it passes the current tab's isSchool
                // value, "0" or "1".
                if (floatClickable) {
                    Intent intent = new Intent();
                    intent.setClass(context, SendTopicActivity.class);
                    intent.putExtra("isSchool", isSchool);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * 选项卡文字变色更新
     */
    private void updateTabStyle(int position) {

        // Positions 0 and 2 give the same styling, with the first tab highlighted; initViews uses
        // 2 for the starting look. Any other position changes nothing.
        switch (position) {
            case 0:
                tabTitle1.setTextColor(getResources().getColor(R.color.C2299cc));

                tabLine1.setBackgroundResource(R.color.C2299cc);


                tabTitle2.setTextColor(getResources().getColor(R.color.C333333));

                tabLine2.setBackgroundResource(R.color.white);
                break;

            case 1:
                tabTitle1.setTextColor(getResources().getColor(R.color.C333333));

                tabLine1.setBackgroundResource(R.color.white);


                tabTitle2.setTextColor(getResources().getColor(R.color.C2299cc));

                tabLine2.setBackgroundResource(R.color.C2299cc);
                break;
            case 2:
                tabTitle1.setTextColor(getResources().getColor(R.color.C2299cc));

                tabLine1.setBackgroundResource(R.color.C2299cc);


                tabTitle2.setTextColor(getResources().getColor(R.color.C333333));

                tabLine2.setBackgroundResource(R.color.white);
                break;
            default:
                break;
        }
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        // These locals are shared by all cases. Each case that opens a screen builds its own
        // Intent.
        Intent intent = null;
        AndroidpnMessage androidpnMessage = null;
        GroupChat groupChat = null;
        List<AndroidpnMessage> messages = null;
        switch (v.getId()) {
            case R.id.square_content_title1:
                // Switching tabs replaces the whole feed with the stored messages for that tab;
                // nothing is merged with what was shown before.
                updateTabStyle(0);
                isSchool = "0";
                messages = MessageManager.getInstance(context).queryMessages(1, 4, null);
                // An empty or null result clears the feed: the adapter gets a null list and
                // getItemCount returns 0. Otherwise the feed is replaced and scrolled to its first
                // row.
                if (messages == null || messages.size() == 0) {
                    messageAdapter.setMessages((List<AndroidpnMessage>) null);
                } else {
                    messageAdapter.setMessages(messages);
                    recyclerView.scrollToPosition(0);
                }
                break;

            case R.id.square_content_title2:
                updateTabStyle(1);
                isSchool = "1";

                // Works like the first tab, but queries with (1, 5, null) and sets isSchool to
                // "1". onStart, the receiver and the floating button read that value later.
                messages = MessageManager.getInstance(context).queryMessages(1, 5, null);
                if (messages == null || messages.size() == 0) {
                    messageAdapter.setMessages((List<AndroidpnMessage>) null);
                } else {
                    messageAdapter.setMessages(messages);
                    recyclerView.scrollToPosition(0);
                }
                break;

            case R.id.head_left_img:
                HomeActivity.toggleDrawer();
                break;
            case R.id.head_right_img:
                // Opens ClockAddAudioActivity with no extras.
                startActivity(new Intent(context, ClockAddAudioActivity.class));
                break;
            case R.id.head_right_img2:
                // Hides the badge right away. onStart or a chat broadcast shows it again if
                // queryMessages(4, 0, null) still returns entries.
                redPoint.setVisibility(View.GONE);
                startActivity(new Intent(context, MessageActivity.class));
                break;
            case R.id.farther_layout:
                // Opens the chat for the first official topic. It builds an AndroidpnMessage from
                // the topic's fields, with a fixed nick name in place of the sender's, and saves
                // nothing locally, unlike the hot-topic cards.
                if (officialTopics != null && officialTopics.size() >= 1) {
                    groupChat = officialTopics.get(0);
                    intent = new Intent(context, ChatGroupActivity.class);
                    androidpnMessage = new AndroidpnMessage();
                    androidpnMessage.setTitle(groupChat.getTitle());
                    androidpnMessage.setCreate_img_path(groupChat
                            .getSend_user_img_path());
                    androidpnMessage.setCreate_nick_name("官方话题");
                    androidpnMessage.setGroup_id(groupChat.getGroup_id());
                    androidpnMessage.setIns_ymdhms(groupChat.getIns_ymdhms());

                    intent.putExtra("androidpnMessage", androidpnMessage);
                    startActivity(intent);
                }
                break;
            case R.id.hot_layout1:
                // Opens the first hot topic's chat. If MessageManager holds no messages for that
                // group id under query (3, 4), the built message is first saved with "0", "0", and
                // then the chat screen starts.
                if (hotTopics != null && hotTopics.size() > 0) {
                    groupChat = hotTopics.get(0);

                    messages = MessageManager.getInstance(context).queryMessages(3, 4, groupChat.getGroup_id());

                    androidpnMessage = new AndroidpnMessage();
                    androidpnMessage.setTitle(groupChat.getTitle());
                    androidpnMessage.setCreate_img_path(groupChat
                            .getSend_user_img_path());
                    androidpnMessage.setCreate_nick_name(groupChat
                            .getSend_user_name());
                    androidpnMessage.setGroup_id(groupChat.getGroup_id());
                    androidpnMessage.setIns_ymdhms(groupChat.getIns_ymdhms());
                    androidpnMessage.setSend_user_id(groupChat.getSend_user_id());
                    if (messages.size() == 0) {
                        MessageManager.getInstance(context).saveMessage(androidpnMessage, "0", "0");
                    }

                    intent = new Intent(context, ChatGroupActivity.class);
                    intent.putExtra("androidpnMessage", androidpnMessage);
                    startActivity(intent);
                }
                break;
            case R.id.hot_layout2:
                // Uses the same flow for the second hot topic. The size check requires at least
                // two entries because index 1 is read.
                if (hotTopics != null && hotTopics.size() > 1) {
                    groupChat = hotTopics.get(1);

                    messages = MessageManager.getInstance(context).queryMessages(3, 4, groupChat.getGroup_id());

                    androidpnMessage = new AndroidpnMessage();
                    androidpnMessage.setTitle(groupChat.getTitle());
                    androidpnMessage.setCreate_img_path(groupChat
                            .getSend_user_img_path());
                    androidpnMessage.setCreate_nick_name(groupChat
                            .getSend_user_name());
                    androidpnMessage.setGroup_id(groupChat.getGroup_id());
                    androidpnMessage.setIns_ymdhms(groupChat.getIns_ymdhms());
                    androidpnMessage.setSend_user_id(groupChat.getSend_user_id());
                    if (messages.size() == 0) {
                        MessageManager.getInstance(context).saveMessage(androidpnMessage, "0", "0");
                    }

                    intent = new Intent(context, ChatGroupActivity.class);
                    intent.putExtra("androidpnMessage", androidpnMessage);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Receives the hot-topic reply. Every message first dismisses the progress dialog. Then the
     * switch turns error codes into toasts: 291 and 294 show fixed texts, while 292 and 293 show
     * the String in obj when there is one and then clear obj.
     */
    private Handler indexHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.dismissProgress();
            switch (msg.what) {
                case 291:
                    String string = "网络异常,请稍后重试";
                    ToastUtil.showShortToast(context, string);
                    break;
                case 292:
                    if (msg.obj != null && msg.obj instanceof String) {
                        string = (String) msg.obj;
                        ToastUtil.showShortToast(context, string);
                    }
                    msg.obj = null;
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        string = (String) msg.obj;
                        ToastUtil.showShortToast(context, string);
                    }
                    msg.obj = null;
                    break;
                case 294:
                    string = "服务数据异常";
                    ToastUtil.showShortToast(context, string);
                    break;
            }

            // A result object is processed whatever its what code. Only serverCode "200" fills the
            // cards; any other code shows the server's message as a toast.
            if (msg != null && msg.obj instanceof IndexMsgResponse) {
                IndexMsgResponse indexMsgResponse = (IndexMsgResponse) msg.obj;
                // 请求成功
                if ("200".equals(indexMsgResponse.getServerCode())) {
                    // 热门话题列表
                    List<GroupChat> hotTopicList = indexMsgResponse.getHotTopicList();
                    // Both cards are filled together, so a list of 0 or 1 hot topics leaves the
                    // cards and hotTopics as they were.
                    if (hotTopicList != null && hotTopicList.size() >= 2) {
                        hotTopics = hotTopicList;
                        // 设置热门话题列表
                        // 第一个话题
                        hotContent1.setText(hotTopicList.get(0).getTitle());
                        // A null avatar path sets the default image directly. A path that fails to
                        // load falls back to the same image through error(), with the avatar
                        // cropped by CircleImageTransform.
                        if (hotTopicList.get(0).getSend_user_img_path() != null) {

                            Glide.with(context).load(hotTopicList.get(0).getSend_user_img_path())
                                    .transform(new CircleImageTransform(context))
                                    .error(R.mipmap.head_photo_img)
                                    .into(hotImg1);
                        } else {
                            hotImg1.setImageResource(R.mipmap.head_photo_img);
                        }
                        hotName1.setText(hotTopicList.get(0)
                                .getSend_user_name());
                        hotTime1.setText(hotTopicList.get(0).getIns_ymdhms());

                        // The tag stores the GroupChat, but onClick reads the topic from hotTopics
                        // instead.
                        hotLayout1.setTag(hotTopicList.get(0));

                        // 第二个话题
                        hotContent2.setText(hotTopicList.get(1).getTitle());
                        if (hotTopicList.get(1).getSend_user_img_path() != null) {
                            Glide.with(context).load(hotTopicList.get(1).getSend_user_img_path())
                                    .transform(new CircleImageTransform(context))
                                    .error(R.mipmap.head_photo_img)
                                    .into(hotImg2);
                        } else {
                            hotImg2.setImageResource(R.mipmap.head_photo_img);
                        }
                        hotName2.setText(hotTopicList.get(1)
                                .getSend_user_name());
                        hotTime2.setText(hotTopicList.get(1).getIns_ymdhms());

                        // The second card mirrors the first using index 1, which the size check
                        // above guarantees.
                        hotLayout2.setTag(hotTopicList.get(1));
                    }

                    // 官方说列表
                    officialTopics = indexMsgResponse.getOfficialTopic();
                    // Only the title of the first official topic is displayed.
                    if (officialTopics != null
                            && officialTopics.size() >= 1) {
                        // 设置官方说列表
                        fartherSaid.setText(officialTopics.get(0).getTitle());
                    }

                } else {
                    // 操作失败,系统级错误
                    String string = indexMsgResponse.getMessage();
                    // A non-200 reply shows the server's own message and leaves the cards and
                    // hotTopics untouched, though officialTopics is untouched too because it is
                    // only assigned in the success branch.
                    ToastUtil.showShortToast(context, string);
                }
            } else if (msg.what == 401) {
                // 切换到下一页
                if (bannerIndex != 0) {
                    // Turns the banner page exactly like the 401 branch of bannerHandler: page 0
                    // is set without animation and every other page with it.
                    bannerPager.setCurrentItem(bannerIndex, true);
                } else {
                    bannerPager.setCurrentItem(bannerIndex, false);
                }
            }
        }
    };
    /**
     * The page the next 401 message shows. The timer thread advances it modulo the banner count
     * after sending each 401, and the main thread reads it when the message is handled. With 4
     * banners it runs 0, 1, 2, 3, 0 and so on.
     */
    private int bannerIndex = 0;// Banner索引
    /**
     * True once timerTask is scheduled for the current view. A TimerTask can be scheduled only
     * once, so later banner replies must not schedule it again. onDestroyView resets the flag, and
     * the next onCreateView creates a fresh Timer and task.
     */
    private boolean bannerScheduled = false;
    /**
     * Banner轮播回调Handler
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressDialogUtil.dismissProgress();

            switch (msg.what) {
                case 291:
                    String string = "网络异常,请稍后重试";
                    ToastUtil.showShortToast(context, string);
                    break;
                case 292:
                    if (msg.obj != null && msg.obj instanceof String) {
                        string = (String) msg.obj;
                        ToastUtil.showShortToast(context, string);
                    }
                    msg.obj = null;
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        string = (String) msg.obj;
                        ToastUtil.showShortToast(context, string);
                    }
                    msg.obj = null;
                    break;
                case 294:
                    string = "服务数据异常";
                    ToastUtil.showShortToast(context, string);
                    break;
            }

            if (msg != null && msg.obj instanceof IndexMsgResponse) {
                IndexMsgResponse indexMsgResponse = (IndexMsgResponse) msg.obj;
                // 请求成功
                if ("200".equals(indexMsgResponse.getServerCode())) {
                    // 设置Banner
                    List<Banner> result = indexMsgResponse.getBannerList();
                    // A reply with no banners leaves the pager's old contents and does not start
                    // the timer.
                    if (result != null && result.size() > 0) {
                        setupBanner(result);
                        // getView() is null once this view has been destroyed and its timer
                        // cancelled, so the check stops a late reply from scheduling on that
                        // timer. bannerScheduled stops later replies from scheduling the same task
                        // twice. Once scheduled, the first page turn comes 5 s later and then one
                        // every 6 s.
                        if (bannerAdapter.getCount() > 0 && !bannerScheduled && getView() != null) {
                            // 开启定时
                            timer.schedule(timerTask, 5000, 6000);
                            bannerScheduled = true;
                        }
                    }
                } else {
                    // 操作失败,系统级错误
                    String string = indexMsgResponse.getMessage();
                    ToastUtil.showShortToast(context, string);
                }
            } else if (msg.what == 401) {
                // 切换到下一页
                if (bannerIndex != 0) {
                    // Page 0 is set without animation, so the wrap from the last page back to the
                    // first jumps instead of scrolling back across every page. All other pages
                    // scroll smoothly.
                    bannerPager.setCurrentItem(bannerIndex, true);
                } else {
                    bannerPager.setCurrentItem(bannerIndex, false);
                }
            }


            // Every branch for an AlarmResponse shows the server's message; is_overdue only
            // chooses between two identical toasts.
            if (msg != null && msg.obj instanceof AlarmResponse) {
                AlarmResponse alarmResponse = (AlarmResponse) msg.obj;
                // 请求成功
                if ("200".equals(alarmResponse.getServerCode())) {
                    if ("0".equals(alarmResponse.getIs_overdue())) {
                        String string = alarmResponse.getMessage();
                        ToastUtil.showShortToast(context, string);
                    } else {
                        String string = alarmResponse.getMessage();
                        ToastUtil.showShortToast(context, string);
                    }

                } else {
                    // 操作失败,业务级错误
                    String string = alarmResponse.getMessage();
                    ToastUtil.showShortToast(context, string);
                }
            }

            // A row update from an "updateUi" broadcast: arg1 is the row index the receiver found
            // in the adapter list, and obj is the new isClick value. Only that row is rebound, and
            // bindMessage then swaps its background and click behaviour.
            if (msg.what == 110) {
                int location = msg.arg1;
                String isClick = (String) msg.obj;

                // The row is changed in place in the adapter's list, so a later rebind or scroll
                // keeps the new isClick.
                AndroidpnMessage androidpnMessage = messageAdapter.messages
                        .get(location);
                androidpnMessage.setIsClick(isClick);

                messageAdapter.notifyItemChanged(location);

            }

            // The same update for "updateHelpUi" broadcasts, whose row was matched by its help
            // release id.
            if (msg.what == 410) {
                int location = msg.arg1;
                String isClick = (String) msg.obj;

                AndroidpnMessage androidpnMessage = messageAdapter.messages
                        .get(location);
                androidpnMessage.setIsClick(isClick);

                messageAdapter.notifyItemChanged(location);

            }

        }
    };

    /**
     * 初始化界面控件
     *
     * @param view
     */
    private void initViews(View view) {

        // The header is inflated on its own and added to the head container. Its three icons all
        // route to this fragment's onClick.
        headLayout = (LinearLayout) view.findViewById(R.id.head);
        View headView = LayoutInflater.from(context).inflate(
                R.layout.all_activity_head, null);
        headLeftImg = (ImageView) headView.findViewById(R.id.head_left_img);
        headLeftImg.setImageResource(R.mipmap.square_my);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headRightImg = (ImageView) headView.findViewById(R.id.head_right_img);
        headRightImg.setImageResource(R.mipmap.square_audio);
        headRightImg.setVisibility(View.VISIBLE);
        headRightImg.setOnClickListener(this);
        headRightImg2 = (ImageView) headView.findViewById(R.id.head_right_img2);
        headRightImg2.setImageResource(R.mipmap.square_top_message_img);
        headRightImg2.setVisibility(View.VISIBLE);
        headRightImg2.setOnClickListener(this);

        // The badge starts hidden; onStart decides its actual state.
        redPoint = (TextView) headView.findViewById(R.id.red_point);
        redPoint.setVisibility(View.GONE);

        headText = (TextView) headView.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        // The header title is a fixed string.
        headText.setText("广场");

        headLayout.addView(headView);
        // 轮播图
        bannerPager = (ViewPager) view.findViewById(R.id.banner);

        // 选项卡
        tabTitle1 = (TextView) view.findViewById(R.id.square_content_title1);
        tabLine1 = (TextView) view.findViewById(R.id.square_content_title1_line1);
        // Both tab titles route to onClick, which restyles the tabs, sets isSchool and reloads the
        // feed.
        tabTitle1.setOnClickListener(this);
        tabTitle2 = (TextView) view.findViewById(R.id.square_content_title2);
        tabLine2 = (TextView) view.findViewById(R.id.square_content_title1_line2);
        tabTitle2.setOnClickListener(this);

        // Position 2 styles the tabs as if the first were selected, matching the default isSchool
        // of "0".
        updateTabStyle(2);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // A vertical linear layout manager. onStart and the receiver cast it to
        // LinearLayoutManager to read the first visible row, so the manager type must stay the
        // same.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // 热门话题和官方说布局
        hotImg1 = (ImageView) view.findViewById(R.id.hot_img1);
        hotImg2 = (ImageView) view.findViewById(R.id.hot_img2);
        hotName1 = (TextView) view.findViewById(R.id.hot_name1);
        hotName2 = (TextView) view.findViewById(R.id.hot_name2);
        hotTime1 = (TextView) view.findViewById(R.id.hot_time1);
        hotTime2 = (TextView) view.findViewById(R.id.hot_time2);
        hotContent1 = (TextView) view.findViewById(R.id.hot_content1);
        hotContent2 = (TextView) view.findViewById(R.id.hot_content2);
        fartherImg1 = (ImageView) view.findViewById(R.id.farther_img1);
        fartherImg2 = (ImageView) view.findViewById(R.id.farther_img2);
        fartherImg3 = (ImageView) view.findViewById(R.id.farther_img3);
        fartherSaid = (TextView) view.findViewById(R.id.farther_said);

        // The three cards route to onClick by their ids.
        hotLayout1 = (LinearLayout) view.findViewById(R.id.hot_layout1);
        hotLayout1.setOnClickListener(this);
        hotLayout2 = (LinearLayout) view.findViewById(R.id.hot_layout2);
        hotLayout2.setOnClickListener(this);
        fartherLayout = (RelativeLayout) view
                .findViewById(R.id.farther_layout);
        fartherLayout.setOnClickListener(this);

    }

    /**
     * Holds one list of AndroidpnMessage and one item layout that contains every row style.
     * bindMessage shows the style for the row's type and hides the others. The enclosing fragment
     * also reads the list directly to find rows by id.
     */
    class MessageAdapter extends RecyclerView.Adapter implements
            View.OnClickListener {

        /**
         * Null stands for an empty feed, and setMessages can set it back to null.
         */
        private List<AndroidpnMessage> messages = null;
        private OnItemClickListener itemClickListener = null;

        public MessageAdapter(List<AndroidpnMessage> messages) {
            this.messages = messages;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, which is what lets callers clear the feed by passing
            // null.
            return (messages == null) ? 0 : messages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            // There is a single view type; viewType is ignored and every holder has the same
            // structure.
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from createItemHolder, so this cast always succeeds.
            bindMessage((MessageViewHolder) holder, position);

        }

        /**
         * Chooses the row style from the type string. The click listeners created here capture
         * position, so they stay correct only while rows keep their indices; that is why
         * addMessages asks for every row to be rebound after an insert. A type that matches no
         * case changes nothing, and the holder keeps what its previous binding set.
         */
        public void bindMessage(final MessageViewHolder holder, final int position) {
            switch (messages.get(position).getType()) {
                case "1":
                    holder.messageLayout.setVisibility(View.VISIBLE);
                    holder.clockLayout.setVisibility(View.GONE);
                    holder.helpLayout.setVisibility(View.GONE);
                    holder.loseLayout.setVisibility(View.GONE);
                    holder.fleaLayout.setVisibility(View.GONE);
                    holder.sendMoneyLayout.setVisibility(View.GONE);
                    holder.disturbLayout.setVisibility(View.GONE);
                    holder.likeLayout.setVisibility(View.GONE);

                    // Type "1" is a group message row; tapping it opens ChatGroupActivity with the
                    // whole message.
                    holder.messageTitleText.setText(messages.get(position).getTitle());

                    if (messages.get(position).getCreate_img_path() != null) {
                        Glide.with(context).load(messages.get(position).getCreate_img_path())
                                .transform(new CircleImageTransform(context))
                                .error(R.mipmap.head_photo_img)
                                .into(holder.messageImg);
                    } else {
                        holder.messageImg.setImageResource(R.mipmap.head_photo_img);
                    }
                    holder.messageName.setText(messages.get(position).getCreate_nick_name());
                    holder.messageTime.setText(messages.get(position).getIns_ymdhms());

                    // Every bind stores the message's time under its group id in preferences,
                    // overwriting the earlier value for that group.
                    PreferencesUtil.putString(context, messages.get(position).getGroup_id(), messages.get(position).getIns_ymdhms());

                    holder.messageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ChatGroupActivity.class);
                            intent.putExtra("androidpnMessage", (Serializable) messages.get(position));
                            startActivity(intent);
                        }
                    });

                    // 预绘制时设置背景
                    holder.messageTitleText.getViewTreeObserver()
                            .addOnPreDrawListener(
                                    new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            // The listener removes itself on the first pre-draw,
                                            // so the background is applied once per bind, and
                                            // returning true lets that frame draw.
                                            holder.messageTitleText.getViewTreeObserver().removeOnPreDrawListener(this);
                                            holder.messageLayout.setBackgroundResource(R.mipmap.a7);
                                            return true;
                                        }
                                    });

                    break;


                // 代买
                case "3":
                    // Types "3", "404", "5" and "4" share the help layout. They differ only in the
                    // helpType label and the background: "404" uses a2 and a2_1, the rest use a1
                    // and a1_1.
                    holder.messageLayout.setVisibility(View.GONE);
                    holder.clockLayout.setVisibility(View.GONE);
                    holder.helpLayout.setVisibility(View.VISIBLE);
                    holder.loseLayout.setVisibility(View.GONE);
                    holder.fleaLayout.setVisibility(View.GONE);
                    holder.sendMoneyLayout.setVisibility(View.GONE);
                    holder.disturbLayout.setVisibility(View.GONE);
                    holder.likeLayout.setVisibility(View.GONE);

                    holder.helpTitleText.setText(messages.get(position).getTitle());
                    if (messages.get(position).getSend_user_img_path() != null) {
                        Glide.with(context).load(messages.get(position).getSend_user_img_path())
                                .transform(new CircleImageTransform(context))
                                .error(R.mipmap.head_photo_img)
                                .into(holder.helpImg);
                    } else {
                        holder.helpImg.setImageResource(R.mipmap.head_photo_img);
                    }
                    holder.helpContentText.setText(messages.get(position).getSend_user_name());
                    holder.helpTime.setText(messages.get(position).getIns_ymdhms());
                    // The amount is shown as its plain string form with no unit, unlike clock
                    // rows.
                    holder.helpMoney.setText(messages.get(position).getMoney() + "");
                    holder.helpType.setText("代买");

                    // isClick "00" makes the row tappable and opens HelpRobOrderActivity with the
                    // help release id. Any other value shows the greyed background, and a tap only
                    // toasts. The toast is chosen at tap time from the current isClick: "0" gives
                    // the already-taken text, anything else the expired text.
                    if ("00".equals(messages.get(position).getIsClick())) {
                        holder.helpLayout.setBackgroundResource(R.mipmap.a1);
                        holder.helpLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context,
                                        HelpRobOrderActivity.class);
                                intent.putExtra("id", messages.get(position)
                                        .getHelp_release_id());
                                startActivity(intent);
                            }
                        });
                    } else {
                        holder.helpLayout.setBackgroundResource(R.mipmap.a1_1);
                        holder.helpLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("0".equals(messages.get(position)
                                        .getIsClick())) {
                                    ToastUtil.showShortToast(context, "该帮忙已被接单");
                                } else {
                                    ToastUtil.showShortToast(context, "该帮忙已失效");
                                }
                            }
                        });
                    }
                    break;
                // 超市
                case "404":
                    // Supermarket rows use the a2 backgrounds and are otherwise identical to type
                    // "3".
                    holder.messageLayout.setVisibility(View.GONE);
                    holder.clockLayout.setVisibility(View.GONE);
                    holder.helpLayout.setVisibility(View.VISIBLE);
                    holder.loseLayout.setVisibility(View.GONE);
                    holder.fleaLayout.setVisibility(View.GONE);
                    holder.sendMoneyLayout.setVisibility(View.GONE);
                    holder.disturbLayout.setVisibility(View.GONE);
                    holder.likeLayout.setVisibility(View.GONE);

                    holder.helpTitleText.setText(messages.get(position).getTitle());
                    if (messages.get(position).getSend_user_img_path() != null) {
                        Glide.with(context).load(messages.get(position).getSend_user_img_path())
                                .transform(new CircleImageTransform(context))
                                .error(R.mipmap.head_photo_img)
                                .into(holder.helpImg);
                    } else {
                        holder.helpImg.setImageResource(R.mipmap.head_photo_img);
                    }
                    holder.helpContentText.setText(messages.get(position).getSend_user_name());
                    holder.helpTime.setText(messages.get(position).getIns_ymdhms());
                    holder.helpMoney.setText(messages.get(position).getMoney() + "");
                    holder.helpType.setText("超市帮忙");

                    if ("00".equals(messages.get(position).getIsClick())) {
                        // Same open/closed rule as type "3": only "00" opens the order screen.
                        holder.helpLayout.setBackgroundResource(R.mipmap.a2);
                        holder.helpLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context,
                                        HelpRobOrderActivity.class);
                                intent.putExtra("id", messages.get(position)
                                        .getHelp_release_id());
                                startActivity(intent);
                            }
                        });
                    } else {
                        holder.helpLayout.setBackgroundResource(R.mipmap.a2_1);
                        holder.helpLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("0".equals(messages.get(position)
                                        .getIsClick())) {
                                    ToastUtil.showShortToast(context, "该帮忙已被接单");
                                } else {
                                    ToastUtil.showShortToast(context, "该帮忙已失效");
                                }
                            }
                        });
                    }
                    break;
                // 取件
                case "5":
                    // Type "5" matches type "3" except for its label.
                    holder.messageLayout.setVisibility(View.GONE);
                    holder.clockLayout.setVisibility(View.GONE);
                    holder.helpLayout.setVisibility(View.VISIBLE);
                    holder.loseLayout.setVisibility(View.GONE);
                    holder.fleaLayout.setVisibility(View.GONE);
                    holder.sendMoneyLayout.setVisibility(View.GONE);
                    holder.disturbLayout.setVisibility(View.GONE);
                    holder.likeLayout.setVisibility(View.GONE);

                    holder.helpTitleText.setText(messages.get(position).getTitle());
                    if (messages.get(position).getSend_user_img_path() != null) {
                        Glide.with(context).load(messages.get(position).getSend_user_img_path())
                                .transform(new CircleImageTransform(context))
                                .error(R.mipmap.head_photo_img)
                                .into(holder.helpImg);
                    } else {
                        holder.helpImg.setImageResource(R.mipmap.head_photo_img);
                    }
                    holder.helpContentText.setText(messages.get(position).getSend_user_name());
                    holder.helpTime.setText(messages.get(position).getIns_ymdhms());
                    holder.helpMoney.setText(messages.get(position).getMoney() + "");
                    holder.helpType.setText("取件");

                    if ("00".equals(messages.get(position).getIsClick())) {
                        holder.helpLayout.setBackgroundResource(R.mipmap.a1);
                        holder.helpLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context,
                                        HelpRobOrderActivity.class);
                                intent.putExtra("id", messages.get(position)
                                        .getHelp_release_id());
                                startActivity(intent);
                            }
                        });
                    } else {
                        holder.helpLayout.setBackgroundResource(R.mipmap.a1_1);
                        holder.helpLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("0".equals(messages.get(position)
                                        .getIsClick())) {
                                    ToastUtil.showShortToast(context, "该帮忙已被接单");
                                } else {
                                    ToastUtil.showShortToast(context, "该帮忙已失效");
                                }
                            }
                        });
                    }
                    break;
                // 闹钟
                case "101":
                    // Types "101" and "102" share the clock layout and differ only in their
                    // backgrounds, a5 for "101" and a4 for "102".
                    holder.messageLayout.setVisibility(View.GONE);
                    holder.clockLayout.setVisibility(View.VISIBLE);
                    holder.helpLayout.setVisibility(View.GONE);
                    holder.loseLayout.setVisibility(View.GONE);
                    holder.fleaLayout.setVisibility(View.GONE);
                    holder.sendMoneyLayout.setVisibility(View.GONE);
                    holder.disturbLayout.setVisibility(View.GONE);
                    holder.likeLayout.setVisibility(View.GONE);
                    holder.clockTimeText.setText(messages.get(position).getClock_time());
                    holder.clockContentText.setText(messages.get(position).getShuoshuo());

                    if (messages.get(position).getSend_user_img_path() != null) {
                        Glide.with(context).load(messages.get(position).getSend_user_img_path())
                                .transform(new CircleImageTransform(context))
                                .error(R.mipmap.head_photo_img)
                                .into(holder.clockHeadImg);
                    } else {
                        holder.clockHeadImg.setImageResource(R.mipmap.head_photo_img);
                    }
                    holder.clockNameText.setText(messages.get(position).getSend_user_name());
                    holder.clockHowtimeText.setText(messages.get(position).getIns_ymdhms());
                    // Payment mode "3" shows the amount followed by 个丸子; any other mode, including
                    // null, shows it followed by 元. For money 2 and mode "3" the text is "2个丸子".
                    if (messages.get(position).getMode_of_payment() != null
                            && "3".equals(messages.get(position)
                            .getMode_of_payment())) {
                        holder.clockMoneyText.setText(messages.get(position).getMoney() + "个丸子");
                    } else {
                        holder.clockMoneyText.setText(messages.get(position).getMoney() + "元");
                    }

                    // An open clock ("00") passes the whole message to ClockRobOrderActivity.
                    // Otherwise a tap only toasts: "0" gives the already-taken text and any other
                    // value the expired text.
                    if ("00".equals(messages.get(position).getIsClick())) {
                        holder.clockLayout.setBackgroundResource(R.mipmap.a5);
                        holder.clockLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context,
                                        ClockRobOrderActivity.class);
                                intent.putExtra("androidpnMessage",
                                        (Serializable) messages.get(position));
                                startActivity(intent);
                            }
                        });
                    } else {
                        holder.clockLayout.setBackgroundResource(R.mipmap.a5_1);
                        holder.clockLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("0".equals(messages.get(position)
                                        .getIsClick())) {
                                    ToastUtil.showShortToast(context, "该闹钟已被接单");
                                } else {
                                    ToastUtil.showShortToast(context, "该闹钟已失效");
                                }
                            }
                        });
                    }

                    break;
                // 闹钟
                case "102":
                    holder.messageLayout.setVisibility(View.GONE);
                    holder.clockLayout.setVisibility(View.VISIBLE);
                    holder.helpLayout.setVisibility(View.GONE);
                    holder.loseLayout.setVisibility(View.GONE);
                    holder.fleaLayout.setVisibility(View.GONE);
                    holder.sendMoneyLayout.setVisibility(View.GONE);
                    holder.disturbLayout.setVisibility(View.GONE);
                    holder.likeLayout.setVisibility(View.GONE);

                    // Clock time and the shuoshuo text fill the same fields as in type "101".
                    holder.clockTimeText.setText(messages.get(position).getClock_time());
                    holder.clockContentText.setText(messages.get(position).getShuoshuo());

                    if (messages.get(position).getSend_user_img_path() != null) {
                        Glide.with(context).load(messages.get(position).getSend_user_img_path())
                                .transform(new CircleImageTransform(context))
                                .error(R.mipmap.head_photo_img)
                                .into(holder.clockHeadImg);
                    } else {
                        holder.clockHeadImg.setImageResource(R.mipmap.head_photo_img);
                    }
                    holder.clockNameText.setText(messages.get(position).getSend_user_name());
                    holder.clockHowtimeText.setText(messages.get(position).getIns_ymdhms());
                    if (messages.get(position).getMode_of_payment() != null
                            && "3".equals(messages.get(position)
                            .getMode_of_payment())) {
                        holder.clockMoneyText.setText(messages.get(position).getMoney() + "个丸子");
                    } else {
                        holder.clockMoneyText.setText(messages.get(position).getMoney() + "元");
                    }

                    if ("00".equals(messages.get(position).getIsClick())) {
                        holder.clockLayout.setBackgroundResource(R.mipmap.a4);
                        // The open row starts ClockRobOrderActivity with the serialized message,
                        // exactly as for "101".
                        holder.clockLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context,
                                        ClockRobOrderActivity.class);
                                intent.putExtra("androidpnMessage",
                                        (Serializable) messages.get(position));
                                startActivity(intent);
                            }
                        });
                    } else {
                        holder.clockLayout.setBackgroundResource(R.mipmap.a4_1);
                        holder.clockLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("0".equals(messages.get(position)
                                        .getIsClick())) {
                                    ToastUtil.showShortToast(context, "该闹钟已被接单");
                                } else {
                                    ToastUtil.showShortToast(context, "该闹钟已失效");
                                }
                            }
                        });
                    }

                    break;
                // 占座
                case "4":
                    // Type "4" uses the help layout with the a1 backgrounds and its own label.
                    holder.messageLayout.setVisibility(View.GONE);
                    holder.clockLayout.setVisibility(View.GONE);
                    holder.helpLayout.setVisibility(View.VISIBLE);
                    holder.loseLayout.setVisibility(View.GONE);
                    holder.fleaLayout.setVisibility(View.GONE);
                    holder.sendMoneyLayout.setVisibility(View.GONE);
                    holder.disturbLayout.setVisibility(View.GONE);
                    holder.likeLayout.setVisibility(View.GONE);

                    holder.helpTitleText.setText(messages.get(position).getTitle());
                    if (messages.get(position).getSend_user_img_path() != null) {
                        Glide.with(context).load(messages.get(position).getSend_user_img_path())
                                .transform(new CircleImageTransform(context))
                                .error(R.mipmap.head_photo_img)
                                .into(holder.helpImg);
                    } else {
                        holder.helpImg.setImageResource(R.mipmap.head_photo_img);
                    }
                    holder.helpContentText.setText(messages.get(position).getSend_user_name());
                    holder.helpTime.setText(messages.get(position).getIns_ymdhms());
                    holder.helpMoney.setText(messages.get(position).getMoney() + "");
                    holder.helpType.setText("占座");

                    if ("00".equals(messages.get(position).getIsClick())) {
                        holder.helpLayout.setBackgroundResource(R.mipmap.a1);
                        holder.helpLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context,
                                        HelpRobOrderActivity.class);
                                intent.putExtra("id", messages.get(position)
                                        .getHelp_release_id());
                                startActivity(intent);
                            }
                        });
                    } else {
                        holder.helpLayout.setBackgroundResource(R.mipmap.a1_1);
                        holder.helpLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("0".equals(messages.get(position)
                                        .getIsClick())) {
                                    ToastUtil.showShortToast(context, "该帮忙已被接单");
                                } else {
                                    ToastUtil.showShortToast(context, "该帮忙已失效");
                                }
                            }
                        });
                    }
                    break;
                // 失物招领
                case "201":
                    // Types "201" and "202" both open HelpLoseDatailsActivity with the
                    // lost_and_found_id; the extra "how" is "0" for "201" and "1" for "202". Their
                    // avatars come from create_img_path, not send_user_img_path.
                    holder.messageLayout.setVisibility(View.GONE);
                    holder.clockLayout.setVisibility(View.GONE);
                    holder.helpLayout.setVisibility(View.GONE);
                    holder.loseLayout.setVisibility(View.VISIBLE);
                    holder.fleaLayout.setVisibility(View.GONE);
                    holder.sendMoneyLayout.setVisibility(View.GONE);
                    holder.disturbLayout.setVisibility(View.GONE);
                    holder.likeLayout.setVisibility(View.GONE);

                    if (messages.get(position).getCreate_img_path() != null) {
                        Glide.with(context).load(messages.get(position).getCreate_img_path())
                                .transform(new CircleImageTransform(context))
                                .error(R.mipmap.head_photo_img)
                                .into(holder.loseHeadImg);
                    } else {
                        holder.loseHeadImg.setImageResource(R.mipmap.head_photo_img);
                    }
                    holder.loseContentText.setText(messages.get(position).getContent());
                    holder.loseNameText.setText(messages.get(position).getCreate_nick_name());
                    // In this style the title goes into loseTypeText, while the message content
                    // fills the main text.
                    holder.loseTypeText.setText(messages.get(position).getTitle());
                    holder.loseTimeText.setText(messages.get(position).getIns_ymdhms());

                    holder.loseLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, HelpLoseDatailsActivity.class);
                            intent.putExtra("lost_and_found_id", messages.get(position).getLost_and_found_id());
                            intent.putExtra("how", "0");
                            startActivity(intent);
                        }
                    });

                    break;
                // 闲置物品
                case "202":
                    // Type "202" rows always respond to taps; they have no isClick state.
                    holder.messageLayout.setVisibility(View.GONE);
                    holder.clockLayout.setVisibility(View.GONE);
                    holder.helpLayout.setVisibility(View.GONE);
                    holder.loseLayout.setVisibility(View.GONE);
                    holder.fleaLayout.setVisibility(View.VISIBLE);
                    holder.sendMoneyLayout.setVisibility(View.GONE);
                    holder.disturbLayout.setVisibility(View.GONE);
                    holder.likeLayout.setVisibility(View.GONE);

                    if (messages.get(position).getCreate_img_path() != null) {
                        Glide.with(context).load(messages.get(position).getCreate_img_path())
                                .transform(new CircleImageTransform(context))
                                .error(R.mipmap.head_photo_img)
                                .into(holder.fleaHeadImg);
                    } else {
                        holder.fleaHeadImg.setImageResource(R.mipmap.head_photo_img);
                    }
                    holder.fleaContentText.setText(messages.get(position).getContent());
                    holder.fleaNameText.setText(messages.get(position).getCreate_nick_name());
                    holder.fleaHowtimeText.setText(messages.get(position).getIns_ymdhms());
                    // The price is shown as a plain string with no unit.
                    holder.fleaMoneyText.setText(messages.get(position).getMoney() + "");

                    holder.fleaLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, HelpLoseDatailsActivity.class);
                            intent.putExtra("lost_and_found_id", messages.get(position).getLost_and_found_id());
                            intent.putExtra("how", "1");
                            startActivity(intent);
                        }
                    });

                    break;
                // 转赠金额
                case "302":
                    // Types "302", "303" and "301" are display-only: no click listener is ever
                    // attached to their layouts.
                    holder.messageLayout.setVisibility(View.GONE);
                    holder.clockLayout.setVisibility(View.GONE);
                    holder.helpLayout.setVisibility(View.GONE);
                    holder.loseLayout.setVisibility(View.GONE);
                    holder.fleaLayout.setVisibility(View.GONE);
                    holder.sendMoneyLayout.setVisibility(View.VISIBLE);
                    holder.disturbLayout.setVisibility(View.GONE);
                    holder.likeLayout.setVisibility(View.GONE);

                    if (messages.get(position).getSend_user_img_path() != null) {
                        Glide.with(context).load(messages.get(position).getSend_user_img_path())
                                .transform(new CircleImageTransform(context))
                                .error(R.mipmap.head_photo_img)
                                .into(holder.sendMoneyHeadImg);
                    } else {
                        holder.sendMoneyHeadImg.setImageResource(R.mipmap.head_photo_img);
                    }
                    holder.sendMoneyNameText.setText(messages.get(position).getTitle());
                    // The receiver name is wrapped in double quotes, so a name abc shows as "abc".
                    holder.sendMoneyToNameText.setText("\"" + messages.get(position).getRec_user_name() + "\"");
                    holder.sendMoneyHowtimeText.setText(messages.get(position).getIns_ymdhms());
                    holder.sendMoneyMoneyText.setText(messages.get(position).getMoney() + "");

                    break;
                // 免打扰
                case "303":
                    // Type "303" has the same fields as "302" but no amount.
                    holder.messageLayout.setVisibility(View.GONE);
                    holder.clockLayout.setVisibility(View.GONE);
                    holder.helpLayout.setVisibility(View.GONE);
                    holder.loseLayout.setVisibility(View.GONE);
                    holder.fleaLayout.setVisibility(View.GONE);
                    holder.sendMoneyLayout.setVisibility(View.GONE);
                    holder.disturbLayout.setVisibility(View.VISIBLE);
                    holder.likeLayout.setVisibility(View.GONE);

                    if (messages.get(position).getSend_user_img_path() != null) {
                        Glide.with(context).load(messages.get(position).getSend_user_img_path())
                                .transform(new CircleImageTransform(context))
                                .error(R.mipmap.head_photo_img)
                                .into(holder.disturbHeadImg);
                    } else {
                        holder.disturbHeadImg.setImageResource(R.mipmap.head_photo_img);
                    }
                    holder.disturbNameText.setText(messages.get(position).getTitle());
                    holder.disturbToNameText.setText("\"" + messages.get(position).getRec_user_name() + "\"");
                    holder.disturbHowtimeText.setText(messages.get(position).getIns_ymdhms());

                    break;
                // Type "301" fills the like layout with the same title, quoted receiver and time
                // fields as "303".
                case "301":
                    holder.messageLayout.setVisibility(View.GONE);
                    holder.clockLayout.setVisibility(View.GONE);
                    holder.helpLayout.setVisibility(View.GONE);
                    holder.loseLayout.setVisibility(View.GONE);
                    holder.fleaLayout.setVisibility(View.GONE);
                    holder.sendMoneyLayout.setVisibility(View.GONE);
                    holder.disturbLayout.setVisibility(View.GONE);
                    holder.likeLayout.setVisibility(View.VISIBLE);

                    if (messages.get(position).getSend_user_img_path() != null) {
                        Glide.with(context).load(messages.get(position).getSend_user_img_path())
                                .transform(new CircleImageTransform(context))
                                .error(R.mipmap.head_photo_img)
                                .into(holder.likeHeadImg);
                    } else {
                        holder.likeHeadImg.setImageResource(R.mipmap.head_photo_img);
                    }
                    holder.likeNameText.setText(messages.get(position).getTitle());
                    holder.likeToNameText.setText("\"" + messages.get(position).getRec_user_name() + "\"");
                    holder.likeHowtimeText.setText(messages.get(position).getIns_ymdhms());

                    break;

                // Unknown types leave the holder untouched.
                default:
                    break;

            }


        }

        /**
         * 添加新消息到列表
         */
        public void addMessages(List<AndroidpnMessage> messages) {

            // Inserts each new message at position 0 in input order, so the last one ends up
            // first: adding [A, B] to [X] gives [B, A, X]. After each insert every row is marked
            // changed, because the click listeners bound earlier hold row positions that have just
            // shifted. If the list is null, one is created on the first insert.
            for (int i = 0; i < messages.size(); i++) {
                if (this.messages == null) {
                    this.messages = new ArrayList<AndroidpnMessage>();
                }

                this.messages.add(0, messages.get(i));
                notifyItemInserted(0);
                notifyItemRangeChanged(0, this.messages.size());

            }
        }

        /**
         * 保存历史消息到列表
         */
        public void setMessages(List<AndroidpnMessage> messages) {
            // Keeps the given list object rather than a copy, so later addMessages calls insert
            // into that same list. notifyDataSetChanged rebinds every row.
            this.messages = messages;
            notifyDataSetChanged();
        }

        public MessageViewHolder createItemHolder(ViewGroup parent,
                                                  int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Each item view registers the adapter as its click listener, while the inner style
            // layouts get their own listeners in bindMessage.
            View convertView = inflater.inflate(R.layout.item_square, null);
            convertView.setOnClickListener(this);
            return new MessageViewHolder(convertView);
        }

        /**
         * 点击监听器
         */
        @Override
        public void onClick(View v) {
            // Forwards to itemClickListener when one is set, reading the position from the clicked
            // view's tag as an Integer.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }

        /**
         * Looks up the views of every row style once, when the holder is created. bindMessage then
         * toggles visibility among the eight style layouts and fills only the visible one.
         */
        class MessageViewHolder extends RecyclerView.ViewHolder {


            RelativeLayout messageLayout;
            final TextView messageTitleText;
            ImageView messageImg;
            TextView messageName;
            TextView messageTime;
            ImageView enterMessage;

            LinearLayout clockLayout;
            ImageView clockHeadImg;
            TextView clockTimeText;
            TextView clockOrderText;
            TextView clockContentText;
            TextView clockNameText;
            TextView clockHowtimeText;
            TextView clockMoneyText;

            RelativeLayout helpLayout;
            TextView helpTitleText;
            TextView helpMoney;
            ImageView helpImg;
            TextView helpContentText;
            TextView helpTime;
            LinearLayout enterHelp;
            TextView helpType;

            LinearLayout loseLayout;
            ImageView loseHeadImg;
            TextView loseContentText;
            TextView loseNameText;
            TextView loseTypeText;
            TextView loseTimeText;

            LinearLayout fleaLayout;
            ImageView fleaHeadImg;
            TextView fleaContentText;
            TextView fleaNameText;
            TextView fleaHowtimeText;
            TextView fleaMoneyText;

            LinearLayout sendMoneyLayout;
            ImageView sendMoneyHeadImg;
            TextView sendMoneyNameText;
            TextView sendMoneyToNameText;
            TextView sendMoneyHowtimeText;
            TextView sendMoneyMoneyText;

            LinearLayout disturbLayout;
            ImageView disturbHeadImg;
            TextView disturbNameText;
            TextView disturbToNameText;
            TextView disturbHowtimeText;
            LinearLayout likeLayout;
            ImageView likeHeadImg;
            TextView likeNameText;
            TextView likeToNameText;
            TextView likeHowtimeText;

            /**
             * Every view is found from the single item_square layout, so all eight styles exist in
             * each holder whatever the row's type.
             */
            public MessageViewHolder(View itemView) {
                super(itemView);

                messageLayout = (RelativeLayout) itemView.findViewById(R.id.message);
                messageTitleText = (TextView) itemView.findViewById(R.id.message_title_text);
                messageImg = (ImageView) itemView.findViewById(R.id.message_img);
                messageName = (TextView) itemView.findViewById(R.id.message_name);
                messageTime = (TextView) itemView.findViewById(R.id.message_time);
                enterMessage = (ImageView) itemView.findViewById(R.id.enter_message);

                clockLayout = (LinearLayout) itemView.findViewById(R.id.clock_layout);
                clockHeadImg = (ImageView) itemView.findViewById(R.id.clock_head_img);
                clockTimeText = (TextView) itemView.findViewById(R.id.clock_time_text);
                clockOrderText = (TextView) itemView.findViewById(R.id.clock_order_text);
                clockContentText = (TextView) itemView.findViewById(R.id.clock_content_text);
                clockNameText = (TextView) itemView.findViewById(R.id.clock_name_text);
                clockHowtimeText = (TextView) itemView.findViewById(R.id.clock_howtime_text);
                clockMoneyText = (TextView) itemView.findViewById(R.id.clock_money_text);

                helpLayout = (RelativeLayout) itemView.findViewById(R.id.help);
                helpTitleText = (TextView) itemView.findViewById(R.id.help_title_text);
                helpMoney = (TextView) itemView.findViewById(R.id.help_money);
                helpImg = (ImageView) itemView.findViewById(R.id.help_img);
                helpContentText = (TextView) itemView.findViewById(R.id.help_content_text);
                helpTime = (TextView) itemView.findViewById(R.id.help_time);
                enterHelp = (LinearLayout) itemView.findViewById(R.id.enter_help);
                helpType = (TextView) itemView.findViewById(R.id.help_type);

                loseLayout = (LinearLayout) itemView.findViewById(R.id.lose_layout);
                loseHeadImg = (ImageView) itemView.findViewById(R.id.lose_head_img);
                loseContentText = (TextView) itemView.findViewById(R.id.lose_content_text);
                loseNameText = (TextView) itemView.findViewById(R.id.lose_name_text);
                loseTypeText = (TextView) itemView.findViewById(R.id.lose_type_text);
                loseTimeText = (TextView) itemView.findViewById(R.id.lose_time_text);

                fleaLayout = (LinearLayout) itemView.findViewById(R.id.flea_layout);
                fleaHeadImg = (ImageView) itemView.findViewById(R.id.flea_head_img);
                fleaContentText = (TextView) itemView.findViewById(R.id.flea_content_text);
                fleaNameText = (TextView) itemView.findViewById(R.id.flea_name_text);
                fleaHowtimeText = (TextView) itemView.findViewById(R.id.flea_howtime_text);
                fleaMoneyText = (TextView) itemView.findViewById(R.id.flea_money_text);

                sendMoneyLayout = (LinearLayout) itemView.findViewById(R.id.send_money_layout);
                sendMoneyHeadImg = (ImageView) itemView.findViewById(R.id.send_money_head_img);
                sendMoneyNameText = (TextView) itemView.findViewById(R.id.send_money_name_text);
                sendMoneyToNameText = (TextView) itemView.findViewById(R.id.send_money_to_name_text);
                sendMoneyHowtimeText = (TextView) itemView.findViewById(R.id.send_money_howtime_text);
                sendMoneyMoneyText = (TextView) itemView.findViewById(R.id.send_money_money_text);

                disturbLayout = (LinearLayout) itemView.findViewById(R.id.disturb_layout);
                disturbHeadImg = (ImageView) itemView.findViewById(R.id.disturb_head_img);
                disturbNameText = (TextView) itemView.findViewById(R.id.disturb_name_text);
                disturbToNameText = (TextView) itemView.findViewById(R.id.disturb_to_name_text);
                disturbHowtimeText = (TextView) itemView.findViewById(R.id.disturb_howtime_text);

                likeLayout = (LinearLayout) itemView.findViewById(R.id.like_layout);
                likeHeadImg = (ImageView) itemView.findViewById(R.id.like_head_img);
                likeNameText = (TextView) itemView.findViewById(R.id.like_name_text);
                likeToNameText = (TextView) itemView.findViewById(R.id.like_to_name_text);
                likeHowtimeText = (TextView) itemView.findViewById(R.id.like_howtime_text);

            }
        }
    }

    /**
     * 列表项点击监听器
     */
    public interface OnItemClickListener {
        /**
         * Callback that receives the clicked item view and its position.
         */
        public void onItemClick(View view, int position);
    }

    /**
     * 创建消息列表及其它控件
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the timer, views, receiver and requests in a fixed order, then fills the feed
        // from stored messages.
        View rootView = inflater.inflate(R.layout.fragment_square, null);

        // banner轮播更新
        timer = new Timer();
        // The task posts 401 and then advances bannerIndex on the timer's own thread;
        // bannerHandler reads the field later on the main thread. It divides by
        // bannerAdapter.getCount(), which is non-null and above zero only after a banner reply
        // with entries, the only point where the task is scheduled.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                bannerHandler.sendEmptyMessage(401);
                bannerIndex = ((bannerIndex + 1) % bannerAdapter.getCount());
            }
        };

        // initViews must run before the other two calls because it assigns recyclerView and the
        // header views they and onStart rely on.
        initViews(rootView);
        // 初始化悬浮按钮
        initFloatButton(rootView);
        // 初始化首页列表
        initRecyclerView();

        // 默认值：广场
        isSchool = "0";
        // 广播接收器,接收新消息
        IntentFilter intentFilter = new IntentFilter();
        // messageReceiver sorts these six actions: "updateUi" and "updateHelpUi" patch one row,
        // the two chat actions refresh the badge, and "square" and "square1" fall through to the
        // branch that adds new feed items.
        intentFilter.addAction("square");
        intentFilter.addAction("square1");
        intentFilter.addAction("chatMessage");
        intentFilter.addAction("chatGroupMessage");
        intentFilter.addAction("updateUi");
        intentFilter.addAction("updateHelpUi");
        // Registered on the context from onAttach and unregistered in onDestroyView, so each
        // created view registers exactly once and unregisters exactly once.
        context.registerReceiver(messageReceiver, intentFilter);

        // Both requests run asynchronously, and their replies land on the two handlers after this
        // method has returned.
        loadHotTopics();
        // 获取首页Banner列表
        loadBanners();

        List<AndroidpnMessage> messages = null;
        // isSchool was set to "0" just above, so this always takes the first branch here.
        if ("0".equals(isSchool)) {
            messages = MessageManager.getInstance(context).queryMessages(1, 4, null);
        } else {
            messages = MessageManager.getInstance(context).queryMessages(1, 5, null);
        }
        if (messages != null && messages.size() > 0) {
            messageAdapter.setMessages(messages);
            recyclerView.scrollToPosition(0);

            // After showing the stored messages, it makes the same updateMessages(1, 0, null,
            // null) call that onStart and the receiver make after adding new rows.
            MessageManager.getInstance(this.context).updateMessages(1, 0, null, null);
        }

        return rootView;
    }

    /**
     * 上下文赋值
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Stored before onCreateView runs, which every method that uses context depends on.
        this.context = activity;
    }

    /**
     * 刷新红点和消息列表
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so redPoint and recyclerView already exist. The badge shows
        // when queryMessages(4, 0, null) returns any entry.
        if (MessageManager.getInstance(context).queryMessages(4, 0, null).size() > 0) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.GONE);
        }
        List<AndroidpnMessage> messages = null;
        if ("0".equals(isSchool)) {
            // New items for the current tab come from (1, 1, null) or (1, 3, null), which are
            // different arguments from the full-feed queries (1, 4) and (1, 5).
            messages = MessageManager.getInstance(context).queryMessages(1, 1, null);
        } else {
            messages = MessageManager.getInstance(context).queryMessages(1, 3, null);
        }
        if (messages != null && messages.size() != 0) {
            // The first visible row is read before inserting. If the user was at the top (position
            // 0), the list scrolls back to 0 so the new rows show, and the default item animator
            // is set; otherwise the reading position is left alone. An empty list reports
            // RecyclerView.NO_POSITION (-1), so nothing scrolls then.
            int findFirstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            messageAdapter.addMessages(messages);
            if (findFirstVisibleItemPosition == 0) {
                recyclerView.scrollToPosition(0);

                recyclerView.setItemAnimator(new DefaultItemAnimator());

            }

            // This is called only when new rows were added, after they are in the adapter.
            MessageManager.getInstance(context).updateMessages(1, 0, null, null);
        }

    }

    /**
     * 注销广播
     */
    @Override
    public void onDestroyView() {
        // Undoes onCreateView's setup in order: the receiver, the timer, any queued 401 page turn,
        // and finally bannerScheduled, so the next view's new Timer can be scheduled.
        context.unregisterReceiver(messageReceiver);
        timer.cancel();
        bannerHandler.removeMessages(401);
        bannerScheduled = false;
        super.onDestroyView();
    }

    /**
     * An ImageLoader for the youth banner library that treats the path as a String and loads it
     * into the view through Glide.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    /**
     * 消息广播接收器
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered without a Handler, so this runs on the main thread and may touch views.
            // Inside this method the context parameter shadows the fragment's field.
            if ("updateUi".equals(intent.getAction())) {
                final String id = intent.getStringExtra("id");
                final String isClick = intent.getStringExtra("isClick");

                // 涉及的更新控件少：闹钟
                new Runnable() {
                    @Override
                    public void run() {
                        // The Runnable runs inline rather than being posted. It finds the first
                        // row whose phone alarm id equals the broadcast id and posts a 110 message
                        // at the front of bannerHandler's queue, carrying the row index and the
                        // new isClick. A missing or empty id, or no matching row, does nothing.
                        if (id != null && !"".equals(id) && messageAdapter.messages != null) {
                            AndroidpnMessage androidpnMessage = null;

                            for (int i = 0; i < messageAdapter.messages
                                    .size(); i++) {
                                androidpnMessage = messageAdapter.messages
                                        .get(i);

                                if (id.equals(androidpnMessage
                                        .getPhoneAlarmId())) {
                                    Message msg = bannerHandler.obtainMessage();
                                    msg.obj = isClick;
                                    msg.arg1 = i;
                                    msg.what = 110;
                                    // Putting the message at the front of the queue means the row
                                    // update runs before anything already waiting there, such as a
                                    // queued banner page turn.
                                    bannerHandler.sendMessageAtFrontOfQueue(msg);
                                    return;
                                }

                            }

                        }

                    }
                }.run();
            } else if ("updateHelpUi".equals(intent.getAction())) {
                final String id = intent.getStringExtra("id");
                final String isClick = intent.getStringExtra("isClick");

                // 涉及的更新控件少：帮忙
                new Runnable() {
                    @Override
                    public void run() {
                        // The same search, matching on the help release id and posting 410.
                        if (id != null && !"".equals(id) && messageAdapter.messages != null) {
                            AndroidpnMessage androidpnMessage = null;

                            for (int i = 0; i < messageAdapter.messages
                                    .size(); i++) {
                                androidpnMessage = messageAdapter.messages
                                        .get(i);

                                if (id.equals(androidpnMessage
                                        .getHelp_release_id())) {
                                    Message msg = bannerHandler.obtainMessage();
                                    msg.obj = isClick;
                                    msg.arg1 = i;
                                    msg.what = 410;
                                    bannerHandler.sendMessageAtFrontOfQueue(msg);
                                    return;
                                }
                            }
                        }

                    }
                }.run();
            } else if ("chatMessage".equals(intent.getAction())
                    || "chatGroupMessage".equals(intent.getAction())) {

                // Chat broadcasts only refresh the badge; the feed is left as it is.
                if (MessageManager.getInstance(context).queryMessages(4, 0, null).size() > 0) {
                    redPoint.setVisibility(View.VISIBLE);
                } else {
                    redPoint.setVisibility(View.GONE);
                }

            } else {
                // Any other registered action ("square", "square1") pulls new items for the
                // current tab and adds them to the top, with the same steps as onStart.
                List<AndroidpnMessage> messages = null;
                if ("0".equals(isSchool)) {
                    messages = MessageManager.getInstance(context).queryMessages(1, 1, null);
                } else {
                    messages = MessageManager.getInstance(context).queryMessages(1, 3, null);
                }
                // An empty result does nothing, including no updateMessages call.
                if (messages == null || messages.size() == 0) {
                } else {
                    int findFirstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    messageAdapter.addMessages(messages);
                    if (findFirstVisibleItemPosition == 0) {
                        recyclerView.scrollToPosition(0);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                    }

                    // This runs only after the new rows are in the adapter, the same as in
                    // onStart.
                    MessageManager.getInstance(context).updateMessages(1, 0, null, null);
                }
            }

        }
    };

}
