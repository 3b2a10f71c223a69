// Stand-in for the Flurry SDK (not served here): a push message and its app data.
package com.flurry.android.marketing.messaging.notification;

import java.util.HashMap;

public class FlurryMessage {
    private final HashMap<String, String> appData;

    public FlurryMessage(HashMap<String, String> appData) {
        this.appData = appData;
    }

    public HashMap<String, String> getAppData() {
        return appData;
    }
}
