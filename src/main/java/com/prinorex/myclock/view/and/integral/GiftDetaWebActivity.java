/*
 * Shows one gift's introduction page in a WebView and lets the user go on to exchange it. The page
 * address and goods id come from the "url" and "goods_id" intent extras, which GiftListActivity
 * sets. A progress dialog is shown before loading and dismissed when a page finishes. The header
 * back arrow and the hardware back key both step back through WebView history before closing the
 * screen. The exchange button hands the goods id to OrderPayActivity and then closes this screen.
 */
package com.prinorex.myclock.view.and.integral;

import android.content.Intent;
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

import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

/**
 * 礼物webview介绍
 */
public class GiftDetaWebActivity extends AbsActivity implements View.OnClickListener {
    private ImageView headLeftImg;
    private TextView titleText;
    // web介绍
    private WebView webView;
    /**
     * Read from intent extras in onCreate; goodsId is only forwarded to OrderPayActivity, and url
     * is loaded once into the WebView.
     */
    private String goodsId;
    private String url;
    private TextView exchangeText;

    private void initViews() {
        headLeftImg = (ImageView) findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("商品详情");
        webView = (WebView) findViewById(R.id.web_view);

        exchangeText = (TextView) findViewById(R.id.exchange_text);
        exchangeText.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_web_gift);

        initViews();

        goodsId = getIntent().getStringExtra("goods_id");
        url = getIntent().getStringExtra("url");

        // Dismissed by onPageFinished, or by dispatchMessage if a message arrives first.
        ProgressDialogUtil.showCustomProgress(this, null);
        WebSettings settings = webView.getSettings();
        // Wide viewport is off while overview mode and zoom are on; LOAD_NO_CACHE makes every load
        // fetch from the network instead of the cache.
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void dispatchMessage(Message msg) {
        ProgressDialogUtil.dismissProgress();
        // Only TUserRecommendedResponse messages are handled; the server message is toasted
        // whether the code is "200" or an error.
        if (null != msg && null != msg.obj && msg.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse res = (TUserRecommendedResponse) msg.obj;
            if ("200".equals(res.getServerCode())) {

            }
            ToastUtil.showShortToast(this, res.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow returns early after goBack so finish() is skipped while history exists.
        // The exchange case falls through to finish(), so this page closes once payment opens.
        // Clicks on any other view return without finishing.
        switch (v.getId()) {
            case R.id.head_left_img:
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
                break;
            case R.id.exchange_text:
                Intent intent = new Intent(this, OrderPayActivity.class);
                intent.putExtra("goods_id", goodsId);
                startActivity(intent);

                break;
            default:
                return;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key in both branches: it goes back a page if the WebView has history,
        // and otherwise closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Reloads the page each time the activity leaves the foreground, before the superclass
        // pause runs.
        webView.reload();
        super.onPause();
    }
}
