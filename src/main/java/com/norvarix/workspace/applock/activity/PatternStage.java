/*
 * Each stage bundles a prompt string, the left and right button states and a final flag.
 * LockPatternListener picks the next stage from the drawn pattern and passes it to
 * PswActivity.showStage.
 */
package com.norvarix.workspace.applock.activity;

import com.norvarix.workspace.applock.pro.R;

/**
 * The steps of choosing a pattern: the message, the two buttons and whether drawing is allowed.
 */
enum PatternStage {
	Introduction(R.string.pattern_intro, FooterButtonAction.Cancel, ConfirmButtonAction.ContinueDisabled, true),
	ChoiceTooShort(R.string.pattern_too_short, FooterButtonAction.Retry, ConfirmButtonAction.ContinueDisabled, true),
	/**
	 * The last argument is false only here and in ChoiceConfirmed, the two stages where the
	 * drawing has been accepted and the next step is a button press.
	 */
	FirstChoiceValid(R.string.pattern_recorded, FooterButtonAction.Retry, ConfirmButtonAction.Continue, false),
	/**
	 * In this stage and ConfirmWrong, LockPatternListener compares the drawing with savedPattern
	 * instead of judging it as a new first choice.
	 */
	NeedToConfirm(R.string.pattern_confirm, FooterButtonAction.Cancel, ConfirmButtonAction.ConfirmDisabled, true),
	ConfirmWrong(R.string.pattern_wrong, FooterButtonAction.Cancel, ConfirmButtonAction.ConfirmDisabled, true),
	ChoiceConfirmed(R.string.pattern_confirmed, FooterButtonAction.Cancel, ConfirmButtonAction.Confirm, false);

	final int messageResId;
	final FooterButtonAction footerAction;
	final ConfirmButtonAction confirmAction;
	final boolean showPatternPath;

	PatternStage(int messageResId, FooterButtonAction footerAction, ConfirmButtonAction confirmAction,
		boolean showPatternPath) {
		this.messageResId = messageResId;
		this.footerAction = footerAction;
		this.confirmAction = confirmAction;
		this.showPatternPath = showPatternPath;
	}
}
