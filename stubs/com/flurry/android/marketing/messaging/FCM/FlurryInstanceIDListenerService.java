// Stand-in for the Flurry SDK (not served here): its FCM token service, which MarketingUtils
// switches on and off.
package com.flurry.android.marketing.messaging.FCM;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FlurryInstanceIDListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
