/*
 * Checks what MyApplication's start leaves behind in each test's fresh application, and how its
 * ongoing notification, posted under id 102, behaves. The first test reads the channel, the
 * notification and the side effects of the analytics, ads and Flurry setup. The second stores the
 * toggle as off, resets the once-a-process state through undoTheStart and reruns onCreate. The
 * third inspects the two actions and sends Disable to its receiver.
 */
package com.sd.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.darktwitter.mode.R;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.marketing.messaging.FCM.FlurryMessageListenerService;
import com.sd.darkmode.activity.HomeScreenActivity;
import com.sd.darkmode.app.ButtonReceiver;
import com.sd.darkmode.app.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1 and 3: the app's start and its fixed notification. */
public class AppStartTest extends AppTestBase {

    /**
     * Each call asks the current test's application, so the manager belongs to that test's
     * Robolectric environment.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void startSetsUpChannelAnalyticsAdsAndTheFixedNotification() {
        assertNotNull(notifications().getNotificationChannel("HELIX_DEFAULT_CHANNEL_ID"));
        // Robolectric's notification shadow returns what was posted under id 102.
        Notification fixed = shadowOf(notifications()).getNotification(102);
        // FLAG_ONGOING_EVENT marks a notification that the user cannot swipe away.
        assertTrue((fixed.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Flurry's start ran the marketing module, which switched its FCM services on.
        idleFor(100);
        // This is read after the 100 ms idle so that work posted to the main looper has finished.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app(), FlurryMessageListenerService.class)));
        assertTrue(AudienceNetworkAds.isInitialized(app()));
        // The first line logged under the GoogleAnalytics tag is expected to contain the tracking
        // id from the app's configuration.
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").get(0).msg.contains("UA-00000000-0"));
    }

    @Test
    public void storedToggleOffKeepsTheNotificationAway() throws Exception {
        // Clears the notification that this test's own start already posted, so that only the
        // rerun could post one.
        notifications().cancelAll();
        settings().edit().putBoolean(app().getString(R.string.fixedNotificationToggle), false).commit();
        // Clears the analytics singleton and the marketing module, so the second onCreate runs as
        // a first start would.
        undoTheStart();
        ((MyApplication) app()).onCreate();
        assertNull(shadowOf(notifications()).getNotification(102));
    }

    @Test
    public void viewOpensHomeAndDisableTurnsTheNotificationOff() throws Exception {
        Notification fixed = shadowOf(notifications()).getNotification(102);
        // The actions are checked by index: Disable first, View second.
        assertEquals("Disable", fixed.actions[0].title.toString());
        assertEquals("View", fixed.actions[1].title.toString());
        // getSavedIntent returns the intent the PendingIntent was built from, without sending it.
        Intent view = shadowOf(fixed.actions[1].actionIntent).getSavedIntent();
        assertEquals(HomeScreenActivity.class.getName(), view.getComponent().getClassName());
        // A tap on the notification's body is expected to carry the same intent as View.
        assertEquals(view, shadowOf(fixed.contentIntent).getSavedIntent());

        Intent disable = shadowOf(fixed.actions[0].actionIntent).getSavedIntent();
        assertEquals(ButtonReceiver.class.getName(), disable.getComponent().getClassName());
        // send() delivers the broadcast to ButtonReceiver, and the 10 ms idle lets it run. After
        // that the stored toggle must read false, a toast must show, and notification 102 must be
        // gone.
        fixed.actions[0].actionIntent.send();
        idleFor(10);
        assertFalse(settings().getBoolean(app().getString(R.string.fixedNotificationToggle), true));
        assertEquals(app().getString(R.string.disabled_fixed_notification), latestToastText());
        assertNull(shadowOf(notifications()).getNotification(102));
    }
}
