/*
 * Shows a web page passed in through the intent's url extra, with the title extra in the header.
 * onCreate inflates the layout, binds the WebView, and then configures it and loads the page in
 * initViews. It then shows a progress dialog, which the WebViewClient dismisses once a page
 * finishes loading. Both the header back image and the hardware back key step back through the
 * WebView history, and they finish the activity when there is no page left to go back to.
 */
package com.prinorex.myclock.view.student.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.view.AbsActivity;

public class WebBannerActivity extends AbsActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;

    private WebView webView;
    private String url;

    /**
     * Expects webView to be bound already; onCreate assigns it before calling this. A wide
     * viewport combined with overview mode fits pages to the screen width.
     */
    private void initViews() {
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        //support zoom
        webSettings.setBuiltInZoomControls(true);
        //support zoom by js or control
        webSettings.setSupportZoom(true);
        // Every load goes to the network rather than being served from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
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

            // Loading the URL in this same view and returning true keeps link navigation inside
            // the activity instead of handing it to an external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // 加载页面资源
        webView.loadUrl(url);
        backImage = (ImageView) this.findViewById(R.id.head_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this);
        titleText = (TextView) this.findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }


    @Override
    public void dispatchMessage(Message msg) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_left_img) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.web_activity);
        webView = (WebView) findViewById(R.id.web_view);
        initViews();
        ProgressDialogUtil.showCustomProgress(this, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the back key's down event; other keys and actions fall through to the
        // default handling.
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

    /**
     * Reloads the current page every time the activity is paused.
     */
    @Override
    public void onPause() {
        webView.reload();
        super.onPause();
    }

}
