/*
 * Each constant pairs a string resource for the button with whether the button can be pressed.
 */
package com.norvarix.workspace.applock.activity;

import com.norvarix.workspace.applock.pro.R;

/**
 * The left button of pattern setup: its label and enabled state.
 */
enum FooterButtonAction {
	/**
	 * Gone uses 0 for its text, which names no resource, and is the only disabled value.
	 */
	Cancel(R.string.cancel, true), Retry(R.string.retry, true), Gone(0, false);

	final int text;
	final boolean enabled;

	FooterButtonAction(int text, boolean enabled) {
		this.text = text;
		this.enabled = enabled;
	}
}
