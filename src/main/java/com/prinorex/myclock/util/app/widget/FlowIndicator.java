/*
 * Draws a centered horizontal row of count dot bitmaps: the dot at index selection uses the
 * selected bitmap and the rest use the normal one. Both bitmaps are decoded lazily, in onMeasure
 * or onDraw. They come from normalResId and selectedResId when those differ from -1, and otherwise
 * from the default mipmaps. onMeasure sets the dot size from the selected bitmap, so onDraw has a
 * nonzero itemWidth only after a measure pass. setCount triggers a new measure and a redraw, while
 * setSelection triggers only a redraw.
 */
package com.prinorex.myclock.util.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.prinorex.myclock.R;

public class FlowIndicator extends View {
	private int count;
	private int selection;
	private Bitmap normalBitmap;
	private Bitmap selectedBitmap;
	private int itemWidth;
	private int itemHeight;
	/**
	 * Horizontal gap in pixels between neighbouring dots; it is used both in the measured width
	 * and in the drawn positions.
	 */
	private int spaceWidth = 3;
	private Paint paint;
	/**
	 * -1 means no custom resource, so the default mipmap is decoded instead.
	 */
	private int selectedResId = -1;
	private int normalResId = -1;
	
	
	public FlowIndicator(Context context) {
		super(context);
		initPaint();
	}
	
	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (normalBitmap == null) 
			if (normalResId != -1)
				normalBitmap = BitmapFactory.decodeResource(getResources(), normalResId);
			else
				normalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.point_us);
		
		if (selectedBitmap == null)
			if (selectedResId != -1)
				selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedResId);
			else
				selectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.point_s);
		
		if (count > 0) {
			// Centers the row, whose width is count dots plus count-1 gaps. Example: a view width
			// of 100, count 3, itemWidth 10 and spaceWidth 3 give a row width of 36 and left 32,
			// so the dots start at 32, 45 and 58.
			int left = (getWidth() - (count * itemWidth + (count - 1) * spaceWidth)) / 2;
			for (int i = 0; i < count; i ++) {
				int currentLeft = left + i * itemWidth + i * spaceWidth;
				// A selection outside 0..count-1 leaves every dot drawn with the normal bitmap.
				if (i == selection)
					canvas.drawBitmap(selectedBitmap, currentLeft, getPaddingTop(), paint);
				else
					canvas.drawBitmap(normalBitmap, currentLeft, getPaddingTop(), paint);
			}
		}
		super.onDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (normalBitmap == null) 
            if (normalResId != -1)
            	normalBitmap = BitmapFactory.decodeResource(getResources(), normalResId);
            else
            	normalBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.point_us);
        
        if (selectedBitmap == null)
            if (selectedResId != -1)
            	selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedResId);
            else
            	selectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.point_s);
        
        // Every dot slot is sized from the selected bitmap alone, for both the measured size and
        // the drawn spacing.
        itemHeight = selectedBitmap.getHeight();
        itemWidth = selectedBitmap.getWidth();
        
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}
	
	private int measureHeight(int heightMeasureSpec) {
	    int finalHeight = 0;
	    int measureMode = MeasureSpec.getMode(heightMeasureSpec);
	    int measureSize = MeasureSpec.getSize(heightMeasureSpec);
		switch (measureMode) {
			case MeasureSpec.EXACTLY: 
				finalHeight = measureSize;
				break;
			case MeasureSpec.AT_MOST: 
				// The wrap-content height is one dot plus vertical padding, capped by the parent's
				// limit.
				finalHeight = getPaddingTop() + itemHeight + getPaddingBottom();
				finalHeight = Math.min(finalHeight, measureSize);
				break;
			case MeasureSpec.UNSPECIFIED: 
				finalHeight = getPaddingTop() + itemHeight + getPaddingBottom();
				break;
		}
		return finalHeight;
	}

	private int measureWidth(int widthMeasureSpec) {
	    int finalWidth = 0;
	    int measureMode = MeasureSpec.getMode(widthMeasureSpec);
	    int measureSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (measureMode) {
        case MeasureSpec.EXACTLY: 
        	finalWidth = measureSize;
            break;
        case MeasureSpec.AT_MOST: 
        	// The wrap-content width is the same row width used in onDraw plus horizontal padding,
        	// capped by the parent's limit; EXACTLY ignores count entirely.
        	finalWidth = count * itemWidth + (count - 1) * spaceWidth + getPaddingLeft() + getPaddingRight();
            finalWidth = Math.min(finalWidth, measureSize);
        	break;
        case MeasureSpec.UNSPECIFIED: 
        	finalWidth = count * itemWidth + (count - 1) * spaceWidth + getPaddingLeft() + getPaddingRight();
            break;
        }
        return finalWidth;
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
	
	}

	public void setCount(int count) {
		this.count = count;
		
		// A new count changes the wrap-content width, so the view is measured again and redrawn.
		requestLayout();
		invalidate();
	}
    
	public void setSelection(int selection) {
		this.selection = selection;
		
		// A new selection does not change the measured size, so a redraw is enough.
		invalidate();
	}

	public void setSpaceWidth(int spaceWidth) {
		this.spaceWidth = spaceWidth;
	}
	
}
