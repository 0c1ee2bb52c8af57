/*
 * LockPatternView always sends a copy of the cells and never an empty list.
 */
package com.norvarix.workspace.applock.ui;

import java.util.List;

/**
 * Told by LockPatternView when drawing starts and, on release, of the drawn cells in order.
 */
public interface PatternListener {
	void onPatternStart();

	void onPatternDetected(List pattern);
}
