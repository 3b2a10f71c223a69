// Stand-in for the Flurry SDK (not served here): its FCM message service, which hands each
// message to FcmManager.
package com.flurry.android.marketing.messaging.FCM;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.flurry.sdk.marketing.FcmManager;
import com.google.firebase.messaging.RemoteMessage;

public class FlurryMessageListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
        FcmManager.getInstance().onMessageReceived(message);
    }
}
