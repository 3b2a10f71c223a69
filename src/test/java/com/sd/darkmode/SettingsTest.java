/*
 * Checks SettingsActivity under Robolectric: each switch's shown default and the preference key it
 * writes, and the location switch waiting on a runtime permission. It also covers the PIN switch
 * starting or clearing the lock, the theme radio group writing THEME, and the save, up and back
 * actions. Each test opens a fresh activity, and values a test depends on are committed before
 * opening. started() reads the next started intent and gives null when there is none.
 */
package com.sd.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.darktwitter.mode.R;
import com.sd.darkmode.activity.HomeScreenActivity;
import com.sd.darkmode.activity.PinLockActivity;
import com.sd.darkmode.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import vn.luongvo.widget.iosswitchview.SwitchView;

/** Job 9: the settings screen. */
public class SettingsTest extends AppTestBase {

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String started(SettingsActivity settings) {
        Intent next = shadowOf(settings).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void switchesShowTheirDefaultsAndStoreTheirKeys() {
        SettingsActivity screen = open();
        // ids, keys and defaults are parallel arrays: index i pairs a switch with its preference
        // key and expected default, so all three must keep the same order and length. Only the
        // cache switch starts off.
        int[] ids = {R.id.switchview_cache, R.id.switchview_Cookie, R.id.switchview_javascipt, R.id.switchview_zoom,
                R.id.switchview_desktop, R.id.switchview_notification};
        String[] keys = {"CACHE", "COOCKIE", "JAVASCRIPT", "ZOOM", "DESKTOPMODE", app().getString(R.string.fixedNotificationToggle)};
        boolean[] defaults = {false, true, true, true, true, true};
        for (int i = 0; i < ids.length; i++) {
            SwitchView view = screen.findViewById(ids[i]);
            // The key is the assertion message, so a failure names the switch.
            assertEquals(keys[i], defaults[i], view.isChecked());
            view.performClick();
            // One click must store the opposite of the default; reading with the default as
            // fallback makes a key that was never written fail too. Example: CACHE starts false,
            // so one click must store true.
            assertEquals(keys[i], !defaults[i], settings().getBoolean(keys[i], defaults[i]));
        }
        // With no protection flag stored, the PIN switch starts off.
        assertFalse(((SwitchView) screen.findViewById(R.id.switchview_pin)).isChecked());
    }

    @Test
    public void locationIsStoredOnlyOnceThePermissionIsGranted() {
        SettingsActivity screen = open();
        SwitchView location = screen.findViewById(R.id.switchview_loc);
        location.performClick();
        // 101 is the request code for the location permission; the results below must come back
        // with the same code.
        assertEquals(101, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertFalse(settings().contains("LOCATION"));
        // A denial leaves LOCATION unwritten; only the grant that follows stores true.
        screen.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(settings().contains("LOCATION"));
        screen.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(settings().getBoolean("LOCATION", false));

        // A click while on turns the switch off and stores false directly; reading with fallback
        // true proves false was written.
        location.performClick();
        assertFalse(settings().getBoolean("LOCATION", true));
        // Once the permission is already held, turning the switch on stores true at once, with no
        // request result needed.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location.performClick();
        assertTrue(settings().getBoolean("LOCATION", false));
    }

    @Test
    public void pinOnOpensThePinScreenOffClearsThePin() {
        SettingsActivity screen = open();
        // The switch starts off, so this click turns protection on, which starts the PIN screen
        // and finishes settings.
        screen.findViewById(R.id.switchview_pin).performClick();
        assertEquals(PinLockActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());

        settings().edit().putBoolean(app().getString(R.string.hasUserEnabledProtection), true).putString("LOGIN_PIN", "1234").commit();
        screen = open();
        SwitchView pin = screen.findViewById(R.id.switchview_pin);
        assertTrue(pin.isChecked());
        // Turning protection off stores false and removes LOGIN_PIN, so the next PIN screen opens
        // in set-a-new-PIN mode.
        pin.performClick();
        assertFalse(settings().getBoolean(app().getString(R.string.hasUserEnabledProtection), true));
        assertFalse(settings().contains("LOGIN_PIN"));
    }

    @Test
    public void themeLabelTogglesTheChoiceWhichAppliesOnTheNextOpen() {
        SettingsActivity screen = open();
        View group = screen.findViewById(R.id.lblListItem);
        View label = screen.findViewById(R.id.theme_text);
        // The label toggles the radio group: this click shows it, the one at the end hides it.
        label.performClick();
        assertEquals(View.VISIBLE, group.getVisibility());
        assertTrue(((RadioButton) screen.findViewById(R.id.default_theme_btn)).isChecked());
        int[] buttons = {R.id.default_theme_btn, R.id.blue_theme_btn, R.id.red_theme_btn, R.id.orange_theme_btn,
                R.id.purple_theme_btn, R.id.indigo_theme_btn};
        // Walks the buttons last to first so every click changes the selection, since the default
        // button is already checked. THEME is the button's position plus one: indigo at index 5
        // stores 6, and default stores 1.
        for (int i = buttons.length - 1; i >= 0; i--) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(i + 1, settings().getInt("THEME", 0));
        }
        // Red, at index 2, is chosen last, so THEME holds 3 for the next open.
        screen.findViewById(R.id.red_theme_btn).performClick();
        label.performClick();
        assertEquals(View.GONE, group.getVisibility());

        // Only a newly opened screen is checked for red colorPrimary, because the stored theme
        // takes effect when an activity is created.
        TypedValue primary = new TypedValue();
        open().getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(ContextCompat.getColor(app(), R.color.colorRedPrimary), primary.data);
    }

    @Test
    public void saveUpAndBackSayItIsSavedAndTheLastTwoGoHome() {
        SettingsActivity screen = open();
        // Save only shows the saved toast; the screen stays open.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        assertEquals(app().getString(R.string.settings_saved), latestToastText());
        assertFalse(screen.isFinishing());

        // Up (android.R.id.home) goes to the home screen and finishes settings.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(HomeScreenActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());

        screen = open();
        // Back does what save and up do together: the saved toast, then home, then finish.
        screen.onBackPressed();
        assertEquals(app().getString(R.string.settings_saved), latestToastText());
        assertEquals(HomeScreenActivity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
    }
}
