/*
 * Runs a screen that shows the signed-in user's recommendation records and summary, takes a phone
 * number to submit as a recommendation, and shares a generated image through ShareSDK. onCreate
 * binds the views and sends two requests, a summary and page 1 of the record list. dispatchMessage
 * receives every server reply and branches on the reply's class to update the summary area, the
 * list, or to re-request the summary after a submit. Paging is driven by scroll callbacks:
 * onScroll records whether the list end is visible, and onScrollStateChanged asks for the next
 * page when scrolling stops there. The fields recommendPage, loadingMore, atListEnd and footView
 * are shared between these callbacks and keep that paging loop consistent.
 */
package com.prinorex.myclock.view.and.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dordario.alarmclock.entites.ext.Recommend;
import com.dordario.alarmclock.entites.ext.RecommendNew;
import com.dordario.alarmclock.entites.request.RecommendRequest;
import com.dordario.alarmclock.entites.request.TUserRequest;
import com.dordario.alarmclock.entites.response.RecommendResponse;
import com.dordario.alarmclock.entites.response.RecommendResponseRight;
import com.dordario.alarmclock.entites.response.TUserResponse;
import com.dordario.alarmclock.entites.util.RecommendNewPageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.student.activity.sTurntableCircleActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Serves as its own click listener and as the scroll listener of the expandable list, so onClick
 * and the two scroll methods below receive those events directly.
 */
