/*
 * Shows an insurance terms page in a WebView and lets the page report the user's agreement through
 * a JavaScript bridge. onCreate finds the WebView and opens the progress dialog before initViews
 * configures and loads it, and onPageFinished closes the dialog. The page calls
 * android.agreedActivity: true sets result code 200 for the caller, and either value closes the
 * screen. Back, from the header or the hardware key, steps through web history before finishing.
 */
package com.prinorex.myclock.view.student.activity;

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

import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

public class sInsuranceRSBXWebActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImage;
    private TextView headText;
    private WebView webView;
    private String url;

    private void initViews() {
        headLeftImage = (ImageView) findViewById(R.id.head_left_img);
        headLeftImage.setVisibility(View.VISIBLE);
        headLeftImage.setOnClickListener(this);
        headText = (TextView) findViewById(R.id.head_text);
        headText.setVisibility(View.VISIBLE);
        headText.setText("人身意外保险条约");
        url = getIntent().getStringExtra("url");
//        加载数据
        WebSettings settings = webView.getSettings();
        // JavaScript has to be enabled for the bridge added below. Zoom is allowed with built-in
        // controls, and LOAD_NO_CACHE makes every load, the reload in onPause included, bypass the
        // cache.
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);//支持JS
        settings.setBuiltInZoomControls(true);//支持缩放
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the progress dialog opened in onCreate once the page has loaded.
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });
        webView.loadUrl(ApiUrls.emptyUrl1);
        // Exposes AgreementJsBridge to page scripts under the name "android".
        webView.addJavascriptInterface(new AgreementJsBridge(),"android");//js桥接




    }



    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        if(msg != null && msg.obj instanceof TUserRecommendedResponse){
            TUserRecommendedResponse response = (TUserRecommendedResponse) msg.obj;
            ToastUtil.showShortToast(sInsuranceRSBXWebActivity.this, response.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_img:
                // Same back rule as onKeyDown: go back in web history first, and close only when
                // there is none.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.s_activity_insurance_rsbx_web);
        // Found here rather than in initViews, because initViews uses webView straight away.
        webView = (WebView) findViewById(R.id.web_view);
        // Opened before initViews starts the load, so the dialog is showing before onPageFinished
        // dismisses it.
        ProgressDialogUtil.showCustomProgress(this,null);

        initViews();



    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is consumed. Returning true stops the default back handling,
        // which would finish the activity even when web history exists.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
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
        // Reloads the current page each time the activity leaves the foreground.
        webView.reload();
        super.onPause();
    }
    public class AgreementJsBridge{
        @JavascriptInterface
        public void agreedActivity(boolean isAgreed){
            if(isAgreed){
                // Code 200 reaches the caller's onActivityResult. When isAgreed is false no result
                // is set, so the caller sees the default RESULT_CANCELED.
                setResult(200,new Intent());
            }
            finish();
        }
    }
}
