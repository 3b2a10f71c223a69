/*
 * Opens InstructionsActivity on the test runtime's Android version, where the hint views v_q and
 * v_p must be gone, and checks the settings button.
 */
package com.sd.darkmode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;

import com.darktwitter.mode.R;
import com.sd.darkmode.activity.InstructionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 11: the instructions screen, on the Android version that the tests run. */
public class InstructionsTest extends AppTestBase {
    @Test
    public void showsNoOlderVersionsHintAndOpensTheSystemSettings() {
        InstructionsActivity screen = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.v_q).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.v_p).getVisibility());
        screen.findViewById(R.id.open_settings).performClick();
        // getNextStartedActivityForResult only sees starts made through startActivityForResult, so
        // this also checks how the screen opens Settings.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }
}
