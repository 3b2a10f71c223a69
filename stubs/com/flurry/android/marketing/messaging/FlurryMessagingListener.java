// Stand-in for the Flurry SDK (not served here): what the app hears of its push messages.
package com.flurry.android.marketing.messaging;

import com.flurry.android.marketing.messaging.notification.FlurryMessage;

public interface FlurryMessagingListener {
    boolean onNotificationReceived(FlurryMessage message);

    boolean onNotificationClicked(FlurryMessage message);

    void onNotificationCancelled(FlurryMessage message);

    void onTokenRefresh(String token);

    void onNonFlurryNotificationReceived(Object message);
}
