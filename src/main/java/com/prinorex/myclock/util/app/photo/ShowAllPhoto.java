/*
 * Shows the images of one folder from the static allPhotos list, which must be filled before
 * launch, and adds picks to AlbumActivity.selectedItems under AlbumActivity.maxSelectable. Unlike
 * AlbumActivity, counts here leave out any preselected images. A "data.broadcast.action" broadcast
 * redraws the grid; the receiver is registered once in initViews, called from onCreate, and
 * unregistered in onDestroy. Back, from the key or the button, reopens ImageFile with the same
 * intent; cancel clears the shared selections; finish always reports 102.
 */
package com.prinorex.myclock.util.app.photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ToastUtil;

import java.util.ArrayList;

public class ShowAllPhoto extends Activity {
    /**
     * Static and read by the adapter at creation, so it must hold the folder's images before this
     * activity starts.
     */
    public static ArrayList<ImageItem> allPhotos = new ArrayList<ImageItem>();
    private int resultCode = 102;

    private GridView gridView;
    private PhotoGridAdapter photoAdapter;
    private ProgressBar progressBar;
    private TextView okButton;
    private Intent intent;

    private TextView backButton, cancelButton;
    private Context context;
    private TextView titleView;

    private void initViews() {
        // Registered once per instance through onCreate, matching the single unregister in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter("data.broadcast.action");
        registerReceiver(receiver, intentFilter);
        progressBar = (ProgressBar) findViewById(R.id.showallphoto_progressbar);
        progressBar.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.showallphoto_myGrid);
        photoAdapter = new PhotoGridAdapter(this, allPhotos, AlbumActivity.selectedItems);
        photoAdapter.setOnItemCheckListener(new PhotoGridAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(ToggleButton view, int position, boolean isCheck, ImageView checkimage) {
                // The limit blocks only new checks; unchecking still works at the cap. With max 3
                // and 3 selected, a fourth tick shows the toast, while unticking one brings the
                // count to 2.
                if (AlbumActivity.selectedItems.size() >= AlbumActivity.maxSelectable && isCheck) {
                    checkimage.setVisibility(View.GONE);
                    checkimage.setTag(false);
                    ToastUtil.showShortToast(ShowAllPhoto.this, "超出可选图片张数");
                } else {
                    if (isCheck) {
                        checkimage.setVisibility(View.VISIBLE);
                        checkimage.setTag(true);
                        AlbumActivity.selectedItems.add(allPhotos.get(position));
                        okButton.setText("完成" + "(" + AlbumActivity.selectedItems.size() + "/"
                                + AlbumActivity.maxSelectable + ")");
                    } else {
                        checkimage.setVisibility(View.GONE);
                        checkimage.setTag(false);
                        AlbumActivity.selectedItems.remove(allPhotos.get(position));
                        okButton.setText("完成" + "(" + AlbumActivity.selectedItems.size() + "/"
                                + AlbumActivity.maxSelectable + ")");
                    }
                    refreshOkButton();
                }
            }
        });
        gridView.setAdapter(photoAdapter);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are turned off first, so further taps are ignored while the activity
                // closes.
                okButton.setClickable(false);
                ShowAllPhoto.this.finish();
            }
        });

    }

    /**
     * Unlike AlbumActivity's version, the empty case leaves the text color unchanged.
     */
    public void refreshOkButton() {
        if (AlbumActivity.selectedItems.size() > 0) {
            okButton.setText("完成" + "(" + AlbumActivity.selectedItems.size() + "/" + AlbumActivity.maxSelectable + ")");
            okButton.setPressed(true);
            okButton.setClickable(true);
            okButton.setTextColor(Color.WHITE);
        } else {
            okButton.setText("完成" + "(" + AlbumActivity.selectedItems.size() + "/" + AlbumActivity.maxSelectable + ")");
            okButton.setPressed(false);
            okButton.setClickable(false);
        }
    }


    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only redraws from the existing lists; it does not reload allPhotos.
            photoAdapter.notifyDataSetChanged();
        }

    };

    @Override
    public void finish() {
        setResult(resultCode);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photo_camera_show_all_photo);
        context = this;
        backButton = (TextView) findViewById(R.id.showallphoto_back);
        cancelButton = (TextView) findViewById(R.id.showallphoto_cancel);
        okButton = (TextView) findViewById(R.id.showallphoto_ok_button);
        titleView = (TextView) findViewById(R.id.showallphoto_headtitle);

        // Kept so both back paths can reopen ImageFile with the same extras.
        intent = getIntent();
        String folderName = intent.getStringExtra("folderName");
        // The "folderName" extra must be present. Names longer than four characters keep their
        // first four plus "...", so "Screenshots" becomes "Scre...".
        if (folderName.length() > 4) {
            folderName = folderName.substring(0, 4) + "...";
        }
        titleView.setText(folderName);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent.setClass(ShowAllPhoto.this, ImageFile.class);
                ShowAllPhoto.this.startActivity(intent);
                ShowAllPhoto.this.finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlbumActivity.selectedItems.clear();
                ShowAllPhoto.this.finish();
            }
        });

        // initViews attaches a listener to okButton, so okButton must already be found above.
        initViews();
        refreshOkButton();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViews.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The intent field is already set by onCreate, so it can be reused to relaunch ImageFile.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShowAllPhoto.this.finish();
            intent.setClass(ShowAllPhoto.this, ImageFile.class);
            ShowAllPhoto.this.startActivity(intent);
            ShowAllPhoto.this.finish();
        }
        return false;
    }

    @Override
    protected void onRestart() {
        // Redraws the label from the shared list, which the other photo screens may have changed
        // while this one was stopped.
        refreshOkButton();
        super.onRestart();
    }
}
