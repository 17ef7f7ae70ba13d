/*
 * Shows the photos of one folder in a grid for selection. The grid is built over the static photos
 * list, which this class reads but never fills, and the shared AlbumActivity.selectedImages.
 * Checking is capped at AlbumActivity.maxSelectCount, and unchecking is never blocked. A broadcast
 * receiver registered in initViews redraws the grid on "data.broadcast.action" and is unregistered
 * in onDestroy. Back and the back key reopen ImageFile with the same intent, cancel clears the
 * shared selection, and finish() sets result code 102.
 */
package com.prinorex.myclock.view.and.photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;

import java.util.ArrayList;

public class ShowAllPhoto extends Activity {

    private Context context;
    private Intent intent;
    private TextView titleView;

    private GridView gridView;
    private TextView backView;                //返回按钮
    private TextView okButton;                //完成按钮
    private TextView cancelView;              //取消
    private ProgressBar progressBar;
    private ImageGridAdapter photoAdapter;
    /**
     * Static list of the photos shown in this grid; grid positions index into it.
     */
    public static ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();

    /**
     * 初始化ui及数据
     */
    private void initViews() {
        IntentFilter intentFilter = new IntentFilter("data.broadcast.action");
        // Registered once, since initViews runs only from onCreate, which pairs it with the single
        // unregisterReceiver in onDestroy.
        registerReceiver(imageChangeReceiver, intentFilter);
        progressBar = (ProgressBar) findViewById(R.id.showallphoto_progressbar);
        progressBar.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.showallphoto_myGrid);
        photoAdapter = new ImageGridAdapter(this, photos, AlbumActivity.selectedImages);
        photoAdapter.setOnItemCheckListener(new ImageGridAdapter.OnItemCheckListener() {

            @Override
            public void onItemCheck(ToggleButton tb, int position, boolean isCheck, ImageView duigou) {
                // The cap applies only when checking. With maxSelectCount 9 and 9 selected, a
                // tenth check is undone with a toast, while unchecking still works. Unlike
                // AlbumActivity, no preselected count is added here.
                if (AlbumActivity.selectedImages.size() >= AlbumActivity.maxSelectCount && isCheck) {
                    duigou.setVisibility(View.GONE);
                    duigou.setTag(false);
                    ToastUtil.showLongToast(ShowAllPhoto.this, "超出可选图片张数");
                    return;
                }
                if (isCheck) {
                    duigou.setVisibility(View.VISIBLE);
                    duigou.setTag(true);
                    AlbumActivity.selectedImages.add(photos.get(position));
                    okButton.setText("完成(" + AlbumActivity.selectedImages.size() + "/" + AlbumActivity.maxSelectCount + ")");
                } else {
                    duigou.setVisibility(View.GONE);
                    duigou.setTag(false);
                    AlbumActivity.selectedImages.remove(photos.get(position));
                    okButton.setText("完成(" + AlbumActivity.selectedImages.size() + "/" + AlbumActivity.maxSelectCount + ")");
                }
                updateOkButton();
            }
        });
        gridView.setAdapter(photoAdapter);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okButton.setClickable(false);
                finish();
            }
        });
    }

    public void updateOkButton() {
        // The button is enabled while the shared selection holds at least one image, and disabled
        // when it is empty.
        if (AlbumActivity.selectedImages.size() > 0) {
            okButton.setText("完成(" + AlbumActivity.selectedImages.size() + "/" + AlbumActivity.maxSelectCount + ")");
            okButton.setPressed(true);
            okButton.setClickable(true);
            okButton.setTextColor(Color.WHITE);
        } else {
            okButton.setText("完成(" + AlbumActivity.selectedImages.size() + "/" + AlbumActivity.maxSelectCount + ")");
            okButton.setPressed(false);
            okButton.setClickable(false);
        }
    }


    BroadcastReceiver imageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The adapter is given the shared selection, so redrawing reflects picks made on other
            // screens.
            photoAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void finish() {
        setResult(102);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置为沉浸式状态栏
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.photo_camera_show_all_photo);

        View titleHolderView = findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams plp4 = titleHolderView.getLayoutParams();
        plp4.height = ScreenUtil.getStatusBarHeight(this);
        titleHolderView.setLayoutParams(plp4);

        View bottomView = findViewById(R.id.bottom_view);
        ViewGroup.LayoutParams plp6 = bottomView.getLayoutParams();
        plp6.height = ScreenUtil.getNavigationBarHeight(this);
        bottomView.setLayoutParams(plp6);

        context = ShowAllPhoto.this;
        backView = (TextView) findViewById(R.id.showallphoto_back);
        cancelView = (TextView) findViewById(R.id.showallphoto_cancel);
        okButton = (TextView) findViewById(R.id.showallphoto_ok_button);
        titleView = (TextView) findViewById(R.id.showallphoto_headtitle);
        intent = getIntent();
        // The folder name arrives as the "folderName" extra and becomes the screen title.
        String folderName = intent.getStringExtra("folderName");
        // Names longer than four characters become the first four plus "...", so "Camera" becomes
        // "Came...". A missing "folderName" extra makes length() throw NullPointerException.
        if (folderName.length() > 4) {
            folderName = folderName.substring(0, 4) + "...";
        }
        titleView.setText(folderName);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reused intent still carries "folderName" when ImageFile is opened.
                intent.setClass(ShowAllPhoto.this, ImageFile.class);
                startActivity(intent);
                finish();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumActivity.selectedImages.clear();
                finish();
            }
        });
        initViews();
        // Runs after initViews so the button state matches any selection carried over from
        // AlbumActivity.
        updateOkButton();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initViews.
        unregisterReceiver(imageChangeReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // The back key returns to the album list with the same intent. It returns false after
            // this.
            intent.setClass(this, ImageFile.class);
            startActivity(intent);
            finish();

        }
        return false;
    }

    @Override
    protected void onRestart() {
        // The label is refreshed on return because another screen may have changed
        // AlbumActivity.selectedImages.
        updateOkButton();
        super.onRestart();
    }


}
