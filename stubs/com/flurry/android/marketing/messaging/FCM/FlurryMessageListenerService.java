// Stand-in for the Flurry SDK (not served here): its FCM message service, which hands each
// message to FcmManager, and each tap or dismissal of a notification that the marketing module
// posted back to that module.
package com.flurry.android.marketing.messaging.FCM;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.flurry.android.marketing.FlurryMarketingModule;
import com.flurry.sdk.marketing.FcmManager;
import com.google.firebase.messaging.RemoteMessage;

public class FlurryMessageListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FlurryMarketingModule.onNotificationIntent(this, intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
        FcmManager.getInstance().onMessageReceived(message);
    }
}
