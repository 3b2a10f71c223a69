/*
 * Drives PinLockActivity under Robolectric by clicking the pad's buttons, then checks the prompt
 * text, the stored LOGIN_PIN and protection flag, and which activity starts next. Each test builds
 * a fresh activity with open(). Whether LOGIN_PIN is stored when the screen opens decides whether
 * it sets a new PIN or checks one. That is why the second and third tests commit a PIN before
 * opening.
 */
package com.sd.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.darktwitter.mode.R;
import com.sd.darkmode.activity.HomeScreenActivity;
import com.sd.darkmode.activity.PinLockActivity;
import com.sd.darkmode.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 10: the PIN lock. */
public class PinLockTest extends AppTestBase {

    private static PinLockActivity open() {
        return Robolectric.buildActivity(PinLockActivity.class).setup().get();
    }

    /**
     * Clicks one pad button per character, choosing the button whose text equals that digit, so
     * "1234" gives four clicks in order.
     */
    private static void type(PinLockActivity screen, String digits) {
        for (char digit : digits.toCharArray()) {
            find(screen.findViewById(R.id.pin_lock_view), v -> v instanceof Button && ((Button) v).getText().toString().equals(String.valueOf(digit))).performClick();
        }
    }

    private static String message(PinLockActivity screen) {
        return ((TextView) screen.findViewById(R.id.msg)).getText().toString();
    }

    /**
     * Returns the target class of the next started intent; it throws when nothing was started, so
     * the test that expects no start calls getNextStartedActivity directly.
     */
    private static String started(PinLockActivity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theFirstPinIsSavedAndTurnsProtectionOn() {
        PinLockActivity screen = open();
        assertEquals(app().getString(R.string.set_password_msg), message(screen));
        type(screen, "1234");
        assertEquals("Pin created successfully!", latestToastText());
        assertEquals("1234", settings().getString("LOGIN_PIN", null));
        assertTrue(settings().getBoolean(app().getString(R.string.hasUserEnabledProtection), false));
        assertEquals(HomeScreenActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongPinTurnsRedAndResetsTheRightOneGoesHome() {
        // A stored PIN switches the screen from setting a PIN to checking one; commit writes at
        // once, so the activity sees it when built.
        settings().edit().putString("LOGIN_PIN", "1234").commit();
        PinLockActivity screen = open();
        assertEquals(app().getString(R.string.enter_password_msg), message(screen));
        type(screen, "9999");
        TextView msg = screen.findViewById(R.id.msg);
        assertEquals(app().getString(R.string.wrong_password_msg), message(screen));
        assertEquals(ContextCompat.getColor(app(), R.color.colorRedPrimary), msg.getCurrentTextColor());
        // The stub pad ignores digits once the PIN is full, so the right PIN is only accepted here
        // if the wrong attempt cleared the pad.
        type(screen, "1234");
        assertEquals(app().getString(R.string.right_password_msg), message(screen));
        assertEquals(HomeScreenActivity.class.getName(), started(screen));
    }

    @Test
    public void backWhileSettingAPinGoesToTheSettingsButLeavesTheLockClosed() {
        PinLockActivity screen = open();
        // With no PIN stored, back leads to the settings screen.
        screen.onBackPressed();
        assertEquals(SettingsActivity.class.getName(), started(screen));

        settings().edit().putString("LOGIN_PIN", "1234").commit();
        screen = open();
        // With a PIN stored, back starts nothing, so the lock cannot be skipped.
        screen.onBackPressed();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
