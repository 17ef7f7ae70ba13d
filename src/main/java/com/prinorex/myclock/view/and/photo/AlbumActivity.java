/*
 * Shows one photo grid built from every album that AlbumLoader finds, for picking images. The
 * selection lives in the static selectedImages list, which ImageFile and ShowAllPhoto share. The
 * count shown and enforced is selectedImages plus preselectedCount (from the "selectNum" extra),
 * against the static maxSelectCount. Each onResume reloads the albums and rebuilds the grid.
 * Cancel clears the selection, and back or the back key reopens ImageFile with the same intent.
 * Every exit goes through finish(), which sets result code 102.
 */
package com.prinorex.myclock.view.and.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.prinorex.myclock.R;
import com.prinorex.myclock.util.app.ScreenUtil;
import com.prinorex.myclock.util.app.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity {
    private Intent intent;

    private GridView gridView;
    private TextView emptyView;
    private TextView okButton;
    private TextView cancelView;
    private TextView backView;
    private ImageGridAdapter imageAdapter;

    /**
     * Albums returned by the last AlbumLoader.getAlbumList(false) call; being static, it is
     * reachable from other classes.
     */
    public static List<AlbumInfo> albumList;                            //获取到的相册
    private ArrayList<PhotoItem> images;                            //加载到list中的图片
    private AlbumLoader imageLoader;
    private Context context;

    /**
     * Static, so a selection made here or in ShowAllPhoto is still there when the user moves
     * between the picker screens; the cancel actions in all three screens clear it.
     */
    public static ArrayList<PhotoItem> selectedImages = new ArrayList<PhotoItem>();
    public static Bitmap placeholderBitmap;
    public static int maxSelectCount;
    /**
     * Number of images already picked before this screen opened, from the "selectNum" extra; it
     * counts toward the limit but is not in selectedImages.
     */
    int preselectedCount;


    /**
     * 取消选中图片
     */
    private boolean deselectImage(PhotoItem image) {
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
            okButton.setText("完成(" + (selectedImages.size() + preselectedCount) + "/" + maxSelectCount + ")");
            return true;
        }
        return false;
    }

    private void initViews() {
        intent = getIntent();
        //获取相册图片数据
        imageLoader = AlbumLoader.getInstance();
        imageLoader.init(getApplicationContext());
        albumList = imageLoader.getAlbumList(false);

        images = new ArrayList<PhotoItem>();
        // Flattens all albums into one list, so grid positions index into images.
        for (int i = 0; i < albumList.size(); i++) {
            images.addAll(albumList.get(i).getImageList());
        }

        backView = (TextView) findViewById(R.id.back);
        cancelView = (TextView) findViewById(R.id.cancel);
        okButton = (TextView) findViewById(R.id.ok_button);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedImages.clear();
                finish();
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.setClass(AlbumActivity.this, ImageFile.class);
                startActivity(intent);
                finish();
            }
        });


        gridView = (GridView) findViewById(R.id.myGrid);
        imageAdapter = new ImageGridAdapter(this, images, selectedImages);
        imageAdapter.setOnItemCheckListener(new ImageGridAdapter.OnItemCheckListener() {//调用图片被选中接口
            @Override
            public void onItemCheck(ToggleButton tb, int position, boolean isCheck, ImageView gou) {//点击后的相关操作
                // Once the limit is reached, any tap first tries to remove that image. With
                // maxSelectCount 9, preselectedCount 3 and 6 selected, 9 >= 9: tapping a selected
                // image deselects it, and tapping any other image shows the toast.
                if (selectedImages.size() + preselectedCount >= maxSelectCount) {
                    gou.setVisibility(View.GONE);
                    if (!deselectImage(images.get(position))) {
                        ToastUtil.showLongToast(AlbumActivity.this, "超出可选图片张数");
                    }
                    return;
                } else if (isCheck) {
                    gou.setVisibility(View.VISIBLE);
                    gou.setTag(true);
                    selectedImages.add(images.get(position));//增加选中标记
                    // This label leaves out preselectedCount, but updateOkButton just below
                    // rewrites it with the full count.
                    okButton.setText("完成(" + selectedImages.size() + "/" + maxSelectCount + ")");
                } else {
                    selectedImages.remove(images.get(position));//删除选中标记
                    gou.setVisibility(View.GONE);
                    gou.setTag(false);
                    okButton.setText("完成(" + selectedImages.size() + "/" + maxSelectCount + ")");
                }
                updateOkButton();
            }
        });

        gridView.setAdapter(imageAdapter);
        emptyView = (TextView) findViewById(R.id.myText);
        gridView.setEmptyView(emptyView);
        // The first label includes preselected images, so 2 preselected out of 9 reads "完成(2/9)"
        // before any tap.
        okButton.setText("完成(" + (selectedImages.size() + preselectedCount) + "/" + maxSelectCount + ")");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void updateOkButton() {
        // The button is clickable and white while at least one image counts toward the total,
        // preselected ones included; otherwise it is unclickable and greyed.
        if (selectedImages.size() + preselectedCount > 0) {
            okButton.setText("完成(" + (selectedImages.size() + preselectedCount) + "/" + maxSelectCount + ")");
            okButton.setPressed(true);
            okButton.setClickable(true);
            okButton.setTextColor(Color.WHITE);
        } else {
            okButton.setText("完成(" + (selectedImages.size() + preselectedCount) + "/" + maxSelectCount + ")");
            okButton.setPressed(false);
            okButton.setClickable(false);
            okButton.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    @Override
    public void finish() {
        // Every way out of this screen reports result code 102 to the caller.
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
        setContentView(R.layout.photo_camera_album);

        View titleHolderView = findViewById(R.id.textdemo_titleholderview);
        ViewGroup.LayoutParams plp4 = titleHolderView.getLayoutParams();
        plp4.height = ScreenUtil.getStatusBarHeight(this);
        titleHolderView.setLayoutParams(plp4);

        View bottomView = findViewById(R.id.bottom_view);
        ViewGroup.LayoutParams plp6 = bottomView.getLayoutParams();
        plp6.height = ScreenUtil.getNavigationBarHeight(this);
        bottomView.setLayoutParams(plp6);

        // Read in onCreate, before onResume calls initViews, so the first label and limit check
        // already include it.
        preselectedCount = getIntent().getIntExtra("selectNum", 0);
        context = AlbumActivity.this;
        // Static fallback image decoded from R.mipmap.error_img.
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.error_img);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key returns to the album list, carrying this screen's original intent and
            // its extras. It returns false after handling back.
            intent.setClass(AlbumActivity.this, ImageFile.class);
            startActivity(intent);
            finish();
        }
        return false;
    }

    @Override
    protected void onRestart() {
        // The label is refreshed on return because another picker screen may have changed the
        // shared selection.
        updateOkButton();
        super.onRestart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // initViews runs on each resume, so the album list, the image list and the adapter are
        // rebuilt every time the screen comes back.
        initViews();
        updateOkButton();
    }
}
