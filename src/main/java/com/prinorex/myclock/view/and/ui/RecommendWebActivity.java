/*
 * Shows a web page that draws a QR code, and shares a snapshot of that page to one of four
 * platforms. onCreate sets up the layout, shows a progress dialog and calls initViews. initViews
 * configures the WebView and registers a client; on every page finish the client calls the page's
 * createQRcode JavaScript function with JSON built from stored preferences and closes the progress
 * dialog. Tapping the right header image checks the storage permission and then opens the platform
 * dialog, either directly or after a resume prompt. shareToPlatform writes the WebView's drawing
 * cache to a JPEG and hands its path to the chosen platform. The back key and the left image step
 * back through the WebView history before finishing.
 */
package com.prinorex.myclock.view.and.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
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

import com.dordario.alarmclock.entites.response.TUserRecommendedResponse;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.util.codec.JsonUtil;
import com.prinorex.myclock.view.AbsActivity;
import com.prinorex.myclock.view.and.ShareDialog;
import com.prinorex.myclock.view.student.activity.sMyDataResumeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * ClassName: RecommendWebActivity <br/>
 * Function: 推荐管理界面.
 */
public class RecommendWebActivity extends AbsActivity implements View.OnClickListener {

  /**
   * 声明布局
   * headLeftImage：标题左侧图片
   * webView：webView
   */
  private ImageView headLeftImage, headRightImage;
  private TextView headTitle;
  /**
   * Assigned in onCreate before initViews runs; initViews, shareToPlatform, the back handling and
   * onPause all depend on it already being set.
   */
  private WebView webView;

