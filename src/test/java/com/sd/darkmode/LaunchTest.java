/*
 * Starts SplashActivity variants with an ACTION_MAIN intent and reads the activities each one
 * starts, one at a time. InterSplashActivity answers UseInterSplash as true through wrapped
 * resources. FailingSplashActivity returns no action bar. The tests check the settings a launch
 * writes, the delay before home, that pin protection leads only to the pin screen, and that a
 * failed setup still reaches home.
 */
package com.sd.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import androidx.appcompat.app.ActionBar;

import com.darktwitter.mode.R;
import com.sd.darkmode.activity.HomeScreenActivity;
import com.sd.darkmode.activity.PinLockActivity;
import com.sd.darkmode.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Job 2: the launch through SplashActivity. */
public class LaunchTest extends AppTestBase {

    /** The launch with UseInterSplash on. */
    public static class InterSplashActivity extends SplashActivity {
        private Resources resources;

        /**
         * Built on the first call and reused, so every caller gets the same wrapper, which answers
         * UseInterSplash as true.
         */
        @Override
        public Resources getResources() {
            if (resources == null) {
                resources = withBool(super.getResources(), R.bool.UseInterSplash, true);
            }
            return resources;
        }
    }

    /** A launch that fails while it sets up. */
    public static class FailingSplashActivity extends SplashActivity {
        @Override
        public ActionBar getSupportActionBar() {
            return null;
        }
    }

    private static Activity launch(Class<? extends Activity> type) {
        // setup() runs create, start and resume with a bare ACTION_MAIN intent, as a launcher
        // start would.
        return Robolectric.buildActivity(type, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /**
     * Returns the class name of the next started activity and removes it from the queue, or null
     * when none is left.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherSplashSeedsSettingsCountsAndGoesHome() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo launcher = app().getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(SplashActivity.class.getName(), launcher.activityInfo.name);
        // Seeds DESKTOPMODE as true and the open count as 4. The launch must reset the flag to
        // false and raise the count to 5.
        settings().edit().putBoolean("DESKTOPMODE", true).putInt(app().getString(R.string.appOpenCount), 4).commit();

        Activity splash = launch(SplashActivity.class);
        assertFalse(settings().getBoolean("DESKTOPMODE", true));
        assertTrue(settings().getBoolean(app().getString(R.string.fixedNotificationToggle), false));
        assertEquals(5, settings().getInt(app().getString(R.string.appOpenCount), 0));
        // Home is not started during setup; it waits for the splash delay, which 1000 ms of looper
        // time covers. The splash then finishes itself.
        assertNull(started(splash));
        idleFor(1000);
        assertEquals(HomeScreenActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pinProtectionLeadsToThePinScreenOnly() {
        settings().edit().putBoolean(app().getString(R.string.hasUserEnabledProtection), true).commit();
        Activity splash = launch(SplashActivity.class);
        idleFor(5000);
        // After 5 s the first start is the pin screen, and the next read is null, so home was not
        // also started.
        assertEquals(PinLockActivity.class.getName(), started(splash));
        assertNull(started(splash));
    }

    @Test
    public void interSplashShowsAnInterstitialThenGoesHome() {
        Activity splash = launch(InterSplashActivity.class);
        // Home starts within the first second. After 2.5 s more the interstitial has been
        // dismissed, and home is started a second time.
        idleFor(1000);
        assertEquals(HomeScreenActivity.class.getName(), started(splash));
        idleFor(2500);
        assertTrue(ShadowLog.getLogsForTag("AdRenderer").stream().anyMatch(l -> l.msg.equals("Interstitial ad dismissed.")));
        assertEquals(HomeScreenActivity.class.getName(), started(splash));
    }

    @Test
    public void aFailingSetupStillGoesHome() {
        Activity splash = launch(FailingSplashActivity.class);
        // No idle is needed: after the failed setup, home has already been started and the splash
        // is finishing.
        assertEquals(HomeScreenActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }
}
