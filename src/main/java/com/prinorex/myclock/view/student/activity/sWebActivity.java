/*
 * Hosts a WebView that loads the url passed in the intent extras and shows the title extra in the
 * header. A progress dialog opens in onCreate and closes when the page finishes loading. Page
 * script can call showToast on the object registered as "android", which packs four ints into a
 * JobReleaseRequest, opens sWebTestResultActivity and closes this screen. Both the back key and
 * the header image step back through the WebView history before closing the activity.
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

import com.dordario.alarmclock.entites.request.JobReleaseRequest;
import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

public class sWebActivity extends AbsActivity implements View.OnClickListener{
    private WebView webView;
    private ImageView headLeftImg;
    private TextView headTitle;
    private String url;
    /**
     * Any message first clears the progress dialog; only a TUserRecommendedResponse payload
     * produces a toast with the server's message text, and a null message just clears the dialog.
     */
    @Override
    public void dispatchMessage(Message message) {
        ProgressDialogUtil.dismissProgress();
        if (message != null && message.obj instanceof TUserRecommendedResponse) {
            TUserRecommendedResponse loginResponse = (TUserRecommendedResponse) message.obj;
            "200".equals(loginResponse.getServerCode());
            ToastUtil.showShortToast(sWebActivity.this, loginResponse.getMessage());
        }
    }
    //Js交互方法
    public class JsBridge{
        /**
         * The annotation lets page script call this method through the object registered as
         * "android". finish removes this activity, so going back from the result screen does not
         * land on the page.
         */
        @JavascriptInterface
        public void showToast(int red,int blue,int yellow, int green){
            JobReleaseRequest jobReleaseRequest = new JobReleaseRequest();
            jobReleaseRequest.setRed(red);
            jobReleaseRequest.setBlue(blue);
            jobReleaseRequest.setYellow(yellow);
            jobReleaseRequest.setGreen(green);
            Intent intent = new Intent(sWebActivity.this, sWebTestResultActivity.class);
            intent.putExtra("jobReleaseRequest", jobReleaseRequest);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Must run after onCreate has assigned webView, because it reads webView's settings.
     * JavaScript is turned on so the page can reach JsBridge, and LOAD_NO_CACHE makes each load
     * skip the cache.
     */
    private void initViews(){
        headLeftImg=(ImageView)findViewById(R.id.head_left_img);
        headLeftImg.setVisibility(View.VISIBLE);
        headLeftImg.setOnClickListener(this);
        headTitle=(TextView)findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        url=getIntent().getStringExtra("url");
        String title=getIntent().getStringExtra("title");
        headTitle.setText(title);


        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(false);//关键点
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置 缓存模式
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the dialog that onCreate opened once the page has loaded.
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });


        webView.loadUrl(url);

        //设置js交互
        webView.addJavascriptInterface(new JsBridge(), "android");

    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.head_left_img){
            if(webView.canGoBack()) {
                webView.goBack();//返回上个页面
            }else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.web_activity);
        webView=(WebView)findViewById(R.id.web_view);
        // Closed again by onPageFinished or by dispatchMessage.
        ProgressDialogUtil.showCustomProgress(sWebActivity.this,null);
        initViews();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, whether the WebView steps back or the activity finishes;
        // other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();//返回上个页面
                return true;
            } else {
                finish();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Passes the activity's lifecycle on to the WebView, so the page is paused while the
        // activity is not in front.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
