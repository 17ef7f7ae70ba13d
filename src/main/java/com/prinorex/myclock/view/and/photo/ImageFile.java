/*
 * Shows the album list screen of the photo picker, as a grid backed by FolderAdapter. onCreate
 * sizes two spacer views to the status-bar and navigation-bar heights, because the layout is drawn
 * under the system bars. Cancel clears the shared AlbumActivity.selectedImages before closing, and
 * the back key just finishes. All exits go through finish(), which sets result code 102.
 */
package com.prinorex.myclock.view.and.photo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ScreenUtil;

public class ImageFile extends Activity {
    private TextView cancelView;
    private FolderAdapter folderAdapter;

    private Context context;

    @Override
    public void finish() {
        // Same result code as AlbumActivity and ShowAllPhoto, so the caller sees one code from
        // whichever picker screen closes last.
        setResult(102);
        super.finish();
    }

    /**
     * 取消按钮click事件
     */
    private class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            AlbumActivity.selectedImages.clear();
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //设置为沉浸式状态栏
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        setContentView(R.layout.photo_camera_image_file);

        View titleHolderView = findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams plp4 = titleHolderView.getLayoutParams();
        // With LAYOUT_FULLSCREEN the content starts under the status bar, so this spacer takes its
        // height to push the header below it.
        plp4.height = ScreenUtil.getStatusBarHeight(this);
        titleHolderView.setLayoutParams(plp4);

        View bottomView = findViewById(R.id.bottom_view);
        ViewGroup.LayoutParams plp6 = bottomView.getLayoutParams();
        // Bottom spacer sized to the navigation bar, so the grid is not covered by it.
        plp6.height = ScreenUtil.getNavigationBarHeight(this);
        bottomView.setLayoutParams(plp6);

        context = ImageFile.this;
        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(new CancelClickListener());

        GridView mGrid = (GridView) findViewById(R.id.fileGridView);
        TextView tv = (TextView) findViewById(R.id.headerTitle);
        tv.setText("选择相册");
        folderAdapter = new FolderAdapter(this);
        mGrid.setAdapter(folderAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Back finishes this screen. Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
}
