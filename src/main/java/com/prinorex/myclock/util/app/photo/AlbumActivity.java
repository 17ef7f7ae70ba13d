/*
 * Lets the user pick images from all album folders in one grid, up to maxSelectable. Picks go into
 * the static selectedItems list, which ShowAllPhoto and ImageFile also read and clear.
 * preselectedCount, read from the "selectNum" extra, is added to the list size wherever the limit
 * or the final "完成(n/max)" label is computed. Views and data are rebuilt in onResume through
 * initViews, so every return to this screen reloads the folders from PhotoLoader. Back, from the
 * key or the button, reopens ImageFile with the same intent; cancel clears the selections; finish
 * always reports 102.
 */
package com.prinorex.myclock.util.app.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity {
    /**
     * Static, so selections survive moving between the photo screens; the cancel handlers are the
     * places that clear it.
     */
    public static ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();

    /**
     * Used as the cap together with preselectedCount; at the int default of 0, every tap takes the
     * over-limit branch.
     */
    public static int maxSelectable;

    int preselectedCount;

    private GridView gridView;
    private int resultCode = 102;

    private ArrayList<ImageItem> images;// 总的原始数据源
    /**
     * Filled by initViews on each resume, replacing the previous list.
     */
    public static List<Folder> folders;// 相册中所有的文件夹

    private PhotoLoader photoLoader;

    private PhotoGridAdapter imageAdapter;
    private TextView okButton;
    private Intent intent;
    private TextView myText;
    private Context context;
    public static Bitmap headPhotoBitmap;

    private TextView backButton, cancelButton;

    /**
     * 取消选中图片
     * @param item
     * @return
     */
    private boolean deselectItem(ImageItem item) {
        boolean contained = false;
        if (selectedItems.contains(item)) {
            contained = true;
            selectedItems.remove(item);
            okButton.setText("完成" + "(" + (selectedItems.size()+ preselectedCount) + "/" + maxSelectable + ")");
        }
        return contained;
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        intent = getIntent();
        photoLoader = PhotoLoader.getInstance();
        //初始化图片加载单例对象
        photoLoader.init(getApplicationContext());
        //加载相册中所有的文件夹
        folders = photoLoader.loadFolders(false);
        images = new ArrayList<ImageItem>();
        //将所有文件夹的图片添加到images集合里面
        for (int i = 0; i < folders.size(); i++) {
            images.addAll(folders.get(i).getImages());
        }
        backButton = (TextView) findViewById(R.id.back);
        cancelButton = (TextView) findViewById(R.id.cancel);
        okButton = (TextView) findViewById(R.id.ok_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItems.clear();
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the incoming intent, so its extras, such as selectNum, reach ImageFile.
                intent.setClass(AlbumActivity.this, ImageFile.class);
                AlbumActivity.this.startActivity(intent);
                AlbumActivity.this.finish();
            }
        });
        gridView = (GridView) findViewById(R.id.myGrid);
        imageAdapter = new PhotoGridAdapter(AlbumActivity.this, images, selectedItems);
        imageAdapter.setOnItemCheckListener(new PhotoGridAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(ToggleButton button, int position, boolean isCheck, ImageView checkImageView) {
                // The limit is checked before isCheck, so at the cap no tap can add an item.
                int totalCount = selectedItems.size() + preselectedCount;
                if (totalCount >= maxSelectable) {
                    checkImageView.setVisibility(View.GONE);
                    if (!deselectItem(images.get(position))) {
                        ToastUtil.showShortToast(AlbumActivity.this, "超出可选图片张数");
                    }
                } else {
                    if (isCheck) {
                        checkImageView.setVisibility(View.VISIBLE);
                        checkImageView.setTag(true);
                        selectedItems.add(images.get(position));
                        okButton.setText("完成" + "(" + selectedItems.size() + "/" + maxSelectable + ")");
                    } else {
                        selectedItems.remove(images.get(position));
                        checkImageView.setVisibility(View.GONE);
                        checkImageView.setTag(false);
                        okButton.setText("完成" + "(" + selectedItems.size() + "/" + maxSelectable + ")");
                    }
                    // Rewrites the label with preselectedCount included, replacing the count set
                    // just above.
                    refreshOkButton();
                }

            }
        });

        gridView.setAdapter(imageAdapter);
        myText = (TextView) findViewById(R.id.myText);
        gridView.setEmptyView(myText);
        okButton.setText("完成" + "(" + (selectedItems.size() + preselectedCount) + "/" + maxSelectable + ")");
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * A total of zero greys out the button and makes it unclickable; any selection re-enables it
     * in white.
     */
    public void refreshOkButton() {
        int totocount = selectedItems.size() + preselectedCount;
        if (totocount > 0) {
            okButton.setText("完成" + "(" + (selectedItems.size() + preselectedCount) + "/" + maxSelectable + ")");
            okButton.setPressed(true);
            okButton.setClickable(true);
            okButton.setTextColor(Color.WHITE);
        } else {
            okButton.setText("完成" + "(" + (selectedItems.size() + preselectedCount) + "/" + maxSelectable + ")");
            okButton.setPressed(false);
            okButton.setClickable(false);
            okButton.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    @Override
    public void finish() {
        setResult(resultCode);
        super.finish();
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photo_camera_album);
        // Without the extra, no images count as already chosen.
        preselectedCount = getIntent().getIntExtra("selectNum", 0);
        context = this;
        headPhotoBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.head_photo_img);
    }

    /**
     * 按下按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The intent field is set in initViews, which onResume runs before the activity receives
        // key input.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent.setClass(AlbumActivity.this, ImageFile.class);
            AlbumActivity.this.startActivity(intent);
            AlbumActivity.this.finish();
        }
        return false;
    }

    @Override
    protected void onRestart() {
        refreshOkButton();
        super.onRestart();
    }

    /**
     * 启动
     */
    @Override
    protected void onResume() {
        // Each resume creates a new adapter and listeners over freshly loaded folders.
        super.onResume();
        initViews();
        refreshOkButton();
    }
}
