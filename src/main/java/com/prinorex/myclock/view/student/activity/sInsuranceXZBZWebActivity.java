/*
 * Shows the salary guarantee terms in a WebView and reports to the caller whether the user agreed.
 * onCreate opens a progress dialog, and the WebViewClient closes it when the page finishes
 * loading. The page talks back through a JavaScript object named "android" that calls
 * AgreementBridge.agreedActivity, which sets result code 200 on agreement and then closes the
 * screen. Both the header back icon and the hardware back key step back through the WebView's
 * history before closing the screen.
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

public class sInsuranceXZBZWebActivity extends AbsActivity implements View.OnClickListener {
    private WebView webView;
    private ImageView headLeftImg;
    private TextView titleText;
    private String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.s_activity_insurance_xzbz_web);
        webView = (WebView) findViewById(R.id.web_view);
        // The dialog opened here is closed only by onPageFinished in the WebViewClient set up in
        // initView.
        ProgressDialogUtil.showCustomProgress(this, null);
        initView();
    }

    private void initView() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("薪资保障条约");
        pageUrl = getIntent().getStringExtra("url");
        WebSettings webSettings = webView.getSettings();
        // With the wide viewport off, the page is laid out to the view's own width, and pinch
        // zoom, enabled below, lets the user enlarge the text.
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        //可缩放，设置为true
        webSettings.setBuiltInZoomControls(true);
        //设置此属性，可任意比例缩放
        webSettings.setSupportZoom(true);
        // LOAD_NO_CACHE makes every load, including the reload in onPause, fetch the terms from
        // the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs for every finished load, so it also fires after the reload triggered
                // by onPause.
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.loadUrl(ApiUrls.emptyUrl2);
        webView.addJavascriptInterface(new AgreementBridge(), "android");  //这里android是HTML里面指定的变量名称，名称必须对应
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Any message closes the progress dialog. Only a TUserRecommendedResponse shows a toast,
        // and it shows the server message whatever the code is.
        ProgressDialogUtil.dismissProgress();
        if (msg != null && msg.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse respose = (TUserRecommendedResponse) msg.obj;
            if ("200".equals(respose.getServerCode())) {
            }
            ToastUtil.showShortToast(this, respose.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_img:
                // This matches the hardware back key in onKeyDown, so a link followed inside the
                // terms page is undone before the screen closes.
                if (webView.canGoBack()) {
                    webView.goBack();//返回上一页面
                } else {
                    finish();
                }
                break;
        }
    }

    public class AgreementBridge {
        @JavascriptInterface  //这个注解必须添加，不然JS调用不到该方法
        public void agreedActivity(boolean agree) {
            if (agree) {
                Intent data = new Intent();
                // Code 200 is the only value the caller treats as agreement. When agree is false
                // no result is set, so the default cancelled result arrives and the caller clears
                // its salary-agreement flag.
                setResult(200, data);
            }
            finish();
        }
    }

    @Override
    public void onPause() {
        // Reloading on every pause means the terms page is loaded again whenever the user comes
        // back to this screen.
        webView.reload();
        super.onPause();
    }

    @Override //设置回退
    //覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { //表示按返回键 时的操作
            if (webView.canGoBack()) {
                webView.goBack();//返回上一页面
            } else {
                finish();
            }
            // Returning true consumes the key so Activity does not also run its own back handling
            // after goBack or finish.
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
