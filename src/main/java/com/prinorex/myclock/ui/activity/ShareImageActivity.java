/*
 * Shows a web page for the stored user id in a WebView and lets the user share a snapshot of it as
 * an image. onCreate builds the header, configures the WebView and loads ApiUrls.SHARE_URL with
 * the "id" preference appended; the header's right image button calls shareImage. shareImage
 * renders the page into a bitmap and writes it as a JPEG under the app's external files directory.
 * If the hard-coded target package is installed, it sends the image to a fixed component of that
 * package with ACTION_SEND. The progress dialog opened there is dismissed on each exit path and
 * also in onMessage.
 */
package com.prinorex.myclock.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordario.alarmclock.entites.response.TUserInfoResponse;
import com.prinorex.myclock.AbsActivity;
import com.prinorex.myclock.R;
import com.prinorex.myclock.api.ApiUrls;
import com.prinorex.myclock.util.app.ProgressDialogUtil;
import com.prinorex.myclock.util.app.PreferencesUtil;
import com.prinorex.myclock.util.app.StatusBarUtil;
import com.prinorex.myclock.util.app.ToastUtil;
import com.prinorex.myclock.view.and.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImageActivity extends AbsActivity {

    private WebView webView ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);
        setContentView(R.layout.share_image_activity);

        LinearLayout headLayout = (LinearLayout)this.findViewById(R.id.head) ;
        LayoutInflater mInflater = LayoutInflater.from(this) ;
        View dview = mInflater.inflate(R.layout.all_activity_head, null) ;

        ImageView backButton=(ImageView) dview.findViewById(R.id.head_left_img);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareImageActivity.this.finish();
            }
        });

        TextView headTitle= (TextView) dview.findViewById(R.id.head_text);
        headTitle.setVisibility(View.VISIBLE);
        headTitle.setText("每日鸡汤");
        headLayout.addView(dview) ;

        webView = (WebView)this.findViewById(R.id.web_view) ;

        // Looked up on the activity rather than on dview; this works only because the header was
        // already added to headLayout above.
        ImageView shareButton = (ImageView)this.findViewById(R.id.head_right_img) ;
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.mipmap.share_btn_1);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage() ;
            }
        });


        // The wide viewport and overview mode make the page fit the screen width, and zoom lets
        // the user enlarge it; JavaScript is needed for scripted pages.
        WebSettings webSettings = webView.getSettings() ;
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        // The page is keyed by the "id" stored in preferences.
        String url = ApiUrls.SHARE_URL+ PreferencesUtil.getString(ShareImageActivity.this,"id");
        webView.loadUrl(url);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, so the false result
     * normally comes from the catch.
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager() ;
        boolean installed = false ;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,0) ;
            if (packageInfo != null) {
                installed = true ;
            } else {
                installed = false ;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false ;
            e.printStackTrace();
        }
        return installed;
    }

    @Override
    public void onMessage(Message message) {
        ProgressDialogUtil.dismissProgress();
        if( message == null ){
            return ;
        }
        // Only a TUserInfoResponse whose server code is not "200" produces feedback, a toast of
        // its message; other payloads are ignored.
        if(message.obj instanceof TUserInfoResponse){
            TUserInfoResponse info = (TUserInfoResponse)message.obj ;
            if(!"200".equals(info.getServerCode())){
                ToastUtil.showShortToast(this,info.getMessage());
            }
        }
    }

    public void shareImage(){
        ProgressDialogUtil.showCustomProgress(this,"正在生成分享图片……") ;
        // Records the whole page content, not just the visible part, so the image can be much
        // taller than the screen.
        Picture picture = webView.capturePicture() ;

        int width = picture.getWidth() ;
        int height = picture.getHeight() ;

        // A page that has not been laid out yet yields a zero size, and Bitmap.createBitmap throws
        // for zero dimensions, so the share is aborted with a retry message.
        if( width == 0 || height == 0){
            ProgressDialogUtil.dismissProgress();
            Toast.makeText(getApplicationContext(), "生成分享必要的信息失败，请稍候重试", Toast.LENGTH_SHORT).show();
            return ;
        }
        // ARGB_8888 uses 4 bytes per pixel. For example, a 1080 × 3000 page needs about 13 MB.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        picture.draw(c);
        // The same file is reused on every share, so any earlier copy is deleted first.
        File file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/clock_share.jpg");

        try{

            if(file.exists()){
                file.delete();
            }
        }catch(Exception e){
            ProgressDialogUtil.dismissProgress();
            Toast.makeText(getApplicationContext(), "生成分享必要的信息失败，请稍候重试", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        FileOutputStream outputStream = null;
        try{
            outputStream = new FileOutputStream(file);
            // A false return from compress is turned into an exception so that the single catch
            // below handles every write failure the same way.
            if (!b.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) {
                throw new IOException("the image could not be written");
            }
            outputStream.flush();;
            outputStream.close();

        }catch(Exception e){
            ProgressDialogUtil.dismissProgress();
            Toast.makeText(getApplicationContext(), "生成分享必要的信息失败，请稍候重试", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }finally{
            if(outputStream != null){
                try{
                    outputStream.close();
                }catch(Exception ignored){
                }
            }
        }

        ProgressDialogUtil.dismissProgress();
        // Checked first because starting an explicit component of a missing package throws
        // ActivityNotFoundException.
        if(!this.isPackageInstalled(ShareImageActivity.this,"com.tencent.mm")){
            ToastUtil.showShortToast(ShareImageActivity.this,"微信没有安装！") ;
        }else{
            Intent intent = new Intent();
            // An explicit component sends the intent straight to that screen, skipping the system
            // chooser.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra("Kdescription","心灵鸡汤");
            // The file is passed as a content Uri built by BitmapUtil for the receiving app to
            // read.
            intent.putExtra(Intent.EXTRA_STREAM, BitmapUtil.getUriForFile(this, file));
            startActivity(intent);
        }

    }

    @Override
    public void onPause() {
        // Reloading on pause means the page is refreshed when the user returns.
        webView.reload();
        super.onPause();
    }
}
