/*
 * Clears the pattern on the view, and clearPattern also resets the display mode to Correct.
 */
package com.norvarix.workspace.applock.activity;

/**
 * Clears the drawn pattern.
 */
final class PatternResetRunnable implements Runnable {
	private PswActivity activity;

	PatternResetRunnable(PswActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.lockPatternView.clearPattern();
	}
}
