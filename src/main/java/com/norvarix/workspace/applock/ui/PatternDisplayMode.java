/*
 * LockPatternView picks the colour of the selected cells and of the path from this mode.
 */
package com.norvarix.workspace.applock.ui;

/**
 * How the drawn pattern is shown: as accepted or as wrong.
 */
public enum PatternDisplayMode {
	Correct, Wrong
}