public class RecommendActivity extends AbsActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Set to true by a click on the people tab and to false by a click on the company tab.
     */
    private boolean type = true;
    /**
     * Last page descriptor returned by the list request. It stays null until the first successful
     * reply. onScrollStateChanged reads its page number and row count to decide whether another
     * page exists.
     */
    private RecommendNewPageView recommendPage;
    private ExpandableListView expandList;
    private RecommendAdapter adapter;
    private ImageView headLeftImg;
    private TextView headText;
    private TextView headRightText;
    private LinearLayout peopleLayout;
    private LinearLayout companyLayout;
    private TextView peopleText;
    private TextView peopleBottom;
    private TextView companyText;
    private TextView companyBottom;
    private EditText editPhone;
    private TextView namePhoneText;
    private RelativeLayout submitLayout;
    private TextView submitText;
    private ImageView emptyView;
    private LinearLayout rightLayout;
    private RelativeLayout leftLayout;
    private LinearLayout shareLayout;
    private TextView shareText;
    private RelativeLayout numberLayout;
    private TextView numberText;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Hides the soft keyboard using the window token of the given view, so any view attached to
     * this window can be passed.
     */
    private void hideKeyboard(View v) {
        // The if check lets the hide call run only when the input method reports that it is
        // active.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果处于激活状态 则关闭软件盘
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Sends the typed phone number to the add-recommendation endpoint, together with the stored
     * bos and id preferences. A progress dialog is shown here and is closed by dispatchMessage
     * when a reply arrives. That reply is a TUserResponse, and on success it triggers a summary
     * refresh.
     */
    private void requestUserInfo(String str_tel) {
        ProgressDialogUtil.showCustomProgress(this, null);
        TUserRequest tUserRequest = new TUserRequest();
        tUserRequest.setBos(PreferencesUtil.getString(this, "bos"));
        tUserRequest.setId(PreferencesUtil.getString(this, "id"));
        // The text is sent exactly as typed. No format or empty check is made in this method.
        tUserRequest.setTel(str_tel);
        String url = ApiUrls.addRecommendUrl;
        TokenRequestSender.sendVerifiedRequest(this, this.messageHandler, url, tUserRequest);
    }

    /**
     * Requests one page of grouped records. The reply arrives in dispatchMessage as a
     * RecommendResponse. Pages are numbered from 1: onCreate and pull-to-refresh ask for page 1,
     * and scrolling asks for the current page plus one.
     */
    private void requestRecommendList(int pageNow) {
        RecommendRequest request = new RecommendRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        request.setPageNow(pageNow);
        // The page size is fixed at 3 and is counted in groups, which is the unit that
        // onScrollStateChanged compares against the total row count.
        request.setPageSize(3);
        String url = ApiUrls.getRecommendNewUrl;
        TokenRequestSender.sendVerifiedRequest(this, this.messageHandler, url, request);
    }

    /**
     * Looks up every view field and attaches this activity as click listener to the header back
     * image, the header right text, both tabs, the submit text, the share text and the count area.
     * It must run after setContentView and before any other code touches these fields.
     */
    private void initViews() {
        headLeftImg = (ImageView) this.findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        headText = (TextView) this.findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");

        headRightText = (TextView) this.findViewById(R.id.head_right_text);
        headRightText.setVisibility(View.VISIBLE);
        headRightText.setText("");
        headRightText.setOnClickListener(this);

        expandList = (ExpandableListView) this.findViewById(R.id.expend_list);
        swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.swipe);
        emptyView = (ImageView) this.findViewById(R.id.kong);

        peopleLayout = (LinearLayout) this.findViewById(R.id.people_layout);
        peopleLayout.setOnClickListener(this);

        companyLayout = (LinearLayout) this.findViewById(R.id.company_layout);
        companyLayout.setOnClickListener(this);

        peopleText = (TextView) this.findViewById(R.id.people);
        peopleBottom = (TextView) this.findViewById(R.id.people_buttom);

        companyText = (TextView) this.findViewById(R.id.company);
        companyBottom = (TextView) this.findViewById(R.id.company_bottom);


        submitLayout = (RelativeLayout) this.findViewById(R.id.submit_layout);
        submitText = (TextView) this.findViewById(R.id.submit_text);
        submitText.setOnClickListener(this);
        editPhone = (EditText) this.findViewById(R.id.edit_phone);
        namePhoneText = (TextView) this.findViewById(R.id.name_phone);

        rightLayout = (LinearLayout) this.findViewById(R.id.right_layout);
        leftLayout = (RelativeLayout) this.findViewById(R.id.left_layout);
        shareLayout = (LinearLayout) this.findViewById(R.id.share_layout);
        shareText = (TextView) this.findViewById(R.id.share_text);
        shareText.setOnClickListener(this);
        numberLayout = (RelativeLayout) this.findViewById(R.id.number_layout);
        numberLayout.setOnClickListener(this);
        numberText = (TextView) this.findViewById(R.id.number_text);

    }

    /**
     * Asks for the user's own recommendation state and count. The reply arrives in dispatchMessage
     * as a RecommendResponseRight. It is called at startup and again after a successful submit.
     */
    private void requestRecommendSummary() {
        RecommendRequest request = new RecommendRequest();
        request.setUser_id(PreferencesUtil.getString(this, "id"));
        String url = ApiUrls.getMyRecommendUrl;
        TokenRequestSender.sendVerifiedRequest(this, this.messageHandler, url, request);
    }

    /**
     * Single entry point for all three reply types. The progress dialog and the refresh spinner
     * are cleared first for any message. Because onCreate sends two requests at once, whichever
     * reply comes first ends both indicators.
     */
    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        swipeRefresh.setRefreshing(false);
        if (null != msg && msg.obj instanceof RecommendResponse) {
            RecommendResponse recommendResponse = (RecommendResponse) msg.obj;
            // The server status is compared as the string "200". Any other code shows the server's
            // message in a toast and leaves the list unchanged.
            if ("200".equals(recommendResponse.getServerCode())) {
                recommendPage = recommendResponse.getRecommendNewPageView();
                if (null != recommendPage) {
                    // A page has arrived, so the loading guard is cleared and the footer is
                    // removed. This lets the next scroll to the end request the following page.
                    loadingMore = false;
                    expandList.removeFooterView(footView);
                    // Page 1 replaces the whole list, which covers both the first load and
                    // pull-to-refresh, and then expands every group so its child rows are visible
                    // at once. Later pages are appended to the existing list, and this code does
                    // not expand the newly added groups.
                    if (recommendPage.getPageNow() == 1) {
                        adapter.setRecords(recommendPage.getRecords());
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            expandList.expandGroup(i);
                        }
                    } else {
                        adapter.appendRecords(recommendPage.getRecords());
                    }
                    // The empty-state image is shown only when the adapter holds no groups after
                    // the update.
                    emptyView.setVisibility(adapter.getGroupCount() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // A reply with no page clears the adapter, which then reports zero groups, and
                    // shows the empty-state image.
                    emptyView.setVisibility(View.VISIBLE);
                    adapter.setRecords(null);
                }


            } else {
                ToastUtil.showShortToast(this, recommendResponse.getMessage());
            }
        }
        if (null != msg && msg.obj instanceof RecommendResponseRight) {
            RecommendResponseRight rDTO = (RecommendResponseRight) msg.obj;
            if ("200".equals(rDTO.getServerCode())) {
                // When the flag is set, the submit form is replaced by the recorded
                // recommendation's name and phone. For example, name "A" and tel "123" display as
                // "A  123", with two spaces between them. A null name displays the phone alone.
                // When the flag is not set, the form is shown and the text is hidden.
                if (rDTO.isFlag()) {
                    submitLayout.setVisibility(View.GONE);
                    namePhoneText.setText(null != rDTO.getRecommend().getName() ? rDTO.getRecommend().getName() + "  " + rDTO.getRecommend().getTel() : rDTO.getRecommend().getTel());
                    namePhoneText.setVisibility(View.VISIBLE);
                } else {
                    namePhoneText.setVisibility(View.GONE);
                    submitLayout.setVisibility(View.VISIBLE);
                }
                // The count is shown as text and is also kept as the view's tag. The share branch
                // of onClick casts that tag back to int, so the tag must hold an Integer.
                numberText.setText(rDTO.getRecommendNo() + "");
                numberText.setTag(rDTO.getRecommendNo());

            } else {
                ToastUtil.showShortToast(this, rDTO.getMessage());
            }
        }
        if (null != msg && msg.obj instanceof TUserResponse) {
            TUserResponse tUserResponse = (TUserResponse) msg.obj;
            // After a successful submit, the progress dialog is shown again and the summary is
            // re-requested, so the form area reflects the new state. The server message is shown
            // in a toast whether the submit succeeded or not.
            if ("200".equals(tUserResponse.getServerCode())) {
                ProgressDialogUtil.showCustomProgress(this, null);
                requestRecommendSummary();
            }
            ToastUtil.showShortToast(this, tUserResponse.getMessage());
        }
    }

    @Override
    public void onClick(final View view) {
        // Dispatches by the id of the clicked view. Only the views registered in initViews reach
        // this method.
        switch (view.getId()) {
            case R.id.head_left_img:
                finish();
                break;
            // Selects the people tab: it gets the highlight colour and the underline, and
            // leftLayout is shown. The company case is the mirror image. After either click,
            // exactly one of leftLayout and rightLayout is visible.
            case R.id.people_layout:
                type = true;
                peopleText.setTextColor(0xFF3377FF);
                peopleBottom.setVisibility(View.VISIBLE);
                companyText.setTextColor(0xFF333333);
                companyBottom.setVisibility(View.GONE);
                rightLayout.setVisibility(View.GONE);
                leftLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.company_layout:
                type = false;
                peopleText.setTextColor(0xFF333333);
                peopleBottom.setVisibility(View.GONE);
                companyText.setTextColor(0xFF3377FF);
                companyBottom.setVisibility(View.VISIBLE);
                leftLayout.setVisibility(View.GONE);
                rightLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.submit_text:
                // The keyboard is hidden before the request starts, and the phone text is read at
                // the moment of the click.
                hideKeyboard(submitText);
                requestUserInfo(editPhone.getText().toString());
                break;
            case R.id.head_right_text:
                // Opens RecommendWebActivity with no extras.
                Intent webActivity = new Intent(RecommendActivity.this, RecommendWebActivity.class);
                startActivity(webActivity);
                break;
            case R.id.number_layout:
                // Opens sTurntableCircleActivity with no extras.
                Intent turntableCircleActivity = new Intent(RecommendActivity.this, sTurntableCircleActivity.class);
                startActivity(turntableCircleActivity);
                break;
            case R.id.share_text:
                // Writing the share image needs external storage access. Without the permission,
                // the code requests it with request code 1 and returns, so the dialog opens only
                // on a tap made while the permission is already granted.
                if ((ActivityCompat.checkSelfPermission(RecommendActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    return;
                } else {
                    // The dialog receives the count as a string, read from the tag set by the
                    // summary reply or "0" if no summary has arrived yet. It also receives the
                    // stored id, companyName and bos values, and a listener that its platform
                    // buttons invoke.
                    final ShareDialog shareDialog = new ShareDialog(RecommendActivity.this, this.getWindowManager());
                    shareDialog.showShareImageDialog(numberText.getTag() != null ? ((int) numberText.getTag()) + "" : "0", PreferencesUtil.getString(RecommendActivity.this, "id")
                            , PreferencesUtil.getString(RecommendActivity.this, "companyName"), PreferencesUtil.getString(RecommendActivity.this, "bos"), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The permission is checked again at the moment a platform is
                                    // chosen, because the image file is written only after this
                                    // point.
                                    if ((ActivityCompat.checkSelfPermission(RecommendActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(RecommendActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                    } else {
                                        // The tag of the clicked button names the target platform.
                                        // A null or empty tag closes the dialog with a toast and
                                        // shares nothing.
                                        String platform = (String) v.getTag();
                                        if (null == platform || "".equals(platform)) {
                                            shareDialog.dismiss();
                                            ToastUtil.showShortToast(RecommendActivity.this, "");
                                        } else {
                                            ProgressDialogUtil.showCustomProgress(RecommendActivity.this, "正在生成图片!");
                                            // Renders the dialog's share layout through its
                                            // drawing cache. The resulting bitmap is the image of
                                            // what the dialog currently displays.
                                            LinearLayout layout = shareDialog.getShareLayout();
                                            layout.setDrawingCacheEnabled(true);
                                            layout.buildDrawingCache();
                                            Bitmap bitmap = layout.getDrawingCache();
                                            // 存放捕捉到的屏幕
                                            File savePicture = BitmapUtil.saveBitmapToFile(
                                                    new File(Environment
                                                            .getExternalStorageDirectory(), UUID
                                                            .randomUUID() + ".jpg"), bitmap);
                                            // The bitmap is saved under the external storage root
                                            // with a random UUID file name, so every share writes
                                            // a new file. A null result means the save failed, so
                                            // the progress dialog is closed and the share stops.
                                            if (null == savePicture) {
                                                ProgressDialogUtil.dismissProgress();
                                                ToastUtil.showShortToast(RecommendActivity.this, "生成图片失败!");
                                                return;
                                            }
                                            //按标记的哈希值和内容区分分享平台
                                            int hashCode = platform.hashCode();
                                            // The number is String.hashCode of the literal tested
                                            // next: "wx1" gives 119·31²+120·31+49 = 118128. In the
                                            // same way, "wx0" gives 118127 and "wb" gives
                                            // 119·31+98 = 3787. Because different strings can
                                            // share a hash, the equals test makes the final
                                            // decision. The "qq" branch uses equals alone.
                                            if (hashCode == 118128 && platform.equals("wx1")) {
                                                // Builds image-type share parameters that point at
                                                // the saved file.
                                                Platform.ShareParams sp = new Platform.ShareParams();
                                                sp.setShareType(Platform.SHARE_IMAGE);
                                                sp.setImagePath(savePicture.getPath());
                                                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                                // On completion the progress dialog and the share
                                                // dialog are both closed. On error or cancel only
                                                // the progress dialog closes, which leaves the share
                                                // dialog open for another attempt.
                                                wechat.setPlatformActionListener(new PlatformActionListener() {
                                                    @Override
                                                    public void onComplete(Platform platform, int arg1, HashMap<String, Object> hashMap) {
                                                        ProgressDialogUtil.dismissProgress();
                                                        shareDialog.dismiss();
                                                        ToastUtil.showShortToast(RecommendActivity.this, "");
                                                    }

                                                    @Override
                                                    public void onError(Platform platform, int i, Throwable throwable) {
                                                        ProgressDialogUtil.dismissProgress();
                                                        ToastUtil.showShortToast(RecommendActivity.this, "");
                                                    }

                                                    @Override
                                                    public void onCancel(Platform platform, int i) {
                                                        ProgressDialogUtil.dismissProgress();
                                                        ToastUtil.showShortToast(RecommendActivity.this, "");
                                                    }

                                                }); // 设置分享事件回调
                                                // The share call returns before the result is known.
                                                // The outcome is delivered only through the listener
                                                // set above.
                                                wechat.share(sp);
                                            } else if (hashCode == 118127 && platform.equals("wx0")) {
                                                Platform.ShareParams sp = new Platform.ShareParams();
                                                sp.setShareType(Platform.SHARE_IMAGE);
                                                sp.setImagePath(savePicture.getPath());
                                                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                                                wechatMoments.setPlatformActionListener(new PlatformActionListener() {
                                                    @Override
                                                    public void onComplete(Platform platform, int arg1, HashMap<String, Object> hashMap) {
                                                        ProgressDialogUtil.dismissProgress();
                                                        shareDialog.dismiss();
                                                        ToastUtil.showShortToast(RecommendActivity.this, "");
                                                    }

                                                    @Override
                                                    public void onError(Platform platform, int i, Throwable throwable) {
                                                        ProgressDialogUtil.dismissProgress();
                                                        ToastUtil.showShortToast(RecommendActivity.this, "");
                                                    }

                                                    @Override
                                                    public void onCancel(Platform platform, int i) {
                                                        ProgressDialogUtil.dismissProgress();
                                                        ToastUtil.showShortToast(RecommendActivity.this, "");
                                                    }

                                                }); // 设置分享事件回调
                                                // Starts the moments share. Its result arrives
                                                // through the listener set just above.
                                                wechatMoments.share(sp);
                                            } else if (platform.equals("qq")) {
                                                // The QQ branch sets only the image path and no
                                                // share type, unlike the two branches above. Its
                                                // listener behaves the same way.
                                                Platform.ShareParams sp = new Platform.ShareParams();
                                                sp.setImagePath(savePicture.getPath());
                                                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                                qq.setPlatformActionListener(new PlatformActionListener() {
                                                    @Override
                                                    public void onComplete(Platform platform, int arg1, HashMap<String, Object> hashMap) {
                                                        ProgressDialogUtil.dismissProgress();
                                                        shareDialog.dismiss();
                                                        ToastUtil.showShortToast(RecommendActivity.this, "");
                                                    }

                                                    @Override
                                                    public void onError(Platform platform, int i, Throwable throwable) {
                                                        ProgressDialogUtil.dismissProgress();
                                                        ToastUtil.showShortToast(RecommendActivity.this, "");
                                                    }

                                                    @Override
                                                    public void onCancel(Platform platform, int i) {
                                                        ProgressDialogUtil.dismissProgress();
                                                        ToastUtil.showShortToast(RecommendActivity.this, "");
                                                    }

                                                }); // 设置分享事件回调
                                                // Starts the QQ share. Its result arrives through
                                                // the listener set just above.
                                                qq.share(sp);
                                            } else if (hashCode == 3787 && platform.equals("wb")) {
                                                // The SinaWeibo branch also sets only the image
                                                // path. Its callbacks close the dialogs in the same
                                                // way as the other branches.
                                                Platform.ShareParams sp = new Platform.ShareParams();
                                                sp.setImagePath(savePicture.getPath());
                                                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                                                sina.setPlatformActionListener(new PlatformActionListener() {
                                                    @Override
                                                    public void onComplete(Platform platform, int arg1, HashMap<String, Object> hashMap) {
                                                        ProgressDialogUtil.dismissProgress();
                                                        shareDialog.dismiss();
                                                        ToastUtil.showShortToast(RecommendActivity.this, "");
                                                    }

                                                    @Override
                                                    public void onError(Platform platform, int i, Throwable throwable) {
                                                        ProgressDialogUtil.dismissProgress();
                                                        ToastUtil.showShortToast(RecommendActivity.this, "");
                                                    }

                                                    @Override
                                                    public void onCancel(Platform platform, int i) {
                                                        ProgressDialogUtil.dismissProgress();
                                                        ToastUtil.showShortToast(RecommendActivity.this, "");
                                                    }

                                                }); // 设置分享事件回调
                                                // Starts the SinaWeibo share. Its result arrives
                                                // through the listener set just above.
                                                sina.share(sp);
                                            }
                                        }
                                    }
                                }
                            });
                }

                break;
        }
    }

    /**
     * Sets up the screen in a required order. The layout is set before initViews binds its views.
     * The footer and adapter are created before scrolling can call the paging code. Only then are
     * the two startup requests sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout-fullscreen flag lets content draw under the status bar, and the
        // light-status-bar flag asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.setContentView(R.layout.activity_my_recommend);
        initViews();
        String role = PreferencesUtil.getString(RecommendActivity.this, "bos");
        //个人推荐次数显示
        if (role != null && "0".equals(role)) {
            numberLayout.setVisibility(View.VISIBLE);
        } else {
            numberLayout.setVisibility(View.GONE);
        }
        // The footer is inflated once and reused. onScrollStateChanged adds it when a next page is
        // requested, and dispatchMessage removes it when a page arrives.
        footView = this.getLayoutInflater().inflate(R.layout.paging_listview_footview, null);
        ((LinearLayout) footView.findViewById(R.id.footview)).setVisibility(View.VISIBLE);
        // The adapter starts with no records, so it reports zero groups until the first list reply
        // arrives.
        adapter = new RecommendAdapter(null);
        expandList.setAdapter(adapter);
        // The built-in indicator is removed because getGroupView draws its own arrow image based
        // on the expanded state.
        expandList.setGroupIndicator(null);
        expandList.setOnScrollListener(this);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh asks for page 1, and dispatchMessage replaces the list with that
                // reply.
                requestRecommendList(1);
            }
        });

        requestRecommendSummary();
        // The spinner is switched on by code here to cover the startup list request.
        // dispatchMessage switches it off when a reply arrives.
        swipeRefresh.setRefreshing(true);
        requestRecommendList(1);
    }

    /**
     * Loading footer created in onCreate and shown while a next page is being requested.
     */
    private View footView;
    /**
     * Updated on every scroll callback and read only when scrolling stops.
     */
    private boolean atListEnd = false;
    /**
     * Guards against duplicate page requests. It is set when a next page is requested and cleared
     * when a reply with a page arrives.
     */
    private boolean loadingMore = false;


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row is on screen. For example, with first 5, visible 4 and total 9,
        // 5+4 = 9 gives true. The counts cover every flat row the list shows, including child rows
        // and the footer.
        atListEnd = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // No groups means there is nothing to page through, and it also means no page reply has
        // set recommendPage yet.
        if (0 == adapter.getGroupCount()) {
            return;
        }
        if (!atListEnd) {
            return;
        }
        // Loading starts only when scrolling comes to rest at the list end, and only if no page
        // request is already pending.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (loadingMore) {
                return;
            }

            // The row count is compared against the number of groups held. For example, with a row
            // count of 7, page 1 gives 3 groups, 7 > 3 holds, and page 2 is requested. Page 2
            // brings the total to 6, so page 3 is requested. Page 3 brings it to 7, 7 > 7 fails,
            // and paging stops.
            if (recommendPage.getRowCount() > adapter.getGroupCount()) {
                expandList.addFooterView(footView);
                requestRecommendList(recommendPage.getPageNow() + 1);
                loadingMore = true;
            }
        }
    }

    /**
     * 推荐记录列表适配器
     */
    private class RecommendAdapter extends BaseExpandableListAdapter {
        /**
         * Each element is one group with a date name and its own child list. A null list counts as
         * empty. appendRecords adds into this same list object, so it must be non-null and
         * modifiable when later pages arrive.
         */
        private List<RecommendNew> records;

        public RecommendAdapter(List<RecommendNew> records) {
            this.records = records;
        }

        /**
         * Replaces the list reference, which may be null, and redraws the view.
         */
        public void setRecords(List<RecommendNew> records) {
            this.records = records;
            this.notifyDataSetChanged();
        }

        /**
         * Adds a page's groups to the end of the current list and redraws the view.
         */
        public void appendRecords(List<RecommendNew> records) {
            this.records.addAll(records);
            this.notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Without records there is no child to return.
            if (null == this.records) {
                return null;
            }
            return records.get(groupPosition).getRecords().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view;
            ChildViewHolder viewHolder;
            if (convertView == null) {
                //第一次加载viewHolder
                viewHolder = new ChildViewHolder();
                //第一次加载布局
                view = LayoutInflater.from(RecommendActivity.this).inflate(R.layout.item_recommend_son, null);
                viewHolder.nameText = (TextView) view.findViewById(R.id.name);
                viewHolder.phoneText = (TextView) view.findViewById(R.id.phone);
                viewHolder.messageText = (TextView) view.findViewById(R.id.message);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ChildViewHolder) view.getTag();
            }
            //设置显示内容
            Recommend child = (Recommend) records.get(groupPosition).getRecords().get(childPosition);
            // A null name hides the name text instead of showing an empty field.
            if (child.getName() != null) {
                viewHolder.nameText.setVisibility(View.VISIBLE);
                viewHolder.nameText.setText(child.getName());
            } else {
                viewHolder.nameText.setVisibility(View.GONE);
            }
            viewHolder.phoneText.setText(child.getTel());
            // When the flag is "0", the value is shown as a percentage in the grey colour, so a
            // value of 15 shows "15%". Any other flag, including null, falls to the else branch,
            // which sets text and uses the other colour.
            if (child.getFlag() != null && "0".equals(child.getFlag())) {
                viewHolder.messageText.setText(child.getValue() + "%");
                viewHolder.messageText.setTextColor(getResources().getColor(R.color.C666666));
            } else {
                if (2 == child.getValue()) {
                    viewHolder.messageText.setText("");
                } else {
                    viewHolder.messageText.setText("");
                }

                viewHolder.messageText.setTextColor(getResources().getColor(R.color.Cff7f1c));
            }
            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null list reports zero children for any group.
            if (null == this.records) {
                return 0;
            }
            // Counts the child list of the requested group, which must already exist in records.
            return records.get(groupPosition).getRecords().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Without records there is no group to return.
            if (null == this.records) {
                return null;
            }
            return records.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // dispatchMessage and onScrollStateChanged both rely on this returning 0 while records
            // is null.
            if (null == this.records) {
                return 0;
            }
            return records.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are positions, so they shift when the list is replaced.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View view;
            GroupViewHolder viewHolder;
            //第一次加载
            if (convertView == null) {
                viewHolder = new GroupViewHolder();
                view = LayoutInflater.from(RecommendActivity.this).inflate(R.layout.item_recommend_father, null);
                viewHolder.timeText = (TextView) view.findViewById(R.id.item_time);
                viewHolder.numberText = (TextView) view.findViewById(R.id.item_number);
                viewHolder.arrowImage = (ImageView) view.findViewById(R.id.up_down);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            //赋值
            viewHolder.timeText.setText(records.get(groupPosition).getDateName());
            // Falls back to 0 when the group or its child list is null, so the header can still
            // show a count.
            int recordLength = 0;
            if (null != records.get(groupPosition) && null != records.get(groupPosition).getRecords()) {
                recordLength = records.get(groupPosition).getRecords().size();
            }
            viewHolder.numberText.setText(recordLength + "");			/*设置指示器图标的状态*/
            // The arrow image is chosen from the expanded state on every bind, so a recycled row
            // never keeps a stale arrow.
            if (isExpanded) {
                viewHolder.arrowImage.setImageResource(R.mipmap.a127);
            } else {
                viewHolder.arrowImage.setImageResource(R.mipmap.a126);
            }
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child row is reported as selectable, so the list delivers taps on child rows.
            return true;
        }

        /**
         * ExpandableListView中的child的ViewHolder类
         *
         */
        public class ChildViewHolder {
            /**
             * Holds the views of one child row so a recycled row skips repeated findViewById
             * lookups.
             */
            TextView nameText;
            TextView phoneText;
            TextView messageText;
        }

        /**
         * ExpandableListView中的group的ViewHolder类
         *
         */
        public class GroupViewHolder {
            /**
             * Holds the views of one group header, filled again on each bind in getGroupView.
             */
            TextView timeText;
            TextView numberText;
            ImageView arrowImage;
        }
    }
}
