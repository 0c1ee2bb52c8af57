/*
 * Robolectric tests of PswActivity's PIN and pattern flows. Helpers start the activity from an
 * intent, type by finding keypad views whose text matches each digit, draw by sending touch events
 * at cell centres, advance the main looper by fixed times, and consume the next started activity
 * to see whether MainActivity opened. Preferences written before launch choose first-run setup,
 * PIN unlock, random keypad or pattern unlock. The tests check the stored password, the current
 * stage and the tip text.
 */
package com.norvarix.workspace.applock.activity;

import static android.view.MotionEvent.*;
import static com.norvarix.workspace.applock.activity.PatternStage.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import com.norvarix.workspace.applock.pro.R;
import com.norvarix.workspace.applock.service.AppLockService;
import com.norvarix.workspace.applock.ui.*;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PswActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private PswActivity a;

	private void start(Intent intent) {
		a = Robolectric.buildActivity(PswActivity.class, intent).setup().get();
	}

	private void launch() {
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	private boolean main() {
		// Consumes the next started activity, so each call sees only activities started since the
		// previous one.
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent != null && intent.getComponent().getClassName().equals(MainActivity.class.getName());
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void tip(int res) {
		assertEquals(app.getString(res), "" + ((TextView) a.findViewById(R.id.pin_tips)).getText());
	}

	private PatternStage click(int id) {
		a.findViewById(id).performClick();
		return a.stage;
	}

	private void type(String pin) {
		for (char c : pin.toCharArray()) {
			ArrayList<View> keys = new ArrayList<>();
			// Finding a key by its text rather than its position keeps typing correct when the
			// keypad is shuffled.
			a.findViewById(R.id.keypad).findViewsWithText(keys, "" + c, View.FIND_VIEWS_WITH_TEXT);
			keys.get(0).performClick();
		}
	}

	/**
	 * Cell index i maps to row i / 3 and column i % 3, so 5 becomes row 1, column 2.
	 */
	private static List cells(int... c) {
		List list = new ArrayList();
		for (int i : c) {
			list.add(PatternCell.of(i / 3, i % 3));
		}
		return list;
	}

	/** Draws through cells row * 3 + column; setup() laid the view out. */
	private PatternStage draw(int... c) {
		View v = a.lockPatternView;
		// The loop runs one step past the last cell: step 0 is DOWN, middle steps MOVE, and the
		// extra step repeats the last cell as UP; for {0, 1, 2} that is DOWN at 0, MOVE at 1 and
		// 2, UP at 2.
		for (int i = 0; i <= c.length; i++) {
			int j = c[Math.min(i, c.length - 1)];
			// A cell's centre sits at (2k + 1) / 6 of the view, so column 2 is at 5/6 of the
			// width.
			v.dispatchTouchEvent(obtain(0, 0, i == 0 ? ACTION_DOWN : i < c.length ? ACTION_MOVE : ACTION_UP,
				v.getWidth() * (2 * (j % 3) + 1) / 6f, v.getHeight() * (2 * (j / 3) + 1) / 6f, 0));
		}
		return a.stage;
	}

	@Test
	public void firstStartKeepsFirstPinUntilConfirmed() {
		launch();
		// The first entry asks for confirmation; a mismatching second entry shows the retry tip
		// without opening the main screen, and only a matching third entry stores the PIN.
		type("1234");
		tip(R.string.confirm_pins);
		idle(100);
		type("1235");
		tip(R.string.retry_pin);
		assertFalse(main());
		idle(100);
		type("1234");
		assertEquals("1234", prefs.getString("key_passwords", null));
		assertTrue(main());
	}

	@Test
	public void pinUnlocks() {
		// With a PIN already stored, launching shows the unlock screen and also starts
		// AppLockService.
		prefs.edit().putString("key_passwords", "1234").commit();
		launch();
		assertEquals(AppLockService.class.getName(),
			shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_icon).getVisibility());
		// Cancel with nothing typed changes nothing; after typing 125, cancel removes only the 5,
		// so typing 34 completes 1234 and unlocks.
		click(R.id.cancel);
		type("9999");
		tip(R.string.pin_not_right);
		idle(100);
		ImageView dot = a.findViewById(R.id.pin_4);
		assertEquals(R.drawable.pin_btn_normal, shadowOf(dot.getDrawable()).getCreatedFromResId());
		type("125");
		click(R.id.cancel);
		assertFalse(main());
		type("34");
		assertTrue(main());
	}

	@Test
	public void randomKeypadKeysTypeTheirDigit() {
		prefs.edit().putString("key_passwords", "1234").putBoolean("key_random_keyborad", true).commit();
		launch();
		type("1234");
		assertTrue(main());
	}

	@Test
	public void choosePattern() {
		// request_extra 4 opens pattern setup; three cells fall short of the minimum of four named
		// in the tip.
		start(new Intent(app, PswActivity.class).putExtra("request_extra", 4));
		assertEquals(ChoiceTooShort, draw(0, 1, 2));
		assertEquals(app.getString(R.string.pattern_too_short, 4), "" + a.patternText.getText());
		assertEquals(Introduction, click(R.id.retry_btn));
		assertEquals(FirstChoiceValid, draw(0, 1, 2, 5, 8));
		assertEquals(NeedToConfirm, click(R.id.confirm_btn));
		// A different confirming draw gives ConfirmWrong and the same one ChoiceConfirmed;
		// confirming then clears key_passwords to an empty string and sets key_lock_pattern.
		assertEquals(ConfirmWrong, draw(0, 3, 6, 7, 8));
		assertEquals(ChoiceConfirmed, draw(0, 1, 2, 5, 8));
		click(R.id.confirm_btn);
		assertEquals("", prefs.getString("key_passwords", null));
		assertEquals("pattern", prefs.getString("key_lock_pattern", null));
		assertTrue(new PatternStore(app).checkPattern(cells(0, 1, 2, 5, 8)));
		assertTrue(main());
	}

	@Test
	public void patternUnlocks() throws Exception {
		prefs.edit().putString("key_lock_pattern", "pattern").putBoolean("key_hide_draw_path", true)
			.commit();
		new PatternStore(app).savePattern(cells(0, 4, 8, 7));
		launch();
		assertEquals(View.GONE, a.findViewById(R.id.pattern_text).getVisibility());
		draw(0, 1, 2, 5);
		assertFalse(main());
		// The drawn cells are read by reflection from LockPatternView's private pattern field: a
		// wrong draw is still held at 1900 ms and cleared by 2000 ms.
		Field drawn = LockPatternView.class.getDeclaredField("pattern");
		drawn.setAccessible(true);
		idle(1900);
		assertEquals(cells(0, 1, 2, 5), drawn.get(a.lockPatternView));
		idle(100);
		assertEquals(cells(), drawn.get(a.lockPatternView));
		draw(0, 4, 8, 7);
		assertTrue(main());
	}
}
