/*
 * Each constant pairs a string resource with an enabled flag. The Disabled variants keep the same
 * label, so the button reads the same but can't be pressed until a drawing moves the stage on.
 */
package com.norvarix.workspace.applock.activity;

import com.norvarix.workspace.applock.pro.R;

/**
 * The right button of pattern setup: its label and enabled state.
 */
enum ConfirmButtonAction {
	Continue(R.string.continue_text, true), ContinueDisabled(R.string.continue_text, false),
	Confirm(R.string.confirm, true), ConfirmDisabled(R.string.confirm, false), Ok(R.string.ok, true);

	final int text;
	final boolean enabled;

	ConfirmButtonAction(int text, boolean enabled) {
		this.text = text;
		this.enabled = enabled;
	}
}
