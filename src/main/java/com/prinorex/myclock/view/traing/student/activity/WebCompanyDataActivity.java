/*
 * Shows a company page in a WebView whose JavaScript can call back into the app through JsBridge,
 * and lets the user share a link from the header. onCreate reads the page URL ("url1"), the share
 * URL ("url2") and companyId from the intent, shows a progress dialog, then calls initViews, which
 * configures and loads the WebView. Page actions either request company contact data, whose reply
 * in dispatchMessage offers to dial the returned number, or open another activity carrying
 * companyId. The right header icon opens a share dialog, and the tag of the option chosen there
 * selects a ShareSDK platform in share. The back key and the back icon step through web history
 * before finishing.
 */
package com.prinorex.myclock.view.traing.student.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

public class WebCompanyDataActivity extends AbsActivity implements View.OnClickListener{
    private ImageView headLeftImg,headRightImg;
    private TextView headText;
    private WebView webView;
    private String pageUrl,shareUrl,companyId;

    private void initViews(){
        headLeftImg = (ImageView)findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headText = (TextView)findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("");
        headRightImg = (ImageView)findViewById(R.id.head_right_img);
        headRightImg.setVisibility(View.VISIBLE);
        headRightImg.setOnClickListener(this);
        headRightImg.setImageResource(R.mipmap.b24);

        // webView must already be assigned here; onCreate looks it up before calling initViews.
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        // JavaScript must be on for the page to reach JsBridge. LOAD_NO_CACHE makes the page load
        // from the network instead of from the cache.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // The progress dialog shown in onCreate is dismissed as soon as the page starts
            // loading, not when it finishes.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ProgressDialogUtil.dismissProgress();
            }

        });
        webView.loadUrl(pageUrl);
        // The bridge is exposed to page scripts under the global name "android", so pages call
        // android.jumpCourse(...).
        webView.addJavascriptInterface(new JsBridge(),"android");
    }

    /**
     * Sends the company id and the stored user id to the consult endpoint; the reply is handled in
     * dispatchMessage.
     */
    private void requestCompanyInfo() {
        ProgressDialogUtil.showCustomProgress(WebCompanyDataActivity.this,null);
        TrainedRequest trainedRequest=new TrainedRequest();
        trainedRequest.setCompany_id(companyId);
        trainedRequest.setUser_id(PreferencesUtil.getString(this,"id"));
        TokenRequestSender.sendVerifiedRequest(WebCompanyDataActivity.this, this.messageHandler, ApiUrls.addUserConsultUrl, trainedRequest);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        // Messages without a TrainedResponse are dropped after the dialog is dismissed.
        if (msg==null||!(msg.obj instanceof TrainedResponse)){
            return;
        }
        final TrainedResponse trainedResponse  = (TrainedResponse)msg.obj;
        if("200".equals(trainedResponse.getServerCode())){
            final ShareDialog shareDialog=new ShareDialog(WebCompanyDataActivity.this,WebCompanyDataActivity.this.getWindowManager());
            // Concatenating with "" turns a null telephone value into the text "null".
            shareDialog.showConfirmDialog(trainedResponse.getTel() + "", "", null, "",
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + trainedResponse.getTel());
                    intent.setData(data);
                    WebCompanyDataActivity.this.startActivity(intent);
                }
            }, null);
        }else{
            ToastUtil.showShortToast(WebCompanyDataActivity.this,trainedResponse.getMessage());
        }
    }

    /**
     * type comes from the tag of the option tapped in the share dialog. "0" shares a web page to
     * WechatMoments, "1" shares a titled web page to Wechat, "2" sends the link as the title URL
     * to QQ, and "3" sends the link as plain text to SinaWeibo. Any other value returns before a
     * platform is chosen. In each case the listener dismisses the progress dialog opened at the
     * top on completion, error or cancel.
     */
    public void share(String type){
        ProgressDialogUtil.showCustomProgress(this, "正在生成分享连接……");
        Platform.ShareParams  sp;
        Platform platform;
        PlatformActionListener listener;
        switch (type){
            case "0":
                sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(shareUrl);
                sp.setText("");
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                listener = new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebCompanyDataActivity.this, "");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebCompanyDataActivity.this, "");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebCompanyDataActivity.this, "");
                    }
                };
                break;
            case "1":
                sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle("");
                sp.setUrl(shareUrl);
                sp.setText("");
                platform = ShareSDK.getPlatform(Wechat.NAME);
                listener = new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebCompanyDataActivity.this, "");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebCompanyDataActivity.this, "");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebCompanyDataActivity.this, "");
                    }
                };
                break;
            case "2":
                sp = new Platform.ShareParams();
                sp.setTitle("");
                sp.setTitleUrl(shareUrl);
                sp.setText("");
                platform = ShareSDK.getPlatform(QQ.NAME);
                listener = new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebCompanyDataActivity.this, "");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebCompanyDataActivity.this, "");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebCompanyDataActivity.this, "");
                    }
                };
                break;
            case "3":
                sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setText(shareUrl);

                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                listener = new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebCompanyDataActivity.this, "");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebCompanyDataActivity.this, "");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ProgressDialogUtil.dismissProgress();
                        ToastUtil.showShortToast(WebCompanyDataActivity.this, "");
                    }
                };
                break;
            default:
                return;
        }
        // The listener is attached before share is called, so the platform's result callbacks
        // reach it.
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_left_img:
                // The back icon behaves like the back key: it steps back through the page history
                // and finishes only when no history is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.head_right_img:
                // The share dialog opens only when a share URL came in the intent; otherwise only
                // a toast is shown.
                if(shareUrl!=null&&!"".equals(shareUrl)){
                    final ShareDialog shareDialog=new ShareDialog(WebCompanyDataActivity.this,WebCompanyDataActivity.this.getWindowManager());
                    shareDialog.showRecommendWhereDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tapped option with no tag does not share anything, but the dialog
                            // is still dismissed.
                            String  type =(String)v.getTag();
                            if(type!=null){
                                share(type);
                            }
                            shareDialog.dismiss();
                        }
                    });
                }else{
                    ToastUtil.showShortToast(WebCompanyDataActivity.this,"");
                }

                break;
            default :
                break;
        }
    }
    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled. Returning true consumes it, so the
        // default back handling does not also finish the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                //返回上一页面
                webView.goBack();
            } else {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.activity_ts_web_company_data);
        webView = (WebView)findViewById(R.id.web_view);

        pageUrl = getIntent().getStringExtra("url1");
        shareUrl = getIntent().getStringExtra("url2");
        companyId = getIntent().getStringExtra("companyId");
        ProgressDialogUtil.showCustomProgress(this, null);
        initViews();

    }

    public class JsBridge {

        @JavascriptInterface
        public void jumpCourse(String url) {
            // A null argument shows a toast and nothing else.
            if (url == null) {
                ToastUtil.showShortToast(WebCompanyDataActivity.this, "");
                return;
            }

            // Routing: "aboutus" requests company contact data, "audition" opens TryListenActivity
            // and "favPolicy" opens a fixed page in sWebActivity. Any other value is treated as a
            // URL and opened in WebJobDataActivity with companyId.
            if ("aboutus".equals(url)) {
                WebCompanyDataActivity.this.requestCompanyInfo();
            }else{
                Intent intent = null;
                if ("audition".equals(url)) {
                    intent = new Intent(WebCompanyDataActivity.this, TryListenActivity.class);
                    intent.putExtra("companyId",companyId);
                }else if("favPolicy".equals(url)){
                    intent = new Intent(WebCompanyDataActivity.this, sWebActivity.class);
                    intent.putExtra("url", "http://www.portal.example/wxzp_yhzc/index.html");
                    intent.putExtra("title", "");
                }else {
                    intent = new Intent(WebCompanyDataActivity.this, WebJobDataActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("companyId",companyId);
                }
                // Reached for every route except "aboutus", each of which has set intent to a
                // non-null value above.
                WebCompanyDataActivity.this.startActivity(intent);
            }
        }
    }
}
