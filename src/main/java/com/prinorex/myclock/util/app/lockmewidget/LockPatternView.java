/*
 * Draws and tracks a 3 x 3 dot pattern. Touch events append cells to one ordered list, with each
 * cell at most once and in the order the finger reached it. onDraw paints that list as lit dots
 * joined by lines, plus a trailing line to the finger while a stroke is in progress. Listeners
 * only ever get copies of the list. It is reset by clearPattern or a new touch, while
 * setDisplayMode only recolours it.
 */
package com.prinorex.myclock.util.app.lockmewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots that the user joins with one stroke. The listener hears the start, each
 * cell added (onPatternDetected), the finished pattern when the finger lifts, and a clear.
 */
public class LockPatternView extends View {

	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternDetected(List<Cell> pattern);

		void onPatternComplete(List<Cell> pattern);
	}

	/** A dot of the grid, by row and column from 0 to 2. */
	public static class Cell {
		private final int row;
		private final int column;

		Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}

	/**
	 * Built once in the constructor; Cell does not override equals, so pattern.contains works
	 * because these same instances are what goes into pattern.
	 */
	private final Cell[][] cells = new Cell[3][3];
	private final List<Cell> pattern = new ArrayList<Cell>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean tactileFeedback;
	/**
	 * Last touch point, used for the line onDraw draws from the last cell to the finger while
	 * drawing is true.
	 */
	private float touchX, touchY;
	private boolean drawing;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				cells[row][column] = new Cell(row, column);
			}
		}
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedback = enabled;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		drawing = false;
		displayMode = DisplayMode.Correct;
		invalidate();
		if (listener != null) {
			listener.onPatternCleared();
		}
	}

	/**
	 * The grid is a centred square on the view's shorter side; e.g. a 600 x 900 view gives
	 * 200-pixel cells, and row 0's centerY is (900 - 600) / 2 + 100 = 250.
	 */
	private float cellSize() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(Cell cell) {
		return (getWidth() - 3 * cellSize()) / 2 + (cell.column + 0.5f) * cellSize();
	}

	private float centerY(Cell cell) {
		return (getHeight() - 3 * cellSize()) / 2 + (cell.row + 0.5f) * cellSize();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch unconsumed and the pattern untouched.
		if (!isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Every new stroke starts from an empty pattern in the normal colour, even right
				// after a Wrong display.
				pattern.clear();
				displayMode = DisplayMode.Correct;
				drawing = true;
				if (listener != null) {
					listener.onPatternStart();
				}
				addCellAt(touchX, touchY);
				break;
			case MotionEvent.ACTION_MOVE:
				addCellAt(touchX, touchY);
				break;
			case MotionEvent.ACTION_UP:
				drawing = false;
				// A lift that hit no cell reports nothing; the listener gets a copy, so later
				// touches do not alter the list it holds.
				if (listener != null && !pattern.isEmpty()) {
					listener.onPatternComplete(new ArrayList<Cell>(pattern));
				}
				break;
		}
		invalidate();
		return true;
	}

	private void addCellAt(float x, float y) {
		for (Cell[] row : cells) {
			for (Cell cell : row) {
				// Only points within a third of a cell size of a centre count, e.g. about 66.7
				// pixels for 200-pixel cells.
				if (!pattern.contains(cell) && Math.hypot(x - centerX(cell), y - centerY(cell)) < cellSize() / 3) {
					pattern.add(cell);
					if (tactileFeedback) {
						performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
					}
					if (listener != null) {
						listener.onPatternDetected(new ArrayList<Cell>(pattern));
					}
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Dots in the pattern and all lines are red in Wrong mode and blue otherwise, so Animate
		// draws like Correct.
		int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x33, 0x77, 0xff);
		float radius = cellSize() / 8;
		for (Cell[] row : cells) {
			for (Cell cell : row) {
				paint.setColor(pattern.contains(cell) ? color : Color.LTGRAY);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX(cell), centerY(cell), radius, paint);
			}
		}
		paint.setColor(color);
		paint.setStrokeWidth(radius / 2);
		for (int i = 1; i < pattern.size(); i++) {
			canvas.drawLine(centerX(pattern.get(i - 1)), centerY(pattern.get(i - 1)), centerX(pattern.get(i)), centerY(pattern.get(i)), paint);
		}
		if (drawing && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
	}
}
