/*
 * A bottom-anchored dialog that pages through caller-supplied views and has one action link.
 * show() rebuilds the dialog each time: it inflates the pager layout, attaches an
 * ImagePagerAdapter and a click listener, and stretches the window to the display's width.
 * dismiss() closes whichever dialog is current.
 */
package com.prinorex.myclock.view.and.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinorex.myclock.R;

import java.util.List;

public class ImageDialog {

    private AlertDialog dialog;
    private Context context;
    private WindowManager windowManager;

    public ImageDialog(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;
        // A dialog is built here so that dismiss() has a non-null dialog even before the first
        // show().
        dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * 隐藏弹出框
     */
    public void dismiss() {
        // Only a showing dialog is dismissed, so calling this repeatedly or before show() does
        // nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Each call inflates a fresh layout and a fresh adapter and replaces the dialog.
     */
    public void show(List<View> pages, View.OnClickListener clickListener) {
        dismiss();
        dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // The layout must contain a ViewPager with id viewpager and a TextView with id go_real, or
        // the calls below fail with NullPointerException.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_share_img_view_pager, null);
        ViewPager viewPager;
        TextView goRealImage;
        viewPager = (ViewPager) layout.findViewById(R.id.viewpager);
        goRealImage = (TextView) layout.findViewById(R.id.go_real);

        viewPager.setAdapter(new ImagePagerAdapter(pages, context));
        goRealImage.setOnClickListener(clickListener);
        // 在底部显示
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setView(layout);
        dialog.show();
        // The width is changed after show(), and it is set to the default display's width in
        // pixels.
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);
    }
}
