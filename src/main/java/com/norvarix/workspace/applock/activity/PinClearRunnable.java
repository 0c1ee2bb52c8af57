/*
 * Resets PswActivity's PIN state in one step: the entered digits are emptied, every dot goes back
 * to the normal drawable, and the entry count goes back to zero.
 */
package com.norvarix.workspace.applock.activity;

import android.widget.ImageView;

import com.norvarix.workspace.applock.pro.R;

/**
 * Empties the entered PIN and its dots.
 */
final class PinClearRunnable implements Runnable {
	private PswActivity activity;

	PinClearRunnable(PswActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.enteredPin.setLength(0);
		for (int i = 0; i < activity.pinDots.size(); i++) {
			((ImageView) activity.pinDots.get(i)).setImageResource(R.drawable.pin_btn_normal);
		}
		activity.pinEntryCount = 0;
	}
}
