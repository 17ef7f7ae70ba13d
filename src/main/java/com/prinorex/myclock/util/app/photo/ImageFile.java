/*
 * Lists album folders in a grid through FolderAdapter under the title "选择相册". Cancel clears the
 * shared AlbumActivity.selectedItems before finishing, while back finishes and leaves the
 * selections intact. Every exit goes through the overridden finish(), which reports result 102.
 */
package com.prinorex.myclock.util.app.photo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.prinorex.myclock.R;

public class ImageFile extends Activity {
    private TextView cancelButton;

    private Context context;

    /**
     * Never changes, so every exit from this screen reports 102.
     */
    private int resultCode = 102;

    private FolderAdapter folderAdapter;

    @Override
    public void finish() {
        // Must come before super.finish() for the caller to receive the code.
        setResult(resultCode);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photo_camera_image_file);
        context = this;
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelClickListener());
        GridView gridView = (GridView) findViewById(R.id.fileGridView);
        TextView headerTitle = (TextView) findViewById(R.id.headerTitle);
        headerTitle.setText("选择相册");

        folderAdapter = new FolderAdapter(this);
        gridView.setAdapter(folderAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        // Back finishes this screen. Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Clearing the static list here also drops the picks made on the other photo screens.
     */
    private class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AlbumActivity.selectedItems.clear();
            ImageFile.this.finish();
        }

    }
}
