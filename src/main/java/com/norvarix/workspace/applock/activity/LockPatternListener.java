/*
 * Handles LockPatternView callbacks for PswActivity, reading and writing its requestMode, stage,
 * savedPattern and patternStore. Starting a new drawing removes a pending clear, so the fresh
 * pattern is not wiped in the middle of a stroke.
 */
package com.norvarix.workspace.applock.activity;

import com.norvarix.workspace.applock.ui.PatternDisplayMode;
import com.norvarix.workspace.applock.ui.PatternListener;
import com.norvarix.workspace.applock.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlock mode checks the drawn pattern; setup moves through the stages of choosing one.
 */
final class LockPatternListener implements PatternListener {
	private PswActivity activity;

	LockPatternListener(PswActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPatternStart() {
		activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable);
	}

	@Override
	public final void onPatternDetected(List pattern) {
		// Mode 0 is the mode AppLockService sends. A match opens the main screen and finishes this
		// one; a miss shows the pattern as Wrong and schedules the clear.
		if (activity.requestMode == 0) {
			if (activity.patternStore.checkPattern(pattern)) {
				AppSettings.launch(activity, MainActivity.class, true);
			} else {
				activity.lockPatternView.setDisplayMode(PatternDisplayMode.Wrong);
				activity.resetPatternAfterDelay();
			}
		} else if (activity.stage == PatternStage.NeedToConfirm || activity.stage == PatternStage.ConfirmWrong) {
			// The second drawing must equal the first.
			activity.showStage(pattern.equals(activity.savedPattern) ? PatternStage.ChoiceConfirmed
				: PatternStage.ConfirmWrong);
		} else if (pattern.size() < 4) {
			// A drawing of fewer than four cells is not saved, for example three cells leave only
			// the ChoiceTooShort stage.
			activity.showStage(PatternStage.ChoiceTooShort);
		} else {
			// Copied so that a later change to the passed list can't alter the saved first choice.
			activity.savedPattern = new ArrayList(pattern);
			activity.showStage(PatternStage.FirstChoiceValid);
		}
	}
}
