/*
 * Shows the signed-in company's posted jobs as a paged, pull-to-refresh list, and lets the user
 * select up to nine of them and turn them into shareable image cards. Network replies and
 * background-thread results all come back as Messages to one Handler, which runs on the main
 * thread and updates the list, the preferences and the dialogs. The share icon's Boolean tag is
 * the multi-select flag; it is read by onClick, onBackPressed, onResume and every item bind. The
 * share path runs in order: onClick builds the card views, what 10001 shows the preview,
 * saveViewsAsImages writes the files, and what 10002 or 10003 finishes. onAttach must run before
 * onCreateView, because every step uses the stored context.
 */
package com.prinorex.myclock.view.company.appbar;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.alarmclock.entites.ext.JobRelease;
import com.dordario.alarmclock.entites.request.CompanyRequest;
import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.response.CompanyResponse;
import com.dordario.alarmclock.entites.response.JobReleaseResponse;
import com.dordario.alarmclock.entites.util.JobReleasePageView;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.BitmapUtil;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.and.back.BackHandledFragment;
import com.prinorex.myclock.view.and.dialog.ImageDialog;
import com.prinorex.myclock.view.and.recycler.CommonViewHolder;
import com.prinorex.myclock.view.and.recycler.RecyclerAdapter;
import com.prinorex.myclock.view.company.activity.cCompanyDataActivity;
import com.prinorex.myclock.view.company.activity.cJobDataActivity;
import com.prinorex.myclock.view.company.activity.cResumeListActivity;
import com.prinorex.myclock.view.company.activity.cSelectPeopleActivity;
import com.prinorex.myclock.view.company.activity.cSendJobActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Serves as the click listener for both the header button and the share icon, and tells them apart
 * by view id in onClick.
 */
public class CompanyHomeFragment extends BackHandledFragment implements View.OnClickListener {

