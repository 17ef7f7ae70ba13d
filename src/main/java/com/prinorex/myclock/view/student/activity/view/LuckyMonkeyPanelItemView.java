/*
 * A single panel cell that inflates its own layout and takes an optional prize image from the
 * prizeImg XML attribute. It shows an overlay view while it holds focus.
 */
package com.prinorex.myclock.view.student.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prinorex.myclock.R;

public class LuckyMonkeyPanelItemView extends RelativeLayout implements Focusable{
    /**
     * There is only one attribute, so its value sits at index 0 of the TypedArray.
     */
    private static final int ATTRS[] = {
            R.attr.prizeImg
    };
    private View itemBg;
    private ImageView itemImage;
    private View overlay;

    public LuckyMonkeyPanelItemView(Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMonkeyPanelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_panel_item, this);
        itemBg = findViewById(R.id.item_bg);
        itemImage = (ImageView) findViewById(R.id.item_image);
        overlay = findViewById(R.id.overlay);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        Drawable d = a.getDrawable(0);
        // The drawable is read before the array is recycled. When the attribute is absent, d is
        // null and the image from the inflated layout stays.
        a.recycle();
        if(d != null){
            itemImage.setImageDrawable(d);
        }
    }

    @Override
    public void setFocus(boolean isFocused) {
        if(itemBg != null){
            overlay.setVisibility(isFocused ? VISIBLE : GONE);
        }
    }
}
