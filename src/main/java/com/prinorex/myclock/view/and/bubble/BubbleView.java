/*
 * A red numbered badge that flies along a curve and then removes itself. animateCurve sets up a
 * ValueAnimator over Point values, and PointEvaluator bends the path through a control point. On
 * each frame, onAnimationUpdate moves the view to the new point. onMeasure fixes the view's size
 * to the circle's diameter, and onDraw paints the circle behind the text.
 */
package com.prinorex.myclock.view.and.bubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

public class BubbleView extends AppCompatTextView implements ValueAnimator.AnimatorUpdateListener {
    Context context;
    Paint paint;
    /**
     * Circle radius in pixels; the view is measured as a square of twice this, 60 by 60.
     */
    int radius = 30;

    public BubbleView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setAntiAlias(true);
        setGravity(Gravity.CENTER);
        setText("1");
        setTextColor(Color.WHITE);
        setTextSize(12);
    }

    /**
     * Converts dp to pixels using the baseline of 160 dpi. For example, at densityDpi 320 the
     * factor is 2, so 100 dp becomes 200 px.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * The control point sits halfway between the two x values and 100 dp above the start y, so the
     * badge arcs upward before it lands.
     */
    public void animateCurve(Point pointStart, Point pointEnd) {
        int midX = (pointStart.x + pointEnd.x) / 2;
        int midY = (int) (pointStart.y - dpToPx(100, context));
        Point pointControl = new Point(midX, midY);
        ValueAnimator finallyAnimator = ValueAnimator.ofObject(new PointEvaluator(pointControl), pointStart, pointEnd);
        finallyAnimator.addUpdateListener(this);
        finallyAnimator.setDuration(700);
        // When the animation ends, the badge removes itself from its parent, which must then still
        // be a ViewGroup.
        finallyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ViewGroup) getParent()).removeView(BubbleView.this);
            }

        });
        finallyAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        finallyAnimator.start();
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator produces Point values, so the cast matches what PointEvaluator returns.
        Point point = (Point) animation.getAnimatedValue();
        setX(point.x);
        setY(point.y);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is in pixels, not dp. The circle is centred in the fixed size set by
        // onMeasure, and the text is drawn over it.
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, paint);
        super.onDraw(canvas);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is replaced with the circle's diameter, so the text is centred inside
        // the circle.
        setMeasuredDimension(radius * 2, radius * 2);
    }
}