  /**
   * Relies on onCreate having assigned webView before this runs, since the WebView settings are
   * read from it.
   */
  @SuppressLint("SetJavaScriptEnabled")
  private void initViews() {
    headLeftImage = (ImageView) findViewById(R.id.head_left_img);
    headLeftImage.setVisibility(View.VISIBLE);
    headLeftImage.setOnClickListener(this);
    headRightImage = (ImageView) findViewById(R.id.head_right_img);
    headRightImage.setVisibility(View.VISIBLE);
    headRightImage.setOnClickListener(this);
    headRightImage.setImageResource(R.mipmap.b24);
    headTitle = (TextView) findViewById(R.id.head_text);
    headTitle.setVisibility(View.VISIBLE);
    headTitle.setText("");
    WebSettings settings = webView.getSettings();
    // The wide viewport is off while overview mode is on. JavaScript must stay enabled, or the
    // createQRcode call in onPageFinished cannot run. LOAD_NO_CACHE makes each load fetch the page
    // again.
    settings.setUseWideViewPort(false);
    settings.setLoadWithOverviewMode(true);
    settings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
    settings.setBuiltInZoomControls(true);//设置使支持缩放
    settings.setSupportZoom(true);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    // Payload for the page: the company name stored under companyName is placed under the key
    // name, plus a second stored entry.
    ArrayMap<String,String> arrayMap = new ArrayMap();
    arrayMap.put("name", PreferencesUtil.getString(this,"companyName"));
    arrayMap.put("",PreferencesUtil.getString(this,""));
    // The JSON is escaped below, doubling backslashes first and escaping single quotes second, so
    // O'Neil becomes O\'Neil. In the other order, the backslash added before each quote would
    // itself be doubled, and the quote would end the JavaScript string.
    String jsonText = JsonUtil.toJson(arrayMap);
    // 转义后再放入JS单引号字符串
    final String json = jsonText == null ? null
        : jsonText.replace("\\", "\\\\").replace("'", "\\'");
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every finished load, including the reload started in onPause, so the QR code
        // is redrawn each time. If toJson returned null, the text null ends up between the quotes.
        webView.loadUrl("javascript:createQRcode('" + json + "')");
        // Closes the progress dialog that onCreate opened before the first load.
        ProgressDialogUtil.dismissProgress();
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

      }
    });
    //告诉WebView加载url
    String userType = PreferencesUtil.getString(this,"bos");
    // A stored bos value of "2" selects emptyUrl5. Any other value, or none at all, loads
    // emptyUrl4. onClick uses the same test to skip the resume prompt.
    if(userType!=null&&"2".equals(userType)){
      webView.loadUrl(ApiUrls.emptyUrl5);
    }else{
      webView.loadUrl(ApiUrls.emptyUrl4);
    }
  }

  /**
   * Each option view in the dialog carries its platform code as a String tag, which is passed to
   * shareToPlatform. A view without a tag only closes the dialog.
   */
  private void showShareDialog(){
    final ShareDialog shareDialog = new ShareDialog(this,getWindowManager());
    shareDialog.showRecommendWhereDialog(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String how = (String) v.getTag();
        if(how!=null){
          shareToPlatform(how);
        }
        // shareToPlatform writes the image and starts the share before this dismiss runs, because
        // it is called directly on this thread.
        shareDialog.dismiss();
      }
    });
  }

  @Override
  public void dispatchMessage(Message message) {
    // Every message closes the progress dialog; only a TUserRecommendedResponse also shows its
    // server message.
    ProgressDialogUtil.dismissProgress();
    if (message != null && message.obj instanceof TUserRecommendedResponse) {
      final TUserRecommendedResponse response = (TUserRecommendedResponse) message.obj;
      ToastUtil.showShortToast(this, response.getMessage());
    }
  }

  /**
   * Captures the WebView as it is currently drawn. The drawing cache has to be enabled and built
   * before getDrawingCache can return the bitmap.
   */
  public void shareToPlatform (String how){
    ProgressDialogUtil.showCustomProgress(this,"正在生成分享图片……");
    webView.setDrawingCacheEnabled(true);
    webView.buildDrawingCache();
    Bitmap bitmap = webView.getDrawingCache();
    // Uses one fixed file name at the root of external storage, so each share replaces the
    // previous image. Writing there needs WRITE_EXTERNAL_STORAGE, which onClick confirms before
    // this method can be reached.
    final File file = new File(Environment.getExternalStorageDirectory(), "clock_share.jpg"); // 文件路径
    try {
      // A failure while deleting shows the toast but does not return; the write below still runs
      // and has its own failure path.
      if(file.exists()){
        file.delete();
      }
    } catch (Exception e) {
      ProgressDialogUtil.dismissProgress();
      ToastUtil.showShortToast(RecommendWebActivity.this, "生成分享必要的信息失败，请稍候重试");
      e.printStackTrace();
    }
    try {
      FileOutputStream fos = new FileOutputStream(file);
      // 格式为 JPEG
      boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();
      fos.close();
      if (!written) {
        throw new IOException("the image could not be written");
      }
    } catch (Exception e) {
      // A failed write closes the progress dialog and returns before any platform is chosen, so
      // nothing is shared without the image.
      ProgressDialogUtil.dismissProgress();
      ToastUtil.showShortToast(RecommendWebActivity.this, "生成分享必要的信息失败，请稍候重试");
      e.printStackTrace();
      return;
    }
    Platform platform = null;
    Platform.ShareParams sp = null;
    // Code "0" means WeChat Moments, "1" WeChat, "2" QQ and "3" Sina Weibo. Only the two WeChat
    // targets set SHARE_IMAGE explicitly; the other two set only the image path. Any other code
    // returns without sharing.
    switch (how){
      case "0":
        sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(file.getPath());
        platform = ShareSDK.getPlatform(WechatMoments.NAME);
        // The progress dialog opened at the top of this method stays up until complete, error or
        // cancel runs here.
        platform.setPlatformActionListener(new PlatformActionListener() {
          @Override
          public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(RecommendWebActivity.this, "");
          }

          @Override
          public void onError(Platform platform, int i, Throwable throwable) {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(RecommendWebActivity.this, "");
          }

          @Override
          public void onCancel(Platform platform, int i) {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(RecommendWebActivity.this, "");
          }
        });
        break;
      case "1":
        sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(file.getPath());
        platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
          @Override
          public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(RecommendWebActivity.this, "");
          }

          @Override
          public void onError(Platform platform, int i, Throwable throwable) {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(RecommendWebActivity.this, "");
          }

          @Override
          public void onCancel(Platform platform, int i) {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(RecommendWebActivity.this, "");
          }
        });
        break;
      case "2":
        sp = new Platform.ShareParams();
        sp.setImagePath(file.getPath());
        platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
          @Override
          public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(RecommendWebActivity.this, "");
          }

          @Override
          public void onError(Platform platform, int i, Throwable throwable) {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(RecommendWebActivity.this, "");
          }

          @Override
          public void onCancel(Platform platform, int i) {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(RecommendWebActivity.this, "");
          }
        });
        break;
      case "3":
        sp = new Platform.ShareParams();
        sp.setImagePath(file.getPath());
        platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
          @Override
          public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(RecommendWebActivity.this, "");
          }

          @Override
          public void onError(Platform platform, int i, Throwable throwable) {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(RecommendWebActivity.this, "");
          }

          @Override
          public void onCancel(Platform platform, int i) {
            ProgressDialogUtil.dismissProgress();
            ToastUtil.showShortToast(RecommendWebActivity.this, "");
          }
        });
        break;
      default:
        return;
    }
    // platform and sp are non-null here, because every case that reaches this line assigns both
    // and the default case returns.
    platform.share(sp);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.head_left_img:
        // Back first walks the WebView's own history; only with no page left does it clear the
        // history and close the screen.
        if(webView.canGoBack()){
          webView.goBack();
        }else{
          webView.clearHistory();
          finish();
        }
        break;
      case R.id.head_right_img:
        int flag = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This tap only requests the permission with request code 1. The share flow below runs
        // only if the permission is already granted when the image is tapped.
        if (flag != PackageManager.PERMISSION_GRANTED) {
            //然后再次申请该权限
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        }else{
          final ShareDialog shareDialog = new ShareDialog(this,getWindowManager());
          String userType = PreferencesUtil.getString(this,"bos");
          // Users whose bos value is "2", or whose isShare flag is true, go straight to the
          // platform dialog. Everyone else first sees a prompt about completing the resume. That
          // prompt's first listener opens the platform dialog; its second opens
          // sMyDataResumeActivity.
          if((userType!=null&&"2".equals(userType))||PreferencesUtil.getBoolean(this,"isShare")){
            showShareDialog();
          }else{
            shareDialog.showShareDialog("","简历完善度达到60%后，可以得到分享红包。是否现在完善简历。","","", new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                shareDialog.dismiss();
                showShareDialog();
              }
            }, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                shareDialog.dismiss();
                startActivity(new Intent(RecommendWebActivity.this,sMyDataResumeActivity.class));
              }
            });
          }
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //布局延伸至状态栏并使用浅色状态栏
    this.getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    // enableSlowWholeDocumentDraw must be called before any WebView is created, so it comes before
    // setContentView. It lets the WebView draw the whole document, not just its visible part,
    // which the snapshot in shareToPlatform relies on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      WebView.enableSlowWholeDocumentDraw();
    }
    setContentView(R.layout.web_activity);
    webView = (WebView) findViewById(R.id.web_view);
    // Stays up until onPageFinished or dispatchMessage dismisses it.
    ProgressDialogUtil.showCustomProgress(this,null);
    initViews();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 是否触发按键为back键
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        // finish does not destroy the activity at once, so webView is still usable for
        // clearHistory right after it.
        finish();
        webView.clearHistory();
      }
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public void onPause() {
    // Reloading on every pause makes onPageFinished run again, which calls createQRcode with the
    // same JSON.
    webView.reload();
    super.onPause();
  }
}
