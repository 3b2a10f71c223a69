// Stand-in for the Flurry SDK (not served here): the marketing module, which is the project's own
// MarketingCore, so that FlurryAgent.Builder.build runs its init. Its init also connects the
// options' listener to FcmDispatcher. A message is Flurry's when its data holds the key
// "flurry_message" (a MessageFilter on that key); its "title" and "body" values make the
// notification that is posted when the app does not handle the message itself. Tapping or
// dismissing that notification comes back through FlurryMessageListenerService.
package com.flurry.android.marketing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.flurry.android.marketing.messaging.FCM.FlurryMessageListenerService;
import com.flurry.android.marketing.messaging.FlurryMessagingListener;
import com.flurry.android.marketing.messaging.notification.FlurryMessage;
import com.flurry.sdk.marketing.FcmDispatcher;
import com.flurry.sdk.marketing.MarketingCore;
import com.flurry.sdk.marketing.MessageFilter;
import com.flurry.sdk.marketing.MessageListener;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.HashMap;

public class FlurryMarketingModule extends MarketingCore {
    public static final String FLURRY_KEY = "flurry_message";
    private static final String LISTENER_ID = "FlurryMarketingModule";
    private static final String ACTION_CLICK = "com.flurry.android.marketing.CLICK";
    private static final String EXTRA_DATA = "data";
    private static FlurryMessagingListener listener;
    private static String filterId;
    private static int notificationId;
    private final FlurryMarketingOptions options;

    public FlurryMarketingModule(FlurryMarketingOptions options) {
        this.options = options;
    }

    @Override
    public synchronized void init(Context context) {
        super.init(context);
        if (context == null || options.listener == null) {
            return;
        }
        disconnect();
        Context app = context.getApplicationContext();
        listener = options.listener;
        FcmDispatcher dispatcher = FcmDispatcher.getInstance();
        dispatcher.addListener(LISTENER_ID, new MessageListener<RemoteMessage>() {
            @Override public void onMessageReceived(RemoteMessage message) { }

            @Override public void onMessageUnhandled(RemoteMessage message) { listener.onNonFlurryNotificationReceived(message); }

            @Override public void onTokenRefreshed() { listener.onTokenRefresh(FcmDispatcher.getInstance().getToken()); }

            @Override public void onIntegrationType(boolean autoIntegration) { }

            @Override public void onNotificationStatus(boolean allowed) { }
        });
        filterId = dispatcher.addFilter(new MessageFilter<>(Collections.singletonList(FLURRY_KEY), null, message -> received(app, message)));
    }

    @Override
    public synchronized void destroy() {
        super.destroy();
        disconnect();
    }

    private static void disconnect() {
        FcmDispatcher.getInstance().removeListener(LISTENER_ID);
        if (filterId != null) {
            FcmDispatcher.getInstance().removeFilter(filterId);
        }
        filterId = null;
        listener = null;
    }

    /** Tells the listener; when it does not handle the message, posts the notification. */
    private void received(Context context, RemoteMessage message) {
        HashMap<String, String> data = new HashMap<>(message.getData());
        if (listener.onNotificationReceived(new FlurryMessage(data))) {
            return;
        }
        int id = ++notificationId;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, options.channelId)
                .setSmallIcon(options.iconResourceId)
                .setColor(options.iconAccentColor)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setAutoCancel(true)
                .setContentIntent(notificationIntent(context, ACTION_CLICK, id, data))
                .setDeleteIntent(notificationIntent(context, null, id, data));
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    private static PendingIntent notificationIntent(Context context, String action, int id, HashMap<String, String> data) {
        Intent intent = new Intent(context, FlurryMessageListenerService.class).setAction(action).putExtra(EXTRA_DATA, data);
        return PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A tap on a posted notification goes to onNotificationClicked, and opens the app's launch
     * intent when that returns false; a dismissal goes to onNotificationCancelled.
     */
    @SuppressWarnings("unchecked")
    public static void onNotificationIntent(Context context, Intent intent) {
        FlurryMessage message = new FlurryMessage((HashMap<String, String>) intent.getSerializableExtra(EXTRA_DATA));
        if (!ACTION_CLICK.equals(intent.getAction())) {
            listener.onNotificationCancelled(message);
        } else if (!listener.onNotificationClicked(message)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
