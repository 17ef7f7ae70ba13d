/*
 * Displays the user agreement page in a WebView under a header with a back arrow and a title set
 * in code. onCreate shows a progress dialog that the page-finished callback closes. The header
 * arrow and the hardware back key both step back through the WebView history before finishing. The
 * page comes from ApiUrls.userAgreementUrl, and dispatchMessage shows the message of any
 * TUserRecommendedResponse it receives.
 */
package com.prinorex.myclock.view.login;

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
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.AbsActivity;

/**
 * 用户协议
 * 
 */
public class YHXYWebActivity extends AbsActivity implements View.OnClickListener {
	private WebView webView;
	private ImageView backButton;
	private TextView titleText;
	private String url;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Asks for dark status bar icons and lets the layout extend behind the status bar.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		setContentView(R.layout.activity_yhxy_web);
		webView = (WebView) findViewById(R.id.web_view);

		// The dialog stays up until onPageFinished dismisses it.
		ProgressDialogUtil.showCustomProgress(this,null);
		initWebView();
	}

	private void initWebView() {
		backButton = (ImageView) findViewById(R.id.head_left_img);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.head_text);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("用户协议");
		url = getIntent().getStringExtra("url");

		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// Zoom is allowed, and LOAD_NO_CACHE makes every load, including the reload in onPause,
		// fetch the page instead of using the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// Closes the dialog shown in onCreate once a page has finished loading.
						ProgressDialogUtil.dismissProgress();
					}
				});
		webView.loadUrl(ApiUrls.userAgreementUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_img:
			// Steps back in the page history first and finishes only when there is no history
			// left.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key the same way as the header arrow and consumes it by returning true;
		// other keys get the default handling.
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
		// Reloads the page every time the activity pauses, fetching it again under the no-cache
		// setting.
		webView.reload();
		super.onPause();
	}

	@Override
	public void dispatchMessage(Message message) {
		ProgressDialogUtil.dismissProgress();
		if (null != message && message.obj instanceof TUserRecommendedResponse) {// 推荐人
			TUserRecommendedResponse tuResponse = (TUserRecommendedResponse) message.obj;
			// Whatever the server code, the response message is shown as a toast below.
			if ("200".equals(tuResponse.getServerCode())) {// 成功

			}
			ToastUtil.showShortToast(this, tuResponse.getMessage());
		}
	}
}
