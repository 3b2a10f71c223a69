/*
 * Handles Flurry push messaging events for the app. A tap is the only event that starts anything:
 * the message's app data picks an action, which is copied into an Intent that opens
 * HomeScreenActivity with an optional url or intent extra. The other callbacks only log, except
 * onNotificationReceived, which returns whether the app is in the foreground.
 */
package com.sd.darkmode.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.flurry.android.marketing.messaging.FlurryMessaging;
import com.flurry.android.marketing.messaging.FlurryMessagingListener;
import com.flurry.android.marketing.messaging.notification.FlurryMessage;
import com.google.firebase.messaging.RemoteMessage;
import com.sd.darkmode.activity.HomeScreenActivity;

import java.util.HashMap;

public class FlurryNotificationListener implements FlurryMessagingListener {

    Context context;

    public FlurryNotificationListener(Context context) {
        this.context = context;
    }

    @Override
    public void onNonFlurryNotificationReceived(Object object) {
        if (object instanceof RemoteMessage) {
            Log.d("PushListener","A non-flurry message was received from firebase.");
            // Here is where you would run your custom logic
            // for a message that was not sent from Flurry.
        }
    }

    // Receives notification after being dismissed / removed.
    @Override
    public void onNotificationCancelled(FlurryMessage flurryMessage) {
        Log.d("PushListener","Notification cancelled!");
    }

    // Receives notification upon user clicking / tapping.
    @Override
    public boolean onNotificationClicked(FlurryMessage msg) {
        HashMap<String, String> dataHashMap = msg.getAppData();
        Log.d("PushListener", dataHashMap.toString());
        // With no "action" key the tap is reported as unhandled by returning false, and no
        // activity is started.
        String actionData = dataHashMap.get("action");
        String actionContent = null;
        int action = -1;

        if (actionData == null)
            return false;

        Intent intent = new Intent(context, HomeScreenActivity.class);
        // Maps the action string to a code; an unknown action leaves the code at -1, so
        // HomeScreenActivity still opens with that action set but no extra. For example "open-url"
        // gives code 0 and copies the "url" value into the extra of the same name.
        switch(actionData) {
            case "open-url":
                actionContent = dataHashMap.get("url");
                action = 0;
                break;
            case "intent":
                actionContent = dataHashMap.get("intent");
                action = 1;
                break;
            case "update-app":
                action = 2;
                break;
            case "rate-us":
                action = 3;
                break;
        }

        // The raw action string is set as the intent action for known and unknown actions alike;
        // update-app and rate-us add no extra, so this is all the intent carries for them.
        intent.setAction(actionData);

        switch(action) {
            case 0:
                intent.putExtra("url",actionContent);
                break;
            case 1:
                intent.putExtra("intent",actionContent);
                break;

        }

        // Set the Flags
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    // Receives notification but does not display notification when app is in foreground.
    @Override
    public boolean onNotificationReceived(FlurryMessage notification) {
        Log.d("PushListener","on notification received");
        return FlurryMessaging.isAppInForeground();
    }

    // Receives notification when a refresh occurs
    @Override
    public void onTokenRefresh(String token) {
        Log.d("PushListener","Token refreshed");
    }


}
