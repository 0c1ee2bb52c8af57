/*
 * Screen for setting or checking the lock secret, shown either as a four-digit PIN keypad or as a
 * pattern grid. onCreate picks a request mode from the request_extra intent value, or from whether
 * a password exists. It then picks the layout from that mode and the stored lock type. onClick
 * drives PIN entry or the pattern stage buttons. Pattern setup moves through PatternStage values
 * via showStage, and wrong or too-short input is reset after two seconds. A successful unlock or
 * save leaves through returnToMain or AppSettings.launch to MainActivity.
 */
package com.norvarix.workspace.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvarix.workspace.applock.prefs.PrefUtils;
import com.norvarix.workspace.applock.pro.R;
import com.norvarix.workspace.applock.service.AppLockService;
import com.norvarix.workspace.applock.ui.LockPatternView;
import com.norvarix.workspace.applock.ui.PatternCell;
import com.norvarix.workspace.applock.ui.PatternDisplayMode;
import com.norvarix.workspace.applock.ui.PatternListener;
import com.norvarix.workspace.applock.ui.PatternStore;
import com.norvarix.workspace.applock.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class PswActivity extends Activity implements View.OnClickListener, Animation.AnimationListener {
	/**
	 * Entry i is the button in keypad slot i; with the random keypad its label is
	 * shuffledPinDigits[i] rather than i.
	 */
	private final int[] pinButtonIds;
	// Pin background images from numbers 0 to 9.
	public static final int[] pinBackgrounds = new int[] { R.drawable.pin0_bg, R.drawable.pin1_bg,
		R.drawable.pin2_bg, R.drawable.pin3_bg, R.drawable.pin4_bg, R.drawable.pin5_bg,
		R.drawable.pin6_bg, R.drawable.pin7_bg, R.drawable.pin8_bg, R.drawable.pin9_bg };
	/**
	 * Four dots, so the array's length is the PIN length that ends entry.
	 */
	private final int[] pinDotIds = new int[] { R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4 };
	private int layoutResId;
	/**
	 * 1 sets a new PIN, 4 shows the pattern layout with stage buttons, and 0 follows the stored
	 * lock type. Any other value gets the PIN layout and checks against the stored password.
	 */
	int requestMode = -1;
	private TextView pinTips;
	/**
	 * Digits entered so far, from 0 to 4; it is also the index of the next dot to fill.
	 */
	int pinEntryCount;
	/**
	 * Stays empty until the first of the two entries in mode 1 is complete.
	 */
	private String firstPin = "";
	StringBuffer enteredPin = new StringBuffer();
	ArrayList pinDots = new ArrayList();
	private Handler handler = new Handler();
	private Runnable clearPinRunnable;
	/**
	 * Set only when randomKeypad is true. Entries index pinBackgrounds, so they must be 0 to 9.
	 */
	private Integer[] shuffledPinDigits;
	private boolean randomKeypad;
	/**
	 * Set by returnToMain; onAnimationEnd launches MainActivity only when this is true.
	 */
	private boolean launchMainOnAnimationEnd;

	public PswActivity() {
		pinButtonIds = new int[] { R.id.pin0, R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4,
			R.id.pin5, R.id.pin6, R.id.pin7, R.id.pin8, R.id.pin9 };
		clearPinRunnable = new PinClearRunnable(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// With no extra, an existing password gives mode 0 (check) and none gives mode 1 (set). An
		// extra without a usable int falls back to 1.
		if (intent == null || !intent.hasExtra("request_extra")) {
			requestMode = AppSettings.hasPassword(this) ? 0 : 1;
		} else {
			requestMode = intent.getIntExtra("request_extra", 1);
		}
		// The PIN layout is the default for every mode except 4, and for mode 0 with any lock type
		// other than 2.
		layoutResId = R.layout.pwd;
		if (requestMode == 1) {
			layoutResId = R.layout.pwd;
		} else if (requestMode == 4) {
			layoutResId = R.layout.pattern_layout;
		} else if (requestMode == 0) {
			int lockType = AppSettings.getLockType(this);
			if (lockType == 1) {
				layoutResId = R.layout.pwd;
			} else if (lockType == 2) {
				layoutResId = R.layout.pattern_layout;
			}
		}

		setContentView(layoutResId);

		if (layoutResId == R.layout.pwd) {
			// When on, each button's label and background come from the same shuffled digit.
			randomKeypad = PrefUtils.getBoolean(this, "key_random_keyborad", false);
			if (randomKeypad) {
				shuffledPinDigits = AppSettings.randomPermutation(10);
			}

			View root = findViewById(R.id.keypad);
			// Alpha 50 of 255 gives roughly a 20 percent black tint.
			root.setBackgroundColor(Color.argb(50, 0, 0, 0));

			pinTips = (TextView) findViewById(R.id.pin_tips);

			for (int i = 0; i < pinButtonIds.length; i++) {
				Button b = (Button) findViewById(pinButtonIds[i]);
				// For example, if shuffledPinDigits[0] is 7, button pin0 shows "7" on pin7_bg.
				b.setBackgroundResource(pinBackgrounds[randomKeypad ? shuffledPinDigits[i]
					.intValue() : i]);
				b.setText("" + (randomKeypad ? shuffledPinDigits[i].intValue() : i));
				b.setOnClickListener(this);
			}

			// Dots start empty and are kept in order, so pinDots.get(n) is the dot for the nth
			// digit.
			for (int i = 0; i < pinDotIds.length; i++) {
				ImageView v = (ImageView) findViewById(pinDotIds[i]);
				v.setImageResource(R.drawable.pin_btn_normal);
				pinDots.add(v);
			}
			TextView textView = (TextView) findViewById(R.id.cancel);
			textView.setOnClickListener(this);
			Typeface tf = AppSettings.getTypeface(this);
			textView.setTypeface(tf);
			pinTips.setTypeface(tf);
		} else {
			patternCells.add(PatternCell.of(0, 0));
			patternCells.add(PatternCell.of(0, 1));
			patternCells.add(PatternCell.of(1, 1));
			patternCells.add(PatternCell.of(2, 1));
			patternCells.add(PatternCell.of(2, 2));

			lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
			patternText = (TextView) findViewById(R.id.pattern_text);
			lockPatternView.setOnPatternListener(patternListener);
			lockPatternView.setFeedbackEnabled(false);
			patternStore = new PatternStore(this);

			confirmButton = (Button) findViewById(R.id.confirm_btn);
			retryButton = (Button) findViewById(R.id.retry_btn);
			confirmButton.setOnClickListener(this);
			retryButton.setOnClickListener(this);
			lockPatternView.clearPattern();
			lockPatternView.setDisplayMode(PatternDisplayMode.Correct);
			// Mode -1 only shows the confirm text with both buttons hidden; other modes start the
			// Introduction stage.
			if (requestMode == -1) {
				patternText.setText(R.string.pattern_save_confirm);
				lockPatternView.setDisplayMode(PatternDisplayMode.Correct);
				confirmButton.setVisibility(View.INVISIBLE);
				retryButton.setVisibility(View.INVISIBLE);
			} else {
				showStage(PatternStage.Introduction);
			}
			// Only mode 4 keeps the stage buttons, so pattern checking in mode 0 has no buttons.
			if (requestMode != 4) {
				retryButton.setVisibility(View.GONE);
				confirmButton.setVisibility(View.GONE);
			}
		}
		// Checking mode shows the icon view of whichever layout is in use. The pattern variant
		// also hides the prompt text and can hide the drawn path.
		if (requestMode == 0) {
			int imgId = layoutResId == R.layout.pwd ? R.id.iv_icon : R.id.iv_icon_2;
			ImageView imageView = (ImageView) findViewById(imgId);
			imageView.setVisibility(View.VISIBLE);
			if (layoutResId == R.layout.pattern_layout) {
				patternText.setVisibility(View.GONE);
				boolean isHidePath = PrefUtils.getBoolean(this, "key_hide_draw_path", false);
				if (isHidePath) {
					lockPatternView.setPathHidden(true);
				}
			}
		}

		// key_background indexes WallpaperActivity.wallpaperIds and is resolved against the
		// current theme's resources. Any exception is printed and the layout's own background
		// stays.
		try { // change the background
			int bgIndex = PrefUtils.getInt(this, "key_background", 0);
			String currentTheme = PrefUtils.getString(this, "key_theme", getPackageName());
			Resources themeResources = PrefUtils.getThemeResources(this, currentTheme);

			Drawable d = PrefUtils.getThemedDrawable(WallpaperActivity.wallpaperIds[bgIndex].intValue(),
				getResources(), themeResources, currentTheme);
			View root = findViewById(R.id.bg);
			root.setBackgroundDrawable(d);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// key_enable defaults to true, so the lock service is started unless it has been turned
		// off.
		if (PrefUtils.getBoolean(this, "key_enable", true)) {
			startService(new Intent(this, AppLockService.class));
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The home item returns to main, and the event is still passed to super afterwards.
		switch (item.getItemId()) {
		case android.R.id.home:
			returnToMain();
			break;

		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onClick(View view) {
		if (layoutResId == R.layout.pwd) {
			// The digit is the label shown on the pressed button, not its slot.
			String digit = "0";
			switch (view.getId()) {
			case R.id.cancel:
				// Cancel acts as backspace: it does nothing when empty, otherwise it drops the
				// last digit and empties its dot.
				if (this.pinEntryCount == 0) {
					return;
				}
				enteredPin.deleteCharAt(enteredPin.length() - 1);
				((ImageView) pinDots.get(pinEntryCount - 1))
					.setImageResource(R.drawable.pin_btn_normal);
				pinEntryCount--;
				return;
			case R.id.pin1:
				// Slot 1 yields whatever digit is shown there, e.g. "4" if shuffledPinDigits[1] is
				// 4.
				digit = randomKeypad ? "" + shuffledPinDigits[1] : "1";
				break;
			case R.id.pin2:
				digit = randomKeypad ? "" + shuffledPinDigits[2] : "2";
				break;
			case R.id.pin3:
				digit = randomKeypad ? "" + shuffledPinDigits[3] : "3";
				break;
			case R.id.pin4:
				digit = randomKeypad ? "" + shuffledPinDigits[4] : "4";
				break;
			case R.id.pin5:
				digit = randomKeypad ? ("" + shuffledPinDigits[5]) : "5";
				break;
			case R.id.pin6:
				digit = randomKeypad ? ("" + shuffledPinDigits[6]) : "6";
				break;
			case R.id.pin7:
				digit = randomKeypad ? ("" + shuffledPinDigits[7]) : "7";
				break;
			case R.id.pin8:
				digit = randomKeypad ? ("" + shuffledPinDigits[8]) : "8";
				break;
			case R.id.pin9:
				digit = randomKeypad ? ("" + shuffledPinDigits[9]) : "9";
				break;
			case R.id.pin0:
				digit = randomKeypad ? ("" + shuffledPinDigits[0]) : "0";
				break;
			default:
				break;
			}
			// Presses after the fourth digit are ignored.
			if (pinEntryCount < pinDotIds.length) {
				enteredPin.append(digit);
				((ImageView) pinDots.get(pinEntryCount))
					.setImageResource(R.drawable.pin_btn_press);
				pinEntryCount++;
			}

			// Mode 1 stores the first entry and asks for confirmation. A matching second entry
			// saves key_passwords and leaves. A mismatch keeps firstPin, so the next entry is
			// compared with the first one again.
			if (pinEntryCount >= pinDotIds.length) {
				switch (requestMode) {
				case 1:
					if ("".equals(firstPin)) {
						firstPin = enteredPin.toString();
						pinTips.setText(R.string.confirm_pins);
					} else {
						if (enteredPin.toString().equals(firstPin)) {
							PrefUtils.putString(this, "key_passwords", firstPin);
							Toast.makeText(this, "New password " + enteredPin,
								Toast.LENGTH_LONG).show();
							returnToMain();
							// This break skips scheduleClearPin because the activity is finishing.
							break;
						} else {
							pinTips.setText(R.string.retry_pin);
						}
					}
					scheduleClearPin();
					break;
				default:
					// Every mode other than 1 compares the entry with the stored key_passwords; a
					// mismatch shows the error and clears the entry.
					if (PrefUtils.getString(this, "key_passwords", "").equals(enteredPin.toString())) {
						returnToMain();
					} else {
						pinTips.setText(R.string.pin_not_right);
						scheduleClearPin();
					}
					break;
				}
			}
		} else {
			switch (view.getId()) {
			case R.id.retry_btn:
				// The retry button's role follows the stage. Retry discards savedPattern and
				// restarts, and Cancel opens MainActivity. Any other footer action raises
				// IllegalStateException.
				if (stage.footerAction == FooterButtonAction.Retry) {
					savedPattern = null;
					lockPatternView.clearPattern();
					showStage(PatternStage.Introduction);
				} else if (stage.footerAction == FooterButtonAction.Cancel) {
					AppSettings.launch(this, MainActivity.class, true);
				} else {
					throw new IllegalStateException("left footer button pressed, but stage of "
						+ stage + " doesn't make sense");
				}
				break;
			case R.id.confirm_btn:
				// Continue is valid only in FirstChoiceValid and Confirm only in ChoiceConfirmed;
				// each throws if the stage disagrees.
				if (stage.confirmAction == ConfirmButtonAction.Continue) {
					if (stage != PatternStage.FirstChoiceValid) {
						throw new IllegalStateException("expected ui stage "
							+ PatternStage.FirstChoiceValid + " when button is "
							+ ConfirmButtonAction.Continue);
					}
					showStage(PatternStage.NeedToConfirm);
				} else if (stage.confirmAction == ConfirmButtonAction.Confirm) {
					if (stage != PatternStage.ChoiceConfirmed) {
						throw new IllegalStateException("expected ui stage "
							+ PatternStage.ChoiceConfirmed + " when button is "
							+ ConfirmButtonAction.Confirm);
					}
					patternStore.savePattern(savedPattern);
					// Saving a pattern empties the stored PIN and marks the lock as pattern in
					// key_lock_pattern.
					PrefUtils.putString(this, "key_passwords", "");
					PrefUtils.putString(this, "key_lock_pattern", "pattern");
					AppSettings.launch(this, MainActivity.class, true);
				} else if (stage.confirmAction == ConfirmButtonAction.Ok) {
					lockPatternView.clearPattern();
					lockPatternView.setDisplayMode(PatternDisplayMode.Correct);
					showStage(PatternStage.Introduction);
				}
				break;
			}
		}

	}

	private void scheduleClearPin() {
		// Each call posts the runnable again on the main handler, 100 ms later; a pending post is
		// not replaced.
		handler.postDelayed(clearPinRunnable, 100L);
	}

	private void returnToMain() {
		launchMainOnAnimationEnd = true;
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		// The transition is applied right after startActivity, as Android requires, so the switch
		// fades.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back returns to main only when changing an existing password; otherwise it just
		// finishes, with no MainActivity started.
		if (AppSettings.hasPassword(this) && requestMode == 1) {
			returnToMain();
		} else {
			finish();
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (launchMainOnAnimationEnd) {
			AppSettings.launch(this, MainActivity.class, true);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * The pattern view layout.
	 */
	LockPatternView lockPatternView;
	/**
	 * Prompt text, filled from the current stage's message.
	 */
	protected TextView patternText;
	/**
	 * Buttons whose text and action depend on the current stage.
	 */
	Button confirmButton;
	/**
	 * Footer button; stage.footerAction decides its text, enabled state and visibility.
	 */
	Button retryButton;

	/** Stores the confirmed pattern. */
	PatternStore patternStore;

	/** Current step of choosing a pattern. */
	PatternStage stage = PatternStage.Introduction;

	/**
	 * The pattern chosen by the user; cleared on retry.
	 */
	protected List savedPattern = null;

	private final List patternCells = new ArrayList();

	/**
	 * Clears the pattern; posted with a 2 s delay after a wrong pattern.
	 */
	Runnable clearPatternRunnable = new PatternResetRunnable(this);

	/**
	 * Listener for patterns drawn on the lock pattern view.
	 */
	private PatternListener patternListener = new LockPatternListener(this);

	/**
	 * Moves to a stage by setting its text and buttons and allowing input only when
	 * showPatternPath is true. For ChoiceTooShort the message is formatted with 4.
	 */
	final void showStage(PatternStage stage) {
		this.stage = stage;

		if (stage == PatternStage.ChoiceTooShort) {
			patternText.setText(getResources().getString(stage.messageResId, 4));
		} else {
			patternText.setText(stage.messageResId);
		}

		if (stage.footerAction == FooterButtonAction.Gone) {
			retryButton.setVisibility(View.GONE);
		} else {
			retryButton.setVisibility(View.VISIBLE);
			retryButton.setText(stage.footerAction.text);
			retryButton.setEnabled(stage.footerAction.enabled);
		}

		confirmButton.setText(stage.confirmAction.text);
		confirmButton.setEnabled(stage.confirmAction.enabled);

		// enable or disable drawing on the pattern view
		if (stage.showPatternPath) {
			lockPatternView.enableInput();
		} else {
			lockPatternView.disableInput();
		}
		// Display is reset to Correct first, so only ChoiceTooShort and ConfirmWrong switch it to
		// Wrong below.
		lockPatternView.setDisplayMode(PatternDisplayMode.Correct);

		switch (stage) {

		case Introduction:
			lockPatternView.clearPattern();
			break;
		case ChoiceTooShort:
			lockPatternView.setDisplayMode(PatternDisplayMode.Wrong);
			resetPatternAfterDelay();
			break;
		case FirstChoiceValid:
			break;
		case NeedToConfirm:
			lockPatternView.clearPattern();
			break;
		case ConfirmWrong:
			lockPatternView.setDisplayMode(PatternDisplayMode.Wrong);
			resetPatternAfterDelay();
			break;
		case ChoiceConfirmed:
			break;
		}
	}

	/**
	 * A pending reset is removed first, so a new wrong pattern restarts the 2 second timer instead
	 * of queuing a second reset.
	 */
	final void resetPatternAfterDelay() {
		lockPatternView.removeCallbacks(clearPatternRunnable);
		lockPatternView.postDelayed(clearPatternRunnable, 2000L);
	}
}
