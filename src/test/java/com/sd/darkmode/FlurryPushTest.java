package com.sd.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.flurry.android.marketing.messaging.notification.FlurryMessage;
import com.google.firebase.messaging.RemoteMessage;
import com.sd.darkmode.activity.HomeScreenActivity;
import com.sd.darkmode.app.FlurryNotificationListener;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;

/** Job 12: the app's Flurry push listener. */
public class FlurryPushTest extends AppTestBase {

    private static FlurryMessage message(String... keysAndValues) {
        HashMap<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new FlurryMessage(data);
    }

    private static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void aClickOpensHomeWithTheActionAndItsExtra() {
        FlurryNotificationListener listener = new FlurryNotificationListener(app());
        assertTrue(listener.onNotificationClicked(message("action", "open-url", "url", "https://mobile.twitter.com/x")));
        Intent home = started();
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("open-url", home.getAction());
        assertEquals("https://mobile.twitter.com/x", home.getStringExtra("url"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        assertTrue(listener.onNotificationClicked(message("action", "intent", "intent", "geo:1,2")));
        assertEquals("geo:1,2", started().getStringExtra("intent"));
        assertTrue(listener.onNotificationClicked(message("action", "rate-us")));
        assertEquals("rate-us", started().getAction());

        assertFalse(listener.onNotificationClicked(message("url", "https://mobile.twitter.com/x")));
        listener.onNonFlurryNotificationReceived(new RemoteMessage(Collections.singletonMap("k", "v")));
        assertNull(started());

        // In the foreground the app handles a received message itself.
        assertTrue(listener.onNotificationReceived(message()));
    }
}
