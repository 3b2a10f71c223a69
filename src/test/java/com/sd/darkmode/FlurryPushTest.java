/*
 * Feeds FCM-style data maps into Flurry's FlurryMessageListenerService and checks what the app's
 * push listener does with them. receive clears notifications and delivers one message, and posted
 * requires exactly one resulting notification. fire sends a notification's PendingIntent, then
 * replays the service intent it started through a newly built service so the activity intent can
 * be read. The first test marks the process as cached before messages arrive; without that, the
 * second test's Flurry message posts nothing.
 */
package com.sd.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Process;

import com.flurry.android.marketing.FlurryMarketingModule;
import com.flurry.android.marketing.messaging.FCM.FlurryMessageListenerService;
import com.flurry.sdk.marketing.FcmManager;
import com.google.firebase.messaging.RemoteMessage;
import com.sd.darkmode.activity.HomeScreenActivity;
import com.sd.darkmode.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Job 12: push messages reach the app's Flurry listener through the Flurry service. */
public class FlurryPushTest extends AppTestBase {
    /**
     * Fetched when each test instance is created, from that test's application.
     */
    private final NotificationManager notifications = app().getSystemService(NotificationManager.class);

    /** Clears the notifications, then hands the message to the Flurry service. */
    private void receive(String... keysAndValues) {
        notifications.cancelAll();
        HashMap<String, String> data = new HashMap<>();
        // The arguments are read in pairs, key then value: ("title", "News") becomes {title=News}.
        // An odd count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // setupService creates the service through its lifecycle before the message is handed in.
        // The 10 ms idle then lets posted work, such as notifying, finish.
        Robolectric.setupService(FlurryMessageListenerService.class).onMessageReceived(new RemoteMessage(data));
        idleFor(10);
    }

    /** Sends the notification's intent as the system does and returns the activity it started. */
    private static Intent fire(PendingIntent pendingIntent) throws Exception {
        // The notification's intent starts the Flurry service rather than an activity. So the
        // started service intent is taken from the application's shadow and run through
        // onStartCommand (flags 0, start id 1) on a new service. The activity that the service
        // then starts is returned, or null if it started none.
        pendingIntent.send();
        Intent toService = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(FlurryMessageListenerService.class, toService).create().startCommand(0, 1);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The one notification that the latest message posted. */
    private Notification posted() {
        // Asserting the size here makes each call fail if the latest message posted no
        // notification or more than one.
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void inTheBackgroundAFlurryMessageIsNotifiedAndItsTapOpensItsActionOnHome() throws Exception {
        // Lists this process as IMPORTANCE_CACHED, so the app counts as in the background when the
        // message arrives.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        background.pid = Process.myPid();
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));

        String link = "https://mobile.twitter.com/someone";
        // FLURRY_KEY marks the map as a Flurry message. The other keys carry the action, its url,
        // and the notification's title and body.
        receive(FlurryMarketingModule.FLURRY_KEY, "1", "action", "open-url", "url", link, "title", "News", "body", "Read it");
        assertEquals("News", posted().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read it", posted().extras.getString(Notification.EXTRA_TEXT));
        Intent home = fire(posted().contentIntent);
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("open-url", home.getAction());
        assertEquals(link, home.getStringExtra("url"));
        // Starting home with that intent passes the url on to the next activity as the APP_URL
        // extra.
        HomeScreenActivity screen = Robolectric.buildActivity(HomeScreenActivity.class, home).setup().get();
        assertEquals(link, shadowOf(screen).getNextStartedActivity().getStringExtra("APP_URL"));

        // A rate-us action makes home show the rating dialog.
        receive(FlurryMarketingModule.FLURRY_KEY, "1", "action", "rate-us");
        Robolectric.buildActivity(HomeScreenActivity.class, fire(posted().contentIntent)).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Without an action the app leaves the tap to Flurry, which opens the launcher screen.
        receive(FlurryMarketingModule.FLURRY_KEY, "1");
        assertEquals(SplashActivity.class.getName(), fire(posted().contentIntent).getComponent().getClassName());
        // Firing the delete intent stands for the user dismissing the notification, and the
        // listener must log the cancel exactly once.
        fire(posted().deleteIntent);
        assertEquals(1, logged("PushListener", "Notification cancelled!"));
    }

    @Test
    public void otherMessagesAndForegroundMessagesPostNothingAndTokensReachTheApp() {
        // A map without FLURRY_KEY is only logged as non-Flurry.
        receive("campaign", "spring");
        assertEquals(1, logged("PushListener", "A non-flurry message"));
        receive(FlurryMarketingModule.FLURRY_KEY, "1", "title", "News");
        assertEquals(1, logged("PushListener", "on notification received"));
        // The shadow's size() counts posted notifications, so zero means this message posted none.
        assertEquals(0, shadowOf(notifications).size());

        // A new token set in Flurry's FcmManager must reach the listener once posted work runs,
        // and be logged once.
        FcmManager.setFcmToken("token-2");
        idleFor(10);
        assertEquals(1, logged("PushListener", "Token refreshed"));
    }
}