    private Context context;
    private RelativeLayout relativeButton;
    private TextView studentNumberText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView titleText;
    private ImageView shareImage;
    /**
     * Keyed by job id, so each job can be selected at most once; the item click listener caps the
     * size at nine. It is created in onCreateView before the adapter can bind any item.
     */
    private Map<String, JobRelease> selectedJobs;//选中的职位
    private RecyclerAdapter<JobRelease> jobAdapter;
    /**
     * Holds the most recently received page. bindFooter reads its row count and page number to
     * decide whether to fetch more, so it must be set before the footer first binds.
     */
    private JobReleasePageView jobPageView;
    /**
     * Stops bindFooter from requesting the same next page again while the footer rebinds. It is
     * set in bindFooter and cleared by the handler for any what code below 10000.
     */
    private boolean loadingMore = false;
    private ImageView emptyImage;
    private TextView floatButton;
    /**
     * Pixel size of the display, used as the drag bounds for the floating button.
     */
    private int screenWidth, screenHeight;
    /**
     * Raw screen position at ACTION_DOWN, kept unchanged during the drag so ACTION_UP can measure
     * the total movement.
     */
    private int touchDownX, touchDownY;
    /**
     * Written by the floating button's touch listener on ACTION_UP and read by its click listener.
     * A drag therefore does not also open the publish screen.
     */
    private boolean clickAllowed = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_button:
                // Stays -1 for any stored value other than "0" to "3". That value falls into the
                // default case and the tap does nothing.
                int certStatus = -1;
                String companyCert = PreferencesUtil.getString(context, "companyCert");
                // With no stored status, this tap only fetches the company data. The handler
                // stores "companyCert" from the reply, so a later tap takes the status switch
                // instead.
                if (companyCert != null && !"".equals(companyCert)) {
                    switch (companyCert) {
                        case "0":
                            certStatus = 0;
                            break;
                        case "1":
                            certStatus = 1;
                            break;
                        case "2":
                            certStatus = 2;
                            break;
                        case "3":
                            certStatus = 3;
                            break;
                    }
                    switch (certStatus) {
                        case 0://企业资料正在认证中,请等待。
                            // Status 0 has a single button that only closes the dialog; the null
                            // third argument leaves out the second button.
                            final ShareDialog dialog0 = new ShareDialog(context, getActivity().getWindowManager());
                            dialog0.showConfirmDialog("企业资料正在审核中，请耐心等待!", "认证提示", null,
                                    "我知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog0.dismiss();
                                        }
                                    }, null);
                            return;
                        case 1://未认证
                            final ShareDialog dialog1 = new ShareDialog(context, getActivity().getWindowManager());
                            // Status 1 and status 3 offer the same two actions: one listener opens
                            // the company data screen so the user can submit certification, and
                            // the other only dismisses.
                            dialog1.showConfirmDialog("您的企业资料未认证，认证后可筛选人力资源库!", "认证提示", "稍后认证", "立即认证", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                    startActivity(new Intent(context, cCompanyDataActivity.class));
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog1.dismiss();
                                }
                            });
                            return;
                        case 2://认证通过
                            // Only a certified company (status 2) reaches the people-selection
                            // screen. This case breaks instead of returning, then leaves through
                            // the outer break.
                            startActivity(new Intent(context, cSelectPeopleActivity.class));
                            break;
                        case 3://认证失败
                            final ShareDialog dialog3 = new ShareDialog(context, getActivity().getWindowManager());
                            dialog3.showConfirmDialog("审核未通过，请按照要求认证并完善企业信息后可筛选人力资源库!", "认证提示", "稍后认证", "立即认证", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog3.dismiss();
                                    startActivity(new Intent(context, cCompanyDataActivity.class));
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog3.dismiss();
                                }
                            });
                            return;
                        default:
                            return;
                    }
                } else {//请求一下企业数据
                    // The progress indicator is closed by the handler, which dismisses it on every
                    // message, including error replies.
                    ProgressDialogUtil.showCustomProgress(context, null);
                    requestCompanyInfo();
                }
                break;
            case R.id.share_img:
                // The tag is set to Boolean false in initViews and is only ever set to a Boolean,
                // which is what makes this cast hold. True means the list is in multi-select mode.
                if ((Boolean) shareImage.getTag()) {//多选状态下生成分享图片
                    // Request code 1 asks for storage access and this tap ends there; once access
                    // is granted, a later tap continues.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        return;
                    }
                    // With no job selected, the code falls through to leave multi-select mode
                    // instead of building cards.
                    if (selectedJobs.size() > 0) {
                        ProgressDialogUtil.showCustomProgress(context, "正在加载预览页面...");
                        // Inflating, filling and QR-encoding the cards happens off the main
                        // thread. The result goes back through the handler as what 10001, or as
                        // 20001 if any QR code fails.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // One Message per run, sent exactly once: either 20001 on the
                                // first QR failure or 10001 with every card.
                                Message message = handler.obtainMessage();
                                List<View> jobViews = new ArrayList<>();
                                // Cards appear in the map's iteration order, not in the order the
                                // user tapped the jobs.
                                for (String jobId : selectedJobs.keySet()) {
                                    JobRelease job = selectedJobs.get(jobId);
                                    View cardView = LayoutInflater.from(context).inflate(R.layout.dialog_share_img_view_pager_item, null);
                                    final LinearLayout fatherLayout = (LinearLayout) cardView.findViewById(R.id.father_layout);
                                    TextView jobTitleText = (TextView) cardView.findViewById(R.id.job_title);
                                    TextView moneyText = (TextView) cardView.findViewById(R.id.money);
                                    TextView companyNameText = (TextView) cardView.findViewById(R.id.name);
                                    TextView addressText = (TextView) cardView.findViewById(R.id.address);
                                    TextView jobMessageText = (TextView) cardView.findViewById(R.id.job_message_text);
                                    final LinearLayout sendMoneyLayout = (LinearLayout) cardView.findViewById(R.id.job_send_money_layout);
                                    final TextView sendMoneyText1 = (TextView) cardView.findViewById(R.id.job_send_money_text1);
                                    final TextView sendMoneyText2 = (TextView) cardView.findViewById(R.id.job_send_money_text2);
                                    final TextView sendMoneyText3 = (TextView) cardView.findViewById(R.id.job_send_money_text3);
                                    final TextView sendMoneyText4 = (TextView) cardView.findViewById(R.id.job_send_money_text4);
                                    final TextView sendMoneyText5 = (TextView) cardView.findViewById(R.id.job_send_money_text5);
                                    final TextView codeNameText = (TextView) cardView.findViewById(R.id.code_name);
                                    final TextView codeNameText1 = (TextView) cardView.findViewById(R.id.code_name1);
                                    TextView goRealText = (TextView) cardView.findViewById(R.id.go_real);
                                    ImageView qrCodeImage = (ImageView) cardView.findViewById(R.id.qr_code);
                                    if (job != null) {
                                        jobTitleText.setText(job.getJob_name());
                                        String salaryText;
                                        // Unit "1" is a daily rate and any other unit is monthly;
                                        // is_negotiated "0" replaces the figure with the
                                        // negotiable label. For example, salary 150 with unit "1"
                                        // and is_negotiated "1" gives "150元/天".
                                        if ("1".equals(job.getSalary_unit())) {
                                            if (!"0".equals(job.getIs_negotiated())) {
                                                salaryText = job.getSalary() + "元/天";
                                            } else {
                                                salaryText = "面议";
                                            }
                                        } else if (!"0".equals(job.getIs_negotiated())) {
                                            salaryText = job.getSalary() + "元/月";
                                        } else {
                                            salaryText = "面议";
                                        }
                                        moneyText.setText(salaryText);
                                        companyNameText.setText(job.getCompany_name());
                                        addressText.setText("工作地点:" + job.getProvince_name() + "-"
                                                + job.getWork_address_city_name() + "-"
                                                + job.getWork_address_country_name());
                                        if (job.getIntroduce() != null) {
                                            jobMessageText.setText(job.getIntroduce());
                                        }
                                        // Type "0" pays a share of the salary, using integer
                                        // division. Salary 5000 with rate "8" gives 5000*8/100 =
                                        // 400; salary 4999 gives 39992/100 = 399, because the
                                        // remainder is dropped.
                                        if (job.getPayment_type() != null && "0".equals(job.getPayment_type())) {//按月薪比例奖励
                                            if (job.getPayment_rate() != null && !"".equals(job.getPayment_rate())) {
                                                // payment_rate must be a whole-number string here,
                                                // or parseInt throws on this background thread.
                                                int paymentRate = Integer.parseInt(job.getPayment_rate());
                                                int reward = job.getSalary() * paymentRate / 100;
                                                sendMoneyText1.setText("推荐成功,既得");
                                                sendMoneyText2.setText(reward + "元");
                                                sendMoneyText3.setText("现金奖励");
                                                sendMoneyText4.setText("(月薪标准比例的" + paymentRate + "%)!");
                                            }
                                        } else if (job.getPayment_type() != null && "1".equals(job.getPayment_type())) {//固定金额奖励
                                            sendMoneyText1.setText("推荐成功,既得");
                                            sendMoneyText2.setText(job.getPayment_rate() + "元");
                                            sendMoneyText3.setText("现金奖励");
                                            sendMoneyText4.setVisibility(View.GONE);
                                        } else {
                                            // Any other type hides the reward block with INVISIBLE
                                            // rather than GONE, so the card keeps its height.
                                            sendMoneyLayout.setVisibility(View.INVISIBLE);
                                        }
                                        // The footer name comes from the "companyName" preference,
                                        // which the handler writes when the company reply arrives.
                                        codeNameText.setText(PreferencesUtil.getString(context, "companyName"));
                                    }
                                    // styleCard's parameter names do not match these arguments:
                                    // its five text parameters receive sendMoneyText1 to
                                    // sendMoneyText5, in order.
                                    styleCard(fatherLayout, sendMoneyLayout, sendMoneyText1, sendMoneyText2, sendMoneyText3, sendMoneyText4, sendMoneyText5, codeNameText, codeNameText1);
                                    //换一种卡片样式
                                    goRealText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            styleCard(fatherLayout, sendMoneyLayout, sendMoneyText1, sendMoneyText2, sendMoneyText3, sendMoneyText4, sendMoneyText5, codeNameText, codeNameText1);
                                        }
                                    });
                                    Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.b0002);
                                    // The QR code is a square 22% of the display width, using
                                    // integer math; for example, a width of 1080 gives 1080*22/100
                                    // = 237 pixels.
                                    int qrSize = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 22 / 100;
                                    // The shared link carries the stored user id, the job id and
                                    // type 5, so a scan leads back to this job.
                                    Bitmap qrCode = CodeUtils.createImage(ApiUrls.shareJobUrl + "?user_id=" + PreferencesUtil.getString(context, "id")
                                            + "&job_id=" + job.getId() + "&type=5", qrSize, qrSize, logo);
                                    // A null image stops the whole run: the cards built so far are
                                    // dropped and only the failure code is sent.
                                    if (qrCode == null) {
                                        message.what = 20001;
                                        handler.sendMessage(message);
                                        return;
                                    }
                                    qrCodeImage.setImageBitmap(qrCode);
                                    jobViews.add(cardView);
                                }
                                // The card views travel to the main thread as the message object;
                                // case 10001 casts it back to a List of View.
                                message.obj = jobViews;
                                message.what = 10001;
                                handler.sendMessage(message);
                            }
                        }).start();
                        return;
                    }
                    // This point is reached only when multi-select was on and nothing is selected;
                    // it returns to normal mode.
                    shareImage.setTag(false);
                    shareImage.setImageResource(R.mipmap.l01);
                } else {
                    // Entering multi-select always starts with an empty selection.
                    shareImage.setTag(true);
                    shareImage.setImageResource(R.mipmap.t02);
                    selectedJobs.clear();
                }
                // Rebinding every item shows or hides the per-item check icon to match the new
                // tag.
                jobAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // While in multi-select mode, back leaves that mode and returns true to mark the press as
        // consumed. Otherwise it returns false.
        if ((Boolean) shareImage.getTag()) {
            shareImage.setTag(false);
            shareImage.setImageResource(R.mipmap.l01);
            jobAdapter.notifyDataSetChanged();
            selectedJobs.clear();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there even when the share threads post to
     * it. Codes below 10000 are network replies; 10001 to 10003 and 20001 come from the share
     * flow.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every code, so any reply or share result closes an open progress indicator
            // and stops the refresh spinner.
            ProgressDialogUtil.dismissProgress();
            refreshLayout.setRefreshing(false);
            // 10001 and up are share results, not request replies.
            if (msg.what < 10000) {
                loadingMore = false;
            }
            switch (msg.what) {
                // Codes 292 and 293 carry a text message to show.
                case 292:
                    if (msg.obj != null && msg.obj instanceof String) {
                        String message = (String) msg.obj;
                        ToastUtil.showLongToast(context, message);
                    }
                    // Clearing obj here keeps the type checks after the switch from acting on this
                    // message.
                    msg.obj = null;
                    break;
                case 293:
                    if (msg.obj != null && msg.obj instanceof String) {
                        String message = (String) msg.obj;
                        ToastUtil.showLongToast(context, message);
                    }
                    msg.obj = null;
                    break;
                case 291://网络异常，请稍后重试
                    ToastUtil.showShortToast(context, "网络异常,请稍后重试");
                    break;
                case 294://数据异常。
                    ToastUtil.showShortToast(context, "服务数据异常");
                    break;
                case 10001://显示分享预览页面。
                    final List<View> jobViews = (List<View>) msg.obj;
                    final ImageDialog imageDialog = new ImageDialog(context, getActivity().getWindowManager());
                    // Confirming the preview leaves multi-select mode, closes the preview, then
                    // asks how to save. Both choices render the same views with saveViewsAsImages
                    // and differ only in the result code: 10002 opens the first image afterwards,
                    // and 10003 only reports that saving finished.
                    imageDialog.show(jobViews, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //退出多选状态。
                            shareImage.setTag(false);
                            shareImage.setImageResource(R.mipmap.l01);
                            jobAdapter.notifyDataSetChanged();
                            imageDialog.dismiss();
                            final ShareDialog shareDialog = new ShareDialog(context, getActivity().getWindowManager());
                            shareDialog.showConfirmDialog("分享步骤:\n1.自动保存图片到相册。\n2.手动添加图片到朋友圈。", "分享提示", "仅保存图片",
                                    "保存并分享", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            shareDialog.dismiss();
                                            ProgressDialogUtil.showCustomProgress(context, "正在生成图片,请耐心等候!");
                                            saveViewsAsImages(jobViews, 10002);
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            shareDialog.dismiss();
                                            ProgressDialogUtil.showCustomProgress(context, "正在生成图片,请耐心等候!");
                                            saveViewsAsImages(jobViews, 10003);
                                        }
                                    });
                        }
                    });
                    break;
                case 10002://打开微信分享图片。
                    Intent intent = new Intent();
                    // obj is the first file written by saveViewsAsImages.
                    File parentFile = msg.obj != null ? (File) msg.obj : null;
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = BitmapUtil.getUriForFile(context, parentFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(parentFile);
                    }
                    // The view intent is limited to one fixed app package and then wrapped in a
                    // chooser with an empty title.
                    intent.setPackage("com.tencent.mm");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "image/*");
                    Intent choose = Intent.createChooser(intent, "");
                    startActivity(choose);
                    break;
                case 10003:
                    ToastUtil.showShortToast(context, "本地保存已完成");
                    break;
                case 20001:
                    ToastUtil.showShortToast(context, "保存图片失败");
                    break;
            }
            // Response objects are handled by their type, not by msg.what, so this block and the
            // next run after any case above.
            if (msg != null && msg.obj instanceof JobReleaseResponse) {
                JobReleaseResponse jobReleaseResponse = (JobReleaseResponse) msg.obj;
                // The server reports success as the string "200".
                if ("200".equals(jobReleaseResponse.getServerCode())) {
                    studentNumberText.setText(jobReleaseResponse.getUserCount() + "大学生");
                    jobPageView = jobReleaseResponse.getJobReleasePageView();
                    if (jobPageView != null) {
                        // Page 1 replaces the list and any later page appends to it. Swipe
                        // refresh, the "point_shenqing" broadcast and onResume() all request page 1, so
                        // they reset the list.
                        if (jobPageView.getPageNow() == 1) {
                            jobAdapter.setData(jobPageView.getRecords());
                        } else {
                            jobAdapter.addData(jobPageView.getRecords());
                        }
                        // The empty picture depends on the adapter's total after the replace or
                        // append, not only on this page's records.
                        emptyImage.setVisibility(jobAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        shareImage.setVisibility(View.VISIBLE);
                    } else {
                        // A successful reply with no page view clears the list, shows the empty
                        // picture and hides the share icon.
                        jobAdapter.setData(null);
                        emptyImage.setVisibility(View.VISIBLE);
                        shareImage.setVisibility(View.GONE);
                    }
                } else {
                    // Any server code other than "200" shows the server's own message.
                    ToastUtil.showShortToast(context, jobReleaseResponse.getMessage());
                }
            }
            if (msg != null && msg.obj instanceof CompanyResponse) {
                CompanyResponse companyResponse = (CompanyResponse) msg.obj;
                // Saves the company name, address and certification status for later use: the
                // header button reads "companyCert" and the share cards read "companyName". The
                // title updates only when a name is present.
                if ("200".equals(companyResponse.getServerCode())) {
                    if (companyResponse != null && companyResponse.getName() != null) {
                        PreferencesUtil.putString(context, "companyName", companyResponse.getName());
                        PreferencesUtil.putString(context, "companyJy", companyResponse.getJy_address());
                        titleText.setText(companyResponse.getName());
                        PreferencesUtil.putString(context, "companyCert", companyResponse.getIs_cert());
                    }
                }
            }
        }
    };
    //收到申请广播后刷新职位列表。
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored. This reload works the same way as swipe refresh.
            if ("point_shenqing".equals(action)) {
                refreshLayout.setRefreshing(true);
                loadJobPage(1);
            }
        }
    };

    /**
     * Sends the stored "id" as both the user id and the company id. The reply reaches the handler
     * as a CompanyResponse.
     */
    private void requestCompanyInfo() {
        CompanyRequest companyRequest = new CompanyRequest();
        companyRequest.setId(PreferencesUtil.getString(context, "id"));
        companyRequest.setCompany_id(PreferencesUtil.getString(context, "id"));
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.getCompanyUrl, companyRequest);
    }

    /**
     * Picks one of seven colour schemes at random and applies the background and text colours to
     * one card. Each tap on go_real calls it again, and the new pick can match the current scheme.
     */
    private void styleCard(LinearLayout fatherLayout, LinearLayout binLayout1, TextView moneyText1, TextView jobMessageText, TextView name, TextView address, TextView jobTitle, TextView codeName, TextView codeName1) {
        // nextInt(7) returns 0 to 6, so each of the seven cases below is reachable and no default
        // case is needed.
        int i = new Random().nextInt(7);
        switch (i) {
            // Scheme 0 is the only one that draws the first, fourth and fifth texts black; scheme
            // 4 is the only one that draws the last three texts black.
            case 0:
                fatherLayout.setBackgroundResource(R.mipmap.j09);
                binLayout1.setBackgroundResource(R.drawable.bg_e2ff2c_1);
                moneyText1.setTextColor(context.getResources().getColor(R.color.C000000));
                jobMessageText.setTextColor(context.getResources().getColor(R.color.C3377ff));
                name.setTextColor(context.getResources().getColor(R.color.C000000));
                address.setTextColor(context.getResources().getColor(R.color.C000000));
                jobTitle.setTextColor(context.getResources().getColor(R.color.white));
                codeName.setTextColor(context.getResources().getColor(R.color.white));
                codeName1.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 1:
                fatherLayout.setBackgroundResource(R.mipmap.j03);
                binLayout1.setBackgroundResource(R.drawable.bg_ff1800_1);
                moneyText1.setTextColor(context.getResources().getColor(R.color.white));
                jobMessageText.setTextColor(context.getResources().getColor(R.color.C000000));
                name.setTextColor(context.getResources().getColor(R.color.white));
                address.setTextColor(context.getResources().getColor(R.color.white));
                jobTitle.setTextColor(context.getResources().getColor(R.color.white));
                codeName.setTextColor(context.getResources().getColor(R.color.white));
                codeName1.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2:
                fatherLayout.setBackgroundResource(R.mipmap.j04);
                binLayout1.setBackgroundResource(R.drawable.bg_00d08b_1);
                moneyText1.setTextColor(context.getResources().getColor(R.color.white));
                jobMessageText.setTextColor(context.getResources().getColor(R.color.C000000));
                name.setTextColor(context.getResources().getColor(R.color.white));
                address.setTextColor(context.getResources().getColor(R.color.white));
                jobTitle.setTextColor(context.getResources().getColor(R.color.white));
                codeName.setTextColor(context.getResources().getColor(R.color.white));
                codeName1.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 3:
                fatherLayout.setBackgroundResource(R.mipmap.j08);
                binLayout1.setBackgroundResource(R.drawable.bg_e71532_1);
                moneyText1.setTextColor(context.getResources().getColor(R.color.white));
                jobMessageText.setTextColor(context.getResources().getColor(R.color.C000000));
                name.setTextColor(context.getResources().getColor(R.color.white));
                address.setTextColor(context.getResources().getColor(R.color.white));
                jobTitle.setTextColor(context.getResources().getColor(R.color.white));
                codeName.setTextColor(context.getResources().getColor(R.color.white));
                codeName1.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 4:
                fatherLayout.setBackgroundResource(R.mipmap.j05);
                binLayout1.setBackgroundResource(R.drawable.bg_3377ff_);
                moneyText1.setTextColor(context.getResources().getColor(R.color.white));
                jobMessageText.setTextColor(context.getResources().getColor(R.color.C1eff00));
                name.setTextColor(context.getResources().getColor(R.color.white));
                address.setTextColor(context.getResources().getColor(R.color.white));
                jobTitle.setTextColor(context.getResources().getColor(R.color.C000000));
                codeName.setTextColor(context.getResources().getColor(R.color.C000000));
                codeName1.setTextColor(context.getResources().getColor(R.color.C000000));
                break;
            case 5:
                fatherLayout.setBackgroundResource(R.mipmap.j06);
                binLayout1.setBackgroundResource(R.drawable.bg_ffb11c_1);
                moneyText1.setTextColor(context.getResources().getColor(R.color.white));
                jobMessageText.setTextColor(context.getResources().getColor(R.color.Ce81532));
                name.setTextColor(context.getResources().getColor(R.color.white));
                address.setTextColor(context.getResources().getColor(R.color.white));
                jobTitle.setTextColor(context.getResources().getColor(R.color.white));
                codeName.setTextColor(context.getResources().getColor(R.color.white));
                codeName1.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 6:
                fatherLayout.setBackgroundResource(R.mipmap.j07);
                binLayout1.setBackgroundResource(R.drawable.bg_0055ff_1);
                moneyText1.setTextColor(context.getResources().getColor(R.color.white));
                jobMessageText.setTextColor(context.getResources().getColor(R.color.C00ff30));
                name.setTextColor(context.getResources().getColor(R.color.white));
                address.setTextColor(context.getResources().getColor(R.color.white));
                jobTitle.setTextColor(context.getResources().getColor(R.color.white));
                codeName.setTextColor(context.getResources().getColor(R.color.white));
                codeName1.setTextColor(context.getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Runs on a background thread. It renders each card to a bitmap, saves it as its own file in
     * the external storage root and asks the media scanner to index it. It then posts the caller's
     * what code with the first file, or 20001 as soon as a save fails.
     */
    private void saveViewsAsImages(final List<View> jobViews, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                File firstFile = null;
                for (View jobView : jobViews) {
                    // Hides the location text and the restyle button so they do not appear in the
                    // saved image.
                    jobView.findViewById(R.id.location_text).setVisibility(View.GONE);
                    jobView.findViewById(R.id.go_real).setVisibility(View.GONE);
                    // Measuring with UNSPECIFIED lets each card take its natural size. layout then
                    // sets the width and height that createBitmap reads next; without it they
                    // could be zero, and createBitmap rejects a zero size.
                    jobView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    jobView.layout(0, 0, jobView.getMeasuredWidth(), jobView.getMeasuredHeight());
                    Bitmap bitmap = Bitmap.createBitmap(jobView.getWidth(), jobView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    jobView.draw(canvas);
                    // A random UUID name keeps each save from overwriting earlier images.
                    File imageName = new File(Environment.getExternalStorageDirectory(), UUID.randomUUID() + ".jpg");
                    Log.i("--------", imageName.toString());
                    File saveResult = BitmapUtil.saveBitmapToFile(imageName, bitmap);
                    if (saveResult == null) {//保存失败。
                        message.what = 20001;
                        handler.sendMessage(message);
                        return;
                    }
                    // Only the first file is reported back; the rest are only scanned into the
                    // gallery.
                    if (firstFile == null) {//第一张
                        firstFile = saveResult;
                    }
                    //通知系统相册更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan request goes to the system inside this app, so the plain file Uri
                    // is used here even on newer versions.
                    Uri uri = Uri.fromFile(saveResult);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                }
                message.obj = firstFile;
                message.what = what;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Sizes a spacer to the status bar height and lets the toolbar collapse no further than the
     * title row. It also switches the title background and the header button according to the app
     * bar state.
     */
    private void initCollapsingToolbar(View view) {
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        View empty = view.findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams lp = empty.getLayoutParams();
        lp.height = ScreenUtil.getStatusBarHeight(getActivity());
        empty.setLayoutParams(lp);
        final LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs only once, as soon as the title row
                // has a measured height.
                titleLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                collapsingToolbar.setMinimumHeight(titleLayout.getMeasuredHeight());
            }
        });
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                // This condition is true for every state except COLLAPSED: the title background
                // stays transparent and the header button stays tappable until the bar is fully
                // collapsed.
                if (state == AppBarState.EXPANDED || state != AppBarState.COLLAPSED) {//展开或滑动中
                    titleLayout.getBackground().setAlpha(0);
                    relativeButton.setClickable(true);
                } else {//完全关闭
                    titleLayout.getBackground().setAlpha(255);
                    relativeButton.setClickable(false);
                }
            }
        });
    }

    /**
     * Requests one page of ten of this company's jobs, with com_flag "0". The handler replaces the
     * list for page 1 and appends any later page.
     */
    private void loadJobPage(int pageNow) {
        JobReleaseRequest jobReleaseRequest = new JobReleaseRequest();
        jobReleaseRequest.setCompany_id(PreferencesUtil.getString(context, "id"));
        jobReleaseRequest.setCom_flag("0");
        jobReleaseRequest.setPageNow(pageNow);
        jobReleaseRequest.setPageSize(10);
        TokenRequestSender.sendVerifiedRequest(context, handler, ApiUrls.getJobReleaseListByMeUrl, jobReleaseRequest);
    }

    /**
     * Makes the publish button draggable within the screen while still letting a tap open the
     * publish screen.
     */
    private void initFloatButton(View view) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        floatButton = (TextView) view.findViewById(R.id.float_img);
        floatButton.setText("发布\n新职位");
        floatButton.setOnTouchListener(new View.OnTouchListener() {
            // Updated on every move, so each dx and dy is the step since the previous event, not
            // since the touch began.
            int downRawX, downRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = (int) event.getRawX();
                        downRawY = (int) event.getRawY();
                        touchDownX = downRawX;
                        touchDownY = downRawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveRawX = (int) event.getRawX();
                        int moveRawY = (int) event.getRawY();
                        // 设置偏移量
                        int dx = moveRawX - downRawX;
                        int dy = moveRawY - downRawY;
                        // Each edge is clamped while keeping the width. With a screen width of
                        // 1080, a view width of 200 and a computed left of 950, right becomes
                        // 1150, which is clamped to 1080, so left becomes 880.
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - v.getHeight();
                        }
                        v.layout(left, top, right, bottom);

                        // 记录本次触摸位置
                        downRawX = (int) event.getRawX();
                        downRawY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upRawX = event.getRawX();
                        float upRawY = event.getRawY();
                        // A release within 5 pixels of the down point on both axes counts as a
                        // tap.
                        if (Math.abs((int) (upRawX - touchDownX)) <= 5 && Math.abs((int) (upRawY - touchDownY)) <= 5) {//移动很小,视为点击。
                            clickAllowed = true;
                        } else {
                            clickAllowed = false;
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener still fires
                // and relies on clickAllowed to ignore drags.
                return false;
            }
        });
        // Opens the publish screen with "how" set to "0", but only after a tap-sized touch.
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickAllowed) {
                    Intent intent = new Intent(context, cSendJobActivity.class);
                    intent.putExtra("how", "0");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run first: the toolbar listener uses relativeButton, and the adapter's
        // bindItem reads shareImage's tag.
        View view = inflater.inflate(R.layout.fragment_c_one, null);
        initViews(view);
        initCollapsingToolbar(view);
        initFloatButton(view);
        selectedJobs = new ArrayMap<>();
        // The company data is requested once per view creation; the handler fills the title and
        // caches the certification status from the reply.
        requestCompanyInfo();//获取企业信息。
        // Starts with no data; rows appear when the first job page reply reaches the handler.
        jobAdapter = new RecyclerAdapter<JobRelease>(context, R.layout.c_item_send_all_job, R.layout.paging_listview_footview, null) {
            @Override
            public void bindFooter(CommonViewHolder holder, int position) {
                // As long as the footer's position is below the total row count, more rows exist,
                // so the next page is requested once. For example, with 23 rows and the footer at
                // position 20, page pageNow+1 is fetched; once position 23 is reached the footer
                // is hidden.
                if (jobPageView.getRowCount() > position) {
                    holder.setVisible(R.id.footview, true);
                    if (!loadingMore) {
                        loadingMore = true;
                        loadJobPage(jobPageView.getPageNow() + 1);
                    }
                } else {
                    holder.setVisible(R.id.footview, false);
                }
            }

            @Override
            public void bindItem(final CommonViewHolder holder, final JobRelease job, int position) {
                // In multi-select mode every row shows its check icon, filled for jobs in
                // selectedJobs and empty otherwise.
                if ((Boolean) shareImage.getTag()) {//如果选中多选状态。
                    holder.setVisible(R.id.item_share_img, true);
                    holder.setImageRes(R.id.item_share_img, selectedJobs.get(job.getId()) != null && selectedJobs.get(job.getId()) instanceof JobRelease ? R.mipmap.a123 : R.mipmap.a124);
                } else {
                    holder.setVisible(R.id.item_share_img, false);
                }
                holder.setOnClick(R.id.item_share_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping toggles the job. A tenth addition is refused with a message, but
                        // removing a job is always allowed.
                        if (selectedJobs.get(job.getId()) != null && selectedJobs.get(job.getId()) instanceof JobRelease) {
                            selectedJobs.remove(job.getId());
                            holder.setImageRes(R.id.item_share_img, R.mipmap.a124);
                        } else {
                            if (selectedJobs.size() >= 9) {
                                ToastUtil.showShortToast(context, "一次最多生成9张图片");
                                return;
                            } else {
                                selectedJobs.put(job.getId(), job);
                                holder.setImageRes(R.id.item_share_img, R.mipmap.a123);
                            }
                        }
                    }
                });
                holder.setText(R.id.job_title, job.getJob_name());
                holder.setText(R.id.country_name, job.getWork_address_country_name());//区县级
                holder.setText(R.id.ok_number, job.getRecruit_no() + "");
                // The red-packet icon marks payment types "0" and "1", the same types that get a
                // reward line on the share card.
                if (job.getPayment_type() != null && ("0".equals(job.getPayment_type()) || "1".equals(job.getPayment_type()))) {//显示红包icon。
                    holder.setVisible(R.id.red_package, true);
                } else {
                    holder.setVisible(R.id.red_package, false);
                }
                holder.setText(R.id.number, "人 | 预计招聘" + job.getNumber() + "人");//招聘人数。
                holder.setText(R.id.send_number, "匹配并推送" + job.getPush_no() + "人");//推送人数。
                holder.setText(R.id.item_resume_button, "" + job.getResume_no());
                // An is_unread value of "0" highlights the résumé count; any other value, or null,
                // leaves it white.
                holder.setTextColorRes(R.id.item_resume_button, job.getIs_unread() != null && "0".equals(job.getIs_unread()) ? R.color.Cff4400 : R.color.white);
                holder.setOnClick(R.id.resume_list_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, cResumeListActivity.class);
                        intent.putExtra("id", job.getId());
                        startActivity(intent);
                    }
                });
                holder.setOnClick(R.id.item_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, cJobDataActivity.class);
                        intent.putExtra("job_id", job.getId());
                        // "show" is true only for a job whose put_away is "0" and whose valid_flag
                        // is false.
                        intent.putExtra("show", job.getPut_away() != null && "0".equals(job.getPut_away())&&job.isValid_flag()!=true);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setAdapter(jobAdapter);
        // A pull reloads page 1, which replaces the whole list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadJobPage(1);
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("point_shenqing");
        // Registered on every onCreateView and unregistered in onDestroy(). The two must stay paired,
        // because unregistering a receiver that is not registered throws.
        context.registerReceiver(receiver, intentFilter);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the fragment's lifetime; the share threads, the receiver registration and
        // every request use it.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While jobs are being selected, no reload happens, so the list and selection survive a
        // trip to another screen. Otherwise page 1 is reloaded with the spinner showing.
        if ((Boolean) shareImage.getTag()) {//当前正在选择图片。

        } else {
            refreshLayout.setRefreshing(true);
            loadJobPage(1);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters on the same stored context that was used to register.
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Looks up the views and attaches the listeners. Setting shareImage's tag to Boolean false
     * here is what every later Boolean cast of that tag relies on.
     */
    private void initViews(View view) {
        relativeButton = (RelativeLayout) view.findViewById(R.id.relative_button);
        relativeButton.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleListView);
        // The job list scrolls as a single vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        studentNumberText = (TextView) view.findViewById(R.id.student_number);
        emptyImage = (ImageView) view.findViewById(R.id.kong);
        titleText = (TextView) view.findViewById(R.id.title_text);
        shareImage = (ImageView) view.findViewById(R.id.share_img);
        shareImage.setOnClickListener(this);
        shareImage.setTag(false);
    }

}
