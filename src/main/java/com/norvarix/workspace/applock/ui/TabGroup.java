/*
 * Once inflation is done, every child is wired as a tab and tab 0 is marked as the starting
 * selection. The listener is not told about that first mark.
 */
package com.norvarix.workspace.applock.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs, one child view each. Tapping a tab marks it and tells the listener its index.
 */
public class TabGroup extends LinearLayout implements View.OnClickListener {
	public interface TabListener {
		void onTabSelected(int index);
	}

	private TabListener listener;

	public TabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabListener(TabListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(this);
		}
		mark(0);
	}

	private void mark(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			// Exactly one child gets the selected colour, and all the others get the plain one.
			getChildAt(i).setBackgroundColor(i == index ? 0xFF00796B : 0xFF607D8B);
		}
	}

	@Override
	public void onClick(View v) {
		// A tab's index is its position among the children, so the tab order follows the layout.
		int index = indexOfChild(v);
		mark(index);
		if (listener != null) {
			listener.onTabSelected(index);
		}
	}
}
