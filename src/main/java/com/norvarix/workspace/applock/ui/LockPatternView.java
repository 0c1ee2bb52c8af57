/*
 * Owns the drawn pattern as a list of shared PatternCell instances: onTouchEvent builds it through
 * addCellAt, onDraw paints it, and the listener gets a copy on release. The caller controls input,
 * path visibility, haptics and the display mode. clearPattern and a new touch both reset the mode
 * to Correct.
 */
package com.norvarix.workspace.applock.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A 3 x 3 grid of cells. A touch selects the cells it passes over, in order; on release the list
 * goes to the listener.
 */
public class LockPatternView extends View {
	private PatternListener listener;
	private ArrayList pattern = new ArrayList();
	private PatternDisplayMode displayMode = PatternDisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean pathHidden;
	private boolean feedbackEnabled = true;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setFeedbackEnabled(boolean enabled) {
		feedbackEnabled = enabled;
	}

	public void setPathHidden(boolean hidden) {
		pathHidden = hidden;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	public void setDisplayMode(PatternDisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	/**
	 * Empties the pattern and shows the next one as correct.
	 */
	public void clearPattern() {
		pattern.clear();
		displayMode = PatternDisplayMode.Correct;
		invalidate();
	}

	private float centerX(int column) {
		// The cells divide each side into thirds, so a column's centre sits at 1/6, 3/6 or 5/6 of
		// the width; column 2 on a 300-pixel width is at 250.
		return getWidth() * (column * 2 + 1) / 6f;
	}

	private float centerY(int row) {
		return getHeight() * (row * 2 + 1) / 6f;
	}

	private float radius() {
		// The radius is a ninth of the shorter side, for example about 33.3 for a view of 300 by
		// 400.
		return Math.min(getWidth(), getHeight()) / 9f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch always starts a fresh pattern, dropping any earlier drawing along with
			// its Wrong mode.
			pattern.clear();
			displayMode = PatternDisplayMode.Correct;
			if (listener != null) {
				listener.onPatternStart();
			}
			addCellAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			// Historical points are replayed so a fast swipe still picks up the cells it crossed
			// between events.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addCellAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_UP:
			// A touch that hit no circle is not reported. The listener gets a copy, so later
			// touches don't change the list it holds.
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternDetected(new ArrayList(pattern));
			}
			return true;
		}
		return false;
	}

	/**
	 * Adds the cell whose circle holds the point, unless it is already in the pattern.
	 */
	private void addCellAt(float x, float y) {
		// Multiplying by 3 and truncating picks the grid square: x of 250 on a 300-pixel width
		// gives (int) 2.5, which is 2. A point past the right or bottom edge gives 3 and is
		// dropped.
		int column = (int) (x * 3 / getWidth());
		int row = (int) (y * 3 / getHeight());
		if (row < 0 || row > 2 || column < 0 || column > 2
			|| Math.hypot(x - centerX(column), y - centerY(row)) > radius() * 1.5) {
			return;
		}
		PatternCell cell = PatternCell.of(row, column);
		// Each cell enters only once, so a path that crosses a cell again keeps the first order.
		if (!pattern.contains(cell)) {
			pattern.add(cell);
			if (feedbackEnabled) {
				performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			}
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Selected cells and the path take the colour of the display mode.
		int selectedColor = displayMode == PatternDisplayMode.Wrong ? 0xFFE53935 : 0xFF43A047;
		// The stroke is a third of the radius, about 11 pixels for a view of 300 by 400.
		paint.setStrokeWidth(radius() / 3);
		if (!pathHidden) {
			paint.setColor(selectedColor);
			// Lines join consecutive cells in drawing order and are drawn before the circles, so
			// the circles cover the line ends.
			for (int i = 1; i < pattern.size(); i++) {
				PatternCell a = (PatternCell) pattern.get(i - 1);
				PatternCell b = (PatternCell) pattern.get(i);
				canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
			}
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				boolean selected = pattern.contains(PatternCell.of(row, column));
				// Cells not in the pattern always get the fixed idle colour, whatever the mode.
				paint.setColor(selected ? selectedColor : 0xFFB0BEC5);
				canvas.drawCircle(centerX(column), centerY(row), radius(), paint);
			}
		}
	}
}
