/*
 * An image view that always lays itself out square, using the width constraint from its parent as
 * the height constraint too. The three constructors only pass through to the AppCompat image view,
 * so it can be built from code or from XML.
 */
package com.prinorex.myclock.util.app;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context) {
        super(context);

    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: the width spec is used for the height as well
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
