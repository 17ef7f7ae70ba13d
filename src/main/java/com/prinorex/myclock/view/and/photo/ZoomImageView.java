/*
 * Zooms by scaling the whole view around its pivot, the view's centre unless changed, rather than
 * the image inside it, so zoomed content can reach past the view's bounds.
 */
package com.prinorex.myclock.view.and.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that the user can zoom with two fingers, from 1x to 4x. */
public class ZoomImageView extends ImageView {
	private ScaleGestureDetector scaleDetector;
	private float scale = 1f;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The running scale is multiplied by each gesture step and clamped; at 3.5 a step
				// of 1.5 gives 5.25, held at 4.
				scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		super.onTouchEvent(event);
		// Returning true keeps the view receiving the rest of each gesture, whatever the
		// superclass returns.
		return true;
	}
}
