/*
 * Picks one of two rule pages from the "how" extra and sets the header title to match. It hides
 * the right header button and loads the chosen ApiUrls address into a JavaScript-enabled WebView.
 * The load runs under a progress dialog that onPageFinished dismisses.
 */
package com.prinorex.myclock.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;

/**
 * The rules page of the points (extra "how" "0", from MyIntegralActivity) or of the wanzi ("1",
 * from MyWanziActivity).
 */
public class WebIntegralActivity extends AbsActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(this);
		setContentView(R.layout.web_activity);
		// Any value other than "1", including a missing extra, falls back to the points page.
		boolean wanzi = "1".equals(getIntent().getStringExtra("how"));

		ImageView backButton = (ImageView) findViewById(R.id.head_left_img);
		backButton.setVisibility(View.VISIBLE);
		// Unlike WebActivity, the header back button here always finishes without stepping through
		// the WebView history.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.head_right_img).setVisibility(View.GONE);
		TextView titleText = (TextView) findViewById(R.id.head_text);
		titleText.setText(wanzi ? "丸子规则" : "积分规则");

		webView = (WebView) findViewById(R.id.web_view);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ProgressDialogUtil.dismissProgress();
			}
		});
		// The dialog is shown unconditionally because a load always follows, and the WebViewClient
		// above dismisses it.
		ProgressDialogUtil.showCustomProgress(this, null);
		webView.loadUrl(wanzi ? ApiUrls.WANZI_RULE_URL : ApiUrls.POINTS_RULE_URL);
	}

	@Override
	public void onMessage(Message message) {
	}
}
