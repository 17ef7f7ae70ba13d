/*
 * Reads the title and url extras once in onCreate, shows the title in the header, and loads the
 * url into a JavaScript-enabled WebView. The load runs under a progress dialog that the
 * WebViewClient dismisses when the page finishes. The header's left button and the hardware back
 * key both step back through the WebView's history first, and finish the activity only when there
 * is none. title and url are kept as fields because the share click builds its intent from them
 * after onCreate.
 */
package com.prinorex.myclock.ui.activity;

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

import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;

/**
 * A web page with its title (extras "title" and "url"), as the terms and privacy pages of
 * RegisterActivity. With "shouldShare" true the header's share button sends the page's address
 * to another app.
 */
public class WebActivity extends AbsActivity implements View.OnClickListener {
	private WebView webView;
	private String title;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(this);
		setContentView(R.layout.web_activity);
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");

		ImageView backButton = (ImageView) findViewById(R.id.head_left_img);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.head_text);
		titleText.setText(title);
		ImageView shareButton = (ImageView) findViewById(R.id.head_right_img);
		// The share button stays GONE unless the caller asked for it, so onClick only ever sees
		// head_right_img clicks in that case.
		if (getIntent().getBooleanExtra("shouldShare", false)) {
			shareButton.setVisibility(View.VISIBLE);
			shareButton.setImageResource(R.mipmap.share_btn_1);
			shareButton.setOnClickListener(this);
		} else {
			shareButton.setVisibility(View.GONE);
		}

		webView = (WebView) findViewById(R.id.web_view);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ProgressDialogUtil.dismissProgress();
			}
		});
		// Progress is shown only when there is a url to load, since without a load no
		// onPageFinished would come to dismiss it.
		if (url != null) {
			ProgressDialogUtil.showCustomProgress(this, null);
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_left_img:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.head_right_img:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, title);
			// Example: title "Terms" and url u give the text "Terms u"; a null title leaves just
			// the url.
			share.putExtra(Intent.EXTRA_TEXT, (title == null ? "" : title + " ") + url);
			startActivity(Intent.createChooser(share, title));
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity stays open while the page still
		// has history.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMessage(Message message) {
	}
}
