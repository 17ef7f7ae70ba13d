/*
 * Shows the page named by the "url" intent extra in a WebView, under a header bar. Its left button
 * steps back through page history or closes, and its right button offers sharing. Page scripts
 * call tryListen on the "android" bridge, which maps a string to opening another screen or sending
 * a consult request. The request's reply is handled in dispatchMessage, which shows a confirmation
 * dialog or a toast. share(type) maps the codes "0" to "3" to a ShareSDK platform and reports the
 * outcome by toast, and companyId from the intent is passed on to every screen and request started
 * here.
 */
package com.prinorex.myclock.view.traing.student.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dordario.alarmclock.entites.request.TrainedRequest;
import com.dordario.alarmclock.entites.response.TrainedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.api.TokenRequestSender;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.student.activity.sWebActivity;

import java.util.HashMap;

public class WebJobDataActivity extends AbsActivity implements View.OnClickListener {
    private ImageView leftImage;
    private TextView titleText;
    private ImageView rightImage;
    private WebView webView;
    private String url;
    private String companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons, with content laid out underneath the status bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_ts_web_job_data);
        webView = (WebView) findViewById(R.id.web_view);
        // getStringExtra yields null when the caller omits either extra; onClick checks url for
        // null or empty before sharing.
        url = getIntent().getStringExtra("url");
        companyId = getIntent().getStringExtra("companyId");
        // The spinner shown here is hidden in onPageStarted, so it covers only the time until the
        // page begins loading.
        ProgressDialogUtil.showCustomProgress(WebJobDataActivity.this, null);
        initViews();
    }

    private void initViews() {
        leftImage = (ImageView) findViewById(R.id.head_left_img);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("课程详情");
        rightImage = (ImageView) findViewById(R.id.head_right_img);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);
        rightImage.setImageResource(R.mipmap.b24);

        WebSettings webSettings = webView.getSettings();
        // Together with the next setting, the page is scaled to fit the screen width.
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        webSettings.setBuiltInZoomControls(true);//用于设置webSettings啊，是否需要支持缩放
        webSettings.setSupportZoom(true);
        // Every load goes to the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Dismissed at load start, not on finish; onPageFinished only calls super.
                ProgressDialogUtil.dismissProgress();
            }
        });
        webView.loadUrl(url);
        // Page scripts reach the JsInterface methods through the global name android.
        webView.addJavascriptInterface(new JsInterface(), "android");
    }

    public class JsInterface {

        @JavascriptInterface
        public void tryListen(String value) {
            Intent intent;
            if (value == null) {
                ToastUtil.showShortToast(WebJobDataActivity.this, "无详情页面");
                return;
            }
            // The first two branches return on their own; only the last two build an intent for
            // the shared startActivity call.
            if ("aboutus".equals(value)) {
                requestTrainedData();
                return;
            } else if ("audition".equals(value)) {
                Intent intent1 = new Intent(WebJobDataActivity.this, TryListenActivity.class);
                intent1.putExtra("companyId", companyId);
                startActivity(intent1);
                return;
            } else if ("favPolicy".equals(value)) {
                intent = new Intent(WebJobDataActivity.this, sWebActivity.class);
                intent.putExtra("url", "http://www.school.example/wxzp_yhzc/index.html");
                intent.putExtra("title", "优惠政策");
            } else {
                // Each link opened this way stacks another instance of this activity, carrying the
                // same companyId.
                intent = new Intent(WebJobDataActivity.this, WebJobDataActivity.class);
                intent.putExtra("url", value);
                intent.putExtra("companyId", companyId);
            }
            startActivity(intent);
        }

    }

    /**
     * Builds the consult request from companyId and the user id stored under preference key "id",
     * then sends it with messageHandler as the reply target.
     */
    private void requestTrainedData() {
        // Dismissed again in dispatchMessage.
        ProgressDialogUtil.showCustomProgress(WebJobDataActivity.this, null);
        TrainedRequest request = new TrainedRequest();
        request.setCompany_id(companyId);
        request.setUser_id(PreferencesUtil.getString(WebJobDataActivity.this, "id"));
        TokenRequestSender.sendVerifiedRequest(WebJobDataActivity.this, messageHandler, ApiUrls.addUserConsultUrl,
                request);
    }

    @Override
    public void dispatchMessage(Message message) {
        // The spinner is dismissed for every message, including null ones and those of other
        // types.
        ProgressDialogUtil.dismissProgress();
        if (message != null) {
            // Only a TrainedResponse is acted on; other message objects are ignored.
            if (message.obj instanceof TrainedResponse) {
                TrainedResponse response = (TrainedResponse) message.obj;
                // The server code is compared as the string "200"; any other code shows the
                // server's message as a toast.
                if ("200".equals(response.getServerCode())) {
                    // Declared final so the button's listener can dismiss this same dialog.
                    final ShareDialog dialog = new ShareDialog(WebJobDataActivity.this, getWindowManager());
                    // 通知老师
                    dialog.showConfirmDialog("已通知老师，稍后请留意接听电话。", "联系我们", null, "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            }, null);
                } else {
                    ToastUtil.showShortToast(WebJobDataActivity.this, response.getMessage());
                }
            }
        }
    }

    /**
     * Codes: "0" sends a web page with url and text to WechatMoments, and "1" sends url, title and
     * text to Wechat. "2" gives QQ the link via setTitleUrl, and "3" posts the url as plain text
     * to SinaWeibo. Any other code returns before any platform is called.
     */
    public void share(String type) {
        ProgressDialogUtil.showCustomProgress(WebJobDataActivity.this, "正在生成分享连接……");
        Platform.ShareParams sp;
        Platform platform;
        PlatformActionListener platformActionListener;
        // A switch on a String throws on null; the dialog listener in onClick checks the tag for
        // null before calling.
        switch (type) {
            case "0":
                sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setText("丸校");
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                // Each listener dismisses the progress spinner, then shows a toast for success,
                // failure or cancel; all four cases use the same three messages.
                platformActionListener = new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i,
                                           HashMap<String, Object> hashMap) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebJobDataActivity.this, "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebJobDataActivity.this, "分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebJobDataActivity.this, "分享取消");
                    }
                };
                break;
            case "1":
                sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle("丸校");
                sp.setUrl(url);
                sp.setText("课程详情");
                platform = ShareSDK.getPlatform(Wechat.NAME);
                platformActionListener = new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i,
                                           HashMap<String, Object> hashMap) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebJobDataActivity.this, "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebJobDataActivity.this, "分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebJobDataActivity.this, "分享取消");
                    }
                };
                break;
            case "2":
                sp = new Platform.ShareParams();
                sp.setTitle("丸校");
                // QQ gets the link through setTitleUrl, and no share type is set for it.
                sp.setTitleUrl(url);
                sp.setText("课程详情");
                platform = ShareSDK.getPlatform(QQ.NAME);
                platformActionListener = new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i,
                                           HashMap<String, Object> hashMap) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebJobDataActivity.this, "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebJobDataActivity.this, "分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebJobDataActivity.this, "分享取消");
                    }
                };
                break;
            case "3":
                sp = new Platform.ShareParams();
                // A text-only share whose body is the page address itself.
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(url);
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                platformActionListener = new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i,
                                           HashMap<String, Object> hashMap) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebJobDataActivity.this, "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebJobDataActivity.this, "分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebJobDataActivity.this, "分享取消");
                    }
                };
                break;
            default:
                return;
        }
        // 设置分享事件回调
        platform.setPlatformActionListener(platformActionListener);
        // 执行分享
        platform.share(sp);
    }

    @Override
    public void onClick(View view) {
        // Handles both header buttons registered in initViews.
        switch (view.getId()) {
            case R.id.head_left_img:
                // Page history is used up first; the activity closes only when there is nothing to
                // go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.head_right_img:
                // Sharing needs a non-empty page address, since every platform branch in share
                // uses url.
                if (url == null || "".equals(url)) {
                    ToastUtil.showShortToast(WebJobDataActivity.this, "分享失败");
                } else {
                    final ShareDialog dialog = new ShareDialog(WebJobDataActivity.this, getWindowManager());
                    dialog.showRecommendWhereDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The clicked option's tag string becomes the share type code; the
                            // dialog closes whether or not a tag was set.
                            String where = (String) view.getTag();
                            if (where != null) {
                                share(where);
                            }
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same behaviour as the left header button; returning true consumes the key so the default
        // back handling does not also close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
