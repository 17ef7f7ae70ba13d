/*
 * A horizontally swipeable list row and the touch listener that drives it. The row is as wide as
 * its parent and the menus are laid out past its right edge, so opening only changes the scroll
 * offset to bring them into view. The RecyclerView feeds SwipeTouchListener a gesture that starts
 * on ACTION_DOWN, becomes a swipe on ACTION_MOVE, and ends on ACTION_UP or ACTION_CANCEL. The
 * listener keeps the row under the finger and the one left open, so only one row stays open at a
 * time.
 */
package com.prinorex.myclock.view.and.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that slides left to uncover its menu. The first child is the row itself and fills
 * the width; the other children are the menu, laid out in a row to its right. SwipeTouchListener,
 * added to the RecyclerView, moves the row under the finger and leaves it open or closed.
 */
public class SwipeItemLayout extends ViewGroup {

	public SwipeItemLayout(Context context) {
		super(context);
	}

	public SwipeItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This first measures every child against this layout's own specs; only the first child's
		// result is kept, because its measured height sets the row height.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		View main = getChildAt(0);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With no children the row is zero pixels tall.
		int height = main != null ? main.getMeasuredHeight() : 0;
		for (int i = 1; i < getChildCount(); i++) {
			View menu = getChildAt(i);
			// Each menu is measured again: its own layout width on an unspecified base, and
			// exactly the row height, so every menu is as tall as the row.
			menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		// The width is only the parent's size, so the menus fall outside the bounds and are seen
		// only by scrolling.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The first child takes the full layout width whatever it measured. For example, width
			// 1080 with menus of 200 and 150 places the row at 0–1080 and the menus at 1080–1280
			// and 1280–1430.
			int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
			child.layout(left, 0, left + width, getMeasuredHeight());
			left += width;
		}
	}

	/** Width of the menu children together. */
	public int getMenuWidth() {
		int width = 0;
		for (int i = 1; i < getChildCount(); i++) {
			// This adds the laid-out widths, so it is 0 before the first layout pass; for the
			// example above it is 350.
			width += getChildAt(i).getWidth();
		}
		return width;
	}

	public boolean isOpen() {
		// A partly dragged row counts as open too.
		return getScrollX() != 0;
	}

	public void open() {
		// Scrolling by the whole menu width lines up the right edge of the last menu with the
		// right edge of this layout.
		scrollTo(getMenuWidth(), 0);
	}

	public void close() {
		scrollTo(0, 0);
	}

	/** Swipes the SwipeItemLayout rows of a RecyclerView and closes an open row on the next touch. */
	public static class SwipeTouchListener implements RecyclerView.OnItemTouchListener {
		/**
		 * Distance in pixels the finger must travel before a move counts as a swipe.
		 */
		private final int touchSlop;
		/**
		 * Row under the finger at the latest ACTION_DOWN, or null if none.
		 */
		private SwipeItemLayout touched;
		/**
		 * The row left open by the last swipe, which is closed by the next touch on any other
		 * place.
		 */
		private SwipeItemLayout opened;
		private float downX, downY;
		/**
		 * Scroll of the touched row at ACTION_DOWN, so a drag goes on from an open row's offset.
		 */
		private int downScroll;
		private boolean swiping;

		public SwipeTouchListener(Context context) {
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		}

		@Override
		public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
			switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					swiping = false;
					downX = e.getX();
					downY = e.getY();
					View child = rv.findChildViewUnder(e.getX(), e.getY());
					touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
					// Returning true makes the RecyclerView send the rest of this gesture to
					// onTouchEvent, which ignores it because swiping is false; the tap that closes
					// a row reaches nothing else.
					if (opened != null && opened != touched) {
						opened.close();
						opened = null;
						return true;
					}
					downScroll = touched != null ? touched.getScrollX() : 0;
					return false;
				case MotionEvent.ACTION_MOVE:
					float dx = e.getX() - downX;
					// A swipe starts only once the horizontal travel passes the slop and beats the
					// vertical travel. After that it stays on until the finger lifts, and parents
					// are kept from taking the gesture.
					if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
						swiping = true;
						rv.getParent().requestDisallowInterceptTouchEvent(true);
					}
					return swiping;
				default:
					return false;
			}
		}

		@Override
		public void onTouchEvent(RecyclerView rv, MotionEvent e) {
			if (!swiping || touched == null) {
				return;
			}
			int menuWidth = touched.getMenuWidth();
			// The offset is the starting scroll plus the leftward drag, held between 0 and the
			// menu width. For example, menu 300, downScroll 0, downX 500, x 320 gives 180.
			int scroll = (int) Math.max(0, Math.min(menuWidth, downScroll + downX - e.getX()));
			switch (e.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					touched.scrollTo(scroll, 0);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Past half the menu the row snaps open, otherwise shut. With menu 300, a
					// release at 180 opens it and one at 120 closes it.
					if (scroll > menuWidth / 2) {
						touched.open();
						opened = touched;
					} else {
						touched.close();
						opened = null;
					}
					swiping = false;
					break;
			}
		}

		@Override
		public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		}
	}
}
