/*
 * Shows a web page in a full-screen WebView whose address comes from the launching Intent's "url"
 * extra. onCreate sets the window flags, inflates the layout, binds the WebView and opens a
 * progress dialog, then initView configures the WebView and starts the load. The WebViewClient
 * closes that dialog when a page finishes. Back navigation, from the header image or the hardware
 * back key, steps through the WebView's history first and finishes the activity only when there is
 * no page to go back to.
 */
package com.prinorex.myclock.view.student.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

public class sResumeWebActivity extends AbsActivity implements View.OnClickListener {

    private ImageView headLeftImg;
    private TextView headTitleText;

    /**
     * Bound in onCreate before initView runs; initView dereferences it, so that order must be
     * kept.
     */
    private WebView webView;
    private String resumeUrl;

    private void initView() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);

        headTitleText = (TextView) findViewById(R.id.head_text);
        headTitleText.setVisibility(View.VISIBLE);
        headTitleText.setText("");

        // Null if the caller did not supply the extra; the value goes straight to loadUrl with no
        // check.
        resumeUrl = getIntent().getStringExtra("url");

        // 设置浏览器支持的功能和传入的参数值
        WebSettings settings = webView.getSettings();
        // The settings are applied before loadUrl so they already hold for the first page.
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);// 页面保持本来的大小
        settings.setJavaScriptEnabled(true);// 支持脚本
        settings.setBuiltInZoomControls(true);// 显示放大缩小，可以缩放
        settings.setSupportZoom(true);// 支持缩放
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不缓存

        // Only onPageFinished does any work: it closes the progress dialog opened in onCreate once
        // a page has finished loading.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

            }

        });

        // The load starts only after the client is installed, so onPageFinished is called for this
        // first page.
        webView.loadUrl(resumeUrl);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Dismissed for every message, before the payload type is checked.
        ProgressDialogUtil.dismissProgress();
        // Only TUserRecommendedResponse payloads are handled; their server message is toasted for
        // a "200" code and for any other code alike.
        if(msg!=null && msg.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse response = (TUserRecommendedResponse)msg.obj;
            if("200".equals(response.getServerCode())) {

            }

            ToastUtil.showShortToast(this, response.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img: {
                // History is walked before the activity is left, the same rule that onKeyDown
                // applies to the hardware back key.
                if(webView.canGoBack()){
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Lets content draw under the status bar and asks for dark status-bar icons.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.web_resume_activity);
        webView = (WebView) findViewById(R.id.web_view);

        // Opened before initView starts the load, so the dialog is already showing when
        // onPageFinished dismisses it.
        ProgressDialogUtil.showCustomProgress(this, null);

        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is consumed; returning true keeps the default handling
        // from also finishing the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        // Reloads the current page each time the activity pauses, before the superclass pause
        // runs.
        webView.reload();
        super.onPause();
    }
}
